/*
 * Lists product-level mobilization entries in a RecyclerView and lets the user search them.
 * onBindViewHolder fills each row with the client name, product, estimated and confirmed figures,
 * and a coloured one-letter client-type badge. Tapping a row opens the add-mobilisation screen
 * with that entry. mDataset is what is shown; mDatasetFilter holds the full set, which filter
 * searches and which updateData and setFilter refill.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.AddMobilisationActivity;
import jmfs.com.jmfscrm.Models.ProductLevelMobilization;
import jmfs.com.jmfscrm.R;

public class Mobilization_Adapter extends RecyclerView.Adapter<Mobilization_Adapter.DataObjectHolder> {
    private static String LOG_TAG = "Task_Adapter";
    /**
     * Shown rows; filter clears and refills this list in place.
     */
    private ArrayList<ProductLevelMobilization> mDataset;
    /**
     * Full set for filter. addItem and deleteItem change only mDataset, so an entry added or
     * removed that way is not reflected here.
     */
    private ArrayList<ProductLevelMobilization> mDatasetFilter = new ArrayList<>();
    /**
     * Static, so a listener set through one adapter instance is shared by every instance.
     */
    private static MyClickListener myClickListener;
    private int resource;
    private static Mobilization_Adapter.RecyclerViewClickListener itemListener;
    Context context;

    public Mobilization_Adapter(ArrayList<ProductLevelMobilization> mDataset,int resource,Context context) {
        this.mDataset = mDataset;
        this.context = context;
        this.resource = resource;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView clientName,product,clientType,confirmedMobi,estimatedMobi;

        public DataObjectHolder(final View itemView) {

            super(itemView);
            clientName = (TextView) itemView.findViewById(R.id.clientName);
            product = (TextView) itemView.findViewById(R.id.product);
            clientType = (TextView) itemView.findViewById(R.id.cType);
            confirmedMobi = (TextView) itemView.findViewById(R.id.confirmedMobi);
            estimatedMobi = (TextView) itemView.findViewById(R.id.estMobi);
            Log.i(LOG_TAG, "Adding Listener");
            // The row position comes from the holder's current adapter position. The item is
            // passed as Serializable, so ProductLevelMobilization must implement it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs while the row is being removed or is not yet laid out,
                    // and indexing mDataset with it would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(itemView.getContext(), AddMobilisationActivity.class);
                    intent.putExtra("Mobilization", (Serializable) mDataset.get(position));
                    intent.putExtra("from","list");
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);

        }
    }

    /**
     * Sets the shared static listener, replacing any listener set through any instance.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        Mobilization_Adapter.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_mobilization, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.clientName.setText(mDataset.get(position).getClientName());
        Log.e("Product Name","=>"+mDataset.get(position).getProductName());
        holder.product.setText("Product : "+ mDataset.get(position).getProductName());
        holder.estimatedMobi.setText(String.valueOf(mDataset.get(position).getEstimatedMobilization()));
        holder.confirmedMobi.setText(String.valueOf(mDataset.get(position).getConfirmedMobilization()));
        holder.clientType.setText(mDataset.get(position).getClientType());
        // The badge starts from the circle_red drawable. "LEAD" shows "L" tinted with the meeting
        // colour and "Client" shows "C" tinted with the call colour, both matched in any case. Any
        // other type keeps its full text and an untinted circle.
        Drawable drawable = context.getResources().getDrawable(R.drawable.circle_red);
        if (mDataset.get(position).getClientType().equalsIgnoreCase("LEAD")) {
            holder.clientType.setText("L");
            int color = context.getResources().getColor(R.color.event_meeting_back);
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (mDataset.get(position).getClientType().equalsIgnoreCase("Client")) {
            holder.clientType.setText("C");
            int color = context.getResources().getColor(R.color.circle_call);
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
        holder.clientType.setBackgroundDrawable(drawable);
        // This tag holds the position the row was bound at.
        holder.clientName.setTag(position);
    }

    /**
     * Inserts at index, shifting later rows, and notifies only that slot so the RecyclerView can
     * animate it.
     */
    public void addItem(ProductLevelMobilization dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Both lists are refilled from alertList, so alertList must not be mDataset itself, which is
     * cleared first.
     */
    public void updateData(ArrayList<ProductLevelMobilization> alertList) {
        mDataset.clear();
        mDataset.addAll(alertList);
        mDatasetFilter.clear();
        mDatasetFilter.addAll(alertList);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the search source without notifying, so the shown rows stay the same until
     * filter or updateData runs.
     */
    public void setFilter(ArrayList<ProductLevelMobilization> alertList) {
        mDatasetFilter.clear();
        mDatasetFilter.addAll(alertList);
    }

    /**
     * Matching is a case-insensitive substring test. For example, "le" matches a client type of
     * "LEAD". The product name is tested only when it is non-null, since && binds tighter than ||.
     * An empty query restores the full set.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mDataset.clear();
        if (charText.length() == 0) {
            mDataset.addAll(mDatasetFilter);
        } else {
            for (ProductLevelMobilization task : mDatasetFilter) {
                if (task.getClientName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        task.getClientType().toLowerCase(Locale.getDefault()).contains(charText) ||
                        task.getProductName()!=null && task.getProductName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mDataset.add(task);
                }
            }
        }
        notifyDataSetChanged();

    }


    /**
     * Removes from the shown list only and notifies that slot.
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
        public void onItemClick(int position, View v);
    }

    public interface RecyclerViewClickListener {

        public void recyclerViewListClicked(View v, int position);

    }
}
