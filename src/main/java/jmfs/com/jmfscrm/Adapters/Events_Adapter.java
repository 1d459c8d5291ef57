/*
 * Binds events to RecyclerView rows using a layout id given by the caller. Each row shows date,
 * time range and location, plus a type badge and status color when the layout has them, and a
 * popup menu that dials or emails the event's contact. Tapping a row opens the event's detail
 * screen with its id. mDataset is the shown list and mDatasetFilter a snapshot that filter
 * rebuilds it from; updateData refreshes both, while addItem and deleteItem change only the shown
 * list.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.R;

public class Events_Adapter extends RecyclerView.Adapter<Events_Adapter.DataObjectHolder> {

    private static String LOG_TAG = "Events_Adapter";
    /**
     * Static, so one listener is shared by every instance of this adapter, and the last
     * setOnItemClickListener call wins.
     */
    private static MyClickListener myClickListener;
    Context context;
    /**
     * Same list object the caller passed in, so updateData, filter, addItem and deleteItem also
     * change the caller's list.
     */
    private ArrayList<Events> mDataset;
    /**
     * Separate copy that filter uses as its source.
     */
    private ArrayList<Events> mDatasetFilter = new ArrayList<Events>();
    /**
     * Layout inflated for every row. It decides whether the badge and status views exist.
     */
    private int resource;

    public Events_Adapter(ArrayList<Events> myDataset, int resource, Context conte) {
        mDataset = myDataset;
        mDatasetFilter.addAll(myDataset);
        this.context = conte;
        this.resource = resource;
    }

    public void setOnItemClickListener(MyClickListener clickListener) {
        Events_Adapter.myClickListener = clickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        String name = mDataset.get(position).getEventName();
        holder.name.setText(name);
        try {
            // Converts from the dateFormat_yyyyMMdd pattern to dateFormat_ddMMyyyy. If parsing
            // fails, the error is printed and the date view is cleared.
            String dateFrom = Constant.formatDate(mDataset.get(position).getEventDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy);
            holder.date.setText(dateFrom);
        } catch (Exception e) {
            e.printStackTrace();
            holder.date.setText("");
        }
        holder.location.setText(mDataset.get(position).getEventLocation());
        String strsh = mDataset.get(position).getEventStartTime();
        String strsm = mDataset.get(position).getEventEndTime();
        // The start text carries the trailing dash, so the two views read as one range.
        holder.fromTime.setText(Constant.timeIn12Hours(strsh) + " - ");
        holder.toTime.setText(Constant.timeIn12Hours(strsm));
        // The position from the latest bind is kept on the name view. The row click handler looks
        // up the event by its current adapter position instead.
        holder.name.setTag(position);
        if (holder.eventType != null) {
            // Type is upper-cased before its first letter is taken, so "call" and "Call" both give
            // "C". An empty type throws.
            String strType = String.valueOf(mDataset.get(position).getEventType().toString().toUpperCase().charAt(0));
            String eventSts = mDataset.get(position).getEventStatus();
            // Case is ignored. Cancelled gets the error color, planned gets green, and any other
            // status gets the accent color.
            if (eventSts.equalsIgnoreCase(Constant.event_Cancel))
                holder.statusLayout.setBackgroundColor(context.getResources().getColor(R.color.errorColor));
            else if (eventSts.equalsIgnoreCase(Constant.event_Planned))
                holder.statusLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
            else
                holder.statusLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            // Badge text size is 16 sp.
            holder.eventType.setTextSize(16);
            final Drawable unwrappedDrawable = context.getResources().getDrawable(R.drawable.circle_red);
            // Only M and C set the badge tint. Any other type shows the untinted circle
            // with its own type letter.
            if (strType.equalsIgnoreCase("M")) {
                holder.eventType.setText(strType);
                int color = context.getResources().getColor(R.color.event_meeting_back);
                unwrappedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            } else if (strType.equalsIgnoreCase("C")) {
                holder.eventType.setText(strType);
                int color = context.getResources().getColor(R.color.circle_call);
                unwrappedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            } else {
                holder.eventType.setText(strType);
            }
            holder.eventType.setBackgroundDrawable(unwrappedDrawable);
        }
        mDataset.size();
        // Tag holds this bind's position. The menu handler parses it back when an item is picked
        // and indexes mDataset with it.
        holder.menuIcon.setTag(position);
        holder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap, anchored at the tapped icon.
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.getMenuInflater().inflate(R.menu.event_popup, popupMenu.getMenu());
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int pos = Integer.parseInt(holder.menuIcon.getTag().toString());
                        switch (item.getItemId()) {
                            case R.id.call:
                                // Dials only when the number is non-null, not blank and not the
                                // text "null"; otherwise a toast is shown. ACTION_DIAL opens the
                                // dialer with the number filled in and does not place the call.
                                if (mDataset.get(pos).getContactNo() != null && !mDataset.get(pos).getContactNo().toString().trim().isEmpty() && !mDataset.get(pos).getContactNo().toString().trim().equalsIgnoreCase("null")) {
                                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                                    intent1.setData(Uri.parse("tel:" + mDataset.get(pos).getContactNo()));
                                    context.startActivity(intent1);
                                } else {
                                    Toast.makeText(context, "Contact No is Not Available", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.mail:
                                // SENDTO with a mailto address asks for mail handlers. Subject and
                                // body are left blank.
                                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                                if (mDataset.get(pos).getEmailID() != null && !mDataset.get(pos).getEmailID().toString().trim().isEmpty() && !mDataset.get(pos).getEmailID().toString().trim().equalsIgnoreCase("null")) {
                                    emailIntent.setData(Uri.parse("mailto:" + mDataset.get(pos).getEmailID())); // only email apps should handle this
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                                    try {
                                        // If starting the chooser throws
                                        // ActivityNotFoundException, a toast reports that no mail
                                        // client is present.
                                        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(context, "There is no Email Client Installed.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "EmailID is Not Available", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                break;
                        }
                        // Returns true for every item, marking the click as handled.
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Inserts only into the shown list; index must be between 0 and the current size. The snapshot
     * lacks the item, so the next filter drops it.
     */
    public void addItem(Events dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void updateData(ArrayList<Events> viewModels) {
        mDataset.clear();
        mDataset.addAll(viewModels);
        mDatasetFilter.clear();
        mDatasetFilter.addAll(mDataset);
        notifyDataSetChanged();
    }

    /**
     * Lower-cases the query with the default locale and keeps snapshot events whose person to
     * meet, location or lead name contains it, also lower-cased. Example: "del" keeps an event
     * located in "New Delhi". An empty query shows the whole snapshot again. A null in any of
     * those three fields would throw.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mDataset.clear();
        if (charText.length() == 0) {
            mDataset.addAll(mDatasetFilter);
        } else {
            for (Events wp : mDatasetFilter) {
                if (wp.getPersonToMeet().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getEventLocation().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getEventLeadName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mDataset.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes from the shown list only. The snapshot keeps the event, so it comes back after the
     * next filter.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Callback for row clicks. It receives the adapter position and the clicked view.
     */
    public static interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * Looks up every view once. A field stays null when the given layout lacks that id, which is
     * why onBindViewHolder checks eventType.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView name, location, date;
        LinearLayout separator;
        TextView eventType, fromTime, toTime;
        ImageView menuIcon;
        LinearLayout statusLayout;

        public DataObjectHolder(final View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.Name);
            location = (TextView) itemView.findViewById(R.id.location);
            date = (TextView) itemView.findViewById(R.id.date);
            separator = (LinearLayout) itemView.findViewById(R.id.seprator);
            eventType = (TextView) itemView.findViewById(R.id.EventType);
            fromTime = (TextView) itemView.findViewById(R.id.fromTime);
            toTime = (TextView) itemView.findViewById(R.id.toTime);
            menuIcon = (ImageView) itemView.findViewById(R.id.imgMenu);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.layoutStatus);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time, so it reflects inserts and removals.
                    // NO_POSITION means the row is being removed or not yet laid out, and the tap
                    // is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent i = new Intent(itemView.getContext(), EventViewMenuActivity.class);
                    // The event id goes as a string, and "from" is set to "list".
                    i.putExtra("EventID", String.valueOf(mDataset.get(pos).getEventID()));
                    i.putExtra("from", "list");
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
