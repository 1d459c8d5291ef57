/*
 * Walks the customers area through Robolectric; each test signs in fresh through customers, which
 * opens "Customer" from the grid menu. The Screens and AppHost helpers tap rows, tabs and menus
 * and type into fields, and results are read from the visible texts, from the database through
 * MyDBHelper, and from Robolectric shadows of started intents, the WebView and the
 * DownloadManager. The app field is the Robolectric application, used for the database and for
 * system services. The tests share no state and can run in any order.
 */
package jmfs.com.jmfscrm.Activity.Customers;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jmfs.com.jmfscrm.Activity.BrowserView;
import jmfs.com.jmfscrm.Activity.Events.EventMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.AddIndividualLeadActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadAddNoteActivity;
import jmfs.com.jmfscrm.Activity.Lead.Screens;
import jmfs.com.jmfscrm.Activity.Tasks.AddTaskActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customers jobs from the start: signed in through the app, "Customer" opened from the grid menu,
 * then rows, the filter, the "+" menu and the row popup as a person uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * The Robolectric application context; the database lookup and the download service both go
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test starts here: sign in first, then open the customer list from the grid; the list
     * activity is returned.
     */
    private static Activity customers(AppHost host) {
        host.signIn();
        return host.openFromGrid("Customer");
    }

    @Test
    public void d1_myCustomersListAndSearch() throws Exception {
        AppHost host = new AppHost();
        Activity list = customers(host);
        assertEquals(CustomerMenuActivity.class, list.getClass());
        // The customer name is matched with two spaces between its parts, as the list shows it; a
        // single space would not match.
        assertTrue(String.valueOf(AppHost.visibleTexts(list)), AppHost.visibleTexts(list).containsAll(List.of("My Customers", "Neha  Verma")));
        // No lead shows among the customers.
        assertTrue(!AppHost.visibleTexts(list).contains("Kapoor Textiles Pvt Ltd"));
        // A query no customer contains leaves the list's adapter with zero rows.
        Screens.search(host, "zzz");
        assertEquals(0, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void d2_filterCustomersByClientType() throws Exception {
        AppHost host = new AppHost();
        Activity list = customers(host);
        Activity filter = host.click(R.id.imgFilter);
        // The customers' filter has no "Assigned" choice.
        assertTrue(!AppHost.visibleTexts(filter).contains("Assigned"));
        // Choosing only Corporate leaves no matching customer, so the empty-state view becomes
        // visible.
        Screens.tap(host, "Client Type");
        host.clickText("Corporate");
        host.click(R.id.imgBtnClose);
        assertEquals(View.VISIBLE, list.findViewById(R.id.nodata).getVisibility());
        host.click(R.id.imgFilter);
        Screens.tap(host, "Client Type");
        // The second visit taps Corporate again and then Individual; the seeded customer showing
        // again means the individual type now passes the filter.
        host.clickText("Corporate");
        host.clickText("Individual");
        host.click(R.id.imgBtnClose);
        assertTrue(String.valueOf(AppHost.visibleTexts(list)), AppHost.visibleTexts(list).contains("Neha  Verma"));
    }

    @Test
    public void d3_customerDetails() throws Exception {
        AppHost host = new AppHost();
        customers(host);
        Activity details = Screens.tap(host, "Neha  Verma");
        assertEquals(CustomerDetailsCallActivity.class, details.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).containsAll(List.of("Customer Details", "Party Code", "10001", "BCDPV2345M")));
        // The six tab titles read in full: the strip runs past the screen's edge and scrolls, as the lead details'
        // does, rather than squeezing six tabs into its width, and each title has the width of its text.
        TabLayout tabs = details.findViewById(R.id.tabLayout);
        // canScrollHorizontally(1) is true only when the tab strip's content runs past its right
        // edge.
        assertTrue(tabs.canScrollHorizontally(1));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.title);
            String text = title.getText().toString();
            // breakText counts how many characters fit in the title's width minus its padding; a
            // ten-letter title with room for eight gives shown = 8, the substring is then shorter
            // than the text and the assertion fails, so every title must fit whole.
            int shown = title.getPaint().breakText(text, true, title.getWidth() - title.getTotalPaddingLeft() - title.getTotalPaddingRight(), null);
            assertEquals(text, text.substring(0, shown));
        }
        Screens.tab(host, "Events");
        // The Events tab lists the customer's seeded event with its date and time range on one
        // line.
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("10 Dec 2026 03:00 PM - 03:30 PM"));
    }

    @Test
    public void d4_editCustomer() throws Exception {
        AppHost host = new AppHost();
        customers(host);
        Screens.tap(host, "Neha  Verma");
        // The edit icon opens AddIndividualLeadActivity filled with the customer's data, including
        // the family name field.
        Activity form = host.click(R.id.imgeditlead);
        assertEquals(AddIndividualLeadActivity.class, form.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(form)), AppHost.visibleTexts(form).contains("Verma Family"));
        // imgright is clicked twice: the address is typed between the two clicks, and after the
        // second the OK answer returns to the details screen.
        host.click(R.id.imgright);
        host.type(R.id.txtaddresse, "30 Linking Road, Bandra, Mumbai");
        host.click(R.id.imgright);
        Activity details = host.clickText("OK");
        assertEquals(CustomerDetailsCallActivity.class, details.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("30 Linking Road, Bandra, Mumbai"));
        // The saved address is read back with getLeadData, so the customer is stored as lead
        // record 103.
        assertEquals("30 Linking Road, Bandra, Mumbai", MyDBHelper.getInstance(app).getLeadData(103).getAddress());
    }

    @Test
    public void d5_addNoteEventOrTaskForACustomer() throws Exception {
        AppHost host = new AppHost();
        customers(host);
        Activity details = Screens.tap(host, "Neha  Verma");
        // imgright opens the "+" menu; each of the three choices below starts from it.
        host.click(R.id.imgright);
        assertEquals(LeadAddNoteActivity.class, Screens.menu(host, "Add Note").getClass());
        host.type(R.id.txtAddNote, "Prefers quarterly reviews");
        host.click(R.id.imgright);
        // OK returns to the same details instance, whose Notes tab then lists the new note.
        assertEquals(details, host.clickText("OK"));
        Screens.tab(host, "Notes");
        assertTrue(String.valueOf(AppHost.visibleTexts(details)), AppHost.visibleTexts(details).contains("Prefers quarterly reviews"));

        host.click(R.id.imgright);
        Activity event = Screens.menu(host, "Add Event");
        assertEquals(EventMenuActivity.class, event.getClass());
        // The event form shows the name with one space between its parts, while the task form
        // below shows it with two, as the list does.
        assertTrue(String.valueOf(AppHost.visibleTexts(event)), AppHost.visibleTexts(event).contains("Neha Verma"));
        // The event form is closed and settled before the next menu so imgright is clicked on the
        // details screen again.
        event.finish();
        host.settle();
        host.click(R.id.imgright);
        Activity task = Screens.menu(host, "Add Task");
        assertEquals(AddTaskActivity.class, task.getClass());
        assertTrue(String.valueOf(AppHost.visibleTexts(task)), AppHost.visibleTexts(task).contains("Neha  Verma"));
    }

    @Test
    public void d6_callMailAndDownloadTheClientReport() throws Exception {
        AppHost host = new AppHost();
        customers(host);
        // The row's menu icon opens the popup; it is opened again before each choice.
        Screens.row(host, "Neha  Verma").findViewById(R.id.imgMenu).performClick();
        host.settle();
        Screens.press(host, "Call");
        // "Call" starts an intent whose data is the customer's number as a tel: URI.
        assertEquals("tel:9833333333", Screens.started(host).getDataString());
        host.settle();
        Screens.row(host, "Neha  Verma").findViewById(R.id.imgMenu).performClick();
        host.settle();
        Screens.press(host, "Mail");
        // "Mail" starts a chooser; the mail intent itself travels in the chooser's EXTRA_INTENT
        // and carries a mailto: URI.
        Intent mail = Screens.started(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:neha.verma@example.com", mail.getDataString());
        host.settle();

        Screens.row(host, "Neha  Verma").findViewById(R.id.imgMenu).performClick();
        host.settle();
        // "Download Report" opens BrowserView, which loads the report's PDF through a document
        // viewer page.
        Activity browser = Screens.menu(host, "Download Report");
        assertEquals(BrowserView.class, browser.getClass());
        WebView web = browser.findViewById(R.id.webView);
        assertEquals("http://docs.google.com/gview?embedded=true&url=https://app.example/reports/10001.pdf",
                shadowOf(web).getLastLoadedUrl());
        // The viewer's download button: the page hands the file to the WebView's download listener.
        shadowOf(web).getDownloadListener().onDownloadStart("https://app.example/reports/10001.pdf", "", "", "application/pdf", 0);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is queued for the single download callback.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(1);
        // The request is looked up at index 1 and then at 0, so the check passes whichever index
        // the shadow stores the single request under.
        if (request == null) {
            request = shadowOf(downloads).getRequest(0);
        }
        // The saved file name ends in the party code, an underscore and today's date as yyyyMMdd,
        // so party code 10001 gives "10001_" followed by the run day's eight digits and ".pdf".
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(String.valueOf(shadowOf(request).getDestination()).endsWith("10001_" + day + ".pdf"));
    }
}
