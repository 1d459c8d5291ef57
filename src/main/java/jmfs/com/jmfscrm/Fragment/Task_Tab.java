/*
 * Lists the tasks linked to one lead inside a tab. onCreateView takes the integer lead id under
 * the "data" argument, fetches its events from MyDBHelper, and inflates one row per event into a
 * LinearLayout, formatting the date and time range and tagging each row with its event. Tapping a
 * row opens ViewTaskActivity for that event. With no events, a message view is shown and the
 * container is hidden.
 */
package jmfs.com.jmfscrm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class Task_Tab extends Fragment {

    View rootView;
    MyDBHelper dbHelper;
    LinearLayout taskList;
    TextView messageText;

    public Task_Tab() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_task__tab, container, false);

        // Any exception during loading, such as a missing argument bundle, is logged and the view
        // is returned as built so far, so rows added before the failure stay on screen.
        try {
            Bundle args = getArguments();
            dbHelper = MyDBHelper.getInstance(getContext());
            taskList = rootView.findViewById(R.id.lsttasks);
            messageText = rootView.findViewById(R.id.txtmsg);
            int id = args.getInt("data");
        // The empty list is replaced by the database result, and an empty result takes the else
        // branch.
        ArrayList<Events> eventListData = new ArrayList<>();
            eventListData = dbHelper.getEventDatafortasklead(id);
            if(eventListData.size()>0)
            {
                for(int j=0;j<eventListData.size();j++)
                {
                    // Each event gets its own inflated row view, added directly to the container,
                    // so all rows exist at once.
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View taskData = vi.inflate(R.layout.row_lead_task_details, null);
                    TextView name, date,status,eventType;
                    LinearLayout eventLayout;
                    name = taskData.findViewById(R.id.txtname);
                    date = taskData.findViewById(R.id.txtdate);
                    status = taskData.findViewById(R.id.txtstatus);
                    eventType = taskData.findViewById(R.id.txteventtype);
                    eventLayout=taskData.findViewById(R.id.tasklayout);
                    String eventdate=eventListData.get(j).getEventDate();
                    // Each of the three conversions falls back to the raw stored value if
                    // formatting throws, so a bad date or time still shows as stored text.
                    try {
                        eventdate = Constant.formatDate(eventdate, Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    String eventStartTime=eventListData.get(j).getEventStartTime();
                    try {
                        // Converts 24-hour time to 12-hour time with an AM/PM marker. With these
                        // patterns 14:30 reads as 02:30 PM, giving a line such as "<date> 09:00 AM
                        // - 02:30 PM".
                        eventStartTime = Constant.formatDate(eventStartTime, "HH:mm", "hh:mm a");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    String eventEndTime=eventListData.get(j).getEventEndTime();
                    try {
                        eventEndTime = Constant.formatDate(eventEndTime, "HH:mm", "hh:mm a");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    String spannedText = eventdate+" "+eventStartTime+" - "+eventEndTime;

                    String taskTitle=eventListData.get(j).getEventTitle();

                    // Only a single space or the literal text null becomes N.A, and an empty title
                    // is shown as is.
                    if(taskTitle.equals(" ")||taskTitle.equals("null"))
                    {
                        taskTitle = "N.A";
                    }
                    name.setText(taskTitle);
                    date.setText(spannedText);
                    // Every row in this tab gets the type label T.
                    eventType.setText("T");

                    // The listener reads the event back from the row's tag. Because eventLayout is
                    // declared inside the loop, each listener sees its own row and passes that
                    // event's id, as a string, under TaskID.
                    eventLayout.setTag(eventListData.get(j));
                    eventLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent leadIntent = new Intent(getActivity(), ViewTaskActivity.class);
                            leadIntent.putExtra("TaskID", String.valueOf(((Events) eventLayout.getTag()).getEventID()));
                            getActivity().startActivity(leadIntent);
                        }
                    });

                    taskList.addView(taskData);
                }
            }
            else {
                messageText.setVisibility(View.VISIBLE);
                taskList.setVisibility(View.GONE);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rootView;
    }









}
