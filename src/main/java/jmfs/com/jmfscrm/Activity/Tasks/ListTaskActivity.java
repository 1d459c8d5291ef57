/*
 * Shows the locally stored tasks in a paged RecyclerView with live text search and a status and
 * date filter. onResume resets the paging window and calls GetTaskList, which reloads the first
 * ten rows from MyDBHelper under the current filter fields and hands them to Tasks_Adapter.
 * Scrolling near the end appends further pages of ten while the search box is empty. The filter
 * button opens TaskFilter with the current filter values, and onActivityResult turns its reply
 * into taskStatusFilter, fromDateFilter, toDateFilter and activeFilterCount before reloading.
 * Typed text, voice input and the "FOR" extra all go through the adapter's filter.
 */
package jmfs.com.jmfscrm.Activity.Tasks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Adapters.Tasks_Adapter;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;
import jmfs.com.jmfscrm.R;

public class ListTaskActivity extends AppCompatActivity implements View.OnClickListener, Constant.onGetVoiceListener {

    ImageView addTaskButton, filterButton, closeButton;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Rows currently handed to the adapter; GetTaskList replaces this list object with the first
     * page, and the scroll listener appends later pages to it.
     */
    private ArrayList results;
    /**
     * Result of the same filtered query with a 0,0 window, given to the adapter through setFilter
     * in GetTaskList.
     */
    private ArrayList resultsFilter;
    Tasks_Adapter taskAdapter;
    EditText searchInput;
    private static String LOG_TAG = "TaskListActivity";
    TextView noDataView, filterCountView;
    MyDBHelper dbHelper;
    LinearLayout mainLayout;
    /**
     * Scratch values refreshed on every scroll event and read only inside the scroll listener.
     */
    int totalTaskCount, itemCount, lastVisiblePosition;
    /**
     * The filter screen's request code; the add screen has its own, so only the filter's result is
     * read as filter output.
     */
    private final int request = 100, addRequest = 101;
    /**
     * A page loads once the last visible row is within this many rows of the adapter's item count:
     * with 10 items and last visible position 5, 10 <= 5 + 5 triggers the load.
     */
    int prefetchThreshold = 5;
    boolean isLoading = false;
    /**
     * start and end form the paging window. onResume resets it to 0..10, and each scroll load
     * moves it by 10 (10..20, then 20..30).
     */
    private int start = 0;
    private int end = 10;
    /**
     * Comma-separated status names with no space after commas, null until the first filter reply
     * arrives; passed to every task query.
     */
    String taskStatusFilter;
    /**
     * Ranges from 0 to 2: one for a non-empty status filter and one when both dates are set; shown
     * in filterCountView.
     */
    int activeFilterCount = 0;
    /**
     * Date bounds converted to Constant.dateFormat_yyyyMMdd before querying; an empty string means
     * that bound is not set.
     */
    String fromDateFilter = "", toDateFilter = "";
    private GridMenuFragment mGridMenuFragment;
    FloatingActionButton multiActionButton;

