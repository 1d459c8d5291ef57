/*
 * Provides a screen for recording the minutes of an event: free-text notes, a list of
 * action/decision rows and a checklist of attendees. On the first resume it loads saved rows,
 * notes and attendee ids from the local database, then builds one row per saved entry (or one
 * empty row) and one checkbox per group assignee. Rows can be added with the add icon or by voice
 * commands, and dictated text goes into whichever field was touched last. Saving requires every
 * row to have text, flattens rows and selected attendees into tilde- and pipe-delimited strings,
 * encrypts each parameter and posts it. A successful response goes to a background saver, whose
 * callback shows the server message and finishes the screen with a result.
 */
package jmfs.com.jmfscrm.Activity.Events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.App_Data_Utilities.VoiceControl;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Fragment.VoiceFragment;
import jmfs.com.jmfscrm.Models.EventMOM;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.Voice.VoiceMOM;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the toolbar close and save icons and the add-row icon, and as
 * the callback target for the background saver started after a successful response.
 */
public class AddEventMoM extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {

    LinearLayout attendeeLayout, actionLayout, mainLayout, attendeeLabel;
    MyDBHelper dbHelper;
    /**
     * Group members for this event, each with a selected flag that the attendee checkboxes update
     * and the save step reads.
     */
    ArrayList<MultiSelectData> assignees;
    /**
     * Attendee ids already stored for the event; used only to pre-check the matching checkboxes.
     */
    ArrayList<Integer> assigneeIds = new ArrayList<>();
    TextView toolbarTitle;
    ImageView rightImage, closeButton, addActionButton;
    /**
     * Text fields of the attached action/decision rows, in the same order as the children of
     * actionLayout so the save loop can pair index i with row i; adding and deleting a row change
     * both together.
     */
    ArrayList<EditText> actionEditTexts;
    EditText notesEditText;
    ArrayList<EventMOM> eventMoms;
    ArrayList<String> entryTypes;
    int eventId;
    String savedNotes;
    /**
     * Guards the one-time load in onResume, so returning to this screen does not rebuild the rows
     * and discard typed text.
     */
    boolean loaded;
    boolean pendingSave = false;
    JSONObject responseJson;
    /**
     * Set to 1 when the notes field is touched, and back to 0 after a voice entry lands in the
     * notes or a row is added; a non-zero value makes dictation insert at the notes cursor instead
     * of replacing the notes.
     */
    public int selectedIndx = 0;
    /**
     * Also used as the result code returned when the screen finishes after a successful save.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    FloatingActionButton voiceButton;
    /**
     * Last action row the user touched; plain dictation goes here first. Cleared whenever a row is
     * added.
     */
    EditText focusedActionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // calling system default on create
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mom);
        // initializing all views
        voiceButton = (FloatingActionButton) findViewById(R.id.btnVoice);
        attendeeLabel = (LinearLayout) findViewById(R.id.lblAttendee);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        attendeeLayout = (LinearLayout) findViewById(R.id.addAttendee);
        actionLayout = (LinearLayout) findViewById(R.id.addActionLayout);
        dbHelper = dbHelper.getInstance(this);
        notesEditText = (EditText) findViewById(R.id.addNotes);
        toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
        rightImage = (ImageView) findViewById(R.id.imgright);
        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        // getting event id passes from calling activity
        String id = getIntent().getStringExtra("EventID");
        // casting id to int value
        eventId = Integer.parseInt(id);
        // Loaded only here, so onResume and the save step work on the same assignee objects and
        // their selected flags.
        assignees = dbHelper.GetGroupAssignees(eventId);
        // casting views
        addActionButton = (ImageView) findViewById(R.id.addAction);

        // setting click listeners
        rightImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        addActionButton.setOnClickListener(this);
        // setting input filters for notes edit text
        notesEditText.setFilters(getFilter());
        notesEditText.requestFocus();
        // Wires the floating voice button to open the voice dialog; onResume repeats this wiring
        // on every resume.
        Constant.moveButtonVoice(voiceButton, AddEventMoM.this, getSupportFragmentManager(), new Constant.sendClickListener() {
            @Override
            public void ClickClistener() {
                SpeechProcess();
            }
        });
        notesEditText.requestFocus();
        // Touching the notes marks them as the dictation target; returning false lets the field
        // still handle the touch, so the cursor moves as usual.
        notesEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                selectedIndx = 1;
                return false;
            }
        });

    }

    /**
     * Opens the voice dialog and routes the parsed result by keyword: ACTION or DECISION adds a
     * new row, and NOTES writes the notes. An empty keyword is plain dictation into the touched
     * row, else the touched notes, else a spoken prompt.
     */
    private void SpeechProcess() {
        Bundle args = new Bundle();
        VoiceFragment voiceFragment = new VoiceFragment();
        args.putString("Value", "AddEventMOM");
        voiceFragment.setArguments(args);
        voiceFragment.show(getSupportFragmentManager(), "Dialog Fragment");
        voiceFragment.delegate = new Constant.onGetVoiceListener() {
            @Override
            public void setVoiceObject(Object obj) {
                VoiceControl voiceControl = new VoiceControl();
                String mainText = "";
                boolean hasBlank = false;
                // The delegate is expected to deliver a VoiceMOM; any other type would fail this
                // cast.
                VoiceMOM momVoice = ((VoiceMOM) obj);
                if (momVoice != null) {
                    if (momVoice.getKeyWord().equalsIgnoreCase("ACTION") || momVoice.getKeyWord().equalsIgnoreCase("DECISION")) {
                        // Only the first blank row is flagged. One blank row is enough to refuse
                        // the new row, so several empty entries cannot build up.
                        if(actionEditTexts != null && actionEditTexts.size() > 0) {
                            for (int i = 0; i < actionEditTexts.size(); i++) {
                                if (actionEditTexts.get(i).getText().toString().trim().equalsIgnoreCase("")) {
                                    actionEditTexts.get(i).setError("Required");
                                    hasBlank = true;
                                    break;
                                }
                            }
                        }
                        if (!hasBlank) {
                            // The index only needs to be non-negative so the row is registered and
                            // attached; the spoken text and keyword set its content and type.
                            AddActionLayout(actionLayout.getChildCount() + 1, (VoiceMOM) obj);
                        } else {
                            Constant.speak("Please fill blank action/decision values.", getApplicationContext());
                        }
                    } else if (momVoice != null && momVoice.getKeyWord().equalsIgnoreCase("NOTES")) {
                        // If the notes were touched since the last voice entry, the text is
                        // inserted at the cursor; otherwise the whole notes are overwritten.
                        if(selectedIndx > 0) {
                            // getSelectionStart and getSelectionEnd return -1 when there is no
                            // cursor, so clamping to 0 inserts at the start instead of failing.
                            int start = Math.max(notesEditText.getSelectionStart(), 0);
                            int end = Math.max(notesEditText.getSelectionEnd(), 0);
                            if (notesEditText.getText().toString().trim().equalsIgnoreCase("")) {
                                notesEditText.setText(momVoice.getText());
                                notesEditText.setSelection(((VoiceMOM) obj).getText().length());
                            } else {
                                // Min and max normalise a backward selection: start 10 and end 4
                                // replace characters 4 to 10 with the spoken text.
                                notesEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                                        ((VoiceMOM) obj).getText(), 0, ((VoiceMOM) obj).getText().length());
                            }
                            // Reset so the next NOTES command without a fresh touch replaces the
                            // notes rather than inserting into them.
                            selectedIndx= 0;
                        } else {
                            notesEditText.setText(momVoice.getText());
                            notesEditText.setSelection(((VoiceMOM) obj).getText().length());
                        }
                    } else if (momVoice != null && momVoice.getKeyWord().equalsIgnoreCase("")) {
                        mainText = momVoice.getText();
                        // A touched action row takes priority over the notes for plain dictation.
                        if (focusedActionText != null) {
                            int start = Math.max(focusedActionText.getSelectionStart(), 0);
                            int end = Math.max(focusedActionText.getSelectionEnd(), 0);
                            if (focusedActionText.getText().toString().trim().equalsIgnoreCase("")) {
                                focusedActionText.setText(mainText);
                                focusedActionText.setSelection(mainText.length());
                            } else {
                                focusedActionText.getText().replace(Math.min(start, end), Math.max(start, end),
                                        mainText, 0, mainText.length());
                            }
                        } else if(selectedIndx > 0) {
                            int start = Math.max(notesEditText.getSelectionStart(), 0);
                            int end = Math.max(notesEditText.getSelectionEnd(), 0);
                            if (notesEditText.getText().toString().trim().equalsIgnoreCase("")) {
                                notesEditText.setText(mainText);
                                notesEditText.setSelection(mainText.length());
                            } else {
                                notesEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                                        mainText, 0, mainText.length());
                            }
                            selectedIndx= 0;
                        } else {
                            // Neither a row nor the notes was touched since the last row was
                            // added, so the text is dropped and the user is prompted by speech.
                            Constant.speak("keep focus on fields to be filled by voice commands", getApplicationContext());
                        }
                    }
                }
            }
        };
    }

    /**
     * The first resume loads saved state from the database and builds the rows and checkboxes;
     * every resume rebinds the voice button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            selectedIndx = 0;
            // getting all action mom data from db
            eventMoms = dbHelper.getEventMom(eventId);
            savedNotes = dbHelper.getEventMomNotes(eventId);
            // Set the value to identify weather this is Save or edit
            AppController appController = (AppController) this.getApplicationContext();
            // Edit mode needs both saved rows and non-empty notes; saved rows without notes still
            // count as Add.
            if (eventMoms != null && eventMoms.size() > 0 && savedNotes != null && !savedNotes.equalsIgnoreCase("")) {
                appController.setValue("Edit Event MOM");
            } else {
                appController.setValue("Add Event MoM");
            }
            appController.onActivityResumed(this);
            actionLayout.removeAllViews();
            entryTypes = new ArrayList<>();
            // Created only once, so rows registered earlier are kept.
            if (actionEditTexts == null) {
                actionEditTexts = new ArrayList<>();
            }

            // removing all views from attendee and action layouts
            attendeeLayout.removeAllViews();
            // Cleared again just before rebuilding. Saved rows are then prefilled in order from
            // eventMoms[i], and the list is emptied afterwards so rows added later start blank.
            actionLayout.removeAllViews();
            // setting title to toolbar
            toolbarTitle.setText("MOM");

            // checking is there any saved notes
            if (savedNotes != null && !savedNotes.equalsIgnoreCase("")) {
                // setting up the saved notes to edit text
                notesEditText.setText(savedNotes);
            }
            // getting saved attendee ids
            assigneeIds = dbHelper.GetGroupAttendees(eventId);
            // checking eventMoms data count if assigned
            if (eventMoms != null && eventMoms.size() > 0) {
                // run the loop using eventmom lenth
                for (int i = 0; i < eventMoms.size(); i++) {
                    // calling method to add action layout
                    AddActionLayout(i, null);
                }
                // cleaning the arraylist
                eventMoms.clear();
            } else {
                // With nothing saved, one empty row is added; 1 only matters as a non-negative
                // index, because eventMoms is empty here.
                AddActionLayout(1, null);
            }

            // checking assignees arraylist count is assigned
            if (assignees != null && assignees.size() > 0) {
                // running loop using assignees length
                for (int i = 0; i < assignees.size(); i++) {
                    // multi select option flag set to false
                    assignees.get(i).setSelected(false);
                    // create a row layout
                    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Each group assignee gets one checkbox row. Its selected flag is reset first,
                    // so only the stored attendee ids start checked.
                    View multiSelectLayout = li.inflate(R.layout.row_multiselection, null);
                    // cast views for multiselection row
                    final CheckBox checkBox = (CheckBox) multiSelectLayout.findViewById(R.id.checkBox1);
                    // setting check box tag
                    checkBox.setTag(i);
                    // on check change listener
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The tag holds the assignee's list position, so toggling the box
                            // writes straight into that assignee's selected flag.
                            int position = Integer.parseInt(checkBox.getTag().toString());
                            assignees.get(position).setSelected(isChecked);
                        }
                    });
                    checkBox.setText(assignees.get(i).getValue());
                    // Checking the box here fires the listener above, which sets the assignee's
                    // selected flag to true.
                    if (assigneeIds != null && assigneeIds.size() > 0 && assigneeIds.contains(assignees.get(i).getId()))
                        checkBox.setChecked(true);
                    attendeeLayout.addView(multiSelectLayout);
                }
            } else {
                // With no group assignees the attendee heading is hidden.
                attendeeLabel.setVisibility(View.GONE);
            }

        }
        // Outside the load guard, so the voice button is rebound on every resume.
        voiceButton = (FloatingActionButton) findViewById(R.id.btnVoice);
        Constant.moveButtonVoice(voiceButton, AddEventMoM.this, getSupportFragmentManager(), new Constant.sendClickListener() {
            @Override
            public void ClickClistener() {
                SpeechProcess();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds one action/decision row. A non-negative index registers its text field and attaches
     * the row, while a negative index builds the row but leaves it unattached. The row is
     * prefilled from eventMoms[eventIndex] while that list holds entries, or from the spoken text
     * and keyword when momVoice is given, and otherwise defaults to type A.
     */
    public void AddActionLayout(int eventIndex, VoiceMOM momVoice) {
        // Adding a row resets both dictation targets, so a later plain voice entry needs a fresh
        // touch.
        focusedActionText = null;
        selectedIndx = 0;

        // creating the layout
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View actionLayout = li.inflate(R.layout.row_action_decision, null);
        final Button actionButton = (Button) actionLayout.findViewById(R.id.btnAction);
        ImageView deleteButton = (ImageView) actionLayout.findViewById(R.id.btnActionDelete);
        final EditText actionText = (EditText) actionLayout.findViewById(R.id.addActionText);
        final TextView timeView = (TextView) actionLayout.findViewById(R.id.time);
        if(momVoice != null && !momVoice.getText().trim().equalsIgnoreCase("")) {
            actionText.setText(momVoice.getText());
        }
        if (eventMoms != null && eventMoms.size() > 0) {
            // eventMoms holds entries only during the load loop in onResume, where eventIndex is a
            // valid position.
            actionText.setText(eventMoms.get(eventIndex).getEntryText());
            try {
                // Stored times use yyyy-MM-dd HH:mm:ss and are shown as dd MMM yyyy hh:mm:ss aa,
                // the same format used for new stamps and sent on save.
                timeView.setText(Constant.formatDate(eventMoms.get(eventIndex).getEntryTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm:ss aa"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (eventIndex >= 0) {
            actionEditTexts.add(actionText);
        }
        // The tag is the row's position in actionEditTexts at the moment the row is created.
        deleteButton.setTag(actionEditTexts.size() - 1);
        actionButton.setTag(actionEditTexts.size() - 1);
        // The text field's tag carries the entry type, A or D, which the save step writes into the
        // payload.
        actionText.setTag("A");

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggling this row's entry type between action and decision
                if (actionText.getTag().toString().equalsIgnoreCase("A")) {
                    actionButton.setText("D");
                    actionText.setTag("D");
                } else {
                    actionButton.setText("A");
                    actionText.setTag("A");
                }
                // Relies on the row layout: the time TextView is child 0 of the button's
                // grandparent, so toggling the type restamps the row with the current time.
                TextView timeText = ((TextView) ((LinearLayout) v.getParent().getParent()).getChildAt(0));
                DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss aa");
                Date date = Calendar.getInstance().getTime();
                if (timeText != null) {
                    timeText.setText(dateFormat.format(date));
                }
            }
        });
        // New rows take focus. Rows built during the initial load do not, because eventMoms is
        // still populated then.
        if (eventMoms == null || eventMoms.size() == 0) {
            actionText.requestFocus();
        }
        actionText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records this row as the target for plain dictation; returning false keeps normal
                // touch handling.
                focusedActionText = actionText;
                return false;
            }
        });
        // Fires on both gaining and losing focus, so the time shows the last moment the row was
        // entered or left.
        actionText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextView timeText = ((TextView) ((LinearLayout) v.getParent().getParent()).getChildAt(0));
                DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss aa");
                Date date = Calendar.getInstance().getTime();
                if (timeText != null) {
                    timeText.setText(dateFormat.format(date));
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The EditText is child 1 of the delete button's parent, and the whole row is
                    // its grandparent. Both the list entry and the attached row are removed, so
                    // the indices stay aligned for saving.
                    LinearLayout linearLayout = (LinearLayout) v.getParent();
                    EditText editText = (EditText) linearLayout.getChildAt(1);
                    actionEditTexts.remove(editText);
                    linearLayout = (LinearLayout) v.getParent().getParent();
                    linearLayout.removeAllViews();
                    AddEventMoM.this.actionLayout.removeView(linearLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (eventIndex >= 0) {
            if (eventMoms != null && eventMoms.size() > 0) {
                if (eventIndex < eventMoms.size()) {
                    // A saved entry's type replaces the default A, both on the tag used for saving
                    // and on the button label.
                    actionText.setTag(eventMoms.get(eventIndex).getTypeOfEntry());
                    actionButton.setText(eventMoms.get(eventIndex).getTypeOfEntry().toString());
                    try {
                        timeView.setText(Constant.formatDate(eventMoms.get(eventIndex).getEntryTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm:ss aa"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    actionText.setText(eventMoms.get(eventIndex).getEntryText());
                }
            }
            if(momVoice != null) {
                // The button label and the tag follow the spoken keyword: ACTION gives "A",
                // anything else gives "D".
                if (momVoice.getKeyWord().toString().equalsIgnoreCase("ACTION")) {
                    actionButton.setText("A");
                    actionText.setTag("A");
                } else {
                    actionButton.setText("D");
                    actionText.setTag("D");
                }
            }
            // setting the input filters
            actionText.setFilters(getFilter());
            // adding the action layout to action layout view parent
            this.actionLayout.addView(actionLayout);
        }
    }

    public InputFilter[] getFilter() {
        // defining the array
        InputFilter[] filters = new InputFilter[2];
        // define the input filter for removing special characters
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any '~' or '|' in an inserted chunk rejects the whole chunk, because these
                // characters separate fields and rows in the save payload. Pasting "a|b" inserts
                // nothing, while deletions, where end equals start, pass.
                if (end > start) {
                    char[] acceptedChars = new char[2];
                    acceptedChars[0] = '~';
                    acceptedChars[1] = '|';
                    for (int index = start; index < end; index++) {
                        if (new String(acceptedChars).contains(String.valueOf(source.charAt(index)))) {
                            return "";
                        }
                    }
                }
                // at this point we know that the character is legitimate
                return null; //keep original
            }
        };
        // define the length filter to limit up to 500 characters
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(500);

        // adding both filters into single array
        filters[0] = inputFilter;
        filters[1] = lengthFilter;

        return filters;
    }

    /**
     * Dispatches on the view id: the close icon, the save icon and the add-row icon.
     */
    @Override
    public void onClick(View v) {
        // checking button click view clicked
        if (v.getId() == R.id.imgBtnClose) {
            closeActivity();
        } else if (v.getId() == R.id.imgright) {
            // Saving needs a connection; without one only a message is shown and nothing is
            // posted.
            if (Constant.isInternetAvailable(this)) {
                // allFilled stays false when there are no rows, so at least one row is required
                // and every row needs non-blank text.
                boolean allFilled = false;
                if (actionEditTexts != null && actionEditTexts.size() > 0) {
                    allFilled = true;
                    for (int i = 0; i < actionEditTexts.size(); i++) {
                        if (actionEditTexts.get(i).getText().toString().trim().equalsIgnoreCase("")) {
                            allFilled = false;
                        }
                    }
                } else {
                    allFilled = false;
                }
                if (allFilled) {
                    Date dt = Calendar.getInstance().getTime();
                    String TypeOfEntryData = "";
                    String Assignees = "";
                    // Selected assignee ids are joined with '~': ids 3 and 7 give "3~7~", which
                    // becomes "3~7" once the trailing tilde is dropped. With no assignee selected
                    // the value stays empty.
                    if (assignees != null && assignees.size() > 0) {
                        for (int i = 0; i < assignees.size(); i++) {
                            if (assignees.get(i).getSelected()) {
                                Assignees = Assignees + assignees.get(i).getId() + "~";
                            }
                        }
                        // checking assignees length for trimming last tilde symbol
                        if (Assignees.length() > 1) {
                            Assignees = Assignees.substring(0, Assignees.length() - 1);
                        }
                    }
                    if (actionEditTexts != null && actionEditTexts.size() > 0) {
                        for (int i = 0; i < actionEditTexts.size(); i++) {
                            // Assumes actionEditTexts and the children of actionLayout share the
                            // same order, so row i's time view pairs with text field i.
                            TextView timeText = ((TextView) ((LinearLayout) actionLayout.getChildAt(i)).getChildAt(0));
                            // Rows that were never stamped get the save moment, the same time for
                            // every such row.
                            if (timeText.getText().toString().equalsIgnoreCase("")) {
                                DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss aa");
                                if (timeText != null) {
                                    timeText.setText(dateFormat.format(dt));
                                }
                            }
                            // Each row becomes type~time~text, and rows are joined by '|'. Two
                            // rows give "A~<time>~Call vendor|D~<time>~Approve budget" once the
                            // last pipe is trimmed. The input filters keep these delimiters out of
                            // the text.
                            TypeOfEntryData = TypeOfEntryData + actionEditTexts.get(i).getTag().toString() + "~" + timeText.getText().toString() + "~" + actionEditTexts.get(i).getText().toString() + "|";
                        }
                        // trimming the last pipe symbol
                        if (TypeOfEntryData.length() > 1) {
                            TypeOfEntryData = TypeOfEntryData.substring(0, TypeOfEntryData.length() - 1);
                        }
                    }
                    String apiUrl = Constant.baseUrl + Constant.CRM_AddEditEventMOM;
                    SessionManagement session = new SessionManagement(this);

                    // generating the parameters
                    HashMap<String, String> params = new HashMap<>();
                    EncryptionDecryption crypt = new EncryptionDecryption();
                    // Each parameter is encrypted and Base64-encoded separately before posting.
                    params.put("EventID", crypt.encryptAsBase64(String.valueOf(eventId)));
                    params.put("TypeOfEntryData", crypt.encryptAsBase64(TypeOfEntryData));
                    params.put("Assignees", crypt.encryptAsBase64(Assignees));
                    params.put("Notes", crypt.encryptAsBase64(notesEditText.getText().toString()));
                    //calling the background request for getting data from servers
                    Constant.RequestForData(AddEventMoM.this, Request.Method.POST, apiUrl, params, new Constant.VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // A parse failure is printed and otherwise ignored, leaving the
                                // user on this screen.
                                parseJson(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String type) {
                            // Network or server failures are shown in the message overlay, and the
                            // screen stays open.
                            Constant.messageLayout(AddEventMoM.this, AddEventMoM.this, mainLayout, type, null);
                        }
                    });
                } else {
                    Constant.messageLayout(this, this, mainLayout, "Fill the Action/Decision to proceed with submission", null);
                }
            } else {
                Constant.messageLayout(this, this, mainLayout, getResources().getString(R.string.noconnection), null);
            }
        } else if (v.getId() == R.id.addAction) {
            // A new row is refused while any existing row is blank, and the first blank row is
            // marked Required.
            if (actionEditTexts != null && actionEditTexts.size() > 0) {
                boolean hasBlank = false;
                for (int i = 0; i < actionEditTexts.size(); i++) {
                    if (actionEditTexts.get(i).getText().toString().trim().equalsIgnoreCase("")) {
                        actionEditTexts.get(i).setError("Required");
                        hasBlank = true;
                        break;
                    }
                }
                if (!hasBlank) {
                    // Index 0 only needs to be non-negative. eventMoms is empty after loading, so
                    // the new row starts blank.
                    AddActionLayout(0, null);
                }
            } else {
                AddActionLayout(0, null);
            }
        }
    }


    /**
     * Called by the background saver started in parseJson. It reads responseJson, so it depends on
     * parseJson having stored the response first.
     */
    @Override
    public void processFinish(String output) {
        // Compares against the literal "sucess" as spelled here; any other output is shown as a
        // message.
        if (output.equalsIgnoreCase("sucess")) {
            try {
                Constant.messageLayout(getApplicationContext(), this, mainLayout, responseJson.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean issucess) {
                        if (issucess) {
                            // On confirmation the caller receives result code 100 with a finish
                            // extra, and this screen closes.
                            setResult((int) REQ_CODE_SPEECH_INPUT, (new Intent()).putExtra("finish", "finish"));
                            AddEventMoM.this.finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Constant.messageLayout(getApplicationContext(), this, mainLayout, output, null);
        }
    }

    /**
     * Stores the parsed response for processFinish. Status "s" hands the raw response to the
     * background saver; any other status shows the server message.
     */
    public void parseJson(String result) {
        try {
            responseJson = new JSONObject(result);
            if (responseJson.getString("status").equalsIgnoreCase("s")) {
                AsyncSaveDataRunner asyncRunner = new AsyncSaveDataRunner(AddEventMoM.this);
                asyncRunner.delegate = AddEventMoM.this;
                asyncRunner.execute(result);
            } else {
                Constant.messageLayout(getApplicationContext(), this, mainLayout, responseJson.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when the message overlay exists and is hidden; while a
        // message is showing, back is ignored.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutMessage);
        if (linearLayout != null) {
            if (linearLayout.getVisibility() == View.GONE) {
                closeActivity();
            }
        }

    }

    /**
     * Leaves at once when the helper reports all row texts and the notes as blank; otherwise it
     * asks for confirmation and finishes only if the user agrees.
     */
    public void closeActivity() {
        // checking action texts together with the notes without changing the action list
        ArrayList<EditText> allFields = new ArrayList<>(actionEditTexts);
        allFields.add(notesEditText);
        if (Constant.chkAllBlankField(allFields)) {
            // Calls the superclass back handling directly, because this class's onBackPressed
            // would route back here.
            super.onBackPressed();
            finish();
        } else {
            Constant.messageLayout(AddEventMoM.this, AddEventMoM.this, mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean issucess) {
                    if (issucess) {
                        finish();
                    }
                }
            });
        }
    }
}
