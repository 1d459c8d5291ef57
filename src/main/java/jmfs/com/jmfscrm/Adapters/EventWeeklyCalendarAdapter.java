/*
 * Feeds a list view with event rows for a weekly calendar, each showing a 12-hour time range,
 * client name, location, a one-letter type badge and a status color bar. The adapter keeps its own
 * list of events: the constructor and updateData add to it, and getView reads a row by position.
 * getView reuses recycled rows through a ViewHolder stored in the view's tag, so every field it
 * touches is set again on each call to overwrite what the row showed before.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.R;

public class EventWeeklyCalendarAdapter extends BaseAdapter {

    Context context;
    /**
     * Filled with addAll, so later adds or removes on the caller's list do not reach this adapter.
     */
    private ArrayList<Events> mDataset = new ArrayList<Events>();

    public EventWeeklyCalendarAdapter(Context context, ArrayList<Events> eventList) {
        this.context = context;
        mDataset.addAll(eventList);
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for the row being bound. getView replaces it on every call, either newly built or
     * taken from the recycled view's tag.
     */
    ViewHolder holder;

    private class ViewHolder {
        TextView name, type, time, location;
        LinearLayout statusBar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_event_content, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.clientName);
            holder.type = (TextView) convertView.findViewById(R.id.eventType);
            holder.location = (TextView) convertView.findViewById(R.id.location_description);
            holder.time = (TextView) convertView.findViewById(R.id.txtfromtime);
            holder.statusBar = (LinearLayout) convertView.findViewById(R.id.statuscolor);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        Events modal = (Events) getItem(position);
        String from_time = Constant.timeIn12Hours(modal.getEventStartDateTime());
        String to_time = Constant.timeIn12Hours(modal.getEventEndTime());
        // Times go on three lines: start, the word "to", then end.
        holder.time.setText(from_time + "\n to \n" + to_time);
        String contact = modal.getEventName();
        // Name and location are set only when the value is not the literal text "null" in any
        // case. Otherwise the field is cleared so a recycled row shows no earlier text.
        if (!contact.equalsIgnoreCase("null")) {
            holder.name.setText(contact);
        } else {
            holder.name.setText("");
        }
        String location = modal.getEventLocation();
        if (!location.equalsIgnoreCase("null")) {
            holder.location.setText(location);
        } else {
            holder.location.setText("");
        }
        // Badge text is the first character of the type as stored, so "Meeting" gives "M" and
        // "task" gives "t". An empty type would throw here.
        holder.type.setText(String.valueOf(modal.getEventType().toString().charAt(0)));
        String eventStatus = mDataset.get(position).getEventStatus();
        // Matching ignores case. Cancelled uses the error color and planned the pending color. Any
        // other status, including unknown ones, uses the approve color.
        if (eventStatus.equalsIgnoreCase(Constant.event_Cancel)) 
            holder.statusBar.setBackgroundColor(context.getResources().getColor(R.color.errorColor));
        else if (eventStatus.equalsIgnoreCase(Constant.event_Planned)) 
            holder.statusBar.setBackgroundColor(context.getResources().getColor(R.color.color_pending));
        else
            holder.statusBar.setBackgroundColor(context.getResources().getColor(R.color.color_approve_hod));
        // Loaded on every bind and tinted below by type. Types other than T, M and C keep its
        // untinted look.
        Drawable unwrappedDrawable = context.getResources().getDrawable(R.drawable.circle_red);
        // The check reads back the letter just set on the badge and ignores case, so "t" also
        // counts as a task. Tasks replace the name and location set above with the title and
        // description.
        if (holder.type.getText().toString().equalsIgnoreCase("T")) {
            holder.name.setText(modal.getEventTitle());
            holder.location.setText(modal.getEventDescription());
            int color = context.getResources().getColor(R.color.color_reject_hod);
            unwrappedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (holder.type.getText().toString().equalsIgnoreCase("M")) {
            int color = context.getResources().getColor(R.color.event_meeting_back);
            unwrappedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (holder.type.getText().toString().equalsIgnoreCase("C")) {
            int color = context.getResources().getColor(R.color.circle_call);
            unwrappedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
        holder.type.setBackgroundDrawable(unwrappedDrawable);
        return convertView;
    }

    /**
     * Adds to the rows already held rather than replacing them, then redraws. Passing the same
     * events twice shows them twice.
     */
    public void updateData(ArrayList<Events> eventList) {
        mDataset.addAll(eventList);
        notifyDataSetChanged();
    }
}
