/*
 * ProductLevelMobilization holds one row that ties a product (ProductID, ProductName) to a lead
 * (LeadID, ClientName, ClientType), with estimated and confirmed mobilization amounts and an
 * active flag. It implements Serializable, so it can be written with Java serialization, for
 * example as an Intent extra. All its fields are primitives or Strings, which serialize without
 * extra work.
 */
package jmfs.com.jmfscrm.Models;

import java.io.Serializable;

public class ProductLevelMobilization implements Serializable {
    private int ID;
    private int ProductID;
    private String ProductName;
    private int LeadID;
    private String ClientName;
    private String ClientType;
    /**
     * Both amounts are doubles, so they default to 0.0 and carry binary floating-point rounding;
     * for example, 0.1 + 0.2 sums to 0.30000000000000004.
     */
    private double EstimatedMobilization;
    private double ConfirmedMobilization;
    /**
     * Defaults to false, and isActive and setActive follow JavaBean boolean naming over this
     * field.
     */
    private boolean IsActive;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getLeadID() {
        return LeadID;
    }

    public void setLeadID(int leadID) {
        LeadID = leadID;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getClientType() {
        return ClientType;
    }

    public void setClientType(String clientType) {
        ClientType = clientType;
    }

    public double getEstimatedMobilization() {
        return EstimatedMobilization;
    }

    public void setEstimatedMobilization(double estimatedMobilization) {
        EstimatedMobilization = estimatedMobilization;
    }

    public double getConfirmedMobilization() {
        return ConfirmedMobilization;
    }

    public void setConfirmedMobilization(double confirmedMobilization) {
        ConfirmedMobilization = confirmedMobilization;
    }

    public boolean isActive() {

        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
