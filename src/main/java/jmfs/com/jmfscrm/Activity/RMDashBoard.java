/*
 * Hosts the RM dashboard: a toolbar with a drawer toggle, a fragment container that first shows
 * DashboardFragment, and a button that opens DashBoardActivity. The fragment manager, title view
 * and tag list are static, so other code can call addFragment and setTitle without holding the
 * activity. onCreate sets these statics. onDestroy clears them, but only while they still point to
 * this instance's objects. Callers must therefore use them only while an instance is alive.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.Fragment.RMDashboard.Dashboard.DashboardFragment;
import jmfs.com.jmfscrm.R;

public class RMDashBoard extends AppCompatActivity {

    /**
     * Grows by one fragment class name per addFragment call. Nothing in this class removes
     * entries.
     */
    public static ArrayList<String> tagList;
    static TextView titleView;
    public static FragmentManager fragmentManager;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    FrameLayout mainContainer;
    LinearLayout slideMenuList;
    ActionBarDrawerToggle drawerToggle;
    TextView crmButton;
    private boolean foundTotalPixel = true;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rmdashboard);
        crmButton = (TextView) findViewById(R.id.crmBtn);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.title);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        slideMenuList = (LinearLayout) findViewById(R.id.list_slidermenu);
        setSupportActionBar(toolbar);
        // Must run after setSupportActionBar, because SetDrawer reads getSupportActionBar().
        SetDrawer();
        fragmentManager = getSupportFragmentManager();
        tagList = new ArrayList<>();
        mainContainer = (FrameLayout) findViewById(R.id.main_container);
        // On recreation the fragment manager restores its own back stack, so adding again here
        // would stack a second dashboard.
        if (savedInstanceState == null) {
            addFragment(new DashboardFragment());
        }
        crmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RMDashBoard.this, DashBoardActivity.class));
            }
        });
    }

    /**
     * Requires onCreate to have set fragmentManager and tagList. The first call tags its fragment
     * "0", and later ones use the depth at the time of the call.
     */
    public static void addFragment(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment is tagged with the current back stack depth.
        ft.replace(R.id.main_container, fragment, Integer.toString(getBackStackDepth()));
        // The back-stack entry is named after the fragment class, so Back pops back to the
        // previous fragment.
        ft.addToBackStack(fragment.getClass().getName());
        tagList.add(fragment.getClass().getName());
        ft.commit();
    }

    /**
     * Requires a live instance, since titleView is null before onCreate and after onDestroy clears
     * it.
     */
    public static void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((AppController) getApplicationContext()).onActivityResumed(this);
        // Each resume resets the title to this fixed text.
        setTitle("RM Dashboard");
    }

    @Override
    protected void onDestroy() {
        // The statics are cleared only if they still hold this instance's objects, so references
        // set by another instance are left alone.
        if (titleView == toolbar.findViewById(R.id.title)) {
            titleView = null;
        }
        if (fragmentManager == getSupportFragmentManager()) {
            fragmentManager = null;
        }
        super.onDestroy();
    }

    public void SetDrawer() {
        /*Remove default action bar title label text */
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Links the drawer to the toolbar's navigation icon. The overridden callbacks add nothing
        // to the base behaviour.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    protected static int getBackStackDepth() {
        return fragmentManager.getBackStackEntryCount();
    }
}
