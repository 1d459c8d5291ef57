/*
 * Builds a corporate lead, either a new one or an edit of a lead passed in the intent, from a form
 * of text fields plus family, business-group and birth-date pickers. Each text field has a watcher
 * that copies its trimmed text into a matching String field and shows or clears that field's
 * error. The forward button runs validate() over those Strings. It then posts the values, each
 * encrypted, to a lead-validate endpoint. Status "F" opens a panel of duplicate leads; any other
 * status goes to validdata(), which packs a Leads object and opens the investment-details screen.
 * focusedField tracks the last touched field so VoiceTemplateListener can write dictated text into
 * it.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jmfs.com.jmfscrm.Activity.Single_SelectionActivity;
import jmfs.com.jmfscrm.Adapters.DuplicateLeadListAdapter;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.Models.GroupMapped;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Fragment.VoiceFragment;
import jmfs.com.jmfscrm.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick serves the family, group, birth-date, forward and close views and tells them apart
 * by view id. The fields have package access because VoiceTemplateListener reads and edits them
 * directly.
 */
public class AddCompanyLeadActivity extends AppCompatActivity implements View.OnClickListener {
    //Editext Declaration
    EditText firstNameField;
    EditText middleNameField;
    EditText lastNameField;
    EditText telField;
    EditText panField;
    EditText emailField;
    EditText mobileField;
    EditText companyField;
    EditText familyField;
    EditText groupField;
    EditText dobField;

    //TextView
    TextView toolbarTitle;

    //ArrayList Declaration

    ArrayList<Leads> duplicateLeads;
    /**
     * Business groups from the local database; its size decides whether the group is fixed or
     * picked.
     */
    ArrayList<GroupMapped> groupMappedList;
    /**
     * Rebuilt on every onResume; closeActivity passes it to Constant.chkAllBlankField to decide
     * whether leaving needs confirmation.
     */
    ArrayList<EditText> editTexts;

    //Object Declaration

    DuplicateLeadListAdapter duplicateLeadAdapter;
    /**
     * Database record for the current group code, used to seed selectedGroup and the group field.
     */
    GroupMapped group;
    /**
     * Last family picked; it is sent back to the selection screen as the current choice and stays
     * null until a family is chosen.
     */
    MultiSelectData selectedFamily;
    /**
     * Group picked or preset; its id is kept both in setId and, as text, in setFamilyID.
     */
    MultiSelectData selectedGroup;
    ScrollView scrollLayout;

    //Other Variable Declaration

    String firstName;
    String middleName;
    String lastName;
    String emailId;
    String mobile;
    String telephone;
    String panNo;
    String companyName;
    /**
     * Family id returned by the selection screen, or taken from the lead in edit mode.
     */
    String familyId;
    String familyName;
    String groupId;
    /**
     * Group code as text. Empty means no group yet, and the family picker refuses to open while it
     * is empty. validdata parses it with Integer.parseInt, so it must hold a numeric code by then.
     */
    String busGroup;
    String groupName;
    /**
     * Birth date in Constant.dateFormat_ddMMyyyy form, or empty when none is known.
     */
    String dob;
    /**
     * Sent to the validate endpoint; it is "0" for a new lead and the edited lead's id otherwise.
     */
    String leadId;
    /**
     * Intent "Type" value; "Edit" locks company, family and group, and validdata forces "New" when
     * no lead was supplied.
     */
    String type;
    /**
     * Formatted result of the date dialog, filled by the picker's change callback and again when
     * Done is pressed.
     */
    String pickedDate = "";
    LinearLayout rootLayout;
    TextInputLayout firstNameLayout;
    TextInputLayout middleNameLayout;
    TextInputLayout lastNameLayout;
    TextInputLayout telLayout;
    TextInputLayout panLayout;
    TextInputLayout emailLayout;
    TextInputLayout mobileLayout;
    TextInputLayout companyNameLayout;
    TextInputLayout familyLayout;
    TextInputLayout groupLayout;
    TextInputLayout dobLayout;
    /**
     * The instance created here is replaced in onCreate by the intent's "LeadObj" extra, which may
     * be null.
     */
    Leads lead = new Leads();

    //ImageView Declaration
    ImageView closeButton;
    ImageView nextButton;
    LinearLayout duplicateLeadLayout;
    ListView duplicateListView;
    Intent intent;
    /**
     * Which field voice text goes into: 1 company, 2 first name, 3 middle name, 4 last name, 5
     * telephone, 6 PAN, 7 email, 8 mobile; 0 means none.
     */
    Integer focusedField = 0;
    /**
     * Read from the duplicate-check response; DuplicateListLayout shows its next button only when
     * this is 1.
     */
    int ignoreStatus = 0;
    MyDBHelper dbHelper;

