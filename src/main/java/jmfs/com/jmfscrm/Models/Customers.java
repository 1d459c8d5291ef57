/*
 * Carries one customer row: a lead id, a client name, a company name and an assigned date kept as
 * a string. It is filled either all at once by the four-argument constructor or field by field
 * through the setters.
 */
package jmfs.com.jmfscrm.Models;

public class Customers {

    /**
     * Leaves Leadid at 0 and the three strings null until the setters run.
     */
    public Customers(){}

    public Customers(int LeadID, String ClientName, String CompanyName, String AssignedDate) {
        this.Leadid = LeadID;
        this.ClientName = ClientName;
        this.CompanyName = CompanyName;
        this.AssignedDate = AssignedDate;
    }

    public int getLeadid() {
        return Leadid;
    }

    public void setLeadid(int leadid) {
        Leadid = leadid;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String ClientName) {
        this.ClientName = ClientName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getAssignedDate() {
        return AssignedDate;
    }

    public void setAssignedDate(String AssignedDate) {
        this.AssignedDate = AssignedDate;
    }

    /**
     * The fields sit after the accessors, and the constructor's LeadID argument lands in Leadid.
     */
    private int Leadid ;
    private String ClientName ;
    private String CompanyName ;
    private String AssignedDate ;

}
