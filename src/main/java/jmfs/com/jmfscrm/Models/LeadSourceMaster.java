/*
 * Holds one lead source as an int id and a description, with plain getters and setters; unset
 * values read as 0 and null.
 */
package jmfs.com.jmfscrm.Models;

public class LeadSourceMaster {

    int leadSourceId;
    String leadSourceDescription;

    public int getLeadSourceID() {
        return leadSourceId;
    }

    public void setLeadSourceID(int leadSourceId) {
        this.leadSourceId = leadSourceId;
    }

    public String getLeadSourceDescription() {
        return leadSourceDescription;
    }

    public void setLeadSourceDescription(String leadSourceDescription) {
        this.leadSourceDescription = leadSourceDescription;
    }

}
