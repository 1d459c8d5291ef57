/*
 * Pairs a detail ID and the reimbID it belongs to with one remark String. The fields are
 * package-private, and the getters and setters copy values without any checks.
 */
package jmfs.com.jmfscrm.Models;

public class ReimbursementDetail {
    int reimbDetailID;
    int reimbID;
    String reimbRemark;

    public int getReimbDetailID() {
        return reimbDetailID;
    }

    public void setReimbDetailID(int reimbDetailID) {
        this.reimbDetailID = reimbDetailID;
    }

    public int getReimbID() {
        return reimbID;
    }

    public void setReimbID(int reimbID) {
        this.reimbID = reimbID;
    }

    public String getReimbRemark() {
        return reimbRemark;
    }

    public void setReimbRemark(String reimbRemark) {
        this.reimbRemark = reimbRemark;
    }
}
