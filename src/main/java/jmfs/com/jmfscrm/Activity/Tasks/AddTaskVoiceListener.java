/*
 * Inserts dictated text into the task form's title or detail field. A spoken keyword (TITLE/TITLES
 * or DETAIL/DETAILS, in any case) names the target; with no keyword the text goes to the field
 * recorded in the activity's focusedField. Each insert replaces the field's current selection, or
 * goes in at the cursor when nothing is selected.
 */
package jmfs.com.jmfscrm.Activity.Tasks;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;

/**
 * Routes recognised speech into the task form, which creates it with itself as activity.
 */
class AddTaskVoiceListener implements Constant.onGetVoiceListener {
    AddTaskActivity activity;

    AddTaskVoiceListener(AddTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setVoiceObject(Object voiceObject) {
            // The voice object is cast to a VoiceGeneralTemplate, which carries the spoken keyword
            // and the text.
            final VoiceGeneralTemplate voiceclass = ((VoiceGeneralTemplate) voiceObject);
            // Text is dropped when there is no keyword and focusedField is neither 1 nor 2, or
            // when the keyword matches none of the names below.
            if (voiceclass.getKeyWord().equalsIgnoreCase("")) {
                // No keyword: insert into the field the user last touched
                if (activity.focusedField == 1) {
                    // Bounds are clamped to 0 because a field without a selection reports -1, and
                    // ordered with min/max because a selection dragged backwards has its start
                    // after its end; a start of 7 and end of 3 replaces characters 3 to 7, while
                    // start and end both 4 insert at index 4 and remove nothing.
                    int start = Math.max(activity.txtTaskTitle.getSelectionStart(), 0);
                    int end = Math.max(activity.txtTaskTitle.getSelectionEnd(), 0);
                    activity.txtTaskTitle.getText().replace(Math.min(start, end), Math.max(start, end),
                            voiceclass.getText(), 0, voiceclass.getText().length());
                } else if (activity.focusedField == 2) {
                    int start = Math.max(activity.txtDetail.getSelectionStart(), 0);
                    int end = Math.max(activity.txtDetail.getSelectionEnd(), 0);
                    activity.txtDetail.getText().replace(Math.min(start, end), Math.max(start, end),
                            voiceclass.getText(), 0, voiceclass.getText().length());
                }

            } else if (voiceclass.getKeyWord().equalsIgnoreCase("DETAIL") || voiceclass.getKeyWord().equalsIgnoreCase("DETAILS")) {
                // The match ignores case, so "detail" and "Details" both go to the detail field.
                int start = Math.max(activity.txtDetail.getSelectionStart(), 0);
                int end = Math.max(activity.txtDetail.getSelectionEnd(), 0);
                activity.txtDetail.getText().replace(Math.min(start, end), Math.max(start, end),
                        voiceclass.getText(), 0, voiceclass.getText().length());
            } else if (voiceclass.getKeyWord().equalsIgnoreCase("TITLE") || voiceclass.getKeyWord().equalsIgnoreCase("TITLES")) {
                int start = Math.max(activity.txtTaskTitle.getSelectionStart(), 0);
                int end = Math.max(activity.txtTaskTitle.getSelectionEnd(), 0);
                activity.txtTaskTitle.getText().replace(Math.min(start, end), Math.max(start, end),
                        voiceclass.getText(), 0, voiceclass.getText().length());
            }
    }
}
