/*
 * PolicyMaster holds one policy row whose fields all carry a PM_ prefix. It has an int PM_ID and
 * PM_ExpCode, a short and a detailed description, an int time value, and an amount and unit kept
 * as Strings. Each field has one getter and one setter, with no checks or conversion.
 */
package jmfs.com.jmfscrm.Models;

public class PolicyMaster {

    private int PM_ID;
    private int PM_ExpCode;
    private String PM_Description;
    private String PM_DescriptionDetail;
    /**
     * Stored as a single int with no conversion or range check, so the caller decides how a time
     * of day maps to this number.
     */
    private int PM_Time24HourFormat;
    /**
     * PM_Amount is a String rather than a number, so arithmetic needs parsing by the caller;
     * PM_Unit is a separate String kept alongside it.
     */
    private String PM_Amount;
    private String PM_Unit;

    public String getPM_DescriptionDetail() {
        return PM_DescriptionDetail;
    }

    public void setPM_DescriptionDetail(String PM_DescriptionDetail) {
        this.PM_DescriptionDetail = PM_DescriptionDetail;
    }

    public int getPM_ID() {
        return PM_ID;
    }

    public void setPM_ID(int PM_ID) {
        this.PM_ID = PM_ID;
    }

    public int getPM_ExpCode() {
        return PM_ExpCode;
    }

    public void setPM_ExpCode(int PM_ExpCode) {
        this.PM_ExpCode = PM_ExpCode;
    }

    public String getPM_Description() {
        return PM_Description;
    }

    public void setPM_Description(String PM_Description) {
        this.PM_Description = PM_Description;
    }

    public int getPM_Time24HourFormat() {
        return PM_Time24HourFormat;
    }

    public void setPM_Time24HourFormat(int PM_Time24HourFormat) {
        this.PM_Time24HourFormat = PM_Time24HourFormat;
    }

    public String getPM_Amount() {
        return PM_Amount;
    }

    public void setPM_Amount(String PM_Amount) {
        this.PM_Amount = PM_Amount;
    }

    public String getPM_Unit() {
        return PM_Unit;
    }

    public void setPM_Unit(String PM_Unit) {
        this.PM_Unit = PM_Unit;
    }
}
