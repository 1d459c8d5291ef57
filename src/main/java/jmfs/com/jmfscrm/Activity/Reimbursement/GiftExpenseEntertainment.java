/*
 * Collects and submits one gift or entertainment reimbursement claim: a date, one or more clients,
 * an amount, details and, for dates that Constant.ISDateAfter30 flags, a reason for delay. When
 * started with a ReImbursement parcel under "ReimbObj" it fills the form for editing and locks the
 * expense type; otherwise it starts a new claim. The date and the clients come back from
 * CalendarActivity and Multi_SelectionActivity through onActivityResult under request code 100. On
 * submit, validate gates a POST of Base64-encrypted fields to the add or update endpoint. The
 * reply then passes through parseJson, an AsyncSaveDataRunner and processFinish, which shows the
 * server message and closes the screen.
 */
package jmfs.com.jmfscrm.Activity.Reimbursement;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jmfs.com.jmfscrm.Activity.CalendarActivity;
import jmfs.com.jmfscrm.Activity.Multi_SelectionActivity;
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

public class GiftExpenseEntertainment extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {
    ImageView closeButton;
    ImageView submitButton;

    MyDBHelper dbHelper;

    Button giftButton;

    Button entertainmentButton;
    /**
     * Full client list from the local database, handed to the multi-selection screen so the user
     * can pick from it.
     */
    ArrayList<MultiSelectData> clientList;
    /**
     * Current client selection; null in a new claim until the picker returns, and filled from the
     * database in edit mode.
     */
    ArrayList<MultiSelectData> selectedClients;
    TextView toolbarTitle;
    LinearLayout mainLayout;
    /**
     * Expense type sent to the server: the gift button sets 9 and the entertainment button sets 8.
     */
    int expenseId;
    Toolbar toolbar;
    ReImbursement reimbursement;
    /**
     * Request code for both pickers, and also the result code this screen returns after a
     * successful save.
     */
    private final int request = 100;
    EditText dateField, clientNameField, amountField, detailField, remarksField;

    TextInputLayout dateLayout, clientNameLayout, amountLayout, detailLayout, remarksLayout;
    SessionManagement sessionManager;

