/*
 * Shows one lead's details as a header plus six tabbed sub-fragments, keyed by the "LeadID"
 * argument that the hosting activity supplies. onCreateView builds the views and the pager once.
 * onResume reloads the lead from the local database on every return and uses its client type,
 * assignment and reactivation flags to fill the header and choose which action buttons appear. The
 * right-hand button either posts a reactivation request, whose JSON reply goes through parseJson
 * to a background saver and back into processFinish, or it toggles a context menu shown through
 * LeadDetailsCallActivity's static fragment manager. Menu items and the edit button launch other
 * activities that carry the lead.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Activity.Events.EventMenuActivity;
import jmfs.com.jmfscrm.Activity.Tasks.AddTaskActivity;
import jmfs.com.jmfscrm.Adapters.Leads_Tab_Adapter;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Fragment.Assigned_Info_Tab;
import jmfs.com.jmfscrm.Fragment.Investment_info_Tab;
import jmfs.com.jmfscrm.Fragment.Meeting_tab;
import jmfs.com.jmfscrm.Fragment.Notes_tab;
import jmfs.com.jmfscrm.Fragment.Personal_info_Tab;
import jmfs.com.jmfscrm.Fragment.Task_Tab;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.contextmenu.lib.ContextMenuDialogFragment;
import jmfs.com.jmfscrm.contextmenu.lib.MenuObject;
import jmfs.com.jmfscrm.contextmenu.lib.MenuParams;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemClickListener;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

import org.json.JSONObject;

/**
 * Registers itself as the listener for tabs, clicks, context-menu clicks and long clicks, and the
 * async save result, so every callback reads the same lead and views.
 */
