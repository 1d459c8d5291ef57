/*
 * Carries one expense claim record as an Android Parcelable. It holds amount, date, travel, hotel,
 * bill, remark and status values, each with its own getter and setter. The Parcel constructor and
 * writeToParcel are a matched pair that read and write all 46 fields in one fixed sequence.
 * CREATOR is the hook Android uses to rebuild an instance from that sequence. Amounts are whole
 * ints and dates are plain Strings. Nothing in the class parses, validates or derives a value, so
 * each field holds exactly what a caller last set.
 */
package jmfs.com.jmfscrm.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unset ints are 0 and unset Strings are null. Both pass through a Parcel unchanged, because
 * writeString accepts null and readString gives it back.
 */
public class ReImbursement implements Parcelable {
    private int ReimbID;
    private int ReimbRM;
    private int ReimbExpenseID;
    private String ReimbExpenseDescription;
    private String ReimbExpenseName;
    /**
     * Gross, personal and net amounts are stored independently. No method here computes net from
     * the other two, so whoever fills them must keep them consistent.
     */
    private int ReimbGrossAmount;
    private int ReimbPersonalAmount;
    private int ReimbNetAmount;
    private String ReimbStatus;
    private int Reimb_MkrId;
    /**
     * Claimed, voucher, from and to dates are kept as text in whatever format the caller supplies.
     * Nothing here parses, orders or compares them.
     */
    private String ReimbClaimedDate;
    private String ReimbVoucherNo;
    private String ReimbVoucherDate;
    private String ReimbFromDate;
    private String ReimbToDate;
    private int Reimb_PLID;
    private String ReimbTravelFrom;
    private String ReimbTravelTo;
    private String ReimbBookBySelfTravel;
    private String ReimbBookBySelfHotel;
    private String ReimbVehicleType;
    private int ReimbKMTravelled;
    private int ReimbPArtialAmount;
    private int ReimbPartialAmountCont;
    private String ReimbSectorName;
    private String ReimbTravelDateDomestic;
    private String ReimbTravelClass;
    private String ReimbStayRelHotel;
    private String ReimbCityRelHotel;
    private String CertificationName;
    private String EnrollNo;
    /**
     * From here on the fields have no access modifier, so other classes in this package can read
     * and write them directly, bypassing the setters.
     */
    String reasonForDelay;
    String hotelName;
    int reimbTotalAmount;
    String mobileNo;

    int billID;
    String billPath;
    String reimbToTravelDateDomestic;
    int nights;

    String  remark;
    int remarkID;
    int reimbAmountB;
    int eventID;
    /**
     * Separate from ReimbStatus. The two are set and parcelled independently, and nothing here
     * keeps them in step.
     */
    String status;
    String reimbursementType;
    String clientName;



    /**
     * Leaves every int at 0 and every String null. Callers fill the object through the setters
     * before it is parcelled or shown.
     */
    public ReImbursement() {
    }

    public String getCertificationName() {
        return CertificationName;
    }

    public void setCertificationName(String certificationName) {
        CertificationName = certificationName;
    }

    public String getEnrollNo() {
        return EnrollNo;
    }

    public void setEnrollNo(String enrollNo) {
        EnrollNo = enrollNo;
    }

    public String getReasonForDelay() {
        return reasonForDelay;
    }

