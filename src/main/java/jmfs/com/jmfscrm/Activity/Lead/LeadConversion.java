/*
 * Reads the lead id from the extra and names the lead in the header through getLeadData. A search
 * runs getLeadForConversion on the typed party code and keeps the hit in matchedClient. That match
 * controls whether the convert icon shows, and it supplies the party code sent with the lead id,
 * both encrypted, to CRM_ConvertLead. parseJson keeps the reply in response and on status "S"
 * hands it to AsyncSaveDataRunner. processFinish then shows that kept reply's message and closes
 * once it is acknowledged.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import org.json.JSONObject;

import java.util.HashMap;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

/**
 * Converts a NEW lead into an existing client. It needs the "LeadId" string extra. The user enters
 * the client's party code, the matching EXISTING client is looked up locally and shown, and the
 * conversion is posted to CRM_ConvertLead. The sync reply goes to AsyncSaveDataRunner, and the
 * screen closes once the server's message is acknowledged.
 */
public class LeadConversion extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {

    /**
     * The match views show the found client's details, and noClientText shows when the search
     * found nothing.
     */
    TextView toolbarTitle, clientNameText, familyNameText, noClientText, matchNameText, matchPartyCodeText,
            matchMobileText, matchEmailText, matchPanText;
    ImageView closeImage, rightImage;
    EditText partyCodeText;
    Button searchButton;
    LinearLayout mainLayout, matchLayout;
    MyDBHelper dbHelper;
    int leadId;
    /**
     * The client found for the entered party code; null until a search matches.
     */
    Leads matchedClient;
    /**
     * The reply kept by parseJson so processFinish can read its message.
     */
    JSONObject response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_conversion);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
        toolbarTitle.setText("Convert Lead");
        closeImage = (ImageView) findViewById(R.id.imgBtnClose);
        closeImage.setImageResource(R.drawable.ic_navigation_arrow_back);
        closeImage.setOnClickListener(this);
        rightImage = (ImageView) findViewById(R.id.imgright);
        rightImage.setOnClickListener(this);
        clientNameText = (TextView) findViewById(R.id.txtclientname);
        familyNameText = (TextView) findViewById(R.id.txtfamilyname);
        partyCodeText = (EditText) findViewById(R.id.txtPartyCode);
        searchButton = (Button) findViewById(R.id.btnSearchParty);
        searchButton.setOnClickListener(this);
        noClientText = (TextView) findViewById(R.id.txtNoClient);
        matchLayout = (LinearLayout) findViewById(R.id.layoutClientMatch);
        matchNameText = (TextView) findViewById(R.id.txtMatchName);
        matchPartyCodeText = (TextView) findViewById(R.id.txtMatchPartyCode);
        matchMobileText = (TextView) findViewById(R.id.txtMatchMobile);
        matchEmailText = (TextView) findViewById(R.id.txtMatchEmail);
        matchPanText = (TextView) findViewById(R.id.txtMatchPan);

        dbHelper = MyDBHelper.getInstance(LeadConversion.this);
        // The extra is a string holding an integer. It is parsed once and used for the header
        // lookup and again in the request.
        leadId = Integer.parseInt(getIntent().getStringExtra("LeadId"));
        // The header names the lead being converted, as on the lead's details.
        Leads lead = dbHelper.getLeadData(leadId);
        // If the lead is not in the local database, the header stays as the layout defines it.
        if (lead != null) {
            // Type 2 shows the company name; every other type is labelled Individual with the
            // client name.
            if (lead.getClientType() == 2) {
                clientNameText.setText(lead.getCompanyName());
                familyNameText.setText("Corporate");
            } else {
                clientNameText.setText(lead.getClientName());
                familyNameText.setText("Individual");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All three controls share this listener and are told apart by view id.
        if (v.getId() == R.id.imgBtnClose) {
            finish();
        } else if (v.getId() == R.id.btnSearchParty) {
            searchClient();
        } else if (v.getId() == R.id.imgright) {
            convertLead();
        }
    }

    /**
     * Looks up the EXISTING client with the entered party code. The convert action shows only
     * while a client is matched.
     */
    public void searchClient() {
        // Everything from the last search is reset first, so a blank or failed search leaves no
        // old match and hides the convert icon.
        matchedClient = null;
        matchLayout.setVisibility(View.GONE);
        noClientText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        partyCodeText.setError(null);
        String partyCode = partyCodeText.getText().toString().trim();
        if (partyCode.equalsIgnoreCase("")) {
            partyCodeText.setError("Required");
            return;
        }
        Constant.hideKeyboard(LeadConversion.this);
        // The typed code is parsed as an int for the lookup, so leading zeros are dropped: "00123"
        // looks up 123.
        matchedClient = dbHelper.getLeadForConversion(Integer.parseInt(partyCode));
        if (matchedClient == null) {
            noClientText.setVisibility(View.VISIBLE);
        } else {
            matchNameText.setText(matchedClient.getClientName());
            // The matched client's details are shown with labels so the user can check them before
            // converting.
            matchPartyCodeText.setText("Party Code : " + matchedClient.getPartyCode());
            matchMobileText.setText("Mobile : " + matchedClient.getMobile());
            matchEmailText.setText("Email : " + matchedClient.getEmailID());
            matchPanText.setText("PAN : " + matchedClient.getPanNo());
            matchLayout.setVisibility(View.VISIBLE);
            // The convert icon is shown only here, together with a match.
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    public void convertLead() {
        // Nothing is sent while no client is matched, for example before the first search.
        if (matchedClient == null)
            return;
        if (!Constant.isInternetAvailable(LeadConversion.this)) {
            Constant.messageLayout(LeadConversion.this, this, mainLayout, getResources().getString(R.string.noconnection), null);
            return;
        }
        EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
        HashMap<String, String> params = new HashMap<>();
        params.put("LeadID", encryptionDecryption.encryptAsBase64(String.valueOf(leadId)));
        // The party code sent comes from the matched record, not from the text field, which may
        // have been edited since the search.
        params.put("PartyCode", encryptionDecryption.encryptAsBase64(matchedClient.getPartyCode()));
        Constant.RequestForData(LeadConversion.this, Request.Method.POST, Constant.baseUrl + Constant.CRM_ConvertLead, params,
                new Constant.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        parseJson(result);
                    }

                    @Override
                    public void onFailed(String error) {
                        Constant.messageLayout(LeadConversion.this, LeadConversion.this, mainLayout, error, null);
                    }
                });
    }

    /**
     * Status "S" hands the reply to AsyncSaveDataRunner, which answers through processFinish. Any
     * other status shows the server's message.
     */
    public void parseJson(String jsonString) {
        try {
            response = new JSONObject(jsonString);
            if (response.getString(Constant.ResponseString).equalsIgnoreCase("S")) {
                // A new runner is made for each reply; its result comes back on processFinish.
                AsyncSaveDataRunner asyncRunner = new AsyncSaveDataRunner(LeadConversion.this);
                asyncRunner.delegate = this;
                asyncRunner.execute(jsonString);
            } else {
                // On any status other than "S" the match stays in place, so the user can try the
                // conversion again.
                Constant.messageLayout(LeadConversion.this, this, mainLayout, response.getString(Constant.ResponseMessage), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processFinish(String output) {
        // Success is the runner's "sucess" string, compared ignoring case. Any other value is
        // shown as text, and null is shown as "null".
        if (output != null && output.equalsIgnoreCase("sucess")) {
            // Fallback text used when the kept reply has no message field.
            String message = "Lead converted.";
            try {
                message = response.getString(Constant.ResponseMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constant.messageLayout(LeadConversion.this, this, mainLayout, message, new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean b) {
                    // The screen closes only after the user acknowledges the message.
                    finish();
                }
            });
        } else
            Constant.messageLayout(LeadConversion.this, this, mainLayout, String.valueOf(output), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController appController = (AppController) getApplicationContext();
        // This screen registers a literal name with AppController instead of a Constant.Nevigation
        // value.
        appController.setValue("Lead Conversion");
        appController.onActivityResumed(this);
    }
}
