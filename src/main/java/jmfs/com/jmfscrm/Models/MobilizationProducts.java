/*
 * MobilizationProducts holds one product choice as an int ID and a ProductName string, with plain
 * accessors.
 */
package jmfs.com.jmfscrm.Models;

public class MobilizationProducts {
    private int ID;
    private String ProductName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
