/*
 * Holds one task record: its ID, title, date, start and end times, status, linked lead ID and
 * name, description, owning user, and created or modified audit values. The object is filled
 * either through the no-argument constructor plus setters, or through the six-argument constructor
 * for the core fields. Every field is private, and no method computes, checks or formats any
 * value.
 */
package jmfs.com.jmfscrm.Models;

public class Tasks {

    private int TaskID;
    private String TaskTitle;
    /**
     * The date and both times are Strings with no parsing. Nothing here checks that the end time
     * comes after the start or that the date is well formed.
     */
    private String TaskDate;
    private String TaskStartTime;
    private String TaskEndTime;
    private String TaskStatus;
    private int TaskLeadID;
    private String TaskDescription;
    /**
     * UserID is a String while TaskLeadID is an int, so the two identifiers cannot be swapped or
     * compared directly.
     */
    private String UserID;

    /**
     * The four audit fields are plain Strings set by callers. No method here stamps a time or a
     * user into them.
     */
    private String TaskCreatedBy;
    private String TaskCreatedOn;
    private String TaskModifiedBy;
    private String TaskModifiedOn;
    private String TaskLeadName;

    public String getTaskLeadName() {
        return TaskLeadName;
    }

    public void setTaskLeadName(String taskLeadName) {
        TaskLeadName = taskLeadName;
    }

    public String getTaskModifiedBy() {
        return TaskModifiedBy;
    }

    public void setTaskModifiedBy(String taskModifiedBy) {
        TaskModifiedBy = taskModifiedBy;
    }

    public String getTaskModifiedOn() {
        return TaskModifiedOn;
    }

    public void setTaskModifiedOn(String taskModifiedOn) {
        TaskModifiedOn = taskModifiedOn;
    }

    public String getTaskCreatedOn() {
        return TaskCreatedOn;
    }

    public void setTaskCreatedOn(String taskCreatedOn) {
        TaskCreatedOn = taskCreatedOn;
    }

    public String getTaskCreatedBy() {
        return TaskCreatedBy;
    }

    public void setTaskCreatedBy(String taskCreatedBy) {
        TaskCreatedBy = taskCreatedBy;
    }

    public int getTaskID() {
        return TaskID;
    }

    public void setTaskID(int taskID) {
        TaskID = taskID;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        TaskTitle = taskTitle;
    }

    public String getTaskDate() {
        return TaskDate;
    }

    public void setTaskDate(String taskDate) {
        TaskDate = taskDate;
    }

    public String getTaskStartTime() {
        return TaskStartTime;
    }

    public void setTaskStartTime(String taskStartTime) {
        TaskStartTime = taskStartTime;
    }

    public String getTaskEndTime() {
        return TaskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        TaskEndTime = taskEndTime;
    }

    public String getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        TaskStatus = taskStatus;
    }

    public int getTaskLeadID() {
        return TaskLeadID;
    }

    public void setTaskLeadID(int taskLeadID) {
        TaskLeadID = taskLeadID;
    }

    public String getTaskDescription() {
        return TaskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        TaskDescription = taskDescription;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * Leaves TaskID and TaskLeadID at 0 and every String null until the setters run.
     */
    public Tasks() {
    }

    /**
     * Sets only the ID, title, date, times and description. TaskStatus, TaskLeadID, UserID,
     * TaskLeadName and the four audit fields stay null or 0 until their setters are called.
     */
    public Tasks(int taskID, String taskTitle, String taskDate, String taskStartTime, String taskEndTime, String taskDescription) {

        TaskID = taskID;
        TaskTitle = taskTitle;
        TaskDate = taskDate;
        TaskStartTime = taskStartTime;
        TaskEndTime = taskEndTime;
        TaskDescription = taskDescription;
    }
}
