/*
 * Lets the user create or update a product-level mobilization record. Product, lead/client and
 * client type are picked in a separate single-selection screen, and the estimated and confirmed
 * amounts are typed in. An intent extra switches the screen to edit mode, which pre-fills the form
 * and locks product and client. Saving runs validate, checks connectivity, then posts encrypted
 * parameters. The reply goes through parseJson into an async runner whose result comes back in
 * processFinish, which returns result code 100 to the caller and closes; the response field set by
 * parseJson is read later by processFinish, so that order must hold.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.ProductLevelMobilization;
import jmfs.com.jmfscrm.ProgressDialog.ProgressHUD;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

public class AddMobilisationActivity extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {
    LinearLayout mainLayout;
    TextInputLayout productLayout, clientNameLayout, clientTypeLayout, estimatedMobiLayout, confirmedMobiLayout;
    EditText productField, clientNameField, clientTypeField, estimatedMobiField, confirmedMobiField;
    Toolbar toolbar;
    TextView toolbarTitle;
    ImageView rightImage, closeImage;
    /**
     * Holds the five form EditTexts in form order; closeActivity passes the list to
     * Constant.chkAllBlankField to decide whether leaving needs a confirmation.
     */
    ArrayList inputFields;
    /**
     * The current picks, sent back to the picker as the selected value and read by
     * SaveMobilization for the product ID, lead ID and client type text; each stays null until it
     * is picked or pre-filled in edit mode.
     */
    MultiSelectData selectedProduct, selectedClient, selectedClientType;
    /**
     * Server reply kept by parseJson so that processFinish can show its message after the async
     * save completes.
     */
    JSONObject response;
    /**
     * Zero means a new record. A non-zero value is the edited record's ID, which is sent as
     * ProductMobID and also stops onResume from refilling the form.
     */
    int mobilizationId;
    ProgressHUD progressHud;
    ProductLevelMobilization mobilization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mobilisation);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // initialiseViews reads the toolbar assigned just above, and setListeners needs the views
        // it finds, so these three steps must run in this order.
        initialiseViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController applicationContext = (AppController) getApplicationContext();
        // The screen name reported to AppController is set here and may be replaced below for edit
        // mode before onActivityResumed receives this activity.
        applicationContext.setValue("Add MOBILIZATION");

        if (toolbarTitle != null) {
            toolbarTitle.setText("Add Mobilization");
        }

        // In edit mode the fields and the three selections are filled from the intent extra on the
        // first resume only, so a client type or amount changed since (back from a picker) stays.
        mobilization = (ProductLevelMobilization) getIntent().getSerializableExtra("Mobilization");
        if (mobilization != null) {
            if (mobilizationId == 0) {
            mobilizationId = mobilization.getID();
            productField.setText(mobilization.getProductName());
            clientNameField.setText(mobilization.getClientName());
            clientTypeField.setText(mobilization.getClientType());
            estimatedMobiField.setText(String.valueOf(mobilization.getEstimatedMobilization()));
            confirmedMobiField.setText(String.valueOf(mobilization.getConfirmedMobilization()));
            selectedClient = new MultiSelectData();
            selectedClient.setValue(mobilization.getClientName());
            selectedClient.setId(mobilization.getLeadID());

            selectedProduct = new MultiSelectData();
            selectedProduct.setValue(mobilization.getProductName());
            selectedProduct.setId(mobilization.getProductID());

            selectedClientType = new MultiSelectData();
            selectedClientType.setValue(mobilization.getClientType());
            }

            // When editing, product and client cannot be changed; only client type and the amounts
            // stay editable. The locking, title and screen name are applied on every resume in
            // edit mode, not just the first.
            productField.setEnabled(false);
            clientNameField.setEnabled(false);
            toolbarTitle.setText("Update Mobilization");
            applicationContext.setValue("Edit MOBILIZATION");
        } else {
            applicationContext.setValue("Add MOBILIZATION");
        }
        applicationContext.onActivityResumed(this);
    }

    public void initialiseViews() {
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

        productLayout = (TextInputLayout) findViewById(R.id.productLayout);
        clientNameLayout = (TextInputLayout) findViewById(R.id.clientNameLayout);
        clientTypeLayout = (TextInputLayout) findViewById(R.id.clientTypeLayout);
        estimatedMobiLayout = (TextInputLayout) findViewById(R.id.estMobilayout);
        confirmedMobiLayout = (TextInputLayout) findViewById(R.id.confirm_txtLayout);

        productField = (EditText) findViewById(R.id.txtProduct);
        clientNameField = (EditText) findViewById(R.id.txtClientName);
        clientTypeField = (EditText) findViewById(R.id.txtClientType);
        estimatedMobiField = (EditText) findViewById(R.id.estMobi);
        confirmedMobiField = (EditText) findViewById(R.id.confirmMobi);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.txttoolbartitle);
        toolbarTitle.setText("Add Mobilization");

        rightImage = (ImageView) findViewById(R.id.imgright);
        closeImage = (ImageView) findViewById(R.id.imgBtnClose);

        inputFields = new ArrayList();
        inputFields.add(productField);
        inputFields.add(clientNameField);
        inputFields.add(clientTypeField);
        inputFields.add(estimatedMobiField);
        inputFields.add(confirmedMobiField);

        // Accepts an edit only if the whole resulting text, not just the typed characters, still
        // fits: an optional integer part of one to eight digits that does not start with 0, then
        // an optional point with up to three decimals. For example, typing 5 after 1234 gives
        // 12345, which matches, so null keeps the input; typing 0 into an empty field gives 0,
        // which fails, so the empty string drops it.
        InputFilter filter = new InputFilter() {
            final int integerLimit = 8, decimalLimit = 3;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());

                if (!builder.toString().matches(
                        "(([1-9]{1})([0-9]{0," + (integerLimit - 1) + "})?)?" +
                                "(\\.[0-9]{0," + decimalLimit + "})?"
                )) {
                    // A deletion that would leave invalid text is undone by returning the removed
                    // characters: deleting the 1 from 10 would leave 0, so the 1 is put back.
                    if (source.length() == 0) return dest.subSequence(dstart, dend);
                    return "";
                }
                return null;
            }
        };

        // One filter instance serves both amount fields; it keeps no state between calls.
        estimatedMobiField.setFilters(new InputFilter[]{filter});
        confirmedMobiField.setFilters(new InputFilter[]{filter});
    }

    public void setListeners() {
        productField.setOnClickListener(this);
        clientNameField.setOnClickListener(this);
        clientTypeField.setOnClickListener(this);

        closeImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        // Each watcher only clears its layout's error once the field is non-empty; errors are only
        // ever set by validate.
        productField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!productField.getText().toString().isEmpty()) {
                    productLayout.setErrorEnabled(false);
                    productLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        clientNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!clientNameField.getText().toString().isEmpty()) {
                    clientNameLayout.setErrorEnabled(false);
                    clientNameLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        clientTypeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!clientTypeField.getText().toString().isEmpty()) {
                    clientTypeLayout.setErrorEnabled(false);
                    clientTypeLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        estimatedMobiField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!estimatedMobiField.getText().toString().isEmpty()) {
                    estimatedMobiLayout.setErrorEnabled(false);
                    estimatedMobiLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        confirmedMobiField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!confirmedMobiField.getText().toString().isEmpty()) {
                    confirmedMobiLayout.setErrorEnabled(false);
                    confirmedMobiLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each picker gets its own request code (2 product, 1 client, 3 client type) and the
        // current pick so it can show it; onActivityResult matches on the same codes.
        if (view.getId() == R.id.txtProduct) {
            Intent in = new Intent(AddMobilisationActivity.this, Single_SelectionActivity.class);
            in.putExtra("selection", "productMobilization");
            in.putExtra("selectedValue", selectedProduct);
            in.putExtra("toolbarText", "Select Product");
            in.putExtra("value", "productMobilization");
            startActivityForResult(in, 2);
        } else if (view.getId() == R.id.txtClientName) {
            Intent in = new Intent(AddMobilisationActivity.this, Single_SelectionActivity.class);
            in.putExtra("selection", "EventLeadName");
            in.putExtra("selectedValue", selectedClient);
            in.putExtra("toolbarText", "Select Lead/Client");
            in.putExtra("value", "eventLeadNames");
            startActivityForResult(in, 1);
        } else if (view.getId() == R.id.txtClientType) {
            Intent in = new Intent(AddMobilisationActivity.this, Single_SelectionActivity.class);
            in.putExtra("selection", "clientType");
            in.putExtra("selectedValue", selectedClientType);
            in.putExtra("toolbarText", "Select Client Type");
            in.putExtra("value", "clientType");
            startActivityForResult(in, 3);
        } else if (view.getId() == R.id.imgright) {
            // Nothing is sent unless every check in validate passes and a connection is available;
            // otherwise a message is shown instead.
            if (validate()) {
                if (Constant.isInternetAvailable(AddMobilisationActivity.this))
                    SaveMobilization();
                else {
                    Constant.messageLayout(AddMobilisationActivity.this, this, mainLayout, getResources().getString(R.string.noconnection), null);
                }
            }
        } else if (view.getId() == R.id.imgBtnClose) {
            closeActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen while the message layout exists and is hidden, so it is
        // ignored while a message or confirmation is showing.
        LinearLayout messageLayout = (LinearLayout) findViewById(R.id.layoutMessage);
        if (messageLayout != null && messageLayout.getVisibility() == View.GONE)
            closeActivity();
    }

    public void SaveMobilization() {
        // The progress indicator stays up until the request fails or parseJson handles the reply.
        progressHud = ProgressHUD.show(AddMobilisationActivity.this, "Connecting", true, false, null);
        String url = Constant.baseUrl + Constant.CRMAddEditMobilization;
        HashMap<String, String> user = new SessionManagement(getApplicationContext()).getUserDetails();
        String tokenId = user.get("TokenID"), userId = user.get("UserID");
        Map params = new HashMap();
        String leadId = selectedClient != null ? Integer.toString(selectedClient.getId()) : "";


        EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
        // Every value is encrypted with encryptAsBase64 before sending. An empty amount is sent as
        // 0, which is why filling only one of the two amounts is enough.
        params.put("ProductID", encryptionDecryption.encryptAsBase64(String.valueOf(selectedProduct.getId())));
        params.put("LeadID", encryptionDecryption.encryptAsBase64(String.valueOf(selectedClient.getId())));
        params.put("ClientType", encryptionDecryption.encryptAsBase64(selectedClientType.getValue()));
        params.put("EstimatedMobi", encryptionDecryption.encryptAsBase64(estimatedMobiField.getText().toString().isEmpty() ? "0" : estimatedMobiField.getText().toString()));
        params.put("ConfirmedMobi", encryptionDecryption.encryptAsBase64(confirmedMobiField.getText().toString().isEmpty() ? "0" : confirmedMobiField.getText().toString()));
        params.put("UserID", encryptionDecryption.encryptAsBase64(userId));
        params.put("TokenID", encryptionDecryption.encryptAsBase64(tokenId));
        // For update case: get data from intent
        if (mobilizationId != 0)
            params.put("ProductMobID", encryptionDecryption.encryptAsBase64(String.valueOf(mobilizationId)));
        else
            params.put("ProductMobID", encryptionDecryption.encryptAsBase64("0"));
        // Only the parameter names are logged, not their encrypted values.
        Log.e("params : ", "=>" + params.keySet().toString());
        // onFailed dismisses the progress indicator and shows the error text; onSuccess hands the
        // raw body to parseJson.
        Constant.RequestForData(AddMobilisationActivity.this, 1, url, params, new Constant.VolleyCallback() {
            @Override
            public void onFailed(String err) {
                progressHud.dismiss();
                Constant.messageLayout(getApplicationContext(), AddMobilisationActivity.this, mainLayout, err, null);
            }

            @Override
            public void onSuccess(String response1) {
                // Parse failures are printed, the progress indicator is dismissed and a message is
                // shown to the user.
                try {
                    parseJson(response1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void processFinish(String output) {
        // The runner reports the literal sucess when it succeeds; any other output is shown to the
        // user as the message.
        if (output.equalsIgnoreCase("sucess")) {
            try {
                // Uses the response stored by parseJson. Once the user acknowledges, result code
                // 100 with a finish extra tells the caller that the save went through.
                Constant.messageLayout(getApplicationContext(), AddMobilisationActivity.this, mainLayout, response.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean result) {
                        if (result) {
                            setResult(100, new Intent().putExtra("finish", "finish"));
                            AddMobilisationActivity.this.finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Constant.messageLayout(getApplicationContext(), AddMobilisationActivity.this, mainLayout, output, null);
        }
    }

    public void parseJson(String result) {
        try {
            response = new JSONObject(result);
            // Status s, in any case, means saved: the raw reply goes to AsyncSaveDataRunner, which
            // calls processFinish through its delegate. Any other status shows the server's
            // message.
            if (response.getString("status").equalsIgnoreCase("s")) {
                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(AddMobilisationActivity.this);
                runner.delegate = AddMobilisationActivity.this;
                runner.execute(result);
                // The indicator is dismissed right after the runner starts, not when processFinish
                // runs.
                progressHud.dismiss();
            } else {
                progressHud.dismiss();
                Constant.messageLayout(getApplicationContext(), AddMobilisationActivity.this, mainLayout, response.getString("message"), null);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            // Malformed JSON, or a missing status or message key, lands here and shows a generic
            // message.
            progressHud.dismiss();
            Constant.messageLayout(getApplicationContext(), AddMobilisationActivity.this, mainLayout, "Unable to process the server response", null);
        }
    }

    public void closeActivity() {
        // With every form field blank the screen closes at once; otherwise the user must confirm
        // discarding the entries.
        if (Constant.chkAllBlankField(inputFields)) {
            // Calls the default back handling directly, so the overridden onBackPressed check is
            // skipped.
            super.onBackPressed();
            finish();
        } else {
            Constant.messageLayout(getApplicationContext(), AddMobilisationActivity.this, mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean result) {
                    if (result) {
                        AddMobilisationActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The request code and the returned Selection extra decide which field is updated, so
            // a reply with no data leaves the previous pick in place.
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1) {
                if (data != null) {
                    if (data.getStringExtra("Selection").equals("EventLeadName")) {
                        selectedClient = data.getParcelableExtra("data");
                        clientNameField.setText(selectedClient.getValue());
                    }
                }
            }
            if (requestCode == 2) {
                if (data != null) {
                    if (data.getStringExtra("Selection").equals("productMobilization")) {
                        selectedProduct = data.getParcelableExtra("data");
                        productField.setText(selectedProduct.getValue());
                    }
                }
            }
            if (requestCode == 3) {
                if (data != null) {
                    if (data.getStringExtra("Selection").equals("clientType")) {
                        selectedClientType = data.getParcelableExtra("data");
                        clientTypeField.setText(selectedClientType.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean validate() {
        // All checks run even after one fails, so every missing field shows its error at the same
        // time.
        boolean valid = true;

        // Product Field
        if (productField.getText().toString().isEmpty()) {
            valid = false;
            productLayout.setErrorEnabled(true);
            productLayout.setError("Required");
        } else {
            productLayout.setError(null);
            productLayout.setErrorEnabled(false);
        }

        //Client Name
        if (clientNameField.getText().toString().isEmpty()) {
            valid = false;
            clientNameLayout.setErrorEnabled(true);
            clientNameLayout.setError("Required");
        } else {
            clientNameLayout.setError(null);
            clientNameLayout.setErrorEnabled(false);
        }

        //Client Type
        if (clientTypeField.getText().toString().isEmpty()) {
            valid = false;
            clientTypeLayout.setErrorEnabled(true);
            clientTypeLayout.setError("Required");
        } else {
            clientTypeLayout.setError(null);
            clientTypeLayout.setErrorEnabled(false);
        }

        //Estimated Mobi or Confirm Mobi
        if (estimatedMobiField.getText().toString().isEmpty() && confirmedMobiField.getText().toString().isEmpty()) {
            valid = false;
            Constant.messageLayout(getApplicationContext(), AddMobilisationActivity.this, mainLayout, "Please fill either Estimated Mobilization OR Confirmed Mobilization", new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean result) {
                }
            });
        } else {
            estimatedMobiLayout.setError(null);
            estimatedMobiLayout.setErrorEnabled(false);
            confirmedMobiLayout.setError(null);
            confirmedMobiLayout.setErrorEnabled(false);
        }

        return valid;
    }
}
