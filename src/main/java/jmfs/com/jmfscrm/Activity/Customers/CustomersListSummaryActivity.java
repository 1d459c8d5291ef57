/*
 * Shows a paged, searchable list of lead records that MyDBHelper returns for type "EXISTING",
 * inside a Fragment whose toolbar has back, filter and map buttons. Each onResume resets the row
 * window and calls prepareleads, which queries the database, builds a fresh Customers_Adapter and
 * installs a scroll listener that appends ten more rows when the bottom of the list is reached.
 * Text in the search box, typed or set from a voice result in setVoiceObject, is passed to the
 * adapter's filter method. Filter values come back from LeadFilter in onActivityResult and are
 * stored in fields that the next prepareleads query reads, and countFilter is shown as a badge.
 */
package jmfs.com.jmfscrm.Activity.Customers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadFilter;
import jmfs.com.jmfscrm.Activity.LeadLocationMap.MapLocationActivity;
import jmfs.com.jmfscrm.Adapters.Customers_Adapter;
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

/**
 * Acts as its own click listener for the toolbar buttons and as the click and long-click listener
 * for the context menu built in initMenuFragment.
 */
public class CustomersListSummaryActivity extends Fragment implements View.OnClickListener, Constant.onGetVoiceListener,
        OnMenuItemClickListener, OnMenuItemLongClickListener {
    /**
     * start and end bound the row window passed to getLeadDataforlist, and count holds
     * getLeadCount's total, which ends paging. The initial 0 and 11 are replaced by 0 and 20 in
     * onResume before any query runs.
     */
    private int start = 0, end = 11, count;
    private Customers_Adapter customers_adapter;
    /**
     * leads holds the rows fetched with fourth argument 0 and grows as pages load. leadDetails is
     * fetched once per prepareleads with fourth argument 1, and its size decides whether the
     * scroll listener appends more rows.
     */
    List<Leads> leads, leadDetails;
    View rootView;
    /**
     * Set only by onActivityResult, so they are null until the first filter result, and they are
     * passed unchanged to every query.
     */
    String filterFromDate, filterToDate, filterClientType, filterSurplus;
    FloatingActionButton actionButton;
    MyDBHelper dbHelper;
    ImageView locationButton;
    /**
     * Stays 0 unless a positive "pincode" argument is given, and is passed to every query either
     * way.
     */
    int pincode;
    ImageView closeButton, rightButton, filterButton;
    TextView toolbarTitle, noDataView, filterCountView;
    private ContextMenuDialogFragment mMenuDialogFragment;
    EditText searchEditText;
    ListView listView;
    /**
     * Number of filter groups with a value, from 0 to 3, shown in filterCountView by prepareleads.
     */
    private int countFilter = 0;
    /**
     * Set once the list reports at least count rows. Nothing in this class sets it back to false.
     */
    boolean allLoaded = false;
    /**
     * Ties the LeadFilter launch in onClick to the branch in onActivityResult.
     */
    static int filterRequestCode = 1002;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_customers_list_summary, container, false);
        initToolbar();
        initMenuFragment();
        searchEditText = (EditText) rootView.findViewById(R.id.txtsearch);
        // The host activity's "FOR" extra pre-fills the search box. The adapter does not exist
        // yet, so prepareleads applies this text once data loads.
        String name = getActivity().getIntent().getStringExtra("FOR");
        if (name != "") {
            searchEditText.setText(name);
        }
        listView = (ListView) rootView.findViewById(R.id.list_view);
        filterCountView = (TextView) rootView.findViewById(R.id.filterCount);
        leads = new ArrayList<>();
        leadDetails = new ArrayList<>();
        noDataView = (TextView) rootView.findViewById(R.id.nodata);

        toolbarTitle = (TextView) rootView.findViewById(R.id.txttoolbartitle);
        toolbarTitle.setText("My Customers");
        locationButton = (ImageView) rootView.findViewById(R.id.imgLocation);
        locationButton.setVisibility(View.VISIBLE);
        locationButton.setOnClickListener(this);

        // A positive "pincode" argument narrows every query and hides the map button.
        if (getArguments() != null && getArguments().getInt("pincode") > 0) {
            pincode = getArguments().getInt("pincode");
            locationButton.setVisibility(View.GONE);
        }

        rightButton = (ImageView) rootView.findViewById(R.id.imgright);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.GONE);

        closeButton = (ImageView) rootView.findViewById(R.id.imgBtnClose);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        closeButton.setOnClickListener(this);

        filterButton = (ImageView) rootView.findViewById(R.id.imgFilter);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(this);

        // Filters on each change. Before the first non-empty load the adapter is null, so the text
        // is only kept and is applied later in prepareleads.
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (customers_adapter != null) {
                    customers_adapter.filter(s.toString());
                }
            }
        });
        // The floating button is in the host activity's layout, not in rootView, so it is looked
        // up through getActivity().
        actionButton = (FloatingActionButton) getActivity().findViewById(R.id.multiple_actions);
        actionButton.setImageResource(R.drawable.ic_micfilled);

        return rootView;
    }

    @Override
    public void setVoiceObject(Object obj) {
        VoiceGeneralTemplate template = (VoiceGeneralTemplate) obj;
        if (template.getKeyWord().equalsIgnoreCase("")) {
            searchEditText.setText(template.getText());
        }
    }

    @Override
    public void onResume() {
        start = 0;
        end = 20;
        super.onResume();
        prepareleads();
    }

    /**
     * Updates the filter badge, then runs two queries over the same window and rebuilds the
     * adapter. A new MyDBHelper is created on each call.
     */
    private void prepareleads() {
        if (countFilter > 0) {
            filterCountView.setVisibility(View.VISIBLE);
            filterCountView.setText(String.valueOf(countFilter));
        } else {
            filterCountView.setVisibility(View.GONE);
            filterCountView.setText("");
        }
        dbHelper = new MyDBHelper(getActivity());
        leads = dbHelper.getLeadDataforlist("EXISTING", start, end, 0, filterFromDate, filterToDate, filterClientType, filterSurplus,
                null, pincode);
        // On an empty result only the views are switched, so any earlier adapter and scroll
        // listener stay attached to the hidden list.
        if (leads.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Same type, window, filters and pincode as the first query, but with fourth argument
            // 1. Both lists are handed to the adapter.
            leadDetails = dbHelper.getLeadDataforlist("EXISTING", start, end, 1, filterFromDate, filterToDate, filterClientType, filterSurplus,
                    null, pincode);
            customers_adapter = new Customers_Adapter(getActivity(), leads, leadDetails);
            listView.setAdapter(customers_adapter);
            // Called with only the type, so this total ignores the filter fields and pincode.
            count = dbHelper.getLeadCount("EXISTING");

            // The new adapter is built from the full lists, so any search text already in the box
            // is applied to it again.
            if (searchEditText.getText().toString().trim().length() > 0)
                customers_adapter.filter(searchEditText.getText().toString().trim());

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Fires when the last visible row is the last row of the list. Starting from 0
                    // and 20, the first hit moves the window to 20 to 30, the next to 30 to 40,
                    // and so on.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && !allLoaded) {
                        start = end;
                        end = end + 10;
                        // Rows are appended only while leads is shorter than leadDetails, yet
                        // start and end advance on every trigger either way.
                        if (leads.size() < leadDetails.size()) {
                            leads.addAll(dbHelper.getLeadDataforlist("EXISTING", start, end,
                                    0, filterFromDate, filterToDate, filterClientType, filterSurplus, null, pincode));
                            customers_adapter.notifyDataSetChanged();

                            if (searchEditText.getText().toString().trim().length() > 0)
                                customers_adapter.filter(searchEditText.getText().toString().trim());
                        }
                    }
                    // Checked on every scroll callback against the adapter's row count. For
                    // example, with count 45, reaching 45 or more rows sets allLoaded and stops
                    // further loads.
                    if (totalItemCount >= count) {
                        allLoaded = true;
                    }
                }
            });
        }
    }

    private void initToolbar() {
        // The cast needs the host to be an AppCompatActivity. The layout's toolbar then becomes
        // its action bar.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    private void initMenuFragment() {
        // The dialog uses the toolbar height, closes when touched outside, and reports clicks and
        // long clicks back to this fragment.
        MenuParams menuParams = new MenuParams();
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        List<MenuObject> menuObjects = getMenuObjects();
        menuParams.setMenuObjects(menuObjects);
        menuParams.setClipToPadding(true);
        menuParams.setClosableOutside(true);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setItemClickListener(this);
        mMenuDialogFragment.setItemLongClickListener(this);
    }

    private List<MenuObject> getMenuObjects() {
        // Three items, in this order: a close item with the accent colour, then "Individual", then
        // "Company". These are positions 0, 1 and 2 in the click callbacks.
        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ic_cross);
        close.setBgColor(getResources().getColor(R.color.colorAccent));
        MenuObject individual = new MenuObject("Individual");
        individual.setResource(R.drawable.ic_person);
        MenuObject company = new MenuObject("Company");
        company.setResource(R.drawable.ic_company);
        menuObjects.add(close);
        menuObjects.add(individual);
        menuObjects.add(company);
        return menuObjects;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBtnClose) {
            // When Constant.isRunning returns 1 or less, the dashboard starts as a new cleared
            // task with "finishstatus" true and the host finishes. Otherwise the dashboard is
            // started with CLEAR_TOP and the host stays.
            if (Constant.isRunning(getActivity()) <= 1) {
                Intent intent = new Intent(getActivity(), DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("finishstatus", true);
                startActivity(intent);
                getActivity().finish();
            } else {
                getActivity().startActivity(new Intent(getActivity(), DashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        } else if (view.getId() == R.id.imgFilter) {
            // Sends the current filter values so LeadFilter can show them. The keys sent here
            // ("ClientType", "fromfilterDate", "Surplus") differ from the keys read back in
            // onActivityResult.
            startActivityForResult(new Intent(getActivity(), LeadFilter.class).putExtra("customer", "customer").putExtra("ClientType", filterClientType)
                    .putExtra("fromfilterDate", filterFromDate).putExtra("tofilterDate", filterToDate).putExtra("Surplus", filterSurplus), filterRequestCode);
        } else if (view.getId() == R.id.imgLocation) {
            // Opens the map with type "EXISTING" and finishes the host activity.
            startActivity(new Intent(getActivity(), MapLocationActivity.class).putExtra("type", "EXISTING"));
            getActivity().finish();
        }
    }

    @Override
    public void onMenuItemClick(View clickedView, int position) {

    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {
        Toast.makeText(getActivity(), "Long clicked on position: " + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == filterRequestCode && data != null) {
            countFilter = 0;
            // If an extra is absent, the field keeps its previous value but is not counted.
            if (data.getStringExtra("surplus") != null) {
                filterSurplus = data.getStringExtra("surplus");
                if (filterSurplus.length() > 0)
                    countFilter++;
            }
            if (data.getStringExtra("clientType") != null) {
                filterClientType = data.getStringExtra("clientType");
                if (filterClientType.length() > 0) {
                    countFilter++;
                }
            }
            if (data.getStringExtra("fromDate") != null && data.getStringExtra("toDate") != null) {
                try {
                    // Converts from the Constant.dateFormat_ddMMyyyy pattern to
                    // Constant.dateFormat_yyyyMMdd. If formatDate throws, the stack trace is
                    // printed and the field keeps its previous value.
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
                // For example, a from date with an empty to date counts for nothing.
                if (filterFromDate != null && filterToDate != null && !filterFromDate.equalsIgnoreCase("") && !filterToDate.equalsIgnoreCase("")) {
                    countFilter++;
                }
            }
        }
    }
}
