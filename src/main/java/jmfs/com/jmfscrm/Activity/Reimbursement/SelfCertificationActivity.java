/*
 * Android screen for adding or editing a self-certification reimbursement claim: a date range,
 * amount, certification name, enrollment number, an optional reason for delay and an optional file
 * attachment. Dates come back from CalendarActivity through onActivityResult, and the from-date
 * decides whether the delay reason is shown and required. On save, validate gates a POST whose
 * values are encrypted one by one, with the file Base64-encoded. The reply goes through parseJson
 * to AsyncSaveDataRunner, which calls processFinish to confirm and close. A "ReimbObj" extra
 * switches the screen to edit mode.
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
import android.text.InputFilter;
import android.text.Spanned;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.CalendarActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.FileChooser;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.ReImbursement;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

/**
 * Implements the click listener for the two date fields and the close button, and AsyncResponse so
 * AsyncSaveDataRunner can report back through processFinish.
 */
public class SelfCertificationActivity extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {
    TextView toolbarTitle;
    /**
     * Used as the request code for both calendar launches and also as the result code handed to
     * setResult after a successful save.
     */
    private final int request = 100;
    ImageView closeButton, saveButton;
    EditText amountField, dateFromField, dateToField, enrollNoField, certNameField, remarksField, attachmentField;
    TextInputLayout dateFromLayout, dateToLayout, amountLayout, certNameLayout, enrollNoLayout, remarksLayout;
    MyDBHelper dbHelper;
    int expenseCode;
    LinearLayout mainLayout;
    /**
     * Static, so the count is shared by every instance of this screen; it goes up on each accepted
     * pick and is reset to 0 when the attachment is cleared.
     */
    public static int selected_file_count = 0;
    /**
     * Set together with selectedFilePath when a file is picked; the save handler reads its name
     * once the path is non-empty.
     */
    File selectedFile = null;
    String selectedFilePath;
    FileChooser fileChooser;
    /**
     * Non-null means edit mode: it picks the update URL, the toolbar label, the extra IDs sent and
     * the ID excluded from the duplicate certificate check.
     */
    ReImbursement reimbursement;
    /**
     * Rebuilt in onResume and read by closeActivity to decide whether leaving needs a discard
     * confirmation.
     */
    ArrayList<EditText> inputFields;
    /**
     * Stored by parseJson so that processFinish can later read the server's "message" from it.
     */
    JSONObject response;
    /**
     * Sent, encrypted, as PolicyID in the save request.
     */
    int policyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_certification);
        mainLayout = findViewById(R.id.mainLayout);
        closeButton = findViewById(R.id.imgBtnClose);
        saveButton = findViewById(R.id.imgright);
        toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
        dateFromField = findViewById(R.id.txtDateFrom);
        dateToField = findViewById(R.id.txtDateTo);
        attachmentField = findViewById(R.id.uploadCert);
        dbHelper = MyDBHelper.getInstance(getApplicationContext());
        amountField = (EditText) findViewById(R.id.Amount);
        dateFromLayout = findViewById(R.id.dateLayoutFrom);
        dateToLayout = findViewById(R.id.dateLayoutTo);
        amountLayout = findViewById(R.id.amountLayout);
        certNameLayout = findViewById(R.id.layoutCertName);
        enrollNoLayout = findViewById(R.id.LayoutEnrollNo);
        certNameField = findViewById(R.id.certName);
        enrollNoField = findViewById(R.id.enrollNo);
        remarksLayout = findViewById(R.id.remarkslayout);
        remarksField = findViewById(R.id.remarks);
        // Lets the enrollment number take only letters, digits, hyphen and slash; deletions (empty
        // source) pass through.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                // The whole inserted chunk must match, so one bad character drops all of it:
                // typing "AB-12/3" is kept, pasting "AB 12" inserts nothing.
                if (source.toString().matches("[a-zA-Z0-9-/]+")) {
                    return source;
                }
                return "";
            }
        };

        // The character filter runs first, then the 20-character cap.
        enrollNoField.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(20)});
        // Clears the "Required" error that validate sets once a date is filled in; the to-date
        // watcher below does the same.
        dateFromField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!dateFromField.getText().toString().isEmpty()) {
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
                if (!dateToField.getText().toString().isEmpty()) {
                    dateToLayout.setError(null);
                    dateToLayout.setErrorEnabled(false);
                }
            }
        });
        // Not focusable in touch mode, so a tap fires onClick and opens the calendar instead of
        // the keyboard.
        dateFromField.setFocusableInTouchMode(false);
        dateFromField.setOnClickListener(this);
        dateToField.setFocusableInTouchMode(false);
        dateToField.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Falls back to 0 when the caller sent no expense code.
        expenseCode = getIntent().getIntExtra("Exp_Code", 0);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Save flow: validate, build the encrypted parameter map, attach the file if one was
        // picked, then POST to the add or update endpoint.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // Starts from the shared base parameters from Constant, and the form values
                    // are added on top.
                    HashMap<String, String> parm = Constant.getReimbursementMap();
                    EncryptionDecryption encDec = new EncryptionDecryption();
                    parm.put("FromDt", encDec.encryptAsBase64(dateFromField.getText().toString().trim()));
                    parm.put("ToDt", encDec.encryptAsBase64(dateToField.getText().toString().trim()));
                    parm.put("Amount", encDec.encryptAsBase64(amountField.getText().toString().trim()));
                    parm.put("Expense", encDec.encryptAsBase64(String.valueOf(expenseCode)));
                    parm.put("PolicyID", encDec.encryptAsBase64(String.valueOf(policyId)));
                    parm.put("CertificationName", encDec.encryptAsBase64(certNameField.getText().toString().trim()));
                    parm.put("EnrollNo", encDec.encryptAsBase64(enrollNoField.getText().toString().trim()));
                    // The delay reason is sent only when non-blank; hiding the remarks layout also
                    // clears this text, so a stale reason is not sent.
                    if (remarksField.getVisibility() == View.VISIBLE && remarksField.getText().toString().trim().length() > 0) {
                        parm.put("ReasonForDelay", encDec.encryptAsBase64(String.valueOf(remarksField.getText().toString().trim())));
                    }


                    String result = "";
                    String fileName = "";
                    try {
                        // Only a file picked in this session is read; in edit mode with the old
                        // bill kept, FileData stays empty.
                        if (selectedFilePath != null && selectedFilePath.length() > 0) {
                            InputStream inputStream = new FileInputStream(selectedFilePath);//You can get an inputStream using any IO API
                            byte[] buffer = new byte[8192];
                            int bytesRead;
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            // Encodes while streaming in 8 KB chunks; Base64.DEFAULT inserts line
                            // breaks in the output.
                            Base64OutputStream output64 = new Base64OutputStream(outputStream, Base64.DEFAULT);
                            try {
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    output64.write(buffer, 0, bytesRead);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                inputStream.close();
                            }
                            // Closing flushes the last partial group and the padding, so it must
                            // come before toString or the encoded tail is lost.
                            output64.close();
                            result = outputStream.toString();
                            fileName = selectedFile.getName();
                        } else {
                            result = "";

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Constant.messageLayout(getApplicationContext(), SelfCertificationActivity.this, mainLayout, "Unable to read the selected file", null);
                        return;
                    } finally {
                        // In edit mode with no new file but the old name still shown, the last
                        // path segment of the stored bill path is sent as FileName, e.g.
                        // "bills/cert.pdf" gives "cert.pdf"; if the user cleared the field,
                        // FileName stays empty.
                        if (reimbursement != null && !reimbursement.getBillPath().equalsIgnoreCase("") && !reimbursement.getBillPath().equalsIgnoreCase("null") && fileName.equalsIgnoreCase("") && !attachmentField.getText().toString().trim().equalsIgnoreCase("")) {
                            fileName = reimbursement.getBillPath().substring(reimbursement.getBillPath().lastIndexOf("/") + 1, reimbursement.getBillPath().length());
                        }
                    }

                    // Values already encrypted above pass unchanged; only entries holding a raw ""
                    // or "0", such as base parameters, are replaced with their encrypted form.
                    for (Map.Entry<String, String> entry : parm.entrySet()) {
                        String value = entry.getValue();
                        if (value.toString().equalsIgnoreCase("")) {
                            entry.setValue(encDec.encryptAsBase64(""));
                        } else if (value.toString().equalsIgnoreCase("0")) {
                            entry.setValue(encDec.encryptAsBase64("0"));
                        }
                    }


                    String url = Constant.baseUrl;
                    // Added after the loop, so FileData is plain Base64 (or raw "" with no file)
                    // and not encrypted, unlike FileName.
                    parm.put("FileData", result);

                    parm.put("FileName", encDec.encryptAsBase64(fileName));

                    // Updating needs both the reimbursement ID and the detail ID, here taken from
                    // getRemarkID.
                    if (reimbursement != null) {
                        url = url + Constant.UpdateReimbusement;

                        parm.put("ReimburseID", encDec.encryptAsBase64(String.valueOf(reimbursement.getReimbID())));

                        parm.put("ReimburseDetailID", encDec.encryptAsBase64(String.valueOf(reimbursement.getRemarkID())));
                    } else {
                        url = url + Constant.AddReimbusement;
                    }
                    // A successful response goes to parseJson; a failure message is shown as is.
                    Constant.RequestForData(SelfCertificationActivity.this, Request.Method.POST, url, parm, new Constant.VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                parseJson(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String object) {
                            Constant.messageLayout(getApplicationContext(), SelfCertificationActivity.this, mainLayout, object, null);
                        }
                    });
                }
            }
        });
        // With the field empty, a click opens the chooser; with a name shown, it installs a touch
        // listener that treats taps on the right-hand icon as delete.
        attachmentField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentField.getText().toString().trim().length() > 0) {
                    attachmentField.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Index 2 of getCompoundDrawables is the right drawable (order is
                            // left, top, right, bottom).
                            final int Right = 2;
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // Hit-test on the right icon: with width 600 and a 48-pixel icon,
                                // a tap at x of 552 or more counts; returning true consumes it,
                                // other taps fall through to the click listener.
                                if (event.getX() >= (attachmentField.getWidth() - attachmentField.getCompoundDrawables()[Right].getBounds().width())) {
                                    if (attachmentField.getText().toString().trim().length() > 0) {
                                        attachmentField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bill, 0, R.drawable.ic_upload, 0);
                                        attachmentField.setText("");
                                        selectedFile = null;
                                        // Reset to "" and not null; the save check accepts both as
                                        // no file.
                                        selectedFilePath = "";
                                        selected_file_count = 0;
                                    } else {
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
        // Prefills the form when editing; absent in add mode.
        reimbursement = getIntent().getParcelableExtra("ReimbObj");

        if (reimbursement != null) {
            String fileTitle="";
            // The server's bill path can be empty or the text "null"; either means no existing
            // attachment.
            if (!reimbursement.getBillPath().equalsIgnoreCase("null") && !reimbursement.getBillPath().equalsIgnoreCase("")) {
                fileTitle = reimbursement.getBillPath().substring(reimbursement.getBillPath().lastIndexOf("/") + 1, reimbursement.getBillPath().length());
            }

            attachmentField.setText(fileTitle);
            if (!fileTitle.equalsIgnoreCase("")) {
                attachmentField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bill, 0, R.drawable.ic_delete, 0);
            }
            try {
                // Converts the stored "yyyy-MM-dd HH:mm:ss" dates to the display format; a parse
                // failure is only logged and leaves the fields empty.
                dateFromField.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                dateToField.setText(Constant.formatDate(reimbursement.getReimbToDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
            } catch (Exception e) {
                e.printStackTrace();
            }

            enrollNoField.setText(reimbursement.getEnrollNo());
            certNameField.setText(reimbursement.getCertificationName());
            // Run on the displayed from-date text, the same way as onActivityResult, so the
            // remarks layout shows for old dates and validate then requires a reason.
            boolean isgt30 = Constant.ISDateAfter30(dateFromField.getText().toString());
            if (isgt30) {
                remarksLayout.setVisibility(View.VISIBLE);
                remarksField.setText(reimbursement.getReasonForDelay().isEmpty() == true ? "" : reimbursement.getReasonForDelay());
            } else {
                remarksLayout.setVisibility(View.GONE);
                remarksField.setText("");
            }
            // The net amount is shown via String.valueOf, so its text follows that type's default
            // formatting.
            amountField.setText(String.valueOf(reimbursement.getReimbNetAmount()));
        }


    }

    /**
     * Checks every field without stopping early so all errors show at once; the amount is only
     * checked for non-empty, and remarks are required only while their layout is visible.
     */
    public boolean validate() {
        boolean valid = true;

        String dateFrom = dateFromField.getText().toString().trim();
        if (dateFrom.isEmpty()) {
            dateFromLayout.setErrorEnabled(true);
            dateFromLayout.setError("Required");
            valid = false;
        } else {
            dateFromLayout.setError(null);
            dateFromLayout.setErrorEnabled(false);
        }

        String dateTo = dateToField.getText().toString().trim();
        if (dateTo.isEmpty()) {
            dateToLayout.setErrorEnabled(true);
            dateToLayout.setError("Required");
            valid = false;
        } else {
            dateToLayout.setError(null);
            dateToLayout.setErrorEnabled(false);
        }

        String amount = amountField.getText().toString().trim();
        if (amount.isEmpty()) {
            amountLayout.setErrorEnabled(true);
            amountLayout.setError("Required");
            valid = false;
        } else {
            amountLayout.setError(null);
            amountLayout.setErrorEnabled(false);
        }
        String certName = certNameField.getText().toString().trim();
        if (certName.isEmpty()) {
            certNameLayout.setErrorEnabled(true);
            certNameLayout.setError("Required");
            valid = false;
        } else {
            certNameLayout.setError(null);
            certNameLayout.setErrorEnabled(false);
        }
        String enrollNo = enrollNoField.getText().toString().trim();
        if (enrollNo.isEmpty()) {
            enrollNoLayout.setErrorEnabled(true);
            enrollNoLayout.setError("Required");
            valid = false;
        } else {
            enrollNoLayout.setError(null);
            enrollNoLayout.setErrorEnabled(false);
        }
        String remarks = remarksField.getText().toString().trim();
        if (remarksLayout.getVisibility() == View.VISIBLE && remarks.isEmpty()) {
            remarksLayout.setErrorEnabled(true);
            remarksLayout.setError("Required");
            valid = false;
        } else {
            remarksLayout.setErrorEnabled(false);
            remarksLayout.setError(null);
        }
        if (!enrollNoField.getText().toString().trim().isEmpty()) {
            // Flags a certificate number already used locally; passing the current ID (0 when
            // adding) keeps an edited record from matching itself.
            if (dbHelper.CheckCert(enrollNoField.getText().toString(), reimbursement == null ? 0 : reimbursement.getReimbID())) {
                Constant.messageLayout(getApplicationContext(), SelfCertificationActivity.this, mainLayout, "Reimbursement have already been added for certificate no '" + enrollNoField.getText().toString() + "'", null);
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Called by AsyncSaveDataRunner; "sucess" must match the exact string it returns. On success
     * the server message from parseJson is shown, and the screen closes only once the user
     * acknowledges it.
     */
    @Override
    public void processFinish(String output) {
        if (output.equalsIgnoreCase("sucess")) {
            try {
                Constant.messageLayout(getApplicationContext(), SelfCertificationActivity.this, mainLayout, response.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean issuccess) {
                        if (issuccess) {
                            // The result code is 100, not RESULT_OK, plus a "finish" extra; the
                            // caller has to check for these.
                            setResult(request, new Intent().putExtra("finish", "finish"));
                            finish();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Constant.messageLayout(getApplicationContext(), SelfCertificationActivity.this, mainLayout, output, null);
        }

    }

    /**
     * A status of "s" (any case) hands the raw response to AsyncSaveDataRunner, with the delegate
     * set before execute so the callback reaches processFinish; other statuses show the server's
     * message, and malformed JSON shows a generic error.
     */
    public void parseJson(String output) {
        try {
            response = new JSONObject(output);
            if (response.getString("status").equalsIgnoreCase("s")) {
                AsyncSaveDataRunner asyncRunner = new AsyncSaveDataRunner(SelfCertificationActivity.this);
                asyncRunner.delegate = this;
                asyncRunner.execute(output);

            } else {
                Constant.messageLayout(getApplicationContext(), SelfCertificationActivity.this, mainLayout, response.getString("message"), null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Constant.messageLayout(getApplicationContext(), SelfCertificationActivity.this, mainLayout, "Unable to process the server response", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbarTitle.setText(getResources().getString(R.string.self_cert));
        // The label passed to AppController differs for edit and add modes.
        AppController cw = ((AppController) getApplicationContext());
        if (reimbursement != null)
            cw.setValue("Edit Self Certification");
        else
            cw.setValue("Add Self Certification");
        cw.onActivityResumed(SelfCertificationActivity.this);

        // Only these five fields count for the discard prompt; remarks and the attachment are not
        // checked.
        inputFields = new ArrayList<>();
        inputFields.add(certNameField);
        inputFields.add(enrollNoField);
        inputFields.add(amountField);
        inputFields.add(dateFromField);
        inputFields.add(dateToField);

    }

    /**
     * Each date launch passes the other date and the expense code to the calendar; both use the
     * same request code, so the returned extra name tells them apart.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtDateFrom) {
            Intent intent = new Intent(this, CalendarActivity.class);
            intent.putExtra("value", "selfCertFrom");
            intent.putExtra("Exp_Code", expenseCode);
            intent.putExtra("toDate", dateToField.getText().toString());
            startActivityForResult(intent, request);
        } else if (v.getId() == R.id.txtDateTo) {
            Intent intent = new Intent(this, CalendarActivity.class);
            intent.putExtra("value", "selfCertTo");
            intent.putExtra("Exp_Code", expenseCode);
            intent.putExtra("fromDate", dateFromField.getText().toString());
            startActivityForResult(intent, request);
        } else if (v.getId() == R.id.imgBtnClose) {
            closeActivity();
        }

    }

    /**
     * The result code is ignored; a "fromDate" extra wins over "toDate", and only the from-date
     * re-runs the 30-day rule.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request) {
            if (data != null) {
                if (data.getStringExtra("fromDate") != null) {
                    String tempNew = data.getStringExtra("fromDate");
                    dateFromField.setText(tempNew);
                    boolean isgt30 = Constant.ISDateAfter30(tempNew);
                    if (isgt30) {
                        remarksLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Hiding the reason also clears it so it is neither validated nor sent.
                        remarksLayout.setVisibility(View.GONE);
                        remarksField.setText("");
                    }
                } else if (data.getStringExtra("toDate") != null) {
                    String tempNew = data.getStringExtra("toDate");
                    dateToField.setText(tempNew);

                }

            }
        }
    }

    /**
     * Opens the chooser only when both storage permissions are held; otherwise it requests storage
     * and camera permissions with request code 1 and does not open the chooser here.
     */
    public void SelectAttachmentFile() {
        if (ContextCompat.checkSelfPermission(SelfCertificationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(SelfCertificationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            fileChooser = new FileChooser(SelfCertificationActivity.this);
            fileChooser.setFileListener(new FileChooser.FileSelectedListener() {
                @Override
                public void fileSelected(File file) {
                    if (file != null) {
                        String filePath = file.getAbsolutePath();
                        Log.d("File", filePath);

                        // Integer division floors to whole megabytes, so "> 2" rejects from 3 MB
                        // up: a 2.9 MB file gives 2 and is accepted, while 3,145,728 bytes gives 3
                        // and is rejected.
                        long length = file.length() / 1024 / 1024; // Size in MB
                        Log.d("File Size", length + "");
                        if (length > 2) {
                            Constant.messageLayout(getApplicationContext(), SelfCertificationActivity.this, mainLayout, "Maximum file size is exceeded", null);
                        } else {
                            // A pick is stored only when the field is empty; to replace a file the
                            // user must clear it first with the delete icon.
                            if (attachmentField.getText().length() == 0) {
                                attachmentField.setText(file.getName());
                                selected_file_count += 1;
                                selectedFile = file;
                                selectedFilePath = filePath;
                                attachmentField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bill, 0, R.drawable.ic_delete, 0);
                            }
                        }
                    } else {
                        // A null file is reported as an unsupported format.
                        Toast.makeText(SelfCertificationActivity.this, "File format not supported. Only .pdf, .png and .jpeg files are allowed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            fileChooser.showDialog();
        } else {
            ActivityCompat.requestPermissions(SelfCertificationActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);

        }
    }

    /**
     * Back closes the screen only when the message layout exists and is hidden; while a message is
     * showing, or if the layout is not found, back does nothing.
     */
    @Override
    public void onBackPressed() {
        LinearLayout msgLayout = (LinearLayout) findViewById(R.id.layoutMessage);
        if (msgLayout != null) {
            if (msgLayout.getVisibility() == View.GONE)
                closeActivity();
        }
    }

    /**
     * Leaves at once when all tracked fields are blank, calling super.onBackPressed to skip this
     * screen's own back guard; otherwise asks for confirmation and finishes only if the user
     * agrees.
     */
    public void closeActivity() {
        boolean isblank = Constant.chkAllBlankField(inputFields);
        if (isblank) {
            super.onBackPressed();
            finish();
        } else
            Constant.messageLayout(getApplicationContext(), SelfCertificationActivity.this, mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean issucess) {
                    if (issucess)
                        finish();
                }
            });
    }
}
