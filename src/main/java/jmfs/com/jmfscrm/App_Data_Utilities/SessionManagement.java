/*
 * Keeps the signed-in user's session in one private SharedPreferences file, so it survives app
 * restarts. The constructor opens that file and creates one Editor that every setter reuses; each
 * setter stages its values and then calls commit, which writes them to disk at once. Getters read
 * directly from the preferences, each with its own fallback when a key was never stored. The login
 * flag becomes true only through setUserID or SetSessionData.
 */
package jmfs.com.jmfscrm.App_Data_Utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;

/**
 * The Editor is kept as a field and committed inside each setter rather than where edit() is
 * called, and this suppression silences the lint check that expects commit or apply beside edit().
 */
@SuppressLint("CommitPrefEdits")
public class SessionManagement {

 	/**
 	 * Private flag key that isLoggedIn reads; the two login setters set it to true.
 	 */
 	private static final String  Is_Login= "Is LoggedIn";
	/**
	 * Name of the preferences file on the device; renaming it, or any key below, leaves earlier
	 * stored values unreachable under the new name.
	 */
	public static final String Pref_Name = "UserData_Pref";
    public static final String Key_Usrid= "UserID";
    public static final String Key_UsrName= "UserName";
    public static final String Key_UsrType= "UserType";
    public static final String Key_GroupCode= "GroupCode";
    public static final String Key_GroupName= "GroupName";
    public static final String Key_Token="TokenID";
    public static final String Key_Designation="Designation";
    public static final String Key_Branch="Branch";
    public static final String Key_Email="Email";
    public static final String Key_Mobile="Mobile";
    public static final String Key_HOD="HOD";
    public static final String Key_BranchHead="BranchHead";
    public static final String Key_Department="Department";
    public static final String Key_AppVersion="AppVersion";
    public static final String Key_AppVerExpDate="AppExpDate";
    public static final String Key_AppVerChangeMessage="AppMessage";
    public static final String Key_FireDate= "FireDate";
    public static final String Key_Badge="BadgeCount";
    public static final String KeyFrom= "isUnlock";
    public static final String Key_UsrPatternFromWeb="pattern";
    public static final String Key_UpdateTime="updatedTime";
    public static final String Key_VoiceOption="VoiceOption";

	 
	/**
	 * MODE_PRIVATE limits the file to this app's own process user.
	 */
	int mode = Context.MODE_PRIVATE;
	Context context;
	SharedPreferences pref;
	/**
	 * A single Editor shared by all setters, so values staged by one call are written by whichever
	 * commit runs next.
	 */
	Editor editor;

	/**
	 * The Context is needed only to open the preferences; the Editor is created here once, so
	 * calls made before construction finishes are not possible.
	 */
	public SessionManagement(Context context){
		this.context=context;
		pref = this.context.getSharedPreferences(Pref_Name, mode);
		editor = pref.edit();
	}

    public String getFireDate(){
        return pref.getString(Key_FireDate,"");
    }

    public void setFireDate(String date){
        editor.putString(Key_FireDate,date);
        editor.commit();
    }

    /**
     * Falls back to true when nothing has been stored under the isUnlock key yet.
     */
    public boolean getisUnlock() {return pref.getBoolean(KeyFrom, true);};

    public void setisUnlock(boolean isTrue) {
        editor.putBoolean(KeyFrom, isTrue);
        editor.commit();
    }

    /**
     * Like the unlock flag, this setting reads as on until a value is written.
     */
    public boolean getVoiceOption() {return pref.getBoolean(Key_VoiceOption, true);};

    public void setVoiceOpiton(boolean isOn) {
        editor.putBoolean(Key_VoiceOption, isOn);
        editor.commit();
    }

    /**
     * Storing an ID also marks the session logged in, in the same commit.
     */
    public void setUserID(String usrid){
        editor.putBoolean(Is_Login, true);
        editor.putString(Key_Usrid, usrid);
        editor.commit();
    }

    public void setPatternFromWeb(String pattern){
        editor.putString(Key_UsrPatternFromWeb, pattern);
        editor.commit();
    }

