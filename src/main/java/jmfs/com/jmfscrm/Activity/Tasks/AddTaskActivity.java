/*
 * Form screen for creating or editing a task, optionally tied to a lead, and sending it to the
 * server. onCreate picks the mode from the launch extras (a task ID for editing, a lead ID or
 * calendar date for a new task), fills the fields from the local database, and wires pickers whose
 * replies come back through onActivityResult. Saving runs validate, then saveTask posts the
 * encrypted fields, parseJson checks the reply and hands it to a background saver, and
 * processFinish closes the screen with a result once that saver reports back. AddTaskVoiceListener
 * writes dictated text into the title or detail field, steered by focusedField.
 */
package jmfs.com.jmfscrm.Activity.Tasks;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.CalendarActivity;
import jmfs.com.jmfscrm.Activity.Single_SelectionActivity;
import jmfs.com.jmfscrm.Activity.TimePickerActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.Tasks;
import jmfs.com.jmfscrm.Fragment.VoiceFragment;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.contextmenu.lib.ContextMenuDialogFragment;

import org.json.JSONObject;

/**
 * Serves as its own click listener for the date, time, save and close views, and as the callback
 * target of the background saver through processFinish.
 */
public class AddTaskActivity extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {

    /**
     * Request code used for both the calendar and the time picker; onActivityResult tells their
     * replies apart by the extras they return, not by this code.
     */
    private final int request = 100;
    /**
     * startTime and endTime hold 24-hour values after the time picker returns or a stored task
     * loads, but onClick overwrites them with the 12-hour text shown in the fields on every click.
     */
    String taskDate, startTime, endTime, calDate;
    /**
     * Empty for a new task, otherwise the ID of the task being edited; saveTask uses it to choose
     * between the add and update flags.
     */
    String taskId;
    TextView taskIdText, toolbarTitle;
    EditText txtTaskTitle, txtDetail;
    private EditText txtTaskDate, txtFromTime, txtToTime;
    Intent intent;
    ImageView imgRight, imgClose;
    /**
     * Replaced in onCreate by the launch intent's extras, which are null when the screen opens
     * with no extras at all; the lead field's click handler and onResume branch on that null.
     */
    Bundle extras = new Bundle();
    LinearLayout mainLayout;
    TextInputLayout taskTitleLayout, fromTimeLayout, toTimeLayout, detailLayout, taskDateLayout, clientNameLayout;
    JSONObject responseJson;
    SessionManagement sessionManager;
    MyDBHelper dbHelper;
    /**
     * Lead linked to the task; it stays null when none is chosen, and saveTask then sends an empty
     * lead ID.
     */
    MultiSelectData selectedLead;
    private EditText txtEventLeadName;
    private TextView txtEventLeadNameFromList;
    ArrayList<EditText> fieldList;
    private ContextMenuDialogFragment mMenuDialogFragment;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Target of dictation without a keyword: 1 for the title, 2 for the detail. Only touching
     * those two fields changes it, so moving focus by keyboard leaves it as it was.
     */
    Integer focusedField = 0;
    Date parsedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toTimeLayout = (TextInputLayout) findViewById(R.id.input_layout_txtEventToTime);
        fromTimeLayout = (TextInputLayout) findViewById(R.id.input_layout_txtEventFromTime);
        clientNameLayout = (TextInputLayout) findViewById(R.id.clientNameLayout);
        detailLayout = (TextInputLayout) findViewById(R.id.detailslayout);
        taskDateLayout = (TextInputLayout) findViewById(R.id.TaskDateLayout);
        taskTitleLayout = (TextInputLayout) findViewById(R.id.TaskTitlefromLayout);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        imgRight = (ImageView) findViewById(R.id.imgright);
        imgClose = (ImageView) findViewById(R.id.imgBtnClose);
        txtTaskTitle = (EditText) findViewById(R.id.txtTaskTitle);
        txtTaskDate = (EditText) findViewById(R.id.txtTaskDate);
        txtFromTime = (EditText) findViewById(R.id.txtEventFromTime);
        txtToTime = (EditText) findViewById(R.id.txtEventToTime);
        txtDetail = (EditText) findViewById(R.id.txtDetail);
        txtEventLeadName = (EditText) findViewById(R.id.txtEventLeadName);

