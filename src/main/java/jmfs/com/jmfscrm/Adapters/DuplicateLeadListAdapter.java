/*
 * Shows leads as rows with the client name, email, mobile number and residence and office phone
 * numbers, in the order of the list given to the constructor. The list is kept by reference and
 * there is no update method, so the caller changes it and must call notifyDataSetChanged to
 * redraw.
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

import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.R;

public class DuplicateLeadListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Leads> duplicateleadslist;
    private String name,email,mobile,telres,teloff;

    public DuplicateLeadListAdapter(ArrayList<Leads> duplicateleadslist, Context context) {
        this.duplicateleadslist =duplicateleadslist;
        this.context =context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        View v = convertView;
        final ViewHolder holder;
        // Without a recycled row, row_duplicate_lead is inflated and its five TextViews are cached
        // in a ViewHolder set as the tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_duplicate_lead, null);
            holder = new ViewHolder();
            holder.nameView = (TextView)v.findViewById(R.id.txtname);
            holder.emailView = (TextView)v.findViewById(R.id.txtemail);
            holder.mobileView = (TextView)v.findViewById(R.id.txtmobile);
            holder.telResView = (TextView)v.findViewById(R.id.txttelres);
            holder.telOffView = (TextView)v.findViewById(R.id.txtteloff);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Every field is set on each bind, so a recycled row never shows the previous lead's
        // values.
        Leads leadObject = (Leads)getItem(position);
        holder.nameView.setText(leadObject.getClientName());
        holder.nameView.setText(leadObject.getClientName());
        holder.emailView.setText(leadObject.getEmailID());
        holder.mobileView.setText(leadObject.getMobile());
        holder.telResView.setText(leadObject.getTelRes());
        holder.telOffView.setText(leadObject.getTelOff());

        return v;

    }
    @Override
    public Object getItem(int i) {
        return duplicateleadslist.get(i);
    }

    @Override
    public int getCount() {
        return duplicateleadslist.size();
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    private class ViewHolder {
        TextView nameView;
        TextView emailView;
        TextView mobileView;
        TextView telResView;
        TextView telOffView;
    }
}
