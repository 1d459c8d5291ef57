/*
 * Binds customer leads to swipeable rows showing the list name, a client-type icon, the lead's
 * sort date and time, the next event's date and time, its status and the event count. Tapping the
 * front layout opens the lead's details, tapping the revealed layout opens its task or event, and
 * the menu icon offers call, mail and, when a report link exists, a report download. customersList
 * is the same list handed to the ArrayAdapter superclass, so filter and updateData change it in
 * place and getItem reads from it; filteredCustomersList holds the full set that filter searches.
 * ViewBinderHelper keeps swipe state per lead id, which saveStates and restoreStates carry through
 * a Bundle.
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

import jmfs.com.jmfscrm.Activity.BrowserView;
import jmfs.com.jmfscrm.Activity.Customers.CustomerDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SwipeRevealLayout;
import jmfs.com.jmfscrm.App_Data_Utilities.ViewBinderHelper;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.R;

public class Customers_Adapter extends ArrayAdapter<Leads> {
    /**
     * Overwritten by every getView call, so it only holds the text of the row bound last.
     */
    String leadDateTime;
    List<Leads> pendingLeads;
    /**
     * The full set that filter searches. The constructor stores the caller's third list itself, so
     * clearing and refilling here also changes that caller's list.
     */
    private List<Leads> filteredCustomersList = new ArrayList<Leads>();
    /**
     * One helper per adapter records swipe state keyed by lead id, so a recycled view can show the
     * state of the lead it now displays.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private LayoutInflater mInflater;
    String eventIdText;
    private List<Leads> customersList;
    /**
     * Like leadDateTime and eventIdText, these are shared by all rows and hold only the last bound
     * row's values.
     */
    int eventCount, clientType, leadId;
    Context context;

    public Customers_Adapter(Context context, List<Leads> customersList, List<Leads> customersFilterDate) {
        super(context, R.layout.row_list_customers, customersList);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // This is the same instance passed to super, which is why clearing and refilling it in
        // filter or updateData changes what getItem and getCount return.
        this.customersList = customersList;
        // The two lists must be different objects: filter and updateData clear customersList
        // before copying from this one, and a shared list would be emptied.
        this.filteredCustomersList = customersFilterDate;
        binderHelper.setOpenOnlyOne(true);
    }

    private class ViewHolder {

        private SwipeRevealLayout swipeLayout;
        private FrameLayout deleteLayout, normalLayout;
        public TextView txteventstatus, eventcount, clientname, companyname, txteventtime;
        ImageView clientTypeIcon, menuIcon, eventIcon;
    }

    // Builds the row for a customer, with its swipe actions and popup menu
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a recycled row, row_list_customers is inflated and every child view is cached in
        // a ViewHolder tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_list_customers, parent, false);
            holder = new ViewHolder();

            holder.swipeLayout = (SwipeRevealLayout) convertView
                    .findViewById(R.id.swipe_layout);
            holder.deleteLayout = (FrameLayout) convertView
                    .findViewById(R.id.delete_layout);
            holder.normalLayout = (FrameLayout) convertView
                    .findViewById(R.id.normal_layout);

            holder.txteventstatus = (TextView) convertView
                    .findViewById(R.id.txteventstatus);

            holder.clientname = (TextView) convertView
                    .findViewById(R.id.txtCustomername);

            holder.companyname = (TextView) convertView
                    .findViewById(R.id.txtCompanyname);

            holder.eventcount = (TextView) convertView
                    .findViewById(R.id.txteventcount);

            holder.clientTypeIcon = (ImageView) convertView
                    .findViewById(R.id.imgclient);

            holder.txteventtime = (TextView) convertView
                    .findViewById(R.id.txteventtime);
            holder.menuIcon = (ImageView) convertView
                    .findViewById(R.id.imgMenu);
            holder.eventIcon = (ImageView) convertView
                    .findViewById(R.id.imgevent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Leads customerObj = getItem(position);
        // A null lead or an empty customersList skips all binding, so the returned view keeps
        // whatever a previous bind left in it.
        if (customerObj != null) {
            if (customersList.size() > 0) {
                // Binding by lead id lets the helper restore this lead's open or closed state onto
                // a recycled view.
                binderHelper.bind(holder.swipeLayout, String.valueOf(customerObj.getLeadID()));
                String startTime = "", endTime = "";
                leadId = customersList.get(position).getLeadID();
                eventIdText = Integer.toString(customersList.get(position).getEventID());
                eventCount = customersList.get(position).getCountOFEvent();
                String eventType = "";
                // The type is uppercased and kept only when it is neither empty nor "NULL", so
                // later checks compare against uppercase names such as MEETING; a missing type
                // becomes "".
                if (!customersList.get(position).getEventType().toUpperCase().equals("") && !customersList.get(position).getEventType().toUpperCase().equals("NULL")) {
                    eventType = customersList.get(position).getEventType().toUpperCase();
                }
                String outcomeFlag = "";
                // The text "null" is treated as empty here, as it is for the status, times and
                // date below.
                if (!customersList.get(position).getOutcomeflag().equals("") && !customersList.get(position).getOutcomeflag().equals("null")) {
                    outcomeFlag = customersList.get(position).getOutcomeflag();
                }
                String eventStatus = "";
                if (!customersList.get(position).getEventStatus().equals("") && !customersList.get(position).getEventStatus().equals("null")) {
                    eventStatus = customersList.get(position).getEventStatus();
                }

                clientType = customersList.get(position).getClientType();
                String eventTime = "";
                // Start and end times pass through Constant.timeIn12Hours only when present;
                // otherwise they stay blank.
                if (customersList.get(position).getEventstarttime().equals("") || customersList.get(position).getEventstarttime().equals("null")) {
                    startTime = "";
                } else {
                    startTime = Constant.timeIn12Hours(customersList.get(position).getEventstarttime());
                }
                if (customersList.get(position).getEventendtime().equals("") || customersList.get(position).getEventendtime().equals("null")) {
                    endTime = "";
                } else {
                    endTime = Constant.timeIn12Hours(customersList.get(position).getEventendtime());
                }
                String eventDate = "";
                if (customersList.get(position).getEventdate().equals("null")) {
                    eventDate = "";
                } else {
                    // The date is converted from Constant.dateFormat_yyyyMMdd to
                    // Constant.dateFormat_ddMMyyyy; if this throws, eventDate stays empty and the
                    // row shows "No Planned Event".
                    try{
                        eventDate = Constant.formatDate(customersList.get(position).getEventdate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // With a type set, the label is the date, two spaces, the start, " - ", the end,
                // e.g. date D, start S, end E give "D  S - E".
                if (!eventType.equals("null") && !eventType.equals("")) {
                    eventTime = eventDate + "  " + startTime + " - " + endTime;
                } else {
                    eventTime = "";
                }
                // An empty date overrides the label even when a type is set, so a row without a
                // date always reads "No Planned Event".
                if (eventDate.isEmpty() || eventDate.equals("") || eventDate.equals("null")) {
                    eventTime = "No Planned Event";
                }

                // Any type other than MEETING, CALL or TASK, including an empty one, gets the flag
                // icon.
                if (eventType.equals("MEETING")) {
                    holder.eventIcon.setImageResource(R.drawable.ic_calendar_white);
                } else if (eventType.equals("CALL")) {
                    holder.eventIcon.setImageResource(R.drawable.ic_call);
                } else if (eventType.equals("TASK")) {
                    holder.eventIcon.setImageResource(R.drawable.ic_add_event);
                } else {
                    holder.eventIcon.setImageResource(R.drawable.ic_flag_white);
                }
                // Visibility is set in both branches because a recycled view keeps the visibility
                // of its previous row.
                if (eventStatus.equals("") || eventStatus.equals("null")) {
                    eventStatus = "";
                    holder.txteventstatus.setVisibility(View.GONE);
                } else {
                    holder.txteventstatus.setVisibility(View.VISIBLE);
                }

                holder.clientname.setText(customersList.get(position).getListname());
                // clientType 1 selects the ic_user icons and 2 the ic_company icons, each using
                // its assigned variant when IsAssign isn't "N" in any case; other values leave the
                // recycled background unchanged.
                if (clientType == 1) {
                    if ((customersList.get(position).getIsAssign().toUpperCase().equals("N"))) {
                        holder.clientTypeIcon.setBackgroundResource(R.drawable.ic_user);
                    } else {
                        holder.clientTypeIcon.setBackgroundResource(R.drawable.ic_user_assigned);
                    }
                } else if (clientType == 2) {

                    if ((customersList.get(position).getIsAssign().toUpperCase().equals("N"))) {
                        holder.clientTypeIcon.setBackgroundResource(R.drawable.ic_company);
                    } else {
                        holder.clientTypeIcon.setBackgroundResource(R.drawable.ic_company_assigned);
                    }
                }
                holder.eventcount.setText(Integer.toString(eventCount));
                holder.txteventstatus.setText(eventStatus);
                // A sort date shaped like yyyy-MM-dd HH:mm:ss has its time from index 11 on, which
                // is converted to 12-hour form and appended after the date reformatted to
                // ddMMyyyy; any exception leaves the text empty.
                String timeAndformatdatetime = customersList.get(position).getLeadSortDate();
                leadDateTime = "";
                try {
                    String onlyTime = timeAndformatdatetime.substring(11);
                    String time = Constant.timeIn12Hours(onlyTime);
                    leadDateTime = Constant.formatDate(customersList.get(position).getLeadSortDate(), "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy);
                    leadDateTime = leadDateTime + " " + time;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.companyname.setText(leadDateTime);
                holder.txteventtime.setText(eventTime);

                holder.clientname.setTag(position);
                // The listeners capture this call's position and are replaced on every bind, so a
                // recycled view acts on the lead it currently shows.
                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a non-zero event id opens anything: a "Task" type in any case opens
                        // ViewTaskActivity with TaskID, and any other type opens
                        // EventViewMenuActivity with EventID, both passed as strings.
                        if (customersList.get(position).getEventID() != 0) {
                            if (customersList.get(position).getEventType().equalsIgnoreCase("Task")) {
                                Intent intentTask = new Intent(context, ViewTaskActivity.class);
                                intentTask.putExtra("TaskID", String.valueOf(customersList.get(position).getEventID()));
                                context.startActivity(intentTask);
                            } else {
                                Intent intentEvent = new Intent(context, EventViewMenuActivity.class);
                                intentEvent.putExtra("EventID", String.valueOf(customersList.get(position).getEventID()));
                                context.startActivity(intentEvent);
                            }
                        }
                    }
                });
                holder.normalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This lead's swipe layout is closed before the details screen opens; the
                        // lead goes along as a Parcelable extra, so the cast only succeeds if
                        // Leads implements Parcelable.
                        binderHelper.closeLayout(String.valueOf(customersList.get(position).getLeadID()));
                        pendingLeads = new ArrayList<Leads>();
                        Intent intent = new Intent(context, CustomerDetailsCallActivity.class);
                        intent.putExtra("LeadObj", (Parcelable) customersList.get(position));
                        context.startActivity(intent);
                    }
                });

                // The position is stored on the icon and read back in the click handler, so the
                // menu acts on the row the icon was last bound to.
                holder.menuIcon.setTag(position);
                holder.menuIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt(v.getTag().toString());
                        PopupMenu popup = new PopupMenu(context, v);//v is a View
                        popup.getMenu().add(1, R.id.call, 1, "Call");
                        popup.getMenu().add(1, R.id.mail, 2, "Mail");
                        // The report item is added only for a non-null, non-empty report link.
                        if(customersList.get(pos).getReportLink()!=null&&!customersList.get(pos).getReportLink().isEmpty())
                        {
                            popup.getMenu().add(1, R.id.report, 3, "Download Report");
                        }
                        popup.show();
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.mail:
                                        Intent intent1 = new Intent(Intent.ACTION_SENDTO);
                                        // Mail needs an address that is not null, empty or "null";
                                        // ActivityNotFoundException from starting the chooser is
                                        // caught and shown as a toast.
                                        if (customersList.get(pos).getEmailID() != null && !customersList.get(pos).getEmailID().equalsIgnoreCase("") && !customersList.get(pos).getEmailID().equalsIgnoreCase("null")) {
                                            intent1.setData(Uri.parse("mailto:" + customersList.get(pos).getEmailID())); // or just "mailto:" for blank
                                            intent1.putExtra(Intent.EXTRA_SUBJECT, "");
                                            intent1.putExtra(Intent.EXTRA_TEXT, "");
                                            try {
                                                context.startActivity(Intent.createChooser(intent1, "Send mail..."));
                                            } catch (ActivityNotFoundException ex) {
                                                Toast.makeText(context, "There is No Email Client Installed.", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, "EmailID is Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                        return true;
                                    case R.id.call:
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in and places no call; a null or blank number shows a
                                        // toast.
                                        if (customersList.get(pos).getContactNo() != null && !customersList.get(pos).getContactNo().trim().equalsIgnoreCase("") && !customersList.get(pos).getContactNo().trim().isEmpty()) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customersList.get(pos).getContactNo()));
                                            context.startActivity(intent);
                                        } else {
                                            Toast.makeText(context, "Contact No is Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                        return true;
                                    // Opens BrowserView with the report link, the party code and a
                                    // title as extras.
                                    case R.id.report: {
                                        Intent intent = new Intent(context, BrowserView.class);
                                        intent.putExtra("Title","Download Report");
                                        intent.putExtra("URL",customersList.get(pos).getReportLink());
                                        intent.putExtra("PartyCode",customersList.get(pos).getPartyCode());
                                        context.startActivity(intent);
                                    }
                                    break;
                                    default:
                                        break;
                                }
                                // Every item click is reported as handled.
                                return true;
                            }
                        });
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Passes the Bundle to the helper so swipe states can be saved with the screen and brought
     * back later through restoreStates.
     */
    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }


    /**
     * The argument must not be customersList itself, since that list is cleared before the copy;
     * afterwards both lists hold the new set and any search is dropped.
     */
    public void updateData(List<Leads> customersFilterList) {
        customersList.clear();
        customersList.addAll(customersFilterList);
        filteredCustomersList.clear();
        filteredCustomersList.addAll(customersList);
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive search over the list name, client name and DOA; an empty query restores
     * everything, and matches keep the order of filteredCustomersList.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        customersList.clear();

        if (charText.length() == 0) {
            customersList.addAll(filteredCustomersList);
        } else {
            for (Leads cust : filteredCustomersList) {
                if ((cust.getListname().toLowerCase(Locale.getDefault()).contains(charText)) || (cust.getClientName().toLowerCase(Locale.getDefault()).contains(charText)) || (cust.getDOA().toLowerCase(Locale.getDefault()).contains(charText))) {
                    customersList.add(cust);
                }
            }
        }
        notifyDataSetChanged();

    }
}
