/*
 * ProductMaster holds one product master row: an int id and business group, plus a product name
 * and details. The accessors carry a PM_ prefix that the fields do not, so getPM_ID returns pmId
 * and getPM_BusGroup returns busGroup.
 */
package jmfs.com.jmfscrm.Models;

public class ProductMaster {

    int pmId;
    int busGroup;
    String productName;
    String productDetails;

    public int getPM_ID() {
        return pmId;
    }

    public void setPM_ID(int pmID) {
        this.pmId = pmID;
    }

    public int getPM_BusGroup() {
        return busGroup;
    }

    public void setPM_BusGroup(int PM_BusGroup) {
        this.busGroup = PM_BusGroup;
    }

    public String getPM_ProductName() {
        return productName;
    }

    public void setPM_ProductName(String productName) {
        this.productName = productName;
    }

    public String getPM_ProductDetails() {
        return productDetails;
    }

    public void setPM_ProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }
}
