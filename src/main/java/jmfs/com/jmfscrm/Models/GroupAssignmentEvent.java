/*
 * Ties an employee, by empId and empName, to an event id. The two employee fields are set
 * separately, so nothing here keeps the name matching the id.
 */
package jmfs.com.jmfscrm.Models;

public class GroupAssignmentEvent {

    int eventId, empId;
    String empName;
    public int getEventID(){
        return eventId;
    }
    public void setEventID(int value){
        eventId=value;
    }

    public int getEmpID(){
        return empId;
    }
    public void setEmpID(int value){
        empId=value;
    }

    public String getEmpName(){
        return empName;
    }
    public void setEmpName(String value){
        empName=value;
    }

}
