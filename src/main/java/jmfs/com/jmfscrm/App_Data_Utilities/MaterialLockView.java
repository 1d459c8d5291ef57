/*
 * Turns touch strokes into a 3x3 unlock pattern and draws it. Each touch point goes through
 * track(), which hit-tests it with cellAt() and records new cells through take(). take() keeps the
 * selected grid and the ordered pattern list in step. onDraw() strokes a path through the centres
 * of the pattern's cells, adds a line to the finger while a stroke is in progress, then paints
 * every dot in the colour of displayMode. Lifting the finger hands a copy of the pattern and its
 * digit text to the listener.
 */
package jmfs.com.jmfscrm.App_Data_Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.R;

/**
 * 3x3 unlock pattern. The user draws through the dots with one finger; on lifting it the listener
 * gets the cells in drawing order and the pattern as text: one digit per cell, numbered 1 to 9
 * row by row from the top left (the first row is 1 2 3), e.g. an "L" down the left column and
 * along the bottom is "14789". A cell is taken once; passing straight over an unused cell between
 * two chosen ones (1 to 3, 1 to 9, ...) takes it too. The drawn pattern stays on screen, in the
 * colour of the display mode, until clearPattern() or the next touch.
 */
public class MaterialLockView extends View {

    /**
     * One Cell exists per position, made once in the constructor; pattern holds references to
     * these same objects.
     */
    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /** The cell's digit in the pattern text: 1 to 9, row by row. */
        private char digit() {
            // Row 1, column 2 (middle row, right) gives '1' + 5 = '6'.
            return (char) ('1' + row * 3 + column);
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * The callback has an empty default body, so a subclass overrides only what it needs;
     * SimplePattern is the digit text.
     */
    public static abstract class OnPatternListener {
        public void onPatternDetected(List<Cell> pattern, String SimplePattern) {
        }
    }

    private static final int SIZE = 3;

    private final Cell[][] cells = new Cell[SIZE][SIZE];
    /**
     * A cell is true here exactly when it is in pattern; take() and clearPattern() change both
     * together.
     */
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final ArrayList<Cell> pattern = new ArrayList<>();
    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * True from finger down until it lifts; only then do moves count and the line to the finger
     * show.
     */
    private boolean inProgress = false;
    /**
     * The last tracked point, where the line to the finger ends.
     */
    private float fingerX, fingerY;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MaterialLockView(Context context) {
        this(context, null);
    }

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                cells[row][column] = new Cell(row, column);
            }
        }
        // Starting colour for unselected dots; onDraw() resets dotPaint's colour for every dot.
        dotPaint.setColor(getResources().getColor(R.color.widget_lock_dot));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(dp(4));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2));
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        // Only the colour changes; the drawn pattern stays.
        invalidate();
    }

    /** Removes the drawn pattern and goes back to the normal colour. */
    public void clearPattern() {
        pattern.clear();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                selected[row][column] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new stroke wipes the previous pattern, including a Wrong colour.
                clearPattern();
                inProgress = true;
                track(event.getX(), event.getY());
                if (getParent() != null) {
                    // A scrolling parent must not take the stroke over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    // A fast move packs several points into one event; tracking each one keeps a
                    // cell the finger crossed between frames from being missed.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        track(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    track(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    // The lift point itself may still land on a cell.
                    track(event.getX(), event.getY());
                    inProgress = false;
                    invalidate();
                    if (!pattern.isEmpty() && onPatternListener != null) {
                        // The listener gets a copy, so clearing the pattern on the next touch does
                        // not empty its list; a stroke that took no cell reports nothing.
                        onPatternListener.onPatternDetected(new ArrayList<>(pattern), patternText());
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without telling the listener.
                clearPattern();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void track(float x, float y) {
        fingerX = x;
        fingerY = y;
        Cell hit = cellAt(x, y);
        // A cell already in the pattern is skipped, so each appears at most once.
        if (hit != null && !selected[hit.row][hit.column]) {
            if (!pattern.isEmpty()) {
                Cell last = pattern.get(pattern.size() - 1);
                int rowStep = hit.row - last.row;
                int columnStep = hit.column - last.column;
                // Two steps along a row, a column or a diagonal pass over the cell in between.
                if (rowStep % 2 == 0 && columnStep % 2 == 0) {
                    Cell middle = cells[last.row + rowStep / 2][last.column + columnStep / 2];
                    if (!selected[middle.row][middle.column]) {
                        // The middle cell is taken before hit, keeping drawing order.
                        take(middle);
                    }
                }
            }
            take(hit);
        }
        // The view redraws even without a hit, so the line follows the finger.
        invalidate();
    }

    private void take(Cell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    private String patternText() {
        StringBuilder text = new StringBuilder();
        for (Cell cell : pattern) {
            text.append(cell.digit());
        }
        return text.toString();
    }

    /**
     * The cell whose dot the point is near: within 0.6 of half a cell from its centre, so that a
     * diagonal stroke between two dots does not catch their neighbours.
     */
    private Cell cellAt(float x, float y) {
        float cellWidth = cellWidth();
        float cellHeight = cellHeight();
        // Before layout the size is zero and nothing can be hit.
        if (cellWidth <= 0 || cellHeight <= 0) {
            return null;
        }
        // floor, not a plain cast: a point in the left padding gives -0.5, which a cast would
        // round to column 0 instead of rejecting it.
        int column = (int) Math.floor((x - getPaddingLeft()) / cellWidth);
        int row = (int) Math.floor((y - getPaddingTop()) / cellHeight);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // A cell 100 px wide and high gives a hit radius of 30 px.
        float hitRadius = Math.min(cellWidth, cellHeight) / 2f * 0.6f;
        // Comparing squared distances avoids a square root.
        if (dx * dx + dy * dy > hitRadius * hitRadius) {
            return null;
        }
        return cells[row][column];
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the preferred size is 560 px; an exact width of 400 with a height of at
        // most 1000 resolves to 400 and 560, so the view is 400 by 400.
        int preferred = (int) dp(280);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path, rings and chosen dots share one colour, chosen on every draw from displayMode.
        int pathColor = getResources().getColor(displayMode == DisplayMode.Wrong ? R.color.widget_lock_wrong : R.color.widget_lock_correct);
        pathPaint.setColor(pathColor);
        ringPaint.setColor(pathColor);
        // The smaller side keeps the circles inside their cells when the padding makes cells
        // non-square.
        float cellSize = Math.min(cellWidth(), cellHeight());

        if (!pattern.isEmpty()) {
            // The Path object is reused, so the previous frame's segments are cleared first.
            path.reset();
            Cell first = pattern.get(0);
            path.moveTo(centerX(first.column), centerY(first.row));
            for (int i = 1; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                path.lineTo(centerX(cell.column), centerY(cell.row));
            }
            // After the finger lifts, only the segments between cells remain.
            if (inProgress) {
                path.lineTo(fingerX, fingerY);
            }
            canvas.drawPath(path, pathPaint);
        }

        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                if (selected[row][column]) {
                    // dotPaint is shared by both states, so its colour is set for each dot.
                    dotPaint.setColor(pathColor);
                    // A chosen cell gets a filled dot of 0.1 of the cell size and a ring of 0.3;
                    // an unchosen one gets a plain dot of 0.08.
                    canvas.drawCircle(cx, cy, cellSize * 0.1f, dotPaint);
                    canvas.drawCircle(cx, cy, cellSize * 0.3f, ringPaint);
                } else {
                    dotPaint.setColor(getResources().getColor(R.color.widget_lock_dot));
                    canvas.drawCircle(cx, cy, cellSize * 0.08f, dotPaint);
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to screen pixels using the display metrics.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
