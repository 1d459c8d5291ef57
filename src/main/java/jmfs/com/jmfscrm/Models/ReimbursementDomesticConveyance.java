/*
 * Stores one conveyance entry linked to a claim through reimbID. Besides its own domConID, it
 * holds free-text detail, from and to places, an expense type String and an int amount. The fields
 * are package-private, and each getter and setter copies the value as given.
 */
package jmfs.com.jmfscrm.Models;

public class ReimbursementDomesticConveyance {
    int domConID;
    int reimbID;
    String detail;
    String travelFrom;
    String travelTo;
    String domExpType;
    /**
     * A whole-number int. Nothing here checks its sign or range, and it is 0 until set.
     */
    int amount;

    public int getDomConID() {
        return domConID;
    }

    public void setDomConID(int domConID) {
        this.domConID = domConID;
    }

    public int getReimbID() {
        return reimbID;
    }

    public void setReimbID(int reimbID) {
        this.reimbID = reimbID;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTravelFrom() {
        return travelFrom;
    }

    public void setTravelFrom(String travelFrom) {
        this.travelFrom = travelFrom;
    }

    public String getTravelTo() {
        return travelTo;
    }

    public void setTravelTo(String travelTo) {
        this.travelTo = travelTo;
    }

    public String getDomExpType() {
        return domExpType;
    }

    public void setDomExpType(String domExpType) {
        this.domExpType = domExpType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
