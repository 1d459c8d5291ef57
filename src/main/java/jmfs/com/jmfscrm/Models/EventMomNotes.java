/*
 * Attaches a block of notes text to an event id, with notesId identifying the note itself; every
 * value passes through its setter unchanged.
 */
package jmfs.com.jmfscrm.Models;

public class EventMomNotes {

    int eventId, notesId;
    String notes;
    public int getEventID(){
        return eventId;
    }
    public void setEventID(int value){
        eventId=value;
    }

    public int getNotesID(){
        return notesId;
    }
    public void setNotesID(int value){
        notesId=value;
    }

    public String getNotes(){
        return notes;
    }
    public void setNotes(String value){
        notes=value;
    }

}
