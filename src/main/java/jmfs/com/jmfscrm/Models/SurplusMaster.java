/*
 * Holds an int surplus ID, an int group code and a surplus name, as a plain value holder.
 */
package jmfs.com.jmfscrm.Models;

public class SurplusMaster {
    int surPlSurplusID;
    int surPlGroupCode;
    String surPlSurplusName;

    /**
     * The accessors are named with underscores, such as getSurPl_SurplusID, while the backing
     * fields are camelCase. Callers must use the underscore names.
     */
    public int getSurPl_SurplusID() {
        return surPlSurplusID;
    }

    public void setSurPl_SurplusID(int surPl_SurplusID) {
        this.surPlSurplusID = surPl_SurplusID;
    }

    public int getSurPl_GroupCode() {
        return surPlGroupCode;
    }

    public void setSurPl_GroupCode(int surPl_GroupCode) {
        this.surPlGroupCode = surPl_GroupCode;
    }

    public String getSurPl_SurplusName() {
        return surPlSurplusName;
    }

    public void setSurPl_SurplusName(String surPl_SurplusName) {
        this.surPlSurplusName = surPl_SurplusName;
    }
}
