/*
 * Fills a ListView with upcoming IPO rows, each showing the name and its start and end dates. It
 * keeps a caller-supplied list and recycles row views through a holder stored in each view's tag.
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

import jmfs.com.jmfscrm.Models.IPO;
import jmfs.com.jmfscrm.R;

public class UpcomigIPOListAdapter extends BaseAdapter {

    ArrayList<IPO> ipos;
    Context context;
    public UpcomigIPOListAdapter (Context context, ArrayList<IPO> ipos){
        this.ipos = ipos;
        this.context = context;
    }
    @Override
    public int getCount() {
        return ipos.size();
    }

    @Override
    public Object getItem(int position) {
        return ipos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item ID, so IDs follow list order rather than any field
        // of IPO.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Log.v("ConvertView", String.valueOf(position));

        // A new row is inflated and its views looked up only when there is no view to recycle. A
        // recycled row gets its holder back from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_upcomingipo, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.ipoName = (TextView) convertView.findViewById(R.id.ipoName);
            viewHolder.startDate = (TextView) convertView.findViewById(R.id.startDate);
            viewHolder.endDate = (TextView) convertView.findViewById(R.id.endDate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IPO ipo = ipos.get(position);
        // The name is trimmed before display. The dates are shown exactly as stored.
        viewHolder.ipoName.setText(ipo.getIpoName().trim());
        viewHolder.startDate.setText(ipo.getStartDate());
        viewHolder.endDate.setText(ipo.getEndDate());

        return convertView;
    }
    private class ViewHolder{
        TextView ipoName, startDate, endDate;
    }
}
