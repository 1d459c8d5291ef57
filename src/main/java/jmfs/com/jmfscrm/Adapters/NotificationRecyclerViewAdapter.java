/*
 * Lists notification categories as cards, each showing the category id, the category name and the
 * unseen count. Tapping a card opens the detail screen for that category, passing its id and name
 * as strings plus a "from" marker. `addItem` and `deleteItem` change the shared list and tell the
 * RecyclerView exactly which row changed, while `upDateData` replaces everything silently.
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

import jmfs.com.jmfscrm.Activity.Notifications.NotificationDetailActivity;
import jmfs.com.jmfscrm.Models.TblNotification;
import jmfs.com.jmfscrm.R;

public class NotificationRecyclerViewAdapter
        extends RecyclerView.Adapter<NotificationRecyclerViewAdapter
        .DataObjectHolder>{
    private static String LOG_TAG = "NotificationRecyclerViewAdapter";

    /**
     * The caller's list object. All three mutators change it in place.
     */
    private ArrayList<TblNotification> mDataset;
    private static NotificationRecyclerViewAdapter.MyClickListener myClickListener;

    static String getLogTag()
    {
        return LOG_TAG;
    }

    /**
     * This clears and refills the list but sends no change notice, so the caller must refresh the
     * RecyclerView. Passing the adapter's own list empties it.
     */
    public void upDateData(ArrayList<TblNotification> myTblNotification)
    {
        mDataset.clear();
        mDataset.addAll(myTblNotification);
    }


    public  class DataObjectHolder extends RecyclerView.ViewHolder{

        TextView categoryId;
        TextView categoryTitle;
        TextView unseenCount;

        public DataObjectHolder(View itemView) {
            super(itemView);
            categoryId = (TextView) itemView.findViewById(R.id.NotificationCategoryID);
            categoryTitle = (TextView) itemView.findViewById(R.id.CategoryTitle);
            unseenCount = (TextView) itemView.findViewById(R.id.CategoryWiseCount);
            Log.i(LOG_TAG, "Adding Listener");

            itemView.setOnClickListener(new NotificationRecyclerViewAdapter.DataObjectHolder.MyOnClickListener());

        }

        private class MyOnClickListener implements View.OnClickListener
        {

            @Override
            public void onClick(View v) {

                Log.i(LOG_TAG, "OnClick Listener");

                // The position is the holder's current adapter position.
                int mPos = getAdapterPosition();
                // `getAdapterPosition` returns NO_POSITION while the holder is not tied to a row,
                // for example while its item is being removed. The click is ignored then, so the
                // list is never indexed with -1.
                if (mPos == RecyclerView.NO_POSITION) {
                    return;
                }

                // The detail screen receives the category id and name as strings, plus "from" =
                // "list" to mark where it was opened from.
                Intent intent = new Intent(itemView.getContext(), NotificationDetailActivity.class);
                intent.putExtra("CategoryId", String.valueOf(mDataset.get(mPos).getCategoryId()));
                intent.putExtra("CategoryName", String.valueOf(mDataset.get(mPos).getCategoryName()));
                intent.putExtra("from", "list");
                itemView.getContext().startActivity(intent);
            }
        }
    }


    public NotificationRecyclerViewAdapter(ArrayList<TblNotification> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public NotificationRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_row_notification, parent, false);

        NotificationRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new NotificationRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(NotificationRecyclerViewAdapter.DataObjectHolder holder, int position) {

        holder.categoryId.setText(String.valueOf(mDataset.get(position).getCategoryId()));
        holder.categoryTitle.setText(String.valueOf(mDataset.get(position).getCategoryName()));
        holder.unseenCount.setText(String.valueOf(mDataset.get(position).getNotificationUnseenCount()));
        // The position tag is set here, but the click handler uses the adapter position instead.
        holder.categoryId.setTag(position);

    }

    /**
     * The index must lie between 0 and the list size, or ArrayList throws. The notice lets the
     * RecyclerView animate just that insertion.
     */
    public void addItem(TblNotification dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * The index must point to an existing row. Items after it shift up by one, and the notice
     * animates the removal.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }



    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

}
