package jmfs.com.jmfscrm.Activity.Events;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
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

    /** Taps the floating button of the top screen and then the grid menu item with this title. */
    public static Activity openFromGrid(AppHost host, String title) {
        View fab = host.top().findViewById(R.id.multiple_actions);
        if (fab == null) {
            throw new AssertionError("no grid button on " + host.top().getClass().getSimpleName() + ": " + AppHost.visibleTexts(host.top()));
        }
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        fab.dispatchTouchEvent(down);
        fab.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        host.settle();
        AdapterView<?> grid = host.top().findViewById(R.id.grid_menu_grid);
        return clickRow(host, grid, title);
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
            java.util.List<String> texts = new java.util.ArrayList<>();
            collect(group.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** Ticks (or unticks) the check box that shows this text on the top screen. */
    public static void tick(AppHost host, String text) {
        View box = find(host.top().getWindow().getDecorView(), text, CheckBox.class);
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
        View item = find(menu.getDialog().getWindow().getDecorView(), title, TextView.class);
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
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(menu.getDialog().getWindow().getDecorView(), texts);
        return String.join(", ", texts);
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

    /** Picks a day on the date picker on top (CalendarActivity, EventMonthlyCalendar) as a tap would. */
    public static Activity pickDate(AppHost host, Date day) throws Exception {
        MaterialCalendarView calendar = host.top().findViewById(R.id.calendarView);
        Calendar wanted = Calendar.getInstance();
        wanted.setTime(day);
        calendar.setCurrentDate(wanted);
        host.settle();
        CalendarDay target = CalendarDay.from(wanted);
        View dayView = findDay(calendar, target);
        if (dayView == null) {
            throw new AssertionError("no day " + target + " on the calendar");
        }
        dayView.performClick();
        return host.settle();
    }

    /** Whether the day is offered on the date picker on top (not outside its allowed range). */
    public static boolean dayEnabled(AppHost host, Date day) throws Exception {
        MaterialCalendarView calendar = host.top().findViewById(R.id.calendarView);
        Calendar wanted = Calendar.getInstance();
        wanted.setTime(day);
        calendar.setCurrentDate(wanted);
        host.settle();
        View dayView = findDay(calendar, CalendarDay.from(wanted));
        return dayView != null && dayView.isEnabled();
    }

    private static View findDay(View view, CalendarDay target) throws Exception {
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown()) {
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            if (target.equals(getDate.invoke(view))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDay(((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the from and to times ("HH:mm") on TimePickerActivity and confirms them. */
    public static Activity pickTimes(AppHost host, String from, String to) {
        Activity picker = host.top();
        set((TimePicker) picker.findViewById(R.id.timePickerFrom), from);
        set((TimePicker) picker.findViewById(R.id.timePickerTo), to);
        return host.click(R.id.imgright);
    }

    private static void set(TimePicker picker, String time) {
        picker.setCurrentHour(Integer.parseInt(time.substring(0, 2)));
        picker.setCurrentMinute(Integer.parseInt(time.substring(3, 5)));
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
        pickDate(host, day(fromToday));
        host.click(R.id.txtEventFromTime);
        pickTimes(host, from, to);
        host.type(R.id.txtLocation, location);
    }

    /**
     * Adds a meeting from the event list on top as E3 does (a day from today: a later day saves at once, today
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
        pickDate(host, day);
        host.click(R.id.txtEventFromTime);
        pickTimes(host, from, to);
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
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        for (String shown : texts) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static <T extends View> View find(View view, String text, Class<T> kind) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (kind.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, java.util.List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
