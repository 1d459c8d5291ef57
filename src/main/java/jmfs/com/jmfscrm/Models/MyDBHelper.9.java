package jmfs.com.jmfscrm.Models;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Reads and writes the app's encrypted SQLCipher tables. Each method opens the database with
 * PassKey and works inside its own transaction. Errors are logged or printed and not rethrown, so
 * callers get empty, null or default results instead of exceptions.
 */
public class MyDBHelper extends SQLiteOpenHelper {

    private static String PassKey = "";
    private static String TableEvent = "Event",TableLead="Lead",TableSurplus="Surplus",TableHoliday = "Holiday", TableStatus4Event = "StatusForEvent",TableActivityLog="ActivityLog";
    private static String TableProduct = "ProductMaster";
    private static String TableNotifications = "Notifications";
    private static String TableUserInfo    ="UserInfo";


        /**
         * Removes the event with this id. No match is not an error. On failure the transaction is
         * not marked successful, so the delete is rolled back.
         */
        public void deleteTask(int eventId) {
        SQLiteDatabase db = this.getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery("DELETE FROM " + TableEvent + " where EventID=" + eventId, null);
            // reading the cursor makes the statement run
            c.getCount();
            c.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper error", e.getMessage() + "");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All rows are inserted in one transaction, so they are committed together when the loop
     * finishes without an exception. An empty list commits nothing.
     */
    public void addUserInfo(ArrayList<UserInfo> userInfo) {
        SQLiteDatabase db = this.getWritableDatabase(PassKey);
        db.beginTransaction();
        try {

            ContentValues values;
            for (UserInfo userInfo1 : userInfo) {
                values = new ContentValues();
                values.put("UserID", userInfo1.getUserID());
                values.put("UserName", userInfo1.getUserName());
                values.put("UserType", userInfo1.getUserType());
                values.put("GroupCode",userInfo1.getGroupCode());
                values.put("GroupName",userInfo1.getGroupName());
                values.put("Designation",userInfo1.getDesignation());
                values.put("Branch",userInfo1.getBranch());
                values.put("Email",userInfo1.getEmail());
                values.put("Mobile",userInfo1.getMobile());

                db.insert(TableUserInfo, null, values);
            }
            db.setTransactionSuccessful();
        }catch (Exception e) {
            Log.e("MyDBHelper problem", "" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }


    public UserInfo getUserInfo(int userID){
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        UserInfo userInfo1 = new UserInfo();
        try {

            Cursor cursor = db.rawQuery("Select UserID,UserName,UserType, GroupCode, GroupName,Designation,Branch,Email,Mobile From "+TableUserInfo+" WHERE UserID="+userID,null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Every matching row overwrites the same object, so when several rows share the
                // UserID the last one wins. With no match, the returned UserInfo is empty, never
                // null.
                do {
                    userInfo1.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
                    userInfo1.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                    userInfo1.setUserType(cursor.getString(cursor.getColumnIndex("UserType")));
                    userInfo1.setGroupCode(cursor.getString(cursor.getColumnIndex("GroupCode")));
                    userInfo1.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));
                    userInfo1.setDesignation(cursor.getString(cursor.getColumnIndex("Designation")));
                    userInfo1.setBranch(cursor.getString(cursor.getColumnIndex("Branch")));
                    userInfo1.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                    userInfo1.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
                } while (cursor.moveToNext());
            }
            cursor.close();

        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Nothing is written here, so marking the transaction successful only ends it cleanly.
            // It is reached even after an exception.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return  userInfo1;
    }


    /**
     * Returns every GroupMapped row as code and name; it returns an empty list when the table is
     * empty or the query fails.
     */
    public ArrayList<GroupMapped> getGroupMapped(){
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        ArrayList<GroupMapped> listGroupMapped = new ArrayList<>();
        GroupMapped groupMapped;
        try {
            String Query = "Select * from GroupMapped";

            Cursor cursor = db.rawQuery(Query, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    groupMapped = new GroupMapped();
                    groupMapped.setGroupCode(cursor.getString(cursor.getColumnIndex("GroupCode")));
                    groupMapped.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));
                    listGroupMapped.add(groupMapped);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return listGroupMapped;
    }





    public ArrayList<TblNotification> getGroupWiseNotifications(Integer catID) {
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        ArrayList<TblNotification> tblNotifications = null;
        try {
            tblNotifications = new ArrayList<TblNotification>();
            Cursor cursor = db.rawQuery("SELECT EntityType,FireDate,Description,CategoryId,EntityId,Title,NotificationId FROM " + TableNotifications +
                    " where CategoryID=" + catID + ";", null);
            TblNotification tblNotification;
            if (cursor.getCount() > 0) {
                // The cursor starts before the first row, so moveToNext alone visits every row.
                // Adding moveToFirst ahead of this loop would skip the first notification.
                while (cursor.moveToNext()) {
                    tblNotification = new TblNotification();
                    tblNotification.setEntityType(cursor.getString(cursor.getColumnIndex("EntityType")));
                    tblNotification.setFireDate(cursor.getString(cursor.getColumnIndex("FireDate")));
                    tblNotification.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                    tblNotification.setCategoryId(cursor.getInt(cursor.getColumnIndex("CategoryId")));
                    tblNotification.setEntityId(cursor.getInt(cursor.getColumnIndex("EntityId")));
                    tblNotification.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                    tblNotification.setNotificationId(cursor.getInt(cursor.getColumnIndex("NotificationId")));
                    tblNotifications.add(tblNotification);
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("MyDBHelper error", e.getMessage() + "");
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return tblNotifications;
    }
    public ArrayList<String> getGroupWiseNotificationsDate(Integer catID) {
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        ArrayList<String> tblDate = null;
        try {
            tblDate = new ArrayList<String>();
            // strftime cuts FireDate down to its day, so several notifications on one day give one
            // entry. Day strings in year-month-day form sort by date as text, so desc puts the
            // newest day first. The list is created before the query, so on an error the caller
            // gets what was read so far, not null.
            Cursor cursor = db.rawQuery("SELECT DISTINCT(strftime('%Y-%m-%d',FireDate)) as FireDate FROM " + TableNotifications +
                    " where CategoryID=" + catID + " GROUP BY FireDate ORDER BY FireDate desc", null);
            String tblNotification;
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tblNotification = cursor.getString(cursor.getColumnIndex("FireDate"));
                    tblDate.add(tblNotification);
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("MyDBHelper error", e.getMessage() + "");
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return tblDate;
    }

    public ArrayList<MultiSelectData> getCorpus(String CorpusList){
        ArrayList<MultiSelectData> corpusList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();

        try {
            String condition="";
            String[] selectionArgs = null;

            // A null or empty group code means no filter, so every Surplus row is returned.
            // Otherwise the code is bound as a parameter, not placed in the SQL text.
            if (CorpusList != null && !CorpusList.equalsIgnoreCase("") && !CorpusList.isEmpty()) {
                condition=" WHERE SurPl_GroupCode = ?";
                selectionArgs = new String[]{CorpusList};
            }



            String Query = "SELECT * FROM "+TableSurplus+condition;
            Cursor cursor = db.rawQuery(Query,selectionArgs);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    corpusList.add(new MultiSelectData(cursor.getInt(cursor.getColumnIndex("SurPl_SurplusID")),cursor.getString(cursor.getColumnIndex("SurPl_SurplusName")),cursor.getString(cursor.getColumnIndex("SurPl_GroupCode"))));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return  corpusList;
    }

public ArrayList<MultiSelectData> getStatus(String CategoryId){
    ArrayList<MultiSelectData> statusList = new ArrayList<>();

    SQLiteDatabase db = this.getReadableDatabase(PassKey);
    db.beginTransaction();

    try {
        String condition="";
        String[] selectionArgs = null;

        // Without a category, the statuses are limited to business groups 1 and 2, not all rows.
        // BusGroup comes back as the third field in string form.
        if (CategoryId != null && !CategoryId.equalsIgnoreCase("") && !CategoryId.isEmpty()) {
            condition=" WHERE BusGroup = ?";
            selectionArgs = new String[]{CategoryId};
        }else {
            condition+=" WHERE BusGroup IN(1,2)";
        }

        String order=" ORDER BY Name";


        String Query = "SELECT * FROM "+TableStatus4Event+condition+order;
        Cursor cursor = db.rawQuery(Query,selectionArgs);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                statusList.add(new MultiSelectData(cursor.getInt(cursor.getColumnIndex("StatusID")),cursor.getString(cursor.getColumnIndex("Name")),String.valueOf(cursor.getInt(cursor.getColumnIndex("BusGroup")))));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }catch (Exception e){
        e.printStackTrace();
    }finally {
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    return  statusList;
}


    /**
     * Returns every product as id and name, with no filter or order.
     */
    public ArrayList<MultiSelectData> getEventProductMaster(){
        ArrayList<MultiSelectData> eventProdut = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();

        try {


            String Query = "SELECT * FROM "+TableProduct;
            Cursor cursor = db.rawQuery(Query,null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    eventProdut.add(new MultiSelectData(cursor.getInt(cursor.getColumnIndex("PM_ID")),cursor.getString(cursor.getColumnIndex("PM_ProductName"))));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return  eventProdut;
    }

    public void updateEvent(Events events){


        SQLiteDatabase db = this.getWritableDatabase(PassKey);

        db.beginTransaction();
        try {


            ContentValues values;


            values = new ContentValues();
            values.put("EventName", events.getPersonToMeet());
            values.put("OutComeDescription", events.getEventOutComeDescription());
            values.put("EventStatus", events.getEventStatus());
            values.put("EventCorpus", events.getEventCorpus());
            values.put("OutComeStatus", events.getEventOutComeStatus());
            values.put("OutComeAmount", events.getEventOutComeAmount());
            values.put("OutComeOtherComment",events.getEventOutComeOtherComment());
            values.put("ModifiedBy",events.getEventModifiedBy());
            values.put("ModifiedDate",events.getEventModifiedDate());
            values.put("EventRemark",events.getEventRemark());
            values.put("OutComeFlag",events.getOutComeFlag());

            // Only the listed columns change, and only on the row with this EventID. A missing id
            // updates nothing.
            db.update(TableEvent,values,"EventID="+events.getEventID(),null);
            db.setTransactionSuccessful();
        }catch (Exception e) {
            Log.e("MyDBHelper problem", "" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    public Events getEventEditObject(int eventID){
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        Events events=null;
        try {
            // The inner join drops events whose LeadID has no Lead row, which makes this return
            // null. The left joins only leave the corpus name and outcome status name null.
            // ContactNo takes Mobile when it is non-empty, else Telephone. LeadName is CompanyName
            // for ClientType 2, else the trimmed first, middle and last names. The nested TRIMs
            // keep an empty middle name from leaving a double space: "A", "" and "B" give "A B". A
            // NULL part makes the whole concatenation NULL.
            String query="select EventID,A.LeadID AS LeadID,EventName,EventLocation,EventStatus,EventDate,EventStartTime," +
                    "EventEndTime,EventType,EventRemark,EventFollowUp," +
                    "(Case when length(B.Mobile)>0 then B.Mobile else B.Telephone end) as ContactNo,B.EmailID,B.ClientType," +
                    "A.EventCorpus," +
                    "(CASE WHEN ClientType = 2 THEN CompanyName ELSE (TRIM(TRIM(TRIM(FirstName)|| ' ' ||" +
                    " TRIM(MiddleName)) || ' ' ||TRIM(LastName))) END) as LeadName," +
                    "C.SurPl_SurplusName,A.OutComeDescription,A.OutComeStatus,D.Name as OutComeStatusValue,A.OutComeAmount," +
                    "A.OutComeOtherComment from "+TableEvent+
                    " as A inner join "+TableLead+" as B on A.LeadID=B.LeadID" +
                    " left outer join "+TableSurplus+" as C on A.EventCorpus=C.SurPl_SurplusID" +
                    " left outer join "+TableStatus4Event+" as D on A.OutComeStatus=D.StatusID" +
                    " where A.EventID="+eventID;
            Cursor cursor = db.rawQuery(query,null);
            if(cursor.getCount()>0) {
                // The Events fields are crossed on purpose: the lead's display name goes into
                // EventName, and the stored EventName column goes into PersonToMeet. updateEvent
                // writes PersonToMeet back to EventName, so an edit round trip keeps the column
                // unchanged.
                cursor.moveToFirst();
                events=new Events();
                events.setEventName(cursor.getString(cursor.getColumnIndex("LeadName")));
                events.setEventType(cursor.getString(cursor.getColumnIndex("EventType")));
                events.setEventDate(cursor.getString(cursor.getColumnIndex("EventDate")));
                events.setEventLocation(cursor.getString(cursor.getColumnIndex("EventLocation")));
                events.setEventStartTime(cursor.getString(cursor.getColumnIndex("EventStartTime")));
                events.setEventEndTime(cursor.getString(cursor.getColumnIndex("EventEndTime")));
                events.setEventOutComeDescription(cursor.getString(cursor.getColumnIndex("OutComeDescription")));
                events.setEventOutComeStatus(cursor.getString(cursor.getColumnIndex("OutComeStatus")));
                events.setEventOutComeStatusName(cursor.getString(cursor.getColumnIndex("OutComeStatusValue")));
                events.setPersonToMeet(cursor.getString(cursor.getColumnIndex("EventName")));
                events.setEventFollowUp(cursor.getString(cursor.getColumnIndex("EventFollowUp")));
                events.setEventLeadID(cursor.getInt(cursor.getColumnIndex("LeadID")));
                events.setEventCorpus(cursor.getString(cursor.getColumnIndex("EventCorpus")));
                events.setEventCorpusName(cursor.getString(cursor.getColumnIndex("SurPl_SurplusName")));

                events.setEventOutComeAmount(cursor.getLong(cursor.getColumnIndex("OutComeAmount")));
                events.setEventOutComeOtherComment(cursor.getString(cursor.getColumnIndex("OutComeOtherComment")));
                events.setEventRemark(cursor.getString(cursor.getColumnIndex("EventRemark")));

            }
            cursor.close();

        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return  events;
    }

    public String getPersonToMeet(int LeadID){
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        String personToMeet=null;
        try {
            // Same name rule as the event query, but without the CompanyName case. Returns null
            // when no lead has this LeadID.
            String query=" select (TRIM(TRIM(TRIM(FirstName)|| ' ' ||" +
                    " TRIM(MiddleName)) || ' ' ||TRIM(LastName))) as LeadName from "+TableLead+
                    " where LeadID="+LeadID;
            Cursor cursor = db.rawQuery(query,null);
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                personToMeet=cursor.getString(cursor.getColumnIndex("LeadName"));
            }
            cursor.close();

        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return  personToMeet;
    }

    //for get holiday
    public boolean checkHoliday(String dateHoliday){
        Boolean check=false;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();

        try {
            // count(1) always returns exactly one row. The argument is used as a LIKE pattern with
            // no wildcards added, so it matches the whole HDate text unless the caller includes %
            // or _.
            String Query = "select count(1) as Count from "+TableHoliday+" where HDate like ?";
            Cursor cursor = db.rawQuery(Query,new String[]{String.valueOf(dateHoliday)});
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                int countHoliday=cursor.getInt(cursor.getColumnIndex("Count"));
                if(countHoliday>0){
                    check=true;
                }else{
                    check=false;
                }
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return check;
    }



    public int getAmount(String stampDuty, int productId){
        int Amount=0;

        SQLiteDatabase db = this.getReadableDatabase(PassKey);

        db.beginTransaction();
        try {
            String query="SELECT  PM_Amount as Amount FROM PolicyMaster " +
                    " where PM_ExpCode="+productId+" AND PM_DescriptionDetail  LIKE ?;";

            // The product id is placed in the SQL text, while stampDuty is bound and wrapped in %
            // for a substring match. When several rows match, only the first is used; with none,
            // the result stays 0.
            Cursor cursor = db.rawQuery(query,new String[]{"%"+stampDuty+"%"});
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                Amount=cursor.getInt(cursor.getColumnIndex("Amount"));
            }
            cursor.close();
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();

        }
        return Amount;
    }

    public ArrayList<ListItem> getPinCodes(String leadType) {

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<ListItem> listPincode = new ArrayList<>();
        ListItem listItem;
        db.beginTransaction();
        try {
            // Rows are grouped per pincode. A name is filled in only when exactly one lead has
            // that pincode; otherwise clientName is ''. LeadID is not aggregated, so it identifies
            // the lead only when pinCount is 1. Null and 0 pincodes are left out.
            String Query = " SELECT count(LDM_Pincode) as pinCount,LeadID,(CASE WHEN  count(LDM_Pincode)=1 THEN (CASE WHEN ClientType = 2 THEN CompanyName ELSE (TRIM(TRIM(TRIM(FirstName)|| ' ' ||" +
                    " TRIM(MiddleName)) || ' ' ||TRIM(LastName))) END) ELSE '' END) as clientName, LDM_Pincode FROM "+ TableLead+
                    " where LDM_Pincode not null and LDM_Pincode!=0 AND LeadType=? "+
                    "group by LDM_Pincode";
            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(leadType)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    listItem = new ListItem();
                    listItem.setPincode(cursor.getString(cursor.getColumnIndex("LDM_Pincode")));
                    listItem.setCount(cursor.getInt(cursor.getColumnIndex("pinCount")));
                    listItem.setLeadName(cursor.getString(cursor.getColumnIndex("clientName")));
                    listItem.setLeadID(cursor.getInt(cursor.getColumnIndex("LeadID")));
                    listPincode.add(listItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();

        }
        return listPincode;
    }



    public ArrayList<LogActivities> getActivityLog(){

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<LogActivities> logActivitiesList = new ArrayList<LogActivities>();
        db.beginTransaction();
        try {
            // One entry per day that has any log, newest first. Only LogTime is set, and it holds
            // the day string.
            String Query = " select strftime('%Y-%m-%d', LogTime) as LogDate from "+TableActivityLog+
                    " Group By LogDate Order by LogTime desc";

            Cursor cursor = db.rawQuery(Query,null);
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                do{
                    LogActivities logDetail = new LogActivities();
                    logDetail.setLogTime(cursor.getString(cursor.getColumnIndex("LogDate")));
                    logActivitiesList.add(logDetail);
                }while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
            db.endTransaction();

        }
        return logActivitiesList;
    }
    /**
     * Returns the log entries for one day prefix, optionally limited to the given types, newest
     * first.
     */
    public ArrayList<LogActivities> getActivityLog(String LogDate,String types){

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<LogActivities> logActivitiesList = new ArrayList<LogActivities>();
        db.beginTransaction();
        try {
            ArrayList<String> args = new ArrayList<String>();
            String condition = "Select * from "+TableActivityLog;
            // The LogTime argument is added first because its placeholder comes before the Type
            // placeholders. Appending LogDate+"%" makes this a prefix match on LogTime. The "1=1"
            // term lets the Type clause always start with AND.
            String while_con=" where LogTime LIKE ? AND 1=1 ";
            args.add(LogDate+"%");
            if(types!=null && !types.equalsIgnoreCase("")) {
                String type="";
                // Each comma-separated type adds one placeholder and one upper-cased argument. For
                // example, "call,mail" gives "?,?" and the arguments [LogDate+"%", "CALL",
                // "MAIL"]. Pieces are not trimmed, so "call, mail" binds " MAIL".
                for(int i=0;i<types.split(",").length;i++){
                    type=type+"?,";
                    args.add(types.split(",")[i].toUpperCase());
                }
                // Drops the trailing comma left by the loop, so "?,?," becomes "?,?".
                type=type.substring(0,type.length()-1);
               while_con+=" AND Type IN("+type+") ";
            }
            String order_by=" ORDER BY LogTime DESC";

            String Query = condition+while_con+order_by;
            Cursor cursor = db.rawQuery(Query,args.toArray(new String[0]));
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                do{
                    LogActivities logDetail = new LogActivities();
                    logDetail.setName(cursor.getString(cursor.getColumnIndex("Name")));
                    logDetail.setFieldID(cursor.getInt(cursor.getColumnIndex("FieldID")));
                    logDetail.setActMessage(cursor.getString(cursor.getColumnIndex("ActMessage")));
                    logDetail.setLogTime(cursor.getString(cursor.getColumnIndex("LogTime")));
                    logDetail.setType(cursor.getString(cursor.getColumnIndex("Type")));
                    logActivitiesList.add(logDetail);
                }while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
            db.endTransaction();

        }
        return logActivitiesList;
    }



}
