/*
 * Binds GridMenu items to grid cells. Each cell is inflated from item_grid_menu once and then
 * reused, with a Holder tag caching its title and icon views so that rebinding only sets the text
 * and image.
 */
package jmfs.com.jmfscrm.BlurMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jmfs.com.jmfscrm.R;

public class GridMenuAdapter extends ArrayAdapter<GridMenu> {
    /**
     * Stored in the view's tag so that a recycled cell skips findViewById.
     */
    public static class Holder {
        TextView titleView;
        ImageView iconView;
    }

    private LayoutInflater mInflater;


    public GridMenuAdapter(Context context) {
        // Passes a zero resource ID because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_grid_menu, null, false);
            holder = new Holder();
            holder.titleView = (TextView) view.findViewById(R.id.item_grid_title);
            holder.iconView = (ImageView) view.findViewById(R.id.item_grid_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }

        GridMenu item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.iconView.setImageResource(item.getIcon());

        return view;
    }
}
