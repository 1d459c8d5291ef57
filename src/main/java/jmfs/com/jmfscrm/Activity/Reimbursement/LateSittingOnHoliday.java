/*
 * Collects one late-sitting or holiday conveyance claim and sends it to the server as either an
 * add or an update. The claim holds a date, in and out times, clients, a detail text and an
 * optional delay reason. Date, time and client values come back from picker activities through
 * onActivityResult, which stores them in shared fields (selectedDate, startTime, endTime,
 * selectedClients) and recomputes the holiday flag and the amount. The holiday checkbox picks
 * which of two policy maps loaded from MyDBHelper supplies the hour threshold, the amount and the
 * PolicyID. Saving runs validate, encrypts each value it sets, posts the request, and on a success
 * status passes the reply to AsyncSaveDataRunner, whose processFinish callback shows the server
 * message and closes the screen with result code 100.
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
 * Handles its own clicks and gets the background save result through Constant.AsyncResponse; a
 * ReImbursement passed as "ReimbObj" puts it into edit mode.
 */
public class LateSittingOnHoliday extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {
    //============hashmap for getting amount, hour based on flag======
    HashMap<String, String> holidayAmounts, lateSittingAmounts;
    /**
     * rootLayout and mainLayout are both looked up from R.id.mainLayout, so they refer to the same
     * view and either can host the message layout.
     */
    LinearLayout rootLayout, mainLayout;
    /**
     * Its checked state selects holidayAmounts over lateSittingAmounts in validateTime, in
     * validate's message, in the amount set after a date pick and in the PolicyID sent.
     */
    CheckBox holidayCheckBox;
    ImageView closeButton, saveButton;
    /**
     * Date text in Constant.dateFormat_ddMMyyyy, as returned by the calendar picker or rebuilt
     * from the record in edit mode; while it is null, save sends PolicyID "0".
     */
    String selectedDate;
    SessionManagement sessionManagement;
    TextView titleTextView;
    /**
     * Non-null only in edit mode; it chooses between the update and add URLs and supplies the IDs
     * added to an update request.
     */
    ReImbursement reimbursement;
    //=========EditText from layout

    EditText amountField, dateField, clientNameField;
    EditText inTimeField, outTimeField, detailField, remarksField;
    TextInputLayout dateLayout, inTimeLayout, outTimeLayout, detailLayout, remarksLayout;
    /**
     * Stored by parseJson so processFinish can read its "message" after the background save ends;
     * processFinish therefore depends on parseJson having run first.
     */
    JSONObject response;
    /**
     * Expense type passed in as "Exp_Code" (0 when absent); it filters the policy lookups and is
     * forwarded to the calendar picker and the request.
     */
    int expenseCode;
    MyDBHelper dbHelper;

