/*
 * Second step of adding or editing a lead: it takes a Leads object plus "Type" and "Ctype" extras
 * from the previous screen and collects address, sector, investible surplus, products, risk
 * profile and lead source. In Edit mode onCreate prefills each choice from local database lookups.
 * Each choice field cannot be typed into; a click opens a single or multi selection screen with
 * request code 2, and onActivityResult stores the returned ids in string fields. Save runs
 * validate, encrypts every request parameter as Base64 and posts to the Add_Lead endpoint.
 * parseJson passes a successful reply to AsyncSaveDataRunner, whose callback processFinish shows
 * the server message and finishes with result 100.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import jmfs.com.jmfscrm.Models.LeadSourceMaster;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.RiskProfileMaster;
import jmfs.com.jmfscrm.Models.SectorMaster;
import jmfs.com.jmfscrm.Models.SurplusMaster;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

/**
 * Listens for clicks on every selection field, its TextInputLayout and both toolbar buttons.
 * Implements AsyncResponse so AsyncSaveDataRunner can report back through processFinish once the
 * saved reply has been handled.
 */
public class AddLead_Invest_DetailsActivity extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {
    LinearLayout mainLayout;
    ImageView closeButton;
    ImageView saveButton;
    TextView toolbarTitle;
    EditText addressEdit, sectorEdit, investSurplusEdit, leadSourceDetailsEdit, leadSourceEdit, productEdit, riskProfileEdit;
    /**
     * Lead passed in through the "Leadobj" extra; onCreate copies its personal and contact fields
     * into the string fields below, and save resends them unchanged alongside the investment
     * details.
     */
    Leads lead;
    /**
     * type is "Edit" when an existing lead is changed, and picks prefilling, the Flag value and
     * the screen name; clientType "Company" or "Individual" picks the ClientType parameter and the
     * screen named in the close result.
     */
    String type, clientType;
    /**
     * Last parsed server reply, kept as a field so processFinish can still read its "message"
     * after the async runner has finished.
     */
    JSONObject response;
    /**
     * Only business group 1 keeps the risk profile field visible; any other value hides it and
     * validate then skips it.
     */
    int businessGroup;
    SessionManagement session;
    MyDBHelper dbHelper;
    SectorMaster sectorMaster;
    SurplusMaster surplusMaster;
    RiskProfileMaster riskProfileMaster;
    LeadSourceMaster leadSourceMaster;
    LinearLayout riskProfLayout;
    /**
     * Current choice for each single-selection field, sent as "selectedValue" so the picker can
     * mark it; these stay null in add mode until the user picks something.
     */
    MultiSelectData sectorData, leadSourceData, riskProfileData, investSurplusData;
    TextInputLayout addressLayout, sectorLayout, investSurplusLayout, riskProfileLayout, productLayout, leadSourceLayout, leadSourceDescLayout;
    /**
     * Fields checked by closeActivity to decide whether the screen is still blank; rebuilt on
     * every resume.
     */
    ArrayList<EditText> fields;
    int productCount;
    /**
     * Full product list for the business group with selection flags, sent to
     * Multi_SelectionActivity and replaced by the list it returns.
     */
    ArrayList<MultiSelectData> products;
    /**
     * Ids and lead data sent as request parameters. productIds is a comma-separated list of
     * product familyIDs, for example "4,9", and flag is "1" for add or "2" for edit.
     */
    String leadSourceId, networthId, sectorId, riskProfilingId, productIds, address, familyName, emailId, mobile, telephone, panNo, firstName, middleName, lastName, companyName, familyId, businessGroupText, leadIdText, flag, dob;
    Intent selectionIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start with an empty product list and empty risk and product id strings, so a lead with
        // no risk profile or no products still sends "" for those parameters and the product id
        // concatenation starts from nothing.
        products = new ArrayList<>();
        riskProfilingId = "";
        productIds = "";
        setContentView(R.layout.activity_add_lead__invest__details);
        try {
            mainLayout = findViewById(R.id.mainLayout);
            leadSourceDetailsEdit = findViewById(R.id.txtleadsourceDesc);
            leadSourceDescLayout = findViewById(R.id.txtinputleadsourcedesc);
            /* For Address field */
            addressEdit = findViewById(R.id.txtaddresse);
            /* For sector selection */
            sectorEdit = findViewById(R.id.txtsector);
            // Removing the key listener makes the field read-only, so its value can only come from
            // the selection screen opened by its click; the other choice fields below are set up
            // the same way.
            sectorEdit.setKeyListener(null);
            sectorEdit.setOnClickListener(this);
            /* For investible surplus selection */
            investSurplusEdit = findViewById(R.id.txtinverstsur);
            investSurplusEdit.setKeyListener(null);
            investSurplusEdit.setOnClickListener(this);
            /* Product selection */
            productEdit = findViewById(R.id.txtproduct);
            productEdit.setKeyListener(null);
            productEdit.setOnClickListener(this);
             /* For Risk Profiling */
            riskProfileEdit = findViewById(R.id.txtriskprof);
            riskProfileEdit.setKeyListener(null);
            riskProfileEdit.setOnClickListener(this);
            /* For Lead source */
            leadSourceEdit = findViewById(R.id.txtleadsource);
            leadSourceEdit.setKeyListener(null);
            leadSourceEdit.setOnClickListener(this);
            /* TextInput Layout */
            addressLayout = findViewById(R.id.addressLayout);
            /* Toolbar Back button click*/
            closeButton = findViewById(R.id.imgBtnClose);
            closeButton.setOnClickListener(this);
            // The close button shows a back arrow and acts as back navigation in onClick.
            closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
            /* Toolbar save button */
            saveButton = findViewById(R.id.imgright);
            saveButton.setOnClickListener(this);
            // toolbar Title
            toolbarTitle = findViewById(R.id.txttoolbartitle);
            toolbarTitle.setText("Investment Details");

            /* TextInput Layout */
            sectorLayout = findViewById(R.id.txtsectorLayout);
            // Both the TextInputLayout and its EditText are registered, because onClick accepts
            // either id for each choice.
            sectorLayout.setOnClickListener(this);
            investSurplusLayout = findViewById(R.id.txtinputinverstsur);
            investSurplusLayout.setOnClickListener(this);
            productLayout = findViewById(R.id.txtinputproduct);
            productLayout.setOnClickListener(this);
            riskProfileLayout = findViewById(R.id.txtinputriskprof);
            riskProfileLayout.setOnClickListener(this);
            leadSourceLayout = findViewById(R.id.txtinputleadsource);
            leadSourceLayout.setOnClickListener(this);
            riskProfLayout = findViewById(R.id.riskproflayout);
            // The database helper is used for master-table lookups while prefilling in Edit mode.
            dbHelper = MyDBHelper.getInstance(AddLead_Invest_DetailsActivity.this);
            // Without a Leads extra none of the lead fields are filled and nothing is prefilled.
            lead = getIntent().getParcelableExtra("Leadobj");
            type = getIntent().getStringExtra("Type");
            clientType = getIntent().getStringExtra("Ctype");
            if (lead != null) {
                firstName = lead.getFirstName();
                middleName = lead.getMiddleName();
                lastName = lead.getLastName();
                familyName = lead.getFamilyName();
                companyName = lead.getCompanyName();
                panNo = lead.getPanNo();
                emailId = lead.getEmailID();
                dob = lead.getDOB();
                // Contact values default to "" when absent, so encryptAsBase64 receives an empty
                // string rather than null for these three parameters.
                emailId = lead.getEmailID() == null ? "" : lead.getEmailID();
                telephone = lead.getTelephone() == null ? "" : lead.getTelephone();
                mobile = lead.getMobile() == null ? "" : lead.getMobile();
                familyId = lead.getFamilyID();
                address = lead.getAddress();
                // Business group and lead id are sent as text parameters, so both are kept as
                // strings as well as the int group.
                businessGroupText = Integer.toString(lead.getBUSGroup());
                leadIdText = Integer.toString(lead.getLeadID());
                // Flag "1" marks an add request; Edit mode changes it to "2" just below.
                flag = "1";
                businessGroup = lead.getBUSGroup();
                // Hides the risk profile input for groups other than 1; validate and
                // onActivityResult check this visibility.
                if (businessGroup != 1) {
                    riskProfileEdit.setVisibility(View.GONE);
                }

                // type must be non-null whenever a lead is given, since equals is called on it
                // directly.
                if (type.equals("Edit")) {
                    flag = "2";
                    addressEdit.setText(address);
                    toolbarTitle.setText("Edit Investment Details");
                    if (businessGroup != 1) {
                        riskProfileEdit.setVisibility(View.GONE);
                    }
                    // For each saved id the master row is looked up to get its display name, and a
                    // MultiSelectData marked selected is built so the picker opens with the
                    // current value ticked.
                    sectorId = Integer.toString(lead.getSectorID());
                    sectorMaster = dbHelper.getsectorstring(lead.getSectorID());
                    sectorData = new MultiSelectData();
                    sectorData.setSelected(true);
                    sectorData.setId(sectorMaster.getSectorID());
                    sectorData.setValue(sectorMaster.getSectorName());
                    sectorEdit.setText(sectorMaster.getSectorName());
                    // The investible surplus choice is stored under the lead's networth id and
                    // sent as NetworthID.
                    networthId = Integer.toString(lead.getNetworthID());
                    surplusMaster = dbHelper.getInvestSurplusString(lead.getNetworthID());
                    investSurplusData = new MultiSelectData();
                    investSurplusData.setSelected(true);
                    investSurplusData.setId(surplusMaster.getSurPl_SurplusID());
                    investSurplusData.setValue(surplusMaster.getSurPl_SurplusName());
                    investSurplusEdit.setText(surplusMaster.getSurPl_SurplusName());

                    // A risk profiling id of 0 means none was saved; riskProfilingId then stays ""
                    // and the field stays empty.
                    if (lead.getRiskProfilingID() != 0) {
                        riskProfilingId = Integer.toString(lead.getRiskProfilingID());
                        riskProfileMaster = dbHelper.getRiskProfString(lead.getRiskProfilingID());
                        riskProfileData = new MultiSelectData();
                        riskProfileData.setId(riskProfileMaster.getRiskProfileID());
                        riskProfileData.setSelected(true);
                        riskProfileData.setValue(riskProfileMaster.getRiskProfileDesc());
                        riskProfileEdit.setText(riskProfileMaster.getRiskProfileDesc());

                    }
                    leadSourceId = Integer.toString(lead.getLeadSourceID());
                    leadSourceMaster = dbHelper.getLeadsourceString(lead.getLeadSourceID());
                    leadSourceData = new MultiSelectData();
                    leadSourceData.setSelected(true);
                    leadSourceData.setId(leadSourceMaster.getLeadSourceID());
                    leadSourceData.setValue(leadSourceMaster.getLeadSourceDescription());
                    leadSourceEdit.setText(leadSourceMaster.getLeadSourceDescription());
                    // Stored lead source details are shown unless they equal "Cold call" ignoring
                    // case; when no details were saved the source description is used instead. For
                    // a "Cold call" value the field keeps its layout default.
                    if (lead.getLeadSourceDetails() != null && !lead.getLeadSourceDetails().equalsIgnoreCase("Cold call")) {
                        leadSourceDetailsEdit.setText(lead.getLeadSourceDetails());
                        leadSourceDetailsEdit.setVisibility(View.VISIBLE);
                    } else if (lead.getLeadSourceDetails() == null) {
                        leadSourceDetailsEdit.setText(leadSourceMaster.getLeadSourceDescription());
                        leadSourceDetailsEdit.setVisibility(View.VISIBLE);
                    }


                    // The number of products linked to this lead decides whether the product list
                    // needs marking and how the field is labelled.
                    productCount = dbHelper.getproductcountoflead(lead.getLeadID());
                    productEdit.setText("");
                    if (productCount != 0) {
                        // Loads every product of the lead's business group, then marks as selected
                        // each one whose familyID matches a product already linked to the lead.
                        products = dbHelper.getProductsLeads(lead.getBUSGroup());
                        ArrayList<MultiSelectData> productsselectedforlead = new ArrayList<>();
                        productsselectedforlead = dbHelper.getProductsforleadid(lead.getLeadID());
                        String selectedproducts = "";
                        for (int i = 0; i < productsselectedforlead.size(); i++) {
                            // selectedproducts ends up holding the last linked product's name,
                            // which is only displayed when exactly one product is linked.
                            selectedproducts = productsselectedforlead.get(i).getValue();
                            String familyId = productsselectedforlead.get(i).getFamilyID();
                            // Ids are appended with a trailing comma, which is cut off after the
                            // loop; for linked families "4" and "9" this gives "4,9," and then
                            // "4,9".
                            productIds = productIds + productsselectedforlead.get(i).getFamilyID() + ",";
                            for (int j = 0; j < products.size(); j++) {
                                if (familyId.equals(products.get(j).getFamilyID())) {
                                    products.get(j).setSelected(true);

                                }

                            }

                        }
                        if (!productIds.equalsIgnoreCase(""))
                            productIds = productIds.substring(0, productIds.length() - 1);

                        // One linked product shows its name; more show a count, so three products
                        // display "3 selected".
                        if (productCount == 1) {
                            productEdit.setText(selectedproducts);
                        } else if (productCount > 1) {
                            productEdit.setText(productCount + " selected");
                        }

                    }

                }
            }
        } catch (Exception e) {
            // Any failure while reading views or prefilling is printed, and the screen stays as
            // far as it got.
            e.printStackTrace();
        }
    }

    @Override
    public void processFinish(String output) {
        // The runner's output is compared with the literal "sucess"; on a match the server message
        // is shown, and confirming the dialog returns result 100 to the caller and closes this
        // screen. Any other output is shown as the error text.
        if (output.equalsIgnoreCase("sucess")) {
            try {
                Constant.messageLayout(AddLead_Invest_DetailsActivity.this, this, mainLayout, response.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean flag) {
                        // Finish activity on alert dialog ok
                        if (flag) {
                            setResult(100);
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // show output (Error )
            Constant.messageLayout(AddLead_Invest_DetailsActivity.this, this, mainLayout, output, null);

        }
    }

    /* This method is for Activity Slide animation on Pause */
    @Override
    protected void onPause() {
        super.onPause();
        // Applies the slide transition whenever this screen is paused.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /* Registers the screen with the app controller and collects the fields checked on close */
    @Override
    protected void onResume() {
        super.onResume();
        // Tells the application object which screen is showing, naming edit or add according to
        // type.
        AppController appController = (AppController) getApplicationContext();
        if (type != null && type.equalsIgnoreCase("Edit"))
            appController.setValue("Edit Lead Investment Detail");
        else
            appController.setValue("Add Lead Investment Detail");

        appController.onActivityResumed(AddLead_Invest_DetailsActivity.this);

        // The list omits the risk profile field, so closeActivity treats the screen as blank
        // without looking at it.
        fields = new ArrayList<>();
        fields.add(addressEdit);
        fields.add(sectorEdit);
        fields.add(investSurplusEdit);
        fields.add(productEdit);
        fields.add(leadSourceEdit);
    }


    /* Override Click Listener */
    @Override
    public void onClick(View v) {
        try {
            // if sector field is clicked
            if (v.getId() == R.id.txtsectorLayout || v.getId() == R.id.txtsector) {
                // Every picker is opened with request code 2; onActivityResult tells them apart by
                // the "Selection" extra they return.
                selectionIntent = new Intent(AddLead_Invest_DetailsActivity.this, Single_SelectionActivity.class);
                selectionIntent.putExtra("value", "Sector");
                selectionIntent.putExtra("selection", "Sector");
                selectionIntent.putExtra("selectedValue", sectorData);
                selectionIntent.putExtra("toolbarText", "Sector");
                selectionIntent.putExtra("type", "Sector");
                startActivityForResult(selectionIntent, 2);
            }
                // if products Layout is clicked
            else if (v.getId() == R.id.txtinputproduct || v.getId() == R.id.txtproduct) {
                selectionIntent = new Intent(AddLead_Invest_DetailsActivity.this, Multi_SelectionActivity.class);
                // The current product list is sent only when it has entries; otherwise the picker
                // receives just the business group.
                if (products.size() > 0)
                    selectionIntent.putParcelableArrayListExtra("selectedData", products);
                selectionIntent.putExtra("busGroup", lead.getBUSGroup());
                selectionIntent.putExtra("type", "Products");
                selectionIntent.putExtra("selection", "Products");
                startActivityForResult(selectionIntent, 2);
            }

            // If Investible Surplus layout is clicked
            else if (v.getId() == R.id.txtinverstsur || v.getId() == R.id.txtinputinverstsur) {
                selectionIntent = new Intent(AddLead_Invest_DetailsActivity.this, Single_SelectionActivity.class);
                selectionIntent.putExtra("selection", "Invest");
                selectionIntent.putExtra("busGroup", lead.getBUSGroup());
                selectionIntent.putExtra("value", "Invest");
                selectionIntent.putExtra("selectedValue", investSurplusData);
                selectionIntent.putExtra("toolbarText", "Investible Surplus");
                selectionIntent.putExtra("type", "Invest");
                startActivityForResult(selectionIntent, 2);
            }
            // If Risk Profiling layout is clicked
            else if (v.getId() == R.id.txtinputriskprof || v.getId() == R.id.txtriskprof) {
                selectionIntent = new Intent(AddLead_Invest_DetailsActivity.this, Single_SelectionActivity.class);
                selectionIntent.putExtra("value", "Risk");
                selectionIntent.putExtra("selection", "Risk");
                selectionIntent.putExtra("selectedValue", riskProfileData);
                selectionIntent.putExtra("toolbarText", "Risk Profiling");
                selectionIntent.putExtra("type", "Risk");
                startActivityForResult(selectionIntent, 2);
            }
            // if Lead Source Layout is clicked
            else if (v.getId() == R.id.txtinputleadsource || v.getId() == R.id.txtleadsource) {
                selectionIntent = new Intent(AddLead_Invest_DetailsActivity.this, Single_SelectionActivity.class);
                selectionIntent.putExtra("value", "Lead");
                selectionIntent.putExtra("selection", "Lead");
                selectionIntent.putExtra("toolbarText", "Lead Source");
                selectionIntent.putExtra("type", "Lead");
                selectionIntent.putExtra("selectedValue", leadSourceData);
                startActivityForResult(selectionIntent, 2);
            }
            /* on close button click */
            else if (v.getId() == R.id.imgBtnClose) {
                // The close result carries an intent naming the previous lead screen for the
                // client type; for any other type it is an empty intent. Result code 105 marks a
                // close rather than a save.
                Intent intent = new Intent();
                if (clientType.equalsIgnoreCase("Company"))
                    intent = new Intent(AddLead_Invest_DetailsActivity.this, AddCompanyLeadActivity.class);
                else if (clientType.equalsIgnoreCase("Individual"))
                    intent = new Intent(AddLead_Invest_DetailsActivity.this, AddIndividualLeadActivity.class);
                setResult(105, intent);
                finish();

            }
            /* on Save button click */
            else if (v.getId() == R.id.imgright) {
                //  Call method validate
                if (validate()) {
                    // send the lead data to the server
                    address = addressEdit.getText().toString();
                    // Save only proceeds when validate finds every required field filled; the
                    // address is reread so typed changes are sent.
                    String URL = Constant.baseUrl + Constant.Add_Lead;
                    EncryptionDecryption encryptionDecryptionUtils = new EncryptionDecryption();
                    Map<String, String> params = new HashMap<String, String>();
                    session = new SessionManagement(getApplicationContext());
                    HashMap<String, String> user = session.getUserDetails();
                    user.get("TokenID").toString();
                    String userId = user.get("UserID").toString();
                    // The local clientType hides the field of the same name: "Company" is sent as
                    // "2" and anything else as "1".
                    String clientType = this.clientType.equals("Company") ? "2" : "1";
                    // A missing date of birth is sent as an empty string.
                    dob = dob == null ? "" : dob;
                    // request value of params
                    params.put("FirstName", encryptionDecryptionUtils.encryptAsBase64(firstName));
                    params.put("MiddleName", encryptionDecryptionUtils.encryptAsBase64(middleName));
                    params.put("LastName", encryptionDecryptionUtils.encryptAsBase64(lastName));
                    params.put("EmailID", encryptionDecryptionUtils.encryptAsBase64(emailId));
                    params.put("Mobile", encryptionDecryptionUtils.encryptAsBase64(mobile));
                    params.put("TelOff", encryptionDecryptionUtils.encryptAsBase64(telephone));
                    params.put("PanNo", encryptionDecryptionUtils.encryptAsBase64(panNo));
                    params.put("CompanyName", encryptionDecryptionUtils.encryptAsBase64(companyName));
                    params.put("ClientType", encryptionDecryptionUtils.encryptAsBase64(clientType));
                    params.put("FamilyID", encryptionDecryptionUtils.encryptAsBase64(familyId));
                    params.put("Product", encryptionDecryptionUtils.encryptAsBase64(productIds));
                    params.put("Address", encryptionDecryptionUtils.encryptAsBase64(address));
                    params.put("NetworthID", encryptionDecryptionUtils.encryptAsBase64(networthId));
                    params.put("LeadSourceID", encryptionDecryptionUtils.encryptAsBase64(leadSourceId));
                    params.put("LeadSourceDetails", encryptionDecryptionUtils.encryptAsBase64(leadSourceDetailsEdit.getText().toString()));
                    // BusinessProfile carries the same lead source id as LeadSourceID.
                    params.put("BusinessProfile", encryptionDecryptionUtils.encryptAsBase64(leadSourceId));
                    params.put("SectorID", encryptionDecryptionUtils.encryptAsBase64(sectorId));
                    // Status is always sent as "P" from this screen.
                    params.put("Status", encryptionDecryptionUtils.encryptAsBase64("P"));
                    params.put("RMCode", encryptionDecryptionUtils.encryptAsBase64(userId));
                    params.put("BusGroup", encryptionDecryptionUtils.encryptAsBase64(businessGroupText));
                    params.put("RiskProfiling", encryptionDecryptionUtils.encryptAsBase64(riskProfilingId));
                    params.put("LeadID", encryptionDecryptionUtils.encryptAsBase64(leadIdText));
                    params.put("Flag", encryptionDecryptionUtils.encryptAsBase64(flag));
                    params.put("DOB", encryptionDecryptionUtils.encryptAsBase64(dob));
                    // A successful reply is parsed by parseJson; a failed request only shows the
                    // failure text and the screen stays open for another try.
                    Constant.RequestForData(this, 1, URL, params, new Constant.VolleyCallback() {
                        @Override
                        public void onSuccess(String response) {
                                parseJson(response);
                        }
                        @Override
                        public void onFailed(String output) {
                            Constant.messageLayout(getApplicationContext(), AddLead_Invest_DetailsActivity.this, mainLayout, output, null);
                        }
                    });
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* This method is for Parsing Data of response string */
    public void parseJson(String result) {
        try {
            // The parsed reply is stored in the field so processFinish can read its message later.
            // A status of "s", ignoring case, hands the raw reply to AsyncSaveDataRunner; any
            // other status shows the server message at once.
            response = new JSONObject(result);
            if (response.getString("status").equalsIgnoreCase("s")) {
                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(AddLead_Invest_DetailsActivity.this);
                // onProcess finish processFinish method called
                runner.delegate = this;
                runner.execute(result);
            } else {
                //  messageLayout of error
                Constant.messageLayout(AddLead_Invest_DetailsActivity.this, this, mainLayout, response.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* This method is for Validating Fields*/
    public boolean validate() {
        // Counts the required fields that are empty, marking each with "Required" and clearing old
        // errors on filled ones, and returns true only when the count is zero.
        boolean valid = true;
        try {
            int cnt = 0;
            // address textInput Layout value
            address = addressEdit.getText().toString();
            // if address field is  empty
            if (address == null  || address.isEmpty()) {
                addressLayout.setError("Required");
                cnt = cnt + 1;
            } else {
                addressLayout.setError(null);
                addressLayout.setErrorEnabled(false);
            }
            // sector textInput Layout value
            if (sectorEdit.getText().toString().equals("")) {
                sectorLayout.setError("Required");
                cnt = cnt + 1;
            } else {
                sectorLayout.setError(null);
                sectorLayout.setErrorEnabled(false);
            }
            // products textInput Layout value
            if (productEdit.getText().toString().equals("")) {
                productLayout.setError("Required");
                cnt = cnt + 1;
            } else if (productEdit.getText().toString().equalsIgnoreCase("")) {
                productLayout.setError("Required");
                cnt = cnt + 1;
            } else {
                productLayout.setError(null);
                productLayout.setErrorEnabled(false);
            }
            // investible surplus  textInput Layout value
            if (investSurplusEdit.getText().toString().equals("")) {
                investSurplusLayout.setError("Required");
                cnt = cnt + 1;
            } else {
                investSurplusLayout.setError(null);
                investSurplusLayout.setErrorEnabled(false);
            }
            // risk profiling textInput Layout value
            if (riskProfileEdit.getVisibility() == View.VISIBLE) {
                if (riskProfileEdit.getText().toString().equals("")) {
                    riskProfileLayout.setError("Required");
                    cnt = cnt + 1;
                } else {
                    riskProfileLayout.setError(null);
                    riskProfileLayout.setErrorEnabled(false);
                }
            } else {
                riskProfileLayout.setError(null);
                riskProfileLayout.setErrorEnabled(false);
            }

            if (leadSourceEdit.getText().toString().equals("")) {
                leadSourceLayout.setError("Required");
                cnt = cnt + 1;
            } else {
                leadSourceLayout.setError(null);
                leadSourceLayout.setErrorEnabled(false);
            }
            valid = (cnt == 0) ? true : false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only picker results are handled; a null intent, as when the picker returns no data,
        // leaves all choices unchanged.
        if (requestCode == 2) {
            if(i!=null) {
                try {
                    // The "Selection" extra names the picker that answered and decides which field
                    // and id to update.
                    String Selection = i.getStringExtra("Selection");
                    if (Selection.equals("Sector")) {
                        sectorData = i.getParcelableExtra("data");
                        sectorData.setSelected(true);
                        // The picked sector id comes back as the familyID string; it is parsed to
                        // set the item id and kept as text in sectorId for the request.
                        sectorData.setId(Integer.parseInt(sectorData.getFamilyID()));
                        sectorData.setValue(sectorData.getValue());
                        sectorEdit.setText(sectorData.getValue());
                        sectorId = sectorData.getFamilyID();
                        if (sectorEdit.getText().toString().equals("")) {
                            sectorLayout.setError("Required");
                        } else {
                            sectorLayout.setError(null);
                            sectorLayout.setErrorEnabled(false);
                        }
                    } else if (Selection.equals("Invest")) {
                        investSurplusData = i.getParcelableExtra("data");
                        investSurplusData.setSelected(true);
                        investSurplusData.setId(investSurplusData.getId());
                        investSurplusEdit.setText(investSurplusData.getValue());
                        // Surplus items return their numeric id directly, and it becomes
                        // networthId.
                        networthId = String.valueOf(investSurplusData.getId());
                        if (investSurplusEdit.getText().toString().equals("")) {
                            investSurplusLayout.setError("Required");
                        } else {
                            investSurplusLayout.setError(null);
                            investSurplusLayout.setErrorEnabled(false);
                        }
                    } else if (Selection.equals("Risk")) {
                        riskProfileData = i.getParcelableExtra("data");
                        // As with sector, the risk profile id comes back as a numeric familyID
                        // string.
                        riskProfileData.setId(Integer.parseInt(riskProfileData.getFamilyID()));
                        riskProfileData.setSelected(true);
                        riskProfileEdit.setText(riskProfileData.getValue());
                        riskProfilingId = riskProfileData.getFamilyID();
                        // The risk error is only kept while the field is visible, matching
                        // validate.
                        if (riskProfileEdit.getVisibility() == View.VISIBLE) {
                            if (riskProfileEdit.getText().toString().equals("")) {
                                riskProfileLayout.setError("Required");
                            } else {
                                riskProfileLayout.setError(null);
                                riskProfileLayout.setErrorEnabled(false);
                            }
                        } else {
                            riskProfileLayout.setError(null);
                            riskProfileLayout.setErrorEnabled(false);
                        }
                    } else if (Selection.equals("Lead")) {
                        leadSourceData = i.getParcelableExtra("data");
                        leadSourceData.setId(Integer.parseInt(leadSourceData.getFamilyID()));
                        leadSourceData.setSelected(true);
                        leadSourceEdit.setText(leadSourceData.getValue());
                        // Lead source keeps its familyID string as the id sent in LeadSourceID and
                        // BusinessProfile.
                        leadSourceId = leadSourceData.getFamilyID();
                        if (leadSourceEdit.getText().toString().equals("")) {
                            leadSourceLayout.setError("Required");
                        } else {
                            leadSourceLayout.setError(null);
                            leadSourceLayout.setErrorEnabled(false);
                        }
                        // Any source other than "Cold Call", ignoring case, copies its name into
                        // the details field and shows it; choosing "Cold Call" leaves the details
                        // field as it was.
                        if (!leadSourceData.getValue().equalsIgnoreCase("Cold Call")) {
                            leadSourceDetailsEdit.setText(leadSourceData.getValue());
                            leadSourceDetailsEdit.setVisibility(View.VISIBLE);
                        }
                    } else if (Selection.equals("Products")) {

                        // The product list is replaced by the one returned, and productIds is
                        // rebuilt from its selected entries in list order, with the trailing comma
                        // trimmed after the loop.
                        products.clear();
                        productIds = "";
                        products = i.getParcelableArrayListExtra("data");
                        String selectedproducts = "";
                        for (int j = 0; j < products.size(); j++) {
                            if (products.get(j).getSelected()) {
                                products.get(j).setSelected(true);
                                selectedproducts = products.get(j).getValue();
                                productIds = productIds + products.get(j).getFamilyID() + ",";
                            }
                        }

                        if (!productIds.equalsIgnoreCase(""))
                            productIds = productIds.substring(0, productIds.length() - 1);

                        // The picker reports its own selected count under "scount", 0 if absent.
                        // One shows that product's name, more show "N selected", and zero empties
                        // the field and marks it Required.
                        int PCount = i.getIntExtra("scount", 0);
                        if (PCount == 1) {
                            productEdit.setText(selectedproducts);
                            productLayout.setError(null);
                            productLayout.setErrorEnabled(false);
                        } else if (PCount > 1) {
                            productEdit.setText(PCount + " selected");
                            productLayout.setError(null);
                            productLayout.setErrorEnabled(false);
                        } else if (PCount == 0) {
                            productEdit.setText("");
                            productLayout.setError("Required");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* This Method is for Close activity Back button press */
    public void closeActivity() {
        // Leaves at once when every listed field is empty; otherwise asks for confirmation with
        // the cancel message and finishes only when the user confirms.
        if (Constant.chkAllBlankField(fields)) {
            super.onBackPressed();
            finish();
        } else {
            Constant.messageLayout(getApplicationContext(), this, mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean flag) {
                    if (flag)
                        finish();
                }
            });
        }
    }
}
