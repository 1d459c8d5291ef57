package jmfs.com.jmfscrm.App_Data_Utilities;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The text that LockPatternActivity saves, compares and sends as PassCode: one digit 1-9 per cell,
 * row by row, in drawing order.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialLockViewTest {
    private MaterialLockView view;
    private final List<String> patterns = new ArrayList<>();
    private final List<Integer> cellCounts = new ArrayList<>();

    @Before
    public void setUp() {
        view = new MaterialLockView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 300); // cell centres at 50, 150 and 250
        view.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
                patterns.add(SimplePattern);
                cellCounts.add(pattern.size());
            }
        });
    }

    /** One stroke through the given points: down at the first, up at the last. */
    private void draw(float... xy) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void patternIsTheCellDigitsInDrawingOrder() {
        draw(250, 50, 150, 150, 50, 250, 150, 250, 250, 250);

        assertEquals("[35789]", patterns.toString());
        assertEquals("[5]", cellCounts.toString());
    }

    @Test
    public void cellPassedOverIsTakenAndNoCellTwice() {
        // 1 straight to 9 passes over 5, 9 up to 3 over 6; going back to 1 adds nothing.
        draw(50, 50, 250, 250, 250, 50, 50, 50);

        assertEquals("[15963]", patterns.toString());
    }

    @Test
    public void eachStrokeStartsAFreshPattern() {
        draw(50, 50, 150, 50, 250, 50);
        view.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
        draw(50, 250, 150, 250, 250, 250);

        assertEquals("[123, 789]", patterns.toString());
    }
}