    /**
     * Number of mapped groups; exactly 1 presets and locks the group, and any other count leaves
     * the group picker open.
     */
    private int groupcount;
    /**
     * Date the picker opens on; pMonth is a zero-based Calendar month.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company_lead);
        // All setup runs in one try. An exception at any step skips the steps after it and is only
        // printed, which leaves later fields without listeners.
        try {
            nextButton = (ImageView) findViewById(R.id.imgright);
            nextButton.setOnClickListener(this);

            closeButton = (ImageView) findViewById(R.id.imgBtnClose);
            closeButton.setOnClickListener(this);

            nextButton.setImageResource(R.drawable.ic_white_forward_arrow);

            //layout declaration
            scrollLayout = (ScrollView) findViewById(R.id.mainLayout);
            rootLayout = (LinearLayout) findViewById(R.id.mainLayout1);
            duplicateLeadLayout = (LinearLayout) findViewById(R.id.duplicateleadlayout);
            duplicateListView = (ListView) findViewById(R.id.lstdulicateleads);

            toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
            toolbarTitle.setText("Corporate Lead");

            //edittext declaration
            firstNameField = (EditText) findViewById(R.id.efName);
            middleNameField = (EditText) findViewById(R.id.mName);
            lastNameField = (EditText) findViewById(R.id.elName);
            telField = (EditText) findViewById(R.id.etelno);
            panField = (EditText) findViewById(R.id.pannumber);
            emailField = (EditText) findViewById(R.id.eemailid);
            mobileField = (EditText) findViewById(R.id.emobileno);
            companyField = (EditText) findViewById(R.id.ecomName);
            familyField = (EditText) findViewById(R.id.efamilyName);
            dobField = (EditText) findViewById(R.id.txtdob);
            // Removing the key listener stops typing, so the family field can only be filled
            // through the picker opened on click.
            familyField.setKeyListener(null);
            familyField.setOnClickListener(this);
            groupField = (EditText) findViewById(R.id.txtgroup);
            //textinput layout declaration
            firstNameLayout = (TextInputLayout) findViewById(R.id.fNameLayout);
            lastNameLayout = (TextInputLayout) findViewById(R.id.lNameLayout);
            telLayout = (TextInputLayout) findViewById(R.id.telnoLayout);
            panLayout = (TextInputLayout) findViewById(R.id.panLayout);
            emailLayout = (TextInputLayout) findViewById(R.id.emailLayout);
            mobileLayout = (TextInputLayout) findViewById(R.id.mobileLayout);
            companyNameLayout = (TextInputLayout) findViewById(R.id.comNameLayout);
            familyLayout = (TextInputLayout) findViewById(R.id.lfamilyLayout);
            groupLayout = (TextInputLayout) findViewById(R.id.txtinputgroup);
            middleNameLayout = (TextInputLayout) findViewById(R.id.mNameLayout);
            dobLayout = (TextInputLayout) findViewById(R.id.doblayout);

            dobField.setOnClickListener(this);
            groupLayout.setOnClickListener(this);
            // Not focusable, so the first tap reaches onClick and opens the date dialog instead of
            // placing a cursor.
            dobField.setFocusable(false);
            familyLayout.setOnClickListener(this);

            dbHelper = MyDBHelper.getInstance(this);
            groupMappedList = new ArrayList<>();
            groupMappedList = dbHelper.getGroupMapped();

            groupcount = groupMappedList.size();
            busGroup = "";
            // With a single group the user has no choice: its name and code fill the field and
            // busGroup, and the field becomes read-only without a click listener. For example, one
            // mapped row with code "7" sets busGroup to "7" and selectedGroup from the database
            // record for "7".
            if (groupcount == 1) {
                groupName = groupMappedList.get(0).getGroupName();
                busGroup = groupMappedList.get(0).getGroupCode();
                group = dbHelper.getgroup(busGroup);
                selectedGroup = new MultiSelectData();
                selectedGroup.setSelected(true);
                selectedGroup.setId(group.getId());
                // The group id is also stored as text in the family-id slot, because
                // onActivityResult reads a picked group's id back from getFamilyID.
                selectedGroup.setFamilyID(Integer.toString(group.getId()));
                selectedGroup.setValue(groupName);
                groupField.setText(groupName);
                groupField.setKeyListener(null);
            } else {
                groupField.setKeyListener(null);
                groupField.setOnClickListener(this);
            }
            lead = getIntent().getParcelableExtra("LeadObj");
            type = getIntent().getStringExtra("Type");
            // Edit mode needs both a lead extra and the type "Edit"; any other combination is set
            // up as a new lead with focus on the company field.
            if (lead != null && type.equals("Edit")) {
                toolbarTitle.setText("Edit Corporate");
                firstName = lead.getFirstName();
                lastName = lead.getLastName();
                middleName = lead.getMiddleName();
                companyName = lead.getCompanyName();
                panNo = lead.getPanNo();
                emailId = lead.getEmailID();
                mobile = lead.getMobile();
                telephone = lead.getTelephone();
                familyName = lead.getFamilyName();
                familyId = lead.getFamilyID();
                leadId = Integer.toString(lead.getLeadID());
                // The lead's numeric group becomes the text code that the group lookup and
                // validdata use.
                busGroup = Integer.toString(lead.getBUSGroup());
                dob = lead.getDOB();
                // An empty DOB and the value "1900-01-01 00:00:00" both show as no date. Any other
                // value is reformatted from "yyyy-MM-dd hh:mm:ss" to the display format, and it
                // stays unchanged if formatting throws.
                if (!dob.equalsIgnoreCase("") && !dob.equalsIgnoreCase("1900-01-01 00:00:00")) {
                    String newDOB;
                    try {
                        newDOB = Constant.formatDate(dob, "yyyy-MM-dd hh:mm:ss", Constant.dateFormat_ddMMyyyy);
                        dob = newDOB;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dob = "";
                }
                // In edit mode the group is looked up from the lead's code and shown, and
                // onClick's "Edit" check keeps the group picker from opening.
                group = dbHelper.getgroup(busGroup);
                selectedGroup = new MultiSelectData();
                selectedGroup.setSelected(true);
                selectedGroup.setId(group.getId());
                selectedGroup.setValue(group.getGroupName());
                groupField.setText(group.getGroupName());
                //set data to edit text
                firstNameField.setText(firstName);
                middleNameField.setText(middleName);
                lastNameField.setText(lastName);
                companyField.setText(companyName);
                panField.setText(panNo);
                emailField.setText(emailId);
                mobileField.setText(mobile);
                telField.setText(telephone);
                familyField.setText(familyName);
                dobField.setText(dob);

                familyField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_family, 0, 0, 0);
                groupField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_company, 0, 0, 0);

                // The company name cannot be changed on an existing lead.
                companyField.setFocusable(false);
                companyField.setFocusableInTouchMode(false);
                companyField.setKeyListener(null);

                // PAN is locked only when the lead already has one, so a missing PAN can still be
                // entered while editing.
                if (!panNo.equals("")) {
                    panField.setFocusable(false);
                    panField.setFocusableInTouchMode(false);
                    panField.setKeyListener(null);
                }
                // focusedField is set to match the initial focus, so voice input works before the
                // user touches any field.
                firstNameField.requestFocus();
                focusedField = 2;
            } else {
                companyField.requestFocus();
                focusedField = 1;
            }

            //Text change validations

            companyField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    companyName = companyField.getText().toString().trim();
                    if (companyName == null || companyName.isEmpty()) {
                        companyNameLayout.setError("Required");
                    } else {
                        companyNameLayout.setError(null);
                        companyNameLayout.setErrorEnabled(false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    companyName = companyField.getText().toString().trim();
                    if (companyName == null || companyName.isEmpty()) {
                        companyNameLayout.setError("Required");
                    } else {
                        companyNameLayout.setError(null);
                        companyNameLayout.setErrorEnabled(false);
                    }
                }
            });

            // Letters, digits and whitespace only. For example, "Ravi 2" passes and "A.B" shows
            // "Invalid First Name". afterTextChanged reuses the firstName stored by onTextChanged
            // rather than reading the field again.
            firstNameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    firstName = firstNameField.getText().toString().trim();
                    if (firstName == null || firstName.isEmpty()) {
                        firstNameLayout.setError("Required");
                    } else {
                        if (firstName.matches("^[a-zA-Z0-9\\s]*")) {
                            firstNameLayout.setError(null);
                            firstNameLayout.setErrorEnabled(false);
                        } else {
                            firstNameLayout.setError("Invalid First Name");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (firstName == null || firstName.isEmpty()) {
                        firstNameLayout.setError("Required");
                    } else {
                        if (firstName.matches("^[a-zA-Z0-9\\s]*")) {
                            firstNameLayout.setError(null);
                            firstNameLayout.setErrorEnabled(false);
                        } else {
                            firstNameLayout.setError("Invalid First Name");
                        }
                    }
                }
            });

            // Middle name is optional: empty text clears the error, and only characters outside
            // letters, digits and whitespace flag it.
            middleNameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    middleName = middleNameField.getText().toString().trim();
                    if (middleName == null || middleName.trim().isEmpty()) {
                        middleNameLayout.setError(null);
                        middleNameLayout.setErrorEnabled(false);
                    } else {
                        if (middleName.matches("^[a-zA-Z0-9\\s]*")) {
                            middleNameLayout.setError(null);
                            middleNameLayout.setErrorEnabled(false);
                        } else {
                            middleNameLayout.setError("Invalid Middle Name");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (middleName == null || middleName.trim().isEmpty()) {
                        middleNameLayout.setError(null);
                        middleNameLayout.setErrorEnabled(false);
                    } else {
                        if (middleName.matches("^[a-zA-Z0-9\\s]*")) {
                            middleNameLayout.setError(null);
                            middleNameLayout.setErrorEnabled(false);
                        } else {
                            middleNameLayout.setError("Invalid Middle Name");
                        }
                    }
                }
            });

            lastNameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    lastName = lastNameField.getText().toString().trim();
                    if (lastName == null || lastName.isEmpty()) {
                        lastNameLayout.setError("Required");
                    } else {
                        if (lastName.matches("^[a-zA-Z0-9\\s]*")) {
                            lastNameLayout.setError(null);
                            lastNameLayout.setErrorEnabled(false);
                        } else {
                            lastNameLayout.setError("Invalid Last Name");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (lastName == null || lastName.isEmpty()) {
                        lastNameLayout.setError("Required");
                    } else {
                        if (lastName.matches("^[a-zA-Z0-9\\s]*")) {
                            lastNameLayout.setError(null);
                            lastNameLayout.setErrorEnabled(false);
                        } else {
                            lastNameLayout.setError("Invalid Last Name");
                        }
                    }
                }
            });
            emailField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    emailId = emailField.getText().toString().trim();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (emailId == null || emailId.isEmpty()) {
                        emailLayout.setError(null);
                        emailLayout.setErrorEnabled(false);
                    } else {
                        if (emailId.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                            emailLayout.setError(null);
                            emailLayout.setErrorEnabled(false);
                        } else {
                            emailLayout.setError("Invalid Email ID");
                        }
                    }
                }
            });
            //Validations  for pan  Field
            panField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    panNo = panField.getText().toString().trim();
                    if (panNo == null || panNo.trim().isEmpty()) {
                        panLayout.setError(null);
                        panLayout.setErrorEnabled(false);
                    } else {
                        if (panNo.matches("^([a-zA-Z]{5})([0-9]{4})([a-zA-Z]{1})$")) {
                            panLayout.setError(null);
                            panLayout.setErrorEnabled(false);
                        } else {
                            panLayout.setError("Invalid Pan number");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (panNo == null || panNo.trim().isEmpty()) {
                        panLayout.setError(null);
                        panLayout.setErrorEnabled(false);
                    } else {
                        if (panNo.matches("^([a-zA-Z]{5})([0-9]{4})([a-zA-Z]{1})$")) {
                            panLayout.setError(null);
                            panLayout.setErrorEnabled(false);
                        } else {
                            panLayout.setError("Invalid Pan number");
                        }
                    }
                }
            });

            //Validations for mobile Field
            mobileField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mobile = mobileField.getText().toString().trim();
                    // here we check given field value matched with pattern or not
                    if (mobile == null || mobile.isEmpty()) {
                        mobileLayout.setError(null);
                        mobileLayout.setErrorEnabled(false);
                    } else {
                        if (mobile.matches("^[7-9][0-9]*")) {
                            if (mobile.length() >= 10 && mobile.length() <= 10) {
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                                telLayout.setError(null);
                                telLayout.setErrorEnabled(false);
                            } else {
                                mobileLayout.setError("Invalid Mobile Number");
                            }
                        } else {
                            mobileLayout.setError("Invalid Mobile Number");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mobile == null || mobile.isEmpty()) {
                        mobileLayout.setError(null);
                        mobileLayout.setErrorEnabled(false);
                    } else {
                        if (mobile.matches("^[7-9][0-9]*")) {
                            if (mobile.length() >= 10 && mobile.length() <= 10) {
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                                telLayout.setError(null);
                                telLayout.setErrorEnabled(false);
                            } else {
                                mobileLayout.setError("Invalid Mobile Number");
                            }
                        } else {
                            mobileLayout.setError("Invalid Mobile Number");
                        }
                    }

                }
            });
            //Validations for  telephone Field
            telField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    telephone = telField.getText().toString().trim();
                    if (telephone == null || telephone.isEmpty()) {
                        telLayout.setError(null);
                        telLayout.setErrorEnabled(false);
                    } else {
                        if (telephone.matches("^[0][0-9]*")) {
                            if (telephone.length() >= 11 && telephone.length() <= 11) {
                                telLayout.setError(null);
                                telLayout.setErrorEnabled(false);
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                            } else {
                                telLayout.setError("Invalid Tell Number");
                            }
                        } else {
                            telLayout.setError("Invalid Tell Number");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (telephone == null || telephone.isEmpty()) {
                        telLayout.setError(null);
                        telLayout.setErrorEnabled(false);
                    } else {
                        if (telephone.matches("^[0][0-9]*")) {
                            if (telephone.length() >= 11 && telephone.length() <= 11) {
                                telLayout.setError(null);
                                telLayout.setErrorEnabled(false);
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                            } else {
                                telLayout.setError("Invalid Tell Number");
                            }
                        } else {
                            telLayout.setError("Invalid Tell Number");
                        }
                    }
                }
            });

            // Each touch records the target field for voice input. Returning false lets the normal
            // touch handling still move focus and the cursor.
            companyField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 1;
                    return false;
                }
            });
            firstNameField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 2;
                    return false;
                }
            });
            middleNameField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 3;
                    return false;
                }
            });
            lastNameField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 4;
                    return false;
                }
            });
            telField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 5;
                    return false;
                }
            });
            panField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 6;
                    return false;
                }
            });
            emailField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 7;
                    return false;
                }
            });
            mobileField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedField = 8;
                    return false;
                }
            });
            // Dictated text goes to VoiceTemplateListener, which writes it into the field chosen
            // by focusedField.
            VoiceFragment.addVoiceButton(this, new VoiceTemplateListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the application object which screen is active, with a label that depends on edit
        // or add mode.
        AppController appController = (AppController) getApplicationContext();

        if (lead != null && type.equals("Edit")) {
            appController.setValue("Edit Company Lead");
        } else {
            appController.setValue("Add Corporate Lead");
        }
        appController.onActivityResumed(this);
        // Lists ten of the form's fields; the group field is not among them, so a preset or picked
        // group alone does not count as entered data in closeActivity.
        editTexts = new ArrayList<>();
        editTexts.add(firstNameField);
        editTexts.add(middleNameField);
        editTexts.add(lastNameField);
        editTexts.add(telField);
        editTexts.add(panField);
        editTexts.add(emailField);
        editTexts.add(mobileField);
        editTexts.add(companyField);
        editTexts.add(familyField);
        editTexts.add(dobField);
    }

    /**
     * Rechecks the values the watchers stored. It does not stop at the first failure, so every
     * failing field gets its error in one pass. A field the user never touched holds null (or the
     * lead's value in edit mode) and is treated as empty.
     */
    public boolean validate() {
        boolean valid = true;
        try {
            if (companyName == null || companyName.isEmpty()) {
                companyNameLayout.setError("Required");
                valid = false;
            }

            // The text "Family Name" or "Group Name", or an empty field, counts as nothing chosen.
            if (familyField.getText().toString().equals("Family Name") || familyField.getText().toString().equals("")) {
                familyLayout.setError("Required");
                valid = false;
            }
            if (groupField.getText().toString().equals("Group Name") || groupField.getText().toString().equals("")) {
                groupLayout.setError("Required");
                valid = false;
            }
            if (firstName == null || firstName.isEmpty()) {
                firstNameLayout.setError("Required");
                valid = false;

            } else {
                if (firstName.matches("^[a-zA-Z0-9\\s]*")) {

                } else {
                    firstNameLayout.setError("Invalid First Name");
                    valid = false;

                }
            }

            if (lastName == null || lastName.isEmpty()) {
                lastNameLayout.setError("Required");
                valid = false;
            } else {
                if (lastName.matches("^[a-zA-Z0-9\\s]*")) {

                } else {
                    lastNameLayout.setError("Invalid Last Name");
                    valid = false;
                }
            }


            // Unlike the other checks, email is read straight from the field, so it is current
            // even if the watcher has not run.
            if (emailField.getText().toString().trim().length() > 0) {
                emailId = emailField.getText().toString().trim();
                Pattern p = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                Matcher m = p.matcher(emailId);
                if (m.matches()) {

                } else {
                    emailLayout.setError("Invalid Email Id");
                    valid = false;
                }
            }

            // At least one contact number is required; when both are missing a message layout is
            // shown as well as failing validation.
            if ((mobile == null || mobile.isEmpty()) && (telephone == null || telephone.isEmpty())) {
                try {
                    Constant.messageLayout(AddCompanyLeadActivity.this, this, rootLayout, " Either Mobile or Tel Number is Mandatory", new Constant.SaveSucess() {
                        @Override
                        public void setSuccess(boolean dataSavedSucessfully) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                valid = false;
            }


            // A well-formed mobile clears the telephone error if the telephone has the right
            // prefix. The telephone block below runs afterwards and sets the error again when its
            // length is wrong, so the order of these two blocks matters.
            if (mobile != null && !mobile.isEmpty()) {

                Pattern p = Pattern.compile("^[7-9][0-9]*");
                Matcher m = p.matcher(mobile);
                if (m.matches()) {
                    if (telephone != null && !telephone.isEmpty()) {
                        Pattern pp = Pattern.compile("^[0][0-9]*");
                        Matcher mm = pp.matcher(telephone);
                        if (mm.matches()) {
                            telLayout.setError(null);
                            telLayout.setErrorEnabled(false);
                        }
                    }
                    if (mobile.length() >= 10 && mobile.length() <= 10) {

                    } else {
                        mobileLayout.setError("Invalid Mobile Number");
                        valid = false;
                    }
                } else {
                    mobileLayout.setError("Invalid Mobile Number");
                    valid = false;
                }
            }
            if (telephone != null && !telephone.isEmpty()) {
                Pattern p = Pattern.compile("^[0][0-9]*");
                Matcher m = p.matcher(telephone);
                if (m.matches()) {
                    Pattern pp = Pattern.compile("^[7-9][0-9]*");
                    // A null mobile is matched as empty text, which the pattern rejects, so the
                    // mobile error is left alone.
                    Matcher mm = pp.matcher(mobile == null ? "" : mobile);
                    if (mm.matches()) {
                        mobileLayout.setError(null);
                        mobileLayout.setErrorEnabled(false);
                    }

                    if (telephone.length() >= 11 && telephone.length() <= 11) {

                    } else {
                        telLayout.setError("Invalid tel Number");
                        valid = false;
                    }
                } else {
                    telLayout.setError("Invalid tel Number");
                    valid = false;
                }
            }


            // Pan is optional; a given pan must match the same pattern as the watcher.
            if (panNo != null && !panNo.trim().isEmpty() && !panNo.matches("^([a-zA-Z]{5})([0-9]{4})([a-zA-Z]{1})$")) {
                panLayout.setError("Invalid Pan number");
                valid = false;
            }

            // After a clean pass, any errors left from earlier typing on these four layouts are
            // cleared.
            if (valid) {
                firstNameLayout.setError(null);
                firstNameLayout.setErrorEnabled(false);
                lastNameLayout.setError(null);
                lastNameLayout.setErrorEnabled(false);
                panLayout.setError(null);
                panLayout.setErrorEnabled(false);
                mobileLayout.setError(null);
                mobileLayout.setErrorEnabled(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        try {
            // The family picker opens only for new leads and only after a group is set, because
            // busGroup is passed to filter the family list. Family and group share request code 2,
            // and onActivityResult tells them apart by the "Selection" extra.
            if (v.getId() == R.id.lfamilyLayout || v.getId() == R.id.efamilyName) {
                if (!type.equals("Edit")) {
                    if (!busGroup.equalsIgnoreCase("")) {
                        groupLayout.setError(null);
                        groupLayout.setErrorEnabled(false);
                        intent = new Intent(this, Single_SelectionActivity.class);
                        intent.putExtra("selection", "Family");
                        intent.putExtra("busGroup", busGroup);
                        intent.putExtra("selectedValue", selectedFamily);
                        startActivityForResult(intent, 2);
                    } else {
                        groupLayout.setError("Required");
                    }
                }


            } else if (v.getId() == R.id.txtinputgroup || v.getId() == R.id.txtgroup) {
                // The group picker opens when there is not exactly one mapped group and the lead
                // is not being edited.
                if (groupcount != 1 && !type.equals("Edit")) {
                    intent = new Intent(this, Single_SelectionActivity.class);
                    intent.putExtra("value", "Group");
                    intent.putExtra("selection", "Group");
                    intent.putExtra("selectedValue", selectedGroup);
                    intent.putExtra("toolbarText", "Business Group");
                    startActivityForResult(intent, 2);
                }


            } else if (v.getId() == R.id.txtdob) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.test);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
                final TextView txtName = (TextView) dialog.findViewById(R.id.txtDone);
                final TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The picker opens on today when no date is set; otherwise it opens on the field
                // text parsed as "dd MMM yyyy". If that parse fails, pYear, pMonth and pDay keep
                // their previous values.
                if (dobField.getText().toString().equalsIgnoreCase("")) {
                    Calendar cal = Calendar.getInstance();
                    pYear = cal.get(Calendar.YEAR);
                    pMonth = cal.get(Calendar.MONTH);
                    pDay = cal.get(Calendar.DAY_OF_MONTH);
                } else {
                    DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                    try {
                        Date date = formatter.parse(dobField.getText().toString());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pYear = calendar.get(Calendar.YEAR);
                        pMonth = calendar.get(Calendar.MONTH);
                        pDay = calendar.get(Calendar.DAY_OF_MONTH);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                datePicker.init(pYear, pMonth, pDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            // monthOfYear is zero-based, hence the +1. For example, picking 5
                            // March 1990 builds "5 3 1990", which is parsed as "dd MM yyyy" and
                            // reformatted to the display format.
                            pickedDate = Constant.formatDate(dayOfMonth + " " + (monthOfYear + 1) + " " + year, "dd MM yyyy", Constant.dateFormat_ddMMyyyy);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Birth dates in the future cannot be picked.
                datePicker.setMaxDate(new Date().getTime());
                txtName.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Done rebuilds the date from the picker's current values, so the
                            // result is right even when the change callback never fired.
                            pickedDate = Constant.formatDate(datePicker.getDayOfMonth() + " " + (datePicker.getMonth() + 1) + " " + datePicker.getYear(), "dd MM yyyy", Constant.dateFormat_ddMMyyyy);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (pickedDate != null) {
                            dobField.setText(pickedDate);
                            dob = pickedDate;
                        }
                        dialog.dismiss();
                    }
                });
                // The dialog is pinned to the bottom of the screen at full width.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.setAttributes(wlp);
                dialog.show();
            } else if (v.getId() == R.id.imgright) {
                // The server duplicate check runs only after local validation passes.
                if (validate()) {
                    // The company name is read again from the field; in edit mode the field is
                    // locked, so the value comes from the lead.
                    companyName = companyField.getText().toString().trim();
                    // A new lead is checked with id "0"; an edited lead sends its own id, so the
                    // server can tell the lead apart from other matches.
                    if (type.equals("New")) {
                        leadId = "0";

                    }
                    String url = Constant.baseUrl + Constant.LeadValidate;
                    EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
                    // Each value is encrypted and Base64-encoded on its own before being sent as a
                    // POST form parameter, and ClientType is sent as the fixed value "2".
                    Map<String, String> params = new HashMap<>();
                    sessionManagement = new SessionManagement(getApplicationContext());
                    // throws when no token is stored, which skips the request
                    sessionManagement.getUserDetails().get("TokenID").toString();
                    params.put("FirstName", encryptionDecryption.encryptAsBase64(firstName));
                    params.put("LastName", encryptionDecryption.encryptAsBase64(lastName));
                    params.put("EmailID", encryptionDecryption.encryptAsBase64(emailId));
                    params.put("Mobile", encryptionDecryption.encryptAsBase64(mobile));
                    params.put("Pan", encryptionDecryption.encryptAsBase64(panNo));
                    params.put("CompanyName", encryptionDecryption.encryptAsBase64(companyName));
                    params.put("ClientType", encryptionDecryption.encryptAsBase64("2"));
                    params.put("Tel", encryptionDecryption.encryptAsBase64(telephone));
                    params.put("LeadID", encryptionDecryption.encryptAsBase64(leadId));

                    // The request is asynchronous; both callbacks run later, after onClick has
                    // returned.
                    Constant.RequestForData(this, Request.Method.POST, url, params, new Constant.VolleyCallback() {
                        @Override
                        public void onFailed(String messsage) {
                            Constant.messageLayout(getApplicationContext(), AddCompanyLeadActivity.this, rootLayout, messsage, null);
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject data = new JSONObject(response);
                                duplicateLeads = new ArrayList<Leads>();
                                // Status "F" means the server found matching leads. Their email,
                                // mobile, name and phone numbers are listed, the IgnoreStatus of
                                // the first entry in the IgnoreStatus array is kept, and the panel
                                // is shown. Any other status goes straight on to validdata().
                                if (data.getString("status").equalsIgnoreCase("F")) {
                                    JSONObject object = data.getJSONObject("data");
                                    if (object != null) {
                                        JSONArray employeesearch = object.getJSONArray("EmployeeSearch");
                                        JSONArray ignoStatus = object.getJSONArray("IgnoreStatus");
                                        for (int i = 0; i < employeesearch.length(); i++) {
                                            JSONObject jsonObject = employeesearch.getJSONObject(i);
                                            Leads leads = new Leads();
                                            leads.setEmailID(jsonObject.getString("Email"));
                                            leads.setMobile(jsonObject.getString("MobileNo"));
                                            leads.setClientName(jsonObject.getString("Name"));
                                            leads.setTelOff(jsonObject.getString("TelOff"));
                                            leads.setTelRes(jsonObject.getString("TelResi"));
                                            duplicateLeads.add(leads);
                                        }
                                        JSONObject oo = ignoStatus.getJSONObject(0);
                                        // This field keeps the value across requests and decides
                                        // whether the panel allows going on anyway.
                                        ignoreStatus = oo.getInt("IgnoreStatus");
                                    }

                                    duplicateLeadAdapter = new DuplicateLeadListAdapter(duplicateLeads, AddCompanyLeadActivity.this);
                                    duplicateListView.setAdapter(duplicateLeadAdapter);

                                    DuplicateListLayout(ignoreStatus);
                                } else {
                                    validdata();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else if (v.getId() == R.id.imgBtnClose) {
                closeActivity();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the form into the lead (the edited one, or a new one) and opens the
     * investment-details screen with request code 101. Middle name, family name and PAN are read
     * from the field text; the other values come from the String fields the watchers keep. It is
     * called after a clean duplicate check or from the duplicate panel's next button.
     */
    public void validdata() {
        String text = middleNameField.getText().toString();
        String text1 = familyField.getText().toString();
        String text2 = panField.getText().toString();
        if (lead != null) {
            lead.setFirstName(firstName);
            lead.setMiddleName(text);
            lead.setLastName(lastName);
            lead.setCompanyName(companyName);
            lead.setFamilyName(text1);
            lead.setFamilyID(familyId);
            lead.setPanNo(text2);
            lead.setEmailID(emailId);
            lead.setMobile(mobile);
            lead.setTelephone(telephone);
            // Integer.parseInt throws on a non-numeric busGroup, and validdata has no try of its
            // own.
            lead.setBUSGroup(Integer.parseInt(busGroup));
            lead.setDOB(dob);
        } else {
            // Without an incoming lead a fresh Leads is built and the type is forced to "New" for
            // the next screen.
            lead = new Leads();
            lead.setFirstName(firstName);
            lead.setMiddleName(text);
            lead.setLastName(lastName);
            lead.setCompanyName(companyName);
            lead.setFamilyName(text1);
            lead.setFamilyID(familyId);
            lead.setPanNo(text2);
            lead.setEmailID(emailId);
            lead.setMobile(mobile);
            lead.setTelephone(telephone);
            lead.setBUSGroup(Integer.parseInt(busGroup));
            lead.setDOB(dob);
            type = "New";
        }
        intent = new Intent(AddCompanyLeadActivity.this, AddLead_Invest_DetailsActivity.class);
        // The lead goes under key "Leadobj" with Ctype "Company", which marks it as a corporate
        // lead for the details screen.
        intent.putExtra("Leadobj", lead);
        intent.putExtra("Type", type);
        intent.putExtra("Ctype", "Company");
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String selection = "";
        try {
            // Request code 2 is the shared family/group picker; its "Selection" extra says which
            // was chosen.
            if (requestCode == 2) {
                selection = data.getStringExtra("Selection");
                if (data != null) {
                    if (selection.equals("Family")) {
                        // The family name is shown and its id kept for validdata; a real choice
                        // clears the "Required" error.
                        selectedFamily = data.getParcelableExtra("data");
                        familyField.setText(selectedFamily.getValue());
                        familyId = selectedFamily.getFamilyID();
                        if (!familyField.getText().toString().equals("Family Name") && !familyField.getText().toString().equals("")) {
                            familyLayout.setError(null);
                            familyLayout.setErrorEnabled(false);
                        }
                    } else if (selection.equals("Group")) {
                        // The group's id comes back as text in getFamilyID and is parsed into
                        // setId and copied to busGroup. For example, "12" gives id 12 and busGroup
                        // "12", which later unlocks the family picker.
                        selectedGroup = data.getParcelableExtra("data");
                        selectedGroup.setSelected(true);
                        selectedGroup.setId(Integer.parseInt(selectedGroup.getFamilyID()));
                        selectedGroup.setValue(selectedGroup.getValue());
                        groupField.setText(selectedGroup.getValue());
                        busGroup = selectedGroup.getFamilyID();
                        groupId = selectedGroup.getFamilyID();
                        if (!groupField.getText().toString().equals("Group Name") && !groupField.getText().toString().equals("")) {
                            groupLayout.setError(null);
                            groupLayout.setErrorEnabled(false);
                        }
                    }
                }
            }
            // A result for request code 100 that carries a "date" extra replaces the birth date
            // and its field.
            if (requestCode == 100) {
                if (data != null) {
                    if (data.getStringExtra("date") != null) {
                        dob = data.getStringExtra("date");
                        dobField.setText(dob);
                    }
                }
            }
            // When the details screen returns any result code other than 105, this screen finishes
            // as well; 105 keeps this form open.
            if (requestCode == 101) {
                if (resultCode != 105) {
                    finish();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Slides up the duplicate panel and disables the form behind it until the panel is closed.
     * statusCode 1 shows a next button that goes on with the lead despite the duplicates. Any
     * other value hides that button, so the only way out is closing the panel.
     */
    public void DuplicateListLayout(int statusCode) {
        try {
            final LinearLayout duplicateLayout = (LinearLayout) findViewById(R.id.duplicateleadlayout);
            final ImageView closeImage = (ImageView) findViewById(R.id.btnClose);
            ImageView nextImage = (ImageView) findViewById(R.id.btnnext);
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            duplicateLayout.startAnimation(bottomUp);
            duplicateLayout.setVisibility(View.VISIBLE);
            // Disables every view in the form so nothing behind the panel can be edited while it
            // is up.
            Constant.enableDisableView(scrollLayout, false);
            scrollLayout.setClickable(false);
            scrollLayout.setFocusable(false);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation move = AnimationUtils.loadAnimation(AddCompanyLeadActivity.this, R.anim.bottom_down);
                    duplicateLayout.startAnimation(move);
                    // Closing hides the panel and enables the form again; the form stays disabled
                    // until then.
                    duplicateLayout.setVisibility(View.INVISIBLE);
                    Constant.enableDisableView(scrollLayout, true);

                }
            });
            nextImage.setVisibility(statusCode != 1 ? View.GONE : View.VISIBLE);
            // The next button goes straight to validdata and leaves the panel as it is. These
            // listeners are set again on every call, so a later response replaces them.
            nextImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validdata();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts only when the message layout exists and is hidden; while a message is showing,
        // or when that layout is missing, the press is ignored.
        LinearLayout lnlayout = (LinearLayout) findViewById(R.id.layoutMessage);
        if (lnlayout != null) {
            if (lnlayout.getVisibility() == View.GONE) {
                closeActivity();
            }
        }
    }

    public void closeActivity() {
        // An all-blank form closes at once. Otherwise the cancel message is shown, and the screen
        // finishes only when its callback reports true.
        if (Constant.chkAllBlankField(editTexts)) {
            // Calls the superclass's back handling directly, because this class's own
            // onBackPressed would route back into closeActivity.
            AddCompanyLeadActivity.super.onBackPressed();
            finish();
        } else {
            Constant.messageLayout(getApplicationContext(), AddCompanyLeadActivity.this, rootLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean dataSavedSucessfully) {
                    if (dataSavedSucessfully) {
                        finish();
                    }
                }
            });
        }
    }
}
