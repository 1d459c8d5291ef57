/*
 * Shows one reimbursement claim as a read-only screen and lets the user edit or cancel it while it
 * is still pending. onCreate takes the record from the "ReimbObj" parcel extra, or looks it up by
 * the "ReimbID" extra in the local database. Each onResume clears the container, re-reads the
 * record by id and calls setData, which inflates one detail layout picked by the expense id and
 * sets the edit and cancel icons. Cancelling runs saveTask, parseJson, an AsyncSaveDataRunner and
 * then processFinish, which shows the server message and calls onResume to redraw the screen.
 */
package jmfs.com.jmfscrm.Activity.Reimbursement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.BrowserView;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.ReImbursement;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the close icon and as the AsyncResponse delegate that
 * AsyncSaveDataRunner reports back to through processFinish.
 */
public class ViewReimbursement extends AppCompatActivity implements View.OnClickListener,Constant.AsyncResponse {
    /**
     * Detail fields are looked up again from whichever layout setData inflates, so each one refers
     * to a view of the layout currently shown.
     */
    TextView travelDate, travelMode, travelClass, stayPlace, bookHotelBy, hotelName, cityName;
    ImageView editImage,cancelImage,closeImage ;
    LinearLayout delayReasonLayout;

    /**
     * Fresh copy of the record, re-read from the database on each resume; setData, the touch
     * listeners and the edit button all read this copy.
     */
    ReImbursement reimbursement;
    MyDBHelper dbHelper;
    ArrayList<MultiSelectData> clientList;
    FloatingActionButton multipleActionsButton;
    LinearLayout mainLayout;
    /**
     * Set by parseJson before the save runner starts; processFinish later reads its "message" from
     * it, so processFinish depends on parseJson having run first.
     */
    JSONObject responseJson;

    /**
     * Record handed in by the launching intent; only its id and expense id are used after
     * onCreate, while the displayed data comes from the database.
     */
    ReImbursement intentReimbursement;
    LinearLayout addContainer;
    TextView reimbDate,reimbStatus;
    /**
     * Each branch of setData rebinds only the fields its own layout has, so fields left over from
     * an earlier layout are not cleared.
     */
    TextView sectorName,AmountA,toolbarTitle, vehicleType,fromDateView, toDateView,amount, fromTimeView, toTimeView, clientName ,detail,travelPlaceFrom,travelPlaceTo,kmTravelled,mobileNo,billAmount,uploadBill,AmountB,usageAmount,uploadCert,conveyanceDate,bookedBy;
    private GridMenuFragment mGridMenuFragment;

