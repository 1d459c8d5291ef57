/*
 * Screen that shows the activity_add_family layout and reports "Add Family" to AppController on
 * each resume. Nested in it are Family, a holder of name, address and id strings, and
 * FamilyAdapter, which turns a list of Family objects into two-line list rows. Neither nested
 * class is used by the activity's own methods here.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.R;

public class AddFamilyActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController appController = ((AppController) getApplicationContext());
        appController.setValue("Add Family");
        appController.onActivityResumed(this);
    }

    /**
     * Inner (non-static) class, so each instance needs an enclosing AddFamilyActivity; all three
     * fields start as null until their setters are called.
     */
    public class Family {
        private String FamilyName;
        private String FamilyAddress;
        private String FamilyId;

        public String getFamilyName() {
            return FamilyName;
        }

        public void setFamilyName(String FamilyName) {
            this.FamilyName = FamilyName;
        }

        public String getFamilyAddress() {
            return FamilyAddress;
        }

        public void setFamilyAddress(String FamilyAddress) {
            this.FamilyAddress = FamilyAddress;
        }

        public String getFamilyId() {
            return FamilyId;
        }

        public void setFamilyId(String FamilyId) {
            this.FamilyId = FamilyId;
        }

    }

    /**
     * Keeps the list reference it is given, so later changes to that list show up in getCount and
     * getItem.
     */
    public class FamilyAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Family> Family;

        public FamilyAdapter(ArrayList<Family> Family) {
            this.Family = Family;

        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));
            ViewHolder holder;

            // Inflates a row only when none is recycled, and caches both TextViews in a ViewHolder
            // on the row's tag. Recycled rows skip inflation and findViewById.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) AddFamilyActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
                holder.addressView = (TextView) convertView.findViewById(android.R.id.text2);
                convertView.setTag(holder);
            } else {
                // get holder back...much faster than inflate
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data with the holder.
            Family family = (Family) getItem(position);
            // text1 shows the family name and text2 the address, following the ids of the
            // platform's simple_list_item_2 layout.
            holder.nameView.setText(family.getFamilyName());
            holder.addressView.setText(family.getFamilyAddress());

            return convertView;
        }

        @Override
        public Object getItem(int position) {
            // ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to size
            // minus 1.
            return Family.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes when items are inserted or removed above a
            // row.
            return position;
        }


        @Override
        public int getCount() {
            return Family.size();
        }

        /**
         * Stored as the row view's tag so that recycled rows can reach their TextViews.
         */
        private class ViewHolder {
            TextView nameView;
            TextView addressView;
        }




    }
}
