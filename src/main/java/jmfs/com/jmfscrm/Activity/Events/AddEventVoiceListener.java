/*
 * Places dictated text from the voice button into the event form's location or follow-up field.
 * Text with an empty keyword goes to the field named by focusedField, where 1 is location and 2 is
 * follow-up. Any other focusedField value drops it. The LOCATION/LOCATIONS and FOLLOWUP/FOLLOW
 * keywords send text to that field regardless of focus.
 */
package jmfs.com.jmfscrm.Activity.Events;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;

class AddEventVoiceListener implements Constant.onGetVoiceListener {

    /**
     * The form fragment that creates this listener for its voice button.
     */
    AddEventActivity activity;

    AddEventVoiceListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setVoiceObject(Object object)

    {
        VoiceGeneralTemplate templateObject = ((VoiceGeneralTemplate) object);
        if (templateObject.getKeyWord().equalsIgnoreCase("")) {

            // The current selection is replaced, or the text is inserted at the cursor. A negative
            // position, meaning no cursor, becomes 0, so the text goes at the start. Min and max
            // handle a backwards selection, so a selection from 5 to 2 replaces characters 2 to 5.
            int start;
            int end;
            if (activity.focusedField == 1) {
                start = Math.max(activity.txtLocation.getSelectionStart(), 0);
                end = Math.max(activity.txtLocation.getSelectionEnd(), 0);

                activity.txtLocation.getText().replace(Math.min(start, end), Math.max(start, end), templateObject.getText(), 0, templateObject.getText().length());
            } else if (activity.focusedField == 2) {

                start = Math.max(activity.txtFollowup.getSelectionStart(), 0);
                end = Math.max(activity.txtFollowup.getSelectionEnd(), 0);

                activity.txtFollowup.getText().replace(Math.min(start, end), Math.max(start, end), templateObject.getText(), 0, templateObject.getText().length());
            }

        } else if (templateObject.getKeyWord().equalsIgnoreCase("LOCATION") || templateObject.getKeyWord().equalsIgnoreCase("LOCATIONS")) {

            int start = Math.max(activity.txtLocation.getSelectionStart(), 0);
            int end = Math.max(activity.txtLocation.getSelectionEnd(), 0);

            activity.txtLocation.getText().replace(Math.min(start, end), Math.max(start, end), templateObject.getText(), 0, templateObject.getText().length());

        } else if (templateObject.getKeyWord().equalsIgnoreCase("FOLLOWUP") || templateObject.getKeyWord().equalsIgnoreCase("FOLLOW")) {

            int start = Math.max(activity.txtFollowup.getSelectionStart(), 0);
            int end = Math.max(activity.txtFollowup.getSelectionEnd(), 0);

            activity.txtFollowup.getText().replace(Math.min(start, end), Math.max(start, end), templateObject.getText(), 0, templateObject.getText().length());

        }
    }
}
