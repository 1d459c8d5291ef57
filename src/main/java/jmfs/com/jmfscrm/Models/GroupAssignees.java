/*
 * Pairs a display name with an int value and a checked flag that starts false. Name and value are
 * fixed by the constructor and have no setters, so checked is the only field the public methods
 * can change.
 */
package jmfs.com.jmfscrm.Models;

public class GroupAssignees {
    String name;
    int value;
    boolean checked = false;

    public GroupAssignees(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
