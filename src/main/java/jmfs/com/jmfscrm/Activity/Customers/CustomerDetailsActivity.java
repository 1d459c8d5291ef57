/*
 * Shows one customer record, loaded from the local database by the "LeadID" argument. It has a
 * collapsing header with the name or company name, family name and PAN, and a six-tab pager whose
 * tabs all receive the same lead id under the key "data". onCreateView loads the record and builds
 * the header and tabs; onResume reloads the record, rebuilds the tab views and returns to the
 * first tab, so changes made on other screens show on return. The add button toggles a context
 * menu that opens the note, event or task screens, and the edit button opens the individual or
 * company form. Both buttons are hidden when the record's assign flag is "N", and the menu is
 * shown through the static fragment manager that CustomerDetailsCallActivity sets in its onCreate.
 */
package jmfs.com.jmfscrm.Activity.Customers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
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

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.Activity.Events.EventMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.AddCompanyLeadActivity;
import jmfs.com.jmfscrm.Activity.Lead.AddIndividualLeadActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadAddNoteActivity;
import jmfs.com.jmfscrm.Activity.Tasks.AddTaskActivity;
import jmfs.com.jmfscrm.Adapters.Leads_Tab_Adapter;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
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

public class CustomerDetailsActivity extends Fragment implements TabLayout.OnTabSelectedListener,View.OnClickListener , OnMenuItemClickListener, OnMenuItemLongClickListener{
    View rootView;
    Intent intent;
    MyDBHelper dbHelper;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    Leads lead;
    TextView nameText,familyNameText,panText,toolbarTitle,headerNameText;
    LinearLayout layoutTop;
    ImageView addButton,editButton,closeButton;
    /**
     * leadId comes from the "LeadID" argument. clientType 1 is shown as an individual ("Name") and
     * 2 as a company ("Company Name"); any other value leaves the name text unset and makes the
     * edit button do nothing.
     */
    int leadId,clientType;
    FloatingActionButton actionButton;
    /**
     * isAssigned holds the upper-cased assign flag. customerName is the text the toolbar shows
     * while the header is collapsed.
     */
    String isAssigned,customerName;
    Leads_Tab_Adapter tabAdapter;
    /**
     * These tab fields are static, so all instances of this class share them, and each
     * onCreateView replaces them with fresh instances.
     */
    static Personal_info_Tab personalTab;
    static Investment_info_Tab investmentTab;
    static Assigned_Info_Tab assignedTab ;
    static Meeting_tab meetingTab;
    static Notes_tab notesTab;
    static Task_Tab taskTab;
    /**
     * Built by initMenuFragment on each view creation and toggled by the add button in onClick.
     */
    private ContextMenuDialogFragment mMenuDialogFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_lead_details, container, false);
        initToolbar();
        initMenuFragment();
        addButton = (ImageView)rootView.findViewById(R.id.imgright);
        addButton.setOnClickListener(this);
        addButton.setImageResource(R.drawable.ic_add_white);
        editButton = (ImageView)rootView.findViewById(R.id.imgeditlead);
        closeButton = (ImageView)rootView.findViewById(R.id.imgBtnClose);
        closeButton.setOnClickListener(this);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        nameText = (TextView)rootView.findViewById(R.id.txtleadname);
        familyNameText = (TextView)rootView.findViewById(R.id.txtfamily);
        panText = (TextView)rootView.findViewById(R.id.txtpan);
        headerNameText = (TextView)rootView.findViewById(R.id.txtnameheader);
        layoutTop = (LinearLayout)rootView.findViewById(R.id.layouttop);
        toolbarTitle = (TextView)rootView.findViewById(R.id.txttoolbartitle);
        toolbarTitle.setText("Customer Details");
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(this);
        dbHelper = MyDBHelper.getInstance(getActivity());
        // The host activity always puts "LeadID" in the arguments; if the key is absent, getInt
        // returns 0.
        leadId = getArguments().getInt("LeadID");
        // The result is used below without a null check, so the database must hold a record for
        // this id.
        lead = dbHelper.getLeadData(leadId);
        clientType = lead.getClientType();
        if(clientType == 1)
        {
            headerNameText.setText("Name");
            nameText.setText(lead.getClientName());
            customerName = lead.getClientName();
        }
        else if(clientType == 2)
        {
            headerNameText.setText("Company Name");
            nameText.setText(lead.getCompanyName());
            customerName = lead.getCompanyName();
        }
        // A null flag becomes "", so the equals test fails and both buttons stay visible;
        // upper-casing makes "n" act like "N".
        isAssigned = lead.getIsAssign() == null ? "" : lead.getIsAssign().toUpperCase();
        if(isAssigned.equals("N"))
        {
            editButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }
        else{
            editButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        // Swaps the toolbar title between "Customer Details" and the customer's name as the header
        // collapses and expands.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean collapsed = false;
            // The total scroll range is read lazily on the first callback and cached in
            // scrollRange, with -1 meaning not yet read.
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset){
                if (scrollRange ==-1)
                {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the scroll range when fully
                // collapsed. For example, a range of 300 and an offset of -300 sum to 0, which
                // counts as collapsed.
                if (scrollRange + verticalOffset == 0) {
                    toolbarTitle.setText(customerName);
                    toolbarTitle.setGravity(Gravity.CENTER);
                    toolbarTitle.setTextSize(18);
                    layoutTop.setVisibility(View.VISIBLE);
                    collapsed = true;
                } else if (collapsed) {
                    toolbarTitle.setText("Customer Details");
                    toolbarTitle.setTextSize(20);
                    toolbarTitle.setGravity(Gravity.CENTER);
                    collapsed = false;
                }
            }
        });
        familyNameText.setText(lead.getFamilyName());
        panText.setText(lead.getPanNo());
        toolbarTitle.setText("Customer Details");
        // The tabs must exist before setupViewPager, which gives them arguments and adds them to
        // the adapter.
        personalTab = new Personal_info_Tab();
        investmentTab = new Investment_info_Tab();
        assignedTab = new Assigned_Info_Tab();
        meetingTab = new Meeting_tab();
        notesTab = new Notes_tab();
        taskTab = new Task_Tab();

        viewPager = (ViewPager)rootView.findViewById(R.id.pager);
        // This must run before setupTabIcons, because tabAdapter is created inside it.
        setupViewPager(viewPager);

        tabLayout = (TabLayout)rootView.findViewById(R.id.tabLayout);
        // One tab is created per adapter page, six here, and setupTabIcons and onResume index them
        // 0 to 5.
        tabLayout.setupWithViewPager(viewPager);
        // On tablets all six tabs have fixed widths. On phones the strip scrolls, so the titles show in full.
        if (Constant.isTablet(getActivity()))
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        setupTabIcons();

        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The floating button belongs to the host activity's layout, so it is found through
        // getActivity(), not rootView.
        actionButton = (FloatingActionButton) getActivity().findViewById(R.id.multiple_actions);
        actionButton.setImageResource(R.drawable.ic_micfilled);
        return rootView;
    }
    /**
     * Puts the adapter's custom view on each tab. The six indexes are fixed, so adding or removing
     * a tab in setupViewPager also needs changes here and in onResume.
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
        // One Bundle is shared by all six tabs, each of which gets the lead id under "data", not
        // under "LeadID".
        Bundle bundle = new Bundle();
        bundle.putInt("data", leadId);
        personalTab.setArguments(bundle);
        investmentTab.setArguments(bundle);
        assignedTab.setArguments(bundle);
        meetingTab.setArguments(bundle);
        notesTab.setArguments(bundle);
        taskTab.setArguments(bundle);
        // The child fragment manager nests the tab fragments inside this fragment. The addFrag
        // order sets the tab positions: 0 personal, 1 investment, 2 assigned, 3 events, 4 notes, 5
        // task.
        tabAdapter = new Leads_Tab_Adapter(getChildFragmentManager(), getActivity());
        tabAdapter.addFrag(personalTab, getResources().getString(R.string.personal));
        tabAdapter.addFrag(investmentTab, getResources().getString(R.string.investment));
        tabAdapter.addFrag(assignedTab, getResources().getString(R.string.assigned));
        tabAdapter.addFrag(meetingTab, getResources().getString(R.string.eventstab));
        tabAdapter.addFrag(notesTab, getResources().getString(R.string.notes));
        tabAdapter.addFrag(taskTab, getResources().getString(R.string.task));
        viewPager.setAdapter(tabAdapter);
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

    }

    @Override
    public void onResume() {
        super.onResume();
        lead = dbHelper.getLeadData(leadId);
        tabAdapter.notifyDataSetChanged();
        // The tab views are set again after notifyDataSetChanged. Then only tab 0's view is marked
        // selected and the pager jumps to page 0, so the user always returns to the first tab.
        setupTabIcons();
        tabLayout.getTabAt(0).getCustomView().setSelected(true);
        tabLayout.getTabAt(1).getCustomView().setSelected(false);
        tabLayout.getTabAt(2).getCustomView().setSelected(false);
        tabLayout.getTabAt(3).getCustomView().setSelected(false);
        tabLayout.getTabAt(4).getCustomView().setSelected(false);
        tabLayout.getTabAt(5).getCustomView().setSelected(false);
        viewPager.setCurrentItem(0);
        clientType = lead.getClientType();
        if(clientType == 1)
        {
            headerNameText.setText("Name");
            customerName = lead.getClientName();
            nameText.setText(lead.getClientName());
        }
        else if(clientType == 2)
        {
            customerName = lead.getCompanyName();
            headerNameText.setText("Company Name");
            nameText.setText(lead.getCompanyName());
        }
        familyNameText.setText(lead.getFamilyName());
        panText.setText(lead.getPanNo());
        // Unlike onCreateView, a null flag here leaves isAssigned and the button visibility as
        // they were.
        if(lead.getIsAssign() != null)
        {
            isAssigned = lead.getIsAssign().toUpperCase();
            if (isAssigned.equals("N")) {
                editButton.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * The menu is sized with the toolbar height dimension and closes on a tap outside it. Both
     * click and long-click events come back to this fragment.
     */
    private void initMenuFragment() {
        MenuParams menuParams = new MenuParams();
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(getMenuObjects());
        menuParams.setClipToPadding(true);
        menuParams.setClosableOutside(true);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setItemClickListener(this);
        mMenuDialogFragment.setItemLongClickListener(this);
    }

    /**
     * The list order sets the positions that onMenuItemClick tests: 0 close, 1 Add Note, 2 Add
     * Event, 3 Add Task.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();

        // The close item has no title and has the accent background. Position 0 has no branch in
        // onMenuItemClick.
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ic_cross);
        close.setBgColor(getResources().getColor(R.color.colorAccent));

        MenuObject addNote = new MenuObject("Add Note");
        addNote.setResource(R.drawable.ic_note);

        MenuObject addEvent = new MenuObject("Add Event");
        addEvent.setResource(R.drawable.ic_calendar);

        MenuObject addTask = new MenuObject("Add Task");
        addTask.setResource(R.drawable.ic_list);

        menuObjects.add(close);
        menuObjects.add(addNote);
        menuObjects.add(addEvent);
        menuObjects.add(addTask);

        return menuObjects;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onMenuItemClick(View v, int position) {
        if(position == 1)
        {
            intent = new Intent(v.getContext(),LeadAddNoteActivity.class);
            intent.putExtra("Leadobj",lead);
            startActivity(intent);
        }
        else if(position == 2)
        {
            intent = new Intent(v.getContext(),EventMenuActivity.class).putExtra("LeadId",Integer.toString(lead.getLeadID()));
            startActivity(intent);
        }
        else if(position == 3)
        {
            intent = new Intent(v.getContext(),AddTaskActivity.class).putExtra("LeadId",Integer.toString(lead.getLeadID()));
            startActivity(intent);
        }
    }

    @Override
    public void onMenuItemLongClick(View v, int position) {
        // Only shows a toast with the tapped position; long clicks start no screen.
        Toast.makeText(getActivity(), "Long clicked on position: " + position, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onClick(View view)
    {
        // The id checks are separate ifs, not else-ifs, so each one is tested for every click.
        if (view.getId() == R.id.imgBtnClose) {
            getActivity().finish();
        }
        if (view.getId() == R.id.imgright)
        {
            // Opening or closing the menu needs a connection; without one, a no-connection message
            // is shown in layoutTop.
            if(Constant.isInternetAvailable(getActivity())) {
                // Acts as a toggle: if the host's manager has no fragment with this tag, the menu
                // is shown, otherwise it is dismissed if it is currently added.
                if (CustomerDetailsCallActivity.fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                   mMenuDialogFragment.show(CustomerDetailsCallActivity.fragmentManager, ContextMenuDialogFragment.TAG);
                } else {
                    if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
                      mMenuDialogFragment.dismiss();
                    }
                }
            }
            else{
                Constant.messageLayout(getActivity(), getActivity(), layoutTop,getResources().getString(R.string.noconnection), null);
            }
        }
        if(view.getId() == R.id.imgeditlead) {
            if(Constant.isInternetAvailable(getActivity())) {
                // clientType picks the form, and "Type" set to "Edit" tells it to edit this
                // record. Any other client type returns without starting a screen.
                if (clientType == 1) {
                    intent = new Intent(getContext(), AddIndividualLeadActivity.class);
                    intent.putExtra("LeadObj", lead);
                    intent.putExtra("Type", "Edit");
                } else if (clientType == 2) {
                    intent = new Intent(getContext(), AddCompanyLeadActivity.class);
                    intent.putExtra("LeadObj", lead);
                    intent.putExtra("Type", "Edit");
                } else {
                    return;
                }
                // Started with request code 100; the record is reloaded in onResume when this
                // fragment is shown again.
                startActivityForResult(intent, 100);
            }
            else {
                Constant.messageLayout(getActivity(), getActivity(), layoutTop,getResources().getString(R.string.noconnection), null);
            }
        }
        if(view.getId() == R.id.imgBtnClose)
        {
            getActivity().finish();
        }
    }

}
