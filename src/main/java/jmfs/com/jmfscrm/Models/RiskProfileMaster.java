/*
 * Pairs an int risk profile ID with its description text. The fields are package-private, with
 * getters and setters and no other logic.
 */
package jmfs.com.jmfscrm.Models;

public class RiskProfileMaster {
    int riskProfileID;
    String riskProfileDesc;

    public int getRiskProfileID() {
        return riskProfileID;
    }

    public void setRiskProfileID(int riskProfileID) {
        this.riskProfileID = riskProfileID;
    }

    public String getRiskProfileDesc() {
        return riskProfileDesc;
    }

    public void setRiskProfileDesc(String riskProfileDesc) {
        this.riskProfileDesc = riskProfileDesc;
    }
}
