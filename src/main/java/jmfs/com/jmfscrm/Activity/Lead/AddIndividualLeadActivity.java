/*
 * Runs the screen where a user enters a new individual lead or edits an existing one, then hands
 * it on to the investment details screen. onCreate binds the views and preselects the business
 * group when exactly one mapped group is stored locally. It also prefills and locks the name
 * fields when the "LeadObj" extra arrives with Type "Edit", and attaches text watchers that show
 * errors as the user types. The String fields such as firstName and mobile are shared state: they
 * are set from the lead in edit mode, then overwritten by the watchers, and validate() and
 * validdata() read them. Tapping the forward arrow runs validate(), posts the encrypted values to
 * the lead validation endpoint, and either shows the duplicate panel or calls validdata(), which
 * packs a Leads object and starts the next screen with request code 101. Family and group picks
 * return from Single_SelectionActivity through onActivityResult with request code 2.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jmfs.com.jmfscrm.Fragment.VoiceFragment;
import jmfs.com.jmfscrm.R;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick method handles the family, group,
 * date-of-birth, forward and close taps, telling them apart by view id.
 */
public class AddIndividualLeadActivity extends AppCompatActivity implements View.OnClickListener {

    EditText firstNameField,middleNameField,lastNameField,telephoneField,panField,emailField,mobileField,companyField,familyField,groupField,dobField;
    ImageView nextButton,closeButton;
    Intent launchIntent;
    TextInputLayout fNameLayout,mNameLayout,lNameLayout,telnoLayout,panLayout,emailLayout,mobileLayout,comLayout,familyLayout,groupLayout,doblayout;
    /**
     * Trimmed copies of the form values; every watcher overwrites its own copy on each change, so
     * they are only as fresh as the last watcher call, and validate() and the validation request
     * read these copies instead of the views.
     */
    String firstName,middleName,lastName,companyName,busGroupId,panNo,email,mobile,telephone,familyName,familyId,leadId,groupId,groupName,dob;
    /**
     * Number of business groups returned by dbHelper.getGroupMapped(); a value of exactly 1 fixes
     * the group and leaves the group field unclickable.
     */
    int groupCount;
    GroupMapped group;
    /**
     * leadType comes from the "Type" extra and is compared with "Edit" and "New"; pickedDate is
     * only filled by the date picker's change listener, so while it is empty the Done button
     * leaves the DOB field untouched.
     */
    String leadType,pickedDate="";
    TextView toolbarTitle;
    SessionManagement session;
    ArrayList<EditText> editTexts;

    MultiSelectData familySelection,groupSelection;
    MyDBHelper dbHelper;
    /**
     * Replaced in onCreate by the "LeadObj" extra, which is null for a new lead; validdata() then
     * creates a fresh Leads object.
     */
    Leads lead=new Leads();
    ScrollView scrollView;
    LinearLayout mainContainer;
    /**
     * pDay, pMonth and pYear are the date the picker opens on; pMonth is zero-based, as Calendar
     * and DatePicker expect.
     */
    private int pDay;
    private int pMonth;
    private int pYear;
    ArrayList<GroupMapped> groupMappedList;



    //Duplicates
    Integer focusedField=0;
    /**
     * Rebuilt on every validation response whose status is "F", one entry per element of the
     * server's EmployeeSearch array, and shown through duplicateAdapter.
     */
    ArrayList<Leads> duplicateLeads;
    ListView duplicateLeadList;
    DuplicateLeadListAdapter duplicateAdapter;
    /**
     * Taken from the first element of the response's IgnoreStatus array and passed to
     * DuplicateListLayout, where only the value 1 shows the arrow that lets the user continue
     * despite duplicates.
     */
    int ignoreStatus=0;