    /**
     * Binds the fixed header views and resolves which record to show; drawing happens later in
     * onResume, which runs after onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_reimbursement);
        mainLayout = findViewById(R.id.mainLayout);
        editImage = findViewById(R.id.imgEdit);
        closeImage = findViewById(R.id.imgClose);
        cancelImage = findViewById(R.id.imgCancel);
        toolbarTitle = findViewById(R.id.txttoolbartitle);
        addContainer = findViewById(R.id.layout4Add);
        reimbDate = findViewById(R.id.txtReimbDate);
        reimbStatus = findViewById(R.id.ReimbStatus);
        dbHelper = MyDBHelper.getInstance(getApplicationContext());
        // A parcelled record wins over the id extra when both are present.
        if(getIntent().getParcelableExtra("ReimbObj") != null){
            intentReimbursement = getIntent().getParcelableExtra("ReimbObj");
        }else{
            // Without a "ReimbID" extra, getIntExtra falls back to 0 and that id is looked up.
            intentReimbursement = dbHelper.getReimbursement(getIntent().getIntExtra("ReimbID", 0));
        }

        // The menu fragment is created once here; setupGridMenu reconfigures it on every resume.
        mGridMenuFragment = GridMenuFragment.newInstance();
        // Only the close icon is routed through onClick; setData gives the edit and cancel icons
        // their own listeners.
        closeImage.setOnClickListener(this);
    }

    /**
     * Wires the floating menu button each time the screen resumes: enabled state, menu items, tap,
     * drag and long press, all through Constant helpers.
     */
    private void setupGridMenu() {
        multipleActionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        Constant.setEnabled(multipleActionsButton, this);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(),this,multipleActionsButton);
        Constant.moveButton(multipleActionsButton,this,getSupportFragmentManager(),mGridMenuFragment);
        Constant.handleLongPress(multipleActionsButton, "ViewReimbursement",true,this,getSupportFragmentManager());

    }

    /**
     * Receives the result of the AsyncSaveDataRunner started in parseJson.
     */
    @Override
    public void processFinish(String output) {
        // Only the exact word "sucess" (any case) counts as success; any other output is shown as
        // the message itself.
        if(output.equalsIgnoreCase("sucess")) {
            try {
                // Shows the server's message from the response stored by parseJson; if that read
                // throws, the exception is printed and no message appears.
                Constant.messageLayout(getApplicationContext(),this,mainLayout,responseJson.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean isSucess) {
                        if(isSucess){
                            // Calling onResume again rebuilds the screen from the database, so the
                            // changed status and icons show without leaving the activity.
                            onResume();
                        }

                    }
                });
            }  catch (Exception ex){
                ex.printStackTrace();
            }
        }else{
            Constant.messageLayout(getApplicationContext(),this,mainLayout,output, null);
        }
    }
    @Override
    public void onClick(View view) {
        // Only the close icon is handled here; other ids fall through without effect.
        switch (view.getId()) {
            case R.id.imgClose:
                finish();
                break;
        }
    }

    /**
     * Runs after onCreate and after returning from any edit screen, so the view always reflects
     * the current database row.
     */
    protected void onResume() {
        super.onResume();
        // Must come before fetchData, because setData appends a new layout; without this each
        // resume would stack another copy of the details.
        addContainer.removeAllViews();
        fetchData();
        setupGridMenu();
        // The cast requires the application class to be AppController; otherwise this line throws
        // ClassCastException.
        AppController appController = (AppController) getApplicationContext();
        appController.setValue("View Reimbursement");
        appController.onActivityResumed(this);
        // Marks the record as seen on every resume, using the id from the intent record.
        dbHelper.setIsSeenFlag(intentReimbursement.getReimbID());
    }

    /**
     * Reloads by id, so edits saved by an edit screen appear even though intentReimbursement still
     * holds the old values.
     */
    public void fetchData(){
        reimbursement = dbHelper.getReimbursement(intentReimbursement.getReimbID());
        setData();
    }

    /**
     * Fills the header, then branches on the expense id: 5, 8 or 9, 1 or 2, 7, 3 and 10 each
     * inflate their own layout. Any other id adds no details, and only the date, status and icons
     * are set. The icon visibility and listeners after the branches apply to every id.
     */
    public void setData(){
        String formateeDate = "";
        try {
            // The header date is the from-date, unless it is empty or the literal text "null", in
            // which case the claimed date is used; both are parsed as "yyyy-MM-dd HH:mm:ss".
            if (!reimbursement.getReimbFromDate().equalsIgnoreCase("null") && !reimbursement.getReimbFromDate().equalsIgnoreCase("")) {
                formateeDate = Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy);
            } else {
                formateeDate = Constant.formatDate(reimbursement.getReimbClaimedDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy);
            }
        }catch (Exception ex){
            // When formatting throws, formateeDate keeps "" and the header date is left blank.
            ex.printStackTrace();
        }
        reimbDate.setText(formateeDate);
        reimbStatus.setText(reimbursement.getReimbStatus());

        // Domestic travel branch: booking, sector, travel dates, stay details, plus lists of local
        // and other expenses from their own tables.
        if(reimbursement.getReimbExpenseID() == 5){
            toolbarTitle.setText("Domestic Travel");
            // Inflated with attachToRoot false so the container's layout params are used, then
            // added explicitly.
            View inflatedLayout = (View)getLayoutInflater().inflate(R.layout.reimbursement_domestic,addContainer, false);
            delayReasonLayout = inflatedLayout.findViewById(R.id.delayReasonLayout);
            TextView delayReason = inflatedLayout.findViewById(R.id.delayReason);
            addContainer.addView(inflatedLayout);
            bookedBy = inflatedLayout.findViewById(R.id.bookby);
            sectorName = inflatedLayout.findViewById(R.id.sectoName);
            AmountA = inflatedLayout.findViewById(R.id.AmountA);
            travelDate = inflatedLayout.findViewById(R.id.travelDate);
            travelMode = inflatedLayout.findViewById(R.id.travelMode);
            travelClass = inflatedLayout.findViewById(R.id.travelClass);
            stayPlace = inflatedLayout.findViewById(R.id.stayPlace);
            bookHotelBy= inflatedLayout.findViewById(R.id.bookHotelBy);
            hotelName = inflatedLayout.findViewById(R.id.hotelName);
            cityName = inflatedLayout.findViewById(R.id.cityName);
            fromDateView = inflatedLayout.findViewById(R.id.arrivalDate);
            toDateView = inflatedLayout.findViewById(R.id.departureDate);
            TextView toTravelDate = inflatedLayout.findViewById(R.id.travelDateDeparture);
            AmountB = inflatedLayout.findViewById(R.id.AmountB);
            TextView nightsText = inflatedLayout.findViewById(R.id.nights);
            LinearLayout Layouthotel = inflatedLayout.findViewById(R.id.layoutHotel);

            // Only "n" (any case) reads as Company; every other value, including empty, shows
            // Self.
            if (reimbursement.getReimbBookBySelfTravel().equalsIgnoreCase("n")) {
                bookedBy.setText("Company");
            } else {
                bookedBy.setText("Self");
            }

            //**** DELAY REASON SET OR INVISIBLE START ****//
            if (reimbursement.getReasonForDelay() != null && !reimbursement.getReasonForDelay().isEmpty() && !reimbursement.getReasonForDelay().equalsIgnoreCase("null")) {
                // delayReasonLayout is a field here, while other branches use a local variable for
                // the same row.
                delayReasonLayout.setVisibility(View.VISIBLE);
                delayReason = inflatedLayout.findViewById(R.id.delayReason);
                delayReason.setText(reimbursement.getReasonForDelay());
            } else {
                delayReasonLayout.setVisibility(View.GONE);
            }
            //**** DELAY REASON SET OR INVISIBLE END ****//

            sectorName.setText(reimbursement.getReimbSectorName());
            // AmountA shows the record's net amount.
            AmountA.setText(String.valueOf(reimbursement.getReimbNetAmount()));
            try {
                // If the travel date fails to parse, the catch also skips the return-date line
                // below.
                travelDate.setText(Constant.formatDate(reimbursement.getReimbTravelDateDomestic(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                // The return travel date is set only when present; otherwise the view keeps its
                // layout default.
                if (!reimbursement.getReimbToTravelDateDomestic().equalsIgnoreCase("") && !reimbursement.getReimbToTravelDateDomestic().equalsIgnoreCase("null")){
                    toTravelDate.setText(Constant.formatDate(reimbursement.getReimbToTravelDateDomestic(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            travelMode.setText(reimbursement.getReimbVehicleType());

            String travleclasstype = "";
            // The literal text "null" is stored for a missing class and is shown as blank.
            travleclasstype = (reimbursement.getReimbTravelClass().equalsIgnoreCase("null")) ? "" : reimbursement.getReimbTravelClass();
            travelClass.setText(travleclasstype);

            LinearLayout hotel = inflatedLayout.findViewById(R.id.hotelExp);
            LinearLayout nightslay = inflatedLayout.findViewById(R.id.layoutNights);

            // The stay section is shown only if the stay value is not "null" and it is either not
            // "Hotel" or has a real hotel name. A "Hotel" stay with an empty or "null" name
            // therefore hides the whole section.
            if(!reimbursement.getReimbStayRelHotel().equalsIgnoreCase("null") && (!reimbursement.getReimbStayRelHotel().equalsIgnoreCase("Hotel") || !reimbursement.getReimbHotelName().isEmpty() && !reimbursement.getReimbHotelName().equalsIgnoreCase("null"))) {
                // A relative's stay with zero or negative nights also hides the section.
                if((reimbursement.getReimbStayRelHotel().equalsIgnoreCase("Relative") && reimbursement.getNights() <= 0)){
                    hotel.setVisibility(View.GONE);
                }else{
                    // A non-hotel stay shows the nights count and hides the hotel details; a hotel
                    // stay hides the nights row instead. For example, "Relative" with 3 nights
                    // shows "3" and no hotel block.
                    if((reimbursement.getNights() >= 0 && !reimbursement.getReimbStayRelHotel().equalsIgnoreCase("Hotel"))){
                        nightsText.setText(String.valueOf(reimbursement.getNights()));
                        Layouthotel.setVisibility(View.GONE);
                    }else{
                        nightslay.setVisibility(View.GONE);
                    }

                    String hotel_name = (reimbursement.getReimbHotelName().equalsIgnoreCase("null")) ? "" : reimbursement.getReimbHotelName();
                    hotelName.setText(hotel_name);

                    String city_name = (reimbursement.getReimbCityRelHotel().equalsIgnoreCase("null")) ? "" : reimbursement.getReimbCityRelHotel();
                    cityName.setText(city_name);

                    // Any stay value other than "Hotel" is labelled "Relative".
                    if(reimbursement.getReimbStayRelHotel().equalsIgnoreCase("Hotel")){
                        stayPlace.setText("Hotel");
                    }else{
                        stayPlace.setText("Relative");
                    }

                    // Reads back the label just set, so "NA" applies exactly when the stay value
                    // is not "Hotel".
                    if(stayPlace.getText().toString().equalsIgnoreCase("Relative")){
                        bookHotelBy.setText("NA");
                    }else{
                        // Here only "y" (any case) means Self and every other value means Company,
                        // which is the reverse default of the travel booking check above.
                        if(reimbursement.getReimbBookBySelfHotel().equalsIgnoreCase("y")){
                            bookHotelBy.setText("Self");
                        }else{
                            bookHotelBy.setText("Company");
                        }
                    }

                    try {

                        // Dates that are missing or the text "null" leave the arrival and
                        // departure views unchanged.
                        if (reimbursement.getReimbFromDate() != null && !reimbursement.getReimbFromDate().equalsIgnoreCase("null")) {
                            fromDateView.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                        }

                        if (reimbursement.getReimbToDate() != null && !reimbursement.getReimbToDate().equalsIgnoreCase("null")) {
                            toDateView.setText(Constant.formatDate(reimbursement.getReimbToDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // AmountB is the stay amount, shown even when the hotel details block is
                    // hidden.
                    AmountB.setText(String.valueOf(reimbursement.getReimbAmountB()));
                }
            }else{
                hotel.setVisibility(View.GONE);
            }

            // Local travel rows come from getDomesticLocalExp as maps keyed "From", "To" and
            // "Amount"; the block is hidden when there are none.
            LinearLayout localExp = inflatedLayout.findViewById(R.id.LocalExp);
            ArrayList<HashMap<String, String>> exp= dbHelper.getDomesticLocalExp(reimbursement.getReimbID());
            if (exp.size()>0){
                localExp.setVisibility(View.VISIBLE);
            }else{
                localExp.setVisibility(View.GONE);
            }
            for (int i = 0; i < exp.size(); i++) {
                LayoutInflater inflaterLocal = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Rows are inflated without a parent and then added to the block one by one.
                View localview = inflaterLocal.inflate(R.layout.row_localexpense, null);
                TextView from =localview.findViewById(R.id.from);
                TextView to =localview.findViewById(R.id.upto);
                TextView amount =localview.findViewById(R.id.amount);
                ImageView localdelete= localview.findViewById(R.id.imgDeleteData);
                // The delete icon from the shared entry row is hidden, since this screen only
                // displays data.
                localdelete.setVisibility(View.GONE);
                from.setText(exp.get(i).get("From").toString().trim());
                to.setText(exp.get(i).get("To").toString().trim());
                amount.setText(exp.get(i).get("Amount").toString().trim());
                localExp.addView(localview);
            }

            // Other expenses use keys "Detail" and "Amount"; there is no else branch here, so with
            // no rows the block keeps its layout default visibility.
            LinearLayout otherExp = inflatedLayout.findViewById(R.id.OtherExp);
            ArrayList<HashMap<String, String>> otherexp= dbHelper.getDomesticOtherExp(reimbursement.getReimbID());
            if (otherexp.size()>0){
                otherExp.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < otherexp.size(); i++) {
                LayoutInflater inflaterOther = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View otherview = inflaterOther.inflate(R.layout.row_otherexpense, null);
                TextView detail =otherview.findViewById(R.id.otherExpDetail);
                TextView amount =otherview.findViewById(R.id.otherExpAmount);
                ImageView deletedata=otherview.findViewById(R.id.imgDelete);
                deletedata.setVisibility(View.GONE);
                detail.setText(otherexp.get(i).get("Detail").toString().trim());
                amount.setText(otherexp.get(i).get("Amount").toString().trim());
                otherExp.addView(otherview);
            }
        } else if(reimbursement.getReimbExpenseID() == 9 ||reimbursement.getReimbExpenseID() == 8) {

            // Ids 8 and 9 share the gift layout; only the toolbar title and the section heading
            // differ.
            if(reimbursement.getReimbExpenseID()==8){
                toolbarTitle.setText("Entertainment Expense");
            } else{
                toolbarTitle.setText("Gift To Clients");
            }


            View inflatedLayout = (View)getLayoutInflater().inflate(R.layout.reimbursement_gift,addContainer, false);
            LinearLayout delayLayout = inflatedLayout.findViewById(R.id.delayReasonLayout);
            addContainer.addView(inflatedLayout);
            TextView giftTitle = inflatedLayout.findViewById(R.id.gifttitle);
            if(reimbursement.getReimbExpenseID()==8){
                giftTitle.setText("Entertainment Expense Detail");
            } else{
                giftTitle.setText("Gift To Clients Detail");
            }
            fromDateView = inflatedLayout.findViewById(R.id.expDate);
            clientName = inflatedLayout.findViewById(R.id.clientName);
            detail = inflatedLayout.findViewById(R.id.Detail);
            amount = inflatedLayout.findViewById(R.id.GiftAmount);

            // Cleared first, then overwritten with the remark a few lines below.
            detail.setText("");
            try {
                // Copies the already formatted header date, so it follows the same from-date or
                // claimed-date fallback.
                fromDateView.setText(reimbDate.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            detail.setText(reimbursement.getRemark());
            amount.setText(String.valueOf(reimbursement.getReimbNetAmount()));

            // Client names are joined with commas and the trailing comma is dropped. For example,
            // clients A and B give "A,B," and then "A,B". With no clients nothing is set, so the
            // layout's text stays.
            clientList = dbHelper.getAllClientList(reimbursement.getReimbID());
            if (clientList != null) {
                String clntname = "";
                for (int ii = 0; ii < clientList.size(); ii++) {
                    clntname = clntname + clientList.get(ii).getValue() + ",";
                }

                if (clntname.length() > 1) {
                    String name = clntname.substring(0, clntname.length() - 1);
                    clientName.setText(name);
                }
            }

            //**** DELAY REASON SET OR INVISIBLE START ****//
            if (reimbursement.getReasonForDelay() != null && !reimbursement.getReasonForDelay().isEmpty() && !reimbursement.getReasonForDelay().equalsIgnoreCase("null")) {
                delayLayout.setVisibility(View.VISIBLE);
                TextView delayReason = inflatedLayout.findViewById(R.id.delayReason);
                delayReason.setText(reimbursement.getReasonForDelay());
            } else {
                delayLayout.setVisibility(View.GONE);
            }
            //**** DELAY REASON SET OR INVISIBLE END ****//
        } else if(reimbursement.getReimbExpenseID()==2  || reimbursement.getReimbExpenseID()==1){
            // Ids 1 and 2 share the late-sitting layout; only the titles differ.
            if(reimbursement.getReimbExpenseID()==2){
                toolbarTitle.setText("Meal Expense");
            }else{
                toolbarTitle.setText("Late sitting on holiday");
            }

            View inflatedLayout = (View)getLayoutInflater().inflate(R.layout.reimbursement_latesitting,addContainer, false);
            TextView mealtitle = inflatedLayout.findViewById(R.id.mealtitle);
            if(reimbursement.getReimbExpenseID()==2){
                mealtitle.setText("Meal Expense Detail");
            }else{
                mealtitle.setText("Late sitting on holiday Expense");
            }
            addContainer.addView(inflatedLayout);
            LinearLayout delayLayout = inflatedLayout.findViewById(R.id.delayReasonLayout);
            fromTimeView = inflatedLayout.findViewById(R.id.fromTime);
            toTimeView = inflatedLayout.findViewById(R.id.toTime);
            clientName = inflatedLayout.findViewById(R.id.clientName);
            detail = inflatedLayout.findViewById(R.id.Detail);
            amount = inflatedLayout.findViewById(R.id.Amount);
            fromDateView = inflatedLayout.findViewById(R.id.fromDt);
            try {
                // Times are shown in 12-hour form: a stored time of 14:30:00 becomes "02:30 PM". A
                // parse failure skips the remaining lines of this block.
                fromTimeView.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", "hh:mm a"));
                toTimeView.setText(Constant.formatDate(reimbursement.getReimbToDate(), "yyyy-MM-dd HH:mm:ss", "hh:mm a"));
                fromDateView.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Unlike the gift branch, the text is always set, so an empty client list clears the
            // field.
            clientList = dbHelper.getAllClientList(reimbursement.getReimbID());
            if (clientList != null) {
                String clntname = "";
                for (int ii = 0; ii < clientList.size(); ii++) {
                    clntname = clntname + clientList.get(ii).getValue() + ",";
                }

                if (clntname.length() > 0) {
                    clntname = clntname.substring(0, clntname.length() - 1);
                }

                clientName.setText(clntname);
            }

            // Only a non-null remark is shown; otherwise the detail keeps its layout text.
            if(reimbursement.getRemark()!=null){
                detail.setText(reimbursement.getRemark());
            }
            //**** DELAY REASON SET OR INVISIBLE START ****//
            if (reimbursement.getReasonForDelay() != null && !reimbursement.getReasonForDelay().isEmpty() && !reimbursement.getReasonForDelay().equalsIgnoreCase("null")) {
                delayLayout.setVisibility(View.VISIBLE);
                TextView delayReason = inflatedLayout.findViewById(R.id.delayReason);
                delayReason.setText(reimbursement.getReasonForDelay());
            } else {
                delayLayout.setVisibility(View.GONE);
            }
            //**** DELAY REASON SET OR INVISIBLE END ****//

            amount.setText(String.valueOf(reimbursement.getReimbNetAmount()));
        } else if(reimbursement.getReimbExpenseID()==7){
            // Mobile bill branch: the period, the personal-use amount, the gross bill, the net
            // amount and the uploaded bill's file name.
            toolbarTitle.setText(R.string.mobile_expense);

            View inflatedLayout = (View)getLayoutInflater().inflate(R.layout.reimbursement_mobilebills,addContainer, false);
            LinearLayout delayLayout = inflatedLayout.findViewById(R.id.delayReasonLayout);
            TextView delayReason = inflatedLayout.findViewById(R.id.delayReason);
            addContainer.addView(inflatedLayout);
            fromDateView = inflatedLayout.findViewById(R.id.fromDate);
            toDateView = inflatedLayout.findViewById(R.id.toDate);
            billAmount= inflatedLayout.findViewById(R.id.billAmount);
            uploadBill = inflatedLayout.findViewById(R.id.uploadBill);
            amount = inflatedLayout.findViewById(R.id.Amount);
            mobileNo = inflatedLayout.findViewById(R.id.MobileNo);
            usageAmount = inflatedLayout.findViewById(R.id.usageAmount);

            try {
                fromDateView.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                toDateView.setText(Constant.formatDate(reimbursement.getReimbToDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Three amounts are shown: the personal part, the gross bill and the net claim.
            usageAmount.setText(String.valueOf(reimbursement.getReimbPersonalAmount()));
            billAmount.setText(String.valueOf(reimbursement.getReimbGrossAmount()));

            // The shown name is the part after the last "/". For example, "bills/a.pdf" gives
            // "a.pdf", and a path with no slash shows whole. An empty or "null" path shows
            // nothing.
            String path = reimbursement.getBillPath();
            String filename = "";
            if (!path.equalsIgnoreCase("null") && !path.equalsIgnoreCase("")) {
                filename = path.substring(path.lastIndexOf("/") + 1, path.length());
            }

            uploadBill.setText(filename);
            amount.setText(String.valueOf(reimbursement.getReimbNetAmount()));

            String mobNo = reimbursement.getMobileNo();
            // A missing or "null" number blanks the field instead of showing the text "null".
            if (mobNo != null && !mobNo.isEmpty() && !mobNo.equalsIgnoreCase("null")) {
                mobileNo.setText(mobNo);
            } else {
                mobileNo.setText("");
            }
            // An empty reason or the text "null" hides the row.
            if (!reimbursement.getReasonForDelay().isEmpty() && !reimbursement.getReasonForDelay().equalsIgnoreCase("null")) {
                delayLayout.setVisibility(View.VISIBLE);
                delayReason.setText(reimbursement.getReasonForDelay());
            } else {
                delayLayout.setVisibility(View.GONE);
            }
            // A tap on the right-hand drawable opens the uploaded bill
            uploadBill.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Opens the bill only for a touch-down whose x within the view falls within
                        // one drawable-width of the view's right edge. For example, with a width
                        // of 600 and a 48-wide drawable, x of 552 or more counts. The layout must
                        // give this view a right-hand drawable, since element 2 of
                        // getCompoundDrawables is the right one. Returning true consumes the
                        // touch; other touches fall through to the view.
                        if (event.getX() >= (uploadBill.getWidth() - uploadBill.getCompoundDrawables()[2].getBounds().width())) {
                            // An empty file name means no bill is stored, so nothing opens,
                            // although the touch is still consumed.
                            if(uploadBill.getText().toString().trim().length() > 0){
                                // BrowserView receives the full stored bill path as "URL", not the
                                // shortened file name shown in the field.
                                Intent intent = new Intent(ViewReimbursement.this,BrowserView.class);
                                intent.putExtra("Title","Mobile Bill");
                                intent.putExtra("URL",reimbursement.getBillPath());
                                startActivity(intent);
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        } else if(reimbursement.getReimbExpenseID()==3){
            // Personal conveyance branch: vehicle, route, kilometres, amount, client and date.
            toolbarTitle.setText("Personal Conveyance");

            // Here the layout is filled before it is added to the container; because every view is
            // found through inflatedLayout, the order makes no difference.
            View inflatedLayout = (View)getLayoutInflater().inflate(R.layout.reimbursement_conveyance,addContainer, false);
            LinearLayout delayLayout = inflatedLayout.findViewById(R.id.delayReasonLayout);
            TextView delayReason = inflatedLayout.findViewById(R.id.delayReason);
            vehicleType = inflatedLayout.findViewById(R.id.vehicleType);
            travelPlaceFrom = inflatedLayout.findViewById(R.id.travelPlaceFrom);
            travelPlaceTo = inflatedLayout.findViewById(R.id.travelPlaceTo);
            kmTravelled = inflatedLayout.findViewById(R.id.Km);
            amount = inflatedLayout.findViewById(R.id.Amount);
            clientName = inflatedLayout.findViewById(R.id.clientName);
            conveyanceDate = inflatedLayout.findViewById(R.id.travelDate);
            detail = inflatedLayout.findViewById(R.id.detail);

            vehicleType.setText(reimbursement.getReimbVehicleType());
            travelPlaceFrom.setText(reimbursement.getReimbTravelFrom());
            travelPlaceTo.setText(reimbursement.getReimbTravelTo());
            // Kilometres are converted with String.valueOf, so the number shows exactly as stored.
            kmTravelled.setText(String.valueOf(reimbursement.getReimbKMTravelled()));
            amount.setText(String.valueOf(reimbursement.getReimbNetAmount()));
            // The client name comes from the record itself, not from getAllClientList as in the
            // gift and meal branches.
            clientName.setText(reimbursement.getClientName());
            try {
                // The date is shown as "dd MMM yyyy"; a parse failure leaves the layout default.
                conveyanceDate.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
            }catch (Exception ex){
                ex.printStackTrace();
            }

            if (!reimbursement.getReasonForDelay().isEmpty() && !reimbursement.getReasonForDelay().equalsIgnoreCase("null")) {
                delayLayout.setVisibility(View.VISIBLE);
                delayReason.setText(reimbursement.getReasonForDelay());
            } else {
                delayLayout.setVisibility(View.GONE);
            }

            addContainer.addView(inflatedLayout);
            detail.setText(reimbursement.getRemark());
        } else if(reimbursement.getReimbExpenseID()==10){
            // Training expense branch: the period, certification name and number, the certificate
            // file and the net amount.
            toolbarTitle.setText("Training Expense");

            View inflatedLayout = (View)getLayoutInflater().inflate(R.layout.reimbursement_selfcertification,addContainer, false);
            addContainer.addView(inflatedLayout);
            TextView delayReason = inflatedLayout.findViewById(R.id.delayReason);
            fromDateView = inflatedLayout.findViewById(R.id.fromDate);
            toDateView = inflatedLayout.findViewById(R.id.toDate);
            uploadCert = inflatedLayout.findViewById(R.id.uploadCert);
            amount = inflatedLayout.findViewById(R.id.Amount);
            TextView certName = inflatedLayout.findViewById(R.id.certName);
            TextView certNo = inflatedLayout.findViewById(R.id.certNo);
            // This reuses the delayReasonLayout field, as the domestic branch does.
            delayReasonLayout = inflatedLayout.findViewById(R.id.delayReasonLayout);

            try {
                fromDateView.setText(Constant.formatDate(reimbursement.getReimbFromDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
                toDateView.setText(Constant.formatDate(reimbursement.getReimbToDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            certName.setText(reimbursement.getCertificationName());
            certNo.setText(reimbursement.getEnrollNo());

            // The file name is taken from the bill path, as in the mobile branch.
            String path = reimbursement.getBillPath();
            String filename = "";

            if (!path.equalsIgnoreCase("null") && !path.equalsIgnoreCase("")) {
                filename = path.substring(path.lastIndexOf("/") + 1, path.length());
            }

            if (!reimbursement.getReasonForDelay().isEmpty() && !reimbursement.getReasonForDelay().equalsIgnoreCase("null")) {
                delayReasonLayout.setVisibility(View.VISIBLE);
                delayReason.setText(reimbursement.getReasonForDelay());
            } else {
                delayReasonLayout.setVisibility(View.GONE);
            }

            uploadCert.setText(filename);
            amount.setText(String.valueOf(reimbursement.getReimbNetAmount()));
            // A tap on the right-hand drawable opens the uploaded certificate
            uploadCert.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Same right-hand drawable hit test as the mobile bill field; the touch is
                        // consumed there even when no file name is shown.
                        if (event.getX() >= (uploadCert.getWidth() - uploadCert.getCompoundDrawables()[2].getBounds().width())) {
                            if(uploadCert.getText().toString().trim().length() > 0){
                                Intent intent = new Intent(ViewReimbursement.this,BrowserView.class);
                                intent.putExtra("Title","Training Expense");
                                // The full stored path is passed, not the shortened name shown in
                                // the field.
                                intent.putExtra("URL",reimbursement.getBillPath());
                                startActivity(intent);
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });


        }

        // Only status "P" or "PU" allows edit and cancel. Otherwise edit becomes INVISIBLE and
        // keeps its space, while cancel becomes GONE.
        if(reimbursement.getStatus().equalsIgnoreCase("P") || reimbursement.getStatus().equalsIgnoreCase("PU")){
            editImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.VISIBLE);
        }else{
            editImage.setVisibility(View.INVISIBLE);
            cancelImage.setVisibility(View.GONE);
        }

        // Listeners are attached whatever the status; hidden icons receive no taps, so the status
        // test above also controls these actions.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the confirm dialog, so an offline user never sees the prompt;
                // saveTask checks again.
                if (!Constant.isInternetAvailable(ViewReimbursement.this)) {
                    Constant.messageLayout(ViewReimbursement.this,ViewReimbursement.this,mainLayout,getResources().getString(R.string.noconnection), null);
                    return;
                }

                Constant.dispMessage(ViewReimbursement.this, "Do you want to cancel this reimbursement?", "Yes", "No", new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean isSucess) {
                        if (isSucess) {
                            // Cancellation runs only after the user picks "Yes".
                            saveTask();
                        }
                    }
                });
            }
        });

        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked again because this listener reads the record as it is at
                // click time.
                if (reimbursement.getStatus().equalsIgnoreCase("P") || reimbursement.getStatus().equalsIgnoreCase("PU")) {
                    if (!Constant.isInternetAvailable(ViewReimbursement.this)) {
                        Constant.messageLayout(ViewReimbursement.this,ViewReimbursement.this,mainLayout,getResources().getString(R.string.noconnection), null);
                    } else {
                        // Opens the entry screen that matches the expense id with request code
                        // 100, passing the fresh record as "ReimbObj". The onResume that follows
                        // the return reloads any saved change.
                        if(reimbursement.getReimbExpenseID()==1 || reimbursement.getReimbExpenseID()==2) {
                            if(reimbursement.getReimbExpenseID()==2){
                                // Exp_Code for ids 1, 2, 5, 8 and 9 comes from the intent record,
                                // while 7, 3 and 10 pass fixed values.
                                startActivityForResult(new Intent(ViewReimbursement.this, LateSittingMeal.class).putExtra("Exp_Code", intentReimbursement.getReimbExpenseID()).putExtra("ReimbObj", reimbursement),100);
                            }else{
                                startActivityForResult(new Intent(ViewReimbursement.this, LateSittingOnHoliday.class).putExtra("Exp_Code", intentReimbursement.getReimbExpenseID()).putExtra("ReimbObj", reimbursement),100);
                            }
                        } else if(reimbursement.getReimbExpenseID()==5) {
                            startActivityForResult(new Intent(ViewReimbursement.this, DomesticTravelActivity.class).putExtra("Exp_Code", intentReimbursement.getReimbExpenseID()).putExtra("ReimbObj", reimbursement),100);
                        } else if(reimbursement.getReimbExpenseID()==9 || reimbursement.getReimbExpenseID()==8) {
                            startActivityForResult(new Intent(ViewReimbursement.this, GiftExpenseEntertainment.class).putExtra("Exp_Code", intentReimbursement.getReimbExpenseID()).putExtra("ReimbObj", reimbursement),100);
                        } else if(reimbursement.getReimbExpenseID()==7){
                            startActivityForResult(new Intent(ViewReimbursement.this, MobileBillsExpense.class).putExtra("Exp_Code", 7).putExtra("ReimbObj", reimbursement),100);
                        } else if(reimbursement.getReimbExpenseID()==3){
                            startActivityForResult(new Intent(ViewReimbursement.this, PersonalConveyanceActivity.class).putExtra("Exp_Code", 3).putExtra("ReimbObj", reimbursement),100);
                        } else if (reimbursement.getReimbExpenseID()==10){
                            startActivityForResult(new Intent(ViewReimbursement.this, SelfCertificationActivity.class).putExtra("Exp_Code", 10).putExtra("ReimbObj", reimbursement),100);
                        }
                    }
                }
            }
        });
    }
    /**
     * super.onBackPressed finishes the activity; the menu button is then refreshed through
     * Constant.setEnabled.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Constant.setEnabled(multipleActionsButton, this);

    }


    /**
     * Sends the cancel request for this record; the response goes to parseJson, and only then to
     * the save runner and processFinish.
     */
    public void saveTask() {
        if (!Constant.isInternetAvailable(ViewReimbursement.this)) {
            Constant.messageLayout(ViewReimbursement.this,ViewReimbursement.this,mainLayout,"No Internet Connection", null);
            return;
        }

        String url = Constant.baseUrl + Constant.CancelReimbursement;

        Map<String, String> params = new HashMap<String, String>();
        // The id is encrypted and sent as Base64 text under "ReimbID"; it comes from
        // intentReimbursement, which has the same id as the reloaded record.
        params.put("ReimbID", new EncryptionDecryption().encryptAsBase64(String.valueOf(intentReimbursement.getReimbID())));
        Constant.RequestForData(ViewReimbursement.this, 1, url, params, new Constant.VolleyCallback() {
            @Override
            public void onFailed(String result) {
                // A failed request shows the result text in the message layout, and the screen is
                // not reloaded.
                Constant.messageLayout(getApplicationContext(),ViewReimbursement.this,mainLayout,result, null);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Parse errors are printed and otherwise ignored, so the user sees no message
                    // in that case.
                    parseJson(result);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * A status of "s" (any case) hands the raw response to AsyncSaveDataRunner; any other status
     * shows the server message and leaves the screen unchanged.
     */
    public void parseJson(String result) {
        try {
            // Stored in the field before the runner starts, because processFinish later reads its
            // "message".
            responseJson = new JSONObject(result);
            String status = responseJson.getString("status");
            if ((status.equalsIgnoreCase("s"))) {
                AsyncSaveDataRunner asyncRunner = new AsyncSaveDataRunner(this);
                // The delegate must be set before execute so that the runner's result reaches
                // processFinish on this activity.
                asyncRunner.delegate = this;
                asyncRunner.execute(result);
            } else {
                Constant.messageLayout(getApplicationContext(),this,mainLayout,responseJson.getString("message"), null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