    public void setUpdatedTime(String upaatedTime){
        editor.putString(Key_UpdateTime, upaatedTime);
        editor.commit();
    }

    public String getUpdatedTime(){
      return   pref.getString(Key_UpdateTime,"");
    }

    public String getPatternFromWeb(){
     return   pref.getString(Key_UsrPatternFromWeb,"");
    }

    public void setToken(String tockenId){
        editor.putString(Key_Token, tockenId);
        editor.commit();
    }

    public void setBadgeCount(int count){
        editor.putInt(Key_Badge, count);
        editor.commit();
    }

    /**
     * Returns 0 until setBadgeCount has stored a count.
     */
    public int getBadge(){
        return pref.getInt(Key_Badge, 0);
    }
	/**
	 * All thirteen values, including the login flag, are written by one commit, so they reach disk
	 * together or not at all.
	 */
	public void SetSessionData(String userName,String userType,String branch,String desgi,String email,String mobile,String hod,String branchHead,String dept,String appVer,String expDate,String message){
		editor.putBoolean(Is_Login, true);
		editor.putString(Key_UsrName, userName);
		editor.putString(Key_UsrType, userType);
        editor.putString(Key_Branch, branch);
        editor.putString(Key_Designation, desgi);
        editor.putString(Key_Email, email);
        editor.putString(Key_Mobile, mobile);
        editor.putString(Key_BranchHead, branchHead);
        editor.putString(Key_HOD, hod);
        editor.putString(Key_Department, dept);
        editor.putString(Key_AppVersion, appVer);
        editor.putString(Key_AppVerExpDate, expDate);
        editor.putString(Key_AppVerChangeMessage, message);
		editor.commit();
	}

	/**
	 * Returns null, not a placeholder, when no ID has been saved, so callers must check for null.
	 */
	public String getUserID() {
		return pref.getString(Key_Usrid, null);
	}

    public String getTokenID() {
        return pref.getString(Key_Token, null);
    }

    public String getMobileNo() {
       // Uses "NA" as its fallback, unlike getDepartment, which gives null, and getUserDetails,
       // which gives "Not Available".
       return pref.getString(Key_Mobile, "NA");
    }
    public String getDepartment(){return pref.getString(Key_Department, null );}
    /**
     * Builds a new map on each call, keyed by the public Key_ constants, and puts "Not Available"
     * in place of any value that is absent. For example, before setToken runs, the Key_Token entry
     * holds "Not Available".
     */
    public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(Key_Usrid, pref.getString(Key_Usrid, "Not Available"));
		user.put(Key_UsrName, pref.getString(Key_UsrName, "Not Available"));
		user.put(Key_UsrType, pref.getString(Key_UsrType, "Not Available"));
        user.put(Key_GroupCode,pref.getString(Key_GroupCode,"Not Available"));
        user.put(Key_GroupName,pref.getString(Key_GroupName,"Not Available"));
        user.put(Key_Token,pref.getString(Key_Token,"Not Available"));
        user.put(Key_Designation,pref.getString(Key_Designation, "Not Available"));
        user.put(Key_Branch, pref.getString(Key_Branch, "Not Available"));
        user.put(Key_Email, pref.getString(Key_Email, "Not Available"));
        user.put(Key_Mobile, pref.getString(Key_Mobile, "Not Available"));
        user.put(Key_HOD, pref.getString(Key_HOD, "Not Available"));
        user.put(Key_BranchHead, pref.getString(Key_BranchHead, "Not Available"));
        user.put(Key_Department, pref.getString(Key_Department, "Not Available"));
        user.put(Key_AppVersion, pref.getString(Key_AppVersion, "Not Available"));
        user.put(Key_AppVerExpDate, pref.getString(Key_AppVerExpDate, "Not Available"));
        user.put(Key_AppVerChangeMessage, pref.getString(Key_AppVerChangeMessage, "Not Available"));

        return user;
	}
	/**
	 * False on a fresh install, because the flag key does not exist until a login setter writes
	 * it.
	 */
	public boolean isLoggedIn(){
		return pref.getBoolean(Is_Login, false);
	}
}
