/*
 * Shows the activity log for one date as a list and opens the matching detail screen when a row is
 * tapped. newInstance stores the date in the arguments, onCreate reads it back, and onCreateView
 * inflates the list and the empty-state text. onActivityCreated then queries MyDBHelper with that
 * date and the shared Constant.LogFilterType filter and binds the rows. The row click listener
 * passes the tapped entry's type and field ID to handleClick.
 */
package jmfs.com.jmfscrm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.ViewReimbursement;
import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.Adapters.ActivityLogAdapter;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.LogActivities;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class ActivityLogTabFragment extends Fragment {
    View rootView;
    ListView listView;
    ActivityLogAdapter adapter;
    String date;
    TextView noDataView;
    /**
     * Puts the date into the arguments bundle under "date" so the framework restores it when the
     * fragment is recreated; onCreate reads it back from there.
     */
    public static ActivityLogTabFragment newInstance(String date) {
        ActivityLogTabFragment advancedFrags = new ActivityLogTabFragment();

        Bundle args = new Bundle();
        args.putString("date", date);
        advancedFrags.setArguments(args);

        return advancedFrags;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null if no arguments were set, and that null is then passed on to the log
            // query.
            date = getArguments().getString("date");
           }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_log, container,false);
        listView = (ListView) rootView.findViewById(R.id.lstLogData);
        noDataView = (TextView) rootView.findViewById(R.id.nodata);



        return rootView;

    }

    /**
     * Filled in onActivityCreated and read by position in the click listener, so it must be the
     * same list the adapter shows for row positions to line up.
     */
    ArrayList<LogActivities> logActivities;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on the main thread during activity creation. The filter comes from a static field
        // in Constant, so the result depends on whatever value that field holds at this moment.
        logActivities = MyDBHelper.getInstance(getActivity()).getActivityLog(date, Constant.LogFilterType);
        adapter = new ActivityLogAdapter(getActivity(),logActivities);
        listView.setAdapter(adapter);

        // An empty result hides the list and shows the no-data text, and any rows do the reverse,
        // so exactly one of the two is visible.
        if(logActivities.size() <= 0){
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleClick(logActivities.get(position).getType(),logActivities.get(position).getFieldID());

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Picks the target screen from the log type, ignoring case: MEETING and CALL both open the
     * event screen, TASK the task screen, LEAD the lead screen and REIMBURSEMENT the reimbursement
     * screen. Any other type starts nothing, and type must be non-null.
     */
    public void handleClick(String type, int id) {
        if(type.equalsIgnoreCase("MEETING")){
            Intent myIntent = new Intent(getActivity(), EventViewMenuActivity.class);
            // Event and task IDs go as string extras, while lead and reimbursement IDs below go as
            // int extras, so each receiving screen must read the matching type.
            myIntent.putExtra("EventID", String.valueOf(id));
            startActivity(myIntent);
        }
        else if(type.equalsIgnoreCase("CALL"))
        {
            Intent myIntent = new Intent(getActivity(), EventViewMenuActivity.class);
            myIntent.putExtra("EventID",String.valueOf(id));
            startActivity(myIntent);
        }
        else if(type.equalsIgnoreCase("TASK"))
        {
            Intent myIntent = new Intent(getActivity(), ViewTaskActivity.class);
            myIntent.putExtra("TaskID",String.valueOf(id));
            startActivity(myIntent);
        }
        else if(type.equalsIgnoreCase("LEAD"))
        {
            Intent myIntent = new Intent(getActivity(), LeadDetailsCallActivity.class);
            myIntent.putExtra("LeadID",id);
            startActivity(myIntent);
        }
        else if(type.equalsIgnoreCase("REIMBURSEMENT"))
        {
            Intent myIntent = new Intent(getActivity(), ViewReimbursement.class);
            myIntent.putExtra("ReimbID",id);
            startActivity(myIntent);
        }


    }



}
