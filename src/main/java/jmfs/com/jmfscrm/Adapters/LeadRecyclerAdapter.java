/*
 * Shows leads as swipeable list rows and lets the user search them. getView fills each row from
 * leadslist: it formats the latest event's date and times and the lead's sort date, and picks
 * icons by event type and client type. It also wires three click targets: the swipe-revealed
 * layout opens the linked task or event, the front layout opens the lead's details, and the menu
 * icon offers dialing or email. filter and updateData rebuild leadslist from filteredLeadsList,
 * which holds the full set, and then refresh the rows. saveStates and restoreStates pass the swipe
 * helper's open-row state through a Bundle.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SwipeRevealLayout;
import jmfs.com.jmfscrm.App_Data_Utilities.ViewBinderHelper;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.R;

public class LeadRecyclerAdapter extends ArrayAdapter<Leads> {
    /**
     * leadslist is the list shown and the one handed to ArrayAdapter, so clearing and refilling it
     * changes what getCount and getItem return. filteredLeadsList keeps the unfiltered leads; the
     * constructor replaces its initial empty list.
     */
    private List<Leads> leadslist, filteredLeadsList = new ArrayList<>();
    /**
     * One helper per adapter holds the swipe state of the rows, keyed by lead ID string; with
     * open-only-one set, at most one row stays revealed.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * These fields are overwritten on every getView call, so they only describe the row being
     * bound at that moment, not any particular row.
     */
    Context context;
    String eventIdText;
    int eventCount, leadId;
    int clientType;
    String sortDateText;

    List<Leads> tempLeads;

    private LayoutInflater mInflater;

    /**
     * leadslist and leadFilterlist must be different list objects: filter clears leadslist before
     * copying from the other list, so passing the same list twice would empty the adapter.
     */
    public LeadRecyclerAdapter(Context context, List<Leads> leadslist,List<Leads> leadFilterlist) {
        super(context, R.layout.row_list_leads, leadslist);
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.leadslist = leadslist;
        this.filteredLeadsList = leadFilterlist;
        // open only one row at a time
        binderHelper.setOpenOnlyOne(true);

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated once and its child views are cached in a ViewHolder tag, so a
        // recycled row skips the findViewById lookups.
        if (view == null) {
            view = mInflater.inflate(R.layout.row_list_leads, parent, false);
            holder = new ViewHolder();

            holder.swipeLayout = (SwipeRevealLayout) view.findViewById(R.id.swipe_layout);
            holder.deleteLayout = (FrameLayout) view.findViewById(R.id.delete_layout);
            holder.normalLayout = (FrameLayout) view.findViewById(R.id.normal_layout);
            holder.txteventstatus = (TextView) view.findViewById(R.id.txteventstatus);
            holder.clientname = (TextView) view.findViewById(R.id.txtCustomername);
            holder.companyname = (TextView) view.findViewById(R.id.txtCompanyname);
            holder.eventcount = (TextView) view.findViewById(R.id.txteventcount);
            holder.clientImage = (ImageView) view.findViewById(R.id.imgclient);
            holder.txteventtime = (TextView) view.findViewById(R.id.txteventtime);
            holder.menuImage = (ImageView) view.findViewById(R.id.imgMenu);
            holder.eventImage = (ImageView) view.findViewById(R.id.imgevent);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Leads item = getItem(position);
        // When the item is null or the list is empty, the row is returned as inflated or as it was
        // last bound, with no data or listeners changed.
        if (item != null && leadslist.size() > 0) {

            // Keying by lead ID rather than position keeps a row's swipe state with its lead after
            // filtering moves it to another position.
            binderHelper.bind(holder.swipeLayout, String.valueOf(item.getLeadID()));

            eventIdText = Integer.toString(leadslist.get(position).getEventID());
            leadId = leadslist.get(position).getLeadID();
            eventCount = leadslist.get(position).getCountOFEvent();
            String eventstatusstarttime_endtime ="";

            String event_type ="" ;
            // The event type is kept only when it is non-empty and not the literal "null".
            // Upper-casing it lets the checks below compare against "MEETING", "CALL" and "TASK".
            if (!leadslist.get(position).getEventType().toUpperCase().equals("") && !leadslist.get(position).getEventType().equalsIgnoreCase("null")){
                event_type = leadslist.get(position).getEventType().toUpperCase();
            }

            clientType = leadslist.get(position).getClientType();
            String eventstarttime = "";
            String eventendtime = "";
            String eventdate = "";

            // Start and end times are converted to 12-hour form only when present. A missing time
            // stays empty, so a row with neither time shows the date followed by two spaces and "
            // - ".
            if (!leadslist.get(position).getEventstarttime().equals("") && !leadslist.get(position).getEventstarttime().equals("null")) {
                eventstarttime = Constant.timeIn12Hours(leadslist.get(position).getEventstarttime());
            }
            if (!leadslist.get(position).getEventendtime().equals("") && !leadslist.get(position).getEventendtime().equals("null")) {
                eventendtime = Constant.timeIn12Hours(leadslist.get(position).getEventendtime());
            }

            // The literal "null" date becomes empty. Otherwise the date is converted from the
            // yyyyMMdd constant format to the ddMMyyyy one; if that throws, eventdate stays empty.
            if (leadslist.get(position).getEventdate().equals("null")) {
                eventdate = "";
            } else {
                try {
                    eventdate = Constant.formatDate(leadslist.get(position).getEventdate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The event line is built only when there is an event type. The check below then
            // replaces it with "No Recent Activity" whenever the date is empty, even if a type
            // exists.
            if (event_type.equals("null") || event_type.equals("")){
                eventstatusstarttime_endtime = "";
            }else {
                eventstatusstarttime_endtime = eventdate + "  " + eventstarttime + " - " + eventendtime;
            }
            if (eventdate.isEmpty() || eventdate.equals("") || eventdate.equals("null")) {
                eventstatusstarttime_endtime = "No Recent Activity";
            }

            // Any type other than the three named, including no type at all, gets the flag icon.
            if (event_type.equals("MEETING")) {
                holder.eventImage.setImageResource(R.drawable.ic_calendar_white);
            } else if (event_type.equals("CALL")) {
                holder.eventImage.setImageResource(R.drawable.ic_call);
            } else if (event_type.equals("TASK")) {
                holder.eventImage.setImageResource(R.drawable.ic_add_event);
            } else {
                holder.eventImage.setImageResource(R.drawable.ic_flag_white);
            }

            String result = "";
            // A non-TASK event shows its outcome status when that has a real value. A TASK event,
            // or any event without an outcome, shows its event status instead.
            if (leadslist.get(position).getOutcomeStatus() != null && !leadslist.get(position).getOutcomeStatus().equalsIgnoreCase("") && !leadslist.get(position).getOutcomeStatus().equalsIgnoreCase("null")) {
                if (!leadslist.get(position).getEventType().equalsIgnoreCase("TASK")) {
                    result = leadslist.get(position).getOutcomeStatus();
                } else {
                    result = leadslist.get(position).getEventStatus();
                }
            } else {
                result = leadslist.get(position).getEventStatus();
            }

            // An empty, null or "null" status hides the status view and blanks its text, so a
            // recycled row shows no stale status.
            if (result != null && !result.equals("") && !result.equalsIgnoreCase("null")) {
                holder.txteventstatus.setVisibility(View.VISIBLE);
            } else {
                result = "";
                holder.txteventstatus.setVisibility(View.GONE);
            }

            holder.clientname.setText(leadslist.get(position).getListname());
            // Client type 1 uses lead icons and type 2 company icons. IsAssign equal to "N" in any
            // case picks the unassigned variant; any other value picks the assigned one.
            if (clientType == 1) {
                if (leadslist.get(position).getIsAssign().toUpperCase().equals("N")) {
                    holder.clientImage.setBackgroundResource(R.drawable.ic_lead);
                } else {
                    holder.clientImage.setBackgroundResource(R.drawable.ic_user_assigned);
                }
            } else if (clientType == 2) {
                if (leadslist.get(position).getIsAssign().toUpperCase().equals("N")) {
                    holder.clientImage.setBackgroundResource(R.drawable.ic_company);
                } else {
                    holder.clientImage.setBackgroundResource(R.drawable.ic_company_assigned);

                }
            }

            holder.eventcount.setText(Integer.toString(eventCount));

            holder.txteventstatus.setText(result);

            // The sort date is expected as "yyyy-MM-dd HH:mm:ss". The time starts at index 11,
            // after the 10-character date and a space. Any exception, such as from a short or null
            // value, is logged and leaves sortDateText empty.
            String dateTime = leadslist.get(position).getLeadSortDate(); 
            // sortDateText is reset for each row, so a failed parse leaves this row blank instead
            // of showing the previous row's value.
            String timePart = "";
            sortDateText = "";

            try {
                timePart = Constant.timeIn12Hours(dateTime.substring(11));

                // The result is the date in the ddMMyyyy constant format, a space, then the
                // 12-hour time worked out from the time part above.
                sortDateText = Constant.formatDate(leadslist.get(position).getLeadSortDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy);

                sortDateText = sortDateText + " " + timePart;
            }catch(Exception e){
                e.printStackTrace();
            }

            holder.companyname.setText(sortDateText);
            holder.txteventtime.setText(eventstatusstarttime_endtime);


            holder.clientname.setTag(position);

            // Listeners are set again on each bind and capture this call's position, so a click
            // reads leadslist at the index the row was last bound to.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An event ID of 0 means no linked event, so the click does nothing.
                    if (leadslist.get(position).getEventID() != 0) {
                        // TASK, matched in any case, opens the task screen under "TaskID"; every
                        // other event type opens the event screen under "EventID". Both IDs are
                        // sent as strings.
                        if (leadslist.get(position).getEventType().equalsIgnoreCase("TASK")) {
                            Intent intent = new Intent(context, ViewTaskActivity.class);
                            intent.putExtra("TaskID", String.valueOf(leadslist.get(position).getEventID()));
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, EventViewMenuActivity.class);
                            intent.putExtra("EventID", String.valueOf(leadslist.get(position).getEventID()));
                            context.startActivity(intent);
                        }
                    }
                }
            });

            holder.normalLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                             // The lead's swiped row is closed through the helper before its
                             // details screen is opened.
                             binderHelper.closeLayout(String.valueOf(leadslist.get(position).getLeadID()));
                             tempLeads = new ArrayList<>();
                             Intent intent = new Intent(context, LeadDetailsCallActivity.class);
                             intent.putExtra("from", "list");
                             // This cast needs Leads to implement Parcelable; otherwise the click
                             // throws ClassCastException.
                             intent.putExtra("LeadObj", (Parcelable) leadslist.get(position));
                             context.startActivity(intent);
                        }
                    }
            );
            
            // The popup reads the position back from this tag when an item is picked, rather than
            // using the captured position.
            holder.menuImage.setTag(position);
            holder.menuImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // A fresh popup is built on each click, with Call ordered before Mail
                            // in group 1.
                            PopupMenu popup = new PopupMenu(context,view);
                            popup.getMenu().add(1,R.id.call,1,"Call");
                            popup.getMenu().add(1,R.id.mail,2,"Mail");
                            popup.show();

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    int itemLocation = Integer.parseInt(view.getTag().toString());
                                    switch (menuItem.getItemId()) {
                                        case R.id.call:
                                            // The number must be non-null and not blank.
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in and does not place the call.
                                            if(leadslist.get(itemLocation).getContactNo()!=null && !leadslist.get(itemLocation).getContactNo().equalsIgnoreCase("") && !leadslist.get(itemLocation).getContactNo().trim().isEmpty()) {
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                String uri = "tel:" + leadslist.get(itemLocation).getContactNo();
                                                intent.setData(Uri.parse(uri));
                                                context.startActivity(intent);
                                            }else {
                                                Toast.makeText(context, "Contact No is Not Available", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case R.id.mail:
                                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                            // A null, empty or "null" address shows a toast
                                            // instead. Otherwise a chooser opens for the mailto
                                            // URI; if no app can handle it,
                                            // ActivityNotFoundException is caught and a toast is
                                            // shown.
                                            if(leadslist.get(itemLocation).getEmailID()!=null && !leadslist.get(itemLocation).getEmailID().equalsIgnoreCase("") && !leadslist.get(itemLocation).getEmailID().equalsIgnoreCase("null")) {
                                                emailIntent.setData(Uri.parse("mailto:" + leadslist.get(itemLocation).getEmailID()));
                                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                                                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                                                try {
                                                    context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                                                } catch (ActivityNotFoundException ex) {
                                                    Toast.makeText(context, "There is No Email Client Installed.", Toast.LENGTH_SHORT).show();
                                                }
                                            }else{
                                                Toast.makeText(context, "EmailID is Not Available", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                    }
                                    // Returning true marks any picked item as handled.
                                    return true;
                                }
                            });
                        }
                    }
            );
        }
        return view;
    }

    /**
     * Pair this with restoreStates using the same Bundle so the open or closed state of the swipe
     * rows carries over.
     */
    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }

    /**
     * Replaces the shown list and the filter source with the same leads. alertLeadsList must
     * not be leadslist itself, since that list is cleared first.
     */
    public void updateData(List<Leads> alertLeadsList) {
        leadslist.clear();
        leadslist.addAll(alertLeadsList);
        filteredLeadsList.clear();
        filteredLeadsList.addAll(leadslist);
        notifyDataSetChanged();
    }

    /**
     * Matching is a case-insensitive substring test on list name, client name or DOA. For example,
     * "AB" becomes "ab" and matches a list name "Cabin". An empty query restores every lead from
     * filteredLeadsList.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        leadslist.clear();
        if (charText.length() == 0) {
            leadslist.addAll(filteredLeadsList);
        } else {
            for (Leads leads : filteredLeadsList) {
                if (leads.getListname().toLowerCase(Locale.getDefault()).contains(charText) ||
                        leads.getClientName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        leads.getDOA().toLowerCase(Locale.getDefault()).contains(charText)) {
                    leadslist.add(leads);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    private class ViewHolder {
        private SwipeRevealLayout swipeLayout;
        private FrameLayout deleteLayout;
        private FrameLayout normalLayout;
        public TextView txteventstatus, clientname, companyname, eventcount, txteventtime;
        ImageView clientImage, menuImage, eventImage;

    }
}
