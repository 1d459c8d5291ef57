package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The RM dashboard, opened from the dashboard's "RM Dashboard" header. */
@RunWith(RobolectricTestRunner.class)
public class RMDashboardJobsTest {

    /** The first column ("code - name") of each AUM row, as the list shows it when scrolled through. */
    private static List<String> aumNames(Activity rm) {
        ListView list = rm.findViewById(R.id.lstAumView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(AppHost.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    /** Scrolls the AUM list to the row and taps it. */
    private static void tapAum(AppHost host, Activity rm, String name) {
        ListView list = rm.findViewById(R.id.lstAumView);
        int row = aumNames(rm).indexOf(name);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        host.settle();
    }

    @Test
    public void theAumPieAndListsAndTheIpoTabs() throws Exception {
        AppHost host = new AppHost();
        host.signIn();

        Activity rm = host.click(R.id.dashRmDashboard);
        assertTrue(rm instanceof RMDashBoard);
        View pie = rm.findViewById(R.id.mChartAum);
        assertTrue(pie.isShown() && pie.getHeight() > 0);
        List<String> all = Arrays.asList("101#1 - Kiran Holt", "201#2 - Devon Marsh", "301#2 - Rowan Marsh", "401#2 - Tessa Quill",
                "505#2 - Morgan lee blake Fenwick", "106#2 - Others");
        assertEquals(all, aumNames(rm));

        host.type(R.id.searchText, "marsh");
        assertEquals(Arrays.asList("201#2 - Devon Marsh", "301#2 - Rowan Marsh"), aumNames(rm));
        host.type(R.id.searchText, "");
        assertEquals(all, aumNames(rm));

        // "Others" opens the rows behind it in place of the dashboard page; back returns to it.
        tapAum(host, rm, "106#2 - Others");
        assertTrue(aumNames(rm).toString(), aumNames(rm).get(0).endsWith("Nadia Brook"));
        rm.onBackPressed();
        host.settle();
        host.click(R.id.sort);
        assertEquals("201#2 - Devon Marsh", aumNames(rm).get(0));
        assertEquals("401#2 - Tessa Quill", aumNames(rm).get(5));
        // Sorted, a client's row is last and opens nothing; "Others" still opens its page.
        tapAum(host, rm, "401#2 - Tessa Quill");
        assertEquals("401#2 - Tessa Quill", aumNames(rm).get(5));
        tapAum(host, rm, "106#2 - Others");
        assertTrue(aumNames(rm).toString(), aumNames(rm).get(0).endsWith("Nadia Brook"));
        rm.onBackPressed();
        host.settle();

        // Upcoming IPOs show first; the second tab holds the ongoing ones.
        ViewPager ipo = rm.findViewById(R.id.viewpager);
        assertEquals(0, ipo.getCurrentItem());
        assertTrue(AppHost.texts(ipo).containsAll(Arrays.asList("Name goes here", "12 oct 2017", "15 nov 2017")));
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) rm.findViewById(R.id.tabLayout)).getChildAt(0);
        tabStrip.getChildAt(1).performClick();
        host.settle();
        assertEquals(1, ipo.getCurrentItem());

        // The side menu's "CRM" goes back to the CRM dashboard.
        ((DrawerLayout) rm.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        host.settle();
        assertTrue(host.click(R.id.crmBtn) instanceof DashBoardActivity);
    }
}
