/*
 * Records the outcome of an event lead, or edits a stored one. The screen fills itself from the
 * local database and takes corpus, status and product choices back from selection screens, all on
 * request code 1. The chosen status id decides whether the amount, others or remarks section is
 * shown. When the user taps save, onClick copies every input into snapshot fields, validate checks
 * those fields, and saveOutCome posts each value encrypted. A server status of "s" passes the raw
 * reply to AsyncSaveDataRunner, which calls processFinish. On confirmation the screen finishes
 * with result code 100.
 */
package jmfs.com.jmfscrm.Activity.Events;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.Multi_SelectionActivity;
import jmfs.com.jmfscrm.Activity.Single_SelectionActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Fragment.VoiceFragment;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

/**
 * Also serves as the AsyncResponse delegate for AsyncSaveDataRunner, which calls processFinish
 * once it has handled a successful server reply.
 */
public class AddEventOutcomeActivity extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse{

    ImageView saveButton, closeButton;
    private TextView txttoolbartitle ;
    LinearLayout mainLayout,statusLayout,remarksLayout,othersLayout,amountLayout;


    SessionManagement session;
    /**
     * Current corpus and status choices. They stay null until a default, stored value or picker
     * result is set, and onClick reads a null choice as id 0.
     */
    MultiSelectData corpus, status;
    Intent intent ;
    MyDBHelper dbHelper;

    /**
     * Snapshot fields that onClick fills on every tap and that validate and saveOutCome read
     * afterwards, so their values reflect the form only at the last click.
     */
    String tokenId,userName,userId,busGroupCode,personName,descriptionText,amount,otherComment,remark,productIds;
    String busGroup = "",eventId = "",eventLeadId = "";
    /**
     * Status ids with extra fields: 1 is amount, 4 is others, and 6 or 7 is remarks. onClick
     * compares against the same numbers written as literals, so a change here must be made there
     * too. productCount is what the products check in validate tests.
     */
    int corpusId,statusId,amountStatusId= 1,othersStatusId = 4,productCount=0,remarksStatusIdA = 6, remarksStatusIdB = 7 ;

    Events event;
    /**
     * Set by parseJson and read later in processFinish for its "message" value, after the
     * background save has completed.
     */
    JSONObject response;
    String editFlag;
    /**
     * Replaced wholesale by GetProducts or a products picker result. onClick serialises only the
     * items whose selected flag is set.
     */
    ArrayList<MultiSelectData> products = new ArrayList<MultiSelectData>();
    /**
     * Rebuilt in onResume. closeActivity uses it to decide whether leaving needs confirmation.
     */
    ArrayList<EditText> editTexts;


    TextInputLayout nameLayout, descriptionLayout,productsInputLayout,statusInputLayout,outcomeRemarksLayout,
            amountInputLayout,othersInputLayout;
    EditText nameEdit, description, corpusText, statusText,productsText,amountText,othersText,remarksText;

