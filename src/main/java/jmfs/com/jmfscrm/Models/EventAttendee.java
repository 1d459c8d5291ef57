/*
 * Links an event id to an rmCode and gives that link its own eventAttendeeId. All three are ints
 * that start at 0 and change only through the setters.
 */
package jmfs.com.jmfscrm.Models;

public class EventAttendee {

    int eventId, rmCode, eventAttendeeId;
    public int getEventID(){
        return eventId;
    }
    public void setEventID(int value){
        eventId=value;
    }

    public int getRMCode(){
        return rmCode;
    }
    public void setRMCode(int value){
        rmCode=value;
    }

    public int getEventAttendeeID(){
        return eventAttendeeId;
    }
    public void setEventAttendeeID(int value){
        eventAttendeeId=value;
    }

}
