/*
 * Shows a form for creating or editing a meeting or call event for a lead, assigned either to the
 * current user or to a group. Lead, assignees, date and times come back from picker screens
 * through onActivityResult. The right toolbar icon copies the fields into String fields, validates
 * them, and then either saves at once (future dates) or opens a menu whose choice sets
 * pendingAction before saving. saveEvent posts encrypted parameters, parseJson checks the reply
 * and hands it to AsyncSaveDataRunner, and processFinish then routes on pendingAction.
 * AddEventVoiceListener writes dictated text into the location or follow-up field chosen by
 * focusedField.
 */
package jmfs.com.jmfscrm.Activity.Events;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import jmfs.com.jmfscrm.Activity.Multi_SelectionActivity;
import jmfs.com.jmfscrm.Activity.Single_SelectionActivity;
import jmfs.com.jmfscrm.Activity.TimePickerActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Fragment.VoiceFragment;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.contextmenu.lib.ContextMenuDialogFragment;
import jmfs.com.jmfscrm.contextmenu.lib.MenuObject;
import jmfs.com.jmfscrm.contextmenu.lib.MenuParams;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemClickListener;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

import org.json.JSONObject;

/**
 * The host activity must implement OnGetFromFragmentListener; the cast in onCreateView sits
 * outside the try block, so any other host throws ClassCastException there.
 */
public class AddEventActivity extends Fragment implements View.OnClickListener, Constant.AsyncResponse, OnMenuItemClickListener, OnMenuItemLongClickListener {

    Intent intent;
    private Button btnMeeting;
    private Button btnCall;
    private Button btnSelf;
    private Button btnGroup;
    private EditText txtEventDate;
    EditText txtLocation;
    EditText txtFollowup;
    private EditText txtGroupAssignees;
    ImageView rightImage;
    ImageView closeImage;
    LinearLayout mainLayout;
    private EditText txtFromTime;
    private EditText txtToTime;
    private TextView txttoolbartitle;
    private TextView txtEventLeadName;
    private TextView txtEventLeadNameFromList;
    TextInputLayout fromTimeLayout;
    TextInputLayout toTimeLayout;
    TextInputLayout leadNameLayout;
    TextInputLayout locationLayout;
    TextInputLayout dateLayout;
    TextInputLayout groupLayout;
    String leadName;
    String leadNameFromList;
    String location;
    String date;
    /**
     * When set from the "EventID" extra, the form is in edit mode: it loads the stored event,
     * locks the event type and lead, and saveEvent sends Flag "2".
     */
    String eventId;
    String leadId;
    String outcomeLeadId;
    /**
     * startTime and endTime hold different formats over time: the 12-hour text copied from the
     * fields, the 24-hour form sent to the time picker, and the full "date time:00" string built
     * by saveEvent just before posting.
     */
    String startTime;
    String endTime;
    String eventType;
    String followUp;
    String eventLeadId;
    MyDBHelper dbHelper;
    /**
     * The parsed server reply is kept here because processFinish runs later, on the async runner's
     * callback, and reads "message" and "id" from it.
     */
    JSONObject response;
    /**
     * The id of this object becomes EventLeadId in saveEvent. It is also passed to the lead picker
     * so the current choice shows as selected.
     */
    MultiSelectData selectedLead;
    SessionManagement session;
    String groupUsers;
    String relatedTo;
    View rootView;
    String flag;
    String eventIdValue;
    /**
     * Request code for both the calendar and time pickers. onActivityResult compares against the
     * literal 100 and tells the two replies apart by which extras are present.
     */
    private final int request = 100;
    private ContextMenuDialogFragment mMenuDialogFragment;
    /**
     * One of "AddEvent", "UpdateEvent" or "OutcomeEvent", or empty. processFinish uses it
     * to pick the screen after saving, and any other value leads to the MoM screen.
     */
    String pendingAction = "";
    /**
     * 0 means meeting and 1 means call; saveEvent maps it to "MEETING" or "CALL".
     */
    int eventTypeIndex = 0;
    /**
     * 0 is self mode and 1 is group mode. In group mode, validate requires groupCount above zero
     * and saveEvent sends the selected assignee ids.
     */
    int groupMode = 0;
    String calDate;
    /**
     * Set from the picker's "scount" extra, or from the list size when an existing event is
     * loaded.
     */
    int groupCount = 0;
    Date calendarDate;
    ArrayList<MultiSelectData> groupAssignees = new ArrayList<>();
    Events event;

