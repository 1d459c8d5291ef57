/*
 * Clips the image to a circle and draws a border ring on its edge. onDraw rebuilds one reused Path
 * from the current size on every frame. It clips the canvas to that path around the superclass
 * draw, then restores the canvas and strokes the ring unclipped.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import jmfs.com.jmfscrm.R;

/**
 * Round avatar: the image is clipped to the largest circle that fits the view and ringed with a
 * thin border.
 */
public class CircularImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_CROP fills the whole view, so the circle cut from it is always covered by image
        // with no empty bands.
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2dp is turned into pixels for the stroke; on a density of 3 that is 6px.
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        borderPaint.setColor(getResources().getColor(R.color.widget_avatar_border));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side: a 200x120 view gives cx 100, cy 60 and radius 60.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save/restore keeps the clip to the image only, so the border drawn after restore is not
        // cut by it.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The ring is inset by half the stroke so all of it lies inside the view: radius 60 with a
        // 6px stroke is drawn at 57 and spans 54 to 60.
        canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2f, borderPaint);
    }
}
