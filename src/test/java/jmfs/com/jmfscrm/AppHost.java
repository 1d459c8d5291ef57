package jmfs.com.jmfscrm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.CrmServer;
import jmfs.com.jmfscrm.Activity.LoginActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.MaterialLockView;
import jmfs.com.jmfscrm.BlurMenu.GridMenu;
import jmfs.com.jmfscrm.Models.MyDBHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, shared by the start (StartApp) and the tests:
 * the back-end replacement with Constant.baseUrl pointed at it, the Play services package installed,
 * and a loop that plays the device: it runs the services and activities that the app starts, hands
 * results back to the screen that asked for them, and lets the main looper and Volley's answers run.
 */
public class AppHost {
    /** The seed user of stubs/server/backend/seed.json, and the pattern that signIn sets. */
    public static final String USER = "1001", PASSWORD = "Rm@1001", PATTERN = "1235789";

    private static CrmServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private Activity anyScreen;
    /** Screens of other apps that the app asked for (browser, dialer, mail ...), in order. */
    public final List<Intent> outside = new ArrayList<>();

    /** A fresh device, and a back-end replacement fresh from its seed, Play services installed. */
    public AppHost() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = CrmServer.start(0);
        Constant.baseUrl = "http://127.0.0.1:" + server.getPort() + "/api/CRM/";
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        // The app's AsyncTasks (AsyncSaveDataRunner) run at once, as a device would run them soon.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Constant.mProgressHUD = null;
        AppController.IS_APP_IN_BACKGROUND = true; // as in a new process
        // Robolectric gives every test a new data folder: the app's database singleton starts again too.
        Field instance = MyDBHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static CrmServer server() {
        return server;
    }

    /**
     * The first run as a person goes through it: log in as the seed user, the OTP from the server's
     * SMS, the first data load, the lock pattern set and confirmed. Ends on the dashboard.
     */
    public Activity signIn() {
        return signIn(USER, PASSWORD);
    }

    /**
     * The same for another seed user. When the server already holds a pattern for the user (set in an earlier
     * run), the lock screen asks to confirm it: the user picks "Reset Pattern" and sets PATTERN.
     */
    public Activity signIn(String user, String password) {
        launch(LoginActivity.class, null);
        type(R.id.loginId, user);
        type(R.id.password, password);
        click(R.id.loginbutton);
        type(R.id.otp, server.lastOtp(user));
        clickText("Verify");
        if (find(top().getWindow().getDecorView(), "Reset Pattern") != null) {
            clickText("Reset Pattern");
        }
        drawPattern(PATTERN);
        return drawPattern(PATTERN);
    }

    public void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    public Activity click(int id) {
        top().findViewById(id).performClick();
        return settle();
    }

