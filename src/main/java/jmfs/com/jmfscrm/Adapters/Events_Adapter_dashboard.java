/*
 * Shows a short list of events on a dashboard, each row with name, formatted date and time,
 * location, a meeting or call icon, and a separator between rows. Both lists start empty; rows
 * come from updateData or addItem. filter rebuilds the shown list by matching event names against
 * the snapshot kept by updateData. Tapping a row opens the event's detail screen with its id,
 * using the position at tap time.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.R;

public class Events_Adapter_dashboard extends RecyclerView
        .Adapter<Events_Adapter_dashboard.DataObjectHolder> {
    private static String LOG_TAG = "Events_Adapter";
    /**
     * Static, so one listener is shared by every instance, and the last setOnItemClickListener
     * call wins.
     */
    private static MyClickListener myClickListener;
    private ArrayList<Events> mDataset = new ArrayList<Events>();
    private ArrayList<Events> mDatasetFilter = new ArrayList<Events>();

    /**
     * The list passed here is not kept; both lists are created empty.
     */
    public Events_Adapter_dashboard(ArrayList<Events> myDataset) {
        mDataset = new ArrayList<Events>();
        mDatasetFilter = new ArrayList<Events>();
    }

    public void setOnItemClickListener(MyClickListener clickListener) {
        Events_Adapter_dashboard.myClickListener = clickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_row_dashboard, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        holder.name.setText(mDataset.get(position).getEventName());
        try {
            // Source must match "yyyy-MM-dd HH:mm:ss". A time of 14:05:00 shows as "02:05 PM"
            // after the day, short month and year. If parsing fails, the error is printed and the
            // text is cleared.
            String dateFrom = Constant.formatDate(mDataset.get(position).getEventDateTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a");

            holder.dateTime.setText(dateFrom);
        } catch (Exception e) {
            e.printStackTrace();
            holder.dateTime.setText("");
        }
        holder.location.setText(mDataset.get(position).getEventLocation());
        // The row's position is kept in this tag.
        holder.name.setTag(position);
        // The separator is hidden only on the last row and shown on every other row.
        if (position == mDataset.size() - 1) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }
        // Only a type equal to "meeting", in any case, gets the meeting icon. Every other type,
        // including unknown ones, gets the call icon tinted white. clearColorFilter removes a
        // white tint left by a recycled call row.
        if (mDataset.get(position).getEventType().equalsIgnoreCase("meeting")) {
            holder.typeImage.setImageResource(R.drawable.ic_meeting_fill);
            holder.typeImage.clearColorFilter();
        } else {
            holder.typeImage.setImageResource(R.drawable.ic_call);
            int color = Color.parseColor("#FFFFFF");
            holder.typeImage.setColorFilter(color);
        }
    }

    /**
     * Inserts into the shown list only. The snapshot lacks the item, so the next filter drops it.
     */
    public void addItem(Events dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void updateData(ArrayList<Events> viewModels) {
        mDataset.clear();
        mDataset.addAll(viewModels);
        // mDatasetFilter holds the events from the latest call. An empty filter restores all of
        // them.
        mDatasetFilter.clear();
        mDatasetFilter.addAll(viewModels);
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on the event name only, using the default locale. Example:
     * "rev" keeps "Quarterly Review". An empty query restores the whole snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mDataset.clear();
        if (charText.length() == 0) {
            mDataset.addAll(mDatasetFilter);
        } else {
            for (Events wp : mDatasetFilter) {
                if (wp.getEventName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mDataset.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes from the shown list only. The snapshot keeps the event for the next filter.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView name, location, dateTime;
        ImageView typeImage;
        LinearLayout separator;

        public DataObjectHolder(final View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.Name);
            location = (TextView) itemView.findViewById(R.id.location);
            dateTime = (TextView) itemView.findViewById(R.id.dateTime);
            typeImage = (ImageView) itemView.findViewById(R.id.imgType);
            separator = (LinearLayout) itemView.findViewById(R.id.seprator);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time. NO_POSITION means the row is not bound to
                    // data, and the tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent i = new Intent(itemView.getContext(), EventViewMenuActivity.class);
                    // Only the event id is sent as an extra, as a string.
                    i.putExtra("EventID", String.valueOf(mDataset.get(pos).getEventID()));
                    itemView.getContext().startActivity(i);
                }
            });
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
