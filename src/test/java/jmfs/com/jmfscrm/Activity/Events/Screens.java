package jmfs.com.jmfscrm.Activity.Events;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.contextmenu.lib.ContextMenuDialogFragment;

/**
 * What a person does on the screens of the events, calendar and tasks tests that AppHost has no
 * word for: the floating grid menu, the "+" context menus, list rows, check boxes, the date and
 * time pickers and the pop-up messages.
 */
public final class Screens {
    private Screens() {
    }

    /** Taps the row of a list (ListView, GridView or RecyclerView) that shows this text. */
    public static Activity clickRow(AppHost host, View list, String text) {
        clickRowNoSettle(list, text);
        return host.settle();
    }

    /** Taps the row, leaving what it starts unrun (to look at an intent for another app). */
    public static void clickRowNoSettle(View list, String text) {
        if (list instanceof AdapterView) {
            // Every row of the adapter, also those scrolled out of sight.
            AdapterView<?> adapterView = (AdapterView<?>) list;
            for (int position = 0; position < adapterView.getCount(); position++) {
                View row = adapterView.getAdapter().getView(position, null, adapterView);
                if (shows(row, text)) {
                    adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
                    return;
                }
            }
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (shows(recycler.getChildAt(i), text)) {
                    recycler.getChildAt(i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + list);
    }

    /** The rows of a list as the person sees them, each row's texts joined by " | ". */
    public static java.util.List<String> rows(View list) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        if (!list.isShown()) {
            return rows;
        }
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            rows.add(String.join(" | ", AppHost.texts(group.getChildAt(i))));
        }
        return rows;
    }

    /** Ticks (or unticks) the check box that shows this text on the top screen. */
    public static void tick(AppHost host, String text) {
        View box = AppHost.find(host.top().getWindow().getDecorView(), text, CheckBox.class);
        if (box == null) {
            throw new AssertionError("no check box \"" + text + "\": " + AppHost.visibleTexts(host.top()));
        }
        box.performClick();
        host.settle();
    }

    /** Taps the item with this title in the "+" context menu that is showing over the top screen. */
    public static Activity clickMenu(AppHost host, String title) {
        DialogFragment menu = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialogFragment.TAG);
        if (menu == null || menu.getDialog() == null) {
            throw new AssertionError("no menu on " + host.top().getClass().getSimpleName());
        }
        View item = AppHost.find(menu.getDialog().getWindow().getDecorView(), title);
        if (item == null) {
            throw new AssertionError("no menu item \"" + title + "\": " + menuTitles(host));
        }
        ((View) item.getParent()).performClick();
        return host.settle();
    }

    /** The titles of the "+" context menu showing over the top screen, or "" when none shows. */
    public static String menuTitles(AppHost host) {
        DialogFragment menu = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialogFragment.TAG);
        if (menu == null || menu.getDialog() == null || !menu.getDialog().isShowing()) {
            return "";
        }
        return String.join(", ", AppHost.texts(menu.getDialog().getWindow().getDecorView()));
    }

    /** The text of the pop-up message (Constant.dispMessage) showing now, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    /** Answers the pop-up message with its positive button. */
    public static Activity answerDialog(AppHost host) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        return host.settle();
    }

    /** The message shown in the screen's own message strip (Constant.messageLayout), or null. */
    public static String message(Activity screen) {
        View strip = screen.findViewById(R.id.layoutMessage);
        if (strip == null || strip.getVisibility() != View.VISIBLE) {
            return null;
        }
        return ((TextView) screen.findViewById(R.id.txtMessage)).getText().toString();
    }

    /** A day counted from today, at midnight. */
    public static Date day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, fromToday);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static Date parse(String ddMMMyyyy) throws Exception {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(ddMMMyyyy);
    }

    /**
     * Fills the add-event form on top as a person does: the lead from the picker, the day (days from today)
     * from the calendar, the times from the time picker, and the location.
     */
    public static void fillEvent(AppHost host, String lead, int fromToday, String from, String to, String location) throws Exception {
        host.click(R.id.txtEventLeadName);
        clickRow(host, host.top().findViewById(R.id.lstsingle), lead);
        host.click(R.id.addData);
        host.click(R.id.txtEventDate);
        host.pickDate(day(fromToday));
        host.click(R.id.txtEventFromTime);
        host.pickTimes(from, to);
        host.type(R.id.txtLocation, location);
    }

    /**
     * Adds a meeting from the event list on top as EventJobsTest.addGroupMeetingForALaterDay does (a day from today: a later day saves at once, today
     * through the menu's "Add Event") and returns its id; the list is on top again afterwards.
     */
    public static int addEvent(AppHost host, String lead, int fromToday, String location) throws Exception {
        host.click(R.id.imgAdd);
        fillEvent(host, lead, fromToday, "10:00", "11:00", location);
        host.click(R.id.imgright);
        if (fromToday == 0) {
            clickMenu(host, "Add Event");
        }
        host.click(R.id.btnOk);
        return lastEventId(host);
    }

    /** Searches the event list on top for the text and opens the row that shows it. */
    public static Activity openRow(AppHost host, String text) {
        host.type(R.id.txtsearch, text);
        host.settle();
        return clickRow(host, host.top().findViewById(R.id.recycler_view), text);
    }

    /** Fills the add-task form on top: title, detail, the day from the calendar and the times from the picker. */
    public static void fillTask(AppHost host, String title, String detail, Date day, String from, String to) throws Exception {
        host.type(R.id.txtTaskTitle, title);
        host.type(R.id.txtDetail, detail);
        host.click(R.id.txtTaskDate);
        host.pickDate(day);
        host.click(R.id.txtEventFromTime);
        host.pickTimes(from, to);
    }

    /** The id of the event (or task) the app stored last: the highest. */
    public static int lastEventId(AppHost host) {
        int last = 0;
        for (Events event : MyDBHelper.getInstance(host.top()).getEventData()) {
            last = Math.max(last, event.getEventID());
        }
        return last;
    }

    /** The stored event, as the view screen reads it. */
    public static Events event(AppHost host, int id) {
        return MyDBHelper.getInstance(host.top()).getEventObject(id);
    }

    public static String values(java.util.List<MultiSelectData> items) {
        java.util.List<String> values = new java.util.ArrayList<>();
        for (MultiSelectData item : items) {
            values.add(item.getValue());
        }
        return values.toString();
    }

    private static boolean shows(View view, String text) {
        for (String shown : AppHost.texts(view)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
