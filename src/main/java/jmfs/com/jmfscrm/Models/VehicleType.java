/*
 * Pairs a vehicle type code with its description, and both stay null until set.
 */
package jmfs.com.jmfscrm.Models;

public class VehicleType {

    /**
     * These fields are package-private, so classes in this package can bypass the accessors.
     */
    String code,description;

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
