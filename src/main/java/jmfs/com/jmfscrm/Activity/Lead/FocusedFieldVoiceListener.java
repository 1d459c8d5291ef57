/*
 * Receives a voice result and, when it has no keyword, writes its text into whichever of eight
 * form fields the activity's focusedField code names. The text replaces the current selection or
 * is inserted at the cursor. It reads the activity's package-visible fields directly, so it relies
 * on their names and on the codes 1 to 8 set by the form's touch listeners; any other code,
 * including the starting 0, drops the text.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;

/**
 * Inserts dictated text into the field of AddIndividualLeadActivity recorded in focusedField.
 * The form creates it with itself as activity, for its voice button (VoiceFragment.addVoiceButton).
 */
class FocusedFieldVoiceListener implements Constant.onGetVoiceListener {

    /**
     * The form whose fields and focusedField are read each time a result arrives; set once in the
     * constructor.
     */
    AddIndividualLeadActivity activity;

    FocusedFieldVoiceListener(AddIndividualLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setVoiceObject(Object object) {
        // Any object other than a VoiceGeneralTemplate causes a ClassCastException here.
        VoiceGeneralTemplate voice = (VoiceGeneralTemplate) object;
        // Only results with an empty keyword are inserted; results that carry a keyword are
        // ignored by this listener.
        if (voice.getKeyWord().equalsIgnoreCase("")) {
            if (activity.focusedField == 1) {
                // The selection bounds are clamped to at least 0, so a field with no cursor gets
                // the text at its start. Min and max put them in order, so a reversed selection
                // from 5 to 2 still replaces characters 2 to 5.
                int start = Math.max(activity.firstNameField.getSelectionStart(), 0);
                int end = Math.max(activity.firstNameField.getSelectionEnd(), 0);
                // Replacing the Editable fires the field's text watchers, so dictated text is
                // validated just like typed text.
                activity.firstNameField.getText().replace(Math.min(start, end), Math.max(start, end), voice.getText(), 0, voice.getText().length());
            } else if (activity.focusedField == 2) {
                int start = Math.max(activity.middleNameField.getSelectionStart(), 0);
                int end = Math.max(activity.middleNameField.getSelectionEnd(), 0);
                activity.middleNameField.getText().replace(Math.min(start, end), Math.max(start, end), voice.getText(), 0, voice.getText().length());
            } else if (activity.focusedField == 3) {
                int start = Math.max(activity.lastNameField.getSelectionStart(), 0);
                int end = Math.max(activity.lastNameField.getSelectionEnd(), 0);
                activity.lastNameField.getText().replace(Math.min(start, end), Math.max(start, end), voice.getText(), 0, voice.getText().length());
            } else if (activity.focusedField == 4) {
                int start = Math.max(activity.telephoneField.getSelectionStart(), 0);
                int end = Math.max(activity.telephoneField.getSelectionEnd(), 0);
                activity.telephoneField.getText().replace(Math.min(start, end), Math.max(start, end), voice.getText(), 0, voice.getText().length());
            } else if (activity.focusedField == 5) {
                int start = Math.max(activity.panField.getSelectionStart(), 0);
                int end = Math.max(activity.panField.getSelectionEnd(), 0);
                activity.panField.getText().replace(Math.min(start, end), Math.max(start, end), voice.getText(), 0, voice.getText().length());
            } else if (activity.focusedField == 6) {
                int start = Math.max(activity.emailField.getSelectionStart(), 0);
                int end = Math.max(activity.emailField.getSelectionEnd(), 0);
                activity.emailField.getText().replace(Math.min(start, end), Math.max(start, end), voice.getText(), 0, voice.getText().length());
            } else if (activity.focusedField == 7) {
                int start = Math.max(activity.mobileField.getSelectionStart(), 0);
                int end = Math.max(activity.mobileField.getSelectionEnd(), 0);
                activity.mobileField.getText().replace(Math.min(start, end), Math.max(start, end), voice.getText(), 0, voice.getText().length());
            } else if (activity.focusedField == 8) {
                int start = Math.max(activity.companyField.getSelectionStart(), 0);
                int end = Math.max(activity.companyField.getSelectionEnd(), 0);
                activity.companyField.getText().replace(Math.min(start, end), Math.max(start, end), voice.getText(), 0, voice.getText().length());
            }
        }
    }
}
