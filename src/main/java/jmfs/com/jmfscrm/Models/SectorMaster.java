/*
 * Pairs an int sector ID with a sector name String. Both are plain fields with a getter and setter
 * each.
 */
package jmfs.com.jmfscrm.Models;

public class SectorMaster {
    int sectorID;
    String sectorName;

    public int getSectorID() {
        return sectorID;
    }

    public void setSectorID(int sectorID) {
        this.sectorID = sectorID;
    }

    public String getSectorName()
    {
        return  sectorName;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }
}
