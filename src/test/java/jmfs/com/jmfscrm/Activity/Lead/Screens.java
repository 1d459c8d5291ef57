package jmfs.com.jmfscrm.Activity.Lead;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.R;

/**
 * The leads and customers tests' way through the app as a person goes: the floating grid menu, list
 * rows, "+" menus and pickers, found by what they show.
 */
public class Screens {

    /** Taps the floating menu button (the app opens the grid on the finger's lift) and then the grid item. */
    public static Activity grid(AppHost host, String item) {
        View button = host.top().findViewById(R.id.multiple_actions);
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, 10, 10, 0);
            button.dispatchTouchEvent(event);
            event.recycle();
        }
        host.settle();
        return item(host, item);
    }

    /** Taps the row of a list or grid (AdapterView) that shows this text. */
    public static Activity item(AppHost host, String text) {
        List<AdapterView<?>> lists = new ArrayList<>();
        adapterViews(host.top().getWindow().getDecorView(), lists);
        for (AdapterView<?> list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    int position = list.getFirstVisiblePosition() + i;
                    list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                    return host.settle();
                }
            }
        }
        throw new AssertionError("no row \"" + text + "\" on " + host.top().getClass().getSimpleName() + ": " + AppHost.visibleTexts(host.top()));
    }

    /** Taps an item of the "+" menu (a dialog over the screen) by its title. */
    public static Activity menu(AppHost host, String title) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            View view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), title) : null;
            if (view != null) {
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return host.settle();
            }
        }
        throw new AssertionError("no menu item \"" + title + "\" over " + host.top().getClass().getSimpleName());
    }

    /** Taps the view that shows this text, or the nearest view around it that takes taps (a list row's layout). */
    public static Activity tap(AppHost host, String text) {
        View view = find(host.top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + host.top().getClass().getSimpleName() + ": " + AppHost.visibleTexts(host.top()));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return host.settle();
    }

    /** The visible view inside root that shows this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
