/*
 * Holds a code and its description as two Strings, both null until set, with no logic beyond the
 * getters and setters.
 */
package jmfs.com.jmfscrm.Models;

public class ReImbusementStatusFlag {
    String code;
    String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
