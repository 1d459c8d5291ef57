/*
 * MobilazationClientType holds one client type option as two Strings, an ID and its ClientType
 * label, with plain accessors.
 */
package jmfs.com.jmfscrm.Models;

public class MobilazationClientType {
    private String ID;
    private String ClientType;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getClientType() {
        return ClientType;
    }

    public void setClientType(String clientType) {
        ClientType = clientType;
    }
}
