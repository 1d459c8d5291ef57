/*
 * Lists single notifications with their title, description and fire date. Tapping a row opens a
 * screen for the record it refers to. That only happens for category 1 notifications, and the
 * activity is chosen by the entity type, with the entity id passed as an extra. The row's position
 * travels from binding to the click handler through a tag on the title view.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.ViewReimbursement;
import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.Models.TblNotification;
import jmfs.com.jmfscrm.R;

public class NotificationDetailViewAdapter
        extends RecyclerView.Adapter<NotificationDetailViewAdapter
        .DataObjectHolder>{
    private static String LOG_TAG = "NotificationDetailView";

    /**
     * The caller's list object. `upDateData` clears and refills it in place.
     */
    private ArrayList<TblNotification> mDataset;
    private static NotificationDetailViewAdapter.MyClickListener myClickListener;

    static String getLogTag()
    {
        return LOG_TAG;
    }

    /**
     * This replaces the contents but does not notify the RecyclerView, so the caller must trigger
     * a redraw. If the argument is the very list the adapter holds, `clear` empties it before
     * `addAll`, leaving nothing.
     */
    public void upDateData(ArrayList<TblNotification> myTblNotificationDetail)
    {
        mDataset.clear();
        mDataset.addAll(myTblNotificationDetail);
    }


    public  class DataObjectHolder extends RecyclerView.ViewHolder{

        TextView title;
        TextView description;
        TextView date;

        public DataObjectHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.NotificationTitle);
            description = (TextView) itemView.findViewById(R.id.NotificationDescription);
            date = (TextView) itemView.findViewById(R.id.NotificationDate);
            Log.i(LOG_TAG, "Adding Listener");

            // One listener is attached per holder at creation. It finds its item through the title
            // tag set at bind time, so it follows whatever position the holder currently shows.
            itemView.setOnClickListener(new NotificationDetailViewAdapter.DataObjectHolder.MyOnClickListener());

        }

        private class MyOnClickListener implements View.OnClickListener
        {

            @Override
            public void onClick(View v) {

                Log.i(LOG_TAG, "OnClick Listener");

                // This reads the position that `onBindViewHolder` stored on the title view. The
                // view must have been bound before it can be clicked.
                int mPos = Integer.parseInt(title.getTag().toString());
                TblNotification objTblNotification=mDataset.get(mPos);
                // Only category 1 leads anywhere. The category id is compared as text, so its
                // string form must be exactly "1".
                if (String.valueOf(objTblNotification.getCategoryId()).equalsIgnoreCase("1"))
                {
                    String entityType = mDataset.get(mPos).getEntityType();
                    // The entity type is matched without regard to case. Any type other than these
                    // four does nothing on click.
                    if (entityType.equalsIgnoreCase("LEAD")) {
                        Intent intent = new Intent(itemView.getContext(), LeadDetailsCallActivity.class);
                        // Lead and reimbursement screens get an Integer extra, while event and
                        // task screens get the id as a String. Each receiving screen must read its
                        // extra with the matching type.
                        intent.putExtra("LeadID", Integer.valueOf(objTblNotification.getEntityId().intValue()));
                        itemView.getContext().startActivity(intent);
                    } else if (entityType.equalsIgnoreCase("EVENT")) {
                        Intent intent = new Intent(itemView.getContext(), EventViewMenuActivity.class);
                        intent.putExtra("EventID", String.valueOf(objTblNotification.getEntityId()));
                        itemView.getContext().startActivity(intent);
                    } else if (entityType.equalsIgnoreCase("REIMBURSEMENT")) {
                        Intent intent = new Intent(itemView.getContext(), ViewReimbursement.class);
                        intent.putExtra("ReimbID", Integer.valueOf(objTblNotification.getEntityId().intValue()));
                        itemView.getContext().startActivity(intent);
                    } else if (entityType.equalsIgnoreCase("TASK")) {
                        Intent intent = new Intent(itemView.getContext(), ViewTaskActivity.class);
                        intent.putExtra("TaskID", String.valueOf(objTblNotification.getEntityId()));
                        itemView.getContext().startActivity(intent);
                    }
                }
            }
        }
    }


    public NotificationDetailViewAdapter(ArrayList<TblNotification> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public NotificationDetailViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notificationdetail, parent, false);

        NotificationDetailViewAdapter.DataObjectHolder dataObjectHolder = new NotificationDetailViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(NotificationDetailViewAdapter.DataObjectHolder holder, int position) {

        holder.title.setText(String.valueOf(mDataset.get(position).getTitle()));
        holder.description.setText(String.valueOf(mDataset.get(position).getDescription()));
        holder.date.setText(String.valueOf(mDataset.get(position).getFireDate()));
        // The bound position is stored here for the click handler to read back.
        holder.title.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }



    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

}
