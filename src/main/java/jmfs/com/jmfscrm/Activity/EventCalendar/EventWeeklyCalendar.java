/*
 * Shows one Monday-to-Sunday week as seven pager tabs, one FragmentOne page per day. The user can
 * page a week back or forward, jump to today, or open EventMonthlyCalendar to pick a date. Every
 * week change goes through setupViewPager, which builds the seven dates, stores firstDate and
 * lastDate as anchors for the next move, and installs a new adapter. tabLayout.setupWithViewPager
 * and then setupTabIcons must follow each rebuild. The static weekOffset and maximumDate bound how
 * far the arrows page before they open the monthly calendar instead. The add button toggles a
 * context menu that starts event or task creation for the selected day.
 */
package jmfs.com.jmfscrm.Activity.EventCalendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.Events.EventMenuActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.CustomViewPager;
import jmfs.com.jmfscrm.Activity.Tasks.AddTaskActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Fragment.FragmentOne;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.contextmenu.lib.ContextMenuDialogFragment;
import jmfs.com.jmfscrm.contextmenu.lib.MenuObject;
import jmfs.com.jmfscrm.contextmenu.lib.MenuParams;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemClickListener;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

/**
 * Implements both context-menu listener interfaces so initMenuFragment can register this activity
 * as the menu's handler; only plain clicks lead to an action.
 */
public class EventWeeklyCalendar extends AppCompatActivity implements OnMenuItemClickListener, OnMenuItemLongClickListener {

    MyDBHelper dbHelper;
    ViewPagerAdapter viewPagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView closeButton, addButton;
    ImageView leftNavigationButton, rightNavigationButton, todayButton;
    TextView filterCountView;
    TextView toolbarTitle, monthYearView;
    private Toolbar toolbar;
    String selectedDateParam, selectedDateText;
    /**
     * Tab index from 0 (Monday) to 6 (Sunday), chosen by setupViewPager and read by setupTabIcons
     * to mark one custom tab view as selected.
     */
    int selectedTabIndex = 0;
    /**
     * firstDate and lastDate are the Monday and Sunday of the shown week, set by setupViewPager;
     * the arrows pass them back to build the adjacent week. maximumDate is set once in onCreate.
     */
    Date firstDate, lastDate, selectedDate, maximumDate;
    long daysBetween;
    /**
     * Matched in onActivityResult to recognise a date coming back from EventMonthlyCalendar.
     */
    int requestCode = 1004;

    FloatingActionButton multipleActionsButton;
    private GridMenuFragment mGridMenuFragment;
    private ContextMenuDialogFragment mMenuDialogFragment;

