/*
 * Backs a radio-button list of values, where each row shows an item's value and marks the radio if
 * the item is selected. The rows show the caller's list, which `filter` clears and refills from a
 * master copy using a case-insensitive substring match that keeps the original order. `updateData`
 * and `setFalseData` work only on that master copy, so their effect on the rows appears after the
 * next `filter` call or redraw.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.R;

public class MySingleSelectAdapter extends BaseAdapter
{

    /**
     * The caller's list object, shown directly. `filter` empties and refills it in place.
     */
    private ArrayList<MultiSelectData> singleselectData;
    Context context;
    int selectedIndex=-1;

    /**
     * A master copy of every item, the source for `filter`. Items are shared with
     * singleselectData, so a flag change here shows on a visible row too.
     */
    private ArrayList<MultiSelectData> mDatasetFilter = new ArrayList<>();

    public MySingleSelectAdapter(Context context, ArrayList<MultiSelectData> objects) {
        singleselectData = objects;
        this.context = context;
        mDatasetFilter.addAll(objects);

    }

    private class ViewHolder {

        RadioButton radioButton;
        TextView textView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            convertView = vi.inflate(R.layout.row_singleselection, null);
            holder = new ViewHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.code);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.btnSingle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MultiSelectData data = (MultiSelectData) getItem(position);


        // The row's value is also kept as the text view's tag, so code holding the view can get
        // back to the item. The radio only reflects the item's selected flag; it is not wired to
        // change that flag here.
        if (holder != null && holder.textView != null) {
            holder.textView.setText(data.getValue());
            holder.textView.setTag(data);

            holder.radioButton.setChecked(data.getSelected());

        }

        return convertView;

    }


    /**
     * This appends to the master copy only. The visible rows do not gain the new items until
     * `filter` runs, and adding the same items twice lists them twice.
     */
    public void updateData(ArrayList<MultiSelectData> data) {

        mDatasetFilter.addAll(data);
        notifyDataSetChanged();


    }

    //Filter Class
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        singleselectData.clear();
        // An empty query restores every master item in its stored order. Otherwise only items
        // whose lowercased value contains the query are kept, with no sorting.
        if (charText.length() == 0) {

            singleselectData.addAll(mDatasetFilter);
        } else {

            for (MultiSelectData data : mDatasetFilter)
            {
                if (data.getValue().toLowerCase(Locale.getDefault())
                        .contains(charText))
                {
                    singleselectData.add(data);

                }

            }
        }
        notifyDataSetChanged();

    }

    public void setFalseData(MultiSelectData codeddata)
    {

        // The item is found with `equals`, and only the first match is cleared. Because the master
        // copy holds the shared object, clearing the flag here also unchecks any visible row that
        // shows it.
        if(mDatasetFilter.indexOf(codeddata)!=-1)
        {
            MultiSelectData codes=mDatasetFilter.get(mDatasetFilter.indexOf(codeddata));
            codes.setSelected(false);
            mDatasetFilter.set(mDatasetFilter.indexOf(codeddata),codes);
        }
    }

    @Override
    public Object getItem(int position) {
        return singleselectData.get(position);
    }

    @Override
    public int getCount() {
        return singleselectData.size();
    }


    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
