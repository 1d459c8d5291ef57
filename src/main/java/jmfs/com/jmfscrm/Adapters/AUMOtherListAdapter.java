/*
 * Shows a fixed list of AUM records as rows with the IFD name, the amount and a colored status,
 * with no search or update methods. The caller's list is kept by reference, so rows follow changes
 * made to it, but the ListView only redraws when notifyDataSetChanged is called from outside.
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

import jmfs.com.jmfscrm.Models.AUM;
import jmfs.com.jmfscrm.R;

public class AUMOtherListAdapter extends BaseAdapter {
    ArrayList<AUM> aumList;
    Context context;

    public AUMOtherListAdapter(Context context, ArrayList<AUM> aumList) {
        this.aumList = aumList;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        View v = convertView;
        final ViewHolder holder;
        // Without a recycled row, row_aum is inflated and its TextViews are cached in a ViewHolder
        // tag so later binds skip findViewById.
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
        AUM aumObject = aumList.get(position);
        // Only the trimmed name is shown here, without the IFD code prefix that AUMListAdapter
        // adds.
        holder.ifdNameView.setText(aumObject.getIFDName().trim());
        holder.statusView.setText(aumObject.getStatus());
        holder.amountView.setText(aumObject.getAmount());
        // The status color is reapplied on each bind so recycled rows don't keep an earlier item's
        // color.
        holder.statusView.setBackgroundColor(aumObject.getColorCode());
        return convertView;
    }

    @Override
    public Object getItem(int i) {
        return aumList.get(i);
    }

    @Override
    public int getCount() {
        return aumList.size();
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    private class ViewHolder {
        TextView ifdNameView;
        TextView statusView;
        TextView amountView;
    }
}
