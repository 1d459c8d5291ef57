/*
 * Lets the user add or edit a late-sitting meal reimbursement and submit it to the server. The
 * date, clients and in/out times come back from picker activities through onActivityResult. That
 * method fills the fields and shared state: selectedDate, the 24-hour inTime/outTime strings and
 * selectedClients. The holiday checkbox, set by chkForHoliday, picks between the holiday and
 * late-sitting policy rows loaded from the local database. Those rows supply the minimum out-time
 * hour, the amount and the PolicyID. On submit, validate runs first, then each value is encrypted
 * into a map and posted. A success response is stored locally by AsyncSaveDataRunner, which
 * reports back through processFinish before the screen closes.
 */
package jmfs.com.jmfscrm.Activity.Reimbursement;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jmfs.com.jmfscrm.Activity.CalendarActivity;
import jmfs.com.jmfscrm.Activity.Multi_SelectionActivity;
import jmfs.com.jmfscrm.Activity.TimePickerActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.ReImbursement;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

/**
 * Implements Constant.AsyncResponse so that AsyncSaveDataRunner, started in parseJson, can hand
 * its outcome back through processFinish.
 */
public class LateSittingMeal extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {

    EditText amountField, dateField, clientNameField, inTimeField, outTimeField, detailField, remarksField;
    TextInputLayout dateLayout, inTimeLayout, outTimeLayout, detailLayout, remarksLayout;
    SessionManagement session;
    TextView toolbarTitle;
    /**
     * Last server reply parsed by parseJson; processFinish reads its "message", so parseJson must
     * store it before the save runner finishes.
     */
    JSONObject response;
    /**
     * clientList is every client from the database, passed to the picker. selectedClients is the
     * current choice and stays null in add mode until a pick returns. Its ids become EventID on
     * submit.
     */
    ArrayList<MultiSelectData> clientList, selectedClients;
    ImageView submitButton, closeButton;
    /**
     * Read from the "Exp_Code" extra, defaulting to 0. It is used to load both policy rows and is
     * sent as Expense.
     */
    int expenseCode;
    ReImbursement reimbursement;
    MyDBHelper dbHelper;
    LinearLayout mainLayout;
    CheckBox holidayCheckBox;
    /**
     * The chosen date in Constant.dateFormat_ddMMyyyy form, as shown in dateField. It is null
     * until a date is picked or loaded, and chkForHoliday parses it.
     */
    String selectedDate;
    /**
     * Policy rows keyed by the names read later: "PolicyID", "Hour", "Amount", "Unit" and
     * "Description".
     */
    HashMap<String, String> holidayPolicy, lateSittingPolicy;
    LinearLayout rootLayout;

    /**
     * One request code is shared by every picker, so onActivityResult tells the results apart by
     * which extras come back, not by code.
     */
    private final int request = 100;
    /**
     * Times kept in 24-hour form: they are converted to 12-hour only for display. Each is appended
     * after the date text to build FromDt and ToDt. Both are null until chosen or loaded.
     */
    String inTime = null, outTime = null;

