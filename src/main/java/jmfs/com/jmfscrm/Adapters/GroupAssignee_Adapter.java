/*
 * Supplies a list or spinner with one text row per MultiSelectData, showing its value and keeping
 * the item in the text view's tag. Rows are read by position straight from the list given to the
 * constructor, so changes the caller makes to that list show once the view is redrawn.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.R;

public class GroupAssignee_Adapter extends BaseAdapter {
    private ArrayList<MultiSelectData> mDataset;
    private ArrayList<MultiSelectData> mDatasetFilter = new ArrayList<MultiSelectData>();
    Context context;
    private ArrayList<MultiSelectData> singleselectData;

    public GroupAssignee_Adapter(Context context, ArrayList<MultiSelectData> singleselectData) {
        // Held by reference, not copied. Count and items both come from it.
        this.singleselectData = singleselectData;
        this.context = context;
        mDatasetFilter.addAll(singleselectData);
    }

    @Override
    public int getCount() {
        return singleselectData.size();
    }

    @Override
    public Object getItem(int position) {
        return singleselectData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder holder;

    private class ViewHolder {
        TextView name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_multi_assignee, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        MultiSelectData singleSelectData = (MultiSelectData) getItem(position);

        // Guards against a row layout without the txtName view, which would leave the name field
        // null.
        if (holder != null && holder.name != null) {
            holder.name.setText(singleSelectData.getValue());
            // The tag carries the whole item, so code holding the view can read the chosen entry
            // without a position lookup.
            holder.name.setTag(singleSelectData);
        }
        return convertView;
    }
}
