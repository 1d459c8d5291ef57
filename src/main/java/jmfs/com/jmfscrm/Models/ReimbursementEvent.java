/*
 * Links an eventID to a reimbuseID and keeps recordID as the entry's own number. All three are
 * plain ints with getters and setters.
 */
package jmfs.com.jmfscrm.Models;

public class ReimbursementEvent {
    int eventID;
    int reimbuseID;
    int recordID;

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public int getReimbuseID() {
        return reimbuseID;
    }

    public void setReimbuseID(int reimbuseID) {
        this.reimbuseID = reimbuseID;
    }

    /**
     * getID and setID read and write recordID, so the accessor name does not match the field.
     */
    public int getID() {
        return recordID;
    }

    public void setID(int ID) {
        this.recordID = ID;
    }
}
