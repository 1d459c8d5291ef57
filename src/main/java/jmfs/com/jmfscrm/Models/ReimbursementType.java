/*
 * Holds an int expense code with its name, description and short name Strings, as a plain value
 * holder.
 */
package jmfs.com.jmfscrm.Models;

public class ReimbursementType {
    int expCode;
    String expName;
    String expDescription;
    String expShortName;

    /**
     * The accessors use underscore names such as getExp_Code while the fields are camelCase.
     * Callers must use the underscore form.
     */
    public int getExp_Code() {
        return expCode;
    }

    public void setExp_Code(int exp_Code) {
        this.expCode = exp_Code;
    }

    public String getExp_Name() {
        return expName;
    }

    public void setExp_Name(String exp_Name) {
        this.expName = exp_Name;
    }

    public String getExp_Description() {
        return expDescription;
    }

    public void setExp_Description(String exp_Description) {
        this.expDescription = exp_Description;
    }

    public String getExp_ShortName() {
        return expShortName;
    }

    public void setExp_ShortName(String exp_ShortName) {
        this.expShortName = exp_ShortName;
    }
}
