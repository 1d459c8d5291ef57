/*
 * Describes one group by an int id, a name and a code string; each field has a plain getter and
 * setter and starts as 0 or null.
 */
package jmfs.com.jmfscrm.Models;

public class GroupMapped {
    int id;
    String groupName;
    String groupCode;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
