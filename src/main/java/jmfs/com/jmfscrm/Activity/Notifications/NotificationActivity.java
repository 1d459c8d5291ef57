/*
 * Lists notification categories read from MyDBHelper in a RecyclerView, or shows a no-data message
 * when there are none, and then marks notifications as seen. onCreate redirects to LoginActivity
 * when Constant.logged_in_RMCode is set. It then loads the list, wires the close button and builds
 * the floating grid menu. onResume passes this screen's label to AppController.
 */
package jmfs.com.jmfscrm.Activity.Notifications;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Activity.LoginActivity;
import jmfs.com.jmfscrm.Adapters.NotificationRecyclerViewAdapter;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.TblNotification;
import jmfs.com.jmfscrm.R;

public class NotificationActivity extends AppCompatActivity
{
    private MyDBHelper dbSet;

    ImageView closeButton;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private NotificationRecyclerViewAdapter mAdapter;


    FloatingActionButton actionButton;
    private GridMenuFragment mGridMenuFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        closeButton = (ImageView) findViewById(R.id.imgClose);
        // When Constant.logged_in_RMCode is non-null, the activity finishes and opens
        // LoginActivity with FLAG_ACTIVITY_CLEAR_TASK. finish() does not return early, so the rest
        // of onCreate still runs.
        if(Constant.logged_in_RMCode!=null)
        {
            finish();
            startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }


        LoadNotifications();



        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment must exist before setupGridMenu, which hands it to the Constant helpers.
        mGridMenuFragment = GridMenuFragment.newInstance();
        setupGridMenu();
    }

    private void setupGridMenu()
    {
        actionButton = (FloatingActionButton)findViewById(R.id.multiple_actions);
        // Constant supplies the menu items and attaches click, move and long-press behaviour to
        // the floating button. The long-press handler receives this screen's name.
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment,getSupportFragmentManager(),this,actionButton);

        Constant.moveButton(actionButton,this,getSupportFragmentManager(),mGridMenuFragment);
        Constant.handleLongPress(actionButton,"NotificationActivity",true,this,getSupportFragmentManager());
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppController appclass = ((AppController) getApplicationContext());
        // On every resume, passes this screen's label and the activity itself to the application
        // object.
        appclass.setValue("List Notification Categories");
        appclass.onActivityResumed(this);


    }

    private void LoadNotifications()
    {
        dbSet=MyDBHelper.getInstance(this);
        mRecyclerView=(RecyclerView)findViewById(R.id.notifications_recycler_view);
        TextView noDataView=(TextView)findViewById(R.id.notification_no_data);
        // Both a null and an empty result show the no-data view instead of the list.
        ArrayList<TblNotification> lstreportListData=dbSet.getNotificationsCount();
        mAdapter = new NotificationRecyclerViewAdapter(lstreportListData);
        if(lstreportListData!=null && lstreportListData.size()>0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
        else
        {
            mRecyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        // Notifications are marked seen after loading, whether or not any were shown.
        dbSet.setIsSeenFlag();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
}
