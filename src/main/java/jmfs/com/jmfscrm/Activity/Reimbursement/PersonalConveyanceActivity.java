/*
 * Runs the screen for adding or editing one personal or local conveyance reimbursement claim. A
 * ReImbursement parcel in the "ReimbObj" extra switches it to edit mode: the fields are prefilled
 * and a save posts to the update endpoint instead of the add endpoint. The date, vehicle type and
 * client are picked in child activities, and onActivityResult tells their replies apart by which
 * extra comes back. For a "2 wheeler" or "4 wheeler" the amount is worked out as kilometres times
 * a per-km rate read from the local database. A save runs validate, encrypts every field into a
 * map and posts it through Volley. parseJson then hands a successful reply to AsyncSaveDataRunner,
 * which calls back processFinish to show the message and finish with result 100.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.CalendarActivity;
import jmfs.com.jmfscrm.Activity.Single_SelectionActivity;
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
 * The activity is its own click listener and its own AsyncResponse delegate. Views, the selected
 * vehicle and client, the rate and the last server reply are all held in fields, so the event
 * handlers share them.
 */
public class PersonalConveyanceActivity extends AppCompatActivity implements View.OnClickListener,Constant.AsyncResponse{

    /**
     * The calendar, vehicle-type and client pickers all use this one request code.
     * onActivityResult separates their replies by the extra each one returns, not by the code.
     */
    private final int request=100;
    LinearLayout mainLayout;
    TextView toolbarTitle;
    EditText travelDateInput,amountInput,vehicleTypeInput,clientNameInput,kmInput,travelFromInput,
            travelUptoInput,detailsInput,reasonInput;
    ImageView closeButton,saveButton;
    /**
     * In edit mode this first takes the record's expense ID, and the prefill's rate and policy
     * lookups use that value. The later assignment from the "Exp_Code" intent extra (default 0)
     * then replaces it for everything after onCreate.
     */
    int expenseCode;
    ReImbursement reimbursement;
    /**
     * Holds the last parsed server reply. processFinish reads its "message", so parseJson must
     * have set it before AsyncSaveDataRunner calls back.
     */
    JSONObject response;


    TextInputLayout dateInputLayout,vehicleTypeLayout,kmLayout,travelUptoLayout,travelFromLayout,
            detailsLayout,amountLayout,clientNameLayout,remarksLayout;

