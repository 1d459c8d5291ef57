/*
 * Collects a mobile-bill reimbursement claim and posts it to a server. The claim holds a date
 * range, gross and personal-use amounts, a mobile number, an optional delay remark and an attached
 * bill file. It is sent as a new claim, or as an update when a reimbursement object arrives in the
 * launching intent. Text watchers keep the net amount equal to gross minus personal usage, and
 * date picks come back from a calendar screen through onActivityResult. On save, validate runs,
 * each value is encrypted into a parameter map and sent through Constant.RequestForData. A success
 * reply goes through parseJson to AsyncSaveDataRunner, whose outcome reaches processFinish, which
 * shows the server message and closes the screen.
 */
package jmfs.com.jmfscrm.Activity.Reimbursement;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jmfs.com.jmfscrm.Activity.CalendarActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.FileChooser;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.ReImbursement;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the two date fields and the close button, and
 * Constant.AsyncResponse so that AsyncSaveDataRunner can report back through processFinish.
 */
public class MobileBillsExpense extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {

    EditText dateFromField, dateToField, uploadBillsField, billAmountField, lessAmountField, netAmountField, mobileNoField, remarksField;
    ImageView saveButton, closeButton;
    /**
     * Running integer copies of the typed amounts, kept in step by the text watchers so that net
     * equals gross minus personal usage.
     */
    int grossAmountValue, personalAmountValue, netAmountValue;
    TextInputLayout lessAmountLayout, billAmountLayout, dateFromLayout, dateToLayout, mobileNoLayout, remarksLayout;
    SessionManagement session;
    String savedMobileNo,mobileNo;
    LinearLayout mainLayout;
    MyDBHelper dbHelper;
    /**
     * Holds the parsed server reply from parseJson so that processFinish, called later by the
     * background runner, can still read its "message" value.
     */
    JSONObject responseJson;
    /**
     * Non-null only when editing an existing claim; it selects the update URL and adds the
     * reimbursement IDs to the request.
     */
    ReImbursement reimbursement;
    TextView toolbarTitle;
    int expenseCode,policyId;
    /**
     * Fields checked by closeActivity for unsaved input; the list is rebuilt in onResume, so it is
     * null before the first resume.
     */
    ArrayList<EditText> inputFields;
    FileChooser fileChooser;
    /**
     * Used as the result code passed to setResult after a successful save.
     */
    private final int request = 100;
    /**
     * Static, so the count is shared by every instance of this screen; it is incremented on each
     * accepted pick and reset to 0 when the attachment is cleared.
     */
    public static int selected_file_count;
    /**
     * Set together with selectedFile when a file is accepted and cleared by the delete icon; the
     * save handler reads a file only while this path is non-empty.
     */
    String selectedFilePath;
    File selectedFile=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobileexpense_layout);
        remarksField =  (EditText)findViewById(R.id.remarks);
        remarksLayout = (TextInputLayout)findViewById(R.id.remarkslayout);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        saveButton = (ImageView)findViewById(R.id.imgright);
        toolbarTitle = (TextView)findViewById(R.id.txttoolbartitle);
        dateFromField =(EditText)findViewById(R.id.txtDateFrom);
        dateToField = (EditText)findViewById(R.id.txtDateTo);
        uploadBillsField = (EditText)findViewById(R.id.txtUploadBills);
        dbHelper = MyDBHelper.getInstance(getApplicationContext());
        billAmountField = (EditText)findViewById(R.id.txtBillAmount);
        lessAmountField = (EditText)findViewById(R.id.txtLessAmount);
        netAmountField = (EditText)findViewById(R.id.BillAmount);
        dateFromLayout = (TextInputLayout)findViewById(R.id.dateLayoutFrom);
        dateToLayout = (TextInputLayout)findViewById(R.id.dateLayoutTo);
        lessAmountLayout = (TextInputLayout)findViewById(R.id.layoutAmount);
        billAmountLayout = (TextInputLayout)findViewById(R.id.billAmountLayout);
        mobileNoLayout = (TextInputLayout)findViewById(R.id.MobileNoLayout);
        mobileNoField = (EditText)findViewById(R.id.MobileNo);
        session = new SessionManagement(getApplicationContext());
        // The stored number is prefilled only when it is non-null, non-empty and not the literal
        // text "null".
        savedMobileNo= session.getMobileNo(); // for get Mobile No.
        if(savedMobileNo!=null && savedMobileNo.length()>0 && !savedMobileNo.equalsIgnoreCase("null")) {
            mobileNoField.setText(savedMobileNo);
        }

        //to get the value and determine total claim amount //
        billAmountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is parsed as an int on every change, e.g. gross 500 with personal
                // 100 shows net 400.
                if (s !=null && s.length()>0 ) {
                    grossAmountValue = Integer.parseInt(s.toString());
                    netAmountValue = grossAmountValue - personalAmountValue ;
                    netAmountField.setText(String.valueOf(netAmountValue));
                }
                else{
                   // A cleared bill field leaves gross untouched but shows the negative of
                   // personal usage, e.g. personal 100 shows -100.
                   netAmountValue =  0 - personalAmountValue ;
                   netAmountField.setText(String.valueOf(netAmountValue));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clears the Required error set by validate once the field holds text again.
                if(!billAmountField.getText().toString().isEmpty()){
                    billAmountLayout.setError(null);
                    billAmountLayout.setErrorEnabled(false);
                }
            }
        });


        lessAmountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s !=null && s.length() > 0) {
                    // Personal usage equal to or above gross is rejected: e.g. gross 500 and
                    // personal 500 gives net 0, so the toast shows, the field is emptied and
                    // personal usage goes back to 0.
                    personalAmountValue = Integer.parseInt(s.toString());
                    netAmountValue = grossAmountValue - personalAmountValue;
                    if (netAmountValue <= 0) {
                        Toast.makeText(MobileBillsExpense.this, "Personal usage should not greater than bill amount.", Toast.LENGTH_SHORT).show();
                        // Emptying the field re-enters this watcher with empty text, which takes
                        // the else branch and restores net to the gross amount.
                        lessAmountField.setText("");
                        personalAmountValue = 0;
                    } else {
                        netAmountField.setText(String.valueOf(netAmountValue));
                    }
                }

                else{
                    // When personal usage is removed, net falls back to the full bill amount,
                    // re-read from the bill field.
                    if(billAmountField.getText().toString().trim().length() >0) {
                        grossAmountValue = Integer.parseInt(billAmountField.getText().toString());
                        netAmountField.setText(String.valueOf(grossAmountValue));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so after a rejection the field is already empty and
                // the stored personal value stays 0.
                if(lessAmountField.getText().toString().trim().length() >0) {
                    personalAmountValue = Integer.parseInt(lessAmountField.getText().toString());
                    lessAmountLayout.setError(null);
                    lessAmountLayout.setErrorEnabled(false);
                }
            }
        });


        dateFromField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The date watchers only clear the Required error; the dates themselves come from
                // onActivityResult.
                if(!dateFromField.getText().toString().isEmpty()){
                    dateFromLayout.setError(null);
                    dateFromLayout.setErrorEnabled(false);
                }

            }
        });


        dateToField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!dateToField.getText().toString().isEmpty()){
                    dateToLayout.setError(null);
                    dateToLayout.setErrorEnabled(false);
                }


            }
        });


        // Turning off focus in touch mode makes a tap fire onClick, which opens the calendar
        // instead of the keyboard.
        dateFromField.setFocusableInTouchMode(false);
        dateFromField.setOnClickListener(this);
        dateToField.setFocusableInTouchMode(false);
        dateToField.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The expense code defaults to 0 when the intent lacks it, and the policy ID is looked up
        // from the local database for that code.
        expenseCode = getIntent().getIntExtra("Exp_Code", 0);
        policyId = dbHelper.getPolicyIDMobile(expenseCode); // get Policy Id

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Save handler: submits only when validate passes and gross minus personal usage is still
        // positive.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){

                    // Personal usage counts as 0 when the field is empty, so the check below never
                    // parses blank text.
                    int PersonalUsage = lessAmountField.getText().toString().trim().length() > 0 ? Integer.parseInt(lessAmountField.getText().toString().trim()) : 0;

                    // Example: bill 500 and personal usage 500 gives 0, which skips the request
                    // and shows the message in the else branch.
                    if(Integer.parseInt(billAmountField.getText().toString().trim()) - PersonalUsage > 0){

                        // Each value is passed through encryptAsBase64 one by one before it is
                        // added to the base map from Constant.getReimbursementMap.
                        HashMap<String, String> paramsMap = Constant.getReimbursementMap();
                        EncryptionDecryption encrptDecrpt = new EncryptionDecryption();
                        mobileNo =  mobileNoField.getText().toString().trim() ;
                        paramsMap.put("FromDt", encrptDecrpt.encryptAsBase64(dateFromField.getText().toString().trim()));
                        paramsMap.put("ToDt", encrptDecrpt.encryptAsBase64(dateToField.getText().toString().trim()));
                        paramsMap.put("PersonalAmt", encrptDecrpt.encryptAsBase64(lessAmountField.getText().toString().trim()));
                        paramsMap.put("GrossAmt",encrptDecrpt.encryptAsBase64(billAmountField.getText().toString().trim()));
                        paramsMap.put("Amount", encrptDecrpt.encryptAsBase64(netAmountField.getText().toString().trim()));
                        paramsMap.put("Expense", encrptDecrpt.encryptAsBase64(String.valueOf(expenseCode)));
                        paramsMap.put("PolicyID", encrptDecrpt.encryptAsBase64(String.valueOf(policyId)));
                        paramsMap.put("MobileNo", encrptDecrpt.encryptAsBase64(mobileNo));

                        // The delay reason is sent only when the remarks field is visible and
                        // holds text.
                        if(remarksField.getVisibility() == View.VISIBLE && remarksField.getText().toString().trim().length() >0 )
                            paramsMap.put("ReasonForDelay", encrptDecrpt.encryptAsBase64(String.valueOf(remarksField.getText().toString().trim())));


                        String fileBase64Data="";
                        String fileName="";

                        try {
                            // A file is read only when one was picked on this screen; in edit mode
                            // without a new pick, fileBase64Data stays empty.
                            if (selectedFilePath != null && selectedFilePath.length() > 0) {
                                InputStream inputStream = new FileInputStream(selectedFilePath);
                                // The file is streamed in 8 KB chunks through a
                                // Base64OutputStream, so the encoded text builds up in the byte
                                // buffer without a second copy of the raw file.
                                byte[] buffer = new byte[8192];
                                int bytesRead;
                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);
                                try {
                                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                                        output64.write(buffer, 0, bytesRead);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    inputStream.close();
                                }
                                // Closing the Base64 stream writes its final padded block; reading
                                // the buffer before this would lose the tail of the encoding.
                                output64.close();
                                fileBase64Data = output.toString();
                                fileName = selectedFile.getName();
                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                        finally {
                            // In edit mode with no new file but a name still shown, the existing
                            // bill's name is sent instead, taken from the last path segment, e.g.
                            // "bills/2/bill.pdf" gives "bill.pdf".
                            if (reimbursement != null && !reimbursement.getBillPath().equalsIgnoreCase("") && !reimbursement.getBillPath().equalsIgnoreCase("null") && fileName.equalsIgnoreCase("") && !uploadBillsField.getText().toString().trim().equalsIgnoreCase("")) {
                                fileName = reimbursement.getBillPath().substring(reimbursement.getBillPath().lastIndexOf("/") + 1, reimbursement.getBillPath().length());
                            }
                        }


                        /* Replace blank or zero value with encoded text */
                        Set<Map.Entry<String, String>> set = paramsMap.entrySet();
                        // Walks every map entry and replaces an empty value or a plain "0" with
                        // its encrypted form.
                        for (Map.Entry<String, String> me : set) {
                            String text = (String) me.getValue();
                            if (text.equalsIgnoreCase("")) {
                                me.setValue(encrptDecrpt.encryptAsBase64(""));
                            }
                            else if(text.equalsIgnoreCase("0")){
                                me.setValue(encrptDecrpt.encryptAsBase64("0"));
                            }
                        }

                        String url = Constant.baseUrl;

                        // FileData is added after the loop and is the plain Base64 of the file,
                        // not passed through encryptAsBase64; it is an empty string when no file
                        // was read.
                        paramsMap.put("FileData",fileBase64Data);
                        paramsMap.put("FileName",encrptDecrpt.encryptAsBase64(fileName));

                        // Editing adds the reimbursement and detail IDs and targets the update
                        // endpoint; a new claim targets the add endpoint without IDs.
                        if (reimbursement != null) {
                            paramsMap.put("ReimburseID", encrptDecrpt.encryptAsBase64(String.valueOf(reimbursement.getReimbID())));
                            paramsMap.put("ReimburseDetailID",encrptDecrpt.encryptAsBase64(String.valueOf(reimbursement.getRemarkID())));
                            url = url + Constant.UpdateReimbusement;
                        } else {
                            url = url + Constant.AddReimbusement;
                        }

                        // On success the raw reply goes to parseJson; on failure the error text is
                        // shown in the message layout.
                        Constant.RequestForData(MobileBillsExpense.this, Request.Method.POST, url, paramsMap, new Constant.VolleyCallback() {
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
                                Constant.messageLayout(getApplicationContext(), MobileBillsExpense.this, mainLayout, result, null);
                            }

                        });
                    }
                    else{
                        Constant.messageLayout(getApplicationContext(), MobileBillsExpense.this, mainLayout, "Personal usage should not greater than bill amount", null);
                    }
                }
            }
        });


        uploadBillsField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a file name already shown, a click only installs a touch listener, so
                // removal works through the icon tap handled below instead of opening the chooser.
                if (uploadBillsField.getText().toString().trim().length() > 0) {
                    // Tapping the right-hand icon removes the selected file
                    uploadBillsField.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // Index 2 of the compound drawables is the right-hand icon; a
                                // release whose x lies within that icon's width from the right
                                // edge counts as a tap on it.
                                if (event.getX() >= (uploadBillsField.getWidth() - uploadBillsField.getCompoundDrawables()[2].getBounds().width())) {

                                    if (uploadBillsField.getText().toString().trim().length() > 0) {
                                        // Clearing swaps the icon back to upload and drops the
                                        // file, its path and the pick count, so a later save sends
                                        // no file data.
                                        uploadBillsField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bill,0,R.drawable.ic_upload,0);
                                        uploadBillsField.setText("");
                                        selectedFile=null;
                                        selectedFilePath="";
                                        selected_file_count = 0;
                                    } else {
                                        // With the field already empty, a tap on the icon opens
                                        // the chooser instead.
                                        SelectAttachmentFile();
                                    }
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    SelectAttachmentFile();
                }
            }
        });

        // Read after all watchers are attached, so the setText calls below run the watchers and
        // recompute the amounts.
        reimbursement = getIntent().getParcelableExtra("ReimbObj");
        if (reimbursement != null) {

            String fileName = reimbursement.getBillPath();
            // Only the last path segment is shown; an empty path or the literal "null" shows
            // nothing and keeps the upload icon.
            fileName = !fileName.equalsIgnoreCase("null") && !fileName.equalsIgnoreCase("") ? fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length()) : "";

            uploadBillsField.setText(fileName);
            if (!fileName.equalsIgnoreCase("")) {
                uploadBillsField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bill,0,R.drawable.ic_delete,0);
            }

            // Setting gross then personal runs both watchers in turn, and the stored net amount is
            // then written over whatever they computed.
            billAmountField.setText(String.valueOf(reimbursement.getReimbGrossAmount()));
            lessAmountField.setText(String.valueOf(reimbursement.getReimbPersonalAmount()));
            netAmountField.setText(String.valueOf(reimbursement.getReimbNetAmount()));


            SessionManagement session = new SessionManagement(getApplicationContext());
            String mobileno= session.getMobileNo();
            // In edit mode the number saved with the claim replaces the session number prefilled
            // earlier.
            mobileNoField.setText(String.valueOf(reimbursement.getMobileNo())); // Edit Mobile No.

            netAmountField.setText(String.valueOf(reimbursement.getReimbNetAmount()));

            // date from and to //
            try {
                // Stored dates in "yyyy-MM-dd HH:mm:ss" are reformatted for display; an exception
                // here skips the remarks setup that follows.
                dateFromField.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                dateToField.setText(Constant.formatDate(reimbursement.getReimbToDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                // A from-date that passes Constant.ISDateAfter30 shows the remarks field,
                // prefilled with the stored delay reason.
                if(Constant.ISDateAfter30(dateFromField.getText().toString())) {
                    remarksLayout.setVisibility(View.VISIBLE);
                    remarksField.setText(reimbursement.getReasonForDelay().isEmpty() ?
                            "" : reimbursement.getReasonForDelay());
                }
                else {
                    remarksLayout.setVisibility(View.GONE);
                    remarksField.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Checks every rule without stopping at the first failure, so all field errors show at once;
     * returns false if any rule fails.
     */
    public boolean validate(){
        boolean valid = true;

        if (dateFromField.getText().toString().trim().isEmpty()){
            valid = false;
            dateFromLayout.setErrorEnabled(true);
            dateFromLayout.setError( "Required");
        }
        else {
            dateFromLayout.setError(null);
            dateFromLayout.setErrorEnabled(false);
        }
        if (dateToField.getText().toString().trim().isEmpty()){
            valid = false;
            dateToLayout.setErrorEnabled(true);
            dateToLayout.setError( "Required");
        }
        else {
            dateToLayout.setError(null);
            dateToLayout.setErrorEnabled(false);
        }
        if (billAmountField.getText().toString().trim().isEmpty()){
            valid = false;
            billAmountLayout.setErrorEnabled(true);
            billAmountLayout.setError( "Required");
        }
        else {
            billAmountLayout.setError(null);
            billAmountLayout.setErrorEnabled(false);
        }
        if (mobileNoField.getText().toString().trim().isEmpty()){
            valid = false;
            mobileNoLayout.setErrorEnabled(true);
            mobileNoLayout.setError( "Required");
        }
        else {
            mobileNoLayout.setError(null);
            mobileNoLayout.setErrorEnabled(false);
        }
        String phoneNo = mobileNoField.getText().toString().trim();
        if (phoneNo != null && !phoneNo.isEmpty()) {
            // The number must start with 7, 8 or 9, contain only digits and be exactly 10 long:
            // "9876543210" passes, "6876543210" fails the pattern and "98765" fails the length.
            final Pattern pattern = Pattern.compile("^[7-9][0-9]*");// Digits only, starting with 7-9
            final Matcher matcher = pattern.matcher(phoneNo);

            if (matcher.matches()) {
                if (phoneNo.length() < 10 || phoneNo.length() > 10) {
                    mobileNoLayout.setError("Invalid Mobile Number");
                    valid = false;
                }
            } else {
                mobileNoLayout.setError("Invalid Mobile Number");
                valid = false;
            }
        }
        // Personal usage is required here even though the amount watchers accept an empty field,
        // so the user must type 0 for no personal use.
        if (lessAmountField.getText().toString().trim().isEmpty()){
            valid = false;
            lessAmountLayout.setErrorEnabled(true);
            lessAmountLayout.setError( "Required");
        }
        else {
            lessAmountLayout.setError(null);
            lessAmountLayout.setErrorEnabled(false);
        }
        // The span is checked only when both dates are set: 1 Jan to 31 Jan gives 30 and passes, 1
        // Jan to 1 Feb gives 31 and fails.
        if (!dateFromField.getText().toString().trim().isEmpty() &&  !dateToField.getText().toString().trim().isEmpty() ) {

            int DaysDiff =  chkDaysDiff();

            if(DaysDiff>30)
            {
                valid = false;
                Constant.messageLayout(getApplicationContext(),this,mainLayout, "Difference between From date and To date should not be greater than 30 days." , null);
            }

        }
        // The remark is required only while its layout is visible, that is when the from-date
        // passed Constant.ISDateAfter30.
        if(remarksLayout.getVisibility() == View.VISIBLE && remarksField.getText().toString().trim().isEmpty()){
            valid = false;
            remarksLayout.setErrorEnabled(true);
            remarksLayout.setError( "Required");

        }else {
            remarksLayout.setErrorEnabled(false);
            remarksLayout.setError(null);
        }

        return valid;
    }

    /**
     * Parses both fields with "dd MMM yyyy" and integer-divides the millisecond gap by 86,400,000,
     * e.g. 1 Jan to 5 Jan gives 4. A parse failure returns 0, and a to-date before the from-date
     * gives a negative count, so neither fails the 30-day check.
     */
    public int chkDaysDiff() {

        SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy");
        int dayCount = 0;

        try {
            Date dt1 = myFormat.parse(dateFromField.getText().toString().trim());
            Date dt2 = myFormat.parse(dateToField.getText().toString().trim());
            long diff = dt2.getTime() - dt1.getTime();
            dayCount = (int) (diff / (1000 * 60 * 60 * 24));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dayCount;
    }

    @Override
    public void processFinish(String output) {
        // Called by AsyncSaveDataRunner after the local save; on the matching status it shows the
        // server message and, once the callback reports true, returns result code 100 with a
        // "finish" extra and closes. Any other output is shown as the message.
        if (output.equalsIgnoreCase("sucess")) {

            try {

                Constant.messageLayout(getApplicationContext(), this, mainLayout, responseJson.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean bool) {
                        if (bool) {
                            setResult(request, new Intent().putExtra("finish", "finish"));
                            finish();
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
     * A "status" of "s", in any case, hands the full reply to the background runner with this
     * screen as its delegate; any other status shows the server message. JSON errors are caught
     * and printed.
     */
    public void parseJson(String result) {
        try {
            responseJson = new JSONObject(result);
            if (responseJson.getString("status").equalsIgnoreCase("s")) {
                /*Async Task Class for Save data on new Thread in background */
                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(this);
                runner.delegate = this;
                runner.execute(result);
            } else {
                Constant.messageLayout(getApplicationContext(), this, mainLayout, responseJson.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the toolbar title and the add or edit label on AppController, then rebuilds the field
     * list that closeActivity checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        toolbarTitle.setText(getResources().getString(R.string.mobile_expense));
        AppController app = (AppController) getApplicationContext();
        if (reimbursement != null) {
            app.setValue("Edit Mobile Bills");
        } else {
            app.setValue("Add Mobile Bills");
        }
        app.onActivityResumed(this);
        inputFields=new ArrayList<>();
        inputFields.add(billAmountField);
        inputFields.add(lessAmountField);
        inputFields.add(dateFromField);
        inputFields.add(dateToField);

    }


    /**
     * Both date pickers use request code 100 and pass the opposite date and the expense code to
     * the calendar screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtDateFrom) {

           startActivityForResult(new Intent(this, CalendarActivity.class)
                    .putExtra("value", "mobilebillfrom").putExtra("Exp_Code", expenseCode).putExtra("toDate", dateToField.getText().toString() ), 100);

        } else if (view.getId() == R.id.txtDateTo) {

            startActivityForResult(new Intent(this, CalendarActivity.class)
                    .putExtra("value", "mobilebillto").putExtra("Exp_Code", expenseCode).putExtra("fromDate", dateFromField.getText().toString()), 100);

        } else if (view.getId() == R.id.imgBtnClose) {
            closeActivity();
        }

    }

    /**
     * A "fromdate" extra is checked first, so a result carrying both applies only the from-date.
     * The remarks field is shown for a from-date that passes ISDateAfter30, and hidden and cleared
     * otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("fromdate") != null) {
                String date_month_year = data.getStringExtra("fromdate");
                dateFromField.setText(date_month_year);

                if(Constant.ISDateAfter30(date_month_year)) {
                    remarksLayout.setVisibility(View.VISIBLE);
                }
                else {
                    remarksLayout.setVisibility(View.GONE);
                    remarksField.setText("");
                }


            }
            else if (data.getStringExtra("todate") != null) {
                String date_month_year = data.getStringExtra("todate");
                dateToField.setText(date_month_year);
            }
        }
    }

    /**
     * The chooser opens only when both storage permissions are held; otherwise read, write and
     * camera permissions are requested with code 1, and this call opens nothing.
     */
    public void SelectAttachmentFile() {
        int resultCode = 1;
        int permissionCheck1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck1 == PackageManager.PERMISSION_GRANTED && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {

            fileChooser = new FileChooser(this);

            fileChooser.setFileListener(new FileChooser.FileSelectedListener() {
                @Override
                public void fileSelected(File file) {
                    if(file!=null) {
                        String filePath = file.getAbsolutePath();

                        Log.d("File", filePath);
                        // The size is in whole megabytes by integer division, so a 2.9 MB file
                        // counts as 2 and is accepted while a 3 MB file is rejected.
                        long fileSize= file.length() / 1024L / 1024L;
                        Log.d("File Size", "" + fileSize);
                        if(fileSize > 2) {
                            Constant.messageLayout(getApplicationContext(), MobileBillsExpense.this, mainLayout, "Maximum file size is exceeded", null);
                         }
                        else {
                            // A file is stored only while the field is empty, so a second pick
                            // never replaces one already chosen.
                            if (uploadBillsField.getText().length() == 0) {
                                uploadBillsField.setText(file.getName());
                                selected_file_count++;

                                selectedFile = file;
                                selectedFilePath = filePath;

                                uploadBillsField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bill,0,R.drawable.ic_delete,0);
                            }


                        }
                    }
                    else{
                        // A null file from the chooser is treated as an unsupported format.
                        Toast.makeText(MobileBillsExpense.this, "File format not supported. Only .pdf and .png files are allowed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            fileChooser.showDialog();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
                    resultCode);
        }
    }



    /**
     * Back closes only when the message layout exists and is hidden; while a message shows, or
     * with no such layout, the press does nothing.
     */
    @Override
    public void onBackPressed() {
        LinearLayout msgLayout = (LinearLayout) this.findViewById(R.id.layoutMessage);
        if (msgLayout != null && msgLayout.getVisibility() == View.GONE) {
            closeActivity();
        }
    }

    /**
     * With every tracked field blank the screen closes at once; otherwise a confirmation message
     * appears and finish runs only when its callback reports true.
     */
    public void closeActivity(){
        if (Constant.chkAllBlankField(inputFields)) {
            super.onBackPressed();
            finish();
        } else {
            Constant.messageLayout(getApplicationContext(), this, mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean bool) {
                    if (bool) {
                        finish();
                    }
                }
            });
        }
    }
}