    /**
     * Fields checked by Constant.chkAllBlankField in closeActivity to decide whether leaving needs
     * a confirmation; rebuilt on every onResume.
     */
    ArrayList<EditText> inputFields;
    /**
     * Times in 24-hour form as returned by the time picker or converted from the record; these,
     * not the 12-hour text shown, are appended to the date for FromDt and ToDt.
     */
    String startTime = null, endTime = null;
    //==multi-selection model====
    ArrayList<MultiSelectData> selectedClients, clientList;
    /**
     * Shared by the client and time picker launches, and equal to the literal code used for the
     * calendar, so onActivityResult tells results apart by the extras returned.
     */
    private final int request = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latesitting_holiday);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //=========================get id=============================
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        remarksField = (EditText) findViewById(R.id.remarks);
        remarksLayout = (TextInputLayout) findViewById(R.id.remarkslayout);
        saveButton = (ImageView) findViewById(R.id.imgright);
        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        dbHelper = MyDBHelper.getInstance(getApplicationContext());
        amountField = (EditText) findViewById(R.id.txtAmount);
        dateField = (EditText) findViewById(R.id.txtDate);
        dateLayout = (TextInputLayout) findViewById(R.id.DateLayout);
        inTimeLayout = (TextInputLayout) findViewById(R.id.layoutInTime);
        outTimeLayout = (TextInputLayout) findViewById(R.id.layoutOutTime);
        detailLayout = (TextInputLayout) findViewById(R.id.layoutDetail);
        clientNameField = (EditText) findViewById(R.id.txtClientName);
        inTimeField = (EditText) findViewById(R.id.inTime);
        outTimeField = (EditText) findViewById(R.id.outTime);
        detailField = (EditText) findViewById(R.id.txtDetail);
        rootLayout = (LinearLayout) findViewById(R.id.mainLayout);
        sessionManagement = new SessionManagement(getApplicationContext());
        titleTextView = (TextView) toolbar.findViewById(R.id.txttoolbartitle);
        expenseCode = getIntent().getIntExtra("Exp_Code", 0);
        holidayCheckBox = (CheckBox) findViewById(R.id.chkHoliday);
        dateField.setOnClickListener(this);
        clientNameField.setOnClickListener(this);
        inTimeField.setOnClickListener(this);
        outTimeField.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Each map is read here by the keys PolicyID, Amount, Hour, Description and Unit; holiday
        // and late-sitting rates are loaded once for this expense code.
        holidayAmounts = dbHelper.getAmountLateSitting("holiday", expenseCode);
        lateSittingAmounts = dbHelper.getAmountLateSitting("late sitting", expenseCode);
        clientList = dbHelper.getAllClientList();
        // Hidden from the start; chkForHoliday shows and checks it only for a weekend or holiday
        // date.
        holidayCheckBox.setVisibility(View.GONE);
        //==========================text changed================================

        detailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clears the error once non-blank text arrives; blank text is left for
                // validate to flag.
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
                // Same clearing rule for the in-time error, fired when the time picker result is
                // written into the field.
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

        // The presence of this extra is what makes the screen an edit form; without it every field
        // starts empty.
        reimbursement = getIntent().getParcelableExtra("ReimbObj");
        if (titleTextView != null) {
            titleTextView.setText(getResources().getString(R.string.late_sittingconveyance));
        }

        //==========Edit mode====================
        if (reimbursement != null) {
            // Prefills from the saved record, whose dates are stored as "yyyy-MM-dd HH:mm:ss"; the
            // date and both times are cut from the same two timestamps.
            amountField.setText(String.valueOf(reimbursement.getReimbNetAmount()));
            detailField.setText(reimbursement.getRemark());
            try {
                dateField.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                // selectedDate must be set before chkForHoliday, which parses it to decide the
                // holiday flag.
                selectedDate = dateField.getText().toString();
                inTimeField.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", "hh:mm a"));
                outTimeField.setText(Constant.formatDate(reimbursement.getReimbToDate(), "yyyy-MM-dd HH:mm:ss", "hh:mm a"));
                chkForHoliday();
                // When Constant.ISDateAfter30 holds for the date, the delay-reason field is shown
                // and prefilled, and validate then treats it as required.
                if (Constant.ISDateAfter30(dateField.getText().toString())) {
                    remarksLayout.setVisibility(View.VISIBLE);
                    remarksField.setText(reimbursement.getReasonForDelay().isEmpty() ? "" : reimbursement.getReasonForDelay());
                } else {
                    remarksLayout.setVisibility(View.GONE);
                    remarksField.setText("");
                }


            } catch (Exception e) {
                // A formatting failure skips the rest of this block, leaving the holiday flag and
                // remarks visibility at their defaults, but the time conversion below still runs.
                e.printStackTrace();
            }

            // Converts the shown 12-hour text back to 24-hour form, so an unedited record is
            // resubmitted in the same form the time picker returns.
            startTime = Constant.timeIn24Hours(inTimeField.getText().toString());
            endTime = Constant.timeIn24Hours(outTimeField.getText().toString());

            //=================for getting client text=================================
            selectedClients = new ArrayList<>();
            // Clients linked to this reimbursement ID; one shows its name, several show a count
            // such as "3 Clients selected", none leaves the field blank.
            selectedClients = dbHelper.getAllClientList(reimbursement.getReimbID());
            if (selectedClients != null && selectedClients.size() > 0) {
                if (selectedClients.size() > 1) {
                    clientNameField.setText(selectedClients.size() + " Clients selected");
                } else {
                    clientNameField.setText(selectedClients.get(0).getValue());
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtDate) {
            // Uses the literal 100, which equals request, so the calendar result is handled in the
            // same onActivityResult branch as the other pickers.
            startActivityForResult(new Intent(LateSittingOnHoliday.this, CalendarActivity.class)
                    .putExtra("value", "latesitting")
                    .putExtra("Exp_Code", expenseCode), 100);
        } else if (v.getId() == R.id.imgBtnClose) {
            closeActivity();
        } else if (v.getId() == R.id.txtClientName) {
            Intent intent = new Intent(LateSittingOnHoliday.this, Multi_SelectionActivity.class);
            // Passes the full list and the current selection; selectedClients stays null in add
            // mode until a selection returns.
            intent.putParcelableArrayListExtra("clientList", clientList);
            intent.putParcelableArrayListExtra("selectedData", selectedClients);
            intent.putExtra("toolbarText", "Clients");
            startActivityForResult(intent, request);
        } else if (v.getId() == R.id.inTime) {
            // Both current times are sent with either launch, and the returned Intent must carry
            // both times for onActivityResult to accept it.
            startActivityForResult(new Intent(LateSittingOnHoliday.this, TimePickerActivity.class)
                    .putExtra("value", "inTime")
                    .putExtra("inTime", startTime)
                    .putExtra("outTime", endTime), request);
        } else if (v.getId() == R.id.outTime) {
            startActivityForResult(new Intent(LateSittingOnHoliday.this, TimePickerActivity.class)
                    .putExtra("value", "outTime")
                    .putExtra("outTime", endTime)
                    .putExtra("inTime", startTime), request);
        } else if (v.getId() == R.id.imgright) {
            // Nothing is sent unless validate passes, which also enforces the time threshold once
            // a date is set.
            if (validate()) {
                // Base map from Constant; each value set below is the Base64 string returned by
                // encryptAsBase64.
                HashMap<String, String> map = Constant.getReimbursementMap();

                EncryptionDecryption crypt = new EncryptionDecryption();
                //===========Adding time======
                map.put("FromDt", crypt.encryptAsBase64(dateField.getText().toString().trim() + " " + startTime));
                // Both ends use the single chosen date followed by a space and the 24-hour time,
                // so the claim always starts and ends on the same day.
                map.put("ToDt", crypt.encryptAsBase64(dateField.getText().toString().trim() + " " + endTime));
                String value = "";
                // Client IDs are joined with commas and the trailing comma cut off; IDs 4 and 7
                // build "4,7," and send "4,7", while no clients leave the value empty.
                if (selectedClients != null && selectedClients.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < selectedClients.size(); i++) {
                        sb.append(selectedClients.get(i).getId() + ",");
                    }
                    String clientid = sb.toString();
                    value = clientid.substring(0, clientid.length() - 1);
                }
                // Since validate already rejects a failing time while selectedDate is set, the
                // else branch is reached only when selectedDate is null, and then the amount is
                // cleared and PolicyID sent as "0".
                if (validateTime() && selectedDate != null) {
                    if (holidayCheckBox.isChecked()) {
                        map.put("PolicyID", crypt.encryptAsBase64(holidayAmounts.get("PolicyID")));
                    } else {
                        map.put("PolicyID", crypt.encryptAsBase64(lateSittingAmounts.get("PolicyID")));
                    }

                } else {
                    amountField.setText("");
                    map.put("PolicyID", crypt.encryptAsBase64("0"));
                }
                map.put("EventID", crypt.encryptAsBase64(String.valueOf(value)));
                map.put("Amount", crypt.encryptAsBase64(amountField.getText().toString().trim()));
                map.put("Remark", crypt.encryptAsBase64(detailField.getText().toString().trim()));
                map.put("Expense", crypt.encryptAsBase64(String.valueOf(expenseCode)));
                // The delay reason is sent only when its field is visible and non-blank; validate
                // has already required it while its layout is visible.
                if (remarksField.getVisibility() == View.VISIBLE && remarksField.getText().toString().trim().length() > 0) {
                    map.put("ReasonForDelay", crypt.encryptAsBase64(String.valueOf(remarksField.getText().toString().trim())));
                }
                // Entries still holding a plain "" or "0" are replaced by the encrypted form of
                // the same text, so those values are encoded like the rest.
                for (Map.Entry m : map.entrySet()) {
                    if (m.getValue().toString().equalsIgnoreCase("")) {
                        m.setValue(crypt.encryptAsBase64(""));
                    } else if (m.getValue().toString().equalsIgnoreCase("0")) {
                        m.setValue(crypt.encryptAsBase64("0"));
                    }
                }
                String url = Constant.baseUrl;
                // Edit mode adds both record IDs and posts to the update endpoint; add mode leaves
                // them out and posts to the add endpoint.
                if (reimbursement != null) {
                    map.put("ReimburseID", crypt.encryptAsBase64(String.valueOf(reimbursement.getReimbID())));
                    map.put("ReimburseDetailID", crypt.encryptAsBase64(String.valueOf(reimbursement.getRemarkID())));

                    url += Constant.UpdateReimbusement;
                } else {//=== Add mode ================================================================
                    url += Constant.AddReimbusement;
                }
                // A reply goes to parseJson; a request failure shows its message and leaves the
                // form open for another try.
                Constant.RequestForData(this, 1, url, map, new Constant.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            parseJson(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        Constant.messageLayout(getApplicationContext(), LateSittingOnHoliday.this, mainLayout, errorMsg, null);
                    }
                });
            }
        }
    }

    //================================validate field===================================================
    public boolean validate() {
        boolean isValid = true;
        // Each required field is checked in turn without stopping early, so every blank field
        // shows "Required" at the same time.
        if (dateField.getText().toString().trim().isEmpty()) {
            isValid = false;
            dateLayout.setErrorEnabled(true);
            dateLayout.setError("Required");

        } else {
            dateLayout.setError(null);
            dateLayout.setErrorEnabled(false);

        }
        if (inTimeField.getText().toString().trim().isEmpty()) {
            isValid = false;
            inTimeLayout.setErrorEnabled(true);
            inTimeLayout.setError("Required");
        } else {
            inTimeLayout.setError(null);
            inTimeLayout.setErrorEnabled(false);

        }
        if (outTimeField.getText().toString().trim().isEmpty()) {
            isValid = false;
            outTimeLayout.setErrorEnabled(true);
            outTimeLayout.setError("Required");
        } else {
            outTimeLayout.setError(null);
            outTimeLayout.setErrorEnabled(false);

        }
        if (detailField.getText().toString().trim().isEmpty()) {
            isValid = false;
            detailLayout.setErrorEnabled(true);
            detailLayout.setError("Required");
        } else {
            detailLayout.setError(null);
            detailLayout.setErrorEnabled(false);

        }
        //==set remark field if date is after 30======
        if (remarksLayout.getVisibility() == View.VISIBLE && remarksField.getText().toString().trim().isEmpty()) {
            isValid = false;
            remarksLayout.setErrorEnabled(true);
            remarksLayout.setError("Required");
        } else {
            // The delay reason is required only while its layout is visible, which happens after
            // Constant.ISDateAfter30 held for the chosen date.
            remarksLayout.setErrorEnabled(false);
            remarksLayout.setError(null);

        }

        // Once both times are present and a date is chosen, an out time below the policy hour
        // fails validation, clears the amount and shows the policy description with its rate as
        // "Amount/Unit".
        if (!inTimeField.getText().toString().trim().isEmpty() && !outTimeField.getText().toString().trim().isEmpty()) {
            if (!validateTime() && selectedDate != null) {
                amountField.setText("");
                String message;
                if (holidayCheckBox.isChecked()) {
                    message = holidayAmounts.get("Description") + "\n" + holidayAmounts.get("Amount") + "/" + holidayAmounts.get("Unit");
                } else {
                    message = lateSittingAmounts.get("Description") + "\n" + lateSittingAmounts.get("Amount") + "/" + lateSittingAmounts.get("Unit");
                }
                isValid = false;

                Constant.messageLayout(LateSittingOnHoliday.this, LateSittingOnHoliday.this, rootLayout, message, null);
            }

        }

        return isValid;
    }

    @Override
    public void processFinish(String output) {
        // Matches the exact text "sucess" as output; any other output is shown as an error
        // message.
        if (output.equalsIgnoreCase("sucess")) {
            try {
                // The message callback ends the screen with result code 100 and a "finish" extra
                // only when it reports true.
                Constant.messageLayout(getApplicationContext(), LateSittingOnHoliday.this, mainLayout, response.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean value) {
                        if (value) {
                            setResult(100, new Intent().putExtra("finish", "finish"));
                            LateSittingOnHoliday.this.finish();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Constant.messageLayout(getApplicationContext(), LateSittingOnHoliday.this, mainLayout, output, null);
        }
    }

    public void parseJson(String output) {
        try {
            response = new JSONObject(output);
            // Status "s" starts the background save with this activity as delegate, which later
            // calls processFinish; any other status shows the server message, and parse errors are
            // only logged.
            if (response.getString("status").equalsIgnoreCase("s")) {
                AsyncSaveDataRunner asyncRunner = new AsyncSaveDataRunner(LateSittingOnHoliday.this);
                asyncRunner.delegate = LateSittingOnHoliday.this;
                asyncRunner.execute(output);
            } else {
                Constant.messageLayout(getApplicationContext(), LateSittingOnHoliday.this, mainLayout, response.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController appController = (AppController) getApplicationContext();
        // The label reflects edit or add mode, decided by whether a record was passed in.
        appController.setValue(reimbursement != null ? "Edit Late Sitting Holiday Expense" : "Add Late Sitting Holiday Expense");
        appController.onActivityResumed(this);
        //==========input fields checked for blank values before closing=============================================
        inputFields = new ArrayList<EditText>();
        inputFields.add(amountField);
        inputFields.add(dateField);
        inputFields.add(clientNameField);
        inputFields.add(inTimeField);
        inputFields.add(outTimeField);
        inputFields.add(detailField);
    }

    /**
     * Returns true only when the out time's hour of day reaches the "Hour" of the active policy;
     * the in time plays no part.
     */
    public boolean validateTime() {
        boolean isvalid = false;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        int hour = 0;
        if (holidayCheckBox.isChecked()) {
            // Parsed before the try block, so a missing or non-numeric Hour value is not caught by
            // it.
            hour = Integer.parseInt(holidayAmounts.get("Hour"));
        } else {
            hour = Integer.parseInt(lateSittingAmounts.get("Hour"));
        }
        try {
            // An unparsable out time is caught and leaves the result false. With Hour 19, "06:45
            // PM" reads as hour 18, so that time fails.
            cal.setTime(sdf.parse(outTimeField.getText().toString()));
            // The out-time text is read with its AM/PM marker and compared on a 24-hour face.
            // Example: Hour 20 and an out time of "09:15 PM" give 21 ≥ 20, so the time passes.
            int hourofDay = hour;
            if (cal.get(Calendar.HOUR_OF_DAY) >= hourofDay) {
                isvalid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isvalid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches below are chosen by the extras returned: "date" first, then
        // "selectedClient", then the "inTime" and "outTime" pair.
        if (requestCode == request) {
            if (data != null) {
                if (data.getStringExtra("date") != null) {
                    selectedDate = data.getStringExtra("date");
                    dateField.setText(selectedDate);
                    dateLayout.setError(null);
                    dateLayout.setErrorEnabled(false);
                    // Picking a date shows or hides the delay reason; hiding it also clears it, so
                    // an old reason is not sent.
                    if (Constant.ISDateAfter30(selectedDate)) {
                        remarksLayout.setVisibility(View.VISIBLE);
                    } else {
                        remarksLayout.setVisibility(View.GONE);
                        remarksField.setText("");
                    }
                    try {
                        // The holiday flag must be refreshed before validateTime, which reads the
                        // checkbox to choose the hour threshold; the amount is only recomputed
                        // once an out time exists.
                        chkForHoliday();
                        if (endTime != null && !endTime.equalsIgnoreCase("")) {
                            if (!validateTime()) {
                                amountField.setText("");
                            } else {
                                amountField.setText(holidayCheckBox.isChecked() ? holidayAmounts.get("Amount") : lateSittingAmounts.get("Amount"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (data.getParcelableArrayListExtra("selectedClient") != null) {
                    selectedClients = data.getParcelableArrayListExtra("selectedClient");
                    // The count from the picker, not the list size, decides the label: 1 shows the
                    // client's name, 2 or more show a count, 0 blanks it.
                    int value = data.getIntExtra("scount", 0);
                    if (value == 1) {
                        clientNameField.setText(selectedClients.get(0).getValue());
                    } else if (value > 1) {
                        clientNameField.setText(value + " Clients selected");
                    } else if (value == 0) {
                        clientNameField.setText("");
                    }
                } else if (data.getStringExtra("inTime") != null && data.getStringExtra("outTime") != null) {
                    startTime = data.getStringExtra("inTime");
                    endTime = data.getStringExtra("outTime");
                    // The picker returns 24-hour strings kept in startTime and endTime; the fields
                    // show them as 12-hour text, which validateTime later parses.
                    inTimeField.setText(Constant.timeIn12Hours(startTime));
                    outTimeField.setText(Constant.timeIn12Hours(endTime));
                    inTimeLayout.setError(null);
                    outTimeLayout.setError(null);
                    inTimeLayout.setErrorEnabled(false);
                    outTimeLayout.setErrorEnabled(false);
                    if (endTime != null && !endTime.equalsIgnoreCase("")) {
                        // With no date yet the else branch runs but leaves the amount unchanged,
                        // because the calculation below needs selectedDate.
                        if (!validateTime() && selectedDate != null) {
                            amountField.setText("");
                        } else {
                            //==========calculate amount====
                            if (selectedDate != null && !selectedDate.equalsIgnoreCase("")) {
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
                                    Date date = format.parse(selectedDate);
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(date);
                                    // Repeats the chkForHoliday test on the date instead of
                                    // reading the checkbox: Saturday, Sunday or a date found by
                                    // dbHelper.checkHoliday takes the holiday amount, other days
                                    // take the late-sitting one.
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                                            || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                                            || dbHelper.checkHoliday(Constant.formatDate(selectedDate, Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd))) {
                                        amountField.setText(holidayAmounts.get("Amount").toString());
                                    } else {
                                        amountField.setText(lateSittingAmounts.get("Amount").toString());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        LinearLayout messageLayout = (LinearLayout) findViewById(R.id.layoutMessage);
        // Back is ignored while the message layout is showing, and also when that layout is
        // absent; otherwise it goes through the same blank-field check as the close button.
        if (messageLayout != null && messageLayout.getVisibility() == View.GONE) {
            closeActivity();
        }
    }

    /**
     * Sets the checkbox from selectedDate: weekend days and dates found by dbHelper.checkHoliday,
     * queried in Constant.dateFormat_yyyyMMdd, show it checked, while other days hide it
     * unchecked.
     */
    public void chkForHoliday() {
        try {
            SimpleDateFormat format = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
            Date date = format.parse(selectedDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                    || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                    || dbHelper.checkHoliday(Constant.formatDate(selectedDate, Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd))) {
                holidayCheckBox.setChecked(true);
                holidayCheckBox.setVisibility(View.VISIBLE);
            } else {
                holidayCheckBox.setChecked(false);
                holidayCheckBox.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A null or unparsable date lands here; a checked box is cleared and hidden so
            // late-sitting rates apply.
            if (holidayCheckBox.isChecked()) {
                holidayCheckBox.setChecked(false);
                holidayCheckBox.setVisibility(View.GONE);
            }

            e.printStackTrace();
        }
    }

    //===close activity=================================
    public void closeActivity() {
        // With every tracked field blank the screen closes at once; otherwise a confirmation
        // message is shown and the screen finishes only if its callback reports true.
        if (Constant.chkAllBlankField(inputFields)) {
            // Calls the superclass back handling rather than this class's override, so the
            // message-layout check in onBackPressed is not run again.
            super.onBackPressed();
            finish();
        } else {
            Constant.messageLayout(getApplicationContext(), LateSittingOnHoliday.this, mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean value) {
                    if (value) {
                        LateSittingOnHoliday.this.finish();
                    }
                }
            });
        }

    }

}
