/*
 * Holds a status ID, its name and an int busGroup value. The class only stores them, with a getter
 * and setter for each.
 */
package jmfs.com.jmfscrm.Models;

public class Status4Event {
    int statusID;
    String name;
    int busGroup;

    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
        this.statusID = statusID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBusGroup() {
        return busGroup;
    }

    public void setBusGroup(int busGroup) {
        this.busGroup = busGroup;
    }
}
