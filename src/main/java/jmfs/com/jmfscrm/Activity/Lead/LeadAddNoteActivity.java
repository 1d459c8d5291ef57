/*
 * Reads the lead from the extra, fills the header, and posts the typed note with the lead id, each
 * encrypted, through Constant.RequestForData. parseJson keeps the reply in the response field and
 * on status "S" starts AsyncSaveDataRunner with this activity as its delegate. processFinish later
 * reads the message from that kept reply, so parseJson must have set response first. No local
 * record of the note is written here.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import jmfs.com.jmfscrm.R;

/**
 * Writes a note for a lead or customer. It needs the parcelable "Leadobj" extra. The note is
 * posted to SaveNotes; the sync reply is saved through AsyncSaveDataRunner, and the screen closes
 * once the server's message is acknowledged.
 */
public class LeadAddNoteActivity extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {

    TextView clientNameText, familyNameText, toolbarTitle;
    ImageView closeImage, rightImage;
    EditText noteText;
    LinearLayout mainLayout;
    /**
     * Both stay null for any client type other than 1 or 2, and then the header texts are empty.
     */
    String clientName, clientTypeLabel;
    int clientType;
    Leads lead;
    /**
     * The reply kept by parseJson for processFinish to read the server's message from.
     */
    JSONObject response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        clientNameText = (TextView) findViewById(R.id.txtclientname);
        familyNameText = (TextView) findViewById(R.id.txtfamilyname);
        toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
        noteText = (EditText) findViewById(R.id.txtAddNote);
        closeImage = (ImageView) findViewById(R.id.imgBtnClose);
        closeImage.setImageResource(R.drawable.ic_navigation_arrow_back);
        closeImage.setOnClickListener(this);
        rightImage = (ImageView) findViewById(R.id.imgright);
        rightImage.setOnClickListener(this);
        rightImage.setVisibility(View.VISIBLE);
        // getExtras() is used directly, so the activity must be started with extras that carry
        // Leadobj.
        lead = getIntent().getExtras().getParcelable("Leadobj");
        clientType = lead.getClientType();
        // Same header as NoteViewActivity: type 1 shows the client name, 2 the company name.
        if (clientType == 1) {
            clientName = lead.getClientName();
            clientTypeLabel = "Individual";
        } else if (clientType == 2) {
            clientName = lead.getCompanyName();
            clientTypeLabel = "Corporate";
        }
        clientNameText.setText(clientName);
        familyNameText.setText(clientTypeLabel);
        toolbarTitle.setText("Add Note");
    }

    @Override
    public void onClick(View v) {
        // Both toolbar icons share this listener and are told apart by view id.
        if (v.getId() == R.id.imgBtnClose) {
            finish();
        } else if (v.getId() == R.id.imgright) {
            saveNote();
        }
    }

    /**
     * A blank note is refused. The note is sent online only.
     */
    public void saveNote() {
        // The note is trimmed first, so text of only spaces counts as blank: "   " becomes "" and
        // is refused.
        String note = noteText.getText().toString().trim();
        if (note.equalsIgnoreCase("")) {
            noteText.setError("Required");
            return;
        }
        // Without a connection the message is shown and the note stays in the field to send later.
        if (!Constant.isInternetAvailable(LeadAddNoteActivity.this)) {
            Constant.messageLayout(LeadAddNoteActivity.this, this, mainLayout, getResources().getString(R.string.noconnection), null);
            return;
        }
        Constant.hideKeyboard(LeadAddNoteActivity.this);
        EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
        HashMap<String, String> params = new HashMap<>();
        // The lead id is turned into a string and then encrypted the same way as the note.
        params.put("LeadID", encryptionDecryption.encryptAsBase64(String.valueOf(lead.getLeadID())));
        params.put("Note", encryptionDecryption.encryptAsBase64(note));
        Constant.RequestForData(LeadAddNoteActivity.this, Request.Method.POST, Constant.baseUrl + Constant.AddLead_Notes, params,
                new Constant.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        parseJson(result);
                    }

                    @Override
                    public void onFailed(String error) {
                        Constant.messageLayout(LeadAddNoteActivity.this, LeadAddNoteActivity.this, mainLayout, error, null);
                    }
                });
    }

    /**
     * Status "S" hands the reply to AsyncSaveDataRunner, which answers through processFinish. Any
     * other status shows the server's message and keeps the note for another try.
     */
    public void parseJson(String jsonString) {
        try {
            response = new JSONObject(jsonString);
            if (response.getString(Constant.ResponseString).equalsIgnoreCase("S")) {
                // A new runner is made for each reply; its result comes back on processFinish.
                AsyncSaveDataRunner asyncRunner = new AsyncSaveDataRunner(LeadAddNoteActivity.this);
                asyncRunner.delegate = this;
                asyncRunner.execute(jsonString);
            } else {
                // A refused note stays in the field, so the user can edit it and tap save again.
                Constant.messageLayout(LeadAddNoteActivity.this, this, mainLayout, response.getString(Constant.ResponseMessage), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processFinish(String output) {
        // Success is the runner's "sucess" string, compared ignoring case. Any other value is
        // shown as text, and a null output is shown as "null" through String.valueOf.
        if (output != null && output.equalsIgnoreCase("sucess")) {
            // Fallback text used when the kept reply has no message field.
            String message = "Note saved.";
            try {
                message = response.getString(Constant.ResponseMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constant.messageLayout(LeadAddNoteActivity.this, this, mainLayout, message, new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean b) {
                    // The screen closes only after the user acknowledges the message.
                    finish();
                }
            });
        } else
            Constant.messageLayout(LeadAddNoteActivity.this, this, mainLayout, String.valueOf(output), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController appController = (AppController) getApplicationContext();
        // Registers this screen as ADD_NOTES with AppController on every resume.
        appController.setValue(Constant.Nevigation.ADD_NOTES);
        appController.onActivityResumed(this);
    }
}
