/*
 * Shows events from the local database (MyDBHelper) as a list, with a search box, a filter screen
 * and paging as the user scrolls. onCreate builds the views and listeners; onResume reads the
 * total event count, reloads the first page through GetEventList and then runs the search again.
 * The fields results, offset, pageSize and the seven filter strings are shared by the text
 * watcher, the scroll listener and GetEventList. Each of them calls getEventData with those
 * values. onActivityResult stores the filters returned by EventFilter, and the onResume that
 * follows shows their count and reloads the list with them.
 */
package jmfs.com.jmfscrm.Activity.Events;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Adapters.Events_Adapter;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;
import jmfs.com.jmfscrm.R;

public class EventListActivity extends AppCompatActivity implements Constant.onGetVoiceListener {

    /**
     * Used as the tag of the item-click log in onResume and returned by getLogTag.
     */
    private static String LOG_TAG = "EventListActivity";
    private GridMenuFragment mGridMenuFragment;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ArrayList results;
    private ImageView imgBtnClose, imgright, imgFilter;
    private TextView nodata, txttoolbartitle;
    EditText searchEditText;
    MyDBHelper dbHelper;
    ImageView addButton;
    FloatingActionButton multipleActionsButton;
    LinearLayout mainLayout;
    /**
     * Written by the scroll listener on each scroll and read straight away to decide whether to
     * load the next page.
     */
    int lastVisiblePosition, itemCount;
    Events_Adapter adapter;
    boolean isLoading = false;
    /**
     * offset is the first row of the last page requested and grows by 20 per appended page.
     * totalEventCount caps appending. filterRequestCode tags the EventFilter request and is
     * matched in onActivityResult. filterCount feeds the badge. visibleThreshold is how close to
     * the end, in rows, the last visible row must be before the next page loads.
     */
    int pageSize = 20, offset = 0, totalEventCount, filterRequestCode = 1003, filterCount = 0, visibleThreshold = 5;
    private TextView FilterCount;
    /**
     * A null value means the filter is not set. Only onActivityResult assigns these. Every
     * getEventData call receives them, and they are sent back to EventFilter so that screen can
     * show the current choice.
     */
    String eventType, eventStatus, eventOutcome, fromDate, toDate, fromTime, toTime;