        ArrayList<EditText> editTexts = new ArrayList<EditText>();
        editTexts.add(txtTaskDate);
        editTexts.add(txtFromTime);
        editTexts.add(txtToTime);
        editTexts.add(txtEventLeadName);
        editTexts.add(txtTaskTitle);
        editTexts.add(txtDetail);
        // Copy and paste are turned off for all six input fields.
        Constant.disableCopyPaste(editTexts);

        txtEventLeadNameFromList = (TextView) findViewById(R.id.txtEventLeadNameFromList);
        // The title starts focused, so focusedField starts at 1 to match.
        txtTaskTitle.requestFocus();
        focusedField = 1;
        // Returning false lets the touch carry on to the field, so it still takes focus and places
        // the cursor.
        txtTaskTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedField = 1;
                return false;
            }
        });
        txtDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedField = 2;
                return false;
            }
        });
        // Adds the dictation button; the spoken keywords TITLE and DETAIL choose the target field
        // in AddTaskVoiceListener.
        VoiceFragment.addVoiceButton(this, new AddTaskVoiceListener(this), "TITLE", "DETAIL");

        // The calendar passes its date in the default Date.toString form; it is parsed with the
        // matching English pattern, cut down to yyyy-MM-dd and reformatted for display. Any parse
        // failure is swallowed and leaves the date field empty.
        calDate = getIntent().getStringExtra("cal_Date");
        try {
            if (calDate != null && !calDate.isEmpty()) {
                parsedDate = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).parse(calDate);
                String formattedCalDate = new SimpleDateFormat("yyyy-MM-dd").format(parsedDate);

                txtTaskDate.setText(Constant.formatDate(formattedCalDate, Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
            }
        } catch (Exception e) {

        }


        dbHelper = MyDBHelper.getInstance(this);
        extras = getIntent().getExtras();
        taskIdText = (TextView) findViewById(R.id.txtTaskID);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.txttoolbartitle);
        // A LeadId starts a new task with that lead preset, and a TaskID loads an existing task;
        // if both are present the TaskID block runs last, so its values and toolbar title win.
        if (extras != null) {
            MyDBHelper dbHelper = MyDBHelper.getInstance(this);
            if (extras.getString("LeadId") != null) {
                if (toolbarTitle != null) toolbarTitle.setText("Add Task");
                taskId = "";
                String id = extras.getString("LeadId");
                Leads lead = dbHelper.getLeadbyid(Integer.parseInt(id));
                selectedLead = new MultiSelectData();
                selectedLead.setId(Integer.parseInt(id));
                selectedLead.setValue(lead.getClientName());

                if (lead.getClientName() != null) {
                    txtEventLeadName.setText(lead.getClientName());
                    // A known lead name locks the lead field so it can't be changed here; the
                    // click handler also ignores clicks in this mode.
                    txtEventLeadName.setFocusable(false);
                    txtEventLeadName.setFocusableInTouchMode(false);
                    txtEventLeadName.setClickable(false);
                    clientNameLayout.setClickable(false);
                    clientNameLayout.setFocusable(false);
                    clientNameLayout.setFocusableInTouchMode(false);
                    txtEventLeadName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user, 0, 0, 0);
                } else {
                    txtEventLeadName.setText("");
                    txtEventLeadName.setFocusable(true);
                    txtEventLeadName.setClickable(true);
                }
            }
            if (extras.getString("TaskID") != null) {
                if (toolbarTitle != null) toolbarTitle.setText("Update Task");
                taskId = extras.getString("TaskID");
                // Task and lead come from the local database; a stored lead ID of 0 means the task
                // has no lead, so selectedLead stays null.
                Tasks task = dbHelper.getTaskObject(Integer.parseInt(taskId));
                Leads lead = dbHelper.getLeadbyid(task.getTaskLeadID());

                if (task.getTaskLeadID() != 0) {
                    selectedLead = new MultiSelectData(task.getTaskLeadID(), lead.getClientName());
                }
                taskIdText.setText(String.valueOf(task.getTaskID()));
                txtTaskTitle.setText(task.getTaskTitle());

                try {

                    txtTaskDate.setText(Constant.formatDate(task.getTaskDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored 24-hour times are kept for the time picker, while the fields show them in
                // 12-hour form.
                startTime = task.getTaskStartTime();
                endTime = task.getTaskEndTime();
                txtFromTime.setText(Constant.timeIn12Hours(task.getTaskStartTime()));
                txtToTime.setText(Constant.timeIn12Hours(task.getTaskEndTime()));
                txtDetail.setText(task.getTaskDescription());
                if (lead.getClientName() != null) {
                    txtEventLeadName.setText(lead.getClientName());
                } else {
                    txtEventLeadName.setText("");
                }

            }
        } else {
            taskIdText.setText("");
            taskId = "";
        }
        //To disable the edit task id when opened from Calender
        if (calDate != null && !calDate.isEmpty()) {
            taskIdText.setText("");
            taskId = "";
        }
        // The date can't be typed; clicking the field opens the calendar through onClick.
        txtTaskDate.setFocusableInTouchMode(false);
        txtTaskDate.setOnClickListener(this);
        txtFromTime.setOnClickListener(this);
        txtToTime.setOnClickListener(this);


        txtTaskDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Required errors on the time fields are refreshed while the text changes and again on
        // every focus change, so they clear as soon as the picker fills the field.
        txtFromTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txtFromTime.getText().toString().isEmpty()) {
                    fromTimeLayout.setError("Required");
                } else {
                    fromTimeLayout.setError(null);
                    fromTimeLayout.setErrorEnabled(false);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txtFromTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (txtFromTime.getText().toString().isEmpty()) {
                    fromTimeLayout.setError("Required");
                } else {
                    fromTimeLayout.setError(null);
                    fromTimeLayout.setErrorEnabled(false);

                }
            }

        });

        txtToTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (txtToTime.getText().toString().isEmpty()) {
                    toTimeLayout.setError("Required");
                } else {
                    toTimeLayout.setError(null);
                    toTimeLayout.setErrorEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txtToTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (txtToTime.getText().toString().isEmpty()) {
                    toTimeLayout.setError("Required");
                } else {
                    toTimeLayout.setError(null);
                    toTimeLayout.setErrorEnabled(false);
                }

            }
        });

        // The picker opens only with no extras, when editing a task, or for a calendar date; when
        // the extras hold neither a TaskID nor a calendar date, as with a LeadId launch, no branch
        // matches and the click is ignored, keeping the preset lead. Request code 1 marks the
        // reply as a lead selection for onActivityResult.
        txtEventLeadName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (extras == null) {
                    intent = new Intent(AddTaskActivity.this, Single_SelectionActivity.class);
                    intent.putExtra("selection", "EventLeadName");
                    intent.putExtra("selectedValue", selectedLead);
                    intent.putExtra("toolbarText", "Leads/Clients");
                    intent.putExtra("value", "eventLeadNames");
                    startActivityForResult(intent, 1);
                } else if (extras != null && extras.getString("TaskID") != null) {
                    intent = new Intent(AddTaskActivity.this, Single_SelectionActivity.class);
                    intent.putExtra("selection", "EventLeadName");
                    intent.putExtra("selectedValue", selectedLead);
                    intent.putExtra("toolbarText", "Leads");
                    intent.putExtra("value", "eventLeadNames");
                    startActivityForResult(intent, 1);
                } else if (calDate != null && !calDate.isEmpty()) {
                    intent = new Intent(AddTaskActivity.this, Single_SelectionActivity.class);
                    intent.putExtra("selection", "EventLeadName");
                    intent.putExtra("selectedValue", selectedLead);
                    intent.putExtra("toolbarText", "Leads/Clients");
                    intent.putExtra("value", "eventLeadNames");
                    startActivityForResult(intent, 1);


                }
            }
        });
        txtEventLeadName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (txtEventLeadName.getText().toString().isEmpty()) {
                    clientNameLayout.setError("Required");
                } else {
                    clientNameLayout.setError(null);
                    clientNameLayout.setErrorEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txtEventLeadName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (txtEventLeadName.getText().toString().isEmpty()) {
                    clientNameLayout.setError("Required");
                } else {
                    clientNameLayout.setError(null);
                    clientNameLayout.setErrorEnabled(false);
                }

            }
        });


        imgClose.setOnClickListener(this);
        imgRight.setOnClickListener(this);
    }


    /**
     * Replies are recognised by their extras: a "date" from the calendar, a lead selection for
     * request code 1, or a fromTime/toTime pair from the time picker. A picker closed without data
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The date check stands apart from the branches below, so it runs whatever else the
            // reply carries.
            if (data.getStringExtra("date") != null) {
                String selectedCalendar = data.getStringExtra("date");
                txtTaskDate.setText(selectedCalendar);
                taskDateLayout.setError(null);
                taskDateLayout.setErrorEnabled(false);
            }

            if (requestCode == 1 && data.getStringExtra("Selection").equals("EventLeadName")) {
                selectedLead = data.getParcelableExtra("data");
                txtEventLeadName.setText(selectedLead.getValue());
            } else if (data.getStringExtra("fromTime") != null && data.getStringExtra("toTime") != null) {
                startTime = data.getStringExtra("fromTime");
                endTime = data.getStringExtra("toTime");
                txtFromTime.setText(Constant.timeIn12Hours(startTime));
                txtToTime.setText(Constant.timeIn12Hours(endTime));

                fromTimeLayout.setError(null);
                toTimeLayout.setError(null);
                fromTimeLayout.setErrorEnabled(false);
                toTimeLayout.setErrorEnabled(false);
            }

        }
    }

    @Override
    public void onClick(View v) {
        Log.e("TEst", "test");
        // Field text is read on every click, so startTime and endTime now hold the 12-hour text on
        // screen, and that is what a save sends, together with the date as displayed.
        taskDate = txtTaskDate.getText().toString();
        startTime = txtFromTime.getText().toString();
        endTime = txtToTime.getText().toString();


        // Clicking either the date field or its layout opens the calendar.
        if (v.getId() == R.id.txtTaskDate || v.getId() == R.id.TaskDateLayout) {
            startActivityForResult(new Intent(AddTaskActivity.this, CalendarActivity.class).putExtra("value", "taskDate"), request);
        } else if (v.getId() == R.id.imgright) {

            // A save needs every required field filled and a network connection; otherwise the
            // fields show their errors or a no-connection message appears, and nothing is sent.
            if (validate()) {

                if (Constant.isInternetAvailable(this)) {

                    saveTask(txtTaskTitle.getText().toString(), taskDate, startTime, endTime, txtDetail.getText().toString());
                } else {
                    Constant.messageLayout(AddTaskActivity.this, AddTaskActivity.this, mainLayout, this.getResources().getString(R.string.noconnection), null);

                }

            }
        } else if (v.getId() == R.id.txtEventFromTime || v.getId() == R.id.txtEventToTime) {
            // The displayed 12-hour text is turned back into 24-hour form so the time picker opens
            // on the current values.
            if (!startTime.equalsIgnoreCase(null) || !endTime.equalsIgnoreCase(null)) {
                startTime = Constant.timeIn24Hours(startTime);
                endTime = Constant.timeIn24Hours(endTime);
            }
            startActivityForResult(new Intent(AddTaskActivity.this, TimePickerActivity.class).putExtra("value", "eventTime").putExtra("inTime", startTime).putExtra("outTime", endTime), 100);

        } else if (v.getId() == R.id.imgBtnClose) {
            closeActivity();
        }

    }


    /************ Send the task to the server *******************/

    public void saveTask(String taskTitle, String taskDate, String taskStartTime, String taskEndTime, String taskDetail) {
        // Each parameter is encrypted and Base64-encoded before sending; a successful reply goes
        // to parseJson, and a failure message is shown as it comes.
        String url = Constant.baseUrl + Constant.AddEditTask;
        sessionManager = new SessionManagement(getApplicationContext());
        HashMap<String, String> details = sessionManager.getUserDetails();
        String TokenID = details.get("TokenID");
        String UserID = details.get("UserID");

        String taskLeadID = "";

        Map<String, String> params = new HashMap<String, String>();

        if (selectedLead != null) {
            taskLeadID = Integer.toString(selectedLead.getId());
        } else {
            taskLeadID = "";
        }
        EncryptionDecryption obj = new EncryptionDecryption();
        params.put("TaskTitle", obj.encryptAsBase64(taskTitle));
        params.put("TaskDate", obj.encryptAsBase64(taskDate));
        params.put("TaskStartTime", obj.encryptAsBase64(taskStartTime));
        params.put("TaskEndTime", obj.encryptAsBase64(taskEndTime));
        params.put("TaskDetail", obj.encryptAsBase64(taskDetail));
        params.put("TaskLeadID", obj.encryptAsBase64(taskLeadID));
        // Flag 2 with the task ID updates an existing task; flag 1 with an empty ID adds a new
        // one.
        if (taskId != "") {
            params.put("Flag", obj.encryptAsBase64("2"));
            params.put("TaskID", obj.encryptAsBase64(taskId));
        } else {
            params.put("Flag", obj.encryptAsBase64("1"));
            params.put("TaskID", obj.encryptAsBase64(""));
        }

        // The request runs asynchronously, and the screen stays open until processFinish or an
        // error message follows.
        Constant.RequestForData(AddTaskActivity.this, 1, url, params, new Constant.VolleyCallback() {

            @Override
            public void onFailed(String result) {
                Constant.messageLayout(getApplicationContext(), AddTaskActivity.this, mainLayout, result, null);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    parseJson(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }


    /**
     * Called by the background saver started in parseJson; it relies on the responseJson stored
     * there to show the server's message, and only the output "sucess", in any case, counts as
     * success.
     */
    @Override
    public void processFinish(String output) {
        Log.e("==>OUTPUT", "=>" + output);
        if (output.equalsIgnoreCase("sucess")) {
            try {
                Constant.messageLayout(getApplicationContext(), AddTaskActivity.this, mainLayout, responseJson.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean sucess) {
                        if (sucess) {
                            // Once the user dismisses the success message, result code 100 with a
                            // "finish" extra tells the caller the task was saved, then the screen
                            // closes.
                            setResult(100, new Intent().putExtra("finish", "finish"));
                            AddTaskActivity.this.finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Any other output is shown to the user as the error text.
            Constant.messageLayout(getApplicationContext(), AddTaskActivity.this, mainLayout, output, null);
        }

    }


    /**
     * Status "s" means the server accepted the task; the raw reply then goes to a background saver
     * whose result returns through processFinish, so responseJson must be kept for that call.
     * Other statuses show the server's message, and a reply that isn't valid JSON shows a generic
     * failure message.
     */
    public void parseJson(String result) {
        try {

            responseJson = new JSONObject(result);
            if ((responseJson.getString("status")).equalsIgnoreCase("s")) {
                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(AddTaskActivity.this);
                // The delegate is set before execute so the saver has somewhere to report its
                // result.
                runner.delegate = AddTaskActivity.this;
                runner.execute(result);
                return;
            } else {
                Constant.messageLayout(getApplicationContext(), AddTaskActivity.this, mainLayout, responseJson.getString("message"), null);
            }
        } catch (Exception e) {

            e.printStackTrace();
            Constant.messageLayout(getApplicationContext(), AddTaskActivity.this, mainLayout, "Unable to save the task. Please try again.", null);
        }


    }


    /**
     * Checks title, date, both times and detail without stopping at the first failure, so every
     * empty field shows its Required error at once; the lead field isn't checked here.
     */
    public boolean validate() {
        boolean valid = true;

        if (txtTaskTitle.getText().toString().isEmpty()) {
            taskTitleLayout.setError("Required");
            valid = false;
        } else {
            taskTitleLayout.setError(null);
            taskTitleLayout.setErrorEnabled(false);
        }
        if (txtTaskDate.getText().toString().isEmpty()) {
            taskDateLayout.setError("Required");
            valid = false;
        } else {
            taskDateLayout.setError(null);
            taskDateLayout.setErrorEnabled(false);
        }
        if (txtFromTime.getText().toString().isEmpty()) {
            fromTimeLayout.setError("Required");
            valid = false;
        } else {
            fromTimeLayout.setError(null);
            fromTimeLayout.setErrorEnabled(false);

        }
        if (txtToTime.getText().toString().isEmpty()) {
            toTimeLayout.setError("Required");
            valid = false;
        } else {
            toTimeLayout.setError(null);
            toTimeLayout.setErrorEnabled(false);

        }
        if (txtDetail.getText().toString().isEmpty()) {
            detailLayout.setError("Required");
            valid = false;
        } else {
            detailLayout.setError(null);
            detailLayout.setErrorEnabled(false);
        }


        return valid;
    }

    /**
     * Sets the shared title value and toolbar text by mode: "Edit Task" replaces the "Update Task"
     * title set in onCreate, and a calendar launch forces "Add Task". A LeadId launch matches
     * neither branch, leaving the title from onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppController obj = (AppController) getApplicationContext();
        if (extras != null) {
            if (extras.getString("TaskID") != null) {
                obj.setValue("Edit Task");
                if (toolbarTitle != null) {
                    toolbarTitle.setText("Edit Task");
                }
            }
        } else {
            obj.setValue("Add Task");
            if (toolbarTitle != null) {
                toolbarTitle.setText("Add Task");
            }
        }

        if (calDate != null && !calDate.isEmpty()) {
            obj.setValue("Add Task");
            if (toolbarTitle != null) {
                toolbarTitle.setText("Add Task");
            }
        }
        obj.onActivityResumed(this);

        // Fields checked by closeActivity for unsaved input, rebuilt on each resume; the lead
        // field is left out, so a preset lead alone doesn't count as entered data.
        fieldList = new ArrayList<>();
        fieldList.add(txtTaskDate);
        fieldList.add(txtFromTime);
        fieldList.add(txtToTime);
        fieldList.add(txtTaskTitle);
        fieldList.add(txtDetail);
    }


    /**
     * Back is handled only when the message layout exists and is hidden, so pressing back while a
     * message is showing does nothing.
     */
    @Override
    public void onBackPressed() {
        LinearLayout messageLayout = (LinearLayout) findViewById(R.id.layoutMessage);
        if (messageLayout != null) {
            if (messageLayout.getVisibility() == View.GONE) {
                closeActivity();
            }
        }
    }


    /**
     * With every tracked field empty the screen closes at once; otherwise a cancel prompt is shown
     * and the screen closes only if the user confirms.
     */
    public void closeActivity() {
        if (Constant.chkAllBlankField(fieldList)) {
            super.onBackPressed();
            finish();
        } else {
            Constant.messageLayout(getApplicationContext(), AddTaskActivity.this, mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean sucess) {
                    if (sucess) {
                        finish();
                    }
                }
            });
        }
    }


}
