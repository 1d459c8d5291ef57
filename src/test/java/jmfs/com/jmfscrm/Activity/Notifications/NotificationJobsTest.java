/*
 * Checks the notification screens against seeded data: the unread count per category, the list
 * within one category, and where tapping a notification leads. Tests either open the categories
 * from the grid or launch NotificationDetailActivity directly with the category extras. tapRow
 * from UserSteps taps the row showing a given text and returns the activity then on top.
 */
package jmfs.com.jmfscrm.Activity.Notifications;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ListTaskActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.TblNotification;
import jmfs.com.jmfscrm.R;

import static jmfs.com.jmfscrm.Activity.UserSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Notifications from the seed: Lead (category 1) holds "Lead follow-up" (lead 101) and
 * "Tasks due" (no task named), Event holds "Upcoming meeting", Reimbursement "Claim pending".
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /**
     * Texts of the category list in order, which alternate category name and unread count.
     */
    private static List<String> categories(Activity screen) {
        return AppHost.texts(screen.findViewById(R.id.notifications_recycler_view));
    }

    @Test
    public void categoriesShowTheUnreadCountsUntilTheyHaveBeenSeen() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        // Synced notifications are stored as seen; one that arrives unseen, as a pushed one is kept.
        TblNotification pushed = new TblNotification();
        pushed.setNotificationId(900);
        pushed.setCategoryId(1);
        pushed.setEntityType("LEAD");
        pushed.setEntityId(101);
        pushed.setTitle("New lead assigned");
        pushed.setFireDate("2026-12-15 10:00:00");
        pushed.setSeen(0);
        MyDBHelper.getInstance(host.top()).addNotifications(new ArrayList<>(Arrays.asList(pushed)));

        Activity categories = host.openFromGrid("Notifications");
        // Categories appear in a fixed order, each followed by its count; only the stored unseen
        // notification is counted.
        assertEquals(Arrays.asList("Lead", "1", "Event", "0", "Reimbursement", "0", "Task", "0"), categories(categories));

        // Seen on this visit: the next one counts nothing unread.
        categories.finish();
        host.settle();
        assertEquals(Arrays.asList("Lead", "0", "Event", "0", "Reimbursement", "0", "Task", "0"),
                categories(host.openFromGrid("Notifications")));
    }

    @Test
    public void aCategoryListsOnlyItsOwnNotifications() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity categories = host.openFromGrid("Notifications");

        Activity lead = tapRow(host, categories.findViewById(R.id.notifications_recycler_view), "Lead");
        assertTrue(lead.getClass() + " " + AppHost.visibleTexts(lead), lead instanceof NotificationDetailActivity);
        List<String> shown = AppHost.visibleTexts(lead);
        // Each entry shows its time, a dash and its message; an Event notification must not appear
        // under Lead.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Lead", "Lead follow-up",
                "04:30:00 PM - Rohan Sharma is waiting for your call", "Tasks due", "08:00:00 AM - You have tasks due this week")));
        assertFalse(shown.toString(), shown.contains("Upcoming meeting"));

        lead.finish();
        host.settle();
        Activity task = tapRow(host, categories.findViewById(R.id.notifications_recycler_view), "Task");
        // The Task category has no notifications, so its screen shows the empty placeholder.
        assertTrue(AppHost.visibleTexts(task).contains("No Notifications"));
    }

    @Test
    public void aLeadCategoryNotificationOpensItsLeadOrTheListOfItsKind() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        // Extras as the category list passes them: the ID as a string, the name, and from set to
        // "list".
        Intent category = new Intent().putExtra("CategoryId", "1").putExtra("CategoryName", "Lead").putExtra("from", "list");
        Activity list = host.launch(NotificationDetailActivity.class, category);
        ViewGroup rows = list.findViewById(R.id.addLayout);

        // The follow-up names lead 101 and opens its details; the email shown confirms it is that
        // lead.
        Activity lead = tapRow(host, rows, "Lead follow-up");
        assertTrue(lead instanceof LeadDetailsCallActivity);
        assertTrue(AppHost.visibleTexts(lead).toString(), AppHost.visibleTexts(lead).contains("rohan.sharma@example.com"));
        lead.finish();
        host.settle();

        // EntityId 0 names no task: the list of tasks opens.
        assertTrue(tapRow(host, rows, "Tasks due") instanceof ListTaskActivity);
    }

    @Test
    public void notificationsOfOtherCategoriesOpenNothing() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Intent category = new Intent().putExtra("CategoryId", "2").putExtra("CategoryName", "Event").putExtra("from", "list");
        Activity list = host.launch(NotificationDetailActivity.class, category);

        // assertSame shows the tap leaves the same list activity on top and opens nothing.
        assertSame(list, tapRow(host, list.findViewById(R.id.addLayout), "Upcoming meeting"));
    }
}
