/*
 * Shows the notifications of one category, grouped under a header for each date, and opens the
 * related screen when a category 1 notification is tapped. The category id comes from the
 * "CategoryId" extra. The title comes from the "CategoryName" extra or, if that is absent, from
 * MyDBHelper. LoadNotifications builds every row by hand into addLayout rather than through an
 * adapter. onResume sends the user to the lock-pattern screen when the activity was opened without
 * a category name and the session is not unlocked. onBackPressed returns to the dashboard when
 * Constant.isRunning reports 1 or fewer.
 */
package jmfs.com.jmfscrm.Activity.Notifications;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jmfs.com.jmfscrm.Activity.Customers.CustomerDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Customers.CustomerMenuActivity;
import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Activity.Events.EventListActivity;
import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadMenuActivity;
import jmfs.com.jmfscrm.Activity.LockPatternActivity;
import jmfs.com.jmfscrm.Activity.LoginActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.ReimbursementListActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.ViewReimbursement;
import jmfs.com.jmfscrm.Activity.Tasks.ListTaskActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.TblNotification;
import jmfs.com.jmfscrm.R;

public class NotificationDetailActivity extends AppCompatActivity {


    TextView toolbarTitle,noDataView;
    private MyDBHelper dbSet;

    LinearLayout mainLayout;
    LinearLayout addLayout;
    private String CategoryID,CategoryName;

    ImageView closeButton,rightImage;

    FloatingActionButton actionButton;
    private GridMenuFragment mGridMenuFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        noDataView=(TextView)findViewById(R.id.notification_no_data);
        mainLayout=(LinearLayout)findViewById(R.id.mainNotificationLayout);
        addLayout=(LinearLayout)findViewById(R.id.addLayout);


        closeButton = (ImageView) findViewById(R.id.imgBtnClose);

