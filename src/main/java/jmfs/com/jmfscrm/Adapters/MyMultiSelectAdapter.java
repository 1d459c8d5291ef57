/*
 * Backs a list of checkbox rows for picking several values, with a search box that narrows the
 * rows. The rows show the caller's own list, so `filter` empties and refills that list in place.
 * It rebuilds the list from a copy taken at construction, sorting by value and putting checked
 * items first. Each row's checkbox writes its state straight into the shared item objects, so
 * selections survive later filter passes and are visible to whoever holds those objects.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.R;

public class MyMultiSelectAdapter extends BaseAdapter
{
    /**
     * The caller's list object itself, not a copy. It is what `getCount`/`getItem` show, and
     * `filter` clears and refills it, so the caller's list changes with every search.
     */
    private ArrayList<MultiSelectData> dataList;
    Context context;
    /**
     * A snapshot of every item at construction, holding the same objects as dataList. Each filter
     * pass rebuilds the visible rows from it, so hidden items are never lost.
     */
    private List<MultiSelectData> filteredLeadsList = new ArrayList<>();

    public MyMultiSelectAdapter(Context context, int textViewResourceId,
                                ArrayList<MultiSelectData> objects) {
        dataList = objects;
        this.context = context;
        filteredLeadsList.addAll(objects);

    }

    private class ViewHolder {

        CheckBox checkBox;

    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Log.v("ConvertView", String.valueOf(position));
        final ViewHolder holder;

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.row_multiselection, null);

            holder = new ViewHolder();

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row still carries the listener of the item it showed before. It is
            // removed before `setChecked` below, otherwise that call would fire it and change the
            // earlier item's selection.
            holder.checkBox.setOnCheckedChangeListener(null);

        }

        MultiSelectData data = (MultiSelectData) getItem(position);


        holder.checkBox.setChecked(dataList.get(position).getSelected());
        holder.checkBox.setText(dataList.get(position).getValue());

        // The listener captures this row's position and looks the item up when the box is toggled.
        // The flag is stored on the shared item, so it holds across scrolling and filtering.
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        MultiSelectData data = (MultiSelectData) getItem(position);
                        data.setSelected(isChecked);
                    }
                });


        return convertView;

    }


    public void updateData(ArrayList<MultiSelectData> dataNew) {

        notifyDataSetChanged();


    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    //Filter Class
    public void filter(String charText) {
        // The query is lowercased with the device locale and matched as a substring of each
        // lowercased value. The visible list is emptied first and then refilled from the snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        dataList.clear();
        if (charText.length() == 0) {

            // With an empty query, everything is shown sorted by case-sensitive value order, with
            // checked items moved to the front. Example: "a", "b", "c" with only "c" checked gives
            // c, a, b.
            Collections.sort(filteredLeadsList, new Comparator<MultiSelectData>() {
                @Override
                public int compare(MultiSelectData obj1, MultiSelectData obj2) {
                    return obj1.getValue().compareTo(obj2.getValue());
                }
            });

            for (int i = 0; i < filteredLeadsList.size(); i++) {
                MultiSelectData data = filteredLeadsList.get(i);

                if (data.getSelected()) {
                    filteredLeadsList.remove(i);
                    filteredLeadsList.add(0, data);

                }


            }
            dataList.addAll(filteredLeadsList);
        } else {
            Collections.sort(filteredLeadsList, new Comparator<MultiSelectData>() {
                @Override
                public int compare(MultiSelectData obj1, MultiSelectData obj2) {
                    return obj1.getValue().compareTo(obj2.getValue());
                }
            });

            // Matching unchecked items are appended in sorted order. Checked items are always
            // kept, even if they do not match, and each is inserted at index 0. Example: query "a"
            // over "ant" (checked), "bat", "cow" (checked) gives cow, ant, bat.
            for (MultiSelectData data : filteredLeadsList) {
                if (data.getValue().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    if (data.getSelected()) {
                        dataList.add(0, data);

                    }
                    else
                    {
                        dataList.add(data);
                    }
                } else {
                    if (data.getSelected()) {
                        dataList.add(0, data);

                    }

                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row's current position, so it changes whenever the list is filtered.
        return position;
    }

}
