/*
 * Puts recognised speech into one of four fields of AddEventOutcomeActivity: name, description,
 * amount or others. When the result has no keyword, the field is chosen by the activity's
 * focusedField. When it has a keyword, the keyword decides. The text replaces the field's current
 * selection, or is inserted at the cursor.
 */
package jmfs.com.jmfscrm.Activity.Events;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;

/**
 * Reads and writes the activity's package-private fields directly, so it must stay in the same
 * package.
 */
class AddEventOutcomeVoiceListener implements Constant.onGetVoiceListener{

    AddEventOutcomeActivity activity;

    AddEventOutcomeVoiceListener(AddEventOutcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setVoiceObject(Object object) {
        // Assumes the voice callback always passes a VoiceGeneralTemplate.
        VoiceGeneralTemplate template = (VoiceGeneralTemplate) object;

        // An empty keyword means plain dictation into the last touched field. A focusedField value
        // outside 1 to 4 writes nothing.
        if (template.getKeyWord().equalsIgnoreCase("")) {
            if(activity.focusedField == 1) {
                // Selection offsets of -1 are clamped to 0, and min/max handle a selection made
                // backwards. For example, start 5 and end 2 replace the range 2 to 5, and no
                // cursor at all inserts at the start.
                int start = Math.max(activity.nameEdit.getSelectionStart(), 0);
                int end = Math.max(activity.nameEdit.getSelectionEnd(), 0);
                activity.nameEdit.getText().replace(Math.min(start, end), Math.max(start, end), template.getText(), 0, template.getText().length());
            } else  if(activity.focusedField == 2) {
                int start = Math.max(activity.description.getSelectionStart(), 0);
                int end = Math.max(activity.description.getSelectionEnd(), 0);
                activity.description.getText().replace(Math.min(start, end), Math.max(start, end), template.getText(), 0, template.getText().length());
            } else  if(activity.focusedField == 3) {
                int start = Math.max(activity.amountText.getSelectionStart(), 0);
                int end = Math.max(activity.amountText.getSelectionEnd(), 0);
                activity.amountText.getText().replace(Math.min(start, end), Math.max(start, end), template.getText(), 0, template.getText().length());
            } else  if(activity.focusedField == 4) {
                int start = Math.max(activity.othersText.getSelectionStart(), 0);
                int end = Math.max(activity.othersText.getSelectionEnd(), 0);
                activity.othersText.getText().replace(Math.min(start, end), Math.max(start, end), template.getText(), 0, template.getText().length());
            }
        } else {
            // Keywords are matched ignoring case, and each singular form is paired with its
            // plural. An unknown keyword writes nothing, and focusedField is neither read nor
            // changed here.
            if (  template.getKeyWord().equalsIgnoreCase("DESCRIPTION") ||
                    template.getKeyWord().equalsIgnoreCase("DESCRIPTIONS") ) {
                int start = Math.max(activity.description.getSelectionStart(), 0);
                int end = Math.max(activity.description.getSelectionEnd(), 0);
                activity.description.getText().replace(Math.min(start, end), Math.max(start, end), template.getText(), 0, template.getText().length());
            } else if (template.getKeyWord().equalsIgnoreCase("NAME") ||
                    template.getKeyWord().equalsIgnoreCase("NAMES")) {
                int start = Math.max(activity.nameEdit.getSelectionStart(), 0);
                int end = Math.max(activity.nameEdit.getSelectionEnd(), 0);
                activity.nameEdit.getText().replace(Math.min(start, end), Math.max(start, end), template.getText(), 0, template.getText().length());
            } else  if (template.getKeyWord().equalsIgnoreCase("OTHER") ||
                    template.getKeyWord().equalsIgnoreCase("OTHERS")) {
                int start = Math.max(activity.othersText.getSelectionStart(), 0);
                int end = Math.max(activity.othersText.getSelectionEnd(), 0);
                activity.othersText.getText().replace(Math.min(start, end), Math.max(start, end), template.getText(), 0, template.getText().length());
            } else  if (template.getKeyWord().equalsIgnoreCase("AMOUNT") ||
                    template.getKeyWord().equalsIgnoreCase("AMOUNTS")) {
                int start = Math.max(activity.amountText.getSelectionStart(), 0);
                int end = Math.max(activity.amountText.getSelectionEnd(), 0);
                activity.amountText.getText().replace(Math.min(start, end), Math.max(start, end), template.getText(), 0, template.getText().length());
            }
        }
    }
}
