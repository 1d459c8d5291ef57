/*
 * Exercises the task screens reached from the dashboard grid: paged listing and search, filtering
 * by status and dates, adding, viewing, editing, and completing or cancelling. Each test signs in
 * through its own AppHost, opens Tasks, and drives views by id, using the Screens helpers to fill
 * forms, click rows, answer dialogs and read rows. Results are checked both on screen and in the
 * local database through MyDBHelper, using the id of the last saved task. Several tests rely on
 * the seed's KYC task on its fixed day, and addAndOpen creates a task for tomorrow and opens its
 * view.
 */
package jmfs.com.jmfscrm.Activity.Tasks;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jmfs.com.jmfscrm.Activity.Events.Screens;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.Tasks;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tests share the seed's server data, and the counts below assume it holds one task for this
 * user.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /** The grid's "Tasks" lists the tasks, 10 a page as it scrolls, also after adds; the search keeps the matching ones. */
    @Test
    public void listAndSearchTasks() throws Exception {
        AppHost host = new AppHost();
        // Nine tasks posted before sign-in, plus the seed's one, make ten, which is one full page
        // at 10 rows a page.
        for (int i = 1; i <= 9; i++) { // tasks added earlier from elsewhere: with the seed's, one page
            // The body is form-encoded, with plus signs for spaces and the user's ID as owner.
            AppHost.post("CRM_AddEditTask", "UserID=" + AppHost.USER + "&TaskTitle=Earlier+task+" + i
                    + "&TaskDetail=Detail&TaskDate=2026-12-20&TaskStartTime=09:00&TaskEndTime=09:30");
        }
        host.signIn();
        Activity list = host.openFromGrid("Tasks");
        assertEquals(ListTaskActivity.class, list.getClass());
        // Each add returns to the open list, which must pick up the new row without being
        // reopened. That brings the total to 9 + 1 + 2 = 12.
        for (String title : new String[]{"Call Rohan", "Mail Neha"}) { // two more with the list open: 12
            host.click(R.id.imgAddTask);
            Screens.fillTask(host, title, "Detail of " + title, Screens.day(1), "11:00", "11:30");
            host.click(R.id.imgright);
            host.click(R.id.btnOk);
        }
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        java.util.Set<String> seen = new java.util.HashSet<>(AppHost.visibleTexts(list));
        // Twelve scrolls of 200 pixels each, 2,400 in all, with a settle after each so paged loads
        // can finish. Texts are gathered at every position because recycled rows leave the screen.
        for (int i = 0; i < 12; i++) { // scrolled down to the end, a row or two at a time
            recycler.scrollBy(0, 200);
            host.settle();
            seen.addAll(AppHost.visibleTexts(list));
        }
        for (String title : new String[]{"Earlier task 1", "Earlier task 9", "Collect KYC documents", "Call Rohan", "Mail Neha"}) {
            assertTrue(title + " in " + seen, seen.contains(title));
        }
        // The adapter count shows that all 12 rows were loaded, not merely that some were seen.
        assertEquals(12, recycler.getAdapter().getItemCount());
        host.type(R.id.txttasksearch, "KYC");
        host.settle();
        List<String> rows = Screens.rows(list.findViewById(R.id.recycler_view));
        // A row joins the title and the day with a bar, and every row left after the search must
        // contain the term.
        assertTrue(rows.toString(), String.join("\n", rows).contains("Collect KYC documents | 17 Dec 2026"));
        for (String row : rows) {
            assertTrue(row, row.contains("KYC"));
        }
    }

    /** The filter's status and date range (CalendarActivity) narrow the list, and the badge counts both, also after an add. */
    @Test
    public void filterTasksByStatusAndDay() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity list = host.openFromGrid("Tasks");
        host.click(R.id.imgFilterTask);
        host.click(R.id.layoutStatus);
        // PLANNED is ticked, and both ends of the range are set to the same day.
        Screens.tick(host, "PLANNED");
        host.click(R.id.fromDate);
        host.pickDate(Screens.parse("17 Dec 2026"));
        host.click(R.id.toDate);
        host.pickDate(Screens.parse("17 Dec 2026"));
        assertEquals(list, host.click(R.id.imgBtnClose));
        // The badge reads 2: one for the status filter and one for the date range.
        assertEquals("2", ((android.widget.TextView) list.findViewById(R.id.filterCount)).getText().toString());
        assertListsKycOf17Dec(list);

        host.click(R.id.imgFilterTask);
        host.click(R.id.layoutStatus);
        // Ticking PLANNED again clears it, and COMPLETED replaces it. The KYC task matched PLANNED
        // above, so it drops out here.
        Screens.tick(host, "PLANNED");
        Screens.tick(host, "COMPLETED");
        host.click(R.id.imgBtnClose);
        assertFalse(String.join("\n", Screens.rows(list.findViewById(R.id.recycler_view))).contains("Collect KYC documents"));

        // The dates alone, then a task added: the list comes back with the filter and its badge.
        host.click(R.id.imgFilterTask);
        host.click(R.id.layoutStatus);
        // Unticking COMPLETED leaves only the date range, so the badge falls to 1.
        Screens.tick(host, "COMPLETED");
        host.click(R.id.imgBtnClose);
        assertEquals("1", ((android.widget.TextView) list.findViewById(R.id.filterCount)).getText().toString());
        host.click(R.id.imgAddTask);
        // After a task is added, the list must come back with the same filter applied and the
        // badge unchanged.
        Screens.fillTask(host, "Sign the SIP mandate", "Mandate form", Screens.day(1), "12:00", "12:30");
        host.click(R.id.imgright);
        assertEquals(list, host.click(R.id.btnOk));
        assertEquals(View.VISIBLE, list.findViewById(R.id.filterCount).getVisibility());
        assertEquals("1", ((android.widget.TextView) list.findViewById(R.id.filterCount)).getText().toString());
        assertListsKycOf17Dec(list);
    }

    /** The list holds the seed's KYC task and only rows of its day, 17 Dec 2026. */
    private static void assertListsKycOf17Dec(Activity list) {
        List<String> rows = Screens.rows(list.findViewById(R.id.recycler_view));
        assertTrue(rows.toString(), String.join("\n", rows).contains("Collect KYC documents"));
        for (String row : rows) {
            assertTrue(row, row.contains("17 Dec 2026"));
        }
    }

    /** A task needs its title, day, times and detail; filled in with a lead it is saved and listed. */
    @Test
    public void addATask() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity list = host.openFromGrid("Tasks");
        Activity form = host.click(R.id.imgAddTask);
        assertEquals(AddTaskActivity.class, form.getClass());
        host.click(R.id.imgright);
        // With nothing filled in, each of the four required layouts shows Required and the form
        // stays on top.
        for (int layout : new int[]{R.id.TaskTitlefromLayout, R.id.TaskDateLayout, R.id.input_layout_txtEventFromTime, R.id.detailslayout}) {
            assertEquals("Required", String.valueOf(((TextInputLayout) form.findViewById(layout)).getError()));
        }
        assertEquals(form, host.top());

        // A lead is picked from the single-choice list, and the saved task is then expected to
        // carry lead id 103.
        host.click(R.id.txtEventLeadName);
        Screens.clickRow(host, host.top().findViewById(R.id.lstsingle), "Neha Verma");
        host.click(R.id.addData);
        Screens.fillTask(host, "Send SIP forms", "Two forms for the top-up", Screens.day(2), "15:00", "15:30");
        host.click(R.id.imgright);
        assertEquals("Task added successfully", Screens.message(form));
        assertEquals(list, host.click(R.id.btnOk));

        // lastEventId gives the id of the newest saved row, which is then loaded back from the
        // database.
        int id = Screens.lastEventId(host);
        Tasks saved = MyDBHelper.getInstance(list).getTaskObject(id);
        assertEquals("Send SIP forms", saved.getTaskTitle());
        assertEquals(103, saved.getTaskLeadID());
        // The database stores the date as yyyy-MM-dd and the start time with seconds, unlike the
        // form's entry.
        assertEquals(Screens.format(Screens.day(2), "yyyy-MM-dd"), saved.getTaskDate());
        assertEquals("15:00:00", saved.getTaskStartTime());
        host.type(R.id.txttasksearch, "Send SIP forms");
        host.settle();
        assertTrue(String.join("\n", Screens.rows(list.findViewById(R.id.recycler_view))).contains("Two forms for the top-up"));
    }

    /** A row opens the task with its day, times, lead, status and detail. */
    @Test
    public void viewATask() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity list = host.openFromGrid("Tasks");
        host.type(R.id.txttasksearch, "KYC");
        host.settle();
        Activity view = Screens.clickRow(host, list.findViewById(R.id.recycler_view), "Collect KYC documents");
        assertEquals(ViewTaskActivity.class, view.getClass());
        List<String> texts = new java.util.ArrayList<>();
        for (String text : AppHost.visibleTexts(view)) {
            // Collapses runs of spaces, so padded texts compare equal to the expected ones.
            texts.add(text.replaceAll(" +", " "));
        }
        for (String shown : new String[]{"Collect KYC documents", "17 Dec 2026", "10:00 AM", "10:30 AM", "Rohan Sharma",
                "PAN copy, address proof and photograph"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /** The edit icon opens the task filled in; a new title is saved and shown on the task. */
    @Test
    public void editATask() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Tasks");
        Activity view = addAndOpen(host, "Draft the review note");
        host.click(R.id.imgEditTask);
        Activity form = host.top();
        List<String> texts = AppHost.visibleTexts(form);
        // The form opens already filled for editing, and the 11:00 set by addAndOpen shows as
        // 11:00 AM.
        assertTrue(texts.toString(), texts.contains("Edit Task") && texts.contains("Draft the review note") && texts.contains("11:00 AM"));
        host.type(R.id.txtTaskTitle, "Send the review note");
        host.click(R.id.imgright);
        assertEquals("Task updated successfully", Screens.message(form));
        // After saving, the same view instance is back on top and shows the new title.
        assertEquals(view, host.click(R.id.btnOk));
        assertEquals("Send the review note", ((android.widget.TextView) view.findViewById(R.id.txtTaskTitle)).getText().toString());
        assertEquals("Send the review note", MyDBHelper.getInstance(view).getTaskObject(Screens.lastEventId(host)).getTaskTitle());
    }

    /** Completing and cancelling ask first; the task then shows its new status and can't be changed again. */
    @Test
    public void completeOrCancelATask() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Tasks");
        Activity view = addAndOpen(host, "Task to complete");
        host.click(R.id.imgcompletetask);
        assertEquals("Do you want to close this task?", Screens.dialogMessage());
        // Answering the dialog confirms the action, and the success message then needs its own OK.
        Screens.answerDialog(host);
        assertEquals("Task completed successfully", Screens.message(view));
        host.click(R.id.btnOk);
        assertShows(view, "COMPLETED");
        // Finishing the view returns to the list, which addAndOpen needs on top.
        view.finish();
        host.settle();

        view = addAndOpen(host, "Task to cancel");
        host.click(R.id.imgCancelTask);
        assertEquals("Are you sure want to cancel this task?", Screens.dialogMessage());
        Screens.answerDialog(host);
        host.click(R.id.btnOk);
        assertShows(view, "CANCELLED");
    }

    /**
     * Checks the status text, that the edit, complete and cancel icons are all gone, and the
     * stored status. The task is looked up through the TaskID extra, which is passed as a string.
     */
    private static void assertShows(Activity view, String status) {
        assertEquals(status, ((android.widget.TextView) view.findViewById(R.id.txtTaskStatus)).getText().toString());
        for (int icon : new int[]{R.id.imgEditTask, R.id.imgcompletetask, R.id.imgCancelTask}) {
            assertEquals(View.GONE, view.findViewById(icon).getVisibility());
        }
        assertEquals(status, MyDBHelper.getInstance(view).getTaskObject(Integer.parseInt(view.getIntent().getStringExtra("TaskID"))).getTaskStatus());
    }

    /** Adds a task for tomorrow from the task list on top, then finds it with the search and opens it. */
    private static Activity addAndOpen(AppHost host, String title) throws Exception {
        host.click(R.id.imgAddTask);
        Screens.fillTask(host, title, "Detail of " + title, Screens.day(1), "11:00", "11:30");
        host.click(R.id.imgright);
        Activity list = host.click(R.id.btnOk);
        host.type(R.id.txttasksearch, title);
        host.settle();
        // The search narrows the list first, so the row click finds the new task by its title.
        return Screens.clickRow(host, list.findViewById(R.id.recycler_view), title);
    }
}
