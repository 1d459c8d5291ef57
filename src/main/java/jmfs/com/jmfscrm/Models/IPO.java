package jmfs.com.jmfscrm.Models;

/**
 * One upcoming IPO row: its name and the opening and closing dates as display text.
 */
public class IPO {
    private String ipoName;
    private String startDate;
    private String endDate;

    public String getIpoName() {
        return ipoName;
    }

    public void setIpoName(String ipoName) {
        this.ipoName = ipoName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
