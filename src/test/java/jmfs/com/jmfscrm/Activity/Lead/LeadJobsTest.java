/*
 * Drives the lead screens end to end under Robolectric, each test with its own AppHost that first
 * reaches the lead list (LeadMenuActivity). Each test then taps, types and picks as a person
 * would, and checks both the texts visible on the top screen and what MyDBHelper has stored. The
 * expected names, ids (102, 104, 105), mobiles and addresses are those of the back-end seed data
 * the app syncs at sign-in. A few private helpers look a lead up in the store, count list rows,
 * tap a geographic point on the map view and add a lead through the two-step form.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.LeadLocationMap.MapLocationActivity;
import jmfs.com.jmfscrm.Activity.Single_SelectionActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The leads jobs from the start: signed in through the app, the lead list opened from the grid menu,
 * rows, "+" menus and pickers tapped as a person does, against the back-end replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadJobsTest {

    /**
     * The application under test; MyDBHelper.getInstance(app) reads the store the screens write,
     * and shadowOf(app) grants permissions for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Finds a stored lead by list name or company name among the first page of new leads (offset
     * 0, 20 rows), so a lead past those 20 counts as absent. List names carry runs of spaces
     * ("Rohan  Sharma"), collapsed here so "Rohan Sharma" matches.
     */
    private static Leads lead(String name) {
        for (Leads lead : MyDBHelper.getInstance(RuntimeEnvironment.getApplication())
                .getLeadDataforlist("New", 0, 20, 1, null, null, null, null, null, 0)) {
            if (lead.getListname().replaceAll(" +", " ").equals(name) || name.equals(lead.getCompanyName())) {
                return lead;
            }
        }
        // null means no new lead matches; c12 relies on it to show a converted lead has left the
        // new-lead list.
        return null;
    }

    /**
     * Counts the adapter's items, not the child views, so rows scrolled out of sight count too.
     */
    private static int rows(Activity list) {
        return ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount();
    }

    @Test
    public void c1_myLeadsListAndSearch() throws Exception {
        AppHost host = new AppHost();
        Activity list = Screens.leads(host);
        assertEquals(LeadMenuActivity.class, list.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(list)), AppHost.visibleTexts(list).contains("My Leads"));
        assertTrue(rows(list) >= 3);
        Screens.search(host, "kapoor");
        // The lowercase "kapoor" still finds "Kapoor Textiles Pvt Ltd", and exactly one row is
        // left.
        assertEquals(1, rows(list));
        assertTrue(String.valueOf(AppHost.visibleTexts(list)), AppHost.visibleTexts(list).contains("Kapoor Textiles Pvt Ltd"));
    }

    @Test
    public void c1_scrollingToTheEndLoadsTheNextLeads() throws Exception {
        AppHost host = new AppHost();
        // The extra leads are stored after sign-in but before the list opens, so its first page is
        // read with all of them present.
        host.signIn();
        // 25 more leads arrive in a sync, stored by the app's own parser.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/backend/seed.json")), StandardCharsets.UTF_8));
        JSONArray more = new JSONArray();
        for (int i = 0; i < 25; i++) {
            // Copies the seed's first lead through its JSON text, so each put changes a fresh
            // object and not the seed; the copies get ids 9000 to 9024 and no notes.
            JSONObject lead = new JSONObject(seed.getJSONArray("Lead").getJSONObject(0).toString());
            lead.put("LeadID", 9000 + i).put("FirstName", "Paging").put("LastName", "Lead" + i).put("LeadNotes", new JSONArray());
            more.put(lead);
        }
        // Stored with the same parser a sync uses, so they sit in the database as synced leads do.
        Constant.addLead(more, MyDBHelper.getInstance(app));
        Activity list = host.openFromGrid("Lead");
        ListView view = list.findViewById(R.id.list_view);
        // Only the first page of 20 is loaded, though more than 20 new leads exist.
        assertEquals(20, view.getAdapter().getCount());
        // Selecting row 19, the last of the page, and then giving the list a 480 by 800 size and
        // laying it out brings the list to its end.
        view.setSelection(19);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        host.settle();
        // More than 20 items means the next page was appended once the end was reached.
        assertTrue(view.getAdapter().getCount() > 20);
    }

    @Test
    public void c2_filterByClientTypeAndSurplusThenClear() throws Exception {
        AppHost host = new AppHost();
        Activity list = Screens.leads(host);
        host.click(R.id.imgFilter);
        // Each filter category picked adds one to the filterCount badge: Client Type gives "1",
        // and adding Investible Surplus below gives "2".
        Screens.tap(host, "Client Type");
        host.clickText("Corporate");
        host.click(R.id.imgBtnClose);
        assertEquals("1", ((TextView) list.findViewById(R.id.filterCount)).getText().toString());
        assertTrue(String.valueOf(AppHost.visibleTexts(list)), AppHost.visibleTexts(list).contains("Kapoor Textiles Pvt Ltd"));
        assertFalse(AppHost.visibleTexts(list).contains("Rohan  Sharma"));

        // Corporate and "Below 10 Lakh" together: no seed lead is both.
        host.click(R.id.imgFilter);
        Screens.tap(host, "Investible Surplus");
        host.clickText("Below 10 Lakh");
        host.click(R.id.imgBtnClose);
        assertEquals("2", ((TextView) list.findViewById(R.id.filterCount)).getText().toString());
        // nodata shows when the combined filters leave no row.
        assertEquals(View.VISIBLE, list.findViewById(R.id.nodata).getVisibility());

        host.click(R.id.imgFilter);
        // imgright on the filter screen clears every choice; the badge then goes GONE instead of
        // reading "0", and the full list returns.
        host.click(R.id.imgright);
        host.click(R.id.imgBtnClose);
        assertEquals(View.GONE, list.findViewById(R.id.filterCount).getVisibility());
        assertTrue(rows(list) >= 3);

        // Assigned: No ticked, then Yes instead: the assigned leads, without Vijay Menon's unassigned one.
        host.click(R.id.imgFilter);
        Screens.tap(host, "Assigned");
        host.clickText("No");
        host.clickText("Yes");
        host.click(R.id.imgBtnClose);
        // Assigned is still one category, so the badge reads "1".
        assertEquals("1", ((TextView) list.findViewById(R.id.filterCount)).getText().toString());
        assertTrue(String.valueOf(AppHost.visibleTexts(list)), AppHost.visibleTexts(list).contains("Rohan  Sharma"));
        assertFalse(AppHost.visibleTexts(list).contains("Vijay K Menon"));
    }

    @Test
    public void c3_mapAsksToTurnLocationOnWhenThePhoneHasNone() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        // Permissions granted but both GPS and network providers off, so the map has no means to
        // find the phone.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity map = host.click(R.id.imgLocation);
        assertEquals(MapLocationActivity.class, map.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(map)), AppHost.visibleTexts(map).contains("Map"));
        Screens.press(host, "Settings");
        // Pressing Settings starts the system's location-settings action.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Screens.started(host).getAction());
    }

    /**
     * Taps the stand-in map (zoom 10, Web-Mercator, 256dp world tile) where a point lies when the camera is on
     * "here", or the given dp above it (an open info window).
     */
    private static void tapMap(View map, double[] point, double[] here, float dpAbove) {
        // Converts dp to pixels for both the world size and dpAbove.
        float density = map.getResources().getDisplayMetrics().density;
        // Width of the whole world in pixels at zoom 10; at density 1 that is 256 * 1024 = 262144
        // px.
        double world = 256 * density * Math.pow(2, 10);
        // Longitude maps linearly: a point 0.2° east of here lies 0.2 / 360 * 262144 ≈ 145.6 px
        // right of the middle at density 1.
        float x = (float) (map.getWidth() / 2.0 + (point[1] - here[1]) / 360 * world);
        // Latitude goes through the Mercator formula; a point north of here has a larger value and
        // so a smaller y, since screen y grows downward, and dpAbove then lifts the tap by that
        // many dp.
        float y = (float) (map.getHeight() / 2.0 + (mercator(here[0]) - mercator(point[0])) / (2 * Math.PI) * world) - dpAbove * density;
        // A down and an up at the same spot and time reach the view as a tap, not a drag.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            map.dispatchTouchEvent(event);
            // Returns each obtained event to the pool after dispatch.
            event.recycle();
        }
    }

    /**
     * Mercator y of a latitude: 0° gives ln(tan(π/4)) = ln 1 = 0, and the value grows without
     * bound toward the poles.
     */
    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private double[] geocode(String pincode) throws Exception {
        // Uses the platform Geocoder and takes its first match; with no match get(0) throws and
        // the test fails there.
        Address address = new Geocoder(app).getFromLocationName(pincode, 1).get(0);
        return new double[]{address.getLatitude(), address.getLongitude()};
    }

    /** On the lead list: a new individual lead of the Sharma family added through the "+" menu's two-step form. */
    private static Activity addLead(AppHost host, String first, String last, String mobile, String address) {
        // imgright on the lead list opens the "+" menu, whose "Individual" item opens step one of
        // the form.
        host.click(R.id.imgright);
        Activity form = Screens.menu(host, "Individual");
        assertEquals(AddIndividualLeadActivity.class, form.getClass());
        host.type(R.id.efName, first);
        host.type(R.id.elName, last);
        host.type(R.id.emobileno, mobile);
        host.type(R.id.eemailid, first.toLowerCase() + "." + last.toLowerCase() + "@example.com");
        // The family is picked by searching "Sharma" (at least four letters are needed, as c4
        // shows), choosing "Sharma Family" and confirming with addData.
        host.click(R.id.efamilyName);
        host.type(R.id.searchfname, "Sharma");
        host.click(R.id.imgsearch);
        Screens.item(host, "Sharma Family");
        host.click(R.id.addData);
        // imgright on step one moves to step two, the investment details.
        Activity step2 = host.click(R.id.imgright);
        assertEquals(AddLead_Invest_DetailsActivity.class, step2.getClass());
        // Step two gets the address and a single product, "Bonds".
        Screens.investment(host, address, "Bonds");
        host.click(R.id.imgright);
        assertTrue(String.valueOf(AppHost.visibleTexts(host.top())), AppHost.visibleTexts(host.top()).contains("Lead added successfully"));
        // OK on the success message returns to the lead list, which c4 checks.
        return host.clickText("OK");
    }

    @Test
    public void c3_pinPerPincodeOpensTheDetailsOrThePincodesList() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        // Two leads added in the app at addresses of PIN 500002: the back-end gives both that pin in its reply.
        addLead(host, "Priya", "Sharma", "9877700001", "5 Hill Road, Mumbai 500002");
        addLead(host, "Kiran", "Desai", "9877700002", "9 Hill Road, Mumbai - 500002");

        // The phone is at Kapoor Textiles' pincode 700016, a little to the west.
        double[] kapoor = geocode("700016"), grouped = geocode("500002");
        // here lies 0.2° west of Kapoor's pincode, so Kapoor's pin is drawn right of the map's
        // middle, about 145.6 px at density 1.
        double[] here = {kapoor[0], kapoor[1] - 0.2};
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS on, with a last known fix at here stamped with the current time, gives the map the
        // phone's position that tapMap takes as the camera centre.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(here[0]);
        fix.setLongitude(here[1]);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity mapScreen = host.click(R.id.imgLocation);
        assertEquals(MapLocationActivity.class, mapScreen.getClass());
        // The first child of the R.id.map container is the view that takes the touches.
        View map = ((ViewGroup) mapScreen.findViewById(R.id.map)).getChildAt(0);

        // Kapoor's pin, then its info window: the one lead's details.
        tapMap(map, kapoor, here, 0);
        // The second tap, 28 dp above the pin, lands on the info window the first tap opened.
        tapMap(map, kapoor, here, 28);
        Activity details = host.settle();
        assertEquals(LeadDetailsCallActivity.class, details.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("Kapoor Textiles Pvt Ltd"));
        // Back from the details and off the map: its location updates stop.
        details.finish();
        host.settle();
        mapScreen.finish();
        host.settle();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // The map again (as the list's map button opens it), the pin of 500002: the list of that pincode's leads.
        mapScreen = host.launch(MapLocationActivity.class, new Intent().putExtra("type", "NEW"));
        map = ((ViewGroup) mapScreen.findViewById(R.id.map)).getChildAt(0);
        tapMap(map, grouped, here, 0);
        tapMap(map, grouped, here, 28);
        Activity list = host.settle();
        assertEquals(LeadMenuActivity.class, list.getClass());
        // Both leads added at 500002 share one pin, whose info window opens the list of that
        // pincode: exactly 2 rows.
        assertEquals(2, rows(list));
        assertTrue(String.valueOf(AppHost.visibleTexts(list)), AppHost.visibleTexts(list).containsAll(List.of("Priya  Sharma", "Kiran  Desai")));
    }

    @Test
    public void c4_addIndividualLeadInTwoSteps() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        Activity list = addLead(host, "Kiran", "Desai", "9855555555", "5 Hill Road, Mumbai");
        assertEquals(LeadMenuActivity.class, list.getClass());

        // lead() matches "Kiran Desai" with one space, though the row shows "Kiran  Desai".
        Leads saved = lead("Kiran Desai");
        assertNotNull(saved);
        Leads details = MyDBHelper.getInstance(app).getLeadData(saved.getLeadID());
        assertEquals("Sharma Family", details.getFamilyName());
        assertEquals("9855555555", details.getMobile());
        // Step two picked one product ("Bonds"), so the lead has exactly one.
        assertEquals(1, MyDBHelper.getInstance(app).getproductcountoflead(saved.getLeadID()));

        // The new lead is in the filter's date range of today.
        host.click(R.id.imgFilter);
        host.click(R.id.fromDate);
        host.pickDate(new Date());
        host.click(R.id.toDate);
        host.pickDate(new Date());
        host.click(R.id.imgBtnClose);
        assertTrue(String.valueOf(AppHost.visibleTexts(list)), AppHost.visibleTexts(list).contains("Kiran  Desai"));
    }

    @Test
    public void c4_rulesRequiredFieldsShortFamilySearchAndDuplicates() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        host.click(R.id.imgright);
        Activity form = Screens.menu(host, "Individual");
        // imgright on an empty step one is refused: fields show "Required", and a message asks for
        // a mobile or telephone number, dismissed with OK.
        host.click(R.id.imgright);
        List<String> texts = AppHost.visibleTexts(form);
        assertTrue(texts.contains("Required"));
        assertTrue(texts.contains(" Either Mobile or Tel Number is Mandatory".trim()));
        host.clickText("OK");

        host.click(R.id.efamilyName);
        // A 3-letter family search is refused with a message; "Sharma", at 6 letters, then
        // searches.
        host.type(R.id.searchfname, "Sha");
        Activity picker = host.click(R.id.imgsearch);
        assertTrue(String.valueOf(AppHost.visibleTexts(picker)), AppHost.visibleTexts(picker).contains("Atleast 4 characters are required to search"));
        host.clickText("OK");
        host.type(R.id.searchfname, "Sharma");
        host.click(R.id.imgsearch);
        Screens.item(host, "Sharma Family");
        host.click(R.id.addData);

        // Only the name matches Rohan Sharma's: a duplicate the RM may pass by, to the second step.
        host.type(R.id.efName, "Rohan");
        host.type(R.id.elName, "Sharma");
        host.type(R.id.emobileno, "9877777777");
        host.click(R.id.imgright);
        assertEquals(View.VISIBLE, form.findViewById(R.id.duplicateleadlayout).getVisibility());
        assertTrue(String.valueOf(AppHost.visibleTexts(form)), AppHost.visibleTexts(form).contains("9811111111"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnnext).getVisibility());
        form.findViewById(R.id.btnnext).performClick();
        // Step two, reached through btnnext, still needs its own fields: imgright there shows
        // "Required".
        assertEquals(AddLead_Invest_DetailsActivity.class, host.settle().getClass());
        host.click(R.id.imgright);
        assertTrue(String.valueOf(AppHost.visibleTexts(host.top())), AppHost.visibleTexts(host.top()).contains("Required"));

        // Back on the form with Rohan Sharma's mobile: the same mobile blocks going on.
        assertEquals(form, host.click(R.id.imgBtnClose));
        host.click(R.id.btnClose);
        host.type(R.id.emobileno, "9811111111");
        host.click(R.id.imgright);
        assertEquals(View.VISIBLE, form.findViewById(R.id.duplicateleadlayout).getVisibility());
        // A matching mobile hides btnnext, so a mobile duplicate cannot go on to step two.
        assertEquals(View.GONE, form.findViewById(R.id.btnnext).getVisibility());

        // A new mobile again: only the name matches, and the next arrow is back.
        host.click(R.id.btnClose);
        host.type(R.id.emobileno, "9877777777");
        host.click(R.id.imgright);
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnnext).getVisibility());
    }

    @Test
    public void c5_addCorporateLead() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        host.click(R.id.imgright);
        Activity form = Screens.menu(host, "Corporate");
        assertEquals(AddCompanyLeadActivity.class, form.getClass());
        host.type(R.id.ecomName, "Joshi Exports Pvt Ltd");
        host.type(R.id.efName, "Ramesh");
        host.type(R.id.elName, "Joshi");
        host.type(R.id.etelno, "02266667777");
        host.click(R.id.efamilyName);
        host.type(R.id.searchfname, "Kapoor");
        host.click(R.id.imgsearch);
        Screens.item(host, "Kapoor Family");
        host.click(R.id.addData);
        host.click(R.id.imgright);
        Screens.investment(host, "8 Nariman Point, Mumbai", "PMS");
        host.click(R.id.imgright);
        // OK dismisses the success message.
        host.clickText("OK");

        Leads saved = lead("Joshi Exports Pvt Ltd");
        assertNotNull(saved);
        // A lead from the Corporate form is stored with client type 2, and the telephone, given
        // instead of a mobile, is kept as typed.
        assertEquals(2, saved.getClientType());
        assertEquals("02266667777", MyDBHelper.getInstance(app).getLeadData(saved.getLeadID()).getTelephone());
    }

    @Test
    public void c6_searchAndAddFamily() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        host.click(R.id.imgright);
        Activity form = Screens.menu(host, "Individual");
        Activity picker = host.click(R.id.efamilyName);
        assertEquals(Single_SelectionActivity.class, picker.getClass());
        host.type(R.id.searchfname, "Kapo");
        host.click(R.id.imgsearch);
        assertTrue(String.valueOf(AppHost.visibleTexts(picker)), AppHost.visibleTexts(picker).contains("Kapoor Family"));

        // imgadd tapped twice with no family name or address typed is refused with "Required".
        host.click(R.id.imgadd);
        host.click(R.id.imgadd);
        assertTrue(String.valueOf(AppHost.visibleTexts(picker)), AppHost.visibleTexts(picker).contains("Required"));
        host.type(R.id.txtfamname, "Desai Family");
        host.type(R.id.txtfamaddress, "5 Hill Road, Mumbai");
        // A filled family form returns to the lead form with the new family's name already in
        // efamilyName.
        assertEquals(AddIndividualLeadActivity.class, host.click(R.id.imgadd).getClass());
        assertEquals("Desai Family", ((TextView) form.findViewById(R.id.efamilyName)).getText().toString());
    }

    @Test
    public void c7_leadDetailsWithItsSixTabs() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        Screens.search(host, "Rohan");
        // Rows show first and last name with two spaces between them, so the tapped text must
        // match that.
        Activity details = Screens.tap(host, "Rohan  Sharma");
        assertEquals(LeadDetailsCallActivity.class, details.getClass());
        List<String> texts = AppHost.visibleTexts(details);
        assertTrue(texts.contains("Sharma Family"));
        assertTrue(texts.contains("ABCPS1234K"));
        assertTrue(texts.contains("12 Marine Drive, Mumbai"));
        // Each tab shows its own part of the seed lead: products as a comma-joined list, events
        // with date and time range, and notes.
        Screens.tab(host, "Investment");
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("Mutual Funds,Bonds"));
        Screens.tab(host, "Events");
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("18 Dec 2026 11:00 AM - 12:00 PM"));
        Screens.tab(host, "Notes");
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("Interested in tax saving funds"));
    }

    @Test
    public void c8_editLead() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        Screens.search(host, "Kapoor");
        Screens.tap(host, "Kapoor Textiles Pvt Ltd");
        // imgeditlead on a corporate lead reopens the corporate form, filled from the store.
        Activity form = host.click(R.id.imgeditlead);
        assertEquals(AddCompanyLeadActivity.class, form.getClass());
        assertEquals("Kapoor Textiles Pvt Ltd", ((TextView) form.findViewById(R.id.ecomName)).getText().toString());
        Activity step2 = host.click(R.id.imgright);
        assertEquals("4 Park Street, Kolkata", ((TextView) step2.findViewById(R.id.txtaddresse)).getText().toString());
        host.type(R.id.txtaddresse, "9 Park Street, Kolkata");
        host.click(R.id.imgright);
        assertTrue(String.valueOf(AppHost.visibleTexts(host.top())), AppHost.visibleTexts(host.top()).contains("Lead updated successfully"));
        Activity details = host.clickText("OK");
        assertEquals(LeadDetailsCallActivity.class, details.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("9 Park Street, Kolkata"));
        // Lead 102 is the Kapoor Textiles record; the store, not only the screen, holds the new
        // address.
        assertEquals("9 Park Street, Kolkata", MyDBHelper.getInstance(app).getLeadData(102).getAddress());
    }

    @Test
    public void c9_reactivateLead() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        Screens.search(host, "Vijay");
        Activity details = Screens.tap(host, "Vijay K Menon");
        // Vijay Menon's lead is unassigned ("N"), and for it the details screen hides the edit
        // button.
        assertEquals("N", MyDBHelper.getInstance(app).getLeadData(104).getIsAssign());
        assertEquals(View.GONE, details.findViewById(R.id.imgeditlead).getVisibility());
        // imgright here reactivates the lead, which sets it assigned ("Y") and brings the edit
        // button back.
        host.click(R.id.imgright);
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("Lead reactivated successfully"));
        host.clickText("OK");
        assertEquals("Y", MyDBHelper.getInstance(app).getLeadData(104).getIsAssign());
        assertEquals(View.VISIBLE, details.findViewById(R.id.imgeditlead).getVisibility());
    }

    @Test
    public void c10_addNoteAndC11_viewIt() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        Screens.search(host, "Rohan");
        Activity details = Screens.tap(host, "Rohan  Sharma");
        host.click(R.id.imgright);
        Activity note = Screens.menu(host, "Add Note");
        assertEquals(LeadAddNoteActivity.class, note.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(note)), AppHost.visibleTexts(note).contains("Individual"));
        host.click(R.id.imgright);
        // An empty note is refused with an error on the field itself, not a message.
        assertEquals("Required", String.valueOf(((TextView) note.findViewById(R.id.txtAddNote)).getError()));
        host.type(R.id.txtAddNote, "Call back after the budget");
        host.click(R.id.imgright);
        assertTrue(String.valueOf(AppHost.visibleTexts(note)), AppHost.visibleTexts(note).contains("Note saved successfully"));
        // OK returns to the very same details instance, not a new one.
        assertEquals(details, host.clickText("OK"));

        Screens.tab(host, "Notes");
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("Call back after the budget"));
        // Tapping a note row opens it in NoteViewActivity with the lead's name.
        Activity view = Screens.tap(host, "Interested in tax saving funds");
        assertEquals(NoteViewActivity.class, view.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(view)), AppHost.visibleTexts(view).containsAll(List.of("Detail Note", "Rohan  Sharma", "Interested in tax saving funds")));
    }

    @Test
    public void c12_convertLeadIntoAnExistingClient() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        // Sunil Joshi (lead 105) turns out to be a client already: party code 10001.
        Activity details = host.launch(LeadDetailsCallActivity.class, new Intent().putExtra("LeadID", 105));
        host.click(R.id.imgright);
        Activity convert = Screens.menu(host, "Conversion");
        assertEquals(LeadConversion.class, convert.getClass());
        host.click(R.id.btnSearchParty);
        // Searching with no party code sets "Required" on the field.
        assertEquals("Required", String.valueOf(((TextView) convert.findViewById(R.id.txtPartyCode)).getError()));
        host.type(R.id.txtPartyCode, "10002");
        host.click(R.id.btnSearchParty);
        assertTrue(String.valueOf(AppHost.visibleTexts(convert)), AppHost.visibleTexts(convert).contains("No existing client has this party code."));
        // An unknown code hides imgright, so conversion cannot go on without a found client.
        assertEquals(View.GONE, convert.findViewById(R.id.imgright).getVisibility());
        host.type(R.id.txtPartyCode, "10001");
        host.click(R.id.btnSearchParty);
        assertTrue(String.valueOf(AppHost.visibleTexts(convert)), AppHost.visibleTexts(convert).contains("Neha Verma"));
        // A found client clears the field's error.
        assertEquals(null, ((TextView) convert.findViewById(R.id.txtPartyCode)).getError());
        host.click(R.id.imgright);
        assertTrue(String.valueOf(AppHost.visibleTexts(convert)), AppHost.visibleTexts(convert).contains("Lead converted to client successfully"));
        host.clickText("OK");
        // Conversion closes the details screen, marks lead 105 inactive (0) and drops it from the
        // new-lead page that lead() reads.
        assertTrue(details.isFinishing() || details.isDestroyed());
        assertEquals(0, MyDBHelper.getInstance(app).getLeadData(105).isActive());
        assertEquals(null, lead("Sunil Joshi"));
    }

    @Test
    public void c13_callOrMailFromARow() throws Exception {
        AppHost host = new AppHost();
        Activity list = Screens.leads(host);
        Screens.search(host, "Kapoor");
        // Each row's imgMenu opens a menu with Call and Mail, and it is reopened before each
        // press.
        Screens.row(host, "Kapoor Textiles Pvt Ltd").findViewById(R.id.imgMenu).performClick();
        host.settle();
        Screens.press(host, "Call");
        Intent dial = Screens.started(host);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial action carries the lead's number as a tel: URI; the dialer only opens with it.
        assertEquals("tel:9822222222", dial.getDataString());
        host.settle();
        Screens.row(host, "Kapoor Textiles Pvt Ltd").findViewById(R.id.imgMenu).performClick();
        host.settle();
        Screens.press(host, "Mail");
        // Mail goes through a chooser: the started intent wraps the mail intent in EXTRA_INTENT,
        // whose data is the mailto: URI of the lead's email.
        Intent mail = Screens.started(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:accounts@kapoortextiles.example.com", mail.getDataString());
    }

    @Test
    public void c14_swipeARowToItsNextActivity() throws Exception {
        AppHost host = new AppHost();
        Screens.leads(host);
        Screens.search(host, "Rohan");
        View row = Screens.row(host, "Rohan  Sharma");
        // A drag from 90% to 20% of the row's width, right to left, opens the swipe layout and
        // uncovers delete_layout.
        Screens.swipe(row.findViewById(R.id.swipe_layout), row.getWidth() * 0.9f, row.getWidth() * 0.2f);
        host.settle();
        assertTrue(row.findViewById(R.id.delete_layout).isShown());
        // Tapping the uncovered delete_layout opens EventViewMenuActivity with the lead's next
        // event, at "Client office, Andheri".
        row.findViewById(R.id.delete_layout).performClick();
        Activity event = host.settle();
        assertEquals(EventViewMenuActivity.class, event.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(event)), AppHost.visibleTexts(event).contains("Client office, Andheri"));
    }
}