    private OnGetFromFragmentListener mListener;
    /**
     * 1 means the location field and 2 the follow-up field. Touch listeners set it, and
     * AddEventVoiceListener reads it to place dictation that carries no keyword.
     */
    Integer focusedField = 0;
    /**
     * Handed to the host activity once and checked by closeActivity to decide whether leaving
     * needs a confirmation.
     */
    ArrayList<EditText> inputFields;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_add_event, container, false);

        try {
            super.onCreate(savedInstanceState);

            dbHelper = MyDBHelper.getInstance(getActivity());

            //LinearLayout
            mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);

            //TextView
            txttoolbartitle = (TextView) rootView.findViewById(R.id.txttoolbartitle);

            //EditText
            txtEventLeadName = (EditText) rootView.findViewById(R.id.txtEventLeadName);
            // Lead validation accepts text in either this view or txtEventLeadName.
            txtEventLeadNameFromList = (TextView) rootView.findViewById(R.id.txtEventLeadNameFromList);
            txtLocation = (EditText) rootView.findViewById(R.id.txtLocation);
            txtFollowup = (EditText) rootView.findViewById(R.id.txtFollowup);
            txtEventDate = (EditText) rootView.findViewById(R.id.txtEventDate);
            txtFromTime = (EditText) rootView.findViewById(R.id.txtEventFromTime);
            txtToTime = (EditText) rootView.findViewById(R.id.txtEventToTime);

            //TextInputLayout
            toTimeLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_txtEventToTime);
            fromTimeLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_txtEventFromTime);
            leadNameLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_txtEventLeadName);
            locationLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_txtLocation);
            dateLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_txtEventDate);
            groupLayout = (TextInputLayout) rootView.findViewById(R.id.layout_txtGroupAssignees);

            //ImageView
            rightImage = (ImageView) rootView.findViewById(R.id.imgright);
            closeImage = (ImageView) rootView.findViewById(R.id.imgBtnClose);

            //Buttons
            btnMeeting = (Button) rootView.findViewById(R.id.btnMeeting);
            btnCall = (Button) rootView.findViewById(R.id.btnCall);
            btnSelf = (Button) rootView.findViewById(R.id.btnSelf);
            btnGroup = (Button) rootView.findViewById(R.id.btnGroup);

            //Specifying Input Filters
            InputFilter[] filterLocation = new InputFilter[] {new Constant.AllowOnlyTextNumericFilter(), new InputFilter.LengthFilter(100)};
            // Location allows only the characters the shared filter accepts, up to 100 characters;
            // follow-up below gets the same filter with a 200-character limit.
            txtLocation.setFilters(filterLocation);

            InputFilter[] filterFollowUp = new InputFilter[] {new Constant.AllowOnlyTextNumericFilter(), new InputFilter.LengthFilter(200)};
            txtFollowup.setFilters(filterFollowUp);

            // A new event starts in self mode: groupMode is still 0 and the Self button is painted
            // active.
            ActivateSelf(true);

            //Toolbar Title
            txttoolbartitle.setText("Add Event");

            txtGroupAssignees = (EditText) rootView.findViewById(R.id.txtGroupAssignees);


            //Intializing all clicklisteners
            txtEventLeadName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 is shared with the group picker, so the "selection" extra is
                    // echoed back as "Selection" and onActivityResult branches on it.
                    intent = new Intent(getActivity(), Single_SelectionActivity.class);
                    intent.putExtra("selection", "EventLeadName");
                    intent.putExtra("selectedValue", selectedLead);
                    intent.putExtra("toolbarText", "Select Lead/Client");
                    intent.putExtra("value", "eventLeadNames");
                    startActivityForResult(intent, 1);
                }
            });
            btnMeeting.setOnClickListener(this);
            btnCall.setOnClickListener(this);
            btnSelf.setOnClickListener(this);
            btnGroup.setOnClickListener(this);
            closeImage.setOnClickListener(this);
            rightImage.setOnClickListener(this);
            txtEventDate.setOnClickListener(this);
            txtFromTime.setOnClickListener(this);
            txtToTime.setOnClickListener(this);

            //getting input from intent
            eventId = getActivity().getIntent().getStringExtra("EventID");
            leadId = getActivity().getIntent().getStringExtra("LeadId");
            calDate = "";
            // cal_Date is expected in Date.toString() form, parsed with an English locale. It is
            // converted to yyyy-MM-dd and then to the day-first display format. If parsing fails,
            // the exception is swallowed and the date field stays empty.
            calDate = getActivity().getIntent().getStringExtra("cal_Date");
            try {
                if(calDate != null && !calDate.isEmpty()) {
                    calendarDate = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).parse(calDate);
                    String newDate = new SimpleDateFormat("yyyy-MM-dd").format(calendarDate);
                    txtEventDate.setText(Constant.formatDate(newDate, Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                }
            }catch (Exception ex){
            }

            // Opened from a specific lead: the lead is read from the local database, shown, and
            // the field is disabled so it cannot be changed.
            if (leadId != null) {
                selectedLead = dbHelper.getLeadNameForEvent(Integer.parseInt(leadId));
                txtEventLeadName.setText(selectedLead.getValue());
                txtEventLeadName.setEnabled(false);
                txtEventLeadName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_event_client_search, 0, 0, 0);
            }

            // Edit mode changes the toolbar title to "Update Event". That text matters beyond
            // display, because getMenuObjects uses it as a menu title and onMenuItemClick matches
            // it to choose the "UpdateEvent" action.
            if (eventId != null) {
                txttoolbartitle.setText("Update Event");
                GetEvent();
                GetGroupAssignees();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

        }

        mListener = (OnGetFromFragmentListener) getActivity();

        inputFields = new ArrayList<EditText>();
        inputFields.add(txtLocation);
        inputFields.add(txtFollowup);
        inputFields.add(txtEventDate);
        inputFields.add(txtFromTime);
        inputFields.add(txtToTime);
        inputFields.add(txtGroupAssignees);

        // The host receives the field list only when the cast produced a non-null listener.
        if (mListener != null) {
            mListener.getFromUser(inputFields);
        }

        //setting default focus
        txtLocation.requestFocus();
        focusedField = 1;
        // The listener returns false so the touch still reaches the EditText for normal focus and
        // cursor handling; it only records which field was used last.
        txtLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedField = 1;
                return false;
            }
        });

        txtFollowup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedField = 2;
                return false;
            }
        });
        // The keywords registered here are the same ones AddEventVoiceListener checks to send
        // dictation straight to a field.
        VoiceFragment.addVoiceButton(getActivity(), new AddEventVoiceListener(this), "LOCATION", "LOCATIONS", "FOLLOWUP", "FOLLOW");
        return rootView;
    }

    /**
     * Fills the form from the stored event with the id in eventId; eventId must hold an integer
     * string, or parseInt throws and the whole load is skipped by the catch.
     */
    public void GetEvent() {
        try {
            event = dbHelper.getEventEditObject(Integer.parseInt(eventId));
            // The lead is rebuilt from the event's lead id and name and marked selected, so
            // saveEvent can read its id without going through the picker.
            selectedLead = new MultiSelectData(event.getEventLeadID(), event.getEventName(), "");
            selectedLead.setSelected(true);

            // Any type other than "MEETING" (case-insensitive) is treated as a call. Both buttons
            // end up disabled, so an existing event's type cannot be changed.
            if (event.getEventType().equalsIgnoreCase("MEETING")) {
                eventTypeIndex = 0;
                ActivateMeeting(true);
                ActivateCall(false);
                btnMeeting.setEnabled(false);
                btnCall.setEnabled(false);
            } else {
                eventTypeIndex = 1;
                ActivateMeeting(false);
                ActivateCall(true);
                btnMeeting.setEnabled(false);
                btnCall.setEnabled(false);
            }
            txtEventLeadName.setText(event.getEventName());
            txtEventLeadName.setEnabled(false);
            txtEventLeadName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_event_client_search, 0, 0, 0);
            try {
                txtEventDate.setText(Constant.formatDate(event.getEventDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
            }catch (Exception ex){
                ex.printStackTrace();
            }
            txtLocation.setText(event.getEventLocation());
            // Times are kept in their stored form and shown in 12-hour form. onClick later
            // re-reads the 12-hour text from the fields.
            startTime = event.getEventStartTime();
            endTime = event.getEventEndTime();
            txtFromTime.setText(Constant.timeIn12Hours(startTime));
            txtToTime.setText(Constant.timeIn12Hours(endTime));
            txtFollowup.setText(event.getEventFollowUp());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    /**
     * Any stored assignee switches the form into group mode. Self is re-enabled after
     * ActivateSelf(false) disabled it, so the user can still switch back to self mode.
     */
    public void GetGroupAssignees() {
        try {
            groupAssignees = dbHelper.GetGroupAssignees(Integer.parseInt(eventId));
            if (groupAssignees.size() > 0) {
                groupMode = 1;
                ActivateSelf(false);
                ActivateGroup(true);
                btnSelf.setEnabled(true);
                txtGroupAssignees.setVisibility(View.VISIBLE);
                groupCount = groupAssignees.size();
                if (groupAssignees.size() == 1) {
                    txtGroupAssignees.setText(groupAssignees.size() + " selected");
                } else if (groupAssignees.size() > 1) {
                    txtGroupAssignees.setText(groupAssignees.size() + " selected");
                }
            } else {
                groupMode = 0;
                ActivateSelf(true);
                ActivateGroup(false);
                btnGroup.setEnabled(true);
                txtGroupAssignees.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    /**
     * Must run before mMenuDialogFragment is shown, because the menu items come from
     * getMenuObjects and depend on the current date and toolbar text.
     */
    private void initMenuFragment() {
        try {
            MenuParams menuParams = new MenuParams();
            //calculate the context menu height to place it correct position in screen
            int tht = (int) getResources().getDimension(R.dimen.tool_bar_height);
            menuParams.setActionBarSize(tht);
            menuParams.setMenuObjects(getMenuObjects());
            menuParams.setClipToPadding(true);
            menuParams.setClosableOutside(true);
            mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
            mMenuDialogFragment.setItemClickListener(this);
            mMenuDialogFragment.setItemLongClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

        }
    }

    /**
     * Builds the menu for the entered date. Item 0 is always the close item. A date equal to today
     * adds an item titled with the toolbar text. Any date not after today adds the outcome and MoM
     * items. For today the list is close, "Add Event", "Add Event & Outcome", "Add Event & Add
     * MOM"; for a past date it is close, outcome, MoM. If the date cannot be parsed, only the
     * close item is returned.
     */
    private List<MenuObject> getMenuObjects() {

        List<MenuObject> menuObjects = new ArrayList<>();
        try {

            MenuObject close = new MenuObject();
            close.setResource(R.drawable.ic_cross);
            close.setBgColor(this.getResources().getColor(R.color.colorAccent));
            menuObjects.add(close);

            // Both dates pass through the yyyyMMdd format so that the time of day is dropped and
            // equals and after compare whole days.
            DateFormat format = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
            Date enteredDate = format.parse(Constant.formatDate(txtEventDate.getText().toString(), Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd));
            Date currDate = format.parse(format.format(new Date()));

            if (enteredDate.equals(currDate)) {
                MenuObject send = new MenuObject(txttoolbartitle.getText().toString());
                send.setResource(R.drawable.ic_calendar);
                menuObjects.add(send);
            }

            if (!enteredDate.after(currDate)) {
                String title1 = "";
                // Any real event id makes the outcome item read "Update Event & Outcome";
                // onMenuItemClick accepts both titles.
                if (eventId != null && !eventId.isEmpty() && eventId.length() > 0 && !eventId.equals("null"))
                    title1 = "Update Event & Outcome";
                else
                    title1 = "Add Event & Outcome";
                MenuObject like = new MenuObject(title1);
                like.setResource(R.drawable.ic_outcome);

                MenuObject addFav = new MenuObject("Add Event & Add MOM");
                addFav.setResource(R.drawable.ic_mom);

                menuObjects.add(like);
                menuObjects.add(addFav);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
        return menuObjects;


    }

    @Override
    public void onClick(View view) {
        try {
            // Every click first copies all field texts into the String fields. validate and
            // saveEvent read only these copies, so the copy must happen before either runs.
            leadName = txtEventLeadName.getText().toString();
            leadNameFromList = txtEventLeadNameFromList.getText().toString();
            location = txtLocation.getText().toString();
            followUp = txtFollowup.getText().toString();
            date = txtEventDate.getText().toString();
            startTime = txtFromTime.getText().toString();
            endTime = txtToTime.getText().toString();

            if (view.getId() == R.id.btnMeeting) {
                eventTypeIndex = 0;
                ActivateMeeting(true);
                ActivateCall(false);
                // The deactivate helpers also disable their button, so the other type button is
                // re-enabled here to keep it selectable. The Call, Self and Group branches do the
                // same.
                btnCall.setEnabled(true);

            } else if (view.getId() == R.id.btnCall) {
                eventTypeIndex = 1;
                ActivateMeeting(false);
                ActivateCall(true);
                btnMeeting.setEnabled(true);

            } else if (view.getId() == R.id.btnSelf) {
                groupMode = 0;
                ActivateSelf(true);
                ActivateGroup(false);
                btnGroup.setEnabled(true);
                txtGroupAssignees.setVisibility(View.GONE);

            } else if (view.getId() == R.id.btnGroup) {
                groupMode = 1;
                ActivateSelf(false);
                ActivateGroup(true);
                btnSelf.setEnabled(true);
                txtGroupAssignees.setVisibility(View.VISIBLE);

                intent = new Intent(getActivity(), Multi_SelectionActivity.class);
                // Earlier choices are sent back so that the picker opens with them already
                // selected.
                if (groupAssignees.size() > 0) {
                    intent.putParcelableArrayListExtra("selectedData", groupAssignees);
                }
                intent.putExtra("toolbarText", "Select Assignees");
                intent.putExtra("selection", "GroupRMs");

                startActivityForResult(intent, 1);

            } else if (view.getId() == R.id.txtEventDate) {
                Intent intent = new Intent(getActivity(), CalendarActivity.class).putExtra("value", "eventDate");
                startActivityForResult(intent, request);

            } else if (view.getId() == R.id.txtEventFromTime) {
                // The picker receives 24-hour times. The literal text "null" and empty text are
                // passed through unchanged.
                if (!(startTime.equalsIgnoreCase("null")) && !(startTime.isEmpty())) {
                    startTime = Constant.timeIn24Hours(startTime);
                }
                if (!(endTime.equalsIgnoreCase("null")) && !(endTime.isEmpty())) {
                    endTime = Constant.timeIn24Hours(endTime);
                }

                Intent intent = new Intent(getActivity(), TimePickerActivity.class).putExtra("value", "eventTime").putExtra("inTime", startTime).putExtra("outTime", endTime);
                startActivityForResult(intent, request);

            } else if (view.getId() == R.id.txtEventToTime) {
                if (!(startTime.equalsIgnoreCase("null")) && !(startTime.isEmpty())) {
                    startTime = Constant.timeIn24Hours(startTime);
                }
                if (!(endTime.equalsIgnoreCase("null")) && !(endTime.isEmpty())) {
                    endTime = Constant.timeIn24Hours(endTime);
                }

                Intent intent = new Intent(getActivity(), TimePickerActivity.class).putExtra("value", "eventTime").putExtra("inTime", startTime).putExtra("outTime", endTime);
                startActivityForResult(intent, request);

            } else if (view.getId() == R.id.imgright) {
                if (Constant.isInternetAvailable(getActivity())) {
                    SimpleDateFormat format = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
                    // When the date field is empty, enteredDate stays at the current time.
                    // validate then fails on the empty date, so neither branch below runs.
                    Date enteredDate = new Date();
                    if(txtEventDate.getText().toString() != null && !txtEventDate.getText().toString().isEmpty()) {
                        try {
                            enteredDate = format.parse(Constant.formatDate(txtEventDate.getText().toString(), Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    Date currDate = new Date();
                    // The parsed date is midnight of that day, so today and past dates count as
                    // before now and open the menu. Only dates from tomorrow on skip the menu and
                    // save directly as "AddEvent".
                    if (validate() && (enteredDate.before(currDate) || enteredDate.equals(currDate))) {
                        initMenuFragment();

                        // The menu is shown only when no fragment with the menu tag is already in
                        // the static fragment manager; otherwise the existing one is dismissed.
                        if (EventMenuActivity.fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                            mMenuDialogFragment.show(EventMenuActivity.fragmentManager, ContextMenuDialogFragment.TAG);
                        } else {
                            if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
                                mMenuDialogFragment.dismiss();

                            }
                        }
                    }
                    else if(validate() && enteredDate.after(currDate)){
                        pendingAction = "AddEvent";
                        saveEvent();
                    }
                } else {
                    Constant.messageLayout(getActivity(), getActivity(), mainLayout, getResources().getString(R.string.noconnection), null);

                }

            } else if (view.getId() == R.id.imgBtnClose) {
                closeActivity();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    /**
     * Checks every field, not just the first empty one, so all "Required" errors show at once.
     * Passing fields have their error cleared. Only the lead check sets valid back to true, and it
     * runs first, so a later failure still yields false. A null copied field throws, which the
     * catch turns into the current value of valid.
     */
    public boolean validate() {
        boolean valid = true;
        try {
            if (leadNameFromList.isEmpty() && leadName.isEmpty()) {
                leadNameLayout.setError("Required");
                valid = false;
            } else {
                leadNameLayout.setError(null);
                leadNameLayout.setErrorEnabled(false);
                valid = true;
            }

            if (location.isEmpty()) {
                locationLayout.setError("Required");
                valid = false;
            } else {
                locationLayout.setError(null);
                locationLayout.setErrorEnabled(false);
            }

            if (date.isEmpty()) {
                dateLayout.setError("Required");
                valid = false;
            } else {
                dateLayout.setError(null);
                dateLayout.setErrorEnabled(false);
            }

            if (startTime.isEmpty()) {
                fromTimeLayout.setError("Required");
                valid = false;
            } else {
                fromTimeLayout.setError(null);
                fromTimeLayout.setErrorEnabled(false);
            }

            if (endTime.isEmpty()) {
                toTimeLayout.setError("Required");
                valid = false;
            } else {
                toTimeLayout.setError(null);
                toTimeLayout.setErrorEnabled(false);
            }

            // The group requirement applies only in group mode and checks the count reported by
            // the picker, not the list itself.
            if (groupMode == 1 && groupCount == 0) {
                groupLayout.setError("Required");
                valid = false;
            } else {
                groupLayout.setError(null);
                groupLayout.setErrorEnabled(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

        }
        return valid;
    }

    /**
     * Posts the event and hands the reply to parseJson, or shows the failure text. It needs
     * onClick's field copies and a non-null selectedLead.
     */
    private void saveEvent() {

        try {
            String url = Constant.baseUrl + Constant.CRM_AddUpdateEvent;
            session = new SessionManagement(getActivity());
            HashMap<String, String> user = session.getUserDetails();
            String tokenId = user.get("TokenID");
            String paramsUserId = user.get("UserID");
            String paramsBusGroupCode = user.get("GroupCode");

            // Only entries marked selected are joined, separated by " ,". For example, selected
            // ids 3 and 7 give "3 ,7".
            if (groupMode == 1 && groupAssignees != null) {
                int flag = 0;
                for (int i = 0; i < groupAssignees.size(); i++) {

                    if (groupAssignees.get(i).getSelected()) {
                        if (flag > 0) {
                            groupUsers = groupUsers + " ," + groupAssignees.get(i).getId();
                        } else {
                            groupUsers = "" + groupAssignees.get(i).getId();
                        }
                        flag = flag + 1;
                    }
                }
            } else {
                groupUsers = "";
            }
            // These overwrite the copied times with the full value sent to the server. With a date
            // text D and a converted time 14:30, the result is "D 14:30:00".
            startTime = date + " " + Constant.timeIn24Hours(startTime) + ":00";
            endTime = date + " " + Constant.timeIn24Hours(endTime) + ":00";

            eventLeadId = Integer.toString(selectedLead.getId());
            if (eventTypeIndex == 0) {
                eventType = "MEETING";
            } else {
                eventType = "CALL";
            }

            // Flag "2" with the existing id updates an event; Flag "1" with an empty id creates
            // one.
            if (eventId != null) {
                flag = "2";
                eventIdValue = eventId;
            } else {
                flag = "1";
                eventIdValue = "";
            }

            relatedTo = "LEADS";

            EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
            Map<String, String> params = new HashMap<String, String>();

            // Every parameter value goes through encryptAsBase64 before the POST. The current user
            // id is sent as both assignee and maker.
            params.put("EventLeadId", encryptionDecryption.encryptAsBase64(eventLeadId));
            params.put("EventType", encryptionDecryption.encryptAsBase64(eventType));
            params.put("EventLocation", encryptionDecryption.encryptAsBase64(location));
            params.put("EventAssignedTo", encryptionDecryption.encryptAsBase64(paramsUserId));
            params.put("EventStartDate", encryptionDecryption.encryptAsBase64(startTime));
            params.put("EventEndDate", encryptionDecryption.encryptAsBase64(endTime));
            params.put("EventRelatedTo", encryptionDecryption.encryptAsBase64(relatedTo));
            params.put("EventMkrId", encryptionDecryption.encryptAsBase64(paramsUserId));
            params.put("GroupUsers", encryptionDecryption.encryptAsBase64(groupUsers));
            params.put("BusGroupCode", encryptionDecryption.encryptAsBase64(paramsBusGroupCode));
            params.put("FollowUp", encryptionDecryption.encryptAsBase64(followUp));
            params.put("EventID", encryptionDecryption.encryptAsBase64(eventIdValue));
            params.put("Flag", encryptionDecryption.encryptAsBase64(flag));
            Constant.RequestForData(getActivity(), Request.Method.POST, url, params, new Constant.VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    parseJson(result);
                }

                @Override
                public void onFailed(String result) {
                    Constant.messageLayout(getActivity(), getActivity(), mainLayout, result, null);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    //Overrided method of AsyncResponse which checks data saved sucessfully or not
    @Override
    public void processFinish(String output) {
        // Called by AsyncSaveDataRunner after parseJson starts it, and it compares against the
        // exact text "sucess". Any other output is shown to the user as a message.
        if (output.equalsIgnoreCase("sucess")) {
            try {
                Constant.messageLayout(getActivity(), getActivity(), mainLayout, response.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean flag) {
                        // Navigation happens only after the user confirms the server message. The
                        // saved event's id comes from the stored response.
                        if (flag) {
                            try {
                                String eventId = "";
                                if (response != null) {
                                     eventId = response.getString("id");
                                }

                                // Plain add or update simply closes the form.
                                if (pendingAction != null && pendingAction.equals("AddEvent") || pendingAction.equalsIgnoreCase("UpdateEvent")) {
                                    getActivity().finish();
                                } else if (pendingAction != null && pendingAction.equals("OutcomeEvent")) {


                                    intent = new Intent(getActivity(), AddEventOutcomeActivity.class);
                                    intent.putExtra("EventID", eventId);
                                    intent.putExtra("EventLeadID", outcomeLeadId);

                                    // When the local database already has an outcome status for
                                    // this event, the outcome screen opens in edit mode.
                                    String outcomeStatus = dbHelper.getOutcomeStatus(Integer.parseInt(eventId));
                                    if (outcomeStatus != null && !(outcomeStatus.isEmpty()) && (outcomeStatus.length() > 0) && !(outcomeStatus.equals("null")))
                                        intent.putExtra("editFlag", "EditOutCome");

                                    // The host activity is finished before the next screen is
                                    // started from this fragment.
                                    getActivity().finish();

                                    startActivity(intent);

                                } else {


                                    intent = new Intent(getActivity(), AddEventMoM.class);
                                    intent.putExtra("EventID", eventId);
                                    getActivity().finish();
                                    startActivity(intent);

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
            }
        } else {
            Constant.messageLayout(getActivity(), getActivity(), mainLayout, output, null);

        }
    }

    /**
     * A status of "s" (case-insensitive) starts AsyncSaveDataRunner with the full reply, which
     * later calls processFinish. Any other status only shows the server message. Malformed JSON is
     * caught and only logged.
     */
    public void parseJson(String result) {
        try {
            response = new JSONObject(result);
            if (response.getString("status").equalsIgnoreCase("s")) {//success
                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(getActivity());
                runner.delegate = this;
                runner.execute(result);
            } else {
                Constant.messageLayout(getActivity(), getActivity(), mainLayout, response.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Code 1 serves both selection screens; the "Selection" extra tells which one replied.
            if (requestCode == 1 && data != null) {

                String FromName = data.getStringExtra("Selection");

                if (FromName.equals("GroupRMs")) {
                    groupAssignees.clear();
                    // The returned list replaces the old one, and "scount" replaces the count; a
                    // count of 0 shows "Nothing Selected", which validate rejects in group mode.
                    groupAssignees = data.getParcelableArrayListExtra("data");
                    groupCount = data.getIntExtra("scount", 0);

                    if (groupCount == 1) {
                        txtGroupAssignees.setText(groupCount + " selected");
                    } else if (groupCount > 1) {
                        txtGroupAssignees.setText(groupCount + " selected");
                    } else if (groupCount == 0) {
                        txtGroupAssignees.setText("Nothing Selected");
                    }
                }

                else if (FromName.equals("EventLeadName")) {
                    selectedLead = data.getParcelableExtra("data");
                    txtEventLeadName.setText(selectedLead.getValue());
                }

            } else if (requestCode == 100 && data != null) {
                // Code 100 serves both the calendar and time pickers. A "date" extra means the
                // calendar replied. Only when both time extras are present are the times taken,
                // stored in the picker's form and shown in 12-hour form.
                if (data.getStringExtra("date") != null) {
                    String data1 = data.getStringExtra("date");
                    txtEventDate.setText(data1);
                    dateLayout.setError(null);
                    dateLayout.setErrorEnabled(false);
                } else if (data.getStringExtra("fromTime") != null && data.getStringExtra("toTime") != null) {
                    startTime = data.getStringExtra("fromTime");
                    endTime = data.getStringExtra("toTime");

                    txtFromTime.setText(Constant.timeIn12Hours(startTime));
                    txtToTime.setText(Constant.timeIn12Hours(endTime));
                    fromTimeLayout.setError(null);
                    toTimeLayout.setError(null);
                    fromTimeLayout.setErrorEnabled(false);
                    toTimeLayout.setErrorEnabled(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

        }

    }

    @Override
    public void onMenuItemClick(View clickedView, int position) {
        try {
            // The list is rebuilt to map the clicked position to a title, so it must come out the
            // same as when the menu was shown. Position 0 is the close item and triggers no save.
            List<MenuObject> menuObjects = getMenuObjects();

            if (position > 0) {

                // "Add Event" and "Update Event" come from the toolbar title used for the
                // today-only item.
                if (menuObjects.get(position).getTitle().equalsIgnoreCase("Add Event")) {
                    pendingAction = "AddEvent";
                    saveEvent();

                } else if (menuObjects.get(position).getTitle().equalsIgnoreCase("Add Event & Outcome") || menuObjects.get(position).getTitle().equalsIgnoreCase("Update Event & Outcome")) {
                    pendingAction = "OutcomeEvent";
                    saveEvent();

                } else if (menuObjects.get(position).getTitle().equalsIgnoreCase("Update Event")) {
                    pendingAction = "UpdateEvent";
                    saveEvent();
                } else {
                    pendingAction = "";
                    saveEvent();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    @Override
    public void onMenuItemLongClick(View view, int i) {

    }

    /**
     * Active paints the button accent with white text and enables it. Inactive paints it white
     * with dark text and disables it. The other three toggles follow the same rule for their
     * buttons.
     */
    public void ActivateMeeting(boolean isActive) {
        try {
            if (isActive) {
                btnMeeting.setEnabled(true);
                Drawable btnMeeting_Drawable = getResources().getDrawable(R.drawable.ic_meeting_fill);
                btnMeeting_Drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                btnMeeting.setCompoundDrawablesWithIntrinsicBounds(btnMeeting_Drawable, null, null, null);

                btnMeeting.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnMeeting.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnMeeting.setEnabled(false);
                Drawable btnMeeting_Drawable = getResources().getDrawable(R.drawable.ic_meeting);
                btnMeeting_Drawable.setColorFilter(getResources().getColor(R.color.textonwhite), PorterDuff.Mode.SRC_ATOP);

                btnMeeting.setCompoundDrawablesWithIntrinsicBounds(btnMeeting_Drawable, null, null, null);

                btnMeeting.setBackgroundColor(getResources().getColor(R.color.white));
                btnMeeting.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    public void ActivateCall(boolean isActive) {
        try {
            if (isActive) {
                btnCall.setEnabled(true);
                Drawable btnCall_Drawable = getResources().getDrawable(R.drawable.ic_call);
                btnCall_Drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                btnCall.setCompoundDrawablesWithIntrinsicBounds(btnCall_Drawable, null, null, null);

                btnCall.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnCall.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnCall.setEnabled(false);

                Drawable btnCall_Drawable = getResources().getDrawable(R.drawable.ic_call_dark);
                btnCall_Drawable.setColorFilter(getResources().getColor(R.color.textonwhite), PorterDuff.Mode.SRC_ATOP);

                btnCall.setCompoundDrawablesWithIntrinsicBounds(btnCall_Drawable, null, null, null);
                btnCall.setBackgroundColor(getResources().getColor(R.color.white));
                btnCall.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    public void ActivateSelf(boolean isActive) {
        try {
            if (isActive) {
                btnSelf.setEnabled(true);

                Drawable btnSelf_Drawable = getResources().getDrawable(R.drawable.ic_user_fill);
                btnSelf_Drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                btnSelf.setCompoundDrawablesWithIntrinsicBounds(btnSelf_Drawable, null, null, null);

                btnSelf.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnSelf.setTextColor(getResources().getColor(R.color.white));

            } else {
                btnSelf.setEnabled(false);
                Drawable btnSelf_Drawable = getResources().getDrawable(R.drawable.ic_user);
                btnSelf_Drawable.setColorFilter(getResources().getColor(R.color.textonwhite), PorterDuff.Mode.SRC_ATOP);

                btnSelf.setCompoundDrawablesWithIntrinsicBounds(btnSelf_Drawable, null, null, null);

                btnSelf.setBackgroundColor(getResources().getColor(R.color.white));
                btnSelf.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    public void ActivateGroup(boolean isActive) {
        try {
            if (isActive) {
                btnGroup.setEnabled(true);
                Drawable btnGroup_Drawable = getResources().getDrawable(R.drawable.ic_group_fill);

                btnGroup.setCompoundDrawablesWithIntrinsicBounds(btnGroup_Drawable, null, null, null);

                btnGroup.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnGroup.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnGroup.setEnabled(false);
                Drawable btnGroup_Drawable = getResources().getDrawable(R.drawable.ic_group);
                btnGroup_Drawable.setColorFilter(getResources().getColor(R.color.textonwhite), PorterDuff.Mode.SRC_ATOP);

                btnGroup.setCompoundDrawablesWithIntrinsicBounds(btnGroup_Drawable, null, null, null);

                btnGroup.setBackgroundColor(getResources().getColor(R.color.white));
                btnGroup.setTextColor(getResources().getColor(R.color.textonwhite));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    //closing the Activity
    public void closeActivity() {
        if (Constant.chkAllBlankField(inputFields)) {
            getActivity().finish();
        } else {
            Constant.messageLayout(getActivity(), getActivity(), mainLayout, getResources().getString(R.string.cancel_msg), new Constant.SaveSucess() {
                @Override
                public void setSuccess(boolean flag) {
                    if (flag == true) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Lets the host activity receive the form's input fields once, from onCreateView.
     */
    public interface OnGetFromFragmentListener {
        public void getFromUser(ArrayList<EditText> newInputField);
    }
}
