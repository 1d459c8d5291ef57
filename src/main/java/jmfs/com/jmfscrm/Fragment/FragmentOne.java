/*
 * Lists the weekly events for a given date, loading them off the main thread each time the
 * fragment resumes, and opens the matching detail screen when a row is tapped. newInstance stores
 * the date and onCreate reads it. onResume runs an AsyncTask that shows a progress HUD, queries
 * getWeeklyEvent in the background, then binds the adapter and toggles the empty-state view. The
 * events field is shared between that background load and the click listener.
 */
package jmfs.com.jmfscrm.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import jmfs.com.jmfscrm.Adapters.EventWeeklyCalendarAdapter;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.ProgressDialog.ProgressHUD;
import jmfs.com.jmfscrm.R;

public class FragmentOne extends Fragment implements Constant.FragmentLifecycle {
    View rootView;
    ListView listView;
    EventWeeklyCalendarAdapter weeklyAdapter;
    ArrayList<Events> events;
    TextView noDataView;
    /**
     * Read from the arguments in onCreate; it stays null if none were set.
     */
    String date;
    ProgressHUD progressHud;
    MyDBHelper dbHelper;

    public static FragmentOne newInstance(String date) {
        FragmentOne advancedFrags = new FragmentOne();

        Bundle args = new Bundle();
        args.putString("date", date);
        advancedFrags.setArguments(args);

        return advancedFrags;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            date = getArguments().getString("date");
        }
        // This instance field is set here, but the background load below fetches its own local
        // instance instead.
        dbHelper = MyDBHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.row_list_weekly_events, container, false);
        listView = (ListView) rootView.findViewById(R.id.lstLogData);
        noDataView = (TextView) rootView.findViewById(R.id.nodata);

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task starts on every resume, so the list is reloaded each time the fragment comes
        // back to the foreground or onResumeFragment is called.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The HUD is shown on the main thread before the query and dismissed in
                // onPostExecute, so these two callbacks have to stay paired.
                progressHud = ProgressHUD.show(getActivity(), "", true, false, null);
            }

            @Override
            protected Void doInBackground(Void[] params) {

                MyDBHelper dbHelper = MyDBHelper.getInstance(getActivity());
                // Assigns the shared events field from the worker thread. onPostExecute reads it
                // only after this returns, because AsyncTask runs the two in that order.
                events = dbHelper.getWeeklyEvent(date);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Left before the load finished: the screen and its HUD are gone with the activity.
                if (getActivity() == null)
                    return;
                progressHud.dismiss();
                // A fresh adapter is built for each load rather than updating the previous one.
                weeklyAdapter = new EventWeeklyCalendarAdapter(getActivity(), events);
                listView.setAdapter(weeklyAdapter);
                // Depending on whether any events came back, exactly one of the list and the
                // no-data text is left visible.
                if (events.size() <= 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }


            }

        }.execute();

        // Set as soon as the task starts, before events is loaded. Rows appear only once
        // onPostExecute sets the adapter, so a tap reads the same list that backs the visible
        // rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleClick(events.get(position).getEventType(), events.get(position).getEventID());

            }
        });
    }

    @Override
    public void onResumeFragment() {
        onResume();
    }

    /**
     * Maps the event type, ignoring case, to a screen: MEETING and CALL open the event screen,
     * TASK the task screen, LEAD and REIMBURSEMENT their own screens. Unknown types start nothing.
     */
    public void handleClick(String type, int id) {
        if (type.equalsIgnoreCase("MEETING")) {

            Intent myIntent = new Intent(getActivity(), EventViewMenuActivity.class);
            // Event and task IDs are sent as strings, while lead and reimbursement IDs are sent as
            // ints.
            myIntent.putExtra("EventID", String.valueOf(id));
            startActivity(myIntent);

        } else if (type.equalsIgnoreCase("CALL")) {
            Intent myIntent = new Intent(getActivity(), EventViewMenuActivity.class);
            myIntent.putExtra("EventID", String.valueOf(id));
            startActivity(myIntent);
        } else if (type.equalsIgnoreCase("TASK")) {
            Intent myIntent = new Intent(getActivity(), ViewTaskActivity.class);
            myIntent.putExtra("TaskID", String.valueOf(id));
            startActivity(myIntent);
        } else if (type.equalsIgnoreCase("LEAD")) {
            Intent myIntent = new Intent(getActivity(), LeadDetailsCallActivity.class);
            myIntent.putExtra("LeadID", id);
            startActivity(myIntent);
        } else if (type.equalsIgnoreCase("REIMBURSEMENT")) {
            Intent myIntent = new Intent(getActivity(), ViewReimbursement.class);
            myIntent.putExtra("ReimbID", id);
            startActivity(myIntent);
        }


    }

}
