package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.BlurMenu.GridMenu;
import jmfs.com.jmfscrm.R;

/**
 * Steps a person takes that AppHost has no call for, shared by the tests of notifications, the
 * activity log, settings, profile, videos and the RM dashboard.
 */
public class UserSteps {

    /** Taps the floating menu button, then the grid item with this title; returns the screen it opens. */
    public static Activity menu(AppHost host, String title) {
        tap(host.top().findViewById(R.id.multiple_actions));
        host.settle();
        GridView grid = host.top().findViewById(R.id.grid_menu_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            if (title.equals(((GridMenu) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return host.settle();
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

    /** Taps the row of this list (a list view, recycler or plain layout) that shows the text. */
    public static Activity tapRow(AppHost host, ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                if (list instanceof AdapterView) {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    int position = adapterView.getFirstVisiblePosition() + i;
                    adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
                } else {
                    row.performClick();
                }
                return host.settle();
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + texts(list));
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
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A form post to the back-end replacement as the app sends it (each value encrypted), from
     * elsewhere than this device; returns the answer.
     */
    public static String post(String endpoint, Map<String, String> fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(new EncryptionDecryption().encryptAsBase64(field.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.baseUrl + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return new String(read(connection), "UTF-8");
    }

    /** The file the back-end serves through CRM_GetImage, or null when it has none. */
    public static byte[] serverImage(String name) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.baseUrl + Constant.CRM_GetImage
                + "?ImageUrl=" + name).openConnection();
        return connection.getResponseCode() == 200 ? read(connection) : null;
    }

    private static byte[] read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
