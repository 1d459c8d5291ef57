/*
 * Shows a paged, searchable list of leads of type "New" as a fragment, with filter, map, add and
 * back controls in its toolbar. Each onResume resets the paging window and calls prepareleads,
 * which queries MyDBHelper with the current filter values and pincode and binds the result to a
 * LeadRecyclerAdapter. Scrolling to the bottom widens the window by ten rows and appends them
 * until the list reaches the lead count. Text typed, or passed in by voice, filters the adapter in
 * place. Filter values come back from LeadFilter through onActivityResult and apply on the next
 * reload.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Activity.LeadLocationMap.MapLocationActivity;
import jmfs.com.jmfscrm.Adapters.LeadRecyclerAdapter;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.contextmenu.lib.ContextMenuDialogFragment;
import jmfs.com.jmfscrm.contextmenu.lib.MenuObject;
import jmfs.com.jmfscrm.contextmenu.lib.MenuParams;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemClickListener;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

public class LeadsListSummaryActivity extends Fragment implements View.OnClickListener, Constant.onGetVoiceListener,
        OnMenuItemClickListener, OnMenuItemLongClickListener {

    View rootView;
    TextView noDataText, toolbarTitle, filterCountText;
    ImageView closeImage, addImage, filterImage, locationImage;
    ListView leadsListView;
    EditText searchEditText;
    private LeadRecyclerAdapter leads_adapter;
    List<Leads> leads, allLeads;
    MyDBHelper dbHelper;
    Intent intent;
    private ContextMenuDialogFragment mMenuDialogFragment;
    LinearLayout mainContainer, mainLayout;
    /**
     * Request code that ties the LeadFilter launch in onClick to its result in onActivityResult.
     */
    static int FILTER_REQUEST_CODE = 1002;
    /**
     * start and end bound the rows fetched from the database, and onResume resets them;
     * countFilter is the badge number of active filters; count is the total "New" lead count,
     * which stops paging.
     */
    private int start = 0, end = 11, countFilter = 0, count;
    /**
     * Null until LeadFilter first returns; they are passed unchanged into every list query and
     * back out to LeadFilter.
     */
    String filterFromDate, filterToDate, filterSurplus, filterIsAssign, filterClientType;
    /**
     * Set once the list holds at least count rows, so later scroll events fetch nothing more.
     */
    boolean reachedEnd = false;
    /**
     * Stays 0 unless the launching intent carries a nonzero "pincode", and is passed to every lead
     * query.
     */
    int pincode;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_leads_list_summary, container, false);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
        initToolbar();
        initMenuFragment();
        searchEditText = (EditText) rootView.findViewById(R.id.txtsearch);
        // The "FOR" extra pre-fills the search box; the TextWatcher is attached only later, so
        // this text is applied when prepareleads runs.
        String type = getActivity().getIntent().getStringExtra("FOR");
        if (type != "") {
            searchEditText.setText(type);
        }
        mainContainer = (LinearLayout) rootView.findViewById(R.id.mainLayout);
        leadsListView = (ListView) rootView.findViewById(R.id.list_view);
        noDataText = (TextView) rootView.findViewById(R.id.nodata);
        filterCountText = (TextView) rootView.findViewById(R.id.filterCount);
        leads = new ArrayList<>();
        toolbarTitle = (TextView) rootView.findViewById(R.id.txttoolbartitle);
        toolbarTitle.setText("My Leads");
        addImage = (ImageView) rootView.findViewById(R.id.imgright);
        addImage.setOnClickListener(this);
        addImage.setImageResource(R.drawable.ic_add_white);
        closeImage = (ImageView) rootView.findViewById(R.id.imgBtnClose);
        closeImage.setImageResource(R.drawable.ic_navigation_arrow_back);
        closeImage.setOnClickListener(this);
        locationImage = (ImageView) rootView.findViewById(R.id.imgLocation);
        locationImage.setVisibility(View.VISIBLE);
        locationImage.setOnClickListener(this);
        // A nonzero pincode restricts the list to that pincode, and the map button is hidden for
        // this mode.
        if (getActivity().getIntent().getIntExtra("pincode",0)!=0) {
            pincode=getActivity().getIntent().getIntExtra("pincode",0);
            locationImage.setVisibility(View.GONE);
        }

        filterImage = (ImageView) rootView.findViewById(R.id.imgFilter);
        filterImage.setVisibility(View.VISIBLE);
        filterImage.setOnClickListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until prepareleads finds at least one lead, so typing
                // earlier has no effect.
                if (leads_adapter != null) {
                    leads_adapter.filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return rootView;

    }
    @Override
    public void setVoiceObject(Object object) {
        VoiceGeneralTemplate voiceTemplate = (VoiceGeneralTemplate) object;
        // Only voice input without a keyword becomes search text; setting it fires the
        // TextWatcher, which filters the list.
        if (voiceTemplate.getKeyWord().equalsIgnoreCase("")) {
            searchEditText.setText(voiceTemplate.getText());
        }
    }

    @Override
    public void onResume() {
        // Every return to the screen restarts paging from the first rows, so a filter chosen in
        // LeadFilter takes effect here.
        start = 0;
        end = 20;
        reachedEnd = false;
        super.onResume();
        prepareleads();
    }

    private void prepareleads() {

        dbHelper = new MyDBHelper(getActivity());
        // Shows the badge only when at least one filter is active, e.g. countFilter 2 shows "2".
        if (countFilter > 0) {
            filterCountText.setVisibility(View.VISIBLE);
            filterCountText.setText(String.valueOf(countFilter));
        } else {
            filterCountText.setVisibility(View.GONE);
            filterCountText.setText("");
        }
        // The first page fetched with flag 0 becomes the displayed list that later scrolls append
        // to.
        leads = dbHelper.getLeadDataforlist("New", start, end, 0, filterFromDate, filterToDate, filterClientType, filterSurplus, filterIsAssign,pincode);
        // With no rows, the list is hidden and no adapter or scroll listener is set, so the old
        // ones stay in place.
        if (leads.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            leadsListView.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.GONE);
            leadsListView.setVisibility(View.VISIBLE);

            // The flag 1 query fills allLeads, whose size caps how far scrolling keeps appending
            // to leads.
            allLeads = dbHelper.getLeadDataforlist("New", start, end, 1, filterFromDate, filterToDate, filterClientType, filterSurplus, filterIsAssign,pincode);

            leads_adapter = new LeadRecyclerAdapter(getActivity(), leads, allLeads);
            leadsListView.setAdapter(leads_adapter);
            // The lead count read here ignores the filter values and pincode; it only sets when
            // reachedEnd turns true.
            count = dbHelper.getLeadCount("New");
            // Reapplies the current search to the newly built adapter, for example after returning
            // from the filter screen.
            if (searchEditText.getText().toString().trim().length() > 0) {
                leads_adapter.filter(searchEditText.getText().toString().trim());
            }

            leadsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // Fires when the last row is visible. Starting from start=0, end=20, the first
                    // hit moves the window to 20..30, the next to 30..40.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && !reachedEnd) {
                        start = end;
                        end = end + 10;
                        // Appends only while the displayed list is smaller than allLeads, and
                        // reapplies the search after the data change.
                        if (leads.size() < allLeads.size()) {
                            leads.addAll(dbHelper.getLeadDataforlist("New", start, end, 0, filterFromDate, filterToDate, filterClientType, filterSurplus, filterIsAssign,pincode));
                            leads_adapter.notifyDataSetChanged();
                            if (searchEditText.getText().toString().trim().length() > 0) {
                                leads_adapter.filter(searchEditText.getText().toString().trim());
                            }
                        }
                    }
                    // Checked on every scroll event, even when no rows were appended.
                    if (totalItemCount >= count) {
                        reachedEnd = true;
                    }
                }
            });
        }

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    /**
     * Builds the add-lead popup once per view creation; onClick later shows or dismisses this same
     * instance.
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

    private List<MenuObject> getMenuObjects() {

        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ic_cross);
        close.setBgColor(getResources().getColor(R.color.colorAccent));
        MenuObject indivdual = new MenuObject("Individual");
        indivdual.setResource(R.drawable.ic_individual);
        MenuObject corporate = new MenuObject("Corporate");
        corporate.setResource(R.drawable.ic_company);
        // Order sets the click positions that onMenuItemClick relies on: 0 close, 1 Individual, 2
        // Corporate.
        menuObjects.add(close);
        menuObjects.add(indivdual);
        menuObjects.add(corporate);
        return menuObjects;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnClose) {
            // With one or fewer entries reported by Constant.isRunning, a fresh dashboard task is
            // started and this activity finishes; otherwise the existing dashboard is brought
            // forward with CLEAR_TOP.
            if (Constant.isRunning(getActivity()) <= 1) {
                Intent intent = new Intent(getActivity(), DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("finishstatus", true);
                startActivity(intent);
                getActivity().finish();
            } else {
                getActivity().startActivity(new Intent(getActivity(), DashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        } else if (v.getId() == R.id.imgright) {
            // Opening the add-lead menu needs a network connection; otherwise a message is shown
            // in mainLayout.
            if (Constant.isInternetAvailable(getActivity())) {
                // Acts as a toggle: shows the menu if no fragment with its tag is attached to
                // LeadMenuActivity.fragmentManager, otherwise dismisses it.
                if (LeadMenuActivity.fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                    mMenuDialogFragment.show(LeadMenuActivity.fragmentManager, ContextMenuDialogFragment.TAG);
                } else {
                    if (mMenuDialogFragment != null) {
                        if (mMenuDialogFragment.isAdded()) {
                            mMenuDialogFragment.dismiss();
                        }
                    }
                }
            } else {
                Constant.messageLayout(getActivity(), getActivity(), mainLayout,
                        "Internet Connection not available", null);
            }
        } else if (v.getId() == R.id.imgFilter) {

            // Sends the current filter values so LeadFilter can show them; the reply arrives in
            // onActivityResult under FILTER_REQUEST_CODE.
            startActivityForResult(new Intent(getActivity(), LeadFilter.class).putExtra("ClientType", filterClientType)
                    .putExtra("fromfilterDate", filterFromDate)
                    .putExtra("tofilterDate", filterToDate)
                    .putExtra("Surplus", filterSurplus)
                    .putExtra("isAssign", filterIsAssign), FILTER_REQUEST_CODE);
        } else if (v.getId() == R.id.imgLocation) {

            startActivity(new Intent(getActivity(), MapLocationActivity.class).putExtra("type", "NEW"));
        }
    }

    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // Position 0 is the close item and does nothing; 1 and 2 open the individual or company
        // lead form with Type "New".
        if (position == 1) {
            intent = new Intent(clickedView.getContext(), AddIndividualLeadActivity.class);
            intent.putExtra("Type", "New");
            startActivity(intent);
        } else if (position == 2) {
            intent = new Intent(clickedView.getContext(), AddCompanyLeadActivity.class);
            intent.putExtra("Type", "New");
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles any returned data for this request code whatever the resultCode, and recounts
        // the active filters from zero.
        if (requestCode == FILTER_REQUEST_CODE && data != null) {
            countFilter = 0;
            // A missing extra keeps the earlier value, while an empty string replaces it without
            // counting. For example, isAssign "1", surplus "", clientType "2" and both dates set
            // give countFilter 3.
            if (data.getStringExtra("isAssign") != null) {
                filterIsAssign = data.getStringExtra("isAssign");
                if (filterIsAssign.length() > 0) {
                    countFilter++;
                }
            }
            if (data.getStringExtra("surplus") != null) {
                filterSurplus = data.getStringExtra("surplus");
                if (filterSurplus.length() > 0) {
                    countFilter++;
                }
            }
            if (data.getStringExtra("clientType") != null) {
                filterClientType = data.getStringExtra("clientType");
                if (filterClientType.length() > 0) {
                    countFilter++;
                }
            }
            // The dates count only as a pair: both extras must be present, and both converted
            // values non-empty, to add one to countFilter.
            if (data.getStringExtra("fromDate") != null && data.getStringExtra("toDate") != null) {
                try {
                    // Converts from the Constant.dateFormat_ddMMyyyy layout to
                    // Constant.dateFormat_yyyyMMdd; if formatDate throws, the earlier value stays.
                    if (!data.getStringExtra("fromDate").equalsIgnoreCase("")) {
                        filterFromDate = Constant.formatDate(data.getStringExtra("fromDate"), Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                    } else {
                        filterFromDate = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!data.getStringExtra("toDate").equalsIgnoreCase("")) {
                        filterToDate = Constant.formatDate(data.getStringExtra("toDate"), Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                    } else {
                        filterToDate = "";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!filterFromDate.equalsIgnoreCase("") && !filterToDate.equalsIgnoreCase("")) {
                    countFilter++;
                }
            }
        }
    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {
    }

}
