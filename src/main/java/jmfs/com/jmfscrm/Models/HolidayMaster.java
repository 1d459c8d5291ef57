/*
 * Holds one holiday as a date string and a description, both stored and returned unchanged with no
 * date parsing.
 */
package jmfs.com.jmfscrm.Models;

public class HolidayMaster {

    String hDate;
    String hDescription;

    public String getHDate() {
        return hDate;
    }

    public void setHDate(String hDate) {
        this.hDate = hDate;
    }

    public String getHDescription() {
        return hDescription;
    }

    public void setHDescription(String hDescription) {
        this.hDescription = hDescription;
    }
}