    /**
     * Fields passed to Constant.chkAllBlankField when closing; rebuilt in onResume, so
     * closeActivity depends on onResume having run.
     */
    ArrayList<EditText> requiredFields;
    /**
     * Validation reads this count rather than the client text, so only a real selection satisfies
     * the client check.
     */
    int selectedClientCount = 0;
    /**
     * Last parsed server reply, stored by parseJson so processFinish can show its "message" later.
     */
    JSONObject response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftexpense);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        dbHelper = MyDBHelper.getInstance(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        dateLayout = (TextInputLayout) findViewById(R.id.dateLayout);
        clientNameLayout = (TextInputLayout) findViewById(R.id.clientNameLayout);
        toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
        clientNameField = (EditText) findViewById(R.id.txtClientName);
        remarksField = (EditText) findViewById(R.id.remarks);
        remarksLayout = (TextInputLayout) findViewById(R.id.remarkslayout);
        detailField = (EditText) findViewById(R.id.txtDetail);
        detailLayout = (TextInputLayout) findViewById(R.id.detailLayout);
        amountLayout = (TextInputLayout) findViewById(R.id.layoutAmount);
        dateField = (EditText) findViewById(R.id.txtDate);
        amountField = (EditText) findViewById(R.id.txtAmount);

        // The date is not typed; tapping the field or its layout opens CalendarActivity instead.
        dateField.setFocusableInTouchMode(false);
        dateField.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        clientNameField.setOnClickListener(this);
        clientList = dbHelper.getAllClientList();

        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        submitButton = (ImageView) findViewById(R.id.imgright);
        sessionManager = new SessionManagement(getApplicationContext());
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        expenseId = 9;
        giftButton = (Button) findViewById(R.id.btnGift);

        entertainmentButton = (Button) findViewById(R.id.btnEntertainment);

        giftButton.setOnClickListener(this);
        entertainmentButton.setOnClickListener(this);

        // The watcher on each required field clears that field's error as soon as it holds any
        // text, so an error from validate disappears while the user types.
        dateField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null & s.length() > 0) {
                    dateLayout.setError(null);
                    dateLayout.setErrorEnabled(false);

                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clientNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null & s.length() > 0) {
                    clientNameLayout.setError(null);
                    clientNameLayout.setErrorEnabled(false);

                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null & s.length() > 0) {
                    amountLayout.setError(null);
                    amountLayout.setErrorEnabled(false);

                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        detailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null & s.length() > 0) {
                    detailLayout.setError(null);
                    detailLayout.setErrorEnabled(false);

                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A parcel here means edit mode; its absence means a new claim, and later code branches on
        // this null check.
        reimbursement = (ReImbursement) getIntent().getParcelableExtra("ReimbObj");

        if (reimbursement != null) {
            expenseId = reimbursement.getReimbExpenseID();

            // The type of an existing claim cannot change, so the other button stays disabled.
            // ActivateGift(false) already disables the gift button, and the extra
            // setEnabled(false) repeats that.
            if (expenseId == 8) {
                ActivateEntertainment(true);
                ActivateGift(false);
                giftButton.setEnabled(false);

            } else {
                ActivateGift(true);
                ActivateEntertainment(false);
                entertainmentButton.setEnabled(false);
            }

            amountField.setText(String.valueOf(reimbursement.getReimbNetAmount()));

            // The empty list is replaced at once by the database lookup keyed by the claim's ID.
            selectedClients = new ArrayList<>();
            selectedClients = dbHelper.getAllClientList(reimbursement.getReimbID());
            if (selectedClients != null) {
                // In edit mode the count comes from the list size, while a picker result takes it
                // from the "scount" extra.
                selectedClientCount = selectedClients.size();

                // One client shows its name, and several show a count, e.g. three clients give "3
                // Clients selected".
                if(selectedClients.size()==1) {
					clientNameField.setText(selectedClients.get(0).getValue());

				}else {
					clientNameField.setText((selectedClients.size()) + " Clients selected");
				}

            }

            detailField.setText(reimbursement.getRemark());

            try {
                // The stored date "yyyy-MM-dd HH:mm:ss" is converted to
                // Constant.dateFormat_ddMMyyyy, the same format the calendar returns and the
                // server is sent. On a parse error the exception is only printed, so the date
                // stays empty and the remarks block keeps its layout state.
                String frmdate = Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy);

                dateField.setText(frmdate);

                // A date that ISDateAfter30 flags needs a reason for delay, so the remarks block
                // is shown with the saved reason. Otherwise it is hidden and cleared so that no
                // stale reason is submitted.
                if (Constant.ISDateAfter30(dateField.getText().toString())) {
                    remarksLayout.setVisibility(View.VISIBLE);
                    remarksField.setText((reimbursement.getReasonForDelay().isEmpty()) ? "" : reimbursement.getReasonForDelay());
                } else {
                    remarksLayout.setVisibility(View.GONE);
                    remarksField.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();

            }


        }


    }

    /**
     * Callback from AsyncSaveDataRunner after a successful reply has been saved. It relies on
     * parseJson having stored the reply in the response field first.
     */
    @Override
    public void processFinish(String output) {
        if (output.equalsIgnoreCase("sucess")) {
            try {
                // The server's own message is shown; only when that message layout reports success
                // does the activity return result code 100 with a "finish" extra and close.
                Constant.messageLayout(getApplicationContext(), this, mainLayout, response.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean success) {
                        if (success) {
                            setResult(request, new Intent().putExtra("finish", "finish"));
                            finish();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other output string is shown to the user as it is, and the screen stays open.
            Constant.messageLayout(getApplicationContext(), this, mainLayout, output, null);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and the AppController label are set here rather than in onCreate, so they are
        // restored each time the screen comes back to the front.
        toolbarTitle.setText(getResources().getString(R.string.gift_to_clients));
        AppController appController = (AppController) getApplicationContext();

        if (reimbursement != null)
            appController.setValue("Edit Gift/Entertainment Expense");
        else
            appController.setValue("Add Gift/Entertainment Expense");

        appController.onActivityResumed(this);
        // The remarks field is not in this list, so it plays no part in deciding whether closing
        // needs a confirmation.
        requiredFields = new ArrayList<>();
        requiredFields.add(dateField);
        requiredFields.add(clientNameField);
        requiredFields.add(amountField);
        requiredFields.add(detailField);

    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dateLayout || v.getId() == R.id.txtDate) {
            // Both pickers share request code 100, and onActivityResult tells their results apart
            // by whether a "date" extra is present.
            Intent intent = new Intent(this, CalendarActivity.class).putExtra("value", "personal");
            startActivityForResult(intent, request);
        } else if (v.getId() == R.id.txtClientName || v.getId() == R.id.clientNameLayout) {


            Intent intent = new Intent(this, Multi_SelectionActivity.class);
            // Sends the current selection (possibly null) so the picker can pre-check it, together
            // with the full list to choose from.
            intent.putParcelableArrayListExtra("selectedData", selectedClients);
            intent.putParcelableArrayListExtra("clientList", clientList);
            intent.putExtra("toolbarText", "Clients");
            startActivityForResult(intent, request);
        } else if (v.getId() == R.id.imgBtnClose) {


            closeActivity();
        } else if (v.getId() == R.id.btnGift) {
            // ActivateEntertainment(false) disables the entertainment button, so in a new claim it
            // is enabled again to let the user switch back; in edit mode it stays disabled.
            expenseId = 9;
            ActivateGift(true);
            ActivateEntertainment(false);
            if (reimbursement == null)
                entertainmentButton.setEnabled(true);

        } else if (v.getId() == R.id.btnEntertainment) {
            // Same as the gift branch with the roles swapped: a new claim re-enables the gift
            // button after ActivateGift(false) has disabled it.
            expenseId = 8;
            ActivateGift(false);
            ActivateEntertainment(true);
            if (reimbursement == null)
                giftButton.setEnabled(true);
        } else if (v.getId() == R.id.imgright) {

            // Nothing is sent unless every required field passes validate, which also marks each
            // empty field.
            if (validate()) {
                String url;
                HashMap<String, String> hashMap = Constant.getReimbursementMap();
                EncryptionDecryption encrypt = new EncryptionDecryption();
                String strclient="";
                // Client IDs are joined with commas and the trailing comma is dropped, e.g. IDs 4
                // and 7 build "4,7," and are sent as "4,7".
                if (selectedClients != null) {
                     String eventId = "";
                    for (int i = 0; i < selectedClients.size(); i++) {
                        eventId += selectedClients.get(i).getId() + ",";
                    }

                    strclient = eventId.substring(0, eventId.length() - 1);
                }
                hashMap.put("EventID", encrypt.encryptAsBase64(String.valueOf(strclient)));

                hashMap.put("FromDt", encrypt.encryptAsBase64(dateField.getText().toString()));

                hashMap.put("Amount", encrypt.encryptAsBase64(amountField.getText().toString().trim()));
                hashMap.put("Remark", encrypt.encryptAsBase64(detailField.getText().toString().trim()));

                // The reason for delay is added only when the remarks field is visible and not
                // blank; otherwise the key keeps whatever Constant.getReimbursementMap put there.
                if (remarksField.getVisibility() == View.VISIBLE && remarksField.getText().toString().trim().length() > 0) {
                    hashMap.put("ReasonForDelay", encrypt.encryptAsBase64(String.valueOf(remarksField.getText().toString().trim())));
                }

                hashMap.put("Expense", encrypt.encryptAsBase64(String.valueOf(expenseId)));

                dbHelper.getPolicyID(expenseId);
                // The policy ID is always sent as an encrypted "0".
                hashMap.put("PolicyID", encrypt.encryptAsBase64("0"));

                // Any map entry that still holds a plain empty string or "0" (keys from
                // getReimbursementMap not set above) is replaced by its Base64-encrypted form.
                // This keeps every value sent encrypted.
                Set set = hashMap.entrySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getValue().toString().equalsIgnoreCase("")) {
                        entry.setValue(encrypt.encryptAsBase64(""));
                    } else if (entry.getValue().toString().equalsIgnoreCase("0")) {
                        entry.setValue(encrypt.encryptAsBase64("0"));
                    }

                }


                String weburl = Constant.baseUrl;

                // Editing adds the claim and detail IDs and posts to the update endpoint; a new
                // claim posts to the add endpoint without them.
                if (reimbursement != null) {

                    hashMap.put("ReimburseID", encrypt.encryptAsBase64(String.valueOf(reimbursement.getReimbID())));
                    hashMap.put("ReimburseDetailID", encrypt.encryptAsBase64(String.valueOf(reimbursement.getRemarkID())));

                    url = weburl + Constant.UpdateReimbusement;
                } else {
                    url = weburl + Constant.AddReimbusement;

                }


                Constant.RequestForData(this, Request.Method.POST, url, hashMap, new Constant.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            // Exceptions from parsing are printed and the user gets no message.
                            parseJson(result);
                        } catch (Exception e)

                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String output) {

                        // A failed request shows the returned text, and the form stays filled so
                        // the user can retry.
                        Constant.messageLayout(getApplicationContext(), GiftExpenseEntertainment.this, mainLayout, output, null);

                    }
                });
            }

        }
    }


    /**
     * Every check runs even after one fails, so all empty fields show their errors at once instead
     * of only the first.
     */
    public boolean validate() {
        boolean isValid = true;

        if (dateField.getText().toString().trim().isEmpty()) {

            dateLayout.setError(getResources().getString(R.string.error_field_required));
            isValid = false;
        } else {

            dateLayout.setError(null);
            dateLayout.setErrorEnabled(false);

        }
        if (selectedClientCount == 0) {
            clientNameLayout.setError(getResources().getString(R.string.error_field_required));
            isValid = false;
        } else {
            clientNameLayout.setError(null);
            clientNameLayout.setErrorEnabled(false);

        }
        if (amountField.getText().toString().trim().isEmpty()) {
            amountLayout.setError(getResources().getString(R.string.error_field_required));
            isValid = false;
        } else {
            amountLayout.setError(null);
            amountLayout.setErrorEnabled(false);

        }

        if (detailField.getText().toString().trim().isEmpty()) {
            detailLayout.setError(getResources().getString(R.string.error_field_required));
            isValid = false;
        } else {
            detailLayout.setError(null);
            detailLayout.setErrorEnabled(false);

        }
        // The reason for delay is required only while its layout is visible, which happens when
        // the chosen date is flagged by ISDateAfter30.
        if (remarksLayout.getVisibility() == View.VISIBLE && remarksField.getText().toString().trim().isEmpty()) {
            remarksLayout.setErrorEnabled(true);
            remarksLayout.setError("Required");

            isValid = false;
        } else {
            remarksLayout.setErrorEnabled(false);
            remarksLayout.setError(null);

        }

        return isValid;
    }

    /**
     * Stores the reply before anything else, because processFinish reads its "message" later. A
     * "status" of "s" (any case) hands the raw reply to AsyncSaveDataRunner with this activity as
     * delegate; any other status shows the server message and stops.
     */
    public void parseJson(String response) {
        try {
            JSONObject jsonObject = this.response = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("s")) {
                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(this);
                runner.delegate = this;
                runner.execute(response);

            } else {
                Constant.messageLayout(getApplicationContext(), this, mainLayout, jsonObject.getString("message"), null);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, for example a cancelled picker, change nothing.
        if (requestCode == 100 && data != null) {


            if (data.getStringExtra("date") != null) {
                String ischeck = data.getStringExtra("date");
                dateField.setText(ischeck);
                Log.e("dataList", "" + clientList.size());

                // Choosing a new date re-checks the delay rule; dropping below it hides the
                // remarks and clears any entered reason.
                if (Constant.ISDateAfter30(ischeck)) {
                    remarksLayout.setVisibility(View.VISIBLE);
                } else {
                    remarksLayout.setVisibility(View.GONE);
                    remarksField.setText("");
                }
            } else {
                // A non-null list replaces the selection; an empty list resets the count to zero
                // and clears the text, so validate then reports the client field as required.
                if (data.getParcelableArrayListExtra("selectedClient") != null) {
                    clientNameLayout.setError(null);
                    clientNameLayout.setErrorEnabled(false);
                    selectedClients = data.getParcelableArrayListExtra("selectedClient");

                    if (selectedClients != null && selectedClients.size() > 0) {
                        // The displayed count comes from the "scount" extra, not from the list
                        // size; if the extra is missing it is 0 and validate treats the field as
                        // empty.
                        selectedClientCount = data.getIntExtra("scount", 0);

                        if (selectedClientCount > 1) {
                            String vlaue = selectedClientCount + " Clients selected";
                            clientNameField.setText(vlaue);
                        } else {
                            clientNameField.setText(selectedClients.get(0).getValue());
                        }
                    } else {
                        selectedClientCount = 0;
                        clientNameField.setText("");
                    }


                }
            }


        }
    }

    /**
     * Active means an accent background with white text and a white-tinted filled icon; inactive
     * means a white background, text-on-white colour, a black icon and a disabled button. Callers
     * re-enable the button afterwards when switching must stay possible.
     */
    public void ActivateEntertainment(boolean isActive) {
        if (isActive) {
            Drawable img = getResources().getDrawable(R.drawable.ic_entertainment_filled);
            entertainmentButton.setEnabled(true);
            img.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            entertainmentButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            entertainmentButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            entertainmentButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            Drawable img = getResources().getDrawable(R.drawable.ic_entertainment_black);
            img.setColorFilter(getResources().getColor(R.color.textonwhite), PorterDuff.Mode.SRC_ATOP);
            entertainmentButton.setEnabled(false);
            entertainmentButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            entertainmentButton.setBackgroundColor(getResources().getColor(R.color.white));
            entertainmentButton.setTextColor(getResources().getColor(R.color.textonwhite));
        }
    }

    /**
     * Gift counterpart of ActivateEntertainment, with the same active and inactive styling and the
     * same disabling of the button when inactive.
     */
    public void ActivateGift(boolean isActive) {
        if (isActive) {
            Drawable img = getResources().getDrawable(R.drawable.ic_gift_filled);
            giftButton.setEnabled(true);
            img.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            giftButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            giftButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            giftButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            Drawable img = getResources().getDrawable(R.drawable.ic_gift_black);
            giftButton.setEnabled(false);
            img.setColorFilter(getResources().getColor(R.color.textonwhite), PorterDuff.Mode.SRC_ATOP);
            giftButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            giftButton.setBackgroundColor(getResources().getColor(R.color.white));
            giftButton.setTextColor(getResources().getColor(R.color.textonwhite));
        }


    }

    @Override
    public void onBackPressed() {

        // Back is ignored while the message layout is showing, and also when the layout has no
        // such view, so a visible message must be dismissed before back takes effect.
        LinearLayout layoutMessage = (LinearLayout) findViewById(R.id.layoutMessage);
        if (layoutMessage != null) {
            if (layoutMessage.getVisibility() == View.GONE) {
                closeActivity();
            }
        }

    }

    /**
     * When Constant.chkAllBlankField returns true for the required fields, the screen closes at
     * once. Otherwise a cancel message is shown, and the screen finishes only if that message
     * reports success, so entered data is not dropped without confirmation.
     */
    public void closeActivity() {
        if (Constant.chkAllBlankField(requiredFields)) {
            super.onBackPressed();
            finish();
        } else {
            Constant.messageLayout(getApplicationContext(), this, mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean success) {
                    if (success) {
                        finish();
                    }
                }
            });
        }

    }
}
