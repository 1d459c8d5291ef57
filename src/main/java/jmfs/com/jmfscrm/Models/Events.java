/*
 * Holds one event with its schedule, place, people to meet, outcome, and maker and modifier
 * details, each field read and written through its own getter and setter. Most values, including
 * dates, times and MakerID, are strings stored exactly as given, so parsing and formatting stay
 * with the callers. Only EventID and EventLeadID are ints, and EventOutComeAmount is a long. An
 * instance is made empty or with the four-argument constructor, then filled field by field.
 */
package jmfs.com.jmfscrm.Models;

public class Events {

    private int EventID;
    private String EventName;
    private String EventTitle;
    private String EventType;
    /**
     * Start and end times are separate strings, and nothing here checks that the end comes after
     * the start.
     */
    private String EventStartTime;
    private String EventEndTime;
    private String EventRemark;
    private String EventFollowUp;
    private String EventCorpus;
    /**
     * EventDate, EventStartTime, EventEndTime and EventDateTime are four separate fields, and
     * setting one never updates another.
     */
    private String EventDate;
    /**
     * EventCorpusName is kept apart from EventCorpus, and neither setter touches the other.
     */
    private String EventCorpusName;
    private String EventStatus;
    private String EventDescription;
    private String EventOutComeDescription;
    /**
     * EventOutComeStatus and EventOutComeStatusName are independent strings with separate setters,
     * so keeping them in step is left to the caller.
     */
    private String EventOutComeStatus;
    private String EventOutComeStatusName;
    private String EventLocation;
    /**
     * Modifier and maker details are separate pairs: setting EventModifiedBy or EventModifiedDate
     * leaves MakerID and MakerDate as they were.
     */
    private String EventModifiedBy;
    private String EventModifiedDate;
    /**
     * As a long, the amount starts at 0, so an event whose outcome amount was never set reads the
     * same as one set to zero.
     */
    private long EventOutComeAmount;
    private String EventOutComeOtherComment;
    private String EventDateTime;
    private String EventLeadName;
    private String PersonToMeet;
    private String PersonMeetDesignation;
    private String EmailID;
    private String ContactNo;
    private String MakerID;
    private String MakerDate;
    /**
     * OutComeFlag is a free string, and no set of allowed values is checked here.
     */
    private String OutComeFlag;

    public String getEventLeadName() {
        return EventLeadName;
    }

    public void setEventLeadName(String eventLeadName) {
        EventLeadName = eventLeadName;
    }
    /**
     * EventLeadID is declared here between accessors rather than with the other fields. It starts
     * at 0 and sits beside the EventLeadName string, though nothing links the two.
     */
    private int EventLeadID;

    public String getEventDescription() {
        return EventDescription;
    }

    public void setEventDescription(String eventDescription) {
        EventDescription = eventDescription;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) { EventTitle = eventTitle; }

    public String getPersonToMeet() {
        return PersonToMeet;
    }

    public void setPersonToMeet(String personToMeet) {
        PersonToMeet = personToMeet;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public String getMakerID() {
        return MakerID;
    }

    public void setMakerID(String makerID) {
        MakerID = makerID;
    }

    public String getMakerDate() {
        return MakerDate;
    }

    public void setMakerDate(String makerDate) {
        MakerDate = makerDate;
    }

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
    }

    public String getOutComeFlag() {
        return OutComeFlag;
    }

    public void setOutComeFlag(String outComeFlag) {
        OutComeFlag = outComeFlag;
    }

    /**
     * Returns EventStartTime, the same field getEventStartTime returns. Only setEventStartTime
     * writes it, and there is no separate start date-time field.
     */
    public String getEventStartDateTime() {
        return EventStartTime;
    }

    public String getEventStatus() {
        return EventStatus;
    }

    public void setEventStatus(String eventStatus) {
        EventStatus = eventStatus;
    }

    public String getEventDateTime() {
        return EventDateTime;
    }

    public void setEventDateTime(String eventDateTime) {
        EventDateTime = eventDateTime;
    }

    public String getPersonMeetDesignation() {
        return PersonMeetDesignation;
    }

    public void setPersonMeetDesignation(String personMeetDesignation) {
        PersonMeetDesignation = personMeetDesignation;
    }

    public String getEventOutComeStatus() {
        return EventOutComeStatus;
    }

    public void setEventOutComeStatus(String eventOutComeStatus) { EventOutComeStatus = eventOutComeStatus; }

    public String getEventModifiedDate() {
        return EventModifiedDate;
    }

    public void setEventModifiedDate(String eventModifiedDate) {
        EventModifiedDate = eventModifiedDate;
    }

    public String getEventModifiedBy() {
        return EventModifiedBy;
    }

    public void setEventModifiedBy(String eventModifiedBy) {
        EventModifiedBy = eventModifiedBy;
    }

    public String getEventOutComeOtherComment() {
        return EventOutComeOtherComment;
    }

    public void setEventOutComeOtherComment(String eventOutComeOtherComment) {
        EventOutComeOtherComment = eventOutComeOtherComment;
    }

    public long getEventOutComeAmount() {
        return EventOutComeAmount;
    }

    public void setEventOutComeAmount(long eventOutComeAmount) {
        EventOutComeAmount = eventOutComeAmount;
    }

    public String getEventOutComeDescription() {
        return EventOutComeDescription;
    }

    public void setEventOutComeDescription(String eventOutComeDescription) {
        EventOutComeDescription = eventOutComeDescription;
    }

    public int getEventLeadID() {
        return EventLeadID;
    }

    public void setEventLeadID(int eventLeadID) {
        EventLeadID = eventLeadID;
    }

    /**
     * Leaves every string null, both ints at 0 and the amount at 0.
     */
    public Events() {
    }

    /**
     * Sets only the id, name, location and date. All other fields stay null or 0 until their
     * setters run; for example, getEventTitle returns null right after this call.
     */
    public Events(int EventID, String EventName, String EventLocation, String EventDate) {
        this.EventID = EventID;
        this.EventName = EventName;
        this.EventLocation = EventLocation;
        this.EventDate = EventDate;
    }

    public String getEventLocation() {
        return EventLocation;
    }

    public void setEventLocation(String eventLocation) {
        EventLocation = eventLocation;
    }

    public String getEventStartTime() {
        return EventStartTime;
    }

    public void setEventStartTime(String eventStartTime) {
        EventStartTime = eventStartTime;
    }

    public String getEventEndTime() {
        return EventEndTime;
    }

    public void setEventEndTime(String eventEndTime) {
        EventEndTime = eventEndTime;
    }

    public String getEventRemark() {
        return EventRemark;
    }

    public void setEventRemark(String eventRemark) {
        EventRemark = eventRemark;
    }

    public String getEventFollowUp() {
        return EventFollowUp;
    }

    public void setEventFollowUp(String eventFollowUp) {
        EventFollowUp = eventFollowUp;
    }

    public String getEventCorpus() {
        return EventCorpus;
    }

    public void setEventCorpus(String eventCorpus) {
        EventCorpus = eventCorpus;
    }

    public int getEventID() {
        return EventID;
    }

    public void setEventID(int eventID) {
        EventID = eventID;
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

    public String getEventCorpusName() {
        return EventCorpusName;
    }

    public void setEventCorpusName(String eventCorpusName) {
        EventCorpusName = eventCorpusName;
    }

    public String getEventOutComeStatusName() {
        return EventOutComeStatusName;
    }

    public void setEventOutComeStatusName(String eventOutComeStatusName) {EventOutComeStatusName = eventOutComeStatusName;}

}
