/*
 * Stores one note for a lead: noteId identifies the note, leadId names its lead, and
 * noteDescription and createDate are strings.
 */
package jmfs.com.jmfscrm.Models;

public class LeadNotes {

    int leadId, noteId;
    /**
     * createDate is a plain string, so sorting notes by it depends on the format the callers
     * store.
     */
    String noteDescription, createDate;
    public int getLeadID(){
        return leadId;
    }
    public void setLeadID(int value){
        leadId=value;
    }

    public int getNoteID(){
        return noteId;
    }
    public void setNoteID(int value){
        noteId=value;
    }

    public String getNoteDescription(){
        return noteDescription;
    }
    public void setNoteDescription(String value){
        noteDescription=value;
    }

    public String getCreateDate(){
        return  createDate;
    }
    public void setCreateDate(String value){
        createDate=value;
    }

}
