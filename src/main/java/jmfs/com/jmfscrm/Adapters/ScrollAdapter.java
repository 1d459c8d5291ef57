/*
 * Shows a list of strings in a RecyclerView, one text row each, and reports taps to a listener
 * given at construction. The adapter works directly on the caller's list. updateData swaps its
 * whole contents, and addItem and deleteItem change one entry with a matching insert or remove
 * notification.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.R;

public class ScrollAdapter extends RecyclerView.Adapter<ScrollAdapter.DataObjectHolder>
{
    /**
     * The caller's list object itself. updateData, addItem and deleteItem change it in place.
     */
    ArrayList<String> items;
    Context context;
    OnItemClickListener itemClickListener;

    public ScrollAdapter (ArrayList<String> items, Context context,OnItemClickListener itemClickListener){
        this.items = items;
        this.context = context;
        this.itemClickListener=itemClickListener;
    }

    public void updateData(ArrayList<String> items1) {
        // Clears and refills the same list object instead of replacing the reference, so the
        // caller's list also holds the new items.
        items.clear();
        items.addAll(items1);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }
    public  class DataObjectHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        public DataObjectHolder(final View itemView)
        {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.txtName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the holder's layout position at tap time. This follows the rows as
                    // they are shown on screen, not the position at bind time.
                    itemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }
    @Override
    public DataObjectHolder onCreateViewHolder(final ViewGroup parent, int viewType){
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scroll_child, parent, false);


        return new DataObjectHolder(view);
    }
    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position){
        holder.title.setText(items.get(position));


    }

    public void addItem(String stud, int position) {
        items.add(stud);
        notifyItemInserted(position);
    }

    public void deleteItem(int position) {
        // remove(int) removes by index. An index outside the list throws before any notify call.
        items.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single scroll_child layout.
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
