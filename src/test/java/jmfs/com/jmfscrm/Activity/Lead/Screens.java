package jmfs.com.jmfscrm.Activity.Lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The leads and customers tests' way through the app as a person goes: the floating grid menu, list
 * rows, "+" menus and pickers, found by what they show.
 */
public class Screens {

    /** Signs in as the seed user and opens "Lead" from the dashboard's grid menu: the lead list. */
    public static Activity leads(AppHost host) {
        host.signIn();
        return host.openFromGrid("Lead");
    }

    /** Types into the list's search box, which narrows the rows as the person types. */
    public static void search(AppHost host, String text) {
        host.type(R.id.txtsearch, text);
        host.settle();
    }

    /**
     * The second step of a new lead (investment details) filled through its pickers: address, sector,
     * one product, surplus, risk profile and lead source, the way a person picks them.
     */
    public static void investment(AppHost host, String address, String product) {
        host.type(R.id.txtaddresse, address);
        host.click(R.id.txtsector);
        item(host, "Business");
        host.click(R.id.addData);
        host.click(R.id.txtproduct);
        host.clickText(product);
        host.click(R.id.imgright);
        host.click(R.id.txtinverstsur);
        item(host, "Above 1 Crore");
        host.click(R.id.addData);
        host.click(R.id.txtriskprof);
        item(host, "Aggressive");
        host.click(R.id.addData);
        host.click(R.id.txtleadsource);
        item(host, "Seminar");
        host.click(R.id.addData);
    }

    /** Opens a tab of a lead's or customer's details by its title. */
    public static Activity tab(AppHost host, String title) {
        return tap(host, title);
    }

    /** Taps the row of a list or grid (AdapterView) that shows this text. */
    public static Activity item(AppHost host, String text) {
        List<AdapterView<?>> lists = new ArrayList<>();
        adapterViews(host.top().getWindow().getDecorView(), lists);
        for (AdapterView<?> list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.find(list.getChildAt(i), text) != null) {
                    int position = list.getFirstVisiblePosition() + i;
                    list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                    return host.settle();
                }
            }
        }
        throw new AssertionError("no row \"" + text + "\" on " + host.top().getClass().getSimpleName() + ": " + AppHost.visibleTexts(host.top()));
    }

    /**
     * Taps a view showing this text in any window on the screen, the newest first: the "+" menus and the
     * row popups open their own windows over the screen.
     */
    public static Activity menu(AppHost host, String title) {
        press(host, title);
        return host.settle();
    }

    /** The same tap, without waiting for what it starts (the tests then see what the app asked another app for). */
    public static void press(AppHost host, String title) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = AppHost.find(roots.get(i), title);
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    if (view.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                        return;
                    }
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item \"" + title + "\" over " + host.top().getClass().getSimpleName());
    }

    /** The root views of the windows on the screen (activities, dialogs, popups), oldest first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next screen the app asked the device for (another app's: dialer, mail, settings), taken off both of the
     * device's records of started screens so that the host does not see it again.
     */
    public static Intent started(AppHost host) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(host.top()).getNextStartedActivityForResult();
        return intent;
    }

    /** Taps the view that shows this text, or the nearest view around it that takes taps (a list row's layout). */
    public static Activity tap(AppHost host, String text) {
        View view = AppHost.find(host.top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + host.top().getClass().getSimpleName() + ": " + AppHost.visibleTexts(host.top()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return host.settle();
    }

    /** The row of a list on the screen that shows this text. */
    public static View row(AppHost host, String text) {
        List<AdapterView<?>> lists = new ArrayList<>();
        adapterViews(host.top().getWindow().getDecorView(), lists);
        for (AdapterView<?> list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row \"" + text + "\" on " + host.top().getClass().getSimpleName() + ": " + AppHost.visibleTexts(host.top()));
    }

    /** A finger drawn across the view from one x to another at mid height. */
    public static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 10, action, fromX + (toX - fromX) * i / 4, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void adapterViews(View view, List<AdapterView<?>> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            found.add((AdapterView<?>) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                adapterViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
