/*
 * Leads holds one lead record as fields with a getter and setter each, plus Android Parcelable
 * support so a whole record can be passed between Android components and rebuilt on the other
 * side. Values come in through the setters or the constructors and go out through the getters. The
 * class does no parsing, validation or formatting, so dates, flags and phone numbers stay exactly
 * the strings or ints that were set. writeToParcel and the Parcel constructor must list the same
 * fields in the same order with matching types, because a Parcel is read back strictly in
 * sequence.
 */
package jmfs.com.jmfscrm.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable requires writeToParcel, describeContents and a public static CREATOR field, and all
 * three are implemented below.
 */
public class Leads  implements Parcelable {
    /**
     * Lead key, set by setLeadID or the five-argument constructor and written first into the
     * Parcel.
     */
    private int LeadID;
    private String CompanyName;
    private String ModifiedDate;
    private int BUSGroup;
    private String Telephone;
    private int LeadSourceID;
    private String ModifiedBy;
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String FamilyName;
    private String EquityFlag;
    /**
     * isVisible is the only boolean field, and it is parcelled as a single byte rather than an
     * int.
     */
    private boolean isVisible;
    private int RiskProfilingID;
    private String FamilyID;
    private String DOA;
    private String EmailID;
    private String Mobile;
    private String PanNo;
    private String Address;
    private int NetworthID;
    private String LeadType;
    private String PartyCode;
    private int SectorID;
    private int ClientType;
    private String AUMFlag;
    private String SecondryRM;


    /**
     * From MakerID to IsAssign every field is a String except Pincode, and this group is parcelled
     * near the end of writeToParcel, after SecondryRMName.
     */
    private String  MakerID               ;
    private String  MakerDate             ;
    private String  ClientName            ;
    /**
     * EventCount is a String, while CountOFEvent further down is a separate int; nothing here
     * copies one into the other, so setting one leaves the other unchanged.
     */
    private String  EventCount            ;
    private String  Outcomeflag           ;
    /**
     * Stored as an int, so a text pin code must be parsed before setPincode, and an unset value
     * reads as 0, which cannot be told apart from an explicitly set 0.
     */
    private int  Pincode               ;
    private String  Eventdate             ;
    private String  OutcomeStatus         ;
    private String  Eventstarttime        ;
    private String  Eventendtime          ;
    private String  IsAssign              ;



    /**
     * DOB, DOA, ModifiedDate, LastActionDate, LeadSortDate and the other date-like fields are
     * plain Strings that this class never parses or checks, so any comparison on them is textual
     * unless the caller converts them.
     */
    private String DOB;
    private String GroupName;
    private String EventType;
    private String EventStatus;
    private String EventRemark;
    private String EventName;
    private String Listname;
    private int CountOFEvent;
    private String    LeadRank;
    private String ContactNo;
    private String  LastActionDate;
    /**
     * leadModifiedDate is separate from ModifiedDate, and each has its own getter, setter and
     * Parcel slot.
     */
    private String leadModifiedDate;
    /**
     * LeadEmailID is kept apart from EmailID, and no method copies one to the other.
     */
    private String LeadEmailID;
    private int EventID;

    /**
     * PrimaryRM is an int while SecondryRM is a String, and each pairs with its own name field
     * (PrimaryRMName, SecondryRMName) that must be set on its own.
     */
    private int PrimaryRM;

    private String  LeadSortDate;

    /**
     * TelRes and TelOff sit alongside Telephone, Mobile and ContactNo as independent phone fields;
     * no method derives any of them from another.
     */
    private String TelRes;
    private String TelOff;
    private String LeadSourceDetails;
    /**
     * isReactivable and isActive are ints rather than booleans, so callers compare them against
     * specific values, and both are parcelled with writeInt.
     */
    private int isReactivable;
    private int LeadStatusID;

    private int isActive;
    private String  MakerName;

    private String PrimaryRMName;
    private String SecondryRMName;

    private String ReportLink;

    public String getTelRes() {
        return TelRes;
    }

    public void setTelRes(String telRes) {
        TelRes = telRes;
    }

    public String getTelOff() {
        return TelOff;
    }

    public void setTelOff(String telOff) {
        TelOff = telOff;
    }

    public String getLeadSourceDetails() {
        return LeadSourceDetails;
    }

    public void setLeadSourceDetails(String leadSourceDetails) {
        LeadSourceDetails = leadSourceDetails;
    }

    public int getIsReactivable() {
        return isReactivable;
    }

