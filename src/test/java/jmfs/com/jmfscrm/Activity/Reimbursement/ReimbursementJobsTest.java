/*
 * Exercises the reimbursement screens end to end under Robolectric: listing, searching, filtering,
 * filing each claim type, cancelling and editing. Each test builds its own AppHost, optionally
 * files claims first through the back-end API with ClaimSteps.post, then signs in and drives the
 * screens with clicks, typing and date or time picks. A form is usually submitted with the tick
 * icon and its success dialog closed with "OK". The test then reads the stored claim back with
 * newestServerClaim or serverClaim, which pick rows from the back-end's initial-data reply, and
 * checks amounts, policy ids and linked child rows.
 */
package jmfs.com.jmfscrm.Activity.Reimbursement;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

import static jmfs.com.jmfscrm.Activity.Reimbursement.ClaimSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric runs each test method against a fresh application, so screens and local data start
 * anew per test while the back-end is reached through its API.
 */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementJobsTest {

    /** The list pages in as it scrolls, the search narrows it, a row opens the claim. */
    @Test
    public void listScrollsSearchesAndOpensAClaim() throws Exception {
        AppHost host = new AppHost();
        for (int i = 0; i < 10; i++) { // claims filed earlier from elsewhere: more than a page
            // Each post sends UserID as the seed user plus URL-encoded form fields, so these
            // claims belong to the same user who signs in below.
            post("CRM_AddReimbursement", "Expense", "8", "Amount", "55", "FromDt", shown(day(-2)), "Remark", "Client lunch " + i);
        }
        host.signIn();
        Activity list = host.openFromGrid("Reimbursement");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Only ten rows are loaded at first, though the seed's claims plus the ten posted here are
        // more, which is what lets the later scroll prove that further pages arrive.
        assertEquals(10, rows.getAdapter().getItemCount());

        // Scrolling far past the end twice, settling after each, gives the list two chances to
        // fetch further pages before the oldest seed claim is looked for.
        rows.scrollBy(0, 100000);
        host.settle();
        rows.scrollBy(0, 100000);
        host.settle();
        assertTrue(rows.getAdapter().getItemCount() > 10);
        assertTrue(AppHost.visibleTexts(list).contains("96")); // the oldest claim, from the seed

        host.type(R.id.txtsearch, "96");
        // frame idles the main looper for 100 ms, so the recycler lays out its rows again after
        // the search changed its data; without it getChildAt(0) could return a stale or missing
        // row.
        frame();
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        Activity view = host.settle();
        List<String> shown = AppHost.visibleTexts(view);
        assertEquals(ViewReimbursement.class, view.getClass());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Personal Conveyance", "10 Dec 2026", "Pending", "2 wheeler", "Mumbai Central", "Andheri", "24", "Neha Verma", "96")));
    }

    /** The filter screen's type and status choices narrow the list, and the badge counts them. */
    @Test
    public void filterByTypeAndStatus() throws Exception {
        AppHost host = new AppHost();
        // A gift claim, expense code 9, is filed first so the type filter has a "GFT" row to keep.
        post("CRM_AddReimbursement", "Expense", "9", "Amount", "70", "FromDt", shown(day(-1)), "Remark", "Diwali sweets");
        host.signIn();
        host.openFromGrid("Reimbursement");
        host.click(R.id.imgfilter);
        host.click(R.id.layoutType);
        check(host, "Gift");
        Activity list = host.click(R.id.imgBtnClose);
        assertEquals(ReimbursementListActivity.class, list.getClass());
        // The badge counts the filter choices in force: one for the type, and two once a status is
        // added as well.
        assertEquals("1", text(list, R.id.filterCount));
        List<String> shown = AppHost.visibleTexts(list);
        assertTrue(shown.toString(), shown.contains("GFT") && !shown.contains("PC") && !shown.contains("ENT"));

        host.click(R.id.imgfilter);
        host.click(R.id.layoutStatus);
        check(host, "Cancelled");
        list = host.click(R.id.imgBtnClose);
        assertEquals("2", text(list, R.id.filterCount));
        // No gift claim is cancelled, so with both filters on nothing matches and the no-data view
        // shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.nodata).getVisibility());
    }

    /** "+" shows the claim types; a personal conveyance is priced from the policy and filed. */
    @Test
    public void personalConveyanceFromTheTypeScreen() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Reimbursement");
        Activity types = host.click(R.id.imgaddReimbursement);
        assertEquals(ReimbursementTypeActivity.class, types.getClass());
        assertTrue(AppHost.visibleTexts(types).containsAll(Arrays.asList("Domestic Travel",
                "Personal / Local Conveyance", "Gift / Entertainment to Clients", "Mobile Bills", "Late Sitting Meal",
                "Late Sitting / Holiday Conveyance", "Self Certification")));
        Activity form = host.click(R.id.personalConveyance);
        assertEquals(PersonalConveyanceActivity.class, form.getClass());

        host.click(R.id.txtTravelDate);
        host.pickDate(day(0));
        host.click(R.id.txtVehicleType);
        pickOne(host, "2 wheeler");
        host.type(R.id.txtKm, "15");
        // Typing the kilometres is enough to fill the amount; no separate step computes it.
        assertEquals("60", text(form, R.id.txtAmount)); // 15 km at the policy's 4 a km
        host.click(R.id.txtClientName); // the clients met that day, if any meeting was held
        // The client field opens the single-choice list only when a meeting was held that day;
        // otherwise the form stays on top and the client is left blank. pickOne then takes the
        // value of the first row.
        if (host.top() instanceof jmfs.com.jmfscrm.Activity.Single_SelectionActivity) {
            android.widget.ListView clients = host.top().findViewById(R.id.lstsingle);
            pickOne(host, ((jmfs.com.jmfscrm.Models.MultiSelectData) clients.getItemAtPosition(0)).getValue());
        }
        host.type(R.id.travelfrom, "Branch");
        host.type(R.id.travelupto, "Client office");
        host.type(R.id.txtDetail, "Document pick-up");
        host.click(R.id.imgright);
        assertTrue(AppHost.visibleTexts(form).contains("Claim submitted successfully"));
        Activity list = host.clickText("OK");
        assertEquals(ReimbursementListActivity.class, list.getClass());

        // newestServerClaim keeps the claim of expense code 3 with the highest ReimbID, which is
        // the one just filed; it returns null when none matches, and the next line would then
        // fail.
        JSONObject claim = newestServerClaim(3);
        assertEquals(60, claim.getInt("ReimbNetAmount"));
        assertEquals(31, claim.getInt("Reimb_PLID"));
        assertEquals("2 wheeler", claim.getString("ReimbVehicleType"));
        assertEquals(15, claim.getInt("ReimbKMTravelled"));
        // The same claim is also found in the phone's local database under its back-end id, with
        // the same expense code.
        assertEquals(3, MyDBHelper.getInstance(list).getReimbursement(claim.getInt("ReimbID")).getReimbExpenseID());
    }

    /** Required fields, and the reason for delay that a date more than 30 days back asks for. */
    @Test
    public void requiredFieldsAndTheReasonForDelay() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        // Launching the form directly with "Exp_Code" 3 skips the list and the type screen; the
        // code is the one the conveyance claims carry on the back-end.
        Activity form = host.launch(PersonalConveyanceActivity.class, new Intent().putExtra("Exp_Code", 3));
        // The count is taken before submitting, so it can later show that a refused form sent
        // nothing.
        int before = serverClaims().length();
        host.click(R.id.imgright);
        assertEquals("Required", error(form, R.id.dateLayout));
        assertEquals("Required", error(form, R.id.input_layout_txtVehicleType));
        assertEquals("Required", error(form, R.id.detailslayout));

        host.click(R.id.txtTravelDate);
        // A date 35 days back is more than the 30-day limit, so the form reveals the
        // reason-for-delay field.
        host.pickDate(day(-35));
        assertEquals(View.VISIBLE, form.findViewById(R.id.remarkslayout).getVisibility());
        host.click(R.id.txtVehicleType);
        pickOne(host, "Train");
        host.type(R.id.txtKm, "8");
        host.type(R.id.txtAmount, "30");
        host.type(R.id.travelfrom, "Station");
        host.type(R.id.travelupto, "Branch");
        host.type(R.id.txtDetail, "Train fare");
        host.click(R.id.imgright);
        // With every other field filled, only the reason for delay is missing, and the back-end's
        // claim count is unchanged.
        assertEquals("Required", error(form, R.id.remarkslayout));
        assertEquals(before, serverClaims().length());

        host.type(R.id.remarks, "Was on leave");
        host.click(R.id.imgright);
        host.clickText("OK");
        JSONObject claim = newestServerClaim(3);
        assertEquals("Was on leave", claim.getString("ReasonForDelay"));
        // With the train and a typed amount of 30, the claim carries policy id 0, where the priced
        // 2 wheeler claim above carried 31.
        assertEquals(0, claim.getInt("Reimb_PLID"));
        assertEquals(30, claim.getInt("ReimbNetAmount"));
    }

    /** A pending claim is cancelled from its view; it then shows cancelled and can't be edited. */
    @Test
    public void cancelAClaim() throws Exception {
        AppHost host = new AppHost();
        post("CRM_AddReimbursement", "Expense", "8", "Amount", "140", "FromDt", shown(day(-1)), "Remark", "Team dinner");
        // The id is read from the back-end before signing in, so the view can be opened for
        // exactly this claim.
        int id = newestServerClaim(8).getInt("ReimbID");
        host.signIn();
        Activity view = host.launch(ViewReimbursement.class, new Intent().putExtra("ReimbID", id));
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgCancel).getVisibility());
        host.click(R.id.imgCancel);
        // The cancel icon asks for confirmation; "Yes" in the latest dialog sends the
        // cancellation.
        dialogButton(host, "Yes");
        assertTrue(AppHost.visibleTexts(view).contains("Claim cancelled successfully"));
        host.clickText("OK");
        // The back-end marks a cancelled claim with status "R".
        assertEquals("R", serverClaim(id).getString("ReimbStatus"));
        assertTrue(AppHost.visibleTexts(view).contains("Cancelled"));
        assertEquals(View.GONE, view.findViewById(R.id.imgCancel).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.imgEdit).getVisibility());
    }

    /** An entertainment expense for a client met, filed with the client's event. */
    @Test
    public void entertainmentExpenseForAClient() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Reimbursement");
        fileEntertainment(host, -1, "1800", "Lunch after the review", "Rohan Sharma");

        JSONObject claim = newestServerClaim(8);
        assertEquals(1800, claim.getInt("ReimbNetAmount"));
        // ServerChildren matches child rows by "REM_ReimbID" when a row has it and by "ReimbID"
        // otherwise; the detail row holds the remark typed into the form.
        assertEquals("Lunch after the review", serverChildren("ReimbursementDetail", claim.getInt("ReimbID")).get(0).getString("ReimbRemark"));
        // The claim's event link names the meeting or call chosen with the client, and that
        // event's lead is the one the next line checks.
        int event = serverChildren("ReimbursementEvents", claim.getInt("ReimbID")).get(0).getInt("REM_EventID");
        assertEquals(101, serverEvent(event).getInt("LeadID")); // one of Rohan Sharma's meetings or calls

        // A second claim for two clients: both stay linked on the phone, as its edit form shows.
        fileEntertainment(host, -2, "2400", "Dinner with both families", "Rohan Sharma", "Neha Verma");
        claim = newestServerClaim(8);
        // Two event rows are linked to the claim, one for each client ticked.
        assertEquals(2, serverChildren("ReimbursementEvents", claim.getInt("ReimbID")).size());
        host.launch(ViewReimbursement.class, new Intent().putExtra("ReimbID", claim.getInt("ReimbID")));
        Activity edit = host.click(R.id.imgEdit);
        // The edit form reads those links back and summarises them as a count.
        assertEquals("2 Clients selected", text(edit, R.id.txtClientName));
    }

    /** From the claim list: an entertainment claim on the given day for the clients ticked, filed. */
    private static void fileEntertainment(AppHost host, int days, String amount, String detail, String... clients) throws Exception {
        // The helper expects the claim list to be on top, since it starts from the list's "+"
        // icon.
        host.click(R.id.imgaddReimbursement);
        Activity form = host.click(R.id.giftLayout);
        assertEquals(GiftExpenseEntertainment.class, form.getClass());
        host.click(R.id.btnEntertainment);
        host.click(R.id.txtDate);
        host.pickDate(day(days));
        host.click(R.id.txtClientName);
        for (String client : clients) {
            check(host, client);
        }
        // This first tick closes the client picker; the second one further down submits the form.
        host.click(R.id.imgright);
        String picked = text(form, R.id.txtClientName);
        // One client shows as its name, possibly with its event's name in brackets, as check
        // allows; several show as "N Clients selected", e.g. "2 Clients selected".
        assertTrue(picked, clients.length == 1 ? picked.startsWith(clients[0]) : picked.equals(clients.length + " Clients selected"));
        host.type(R.id.txtAmount, amount);
        host.type(R.id.txtDetail, detail);
        host.click(R.id.imgright);
        host.clickText("OK");
    }

    /** A mobile bill with its bill attached; the month already claimed can't be picked again; the bill opens from the claim. */
    @Test
    public void mobileBillWithItsBill() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        // The chooser can only list the file once storage access is granted and the file exists in
        // external storage, where it starts.
        allowStorage();
        storedFile("bill-nov.pdf", "%PDF-1.4 mobile bill");
        Activity form = host.launch(MobileBillsExpense.class, new Intent().putExtra("Exp_Code", 7));
        host.click(R.id.txtDateFrom);
        host.pickDate(day(-40));
        host.click(R.id.txtDateTo);
        host.pickDate(day(-12));
        host.type(R.id.MobileNo, "9800000001");
        host.type(R.id.txtBillAmount, "900"); // first typed wrong, then corrected: the net follows the amounts as they stand
        host.type(R.id.txtLessAmount, "250");
        host.type(R.id.txtBillAmount, "800");
        host.type(R.id.txtLessAmount, "150");
        // The net amount tracks the latest values: 800 gross less 150 gives 650, not 900 - 250.
        assertEquals("650", text(form, R.id.BillAmount));
        host.click(R.id.txtUploadBills);
        chooseFile(host, "bill-nov.pdf");
        // The upload field shows the chosen file's name once chooseFile has tapped its entry.
        assertEquals("bill-nov.pdf", text(form, R.id.txtUploadBills));
        host.type(R.id.remarks, "Bill came late");
        host.click(R.id.imgright);
        host.clickText("OK");

        JSONObject claim = newestServerClaim(7);
        assertEquals(650, claim.getInt("ReimbNetAmount"));
        assertEquals(800, claim.getInt("ReimbGrossAmount"));
        // The back-end stores gross 800 and net 650 under policy id 71, with status "P" for a new
        // claim.
        assertEquals(71, claim.getInt("Reimb_PLID"));
        assertEquals("P", claim.getString("ReimbStatus"));
        String billUrl = claim.getString("BillPath");
        // The bill is fetched from the URL the back-end returned and compared byte for byte with
        // the stored file, proving the upload arrived whole.
        try (java.io.InputStream in = new java.net.URL(billUrl).openStream()) {
            assertEquals("%PDF-1.4 mobile bill", new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }

        host.launch(MobileBillsExpense.class, new Intent().putExtra("Exp_Code", 7));
        host.click(R.id.txtDateFrom);
        // A from-date of 20 days back lies inside the claim from 40 to 12 days back, so the
        // calendar stays on top and the app shows the already-claimed dialog.
        Activity calendar = host.pickDate(day(-20));
        assertEquals(jmfs.com.jmfscrm.Activity.CalendarActivity.class, calendar.getClass());
        assertTrue(dialogTexts().toString(), dialogTexts().contains(
                "You have already claimed Mobile Bills between " + shown(day(-40)) + " To " + shown(day(-12))));
        // The refused calendar is finished by hand to return to the form before the next pick.
        calendar.finish();
        host.settle();
        host.click(R.id.txtDateTo);
        host.pickDate(day(-20));
        // With the to-date at 20 days back, a from-date of 60 days back still gives a range that
        // overlaps the earlier claim.
        host.click(R.id.txtDateFrom);
        host.pickDate(day(-60));
        // With a to-date inside that claim, the from-date is refused each time it is picked, not only the first.
        assertEquals(jmfs.com.jmfscrm.Activity.CalendarActivity.class, host.pickDate(day(-61)).getClass());

        Activity view = host.launch(ViewReimbursement.class, new Intent().putExtra("ReimbID", claim.getInt("ReimbID")));
        String billName = billUrl.substring(billUrl.lastIndexOf('/') + 1); // the back-end's name for the stored file
        assertTrue(billName.endsWith("bill-nov.pdf"));
        assertTrue(AppHost.visibleTexts(view).toString(), AppHost.visibleTexts(view).containsAll(Arrays.asList(billName, "650", "Bill came late")));
        // tapRightIcon presses and releases 2 pixels inside the field's right edge at half its
        // height, where the icon sits.
        tapRightIcon(view.findViewById(R.id.uploadBill));
        Activity browser = host.settle();
        assertEquals(jmfs.com.jmfscrm.Activity.BrowserView.class, browser.getClass());
        // The bill opens in the in-app browser, which gets the stored file's URL in its "URL"
        // extra.
        assertEquals(billUrl, browser.getIntent().getStringExtra("URL"));
    }

    /** A late-sitting meal on a working day takes the late-sitting policy's amount; leaving before its hour is refused. */
    @Test
    public void lateSittingMealAgainstThePolicy() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Reimbursement");
        host.click(R.id.imgaddReimbursement);
        Activity form = host.click(R.id.mealLayout);
        assertEquals(LateSittingMeal.class, form.getClass());
        // lastWorkingDay steps back from today past weekends and past holidays in the local
        // database; e.g. on a Sunday it gives Friday, or Thursday if that Friday is a holiday.
        java.util.Calendar workday = lastWorkingDay(form);
        host.click(R.id.txtDate);
        host.pickDate(workday);
        // On a working day the holiday box stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.chkHoliday).getVisibility());
        host.click(R.id.inTime);
        host.pickTimes("10:00", "19:00");
        // With an out time of 19:00, before the policy's 8 PM, no amount is filled.
        assertEquals("", text(form, R.id.txtAmount));
        host.click(R.id.outTime);
        host.pickTimes("05:00", "09:30"); // a morning out time is no late sitting either
        assertEquals("", text(form, R.id.txtAmount));
        host.type(R.id.txtDetail, "Quarter-end reports");
        host.click(R.id.imgright);
        // Submitting without an amount shows the policy's rule instead of filing the claim.
        assertTrue(AppHost.visibleTexts(form).toString(), AppHost.visibleTexts(form).contains("Late sitting meal after 8 PM\n150/per day"));
        host.clickText("OK");

        host.click(R.id.outTime);
        host.pickTimes("10:00", "21:30");
        assertEquals("09:30 PM", text(form, R.id.outTime));
        // An out time of 21:30, past 8 PM, fills the policy's 150.
        assertEquals("150", text(form, R.id.txtAmount));
        host.click(R.id.imgright);
        host.clickText("OK");
        JSONObject claim = newestServerClaim(2);
        assertEquals(22, claim.getInt("Reimb_PLID"));
        assertEquals(150, claim.getInt("ReimbNetAmount"));
        // The out time travels to the back-end as the time part of the claim's to-date.
        assertTrue(claim.getString("ReimbToDate").endsWith(" 21:30:00"));
        Activity view = host.launch(ViewReimbursement.class, new Intent().putExtra("ReimbID", claim.getInt("ReimbID")));
        assertFalse(AppHost.visibleTexts(view).contains("Reason for Delay"));
    }

    /** Late sitting on a weekend counts as a holiday and takes the holiday policy. */
    @Test
    public void lateSittingOnAHoliday() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Reimbursement");
        host.click(R.id.imgaddReimbursement);
        Activity form = host.click(R.id.lateSitting);
        assertEquals(LateSittingOnHoliday.class, form.getClass());
        host.click(R.id.txtDate);
        // lastDay(true) is the most recent Saturday or Sunday, today included; e.g. on a Wednesday
        // it gives the Sunday three days back.
        host.pickDate(lastDay(true));
        android.widget.CheckBox holiday = form.findViewById(R.id.chkHoliday);
        assertEquals(View.VISIBLE, holiday.getVisibility());
        // A weekend date shows the holiday box and ticks it without a tap.
        assertTrue(holiday.isChecked());
        host.click(R.id.inTime);
        host.pickTimes("11:00", "17:00");
        assertEquals("300", text(form, R.id.txtAmount));
        host.click(R.id.txtClientName);
        check(host, "Rohan Sharma");
        // As with the entertainment form, the first tick confirms the client picker and the
        // second, after the detail, submits.
        host.click(R.id.imgright);
        host.type(R.id.txtDetail, "Month-end closing");
        host.click(R.id.imgright);
        host.clickText("OK");
        JSONObject claim = newestServerClaim(1);
        assertEquals(11, claim.getInt("Reimb_PLID"));
        assertEquals(300, claim.getInt("ReimbNetAmount"));
    }

    /** A training claim with its certificate; the same certificate number can't be claimed twice. */
    @Test
    public void selfCertificationAndTheDuplicateCertificate() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        allowStorage();
        storedFile("amfi-cert.png", "certificate image");
        host.openFromGrid("Reimbursement");
        host.click(R.id.imgaddReimbursement);
        Activity form = host.click(R.id.selfCertLayout);
        assertEquals(SelfCertificationActivity.class, form.getClass());
        host.click(R.id.txtDateFrom);
        host.pickDate(day(-10));
        host.click(R.id.txtDateTo);
        host.pickDate(day(-2));
        host.type(R.id.certName, "AMFI Mutual Fund Distributor");
        host.type(R.id.enrollNo, "ARN-2026/77");
        host.type(R.id.Amount, "3000");
        host.click(R.id.uploadCert);
        chooseFile(host, "amfi-cert.png");
        host.click(R.id.imgright);
        host.clickText("OK");
        JSONObject claim = newestServerClaim(10);
        assertEquals("ARN-2026/77", claim.getString("EnrollNo"));
        assertEquals("P", claim.getString("ReimbStatus"));
        // BillPath is checked by suffix only, since the stored name may differ from the chosen one
        // at the front.
        assertTrue(claim.getString("BillPath").endsWith("amfi-cert.png"));

        // The count taken here lets the refused duplicate be shown to have created no claim.
        int claims = serverClaims().length();
        form = host.launch(SelfCertificationActivity.class, new Intent().putExtra("Exp_Code", 10));
        host.click(R.id.txtDateFrom);
        host.pickDate(day(-1));
        host.click(R.id.txtDateTo);
        host.pickDate(day(0));
        host.type(R.id.certName, "AMFI again");
        host.type(R.id.enrollNo, "ARN-2026/77");
        host.type(R.id.Amount, "3000");
        host.click(R.id.imgright);
        // The same enrolment number is refused even with other dates and another certificate name,
        // and no file is attached this time.
        assertTrue(AppHost.visibleTexts(form).contains("Reimbursement have already been added for certificate no 'ARN-2026/77'"));
        assertEquals(claims, serverClaims().length());
    }

    /** Domestic travel over its four tabs; a stay with relatives is paid at the policy's nightly rate. */
    @Test
    public void domesticTravelOverItsFourTabs() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Reimbursement");
        host.click(R.id.imgaddReimbursement);
        Activity form = host.click(R.id.domesticLayout);
        assertEquals(DomesticTravelActivity.class, form.getClass());
        android.support.design.widget.TabLayout tabs = form.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());

        // fillJourney sets the journey from six days back to three days back, which the stay tab
        // counts as three nights.
        fillJourney(host, "Mumbai - Pune", "1200");

        tabs.getTabAt(1).select();
        host.click(R.id.btnRelative);
        // The relatives option fills the night count from the journey's dates.
        assertEquals("3", text(form, R.id.nightCount));
        assertEquals("1500", text(form, R.id.amountB)); // 3 nights at the policy's 500
        host.type(R.id.nightCount, "5");
        // Typing 5 nights does not stick; the count stays at the three the journey allows.
        assertEquals("3", text(form, R.id.nightCount));

        tabs.getTabAt(2).select();
        host.type(R.id.travelFrom, "Pune station");
        host.type(R.id.travelUpto, "Client office");
        host.type(R.id.amount, "150");
        host.click(R.id.btnAdd);
        tabs.getTabAt(3).select();
        host.type(R.id.otherDetailExp, "Parking");
        host.type(R.id.otherExpAmount, "40");
        host.click(R.id.btnAddOtherExp);
        host.click(R.id.imgright);
        host.clickText("OK");

        JSONObject claim = newestServerClaim(5);
        assertEquals("Mumbai - Pune", claim.getString("ReimbSectorName"));
        assertEquals("Train", claim.getString("ReimbVehicleType"));
        assertEquals("AC 2 Tier", claim.getString("ReimbTravelClass"));
        assertEquals(1200, claim.getInt("ReimbNetAmount"));
        assertEquals(1500, claim.getInt("ReimbAmountB"));
        assertEquals(3, claim.getInt("Nights"));
        // The total adds the four tabs: fare 1200, stay 1500, local travel 150 and other expense
        // 40, giving 2890.
        assertEquals(2890, claim.getInt("TotalAmount"));
        Activity view = host.launch(ViewReimbursement.class, new Intent().putExtra("ReimbID", claim.getInt("ReimbID")));
        assertTrue(AppHost.visibleTexts(view).toString(), AppHost.visibleTexts(view).containsAll(Arrays.asList(
                "Domestic Travel", "Mumbai - Pune", "Relative", "Pune station", "Client office", "150", "Parking", "40")));
        assertEquals(shown(day(0)), text(view, R.id.txtReimbDate)); // no hotel dates: the header shows the day claimed
        assertFalse(AppHost.visibleTexts(view).contains("Reason for Delay"));
    }

    /** A hotel stay checked in on the day of travel and out before the day of departure lies within the journey. */
    @Test
    public void hotelStayWithinTheJourney() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Reimbursement");
        host.click(R.id.imgaddReimbursement);
        Activity form = host.click(R.id.domesticLayout);
        android.support.design.widget.TabLayout tabs = form.findViewById(R.id.tabs);
        // The journey runs from six days back to three days back, so a stay from six to four days
        // back falls inside it.
        fillJourney(host, "Mumbai - Delhi", "1800");

        tabs.getTabAt(1).select();
        host.click(R.id.btnHotel);
        host.type(R.id.hotelName, "Hotel Janpath");
        host.type(R.id.city, "Delhi");
        host.click(R.id.arrivalDate);
        host.pickDate(day(-6));
        host.click(R.id.departureDate);
        host.pickDate(day(-4));
        host.type(R.id.amountB, "2500");
        host.click(R.id.imgright);
        host.clickText("OK");

        JSONObject claim = newestServerClaim(5);
        assertEquals("Hotel Janpath", claim.getString("ReimbHotelName"));
        assertEquals(2500, claim.getInt("ReimbAmountB"));
    }

    /** The edit icon opens the claim's own form filled in; the change is sent as an update. */
    @Test
    public void editAClaim() throws Exception {
        AppHost host = new AppHost();
        // The gift claim is filed with event 202 linked, so editing can be checked to keep that
        // link.
        post("CRM_AddReimbursement", "Expense", "9", "Amount", "500", "FromDt", shown(day(-4)), "EventID", "202", "Remark", "Festival hamper");
        int id = newestServerClaim(9).getInt("ReimbID");
        host.signIn();
        Activity view = host.launch(ViewReimbursement.class, new Intent().putExtra("ReimbID", id));
        assertFalse(AppHost.visibleTexts(view).contains("Reason for Delay")); // none was given
        Activity form = host.click(R.id.imgEdit);
        assertEquals(GiftExpenseEntertainment.class, form.getClass());
        assertEquals("500", text(form, R.id.txtAmount));
        assertEquals("Festival hamper", text(form, R.id.txtDetail));
        assertEquals(shown(day(-4)), text(form, R.id.txtDate));
        host.type(R.id.txtAmount, "650");
        host.click(R.id.imgright);
        host.clickText("OK");
        // After the update the app returns to the claim's view rather than the list, and the view
        // shows the new amount.
        assertEquals(view, host.top());
        assertTrue(AppHost.visibleTexts(view).contains("650"));
        JSONObject claim = serverClaim(id);
        assertEquals(650, claim.getInt("ReimbNetAmount"));
        assertEquals(9, claim.getInt("ReimbExpenseID"));
        // The update keeps the claim's expense code and its link to event 202.
        assertEquals(202, serverChildren("ReimbursementEvents", claim.getInt("ReimbID")).get(0).getInt("REM_EventID"));

        host.launch(ViewReimbursement.class, new Intent().putExtra("ReimbID", 401)); // the seed's 2 wheeler claim
        form = host.click(R.id.imgEdit);
        assertEquals(PersonalConveyanceActivity.class, form.getClass());
        host.type(R.id.txtKm, "30");
        assertEquals("120", text(form, R.id.txtAmount)); // 30 km at the policy's 4 a km
    }

    /** The travel tab of the domestic travel form: a train journey by self, from six days ago to three days ago. */
    private static void fillJourney(AppHost host, String sector, String fare) throws Exception {
        // The tabs are filled in order: self travel first, then the sector, both dates, mode,
        // class and fare; the class list is opened after the mode is chosen.
        host.click(R.id.btnSelfTravel);
        host.type(R.id.sectoName, sector);
        host.click(R.id.travelDate);
        host.pickDate(day(-6));
        host.click(R.id.traveldeparture);
        host.pickDate(day(-3));
        host.click(R.id.travelmode);
        pickOne(host, "Train");
        host.click(R.id.travelClass);
        pickOne(host, "AC 2 Tier");
        host.type(R.id.amountA, fare);
    }
}