    /** Clicks the visible view that shows this text. */
    public Activity clickText(String text) {
        View view = find(top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + top().getClass().getSimpleName() + ": " + visibleTexts(top()));
        }
        view.performClick();
        return settle();
    }

    /** The visible view inside view that shows this text, or null. */
    public static View find(View view, String text) {
        return find(view, text, TextView.class);
    }

    /** The same, for a view of this kind only (a check box ...). */
    public static View find(View view, String text, Class<? extends TextView> kind) {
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

    /** Draws a pattern (cells 1-9, row by row) on the lock screen's 3x3 grid with one stroke. */
    public Activity drawPattern(String cells) {
        MaterialLockView grid = top().findViewById(R.id.pattern);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '1';
            float x = grid.getWidth() * (cell % 3 * 2 + 1) / 6f;
            float y = grid.getHeight() * (cell / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i, action, x, y, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        return settle();
    }

    /** Taps the floating menu button of the top screen, then the grid menu item with this title; returns the screen the app settles on. */
    public Activity openFromGrid(String title) {
        View button = top().findViewById(R.id.multiple_actions);
        if (button == null) {
            throw new AssertionError("no grid button on " + top().getClass().getSimpleName() + ": " + visibleTexts(top()));
        }
        tap(button);
        settle();
        GridView grid = top().findViewById(R.id.grid_menu_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            if (title.equals(((GridMenu) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return settle();
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** A finger down and up on the middle of the view. */
    public static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** On the calendar screen on top (CalendarActivity, EventMonthlyCalendar): turns to the day's month and taps the day. */
    public Activity pickDate(Calendar day) {
        MaterialCalendarView calendar = top().findViewById(R.id.calendarView);
        calendar.setCurrentDate(day);
        settle();
        CalendarDay target = CalendarDay.from(day);
        View dayView = findDay(calendar, target);
        if (dayView == null) {
            throw new AssertionError("no day " + target + " to tap on the calendar");
        }
        dayView.performClick();
        return settle();
    }

    public Activity pickDate(Date day) {
        Calendar wanted = Calendar.getInstance();
        wanted.setTime(day);
        return pickDate(wanted);
    }

    /** The calendar's cell (the library's DayView, not public) for this day, where it can be tapped. */
    private static View findDay(View view, CalendarDay target) {
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown() && view.isEnabled()) {
            try {
                Method getDate = view.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                if (target.equals(getDate.invoke(view))) {
                    return view;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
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

    /** On the time screen (TimePickerActivity): sets the from and to times ("HH:mm") on the two clocks and taps the tick. */
    public Activity pickTimes(String from, String to) {
        setTime(top().findViewById(R.id.timePickerFrom), from);
        setTime(top().findViewById(R.id.timePickerTo), to);
        return click(R.id.imgright);
    }

    private static void setTime(TimePicker picker, String time) {
        picker.setHour(Integer.parseInt(time.substring(0, 2)));
        picker.setMinute(Integer.parseInt(time.substring(3, 5)));
    }

    /** A form post (body already encoded) to the back-end replacement from elsewhere than this device; returns the answer. */
    public static String post(String endpoint, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.baseUrl + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Starts a screen as the launcher or another app would, and lets what it starts run. */
    public Activity launch(Class<? extends Activity> screen, Intent extras) {
        Intent intent = new Intent(app, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        open(intent, -1);
        return settle();
    }

    /** Time passes on the device (delayed posts such as the splash screen's wait run), then the app settles. */
    public Activity waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        return settle();
    }

    /** The user leaves the app and comes back to the screen on top (its onStop, then onRestart ... onResume). */
    public Activity leaveAndReturn() {
        ActivityController<? extends Activity> controller = screens.get(screens.size() - 1);
        controller.pause().stop();
        controller.restart().start().resume();
        return settle();
    }

    /** Every screen closes, as when the app's process ends; what it stored stays for a later run from the launcher. */
    public void quit() {
        while (!screens.isEmpty()) {
            screens.get(0).get().finish();
            close(0);
        }
        settle();
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Runs until the app waits for the user: no started screen or service left, no request in flight. */
    public Activity settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        while (System.currentTimeMillis() < end) {
            boolean changed = step();
            long now = System.currentTimeMillis();
            if (changed || requestInFlight()) {
                quietSince = now;
            } else if (now - quietSince > 150) {
                break;
            } else {
                sleep(20);
            }
        }
        return top();
    }

    /** Runs until the condition holds (or 30 s pass), then until the app is quiet again. */
    public void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!step()) {
                sleep(20);
            }
        }
        settle();
    }

    /** Constant.RequestForData shows its HUD until the answer or the error has arrived. */
    private static boolean requestInFlight() {
        return Constant.mProgressHUD != null && Constant.mProgressHUD.isShowing();
    }

    private boolean step() {
        boolean changed = advance();
        // The device's list of running tasks (Constant.isRunning reads it): the app's one task with its screens.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = screens.size();
        task.topActivity = screens.isEmpty() ? null : top().getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(screens.isEmpty() ? new ArrayList<>() : Arrays.asList(task));
        return changed;
    }

    private boolean advance() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication shadowApp = shadowOf(app);
        boolean changed = false;
        Intent service;
        while ((service = shadowApp.getNextStartedService()) != null) {
            runService(service);
            changed = true;
        }
        // Robolectric logs every start twice, in a plain list and in a list with the request code (-1 for
        // startActivity): take each start once, from the second, and drop its copy from the first. Both lists
        // are the device's, read through any screen that has been opened.
        ShadowActivity.IntentForResult next;
        while (anyScreen != null && (next = shadowOf(anyScreen).getNextStartedActivityForResult()) != null) {
            shadowApp.getNextStartedActivity();
            open(next.intent, next.requestCode);
            changed = true;
        }
        // One finished screen a step: what it hands back may start a screen, which starts before the next closes.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                close(i);
                return true;
            }
        }
        return changed;
    }

    private void open(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            outside.add(intent); // another app's screen (dialer, browser, settings): recorded, not run
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (!screens.isEmpty()) {
                screens.get(screens.size() - 1).pause();
            }
            screens.add(controller);
            anyScreen = controller.get();
            requestCodes.add(requestCode);
            controller.setup();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (screens.size() > 1) { // the new task's screen starts before the old ones close
                    screens.get(0).get().finish();
                    close(0);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = screens.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity done = controller.get();
        if (!done.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (index > 0 && index == screens.size()) {
            ActivityController<? extends Activity> below = screens.get(index - 1);
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(done);
                shadowOf(below.get()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!below.get().isFinishing()) {
                below.resume();
            }
        }
    }

    private void runService(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            // An IntentService works on its own thread: wait until the background loopers are idle.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper()) {
                    shadowOf(looper).idle();
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown inside a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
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
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