        rightImage=(ImageView)findViewById(R.id.imgright);
        rightImage.setVisibility(View.GONE);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);

        // dbSet must be set before the category-name fallback and LoadNotifications, because both
        // query it.
        dbSet = MyDBHelper.getInstance(this);

        Intent intent=getIntent();
        CategoryID=intent.getStringExtra("CategoryId");
        toolbarTitle=(TextView)findViewById(R.id.txttoolbartitle);

        // A missing name falls back to a database lookup by CategoryID.
        if(intent.getStringExtra("CategoryName")!=null)
        {
            CategoryName=intent.getStringExtra("CategoryName");

        }
        else
        {
            CategoryName=dbSet.getCategoryName(CategoryID);

        }

        toolbarTitle.setText(CategoryName);

        // When Constant.logged_in_RMCode is non-null, the activity finishes and opens
        // LoginActivity, but onCreate continues to the end.
        if(Constant.logged_in_RMCode!=null)
        {
            finish();
            startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        LoadNotifications();
        mGridMenuFragment = GridMenuFragment.newInstance();
        setupGridMenu();
    }

    private void setupGridMenu()
    {
        // Uses the same grid-menu wiring as the category list, passing this screen's name to the
        // long-press handler.
        actionButton = (FloatingActionButton)findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment,getSupportFragmentManager(),this,actionButton);

        Constant.moveButton(actionButton,this,getSupportFragmentManager(),mGridMenuFragment);
        Constant.handleLongPress(actionButton,"NotificationDetailActivity",true,this,getSupportFragmentManager());
    }


    @Override
    protected void onResume() {
        super.onResume();
        SessionManagement sessionManagement = new SessionManagement(this);
        Intent intent = getIntent();
        // Only launches without the "CategoryName" extra are checked against the unlock flag. The
        // lock screen starts with FLAG_ACTIVITY_NEW_TASK and "from" set to "controller", and the
        // AppController update is skipped on that path.
        if (intent.getStringExtra("CategoryName") == null && !sessionManagement.getisUnlock()) {
            startActivity(new Intent(this,LockPatternActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from","controller"));
        } else {
            AppController appclass = ((AppController) getApplicationContext());
            appclass.setValue("List Notifications");
            appclass.onActivityResumed(this);
        }
    }

    private void LoadNotifications()
    {
        // Clears earlier rows so that a repeat call does not duplicate them.
        addLayout.removeAllViews();

         // CategoryID is parsed to an int, so it must be a numeric string. The first query returns
         // the notifications; the second returns the date strings used as group headers.
         final ArrayList<TblNotification> notifications=dbSet.getGroupWiseNotifications(Integer.parseInt(CategoryID));
        final ArrayList<String> lstReminder=dbSet.getGroupWiseNotificationsDate(Integer.parseInt(CategoryID));
        if(notifications!=null && notifications.size()>0) {

            // Each date gets its header row first, followed by every notification whose fire date
            // string contains that date.
            for (int i = 0; i < lstReminder.size(); i++) {
                View viewLog = getLayoutInflater().inflate(R.layout.row_log, addLayout, false);
                TextView txtdateLog = (TextView) viewLog.findViewById(R.id.dateLog);
                addLayout.addView(viewLog);


                //Start For Date
                Date today = new Date();
                Date date;
                long DateDiff;
                try {
                    date = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd).parse(lstReminder.get(i));
                    // Counts whole days between now and the parsed date by dividing the
                    // millisecond difference by 86,400,000 with integer division. Example: a date
                    // that parses to midnight yesterday, viewed at 09:00 today, is 33 hours back,
                    // giving 1 and "1 day ago". Viewed at 15:00 on the date itself, it gives 0 and
                    // "Today". Three or more days, or a future date that gives a negative value,
                    // show the date reformatted to dateFormat_ddMMyyyy.
                    DateDiff = (today.getTime() - date.getTime()) / 86400000;

                    if (DateDiff == 0) {
                        txtdateLog.setText("Today");

                    } else if (DateDiff == 1) {
                        txtdateLog.setText("1 day ago");
                    } else if (DateDiff == 2) {
                        txtdateLog.setText("2 days ago");
                    } else {
                        txtdateLog.setText(Constant.formatDate(lstReminder.get(i), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                    }
                    //End For Date
                    for (int j=0;j<notifications.size();j++)
                    {
                        // contains is a substring test, so the fire date string must include the
                        // header date in the same text form.
                        if(notifications.get(j).getFireDate().contains(lstReminder.get(i)))
                        {
                            View notificationdetail = getLayoutInflater().inflate(R.layout.row_notificationdetail, addLayout, false);

                            TextView NotificationTitle = (TextView) notificationdetail.findViewById(R.id.NotificationTitle);
                            TextView NotificationDescription = (TextView) notificationdetail.findViewById(R.id.NotificationDescription);

                            NotificationTitle.setText(notifications.get(j).getTitle() + "");
                            // The fire date is read as "yyyy-MM-dd HH:mm:ss" and shown as 12-hour
                            // time with an AM/PM marker; for example, 14:05:09 becomes "02:05:09
                            // PM".
                            NotificationDescription.setText(Constant.formatDate(notifications.get(j).getFireDate(), "yyyy-MM-dd HH:mm:ss", "hh:mm:ss aa") + " - " +notifications.get(j).getDescription());
                            // The tag stores j, the index into notifications, so the listener can
                            // find this row's notification. The final list captured by the
                            // listener stays reachable after LoadNotifications returns.
                            notificationdetail.setTag(j);
                            notificationdetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    int pos=Integer.parseInt(v.getTag().toString());
                                    String EntityType=notifications.get(pos).getEntityType();
                                    int EntityID= notifications.get(pos).getEntityId();

                                    // Only category 1 notifications navigate; a tap on any other
                                    // category does nothing.
                                    if(notifications.get(pos).getCategoryId()==1)
                                    {
                                        Intent intent=null;
                                        // Each entity type is matched ignoring case. An id of 0
                                        // opens the list screen, and any other id opens the detail
                                        // screen with the id as an extra. The extra's type differs
                                        // per screen: int LeadID, String EventID, Integer ReimbID,
                                        // String TaskID.
                                        if(EntityType.equalsIgnoreCase("LEAD")) {
                                            if (EntityID == 0) {
                                                intent = new Intent(getApplicationContext(), LeadMenuActivity.class);
                                            } else {
                                                intent = new Intent(getApplicationContext(), LeadDetailsCallActivity.class);
                                                intent.putExtra("LeadID", EntityID);
                                            }
                                        }
                                        else if(EntityType.equalsIgnoreCase("CLIENT"))
                                        {
                                            if(EntityID==0)
                                            {
                                                intent=new Intent(getApplicationContext(),CustomerMenuActivity.class);
                                            }
                                            else
                                            {
                                                intent=new Intent(getApplicationContext(),CustomerDetailsCallActivity.class);
                                                intent.putExtra("LeadID",EntityID);
                                            }
                                        }
                                        else if(EntityType.equalsIgnoreCase("EVENT"))
                                        {
                                            if(EntityID==0)
                                            {
                                                intent=new Intent(getApplicationContext(),EventListActivity.class);
                                            }
                                            else
                                            {
                                                intent=new Intent(getApplicationContext(),EventViewMenuActivity.class);
                                                intent.putExtra("EventID",String.valueOf(EntityID));
                                            }
                                        }
                                        else if(EntityType.equalsIgnoreCase("REIMBURSEMENT"))
                                        {
                                            if(EntityID==0)
                                            {
                                                intent=new Intent(getApplicationContext(),ReimbursementListActivity.class);
                                            }
                                            else
                                            {
                                                intent=new Intent(getApplicationContext(),ViewReimbursement.class);
                                                intent.putExtra("ReimbID",Integer.valueOf(EntityID));
                                            }
                                        }
                                        else if(EntityType.equalsIgnoreCase("TASK"))
                                        {
                                            if(EntityID==0)
                                            {
                                                intent=new Intent(getApplicationContext(),ListTaskActivity.class);
                                            }
                                            else
                                            {
                                                intent=new Intent(getApplicationContext(),ViewTaskActivity.class);
                                                intent.putExtra("TaskID",String.valueOf(EntityID));
                                            }
                                        }
                                        v.getContext().startActivity(intent);
                                    }


                                }
                            });
                            addLayout.addView(notificationdetail);

                        }
                    }

                } catch (Exception e) {
                    // If a date fails to parse, its header row is already in addLayout but gets no
                    // text here, and none of that date's notifications are added. The loop then
                    // moves on to the next date.
                    e.printStackTrace();
                }

            }
        }
        else
        {
            // With no notifications, the empty message replaces the whole main layout.
            noDataView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {

        // When Constant.isRunning reports 1 or fewer for this context, back opens
        // DashBoardActivity in a cleared new task with "finishstatus" set to true and finishes
        // this screen. Otherwise normal back navigation applies.
        if(Constant.isRunning(this)<=1)
        {
            Intent intent=new Intent(this, DashBoardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("finishstatus",true);
            startActivity(intent);
            finish();
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
}
