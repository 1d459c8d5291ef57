/*
 * Bundles one WorkingMain as the target with a list of WorkingAttributes. The list starts empty
 * rather than null, and the target starts null.
 */
package jmfs.com.jmfscrm.Models.Voice;

import java.util.ArrayList;

public class VoiceResult {


    public  WorkingMain target;
    public ArrayList<WorkingAttributes> attributes = new ArrayList<>();

    public void setTarget(WorkingMain target) {
        this.target = target;
    }

    public void setAttributes(ArrayList<WorkingAttributes> attributes) {
        this.attributes = attributes;
    }

    /**
     * Returns the stored list itself, so changes made through the result also change this object.
     */
    public ArrayList<WorkingAttributes> getAttributes() {
        return attributes;
    }

    public WorkingMain getTarget() {
        return target;
    }
}