public class LeadDetailsActivity extends Fragment implements
        TabLayout.OnTabSelectedListener, View.OnClickListener, Constant.AsyncResponse,
        OnMenuItemClickListener, OnMenuItemLongClickListener {


    TextView leadNameText, familyNameText, panText, nameHeaderText, toolbarTitle;
    ImageView editButton,closeButton;
    /**
     * Filled in onResume from the client or company name; the app bar listener shows it in the
     * toolbar only while the bar is fully collapsed.
     */
    String clientName;

    /**
     * These six fields are static, so each onCreateView replaces the tab instances that every
     * LeadDetailsActivity sees; setupViewPager needs them created before it runs.
     */
    static Personal_info_Tab personalInfoTab;
    static Investment_info_Tab investmentInfoTab;
    static Assigned_Info_Tab assignedInfoTab;
    static Meeting_tab meetingTab;
    static Notes_tab notesTab;
    static Task_Tab taskTab;
    Leads_Tab_Adapter tabAdapter;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Holds the last reactivation reply parsed by parseJson; processFinish reads its "message", so
     * it must be set before the saver calls back.
     */
    JSONObject response;
    Leads lead;
    MyDBHelper dbHelper;
    int leadId;
    /**
     * The value 1 selects the person icon and client name, and 2 the company icon and company
     * name; any other value leaves the header name text unchanged.
     */
    int clientType;
    String isAssign;
    /**
     * One Intent field is reused by onMenuItemClick and onClick, and each call overwrites it
     * before starting an activity.
     */
    Intent intent;

    //Context menu
    private ContextMenuDialogFragment mMenuDialogFragment;

    View rootView;
    ImageView rightButton;
    LinearLayout topLayout,mainLayout;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.activity_lead_details, container, false);

        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);

        rightButton = (ImageView) rootView.findViewById(R.id.imgright);
        rightButton.setOnClickListener(this);
        // The add icon is only the default; onResume may hide the button or swap in the reactivate
        // icon.
        rightButton.setImageResource(R.drawable.ic_add_white);

        editButton = (ImageView)rootView.findViewById(R.id.imgeditlead);
        closeButton = (ImageView)rootView.findViewById(R.id.imgBtnClose);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        closeButton.setOnClickListener(this);

        leadNameText = (TextView) rootView.findViewById(R.id.txtleadname);
        familyNameText = (TextView) rootView.findViewById(R.id.txtfamily);
        panText = (TextView) rootView.findViewById(R.id.txtpan);
        nameHeaderText = (TextView) rootView.findViewById(R.id.txtnameheader);
        toolbarTitle = (TextView) rootView.findViewById(R.id.txttoolbartitle);
        // Shown at first; onResume hides it for leads that are not assigned.
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(this);
        topLayout = (LinearLayout) rootView.findViewById(R.id.layouttop);

        dbHelper = MyDBHelper.getInstance(getActivity());
        // The arguments must carry "LeadID", which LeadDetailsCallActivity puts there; without an
        // arguments bundle this call fails.
        leadId = getArguments().getInt("LeadID");

        toolbarTitle.setText("Lead Details");

        // The tabs are created before setupViewPager because it sets their arguments and adds them
        // to the adapter.
        personalInfoTab = new Personal_info_Tab();
        investmentInfoTab = new Investment_info_Tab();
        assignedInfoTab = new Assigned_Info_Tab();
        meetingTab = new Meeting_tab();
        notesTab = new Notes_tab();
        taskTab = new Task_Tab();

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // On tablets all six tabs fit at a fixed width; on phones they scroll.
        if (Constant.isTablet(getActivity()))
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // scrollRange is read once on the first callback and then cached; -1 means it has not
            // been read yet.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Example: with a total scroll range of 300 and verticalOffset -300 the sum is 0,
                // so the bar is fully collapsed and the client name is shown. A later offset of
                // -150 gives 150, and because isShow is true the title goes back to "Lead
                // Details".
                if (scrollRange + verticalOffset == 0) {
                    toolbarTitle.setText(clientName);
                    toolbarTitle.setGravity(Gravity.CENTER);
                    toolbarTitle.setTextSize(18);
                    // The top layout is made visible on collapse, and this listener never hides it
                    // again.
                    topLayout.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    toolbarTitle.setText("Lead Details");
                    toolbarTitle.setTextSize(20);
                    toolbarTitle.setGravity(Gravity.CENTER);
                    isShow = false;
                }
            }
        });

        // Keeps the tab indicator in step when the user swipes pages rather than tapping tabs.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        return rootView;
    }

    /**
     * Replaces each tab's view with the adapter's custom view. Indices 0 to 5 must match the six
     * addFrag calls in setupViewPager, because getTabAt returns null for a missing index.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setCustomView(tabAdapter.getTabView(0));
        tabLayout.getTabAt(1).setCustomView(tabAdapter.getTabView(1));
        tabLayout.getTabAt(2).setCustomView(tabAdapter.getTabView(2));
        tabLayout.getTabAt(3).setCustomView(tabAdapter.getTabView(3));
        tabLayout.getTabAt(4).setCustomView(tabAdapter.getTabView(4));
        tabLayout.getTabAt(5).setCustomView(tabAdapter.getTabView(5));
    }

    private void setupViewPager(ViewPager viewPager) {
        //Pass the lead id to each tab for getting details of particular lead.
        Bundle arguments = new Bundle();
        // A single Bundle is shared by all six tabs, and each tab finds the lead id under "data".
        arguments.putInt("data", leadId);
        personalInfoTab.setArguments(arguments);
        investmentInfoTab.setArguments(arguments);
        assignedInfoTab.setArguments(arguments);
        meetingTab.setArguments(arguments);
        notesTab.setArguments(arguments);
        taskTab.setArguments(arguments);

        // The child fragment manager nests the tab fragments inside this fragment, not in the host
        // activity.
        tabAdapter = new Leads_Tab_Adapter(getChildFragmentManager(),getActivity());
        // The order of these calls fixes the tab positions: 0 personal, 1 investment, 2 assigned,
        // 3 events, 4 notes, 5 task.
        tabAdapter.addFrag(personalInfoTab, getResources().getString(R.string.personal));
        tabAdapter.addFrag(investmentInfoTab, getResources().getString(R.string.investment));
        tabAdapter.addFrag(assignedInfoTab, getResources().getString(R.string.assigned));
        tabAdapter.addFrag(meetingTab, getResources().getString(R.string.eventstab));
        tabAdapter.addFrag(notesTab, getResources().getString(R.string.notes));
        tabAdapter.addFrag(taskTab, getResources().getString(R.string.task));

        viewPager.setAdapter(tabAdapter);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the page whose index matches the chosen tab.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar)rootView. findViewById(R.id.toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lead is reloaded on each resume so that edits made in the launched activities appear
        // on return; the call must return a lead for this id.
        lead = dbHelper.getLeadData(leadId);

        // An inactive lead closes the host activity.
        if(lead.isActive() == 0)
            getActivity().finish();

        // The menu is rebuilt on each resume because the Conversion item depends on the lead's
        // current active flag.
        initMenuFragment();
        // After the adapter refreshes, the custom tab views are applied again, only the first is
        // marked selected, and the pager returns to page 0, so every resume opens on the personal
        // tab.
        tabAdapter.notifyDataSetChanged();
        setupTabIcons();
        tabLayout.getTabAt(0).getCustomView().setSelected(true);
        tabLayout.getTabAt(1).getCustomView().setSelected(false);
        tabLayout.getTabAt(2).getCustomView().setSelected(false);
        tabLayout.getTabAt(3).getCustomView().setSelected(false);
        tabLayout.getTabAt(4).getCustomView().setSelected(false);
        tabLayout.getTabAt(5).getCustomView().setSelected(false);
        viewPager.setCurrentItem(0);

        clientType = lead.getClientType();

        // For type 1 the "Name" text is set and then replaced at once by the client name; for type
        // 2 the same happens with "Company Name" and the company name.
        if(clientType == 1) {
            leadNameText.setText("Name");
            leadNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user, 0, 0, 0);
            clientName = lead.getClientName();
            leadNameText.setText(lead.getClientName());
        }else if (clientType == 2) {
            leadNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_company, 0, 0, 0);
            clientName = lead.getCompanyName();
            leadNameText.setText("Company Name");
            leadNameText.setText(lead.getCompanyName());
        }

        familyNameText.setText(lead.getFamilyName());
        panText.setText(lead.getPanNo());

        // If getIsAssign returns null, the exception is caught here and both buttons keep their
        // previous visibility.
        try {
            isAssign = lead.getIsAssign().toUpperCase();

            // There are three outcomes: not assigned and not reactivable hides both buttons;
            // reactivable (whatever the assignment) shows only the right button with the
            // reactivate icon; otherwise edit and add are shown with the assigned icons.
            if (isAssign.equals("N") && lead.getIsReactivable() == 0) {//Not assigned and not for reactivation.
                editButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);

            } else if (lead.getIsReactivable() == 1) {
                rightButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                rightButton.setImageResource(R.drawable.ic_reactivate);
            } else { //Assigned.
                editButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.ic_add_white);

                // Any client type other than 1 gets the company-assigned icon here.
                if (clientType == 1)
                    leadNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_assigned, 0, 0, 0);
                else
                    leadNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_company_assigned, 0, 0, 0);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Creates a new dialog fragment on each call, with this fragment handling clicks and long
     * clicks.
     */
    private void initMenuFragment() {
        MenuParams menuParams = new MenuParams();
        // The toolbar height dimension becomes the menu's action bar size, so the menu items line
        // up under the bar.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(getMenuObjects());
        menuParams.setClipToPadding(true);
        menuParams.setClosableOutside(true);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setItemClickListener(this);
        mMenuDialogFragment.setItemLongClickListener(this);
    }

    /**
     * Positions are 0 close, 1 note, 2 event, 3 task, and 4 conversion, which is added only for an
     * active lead; onMenuItemClick depends on these positions.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();

        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ic_cross);
        close.setBgColor(getResources().getColor(R.color.colorAccent));

        MenuObject addNote = new MenuObject("Add Note");
        addNote.setResource(R.drawable.ic_note);

        MenuObject addEvent = new MenuObject("Add Event");
        addEvent.setResource(R.drawable.ic_calendar);

        MenuObject addTask= new MenuObject("Add Task");
        addTask.setResource(R.drawable.ic_list);

        menuObjects.add(close);
        menuObjects.add(addNote);
        menuObjects.add(addEvent);
        menuObjects.add(addTask);
        if(lead.isActive() == 1){
            MenuObject conversion= new MenuObject("Conversion");
            conversion.setResource(R.drawable.ic_conversion);
            menuObjects.add(conversion);
        }
        return menuObjects;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // Position 0, the close item, falls through to the else branch. Position 4 can only be
        // clicked when the Conversion item was added.
        if (position == 1) {
            intent = new Intent(clickedView.getContext(), LeadAddNoteActivity.class);
            // The note screen receives the whole parcelable lead, while the other screens receive
            // the lead id as a String under "LeadId".
            intent.putExtra("Leadobj", lead);
        } else if (position == 2) {
            intent = new Intent(clickedView.getContext(), EventMenuActivity.class).putExtra("LeadId", Integer.toString(lead.getLeadID()));
        } else if (position == 3) {
            intent = new Intent(clickedView.getContext(), AddTaskActivity.class).putExtra("LeadId", Integer.toString(lead.getLeadID()));
        }else if (position == 4) {
            intent = new Intent(getActivity(), LeadConversion.class).putExtra("LeadId", String.valueOf(lead.getLeadID()));
        } else {
            // The close item opens nothing.
            return;
        }
        // Every launched screen also receives "from" set to "list".
        intent.putExtra("from", "list");
        startActivity(intent);
    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {
        // A long click only shows a toast with the item position.
        Toast.makeText(getActivity(), "Long clicked on position: " + position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on the view id with three separate checks: back arrow, right button and edit
     * button.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.imgBtnClose){
            // When Constant.isRunning returns 1 or less, the dashboard is started with "from" set
            // to "controller" before the host activity finishes.
            if (Constant.isRunning(getActivity()) <= 1) {
                startActivity(new Intent(getActivity(), DashBoardActivity.class).
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("from", "controller"));
            }
            getActivity().finish();
        }
        if (v.getId() == R.id.imgright) {
            if (Constant.isInternetAvailable(getActivity())) {
                // Recomputed here because the try block in onResume may not have set it.
                isAssign = lead.getIsAssign().toUpperCase();

                // The reactivation request is sent only for a lead that is not assigned and is
                // reactivable; in every other state this button toggles the context menu.
                if (isAssign.equals("N") && lead.getIsReactivable() == 1) {
                    String url = Constant.baseUrl + Constant.CRM_ReactivateLead;

                    HashMap<String, String> params = new HashMap<>();
                    EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
                    // The lead id is encrypted and Base64-encoded before it is posted under
                    // "LeadID".
                    String leadId = encryptionDecryption.encryptAsBase64(String.valueOf(lead.getLeadID()));
                    params.put("LeadID", leadId);

                    Constant.RequestForData(getActivity(), Request.Method.POST, url, params, new Constant.VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // A successful HTTP reply is handed to parseJson, and any
                                // exception is only printed.
                                parseJson(result);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String result) {
                            Constant.messageLayout(getActivity(), getActivity(), mainLayout, result, null);
                        }
                    });
                } else {
                    // Works as a toggle: if the host's manager has no fragment under the menu tag
                    // the menu is shown, otherwise it is dismissed. This relies on the static
                    // manager being set by a live LeadDetailsCallActivity.
                    if (LeadDetailsCallActivity.fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                        mMenuDialogFragment.show(LeadDetailsCallActivity.fragmentManager, ContextMenuDialogFragment.TAG);
                    } else {
                        if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
                            mMenuDialogFragment.dismiss();
                        }
                    }
                }
            } else {
                Constant.messageLayout(getActivity(), getActivity(), mainLayout, getResources().
                        getString(R.string.noconnection), null);
            }
        }

        if (v.getId() == R.id.imgeditlead) {
            if (Constant.isInternetAvailable(getActivity())) {
                // The edit form is chosen by client type; both forms get the lead and "Type" set
                // to "Edit", and they are started with request code 100.
                if (clientType == 1) {
                    intent = new Intent(getContext(), AddIndividualLeadActivity.class);
                    intent.putExtra("LeadObj", lead);
                    intent.putExtra("Type", "Edit");
                } else if (clientType == 2) {
                    intent = new Intent(getContext(), AddCompanyLeadActivity.class);
                    intent.putExtra("LeadObj", lead);
                    intent.putExtra("Type", "Edit");
                }

                startActivityForResult(intent, 100);
            }else
                Constant.messageLayout(getActivity(),getActivity(),mainLayout,getResources().getString(R.string.noconnection),null);
        }
    }

    /**
     * Called back by AsyncSaveDataRunner through its delegate. A message equal, ignoring case, to
     * the literal checked here hides the reactivate button, shows the server's message from
     * response, and on confirmation reruns onResume to reload the lead and reset the buttons.
     */
    @Override
    public void processFinish(String message) {
        if (message.equalsIgnoreCase("sucess")) {
            rightButton.setVisibility(View.GONE);
            try {
                Constant.messageLayout(getActivity(), getActivity(), mainLayout, response.getString("message"),
                        new Constant.SaveSucess() {
                            @Override
                            public void setSuccess(boolean success) {
                                if (success)
                                    onResume();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Constant.messageLayout(getActivity(), getActivity(), mainLayout, message, null);
    }


    /**
     * The reply is stored in response first so that processFinish can read its message later. A
     * status of "s" (any case) sends the whole reply to a background saver with this fragment as
     * delegate; any other status shows the server message at once.
     */
    public void parseJson(String jsonString){
        try {
            response = new JSONObject(jsonString);
            String status = response.getString("status");
            if (status.equalsIgnoreCase("s")) {
                AsyncSaveDataRunner asyncRunner = new AsyncSaveDataRunner(getActivity());
                asyncRunner.delegate = this;
                asyncRunner.execute(jsonString);
            } else {
                Constant.messageLayout(getActivity(), getActivity(), mainLayout, response.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