    public void setIsReactivable(int isReactivable) {
        this.isReactivable = isReactivable;
    }

    public int getLeadStatusID() {
        return LeadStatusID;
    }

    public void setLeadStatusID(int leadStatusID) {
        LeadStatusID = leadStatusID;
    }

    public String getLeadSortDate() {
        return LeadSortDate;
    }

    public void setLeadSortDate(String leadSortDate) {
        LeadSortDate = leadSortDate;
    }

    /**
     * Returns the int flag, not a boolean, even though the name reads like a boolean test; it
     * pairs with setActive(int).
     */
    public int isActive() {
        return isActive;
    }

    public void setActive(int active) {
        isActive = active;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getEventType() {
        return EventType;
    }

    public void setEventType(String eventType) {
        EventType = eventType;
    }

    public String getEventStatus() {
        return EventStatus;
    }

    public void setEventStatus(String eventStatus) {
        EventStatus = eventStatus;
    }

    public String getEventRemark() {
        return EventRemark;
    }

    public void setEventRemark(String eventRemark) {
        EventRemark = eventRemark;
    }

    public String getListname() {
        return Listname;
    }

    public void setListname(String listname) {
        Listname = listname;
    }

    public int getCountOFEvent() {
        return CountOFEvent;
    }

    public void setCountOFEvent(int countOFEvent) {
        CountOFEvent = countOFEvent;
    }

    public String getLeadRank() {
        return LeadRank;
    }

    public void setLeadRank(String leadRank) {
        LeadRank = leadRank;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public String getLastActionDate() {
        return LastActionDate;
    }

    public void setLastActionDate(String lastActionDate) {
        LastActionDate = lastActionDate;
    }

    public String getLeadModifiedDate() {
        return leadModifiedDate;
    }

    public void setLeadModifiedDate(String leadModifiedDate) {
        this.leadModifiedDate = leadModifiedDate;
    }

    public String getLeadEmailID() {
        return LeadEmailID;
    }

    public void setLeadEmailID(String leadEmailID) {
        LeadEmailID = leadEmailID;
    }

    public int getEventID() {
        return EventID;
    }

    public void setEventID(int eventID) {
        EventID = eventID;
    }

    public int getPrimaryRM() {
        return PrimaryRM;
    }

    public void setPrimaryRM(int primaryRM) {
        PrimaryRM = primaryRM;
    }

    public String getPrimaryRMName() {
        return PrimaryRMName;
    }

    public void setPrimaryRMName(String primaryRMName) {
        PrimaryRMName = primaryRMName;
    }

    public String getReportLink() {
        return ReportLink;
    }

    public void setReportLink(String reportLink) {
        ReportLink = reportLink;
    }

    public int getPincode() {
        return Pincode;
    }

    public void setPincode(int pincode) {
        Pincode = pincode;
    }

    public String getEventdate() {
        return Eventdate;
    }

    public void setEventdate(String eventdate) {
        Eventdate = eventdate;
    }

    public String getOutcomeStatus() {
        return OutcomeStatus;
    }

    public void setOutcomeStatus(String outcomeStatus) {
        OutcomeStatus = outcomeStatus;
    }

    public String getOutcomeflag() {
        return Outcomeflag;
    }

    public void setOutcomeflag(String outcomeflag) {
        Outcomeflag = outcomeflag;
    }

    public String getEventstarttime() {
        return Eventstarttime;
    }

    public void setEventstarttime(String eventstarttime) {
        Eventstarttime = eventstarttime;
    }

    public String getEventendtime() {
        return Eventendtime;
    }

    public void setEventendtime(String eventendtime) {
        Eventendtime = eventendtime;
    }

    public String getIsAssign() {
        return IsAssign;
    }

    public void setIsAssign(String isAssign) {
        IsAssign = isAssign;
    }

    public String getMakerDate() {
        return MakerDate;
    }

    public void setMakerDate(String makerDate) {
        MakerDate = makerDate;
    }

    public String getMakerID() {
        return MakerID;
    }

    public void setMakerID(String makerID) {
        MakerID = makerID;
    }

    public String getMakerName() {
        return MakerName;
    }

    public void setMakerName(String makerName) {
        MakerName = makerName;
    }

    public String getSecondryRM() {
        return SecondryRM;
    }

    public void setSecondryRM(String secondryRM) {
        SecondryRM = secondryRM;
    }

    public String getSecondryRMName() {
        return SecondryRMName;
    }

    public void setSecondryRMName(String secondryRMName) {
        SecondryRMName = secondryRMName;
    }

    public String getTelephone() {
        return Telephone;
    }



    public String getEventCount() {
        return EventCount;
    }

    public void setEventCount(String eventCount) {
        EventCount = eventCount;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }





    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public void setLeadID(int leadID) {
        LeadID = leadID;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public int getBUSGroup() {
        return BUSGroup;
    }

    public void setBUSGroup(int BUSGroup) {
        this.BUSGroup = BUSGroup;
    }

    public int getLeadSourceID() {
        return LeadSourceID;
    }

    public void setLeadSourceID(int leadSourceID) {
        LeadSourceID = leadSourceID;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getFamilyName() {
        return FamilyName;
    }

    public void setFamilyName(String familyName) {
        FamilyName = familyName;
    }

    public String getEquityFlag() {
        return EquityFlag;
    }

    public void setEquityFlag(String equityFlag) {
        EquityFlag = equityFlag;
    }

    public int getRiskProfilingID() {
        return RiskProfilingID;
    }

    public void setRiskProfilingID(int riskProfilingID) {
        RiskProfilingID = riskProfilingID;
    }

    /**
     * Leaves every int at 0, isVisible false and every String null until the setters run.
     */
    public Leads() {
    }

    /**
     * Fills only LeadID, CompanyName, EventType and Mobile; every other field keeps its default of
     * 0, false or null.
     */
    public Leads(int leadID, String leadName, String companyName, String eventType, String mobile) {
        LeadID = leadID;
        CompanyName = companyName;
        EventType = eventType;
        Mobile = mobile;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getFamilyID() {
        return FamilyID;
    }

    public void setFamilyID(String familyID) {
        FamilyID = familyID;
    }

    public String getDOA() {
        return DOA;
    }

    public void setDOA(String DOA) {
        this.DOA = DOA;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPanNo() {
        return PanNo;
    }

    public void setPanNo(String panNo) {
        PanNo = panNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getNetworthID() {
        return NetworthID;
    }

    public void setNetworthID(int networthID) {
        NetworthID = networthID;
    }

    public String getLeadType() {
        return LeadType;
    }

    public void setLeadType(String leadType) {
        LeadType = leadType;
    }

    public String getPartyCode() {
        return PartyCode;
    }

    public void setPartyCode(String partyCode) {
        PartyCode = partyCode;
    }

    public int getSectorID() {
        return SectorID;
    }

    public void setSectorID(int sectorID) {
        SectorID = sectorID;
    }

    public int getClientType() {
        return ClientType;
    }

    public void setClientType(int clientType) {
        ClientType = clientType;
    }

    public String getAUMFlag() {
        return AUMFlag;
    }

    public void setAUMFlag(String AUMFlag) {
        this.AUMFlag = AUMFlag;
    }

    public int getLeadID() {
        return LeadID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName() {
        this.CompanyName = CompanyName;
    }
    public boolean isVisible() {
        return isVisible;
    }
    public void setVisible(boolean visible) {
        isVisible = visible;
    }
    /**
     * Rebuilds a lead from a Parcel made by writeToParcel, reading each value in exactly the write
     * order. Reading out of order shifts every later value. For example, swapping the ClientType
     * and SectorID reads would silently exchange their numbers without any error, because both are
     * ints.
     */
    protected Leads(Parcel in) {
        LeadID = in.readInt();
        CompanyName = in.readString();
        ModifiedDate = in.readString();
        BUSGroup = in.readInt();
        Telephone = in.readString();
        LeadSourceID = in.readInt();
        ModifiedBy = in.readString();
        FirstName = in.readString();
        MiddleName = in.readString();
        LastName = in.readString();
        FamilyName = in.readString();
        EquityFlag = in.readString();
        RiskProfilingID = in.readInt();
        // Any nonzero byte reads back as true: a written 1 gives true and a written 0 gives false.
        isVisible = in.readByte() != 0;
        FamilyID = in.readString();
        DOA = in.readString();
        EmailID = in.readString();
        Mobile = in.readString();
        PanNo = in.readString();
        Address = in.readString();
        NetworthID = in.readInt();
        LeadType = in.readString();
        PartyCode = in.readString();
        // From here the read order departs from the field declaration order, so a new field must
        // go at the same position in both this constructor and writeToParcel, not where it is
        // declared.
        isActive = in.readInt();
        LeadSortDate = in.readString();
        TelRes = in.readString();
        TelOff = in.readString();
        LeadSourceDetails = in.readString();
        isReactivable = in.readInt();
        LeadStatusID = in.readInt();
        DOB = in.readString();
        GroupName = in.readString();
        EventType = in.readString();
        EventStatus = in.readString();
        EventRemark = in.readString();
        EventName = in.readString();
        Listname = in.readString();
        CountOFEvent = in.readInt();
        LeadRank = in.readString();
        ContactNo = in.readString();
        LastActionDate = in.readString();
        leadModifiedDate = in.readString();
        LeadEmailID = in.readString();
        EventID = in.readInt();
        PrimaryRM = in.readInt();
        PrimaryRMName = in.readString();
        // ClientType is read before SectorID, the reverse of their declaration order, to match
        // writeToParcel.
        ClientType = in.readInt();
        SectorID = in.readInt();
        AUMFlag = in.readString();
        SecondryRM = in.readString();
        SecondryRMName = in.readString();
        MakerID = in.readString();
        MakerDate = in.readString();
        ClientName = in.readString();
        EventCount = in.readString();
        Outcomeflag = in.readString();
        Pincode = in.readInt();
        Eventdate = in.readString();
        OutcomeStatus = in.readString();
        Eventstarttime = in.readString();
        Eventendtime = in.readString();
        IsAssign = in.readString();
        MakerName = in.readString();
        ReportLink = in.readString();
    }

    /**
     * Writes every declared field once, in the fixed order the Parcel constructor mirrors;
     * writeString accepts null Strings, and readString returns them as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(LeadID);
        dest.writeString(CompanyName);
        dest.writeString(ModifiedDate);
        dest.writeInt(BUSGroup);
        dest.writeString(Telephone);
        dest.writeInt(LeadSourceID);
        dest.writeString(ModifiedBy);
        dest.writeString(FirstName);
        dest.writeString(MiddleName);
        dest.writeString(LastName);
        dest.writeString(FamilyName);
        dest.writeString(EquityFlag);
        dest.writeInt(RiskProfilingID);
        // Encodes isVisible as 1 for true and 0 for false; the constructor decodes it with a
        // nonzero test.
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeString(FamilyID);
        dest.writeString(DOA);
        dest.writeString(EmailID);
        dest.writeString(Mobile);
        dest.writeString(PanNo);
        dest.writeString(Address);
        dest.writeInt(NetworthID);
        dest.writeString(LeadType);
        dest.writeString(PartyCode);
        dest.writeInt(isActive);
        dest.writeString(LeadSortDate);
        dest.writeString(TelRes);
        dest.writeString(TelOff);
        dest.writeString(LeadSourceDetails);
        dest.writeInt(isReactivable);
        dest.writeInt(LeadStatusID);
        dest.writeString(DOB);
        dest.writeString(GroupName);
        dest.writeString(EventType);
        dest.writeString(EventStatus);
        dest.writeString(EventRemark);
        dest.writeString(EventName);
        dest.writeString(Listname);
        dest.writeInt(CountOFEvent);
        dest.writeString(LeadRank);
        dest.writeString(ContactNo);
        dest.writeString(LastActionDate);
        dest.writeString(leadModifiedDate);
        dest.writeString(LeadEmailID);
        dest.writeInt(EventID);
        dest.writeInt(PrimaryRM);
        dest.writeString(PrimaryRMName);
        dest.writeInt(ClientType);
        dest.writeInt(SectorID);
        dest.writeString(AUMFlag);
        dest.writeString(SecondryRM);
        dest.writeString(SecondryRMName);
        dest.writeString(MakerID);
        dest.writeString(MakerDate);
        dest.writeString(ClientName);
        dest.writeString(EventCount);
        dest.writeString(Outcomeflag);
        dest.writeInt(Pincode);
        dest.writeString(Eventdate);
        dest.writeString(OutcomeStatus);
        dest.writeString(Eventstarttime);
        dest.writeString(Eventendtime);
        dest.writeString(IsAssign);
        dest.writeString(MakerName);
        // ReportLink is the last value written, so a field appended after it needs a matching read
        // after ReportLink in the Parcel constructor.
        dest.writeString(ReportLink);
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the exact name CREATOR when unmarshalling. createFromParcel
     * delegates to the protected Parcel constructor, and newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<Leads> CREATOR = new Creator<Leads>() {
        @Override
        public Leads createFromParcel(Parcel in) {
            return new Leads(in);
        }

        @Override
        public Leads[] newArray(int size) {
            return new Leads[size];
        }
    };

}
