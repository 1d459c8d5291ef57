package jmfs.com.jmfscrm.Models;

/**
 * One pin of the lead/customer map: the records that share a pincode. leadName and leadID name
 * the record when count is 1.
 */
public class ListItem {
    private String pincode;
    private int count;
    private String leadName;
    private int leadID;

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLeadName() {
        return leadName;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    public int getLeadID() {
        return leadID;
    }

    public void setLeadID(int leadID) {
        this.leadID = leadID;
    }
}
