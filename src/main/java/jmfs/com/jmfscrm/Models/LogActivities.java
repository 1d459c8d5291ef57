/*
 * LogActivities holds one logged activity entry: a type, a log time string, a name, a message, a
 * field id and an integer amount, each with a plain getter and setter.
 */
package jmfs.com.jmfscrm.Models;

public class LogActivities {
    /**
     * The fields are package-private, so classes in this package can bypass the accessors.
     */
    String activityType;
    String logTime;
    String name;
    int fieldId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    int amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String actMessage;

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logDate) {
        this.logTime = logDate;
    }

    public int getFieldID() {
        return fieldId;
    }

    public void setFieldID(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getActMessage() {
        return actMessage;
    }

    public void setActMessage(String actMessage) {
        this.actMessage = actMessage;
    }

    /**
     * getType and setType read and write activityType, so the accessor name differs from the field
     * name.
     */
    public String getType() {
        return activityType;
    }

    public void setType(String actType) {
        this.activityType = actType;
    }
}
