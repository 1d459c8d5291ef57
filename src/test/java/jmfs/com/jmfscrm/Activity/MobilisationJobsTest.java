/*
 * Exercises the mobilisation list and form against the test server behind AppHost: loading, search
 * filtering, pull-to-refresh, adding and editing. Records are also written to and read from the
 * server directly through post, from ClaimSteps. This lets a test seed a second row and check what
 * the app saved. frame, error, text, pickOne, shown and day come from ClaimSteps too. pull and
 * finishAnimations imitate a finger drag and finish the swipe layout's spinner animation so its
 * refresh starts. serverMobilisation finds one saved row by product and client name.
 */
package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.R;

import static jmfs.com.jmfscrm.Activity.Reimbursement.ClaimSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobilisationJobsTest {

    /** The list comes from the server, narrows with the search, and reloads on a pull. */
    @Test
    public void listSearchAndPullToRefresh() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity list = host.openFromGrid("Mobilisation");
        assertEquals(ListMobilizationActivity.class, list.getClass());
        // frame is called after each change to the list so the recycler has laid out its rows
        // before their texts are read.
        frame();
        List<String> shown = AppHost.visibleTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Neha Verma", "Product : Mutual Funds", "C", "500000.0", "250000.0")));
        // The app appends screen visits to a log file on external storage; entries are split on
        // "|" and the last one must be this screen for this user.
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "CRM/nevigation.txt").toPath()),
                StandardCharsets.UTF_8);
        String[] visits = log.split("\\|");
        assertTrue(log, visits[visits.length - 1].startsWith(AppHost.USER + "~List MOBILIZATION~")); // the usage log names this screen

        // entered meanwhile from elsewhere; the user pulls the list down
        post("CRMAddEditMobilization", "ProductID", "2", "LeadID", "102", "ClientType", "Lead",
                "EstimatedMobi", "90000", "ConfirmedMobi", "0", "ProductMobID", "0");
        // The drag goes to the swipe container, and settle waits for the reload request it starts.
        pull(list.findViewById(R.id.swipeContainer));
        host.settle();
        frame();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(AppHost.visibleTexts(list).toString(), AppHost.visibleTexts(list).contains("Product : PMS"));
        // The reloaded row count is kept so that clearing the search can be checked against it.
        int all = rows.getAdapter().getItemCount();

        host.type(R.id.txttasksearch, "kapoor");
        frame();
        // The search narrows the list to exactly one row and drops the other client.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(AppHost.visibleTexts(list).contains("Neha Verma"));
        host.type(R.id.txttasksearch, "");
        // An empty search brings back every row, the same count as before the search.
        assertEquals(all, rows.getAdapter().getItemCount());
    }

    /** "+" opens the form; it asks for product, client, client type and one of the amounts, then saves. */
    @Test
    public void addAMobilisation() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Mobilisation");
        Activity form = host.click(R.id.imgAddTask);
        assertEquals(AddMobilisationActivity.class, form.getClass());
        // Saving an empty form marks product, client and client type "Required" and shows a dialog
        // about the amounts, which OK dismisses.
        host.click(R.id.imgright);
        assertEquals("Required", error(form, R.id.productLayout));
        assertEquals("Required", error(form, R.id.clientNameLayout));
        assertEquals("Required", error(form, R.id.clientTypeLayout));
        assertTrue(AppHost.visibleTexts(form).contains("Please fill either Estimated Mobilization OR Confirmed Mobilization"));
        host.clickText("OK");

        // Each picker is opened by tapping its field, and pickOne chooses the named entry.
        host.click(R.id.txtProduct);
        pickOne(host, "Bonds");
        host.click(R.id.txtClientName);
        pickOne(host, "Rohan Sharma");
        host.click(R.id.txtClientType);
        pickOne(host, "Lead");
        host.type(R.id.estMobi, "250000");
        host.click(R.id.imgright);
        assertTrue(AppHost.visibleTexts(form).contains("Mobilisation added successfully"));
        Activity list = host.clickText("OK");
        assertEquals(ListMobilizationActivity.class, list.getClass());
        frame();
        assertTrue(AppHost.visibleTexts(list).toString(), AppHost.visibleTexts(list).containsAll(Arrays.asList("Rohan Sharma", "Product : Bonds")));

        // The server's copy is checked too: the chosen client's lead ID, the client type, the
        // typed estimate and a confirmed amount left at 0.
        JSONObject added = serverMobilisation("Bonds", "Rohan Sharma");
        assertEquals(101, added.getInt("LeadID"));
        assertEquals("Lead", added.getString("ClientType"));
        assertEquals(250000, added.getDouble("EstimatedMobilization"), 0);
        assertEquals(0, added.getDouble("ConfirmedMobilization"), 0);
    }

    /** A row opens its record for editing: product and client stay, client type and amounts change. */
    @Test
    public void editAMobilisation() throws Exception {
        AppHost host = new AppHost();
        // Seeded before signIn, so the sync at sign-in brings this row along with the others.
        post("CRMAddEditMobilization", "ProductID", "2", "LeadID", "102", "ClientType", "Lead", // a second row, for the search
                "EstimatedMobi", "90000", "ConfirmedMobi", "0", "ProductMobID", "0");
        host.signIn();
        Activity list = host.openFromGrid("Mobilisation");
        frame();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        host.type(R.id.txttasksearch, "Neha Verma");
        frame();
        // After the search the matching row is the recycler's first child, and tapping it opens
        // that record.
        rows.getChildAt(0).performClick();
        Activity form = host.settle();
        assertEquals(AddMobilisationActivity.class, form.getClass());
        assertEquals("Update Mobilization", text(form, R.id.txttoolbartitle));
        assertEquals("Mutual Funds", text(form, R.id.txtProduct));
        // In edit mode product and client are disabled, so only the client type and the amounts
        // can change.
        assertFalse(form.findViewById(R.id.txtProduct).isEnabled());
        assertFalse(form.findViewById(R.id.txtClientName).isEnabled());

        host.click(R.id.txtClientType);
        pickOne(host, "Lead");
        assertEquals("Lead", text(form, R.id.txtClientType));
        host.type(R.id.confirmMobi, "300000");
        new SessionManagement(form).setUpdatedTime("2020-01-01 10:00:00"); // the device's data last synced long ago
        host.click(R.id.imgright);
        assertTrue(AppHost.visibleTexts(form).contains("Mobilisation updated successfully"));
        // OK goes back to the same list instance rather than a new one, which is why the search
        // text is still there.
        assertEquals(list, host.clickText("OK"));
        frame();
        assertEquals("Neha Verma", text(list, R.id.txttasksearch)); // back on the list, the search stays
        assertEquals(1, rows.getAdapter().getItemCount());
        // the save's reply brought a fresh sync time: the data sync screen shows today
        host.openFromGrid("Settings");
        Activity sync = host.click(R.id.layout_refresh_data);
        // The sync screen's date starts with today's date as formatted by shown(day(0)).
        assertTrue(text(sync, R.id.txtLastUpdateDate), text(sync, R.id.txtLastUpdateDate).startsWith("Last Updated on : " + shown(day(0))));

        JSONObject edited = serverMobilisation("Mutual Funds", "Neha Verma");
        // The edit kept the record's ID; the confirmed amount changed while the estimate kept its
        // seeded value.
        assertEquals(601, edited.getInt("ID"));
        assertEquals("Lead", edited.getString("ClientType"));
        assertEquals(300000, edited.getDouble("ConfirmedMobilization"), 0);
        assertEquals(500000, edited.getDouble("EstimatedMobilization"), 0);
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(View layout) {
        // All events share one down time, and each event's time steps 20 ms on, with the release
        // at 200 ms.
        long time = SystemClock.uptimeMillis();
        int[] at = new int[2];
        layout.getLocationOnScreen(at);
        // The finger lands at the layout's horizontal middle, 10 px below its top, in screen
        // coordinates.
        float x = at[0] + layout.getWidth() / 2f, y = at[1] + 10;
        // Five moves drag the finger 600 px down from where it landed.
        float[] path = {y, y + 20, y + 100, y + 200, y + 400, y + 600};
        for (int i = 0; i < path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, action, x, path[i], 0);
            layout.dispatchTouchEvent(event);
            // Each event goes back to the pool once dispatched; a new one is obtained for every
            // point.
            event.recycle();
        }
        MotionEvent up = MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, path[path.length - 1], 0);
        layout.dispatchTouchEvent(up);
        up.recycle();
        // The spinner's animation runs as the device draws it, and its end starts the refresh: play those frames.
        finishAnimations(layout);
    }

    /**
     * Walks the view tree and runs every animation it finds past its end, then calls View's
     * onAnimationEnd through reflection, as the parent does when drawing finds it over.
     */
    private static void finishAnimations(View view) {
        android.view.animation.Animation animation = view.getAnimation();
        if (animation != null) {
            // The first transformation starts the animation at the current animation time; the
            // second, 5000 ms later, is past its end if it runs for less than that.
            long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
            animation.getTransformation(now, new android.view.animation.Transformation());
            animation.getTransformation(now + 5000, new android.view.animation.Transformation());
            try { // what the parent does when its drawing finds the animation over
                java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(view);
            } catch (ReflectiveOperationException e) {
                // A reflection failure becomes an unchecked exception, so the test stops there
                // with the cause attached.
                throw new IllegalStateException(e);
            }
        }
        // Recursing into children reaches the spinner view held inside the swipe layout.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                finishAnimations(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static JSONObject serverMobilisation(String product, String client) throws Exception {
        // Fetches every mobilisation from the server and walks the ProductLevelMobilization array.
        JSONArray all = post("CRMGetMobilization").getJSONObject("data").getJSONArray("ProductLevelMobilization");
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (row.getString("ProductName").equals(product) && row.getString("ClientName").equals(client)) {
                return row;
            }
        }
        // With no match the test fails, and the server's whole list goes into the message.
        throw new AssertionError("no " + product + " for " + client + " on the server: " + all);
    }
}
