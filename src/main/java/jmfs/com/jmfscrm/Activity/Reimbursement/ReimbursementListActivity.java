/*
 * Shows reimbursements from the local database in a RecyclerView, with search, filters and paging
 * on scroll. It also offers entry points to add a reimbursement or open the grid action menu.
 * Filter state lives in typeFilter, statusFilter and the two date strings. The filter button hands
 * that state to ReimbursementFilter, and onActivityResult stores what comes back and counts the
 * active filters for the badge. Each onResume, which runs after onActivityResult on return,
 * rebuilds the menu and calls fetchReimbursement to load the first page with the current filters.
 * Scrolling near the end appends more pages while the search box is empty; typing filters rows
 * through the adapter instead.
 */
package jmfs.com.jmfscrm.Activity.Reimbursement;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Adapters.Reimbursement_Adapter;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.ReImbursement;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;
import jmfs.com.jmfscrm.R;

public class ReimbursementListActivity extends AppCompatActivity implements View.OnClickListener,Constant.onGetVoiceListener {

    EditText searchEdit;
    ImageView filterButton,addButton,backButton;
    TextView noDataText,filterCountText;
    List<ReImbursement> reimbursements;
    /**
     * totalCount is read once in onCreate; the item count and last visible position are sampled
     * from the layout manager on each scroll.
     */
    int totalCount, lastVisiblePosition, itemCount;
    /**
     * offset and pageLimit bound the next page query. prefetchThreshold is how many rows from the
     * end a scroll starts the next load, and activeFilterCount drives the badge.
     */
    int offset = 0, pageLimit = 10, filterRequestCode = 1001, activeFilterCount = 0, prefetchThreshold = 5;
    /**
     * Type and status hold comma-joined ids. The dates are kept in the yyyyMMdd constant's format,
     * which the database query receives.
     */
    String typeFilter, statusFilter,fromDateFilter="",toDateFilter="";
    /**
     * Set by the scroll listener to stop further page loads; fetchReimbursement does not reset it.
     */
    boolean allLoaded = false;
    private RecyclerView recyclerView;
    private Reimbursement_Adapter adapter;
    private LinearLayoutManager mLayoutManager;
    MyDBHelper dbHelper;