    /**
     * All setup runs inside one try block, so an exception at any step skips every later step of
     * onCreate and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_individual_lead);
        try {
            nextButton = (ImageView)findViewById(R.id.imgright);
            nextButton.setOnClickListener(this);
            closeButton = (ImageView)findViewById(R.id.imgBtnClose);
            nextButton.setImageResource(R.drawable.ic_white_forward_arrow);
            closeButton.setOnClickListener(this);
            scrollView = (ScrollView)findViewById(R.id.mainLayout);
            duplicateLeadList=(ListView) findViewById(R.id.lstdulicateleads);
            mainContainer=(LinearLayout)findViewById(R.id.mainLayout1);
            toolbarTitle = (TextView)findViewById(R.id.txttoolbartitle);
            toolbarTitle.setText("Individual Lead");
            firstNameField = (EditText) findViewById(R.id.efName);
            middleNameField = (EditText) findViewById(R.id.mName);
            lastNameField = (EditText) findViewById(R.id.elName);
            telephoneField = (EditText) findViewById(R.id.etelno);
            panField = (EditText) findViewById(R.id.pannumber);
            emailField = (EditText) findViewById(R.id.eemailid);
            mobileField = (EditText) findViewById(R.id.emobileno);
            companyField = (EditText) findViewById(R.id.ecompany);
            familyField = (EditText) findViewById(R.id.efamilyName);
            // A null key listener stops typing, so the family field only ever holds text returned
            // by the selection screen; taps on it go to onClick.
            familyField.setKeyListener(null);
            familyField.setOnClickListener(this);
            groupField = (EditText) findViewById(R.id.txtgroup);
            dobField = (EditText) findViewById(R.id.txtdob);
            fNameLayout = (TextInputLayout) findViewById(R.id.fNameLayout);
            lNameLayout = (TextInputLayout) findViewById(R.id.lNameLayout);
            telnoLayout = (TextInputLayout) findViewById(R.id.telnoLayout);
            panLayout = (TextInputLayout) findViewById(R.id.panLayout);
            emailLayout = (TextInputLayout) findViewById(R.id.emailLayout);
            mobileLayout = (TextInputLayout) findViewById(R.id.mobileLayout);
            comLayout = (TextInputLayout) findViewById(R.id.comLayout);
            familyLayout = (TextInputLayout) findViewById(R.id.lfamilyLayout);
            groupLayout = (TextInputLayout) findViewById(R.id.txtinputgroup);
            mNameLayout = (TextInputLayout) findViewById(R.id.mNameLayout);
            doblayout = (TextInputLayout) findViewById(R.id.doblayout);
            familyLayout.setOnClickListener(this);
            groupLayout.setOnClickListener(this);
            dobField.setOnClickListener(this);
            // Not focusable, so a tap reaches onClick and opens the date dialog rather than the
            // keyboard.
            dobField.setFocusable(false);

            dbHelper = MyDBHelper.getInstance(this);
            groupMappedList = new ArrayList<>();
            // The list created on the line above is replaced at once by the database result, whose
            // size decides below whether the group is fixed or must be picked.
            groupMappedList = dbHelper.getGroupMapped();
            groupCount = groupMappedList.size();
            busGroupId="";
            // With exactly one group, the group is preselected: busGroupId becomes that group's
            // code, and the matching database row supplies the numeric id and the FamilyID of
            // groupSelection. The local int groupId shadows the String field of the same name, so
            // the field is not set here.
            if (groupCount == 1) {
                groupSelection = new MultiSelectData();
                groupSelection.setSelected(true);
                groupName=groupMappedList.get(0).getGroupName();
                busGroupId=groupMappedList.get(0).getGroupCode();
                group=dbHelper.getgroup(busGroupId);
                int groupId=0;
                if (group!=null)
                {
                    // Integer.parseInt throws on a non-numeric group code; the outer catch then
                    // ends onCreate at this point.
                    groupId = Integer.parseInt(group.getGroupCode());
                    groupSelection.setFamilyID(Integer.toString(group.getId()));
                }
                groupSelection.setId(groupId);
                groupSelection.setValue(groupName);
                groupField.setText(groupName);
                groupField.setKeyListener(null);
            }else {
                groupField.setKeyListener(null);
                groupField.setOnClickListener(this);
            }

            lead = getIntent().getParcelableExtra("LeadObj");
            leadType = getIntent().getStringExtra("Type");

            // Edit mode needs both a lead object and Type "Edit"; otherwise the form starts empty
            // with focus on the first name.
            if (lead != null && leadType.equalsIgnoreCase("Edit")) {
                toolbarTitle.setText("Edit Individual");
                firstName = lead.getFirstName();
                lastName = lead.getLastName();
                middleName = lead.getMiddleName();
                companyName = lead.getCompanyName();
                panNo = lead.getPanNo();
                email = lead.getEmailID();
                mobile = lead.getMobile();
                telephone=lead.getTelephone();
                familyName = lead.getFamilyName();
                familyId = lead.getFamilyID();
                leadId=Integer.toString(lead.getLeadID());
                // Overrides any group code preselected above, so an edited lead keeps its own
                // business group even when only one group is mapped.
                busGroupId=Integer.toString(lead.getBUSGroup());
                dob=lead.getDOB();

                // An empty DOB or the value "1900-01-01 00:00:00" is treated as no date. Any other
                // value is reformatted from yyyy-MM-dd hh:mm:ss to Constant.dateFormat_ddMMyyyy,
                // and if formatting throws, the raw value is kept.
                if (dob.equalsIgnoreCase("") || dob.equalsIgnoreCase("1900-01-01 00:00:00")) {
                    dob = "";
                }else
                {
                    try {
                        dob= Constant.formatDate(dob,"yyyy-MM-dd hh:mm:ss",Constant.dateFormat_ddMMyyyy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // groupSelection exists only when the single-group branch above ran; either way
                // its id and label are replaced with the lead's group.
                if (groupSelection == null) {
                    groupSelection = new MultiSelectData();
                }
                groupSelection.setId(lead.getBUSGroup());
                groupSelection.setValue(lead.getGroupName());

                groupField.setText(lead.getGroupName());
                groupField.setKeyListener(null);

                firstNameField.setText(firstName);
                middleNameField.setText(middleName);
                lastNameField.setText(lastName);
                companyField.setText(companyName);
                panField.setText(panNo);
                emailField.setText(email);
                mobileField.setText(mobile);
                telephoneField.setText(telephone);
                familyField.setText(familyName);
                dobField.setText(dob);
                familyField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_family, 0, 0, 0);
                groupField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_company, 0, 0, 0);

                //these fields are not to be edited when an existing lead is edited
                firstNameField.setFocusable(false);
                firstNameField.setFocusableInTouchMode(false);
                firstNameField.setKeyListener(null);
                middleNameField.setFocusable(false);
                middleNameField.setFocusableInTouchMode(false);
                middleNameField.setKeyListener(null);
                lastNameField.setFocusable(false);
                lastNameField.setFocusableInTouchMode(false);
                lastNameField.setKeyListener(null);
                // PAN is locked only when the lead already has one, so an edited lead with an
                // empty PAN can still get one.
                if (!panNo.equals("")) {
                    panField.setFocusable(false);
                    panField.setFocusableInTouchMode(false);
                    panField.setKeyListener(null);
                }

                // Focus starts on the company field, and focusedField is set to 8 to match, so
                // dictated text goes there until the user touches another field.
                companyField.requestFocus();
                this.focusedField=8;
            }else
            {
                firstNameField.requestFocus();
                this.focusedField=1;

            }





            // Checks PAN format as the user types. onTextChanged stores the trimmed text in panNo
            // and checks it against five letters, four digits and one letter, in either case. For
            // example, "abcde1234f" passes and "ABCDE12345" fails. afterTextChanged repeats the
            // same check on the stored value. An empty field clears the error, because PAN is
            // optional.
            panField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    panNo = panField.getText().toString().trim();
                    if (panNo != null && !panNo.trim().isEmpty()) {
                        Pattern p = Pattern.compile("^([a-zA-Z]{5})([0-9]{4})([a-zA-Z]{1})$");
                        Matcher m = p.matcher(panNo);
                        if (m.matches()) {
                            panLayout.setError(null);
                            panLayout.setErrorEnabled(false);
                        } else {
                            panLayout.setError("Invalid Pan number");
                        }

                    } else {
                        panLayout.setError(null);
                        panLayout.setErrorEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (panNo != null && !panNo.trim().isEmpty()) {
                        Pattern p = Pattern.compile("^([a-zA-Z]{5})([0-9]{4})([a-zA-Z]{1})$");
                        Matcher m = p.matcher(panNo);
                        if (m.matches()) {
                            panLayout.setError(null);
                            panLayout.setErrorEnabled(false);
                        } else {
                            panLayout.setError("Invalid Pan number");
                        }

                    } else {
                        panLayout.setError(null);
                        panLayout.setErrorEnabled(false);
                    }
                }
            });

            // Checks the mobile number, which must start with 7, 8 or 9, contain only digits and
            // be exactly 10 characters long. For example, "9876543210" passes, while "6876543210"
            // and "98765" fail. beforeTextChanged sees the text before the edit, so onTextChanged
            // re-checks the new text. A valid mobile also clears the telephone error, since either
            // number is enough.
            mobileField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    mobile = mobileField.getText().toString().trim();
                    if (mobile != null && !mobile.isEmpty()) {
                        Pattern p = Pattern.compile("^[7-9][0-9]*");
                        Matcher m = p.matcher(mobile);
                        if (m.matches()) {
                            // Greater than or equal to 10 and less than or equal to 10 means a
                            // length of exactly 10.
                            if (mobile.length() >= 10 && mobile.length() <= 10) {
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                                telnoLayout.setError(null);
                                telnoLayout.setErrorEnabled(false);
                            } else {
                                mobileLayout.setError("Invalid Mobile Number");
                            }

                        } else {
                            mobileLayout.setError("Invalid Mobile Number");
                        }

                    } else {
                        mobileLayout.setError(null);
                        mobileLayout.setErrorEnabled(false);
                    }

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    mobile = mobileField.getText().toString().trim();
                    if (mobile != null && !mobile.isEmpty()) {
                        Pattern p = Pattern.compile("^[7-9][0-9]*");
                        Matcher m = p.matcher(mobile);
                        if (m.matches()) {
                            if (mobile.length() >= 10 && mobile.length() <= 10) {
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                                telnoLayout.setError(null);
                                telnoLayout.setErrorEnabled(false);
                            } else {
                                mobileLayout.setError("Invalid Mobile Number");
                            }

                        } else {
                            mobileLayout.setError("Invalid Mobile Number");
                        }

                    } else {
                        mobileLayout.setError(null);
                        mobileLayout.setErrorEnabled(false);
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mobile != null && !mobile.isEmpty()) {
                        Pattern p = Pattern.compile("^[7-9][0-9]*");
                        Matcher m = p.matcher(mobile);
                        if (m.matches()) {
                            if (mobile.length() >= 10 && mobile.length() <= 10) {
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                                telnoLayout.setError(null);
                                telnoLayout.setErrorEnabled(false);
                            } else {
                                mobileLayout.setError("Invalid Mobile Number");
                            }

                        } else {
                            mobileLayout.setError("Invalid Mobile Number");
                        }

                    } else {
                        mobileLayout.setError(null);
                        mobileLayout.setErrorEnabled(false);
                    }
                }

            });

            // Checks the telephone number, which must start with 0, contain only digits and be
            // exactly 11 characters long. For example, "02212345678" passes while "0221234" fails
            // on length. A valid telephone also clears the mobile error, because validate()
            // accepts either number.
            telephoneField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    telephone = telephoneField.getText().toString().trim();
                    if (telephone != null && !telephone.isEmpty()) {
                        Pattern p = Pattern.compile("^[0][0-9]*");
                        Matcher m = p.matcher(telephone);
                        if (m.matches()) {
                            if (telephone.length() >= 11 && telephone.length() <= 11) {
                                telnoLayout.setError(null);
                                telnoLayout.setErrorEnabled(false);
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                            } else {
                                telnoLayout.setError("Invalid Tel Number");
                            }

                        } else {
                            telnoLayout.setError("Invalid Tel Number");
                        }

                    } else {
                        telnoLayout.setError(null);
                        telnoLayout.setErrorEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (telephone != null && !telephone.isEmpty()) {
                        Pattern p = Pattern.compile("^[0][0-9]*");
                        Matcher m = p.matcher(telephone);
                        if (m.matches()) {
                            if (telephone.length() >= 11 && telephone.length() <= 11) {
                                telnoLayout.setError(null);
                                telnoLayout.setErrorEnabled(false);
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                            } else {
                                telnoLayout.setError("Invalid Tel Number");
                            }

                        } else {
                            telnoLayout.setError("Invalid Tel Number");
                        }

                    } else {
                        telnoLayout.setError(null);
                        telnoLayout.setErrorEnabled(false);
                    }
                }

            });


            // First name is mandatory: an empty trimmed value shows "Required", and otherwise only
            // letters, digits and whitespace are allowed. Inner spaces therefore pass, while a
            // hyphen or apostrophe shows "Invalid First Name".
            firstNameField.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    firstName = firstNameField.getText().toString().trim();
                    if (firstName !=null && !firstName.isEmpty()) {
                        Pattern p = Pattern.compile("^[a-zA-Z0-9\\s]*");
                        Matcher m = p.matcher(firstName);
                        if (m.matches()) {
                            fNameLayout.setError(null);
                            fNameLayout.setErrorEnabled(false);
                        } else {
                            fNameLayout.setError("Invalid First Name");
                        }

                    } else {
                        fNameLayout.setError("Required");
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (firstName !=null && !firstName.isEmpty()) {
                        Pattern p = Pattern.compile("^[a-zA-Z0-9\\s]*");
                        Matcher m = p.matcher(firstName);
                        if (m.matches()) {
                            fNameLayout.setError(null);
                            fNameLayout.setErrorEnabled(false);
                        } else {
                            fNameLayout.setError("Invalid First Name");
                        }

                    } else {
                        fNameLayout.setError("Required");
                    }
                }
            });

            // Same character rule as the first name, but the middle name is optional, so an empty
            // value clears the error instead of showing "Required".
            middleNameField.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    middleName = middleNameField.getText().toString().trim();
                    if (middleName != null && !middleName.trim().isEmpty()) {
                        Pattern p = Pattern.compile("^[a-zA-Z0-9\\s]*");
                        Matcher m = p.matcher(middleName);
                        if (m.matches()) {
                            mNameLayout.setError(null);
                            mNameLayout.setErrorEnabled(false);
                        } else {
                            mNameLayout.setError("Invalid Middle Name");
                        }

                    } else {
                        mNameLayout.setError(null);
                        mNameLayout.setErrorEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (middleName != null && !middleName.trim().isEmpty()) {
                        Pattern p = Pattern.compile("^[a-zA-Z0-9\\s]*");
                        Matcher m = p.matcher(middleName);
                        if (m.matches()) {
                            mNameLayout.setError(null);
                            mNameLayout.setErrorEnabled(false);
                        } else {
                            mNameLayout.setError("Invalid Middle Name");
                        }

                    } else {
                        mNameLayout.setError(null);
                        mNameLayout.setErrorEnabled(false);
                    }
                }
            });

            // Last name follows the first-name rules, including "Required" when empty.
            lastNameField.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    lastName = lastNameField.getText().toString().trim();
                    if (lastName != null && !lastName.isEmpty()) {
                        Pattern p = Pattern.compile("^[a-zA-Z0-9\\s]*");
                        Matcher m = p.matcher(lastName);
                        if (m.matches()) {
                            lNameLayout.setError(null);
                            lNameLayout.setErrorEnabled(false);
                        } else {
                            lNameLayout.setError("Invalid Last Name");
                        }

                    } else {
                        lNameLayout.setError("Required");
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (lastName != null && !lastName.isEmpty()) {
                        Pattern p = Pattern.compile("^[a-zA-Z0-9\\s]*");
                        Matcher m = p.matcher(lastName);
                        if (m.matches()) {
                            lNameLayout.setError(null);
                            lNameLayout.setErrorEnabled(false);
                        } else {
                            lNameLayout.setError("Invalid Last Name");
                        }

                    } else {
                        lNameLayout.setError("Required");
                    }
                }
            });
            emailField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    email = emailField.getText().toString().trim();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (email != null && !email.isEmpty()) {
                        Pattern p = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                        Matcher m = p.matcher(email);
                        if (m.matches()) {
                            emailLayout.setError(null);
                            emailLayout.setErrorEnabled(false);
                        } else {
                            emailLayout.setError("Invalid Email ID");
                        }

                    } else {
                        emailLayout.setError(null);
                        emailLayout.setErrorEnabled(false);
                    }
                }
            });


            //For focused fields
            firstNameField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Codes 1 to 8 stand for first name, middle name, last name, telephone, PAN,
                    // email, mobile and company, in that order. FocusedFieldVoiceListener uses the
                    // code to pick the field that receives dictated text. Returning false leaves
                    // the touch to the EditText, so focus and the cursor still behave normally.
                    focusedField=1;
                    return false;
                }
            });

            middleNameField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    focusedField=2;
                    return false;
                }
            });

            lastNameField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    focusedField=3;
                    return false;
                }
            });

            telephoneField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    focusedField=4;
                    return false;
                }
            });

            panField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    focusedField=5;
                    return false;
                }
            });

            emailField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    focusedField=6;
                    return false;
                }
            });
            mobileField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    focusedField=7;
                    return false;
                }
            });

            companyField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    focusedField=8;
                    return false;
                }
            });
            // Attaches the shared voice button; its listener reads focusedField at the moment a
            // result arrives, not when the button is added.
            VoiceFragment.addVoiceButton(this, new FocusedFieldVoiceListener(this));



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels the screen in AppController as adding or editing, using the same test as onCreate,
     * and rebuilds editTexts on every resume. closeActivity passes editTexts to
     * Constant.chkAllBlankField to decide whether leaving needs a confirmation. The group field is
     * not in this list.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppController app=((AppController)getApplicationContext());
        if (lead!=null && leadType.equalsIgnoreCase("Edit")){
            app.setValue("Edit Individual Lead");
        }else {
            app.setValue("Add Individual Lead");
        }
        app.onActivityResumed(AddIndividualLeadActivity.this);

        editTexts=new ArrayList<>();
        editTexts.add(firstNameField);
        editTexts.add(middleNameField);
        editTexts.add(lastNameField);
        editTexts.add(telephoneField);
        editTexts.add(panField);
        editTexts.add(emailField);
        editTexts.add(mobileField);
        editTexts.add(familyField);
        editTexts.add(dobField);
        editTexts.add(companyField);
        editTexts.add(telephoneField);

    }
    

    /**
     * Applies the slide-in-right and slide-out-left transition whenever the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Re-checks every rule and marks each failing field instead of stopping at the first failure,
     * so all errors appear together. It returns true only when no rule failed. Family and group
     * are required, and their placeholder texts count as empty. At least one of mobile or
     * telephone is required. An exception inside the checks is printed, and the result keeps
     * whatever valid held at that moment.
     */
    public boolean validate() {
        boolean valid = true;

        try {
            if (firstName ==null || firstName.isEmpty()) {
                fNameLayout.setError("Required");
                valid = false;
            }else if (!firstName.matches("^[a-zA-Z0-9\\s]*")) {
                fNameLayout.setError("Invalid First Name");
                valid = false;
            }

            if (lastName ==null || lastName.isEmpty()) {
                lNameLayout.setError("Required");
                valid = false;
            }else if (!lastName.matches("^[a-zA-Z0-9\\s]*")) {
                lNameLayout.setError("Invalid Last Name");
                valid = false;
            }
            // The placeholder texts "Family Name" and "Group Name" are treated the same as an
            // empty field.
            if (familyField.getText().toString().equals("Family Name") || familyField.getText().toString().equals("")) {
                familyLayout.setError("Required");
                valid = false;
            }
            if (groupField.getText().toString().equals("Group Name") || groupField.getText().toString().equals("")) {
                groupLayout.setError("Required");
                valid = false;
            }

            try {
                // PAN is read again from the view and stored in panNo, which is the value the
                // validation request sends.
                if (panField.getText().toString().trim().length() > 0) {
                    panNo = panField.getText().toString().trim();
                    Pattern p = Pattern.compile("^([a-zA-Z]{5})([0-9]{4})([a-zA-Z]{1})$");
                    Matcher m = p.matcher(panNo);
                    if (!m.matches()) {
                        panLayout.setError("Invalid Pan number");
                        valid = false;
                    }
                }

                // When neither number is given, the problem is shown once through
                // Constant.messageLayout rather than as an error on either field.
                if ((mobile == null || mobile.isEmpty()) && (telephone == null || telephone.isEmpty())) {
                    try {
                        Constant.messageLayout(AddIndividualLeadActivity.this, AddIndividualLeadActivity.this, mainContainer, " Either Mobile or Tel Number is Mandatory", new Constant.SaveSucess() {
                            @Override
                            public void setSuccess(boolean flag) {

                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    valid = false;
                }



                // A mobile with a valid prefix clears any telephone error first. The telephone
                // block below then sets it again if the telephone has the wrong length. For
                // example, mobile "9876543210" with telephone "0221" ends with the telephone
                // marked invalid, so the order of these two blocks matters.
                if (mobile != null && !mobile.isEmpty()) {
                    Pattern p1 = Pattern.compile("^[7-9][0-9]*");
                    Matcher m1 = p1.matcher(mobile);
                    if (m1.matches()) {
                        if (telephone !=null && !telephone.isEmpty()) {
                            Pattern p2 = Pattern.compile("^[0][0-9]*");
                            Matcher m2 = p2.matcher(telephone);
                            if (m2.matches()) {
                                telnoLayout.setError(null);
                                telnoLayout.setErrorEnabled(false);
                            }
                        }
                        // A length other than exactly 10 fails, even though the prefix matched.
                        if (mobile.length() < 10 || mobile.length() > 10) {
                            mobileLayout.setError("Invalid Mobile Number");
                            valid = false;
                        }
                    } else {
                        mobileLayout.setError("Invalid Mobile Number");
                        valid = false;
                    }
                }

                // Mirrors the mobile block: a valid telephone prefix clears the mobile error, and
                // only a length of exactly 11 passes.
                if (telephone != null && !telephone.isEmpty()) {
                    Pattern p2 = Pattern.compile("^[0][0-9]*");
                    Matcher m2 = p2.matcher(telephone);
                    if (m2.matches()) {
                        if (mobile !=null && !mobile.isEmpty()) {
                            Pattern p1 = Pattern.compile("^[7-9][0-9]*");
                            Matcher m1 = p1.matcher(mobile);
                            if (m1.matches()) {
                                mobileLayout.setError(null);
                                mobileLayout.setErrorEnabled(false);
                            }
                        }
                        if (telephone.length() < 11 || telephone.length() > 11) {
                            telnoLayout.setError("Invalid tel Number");
                            valid = false;
                        }
                    } else {
                        telnoLayout.setError("Invalid tel Number");
                        valid = false;
                    }
                }


                // Email is read again from the view, so the request sends the current text even if
                // the watcher has not run since the last change.
                if (emailField.getText().toString().trim().length() > 0) {
                    email = emailField.getText().toString().trim();
                    Pattern p = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                    Matcher m = p.matcher(email);
                    if (!m.matches()) {
                        emailLayout.setError("Invalid Email Id");
                        valid = false;
                    }
                }
                // On success, only the first name, last name, PAN and mobile errors are cleared;
                // errors on the other layouts are left as they are.
                if (valid==true) {
                    fNameLayout.setError(null);
                    fNameLayout.setErrorEnabled(false);
                    lNameLayout.setError(null);
                    lNameLayout.setErrorEnabled(false);
                    panLayout.setError(null);
                    panLayout.setErrorEnabled(false);
                    mobileLayout.setError(null);
                    mobileLayout.setErrorEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return valid;

    }

    @Override
    public void onClick(View view) {
        try {
            // In edit mode a family tap does nothing, so an edited lead keeps its family. For a
            // new lead, a business group must be chosen first, because its code is passed as
            // "busGroup" to the family list; without one, the group field is marked "Required".
            // The pick returns with request code 2.
            if ((view.getId() == R.id.lfamilyLayout) || view.getId() == R.id.efamilyName) {
                if (leadType.equals("Edit")) {

                } else {
                    if (!busGroupId.equalsIgnoreCase("")) {
                        groupLayout.setError(null);
                        groupLayout.setErrorEnabled(false);
                        launchIntent = new Intent(this, Single_SelectionActivity.class);
                        launchIntent.putExtra("selection", "Family");
                        launchIntent.putExtra("busGroup",busGroupId);
                        launchIntent.putExtra("selectedValue", familySelection);
                        startActivityForResult(launchIntent, 2);
                    }else {
                        groupLayout.setError("Required");
                    }


                }
            }
            else if ((view.getId() == R.id.txtinputgroup) || view.getId() == R.id.txtgroup) {
                // The group is only selectable when the number of mapped groups is not 1 and the
                // lead is not being edited; the result also returns with request code 2.
                if(groupCount !=1){
                                if (!leadType.equals("Edit")) {
                                launchIntent = new Intent(this, Single_SelectionActivity.class);
                                launchIntent.putExtra("value", "Group");
                                launchIntent.putExtra("selection", "Group");
                                launchIntent.putExtra("selectedValue", groupSelection);
                                launchIntent.putExtra("toolbarText", "Business Group");
                                startActivityForResult(launchIntent, 2);
                }

                }
            }
            else if (view.getId() == R.id.txtdob) {

                // Builds a cancelable dialog from R.layout.test holding a DatePicker with Done and
                // Cancel labels, full width and docked at the bottom of the screen.
                final Dialog dialog = new Dialog(this,android.R.style.Theme_Holo_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.test);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                final DatePicker datePicker= (DatePicker)dialog.findViewById(R.id.datePicker);
                TextView txtDone=(TextView)dialog.findViewById(R.id.txtDone);
                TextView txtCancel=(TextView)dialog.findViewById(R.id.txtCancel);
               txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // An empty DOB opens the picker on today's date. Otherwise the field text is
                // parsed as "dd MMM yyyy"; if parsing fails, the picker keeps the date it last
                // used, which is zero for all three values before the first successful parse.
                if (dobField.getText().toString().equalsIgnoreCase("")){
                    final Calendar c = Calendar.getInstance();
                    pYear = c.get(Calendar.YEAR);
                    pMonth = c.get(Calendar.MONTH);
                    pDay = c.get(Calendar.DAY_OF_MONTH);
                }else {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                    String dateInString = dobField.getText().toString();
                    Date date = null;
                    try {
                        date = sdf.parse(dateInString);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pYear = calendar.get(Calendar.YEAR);
                        pMonth = calendar.get(Calendar.MONTH);
                        pDay = calendar.get(Calendar.DAY_OF_MONTH);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Rebuilds the date each time the user changes it, adding 1 to the zero-based
                // month. For example, 5 March 1990 arrives as monthOfYear 2, becomes "5 3 1990"
                // and is then formatted to Constant.dateFormat_ddMMyyyy.
                datePicker.init(pYear,pMonth,pDay,new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            String selectedDate=dayOfMonth+" "+(monthOfYear+1)+" "+year;
                            pickedDate=Constant.formatDate(selectedDate,"dd MM yyyy",Constant.dateFormat_ddMMyyyy);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                Date d=new Date();
                long time = d.getTime();
                // The current time is the maximum date, so a birth date in the future cannot be
                // picked.
                datePicker.setMaxDate(time);
                txtDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Done writes pickedDate to the field and to dob only if a date was
                        // chosen; the dialog closes either way.
                        if (pickedDate!=null && !pickedDate.isEmpty()){
                            dobField.setText(pickedDate);
                            dob=pickedDate;
                        }
                        dialog.dismiss();
                    }
                });
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.setAttributes(wlp);
                dialog.show();

            }
            else if (view.getId() == R.id.imgright) {
                // Sending only happens once validate() passes; when it fails, the marked fields
                // are the only feedback.
                if (validate()) {
                    companyName = companyField.getText().toString().trim();

                    // A new lead is sent with LeadID "0"; an edited lead keeps the id read from
                    // the lead in onCreate.
                    if (leadType.equalsIgnoreCase("New")) {
                        leadId = "0";
                    }

                    // Each value is encrypted by EncryptionDecryption.encryptAsBase64 before being
                    // sent, and ClientType is always sent as the same fixed value. The same screen
                    // posts to Constant.LeadValidate whether adding or editing.
                    String url =Constant.baseUrl+Constant.LeadValidate;
                    EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
                    Map<String, String> params = new HashMap<>();
                    session=new SessionManagement(getApplicationContext());
                    HashMap<String,String>userdata=session.getUserDetails();
                    String token=userdata.get("TokenID");
                    token=token.toString();
                    params.put("FirstName",encryptionDecryption.encryptAsBase64(firstName));
                    params.put("LastName",encryptionDecryption.encryptAsBase64(lastName));
                    params.put("EmailID", encryptionDecryption.encryptAsBase64(email));
                    params.put("Mobile",encryptionDecryption.encryptAsBase64(mobile));
                    params.put("Pan",encryptionDecryption.encryptAsBase64(panNo));
                    params.put("CompanyName",encryptionDecryption.encryptAsBase64(companyName));
                    params.put("ClientType",encryptionDecryption.encryptAsBase64("1"));
                    params.put("Tel",encryptionDecryption.encryptAsBase64(telephone));
                    params.put("LeadID",encryptionDecryption.encryptAsBase64(leadId));
                    // A status of "F" means the server found matching leads. The rows from
                    // data.EmployeeSearch are listed, and IgnoreStatus decides whether the user
                    // may continue. Any other status goes straight to validdata(). JSON errors are
                    // printed and nothing is shown.
                    Constant.RequestForData(AddIndividualLeadActivity.this, com.android.volley.Request.Method.POST, url, params, new Constant.VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object=new JSONObject(result);
                                duplicateLeads=new ArrayList<>();
                                if (object.getString("status").equalsIgnoreCase("F")){
                                    JSONObject data=object.getJSONObject("data");
                                    if (data!=null){
                                        JSONArray jsonArray=data.getJSONArray("EmployeeSearch");
                                        JSONArray jsonIgnoreStatus=data.getJSONArray("IgnoreStatus");
                                        for (int i=0;i<jsonArray.length();i++){
                                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                                            Leads lead=new Leads();
                                            lead.setEmailID(jsonObject.getString("Email"));
                                            lead.setMobile(jsonObject.getString("MobileNo"));
                                            lead.setClientName(jsonObject.getString("Name"));
                                            lead.setTelOff(jsonObject.getString("TelOff"));
                                            lead.setTelRes(jsonObject.getString("TelResi"));
                                            duplicateLeads.add(lead);
                                        }
                                        // An empty IgnoreStatus array throws here; the catch below
                                        // then skips setting the adapter and showing the panel.
                                        JSONObject jsonStatusObject=jsonIgnoreStatus.getJSONObject(0);
                                        ignoreStatus=jsonStatusObject.getInt("IgnoreStatus");
                                    }
                                    duplicateAdapter=new DuplicateLeadListAdapter(duplicateLeads, AddIndividualLeadActivity.this);
                                    duplicateLeadList.setAdapter(duplicateAdapter);
                                    DuplicateListLayout(ignoreStatus);
                                }else {
                                    validdata();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailed(String message) {
                            // Shows the failure message from Constant.RequestForData in the
                            // message layout; the form stays as it is.
                            Constant.messageLayout(getApplicationContext(), AddIndividualLeadActivity.this,mainContainer, message, null);
                        }

                    });
                }
            }
            else if (view.getId()==R.id.imgBtnClose){
                closeActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the current values into the lead object, updating the edited lead in place or
     * creating a new one. It then starts AddLead_Invest_DetailsActivity with the lead under
     * "Leadobj", the lead type and Ctype "Individual", using request code 101. Integer.parseInt on
     * busGroupId throws if no numeric group code has been set.
     */
    public void validdata(){
        // Middle name, family name and PAN are read from the views at this moment, without
        // trimming. The other values come from the stored String fields.
        String middleName = middleNameField.getText().toString();
        String familyName = familyField.getText().toString();
        String panpo = panField.getText().toString();
        if (lead != null) {
            lead.setFirstName(firstName);
            lead.setMiddleName(middleName);
            lead.setLastName(lastName);
            lead.setCompanyName(companyName);
            lead.setFamilyName(familyName);
            lead.setFamilyID(familyId);
            lead.setPanNo(panpo);
            lead.setEmailID(email);
            lead.setMobile(mobile);
            lead.setTelephone(telephone);
            lead.setBUSGroup(Integer.parseInt(busGroupId));
            lead.setDOB(dob);
        } else {
            lead = new Leads();
            lead.setFirstName(firstName);
            lead.setMiddleName(middleName);
            lead.setLastName(lastName);
            lead.setCompanyName(companyName);
            lead.setFamilyName(familyName);
            lead.setFamilyID(familyId);
            lead.setPanNo(panpo);
            lead.setEmailID(email);
            lead.setMobile(mobile);
            lead.setTelephone(telephone);
            lead.setBUSGroup(Integer.parseInt(busGroupId));
            lead.setDOB(dob);
            // A lead built here always goes to the next screen with type "New".
            leadType = "New";
        }

        launchIntent = new Intent(AddIndividualLeadActivity.this, AddLead_Invest_DetailsActivity.class);
        launchIntent.putExtra("Leadobj", lead);
        launchIntent.putExtra("Type", leadType);
        launchIntent.putExtra("Ctype", "Individual");
        startActivityForResult(launchIntent, 101);
    }

    /**
     * Request code 2 carries a family or group pick, told apart by the "Selection" extra. Code 100
     * with a "date" extra sets the DOB directly. Code 101 is the investment details screen: any
     * result other than 105 finishes this screen too, while 105 leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 2) {
                if (data!=null) {
                    String selectValue = data.getStringExtra("Selection");
                    if (selectValue.equals("Family")) {
                        // The picked family's FamilyID is kept in familyId, which validdata()
                        // stores on the lead together with the family name shown in the field.
                        familySelection = data.getParcelableExtra("data");
                        familyField.setText(familySelection.getValue());
                        familyId = familySelection.getFamilyID();
                        if (!familyField.getText().toString().equals("Family Name")||!familyField.getText().toString().equals("")) {
                            familyLayout.setError(null);
                            familyLayout.setErrorEnabled(false);
                        }
                    } else if (selectValue.equals("Group")) {
                        // For a group pick, the selection's FamilyID holds the group id. It is
                        // parsed into groupSelection's id and stored as busGroupId, which the
                        // family screen and validdata() use, and as groupId. A non-numeric value
                        // throws and is caught below.
                        groupSelection = data.getParcelableExtra("data");
                        groupSelection.setSelected(true);
                        groupSelection.setId(Integer.parseInt(groupSelection.getFamilyID()));
                        groupSelection.setValue(groupSelection.getValue());
                        groupField.setText(groupSelection.getValue());
                        busGroupId = groupSelection.getFamilyID();
                        groupId = groupSelection.getFamilyID();
                        if (!groupField.getText().toString().equals("Group Name")||!groupField.getText().toString().equals("")) {
                            groupLayout.setError(null);
                            groupLayout.setErrorEnabled(false);

                        }
                    }
                }
            }
            if (requestCode == 100 && data != null && data.getStringExtra("date") != null) {
                dob = data.getStringExtra("date");
                dobField.setText(dob);

            }

            // Closing on any result except 105 means that finishing the investment screen normally
            // also leaves this form.
            if (requestCode == 101 && resultCode != 105) {
                AddIndividualLeadActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the ListView so it is as tall as all its rows together plus the dividers between
     * them. Each row is measured, reusing the previous row view. For example, three rows of 60
     * pixels with a divider height of 2 give 180 + 2 × 2 = 184. A null adapter leaves the list
     * unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView myListView) {
        DuplicateLeadListAdapter listAdapter = (DuplicateLeadListAdapter) myListView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(myListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, myListView);
            // Only the first row view gets explicit layout params; later calls may reuse that same
            // view.
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        params.height = totalHeight+ (myListView.getDividerHeight() * (listAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
    }

    /**
     * Sets the enabled state on the view and then, recursively and depth first, on every
     * descendant when the view is a ViewGroup.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)view;

            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled );
            }
        }
    }

    /**
     * Slides the duplicate panel up from the bottom and disables every view of the form through
     * Constant.enableDisableView. The form is also dimmed by a background colour. Closing the
     * panel slides it down, re-enables the form and restores the white background. The next arrow
     * calls validdata() to continue with the lead despite the duplicates.
     */
    public void DuplicateListLayout(int ignoreStatus){
        try {
            final LinearLayout duplicateLayout=(LinearLayout)findViewById(R.id.duplicateleadlayout);
            ImageView closeDuplicates=(ImageView)findViewById(R.id.btnClose);
            ImageView nextDuplicates=(ImageView)findViewById(R.id.btnnext);

            Animation slideUpAnim = AnimationUtils.loadAnimation(AddIndividualLeadActivity.this,R.anim.bottom_up);
            duplicateLayout.startAnimation(slideUpAnim);
            duplicateLayout.setVisibility(View.VISIBLE);

            Constant.enableDisableView(scrollView, false);
            scrollView.setClickable(false);
            scrollView.setFocusable(false);
            // The form's background is changed while the panel is open, and both buttons below set
            // it back to white.
            scrollView.setBackgroundColor(Color.parseColor("#9e000000"));
            closeDuplicates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Animation closeanim=AnimationUtils.loadAnimation(AddIndividualLeadActivity.this,R.anim.bottom_down);
                    duplicateLayout.startAnimation(closeanim);
                    duplicateLayout.setVisibility(View.INVISIBLE);

                    Constant.enableDisableView(scrollView, true);
                    scrollView.setBackgroundColor(Color.WHITE);
                }
            });
            // Any IgnoreStatus other than 1 hides the next arrow, so the user can only close the
            // list and edit the form; 1 shows it again after an earlier blocked answer.
            nextDuplicates.setVisibility(ignoreStatus!=1 ? View.GONE : View.VISIBLE);
            nextDuplicates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Continuing from the panel skips validate() and the request, because both
                    // already passed before the panel was shown.
                    validdata();
                    scrollView.setBackgroundColor(Color.WHITE);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Back only closes through closeActivity when the message layout exists and is hidden. While a
     * message is showing, or if the layout is missing, back is ignored.
     */
    @Override
    public void onBackPressed() {
        LinearLayout messageLayout = (LinearLayout) findViewById(R.id.layoutMessage);
        if (messageLayout != null && messageLayout.getVisibility() == View.GONE) {
            closeActivity();
        }
    }
    /**
     * Leaves at once when every field in editTexts is blank, as decided by
     * Constant.chkAllBlankField. Otherwise it shows the cancel message and finishes only if the
     * callback reports true.
     */
    public void closeActivity(){
        if (Constant.chkAllBlankField(editTexts)){
            // Runs the default back handling and then finish(), so the screen closes even if the
            // default handling did not.
            super.onBackPressed();
            this.finish();
        }else {
            Constant.messageLayout(getApplicationContext(), AddIndividualLeadActivity.this, mainContainer, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean flag) {
                    if (flag) {
                        AddIndividualLeadActivity.this.finish();
                    }

                }
            });
        }
    }


}
