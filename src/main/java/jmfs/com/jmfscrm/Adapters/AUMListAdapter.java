/*
 * Feeds a ListView with AUM rows, each showing the IFD code and name, the amount and a colored
 * status label. Two lists are kept: displayList is what getCount, getItem and getView read, while
 * mDatasetFilter holds the full set that filter searches. updateData replaces both lists, and
 * filter rebuilds only displayList from mDatasetFilter, so a search always runs over the latest
 * full data rather than over the previous search result.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import jmfs.com.jmfscrm.Models.AUM;
import jmfs.com.jmfscrm.R;

public class AUMListAdapter extends BaseAdapter {
    /**
     * Rows currently shown. The constructor and updateData copy elements into it instead of
     * keeping the caller's list, so later changes to that list don't reach the adapter until
     * updateData is called.
     */
    ArrayList<AUM> displayList = new ArrayList<>();
    Context context;
    /**
     * Full set that filter searches. The constructor and updateData fill it, so a filter call
     * rebuilds displayList from the latest data.
     */
    private ArrayList<AUM> mDatasetFilter=new ArrayList<AUM>();

    public AUMListAdapter(Context context, ArrayList<AUM> aumList) {
        displayList.addAll(aumList);
        this.mDatasetFilter.addAll(aumList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        View v = convertView;
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so row_aum is inflated and its
        // three TextViews are cached in a ViewHolder on the tag; recycled rows reuse that holder
        // and skip the findViewById lookups.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            convertView = vi.inflate(R.layout.row_aum, parent, false);
            holder = new ViewHolder();
            holder.ifdNameView = (TextView)
                    convertView.findViewById(R.id.ifdName);

            holder.amountView = (TextView)
                    convertView.findViewById(R.id.amount);

            holder.statusView = (TextView)
                    convertView.findViewById(R.id.status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AUM aumObject = displayList.get(position);
        // The label is the code, a spaced hyphen, then the trimmed name, e.g. code "F01" and name
        // " Alpha " give "F01 - Alpha".
        holder.ifdNameView.setText(aumObject.getIFDCode()+" - "+ aumObject.getIFDName().trim());
        holder.statusView.setText(aumObject.getStatus());
        holder.amountView.setText(aumObject.getAmount());
        // The color is set on every bind, so a recycled row never keeps the previous item's status
        // color.
        holder.statusView.setBackgroundColor(aumObject.getColorCode());
        return convertView;
    }

    @Override
    public Object getItem(int i) {
        return displayList.get(i);
    }

    @Override
    public int getCount() {
        return displayList.size();
    }
    /**
     * Both lists are cleared and refilled, so any active search text is dropped and the whole new
     * set is shown.
     */
    public void updateData(ArrayList<AUM> displayList1){
        mDatasetFilter.clear();
        mDatasetFilter.addAll(displayList1);
        displayList.clear();
        displayList.addAll(displayList1);
        notifyDataSetChanged();
    }
    public void filter(String charText) {
        String link;
        // Lowercasing the query and both fields with the default locale makes the match
        // case-insensitive; an empty query restores the whole set.
        charText = charText.toLowerCase(Locale.getDefault());
        displayList.clear();

        if (charText.length() == 0) {
            displayList.addAll(mDatasetFilter);
        } else {
            for (AUM wp : mDatasetFilter) {
                link = String.valueOf(wp.getIFDName());
                // An item matches when the query appears anywhere in its IFD name or its IFD code,
                // e.g. "alp" matches the name "Alpha".
                if ((link.toLowerCase(Locale.getDefault()).contains(charText)) || (wp.getIFDCode().toLowerCase(Locale.getDefault()).contains(charText))) {
                    displayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();

    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so the same AUM can get a different id after filter
        // changes the list.
        return i;
    }

    private class ViewHolder {
        TextView ifdNameView;
        TextView statusView;
        TextView amountView;
    }
}
