/*
 * Holds a user's identity, group, designation, branch and contact details as nine plain strings.
 * The class does no validation or formatting, and every field is null until its setter is called.
 */
package jmfs.com.jmfscrm.Models;

/**
 * Each setter stores the value it is given unchanged, including null or empty strings. Each getter
 * returns exactly what was stored last.
 */
public class UserInfo {

    private String UserID;
    private String UserName;
    private String UserType;
    private String GroupCode;
    private String GroupName;
    private String Designation;
    private String Branch;
    private String Email;
    private String Mobile;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getBranch() {
        return Branch;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
