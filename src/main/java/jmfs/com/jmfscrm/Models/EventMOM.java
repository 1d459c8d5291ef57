/*
 * Records one entry against an event: its own eventMomId, the eventId it belongs to, and
 * typeOfEntry, entryTime and entryText as plain strings.
 */
package jmfs.com.jmfscrm.Models;

public class EventMOM {

    int eventId, eventMomId;
    /**
     * entryTime is stored exactly as given, so its time format and how entries are ordered depend
     * on the code that fills it.
     */
    String typeOfEntry, entryTime, entryText;
    public int getEventID(){
        return eventId;
    }
    public void setEventID(int value){
        eventId=value;
    }

    public String getTypeOfEntry(){
        return typeOfEntry;
    }
    public void setTypeOfEntry(String value){
        typeOfEntry=value;
    }

    public String getEntryTime(){
        return entryTime;
    }
    public void setEntryTime(String value){
        entryTime=value;
    }

    public String getEntryText(){
        return entryText;
    }
    public void setEntryText(String value){
        entryText=value;
    }

    public int getEventMOMID(){
        return eventMomId;
    }
    public void setEventMOMID(int value){
        eventMomId=value;
    }

}
