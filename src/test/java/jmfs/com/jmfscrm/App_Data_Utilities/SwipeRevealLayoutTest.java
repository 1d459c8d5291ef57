/*
 * Builds laid-out rows in memory, drags them with synthetic touch sequences and checks the open or
 * closed state that ViewBinderHelper keeps for each row id. row() gives each test a fresh measured
 * row and swipe() sends it a down, two moves and an up. Each test binds a row to an id before
 * swiping it, because the helper's open-only-one rule, closeLayout and save and restore all work
 * through ids rather than through views.
 */
package jmfs.com.jmfscrm.App_Data_Utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A lead or customer row's swipe state: a swipe opens it, ViewBinderHelper keeps it per row id,
 * and with open-only-one a second open row closes the first.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeRevealLayoutTest {

    /** A 300 x 60 row whose action behind it is 100 wide. */
    private static SwipeRevealLayout row() {
        Context context = RuntimeEnvironment.getApplication();
        SwipeRevealLayout layout = new SwipeRevealLayout(context);
        // The first child added is the 100-wide action behind the row and the second is the
        // full-width main view; the 30 and 80 pixel drags below are judged against that 100.
        layout.addView(new FrameLayout(context), new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(new FrameLayout(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        // The width is exactly 300 and the height is unspecified, so the 60-tall child sets the
        // height; layout then places the row at 0..300 by 0..60, the box that the touch y of 30
        // falls in.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, 60);
        return layout;
    }

    private static void swipe(SwipeRevealLayout layout, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        // Splits the drag into thirds so the layout sees real moves between down and up; 280 to
        // 200 gives 280, 253.33, 226.67 and 200.
        float[] xs = {fromX, (fromX * 2 + toX) / 3, (fromX + toX * 2) / 3, toX};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All four events share one down time and are 10 ms apart, so they form a single
            // gesture.
            MotionEvent event = MotionEvent.obtain(time, time + i * 10, action, xs[i], 30, 0);
            layout.dispatchTouchEvent(event);
            // obtain takes the event from a pool, and recycle hands it back once it has been
            // dispatched.
            event.recycle();
        }
    }

    @Test
    public void swipePastHalfOpensAndOpeningAnotherRowClosesIt() {
        ViewBinderHelper helper = new ViewBinderHelper();
        helper.setOpenOnlyOne(true);
        SwipeRevealLayout first = row();
        SwipeRevealLayout second = row();
        helper.bind(first, "1");
        helper.bind(second, "2");

        swipe(first, 280, 250); // 30 of 100: springs back
        assertFalse(first.isOpened());
        // 80 of the 100-wide action is past half, so the row stays open.
        swipe(first, 280, 200);
        assertTrue(first.isOpened());

        // 90 of 100 opens the second row, and setOpenOnlyOne(true) makes that close the first.
        swipe(second, 280, 190);
        assertTrue(second.isOpened());
        assertFalse(first.isOpened());

        helper.closeLayout("2");
        assertFalse(second.isOpened());
    }

    @Test
    public void stateStaysWithTheRowIdAcrossRecyclingAndSaveRestore() {
        ViewBinderHelper helper = new ViewBinderHelper();
        SwipeRevealLayout layout = row();
        helper.bind(layout, "7");
        // The drag covers the full 100, so row 7 opens.
        swipe(layout, 280, 180);

        // Rebinding the same view to id 8 shows 8's closed state, while 7 stays open in the
        // helper; the row bound at 82 picks that up.
        helper.bind(layout, "8"); // the view now shows another row
        assertFalse(layout.isOpened());
        SwipeRevealLayout other = row();
        helper.bind(other, "7");
        assertTrue(other.isOpened());

        Bundle saved = new Bundle();
        // A new helper restored from the bundle gives the same answers, with 7 open and 8 closed.
        helper.saveStates(saved);
        ViewBinderHelper restored = new ViewBinderHelper();
        restored.restoreStates(saved);
        SwipeRevealLayout fresh = row();
        restored.bind(fresh, "7");
        assertTrue(fresh.isOpened());
        restored.bind(fresh, "8");
        assertFalse(fresh.isOpened());
    }
}