    static String getLogTag() {
        return LOG_TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_task);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mGridMenuFragment = GridMenuFragment.newInstance();
        filterCountView = (TextView) findViewById(R.id.filterCount);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        results = new ArrayList();
        resultsFilter = new ArrayList();
        noDataView = (TextView) findViewById(R.id.nodata);
        searchInput = (EditText) findViewById(R.id.txttasksearch);
        // The TextWatcher is attached further down, so this pre-filled text is not filtered here;
        // onResume applies it after loading the list.
        String index = getIntent().getStringExtra("FOR");
        if (index != "") {
            searchInput.setText(index);
        }
        // The adapter starts on the empty list; GetTaskList later swaps its data through
        // updateData.
        taskAdapter = new Tasks_Adapter(results, R.layout.task_row, ListTaskActivity.this);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(ListTaskActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(taskAdapter);
        dbHelper = MyDBHelper.getInstance(ListTaskActivity.this);
        closeButton = (ImageView) findViewById(R.id.imgClose);
        closeButton.setOnClickListener(this);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setCursorVisible(true);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-filters the adapter with the whole current text, not just the
                // changed part.
                taskAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Loads the next page of tasks when scrolling near the end of the list, unless a search is active
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemCount = mLayoutManager.getItemCount();
                // The total is read from the database on each scroll event, so paging stops once
                // the adapter holds as many items as there are task rows.
                totalTaskCount = dbHelper.getTaskCount();
                if (totalTaskCount > itemCount) {
                    if (searchInput.getText().toString().equalsIgnoreCase("")) {
                        lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                        if (!isLoading) {
                            if (itemCount <= (lastVisiblePosition + prefetchThreshold)) {
                                // Moves the window one page on: from 0..10 to 10..20, and those
                                // rows are appended to results.
                                start = end;
                                end = end + 10;
                                // Guards against appending once the loaded rows already match the
                                // total.
                                if (results.size() < totalTaskCount) {
                                    results.addAll(dbHelper.getTaskAllObject(start, end, taskStatusFilter, fromDateFilter, toDateFilter));
                                    taskAdapter.updateData(results);
                                    taskAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

            }
        });

        addTaskButton = (ImageView) findViewById(R.id.imgAddTask);
        filterButton = (ImageView) findViewById(R.id.imgFilterTask);
        filterButton.setOnClickListener(this);
        if (addTaskButton != null)
            addTaskButton.setOnClickListener(this);
        Constant.hideSoftKeyboard(ListTaskActivity.this);

    }

    @Override
    public void setVoiceObject(Object object) {
        VoiceGeneralTemplate voiceObj = (VoiceGeneralTemplate) object;
        // Only voice results with an empty keyword are used, and their text becomes the search
        // text, which fires the TextWatcher.
        if (voiceObj.getKeyWord().equalsIgnoreCase(""))
            searchInput.setText(voiceObj.getText());
    }

    /**
     * Builds the floating grid menu and wires the multi-action button's click, drag and
     * long-press; onResume runs this each time in its finally block.
     */
    private void setupGridMenu() {
        multiActionButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(ListTaskActivity.this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), ListTaskActivity.this, multiActionButton);
        Constant.moveButton(multiActionButton, ListTaskActivity.this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(multiActionButton, "ListTaskActivity", true, this, getSupportFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 3: a granted permission reloads the list, a denial shows a toast, and
            // any exception is printed.
            case 3:
                try {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        GetTaskList();
                    } else {
                        Toast.makeText(ListTaskActivity.this,
                                "you have to allowed phone call permission!",
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // The window is reset before loading so later scroll loads continue from row 10 instead of
        // an old position.
        start = 0;
        end = 10;
        try {
            super.onResume();
            GetTaskList();

            taskAdapter.setOnItemClickListener(new Tasks_Adapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    Log.i(ListTaskActivity.getLogTag(), " Clicked on Item " + position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Runs even when loading throws, so the menu, button state and the AppController
            // screen name are always set on resume.
            setupGridMenu();
            Constant.setEnabled(multiActionButton, ListTaskActivity.this);
            AppController appController = ((AppController) getApplicationContext());
            appController.setValue("List Tasks");
            appController.onActivityResumed(this);
        }
        // Reapplies any search text to the freshly loaded rows, including text set from the "FOR"
        // extra in onCreate.
        if (searchInput != null) {
            if (!searchInput.getText().toString().equalsIgnoreCase(""))
                taskAdapter.filter(searchInput.getText().toString());
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgAddTask) {
            // Adding needs connectivity; otherwise a no-connection message is shown in mainLayout.
            // onActivityResult ignores addRequest, and the list reloads in onResume.
            if (Constant.isInternetAvailable(ListTaskActivity.this))
                startActivityForResult(new Intent(ListTaskActivity.this, AddTaskActivity.class), addRequest);
            else {
                Constant.messageLayout(ListTaskActivity.this, ListTaskActivity.this,
                        mainLayout, getResources().getString(R.string.noconnection), null);
            }
        } else if (v.getId() == R.id.imgClose) {
            int result = Constant.isRunning(ListTaskActivity.this);
            // When Constant.isRunning returns 1 or less, the dashboard is started in a new cleared
            // task with "finishstatus" set before this screen finishes; otherwise this screen just
            // finishes.
            if (result <= 1) {

                Intent nextintent = new Intent(ListTaskActivity.this, DashBoardActivity.class);
                nextintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                nextintent.putExtra("finishstatus", true);
                startActivity(nextintent);
                finish();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.imgFilterTask) {
            // Sends the current filters (status may still be null) so TaskFilter can pre-select
            // them; the reply arrives with request code 100.
            startActivityForResult(new Intent(ListTaskActivity.this, TaskFilter.class).putExtra("taskStatus", taskStatusFilter).putExtra("fromfilterDate", fromDateFilter).putExtra("tofilterDate", toDateFilter), request);
        }
    }

    public void GetTaskList() {
        try {
            // Clears the old list object before it is replaced, so the adapter's previous data is
            // emptied too if it still refers to it.
            results.clear();
            results = dbHelper.getTaskAllObject(0, 10, taskStatusFilter, fromDateFilter, toDateFilter);
            resultsFilter = dbHelper.getTaskAllObject(0, 0, taskStatusFilter, fromDateFilter, toDateFilter);
            // An empty first page hides the list and shows noDataView; the adapter is not updated
            // in that branch.
            if (results.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                taskAdapter.updateData(results);
                taskAdapter.setFilter(resultsFilter);
                taskAdapter.notifyDataSetChanged();
            }
            if (activeFilterCount == 0)
                filterCountView.setVisibility(View.GONE);
            else {
                filterCountView.setVisibility(View.VISIBLE);
                filterCountView.setText(String.valueOf(activeFilterCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        int result = Constant.isRunning(ListTaskActivity.this);
        if (result <= 1) {
            Intent nextintent = new Intent(ListTaskActivity.this, DashBoardActivity.class);
            nextintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            nextintent.putExtra("finishstatus", true);
            startActivity(nextintent);
            finish();
        } else {
            super.onBackPressed();
            Constant.setEnabled(multiActionButton, ListTaskActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to the filter request are read; the result code is not checked.
        if (requestCode == request && data != null) {
            // Every filter result recounts the filters from zero.
            activeFilterCount = 0;
            if (data.getStringExtra("taskStatus") != null) {
                taskStatusFilter = data.getStringExtra("taskStatus");
                // Normalises the separator, e.g. "PLANNED, COMPLETED" becomes "PLANNED,COMPLETED".
                taskStatusFilter = taskStatusFilter.replace(", ", ",");
                if (!taskStatusFilter.equalsIgnoreCase(""))
                    activeFilterCount++;
            }

            // Dates arrive as Constant.dateFormat_ddMMyyyy and are converted. An empty date or a
            // conversion failure leaves the previous stored value in place, and the failure is
            // only printed.
            if (data.getStringExtra("fromDate") != null && data.getStringExtra("toDate") != null) {
                try {
                    if (!data.getStringExtra("fromDate").equalsIgnoreCase(""))
                        fromDateFilter = Constant.formatDate(data.getStringExtra("fromDate"), Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!data.getStringExtra("toDate").equalsIgnoreCase(""))
                        toDateFilter = Constant.formatDate(data.getStringExtra("toDate"), Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The date range counts as a filter only when both bounds are set.
                if (!fromDateFilter.equalsIgnoreCase("") && !toDateFilter.equalsIgnoreCase(""))
                    activeFilterCount++;
            }
            //Clear filer if status, fromDate and to Date is empty
            if (taskStatusFilter != null && taskStatusFilter.equalsIgnoreCase("") && data.getStringExtra("toDate").equalsIgnoreCase("") && data.getStringExtra("fromDate").equalsIgnoreCase("")) {
                activeFilterCount = 0;
                taskStatusFilter = "";
                fromDateFilter = "";
                toDateFilter = "";

            }
            // Android then calls onResume, which resets the paging window and loads the list
            // again.
            GetTaskList();
        }
    }
}
