/*
 * Builds the home screen once in onCreate: four count tiles, an initially empty upcoming-events
 * list, and the reminder alarms. On every onResume it refills all counts and the list from
 * MyDBHelper and wires the floating menu button again. The four tiles share one layout, and their
 * label and count views are found by the same child ids inside each tile. onResume also registers
 * this screen with AppController as the dashboard.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.EventCalendar.EventWeeklyCalendar;
import jmfs.com.jmfscrm.Adapters.Events_Adapter_dashboard;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

/**
 * Home screen after the unlock. Counts of today's planned items, planned events, pending tasks and
 * the last 7 days' updates, the next upcoming meetings and calls, and the floating grid menu. The
 * "Today" tile opens the weekly calendar on today; the header opens the RM dashboard.
 */
public class DashBoardActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and configured again by setupGridMenu on each resume.
     */
    private GridMenuFragment mGridMenuFragment;
    FloatingActionButton menuButton;
    MyDBHelper dbHelper;
    Events_Adapter_dashboard eventsAdapter;
    RecyclerView eventList;
    TextView noEventsView;
    /**
     * These are four instances of one tile layout, and each holds its own dashTileLabel and
     * dashTileCount child.
     */
    View todayTile, eventTile, taskTile, updateTile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // The shared database helper instance; every count and list on the screen is read through
        // it.
        dbHelper = MyDBHelper.getInstance(this);
        mGridMenuFragment = GridMenuFragment.newInstance();

        todayTile = findViewById(R.id.dashTodayTile);
        eventTile = findViewById(R.id.dashEventTile);
        taskTile = findViewById(R.id.dashTaskTile);
        updateTile = findViewById(R.id.dashUpdateTile);
        ((TextView) todayTile.findViewById(R.id.dashTileLabel)).setText(R.string.dash_today);
        ((TextView) eventTile.findViewById(R.id.dashTileLabel)).setText(R.string.dash_events);
        ((TextView) taskTile.findViewById(R.id.dashTileLabel)).setText(R.string.dash_tasks);
        ((TextView) updateTile.findViewById(R.id.dashTileLabel)).setText(R.string.dash_updates);

        noEventsView = (TextView) findViewById(R.id.dashNoEvents);
        eventList = (RecyclerView) findViewById(R.id.dashEventList);
        eventList.setLayoutManager(new LinearLayoutManager(this));
        // The list gets an empty adapter here so it has one before any data exists; loadDashboard
        // swaps the rows in with updateData.
        eventsAdapter = new Events_Adapter_dashboard(new ArrayList<Events>());
        eventList.setAdapter(eventsAdapter);

        todayTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weekly calendar takes the day to open on as dd MMM yyyy.
                startActivity(new Intent(DashBoardActivity.this, EventWeeklyCalendar.class)
                        .putExtra("selected_date", new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH).format(new Date())));
            }
        });
        findViewById(R.id.dashRmDashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoardActivity.this, RMDashBoard.class));
            }
        });

        // The event and task reminders (AlarmReceiver) run from here on.
        Constant.setAlarm(this);
    }

    /**
     * Everything shown comes from the local database, so it is read again on every return.
     */
    private void loadDashboard() {
        // The database query takes today in Constant.dateFormat_yyyyMMdd, a different format from
        // the one the Today tile passes to the calendar.
        String today = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd, Locale.ENGLISH).format(new Date());
        // Today's count is the size of the list of today's events, not a separate count query.
        setCount(todayTile, dbHelper.getEventTodayData(today).size());
        setCount(eventTile, dbHelper.getEventCount());
        setCount(taskTile, dbHelper.getTaskPendingCount());
        setCount(updateTile, dbHelper.getUpdateCount());

        ArrayList<Events> upcoming = dbHelper.getEventDataDashboard();
        eventsAdapter.updateData(upcoming);
        // The "no events" text shows only when the upcoming list is empty; otherwise it is removed
        // from the layout.
        noEventsView.setVisibility(upcoming.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The count view is searched inside the given tile, so the same id can be used in all four
     * tiles.
     */
    private void setCount(View tile, int count) {
        ((TextView) tile.findViewById(R.id.dashTileCount)).setText(String.valueOf(count));
    }

    private void setupGridMenu() {
        // The button is looked up again on each resume. Constant.setEnabled in onResume and in
        // onBackPressed reads this field, so this must run first.
        menuButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), this, menuButton);
        Constant.moveButton(menuButton, this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(menuButton, "DashBoardActivity", true, this, getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDashboard();
        // setupGridMenu must come before setEnabled, because menuButton is assigned there.
        setupGridMenu();
        Constant.setEnabled(menuButton, this);
        AppController appController = (AppController) getApplicationContext();
        // Marks the dashboard as the current navigation value in the shared AppController.
        appController.setValue(Constant.Nevigation.DASHBOARD);
        appController.onActivityResumed(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open grid menu; otherwise it leaves the app.
        Constant.setEnabled(menuButton, this);
        super.onBackPressed();
    }
}
