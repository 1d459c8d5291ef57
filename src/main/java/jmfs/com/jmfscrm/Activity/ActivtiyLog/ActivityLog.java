/*
 * Shows the locally stored activity log as a list grouped by day, with an optional live text
 * filter. onResume loads the distinct log dates and then one list of entries per date, keeping the
 * two lists index-aligned. setData redraws the container from those lists, adding a date header
 * row before the first shown entry of each day. addData appends one entry row that opens the
 * matching detail screen when tapped. Every keystroke in the search box calls setData again, so
 * filtering never queries the database; it only re-reads the lists loaded in onResume.
 */
package jmfs.com.jmfscrm.Activity.ActivtiyLog;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.ViewReimbursement;
import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.LogActivities;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class ActivityLog extends AppCompatActivity {

    ImageView backButton;
    /**
     * Static, so it is shared by every instance of this screen; setData and addData both write
     * into it, and setData clears it first.
     */
    static LinearLayout logContainer;
    EditText searchEditText;
    MyDBHelper dbHelper;
    /**
     * One entry per logged day; only getLogTime is read from each, as the date string for the
     * header and as the key for loading that day's entries.
     */
    ArrayList<LogActivities> logDates;
    /**
     * Index k holds the entries whose date is logDates index k; setData relies on that pairing to
     * label each group.
     */
    ArrayList<ArrayList<LogActivities>> groupedLogs;

    /**
     * Only wires up views and listeners; the data is loaded in onResume, which also runs right
     * after this on first start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_activity);
        searchEditText = (EditText) findViewById(R.id.searchLog);
        dbHelper = MyDBHelper.getInstance(ActivityLog.this);
        logContainer = (LinearLayout) findViewById(R.id.addLayout);
        Constant.hideSoftKeyboard(getApplicationContext());
        backButton = (ImageView) findViewById(R.id.imgBtnClose);
        backButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once the box is tapped its text is aligned to the left edge, and this listener
                // never restores the earlier gravity.
                searchEditText.setGravity(Gravity.LEFT);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the box passes an empty string, which setData treats as no filter, so
                // every entry is listed again.
                if (s != null && s.length() > 0) {
                    setData(s.toString());

                } else {
                    setData("");
                }
            }
        });
    }

    /**
     * Reloads from the database on every resume, so entries logged in screens opened from here
     * appear on return; the current search text is not reapplied, since setData is called with an
     * empty string.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppController appController = (AppController) getApplicationContext();
        appController.setValue("Search Activity Log");
        appController.onActivityResumed(this);
        logDates = dbHelper.getActivityLog();
        groupedLogs = new ArrayList<>();
        for (int i = 0; i < logDates.size(); i++) {
            // One query per day, so N logged days cost N + 1 queries counting the date list above.
            ArrayList<LogActivities> tempG = dbHelper.getActivityLog(logDates.get(i).getLogTime(), null);
            groupedLogs.add(tempG);
        }

        setData("");

    }

    /**
     * Rebuilds the whole list from groupedLogs. An empty searchTest shows every entry; anything
     * else keeps only entries whose name, type or message contains it, ignoring case. For the
     * search "call", an entry of type CALL matches through its type even if its name and message
     * do not.
     */
    public void setData(String searchTest) {

        logContainer.removeAllViews();
        boolean isSearch = false;
        if (!(searchTest.equalsIgnoreCase(""))) {
            isSearch = true;
        }
        for (int k = 0; k < groupedLogs.size(); k++) {
            final ArrayList<LogActivities> arrayList = groupedLogs.get(k);
            // Days with no entries get neither a header nor rows.
            if (arrayList.size() > 0) {
                // Reset per day so the header is added only before the first entry that is
                // actually shown; in search mode a day with no matching entries gets no header at
                // all.
                boolean firstItem = true;
                for (int i = 0; i < arrayList.size(); i++) {

                    if (isSearch) {
                        // Each getter reached here must return a non-null string, since
                        // toLowerCase is called on its result.
                        if (arrayList.get(i).getName().toLowerCase().contains(searchTest.toLowerCase()) || arrayList.get(i).getType().toLowerCase().contains(searchTest.toLowerCase()) || arrayList.get(i).getActMessage().toLowerCase().contains(searchTest.toLowerCase())) {
                            if (firstItem) {
                                firstItem = false;
                                final View fView = getLayoutInflater().inflate(R.layout.row_log, logContainer, false);
                                TextView dateTxt = (TextView) fView.findViewById(R.id.dateLog);
                                try {
                                    Date currentDate = new Date();
                                    SimpleDateFormat format = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
                                    Date date = format.parse(logDates.get(k).getLogTime());
                                    // Whole days between now and the log date, truncated; 1000 *
                                    // 60 * 60 * 24 is 86,400,000 ms, one day, and fits in an int.
                                    // The date parses to midnight, so an entry from yesterday
                                    // viewed at 10:00 gives (24 + 10) hours / 24 = 1, shown as "1
                                    // Day ago". Three or more days show the date reformatted by
                                    // Constant.formatDate.
                                    long diffInDays = (currentDate.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
                                    if (diffInDays == 0) {
                                        dateTxt.setText("Today");
                                    } else if (diffInDays == 1) {
                                        dateTxt.setText("1 Day ago");
                                    } else if (diffInDays == 2) {
                                        dateTxt.setText("2 Days ago");
                                    } else {
                                        dateTxt.setText(Constant.formatDate(logDates.get(k).getLogTime(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                                    }
                                } catch (Exception e) {
                                    // A date that fails to parse leaves the header with the
                                    // layout's default text, but the header is still added below.
                                    e.printStackTrace();
                                }
                                logContainer.addView(fView);

                            }
                            addData(arrayList.get(i));
                        }
                    } else {
                        // Without a filter every entry is shown, so each non-empty day gets
                        // exactly one header followed by all its rows.
                        if (firstItem) {
                            firstItem = false;
                            final View fView = getLayoutInflater().inflate(R.layout.row_log, logContainer, false);
                            TextView dateTxt = (TextView) fView.findViewById(R.id.dateLog);
                            try {
                                Date currentDate = new Date();
                                SimpleDateFormat format = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
                                Date date = format.parse(logDates.get(k).getLogTime());
                                long diffInDays = (currentDate.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
                                if (diffInDays == 0) {
                                    dateTxt.setText("Today");
                                } else if (diffInDays == 1) {
                                    dateTxt.setText("1 day ago");
                                } else if (diffInDays == 2) {
                                    dateTxt.setText("2 days ago");
                                } else {
                                    dateTxt.setText(Constant.formatDate(logDates.get(k).getLogTime(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                                }
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                            logContainer.addView(fView);

                        }
                        addData(arrayList.get(i));
                    }
                }

            }
        }
    }

    /**
     * Appends one entry row, tinting a circle badge and writing a one-letter code for the five
     * known types; any other type leaves the letter empty and the drawable untinted. The entry's
     * field ID goes into the badge's tag, and the row's click handler reads the letter and tag
     * back from the view to choose the screen to open.
     */
    public void addData(LogActivities activity) {
        final View fView = getLayoutInflater().inflate(R.layout.row_logtype, logContainer, false);
        TextView logType = (TextView) fView.findViewById(R.id.logType);
        TextView logName = (TextView) fView.findViewById(R.id.logName);
        TextView logActivity = (TextView) fView.findViewById(R.id.logActMsg);
        String typeString = "";
        Drawable background = (Drawable) getResources().getDrawable(R.drawable.circle_red);
        if (activity.getType().equalsIgnoreCase("TASK")) {
            typeString = "T";
            int color = getResources().getColor(R.color.errorColor);
            background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (activity.getType().equalsIgnoreCase("REIMBURSEMENT")) {
            typeString = "R";
            int color = getResources().getColor(R.color.colorAccent);
            background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (activity.getType().equalsIgnoreCase("MEETING")) {
            typeString = "M";
            int color = getResources().getColor(R.color.green);
            background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (activity.getType().equalsIgnoreCase("CALL")) {
            typeString = "C";
            int color = getResources().getColor(R.color.color_pending);
            background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (activity.getType().equalsIgnoreCase("LEAD")) {
            typeString = "L";
            int color = getResources().getColor(R.color.color_reject_controlled);
            background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
        logType.setBackgroundDrawable(background);
        logName.setText(activity.getName());
        logType.setText(typeString);
        // The tag is the only place the ID is kept; the click handler parses it back with
        // Integer.parseInt, so it must be numeric.
        logType.setTag(activity.getFieldID());
        logActivity.setText(activity.getActMessage());
        fView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks the row layout: the badge must be the first child of the row's first child
                // group, or the casts and lookups here fail.
                ViewGroup parDivGrp = (ViewGroup) ((ViewGroup) view).getChildAt(0);
                TextView divTitle = (TextView) parDivGrp.getChildAt(0);
                int actFieldID = Integer.parseInt(divTitle.getTag().toString());
                // M and C both open the event screen; an empty or unknown letter opens nothing.
                if (divTitle.getText().toString().trim().equalsIgnoreCase("M") || divTitle.getText().toString().trim().equalsIgnoreCase("C")) {
                    Intent intent = new Intent(ActivityLog.this, EventViewMenuActivity.class);
                    intent.putExtra("EventID", String.valueOf(actFieldID));
                    startActivity(intent);
                } else if (divTitle.getText().toString().trim().equalsIgnoreCase("T")) {
                    Intent intent = new Intent(ActivityLog.this, ViewTaskActivity.class);
                    intent.putExtra("TaskID", String.valueOf(actFieldID));
                    startActivity(intent);
                } else if (divTitle.getText().toString().trim().equalsIgnoreCase("L")) {
                    Intent intent = new Intent(ActivityLog.this, LeadDetailsCallActivity.class);
                    // Leads and reimbursements get the ID as an int extra, while events and tasks
                    // get it as a String, so each receiving screen must read the matching type.
                    intent.putExtra("LeadID", actFieldID);

                    startActivity(intent);
                } else if (divTitle.getText().toString().trim().equalsIgnoreCase("R")) {
                    Intent intent = new Intent(ActivityLog.this, ViewReimbursement.class);
                    intent.putExtra("ReimbID", actFieldID);
                    startActivity(intent);
                }
            }

        });
        // Rows follow the header that setData has just added, which keeps each day's entries under
        // its own date.
        logContainer.addView(fView);


    }

}
