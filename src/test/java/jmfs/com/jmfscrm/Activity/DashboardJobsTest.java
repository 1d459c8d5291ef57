/*
 * Signs in, checks the dashboard's event tile against the database, opens each area from the
 * floating grid menu and checks which activity comes up, then logs out. The grid loop finishes
 * every opened area and expects the dashboard back before the next choice, so each entry is tried
 * from the same screen. Logout is checked through the database file, the session's user id and the
 * help preferences.
 */
package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jmfs.com.jmfscrm.Activity.ActivtiyLog.ActivityLogTab;
import jmfs.com.jmfscrm.Activity.Customers.CustomerMenuActivity;
import jmfs.com.jmfscrm.Activity.Events.EventListActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadMenuActivity;
import jmfs.com.jmfscrm.Activity.Notifications.NotificationActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.ReimbursementListActivity;
import jmfs.com.jmfscrm.Activity.Settings.SettingsActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ListTaskActivity;
import jmfs.com.jmfscrm.Activity.Video.VideoViewActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.TestClass;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dashboard, the floating grid menu to every area, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    @Test
    public void dashboardCountsAndTheGridMenuReachEveryArea() throws Exception {
        AppHost host = new AppHost();
        Activity dashboard = host.signIn();
        // The tile must show the same number that MyDBHelper.getEventCount returns for the
        // signed-in data.
        int events = MyDBHelper.getInstance(dashboard).getEventCount();
        assertEquals(String.valueOf(events), ((TextView) dashboard.findViewById(R.id.dashEventTile).findViewById(R.id.dashTileCount)).getText().toString());

        // Each pair is a grid label and the activity class that label must open.
        Object[][] areas = {{"Lead", LeadMenuActivity.class}, {"Customer", CustomerMenuActivity.class},
                {"Event", EventListActivity.class}, {"Activity Log", ActivityLogTab.class},
                {"Reimbursement", ReimbursementListActivity.class}, {"Tasks", ListTaskActivity.class},
                {"Mobilisation", ListMobilizationActivity.class}, {"Videos", VideoViewActivity.class},
                {"Profile", UserProfileActivity.class}, {"Notifications", NotificationActivity.class}};
        for (Object[] area : areas) {
            assertEquals(area[0].toString(), area[1], host.openFromGrid(area[0].toString()).getClass());
            // Finishing the opened area has to land back on the dashboard, checked right after, so
            // the next label is chosen from there.
            host.top().finish();
            assertEquals(DashBoardActivity.class, host.settle().getClass());
        }
        // Settings is left open, so "Dashboard" is chosen from the Settings screen's grid and must
        // bring the dashboard back.
        assertEquals(SettingsActivity.class, host.openFromGrid("Settings").getClass());
        assertEquals(DashBoardActivity.class, host.openFromGrid("Dashboard").getClass());
    }

    @Test
    public void logoutDeletesTheDatabaseAndTheSession() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // TestClass().localName() gives the database file name; the file has to exist after
        // sign-in for the later check to mean anything.
        String database = new TestClass().localName();
        assertTrue(app.getDatabasePath(database).exists());

        host.openFromGrid("Logout");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Logout asks first; the confirmation dialog is the latest one shown, and its OK button
        // leads to LoginActivity.
        assertEquals("Are you sure you want to Logout?", ((TextView) confirm.findViewById(R.id.txtMessage)).getText().toString());
        confirm.findViewById(R.id.btnOk).performClick();
        assertEquals(LoginActivity.class, host.settle().getClass());
        // After logout the database file is deleted, the session's user id is blank and the help
        // preferences' isFirst flag is true.
        assertFalse(app.getDatabasePath(database).exists());
        assertEquals("", new SessionManagement(app).getUserID());
        assertTrue(app.getSharedPreferences("help", 0).getBoolean("isFirst", false));
    }
}
