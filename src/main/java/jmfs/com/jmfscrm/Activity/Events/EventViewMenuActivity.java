/*
 * Hosts the event-detail screen: onCreate places an EventViewActivity fragment into R.id.container
 * and wires a grid menu to a floating action button through Constant helpers. Each onResume marks
 * the event named by the "EventID" extra as seen and reports the screen to AppController. Back
 * handling uses the fragment back-stack depth and the "from" extra to choose between popping a
 * fragment, finishing, or relaunching DashBoardActivity.
 */
package jmfs.com.jmfscrm.Activity.Events;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class EventViewMenuActivity extends AppCompatActivity {

    /**
     * Static, so the last created instance of this activity replaces it; showFragment reads this
     * field rather than calling getSupportFragmentManager itself.
     */
    public static FragmentManager fragmentManager;

    FloatingActionButton actionButton;
    private GridMenuFragment mGridMenuFragment;


    AppController appController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        appController = (AppController) getApplicationContext();
        // Must be assigned before the showFragment call below, which uses the static field.
        fragmentManager = getSupportFragmentManager();

        // Added with back-stack entry, so right after start the back-stack count is 1, which
        // onBackPressed reads as "only the event view is showing".
        showFragment(new EventViewActivity(), true, R.id.container);
        // Created before setupGridMenu, which calls setupMenu on this instance.
        mGridMenuFragment = GridMenuFragment.newInstance();
        setupGridMenu();
    }

    /**
     * The fragment's class name serves as both back-stack name and tag. If an entry with that name
     * exists, the entries above it are popped and nothing is added. Otherwise the fragment is
     * added only when no fragment already carries that tag.
     */
    protected void showFragment(Fragment fragment, boolean addToBackStack, int container) {
        invalidateOptionsMenu();
        String backStateName = fragment.getClass().getName();

        // Flag 0 keeps the named entry itself on the stack; the call returns false when no entry
        // has that name.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);

        // The tag check stops a second copy when a fragment of this class was added earlier
        // without a back-stack entry.
        if (!fragmentPopped && fragmentManager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(container, fragment, backStateName).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (addToBackStack) {
                ft.addToBackStack(backStateName);
            }
            ft.commit();
        }
    }

    private void setupGridMenu() {
        actionButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
//Button Click listener
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), this,actionButton);
        //moving button up
        Constant.moveButton(actionButton, this, getSupportFragmentManager(), mGridMenuFragment);
        //long click menu
        Constant.handleLongPress(actionButton, "EventViewMenuActivity", true, this, getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SessionManagement session = new SessionManagement(this);
        MyDBHelper myDBHelper = MyDBHelper.getInstance(this);
        // Runs on every resume; the extra must hold a decimal integer, otherwise Integer.parseInt
        // throws NumberFormatException.
        myDBHelper.setIsSeenFlag(Integer.parseInt(getIntent().getStringExtra("EventID")));
        AppController appController = (AppController) getApplicationContext();
        appController.setValue("View Event");
        appController.onActivityResumed(this);
        Constant.setEnabled(actionButton, this);
    }

    @Override
    public void onBackPressed(){

        Constant.setEnabled(actionButton, this);

        // Zero entries: notification or reminder launches go to the dashboard, while other
        // launches fall back to the default back behaviour.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (getIntent().getStringExtra("from") != null
                    && (getIntent().getStringExtra("from").equalsIgnoreCase("notification") || getIntent().getStringExtra("from").equalsIgnoreCase("reminder"))) {
                if (Constant.isRunning(this) <= 1) {
                    Intent intent = new Intent(this, DashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "controller");
                    startActivity(intent);
                    finish();
                }
            } else {
                super.onBackPressed();
                finish();
            }
        } else if (1 == getSupportFragmentManager().getBackStackEntryCount()) {
            if (Constant.isRunning(this) <= 1) {
                Intent intent = new Intent(this, DashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "controller");
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            // Deeper stacks pop one fragment at a time.
            getSupportFragmentManager().popBackStack();

        }
    }
}