    private GridMenuFragment mGridMenuFragment;
    FloatingActionButton actionsButton;

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including right after a filter result. Each time,
        // the grid menu fragment is recreated and the list is reloaded from its first page.
        super.onResume();
        Log.e("OnResume", "==>");
        new ReimbursementListActivity().getClass().getName();
        mGridMenuFragment = GridMenuFragment.newInstance();
        setupGridMenu();
        Constant.setEnabled(actionsButton, this);
        AppController appController = (AppController) getApplicationContext();
        appController.setValue("List Reimbursements");
        appController.onActivityResumed(this);
        fetchReimbursement();
    }

    @Override
    public void onBackPressed() {
        // When Constant.isRunning returns 1 or less, Back opens DashBoardActivity with clear-top
        // and the finishstatus extra instead of just leaving.
        if (Constant.isRunning(this) <= 1) {
            Intent intent=  new Intent(this, DashBoardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("finishstatus", true);
            startActivity(intent);
            finish();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimbursement_list);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

        filterButton = (ImageView) findViewById(R.id.imgfilter);
        filterCountText = (TextView) findViewById(R.id.filterCount);

        mGridMenuFragment = GridMenuFragment.newInstance();

        searchEdit = (EditText) findViewById(R.id.txtsearch);
        String intentdata=getIntent().getStringExtra("FOR");

        // The prefill is set before the TextWatcher below is attached, so it does not start a
        // search on its own.
        if(intentdata != ""){
            searchEdit.setText(intentdata);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        addButton = (ImageView) findViewById(R.id.imgaddReimbursement);
        noDataText = (TextView) findViewById(R.id.nodata);

        addButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);


        reimbursements = new ArrayList<>();
        adapter = new Reimbursement_Adapter(this, reimbursements);
        dbHelper = MyDBHelper.getInstance(this);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);



        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setCursorVisible(true);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For non-empty text with filters active, only the rows already held are filtered.
                // Without filters, the full list is loaded from the database first and then
                // filtered.
                if (s.toString() != null && !s.toString().isEmpty()) {
                    if (activeFilterCount > 0)
                        adapter.filter(s.toString());
                        else {
                        reimbursements.clear();
                        adapter.clearData();

                        reimbursements.addAll(dbHelper.getReimbusementList());
                        adapter.updateData(reimbursements);
                        adapter.filter(s.toString());

                    }
                } else {
                    reimbursements.clear();
                    adapter.clearData();
                    // Empty text reloads a fixed window of the first 20 filtered rows; offset and
                    // pageLimit are not used or changed.
                    reimbursements.addAll(dbHelper.getReimbusementListFilter(0,20,statusFilter,typeFilter,fromDateFilter,toDateFilter));
                    adapter.updateData(reimbursements);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });


        backButton = (ImageView) findViewById(R.id.imgBack);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isRunning(ReimbursementListActivity.this) <= 1) {
                    Intent i = new Intent(ReimbursementListActivity.this, DashBoardActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("finishstatus", true);
                    startActivity(i);
                    finish();
                } else {
                    Constant.hideKeyboard(ReimbursementListActivity.this);
                    finish();
                }
            }
        });


        // Read once here; later pages are compared against this value, not a fresh count.
        totalCount = dbHelper.getReimbursementCount();



        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging is skipped while search text is present.
                if (searchEdit.getText().toString().equalsIgnoreCase("")) {

                    itemCount = mLayoutManager.getItemCount();
                    lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // Loads when the last visible row is within prefetchThreshold of the end. For
                    // example, with 10 items and position 5 visible, 10 <= 5 + 5, so a load
                    // starts.
                    if (!allLoaded && itemCount <= (lastVisiblePosition + prefetchThreshold)) {

                        // After the first load, reimbursements holds only the latest page, so this
                        // compares that page's size with totalCount.
                        if (reimbursements.size() <= totalCount) {
                            // The old pageLimit becomes the offset, and pageLimit grows by 10: the
                            // first load uses 10/20, the next 20/30. The query returns the 10 rows
                            // from offset, and updateData appends them to the adapter's rows.
                            offset = pageLimit;
                            pageLimit = pageLimit + 10;
                            reimbursements=dbHelper.getReimbusementListFilter(offset,pageLimit,statusFilter,typeFilter,fromDateFilter,toDateFilter);
                            adapter.updateData(reimbursements);

                        } else {
                            allLoaded = true;
                        }
                    }
                }

            }
        });

    }

    /**
     * Fills the fresh menu fragment with items from Constant. It then hands the action button to
     * Constant's click, move and long-press handlers, passing this screen's name for the long
     * press.
     */
    private void setupGridMenu() {
        actionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment,getSupportFragmentManager(),this,actionsButton);
        Constant.moveButton(actionsButton, this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(actionsButton,"ReimbursementListActivity",true,this,getSupportFragmentManager());
    }

    @Override
    public void setVoiceObject(Object object){
        // Only a voice result with an empty keyword is used. Its text goes into the search box,
        // which runs the TextWatcher.
        VoiceGeneralTemplate voiceGeneralTemplate = (VoiceGeneralTemplate)object;
        if(voiceGeneralTemplate.getKeyWord().equalsIgnoreCase("")){
            searchEdit.setText(voiceGeneralTemplate.getText());
        }
    }

    /**
     * Resets paging to the first 10 rows, shows the badge only when filters are active, and loads
     * the first page with the current filters. An empty result hides the list and shows the
     * no-data text without clearing the adapter.
     */
    private void fetchReimbursement() {
        offset = 0;
        pageLimit = 10;
        if (activeFilterCount == 0) {
            filterCountText.setVisibility(View.GONE);
        } else {
            filterCountText.setVisibility(View.VISIBLE);
            filterCountText.setText(String.valueOf(activeFilterCount));
        }
        // && binds tighter than ||, so the date clause counts only when both dates are set. Either
        // way, both branches query the same first window.
        if ((typeFilter != null && !typeFilter.equalsIgnoreCase("")) || (statusFilter != null && !statusFilter.equalsIgnoreCase("")) || (!fromDateFilter.equalsIgnoreCase("")) && (!toDateFilter.equalsIgnoreCase(""))) {
            Log.e("=>","=>"+toDateFilter);
            reimbursements = dbHelper.getReimbusementListFilter(offset, pageLimit, statusFilter, typeFilter,fromDateFilter,toDateFilter);
            if (reimbursements.size() == 0) {
                noDataText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                adapter.clearData();
                noDataText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.updateData(reimbursements);
            }


        } else {
            // Same query as the branch above, since offset is already 0 here.
            reimbursements = dbHelper.getReimbusementListFilter(0, pageLimit, statusFilter, typeFilter,fromDateFilter,toDateFilter);
            if (reimbursements.size() == 0) {
                noDataText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                adapter.clearData();
                adapter.updateData(reimbursements);
                noDataText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Container for the no-connection message shown by the add button.
     */
    LinearLayout mainLayout;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgfilter) {
            // The current filters and dates go out under the extra names ReimbursementFilter
            // reads. Dates stay in the yyyyMMdd constant's format, and the filter converts them
            // for display.
            Intent in = new Intent(this, ReimbursementFilter.class).putExtra("ReimbursementStatus", statusFilter).putExtra("ReimbursementType", typeFilter).putExtra("fromfilterDate",fromDateFilter).putExtra("tofilterDate",toDateFilter);
            startActivityForResult(in, filterRequestCode);
        } else if (v.getId() == R.id.imgaddReimbursement) {
            // Adding needs a connection; without one, a message is shown in mainLayout.
            if (Constant.isInternetAvailable(this)) {
                Intent in = new Intent(this, ReimbursementTypeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            } else {
                Constant.messageLayout(this, this, mainLayout, getResources().getString(R.string.noconnection), null);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The badge count is reset on every filter result with data and rebuilt below. Type and
        // status add one each when non-empty, and the date range adds one only when both ends are
        // set, so the maximum is 3.
        if ((requestCode == filterRequestCode) && (data != null)) {
            activeFilterCount = 0;
            if (data.getStringExtra("ReimbursementType") != null) {
                typeFilter = data.getStringExtra("ReimbursementType");
                // Removes the space after each comma, so "2, 7" becomes "2,7".
                typeFilter=typeFilter.replace(", ",",");
                if (!typeFilter.equalsIgnoreCase("")) {
                    activeFilterCount++;
                }
            }

            if (data.getStringExtra("ReimbursementStatus") != null) {
                statusFilter = data.getStringExtra("ReimbursementStatus");
                statusFilter=statusFilter.replace(", ",",");
                if (!statusFilter.equalsIgnoreCase("")) {
                    activeFilterCount++;
                }
            }


            // Dates come back in display format and are converted to the yyyyMMdd constant's
            // format. An empty date clears that filter, and a conversion error keeps the earlier
            // value.
            if((data.getStringExtra("fromDate") != null)&& (data.getStringExtra("toDate") != null) ){
                try {
                    if(!(data.getStringExtra("fromDate")).equalsIgnoreCase(""))
                        fromDateFilter = Constant.formatDate(data.getStringExtra("fromDate"),Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                    else
                        fromDateFilter= "";

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if(!(data.getStringExtra("toDate")).equalsIgnoreCase(""))
                        toDateFilter = Constant.formatDate(data.getStringExtra("toDate"), Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                    else
                        toDateFilter= "";

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(!fromDateFilter.equalsIgnoreCase("") && !toDateFilter.equalsIgnoreCase("")  ) {
                    activeFilterCount++;
                }
            }


            // When every filter value is empty, the badge count is forced back to zero.
            if( typeFilter.equalsIgnoreCase("")&& fromDateFilter.equalsIgnoreCase("")&& toDateFilter.equalsIgnoreCase("")&& statusFilter.equalsIgnoreCase("")){
                activeFilterCount=0;}

        }
    }
}
