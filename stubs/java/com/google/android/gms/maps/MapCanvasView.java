// Part of the stand-in for the Google Maps SDK (Play services, not to be had beside the support
// library here): the plain map view of SupportMapFragment. It draws no map tiles: a flat
// background with each marker as a dot (or its icon) placed by Web-Mercator projection around the
// camera target at the camera zoom, and the open info window as a box with the marker's title and
// snippet. A drag pans the camera; a tap goes to the info window, a marker near it, or the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws GoogleMap's markers, camera and open info window on each invalidate, and turns touches
 * into pans or taps that it sends back to GoogleMap; a screen point is the position projected to
 * world pixels, minus the projected camera target, plus half the view size. Unlike the SDK map,
 * this stub handles only a one-finger drag, so pinch zoom, rotation and tilt gestures do nothing.
 */
class MapCanvasView extends View {
    private static final double TILE_SIZE_DP = 256;

    private final GoogleMap map;
    private final float density;
    private final int touchSlop;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX, downY;
    private double[] downCenter;
    private boolean dragging;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        markerPaint.setColor(0xFFD32F2F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dp(2));
        outlinePaint.setColor(0xFFFFFFFF);
        boxPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFF212121);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE5E3DF);
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] point = toScreen(marker.getPosition());
            Drawable icon = marker.getIcon() == null ? null : getContext().getResources().getDrawable(marker.getIcon().getResourceId());
            if (icon != null) {
                int half = (int) dp(16);
                // The icon is centred on the position in this stub, whereas the SDK by default
                // anchors a marker image at its bottom centre.
                icon.setBounds((int) point[0] - half, (int) point[1] - half, (int) point[0] + half, (int) point[1] + half);
                icon.draw(canvas);
            } else {
                // With no icon, this stub draws an 8 dp red dot with a white ring, unlike the SDK,
                // which draws its default pin.
                canvas.drawCircle(point[0], point[1], dp(8), markerPaint);
                canvas.drawCircle(point[0], point[1], dp(8), outlinePaint);
            }
        }
        Marker infoMarker = map.getInfoWindowMarker();
        RectF box = infoWindowBox();
        if (infoMarker != null && box != null) {
            boxPaint.setColor(0x33000000);
            canvas.drawRoundRect(new RectF(box.left + dp(1), box.top + dp(2), box.right + dp(1), box.bottom + dp(2)), dp(4), dp(4), boxPaint);
            boxPaint.setColor(0xFFFFFFFF);
            canvas.drawRoundRect(box, dp(4), dp(4), boxPaint);
            float y = box.top + dp(8) - textPaint.ascent();
            for (String line : infoLines(infoMarker)) {
                canvas.drawText(line, box.left + dp(8), y, textPaint);
                y += textPaint.getFontSpacing();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downCenter = project(map.getCameraPosition().target);
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    map.moveTarget(unproject(downCenter[0] - dx, downCenter[1] - dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tap(event.getX(), event.getY());
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void tap(float x, float y) {
        Marker infoMarker = map.getInfoWindowMarker();
        RectF box = infoWindowBox();
        if (infoMarker != null && box != null && box.contains(x, y)) {
            map.infoWindowTapped(infoMarker);
            return;
        }
        Marker nearest = null;
        double nearestDistance = dp(24);
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] point = toScreen(marker.getPosition());
            double distance = Math.hypot(point[0] - x, point[1] - y);
            if (distance <= nearestDistance) {
                nearest = marker;
                nearestDistance = distance;
            }
        }
        if (nearest != null) {
            map.markerTapped(nearest);
        } else {
            map.mapTapped();
        }
    }

    /** The box of the open info window, above its marker; null when no window is open or it has no text. */
    private RectF infoWindowBox() {
        Marker marker = map.getInfoWindowMarker();
        if (marker == null || marker.getPosition() == null) {
            return null;
        }
        List<String> lines = infoLines(marker);
        if (lines.isEmpty()) {
            return null;
        }
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        width += dp(16);
        float height = lines.size() * textPaint.getFontSpacing() + dp(16);
        float[] point = toScreen(marker.getPosition());
        float bottom = point[1] - dp(20);
        return new RectF(point[0] - width / 2, bottom - height, point[0] + width / 2, bottom);
    }

    private static List<String> infoLines(Marker marker) {
        List<String> lines = new ArrayList<>();
        if (marker.getTitle() != null && !marker.getTitle().isEmpty()) {
            lines.add(marker.getTitle());
        }
        if (marker.getSnippet() != null && !marker.getSnippet().isEmpty()) {
            lines.add(marker.getSnippet());
        }
        return lines;
    }

    private double worldSize() {
        return TILE_SIZE_DP * density * Math.pow(2, map.getCameraPosition().zoom);
    }

    /** Web-Mercator world pixel of a point at the camera zoom. */
    private double[] project(LatLng latLng) {
        double size = worldSize();
        double sinLat = Math.sin(Math.toRadians(latLng.latitude));
        sinLat = Math.min(Math.max(sinLat, -0.9999), 0.9999);
        double x = (latLng.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private LatLng unproject(double x, double y) {
        double size = worldSize();
        double longitude = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    private float[] toScreen(LatLng latLng) {
        double[] point = project(latLng);
        double[] center = project(map.getCameraPosition().target);
        return new float[]{(float) (point[0] - center[0] + getWidth() / 2.0), (float) (point[1] - center[1] + getHeight() / 2.0)};
    }

    private float dp(float value) {
        return value * density;
    }
}