    SessionManagement session;
    /**
     * Stays 0 unless the chosen vehicle is a 2 or 4 wheeler; the save branch sends "0" in the
     * other cases.
     */
    int policyId=0;
    MultiSelectData selectedVehicleType;
    /**
     * Per-kilometre amount from dbHelper.getAmount. The amount shown is km times this value, for
     * example 12 km at rate 3 gives 36.
     */
    int rate;
    MyDBHelper dbHelper;
    MultiSelectData selectedClient;
    /**
     * Events found for the chosen travel date. It is null until a date is known, and a non-empty
     * list makes the client field required in validate.
     */
    ArrayList<MultiSelectData>  clientList;
    /**
     * Every form field, rebuilt in onResume. closeActivity checks it to decide whether leaving
     * needs a confirmation.
     */
    ArrayList<EditText> formInputs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalconveyance);
        // Null in add mode. Several branches below (prefill, toolbar label, update versus add URL)
        // switch on this.
        reimbursement = getIntent().getParcelableExtra("ReimbObj");

        mainLayout=(LinearLayout)findViewById(R.id.mainLayout);
        closeButton=(ImageView)findViewById(R.id.imgBtnClose);

        // Has to run after setContentView, because InitializeValue looks up its views in that
        // layout.
        InitializeValue();
    }

    public void InitializeValue()
    {

        vehicleTypeInput=(EditText)findViewById(R.id.txtVehicleType);
        clientNameInput=(EditText)findViewById(R.id.txtClientName);
        reasonInput=(EditText)findViewById(R.id.remarks);
        remarksLayout=(TextInputLayout)findViewById(R.id.remarkslayout);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dbHelper=MyDBHelper.getInstance(PersonalConveyanceActivity.this);
        dateInputLayout=(TextInputLayout)findViewById(R.id.dateLayout);
        vehicleTypeLayout=(TextInputLayout)findViewById(R.id.input_layout_txtVehicleType);
        kmLayout=(TextInputLayout)findViewById(R.id.layoutKm);
        travelUptoLayout=(TextInputLayout)findViewById(R.id.traveluptoLayout);
        travelFromLayout=(TextInputLayout)findViewById(R.id.travelfromLayout);
        detailsLayout=(TextInputLayout)findViewById(R.id.detailslayout);
        amountLayout=(TextInputLayout)findViewById(R.id.layoutAmount);
        clientNameLayout=(TextInputLayout)findViewById(R.id.clientNameLayout);
        travelDateInput=(EditText)findViewById(R.id.txtTravelDate);
        saveButton=(ImageView)findViewById(R.id.imgright);
        kmInput=(EditText)findViewById(R.id.txtKm);
        amountInput=(EditText)findViewById(R.id.txtAmount);
        travelFromInput=(EditText)findViewById(R.id.travelfrom);
        travelUptoInput=(EditText)findViewById(R.id.travelupto);
        detailsInput=(EditText)findViewById(R.id.txtDetail);
        session=new SessionManagement(getApplicationContext());

        toolbarTitle=(TextView)toolbar.findViewById(R.id.txttoolbartitle);

        if(reimbursement!=null)
        {
            expenseCode=reimbursement.getReimbExpenseID();
            vehicleTypeInput.setText(reimbursement.getReimbVehicleType());
            travelUptoInput.setText(reimbursement.getReimbTravelTo());
            kmInput.setText(String.valueOf(reimbursement.getReimbKMTravelled()));
            amountInput.setText(String.valueOf(reimbursement.getReimbNetAmount()));
            // A stored client name of "NA" is shown as an empty field. selectedClient below still
            // keeps the raw stored name.
            String origname=reimbursement.getClientName().trim();
            clientNameInput.setText(origname.equalsIgnoreCase("NA")?"":reimbursement.getClientName());
            travelFromInput.setText(reimbursement.getReimbTravelFrom());
            // Rebuilds the selection from the stored client name and event ID. Saving without
            // picking a client again therefore still sends the original EventID.
            selectedClient=new MultiSelectData();
            selectedClient.setSelected(true);
            selectedClient.setValue(reimbursement.getClientName());
            selectedClient.setId(reimbursement.getEventID());
            detailsInput.setText(reimbursement.getRemark());
            // Vehicle type comes from the local database by reimbursement ID. If it returns null,
            // validate fails until the user picks a vehicle again.
            selectedVehicleType=dbHelper.getVehicleType(reimbursement.getReimbID());
            // The literal text "null" counts as no reason. The date check further down decides the
            // final visibility anyway and overrides this one.
            if(!reimbursement.getReasonForDelay().isEmpty() && !reimbursement.getReasonForDelay().equalsIgnoreCase("null")) {

                remarksLayout.setVisibility(View.VISIBLE);
                reasonInput.setText(reimbursement.getReasonForDelay());
            }
            else {
                remarksLayout.setVisibility(View.GONE);
            }

            try
            {
                // The stored timestamp in "yyyy-MM-dd HH:mm:ss" is reformatted into the display
                // format, the same one CalendarActivity returns and onActivityResult expects.
                travelDateInput.setText(Constant.formatDate(reimbursement.getReimbFromDate(),"yyyy-MM-dd HH:mm:ss",Constant.dateFormat_ddMMyyyy));
                // Clients are looked up with the date in the yyyyMMdd format used by the database
                // query.
                clientList=dbHelper.getClientListByDate(Constant.formatDate(reimbursement.getReimbFromDate(),"yyyy-MM-dd HH:mm:ss",Constant.dateFormat_yyyyMMdd));
                // A date matched by Constant.ISDateAfter30 needs a reason for delay. Otherwise the
                // reason is hidden and emptied, so nothing stale is sent.
                if(Constant.ISDateAfter30(travelDateInput.getText().toString()))
                {
                    remarksLayout.setVisibility(View.VISIBLE);
                    reasonInput.setText(reimbursement.getReasonForDelay().isEmpty() || reimbursement.getReasonForDelay().equalsIgnoreCase("null")?"":reimbursement.getReasonForDelay());
                }
                else
                {
                    remarksLayout.setVisibility(View.GONE);
                    reasonInput.setText("");
                }

                if(selectedVehicleType!=null)
                    rate=dbHelper.getAmount(selectedVehicleType.getValue(),expenseCode);

                // Metered vehicles get a computed amount, so the amount field is locked against
                // touch editing.
                if(selectedVehicleType!=null && (selectedVehicleType.getValue().equalsIgnoreCase("2 wheeler") || selectedVehicleType.getValue().equalsIgnoreCase("4 wheeler")))
                {
                    policyId=dbHelper.getPolicyID(expenseCode);
                    amountInput.setFocusableInTouchMode(false);
                    amountInput.setClickable(false);
                }


            }
            catch (Exception e)
            {
                // A date-format or database failure here skips the rest of the prefill, but the
                // listeners below are still attached.
                e.printStackTrace();
            }

        }
        // The date cannot be typed; it is only set from the calendar screen through the click
        // listener.
        travelDateInput.setFocusableInTouchMode(false);
        travelDateInput.setOnClickListener(this);
        vehicleTypeInput.setOnClickListener(this);
        clientNameInput.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dateInputLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        expenseCode=getIntent().getIntExtra("Exp_Code",0);
        // Each of these watchers only clears an error once its field has text. validate is the
        // only place errors are set.
        travelDateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!travelDateInput.getText().toString().isEmpty())
                {
                    dateInputLayout.setError(null);
                    dateInputLayout.setErrorEnabled(false);
                }
            }
        });
        kmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recalculates the amount on each change to the km text for metered vehicles, for
                // example rate 5 and "10" gives "50". Emptying the km field leaves the amount
                // unchanged.
                if(s!=null && s.length()>0) {
                    if (selectedVehicleType != null) {
                        if (selectedVehicleType.getValue().equalsIgnoreCase("2 wheeler") || selectedVehicleType.getValue().equalsIgnoreCase("4 wheeler"))
                        {
                            int input=Integer.parseInt(s.toString());
                            if(selectedVehicleType.getValue().equalsIgnoreCase("2 wheeler"))
                            {
                                amountInput.setText(String.valueOf(input*rate));
                            }
                            else
                            {
                                amountInput.setText(String.valueOf(input*rate));
                            }
                        }
                    } else {
                        // With no vehicle chosen yet there is no rate, so any amount already
                        // present is cleared.
                        amountInput.setText("");
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!kmInput.getText().toString().isEmpty())
                {
                    kmLayout.setError(null);
                    kmLayout.setErrorEnabled(false);
                }
            }
        });
        travelFromInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!travelFromInput.getText().toString().isEmpty())
                {
                    travelFromLayout.setError(null);
                    travelFromLayout.setErrorEnabled(false);
                }
            }
        });
        travelUptoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!travelUptoInput.getText().toString().isEmpty())
                {
                    travelUptoLayout.setError(null);
                    travelUptoLayout.setErrorEnabled(false);
                }
            }
        });
        detailsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!detailsInput.getText().toString().isEmpty())
                {
                    detailsLayout.setError(null);
                    detailsLayout.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(toolbarTitle!=null)
            toolbarTitle.setText(getResources().getString(R.string.personal_conveyance));
        // The controller gets a label that differs between edit and add mode before it is told the
        // activity resumed.
        AppController controller=(AppController)getApplicationContext();
        if(reimbursement!=null)
            controller.setValue("Edit Personal or Local Conveyance");
        else
            controller.setValue("Add Personal or Local Conveyance");

        controller.onActivityResumed(PersonalConveyanceActivity.this);

        // Recreated on every resume. The list only feeds the all-blank check, so the order of
        // entries has no effect.
        formInputs=new ArrayList<>();
        formInputs.add(travelDateInput);
        formInputs.add(amountInput);
        formInputs.add(vehicleTypeInput);
        formInputs.add(clientNameInput);
        formInputs.add(kmInput);
        formInputs.add(travelFromInput);
        formInputs.add(travelUptoInput);
        formInputs.add(detailsInput);
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.dateLayout || v.getId()==R.id.txtTravelDate)
        {
            // The calendar gets the "personal" mode and the expense code along with the shared
            // request code.
            startActivityForResult(new Intent(this, CalendarActivity.class).putExtra("value", "personal").putExtra("Exp_Code",expenseCode), request);
        }
        else if(v.getId()==R.id.txtVehicleType)
        {
            Intent in=new Intent(this,Single_SelectionActivity.class);
            in.putExtra("value","vehicleType");
            in.putExtra("toolbarText","Vehicle Type");
            // The current vehicle is passed as the preselection only when the field shows text.
            if(!vehicleTypeInput.getText().toString().trim().isEmpty())
                in.putExtra("selectedValue",selectedVehicleType);
            startActivityForResult(in,request);
        }
        else if(v.getId()==R.id.txtClientName)
        {


            // The client picker opens only after a date is set and that date has events. Otherwise
            // a toast says which of the two is missing.
            if(clientList!=null && clientList.size()>0 && travelDateInput.getText().toString().trim().length()>0
                    )
            {
                Intent in=new Intent(this,Single_SelectionActivity.class);
                in.putParcelableArrayListExtra("clientList",clientList);
                in.putExtra("selectedValue",selectedClient);

                in.putExtra("toolbarText","Clients");
                startActivityForResult(in,request);
            }
            else
            {
                if(travelDateInput.getText().toString().trim().length()==0)
                {
                    dateInputLayout.setError("Required");
                    dateInputLayout.setErrorEnabled(true);
                    Toast.makeText(PersonalConveyanceActivity.this,"Select the date.",Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(PersonalConveyanceActivity.this,"No event found on this date.",Toast.LENGTH_SHORT).show();

            }
        }
        else if(v.getId()==R.id.imgBtnClose)
        {
            closeActivity();
        }
        else if(v.getId()==R.id.imgright)
        {
            if(validate())
            {
                // Starts from Constant.getReimbursementMap and overwrites or adds this form's
                // keys. Each value is encrypted with encryptAsBase64.
                HashMap<String,String> map= Constant.getReimbursementMap();
                EncryptionDecryption encryption=new EncryptionDecryption();
                map.put("TravelFrom",encryption.encryptAsBase64(travelFromInput.getText().toString().trim()));
                map.put("TravelUpto",encryption.encryptAsBase64(travelUptoInput.getText().toString().trim()));
                map.put("KM",encryption.encryptAsBase64(kmInput.getText().toString().trim()));
                // EventID is added only when a client is chosen. If not, whatever the base map
                // holds for it is sent.
                if(selectedClient!=null)
                    map.put("EventID",encryption.encryptAsBase64(String.valueOf(selectedClient.getId())));
                map.put("FromDt",encryption.encryptAsBase64(travelDateInput.getText().toString()));


                // validate has already ensured selectedVehicleType is not null. The policy ID is
                // read again here so it matches the current expense code.
                if(selectedVehicleType.getValue().equalsIgnoreCase("2 wheeler") || selectedVehicleType.getValue().equalsIgnoreCase("4 wheeler"))
                {
                    policyId=dbHelper.getPolicyID(expenseCode);
                    map.put("PolicyID",encryption.encryptAsBase64(String.valueOf(policyId)));
                }
                else
                    map.put("PolicyID",encryption.encryptAsBase64("0"));
                map.put("VehType",encryption.encryptAsBase64(String.valueOf(selectedVehicleType.getValue())));
                map.put("Amount",encryption.encryptAsBase64(amountInput.getText().toString().trim()));
                map.put("Remark",encryption.encryptAsBase64(detailsInput.getText().toString().trim()));
                map.put("Expense",encryption.encryptAsBase64(String.valueOf(expenseCode)));

                // A reason is sent only when its field is visible and non-empty.
                if (reasonInput.getVisibility()==View.VISIBLE && reasonInput.getText().toString().trim().length()>0)
                    map.put("ReasonForDelay",encryption.encryptAsBase64(String.valueOf(reasonInput.getText().toString().trim())));

                String Url=Constant.baseUrl;
                // Edit mode adds the record and detail IDs and targets the update endpoint; add
                // mode targets the add endpoint.
                if(reimbursement!=null)
                {
                    map.put("ReimburseID",encryption.encryptAsBase64(String.valueOf(reimbursement.getReimbID())));
                    map.put("ReimburseDetailID",encryption.encryptAsBase64(String.valueOf(reimbursement.getRemarkID())));
                    Url+=Constant.UpdateReimbusement;
                }
                else
                    Url+=Constant.AddReimbusement;

                // plain empty and "0" entries are sent encrypted as well
                Iterator mapIterator = map.entrySet().iterator();
                // Values set above are already ciphertext. The entries still holding raw "" or
                // "0", such as unfilled defaults, are encrypted here so every value goes out in
                // the same form.
                while (mapIterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry) mapIterator.next();
                    if(entry.getValue().toString().equalsIgnoreCase(""))
                    {
                        entry.setValue(encryption.encryptAsBase64(""));
                    }
                    else if(entry.getValue().toString().equalsIgnoreCase("0"))
                    {
                        entry.setValue(encryption.encryptAsBase64("0"));
                    }
                }
                // Volley POST. A reply body goes to parseJson; a failure message is shown in the
                // in-layout message view.
                Constant.RequestForData(PersonalConveyanceActivity.this, Request.Method.POST, Url, map, new Constant.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try
                        {

                            parseJson(result);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        Constant.messageLayout(getApplicationContext(),PersonalConveyanceActivity.this, mainLayout,msg,null);
                    }
                });

            }
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all missing fields are marked
     * at once. The client is required only when clientList has entries, and the reason only while
     * its layout is visible.
     */
    public boolean validate()
    {
        boolean valid=true;
        if(travelDateInput.getText().toString().trim().isEmpty())
        {
            dateInputLayout.setErrorEnabled(true);
            dateInputLayout.setError("Required");
            valid=false;
        }
        else
        {
            dateInputLayout.setError(null);
            dateInputLayout.setErrorEnabled(false);
        }

        // Text alone is not enough. The picked MultiSelectData must exist, because the save reads
        // its value.
        if(vehicleTypeInput.getText().toString().trim().isEmpty() || selectedVehicleType==null)
        {
            vehicleTypeLayout.setErrorEnabled(true);
            vehicleTypeLayout.setError("Required");
            valid=false;
        }
        else
        {
            vehicleTypeLayout.setErrorEnabled(false);
            vehicleTypeLayout.setError(null);
        }


        if(travelFromInput.getText().toString().trim().isEmpty())
        {
            travelFromLayout.setErrorEnabled(true);
            travelFromLayout.setError("Required");
            valid=false;
        }
        else
        {
            travelFromLayout.setErrorEnabled(false);
            travelFromLayout.setError(null);
        }

        if(travelUptoInput.getText().toString().trim().isEmpty())
        {
            travelUptoLayout.setErrorEnabled(true);
            travelUptoLayout.setError("Required");
            valid=false;
        }
        else
        {
            travelUptoLayout.setErrorEnabled(false);
            travelUptoLayout.setError(null);
        }

        if(kmInput.getText().toString().trim().isEmpty())
        {
            kmLayout.setErrorEnabled(true);
            kmLayout.setError("Required");
            valid=false;
        }
        else
        {
            kmLayout.setErrorEnabled(false);
            kmLayout.setError(null);
        }

        if(amountInput.getText().toString().trim().isEmpty())
        {
            amountLayout.setErrorEnabled(true);
            amountLayout.setError("Required");
            valid=false;
        }
        else
        {
            amountLayout.setErrorEnabled(false);
            amountLayout.setError(null);
        }

        // When the date has no events, the client can stay empty.
        if(clientList!=null && clientList.size()>0 && clientNameInput.getText().toString().trim().equalsIgnoreCase(""))
        {
            clientNameLayout.setErrorEnabled(true);
            clientNameLayout.setError("Required");
            valid=false;
        }
        else
        {
            clientNameLayout.setErrorEnabled(false);
            clientNameLayout.setError(null);
        }

        if(detailsInput.getText().toString().trim().isEmpty())
        {
            detailsLayout.setErrorEnabled(true);
            detailsLayout.setError("Required");
            valid=false;
        }
        else
        {
            detailsLayout.setErrorEnabled(false);
            detailsLayout.setError(null);
        }

        // The remarks layout is visible only for dates matched by ISDateAfter30 or for a stored
        // reason, so only those cases need a reason.
        if(remarksLayout.getVisibility()==View.VISIBLE && reasonInput.getText().toString().trim().isEmpty())
        {
            remarksLayout.setErrorEnabled(true);
            remarksLayout.setError("Required");
            valid=false;

        }
        else
        {
            remarksLayout.setErrorEnabled(false);
            remarksLayout.setError(null);
        }

        return valid;
    }

    /**
     * Called back by AsyncSaveDataRunner through its delegate. The result string "sucess" is the
     * success case; any other result text is shown as the message.
     */
    @Override
    public void processFinish(String result)
    {
        if(result.equalsIgnoreCase("sucess"))
        {
            try
            {
                // Shows the server's message. Once the callback reports true, it returns result
                // code 100 with a "finish" extra so the caller can react, then closes.
                Constant.messageLayout(getApplicationContext(),PersonalConveyanceActivity.this, mainLayout,response.getString("message"),new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean b) {
                        if(b==true)
                        {
                            Intent in=new Intent().putExtra("finish","finish");
                            setResult(100, in);
                            finish();
                        }
                    }
                });

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
            Constant.messageLayout(getApplicationContext(),PersonalConveyanceActivity.this, mainLayout,result,null);

    }

    /**
     * Keeps the parsed reply in response. A status of "s" (any case) hands the raw result to
     * AsyncSaveDataRunner; any other status shows the server message.
     */
    public void parseJson(String result)
    {
        try{
            response=new JSONObject(result);

            if(response.getString("status").equalsIgnoreCase("s"))
            {
                AsyncSaveDataRunner run = new AsyncSaveDataRunner(PersonalConveyanceActivity.this);
                run.delegate=PersonalConveyanceActivity.this;
                run.execute(result);
            }
            else
            {
                Constant.messageLayout(getApplicationContext(),PersonalConveyanceActivity.this, mainLayout,response.getString("message"),null);

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order date, then "vehicleType", then "data", and only the first matching
     * extra is handled. A null data, such as a cancelled picker, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==request && data!=null)
        {
            if(data.getStringExtra("date")!=null)
            {
                String currdate=data.getStringExtra("date");
                travelDateInput.setText(currdate);
                // Choosing a date matched by ISDateAfter30 shows the reason field. Otherwise it is
                // hidden and cleared, so validate will not demand it.
                if(Constant.ISDateAfter30(currdate))
                {
                    remarksLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    remarksLayout.setVisibility(View.GONE);
                    reasonInput.setText("");
                }
                try {
                    // Reloads events for the new date. Exactly one event is picked automatically;
                    // zero or several clear the client, so the user must choose again.
                    clientList = dbHelper.getClientListByDate(Constant.formatDate(currdate, Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd));

                    if(clientList!=null && clientList.size()==1)
                    {
                        selectedClient=clientList.get(0);
                        clientNameInput.setText(selectedClient.getValue());
                    }
                    else
                    {
                        selectedClient=null;
                        clientNameInput.setText("");
                        clientNameLayout.setError(null);
                        clientNameLayout.setErrorEnabled(false);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            else if(data.getParcelableExtra("vehicleType")!=null)
            {
                // Storing the pick before the rate check keeps the save branch and the km watcher
                // working on the same vehicle.
                selectedVehicleType=data.getParcelableExtra("vehicleType");
                vehicleTypeInput.setText(selectedVehicleType.getValue());
                vehicleTypeLayout.setErrorEnabled(false);
                vehicleTypeLayout.setError(null);
                if(selectedVehicleType!=null && selectedVehicleType.getValue().equalsIgnoreCase("2 wheeler") || selectedVehicleType.getValue().equalsIgnoreCase("4 wheeler"))
                {
                    // Metered vehicle: the rate is loaded and the amount disabled. Existing km is
                    // applied at once, so 8 km at rate 4 shows 32, and an empty km leaves the
                    // amount blank.
                    rate=dbHelper.getAmount(selectedVehicleType.getValue(),expenseCode);
                    amountInput.setEnabled(false);
                    if(kmInput.getText().toString().trim().length()>0)
                    {
                        int kilometer = Integer.parseInt(kmInput.getText().toString().trim());
                        amountInput.setText(String.valueOf(kilometer * rate));
                    }
                    else
                    {
                        amountInput.setText("");
                    }
                }
                else
                {
                    // Other vehicles have no rate. The amount becomes editable and both amount and
                    // km are cleared, so no old computed figure survives.
                    rate=0;
                    amountInput.setEnabled(true);
                    amountInput.setText("");
                    kmInput.setText("");
                }

            }
            else if(data.getParcelableExtra("data")!=null)
            {
                // A client picked by hand replaces any automatic or stored selection.
                selectedClient=data.getParcelableExtra("data");
                clientNameInput.setText(selectedClient.getValue());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts only when the message layout exists and is hidden. While a message is showing,
        // back is ignored.
        LinearLayout messageLayout = (LinearLayout) findViewById(R.id.layoutMessage);
        if (messageLayout != null && messageLayout.getVisibility() == View.GONE)
        {
            closeActivity();
        }
    }

    public void closeActivity()
    {
        // When Constant.chkAllBlankField returns true for the form fields, the screen closes at
        // once. Otherwise the cancel message is shown, and the screen finishes only when its
        // callback reports true.
        if(Constant.chkAllBlankField(formInputs))
        {
            super.onBackPressed();
            finish();
        }
        else
        {
            Constant.messageLayout(getApplicationContext(),PersonalConveyanceActivity.this, mainLayout,getResources().getString(R.string.cancel_msg),new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean b) {
                    if(b==true)
                        finish();
                }
            });
        }
    }
}
