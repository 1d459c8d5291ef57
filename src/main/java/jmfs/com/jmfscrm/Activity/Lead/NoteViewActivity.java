/*
 * Shows one saved note for a lead in a read-only screen. The launching intent supplies the note id
 * as the string extra "NoteID" and the lead as the parcelable "LeadObj". The note text is loaded
 * from the shared MyDBHelper instance, and the client's name and type label come from the lead.
 * Resuming reports the screen as "View Note" to AppController.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.Models.LeadNotes;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class NoteViewActivity extends AppCompatActivity implements View.OnClickListener {

    TextView clientNameText, familyNameText, toolbarTitle, noteText;
    ImageView closeImage,rightImage;
    String clientName, familyName, clientTypeLabel;
    int clientType;
    Leads lead;
    MyDBHelper dbHelper;
    LeadNotes note=new LeadNotes();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_view);
        clientNameText = (TextView) findViewById(R.id.txtclientname);
        familyNameText = (TextView) findViewById(R.id.txtfamilyname);
        toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
        noteText = (TextView) findViewById(R.id.txtnote);
        String noteId = getIntent().getExtras().getString("NoteID");
        lead = new Leads();
        lead = getIntent().getExtras().getParcelable("LeadObj");
        closeImage = (ImageView) findViewById(R.id.imgBtnClose);
        closeImage.setImageResource(R.drawable.ic_navigation_arrow_back);
        rightImage = (ImageView) findViewById(R.id.imgright);
        rightImage.setVisibility(View.GONE);
        closeImage.setOnClickListener(this);
        dbHelper=MyDBHelper.getInstance(this);
        // The id arrives as a string and is parsed here; a non-numeric value throws
        // NumberFormatException.
        note =dbHelper.getNoteforlead(Integer.parseInt(noteId));
        clientType = lead.getClientType();
        // Type 1 uses the person's name and "Individual", type 2 the company name and "Corporate";
        // any other value leaves both null.
        if (clientType == 1) {
            clientName = lead.getClientName();
            clientTypeLabel = "Individual";
        } else if (clientType == 2) {
            clientName = lead.getCompanyName();
            clientTypeLabel = "Corporate";
        }
        familyName = lead.getFamilyName();
        clientNameText.setText(clientName);
        // The second line shows the client type label; familyName is read but not displayed.
        familyNameText.setText(clientTypeLabel);
        toolbarTitle.setText("Detail Note");
        noteText.setText(note.getNoteDescription());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnClose) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The application object must be an AppController for this cast, which records the current
        // screen name.
        AppController appController = (AppController) getApplicationContext();
        appController.setValue("View Note");
        appController.onActivityResumed(this);
    }
}
