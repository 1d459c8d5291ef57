package jmfs.com.jmfscrm.Models;

/**
 * One assets-under-management row of the RM dashboard. amount is kept as text and parsed by the
 * screens; colorCode is the ARGB colour of the row and of its pie slice.
 */
public class AUM {
    private String amount;
    private String IFDName;
    private String IFDCode;
    private String status;
    private int colorCode;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIFDName() {
        return IFDName;
    }

    public void setIFDName(String IFDName) {
        this.IFDName = IFDName;
    }

    public String getIFDCode() {
        return IFDCode;
    }

    public void setIFDCode(String IFDCode) {
        this.IFDCode = IFDCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }
}
