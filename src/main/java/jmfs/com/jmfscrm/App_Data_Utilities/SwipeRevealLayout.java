package jmfs.com.jmfscrm.App_Data_Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row with an action behind it. It holds two children: the first is the action (secondary)
 * view, laid against the right edge; the second is the row's main view, laid over it. Swiping the
 * main view to the left reveals the action; on release the row opens if more than half of the
 * action shows, otherwise it closes. A swipe to the right closes it. ViewBinderHelper keeps each
 * row's state by id.
 */
public class SwipeRevealLayout extends ViewGroup {
    private static final int SETTLE_DURATION = 200;

    /** Told when the row settles open or closed after having been the other. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final int touchSlop;
    private boolean opened = false;
    private boolean dragging = false;
    private float downX, downY;
    private float downTranslation;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    boolean isOpened() {
        return opened;
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /** Opens or closes the row, sliding the main view when animate is true. */
    void setOpened(boolean open, boolean animate) {
        boolean changed = opened != open;
        opened = open;
        View main = getMainView();
        if (main != null) {
            float target = open ? -getRevealWidth() : 0;
            main.animate().cancel();
            if (animate) {
                main.animate().translationX(target).setDuration(SETTLE_DURATION);
            } else {
                main.setTranslationX(target);
            }
        }
        if (changed && stateListener != null) {
            stateListener.onStateChanged(this, open);
        }
    }

    private View getSecondaryView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getMainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getRevealWidth() {
        View secondary = getSecondaryView();
        return secondary == null ? 0 : secondary.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth, widthMeasureSpec);
        int height = resolveSize(maxHeight, heightMeasureSpec);
        // Children that match the parent take the row's final size, so the action is as tall as
        // the row.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int childWidth = params.width == LayoutParams.MATCH_PARENT ? width : child.getMeasuredWidth();
            int childHeight = params.height == LayoutParams.MATCH_PARENT ? height : child.getMeasuredHeight();
            child.measure(MeasureSpec.makeMeasureSpec(Math.min(childWidth, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.min(childHeight, height), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View secondary = getSecondaryView();
        View main = getMainView();
        if (secondary == null || main == null) {
            return;
        }
        secondary.layout(width - secondary.getMeasuredWidth(), 0, width, secondary.getMeasuredHeight());
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        if (!dragging) {
            main.animate().cancel();
            main.setTranslationX(opened ? -secondary.getMeasuredWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getMainView() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(event);
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View main = getMainView();
        if (main == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(event)) {
                    float translation = downTranslation + event.getX() - downX;
                    main.setTranslationX(Math.max(-getRevealWidth(), Math.min(0, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    setOpened(main.getTranslationX() < -getRevealWidth() / 2f, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setOpened(opened, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        View main = getMainView();
        main.animate().cancel();
        downTranslation = main.getTranslationX();
        dragging = false;
    }

    /** A move counts as a swipe once it goes further sideways than the slop and than it goes up or down. */
    private boolean checkDrag(MotionEvent event) {
        if (!dragging) {
            float dx = Math.abs(event.getX() - downX);
            float dy = Math.abs(event.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                dragging = true;
                if (getParent() != null) {
                    // The list must not scroll or take the row's touch while it is swiped.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }
}
