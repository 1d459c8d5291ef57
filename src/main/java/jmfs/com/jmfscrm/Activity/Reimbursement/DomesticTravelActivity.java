/*
 * Collects one domestic travel reimbursement claim across four tabbed fragments (travel, stay,
 * local and other expenses), checks it, and posts it to the server for adding or updating. The
 * fragments store their widgets and the required-field lists in static fields of the activity, so
 * the activity's onClick reads and checks every tab's input directly. Shared flags such as
 * bookedBySelfTravel, isRelativeStay, placeOfStay and the static reimbursement link the tabs. An
 * existing claim passed under "ReimbObj" switches everything to edit mode. Saving runs onClick,
 * then saveData, then parseJson, then AsyncSaveDataRunner, then processFinish, which shows the
 * server message and returns a result to the caller.
 */
package jmfs.com.jmfscrm.Activity.Reimbursement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
 * This class represents features to manage domestic travel expense .
 * with these expenses you can also add recquired info for hotel expense,other expense and local expense.
 */
public class DomesticTravelActivity extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {
    /**
     * One drawable per tab, indexed by tab position in getTabView, so its order must match the
     * addFrag order in setupViewPager: travel, hotel, local, other.
     */
    private final int[] tabIcons = {
            R.drawable.travelicon_layout,
            R.drawable.hotelicon_layout,
            R.drawable.localicon_layout,
            R.drawable.othericon_layout
    };
    /**
     * Travel tab widgets, assigned by TravelFragment.onCreateView each time its view is inflated;
     * the activity's onClick, AllFilled and getNightCount read them directly.
     */
    static EditText classOfTravel;
    static EditText sector;
    static EditText travelDate;
    static EditText travelMode;
    static EditText travelDepartureDate;
    static EditText remarks;
    static TextInputLayout remarksLayout;
    /**
     * Local tab widgets, assigned by LocalExpenseFragment.onCreateView; localExpenseLayout holds
     * the added rows that onClick turns into the Local_Exp value.
     */
    static Button addLocalButton;
    static EditText localAmount;
    static EditText localFrom;
    static EditText localUpto;
    static LinearLayout localExpenseLayout;
    /**
     * Other tab widgets, assigned by OtherExpenseFragment.onCreateView; otherExpenseLayout holds
     * the added rows that onClick turns into the Other_Exp value.
     */
    static Button addOtherButton;
    static EditText otherDetail;
    static EditText otherAmount;
    static LinearLayout otherExpenseLayout;
    /**
     * Stay tab widgets, assigned by HotelExpenseFragment.onCreateView; hotelLayout holds the
     * hotel-only fields and is hidden for a relative stay.
     */
    static EditText hotelName;
    static EditText hotelCity;
    static EditText arrivalDate;
    static EditText departureDate;
    static EditText hotelAmount;
    static EditText nightCountField;
    static LinearLayout hotelLayout;
    /**
     * Per-night amount for a relative stay, read from MyDBHelper for expenseCode; hotelAmount is
     * this times the night count, so a rate of 500 for 3 nights fills 1500.
     */
    static int dailyRate;
    static EditText travelAmount;
    static HotelExpenseFragment hotelFragment;
    static TravelFragment travelFragment;
    static OtherExpenseFragment otherFragment;
    static LocalExpenseFragment localFragment;
    /**
     * True while the Relative option is chosen; it changes which fields AllFilled exempts and
     * which stay keys onClick sends (Nights instead of hotel name, city and dates).
     */
    static boolean isRelativeStay;
    /**
     * Sent as BookBySelfHotel "Y" or "N", and only for hotel stays.
     */
    static boolean bookedBySelfHotel = true;
    /**
     * Local expense rows loaded from the database in edit mode, used by onClick only when
     * localExpenseLayout has no rows.
     */
    static ArrayList<HashMap<String, String>> localExpenses;
    /**
     * Night count last computed by getNightCount; the night-count watcher treats it as the upper
     * limit for nights typed by hand.
     */
    static int nightsStayed;
    /**
     * Either "Hotel" or "Relative"; sent as PlaceStay, and checked by TravelFragment before it
     * recounts nights after a travel date changes.
     */
    static String placeOfStay = "Hotel";
    ViewPagerAdapter pagerAdapter;
    /**
     * Other expense rows loaded in onResume for edit mode, used by onClick only when
     * otherExpenseLayout has no rows.
     */
    ArrayList<HashMap<String, String>> otherExpenses;
    static boolean defaultFlag = true;
    /**
     * Expense code from the "Exp_Code" extra (0 when absent); sent as Expense and used to look up
     * dailyRate.
     */
    static int expenseCode;
    /**
     * "Y" for self-booked travel and "N" for company-booked; while "N", travelAmount is disabled
     * and AllFilled does not require it.
     */
    static String bookedBySelfTravel = "N";
    /**
     * Each fragment replaces its own list in onCreateView. The empty starting lists only matter
     * before a fragment has been inflated.
     */
    static ArrayList<EditText> requiredTravelFields = new ArrayList<>();
    static ArrayList<EditText> requiredHotelFields = new ArrayList<>();
    static ArrayList<EditText> requiredLocalFields = new ArrayList<>();
    static ArrayList<EditText> requiredOtherFields = new ArrayList<>();
    /**
     * Non-null means edit mode: the fragments prefill from it, onClick adds the ReimburseID keys,
     * saveData uses the update URL, and closeActivity always asks before leaving.
     */
    static ReImbursement reimbursement;
    /**
     * Static handle on this activity, used for message layouts and keyboard hiding from fragment
     * code and callbacks.
     */
    static Activity activity;
    static LinearLayout mainLayout;
    /**
     * Server reply parsed by parseJson and kept so that processFinish can show its "message" field
     * after the async runner finishes.
     */
    static JSONObject response;
    /**
     * Static handle on this activity, used by fragments to reach MyDBHelper and the layout
     * inflater, and by the network callback.
     */
    static Context context;
    ImageView closeImage, rightImage;
    TextView titleText;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private Toolbar toolbar;

    /**
     * This method called only once when domestic travel activity is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.domestic_layout);
        activity = this;
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        Constant.hideSoftKeyboard(getApplicationContext());
        titleText = (TextView) findViewById(R.id.txttoolbartitle);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        closeImage = (ImageView) findViewById(R.id.imgBtnClose);
        rightImage = (ImageView) findViewById(R.id.imgright);
        new SessionManagement(getApplicationContext());
        // Read before the fragments are built, because HotelExpenseFragment uses it to look up
        // dailyRate when its view is created.
        expenseCode = getIntent().getIntExtra("Exp_Code", 0);
        // The fragments are kept in static fields and must exist before setupViewPager adds them
        // to the adapter.
        travelFragment = new TravelFragment();
        hotelFragment = new HotelExpenseFragment();
        otherFragment = new OtherExpenseFragment();
        localFragment = new LocalExpenseFragment();
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        // With four pages and a limit of 4, every fragment stays created. Each onCreateView
        // therefore runs and fills its static widgets and required lists, even for tabs the user
        // never opens, and onClick can check them all.
        viewPager.setOffscreenPageLimit(4);
        setupViewPager(viewPager);
        context = this;
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per adapter page, titled from getPageTitle; it must run before
        // setupTabIcons, which uses getTabAt(0) to getTabAt(3).
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        closeImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
    }

    /**
     * called when activity is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        titleText.setText(getResources().getString(R.string.domestic_travel));
        // Read again on every resume; null means add mode, and the fragments and onClick use this
        // static value.
        reimbursement = getIntent().getParcelableExtra("ReimbObj");
        final AppController appController = (AppController) getApplicationContext();
        if (reimbursement != null) {
            MyDBHelper dbHelper = MyDBHelper.getInstance(getApplicationContext());
            // The local and other rows of the existing claim are kept as a fallback for onClick
            // when the on-screen row layouts are empty.
            localExpenses = dbHelper.getDomesticLocalExp(reimbursement.getReimbID());
            otherExpenses = dbHelper.getDomesticOtherExp(reimbursement.getReimbID());
            appController.setValue("Edit Domestic Travel"); //set current activity value to reference activity value
        } else {
            appController.setValue("Add Domestic Travel"); //set current activity value to reference activity value
        }
        appController.onActivityResumed(this); // set current activity to reference activity

    }

    /**
     * Method use to check that check-in and check-out dates lie within travel date and departure date.
     */

