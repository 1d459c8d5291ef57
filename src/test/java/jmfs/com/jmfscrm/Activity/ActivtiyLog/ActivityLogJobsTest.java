/*
 * Drives the activity log through Robolectric after a sign-in whose sync data also carries four
 * log rows dated relative to the current day. signedInWithLog builds those rows with row and
 * daysAgo and hands them to Constant.addActivityLog together with the app's MyDBHelper, so the
 * screens read them alongside the seed. day switches the log to one tab and returns only that
 * page's list, so each check sees a single day's entries. The type filter lives in the static
 * Constant.LogFilterType, which every test can change, so the @After step resets it after each
 * test.
 */
package jmfs.com.jmfscrm.Activity.ActivtiyLog;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

import static jmfs.com.jmfscrm.Activity.UserSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The activity log. Log rows reach the device with the data sync; these tests hand the
 * app's sync parser rows dated relative to today (today, two days and eight days ago), on top of
 * the seed's.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLogJobsTest {

    /**
     * Constant.LogFilterType is static and outlives a single test, so a type chosen in one test
     * would still narrow the log in the next; resetting it after every test keeps the outcome
     * independent of test order.
     */
    @After
    public void noFilterLeftForOtherTests() {
        Constant.LogFilterType = "";
    }

    /**
     * Keeps the current time of day and steps back whole calendar days; Calendar.add rolls over
     * month and year, so two days before the 1st lands at the end of the previous month.
     * daysAgo(0) is today and daysAgo(6) is the leftmost tab's day.
     */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    private static JSONObject row(String type, int id, String name, String message, int days, String time) throws Exception {
        // Locale.ENGLISH keeps the date digits in ASCII whatever the device locale is; with days =
        // 2 on the 15th of a month, the date part is the 13th, and LogTime becomes that date, a
        // space, then the given clock time.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(daysAgo(days).getTime());
        return new JSONObject().put("Type", type).put("FieldID", id).put("Name", name).put("ActMessage", message)
                .put("Amount", 0).put("LogTime", date + " " + time);
    }

    /** Signs in, then the sync brings these rows as well; ends on the dashboard. */
    private static AppHost signedInWithLog() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        // Two rows fall on today, one two days back and one eight days back; the eight-day row
        // lies outside the seven day tabs, so it can only appear in the whole-log search.
        Constant.addActivityLog(new JSONArray()
                .put(row("LEAD", 101, "Rohan Sharma", "Lead updated", 0, "09:00:00"))
                .put(row("MEETING", 201, "Rohan Sharma", "Meeting planned", 0, "09:30:00"))
                .put(row("CALL", 202, "Neha Verma", "Call planned", 2, "11:00:00"))
                .put(row("TASK", 203, "Vijay Kumar", "Task added long ago", 8, "10:00:00")),
                MyDBHelper.getInstance(RuntimeEnvironment.getApplication()));
        return host;
    }

    /** The list a day tab shows (tab 6 is today). */
    private static ViewGroup day(AppHost host, Activity log, int tab) {
        // Tabs are indexed from the oldest day, so tab 6 is today and tab 4 is two days ago.
        TabLayout tabs = log.findViewById(R.id.tabLog);
        ((View) tabs.getTabAt(tab).getCustomView().getParent()).performClick();
        // The click selects the tab through its parent tab view, as a finger tap would; the pager
        // check right after proves the page followed the tab.
        host.settle();
        assertEquals(tab, ((ViewPager) log.findViewById(R.id.viewpagerLog)).getCurrentItem());
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // lookup returns exactly the page for this tab and not a neighbouring page the pager has
        // already built.
        View page = ((AppCompatActivity) log).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpagerLog + ":" + tab).getView();
        return page.findViewById(R.id.lstLogData);
    }

    @Test
    public void sevenDayTabsEachListTheirDaysEntries() throws Exception {
        // Each tab shows the day of the month over the weekday name from Constant.getDayOfWeek,
        // and the pager opens on today.
        AppHost host = signedInWithLog();
        Activity log = host.openFromGrid("Activity Log");

        TabLayout tabs = log.findViewById(R.id.tabLog);
        assertEquals(7, tabs.getTabCount());
        for (int tab = 0; tab < 7; tab++) {
            // Tab i is 6 - i days back: tab 0 is six days ago, tab 6 is today.
            Calendar date = daysAgo(6 - tab);
            assertEquals(Arrays.asList(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), Constant.getDayOfWeek(date.get(Calendar.DAY_OF_WEEK))),
                    AppHost.texts(tabs.getTabAt(tab).getCustomView()));
        }
        assertEquals(6, ((ViewPager) log.findViewById(R.id.viewpagerLog)).getCurrentItem());
        List<String> today = AppHost.texts(day(host, log, 6));
        assertTrue(today.toString(), today.containsAll(Arrays.asList("Rohan Sharma", "Lead updated", "Meeting planned")));
        // The call logged two days ago must stay out of today's list and show on tab 4 instead.
        assertFalse(today.contains("Call planned"));
        assertTrue(AppHost.texts(day(host, log, 4)).containsAll(Arrays.asList("Neha Verma", "Call planned")));
        // No tab reaches eight days back, so the old task row appears on none of the seven.
        for (int tab = 0; tab < 7; tab++) {
            assertFalse(AppHost.texts(day(host, log, tab)).contains("Task added long ago"));
        }
    }

    @Test
    public void theTypeFilterNarrowsEveryDayUntilItIsCleared() throws Exception {
        AppHost host = signedInWithLog();
        Activity log = host.openFromGrid("Activity Log");

        // The filter screen is LogActivityFilter; choosing "Meeting" and closing returns to the
        // same log activity, whose badge then counts one chosen type.
        Activity filter = host.click(R.id.imgFilter);
        assertTrue(filter instanceof LogActivityFilter);
        host.clickText("Meeting");
        assertEquals(log, host.click(R.id.imgBtnClose));
        assertEquals("1", ((android.widget.TextView) log.findViewById(R.id.filterCount)).getText().toString());
        List<String> today = AppHost.texts(day(host, log, 6));
        assertTrue(today.toString(), today.contains("Meeting planned"));
        assertFalse(today.contains("Lead updated"));
        // The filter narrows every day, not only the one on screen: the two-day-old call is hidden
        // on tab 4 too.
        assertFalse(AppHost.texts(day(host, log, 4)).contains("Call planned"));

        // The filter opens with the types in force; the clear icon drops them all.
        host.click(R.id.imgFilter);
        assertEquals("Meeting", ((android.widget.TextView) host.top().findViewById(R.id.logType)).getText().toString());
        // On the reopened filter screen, imgright drops all chosen types; after closing, the badge
        // is gone and today lists both rows again.
        host.click(R.id.imgright);
        host.click(R.id.imgBtnClose);
        assertEquals(View.GONE, log.findViewById(R.id.filterCount).getVisibility());
        assertTrue(AppHost.texts(day(host, log, 6)).containsAll(Arrays.asList("Meeting planned", "Lead updated")));
    }

    @Test
    public void searchCoversTheWholeLogByNameTypeOrMessage() throws Exception {
        AppHost host = signedInWithLog();
        host.openFromGrid("Activity Log");

        // On the log, imgright opens a second ActivityLog screen that holds the whole log under
        // relative day headers, so the eight-day row is listed there as well.
        Activity search = host.click(R.id.imgright);
        assertTrue(search instanceof ActivityLog);
        List<String> all = AppHost.visibleTexts(search);
        assertTrue(all.toString(), all.containsAll(Arrays.asList("Today", "Lead updated", "2 days ago", "Call planned", "Task added long ago")));

        // The lower-case query matches a name; the test expects the filtered list's header spelled
        // "2 Days ago", with a capital D.
        host.type(R.id.searchLog, "neha");
        List<String> found = AppHost.visibleTexts(search);
        assertTrue(found.toString(), found.containsAll(Arrays.asList("2 Days ago", "Neha Verma", "Call planned")));
        assertFalse(found.contains("Lead updated"));

        // An upper-case query matches the row by its type, so search covers the type field as well
        // as name and message.
        host.type(R.id.searchLog, "TASK");
        assertTrue(AppHost.visibleTexts(search).contains("Task added long ago"));
    }

    @Test
    public void aLoggedItemOpensItsOwnScreen() throws Exception {
        AppHost host = signedInWithLog();
        Activity log = host.openFromGrid("Activity Log");

        // The lead row opens LeadDetailsCallActivity showing the seeded lead's e-mail, proving the
        // tap reached that lead's record.
        Activity lead = tapRow(host, day(host, log, 6), "Lead updated");
        assertTrue(lead instanceof LeadDetailsCallActivity);
        assertTrue(AppHost.visibleTexts(lead).contains("rohan.sharma@example.com"));
        // The lead screen is finished and settled first so imgright is clicked on the log rather
        // than on the lead details.
        lead.finish();
        host.settle();

        Activity search = host.click(R.id.imgright);
        // In the whole-log search, the call row opens EventViewMenuActivity with the call's
        // details.
        Activity call = tapRow(host, search.findViewById(R.id.addLayout), "Call planned");
        assertTrue(call instanceof EventViewMenuActivity);
        assertTrue(AppHost.visibleTexts(call).containsAll(Arrays.asList("Call Details", "Neha Verma")));
    }
}
