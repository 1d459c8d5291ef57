/*
 * Hosts the customer list fragment CustomersListSummaryActivity and passes it an optional positive
 * "pincode" extra as an argument. Like the details host, it publishes its support FragmentManager
 * in a static field and sets up the floating grid-menu button on every resume, also reporting
 * "List Customers" to the application object. Pressing back at the root does not simply close the
 * screen when Constant.isRunning reports one or fewer: it starts DashBoardActivity in a cleared
 * task instead. Activity results are passed on to the list fragment, found by its class-name tag.
 */
package jmfs.com.jmfscrm.Activity.Customers;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

public class CustomerMenuActivity extends AppCompatActivity {
    /**
     * Static and set again by each onCreate, so it holds the manager of the latest instance.
     */
    public static FragmentManager fragmentManager;
    FloatingActionButton actionButton;
    private GridMenuFragment mGridMenuFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        fragmentManager = getSupportFragmentManager();
        CustomersListSummaryActivity fragment = new CustomersListSummaryActivity();
        addFragment(fragment, true, R.id.container);

        mGridMenuFragment = GridMenuFragment.newInstance();

    }
    protected void addFragment(Fragment fragment, boolean addToBackStack, int containerId) {
        invalidateOptionsMenu();
        String backStateName = fragment.getClass().getName();
        // A missing or zero extra leaves the fragment without arguments. A negative value passes
        // this first check but is dropped by pin > 0, so only positive codes are forwarded.
        if(getIntent().getIntExtra("pincode",0) != 0)
        {
            int pin = getIntent().getIntExtra("pincode",0);
            if(pin > 0){
                Bundle bundle = new Bundle();
                bundle.putInt("pincode", pin);
                fragment.setArguments(bundle);
            }
        }
        // If an entry with this class name is already on the back stack, the stack is popped back
        // to it and no second copy is added.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped) { //fragment not in back stack, create it.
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
        // Each resume restores the button's enabled state, its tint and a white-filtered menu
        // icon.
        actionButton.setEnabled(true);
        actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.upcoming)));
        Drawable draw = getResources().getDrawable(R.drawable.ic_menu_button);
        draw.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        actionButton.setImageDrawable(draw);
        AppController appController = (AppController)getApplicationContext();
        appController.setValue("List Customers");
        appController.onActivityResumed(this);

    }

    private void setupGridMenu() {
        actionButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), this, actionButton);
        Constant.moveButton(actionButton, this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(actionButton, "CustomerMenuActivity", true, this, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        Constant.setEnabled(actionButton,this);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // When Constant.isRunning reports one or fewer, the dashboard is started with
            // clear-task flags and "finishstatus" true instead of this screen just closing.
            if(Constant.isRunning(this) <=1)
            {
                Intent dashboard = new Intent (this,DashBoardActivity.class);
                dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dashboard.putExtra("finishstatus",true);
                startActivity(dashboard);
            }
            else {
                super.onBackPressed();
                finish();
            }
        } else if (1 == getSupportFragmentManager().getBackStackEntryCount()) {
            if(Constant.isRunning(this) <=1)
            {
                Intent dashboard = new Intent (this,DashBoardActivity.class);
                dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dashboard.putExtra("finishstatus",true);
                startActivity(dashboard);
            }
            else {
                finish();
            }
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag is the same class name that addFragment used, so this lookup finds the list
        // fragment added in onCreate.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(new CustomersListSummaryActivity().getClass().getName());
        fragment.onActivityResult(requestCode,resultCode,data);

    }
}
