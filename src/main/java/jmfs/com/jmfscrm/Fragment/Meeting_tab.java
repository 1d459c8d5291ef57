/*
 * Lists every call and meeting for one lead as rows added to a vertical layout, each opening the
 * event screen when tapped. Each row shows a title, the formatted date and time range, a
 * one-letter type badge and a status. The lead ID comes from the arguments under "data", and the
 * lead's name and events come from MyDBHelper. An empty event list hides the layout and shows the
 * message text instead. Everything runs in onCreateView inside one try block that prints any
 * exception.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class Meeting_tab extends Fragment {
    View rootView;
    LinearLayout meetingsLayout;
    TextView messageView;
    Leads lead;
    MyDBHelper dbHelper;
    String leadName;
    /**
     * Holds the status of the row being built and is overwritten on each pass of the loop.
     */
    String eventStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_meeting_tab, container, false);
        try {
            Bundle b = getArguments();
            dbHelper = MyDBHelper.getInstance(getContext());
            meetingsLayout = (LinearLayout) rootView.findViewById(R.id.lstmeetings);
            messageView = (TextView) rootView.findViewById(R.id.txtmsg);
            int ID = b.getInt("data");
            lead = dbHelper.getLeadMeetingData(ID);
            // Used as the row title for events that are not completed.
            leadName = lead.getFirstName() + " " + lead.getLastName();
            ArrayList<Events> events = new ArrayList<>();
            events = dbHelper.getEventDataforlead(lead.getLeadID());
            if (events.size() > 0) {
                for (int i = 0; i < events.size(); i++) {

                    LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Each event gets its own freshly inflated row, which is attached to
                    // meetingsLayout at the end of the pass.
                    View addView = layoutinflater.inflate(R.layout.row_lead_meeting_details, null);
                    TextView nameView = (TextView) addView.findViewById(R.id.txtname);
                    TextView dateView = (TextView) addView.findViewById(R.id.txtdate);
                    TextView statusView = (TextView) addView.findViewById(R.id.txtstatus);
                    TextView typeView = (TextView)addView. findViewById(R.id.txteventtype);
                    final LinearLayout eventLayout = (LinearLayout) addView.findViewById(R.id.eventlayout);

                    String date = events.get(i).getEventDate();
                    eventStatus = events.get(i).getEventStatus();
                    // Each conversion has its own try, so a value that fails to parse is shown as
                    // stored while the others still convert. The date goes from
                    // Constant.dateFormat_yyyyMMdd to Constant.dateFormat_ddMMyyyy, and times go
                    // from HH:mm to hh:mm a, so 14:30 becomes 02:30 PM.
                    try {
                        date = Constant.formatDate(date, Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String startTime = events.get(i).getEventStartTime();
                    try {
                        startTime = Constant.formatDate(startTime, "HH:mm", "hh:mm a");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String endTime = events.get(i).getEventEndTime();
                    try {
                        endTime = Constant.formatDate(endTime, "HH:mm", "hh:mm a");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The second line reads as the display date followed by the start and end
                    // times joined with " - ".
                    String name1 = date + " " + startTime + " - " + endTime;
                    String type = "M";
                    // Only the exact type "CALL" gets the badge C; every other type gets M. Both
                    // badges use the same blue circle.
                    if(events.get(i).getEventType().equals("CALL"))
                    {
                        type = "C";
                        typeView.setBackgroundResource(R.drawable.circle_blue);
                    }
                    else
                    {
                        type = "M";
                        typeView.setBackgroundResource(R.drawable.circle_blue);
                    }
                    String date1 = date;
                    // The event day is rebuilt as a Date by turning the display date back into
                    // Constant.dateFormat_yyyyMMdd and parsing it. If that fails, startDt keeps
                    // the current time it was created with.
                    Date startDt = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
                    try {
                        startDt = sdf.parse(Constant.formatDate(date1,Constant.dateFormat_ddMMyyyy,Constant.dateFormat_yyyyMMdd));
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.printStackTrace();
                    }
                    Date currDt = new Date();
                    String name = leadName;
                    String statusTxt = events.get(i).getEventStatus();
                    // Completed events show the event's own name and its outcome status name
                    // instead of the lead name.
                    if(eventStatus.equalsIgnoreCase("COMPLETED"))
                    {
                        name = events.get(i).getEventName();
                        statusTxt = events.get(i).getEventOutComeStatusName();
                        if(startDt.before(currDt) || startDt.equals(currDt)) {
                            if (!eventStatus.equalsIgnoreCase("COMPLETED"))
                                statusTxt = "Outcome Pending";
                        }
                    }else{
                        // Other events show the lead's name. Once the event day is not after now,
                        // the status reads Outcome Pending; otherwise the stored status is shown.
                        name = leadName;
                        if(startDt.before(currDt) || startDt.equals(currDt))
                            statusTxt = "Outcome Pending";
                        else
                            statusTxt = events.get(i).getEventStatus();
                    }

                    nameView.setText(name);
                    dateView.setText(name1);
                    statusView.setText(statusTxt);
                    typeView.setText(type);
                    // The event is stored as the row's tag and read back in the click handler,
                    // which is how each listener finds the ID of its own row's event.
                    eventLayout.setTag(events.get(i));
                    eventLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(getActivity(), EventViewMenuActivity.class);
                            Events event = (Events) eventLayout.getTag();
                            i.putExtra("EventID", String.valueOf(event.getEventID()));
                            getActivity().startActivity(i);
                        }
                    });
                    meetingsLayout.addView(addView);
                }
            } else {
                meetingsLayout.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
