/*
 * Shows the details of one event loaded from the local database, including its date, times,
 * status, outcome, group assignees, products, minutes-of-meeting entries and notes. onCreateView
 * binds the views and reads the event ID from the host activity's intent. onResume then fills them
 * by calling GetEvent, GetGroupAssignees and GetProducts in that order. GetEvent stores the date
 * string, lead ID, outcome flag and status text, and onClick and getMenuObjects later read these
 * to decide between opening the editor, showing the action menu, or offering the cancel prompt.
 * Every method catches its own exceptions and prints the stack trace instead of rethrowing.
 */
package jmfs.com.jmfscrm.Activity.Events;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.EventMOM;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.contextmenu.lib.ContextMenuDialogFragment;
import jmfs.com.jmfscrm.contextmenu.lib.MenuObject;
import jmfs.com.jmfscrm.contextmenu.lib.MenuParams;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemClickListener;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

public class EventViewActivity extends Fragment implements View.OnClickListener,
        OnMenuItemClickListener, OnMenuItemLongClickListener {
    /**
     * Created anew by initMenuFragment each time the edit icon is tapped for an event dated today
     * or earlier.
     */
    private ContextMenuDialogFragment mMenuDialogFragment;
    View rootView;
    private TextView eventType, eventEventStatus, eventEventLeadName, eventDate, eventDescription,
            eventFromTime, eventToTime, eventAssignTo, eventPersonToMet, eventCorpus, eventStatus,
            eventLocation, notes, lblStatusRemarks, txtStatusRemarks;
    ImageView editEventImage, cancelImage, closeImage, rightImage;
    /**
     * Read from the host intent in onCreateView and parsed with Integer.parseInt for every
     * database query, so a missing or non-numeric value throws inside each loader and leaves its
     * views as inflated.
     */
    String eventId;
    /**
     * Only "Meeting" or "Call" is ever assigned; any other event type keeps whatever value this
     * field already held.
     */
    String eventTypeLabel;
    /**
     * Set in GetEvent and forwarded as the "EventLeadID" extra to the edit and outcome screens and
     * to the cancel prompt.
     */
    String eventLeadId;
    /**
     * Holds group assignees after GetGroupAssignees, but GetProducts then overwrites it with the
     * product list, so after onResume it holds products.
     */
    ArrayList<MultiSelectData> assignees = new ArrayList<>();
    /**
     * IDs of group members who attended; any assignee whose ID is in this list gets the " -
     * Attendee" suffix.
     */
    ArrayList<Integer> attendeeIds = new ArrayList<>();
    ArrayList<EventMOM> eventMoms = new ArrayList<>();
    private LinearLayout layoutOutcomeDetails, layoutStatusRemarks, layoutProductDetails,
            layoutMultiAssignees, mContainerViewGroupAssignee, mContainerViewProducts, layoutNotes,
            layoutAction, layoutAddAction, mainLayout;
    /**
     * Placeholder until GetEvent replaces it with the object read from the database.
     */
    Events event;
    Intent intent;
    private TextView txtevenfollowup;
    /**
     * Date in the Constant yyyyMMdd pattern, empty until GetEvent runs; onClick and getMenuObjects
     * parse it to compare the event day with today.
     */
    String eventDateString = "";
    /**
     * Treated as "outcome recorded" when it is non-null, non-empty and not the literal text
     * "null"; the same test appears in GetEvent, getMenuObjects and onMenuItemClick.
     */
    String outcomeFlag;
    boolean isResumed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle of_savedInstanceState)
    {

        // Inflated outside the try so the view is still returned even if binding below throws.
        rootView = inflater.inflate(R.layout.activity_event_view, container, false);
        try
        {
            super.onCreate(of_savedInstanceState);
            txtevenfollowup = (TextView) rootView.findViewById(R.id.txtevenfollowup);
            eventType = (TextView) rootView.findViewById(R.id.txttoolbartitle);
            eventEventStatus = (TextView) rootView.findViewById(R.id.txtEventStatus);
            eventEventLeadName = (TextView) rootView.findViewById(R.id.txtEventLeadName);
            eventDate = (TextView) rootView.findViewById(R.id.txtEventDate);
            eventDescription = (TextView) rootView.findViewById(R.id.txtDescription);
            eventFromTime = (TextView) rootView.findViewById(R.id.txtFromTime);
            eventToTime = (TextView) rootView.findViewById(R.id.txtToTime);
            eventAssignTo = (TextView) rootView.findViewById(R.id.txtAssignTo);
            eventPersonToMet = (TextView) rootView.findViewById(R.id.txtNameOfPerson);
            eventCorpus = (TextView) rootView.findViewById(R.id.txtCorpus);
            eventStatus = (TextView) rootView.findViewById(R.id.txtStatus);
            eventLocation = (TextView) rootView.findViewById(R.id.txtLocation);
            notes = (TextView) rootView.findViewById(R.id.notes);
            lblStatusRemarks = (TextView) rootView.findViewById(R.id.lblStatusRemarks);
            txtStatusRemarks = (TextView) rootView.findViewById(R.id.txtStatusRemarks);
            editEventImage = (ImageView) rootView.findViewById(R.id.imgEditEvent);
            cancelImage = (ImageView) rootView.findViewById(R.id.imgCancel);
            closeImage = (ImageView) rootView.findViewById(R.id.imgBtnClose);
            // The close icon is drawn as a back arrow; tapping it finishes the host activity.
            closeImage.setImageResource(R.drawable.ic_navigation_arrow_back);
            rightImage = (ImageView) rootView.findViewById(R.id.imgright);
            rightImage.setVisibility(View.GONE);

            layoutOutcomeDetails = (LinearLayout) rootView.findViewById(R.id.layoutOutcomeDetails);
            layoutStatusRemarks = (LinearLayout) rootView.findViewById(R.id.layoutStatusRemarks);
            layoutProductDetails = (LinearLayout) rootView.findViewById(R.id.layoutProductDetails);
            layoutMultiAssignees = (LinearLayout) rootView.findViewById(R.id.layoutMultiAssignees);
            mContainerViewGroupAssignee = (LinearLayout) rootView.findViewById(R.id.layoutListGroupAssingees);
            mContainerViewProducts = (LinearLayout) rootView.findViewById(R.id.layoutListProducts);
            layoutNotes = (LinearLayout) rootView.findViewById(R.id.layoutNotes);
            layoutAction = (LinearLayout) rootView.findViewById(R.id.layoutAction);
            layoutAddAction = (LinearLayout) rootView.findViewById(R.id.layoutAddAction);
            mainLayout = (LinearLayout) rootView.findViewById(R.id.appbar);

            // Edit, cancel and close icons all route to this fragment's onClick, which tells them
            // apart by view ID.
            editEventImage.setVisibility(View.VISIBLE);

            editEventImage.setOnClickListener(this);
            cancelImage.setOnClickListener(this);
            closeImage.setOnClickListener(this);

            // These sections start hidden; the loaders run from onResume and reveal only those
            // that have data.
            layoutOutcomeDetails.setVisibility(View.GONE);
            layoutProductDetails.setVisibility(View.GONE);
            layoutMultiAssignees.setVisibility(View.GONE);

            event = new Events();
            // The event ID comes from the host activity's intent, not from fragment arguments.
            eventId = getActivity().getIntent().getStringExtra("EventID");

        }catch (Exception ex){
            ex.printStackTrace();

        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.imgEditEvent) {

                // Both edit and cancel require connectivity; without it a no-connection message is
                // shown in the app bar layout.
                if(Constant.isInternetAvailable(getActivity())){

                    SimpleDateFormat format = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
                    Date eventDate = format.parse(eventDateString);
                    // Today is formatted and parsed back so both Dates sit at the start of the day
                    // and compare by day only, e.g. an event dated tomorrow is after today, while
                    // one dated today is equal and takes the menu branch.
                    Date todayDate = format.parse(format.format(new Date()));

                    // Future events open the editor directly; others show the action menu
                    if (eventDate.after(todayDate)) {
                        intent = new Intent(getActivity(), EventMenuActivity.class);
                        intent.putExtra("EventID", eventId);
                        intent.putExtra("EventLeadID", eventLeadId);

                        startActivity(intent);
                    }else{
                        initMenuFragment();
                        // The menu is shown only when no fragment with its tag is attached to the
                        // shared manager held by EventViewMenuActivity; otherwise the dialog is
                        // dismissed.
                        if (EventViewMenuActivity.fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                            mMenuDialogFragment.show(EventViewMenuActivity.fragmentManager, ContextMenuDialogFragment.TAG);
                        } else {
                            if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
                                mMenuDialogFragment.dismiss();
                            }
                        }
                    }
                } else {
                    Constant.messageLayout(getContext(), getActivity(), mainLayout, getResources().getString(R.string.noconnection), null);
                }
            }
            else if (v.getId() == R.id.imgCancel) {

               if(Constant.isInternetAvailable(getActivity())){
                   // The confirmation and the actual cancellation are handled inside Constant,
                   // which receives the event and lead IDs.
                   Constant.messageLayoutYesNo(getContext(),getActivity(), mainLayout, "Are you sure want to Cancel this Event..?", eventId, eventLeadId);
               }else{
                   Constant.messageLayout(getContext(), getActivity(), mainLayout, getResources().getString(R.string.noconnection), null);
               }

            }else if(v.getId() == R.id.imgBtnClose){
                // Finishes the whole host activity rather than removing just this fragment.
                getActivity().finish();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void GetEvent() {

        try {

            MyDBHelper myDBHelper = MyDBHelper.getInstance(getActivity());
            // A null event type makes the equalsIgnoreCase calls below throw; the outer catch then
            // ends the method and leaves the remaining views unfilled.
            event = myDBHelper.getEventObject(Integer.parseInt(eventId));

            if (event.getEventType().equalsIgnoreCase("MEETING")) {
                eventTypeLabel = "Meeting";

            } else if (event.getEventType().equalsIgnoreCase("CALL")) {
                eventTypeLabel = "Call";
            }


            eventType.setText(eventTypeLabel + " Details");
            eventEventLeadName.setText(event.getEventName());
            // Kept for the day comparisons below and in onClick and getMenuObjects.
            eventDateString = event.getEventDate();

            // Nested try so a date that fails to reformat leaves only the date label unset, while
            // the rest of the event still loads.
            try {
                eventDate.setText(Constant.formatDate(event.getEventDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // "NA" stays unless the follow-up is non-null, non-empty and not the literal text
            // "null".
            txtevenfollowup.setText("NA");
            if(event.getEventFollowUp() != null && !event.getEventFollowUp().isEmpty()&& !event.getEventFollowUp().equalsIgnoreCase("null")) {
                txtevenfollowup.setText(event.getEventFollowUp());
            }


                eventLocation.setText(event.getEventLocation());
                eventFromTime.setText(Constant.timeIn12Hours(event.getEventStartTime()));
                eventToTime.setText(Constant.timeIn12Hours(event.getEventEndTime()));
                eventLeadId = String.valueOf(event.getEventLeadID());
                // Shown upper-cased; later checks read this text back with equalsIgnoreCase, so
                // the case change does not affect them.
                eventEventStatus.setText(event.getEventStatus().toUpperCase());

            // Cancelled events lose the edit icon entirely.
            if (event.getEventStatus().equalsIgnoreCase(Constant.event_Cancel)) {
                editEventImage.setVisibility(View.GONE);
            }

            SimpleDateFormat format = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
            Date eventDate = format.parse(eventDateString);
            Date todayDate = format.parse(format.format(new Date()));

            // Cancel icon rules: hidden when cancelled; hidden for past events or for today's
            // events that are not planned; shown for today's planned events and all future ones,
            // e.g. a planned event dated today shows it, while the same event in any other status
            // hides it.
            if (eventEventStatus != null && eventEventStatus.getText().toString().equalsIgnoreCase(Constant.event_Cancel)) {
                cancelImage.setVisibility(View.GONE);
            } else if ((eventDate.equals(todayDate) && !(eventEventStatus.getText().toString().equalsIgnoreCase(Constant.event_Planned)))
                    || eventDate.before(todayDate)) {
                cancelImage.setVisibility(View.GONE);
            } else if ((eventDate.equals(todayDate) && (eventEventStatus.getText().toString().equalsIgnoreCase(Constant.event_Planned)))
                    || eventDate.after(todayDate)) {
                cancelImage.setVisibility(View.VISIBLE);
            }


            outcomeFlag = event.getOutComeFlag();
            // The outcome block appears only once an outcome has been recorded, as defined by the
            // outcomeFlag test.
            if (outcomeFlag != null && !outcomeFlag.isEmpty() && outcomeFlag.length() > 0 && !outcomeFlag.equals("null")) {
                layoutOutcomeDetails.setVisibility(View.VISIBLE);

                eventPersonToMet.setText(event.getPersonToMeet());
                eventCorpus.setText(event.getEventCorpus());
                // Blank description when it is absent or stored as the literal text "null".
                if(event.getEventOutComeDescription() != null && !event.getEventOutComeDescription().isEmpty() && event.getEventOutComeDescription().length() > 0 && !event.getEventOutComeDescription().equals("null")) {
                    eventDescription.setText(event.getEventOutComeDescription());
                } else {
                    eventDescription.setText("");
                }

                eventStatus.setText(event.getEventOutComeStatus());

                // The remarks row appears for only four statuses, each with its own label and
                // source: "Committed to Invest" shows the amount, "Others" shows the other
                // comment, and "Close Lead" or "Lead Not Interested" shows the remark. A null
                // outcome status throws here and is caught by the outer handler.
                if (!event.getEventOutComeStatus().isEmpty() && !event.getEventOutComeStatus().equalsIgnoreCase("null") && (event.getEventOutComeStatus().equalsIgnoreCase("Committed to Invest") || event.getEventOutComeStatus().equalsIgnoreCase("Others") || event.getEventOutComeStatus().equalsIgnoreCase("Close Lead")|| event.getEventOutComeStatus().equalsIgnoreCase("Lead Not Interested"))) {
                    layoutStatusRemarks.setVisibility(View.VISIBLE);

                    if (event.getEventOutComeStatus().equalsIgnoreCase("Committed to Invest")) {
                        lblStatusRemarks.setText("Amount");
                        txtStatusRemarks.setText(String.valueOf(event.getEventOutComeAmount()));

                    } else if (event.getEventOutComeStatus().equalsIgnoreCase("Others")) {
                        lblStatusRemarks.setText("Others Status");
                        txtStatusRemarks.setText(String.valueOf(event.getEventOutComeOtherComment()));

                        // The remarks icon is added for text remarks only, not for the amount row.
                        txtStatusRemarks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remarks, 0, 0, 0);
                    }else if (event.getEventOutComeStatus().equalsIgnoreCase("Close Lead") || event.getEventOutComeStatus().equalsIgnoreCase("Lead Not Interested")) {
                        lblStatusRemarks.setText("Remarks");
                        txtStatusRemarks.setText(event.getEventRemark());

                        txtStatusRemarks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remarks, 0, 0, 0);
                    }
                } else {
                    layoutStatusRemarks.setVisibility(View.GONE);
                }
            } else {
                layoutOutcomeDetails.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void GetGroupAssignees() {
        try {

            Drawable userImage, multiUserImage;
            userImage = getResources().getDrawable(R.drawable.ic_user);
            multiUserImage = getResources().getDrawable(R.drawable.ic_group);

            MyDBHelper myDBHelper = MyDBHelper.getInstance(getActivity());
            // Both lists are keyed by the same parsed event ID; attendees are a subset used only
            // to mark names.
            assignees = myDBHelper.GetGroupAssignees(Integer.parseInt(eventId));
            attendeeIds = myDBHelper.GetGroupAttendees(Integer.parseInt(eventId));


            // A non-empty assignee list marks a group event, labelled "Group" with the group icon;
            // otherwise the event is labelled "Self" with the single-user icon.
            if (assignees != null && assignees.size() > 0) {

                // Cleared first because onResume runs on every return to the screen, and without
                // this rows would be appended again each time.
                mContainerViewGroupAssignee.removeAllViews();
                layoutMultiAssignees.setVisibility(View.VISIBLE);

                eventAssignTo.setText("Group");

                eventAssignTo.setCompoundDrawablesWithIntrinsicBounds(multiUserImage, null, null, null);

                for (int i = 0; i < assignees.size(); i++) {
                    LayoutInflater mInflater = (LayoutInflater)
                            getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent; the row is attached by the addView call below.
                    View addView = mInflater.inflate(R.layout.row_multi_assignee, null);

                    ImageView ivImage = (ImageView) addView.findViewById(R.id.img);
                    TextView txtName = (TextView) addView.findViewById(R.id.txtName);

                    // Membership in attendeeIds decides the " - Attendee" suffix on the name.
                    if (attendeeIds.contains(assignees.get(i).getId())) {
                        txtName.setText(assignees.get(i).getValue() + " - Attendee");
                    } else {
                        txtName.setText(assignees.get(i).getValue());
                    }

                    ivImage.setImageResource(R.drawable.ic_user);

                    mContainerViewGroupAssignee.addView(addView);
                }
            } else {
                layoutMultiAssignees.setVisibility(View.GONE);

                eventAssignTo.setText("Self");

                eventAssignTo.setCompoundDrawablesWithIntrinsicBounds(userImage, null, null, null);
            }



            //Get the MOM and Set into the List
               eventMoms = myDBHelper.getEventMom(Integer.parseInt(eventId));
            // Minutes-of-meeting entries are listed only when at least one exists; otherwise the
            // whole action section is hidden.
            if (eventMoms != null && eventMoms.size() > 0)
            {
                // Cleared for the same reason as the assignee container, to avoid duplicate rows
                // on each resume.
                layoutAddAction.removeAllViews();
                layoutAction.setVisibility(View.VISIBLE);
                for (int i = 0; i < eventMoms.size(); i++)
                {
                    LayoutInflater mInflater = (LayoutInflater)
                            getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addView = mInflater.inflate(R.layout.row_action_decision_view, null);
                    Button btnAction = (Button) addView.findViewById(R.id.btnAction);
                    TextView addActionText = (TextView) addView.findViewById(R.id.addActionText);
                    TextView time = (TextView) addView.findViewById(R.id.time);

                    // Converts the stored "yyyy-MM-dd HH:mm:ss" timestamp into a 12-hour display
                    // with day, month name and AM/PM marker.
                    time.setText(Constant.formatDate(eventMoms.get(i).getEntryTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm:ss aa"));
                    addActionText.setText(eventMoms.get(i).getEntryText());
                    // The button shows the entry type's toString as its label.
                    btnAction.setText(eventMoms.get(i).getTypeOfEntry().toString());

                    layoutAddAction.addView(addView);
                }
            } else {
                layoutAction.setVisibility(View.GONE);
            }

            //Set Notes Data
            String eventNotes = myDBHelper.getEventMomNotes(Integer.parseInt(eventId));
            // The notes section shows only for a non-empty string; a null result would throw here
            // and be caught.
            if (!eventNotes.equalsIgnoreCase("")) {
                layoutNotes.setVisibility(View.VISIBLE);
                notes.setText(eventNotes);
            } else {
                layoutNotes.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void GetProducts() {
        try {

            MyDBHelper myDBHelper = MyDBHelper.getInstance(getActivity());
            // Reuses the assignees field and the assignee row layout for products, which are
            // distinguished by the tag icon set below.
            assignees = myDBHelper.getProducts(Integer.parseInt(eventId));

            if (assignees != null && assignees.size() > 0) {

                // Cleared on every resume so products are not listed twice.
                mContainerViewProducts.removeAllViews();
                layoutProductDetails.setVisibility(View.VISIBLE);

                for (int i = 0; i < assignees.size(); i++) {
                    LayoutInflater mInflater = (LayoutInflater)
                            getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addView = mInflater.inflate(R.layout.row_multi_assignee, null);

                    ImageView ivImage = (ImageView) addView.findViewById(R.id.img);
                    TextView txtName = (TextView) addView.findViewById(R.id.txtName);
                    TextView txtDescription = (TextView) addView.findViewById(R.id.txtDescription);

                    txtName.setText(assignees.get(i).getValue());

                    // The description line shows only when it is present and is not the literal
                    // text "null".
                    if(assignees.get(i).getDescription() != null && !assignees.get(i).getDescription().isEmpty() && assignees.get(i).getDescription().length() > 0 && !assignees.get(i).getDescription().equals("null")){
                        txtDescription.setVisibility(View.VISIBLE);
                        txtDescription.setText(assignees.get(i).getDescription());
                    } else {
                        txtDescription.setVisibility(View.GONE);
                    }

                    ivImage.setImageResource(R.drawable.ic_tag);

                    mContainerViewProducts.addView(addView);
                }
            } else {
                layoutProductDetails.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void initMenuFragment() {
        try {
            MenuParams menuParams = new MenuParams();
            // The menu is offset by the toolbar height dimension so it lines up under the toolbar.
            menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
            // Items depend on eventDateString, the status text and outcomeFlag, so this must run
            // after GetEvent has loaded them.
            menuParams.setMenuObjects(getMenuObjects());
            menuParams.setClipToPadding(true);
            menuParams.setClosableOutside(true);
            mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
            // This fragment handles both kinds of click, but the long-click handler does nothing.
            mMenuDialogFragment.setItemClickListener(this);
            mMenuDialogFragment.setItemLongClickListener(this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();

        try {
            // The close item is always at index 0, which onMenuItemClick skips.
            MenuObject close = new MenuObject();
            close.setResource(R.drawable.ic_cross);
            close.setBgColor(getResources().getColor(R.color.colorAccent));
            menuObjects.add(close);

            SimpleDateFormat format = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
            Date eventDate = format.parse(eventDateString);
            Date todayDate = format.parse(format.format(new Date()));

            // "Update Event" follows the same day-and-status rule as the cancel icon: today's
            // planned events or future ones.
            if ((eventDate.equals(todayDate) && eventEventStatus.getText().toString().equalsIgnoreCase(Constant.event_Planned)) || eventDate.after(todayDate)) {
                MenuObject editEvent = new MenuObject("Update Event");
                editEvent.setResource(R.drawable.ic_pencil_black);
                menuObjects.add(editEvent);
            }

            // Outcome and MOM actions are offered only for today or earlier, e.g. a past event
            // without an outcome gives close, "Add Outcome" and "Add/Update MOM", while a planned
            // event dated today also gets "Update Event" in second place.
            if (!eventDate.after(todayDate)) {
                String outComeText = "Add Outcome";
                if (outcomeFlag != null && !outcomeFlag.isEmpty() && outcomeFlag.length() > 0 && !outcomeFlag.equals("null")) {
                    outComeText = "Update Outcome";
                }

                MenuObject editOutcome = new MenuObject(outComeText);
                editOutcome.setResource(R.drawable.ic_outcome);
                menuObjects.add(editOutcome);
                MenuObject momAction = new MenuObject("Add/Update MOM");
                momAction.setResource(R.drawable.ic_mom);
                menuObjects.add(momAction);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return menuObjects;
    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {

    }
    @Override
    public void onMenuItemClick(View clickedView, int position) {
        try {
            // The list is rebuilt instead of reusing the one that was shown; positions match as
            // long as the date, status and outcome flag have not changed since the menu opened.
            List<MenuObject> menuObjects = getMenuObjects();
            // Position 0 is the close item
            if (position > 0) {

                // Dispatch goes by title; any title other than the edit and outcome ones falls
                // through to the MOM screen.
                if (menuObjects.get(position).getTitle().equalsIgnoreCase("Update Event")) {
                    intent = new Intent(getActivity(), EventMenuActivity.class);
                    intent.putExtra("EventID", eventId);
                    intent.putExtra("EventLeadID", eventLeadId);

                    startActivity(intent);
                } else if (menuObjects.get(position).getTitle().equalsIgnoreCase("Add Outcome") || menuObjects.get(position).getTitle().equalsIgnoreCase("Update Outcome")) {
                    intent = new Intent(getActivity(), AddEventOutcomeActivity.class);
                    intent.putExtra("EventID", eventId);
                    intent.putExtra("EventLeadID", eventLeadId);

                    // "editFlag" is added only when an outcome has already been recorded, using
                    // the same test as the "Update Outcome" label.
                    if (outcomeFlag != null && !outcomeFlag.isEmpty() && outcomeFlag.length() > 0 && !outcomeFlag.equals("null")) {
                        intent.putExtra("editFlag", "EditOutCome");
                    }
                    startActivity(intent);
                } else {

                    // The MOM screen receives only the event ID, not the lead ID.
                    intent = new Intent(getActivity(), AddEventMoM.class);
                    intent.putExtra("EventID", eventId);
                    startActivity(intent);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = false;

        try {
            // Keeps the soft keyboard hidden on this read-only screen.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Runs on every resume so changes made in the launched edit, outcome or MOM screens
            // appear on return; GetEvent goes first because it sets the date, lead ID and outcome
            // flag that the menu and the icons rely on.
            GetEvent();

            // GetProducts runs after GetGroupAssignees and overwrites the shared assignees field
            // with products.
            GetGroupAssignees();
            GetProducts();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
