/*
 * Applies voice-recognition results to the corporate-lead form. Results with an empty keyword have
 * their text written into the field that the activity's focusedField points to, either replacing
 * the selection or inserting at the cursor. The edit goes through the field's Editable, so that
 * field's watcher runs and updates the activity's stored value and error state.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;

class VoiceTemplateListener implements Constant.onGetVoiceListener {
    /**
     * Reaches the activity's package-access fields directly, with no copy of their state.
     */
    AddCompanyLeadActivity activity;

    VoiceTemplateListener(AddCompanyLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setVoiceObject(Object object) {
        // The object must be a VoiceGeneralTemplate, or the cast throws.
        VoiceGeneralTemplate voiceObj = (VoiceGeneralTemplate) object;
        // Results with a non-empty keyword are ignored by this listener, as is any focusedField
        // outside 1 to 8.
        if (voiceObj.getKeyWord().equalsIgnoreCase("")) {
            if (activity.focusedField == 1) {
                // With no cursor, getSelectionStart returns -1, so it is clamped to 0. min and max
                // order a backwards selection, so start 5 and end 2 replace characters 2 to 5, and
                // two -1 values insert at position 0.
                int start = Math.max(activity.companyField.getSelectionStart(), 0);
                int end = Math.max(activity.companyField.getSelectionEnd(), 0);
                activity.companyField.getText().replace(Math.min(start, end), Math.max(start, end), voiceObj.getText(), 0,
                        voiceObj.getText().length());
            } else if (activity.focusedField == 2) {
                int start = Math.max(activity.firstNameField.getSelectionStart(), 0);
                int end = Math.max(activity.firstNameField.getSelectionEnd(), 0);
                activity.firstNameField.getText().replace(Math.min(start, end), Math.max(start, end), voiceObj.getText(), 0,
                        voiceObj.getText().length());
            } else if (activity.focusedField == 3) {
                int start = Math.max(activity.middleNameField.getSelectionStart(), 0);
                int end = Math.max(activity.middleNameField.getSelectionEnd(), 0);
                activity.middleNameField.getText().replace(Math.min(start, end), Math.max(start, end), voiceObj.getText(), 0,
                        voiceObj.getText().length());
            } else if (activity.focusedField == 4) {
                int start = Math.max(activity.lastNameField.getSelectionStart(), 0);
                int end = Math.max(activity.lastNameField.getSelectionEnd(), 0);
                activity.lastNameField.getText().replace(Math.min(start, end), Math.max(start, end), voiceObj.getText(), 0,
                        voiceObj.getText().length());
            } else if (activity.focusedField == 5) {
                // Dictated text goes into the telephone field as heard, so the watcher flags it
                // unless it is a leading 0 followed by digits, 11 characters in all.
                int start = Math.max(activity.telField.getSelectionStart(), 0);
                int end = Math.max(activity.telField.getSelectionEnd(), 0);
                activity.telField.getText().replace(Math.min(start, end), Math.max(start, end), voiceObj.getText(), 0,
                        voiceObj.getText().length());
            } else if (activity.focusedField == 6) {
                int start = Math.max(activity.panField.getSelectionStart(), 0);
                int end = Math.max(activity.panField.getSelectionEnd(), 0);
                activity.panField.getText().replace(Math.min(start, end), Math.max(start, end), voiceObj.getText(), 0,
                        voiceObj.getText().length());
            } else if (activity.focusedField == 7) {
                int start = Math.max(activity.emailField.getSelectionStart(), 0);
                int end = Math.max(activity.emailField.getSelectionEnd(), 0);
                activity.emailField.getText().replace(Math.min(start, end), Math.max(start, end), voiceObj.getText(), 0,
                        voiceObj.getText().length());
            } else if (activity.focusedField == 8) {
                // The same replace-or-insert step is used for mobile; any spaces in the dictated
                // text fail the digits-only mobile pattern.
                int start = Math.max(activity.mobileField.getSelectionStart(), 0);
                int end = Math.max(activity.mobileField.getSelectionEnd(), 0);
                activity.mobileField.getText().replace(Math.min(start, end), Math.max(start, end), voiceObj.getText(), 0,
                        voiceObj.getText().length());
            }
        }
    }
}
