/*
 * Lists activity log entries, each with a name, a message and a one-letter type badge whose
 * circular background is tinted according to that letter. Entries are copied into mDataset at
 * construction, and updateData appends further entries and refreshes the list. getView reads each
 * entry through getItem, so the count and the rows both come from mDataset.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Models.LogActivities;
import jmfs.com.jmfscrm.R;

public class ActivityLogAdapter extends BaseAdapter {
    Context context;
    /**
     * Owned by the adapter: entries are copied in, so changing the caller's list afterwards has no
     * effect here.
     */
    private ArrayList<LogActivities> mDataset = new ArrayList<>();
    public ActivityLogAdapter(Context context, ArrayList<LogActivities> ActLogs) {
        this.context = context;
        this.mDataset.addAll(ActLogs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        View v = convertView;
        final ViewHolder holder;
        // Without a recycled row, row_logtype is inflated and the three TextViews are cached in a
        // ViewHolder set as the tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_logtype, null);
            holder = new ViewHolder();
            holder.logNameView = (TextView)v.findViewById(R.id.logName);
            holder.logTypeView = (TextView)v.findViewById(R.id.logType);
            holder.logMessageView = (TextView)v.findViewById(R.id.logActMsg);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        LogActivities act = (LogActivities) getItem(position);
        holder.logNameView.setText(act.getName());
        // Only the first character of the type's text is shown, e.g. a type whose toString is
        // "Task" shows "T"; that text needs at least one character.
        holder.logTypeView.setText(String.valueOf(act.getType().toString().charAt(0)));
        holder.logMessageView.setText(act.getActMessage());
        // The badge starts from the circle_red drawable; a letter other than T, R, M, C or L
        // leaves it untinted.
        Drawable drawable = context.getResources().getDrawable(R.drawable.circle_red);

        // The letter is compared case-insensitively, and T, R, M, C and L each select a color
        // resource; SRC_ATOP paints that color only over the circle's opaque pixels, so its shape
        // is kept.
        if(holder.logTypeView.getText().toString().equalsIgnoreCase("T"))
        {
            int colorCode = context.getResources().getColor(R.color.errorColor);
            drawable.setColorFilter(new PorterDuffColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP));
        }
        else if(holder.logTypeView.getText().toString().equalsIgnoreCase("R"))
        {
            int colorCode = context.getResources().getColor(R.color.colorAccent);
            drawable.setColorFilter(new PorterDuffColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP));
        }
        else if(holder.logTypeView.getText().toString().equalsIgnoreCase("M"))
        {
            int colorCode = context.getResources().getColor(R.color.green);
            drawable.setColorFilter(new PorterDuffColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP));
        }
        else if(holder.logTypeView.getText().toString().equalsIgnoreCase("C"))
        {
            int colorCode = context.getResources().getColor(R.color.color_pending);
            drawable.setColorFilter(new PorterDuffColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP));
        }
        else if(holder.logTypeView.getText().toString().equalsIgnoreCase("L"))
        {
            int colorCode = context.getResources().getColor(R.color.color_reject_controlled);
            drawable.setColorFilter(new PorterDuffColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP));
        }
        holder.logTypeView.setBackgroundDrawable(drawable);
        return v;
    }
    /**
     * Adds to the existing entries rather than replacing them, so passing the same list twice
     * shows each entry twice.
     */
    public void updateData(ArrayList<LogActivities> displayList){
        mDataset.addAll(displayList);
        notifyDataSetChanged();

    }
    @Override
    public Object getItem(int i) {
        return mDataset.get(i);
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    private class ViewHolder {
        TextView logNameView;
        TextView logTypeView;
        TextView logMessageView;
    }
}