    static String getLogTag() {
        return LOG_TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing is loaded here; the first query runs in onResume. Because everything is inside
        // one try, a failing view lookup skips every listener wired after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        try {
            mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
            FilterCount = (TextView) findViewById(R.id.filterCount);
            mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            results = new ArrayList<>();
            nodata = (TextView) findViewById(R.id.nodata);
            txttoolbartitle = (TextView) findViewById(R.id.txttoolbartitle);
            imgright = (ImageView) findViewById(R.id.imgright);
            imgBtnClose = (ImageView) findViewById(R.id.imgBtnClose);
            imgBtnClose.setImageResource(R.drawable.ic_navigation_arrow_back);
            imgright.setVisibility(View.GONE);
            imgBtnClose.setVisibility(View.VISIBLE);
            // The adapter starts over the empty list; each later load hands it the new list
            // through updateData.
            adapter = new Events_Adapter(results, R.layout.event_row, EventListActivity.this);
            searchEditText = (EditText) findViewById(R.id.txtsearch);
            // May be null when the extra is absent.
            String searchString = getIntent().getStringExtra("FOR");

            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(EventListActivity.this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
            dbHelper = MyDBHelper.getInstance(EventListActivity.this);
            addButton = (ImageView) findViewById(R.id.imgAdd);
            addButton.setVisibility(View.VISIBLE);
            txttoolbartitle.setText("My Events");
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnOptionClick();
                }
            });
            // Each text change clears and rebuilds results, so the search always starts from a
            // fresh query rather than narrowing the list on screen.
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    results.clear();
                    // Empty text goes back to the first page (offset 0) with the same third
                    // argument, 1, that GetEventList uses when no filter is set.
                    if (cs.toString() == null || cs.toString().isEmpty()) {
                        offset = 0;
                        results = dbHelper.getEventData(pageSize, offset, 1, eventStatus, eventType, eventOutcome, fromDate, toDate, fromTime, toTime);
                        adapter.notifyDataSetChanged();
                        adapter.updateData(results);
                    } else {
                        // Non-empty text reads a page at the current offset with third argument 0.
                        // The text is then passed to adapter.filter to narrow what is shown.
                        results.addAll(dbHelper.getEventData(pageSize, offset, 0, eventStatus, eventType, eventOutcome, fromDate, toDate, fromTime, toTime));
                        adapter.updateData(results);
                        adapter.notifyDataSetChanged();
                        adapter.filter(cs.toString());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            if (searchString != "") {
                // Setting the text runs the watcher above; onResume applies it again after its
                // reload, so the list opens filtered by the "FOR" extra.
                searchEditText.setText(searchString);
            }
            imgBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Constant.isRunning is compared with 1. At 1 or less, the dashboard is
                    // started in a cleared new task with "finishstatus" set to true; otherwise
                    // this screen just finishes.
                    if (Constant.isRunning(EventListActivity.this) <= 1) {
                        // close all the activities
                        Intent intent = new Intent(EventListActivity.this,
                                DashBoardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("finishstatus", true);
                        startActivity(intent);
                        finish();

                    } else {
                        finish();
                    }
                }
            });

            imgFilter = (ImageView) findViewById(R.id.imgFilter);
            imgFilter.setVisibility(View.VISIBLE);
            imgFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the current filter values so EventFilter starts from them. The answer
                    // comes back in onActivityResult under filterRequestCode.
                    startActivityForResult(new Intent(EventListActivity.this, EventFilter.class).putExtra("EventType", eventType).putExtra("fromfilterDate", fromDate).putExtra("tofilterDate", toDate).putExtra("EventStatus", eventStatus).putExtra("EventOutcome", eventOutcome).putExtra("EventFromTime", fromTime).putExtra("EventToTime", toTime), filterRequestCode);

                }
            });

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging runs only while the search box is empty, because a search replaces
                    // results with its own query.
                    if (searchEditText.getText().toString().equalsIgnoreCase("")) {
                        itemCount = mLayoutManager.getItemCount();
                        lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                        // With 20 rows loaded and row 15 the last visible one, 20 <= 15 + 5 holds,
                        // so the page at offset 20 is requested.
                        if (!isLoading && itemCount <= (lastVisiblePosition + visibleThreshold)) {
                            // offset advances before the total is checked, so it keeps growing
                            // even when no more rows are appended.
                            offset = offset + 20;
                            pageSize = 20;
                            // New rows are appended only while fewer than totalEventCount are
                            // held. For example, with 40 of 40 loaded, nothing is added.
                            if (results.size() < totalEventCount) {
                                results.addAll(dbHelper.getEventData(pageSize, offset, 1, eventStatus, eventType, eventOutcome, fromDate, toDate, fromTime, toTime));
                                adapter.updateData(results);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            });
            // Created here but configured in setupGridMenu, which onResume calls, so this must run
            // first.
            mGridMenuFragment = GridMenuFragment.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
    }


    public void setVoiceObject(Object items) {
        // The template's keyword is compared with the empty string. When it matches, its text goes
        // into the search box, and the box's watcher runs the search.
        VoiceGeneralTemplate genaralVoiceTemplate = (VoiceGeneralTemplate) items;
        if (genaralVoiceTemplate.getKeyWord().equalsIgnoreCase(""))
            searchEditText.setText(genaralVoiceTemplate.getText());
    }

    private void setupGridMenu() {
        // Runs on every resume. It finds the floating button and attaches the grid menu, click,
        // move and long-press handling through Constant, using the fragment made in onCreate.
        try {
            multipleActionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
            mGridMenuFragment.setupMenu(Constant.setupGridMenu(EventListActivity.this));
            Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), EventListActivity.this, multipleActionsButton);
            Constant.moveButton(multipleActionsButton, this, getSupportFragmentManager(), mGridMenuFragment);
            Constant.handleLongPress(multipleActionsButton, "EventListActivity", true, EventListActivity.this, getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            // Only request code 3 is handled. A grant reloads the list; a denial or an empty
            // result array shows a toast.
            case 3:
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        GetEventList();

                    } else {

                        Toast.makeText(this, "you have to allowed phone call permission!", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }


    }

    // when activity is in onResume State.
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden when the screen comes back, and clearing the box's focus
        // keeps it from asking for input.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchEditText.clearFocus();
        try {
            // The badge shows how many filters onActivityResult counted, and hides at zero.
            if (filterCount > 0) {
                FilterCount.setVisibility(View.VISIBLE);
                FilterCount.setText(String.valueOf(filterCount));
            } else {
                FilterCount.setVisibility(View.GONE);
            }
            // The total is read again on each resume, so the paging cap follows rows added or
            // removed elsewhere.
            totalEventCount = dbHelper.getAllEventCount();
            GetEventList();
            // The reload drops the search: the text in the box (typed, or the "FOR" extra) is
            // applied again through the watcher.
            if (!searchEditText.getText().toString().equalsIgnoreCase(""))
                searchEditText.setText(searchEditText.getText().toString());
            // Item clicks are only logged with their position.
            adapter.setOnItemClickListener(new Events_Adapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    Log.i(LOG_TAG, " Clicked on Item " + position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the reload throws, so the keyboard is hidden and AppController
            // receives "List Events" and this activity on every resume.
            Constant.hideKeyboard(this);
            AppController appController = (AppController) getApplicationContext();
            appController.setValue("List Events");
            appController.onActivityResumed(EventListActivity.this);
        }
        // Kept outside the try so the menu is set up after the list work, whether or not it
        // failed.
        setupGridMenu();
        Constant.setEnabled(multipleActionsButton, EventListActivity.this);
    }

    public void GetEventList() {
        // Always reads a single page from offset 0, so results is replaced, not appended to. The
        // empty case swaps the list for the "no data" text.
        try {
            // No filter counts as set when status, type and outcome are null and neither range has
            // both ends. For example, a fromDate without a toDate still takes this branch with
            // third argument 1.
            if (eventStatus == null && eventType == null && eventOutcome == null && (fromDate == null || toDate == null) && (fromTime == null || toTime == null)) {
                offset = 0;
                results = dbHelper.getEventData(pageSize, offset, 1, eventStatus, eventType, eventOutcome, fromDate, toDate, fromTime, toTime);
            } else {
                offset = 0;
                // With any filter set, the first 20 rows are read with third argument 0.
                results = dbHelper.getEventData(20, 0, 0, eventStatus, eventType, eventOutcome, fromDate, toDate, fromTime, toTime);
            }
            if (this.results.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                adapter.updateData(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
    }

    public void OnOptionClick() {
        // EventMenuActivity opens only when Constant reports a connection; otherwise a
        // no-connection message is shown inside mainLayout.
        if (Constant.isInternetAvailable(this)) {
            try {
                Intent intent = new Intent(EventListActivity.this, EventMenuActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

            }
        } else
            Constant.messageLayout(EventListActivity.this, EventListActivity.this, mainLayout, getResources().getString(R.string.noconnection), null);
    }

    @Override
    public void onBackPressed() {
        // if there is only one activity is running than on back pressed
        // start dashboard activity.
        if (Constant.isRunning(EventListActivity.this) <= 1) {

            // close all the activities
            Intent intent = new Intent(EventListActivity.this,
                    DashBoardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("finishstatus", true);
            startActivity(intent);
            finish();

        } else {

            // Other activities remain, so the normal back handling runs and the floating button is
            // enabled again.
            super.onBackPressed();
            multipleActionsButton.setEnabled(true);
            try {
                Constant.setEnabled(multipleActionsButton, this);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read: any return with data under filterRequestCode replaces all seven
        // filters.
        super.onActivityResult(requestCode, resultCode, data);
        // The count is rebuilt from zero on every filter result with data before the fields are read.
        if (requestCode == filterRequestCode) {
            // A null data leaves the filters and filterCount as they were.
            if (data != null) {
                // Each filter below is stored when its extra is non-empty and set to null
                // otherwise, so a cleared field drops its filter.
                filterCount = 0;
                if (data.getStringExtra("EventType") != null && !data.getStringExtra("EventType").equalsIgnoreCase("")) {
                    eventType = data.getStringExtra("EventType");
                    filterCount = filterCount + 1;
                } else {
                    eventType = null;
                }
                if (data.getStringExtra("EventStatus") != null && !data.getStringExtra("EventStatus").equalsIgnoreCase("")) {
                    eventStatus = data.getStringExtra("EventStatus");
                    filterCount = filterCount + 1;
                } else {
                    eventStatus = null;
                }
                if (data.getStringExtra("EventOutcome") != null && !data.getStringExtra("EventOutcome").equalsIgnoreCase("")) {
                    eventOutcome = data.getStringExtra("EventOutcome");
                    filterCount = filterCount + 1;
                } else {
                    eventOutcome = null;
                }
                // The dates are read under "fromDate" and "toDate" and converted from
                // Constant.dateFormat_ddMMyyyy to Constant.dateFormat_yyyyMMdd. They do not add to
                // filterCount. If the conversion throws, the earlier value is kept.
                if (data.getStringExtra("fromDate") != null && !data.getStringExtra("fromDate").equalsIgnoreCase("")) {
                    try {
                        fromDate = Constant.formatDate(data.getStringExtra("fromDate"), Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    fromDate = null;
                }

                if (data.getStringExtra("toDate") != null && !data.getStringExtra("toDate").equalsIgnoreCase("")) {
                    try {
                        toDate = Constant.formatDate(data.getStringExtra("toDate"), Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    toDate = null;
                }


                // The times are taken only when both ends are non-empty, and the pair counts as a
                // single filter. If either end is missing, both are cleared.
                if (data.getStringExtra("EventToTime") != null && !data.getStringExtra("EventToTime").equalsIgnoreCase("") && data.getStringExtra("EventFromTime") != null && !data.getStringExtra("EventFromTime").equalsIgnoreCase("")) {
                    try {
                        toTime = data.getStringExtra("EventToTime");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        fromTime = data.getStringExtra("EventFromTime");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    // For example, a type plus a full time range gives filterCount 2, which
                    // onResume shows on the badge.
                    filterCount = filterCount + 1;
                } else {
                    toTime = null;
                    fromTime = null;
                }
            }
        }

    }

}
