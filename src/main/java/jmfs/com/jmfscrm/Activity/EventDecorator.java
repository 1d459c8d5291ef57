/*
 * Marks calendar days with a dot. The given days are copied into a HashSet, so shouldDecorate is a
 * constant-time lookup per day. Each matching day gets a DotSpan with one colour and a 3dp radius,
 * both read once in the constructor.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Context;
import android.util.TypedValue;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

import jmfs.com.jmfscrm.R;

/**
 * Puts a dot under every day of the month view that has an event.
 */
public class EventDecorator implements DayViewDecorator {
    private final HashSet<CalendarDay> dates;
    private final int color;
    private final float radius;

    public EventDecorator(Collection<CalendarDay> dates, Context context) {
        // Copied, so later changes to the caller's collection do not change which days are dotted,
        // and duplicates collapse.
        this.dates = new HashSet<>(dates);
        this.color = context.getResources().getColor(R.color.widget_event_dot);
        // 3dp in pixels, for example 9px at density 3.
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Relies on CalendarDay equality, so only days with the same date as an entry match.
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(radius, color));
    }
}
