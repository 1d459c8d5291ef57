/*
 * Shows a lead's assignment details (primary and secondary RM, who created it, when, and its
 * group), read from MyDBHelper for the int ID passed in the arguments under "data". All the work
 * runs in onCreateView inside one try block, so any exception is printed and the remaining views
 * stay as inflated.
 */
package jmfs.com.jmfscrm.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class Assigned_Info_Tab extends Fragment {
    View rootView;
    TextView primaryRMView;
    TextView secondaryRMView;
    TextView createdByView;
    TextView createdOnView;
    TextView groupNameView;
    Leads lead;
    MyDBHelper dbHelper;
    String primaryRMName, secondaryRMName;
    String makerName, makerDate, groupName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.assigned_info_tab, container, false);

        try {
            primaryRMView = (TextView) rootView.findViewById(R.id.txtprimaryrm);
            secondaryRMView = (TextView) rootView.findViewById(R.id.txtsecrm);
            createdByView = (TextView) rootView.findViewById(R.id.txtcreatedby);
            createdOnView = (TextView) rootView.findViewById(R.id.txtcreatedon);
            groupNameView = (TextView) rootView.findViewById(R.id.txtgroupname);
            Bundle b = getArguments();
            dbHelper = MyDBHelper.getInstance(getContext());
            // The caller must set arguments holding an int under "data". With no bundle, b is null
            // and the outer catch skips filling every view.
            int ID = b.getInt("data");
            lead = dbHelper.getLeadAssignedData(ID);
            primaryRMName = lead.getPrimaryRMName();
            secondaryRMName = lead.getSecondryRMName();
            makerName = lead.getMakerName();
            makerDate = lead.getMakerDate();
            groupName = lead.getGroupName();

            // The maker date is expected in yyyy-MM-dd HH:mm:ss form. From index 11 on it is the
            // HH:mm:ss time, which is turned into 12-hour form. The date part is reformatted to
            // Constant.dateFormat_ddMMyyyy, and the two are joined with a space.
            if (makerDate != null) {

                String createdTimeString = makerDate.substring(11);
                // If either conversion throws, the inner catch leaves makerDate as it was before
                // the conversions, so the raw stored value is still shown below.
                try {
                    String timeconvert = Constant.timeIn12Hours(createdTimeString);
                    makerDate = Constant.formatDate(makerDate, "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy);
                    String finalMakerDate = makerDate + " " + timeconvert;
                    makerDate = finalMakerDate;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Each field is set from the values read above, whether or not the date conversion
            // succeeded.
            primaryRMView.setText(primaryRMName);
            secondaryRMView.setText(secondaryRMName);
            createdByView.setText(makerName);
            createdOnView.setText(makerDate);
            groupNameView.setText(groupName);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