    // Which field receives voice input: 1 name, 2 description, 3 amount, 4 others
    Integer focusedField =0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before the layout is set because the lead-id lookup below needs it.
        dbHelper = MyDBHelper.getInstance(AddEventOutcomeActivity.this);
        setContentView(R.layout.activity_add_event_outcome);
        try{
            txttoolbartitle = (TextView) findViewById(R.id.txttoolbartitle);

            eventId = getIntent().getStringExtra("EventID");
            eventLeadId = getIntent().getStringExtra("EventLeadID");

            // A caller may pass only EventID; the lead id is then looked up from the event. A
            // missing or non-numeric EventID throws here, and the outer catch leaves every later
            // view unwired.
            if(eventLeadId== null || eventLeadId.isEmpty()){
                eventLeadId = dbHelper.getEventLeadID(Integer.parseInt(eventId));
            }
            editFlag = getIntent().getStringExtra("editFlag");

            saveButton = (ImageView)findViewById(R.id.imgright);
            closeButton = (ImageView) findViewById(R.id.imgBtnClose);

            statusLayout = (LinearLayout) findViewById(R.id.layoutStatus);
            remarksLayout = (LinearLayout) findViewById(R.id.layoutRemarks);
            othersLayout = (LinearLayout) findViewById(R.id.layoutStatusOthers);
            amountLayout = (LinearLayout) findViewById(R.id.layoutStatusAmount);
            nameLayout = (TextInputLayout) findViewById(R.id.input_layout_txtNameOfPerson);
            descriptionLayout = (TextInputLayout) findViewById(R.id.input_layout_txtDescription);
            productsInputLayout = (TextInputLayout) findViewById(R.id.input_layout_txtProducts);
            statusInputLayout = (TextInputLayout) findViewById(R.id.input_layout_txtStatus);
            outcomeRemarksLayout = (TextInputLayout) findViewById(R.id.input_layout_txtOutcomeRemarks);
            amountInputLayout = (TextInputLayout) findViewById(R.id.input_layout_txtStatusAmount);
            othersInputLayout = (TextInputLayout) findViewById(R.id.input_layout_txtStatusOthers);


            nameEdit = (EditText) findViewById(R.id.txtNameOfPerson);
            corpusText = (EditText) findViewById(R.id.txtCorpus);
            statusText = (EditText) findViewById(R.id.txtStatus);
            productsText = (EditText) findViewById(R.id.txtProducts);
            description = (EditText) findViewById(R.id.txtDescription);
            amountText = (EditText) findViewById(R.id.txtStatusAmount);
            othersText = (EditText) findViewById(R.id.txtStatusOthers);
            remarksText = (EditText) findViewById(R.id.txtOutcomeRemarks);

            mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

             // The person name combines the Constant text/numeric filter with a 100-character cap.
             // The others and remarks fields below use the text-only filter with a 50-character
             // cap.
             InputFilter[] FILTER = new InputFilter[]{
                    new Constant.AllowOnlyTextNumericFilter(),
                    new InputFilter.LengthFilter(100)
            };
            nameEdit.setFilters(FILTER);

            InputFilter[] FILTER1 = new InputFilter[]{
                    new Constant.AllowOnlyTextFilter(),
                    new InputFilter.LengthFilter(50)
            };
            othersText.setFilters(FILTER1);

            InputFilter[] FILTER2 = new InputFilter[]{
                    new Constant.AllowOnlyTextFilter(),
                    new InputFilter.LengthFilter(50)
            };
            remarksText.setFilters(FILTER2);

            saveButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            // Token and user name are read here but nothing shown uses them. saveOutCome reads the
            // session again for the user id it sends.
            session = new SessionManagement(getApplicationContext());
            // get user data from session
            HashMap<String, String> user = session.getUserDetails();
            tokenId = user.get("TokenID");
            userName = user.get("UserName");
            userId = user.get("UserID");

            // Both lookups parse eventLeadId, so it must be numeric by this point. A null corpus
            // leaves the corpus field empty.
            busGroup = dbHelper.getBusGroup(Integer.parseInt(eventLeadId));
            corpus = dbHelper.getCorpus(Integer.parseInt(eventLeadId));
            corpusText.setText(corpus != null ? corpus.getValue() : "");
            txttoolbartitle.setText("Add Outcome");

            // All three branches hide the amount, others and remarks sections. Only groups "2" and
            // "3" also preselect a status. For example, busGroup "3" gives status id 5, "Follow
            // Up", and no extra section opens because 5 is not 1, 4, 6 or 7.
            if(busGroup!= null && !busGroup.isEmpty() && (busGroup.equals("1") || busGroup.equals("4")) ){
                remarksLayout.setVisibility(View.GONE);
                othersLayout.setVisibility(View.GONE);
                amountLayout.setVisibility(View.GONE);
            }else if(busGroup!= null && !busGroup.isEmpty() && (busGroup.equals("2") || busGroup.equals("3"))){
                remarksLayout.setVisibility(View.GONE);
                othersLayout.setVisibility(View.GONE);
                amountLayout.setVisibility(View.GONE);
                status = new MultiSelectData(5, "Follow Up", "");
                status.setSelected(true);
                statusText.setText(status.getValue());
            }else
            {
                remarksLayout.setVisibility(View.GONE);
                othersLayout.setVisibility(View.GONE);
                amountLayout.setVisibility(View.GONE);
            }

            // All three pickers use request code 1. onActivityResult tells their results apart by
            // the "Selection" extra, not by the code. The current choice and the group code go to
            // the picker so it can mark and filter its options.
            corpusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(AddEventOutcomeActivity.this,Single_SelectionActivity.class);
                    intent.putExtra("selection","EventCorpus");
                    intent.putExtra("selectedValue", corpus);
                    intent.putExtra("value", "corpusEvent");
                    intent.putExtra("toolbarText","Select Corpus");
                    intent.putExtra("GroupCode", busGroup);
                    startActivityForResult(intent, 1);
                }
            });
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(AddEventOutcomeActivity.this,Single_SelectionActivity.class);
                    intent.putExtra("selection","EventStatus");
                    intent.putExtra("selectedValue", status);
                    intent.putExtra("value", "statusEvent");
                    intent.putExtra("toolbarText","Select Status");
                    intent.putExtra("GroupCode", busGroup);
                    startActivityForResult(intent, 1);
                }
            });
            // The existing list is passed only when it is non-empty, so a first visit opens the
            // picker with nothing preselected.
            productsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(AddEventOutcomeActivity.this,Multi_SelectionActivity.class);
                    if(products != null && products.size() > 0)
                        intent.putParcelableArrayListExtra("selectedData", products);
                    intent.putExtra("toolbarText","Select Products");
                    intent.putExtra("selection","eventProducts");
                    startActivityForResult(intent, 1);
                }
            });
            // Prefills the person to meet from the lead. In edit mode GetEvent overwrites it with
            // the stored event's value.
            if (eventId != null && eventLeadId != null) {
                MyDBHelper dbHelper = MyDBHelper.getInstance(AddEventOutcomeActivity.this);
                nameEdit.setText(dbHelper.getPersonToMeet(Integer.parseInt(eventLeadId)));
            }
            // Any non-null editFlag turns on edit mode here, while onResume tests for the exact
            // value "EditOutCome". The stored event and products then replace the defaults set
            // above.
            if (editFlag != null && eventId != null && eventLeadId != null) {
                txttoolbartitle.setText("Update Outcome");
                GetEvent();
                GetProducts();
            }
            // Starts with the name as the dictation target, so speech without a keyword goes into
            // the name until another tracked field is touched.
            nameEdit.requestFocus();
            focusedField = 1;
            // These listeners return false, so each field still handles its own touch. They only
            // record which field the voice listener writes into; corpus, status, products and
            // remarks are not tracked.
            nameEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 1;
                    return false;
                }
            });
            description.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 2;
                    return false;
                }
            });
            amountText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 3;
                    return false;
                }
            });
            othersText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 4;
                    return false;
                }
            });
            // The keyword pairs registered here are the ones AddEventOutcomeVoiceListener matches
            // to pick a target field.
            VoiceFragment.addVoiceButton(this, new AddEventOutcomeVoiceListener(this), "NAME", "NAMES", "DESCRIPTION", "DESCRIPTIONS", "AMOUNT", "AMOUNTS", "OTHER", "OTHERS");

        }catch (Exception e){
            // Any failure during setup stops the rest of the wiring and is only logged.
            e.printStackTrace();

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden on every return to the screen, not only the first start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AppController appController = (AppController) getApplicationContext();
        // The label passed to AppController says "Edit" only when editFlag equals "EditOutCome",
        // ignoring case.
        if(editFlag != null && editFlag.equalsIgnoreCase("EditOutCome"))
            appController.setValue("Edit Event Outcome");
        else
            appController.setValue("Add Event Outcome");

        appController.onActivityResumed(this);

        // Lists every input so closeActivity can test them all for blanks. It is rebuilt on each
        // resume from the same view references.
        editTexts = new ArrayList<>();
        editTexts.add(nameEdit);
        editTexts.add(description);
        editTexts.add(corpusText);
        editTexts.add(statusText);
        editTexts.add(productsText);
        editTexts.add(amountText);
        editTexts.add(othersText);
        editTexts.add(remarksText);
    }

    /**
     * Fills the form from the stored event and opens the section that matches its status. A null
     * event leaves the defaults from onCreate in place.
     */
    public void GetEvent(){

        try{
            MyDBHelper dbHelper = MyDBHelper.getInstance(AddEventOutcomeActivity.this);
            event = dbHelper.getEventEditObject(Integer.parseInt(eventId));

            if (event != null) {
                // The stored person name replaces the lead's name. A corpus stored as the text
                // "null" becomes id 0 while keeping the stored corpus name.
                nameEdit.setText(event.getPersonToMeet());
                //Corpus
                corpus = new MultiSelectData(event.getEventCorpus() .equalsIgnoreCase("null")
                        ? 0 :
                        Integer.parseInt(event.getEventCorpus()),
                        event.getEventCorpusName(), "");
                corpus.setSelected(true);
                corpusText.setText(event.getEventCorpusName());
                //Status
                status = new MultiSelectData(
                        Integer.parseInt(event.getEventOutComeStatus()), event.getEventOutComeStatusName(),"");
                // The status is parsed without the "null" guard used for corpus, so a non-numeric
                // stored status ends the method in the catch with only the name and corpus filled.
                status.setSelected(true);
                statusText.setText(event.getEventOutComeStatusName());

                // A description stored as the text "null" is shown as empty.
                description.setText(event.getEventOutComeDescription() .equalsIgnoreCase("null") ? "" : event.getEventOutComeDescription());

                // Mirrors the status branches in onActivityResult but also restores stored values.
                // For example, stored status "4" shows the others section with its saved comment
                // and clears the amount.
                if(Integer.parseInt(event.getEventOutComeStatus()) == amountStatusId ) {
                            // Amount
                            remarksLayout.setVisibility(View.GONE);
                            amountLayout.setVisibility(View.VISIBLE);
                            othersLayout.setVisibility(View.GONE);
                            othersText.setText("");
                            // The stored amount is written as its string form; validate later
                            // treats "0" as missing.
                            amountText.setText(String.valueOf(event.getEventOutComeAmount()));

                }else if (status.getId() == othersStatusId) {
                            //Others
                            remarksLayout.setVisibility(View.GONE);
                            amountLayout.setVisibility(View.GONE);
                            othersLayout.setVisibility(View.VISIBLE);
                            amountText.setText("");
                            othersText.setText( event.getEventOutComeOtherComment());
                } else if(status.getId() == remarksStatusIdA || status.getId() == remarksStatusIdB){
                    remarksLayout.setVisibility(View.VISIBLE);
                    amountLayout.setVisibility(View.GONE);
                    othersLayout.setVisibility(View.GONE);
                    amountText.setText("");
                    othersText.setText( "");
                    remarksText.setText(event.getEventRemark());
                }else{
                            remarksLayout.setVisibility(View.GONE);
                            amountLayout.setVisibility(View.GONE);
                            othersLayout.setVisibility(View.GONE);
                            amountText.setText("");
                            othersText.setText("");
                            remarksText.setText("");
                        }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void GetProducts(){
        try{

            // In edit mode productCount is the full size of the loaded list, which is what lets
            // validate pass without reopening the picker.
            products = MyDBHelper.getInstance(AddEventOutcomeActivity.this).getProducts(Integer.parseInt(eventId));
            if(products != null && products.size()>0){
                productCount = products.size();
                // Both size branches write the same text, e.g. three items give "3 selected".
                if(products.size()==1){
                    productsText.setText(products.size()+" selected");
                }else if (products.size()>1){
                    productsText.setText(products.size()+" selected");
                }
            }else{
                // This runs when no products are stored; productCount then keeps its earlier
                // value.
                productsText.setText("0 item selected");
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            super.onActivityResult(requestCode, resultCode, data);

            // Results with no data are ignored. Every picker reports its kind in "Selection", and
            // the chosen value comes back in "data".
            if(requestCode == 1 &&  data!= null){

                String actionValue = data.getStringExtra("Selection");

                if(actionValue.equals("EventCorpus"))
                {
                    corpus = data.getParcelableExtra("data");
                    corpusText.setText(corpus.getValue());
                }else if(actionValue.equals("EventStatus"))
                {
                    status = data.getParcelableExtra("data");
                    statusText.setText(status.getValue());
                    // Opens the section for the new status and clears the text of the sections
                    // being hidden. Choosing id 6 or 7 keeps any earlier remarks text, while any
                    // status without a section clears remarks as well.
                    if(status.getId() == amountStatusId ) {
                        // Amount
                        amountLayout.setVisibility(View.VISIBLE);
                        othersLayout.setVisibility(View.GONE);
                        remarksLayout.setVisibility(View.GONE);
                        othersText.setText("");
                    }else if (status.getId() == othersStatusId) {
                        //Others
                        othersLayout.setVisibility(View.VISIBLE);
                        amountLayout.setVisibility(View.GONE);
                        remarksLayout.setVisibility(View.GONE);
                        amountText.setText("");
                    }else if(status.getId() == remarksStatusIdA || status.getId() == remarksStatusIdB){
                        othersLayout.setVisibility(View.GONE);
                        amountLayout.setVisibility(View.GONE);
                        remarksLayout.setVisibility(View.VISIBLE);
                        amountText.setText("");
                        othersText.setText( "");
                    }else{
                        amountLayout.setVisibility(View.GONE);
                        othersLayout.setVisibility(View.GONE);
                        remarksLayout.setVisibility(View.GONE);
                        amountText.setText("");
                        othersText.setText("");
                        remarksText.setText("");
                    }
                }else if(actionValue.equals("eventProducts"))
                {
                    // The count comes from the picker's "scount" extra, defaulting to 0, not from
                    // the list size. For example, scount 2 gives "2 items selected", and 0 gives
                    // "Nothing Selected".
                    products.clear();
                    products = data.getParcelableArrayListExtra("data");
                    productCount = data.getIntExtra("scount",0);

                    if (productCount == 1)
                        productsText.setText(productCount + " item selected");
                    else if (productCount > 1)
                        productsText.setText(productCount + " items selected");
                    else if(productCount == 0)
                        productsText.setText("Nothing Selected");

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles both the save and close buttons. Every input is copied into the snapshot fields
     * before the view id is checked, so even a close refreshes them.
     */
    @Override
    public void onClick(View view) {
        try {
            busGroupCode = busGroup;
            personName = nameEdit.getText().toString().trim();
            descriptionText = description.getText().toString().trim();
            corpusId = corpus != null ? corpus.getId() : 0;
            statusId = status != null ? status.getId() : 0;
            amount = "0";
            otherComment = "";
            remark = "";
            productIds = "";

            // Builds productIds as comma-separated "id-description" entries from selected items
            // only. A description that is null, empty or the text "null" becomes empty. Items 3
            // "Gold" and 7 "null" give "3-Gold,7-".
            if(products != null ){
                int selectedCount = 0;
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).getSelected()) {
                        if(selectedCount >0){
                            productIds += ","+products.get(i).getId() + "-"+ (products.get(i).getDescription() != null &&
                                            !products.get(i).getDescription().isEmpty() &&
                                            !products.get(i).getDescription().equalsIgnoreCase("null")
                                            ? products.get(i).getDescription():"");

                        }
                        else
                        {
                            productIds = products.get(i).getId() + "-"+ (products.get(i).getDescription() != null &&
                                    !products.get(i).getDescription().isEmpty() &&
                                    !products.get(i).getDescription().equalsIgnoreCase("null")
                                    ? products.get(i).getDescription():"");
                        }
                        selectedCount++;
                    }
                }
            }
            // Reads only the field that belongs to the status. The others keep their defaults, so
            // a blank amount becomes "0" and is sent that way unless validate rejects it.
            if(statusId == 1) {
                amount = amountText.getText().toString().isEmpty()?"0":amountText.getText().toString().trim();
            }else if (statusId == 4) {
                //Others
                otherComment = othersText.getText().toString().trim();
            }
            else if (statusId == 6 || statusId == 7) {
                remark  = remarksText.getText().toString().trim();
            }
            // Closing runs the same blank-field check as the back button.
            if(view.getId() == R.id.imgBtnClose) {
                closeActivity();
            }
            // Validation runs first so its errors show even when offline. The network check only
            // decides between posting and showing the no-connection message.
            if (view.getId() == R.id.imgright && validate()) {
                if(Constant.isInternetAvailable(this))
                    saveOutCome();
                else
                    Constant.messageLayout(this, this, mainLayout, getResources().getString(R.string.noconnection),null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean validate() {
        // Must be called after onClick has filled the snapshot fields. If an exception is thrown,
        // the catch returns whatever valid held at that point, which is true when the first check
        // throws.
        boolean valid = true;
        try {
            // Every check runs, with no early return, so all error messages appear together. Any
            // failure sets valid to false and later checks never set it back.
            if (personName.isEmpty() ) {
                nameLayout.setError("Required");
                valid = false;
            } else {
                valid = true;
                nameLayout.setError(null);
                nameLayout.setErrorEnabled(false);
            }

            if (descriptionText.isEmpty()) {
                descriptionLayout.setError("Required");
                valid = false;
            } else {
                descriptionLayout.setError(null);
                descriptionLayout.setErrorEnabled(false);
            }
            if (statusId == 0) {
                statusInputLayout.setError("Required");
                valid = false;
            } else {
                statusInputLayout.setError(null);
                statusInputLayout.setErrorEnabled(false);
            }
            if((statusId == remarksStatusIdA || statusId == remarksStatusIdB) && remark.isEmpty()) {
                outcomeRemarksLayout.setError("Required");
                valid = false;
            } else {
                outcomeRemarksLayout.setError(null);
                outcomeRemarksLayout.setErrorEnabled(false);
            }
            // An amount of "0" counts as missing, so status 1 cannot be saved with a zero amount.
            if(statusId == 1 && (amount.isEmpty() || amount.equalsIgnoreCase("0")) ) {
                amountInputLayout.setError("Required");
                valid = false;
            } else {
                amountInputLayout.setError(null);
                amountInputLayout.setErrorEnabled(false);
            }
            if(statusId == 4 && (otherComment.isEmpty() || otherComment.equalsIgnoreCase("")))
            {
                othersInputLayout.setError("Required");
                valid = false;
            }else {
                othersInputLayout.setError(null);
                othersInputLayout.setErrorEnabled(false);
            }
            // The products check applies to every status, and the count comes from the picker's
            // "scount" or the edit-mode list size.
            if (productCount == 0) {
                productsInputLayout.setError("Required");
                valid = false;
            } else {
                productsInputLayout.setError(null);
                productsInputLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    private void saveOutCome() {
        try {
            // The endpoint is baseUrl plus the method name, and the request is sent as a POST.
            String method_name = Constant.UpdateAndOutcomeOfEvent;
            String URL = Constant.baseUrl + method_name;
            session = new SessionManagement(getApplicationContext());
            HashMap<String, String> user = session.getUserDetails();
            String token_id = user.get("TokenID");
            final String userId = user.get("UserID");

            // Each parameter value passes through encryptAsBase64 before it is sent, including
            // empty strings and the "0" defaults.
            EncryptionDecryption encrypt = new EncryptionDecryption();

            Map<String, String> params = new HashMap<String, String>();
            params.put("EventId", encrypt.encryptAsBase64(eventId));
            params.put("EventName", encrypt.encryptAsBase64(personName));
            params.put("EventLeadId", encrypt.encryptAsBase64(eventLeadId));
            params.put("EventProduct", encrypt.encryptAsBase64(productIds));
            // The signed-in user's id is sent as both the assignee and the maker.
            params.put("EventAssignedTo", encrypt.encryptAsBase64(userId));
            params.put("EventDescription", encrypt.encryptAsBase64(descriptionText));
            params.put("EventMkrId", encrypt.encryptAsBase64(userId));
            params.put("BusGroupCode", encrypt.encryptAsBase64(busGroupCode));
            params.put("LeadRemark", encrypt.encryptAsBase64(remark));
            params.put("OutComeCorpus", encrypt.encryptAsBase64(Integer.toString(corpusId)));
            params.put("EventStatus", encrypt.encryptAsBase64(Integer.toString(statusId)));
            params.put("OutComeAmount", encrypt.encryptAsBase64(amount));
            params.put("OutComeOtherComment", encrypt.encryptAsBase64(otherComment));

            // A failure only shows the error message and keeps the form open for another attempt.
            Constant.RequestForData(AddEventOutcomeActivity.this, Request.Method.POST,URL, params, new Constant.VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    parseJson(result);
                }

                @Override
                public void onFailed(String error) {
                    Constant.messageLayout(AddEventOutcomeActivity.this, AddEventOutcomeActivity.this, mainLayout, error, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processFinish(String output) {
        // The runner reports success with the literal "sucess", compared ignoring case. Any other
        // output is shown to the user as a message.
        if(output.equalsIgnoreCase("sucess")) {
            try {
                // Shows the message from the reply stored by parseJson. Only a positive answer
                // finishes the screen.
                Constant.messageLayout(getApplicationContext(),this,mainLayout,response.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean value) {
                        if(value) {
                            // Result code 100 with the "finish" extra tells the caller the outcome
                            // was saved.
                            setResult(100, new Intent().putExtra("finish", "finish"));
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            Constant.messageLayout(getApplicationContext(),this,mainLayout,output, null);
    }

    // Saves the data locally when the server reports success, otherwise shows the server message.
    public void parseJson(String output) {
        try {
            // The parsed reply is kept in a field because processFinish reads its message after
            // the background save. A status other than "s", ignoring case, shows the server's
            // message and saves nothing locally.
            response = new JSONObject(output);
            if(response.getString("status").equalsIgnoreCase("s")){
                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(AddEventOutcomeActivity.this);
                runner.delegate = AddEventOutcomeActivity.this;
                // The runner receives the full raw reply text, not the parsed object.
                runner.execute(output);
            }else{
                Constant.messageLayout(this,this,mainLayout,response.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the message layout is visible or missing. When it is gone, the
        // same check as the close button applies, because super is never called.
        LinearLayout messageLayout = (LinearLayout) findViewById(R.id.layoutMessage);
        if(messageLayout != null){
            if(messageLayout.getVisibility() == View.GONE)
                closeActivity();
        }
    }

    public void closeActivity(){
        // Finishes at once when every listed field is blank. Otherwise it asks for confirmation
        // and finishes only on a positive answer. This relies on editTexts, which onResume builds.
        if(Constant.chkAllBlankField(editTexts)){
            finish();
        } else {
            Constant.messageLayout(getApplicationContext(),this,mainLayout,getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean value) {
                    if(value)
                        finish();
                }
            });
        }
    }

}
