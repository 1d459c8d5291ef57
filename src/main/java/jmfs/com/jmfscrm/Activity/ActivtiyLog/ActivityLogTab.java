/*
 * Shows a seven-day activity log as swipeable tabs, with one ActivityLogTabFragment for each day
 * from six days ago through today, and opens on today. setupViewPager builds the dates and the
 * adapter, and setupTabIcons then replaces each tab with a custom view showing the day of the
 * month and the weekday name. The filter button opens LogActivityFilter with the current log
 * types. Its result is stored in logType and Constant.LogFilterType, and then the pager and the
 * tab views are rebuilt. handleClick maps an entry type and id to the matching detail screen.
 */
package jmfs.com.jmfscrm.Activity.ActivtiyLog;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.CustomViewPager;
import jmfs.com.jmfscrm.Activity.Reimbursement.ViewReimbursement;
import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Fragment.ActivityLogTabFragment;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

@SuppressWarnings("ALL")
public class ActivityLogTab extends AppCompatActivity {

    /**
     * Request code passed to LogActivityFilter; onActivityResult only reacts to results that carry
     * this code.
     */
    int filterRequestCode = 1004;
    TabLayout tabLayout;
    ImageView closeButton,filterButton,searchButton;
    /**
     * Comma-joined log type names last returned by the filter screen. It is null until the first
     * filter result, and LogActivityFilter treats a null extra as no selection.
     */
    String logType;
    MyDBHelper dbHelper;
    FloatingActionButton actionButton;
    private Toolbar toolbar;
    TextView titleText,filterCountText;
    /**
     * After setupViewPager this holds only the last fragment it created, which is today's page.
     */
    ActivityLogTabFragment currentFragment;
    ViewPager viewPager;
    ViewPagerAdapter pagerAdapter;
    private GridMenuFragment mGridMenuFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.log_activitytab);
        dbHelper=MyDBHelper.getInstance(this);
        titleText = (TextView) findViewById(R.id.txttoolbartitle);
        filterCountText = (TextView) findViewById(R.id.filterCount);
        Constant.hideSoftKeyboard(getApplicationContext());
        titleText = (TextView) findViewById(R.id.txttoolbartitle);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        searchButton = (ImageView) findViewById(R.id.imgright);
        searchButton.setImageResource(R.drawable.ic_search_white);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        filterButton = (ImageView) findViewById(R.id.imgFilter);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current selection so the filter screen can pre-check those boxes.
                ActivityLogTab.this.startActivityForResult(new Intent(ActivityLogTab.this, LogActivityFilter.class).putExtra("LogType", logType), filterRequestCode);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent=new Intent(ActivityLogTab.this,ActivityLog.class);
                startActivity(searchIntent);
            }
        });
        // The layout view is a CustomViewPager, but it is kept here as a plain ViewPager
        // reference.
        viewPager = (CustomViewPager) findViewById(R.id.viewpagerLog);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabLog);
        // Tabs are created from the adapter's pages here, so setupTabIcons must run after this
        // line and after setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        // The menu fragment must exist before setupGridMenu hands it to the Constant helpers.
        mGridMenuFragment = GridMenuFragment.newInstance();
        setupGridMenu();
    }

    private void setupGridMenu() {
        actionButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(ActivityLogTab.this));
        Constant.handleClick(mGridMenuFragment,getSupportFragmentManager(),ActivityLogTab.this,actionButton);
        Constant.moveButton(actionButton,ActivityLogTab.this,getSupportFragmentManager(),mGridMenuFragment);
        Constant.handleLongPress(actionButton,"ActivityLogTab",true,ActivityLogTab.this,getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleText.setText(getResources().getString(R.string.activitylog));
        AppController mAppController =(AppController) getApplicationContext();
        mAppController.setValue("List Activity Log");
        mAppController.onActivityResumed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==filterRequestCode && data!=null && data.getStringExtra("LogType")!=null){
            logType=data.getStringExtra("LogType");
            // A non-empty value such as "Lead,Call" shows the badge as "1", however many types it
            // lists. An empty string clears the shared filter and hides the badge.
            if(!logType.equalsIgnoreCase("")){
                filterCountText.setText("1");
                filterCountText.setVisibility(View.VISIBLE);
                Constant.LogFilterType=logType;

            }else {
                Constant.LogFilterType="";
                filterCountText.setText("");
                filterCountText.setVisibility(View.GONE);
            }
            // Rebuilding the adapter creates fresh day fragments, and the tab custom views are
            // then applied again.
            setupViewPager(viewPager);
            setupTabIcons();
        }
    }
    private void setupTabIcons() {
        // Fixed at seven tabs to match the seven pages that setupViewPager adds.
        for(int i=0;i<7;i++){
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }

        // Every tab is deselected first so that only the last one, today, shows as selected,
        // matching setCurrentItem(6).
        for(int i=0;i<7;i++){
            tabLayout.getTabAt(i).getCustomView().setSelected(false);
        }
        tabLayout.getTabAt(6).getCustomView().setSelected(true);
    }

    private void setupViewPager(ViewPager viewPager) {
        // With DayCount 6 the loop runs i from 6 down to 0 and subtracts i days from now. Index 0
        // is therefore six days ago and index 6 is today; if today is the 10th, the list holds the
        // 4th through the 10th.
        int DayCount = 6;
        SimpleDateFormat df = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy);
        SimpleDateFormat apiFormat = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
        List<Date> last30Days=new ArrayList<>();
        for(int i=DayCount;i>=0;i--){
            // A fresh Calendar is used on each pass, so each offset is measured from the current
            // time and is not added onto the previous one.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -i);
            last30Days.add(cal.getTime());
        }

        pagerAdapter= new ViewPagerAdapter(getSupportFragmentManager());
        for(int i=0;i<7;i++){
            // Each fragment receives its day as a string in the apiFormat pattern, while the
            // adapter keeps the Date itself for the titles.
            currentFragment=ActivityLogTabFragment.newInstance(apiFormat.format(last30Days.get(i)));
            pagerAdapter.addFrag(currentFragment, last30Days.get(i));
        }

        viewPager.setAdapter(pagerAdapter);
        // Index 6 is today, so the pager opens on the last tab.
        viewPager.setCurrentItem(6);
    }

    /**
     * Keeps the fragments and their dates in two parallel lists that addFrag fills together, so
     * one position indexes both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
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

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the weekday of the page's date, turned into text by
            // Constant.getDayOfWeek from the Calendar DAY_OF_WEEK value.
            Calendar cal = Calendar.getInstance();
            cal.setTime(mFragmentTitleList.get(position));
            return Constant.getDayOfWeek(cal.get(Calendar.DAY_OF_WEEK));
        }

        /**
         * Returning POSITION_NONE makes ViewPager treat every existing page as gone when the data
         * set changes, so pages are recreated rather than kept.
         */
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }

        public View getTabView(int position) {
            // Inflated without a parent because TabLayout attaches the view itself.
            View item = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_logtab, null);
            TextView datetitle = (TextView) item.findViewById(R.id.dateTitle);
            TextView dayTitle = (TextView) item.findViewById(R.id.dayTitle);
            LinearLayout seprator = (LinearLayout) item.findViewById(R.id.seprator);
            // the last tab has no separator after it
            if(position==getCount()-1){
                seprator.setVisibility(View.GONE);
            }
            Calendar cl = Calendar.getInstance();
            cl.setTime(mFragmentTitleList.get(position));
            // The top line shows the day-of-month number, for example 10, and the second line
            // shows the weekday from getPageTitle.
            datetitle.setText(String.valueOf(cl.get(Calendar.DAY_OF_MONTH)));
            dayTitle.setText(getPageTitle(position));
            return item;
        }
    }

    /**
     * Opens the detail screen for a log entry by its type, compared case-insensitively; any type
     * other than the five listed does nothing.
     */
    public void handleClick(String type,int Id) {
        if (type.equalsIgnoreCase("MEETING")) {
            Intent myintent = new Intent(ActivityLogTab.this, EventViewMenuActivity.class);
            // Meeting and call entries both open the event screen, and the id is sent as a String
            // here and for tasks.
            myintent.putExtra("EventID",String.valueOf(Id));
            startActivity(myintent);
        } else if (type.equalsIgnoreCase("CALL")) {
            Intent myintent = new Intent(ActivityLogTab.this, EventViewMenuActivity.class);
            myintent.putExtra("EventID",String.valueOf(Id));
            startActivity(myintent);
         } else if (type.equalsIgnoreCase("TASK")) {
            Intent myintent = new Intent(ActivityLogTab.this, ViewTaskActivity.class);
            myintent.putExtra("TaskID",String.valueOf(Id));
            startActivity(myintent);
        } else if (type.equalsIgnoreCase("LEAD")) {
            Intent myintent = new Intent(ActivityLogTab.this, LeadDetailsCallActivity.class);
            // Lead and reimbursement ids are sent as int extras, unlike the String ids above, so
            // the receiving screens must read the matching type.
            myintent.putExtra("LeadID",Id);
            startActivity(myintent);
        }else  if (type.equalsIgnoreCase("REIMBURSEMENT")) {
            Intent myintent = new Intent(ActivityLogTab.this, ViewReimbursement.class);
            myintent.putExtra("ReimbID",Id);
            startActivity(myintent);
        }
    }
}
