/*
 * Covers the week calendar and the task reminder through Robolectric. The first test opens the
 * week from the dashboard's today tile, moves it with the month picker, opens the picked day's
 * call and adds an event and a task for that day; shownDayList finds which pager page is on
 * screen. The second test reads the repeating alarm set at sign-in, saves a task due within the
 * reminder lead time, fires the alarm by hand, follows the notification to the task, and checks
 * that logout leaves no alarm scheduled.
 */
package jmfs.com.jmfscrm.Activity.EventCalendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import jmfs.com.jmfscrm.Activity.Events.EventMenuActivity;
import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Events.Screens;
import jmfs.com.jmfscrm.Activity.Tasks.AddTaskActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

    /**
     * The dashboard's "Today" opens this week's calendar on today; the month picker moves it to the week
     * of a chosen day, whose tab lists that day's call; the "+" menu adds an event or a task for that day.
     */
    @Test
    public void weekCalendarMonthPickerAndAddingForADay() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity week = host.click(R.id.dashTodayTile);
        assertEquals(EventWeeklyCalendar.class, week.getClass());
        List<String> texts = AppHost.visibleTexts(week);
        assertTrue(texts.toString(), texts.contains("My Calendar"));
        // The week header shows its first and last day joined by " - ".
        String range = ((android.widget.TextView) week.findViewById(R.id.txtEventMonthYear)).getText().toString();
        assertTrue(range, range.contains(" - "));

        host.click(R.id.txtEventMonthYear);
        assertEquals(EventMonthlyCalendar.class, host.top().getClass());
        // Picking a day in EventMonthlyCalendar returns to the same week activity; the picked day
        // is a Thursday, so the header runs from the Monday three days before to the Sunday three
        // days after.
        host.pickDate(Screens.parse("10 Dec 2026"));
        assertEquals(week, host.top());
        range = ((android.widget.TextView) week.findViewById(R.id.txtEventMonthYear)).getText().toString();
        assertEquals("07 Dec 2026 - 13 Dec 2026", range);
        // Only the page on screen is read, so a neighbouring day the pager has already built can't
        // make the check pass.
        ListView day = shownDayList(week);
        assertTrue(Screens.rows(day).toString(), String.join("\n", Screens.rows(day)).contains("Neha Verma"));
        // The day's call row opens EventViewMenuActivity; it is finished and settled so the "+"
        // below is clicked on the week.
        Screens.clickRow(host, day, "Neha Verma");
        assertEquals(EventViewMenuActivity.class, host.top().getClass());
        host.top().finish();
        host.settle();

        host.click(R.id.imgright);
        Activity form = Screens.clickMenu(host, "Add Event");
        assertEquals(EventMenuActivity.class, form.getClass());
        // Both forms opened from the "+" menu carry the picked day as their date.
        assertTrue(AppHost.visibleTexts(form).contains("10 Dec 2026"));
        form.finish();
        host.settle();
        host.click(R.id.imgright);
        form = Screens.clickMenu(host, "Add Task");
        assertEquals(AddTaskActivity.class, form.getClass());
        assertTrue(AppHost.visibleTexts(form).contains("10 Dec 2026"));

        form.finish();
        host.settle();
        host.click(R.id.txtEventMonthYear);
        host.pickDate(Screens.parse("13 Dec 2026")); // a Sunday: the week opens on its own tab, not on the Monday
        host.click(R.id.imgright);
        form = Screens.clickMenu(host, "Add Task");
        // Picking the Sunday must give the task form that Sunday, proving the week opened on the
        // picked day's tab.
        assertTrue(AppHost.visibleTexts(form).toString(), AppHost.visibleTexts(form).contains("13 Dec 2026"));
    }

    /**
     * The dashboard sets the repeating reminder; a task due in the reminder lead time gets a notification
     * that opens the task. Logging out cancels the reminder.
     */
    @Test
    public void reminderForAnUpcomingTask() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no reminder alarm set", alarm);
        // The reminder repeats every 60000 ms, that is once a minute.
        assertEquals(60000, alarm.getIntervalMs());

        // Far enough from a minute's end for the task to be saved within the minute the reminder looks at,
        // and with a lead time (15 minutes or, late at night, 8 hours) that leaves a quarter-hour in the day.
        while (Calendar.getInstance().get(Calendar.SECOND) > 30) {
            // Waits in whole seconds until the seconds field is 30 or less; at 45 seconds past the
            // minute it waits about 15 seconds, until the next minute starts.
            Thread.sleep(1000);
        }
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MINUTE, 15);
        // If the due time is later than 23:40 (1420 minutes into the day), the preference switches
        // to eight hours and the due time moves 465 more minutes, 480 in all; from 23:30 the due
        // time first becomes 23:45 (1425) and then 07:30 the next morning.
        if (due.get(Calendar.HOUR_OF_DAY) * 60 + due.get(Calendar.MINUTE) > 23 * 60 + 40) {
            RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceReminders", Context.MODE_PRIVATE)
                    .edit().putString("reminderType", "8 hours before").commit();
            due.add(Calendar.MINUTE, 8 * 60 - 15);
        }
        host.openFromGrid("Tasks");
        host.click(R.id.imgAddTask);
        // The task's end time is set fifteen minutes after its start.
        Calendar end = (Calendar) due.clone();
        end.add(Calendar.MINUTE, 15);
        Screens.fillTask(host, "Call Rohan about KYC", "PAN pending", due.getTime(), Screens.format(due.getTime(), "HH:mm"),
                Screens.format(end.getTime(), "HH:mm"));
        host.click(R.id.imgright);
        host.click(R.id.btnOk);

        // Fires the alarm's PendingIntent directly instead of waiting for the next minute.
        alarm.operation.send();
        host.settle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        // All notifications are scanned and the last one whose title starts with the task name is
        // kept, so other notifications can be present.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (shadowOf(notification).getContentTitle().toString().startsWith("Call Rohan about KYC")) {
                shown = notification;
            }
        }
        assertNotNull(shadowOf(notifications).getAllNotifications().toString(), shown);
        assertEquals("Call Rohan about KYC - TASK", shadowOf(shown).getContentTitle().toString());
        // The notification's content intent targets ViewTaskActivity; that intent is launched by
        // hand and must show the task.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ViewTaskActivity.class.getName(), open.getComponent().getClassName());
        Activity task = host.launch(ViewTaskActivity.class, open);
        assertTrue(AppHost.visibleTexts(task).contains("Call Rohan about KYC"));

        host.openFromGrid("Logout");
        Screens.answerDialog(host);
        // After confirming logout no alarm is scheduled any more.
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
    }

    private static ListView shownDayList(Activity week) {
        // A ViewPager's scrollX equals the left edge of the page on screen, and its children are
        // not held in page order, so the page is found by matching its left edge; current only
        // feeds the error message.
        android.support.v4.view.ViewPager pager = week.findViewById(R.id.viewpagerLog);
        int current = pager.getCurrentItem();
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View page = pager.getChildAt(i);
            ListView list = page.findViewById(R.id.lstLogData);
            if (list != null && page.getLeft() == pager.getScrollX()) {
                return list;
            }
        }
        throw new AssertionError("no day page at " + current);
    }
}
