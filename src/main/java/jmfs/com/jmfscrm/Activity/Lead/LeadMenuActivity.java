/*
 * Hosts the lead list as a fragment along with the floating grid menu, and decides what the back
 * key does. On first creation it adds LeadsListSummaryActivity to the container and to the back
 * stack, tagged with its class name. onActivityResult finds the fragment by that same tag and
 * forwards results to it. The menu button is wired up on every resume through Constant helpers.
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
import jmfs.com.jmfscrm.R;

public class LeadMenuActivity extends AppCompatActivity {

    /**
     * Static, and reassigned in each onCreate; showFragment works through it.
     */
    public static FragmentManager fragmentManager;
    private GridMenuFragment mGridMenuFragment;
    FloatingActionButton menuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        fragmentManager = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        // Runs only on a fresh start. After recreation the fragment manager restores the list
        // fragment itself, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            showFragment(new LeadsListSummaryActivity(), true, R.id.container);
        }
        mGridMenuFragment = GridMenuFragment.newInstance();
    }

    private void setupGridMenu() {
        menuButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        Constant.setEnabled(menuButton, this);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), this, menuButton);
        Constant.moveButton(menuButton, this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(menuButton, "LeadMenuActivity", true,this, getSupportFragmentManager());
    }

    /**
     * The third argument is used as the container view id. If an entry named after the fragment's
     * class is on the back stack, popBackStackImmediate with flag 0 pops down to it, keeps it, and
     * nothing new is added. Otherwise the fragment is added with a fade transition.
     */
    protected void showFragment(Fragment fragment, boolean addToBackStack, int aniamtion) {
        invalidateOptionsMenu();

        String backStateName = fragment.getClass().getName();

        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) { // fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.add(aniamtion, fragment, backStateName).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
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

        AppController myApp = (AppController) getApplicationContext();
        myApp.setValue("List Leads");
        myApp.onActivityResumed(this);
    }


    @Override
    public void onBackPressed() {
        Constant.setEnabled(menuButton, LeadMenuActivity.this);

        // The first list fragment is itself on the back stack, so a count of 1 means only the list
        // is showing. In that case back leaves the activity instead of popping to an empty
        // container. When Constant.isRunning returns 1 or less, the dashboard starts in a cleared
        // task with "finishstatus" set; otherwise this activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

            if (Constant.isRunning(this) <= 1) {
                Intent intent = new Intent(this, DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("finishstatus", true);
                startActivity(intent);
            } else {
                super.onBackPressed();
                finish();
            }
        } else if (1 == getSupportFragmentManager().getBackStackEntryCount()) {
            if (Constant.isRunning(this) <= 1) {
                Intent intent = new Intent(this, DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("finishstatus", true);
                startActivity(intent);
            } else {
                finish();
            }
        } else {
            // With more than one entry, only the top fragment is popped and the activity stays.
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A throwaway instance supplies the class name that showFragment used as the tag. The
        // result is forwarded unchanged.
        Fragment frg = getSupportFragmentManager().findFragmentByTag(new LeadsListSummaryActivity().getClass().getName());
        frg.onActivityResult(requestCode, resultCode, data);
    }
}
