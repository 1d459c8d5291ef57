/*
 * Checks lead storage in the shared MyDBHelper database. Adding leads raises the "New" count, the
 * list shows them newest first with a joined name and contact number, and adding a lead again with
 * an existing LeadID replaces the row rather than duplicating it. Counts are compared with the
 * value read before adding, because the shared database may already hold rows.
 */
package jmfs.com.jmfscrm.Models;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDBHelperTest {

    private static Leads lead(int leadID, String firstName, String mobile, String modifiedDate) {
        Leads lead = new Leads();
        lead.setLeadID(leadID);
        // The "New" type ties these leads to the count and list queries below.
        lead.setLeadType("New");
        lead.setActive(1);
        lead.setClientType(1);
        lead.setFirstName(firstName);
        lead.setMiddleName("K");
        lead.setLastName("Rao");
        lead.setMobile(mobile);
        lead.setModifiedDate(modifiedDate);
        return lead;
    }

    /** The rows of the "New" list that belong to the given lead ids, in list order. */
    private static ArrayList<Leads> listed(MyDBHelper db, int... leadIDs) {
        ArrayList<Leads> found = new ArrayList<>();
        // Keeps list order, because the outer loop walks the list rather than the ids.
        for (Leads lead : db.getLeadDataforlist("New", 0, 20, 1, "", "", "", "", "", 0)) {
            for (int id : leadIDs) {
                if (lead.getLeadID() == id) found.add(lead);
            }
        }
        return found;
    }

    @Test
    public void leadsAreListedAndReplacedByServerId() {
        MyDBHelper db = MyDBHelper.getInstance(RuntimeEnvironment.getApplication());
        int before = db.getLeadCount("New");

        db.addLeads(new ArrayList<>(Arrays.asList(
                lead(9101, "Asha", "9800000001", "2024-01-02 10:00"),
                lead(9102, "Ravi", "9800000002", "2024-01-03 10:00"))));

        assertEquals(before + 2, db.getLeadCount("New"));
        ArrayList<Leads> rows = listed(db, 9101, 9102);
        assertEquals(2, rows.size());
        assertEquals(9102, rows.get(0).getLeadID()); // newest ModifiedDate first
        // The list name joins first, middle and last names with single spaces, and the contact
        // number is the mobile.
        assertEquals("Asha K Rao", rows.get(1).getListname());
        assertEquals("9800000001", rows.get(1).getContactNo());

        // Same LeadID 9101, with a new mobile and a later ModifiedDate.
        db.addLeads(new ArrayList<>(Arrays.asList(lead(9101, "Asha", "9800000009", "2024-02-01 09:00"))));

        // The count stays the same, so the stored row was replaced, not added.
        assertEquals(before + 2, db.getLeadCount("New"));
        rows = listed(db, 9101, 9102);
        assertEquals(2, rows.size());
        // The new February date now puts 9101 ahead of 9102.
        assertEquals(9101, rows.get(0).getLeadID());
        assertEquals("9800000009", rows.get(0).getMobile());
        assertEquals("2024-02-01 09:00", rows.get(0).getModifiedDate());
    }
}