    public boolean chkDate() {
        // Worked case: with a travel date of 1 May, a departure date of 5 May, check-in on 2 May
        // and check-out on 4 May, this returns true; moving check-in to 30 April returns false.
        boolean success = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
            Date travelDate = sdf.parse(DomesticTravelActivity.travelDate.getText().toString());
            Date departtodate = sdf.parse(travelDepartureDate.getText().toString());
            Date arrivalDate = sdf.parse(DomesticTravelActivity.arrivalDate.getText().toString());
            Date departureDate = sdf.parse(DomesticTravelActivity.departureDate.getText().toString());
            // Accepted when check-in is on or after the travel date and check-out is on or before
            // the departure date. Any unparsable date returns false.
            if ((!arrivalDate.before(travelDate) && !departureDate.after(departtodate))
            || (arrivalDate.equals(travelDate) && departureDate.equals(departtodate))) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Method use to validate data and if validation success call save method.
     */
    @Override
    public void onClick(View v) {
        // The close button goes through the discard check in closeActivity; the right-hand toolbar
        // icon checks every tab and saves.
        if (v.getId() == R.id.imgBtnClose) {
            closeActivity();
        } else {
            if (v.getId() == R.id.imgright) {
                // Keys are added to the map returned by Constant.getReimbursementMap. Each value
                // put here is first passed through encryptAsBase64, and a failed check returns
                // before saveData is called.
                HashMap<String, String> reimburseMap = Constant.getReimbursementMap();
                EncryptionDecryption decryptionObj = new EncryptionDecryption();
                // Travel fields are checked first. After the message is dismissed, the callback
                // disables travelAmount again when travel is company-booked.
                if (!AllFilled(requiredTravelFields)) {
                    Constant.messageLayout(getApplicationContext(), activity, mainLayout, "All fields for Travel Expense are mandatory.", new Constant.SaveSucess() {
                        @Override
                        public void setSuccess(boolean success) {
                            if (bookedBySelfTravel.equalsIgnoreCase("n")) {
                                travelAmount.setEnabled(false);
                            }
                        }
                    });
                    return;
                }
                // The stay section is optional and is checked only when some stay field has text.
                // checkIsAllBlank returns false for an empty list, so this branch also runs before
                // the hotel list is filled, and AllFilled returns false for an empty list.
                if (!checkIsAllBlank(requiredHotelFields)) {
                    if (!AllFilled(requiredHotelFields)) {
                        Constant.messageLayout(getApplicationContext(), activity, mainLayout, "All fields for Hotel Expense are mandatory", null);
                        return;
                    } else {
                        // A relative stay sends the night count and BookByAgent "N" instead of
                        // hotel details; the date-range check applies only to hotel stays.
                        if (isRelativeStay) {
                            reimburseMap.put("Nights", decryptionObj.encryptAsBase64(nightCountField.getText().toString().trim()));
                            reimburseMap.put("BookByAgent", decryptionObj.encryptAsBase64("N"));
                        } else {
                            if (!chkDate()) {
                                Constant.messageLayout(getApplicationContext(), activity, mainLayout, "Check-In date and Check-Out should be in between Arrival date and Departure Date.", null);
                                return;
                            }
                            reimburseMap.put("Hotel", decryptionObj.encryptAsBase64(hotelName.getText().toString().trim()));
                            reimburseMap.put("City", decryptionObj.encryptAsBase64(hotelCity.getText().toString()));
                            reimburseMap.put("FromDt", decryptionObj.encryptAsBase64(arrivalDate.getText().toString().trim()));
                            reimburseMap.put("ToDt", decryptionObj.encryptAsBase64(departureDate.getText().toString()));
                            if (bookedBySelfHotel) {
                                reimburseMap.put("BookBySelfHotel", decryptionObj.encryptAsBase64("Y"));
                            } else {
                                reimburseMap.put("BookBySelfHotel", decryptionObj.encryptAsBase64("N"));
                            }
                        }
                        // A blank amount is sent as "0": blank gives "0", and "1500" stays "1500".
                        // This key is sent for both stay types.
                        reimburseMap.put("Amount_B", decryptionObj.encryptAsBase64(hotelAmount.getText().toString().trim().equalsIgnoreCase("") ? "0" : hotelAmount.getText().toString().trim()));
                    }

                }
                // Saving is refused while any local From, Upto or Amount entry box still has text,
                // which means a row was typed but not added with the Add button. The size check
                // keeps an empty list, for which checkIsAllBlank returns false, from blocking.
                if (!checkIsAllBlank(requiredLocalFields) && requiredLocalFields.size() > 0) {
                    Constant.messageLayout(getApplicationContext(), activity, mainLayout, "All fields for Local Expense are mandatory", null);
                    return;

                }
                // Same rule for the other-expense entry boxes: text left in the detail or amount
                // box that has not been added as a row stops the save.
                if (!checkIsAllBlank(requiredOtherFields) && requiredOtherFields.size() > 0) {
                    Constant.messageLayout(getApplicationContext(), activity, mainLayout, "All fields for Other Expense are mandatory", null);
                    return;
                }
                // The travel keys below are always sent, whatever was filled on the other tabs.
                reimburseMap.put("PlaceStay", decryptionObj.encryptAsBase64(placeOfStay));
                if (bookedBySelfTravel.equalsIgnoreCase("Y")) {
                    reimburseMap.put("BookBySelfTravel", decryptionObj.encryptAsBase64("Y"));
                } else {
                    reimburseMap.put("BookBySelfTravel", decryptionObj.encryptAsBase64("N"));
                }
                reimburseMap.put("Sector", decryptionObj.encryptAsBase64(sector.getText().toString().trim()));
                // A blank travel amount, as with company booking where the field is cleared and
                // disabled, is sent as "0".
                reimburseMap.put("Amount", decryptionObj.encryptAsBase64(travelAmount.getText().toString().trim().equalsIgnoreCase("") ? "0" : travelAmount.getText().toString().trim()));
                reimburseMap.put("TravelDt", decryptionObj.encryptAsBase64(DomesticTravelActivity.travelDate.getText().toString()));
                reimburseMap.put("TravelDtTo", decryptionObj.encryptAsBase64(travelDepartureDate.getText().toString()));
                reimburseMap.put("ClassTravel", decryptionObj.encryptAsBase64(String.valueOf(classOfTravel.getText().toString())));
                reimburseMap.put("VehType", decryptionObj.encryptAsBase64(String.valueOf(travelMode.getText().toString())));
                // ReasonForDelay is sent only when remarks is visible and not blank;
                // TravelFragment shows it when Constant.ISDateAfter30 holds for the travel date.
                if (remarks.getVisibility() == View.VISIBLE && remarks.getText().toString().trim().length() > 0) {
                    reimburseMap.put("ReasonForDelay", decryptionObj.encryptAsBase64(String.valueOf(remarks.getText().toString().trim())));
                }
                /*local expense layout*/
                if (localExpenseLayout != null && localExpenseLayout.getChildCount() > 0) {
                    String localExpString = "";
                    for (int index = 0; index < localExpenseLayout.getChildCount(); index++) {
                        // row_localexpense view
                        RelativeLayout relativeLayout = (RelativeLayout) localExpenseLayout.getChildAt(index);
                        // The delete icon empties its row with removeAllViews, but the row stays
                        // in localExpenseLayout with no children, so it is skipped here.
                        if (relativeLayout.getChildCount() > 0) {
                            TextView amount = (TextView) relativeLayout.getChildAt(1); // amount
                            LinearLayout columnLayout = (LinearLayout) ((LinearLayout) relativeLayout.getChildAt(0)).getChildAt(1); // from and upto
                            TextView textView = (TextView) columnLayout.getChildAt(0); // from
                            TextView textView2 = (TextView) columnLayout.getChildAt(1); // upto
                            localExpString = localExpString +
                                    textView.getText().toString().trim() + "~" + textView2.getText().toString().trim() + "~"
                                    + amount.getText().toString().trim() + ",";
                        }
                    }
                    // When every row was deleted the string stays empty and an encrypted empty
                    // value is sent.
                    reimburseMap.put("Local_Exp", decryptionObj.encryptAsBase64(localExpString.length() > 0 ? localExpString.substring(0, localExpString.length() - 1) : localExpString));
                } else {
                    // No rows on screen: in edit mode the rows read from the database in onResume
                    // are sent in the same "from~upto~amount" comma-joined form.
                    String localExpense = "";
                    if (reimbursement != null && localExpenses != null && localExpenses.size() > 0) {
                        for (int i = 0; i < localExpenses.size(); i++) {
                            localExpense = localExpense + localExpenses.get(i).get("From").trim() + "~" + localExpenses.get(i).get("To").trim()
                                    + "~" + localExpenses.get(i).get("Amount").trim() + ",";
                        }
                    }
                    reimburseMap.put("Local_Exp", decryptionObj.encryptAsBase64(localExpense.length() > 0 ? localExpense.substring(0, localExpense.length() - 1) : localExpense));
                }

                /*other expense layout*/
                if (otherExpenseLayout != null && otherExpenseLayout.getChildCount() > 0) {
                    String otherExpString = "";
                    for (int index = 0; index < otherExpenseLayout.getChildCount(); index++) {
                        // row_otherexpense view
                        LinearLayout parentLayout = (LinearLayout) otherExpenseLayout.getChildAt(index);
                        // Rows emptied by the delete icon have no children left and add nothing to
                        // the string.
                        if (parentLayout != null && parentLayout.getChildCount() > 0) {

                            // These indexes follow the row_otherexpense layout: the detail and
                            // amount TextViews sit at children 0 and 1 of the first child of the
                            // first child.
                            LinearLayout childLayout = (LinearLayout) ((LinearLayout) parentLayout.getChildAt(0)).getChildAt(0); // stub_otherexpense
                            TextView textView = (TextView) childLayout.getChildAt(0); // detail
                            TextView textView2 = (TextView) childLayout.getChildAt(1); // amount
                            otherExpString = otherExpString + textView.getText().toString().trim() + "~" +
                                    textView2.getText().toString().trim() + ",";
                        }
                    }
                    reimburseMap.put("Other_Exp", decryptionObj.encryptAsBase64(otherExpString.length() > 0 ? otherExpString.substring(0, otherExpString.length() - 1) :
                            otherExpString));
                } else {
                    String otherExpString = "";
                    // No rows on screen: in edit mode the database rows loaded in onResume are
                    // sent instead.
                    if (reimbursement != null && otherExpenses != null && otherExpenses.size() > 0) {
                        for (int i = 0; i < otherExpenses.size(); i++) {
                            otherExpString = otherExpString + otherExpenses.get(i).get("Detail").toString().trim() + "~" + otherExpenses.get(i).get("Amount").toString().trim() + ",";
                        }
                    }
                    reimburseMap.put("Other_Exp", decryptionObj.encryptAsBase64(otherExpString.length() > 0 ? otherExpString.substring(0, otherExpString.length() - 1) : otherExpString));
                }
                // The reimbursement IDs are added only in edit mode, which is also the case in
                // which saveData posts to the update endpoint.
                reimburseMap.put("Expense", decryptionObj.encryptAsBase64(String.valueOf(expenseCode)));
                if (reimbursement != null) {
                    reimburseMap.put("ReimburseID", decryptionObj.encryptAsBase64(String.valueOf(reimbursement.getReimbID())));
                    reimburseMap.put("ReimburseDetailID", decryptionObj.encryptAsBase64(String.valueOf(reimbursement.getRemarkID())));
                }
                saveData(reimburseMap);
            }
        }
    }

    /**
     * Method to set custom view of each tab and select the first tab.
     */
    private void setupTabIcons() {
        // Needs the four tabs created by setupWithViewPager. The first tab's custom view is marked
        // selected to match the pager's starting page.
        tabLayout.getTabAt(0).setCustomView(pagerAdapter.getTabView(0));
        tabLayout.getTabAt(1).setCustomView(pagerAdapter.getTabView(1));
        tabLayout.getTabAt(2).setCustomView(pagerAdapter.getTabView(2));
        tabLayout.getTabAt(3).setCustomView(pagerAdapter.getTabView(3));
        tabLayout.getTabAt(0).getCustomView().setSelected(true);
        tabLayout.getTabAt(1).getCustomView().setSelected(false);
        tabLayout.getTabAt(2).getCustomView().setSelected(false);
        tabLayout.getTabAt(3).getCustomView().setSelected(false);
    }

    /**
     * Adds the expense fragments to viewPager.
     */
    private void setupViewPager(ViewPager viewPager) {
        // The addFrag order fixes each tab's position (travel 0, hotel 1, local 2, other 3), and
        // getTabView uses these positions.
        pagerAdapter = new DomesticTravelActivity.ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFrag(travelFragment, getResources().getString(R.string.travel));
        pagerAdapter.addFrag(hotelFragment, getResources().getString(R.string.hotel));
        pagerAdapter.addFrag(localFragment, getResources().getString(R.string.local));
        pagerAdapter.addFrag(otherFragment, getResources().getString(R.string.other));
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * check whether all given input fields are blank.
     *
     * @param requiredFields , ArrayList of required edit text.
     */
    public boolean checkIsAllBlank(ArrayList<EditText> requiredFields) {
        // Returns true only for a non-empty list whose fields are all non-null and blank after
        // trimming. ["", "  "] gives true, ["", "x"] gives false, and an empty list gives false.
        boolean b = false;
        for (int i = 0; i < requiredFields.size(); i++) {
            if (requiredFields.get(i) == null || requiredFields.get(i).getText().toString().trim().length() > 0) {
                return false;
            }
            b = true;
        }
        return b;
    }


    /**
     * check whether all the required EditText are filled.
     *
     * @param requiredFields , ArrayList of required EditText
     */
    public boolean AllFilled(ArrayList<EditText> requiredFields) {
        // Returns true only for a non-empty list in which no field fails; an empty list gives
        // false.
        boolean b = false;
        for (int i = 0; i < requiredFields.size(); i++) {
            // A field fails only when it is blank and no exemption applies. Class of travel is
            // exempt unless the mode is Train or Air. While hotelLayout is GONE, every entry of
            // requiredHotelFields is exempt. nightCount and amountB are exempt while the stay is
            // not a relative stay, and amountA is exempt for company-booked travel. For example,
            // mode "Bus" with a blank class does not fail.
            if (!(requiredFields.get(i) != null && requiredFields.get(i).getText().toString().trim().length() > 0)
                    && (travelMode.getText().toString().equalsIgnoreCase("Train")
                    || travelMode.getText().toString().equalsIgnoreCase("Air")
                    || requiredFields.get(i) != classOfTravel
            ) && !(requiredFields == requiredHotelFields && hotelLayout.getVisibility() == View.GONE)
                    && !(requiredFields.get(i).getId() == R.id.nightCount && !isRelativeStay)
                    && !(requiredFields.get(i).getId() == R.id.amountB && !isRelativeStay)
                    && !(requiredFields.get(i).getId() == R.id.amountA && bookedBySelfTravel.equalsIgnoreCase("N"))) {
                return false;
            }
            b = true;
        }
        return b;
    }


    /**
     * Method called when backPressed is called also.
     */
    @Override
    public void onBackPressed() {
        // Back goes through the same discard check as the close icon.
        closeActivity();
    }


    /**
     * Method to close activity when user click on close button.
     */
    public void closeActivity() {
        // Closes at once only in add mode when every travel and hotel field is blank. Local and
        // other rows are not checked. Otherwise cancel_msg is shown and the activity finishes only
        // if the user confirms.
        if (reimbursement == null && checkIsAllBlank(requiredHotelFields)
                && checkIsAllBlank(requiredTravelFields)) {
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

    /**
     * Method to save data on Server.
     */
    public void saveData(HashMap<String, String> map) {
        // Entries whose value is exactly "" or "0" (case ignored) are replaced by their encrypted
        // form. Values onClick put in are already encrypted, so this affects only entries that
        // still hold those plain values.
        EncryptionDecryption decryptionObj = new EncryptionDecryption();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().toString().equalsIgnoreCase("")) {
                entry.setValue(decryptionObj.encryptAsBase64(""));

            } else if (entry.getValue().toString().equalsIgnoreCase("0")) {
                entry.setValue(decryptionObj.encryptAsBase64("0"));
            }
        }
        String url = Constant.baseUrl;
        // Edit mode posts to the update endpoint and add mode to the add endpoint, both under
        // Constant.baseUrl.
        if (reimbursement != null) {
            url = url + Constant.UpdateReimbusement;
        } else {
            url = url + Constant.AddReimbusement;
        }
        // Volley POST of the map. A reply goes to parseJson, and a failed request shows its
        // message on mainLayout without closing the screen.
        Constant.RequestForData(context, Request.Method.POST, url, map, new Constant.VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    parseJson(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                Constant.messageLayout(context, activity, mainLayout, msg, null);
            }
        });

    }

    /**
     * we will get success flag and response in result and based on success we move ahead.
     */
    @Override
    public void processFinish(String result) {
        // Called through the runner's delegate after parseJson handed it the reply. Only the
        // string "sucess" (case ignored) counts as success; any other result is shown as a
        // message.
        Log.e("==>OUTPUT", "=>" + result);
        if (result.equalsIgnoreCase("sucess")) {
            try {
                // Shows the server's message kept in response; if the user confirms, result code
                // 100 with a "finish" extra is returned to the caller before finishing.
                Constant.messageLayout(getApplicationContext(), this, mainLayout, response.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean success) {
                        if (success) {
                            setResult(100, new Intent().putExtra("finish", "finish"));
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Constant.messageLayout(getApplicationContext(), this, mainLayout, result, null);
        }

    }

    /**
     * Method use to parse Add Expense response to JSONObject.
     *
     * @param json          , Add Expense response.
     */
    public void parseJson(String json) {
        // A reply with status "s" (case ignored) is passed whole to AsyncSaveDataRunner with this
        // activity as delegate, so processFinish runs afterwards. Other statuses show the server
        // message. A malformed reply or a missing key is only printed, so no message is shown.
        try {
            response = new JSONObject(json);
            if (response.getString("status").equalsIgnoreCase("s")) {
                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(context);
                runner.delegate = this;
                runner.execute(json);
            } else {
                Constant.messageLayout(context, activity, mainLayout, response.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the nights between travel date and departure date and fills in night count and hotel amount.
     *
     * @return number of nights, or 0 if the dates cannot be read.
     */
    public static int getNightCount() {
        // Counts whole days between the travel date and the departure date: 1 May to 4 May gives
        // 3, and with a dailyRate of 500 hotelAmount becomes "1500" and is disabled. Integer
        // division drops part days. A departure before the travel date gives a negative count. A
        // blank or unparsable date returns 0 and leaves the fields and nightsStayed unchanged.
        int count = 0;
        try {
            DateFormat format = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
            Date startDate = format.parse(travelDate.getText().toString());
            nightsStayed = (int) ((format.parse(travelDepartureDate.getText().toString()).getTime() - startDate.getTime()) / 86400000L);
            // Setting the night count fires the watcher in HotelExpenseFragment. The value equals
            // nightsStayed, so the watcher takes its in-range branch and fills the same amount.
            nightCountField.setText(String.valueOf(nightsStayed));
            hotelAmount.setText(String.valueOf(dailyRate * nightsStayed));
            hotelAmount.setEnabled(false);
            count = nightsStayed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Builds the travel tab. It assigns the static travel widgets and requiredTravelFields,
     * prefills them from reimbursement in edit mode, and writes back values picked in the calendar
     * and selection screens.
     */
    public static class TravelFragment extends Fragment implements View.OnClickListener {
        Button selfTravelButton, companyTravelButton;
        View view;
        MultiSelectData travelModeSelection, travelClassSelection;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.travel_expense, container, false);
            // Keeps this fragment instance across configuration changes, so the static references
            // it sets up are not split between two instances.
            setRetainInstance(true);
            Constant.hideSoftKeyboard(getActivity());
            selfTravelButton = (Button) view.findViewById(R.id.btnSelfTravel);
            companyTravelButton = (Button) view.findViewById(R.id.btnCompanyTravel);
            travelAmount = (EditText) view.findViewById(R.id.amountA);
            remarksLayout = (TextInputLayout) view.findViewById(R.id.remarkslayout);
            remarks = (EditText) view.findViewById(R.id.remarks);
            classOfTravel = (EditText) view.findViewById(R.id.travelClass);
            sector = (EditText) view.findViewById(R.id.sectoName);
            travelDate = (EditText) view.findViewById(R.id.travelDate);
            travelMode = (EditText) view.findViewById(R.id.travelmode);
            travelDepartureDate = (EditText) view.findViewById(R.id.traveldeparture);
            // A new list on each inflation: sector, amount, both dates, mode and class. remarks is
            // added later in onActivityResult when the picked travel date needs a reason for
            // delay.
            requiredTravelFields = new ArrayList<>();
            requiredTravelFields.add(sector);
            requiredTravelFields.add(travelAmount);
            requiredTravelFields.add(travelDate);
            requiredTravelFields.add(travelDepartureDate);
            requiredTravelFields.add(travelMode);
            requiredTravelFields.add(classOfTravel);
            sector.setOnClickListener(this);
            sector.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit recolours the sector hint with the accent colour.
                    sector.setHintTextColor(getResources().getColor(R.color.colorAccent));

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            selfTravelButton.setOnClickListener(this);
            companyTravelButton.setOnClickListener(this);
            selfTravelButton.setOnClickListener(this);
            travelDate.setOnClickListener(this);
            travelMode.setOnClickListener(this);
            classOfTravel.setOnClickListener(this);
            travelDepartureDate.setOnClickListener(this);
            if (reimbursement != null) {

                // The booking flag comes from the stored claim. Company-booked travel disables the
                // amount field, and AllFilled and the save message callback keep it that way.
                if (reimbursement.getReimbBookBySelfTravel().equalsIgnoreCase("y")) {
                    ActivateSelfTravel(true);
                    ActivateCompanyTravel(false);
                    travelAmount.setEnabled(true);
                    bookedBySelfTravel = "Y";
                } else {
                    ActivateSelfTravel(false);
                    ActivateCompanyTravel(true);
                    travelAmount.setEnabled(false);
                    bookedBySelfTravel = "N";
                }
                sector.setText(reimbursement.getReimbSectorName());
                travelAmount.setText(String.valueOf(reimbursement.getReimbNetAmount()));
                try {
                    // Stored dates arrive as "yyyy-MM-dd HH:mm:ss" and are shown in
                    // Constant.dateFormat_ddMMyyyy. If a conversion throws, the remarks and
                    // departure-date steps after it in this try are skipped.
                    travelDate.setText(Constant.formatDate(reimbursement.getReimbTravelDateDomestic(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                    /*if ISDateAfter30 holds for travelDate then unhide remarks field, and populate the data if any*/
                    if (Constant.ISDateAfter30(travelDate.getText().toString())) {
                        remarksLayout.setVisibility(View.VISIBLE);
                        remarks.setText(reimbursement.getReasonForDelay().isEmpty() ? "" : reimbursement.getReasonForDelay());
                    } else {
                        remarksLayout.setVisibility(View.GONE);
                        remarks.setText("");
                    }
                    // A stored departure date that is blank or the text "null" is left out, so the
                    // field stays empty.
                    if (!reimbursement.getReimbToTravelDateDomestic().equalsIgnoreCase("") && !reimbursement.getReimbToTravelDateDomestic().equalsIgnoreCase("null")) {
                        travelDepartureDate.setText(Constant.formatDate(reimbursement.getReimbToTravelDateDomestic(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyDBHelper dbHelper = MyDBHelper.getInstance(getActivity());
                travelMode.setText(reimbursement.getReimbVehicleType());
                // The stored vehicle type is loaded so that the mode selection screen can show it
                // as already selected.
                travelModeSelection = dbHelper.getVehicleType(reimbursement.getReimbID());
                classOfTravel.setText(reimbursement.getReimbTravelClass().equalsIgnoreCase("null") ? "" : reimbursement.getReimbTravelClass());
                // A blank class disables the field, as it is for modes other than Train or Air.
                if (classOfTravel.getText().toString().equalsIgnoreCase("")) {
                    classOfTravel.setEnabled(false);
                } else {
                    classOfTravel.setEnabled(true);
                }

            }
            return view;
        }


        @Override
        public void onResume() {
            super.onResume();
            setRetainInstance(true);
            Constant.hideKeyboard(getActivity());
        }



        /**
         * Method use to get fields after choosing value from Selection form.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Constant.hideKeyboard(activity);
            // Every picker uses request code 100 and resultCode is not checked. The branch is
            // chosen by which extra comes back: fromdate, todate, TravelMode, TravelClass or
            // TravelClassAir.
            if (requestCode == 100 && data != null) {
                if (data.getStringExtra("fromdate") != null) {
                    String date = data.getStringExtra("fromdate");
                    travelDate.setText(date);
                    // For a relative stay, a new travel date recounts nights and the stay amount,
                    // but only once both travel dates are filled.
                    if (!placeOfStay.isEmpty()) {
                        if (placeOfStay.equalsIgnoreCase("Relative") && travelDate != null && !travelDate.getText().toString().equalsIgnoreCase("") && !travelDepartureDate.getText().toString().equalsIgnoreCase(""))
                            getNightCount();
                    }
                    /*if ISDateAfter30 holds for the chosen date then unhide remarks field and make it required*/
                    if (Constant.ISDateAfter30(date)) {
                        remarksLayout.setVisibility(View.VISIBLE);
                        if (!requiredTravelFields.contains(remarks))
                            requiredTravelFields.add(remarks);
                    } else {
                        remarksLayout.setVisibility(View.GONE);
                        remarks.setText("");
                        // Removing remarks from the list keeps AllFilled from requiring a field
                        // that is now hidden.
                        requiredTravelFields.remove(remarks);
                    }
                } else if (data.getStringExtra("todate") != null) {
                    String date = data.getStringExtra("todate");
                    travelDepartureDate.setText(date);
                    if (!placeOfStay.isEmpty()) {
                        // The departure date triggers the same night recount as the travel date.
                        if (placeOfStay.equalsIgnoreCase("Relative") && travelDate != null && !travelDate.getText().toString().equalsIgnoreCase("") && !travelDepartureDate.getText().toString().equalsIgnoreCase(""))
                            getNightCount();
                    }

                } else if (data.getParcelableExtra("TravelMode") != null) {
                    travelModeSelection = data.getParcelableExtra("TravelMode");
                    travelMode.setText(travelModeSelection.getValue());
                    // Any mode change clears the class. The class stays editable only for Air and
                    // Train, and the old class selection is dropped so the next class picker
                    // starts unselected.
                    if (travelModeSelection.getValue().equalsIgnoreCase("Air")) {
                        classOfTravel.setText("");
                        classOfTravel.setEnabled(true);
                    } else if (travelModeSelection.getValue().equalsIgnoreCase("Train")) {
                        classOfTravel.setText("");
                        classOfTravel.setEnabled(true);
                    } else {
                        classOfTravel.setText("");
                        classOfTravel.setEnabled(false);
                    }
                    travelClassSelection = null;
                } else if (data.getParcelableExtra("TravelClass") != null) {
                    travelClassSelection = data.getParcelableExtra("TravelClass");
                    classOfTravel.setText(travelClassSelection.getValue());

                } else if (data.getParcelableExtra("TravelClassAir") != null) {
                    travelClassSelection = data.getParcelableExtra("TravelClassAir");
                    classOfTravel.setText(travelClassSelection.getValue());

                }
            }
        }

        /**
         * Method use to get some option from multiselction form.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.travelDate) {
                // Both calendar pickers get both current travel dates, and the "value" extra names
                // which one is being chosen.
                startActivityForResult(new Intent(getActivity(), CalendarActivity.class).putExtra("value", "arrivaldate").putExtra("arrivaldate", travelDate.getText().toString())
                        .putExtra("departuredate", travelDepartureDate.getText().toString()), 100);
            } else if (v.getId() == R.id.traveldeparture) {
                startActivityForResult(new Intent(getActivity(), CalendarActivity.class).putExtra("value", "departure").putExtra("arrivaldate", travelDate.getText().toString())
                        .putExtra("departuredate", travelDepartureDate.getText().toString()), 100);
            } else if (v.getId() == R.id.travelmode) {
                startActivityForResult(new Intent(getActivity(), Single_SelectionActivity.class).putExtra("value", "TravelMode").putExtra("selectedValue", travelModeSelection).putExtra("toolbarText", "Mode of Travel"), 100);
            } else if (v.getId() == R.id.travelClass) {
                // Train and Air open different class lists; for any other mode, tapping the class
                // field does nothing.
                if (travelMode.getText().toString().trim().equalsIgnoreCase("train")) {
                    startActivityForResult(new Intent(getActivity(), Single_SelectionActivity.class).putExtra("value", "TravelClass").putExtra("selectedValue", travelClassSelection).putExtra("toolbarText", "Class of Travel"), 100);
                } else if (travelMode.getText().toString().trim().equalsIgnoreCase("Air")) {
                    startActivityForResult(new Intent(getActivity(), Single_SelectionActivity.class).putExtra("value", "TravelClassAir").putExtra("selectedValue", travelClassSelection).putExtra("toolbarText", "Class of Travel"), 100);

                }
            } else if (v.getId() == R.id.btnSelfTravel) {

                // Switching booking type always clears the amount. Self booking makes it editable,
                // and company booking disables it, so it is later sent as "0".
                bookedBySelfTravel = "Y";
                ActivateSelfTravel(true);
                ActivateCompanyTravel(false);
                companyTravelButton.setEnabled(true);
                travelAmount.setEnabled(true);
                travelAmount.setText("");
            } else if (v.getId() == R.id.btnCompanyTravel) {
                bookedBySelfTravel = "N";
                ActivateSelfTravel(false);
                selfTravelButton.setEnabled(true);
                ActivateCompanyTravel(true);
                travelAmount.setText("");
                travelAmount.setEnabled(false);
            }
        }

        /**
         * Method to change color and image of view.
         *
         * @param isSelected represents whether self travel option currently selected or not.
         */
        public void ActivateSelfTravel(boolean isSelected) {
            // The chosen option's button is disabled so it cannot be tapped again, and is drawn in
            // the accent colour with a white icon. The other state re-enables it with a white
            // background.
            if (isSelected) {
                Drawable tabImageSelf = getContext().getResources().getDrawable(R.drawable.ic_person_white);
                selfTravelButton.setEnabled(false);
                selfTravelButton.setCompoundDrawablesWithIntrinsicBounds(tabImageSelf, null, null, null);
                selfTravelButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selfTravelButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                Drawable tabImageSelf = getContext().getResources().getDrawable(R.drawable.ic_person_met);
                selfTravelButton.setEnabled(true);
                selfTravelButton.setCompoundDrawablesWithIntrinsicBounds(tabImageSelf, null, null, null);
                selfTravelButton.setBackgroundColor(getResources().getColor(R.color.white));
                selfTravelButton.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        }

        /**
         * Method to change color and mage of view.
         *
         * @param isSelected represents whether company travel option currently selected or not.
         */
        public void ActivateCompanyTravel(boolean isSelected) {
            // Same styling rule as ActivateSelfTravel, for the company booking button.
            if (isSelected) {

                Drawable tabImageCompany = getContext().getResources().getDrawable(R.drawable.ic_white_company);
                companyTravelButton.setEnabled(false);
                companyTravelButton.setCompoundDrawablesWithIntrinsicBounds(tabImageCompany, null, null, null);
                companyTravelButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                companyTravelButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                Drawable tabImageCompany = getContext().getResources().getDrawable(R.drawable.ic_company);
                companyTravelButton.setEnabled(true);
                companyTravelButton.setCompoundDrawablesWithIntrinsicBounds(tabImageCompany, null, null, null);
                companyTravelButton.setBackgroundColor(getResources().getColor(R.color.white));
                companyTravelButton.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        }
    }

    /**
     * This class represents features for hotel expense.
     */
    public static class HotelExpenseFragment extends Fragment implements View.OnClickListener {
        /**
         * Builds the stay tab, choosing between hotel and relative stay and between self and
         * company booking. Its statics, flags and required list feed the activity's checks and the
         * stay keys sent by onClick.
         */
        Button selfButton, relativeButton, hotelButton, companyButton;
        View view;

        @Override
        public void onResume() {
            super.onResume();
            Constant.hideKeyboard(getActivity());
            setRetainInstance(true);
        }

        /**
         * method to initialize data .
         *
         * @param inflater           , used to read layout file.
         * @param container          ,
         * @param savedInstanceState ,
         * @return getting view for current fragment .
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.hotel_expense, container, false);
            Constant.hideSoftKeyboard(getActivity());
            setRetainInstance(true);
            hotelName = (EditText) view.findViewById(R.id.hotelName);
            hotelCity = (EditText) view.findViewById(R.id.city);
            arrivalDate = (EditText) view.findViewById(R.id.arrivalDate);
            departureDate = (EditText) view.findViewById(R.id.departureDate);
            hotelAmount = (EditText) view.findViewById(R.id.amountB);
            nightCountField = (EditText) view.findViewById(R.id.nightCount);
            hotelLayout = (LinearLayout) view.findViewById(R.id.layoutHotel);
            // A new list on each inflation. nightCountField is added only when Relative is chosen
            // and removed again when Hotel is chosen.
            requiredHotelFields = new ArrayList<>();
            requiredHotelFields.add(hotelName);
            requiredHotelFields.add(hotelCity);
            requiredHotelFields.add(arrivalDate);
            requiredHotelFields.add(hotelAmount);
            requiredHotelFields.add(departureDate);
            hotelButton = (Button) view.findViewById(R.id.btnHotel);
            relativeButton = (Button) view.findViewById(R.id.btnRelative);
            selfButton = (Button) view.findViewById(R.id.btnSelf);
            companyButton = (Button) view.findViewById(R.id.btnCompany);
            arrivalDate.setOnClickListener(this);
            departureDate.setOnClickListener(this);
            hotelButton.setOnClickListener(this);
            relativeButton.setOnClickListener(this);
            selfButton.setOnClickListener(this);
            companyButton.setOnClickListener(this);
            // Hand-entered nights up to nightsStayed recompute the amount: with a rate of 500,
            // typing 2 gives 1000. A larger number resets the field through getNightCount, which
            // fires this watcher again with a count in range. A blank field sets the amount to
            // "0".
            nightCountField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length() > 0) {
                        if (Integer.parseInt(s.toString()) <= nightsStayed) {
                            hotelAmount.setText(String.valueOf(dailyRate * Integer.parseInt(s.toString())));
                        } else {
                            nightCountField.setText("" + getNightCount());
                        }
                    } else {
                        hotelAmount.setText("0");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The relative-stay rate depends on expenseCode, so the same screen can give different
            // per-night amounts for different expense types.
            MyDBHelper myDBHelper = MyDBHelper.getInstance(context);
            dailyRate = myDBHelper.getAmount("Stay with relatives", expenseCode);
            if (reimbursement != null) {
                hotelName.setText(reimbursement.getReimbHotelName().equalsIgnoreCase("null") ? "" : reimbursement.getReimbHotelName());
                hotelCity.setText(reimbursement.getReimbCityRelHotel().equalsIgnoreCase("null") ? "" : reimbursement.getReimbCityRelHotel());
                // Any stored stay type other than "hotel" (case ignored) is treated as a relative
                // stay, which hides hotelLayout and shows the stored night count.
                if (reimbursement.getReimbStayRelHotel().equalsIgnoreCase("hotel")) {
                    ActivateHotel(true);
                    ActivateRelative(false);
                    isRelativeStay = false;
                    placeOfStay = "Hotel";
                    // For a hotel stay the stored booking flag decides whether the amount is
                    // editable (self) or disabled (company).
                    if (reimbursement.getReimbBookBySelfHotel().equalsIgnoreCase("y")) {
                        ActivateSelf(true);
                        ActivateCompany(false);
                        hotelAmount.setEnabled(true);
                        bookedBySelfHotel = true;
                    } else {
                        bookedBySelfHotel = false;
                        ActivateCompany(true);
                        hotelAmount.setEnabled(false);
                        ActivateSelf(false);
                    }
                } else {
                    placeOfStay = "Relative";
                    hotelLayout.setVisibility(View.GONE);
                    isRelativeStay = true;
                    ActivateHotel(false);
                    ActivateRelative(true);
                    ActivateSelf(false);
                    ActivateCompany(false);
                    hotelAmount.setEnabled(false);
                    nightCountField.setText(String.valueOf(reimbursement.getNights()));
                    nightCountField.setVisibility(View.VISIBLE);
                }

                try {
                    // Stored stay dates use the pattern "yyyy-MM-dd hh:mm:ss"; values that are
                    // null or the text "null" leave the fields blank.
                    if (reimbursement.getReimbFromDate() != null) {
                        if (!reimbursement.getReimbFromDate().equalsIgnoreCase("null"))
                            arrivalDate.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd hh:mm:ss", Constant.dateFormat_ddMMyyyy));
                    }
                    if (reimbursement.getReimbToDate() != null) {
                        if (!reimbursement.getReimbToDate().equalsIgnoreCase("null"))
                            departureDate.setText(Constant.formatDate(reimbursement.getReimbToDate(), "yyyy-MM-dd hh:mm:ss", Constant.dateFormat_ddMMyyyy));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a positive stored amount is shown; zero leaves the field as it is.
                if (reimbursement.getReimbAmountB() > 0) {
                    hotelAmount.setText(String.valueOf(reimbursement.getReimbAmountB()));
                }

            } else {
                // Add mode always starts as a hotel stay.
                isRelativeStay = false;
                placeOfStay = "Hotel";
            }
            return view;
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Same request code as the other pickers; "fromdate" fills check-in and "todate" fills
            // check-out.
            if (requestCode == 100 && data != null) {
                if (data.getStringExtra("fromdate") != null) {
                    String date = data.getStringExtra("fromdate");
                    arrivalDate.setText(date);
                } else if (data.getStringExtra("todate") != null) {
                    String date = data.getStringExtra("todate");
                    departureDate.setText(date);
                }
            }
        }

        /**
         * Method use to pick check-in/check-out dates, place of stay and whether hotel is booked by self or company.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.arrivalDate) {
                startActivityForResult(new Intent(getActivity(), CalendarActivity.class).putExtra("value", "chkIn").putExtra("arrivaldate", arrivalDate.getText().toString())
                        .putExtra("departuredate", departureDate.getText().toString()), 100);
            } else if (v.getId() == R.id.departureDate) {
                startActivityForResult(new Intent(getActivity(), CalendarActivity.class).putExtra("value", "chkOut").putExtra("arrivaldate", arrivalDate.getText().toString())
                        .putExtra("departuredate", departureDate.getText().toString()), 100);
            } else if (v.getId() == R.id.btnHotel) {
                // Hotel: nights are no longer required and hotelLayout comes back. Self booking is
                // selected by default, with a blank editable amount.
                requiredHotelFields.remove(nightCountField);
                nightCountField.setVisibility(View.GONE);
                hotelLayout.setVisibility(View.VISIBLE);
                placeOfStay = "Hotel";
                isRelativeStay = false;
                ActivateHotel(true);
                ActivateRelative(false);
                if (!selfButton.isEnabled() && !companyButton.isEnabled())
                    companyButton.setEnabled(true);
                ActivateSelf(true);
                ActivateCompany(false);
                hotelAmount.setEnabled(true);
                hotelAmount.setText("");
            } else if (v.getId() == R.id.btnRelative) {
                // Relative: nights become required and are counted from the travel tab dates when
                // both are set. The amount is disabled because it is derived from dailyRate and
                // the night count.
                requiredHotelFields.add(nightCountField);
                if (travelDate != null && !travelDate.getText().toString().equalsIgnoreCase("") && !travelDepartureDate.getText().toString().equalsIgnoreCase(""))
                    getNightCount();
                nightCountField.setVisibility(View.VISIBLE);
                hotelLayout.setVisibility(View.GONE);
                placeOfStay = "Relative";
                isRelativeStay = true;
                ActivateRelative(true);
                ActivateHotel(false);
                ActivateSelf(false);
                ActivateCompany(false);
                hotelAmount.setEnabled(false);

            } else if (v.getId() == R.id.btnSelf) {
                // The flag changes even during a relative stay, but the buttons change only for a
                // hotel stay; BookBySelfHotel is sent only for hotel stays.
                bookedBySelfHotel = true;
                if (!isRelativeStay) {
                    ActivateSelf(true);
                    ActivateCompany(false);
                    hotelAmount.setEnabled(true);

                }
            } else if (v.getId() == R.id.btnCompany) {
                // Company booking clears and disables the amount, so onClick sends Amount_B as
                // "0".
                bookedBySelfHotel = false;
                if (!isRelativeStay) {
                    ActivateSelf(false);
                    ActivateCompany(true);
                    hotelAmount.clearFocus();
                    hotelAmount.setText("");
                    hotelAmount.setEnabled(false);
                }
            }
        }

        /**
         * * Method to change color and mage of view.
         *
         * @param isSelected represents whether self hotel option currently selected or not.
         */
        public void ActivateSelf(boolean isSelected) {
            // The chosen state disables the button and draws it in the accent colour. The other
            // state re-enables it and tints its icon with textonwhite using MULTIPLY.
            if (isSelected) {
                Drawable tabImageSelf = getContext().getResources().getDrawable(R.drawable.ic_person_white);
                selfButton.setEnabled(false);
                selfButton.setCompoundDrawablesWithIntrinsicBounds(tabImageSelf, null, null, null);
                selfButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selfButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                Drawable tabImageSelf = getContext().getResources().getDrawable(R.drawable.ic_person_met);
                selfButton.setEnabled(true);
                tabImageSelf.setColorFilter(getResources().getColor(R.color.textonwhite), PorterDuff.Mode.MULTIPLY);
                selfButton.setCompoundDrawablesWithIntrinsicBounds(tabImageSelf, null, null, null);
                selfButton.setBackgroundColor(getResources().getColor(R.color.white));
                selfButton.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        }

        /**
         * * Method to change color and mage of view.
         *
         * @param isSelected represents whether hotel option currently selected or not.
         */
        public void ActivateHotel(boolean isSelected) {
            // The hotel button is disabled while chosen, so only the relative button can switch
            // the stay type.
            if (isSelected) {

                Drawable tabImageWhite = getContext().getResources().getDrawable(R.drawable.ic_hotel_filled);
                hotelButton.setEnabled(false);
                hotelButton.setCompoundDrawablesWithIntrinsicBounds(tabImageWhite, null, null, null);
                hotelButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                hotelButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                Drawable tabImage = getContext().getResources().getDrawable(R.drawable.ic_hotel_black);
                hotelButton.setEnabled(true);
                hotelButton.setCompoundDrawablesWithIntrinsicBounds(tabImage, null, null, null);
                hotelButton.setBackgroundColor(Color.WHITE);
                hotelButton.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        }

        /**
         * * Method to change color and mage of view.
         *
         * @param isSelected represents whether relative option currently selected or not.
         */
        public void ActivateRelative(boolean isSelected) {
            // The relative button is disabled while chosen, so only the hotel button can switch
            // the stay type.
            if (isSelected) {

                Drawable tabImageWhite = getContext().getResources().getDrawable(R.drawable.ic_family_filled);
                relativeButton.setEnabled(false);
                relativeButton.setCompoundDrawablesWithIntrinsicBounds(tabImageWhite, null, null, null);
                relativeButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                relativeButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                Drawable tabImage = getContext().getResources().getDrawable(R.drawable.ic_family);
                relativeButton.setEnabled(true);
                relativeButton.setCompoundDrawablesWithIntrinsicBounds(tabImage, null, null, null);
                relativeButton.setBackgroundColor(Color.WHITE);
                relativeButton.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        }

        /**
         * * Method to change color and image of view.
         *
         * @param isSelected represents whether company option currently selected or not.
         */
        public void ActivateCompany(boolean isSelected) {
            // The company button is disabled while chosen, so only the self button can switch the
            // booking.
            if (isSelected) {

                Drawable tabImageWhite = getContext().getResources().getDrawable(R.drawable.ic_white_company);
                companyButton.setEnabled(false);
                companyButton.setCompoundDrawablesWithIntrinsicBounds(tabImageWhite, null, null, null);
                companyButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                companyButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                Drawable tabImage = getContext().getResources().getDrawable(R.drawable.ic_company);
                companyButton.setEnabled(true);
                companyButton.setCompoundDrawablesWithIntrinsicBounds(tabImage, null, null, null);
                companyButton.setBackgroundColor(getResources().getColor(R.color.white));
                companyButton.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        }
    }

    /**
     * This class represents features for other expense.
     */
    public static class OtherExpenseFragment extends Fragment implements View.OnClickListener {
        /**
         * Builds the other-expense tab. Detail and amount typed into the entry boxes are added as
         * rows under otherExpenseLayout, and in edit mode the stored rows are shown first.
         */
        View view;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.other_expense, container, false);
            setRetainInstance(true);
            Constant.hideSoftKeyboard(getActivity());
            addOtherButton = (Button) view.findViewById(R.id.btnAddOtherExp);
            otherDetail = (EditText) view.findViewById(R.id.otherDetailExp);
            otherAmount = (EditText) view.findViewById(R.id.otherExpAmount);
            otherDetail.setFilters(getFilter());
            otherExpenseLayout = (LinearLayout) view.findViewById(R.id.layoutOtherExpAdd);
            addOtherButton.setOnClickListener(this);
            // These are the entry boxes, not the rows; the activity refuses to save while either
            // still holds text.
            requiredOtherFields = new ArrayList<>();
            requiredOtherFields.add(otherDetail);
            requiredOtherFields.add(otherAmount);
            if (reimbursement != null) {
                // In edit mode the stored rows are read from the database and shown as removable
                // rows.
                ArrayList<HashMap<String, String>> otherExpenseList = MyDBHelper.getInstance(getActivity()).getDomesticOtherExp(reimbursement.getReimbID());
                for (int i = 0; i < otherExpenseList.size(); i++) {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.row_otherexpense, null);
                    TextView textViewExpenseDetail = (TextView) view.findViewById(R.id.otherExpDetail);
                    TextView textViewExpenseAmount = (TextView) view.findViewById(R.id.otherExpAmount);
                    ImageView deleteImage = (ImageView) view.findViewById(R.id.imgDelete);
                    textViewExpenseDetail.setText(otherExpenseList.get(i).get("Detail").toString().trim());
                    textViewExpenseAmount.setText(otherExpenseList.get(i).get("Amount").toString().trim());
                    // Delete empties the icon's grandparent view; the empty container stays in the
                    // layout and the activity's onClick skips it.
                    deleteImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((LinearLayout) view.getParent().getParent()).removeAllViews();
                        }
                    });
                    otherExpenseLayout.addView(view);

                }
            }
            return view;
        }

        /**
         * Method use to validate detail of expense.
         */
        public InputFilter[] getFilter() {
            // Refuses any inserted text that contains '~' or '|' by returning "" (the whole insert
            // is dropped); null keeps the input as typed. '~' separates the values in the strings
            // built by onClick. For example, pasting "Taxi~fare" adds nothing. The second filter
            // caps the length at 50 characters.
            return new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (end > start) {
                        String destTxt = source.toString();
                        char[] unacceptable = {'~', '|'};
                        for (int index = start; index < end; index++) {
                            if ((new String(unacceptable)).contains(String.valueOf(destTxt.charAt(index)))) {
                                return "";
                            }
                        }
                    }
                    return null;
                }
            }, new InputFilter.LengthFilter(50)};
        }

        /**
         * Method use to get other expense information from row_otherexpense layout and add it to parent layout.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnAddOtherExp) {
                Constant.hideSoftKeyboard(getActivity());
                // A row is added only when both boxes are non-empty, without trimming. The boxes
                // are cleared afterwards, so the activity's leftover-text check passes.
                if (!otherDetail.getText().toString().isEmpty() && !otherAmount.getText().toString().isEmpty()) {
                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.row_otherexpense, null);
                    TextView textViewExpenseDetail = (TextView) view.findViewById(R.id.otherExpDetail);
                    TextView textViewExpenseAmount = (TextView) view.findViewById(R.id.otherExpAmount);
                    ImageView deleteImage = (ImageView) view.findViewById(R.id.imgDelete);
                    textViewExpenseDetail.setText(otherDetail.getText().toString().trim());
                    textViewExpenseAmount.setText(otherAmount.getText().toString().trim());
                    deleteImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((LinearLayout) view.getParent().getParent()).removeAllViews();
                        }
                    });
                    otherExpenseLayout.addView(view);
                    otherDetail.setText("");
                    otherAmount.setText("");

                }

            }

        }
    }

    /**
     * This class represents features for Local expense.
     */
    public static class LocalExpenseFragment extends Fragment implements View.OnClickListener {
        /**
         * Builds the local-expense tab. From, Upto and Amount typed into the entry boxes are added
         * as rows under localExpenseLayout, and in edit mode the stored rows are shown first.
         */
        View view;

        @Override
        public void onResume() {
            super.onResume();
            Constant.hideKeyboard(getActivity());
            setRetainInstance(true);
        }

        /**
         * The same '~' and '|' filter with a 50-character cap as the other tab; here it is applied
         * to From and Upto, which are joined with '~' in Local_Exp.
         */
        public InputFilter[] getFilter() {
            return new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (end > start) {
                        String destTxt = source.toString();
                        char[] unacceptable = {'~', '|'};
                        for (int index = start; index < end; index++) {
                            if ((new String(unacceptable)).contains(String.valueOf(destTxt.charAt(index)))) {
                                return "";
                            }
                        }
                    }
                    return null;
                }
            }, new InputFilter.LengthFilter(50)};
        }

        /**
         * Method use to set layout.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.local_expense, container, false);
            setRetainInstance(true);
            addLocalButton = (Button) view.findViewById(R.id.btnAdd);
            localExpenseLayout = (LinearLayout) view.findViewById(R.id.layoutAdd);
            localAmount = (EditText) view.findViewById(R.id.amount);
            localFrom = (EditText) view.findViewById(R.id.travelFrom);
            localUpto = (EditText) view.findViewById(R.id.travelUpto);
            addLocalButton.setOnClickListener(this);
            localFrom.setFilters(getFilter());
            localUpto.setFilters(getFilter());
            // Entry boxes only; the activity refuses to save while any of them still holds text.
            requiredLocalFields = new ArrayList<>();
            requiredLocalFields.add(localFrom);
            requiredLocalFields.add(localUpto);
            requiredLocalFields.add(localAmount);
            if (reimbursement != null) {
                ArrayList<HashMap<String, String>> mapArrayList = MyDBHelper.getInstance(getActivity()).getDomesticLocalExp(reimbursement.getReimbID());
                for (int i = 0; i < mapArrayList.size(); i++) {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.row_localexpense, null);
                    TextView textViewLocalExpenseFrom = (TextView) view.findViewById(R.id.from);
                    TextView textViewLocalExpenseUpto = (TextView) view.findViewById(R.id.upto);
                    TextView textViewLocalExpenseAmt = (TextView) view.findViewById(R.id.amount);
                    ImageView imgDeleteData = (ImageView) view.findViewById(R.id.imgDeleteData);
                    // Delete removes the children of the row's RelativeLayout but leaves the row
                    // in place, so the activity's onClick skips it because it has no children.
                    imgDeleteData.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("onClick", "==>");
                            ((RelativeLayout) view.getParent()).removeAllViews();
                        }
                    });
                    textViewLocalExpenseFrom.setText(mapArrayList.get(i).get("From").toString().trim());
                    textViewLocalExpenseUpto.setText(mapArrayList.get(i).get("To").toString().trim());
                    textViewLocalExpenseAmt.setText(mapArrayList.get(i).get("Amount").toString().trim());
                    localExpenseLayout.addView(view);
                }

            }
            return view;
        }

        /**
         * Method use to get local expense information from row_localexpense layout and add it parent layout.
         */
        @Override
        public void onClick(View v) {
            Constant.hideSoftKeyboard(getActivity());
            if (v.getId() == R.id.btnAdd) {
                // A row is added only when all three boxes are non-empty, without trimming. The
                // boxes are cleared afterwards so the activity's leftover-text check passes.
                if (!localFrom.getText().toString().isEmpty() && !localUpto.getText().toString().isEmpty() && !localAmount.getText().toString().isEmpty()) {
                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.row_localexpense, null);
                    TextView textViewLocalExpenseFrom = (TextView) view.findViewById(R.id.from);
                    TextView textViewLocalExpenseUpto = (TextView) view.findViewById(R.id.upto);
                    TextView textViewLocalExpenseAmt = (TextView) view.findViewById(R.id.amount);
                    ImageView imgDeleteData = (ImageView) view.findViewById(R.id.imgDeleteData);
                    imgDeleteData.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((RelativeLayout) view.getParent()).removeAllViews();
                        }
                    });
                    textViewLocalExpenseFrom.setText(localFrom.getText().toString().trim());
                    textViewLocalExpenseUpto.setText(localUpto.getText().toString().trim());
                    textViewLocalExpenseAmt.setText(localAmount.getText().toString().trim());
                    localExpenseLayout.addView(view);
                    localFrom.setText("");
                    localUpto.setText("");
                    localAmount.setText("");

                }

            }

        }
    }

    /**
     * Class use to manage ViewPagers .
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles are kept in parallel lists; the index in both is the tab position.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Builds one tab's custom view. The separator is hidden on position 3, the last tab, and
         * the icon comes from tabIcons at the same position.
         */
        public View getTabView(int position) {
            // Given you have a custom layout in `res/layout/custom_tab.xml` with a TextView and ImageView
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.title);
            ImageView img = (ImageView) v.findViewById(R.id.icon);
            LinearLayout sep = (LinearLayout) v.findViewById(R.id.seprator); // used a seprator between tab items
            if (position == 3)
                sep.setVisibility(View.GONE); /// hide seprator line
            img.setImageResource(tabIcons[position]);
            tv.setText(getPageTitle(position));
            return v;
        }
    }
}