     /**
      * Produces the day-first strings that setupViewPager parses back with the same
      * Constant.dateFormat_ddMMyyyy pattern.
      */
     private static final DateFormat FORMATTER = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy);
    // Number of weeks navigated away from the current one; limited to -2..2 before the monthly calendar opens
    static int weekOffset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_weekly_calendar);
        dbHelper = MyDBHelper.getInstance(this);
        filterCountView = (TextView) findViewById(R.id.filterCount);
        toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
        monthYearView = (TextView) findViewById(R.id.txtEventMonthYear);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        addButton = (ImageView) findViewById(R.id.imgright);
        addButton.setImageResource(R.drawable.ic_add_white);

        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        leftNavigationButton = (ImageView) findViewById(R.id.imgLeftNavigation);
        rightNavigationButton = (ImageView) findViewById(R.id.imgRightNavigation);

        todayButton = (ImageView) findViewById(R.id.imgEditEvent);
        todayButton.setVisibility(View.VISIBLE);
        todayButton.setImageResource(R.drawable.ic_today_calander_white);
        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null rebuilds the week containing today, with today's tab selected.
                setupViewPager(viewPager, null, "");
                tabLayout.setupWithViewPager(viewPager);
                setupTabIcons();
                // Reset so the arrow limits count again from the week just shown.
                weekOffset= 0;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // weekOffset is static, so its value outlives this instance; resetting before
                // finishing keeps the next instance from starting at a stale offset.
                weekOffset = 0;
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Toggles the menu: shows it when no fragment with its tag is attached, otherwise
                // dismisses it. initMenuFragment creates mMenuDialogFragment in onCreate, before
                // any click can arrive.
                if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                    mMenuDialogFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
                } else {
                    if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
                        mMenuDialogFragment.dismiss();
                    }
                }
            }
        });

        monthYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int currentPosition = EventWeeklyCalendar.this.tabLayout.getSelectedTabPosition();
                Date selectedDate = EventWeeklyCalendar.this.viewPagerAdapter.getSelectedDate(currentPosition);

                // Sends the selected tab's date and maximumDate as epoch milliseconds; the chosen
                // date returns through onActivityResult.
                Intent calIntent = new Intent(EventWeeklyCalendar.this, EventMonthlyCalendar.class)
                        .putExtra("value", "calendar_date")
                        .putExtra("selected_date", selectedDate.getTime())
                        .putExtra("maxDate", maximumDate.getTime());
                startActivityForResult(calIntent, requestCode);

            }
        });

        selectedDateParam = getIntent().getStringExtra("selected_date");

        // Must run before any arrow or month-view click, since those handlers read maximumDate.
        getMaximumDate();
        viewPager = (CustomViewPager) findViewById(R.id.viewpagerLog);
        // The first week comes from the launching intent's date string; without one, today's week
        // is shown.
        setupViewPager(viewPager, selectedDateParam, "");
        tabLayout = (TabLayout) findViewById(R.id.tabLog);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        mGridMenuFragment = GridMenuFragment.newInstance();
        setupGridMenu();
        initMenuFragment();

        leftNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two weeks back from the starting week, the left arrow opens the monthly calendar
                // instead of paging further.
                if(weekOffset == -2) {
                    int currentPosition = EventWeeklyCalendar.this.tabLayout.getSelectedTabPosition();
                    Date selectedDate = EventWeeklyCalendar.this.viewPagerAdapter.getSelectedDate(currentPosition);

                    Intent calIntent = new Intent(EventWeeklyCalendar.this, EventMonthlyCalendar.class)
                            .putExtra("value", "calendar_date")
                            .putExtra("selected_date", selectedDate.getTime())
                            .putExtra("maxDate", maximumDate.getTime());
                    startActivityForResult(calIntent, requestCode);
                } else {
                    weekOffset--;
                    // firstDate is a Monday, and "left" builds the seven days before it. For
                    // example, a week starting on the 8th gives the 1st to the 7th, the previous
                    // Monday to Sunday.
                    String selectedDate = FORMATTER.format(firstDate);
                    setupViewPager(viewPager, selectedDate, "left");
                    tabLayout.setupWithViewPager(viewPager);
                    setupTabIcons();
                    mGridMenuFragment = GridMenuFragment.newInstance();
                    setupGridMenu();
                }

            }
        });

        rightNavigationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Two weeks forward, the right arrow likewise opens the monthly calendar.
                        if(weekOffset == 2) {
                            int currentPosition = EventWeeklyCalendar.this.tabLayout.getSelectedTabPosition();
                            Date selectedDate = EventWeeklyCalendar.this.viewPagerAdapter.getSelectedDate(currentPosition);
                            String strSelectedDate = selectedDate.toString();

                            Intent calIntent = new Intent(EventWeeklyCalendar.this, EventMonthlyCalendar.class)
                                    .putExtra("value", "calendar_date")
                                    .putExtra("selected_date", selectedDate.getTime())
                                    .putExtra("maxDate", maximumDate.getTime());
                            startActivityForResult(calIntent, requestCode);
                        } else {
                            // Paging right is allowed only while the shown week ends strictly
                            // before maximumDate. weekOffset is raised only when the week moves.
                            if(!lastDate.after(maximumDate) && !lastDate.equals(maximumDate)) {
                                // Example: from today's week, lastDate is this Sunday and
                                // maximumDate the Sunday 14 days later. Two presses bring lastDate
                                // to maximumDate at offset 2, after which the offset check opens
                                // the month view.
                                weekOffset++;
                                // lastDate is a Sunday, so "right" builds the next Monday to
                                // Sunday.
                                String selectedDate = FORMATTER.format(lastDate);
                                setupViewPager(viewPager, selectedDate, "right");
                                tabLayout.setupWithViewPager(viewPager);
                                setupTabIcons();
                                mGridMenuFragment = GridMenuFragment.newInstance();
                                setupGridMenu();
                            }
                        }

                    }
                });


    }

    /**
     * Positions follow the order in getMenuObjects: 0 is the close item and does nothing here, 1
     * opens event creation and 2 task creation. Each passes the selected tab's date as
     * Date.toString() under "cal_Date".
     */
    @Override
    public void onMenuItemClick(View clickedView, int position) {

        int currentPosition = tabLayout.getSelectedTabPosition();
        Date selectedDate = viewPagerAdapter.getSelectedDate(currentPosition);
        String strSelectedDate = selectedDate.toString();

        if (position == 1) {
            Intent iEvent = new Intent(clickedView.getContext(), EventMenuActivity.class)
                    .putExtra("cal_Date", strSelectedDate);
            startActivity(iEvent);
        } else if (position == 2) {
            Intent iAddTask = new Intent(clickedView.getContext(), AddTaskActivity.class)
                    .putExtra("cal_Date", strSelectedDate);
            startActivity(iAddTask);
        }

    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {

    }

    private void initMenuFragment() {
        // The menu is offset by the toolbar height dimension and closes when the user taps outside
        // it.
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
     * The list order sets the positions that onMenuItemClick switches on, so reordering these adds
     * changes which screen each item opens.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();

        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ic_cross);
        close.setBgColor(getResources().getColor(R.color.colorAccent));

        MenuObject add = new MenuObject("Add Event");
        add.setResource(R.drawable.ic_calendar);

        MenuObject addTask = new MenuObject("Add Task");
        addTask.setResource(R.drawable.ic_list);

        menuObjects.add(close);
        menuObjects.add(add);
        menuObjects.add(addTask);

        return menuObjects;
    }

    /**
     * Wires the floating button and grid menu through the Constant helpers; the arrow and result
     * handlers call it again with a fresh GridMenuFragment after each week change.
     */
    private void setupGridMenu() {

        multipleActionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(EventWeeklyCalendar.this));
        Constant.handleClick(mGridMenuFragment, fragmentManager, EventWeeklyCalendar.this, multipleActionsButton);
        Constant.moveButton(multipleActionsButton, EventWeeklyCalendar.this, fragmentManager, mGridMenuFragment);
        Constant.handleLongPress(multipleActionsButton, "EventWeeklyCalendar", true, EventWeeklyCalendar.this, fragmentManager);

    }

    // The latest reachable date: the end of the week two weeks after the current one
    private void getMaximumDate(){
        try{

            DateFormat dateFormat = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
            String strDate = dateFormat.format(new Date());
            Date date = dateFormat.parse(strDate);
            // Date.getDay runs from 0 for Sunday to 6 for Saturday.
            int day = date.getDay();

            if(day != 0) {
                Calendar calDB = Calendar.getInstance();
                calDB.setTime(date);
                // Example: Wednesday (3) adds -3 + 7 + 14 = 18 days. That reaches this week's
                // Sunday four days on, then the Sunday two weeks after it.
                calDB.add(Calendar.DAY_OF_MONTH, -day + 7 + 14);
                Date requiredDate = calDB.getTime();
                maximumDate = requiredDate;
            } else {
                Calendar calDB = Calendar.getInstance();
                calDB.setTime(date);
                // A Sunday already ends its own Monday-to-Sunday week, so only the two extra weeks
                // are added.
                calDB.add(Calendar.DAY_OF_MONTH, 14);
                Date requiredDate = calDB.getTime();
                maximumDate =requiredDate;
            }

            // An exception anywhere here is swallowed and leaves maximumDate as it was, which is
            // null on the first call.
            DateFormat formatter = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy);
        }catch(Exception e){

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title and the label reported to AppController are set again
        // each time this activity comes back to the front.
        toolbarTitle.setText("My Calendar");

        AppController appController = (AppController) getApplicationContext();
        appController.setValue("View Events Calendar");
        appController.onActivityResumed(this);
    }

    private void setupTabIcons() {
        // Must run after tabLayout.setupWithViewPager, which recreates the tabs with plain titles.
        // It assumes exactly seven tabs, deselects each custom view and then selects the one at
        // selectedTabIndex.
        for(int cnt = 0; cnt < 7; cnt++){
            tabLayout.getTabAt(cnt).setCustomView(viewPagerAdapter.getTabView(cnt));
            tabLayout.getTabAt(cnt).getCustomView().setSelected(false);

            if(selectedTabIndex == cnt)  {
                tabLayout.getTabAt(cnt).getCustomView().setSelected(true);
            }
        }
    }

    public void datecalculation(int position){

        Date selectedDate = firstDate;
        Date previous14Date;

        Calendar calendar  = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.add(Calendar.DAY_OF_YEAR, -14);
        previous14Date = calendar.getTime();
        // Divides the millisecond gap by 86,400,000 with integer division; a span of 14 days of 24
        // hours gives 14.
        daysBetween = ( (selectedDate.getTime() - previous14Date.getTime()) / (1000 * 60 * 60 * 24));

    }

    private void setupViewPager(ViewPager viewPager, String selectedDateParam, String week) {
        // Any exception while building is swallowed, leaving the previous week's fields and
        // adapter in place.
        try {

            List<Date> datesList;
            int currentDay;
            int requiredDay = 0;
            DateFormat dateFormat = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
            DateFormat localeFormat = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
            // Fallback when no date is supplied or the supplied one fails to parse.
            Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
            Calendar cal = Calendar.getInstance();


            if (selectedDateParam != null && !selectedDateParam.isEmpty()) {
                try {
                    // If parsing fails, currentDate stays today and requiredDay stays 0, so the
                    // week containing today is shown with Monday selected.
                    currentDate = localeFormat.parse(selectedDateParam);
                    cal.setTime(currentDate);
                    currentDay = cal.get(Calendar.DAY_OF_WEEK);
                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 2
                    // gives Monday 0 through Saturday 5, and Sunday -1.
                    requiredDay = currentDay - 2;

                }catch(Exception e){}

            } else {
                Date today = dateFormat.parse(dateFormat.format(new Date()));
                String selectedDate = FORMATTER.format(today);
                try {
                    currentDate = localeFormat.parse(selectedDate);
                    cal.setTime(currentDate);
                    currentDay = cal.get(Calendar.DAY_OF_WEEK);
                    requiredDay = currentDay - 2;

                } catch (Exception e) {  }
            }

            DateFormat formatter = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy);
            DateFormat dbFormatter = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);

            datesList = new ArrayList<>();

            // The "right" and "left" branches assume currentDate is the shown week's Sunday or
            // Monday, as the arrow handlers pass.
            if (week != null && !week.isEmpty() && week.equalsIgnoreCase("right")){
                for(int i = 1; i <= 7; i++) {
                    Calendar calDB = Calendar.getInstance();
                    calDB.setTime(currentDate);
                    calDB.add(Calendar.DATE, i);
                    Date requiredDate = calDB.getTime();
                    datesList.add(requiredDate);
                }
            }else if (week != null && !week.isEmpty() && week.equalsIgnoreCase("left")){
                for(int i = 7; i >= 1; i--) {
                    Calendar calDB = Calendar.getInstance();
                    calDB.setTime(currentDate);
                    calDB.add(Calendar.DATE, -i);
                    Date requiredDate = calDB.getTime();
                    datesList.add(requiredDate);
                }

            } else{
                // Week running from Monday to Sunday around the current date
                int day = currentDate.getDay();
                Date requiredDate;
                // Example: Thursday (getDay 4) steps back 4 days to Sunday, and the loop below
                // adds 1 to 7 days, giving Monday to Sunday around Thursday. A Sunday steps back
                // 7, so the week ends on that Sunday.
                if(day != 0){
                    Calendar calDB = Calendar.getInstance();
                    calDB.setTime(currentDate);
                    calDB.add(Calendar.DAY_OF_MONTH, -day);
                    requiredDate = calDB.getTime();
                } else{
                    Calendar calDB = Calendar.getInstance();
                    calDB.setTime(currentDate);
                    calDB.add(Calendar.DAY_OF_MONTH, -7);
                    requiredDate = calDB.getTime();
                }
                for(int i = 1; i <= 7; i++) {
                    Calendar calDB = Calendar.getInstance();
                    calDB.setTime(requiredDate);
                    calDB.add(Calendar.DATE, i);
                    Date requiredDate1 = calDB.getTime();
                    datesList.add(requiredDate1);
                }

            }

            // These anchors are what the next arrow press builds from, so they must track the list
            // just built.
            firstDate = datesList.get(0);
            lastDate = datesList.get(6);
            monthYearView.setText(formatter.format(datesList.get(0)) + " - " + formatter.format(datesList.get(6)));

            // A new adapter is built on every rebuild. addFrag fills its fragment and date lists
            // in step, one entry per day.
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < datesList.size(); i++) {

                // Each day page receives its date formatted with the Constant.dateFormat_yyyyMMdd
                // pattern.
                viewPagerAdapter.addFrag(FragmentOne.newInstance(dbFormatter.format(datesList.get(i))), datesList.get(i));
            }

            viewPager.setAdapter(viewPagerAdapter);

            int selectedPosition = 0;
            // Sunday's -1 maps to tab 6, the Sunday, except when paging right from lastDate (a
            // Sunday), where the new week's Monday is selected. Paging left passes firstDate (a
            // Monday), so Monday is selected there too.
            if(requiredDay != -1){
                selectedPosition = requiredDay;
            } else if(!"right".equalsIgnoreCase(week)) {
                selectedPosition = 6;
            }

            // Stored for setupTabIcons, which callers run after this method to highlight the
            // matching tab.
            selectedTabIndex = selectedPosition;

            viewPagerAdapter.getTabView(selectedPosition);
            viewPagerAdapter.getItemPosition(selectedPosition);
            viewPagerAdapter.getItem(selectedPosition);
            viewPagerAdapter.getPageTitle(selectedPosition);

            viewPager.setCurrentItem(selectedPosition);
            // Keeps the selected Date alongside the visible page so both match the highlighted
            // tab.
            selectedDate = datesList.get(selectedPosition);
            selectedDateText = selectedDate.toString();

        } catch(Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Acts only on this activity's monthly-calendar request when a result intent exists.
            // The "cal_date" string is parsed with the day-first pattern, and weekOffset restarts
            // at 0 around the chosen week.
            if(requestCode == this.requestCode) {
                if(data != null) {
                    weekOffset = 0;
                    String calDate = data.getStringExtra("cal_date");
                    setupViewPager(viewPager, calDate, "");
                    tabLayout.setupWithViewPager(viewPager);
                    setupTabIcons();
                    mGridMenuFragment = GridMenuFragment.newInstance();
                    setupGridMenu();
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds two parallel lists, where index i of the fragments and index i of the dates describe
     * the same day.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<Date> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, Date title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Returning POSITION_NONE for every page makes the pager treat all pages as stale on a
         * data change, so they are rebuilt instead of reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Calendar calDB = Calendar.getInstance();
            calDB.setTime(mFragmentTitleList.get(position));
            int dayNumber = calDB.get(Calendar.DAY_OF_WEEK);
            return Constant.getDayOfWeek(dayNumber);
        }

        /**
         * Inflates a new view on each call, showing the day of the month and the page title. For
         * example, a date on the 5th shows "5" above its day label.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_weekly_event_tab, null);
            TextView dateTitle = (TextView) v.findViewById(R.id.dateTitle);
            TextView dayTitle = (TextView) v.findViewById(R.id.dayTitle);
            LinearLayout separator = (LinearLayout) v.findViewById(R.id.seprator);

            Calendar calDB = Calendar.getInstance();
            calDB.setTime(mFragmentTitleList.get(position));
            String day = String.valueOf(calDB.get(Calendar.DAY_OF_MONTH));
            dateTitle.setText(day);
            dayTitle.setText(getPageTitle(position));
            return v;
        }

        /**
         * Returns the day shown at a tab position; positions outside 0 to 6 make the list lookup
         * throw.
         */
        public Date getSelectedDate(int position) {

            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the shared static offset after leaving, as the close button does.
        weekOffset =0;
    }
}
