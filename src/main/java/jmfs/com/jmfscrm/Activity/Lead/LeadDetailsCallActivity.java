/*
 * Hosts a LeadDetailsActivity fragment for one lead, taking the id from a "LeadObj" parcelable
 * extra or, failing that, a "LeadID" int extra, and sets up the floating grid-menu button through
 * Constant helpers. It publishes its fragment manager in a static field so the fragment can show
 * its context menu there, and it clears that field when it is destroyed. On every resume it marks
 * the lead as seen in the local database, and back presses go either to the dashboard or through
 * the back stack.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class LeadDetailsCallActivity extends AppCompatActivity {

    /**
     * Static so LeadDetailsActivity can show its context menu here. It points to the most
     * recently created instance until that instance is destroyed.
     */
    public static FragmentManager fragmentManager;
    int leadId;

    private GridMenuFragment mGridMenuFragment;
    FloatingActionButton multipleActionsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Set before the fragment is added, so the details fragment can find the manager when its
        // menu button is tapped.
        fragmentManager = getSupportFragmentManager();
        Leads lead = getIntent().getParcelableExtra("LeadObj");
        // onResume marks this id as seen.
        leadId = lead != null ? lead.getLeadID() : getIntent().getIntExtra("LeadID", 0);

        Bundle arguments = new Bundle();
        if (lead != null)
            arguments.putInt("LeadID", lead.getLeadID());
        else
            arguments.putInt("LeadID", leadId);

        LeadDetailsActivity instance = new LeadDetailsActivity();

        instance.setArguments(arguments);
        addFragment(instance, true, R.id.container);

        mGridMenuFragment = GridMenuFragment.newInstance();
        setupGridMenu();

    }

    /**
     * The fragment's class name serves as both tag and back-stack name. If an entry with that name
     * exists, the stack is popped back to it and nothing new is added; for example, a second
     * LeadDetailsActivity reuses the first one's entry.
     */
    protected void addFragment(Fragment fragment, boolean addToBackstack,
                               int containerId) {
        invalidateOptionsMenu();
        String backStackName = fragment.getClass().getName();
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStackName, 0);

        if (!fragmentPopped){ //fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(containerId, fragment, backStackName).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if(addToBackstack) {
                ft.addToBackStack(backStackName);
            }
            ft.commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points to this instance's manager, so a newer
        // instance's value is kept.
        if (fragmentManager == getSupportFragmentManager())
            fragmentManager = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constant.setEnabled(multipleActionsButton, this);
        AppController appController = (AppController) getApplicationContext();
        appController.setValue("View Lead");
        appController.onActivityResumed(this);

        MyDBHelper myDBHelper = MyDBHelper.getInstance(this);
        // Marks the lead as seen on every resume, not only on first display.
        myDBHelper.setIsSeenFlag(leadId);
    }

    private void setupGridMenu() {
        multipleActionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));

        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), this, multipleActionsButton);
        Constant.moveButton(multipleActionsButton, this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(multipleActionsButton, "LeadDetailsCallActivity", true, this, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        {
            // If Constant.isRunning returns 1 or less, the dashboard opens. Otherwise the
            // back-stack count decides: with 0 entries the default back runs and the activity
            // finishes, with 1 entry (the details fragment added in onCreate) the activity
            // finishes, and with more one entry is popped.
            if (Constant.isRunning(this) <= 1) {
                this.startActivity(new Intent(this, DashBoardActivity.class).
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("from", "controller"));
                finish();
            } else {
                Constant.setEnabled(multipleActionsButton, this);
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    super.onBackPressed();
                    finish();
                } else if (1 == getSupportFragmentManager().getBackStackEntryCount()) {
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }
}