    /**
     * Fields checked by closeActivity to decide whether leaving needs confirmation. The list is
     * filled in onResume.
     */
    ArrayList<EditText> inputFields;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latesitting_holiday);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mainLayout = findViewById(R.id.mainLayout);
        remarksLayout = findViewById(R.id.remarkslayout);
        remarksField = findViewById(R.id.remarks);


        submitButton = findViewById(R.id.imgright);
        closeButton = findViewById(R.id.imgBtnClose);
        dbHelper = MyDBHelper.getInstance(getApplicationContext());

        amountField = findViewById(R.id.txtAmount);
        dateField = findViewById(R.id.txtDate);
        dateLayout = findViewById(R.id.DateLayout);
        inTimeLayout = findViewById(R.id.layoutInTime);
        outTimeLayout = findViewById(R.id.layoutOutTime);
        detailLayout = findViewById(R.id.layoutDetail);
        clientNameField = findViewById(R.id.txtClientName);
        inTimeField = findViewById(R.id.inTime);
        outTimeField = findViewById(R.id.outTime);
        detailField = findViewById(R.id.txtDetail);
        rootLayout = findViewById(R.id.mainLayout);

        session = new SessionManagement(getApplicationContext());

        View toolbarView = toolbar;
        toolbarTitle = (TextView) toolbarView.findViewById(R.id.txttoolbartitle);

        expenseCode = getIntent().getIntExtra("Exp_Code", 0);

        holidayCheckBox = findViewById(R.id.chkHoliday);



        dateField.setOnClickListener(this);
        clientNameField.setOnClickListener(this);
        inTimeField.setOnClickListener(this);
        outTimeField.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Both policy rows are looked up once for this expense code. validate, validateTime,
        // submit and amount auto-fill all read from these maps later.
        holidayPolicy = dbHelper.getAmountLateSitting("holiday",expenseCode);
        lateSittingPolicy = dbHelper.getAmountLateSitting("late sitting",expenseCode);

        clientList = dbHelper.getAllClientList();

        // Starts hidden; chkForHoliday shows and ticks it only for a weekend or a listed holiday.
        // Its checked state is what selects the holiday policy everywhere else.
        holidayCheckBox.setVisibility(View.GONE);

        // The four watchers clear a "Required" error set by validate as soon as their field holds
        // non-blank text, so stale errors vanish while typing.
        detailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().trim().length() > 0) {
                    detailLayout.setError(null);
                    detailLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inTimeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().trim().length() > 0) {
                    inTimeLayout.setError(null);
                    inTimeLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        outTimeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().trim().length() > 0) {
                    outTimeLayout.setError(null);
                    outTimeLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dateField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().trim().length() > 0) {
                    dateLayout.setError(null);
                    dateLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A "ReimbObj" parcel means edit mode; null means a new entry. This choice also picks the
        // update or add endpoint on submit.
        reimbursement = getIntent().getParcelableExtra("ReimbObj");

        if(toolbarTitle!=null){
            toolbarTitle.setText(getResources().getString(R.string.late_sitting));
        }

        // to show the edit details
        if(reimbursement!=null){
            amountField.setText(String.valueOf(reimbursement.getReimbNetAmount()));
            detailField.setText(reimbursement.getRemark());
            try {
                // The stored from-date supplies both the display date and the in time, and the
                // to-date supplies the out time, each reformatted from "yyyy-MM-dd hh:mm:ss".
                dateField.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd hh:mm:ss", Constant.dateFormat_ddMMyyyy));
                // selectedDate must be set before chkForHoliday, which parses it to decide the
                // checkbox.
                selectedDate = dateField.getText().toString();
                inTimeField.setText(Constant.formatDate(reimbursement.getReimbFromDate(),"yyyy-MM-dd hh:mm:ss","hh:mm a"));
                outTimeField.setText(Constant.formatDate(reimbursement.getReimbToDate(),"yyyy-MM-dd hh:mm:ss","hh:mm a"));
                chkForHoliday();
                // A delay reason is asked for only when Constant.ISDateAfter30 holds for the date;
                // in that case the stored reason is restored.
                if (Constant.ISDateAfter30(dateField.getText().toString())) {
                    remarksLayout.setVisibility(View.VISIBLE);
                    remarksField.setText(reimbursement.getReasonForDelay().isEmpty() ? "" : reimbursement.getReasonForDelay());
                } else {
                    remarksLayout.setVisibility(View.GONE);
                    remarksField.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Converts the displayed 12-hour times back to the 24-hour form used for submission
            // and passed to the time picker.
            inTime =  Constant.timeIn24Hours(inTimeField.getText().toString());
            outTime = Constant.timeIn24Hours(outTimeField.getText().toString());

            selectedClients = new ArrayList<>();
            // Replaces the empty list just created with the clients linked to this reimbursement's
            // id.
            selectedClients = dbHelper.getAllClientList(reimbursement.getReimbID());
            if(selectedClients !=null && selectedClients.size()>0){
                // The label shows the single client's value, or a count such as "3 Clients
                // selected" for more than one.
                if(selectedClients.size()>1){
                    clientNameField.setText(selectedClients.size()+" Clients selected");
                }else
                    clientNameField.setText(selectedClients.get(0).getValue());
            }
        }
    }


    /**
     * Ticks and shows the holiday checkbox when selectedDate falls on a Saturday or Sunday, or
     * when checkHoliday finds it after reformatting to yyyyMMdd. Otherwise it unticks and hides
     * the box. Because of the short-circuiting ||, the database is consulted only for weekdays.
     */
    public void chkForHoliday(){
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
            Date date = dateFormat.parse(selectedDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                    || dbHelper.checkHoliday(Constant.formatDate(selectedDate,Constant.dateFormat_ddMMyyyy,Constant.dateFormat_yyyyMMdd))) {
                holidayCheckBox.setChecked(true);
                holidayCheckBox.setVisibility(View.VISIBLE);
            } else {
                holidayCheckBox.setChecked(false);
                holidayCheckBox.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If parsing fails, for example with selectedDate still null, a ticked box is cleared
            // and hidden so the late-sitting policy applies.
            if(holidayCheckBox.isChecked()){
                holidayCheckBox.setChecked(false);
                holidayCheckBox.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }
    }
    @Override
    public void processFinish(String output) {
        if (output.equalsIgnoreCase("sucess")) {
            try {
                Constant.messageLayout(getApplicationContext(), LateSittingMeal.this, mainLayout, response.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean output) {
                        if (output) {
                            // Result code 100 with a "finish" extra tells the calling screen the
                            // entry was saved; this runs only after the user confirms the message.
                            setResult(100, new Intent().putExtra("finish", "finish"));
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Constant.messageLayout(getApplicationContext(), LateSittingMeal.this, mainLayout, output, null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtDate) {
            // The calendar gets the "latesitting" marker and the expense code; its result returns
            // a "date" extra.
            startActivityForResult(new Intent(LateSittingMeal.this, CalendarActivity.class)
                    .putExtra("value", "latesitting")
                    .putExtra("Exp_Code", expenseCode), request);
        } else if (view.getId() == R.id.txtClientName) {
            Intent clientSelect = new Intent(LateSittingMeal.this, Multi_SelectionActivity.class);
            clientSelect.putParcelableArrayListExtra("clientList", clientList);
            // The current selection is passed so the picker can start from it; it may still be
            // null in add mode.
            clientSelect.putParcelableArrayListExtra("selectedData", selectedClients);
            clientSelect.putExtra("toolbarText", "Clients");
            startActivityForResult(clientSelect, request);
        } else if (view.getId() == R.id.imgBtnClose) {
            closeActivity();
        }else if (view.getId() == R.id.inTime) {
            // Both current times go to the picker whichever one is tapped, with "value" naming the
            // one being edited. The result must return both inTime and outTime to be accepted.
            startActivityForResult(new Intent(LateSittingMeal.this, TimePickerActivity.class)
                    .putExtra("value", "inTime")
                    .putExtra("inTime", inTime)
                    .putExtra("outTime", outTime),request);
        } else if (view.getId() == R.id.outTime) {
            startActivityForResult(new Intent(LateSittingMeal.this, TimePickerActivity.class)
                    .putExtra("value", "outTime")
                    .putExtra("outTime", outTime)
                    .putExtra("inTime", inTime),request);
        }else if (view.getId() == R.id.imgright) {
            // Nothing is built or sent unless validate passes, so both times, the date and the
            // detail are non-blank below.
            if (validate()) {
                HashMap params = Constant.getReimbursementMap();
                EncryptionDecryption encrypt=new EncryptionDecryption();
                // Each bound is the trimmed date text, a space, and the 24-hour time; for example
                // an inTime of "20:30" gives the date text followed by " 20:30".
                params.put("FromDt", encrypt.encryptAsBase64(dateField.getText().toString().trim() + " " + inTime));
                params.put("ToDt", encrypt.encryptAsBase64(dateField.getText().toString().trim() + " " + outTime));
                // Client ids are joined with commas and the trailing comma removed, so ids 4 and 9
                // give "4,9". A null or empty selection sends an encrypted empty string.
                StringBuilder eventid = new StringBuilder();
                if (selectedClients != null) {

                    for (int i = 0; i < selectedClients.size(); i++) {
                        eventid.append(String.valueOf(selectedClients.get(i).getId()) + ",");
                    }
                    if (eventid.length() >= 1)
                        eventid = new StringBuilder(eventid.substring(0, eventid.length() - 1));
                }
                params.put("EventID", encrypt.encryptAsBase64(String.valueOf(eventid)));
                params.put("Amount", encrypt.encryptAsBase64(amountField.getText().toString().trim()));
                params.put("Remark", encrypt.encryptAsBase64(detailField.getText().toString().trim()));
                params.put("Expense", encrypt.encryptAsBase64(String.valueOf(expenseCode)));
                // ReasonForDelay is added only when the remarks field is visible and not blank.
                if(remarksField.getVisibility() == View.VISIBLE && remarksField.getText().toString().trim().length()>0){
                    params.put("ReasonForDelay",encrypt.encryptAsBase64(String.valueOf(remarksField.getText().toString().trim())));
                }

                // The policy chosen by the checkbox is sent only when the out time meets its hour
                // and a date exists; otherwise PolicyID is "0".
                if (validateTime() && selectedDate !=null) {
                    if(holidayCheckBox.isChecked())
                        params.put("PolicyID",encrypt.encryptAsBase64(holidayPolicy.get("PolicyID")));
                     else
                         params.put("PolicyID",encrypt.encryptAsBase64(lateSittingPolicy.get("PolicyID")));
                }else {
                    params.put("PolicyID",encrypt.encryptAsBase64("0"));
                }
                // Any entry still holding a plain "" or "0" is replaced by its encrypted form, so
                // blank and zero values are sent encrypted like the ones written above. Changing
                // values through entry.setValue during iteration is allowed for a HashMap.
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {

                    if (entry.getValue().toString().equalsIgnoreCase("")) {
                        entry.setValue(encrypt.encryptAsBase64(""));
                    } else if (entry.getValue().toString().equalsIgnoreCase("0")) {
                        entry.setValue(encrypt.encryptAsBase64("0"));
                    }
                }

                String url = Constant.baseUrl;
                // Edit mode adds the reimbursement and detail ids and targets the update endpoint;
                // otherwise the add endpoint is used.
                if (reimbursement !=null) {
                    params.put("ReimburseID",encrypt.encryptAsBase64(String.valueOf(reimbursement.getReimbID())));
                    params.put("ReimburseDetailID", encrypt.encryptAsBase64(String.valueOf(reimbursement.getRemarkID())));
                    url += Constant.UpdateReimbusement;
                }else {
                    url +=Constant.AddReimbusement;
                }
                // A success body goes to parseJson for status checking; a failure text is shown to
                // the user directly.
                Constant.RequestForData(LateSittingMeal.this, 1, url, params, new Constant.VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                parseJson(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    @Override
                    public void onFailed(String result) {
                       Constant.messageLayout(getApplicationContext(), LateSittingMeal.this, mainLayout, result, null);
                    }
                });
            }
        }
    }
    /**
     * Checks every rule without stopping at the first failure, setting or clearing each field's
     * error, so all problems show at once. Remarks are required only while their layout is
     * visible. When both times are filled, the out time must also pass validateTime for the policy
     * selected by the checkbox.
     */
    public boolean validate(){
        boolean result = true;

        if (dateField.getText().toString().trim().isEmpty()) {
            dateLayout.setErrorEnabled(true);
            dateLayout.setError("Required");
            result = false;
        } else {
            dateLayout.setError(null);
            dateLayout.setErrorEnabled(false);
        }

        if (inTimeField.getText().toString().trim().isEmpty()) {
            inTimeLayout.setErrorEnabled(true);
            inTimeLayout.setError("Required");
            result = false;
        } else {
            inTimeLayout.setError(null);
            inTimeLayout.setErrorEnabled(false);
        }

        if (outTimeField.getText().toString().trim().isEmpty()) {
            outTimeLayout.setErrorEnabled(true);
            outTimeLayout.setError("Required");
            result = false;
        } else {
            outTimeLayout.setError(null);
            outTimeLayout.setErrorEnabled(false);
        }

        if (detailField.getText().toString().trim().isEmpty()) {
            detailLayout.setErrorEnabled(true);
            detailLayout.setError("Required");
            result = false;
        } else {
            detailLayout.setError(null);
            detailLayout.setErrorEnabled(false);
        }

        if (remarksLayout.getVisibility() == View.VISIBLE && remarksField.getText().toString().trim().isEmpty()) {
            remarksLayout.setErrorEnabled(true);
            remarksLayout.setError("Required");
            result = false;
        } else {
            remarksLayout.setErrorEnabled(false);
            remarksLayout.setError(null);
        }
        if(!inTimeField.getText().toString().trim().isEmpty() && !outTimeField.getText().toString().trim().isEmpty()){
           if(!validateTime()){
               String policy;
               if(holidayCheckBox.isChecked())
                   policy = holidayPolicy.get("Description")+"\n"+holidayPolicy.get("Amount")+"/"+holidayPolicy.get("Unit");
               else
                     policy = lateSittingPolicy.get("Description")+"\n"+lateSittingPolicy.get("Amount")+"/"+lateSittingPolicy.get("Unit");

               // Only a policy message is shown here; no field error is set for the time failure.
               Constant.messageLayout(LateSittingMeal.this,LateSittingMeal.this,rootLayout,policy,null);
               result = false;
           }
        }

        return result;
    }


    /**
     * A status of "s", ignoring case, hands the whole reply to AsyncSaveDataRunner with this
     * activity as delegate, which later calls processFinish. Any other status shows the server
     * message. JSON errors are only printed.
     */
    public void parseJson(String strJson) {
        try {
            response = new JSONObject(strJson);
            if (response.getString("status").equalsIgnoreCase("s")) {
                AsyncSaveDataRunner saveData = new AsyncSaveDataRunner(LateSittingMeal.this);
                saveData.delegate = LateSittingMeal.this;
                saveData.execute(strJson);
            } else {
                Constant.messageLayout(getApplicationContext(), LateSittingMeal.this, mainLayout, response.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected  void onResume() {
        super.onResume();
        // The application label depends on edit or add mode.
        AppController tempApp = (AppController) getApplicationContext();
        if(reimbursement!=null)
            tempApp.setValue("Edit Late Sitting Meal Expense");
        else
            tempApp.setValue("Add Late Sitting Meal Expense");

        tempApp.onActivityResumed(LateSittingMeal.this);

        // The list is rebuilt on every resume. remarksField is not included, so closeActivity
        // ignores it.
        inputFields = new ArrayList<>();
        inputFields.add(amountField);
        inputFields.add(dateField);
        inputFields.add(clientNameField);
        inputFields.add(inTimeField);
        inputFields.add(outTimeField);
        inputFields.add(detailField);
    }

    // true when the out time reaches the policy's minimum hour
    public boolean validateTime() {
        boolean lockTime = false;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        int  lockedHR;
        // The policy row's "Hour" text, parsed as an int, is the threshold; the holiday checkbox
        // decides which row supplies it.
        if(holidayCheckBox.isChecked())
            lockedHR = Integer.parseInt(holidayPolicy.get("Hour"));
         else
             lockedHR = Integer.parseInt(lateSittingPolicy.get("Hour"));

        // The field text is parsed as "hh:mm a". A parse failure, such as an empty field, leaves
        // the result false.
        try {
                calendar.setTime(dateFormat.parse(outTimeField.getText().toString()));
                // The parsed out time's 24-hour value is compared with the policy hour. For
                // example, an Hour of "20" passes out times from 8 PM onward.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= lockedHR)
                    lockTime = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lockTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras are checked in a fixed order: "date" from the calendar, then "selectedClient"
        // from the client picker, then the inTime and outTime pair from the time picker.
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("date") != null) {
                selectedDate =  data.getStringExtra("date");
                dateField.setText(selectedDate);
                dateLayout.setError(null);
                dateLayout.setErrorEnabled(false);
                // The delay reason appears for dates passing ISDateAfter30. Otherwise it is hidden
                // and cleared, so an old reason is not kept.
                if (Constant.ISDateAfter30(selectedDate)) {
                    remarksLayout.setVisibility(View.VISIBLE);
                } else {
                    remarksLayout.setVisibility(View.GONE);
                    remarksField.setText("");
                }
                try {
                     chkForHoliday();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data.getParcelableArrayListExtra("selectedClient") != null) {
                selectedClients = data.getParcelableArrayListExtra("selectedClient");
                // The "scount" extra drives the label: one shows the client's value, more shows a
                // count, and zero clears it.
                int count = data.getIntExtra("scount", 0);
                if (count == 1)
                    clientNameField.setText(selectedClients.get(0).getValue());
                else if (count > 1)
                    clientNameField.setText(count + " Clients selected");
                else if (count == 0)
                    clientNameField.setText("");
            }else if(data.getStringExtra("inTime") !=null && data.getStringExtra("outTime") !=null){
                inTime = data.getStringExtra("inTime");
                outTime = data.getStringExtra("outTime");
                // Times are stored as returned, in 24-hour form, and shown converted to 12-hour
                // form.
                inTimeField.setText(Constant.timeIn12Hours(inTime));
                outTimeField.setText(Constant.timeIn12Hours(outTime));
                inTimeLayout.setError(null);
                outTimeLayout.setError(null);
                inTimeLayout.setErrorEnabled(false);
                outTimeLayout.setErrorEnabled(false);

                // Amount auto-fill runs only when a date is set. If the out time fails the policy
                // hour, the amount is cleared. Otherwise it takes the holiday amount for a weekend
                // or listed holiday, else the late-sitting amount. With no date, the amount is
                // left as it was.
                if(outTime!=null && !outTime.equalsIgnoreCase("")) {
                    if(!validateTime() && selectedDate !=null){
                        amountField.setText("");
                    } else if(selectedDate !=null && !selectedDate.equalsIgnoreCase("")){
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
                            Date date = dateFormat.parse(selectedDate);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // Repeats chkForHoliday's weekend and holiday test without touching
                            // the checkbox. It matches the checkbox only while the date's holiday
                            // status hasn't changed since chkForHoliday last ran.
                            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                                    || dbHelper.checkHoliday(Constant.formatDate(selectedDate,Constant.dateFormat_ddMMyyyy,Constant.dateFormat_yyyyMMdd))) {
                                amountField.setText(holidayPolicy.get("Amount").toString());
                            } else {
                                amountField.setText(lateSittingPolicy.get("Amount").toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves only while the message layout is hidden. While a message is showing, or if
        // the layout is not found, the press does nothing.
        LinearLayout messageLayout = findViewById(R.id.layoutMessage);
        if (messageLayout != null) {
            if (messageLayout.getVisibility() == View.GONE){
               closeActivity();
            }
        }
    }
    public void closeActivity(){
        // If every listed field is blank per Constant.chkAllBlankField, the screen closes at once.
        // Otherwise the cancel message asks for confirmation, and the screen finishes only when it
        // is confirmed.
        if(Constant.chkAllBlankField(inputFields)) {
            super.onBackPressed();
            finish();
        }else {
            Constant.messageLayout(getApplicationContext(), LateSittingMeal.this, mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean output) {
                    if (output) {
                        finish();
                    }
                }
            });
        }
    }
}
