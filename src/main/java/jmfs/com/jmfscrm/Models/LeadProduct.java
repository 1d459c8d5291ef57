/*
 * Links one lead id to one product id, both ints that default to 0; the lead id's accessors are
 * spelled LEADID.
 */
package jmfs.com.jmfscrm.Models;

public class LeadProduct {

    int leadId, productId;
    public int getLEADID(){
        return leadId;
    }
    public void setLEADID(int value){
        leadId=value;
    }

    public int getProductID(){
        return productId;
    }
    public void setProductID(int value){
        productId=value;
    }

}