    public void setReasonForDelay(String reasonForDelay) {
        this.reasonForDelay = reasonForDelay;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getReimbTotalAmount() {
        return reimbTotalAmount;
    }

    /**
     * Stored as given. It is not summed from the gross, net or partial amount fields.
     */
    public void setReimbTotalAmount(int reimbTotalAmount) {
        this.reimbTotalAmount = reimbTotalAmount;
    }

    public int getBillID() {
        return billID;
    }

    public void setBillID(int billID) {
        this.billID = billID;
    }

    public String getBillPath() {
        return billPath;
    }

    public void setBillPath(String billPath) {
        this.billPath = billPath;
    }

    public String getReimbToTravelDateDomestic() {
        return reimbToTravelDateDomestic;
    }

    public void setReimbToTravelDateDomestic(String reimbToTravelDateDomestic) {
        this.reimbToTravelDateDomestic = reimbToTravelDateDomestic;
    }

    public int getNights() {
        return nights;
    }

    public void setNights(int nights) {
        this.nights = nights;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRemarkID() {
        return remarkID;
    }

    public void setRemarkID(int remarkID) {
        this.remarkID = remarkID;
    }

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReimbursementType() {
        return reimbursementType;
    }

    public void setReimbursementType(String reimbursementType) {
        this.reimbursementType = reimbursementType;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getReimbID() {
        return ReimbID;
    }

    public void setReimbID(int reimbID) {
        ReimbID = reimbID;
    }

    public int getReimbRM() {
        return ReimbRM;
    }

    public void setReimbRM(int reimbRM) {
        ReimbRM = reimbRM;
    }

    public int getReimbExpenseID() {
        return ReimbExpenseID;
    }

    public void setReimbExpenseID(int reimbExpenseID) {
        ReimbExpenseID = reimbExpenseID;
    }

    public String getReimbExpenseDescription() {
        return ReimbExpenseDescription;
    }

    public void setReimbExpenseDescription(String reimbExpenseDescription) {
        ReimbExpenseDescription = reimbExpenseDescription;
    }

    public String getReimbExpenseName() {
        return ReimbExpenseName;
    }

    public void setReimbExpenseName(String reimbExpenseName) {
        ReimbExpenseName = reimbExpenseName;
    }

    public int getReimbGrossAmount() {
        return ReimbGrossAmount;
    }

    public void setReimbGrossAmount(int reimbGrossAmount) {
        ReimbGrossAmount = reimbGrossAmount;
    }

    public int getReimbPersonalAmount() {
        return ReimbPersonalAmount;
    }

    public void setReimbPersonalAmount(int reimbPersonalAmount) {
        ReimbPersonalAmount = reimbPersonalAmount;
    }

    public int getReimbNetAmount() {
        return ReimbNetAmount;
    }

    public void setReimbNetAmount(int reimbNetAmount) {
        ReimbNetAmount = reimbNetAmount;
    }

    public String getReimbStatus() {
        return ReimbStatus;
    }

    public void setReimbStatus(String reimbStatus) {
        ReimbStatus = reimbStatus;
    }

    public int getReimb_MkrId() {
        return Reimb_MkrId;
    }

    public void setReimb_MkrId(int reimb_MkrId) {
        Reimb_MkrId = reimb_MkrId;
    }

    public String getReimbClaimedDate() {
        return ReimbClaimedDate;
    }

    public void setReimbClaimedDate(String reimbClaimedDate) {
        ReimbClaimedDate = reimbClaimedDate;
    }

    public String getReimbVoucherNo() {
        return ReimbVoucherNo;
    }

    public void setReimbVoucherNo(String reimbVoucherNo) {
        ReimbVoucherNo = reimbVoucherNo;
    }

    public String getReimbVoucherDate() {
        return ReimbVoucherDate;
    }

    public void setReimbVoucherDate(String reimbVoucherDate) {
        ReimbVoucherDate = reimbVoucherDate;
    }

    public String getReimbFromDate() {
        return ReimbFromDate;
    }

    public void setReimbFromDate(String reimbFromDate) {
        ReimbFromDate = reimbFromDate;
    }

    public String getReimbToDate() {
        return ReimbToDate;
    }

    public void setReimbToDate(String reimbToDate) {
        ReimbToDate = reimbToDate;
    }

    public int getReimb_PLID() {
        return Reimb_PLID;
    }

    public void setReimb_PLID(int reimb_PLID) {
        Reimb_PLID = reimb_PLID;
    }

    public String getReimbTravelFrom() {
        return ReimbTravelFrom;
    }

    public void setReimbTravelFrom(String reimbTravelFrom) {
        ReimbTravelFrom = reimbTravelFrom;
    }

    public String getReimbTravelTo() {
        return ReimbTravelTo;
    }

    public void setReimbTravelTo(String reimbTravelTo) {
        ReimbTravelTo = reimbTravelTo;
    }

    public String getReimbBookBySelfTravel() {
        return ReimbBookBySelfTravel;
    }

    public void setReimbBookBySelfTravel(String reimbBookBySelfTravel) {
        ReimbBookBySelfTravel = reimbBookBySelfTravel;
    }

    public String getReimbBookBySelfHotel() {
        return ReimbBookBySelfHotel;
    }

    public void setReimbBookBySelfHotel(String reimbBookBySelfHotel) {
        ReimbBookBySelfHotel = reimbBookBySelfHotel;
    }

    public String getReimbVehicleType() {
        return ReimbVehicleType;
    }

    public void setReimbVehicleType(String reimbVehicleType) {
        ReimbVehicleType = reimbVehicleType;
    }

    public int getReimbKMTravelled() {
        return ReimbKMTravelled;
    }

    public void setReimbKMTravelled(int reimbKMTravelled) {
        ReimbKMTravelled = reimbKMTravelled;
    }

    public int getReimbPArtialAmount() {
        return ReimbPArtialAmount;
    }

    public void setReimbPArtialAmount(int reimbPArtialAmount) {
        ReimbPArtialAmount = reimbPArtialAmount;
    }

    public int getReimbPartialAmountCont() {
        return ReimbPartialAmountCont;
    }

    public void setReimbPartialAmountCont(int reimbPartialAmountCont) {
        ReimbPartialAmountCont = reimbPartialAmountCont;
    }

    public String getReimbSectorName() {
        return ReimbSectorName;
    }

    public void setReimbSectorName(String reimbSectorName) {
        ReimbSectorName = reimbSectorName;
    }

    public String getReimbTravelDateDomestic() {
        return ReimbTravelDateDomestic;
    }

    public void setReimbTravelDateDomestic(String reimbTravelDateDomestic) {
        ReimbTravelDateDomestic = reimbTravelDateDomestic;
    }

    public String getReimbTravelClass() {
        return ReimbTravelClass;
    }

    public void setReimbTravelClass(String reimbTravelClass) {
        ReimbTravelClass = reimbTravelClass;
    }

    public String getReimbStayRelHotel() {
        return ReimbStayRelHotel;
    }

    public void setReimbStayRelHotel(String reimbStayRelHotel) {
        ReimbStayRelHotel = reimbStayRelHotel;
    }

    public String getReimbCityRelHotel() {
        return ReimbCityRelHotel;
    }

    public void setReimbCityRelHotel(String reimbCityRelHotel) {
        ReimbCityRelHotel = reimbCityRelHotel;
    }

    /**
     * Reads the hotelName field. This accessor pair is named differently from the field it backs.
     */
    public String getReimbHotelName() {
        return hotelName;
    }

    public void setReimbHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public int getReimbAmountB() {
        return reimbAmountB;
    }

    public void setReimbAmountB(int reimbAmountB) {
        this.reimbAmountB = reimbAmountB;
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. A Parcel is only a sequence of
     * values with no names. Each read must therefore match the write at the same position in both
     * kind (int or String) and place. If one String read were dropped, every later field would
     * take its neighbour's value, and the int reads would land on string data.
     */
    protected ReImbursement(Parcel in) {
        // The first three values are ints, in the same order as the first three writes.
        ReimbID = in.readInt();
        ReimbRM = in.readInt();
        ReimbExpenseID = in.readInt();
        ReimbExpenseDescription = in.readString();
        ReimbExpenseName = in.readString();
        ReimbGrossAmount = in.readInt();
        ReimbPersonalAmount = in.readInt();
        ReimbNetAmount = in.readInt();
        ReimbStatus = in.readString();
        Reimb_MkrId = in.readInt();
        ReimbClaimedDate = in.readString();
        ReimbVoucherNo = in.readString();
        ReimbVoucherDate = in.readString();
        // Position 14 of 46. The from and to dates sit between ReimbVoucherDate and Reimb_PLID in
        // both methods.
        ReimbFromDate=in.readString();
        ReimbToDate = in.readString();
        Reimb_PLID = in.readInt();
        ReimbTravelFrom = in.readString();
        ReimbTravelTo = in.readString();
        ReimbBookBySelfTravel = in.readString();
        ReimbBookBySelfHotel = in.readString();
        ReimbVehicleType = in.readString();
        ReimbKMTravelled = in.readInt();
        ReimbPArtialAmount = in.readInt();
        ReimbPartialAmountCont = in.readInt();
        ReimbSectorName = in.readString();
        ReimbTravelDateDomestic = in.readString();
        ReimbTravelClass = in.readString();
        ReimbStayRelHotel = in.readString();
        ReimbCityRelHotel = in.readString();
        // From position 30 onward come the last private fields and then the package-private ones,
        // in the order writeToParcel emits them. A new field has to be added at the same spot in
        // both methods.
        CertificationName=in.readString();
        EnrollNo=in.readString();
        reasonForDelay=in.readString();
        hotelName=in.readString();
        reimbTotalAmount=in.readInt();
        mobileNo=in.readString();
        billID=in.readInt();
        billPath=in.readString();
        reimbToTravelDateDomestic=in.readString();
        nights=in.readInt();
        remark=in.readString();
        remarkID=in.readInt();
        reimbAmountB=in.readInt();
        eventID=in.readInt();
        status=in.readString();
        reimbursementType=in.readString();
        // The 46th and last value. The constructor stops here, so nothing after it in the Parcel
        // is consumed.
        clientName=in.readString();


    }

    /**
     * Writes all 46 fields in the exact order the Parcel constructor reads them back. flags is not
     * used, and null Strings are written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ReimbID);
        dest.writeInt(ReimbRM);
        dest.writeInt(ReimbExpenseID);
        dest.writeString(ReimbExpenseDescription);
        dest.writeString(ReimbExpenseName);
        dest.writeInt(ReimbGrossAmount);
        dest.writeInt(ReimbPersonalAmount);
        dest.writeInt(ReimbNetAmount);
        dest.writeString(ReimbStatus);
        dest.writeInt(Reimb_MkrId);
        dest.writeString(ReimbClaimedDate);
        dest.writeString(ReimbVoucherNo);
        dest.writeString(ReimbVoucherDate);
        dest.writeString(ReimbFromDate);
        dest.writeString(ReimbToDate);
        dest.writeInt(Reimb_PLID);
        dest.writeString(ReimbTravelFrom);
        dest.writeString(ReimbTravelTo);
        dest.writeString(ReimbBookBySelfTravel);
        dest.writeString(ReimbBookBySelfHotel);
        dest.writeString(ReimbVehicleType);
        dest.writeInt(ReimbKMTravelled);
        dest.writeInt(ReimbPArtialAmount);
        dest.writeInt(ReimbPartialAmountCont);
        dest.writeString(ReimbSectorName);
        dest.writeString(ReimbTravelDateDomestic);
        dest.writeString(ReimbTravelClass);
        dest.writeString(ReimbStayRelHotel);
        dest.writeString(ReimbCityRelHotel);
        dest.writeString(CertificationName);
        dest.writeString(EnrollNo);
        dest.writeString(reasonForDelay);
        dest.writeString(hotelName);
        // The 34th value, an int written between hotelName and mobileNo, matching the read order.
        dest.writeInt(reimbTotalAmount);
        dest.writeString(mobileNo);
        dest.writeInt(billID);
        dest.writeString(billPath);
        dest.writeString(reimbToTravelDateDomestic);
        dest.writeInt(nights);
        dest.writeString(remark);
        dest.writeInt(remarkID);
        dest.writeInt(reimbAmountB);
        dest.writeInt(eventID);
        dest.writeString(status);
        dest.writeString(reimbursementType);
        dest.writeString(clientName);
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the case this bit mask exists
     * to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unmarshals the object,
     * for example from Intent extras or a Bundle. Renaming or removing it stops the object from
     * being read back.
     */
    public static final Creator<ReImbursement> CREATOR = new Creator<ReImbursement>() {
        @Override
        public ReImbursement createFromParcel(Parcel in) {
            return new ReImbursement(in);
        }

        @Override
        public ReImbursement[] newArray(int size) {
            return new ReImbursement[size];
        }

    };
}
