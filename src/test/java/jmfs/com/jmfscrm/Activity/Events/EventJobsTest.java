/*
 * Exercises the events area through Robolectric; every test signs in and opens "Event" from the
 * grid menu. The Screens helpers in this package fill the event form, pick rows, ticks and menu
 * entries, read dialog messages and read saved events back from the database by id, so each test
 * checks both the screen and the stored record. The tests cover the list and its search, the row
 * popup, the date and time filter, adding future, same-day and past events, the form's rules,
 * viewing, rescheduling, the menus each status allows, cancelling with and without the server, the
 * outcome and the minutes. popupList and findList locate a popup menu's list among all windows the
 * Robolectric window manager holds.
 */
package jmfs.com.jmfscrm.Activity.Events;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    /** The grid's "Event" lists the meetings and calls (no tasks), the search narrows them, the row menu dials. */
    @Test
    public void listSearchAndCallFromTheList() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity list = host.openFromGrid("Event");
        assertEquals(EventListActivity.class, list.getClass());
        // The RecyclerView holding the event rows; Screens.rows reads each row's text.
        View rows = list.findViewById(R.id.recycler_view);
        List<String> shown = Screens.rows(rows);
        assertFalse(shown.isEmpty());
        // The check rests on the text "KYC" appearing in no row.
        assertFalse(shown.toString(), String.join("\n", shown).contains("KYC"));

        host.type(R.id.txtsearch, "Andheri");
        host.settle();
        List<String> found = Screens.rows(rows);
        assertTrue(found.toString(), String.join("\n", found).contains("Rohan Sharma | Client office, Andheri"));
        // Every remaining row contains the query, so the search narrows the list rather than only
        // moving matches up.
        for (String row : found) {
            assertTrue(row, row.contains("Andheri"));
        }
        ((View) rows).findViewById(R.id.imgMenu).performClick();
        host.settle();
        // The popup lives in its own window, outside the activity's view tree, so popupList
        // searches the window roots.
        ListView popup = popupList(list);
        Screens.clickRowNoSettle(popup, "Call");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The row menu's "Call" uses ACTION_DIAL, which opens the dialer with the number rather
        // than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811111111", dial.getDataString());
    }

    /** The filter's date range (CalendarActivity) and time range (TimePickerActivity) narrow the list; a row's day and times. */
    @Test
    public void filterByDateAndTimeRange() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity list = host.openFromGrid("Event");
        host.click(R.id.imgFilter);
        host.click(R.id.fromDate);
        // From and to are the same day, and the time range 14:00 to 16:00 leaves exactly one
        // event, a call from 15:00 to 15:30.
        host.pickDate(Screens.parse("10 Dec 2026"));
        host.click(R.id.toDate);
        host.pickDate(Screens.parse("10 Dec 2026"));
        host.click(R.id.txtEventFromTime);
        host.pickTimes("14:00", "16:00");
        // The time picker's screen shows the chosen start in 12-hour form, so 14:00 reads 02:00
        // PM.
        assertTrue(AppHost.visibleTexts(host.top()).toString(), AppHost.visibleTexts(host.top()).contains("02:00 PM"));
        Activity back = host.click(R.id.imgBtnClose);
        assertEquals(list, back);
        List<String> shown = Screens.rows(list.findViewById(R.id.recycler_view));
        assertEquals(shown.toString(), 1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("Neha Verma"));
        // The parent of fromTime holds the row's date and both times; their texts joined by spaces
        // give the row's whole time line.
        View times = (View) list.findViewById(R.id.recycler_view).findViewById(R.id.fromTime).getParent();
        assertEquals("10 Dec 2026 03:00 PM - 03:30 PM", String.join(" ", AppHost.texts(times)));
        // With a date range and a time range both set, the test expects the filter badge to read
        // 1.
        assertEquals("1", ((android.widget.TextView) list.findViewById(R.id.filterCount)).getText().toString());
    }

    /**
     * A meeting in three days for a group: lead from the picker, an RM found through the server search,
     * date and times from the pickers. A future event saves at once and closes the form.
     */
    @Test
    public void addGroupMeetingForALaterDay() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity list = host.openFromGrid("Event");
        host.click(R.id.imgAdd);
        // fillEvent takes the lead, a day offset from today (3 here), start and end times and the
        // location.
        Screens.fillEvent(host, "Kapoor Textiles", 3, "10:00", "11:00", "Head office");
        // btnGroup switches to group mode; the RM is found through the server search and ticked,
        // the first imgright confirms the choice ("1 selected") and the second saves.
        host.click(R.id.btnGroup);
        host.type(R.id.txtSearchRM, "Rahul");
        host.click(R.id.eventRMSearchImage);
        Screens.tick(host, "Rahul Mehta");
        host.click(R.id.imgright);
        assertTrue(AppHost.visibleTexts(host.top()).contains("1 selected"));
        host.click(R.id.imgright);
        assertEquals("Meeting saved successfully", Screens.message(host.top()));
        // The success dialog's OK returns to the same list activity.
        assertEquals(list, host.click(R.id.btnOk));

        // The newest event's id is read so the saved record can be checked field by field.
        int id = Screens.lastEventId(host);
        Events saved = Screens.event(host, id);
        assertEquals("MEETING", saved.getEventType());
        // The date is stored as yyyy-MM-dd and the start time with seconds, so 10:00 becomes
        // 10:00:00.
        assertEquals(Screens.format(Screens.day(3), "yyyy-MM-dd"), saved.getEventDate());
        assertEquals("10:00:00", saved.getEventStartTime());
        assertEquals("Head office", saved.getEventLocation());
        assertEquals("PLANNED", saved.getEventStatus());
        assertEquals("[Rahul Mehta]", Screens.values(MyDBHelper.getInstance(list).GetGroupAssignees(id)));
        host.type(R.id.txtsearch, "Head office");
        host.settle();
        // The lead was picked by company name, but the row shows the lead's contact person joined
        // to the location by " | ".
        assertTrue(String.join("\n", Screens.rows(list.findViewById(R.id.recycler_view))).contains("Anil Kapoor | Head office"));
    }

    /**
     * A meeting for today and before: the save offers a menu; "Add Event & Outcome" goes on to the outcome form and
     * "Add Event & Add MOM" to the minutes. A past day has no plain "Add Event".
     */
    @Test
    public void addForTodayOrBeforeGoesOnToOutcomeOrMinutes() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        host.click(R.id.imgAdd);
        Screens.fillEvent(host, "Rohan Sharma", 0, "09:00", "09:30", "Branch");
        host.click(R.id.imgright);
        // For today, saving offers three choices; "Add Event & Outcome" saves and then opens
        // AddEventOutcomeActivity after the OK.
        assertEquals("Add Event, Add Event & Outcome, Add Event & Add MOM", Screens.menuTitles(host));
        Screens.clickMenu(host, "Add Event & Outcome");
        host.click(R.id.btnOk);
        assertEquals(AddEventOutcomeActivity.class, host.top().getClass());
        assertTrue(AppHost.visibleTexts(host.top()).contains("Add Outcome"));
        // The outcome form receives the new event's id as a string extra named EventID.
        assertEquals(String.valueOf(Screens.lastEventId(host)), host.top().getIntent().getStringExtra("EventID"));
        host.top().finish();
        host.settle();

        host.click(R.id.imgAdd);
        // An offset of -1 is yesterday; the plain "Add Event" choice is missing, so a past event
        // is saved only together with an outcome or minutes.
        Screens.fillEvent(host, "Rohan Sharma", -1, "09:00", "09:30", "Branch");
        host.click(R.id.imgright);
        assertEquals("Add Event & Outcome, Add Event & Add MOM", Screens.menuTitles(host));
        Screens.clickMenu(host, "Add Event & Add MOM");
        host.click(R.id.btnOk);
        assertEquals(AddEventMoM.class, host.top().getClass());
        // Going on to the minutes still saves yesterday's date on the new event.
        assertEquals(Screens.format(Screens.day(-1), "yyyy-MM-dd"), Screens.event(host, Screens.lastEventId(host)).getEventDate());
    }

    /**
     * The meeting form's rules: nothing is sent while a required field is empty, or in group mode with nobody picked; the time
     * picker wants at least a quarter of an hour.
     */
    @Test
    public void addEventNeedsEveryFieldAndAnAssigneeForAGroup() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        Activity form = host.click(R.id.imgAdd);
        // The event count is taken before any save so the end of the test can prove nothing was
        // stored.
        int events = MyDBHelper.getInstance(form).getAllEventCount();
        host.click(R.id.imgright);
        assertEquals("Required", ((TextInputLayout) form.findViewById(R.id.input_layout_txtLocation)).getError());
        assertEquals("Required", ((TextInputLayout) form.findViewById(R.id.input_layout_txtEventDate)).getError());
        host.click(R.id.txtEventFromTime);
        // 10:00 to 10:10 is ten minutes, short of the quarter hour, so the picker shows its
        // message; OK clears it and the picker is closed.
        Activity picker = host.pickTimes("10:00", "10:10");
        assertEquals("Difference between From Time and To Time should be 15 mins.", Screens.message(picker));
        host.click(R.id.btnOk);
        host.click(R.id.imgBtnClose);
        Screens.fillEvent(host, "Rohan Sharma", 2, "10:00", "11:00", "Branch");
        // Group mode is switched on and its assignee picker closed with nobody chosen, so the save
        // must fail on the group field.
        host.click(R.id.btnGroup);
        host.click(R.id.imgBtnClose);
        host.click(R.id.imgright);
        assertEquals("Required", ((TextInputLayout) form.findViewById(R.id.layout_txtGroupAssignees)).getError());
        assertEquals(form, host.top());
        // The form stays on top and the count is unchanged, so no event was stored.
        assertEquals(events, MyDBHelper.getInstance(form).getAllEventCount());
    }

    /** A row opens the event with its lead, time, status, group, outcome, products and minutes. */
    @Test
    public void viewEventFromTheList() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        // "Phone" picks the seeded completed call; every listed text must be visible on its view
        // screen.
        Activity view = Screens.openRow(host, "Phone");
        assertEquals(EventViewMenuActivity.class, view.getClass());
        List<String> texts = AppHost.visibleTexts(view);
        for (String shown : new String[]{"Call Details", "Neha Verma", "10 Dec 2026", "03:00 PM", "03:30 PM", "COMPLETED",
                "Self", "Discussed a top-up of her monthly SIP", "Follow Up", "Mutual Funds", "SIP top-up",
                "Send the fund factsheet", "Call again after the salary credit"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // The grid is opened again for the second row, a group meeting whose view shows "Group",
        // its assignee and its minutes.
        host.openFromGrid("Event");
        view = Screens.openRow(host, "Client office, Andheri");
        texts = AppHost.visibleTexts(view);
        assertTrue(texts.toString(), texts.contains("Group") && texts.contains("Rahul Mehta") && texts.contains("Bring fund comparison"));
    }

    /** The edit icon of a later event opens the form filled in; a new place and day are saved and shown. */
    @Test
    public void rescheduleALaterEvent() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        // addEvent stores an event four days ahead at the given place and returns its id.
        int id = Screens.addEvent(host, "Rohan Sharma", 4, "Old place");
        Activity view = Screens.openRow(host, "Old place");
        host.click(R.id.imgEditEvent);
        Activity form = host.top();
        assertEquals(EventMenuActivity.class, form.getClass());
        List<String> texts = AppHost.visibleTexts(form);
        // The edit icon of a future event opens the form as "Update Event", filled with the saved
        // place and start time.
        assertTrue(texts.toString(), texts.contains("Update Event") && texts.contains("Old place") && texts.contains("10:00 AM"));
        host.click(R.id.txtEventDate);
        host.pickDate(Screens.day(6));
        host.type(R.id.txtLocation, "New place");
        host.click(R.id.imgright);
        assertEquals("Meeting saved successfully", Screens.message(host.top()));
        assertEquals(view, host.click(R.id.btnOk));
        texts = AppHost.visibleTexts(view);
        // The view shows the new day as dd MMM yyyy while the database holds it as yyyy-MM-dd.
        assertTrue(texts.toString(), texts.contains("New place") && texts.contains(Screens.format(Screens.day(6), "dd MMM yyyy")));
        Events saved = Screens.event(host, id);
        assertEquals(Screens.format(Screens.day(6), "yyyy-MM-dd"), saved.getEventDate());
        assertEquals("New place", saved.getEventLocation());
    }

    /**
     * The event status rules: today's planned event offers "Update Event", an outcome and minutes, and can be
     * cancelled; a past completed one offers only its outcome and minutes and can't be cancelled.
     */
    @Test
    public void whatAnEventOffersDependsOnItsDayAndStatus() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        Screens.addEvent(host, "Rohan Sharma", 0, "Today place");
        Activity view = Screens.openRow(host, "Today place");
        // Today's planned event keeps its cancel icon, and its edit icon offers three entries.
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgCancel).getVisibility());
        host.click(R.id.imgEditEvent);
        assertEquals("Update Event, Add Outcome, Add/Update MOM", Screens.menuTitles(host));
        Screens.clickMenu(host, "Update Event");
        assertEquals(EventMenuActivity.class, host.top().getClass());
        // The form and the view are both finished so the next openRow starts from the list.
        host.top().finish();
        host.settle();
        view.finish();
        host.settle();

        view = Screens.openRow(host, "Phone");
        // The seeded past, completed call has no cancel icon, and its edit menu lacks "Update
        // Event".
        assertEquals(View.GONE, view.findViewById(R.id.imgCancel).getVisibility());
        host.click(R.id.imgEditEvent);
        assertEquals("Update Outcome, Add/Update MOM", Screens.menuTitles(host));
    }

    /** Cancelling asks first, the server cancels, and the event shows CANCELLED with no edit or cancel left. */
    @Test
    public void cancelAnEvent() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        int id = Screens.addEvent(host, "Neha Verma", 2, "To be cancelled");
        Activity view = Screens.openRow(host, "To be cancelled");
        host.click(R.id.imgCancel);
        // The cancel icon asks for confirmation first; OK sends the cancel, and a second message
        // reports success.
        assertEquals("Are you sure want to Cancel this Event..?", Screens.message(view));
        host.click(R.id.btnOk);
        assertEquals("Meeting cancelled successfully", Screens.message(view));
        host.click(R.id.btnOk);
        assertEquals("CANCELLED", ((android.widget.TextView) view.findViewById(R.id.txtEventStatus)).getText().toString());
        // A cancelled event shows neither the cancel icon nor the edit icon, and the database
        // holds CANCELLED.
        assertEquals(View.GONE, view.findViewById(R.id.imgCancel).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.imgEditEvent).getVisibility());
        assertEquals("CANCELLED", Screens.event(host, id).getEventStatus());
    }

    /** A cancel that fails: when the cancel doesn't reach the server, the event stays planned here. */
    @Test
    public void aFailedCancelLeavesTheEventPlanned() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        int id = Screens.addEvent(host, "Neha Verma", 2, "Cancel fails");
        Activity view = Screens.openRow(host, "Cancel fails");
        host.click(R.id.imgCancel);
        // The base URL is changed after the cancel icon is tapped but before OK, so only the
        // confirmed cancel request goes to a loopback port where it can't connect.
        jmfs.com.jmfscrm.App_Data_Utilities.Constant.baseUrl = "http://127.0.0.1:1/api/CRM/";
        host.click(R.id.btnOk);
        // Both the screen and the stored record still read PLANNED.
        assertEquals("PLANNED", ((android.widget.TextView) view.findViewById(R.id.txtEventStatus)).getText().toString());
        assertEquals("PLANNED", Screens.event(host, id).getEventStatus());
    }

    /** "Add Event & Outcome" leads to the outcome; a commitment with its amount and product completes the event. */
    @Test
    public void addAnOutcome() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        host.click(R.id.imgAdd);
        Screens.fillEvent(host, "Rohan Sharma", 0, "12:00", "12:30", "Outcome place");
        host.click(R.id.imgright);
        Screens.clickMenu(host, "Add Event & Outcome");
        Activity outcome = host.click(R.id.btnOk);
        int id = Screens.lastEventId(host);
        // The name is trimmed and runs of spaces collapsed to one before comparing, so spacing in
        // the displayed name can't fail the check.
        assertEquals("Rohan Sharma", ((android.widget.TextView) outcome.findViewById(R.id.txtNameOfPerson)).getText().toString().trim().replaceAll(" +", " "));
        host.type(R.id.txtDescription, "Agreed to invest");
        host.click(R.id.txtStatus);
        Screens.clickRow(host, host.top().findViewById(R.id.lstsingle), "Committed to Invest");
        // addData confirms the chosen status; "Committed to Invest" then shows the amount field.
        host.click(R.id.addData);
        assertEquals(View.VISIBLE, outcome.findViewById(R.id.layoutStatusAmount).getVisibility());
        host.type(R.id.txtStatusAmount, "250000");
        host.click(R.id.txtProducts);
        Screens.tick(host, "Mutual Funds");
        // imgright is pressed twice: first on the products list, then on the outcome form, after
        // which the success message shows on the outcome screen.
        host.click(R.id.imgright);
        host.click(R.id.imgright);
        assertEquals("Outcome saved successfully", Screens.message(outcome));
        host.click(R.id.btnOk);
        // OK after the message finishes the outcome screen.
        assertTrue(outcome.isFinishing());
        Events saved = Screens.event(host, id);
        // Saving the outcome marks the event COMPLETED and stores its description, status and
        // products.
        assertEquals("COMPLETED", saved.getEventStatus());
        assertEquals("Agreed to invest", saved.getEventOutComeDescription());
        assertEquals("Committed to Invest", saved.getEventOutComeStatus());
        assertEquals("[Mutual Funds]", Screens.values(MyDBHelper.getInstance(outcome).getProducts(id)));

        Activity view = Screens.openRow(host, "Outcome place");
        List<String> texts = AppHost.visibleTexts(view);
        assertTrue(texts.toString(), texts.contains("Agreed to invest") && texts.contains("Amount") && texts.contains("250000"));
    }

    /**
     * The outcome form's rules: description, status and products are required, a commitment needs its amount and closing the
     * lead its remarks; a saved outcome opens again as "Update Outcome" with what it holds.
     */
    @Test
    public void outcomeRulesAndUpdate() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        Screens.openRow(host, "Phone");
        host.click(R.id.imgEditEvent);
        Activity form = Screens.clickMenu(host, "Update Outcome");
        List<String> texts = AppHost.visibleTexts(form);
        assertTrue(texts.toString(), texts.contains("Update Outcome") && texts.contains("Discussed a top-up of her monthly SIP")
                && texts.contains("Follow Up") && texts.contains("1 selected"));

        // The description is cleared and "Close Lead" chosen, so saving must flag both the
        // description and the remarks as required.
        host.type(R.id.txtDescription, "");
        host.click(R.id.txtStatus);
        Screens.clickRow(host, host.top().findViewById(R.id.lstsingle), "Close Lead");
        host.click(R.id.addData);
        host.click(R.id.imgright);
        assertEquals("Required", ((TextInputLayout) form.findViewById(R.id.input_layout_txtDescription)).getError());
        assertEquals("Required", ((TextInputLayout) form.findViewById(R.id.input_layout_txtOutcomeRemarks)).getError());
        host.click(R.id.txtStatus);
        Screens.clickRow(host, host.top().findViewById(R.id.lstsingle), "Committed to Invest");
        host.click(R.id.addData);
        host.type(R.id.txtDescription, "Will invest");
        host.click(R.id.imgright);
        // With "Committed to Invest" and a description but no amount, only the amount field is
        // flagged.
        assertEquals("Required", ((TextInputLayout) form.findViewById(R.id.input_layout_txtStatusAmount)).getError());
        // No message dialog appears, and event 202 still holds its earlier status, so nothing was
        // saved.
        assertEquals(null, Screens.message(form));
        assertEquals("Follow Up", Screens.event(host, 202).getEventOutComeStatus());
    }

    /** The minutes open with what was recorded; a new decision is saved and shows on the event, and stays a decision. */
    @Test
    public void addToTheMinutesOfMeeting() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Event");
        Activity view = Screens.openRow(host, "Phone");
        host.click(R.id.imgEditEvent);
        Activity mom = Screens.clickMenu(host, "Add/Update MOM");
        assertEquals(AddEventMoM.class, mom.getClass());
        List<String> texts = AppHost.visibleTexts(mom);
        assertTrue(texts.toString(), texts.contains("Send the fund factsheet") && texts.contains("Call again after the salary credit"));

        // addAction appends an empty action row; saving with it empty shows the message and saves
        // nothing.
        host.click(R.id.addAction);
        host.click(R.id.imgright);
        assertEquals("Fill the Action/Decision to proceed with submission", Screens.message(mom));
        host.click(R.id.btnOk);
        android.view.ViewGroup rows = mom.findViewById(R.id.addActionLayout);
        // The appended row is the last child of the action list.
        View added = rows.getChildAt(rows.getChildCount() - 1);
        ((android.widget.EditText) added.findViewById(R.id.addActionText)).setText("Increase the SIP by 5000");
        // btnAction is pressed once on the new row; the test later expects that row marked D and
        // every other row A.
        added.findViewById(R.id.btnAction).performClick();
        host.type(R.id.addNotes, "Client agreed on the call");
        host.click(R.id.imgright);
        assertEquals("Minutes of meeting saved successfully", Screens.message(mom));
        assertEquals(view, host.click(R.id.btnOk));
        texts = AppHost.visibleTexts(view);
        // Back on the view, the new entry, its D marker, the earlier item and the notes are all
        // shown.
        assertTrue(texts.toString(), texts.contains("Increase the SIP by 5000") && texts.contains("D")
                && texts.contains("Send the fund factsheet") && texts.contains("Client agreed on the call"));

        host.click(R.id.imgEditEvent);
        mom = Screens.clickMenu(host, "Add/Update MOM");
        rows = mom.findViewById(R.id.addActionLayout);
        // Reopening the minutes checks that each row kept its marker: D for the new entry and A
        // for the rest.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String text = ((android.widget.EditText) row.findViewById(R.id.addActionText)).getText().toString();
            String type = ((android.widget.Button) row.findViewById(R.id.btnAction)).getText().toString();
            assertEquals(text, text.startsWith("Increase") ? "D" : "A", type);
        }
    }

    private static ListView popupList(Activity screen) {
        // The shadow of the screen's window manager lists the root view of every window added to
        // it, popup windows included.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());
        // Roots are searched in the order the shadow returns them, and the first shown list found
        // is used.
        for (View root : windows.getViews()) {
            ListView found = findList(root);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no popup menu showing");
    }

    /**
     * Depth-first search for a ListView; isShown is true only when the view and all its ancestors
     * are visible, so hidden lists are skipped, and null means no shown list under this view.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
