/*
 * Hosts CustomerDetailsActivity for one lead. The lead id is taken from a "LeadObj" parcelable if
 * one is present, otherwise from the int extra "LeadID", and passed to the fragment as its
 * "LeadID" argument. The support FragmentManager is published in a static field, which the
 * fragment uses to show its context menu. On each resume the activity sets up the floating
 * grid-menu button, reports "View Customer" to the application object and marks the lead as seen
 * in the database.
 */
package jmfs.com.jmfscrm.Activity.Customers;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class CustomerDetailsCallActivity extends AppCompatActivity{
    /**
     * Static and set again by each onCreate, so it holds the manager of the most recently created
     * instance.
     */
    public static FragmentManager fragmentManager;
    FloatingActionButton actionButton;
    int leadId;
    private GridMenuFragment mGridMenuFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        fragmentManager = getSupportFragmentManager();
        Leads lead = (Leads)getIntent().getParcelableExtra("LeadObj");
        FloatingActionButton button = (FloatingActionButton) findViewById(R.id.multiple_actions);
        // This is 0 when neither extra is present.
        leadId = getIntent().getIntExtra("LeadID",0);
        Bundle bundle = new Bundle();
        if(lead != null)
        {
            leadId = lead.getLeadID();
            bundle.putInt("LeadID", lead.getLeadID());
        }
        else{
            bundle.putInt("LeadID", leadId);
        }
        CustomerDetailsActivity fragment = new CustomerDetailsActivity();
        fragment.setArguments(bundle);
        addFragment(fragment, true, R.id.container);
        mGridMenuFragment = GridMenuFragment.newInstance();
    }
    /**
     * The class name is used as both the fragment tag and the back-stack name. If an entry with
     * that name is already on the stack, popBackStackImmediate with flags 0 returns to it and
     * nothing new is added; otherwise the fragment is added with a fade and, if asked, recorded on
     * the back stack.
     */
    protected void addFragment(Fragment fragment, boolean addToBackStack, int containerId) {
        invalidateOptionsMenu();
        String backStateName =  fragment.getClass().getName();
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped){ //fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(containerId, fragment, backStateName).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (addToBackStack) {
                ft.addToBackStack(backStateName);
            }
            ft.commit();
        }
    }
    @Override
    protected void onResume() {

        super.onResume();
        setupGridMenu();
        Constant.setEnabled(actionButton,this);
        AppController appController = (AppController)getApplicationContext();
        appController.setValue("View Customer");
        appController.onActivityResumed(this);
        // Uses the same lead id that was passed to the hosted fragment.
        MyDBHelper.getInstance(this).setIsSeenFlag(leadId);
    }

    private void setupGridMenu() {
        actionButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), this, actionButton);
        Constant.moveButton(actionButton, this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(actionButton, "CustomerDetailsCallActivity", true, this, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        Constant.setEnabled(actionButton,this);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
            finish();
        } else if (1 == getSupportFragmentManager().getBackStackEntryCount()) {
            getSupportFragmentManager().popBackStack();
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
