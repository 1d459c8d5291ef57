package jmfs.com.jmfscrm.Activity.Reimbursement;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.R;

/**
 * What a person does on the claim and mobilisation screens (the floating menu, the calendar, the
 * pickers, the app's dialogs), and a look at the back-end's state through its own API.
 */
public class ClaimSteps {

    /** Lets the screen draw its next frame (a list lays out its rows again after its data changed). */
    public static void frame() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** A finger down and up on the right-hand icon of a text field. */
    public static void tapRightIcon(View view) {
        touch(view, view.getWidth() - 2, MotionEvent.ACTION_DOWN);
        touch(view, view.getWidth() - 2, MotionEvent.ACTION_UP);
    }

    private static void touch(View view, float x, int action) {
        long time = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        MotionEvent event = MotionEvent.obtain(time, time, action, at[0] + x, at[1] + view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** On the single-choice list: taps the row, then the tick. */
    public static Activity pickOne(AppHost host, String value) {
        ListView list = host.top().findViewById(R.id.lstsingle);
        for (int i = 0; i < list.getCount(); i++) {
            if (value.equals(((MultiSelectData) list.getItemAtPosition(i)).getValue())) {
                list.performItemClick(list.getChildAt(i), i, i);
                host.settle();
                return host.click(R.id.addData);
            }
        }
        throw new AssertionError("no " + value + " to pick on " + AppHost.visibleTexts(host.top()));
    }

    /** Ticks the check box that shows this text (a client's row may add its event's name in brackets). */
    public static void check(AppHost host, String text) {
        CompoundButton box = findBox(host.top().getWindow().getDecorView(), text);
        if (box == null) {
            throw new AssertionError("no box " + text + " on " + AppHost.visibleTexts(host.top()));
        }
        box.performClick();
        host.settle();
    }

    private static CompoundButton findBox(View view, String text) {
        if (view instanceof CompoundButton && (text.contentEquals(((CompoundButton) view).getText())
                || ((CompoundButton) view).getText().toString().startsWith(text + "("))) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = findBox(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user lets the app read and write the device's storage (the permission prompt answered yes). */
    public static void allowStorage() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A small file of this name in the device's storage, where the file chooser starts. */
    public static java.io.File storedFile(String name, String content) throws Exception {
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** In the file chooser's dialog: taps the entry with this name. */
    public static Activity chooseFile(AppHost host, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                return host.settle();
            }
        }
        throw new AssertionError("no file " + name + " in the chooser");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the app's latest dialog, or none when it is closed. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : AppHost.texts(dialog.getWindow().getDecorView());
    }

    /** Taps the button of the app's latest dialog that shows this text. */
    public static Activity dialogButton(AppHost host, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = AppHost.find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no " + text + " in " + dialogTexts());
        }
        button.performClick();
        return host.settle();
    }

    /** The error that a text field's layout shows, as text ("null" when none). */
    public static String error(Activity activity, int layoutId) {
        return String.valueOf(((TextInputLayout) activity.findViewById(layoutId)).getError());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Today moved by this many days. */
    public static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, offset);
        return day;
    }

    /** The most recent day, today or before, that is (or is not) a Saturday or Sunday. */
    public static Calendar lastDay(boolean weekend) {
        for (int offset = 0; ; offset--) {
            Calendar day = day(offset);
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if ((weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) == weekend) {
                return day;
            }
        }
    }

    /** The most recent working day, today or before: no weekend and none of the app's holidays. */
    public static Calendar lastWorkingDay(android.content.Context context) {
        Calendar day = lastDay(false);
        while (jmfs.com.jmfscrm.Models.MyDBHelper.getInstance(context).checkHoliday(
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime()))) {
            day.add(Calendar.DAY_OF_YEAR, -1);
            while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                day.add(Calendar.DAY_OF_YEAR, -1);
            }
        }
        return day;
    }

    /** A day as the forms show it, e.g. "05 Mar 2026". */
    public static String shown(Calendar day) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(day.getTime());
    }

    // ---------------------------------------------------------------- the back-end, through its API

    /** Posts a form to the back-end as another client of it would, values in plain text. */
    public static JSONObject post(String endpoint, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder("UserID=" + AppHost.USER);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        return new JSONObject(AppHost.post(endpoint, body.toString()));
    }

    /** The seed user's claims as the back-end holds them now. */
    public static JSONArray serverClaims() throws Exception {
        return post(Constant.CRM_GetInitialData).getJSONObject("data").getJSONArray("Reimbursements");
    }

    /** The back-end's newest claim of this expense code. */
    public static JSONObject newestServerClaim(int expense) throws Exception {
        JSONArray claims = serverClaims();
        JSONObject newest = null;
        for (int i = 0; i < claims.length(); i++) {
            JSONObject claim = claims.getJSONObject(i);
            if (claim.getInt("ReimbExpenseID") == expense && (newest == null || claim.getInt("ReimbID") > newest.getInt("ReimbID"))) {
                newest = claim;
            }
        }
        return newest;
    }

    /** The rows of one of a claim's child lists (ReimbursementDetail, ReimbursementEvents, ...) on the back-end. */
    public static List<JSONObject> serverChildren(String list, int id) throws Exception {
        JSONArray rows = post(Constant.CRM_GetInitialData).getJSONObject("data").getJSONArray(list);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getInt(row.has("REM_ReimbID") ? "REM_ReimbID" : "ReimbID") == id) {
                found.add(row);
            }
        }
        return found;
    }

    public static JSONObject serverEvent(int id) throws Exception {
        JSONArray events = post(Constant.CRM_GetInitialData).getJSONObject("data").getJSONArray("Event");
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).getInt("EventID") == id) {
                return events.getJSONObject(i);
            }
        }
        return null;
    }

    public static JSONObject serverClaim(int id) throws Exception {
        JSONArray claims = serverClaims();
        for (int i = 0; i < claims.length(); i++) {
            if (claims.getJSONObject(i).getInt("ReimbID") == id) {
                return claims.getJSONObject(i);
            }
        }
        return null;
    }
}
