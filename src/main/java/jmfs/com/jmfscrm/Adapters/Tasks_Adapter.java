/*
 * Shows tasks as RecyclerView rows with title, date, start and end times, description and a status
 * colour. Tapping a row opens ViewTaskActivity with that task's ID. mDataset is the list shown on
 * screen, and mDatasetFilter is the source that filter searches. setFilter must load
 * mDatasetFilter before filter is used, because filter clears mDataset and rebuilds it only from
 * that source. myClickListener is static, so setOnItemClickListener on any instance replaces it
 * for all instances.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Tasks;
import jmfs.com.jmfscrm.R;

public class Tasks_Adapter extends RecyclerView.Adapter<Tasks_Adapter.DataObjectHolder> {
    private static String LOG_TAG = "Task_Adapter";
    /**
     * Static, so every Tasks_Adapter instance shares the last listener set through
     * setOnItemClickListener.
     */
    private static MyClickListener myClickListener;
    private static RecyclerViewClickListener itemListener;
    private ArrayList<Tasks> mDataset;
    /**
     * The source list for filter. Only setFilter fills it. While it is empty, any filter call,
     * even with empty text, leaves nothing on screen.
     */
    private ArrayList<Tasks> mDatasetFilter = new ArrayList<>();


    Context context;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView title;
        TextView date;
        TextView fromTime;
        TextView toTime, description;
        LinearLayout separator, statusLayout;

        public DataObjectHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.TaskRowTitle);
            date = (TextView) itemView.findViewById(R.id.TaskRowdate);
            fromTime = (TextView) itemView.findViewById(R.id.TaskRowfromTime);
            separator = (LinearLayout) itemView.findViewById(R.id.seprator);
            toTime = (TextView) itemView.findViewById(R.id.TaskRowtoTime);
            description = (TextView) itemView.findViewById(R.id.TaskRowDescription);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.layoutStatus);

            Log.i(Tasks_Adapter.getLogTag(), "Adding Listener");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the holder's current adapter position and indexes
                    // the current, possibly filtered, list.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    Intent intent = new Intent(itemView.getContext(), ViewTaskActivity.class);
                    // The task ID is sent as a String extra under "TaskID", with "from" = "list".
                    intent.putExtra("TaskID", String.valueOf(mDataset.get(pos).getTaskID()));
                        intent.putExtra("from", "list");
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter position, which may be NO_POSITION if the row is being removed.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public Tasks_Adapter(ArrayList<Tasks> myDataset, int resource, Context context) {
        mDataset = myDataset;
        this.context = context;
        this.resource = resource;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        Tasks_Adapter.myClickListener = myClickListener;
    }

    private int resource;


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_row, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.title.setText(mDataset.get(position).getTaskTitle());
        try {
            // If date formatting throws, the error is printed and the row's date text is cleared.
            holder.date.setText(Constant.formatDate(mDataset.get(position).getTaskDate(),
                    Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
        } catch (Exception e) {
            e.printStackTrace();
            holder.date.setText("");
        }

        String times = Constant.timeIn12Hours(mDataset.get(position).getTaskStartTime());
        holder.fromTime.setText(times);
        times = Constant.timeIn12Hours(mDataset.get(position).getTaskEndTime());
        holder.toTime.setText(times);
        // A description holding the literal text "null" is shown blank.
        holder.description.setText(mDataset.get(position).getTaskDescription().equalsIgnoreCase("null") ? "" : mDataset.get(position).getTaskDescription());
        // The tag is set on every bind. The click handler uses getAdapterPosition, not this tag.
        holder.title.setTag(position);

        // COMPLETED gets the accent colour and CANCELLED the error colour, both compared without
        // regard to case. Every other status gets green.
        if (mDataset.get(position).getTaskStatus().equalsIgnoreCase("COMPLETED"))
            holder.statusLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        else if (mDataset.get(position).getTaskStatus().equalsIgnoreCase("CANCELLED"))
            holder.statusLayout.setBackgroundColor(context.getResources().getColor(R.color.errorColor));
        else
            holder.statusLayout.setBackgroundColor(context.getResources().getColor(R.color.green));

        mDataset.size();
    }

    public void addItem(Tasks messages, int position) {
        // Inserts at the index, so later tasks shift down by one. An index past the end throws
        // before notifyItemInserted.
        mDataset.add(position, messages);
        notifyItemInserted(position);
    }

    public void updateData(ArrayList<Tasks> mMessages1) {
        // Replaces what is shown but does not touch mDatasetFilter. Call setFilter as well so
        // searches see the new data.
        mDataset.clear();
        mDataset.addAll(mMessages1);
        notifyDataSetChanged();
    }

    public void setFilter(ArrayList<Tasks> mMessages) {
        // Copies the items into the search source without notifying, because nothing on screen
        // changes until filter runs.
        mDatasetFilter.clear();
        mDatasetFilter.addAll(mMessages);
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mDataset.clear();
        if (charText.length() == 0) {
            // Empty text shows every task from the search source again.
            mDataset.addAll(mDatasetFilter);
        } else {
            for (Tasks wp : mDatasetFilter) {
                String date = "";
                try {
                    // The date is turned into the same form as the row shows it, so a search typed
                    // like the displayed date can match. If formatting throws, date stays "". A
                    // non-empty query can never match "", so this field simply does not match.
                    date = Constant.formatDate(wp.getTaskDate(),
                            Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A task is kept if its title, description, displayed date or lead name contains
                // the query. The lead name is checked only when it is not null.
                if (wp.getTaskTitle().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getTaskDescription().toLowerCase(Locale.getDefault()).contains(charText)
                        || date.toLowerCase(Locale.getDefault()).contains(charText)
                || wp.getTaskLeadName() != null && wp.getTaskLeadName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mDataset.add(wp);
                }
            }
        }
        // The list was rebuilt as a whole, so all rows are redrawn together.
        notifyDataSetChanged();
    }

    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    static String getLogTag() {
        // Static so the holder's constructor can log with this tag without going through an
        // adapter instance.
        return LOG_TAG;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    public interface RecyclerViewClickListener {
        public void recyclerViewListClicked(View v, int position);
    }
}
