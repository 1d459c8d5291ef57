/*
 * Product holds one product record: its own id, an event id, a product id and a description
 * string, all with plain accessors.
 */
package jmfs.com.jmfscrm.Models;

public class Product {
    /**
     * The fields are package-private, and the accessors use capitalised ID names, so getID returns
     * id and getProductID returns productId.
     */
    int id;
    int eventId;
    int productId;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    String description;

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public int getProductID() {
        return productId;
    }

    public void setProductID(int Actid) {
        this.productId = Actid;
    }

    public int getEventID() {
        return eventId;
    }

    public void setEventID(int eventId) {
        this.eventId = eventId;
    }
}
