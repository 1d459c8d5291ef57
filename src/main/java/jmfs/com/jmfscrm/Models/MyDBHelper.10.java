package jmfs.com.jmfscrm.Models;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Data access for the encrypted database: every method opens it with PassKey, does its work inside
 * a transaction, logs and swallows exceptions, and then returns an empty or default result.
 */
public class MyDBHelper extends SQLiteOpenHelper {

    /**
     * The same key goes to every getReadableDatabase and getWritableDatabase call, so all methods
     * have to use this one field to open the same encrypted file.
     */
    private static String PassKey = "";

    private static String TableEvent = "Event";



    private static String TableNotifications = "Notifications";
    private static String TableNotificationCategory = "NotificationCategories";


    public ArrayList<Events> getWeeklyEvent(String CurrentMonth) {
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<Events> arList = new ArrayList<Events>();
        db.beginTransaction();
        StringBuilder query = null;
        try {
            // This always-true condition keeps the "AND" in DateQuery valid. A replacement has to
            // be a complete boolean expression.
            String EventType="1=1";
            // The month prefix is bound as a parameter instead of being pasted into the SQL
            String DateQuery = " WHERE EventDateTime LIKE ? AND " + EventType + " ";
            // In SQLite, || gives NULL if any name part is NULL, so a lead missing a first, middle
            // or last name falls back to CompanyName. LeadName then falls back to EventType, and
            // ContactNo uses Telephone only when Mobile is empty or NULL. DISTINCT removes
            // repeated rows that the left join can produce.
            String SUMQUERY = "select DISTINCT A.EventID,A.EventName,A.EventLocation,A.OutcomeFlag,A.EventStatus,A.EventDate,A.EventStartTime,A.EventEndTime,A.EventType,A.ModifiedDate,A.EventTitle, A.EventDescription, strftime('%Y-%m-%d %H:%M', A.EventDate||' '|| A.EventStartTime ) as EventstartDateTime," +
                    "strftime('%Y-%m-%d %H:%M', A.EventDate||' '|| A.EventEndTime ) as EventEndDateTime" +
                    " ,(CASE WHEN A.EventStatus != 'COMPLETED' THEN (CASE when (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL THEN CompanyName else (FirstName|| ' '|| MiddleName || ' ' ||LastName)  end) ELSE A.EventName end) as personMet," +
                    " (Case when  length(B.Mobile)>0 then B.Mobile else B.Telephone end) as ContactNo ,B.EmailID," +
                    "(CASE when (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL THEN IFNULL(CompanyName,EventType) else (FirstName|| ' '|| MiddleName || ' ' ||LastName)  end) as LeadName " +
                    "from Event  as A left outer join Lead as B on A.LeadID=B.LeadID";
            query = new StringBuilder(SUMQUERY + DateQuery);
            // The appended "%" turns the argument into a prefix match on EventDateTime, so passing
            // a year-month prefix returns the whole month.
            Cursor cursor = db.rawQuery(query.toString(), new String[]{CurrentMonth + "%"});
            // This guard is needed because the do-while reads the first row before calling
            // moveToNext. On an empty cursor it would read with no row.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Events ceClass = new Events();
                    // The personMet column fills EventName. An empty MiddleName leaves two spaces
                    // between first and last name, and those are collapsed to one here.
                    ceClass.setEventName(cursor.getString(cursor.getColumnIndex("personMet")) == null ? "" : cursor.getString(cursor.getColumnIndex("personMet")).replace("  ", " "));
                    ceClass.setEventID(cursor.getInt(cursor.getColumnIndex("EventID")));
                    ceClass.setEventStatus(cursor.getString(cursor.getColumnIndex("EventStatus")));
                    ceClass.setEventType(cursor.getString(cursor.getColumnIndex("EventType")));
                    ceClass.setEventLocation(cursor.getString(cursor.getColumnIndex("EventLocation")));
                    ceClass.setEventStartTime(cursor.getString(cursor.getColumnIndex("EventStartTime")));
                    ceClass.setEventEndTime(cursor.getString(cursor.getColumnIndex("EventEndTime")));
                    ceClass.setEventDate(cursor.getString(cursor.getColumnIndex("EventDate")));
                    ceClass.setContactNo(cursor.getString(cursor.getColumnIndex("ContactNo")));
                    ceClass.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")));
                    ceClass.setEventTitle(cursor.getString(cursor.getColumnIndex("EventTitle")));
                    ceClass.setEventDescription(cursor.getString(cursor.getColumnIndex("EventDescription")));
                    String PERSONMEET="";
                    // The raw EventName column fills PersonToMeet. NULL, empty, or the literal
                    // text "null" in any letter case all become "".
                    if(cursor.getString(cursor.getColumnIndex("EventName")) !=null && !cursor.getString(cursor.getColumnIndex("EventName")).equalsIgnoreCase("null") && !cursor.getString(cursor.getColumnIndex("EventName")).equalsIgnoreCase("")) PERSONMEET= cursor.getString(cursor.getColumnIndex("EventName"));
                    ceClass.setPersonToMeet(PERSONMEET);

                    String LEADNAME="";
                    // LeadName follows the same rule: NULL, empty or "null" become "".
                    if(cursor.getString(cursor.getColumnIndex("LeadName")) !=null && !cursor.getString(cursor.getColumnIndex("LeadName")).equalsIgnoreCase("null") && !cursor.getString(cursor.getColumnIndex("LeadName")).equalsIgnoreCase("")) LEADNAME= cursor.getString(cursor.getColumnIndex("LeadName"));
                    ceClass.setEventLeadName(LEADNAME);
                    arList.add(ceClass);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return arList;
    }



    /**
     * Returns the TASK-type events of one lead, or an empty list when there are none or the query
     * fails.
     */
    public ArrayList<Events> getEventDatafortasklead(int leadid) {
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        ArrayList<Events> datas = new ArrayList<>();
        try {
            // LIKE is used without wildcards. An integer leadid has no % or _ characters, so the
            // first LIKE matches the whole LeadID text. The 'TASK' match is case-insensitive, so
            // "task" rows are returned too.
            String SQL = "Select EventTitle,  EventName,EventID,LeadID, EventType, EventStartTime,EventEndTime,EventRemark,EventDate,PersonMeetDesignation,OutComeDescription " +
                    "From "+ TableEvent+" WHERE LeadID like " + leadid + "  AND EventType Like 'TASK' ";
            Cursor cursor = db.rawQuery(SQL, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Events d = new Events();
                    d.setEventTitle(cursor.getString(cursor.getColumnIndex("EventTitle")));
                    d.setEventName(cursor.getString(cursor.getColumnIndex("EventName")));
                    d.setEventID(cursor.getInt(cursor.getColumnIndex("EventID")));
                    d.setEventLeadID(cursor.getInt(cursor.getColumnIndex("LeadID")));
                    d.setEventType(cursor.getString(cursor.getColumnIndex("EventType")));
                    d.setEventStartTime(cursor.getString(cursor.getColumnIndex("EventStartTime")));
                    d.setEventEndTime(cursor.getString(cursor.getColumnIndex("EventEndTime")));
                    d.setEventDate(cursor.getString(cursor.getColumnIndex("EventDate")));
                    d.setEventRemark(cursor.getString(cursor.getColumnIndex("EventRemark")));
                    d.setPersonMeetDesignation(cursor.getString(cursor.getColumnIndex("PersonMeetDesignation")));
                    d.setEventOutComeDescription(cursor.getString(cursor.getColumnIndex("OutComeDescription")));
                    datas.add(d);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return datas;
    }

    private static String TableSurplus = "Surplus";

    /**
     * A proteclflag of 0 deletes the lead's LeadProducts rows and then the Lead row. Any other
     * value deletes only the Lead row and leaves its products in place. Both deletes share one
     * transaction, so a failure keeps both tables unchanged.
     */
    public void Deleteleaddataandproducts(int leadId,int proteclflag) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            if (proteclflag==0){
                String deleteSQLLEAD = "Delete from LeadProducts where LEADID LIKE " + leadId;
                String deleteSQL = "Delete from Lead where LEADID LIKE " + leadId;
                sqLiteDatabase.execSQL(deleteSQLLEAD);
                sqLiteDatabase.execSQL(deleteSQL);
            }else {
                String deleteSQL = "Delete from Lead where LEADID LIKE " + leadId;
                sqLiteDatabase.execSQL(deleteSQL);
            }

            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper error", "" + e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Returns "" when no event has this id.
     */
    public String getOutcomeStatus(int id) {
        String outcomestatus = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            String notesSQL = "SELECT OutComeFlag FROM " + TableEvent + " WHERE EventID=" + id;
            Cursor cr = sqLiteDatabase.rawQuery(notesSQL, null);
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                outcomestatus = cr.getString(cr.getColumnIndex("OutComeFlag"));
            }
            cr.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return outcomestatus;
    }

    /**
     * The left join keeps the lead even when no Surplus row matches its NetworthID. If the lead is
     * missing, the result is a default MultiSelectData that is not selected. A found lead comes
     * back marked as selected.
     */
    public MultiSelectData getCorpus(int leadid) {
        MultiSelectData itemData = new MultiSelectData();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            String Sql = "SELECT A.NetworthID,B.SurPl_SurplusName FROM " + TableLead + " AS A" +
                    " LEFT OUTER JOIN " + TableSurplus + " AS B" +
                    " ON A.NetworthID = B.SurPl_SurplusID" +
                    " WHERE A.LeadID=" + leadid;
            Cursor cr = sqLiteDatabase.rawQuery(Sql, null);
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                itemData = new MultiSelectData(
                        cr.getInt(cr.getColumnIndex("NetworthID"))
                        , cr.getString(cr.getColumnIndex("SurPl_SurplusName"))
                        , "");
                itemData.setSelected(true);
            }
            cr.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return itemData;
    }

    /**
     * LeadID is read as text. Returns "" when the event does not exist.
     */
    public String getEventLeadID(int EventID) {
        String LeadID = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            String sql = "SELECT LeadID FROM " + TableEvent + " WHERE EventID=" + EventID;
            Cursor cr = sqLiteDatabase.rawQuery(sql, null);
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                LeadID = cr.getString(cr.getColumnIndex("LeadID"));
            }
            cr.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return LeadID;
    }

    /*Get BUS Group BUSGroupID*/
    private static String TableLead = "Lead";
    /**
     * Returns "" when no lead has this id.
     */
    public String getBusGroup(int LeadID) {
        String BusGroup = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            String sql = "SELECT BUSGroup FROM " + TableLead + " WHERE LeadID=" + LeadID;
            Cursor cr = sqLiteDatabase.rawQuery(sql, null);
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                BusGroup = cr.getString(cr.getColumnIndex("BUSGroup"));
            }
            cr.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return BusGroup;
    }
    /*End TBl BUS Group BUSGroupID*/



    public ArrayList<TblNotification> getNotificationsCount() {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(PassKey);
        ArrayList<TblNotification> arList = new ArrayList<TblNotification>();
        sqLiteDatabase.beginTransaction();
        try {

            // ISSeen=0 sits in the ON clause, not in WHERE, so categories with no unseen
            // notifications are still listed. COUNT(B.ID) skips the NULL join rows, so those
            // categories get 0. Grouping is by B.CategoryID, which is NULL for those categories,
            // so they are kept apart only by CategoryName.
            String sql="Select A.CategoryId,A.CategoryName,COUNT(B.ID) as Count From "+TableNotificationCategory+" as A left join "+TableNotifications+"" +
                    " as B  on B.CategoryId=A.CategoryId AND B.ISSeen=0 group by B.CategoryID,A.CategoryName order by A.CategoryId asc";
            Cursor cr = sqLiteDatabase.rawQuery(sql, null);
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                do {
                    TblNotification tm = new TblNotification();
                    tm.setCategoryId(cr.getInt(cr.getColumnIndex("CategoryId")));
                    tm.setCategoryName(cr.getString(cr.getColumnIndex("CategoryName")));
                    tm.setNotificationUnseenCount(cr.getInt(cr.getColumnIndex("Count")));
                    arList.add(tm);
                } while (cr.moveToNext());
            }
            cr.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return arList;
    }

    /**
     * Marks every notification with this EntityId as seen. The inner catch handles errors from the
     * update. The outer catch only sees exceptions thrown by endTransaction itself.
     */
    public void setIsSeenFlag(int entityId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            try {
                ContentValues values = new ContentValues();
                values.put("ISSeen", 1);
                sqLiteDatabase.update(TableNotifications, values, "EntityId=" + entityId, null);
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("MyDBHelper problem", "" + e.getMessage());
            } finally {
                sqLiteDatabase.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With no where clause, every row in Notifications is marked as seen.
     */
    public void setIsSeenFlag() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            try {
                ContentValues values = new ContentValues();
                values.put("ISSeen", 1);
                sqLiteDatabase.update(TableNotifications, values, null, null);
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("MyDBHelper problem", "" + e.getMessage());
            } finally {
                sqLiteDatabase.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * categoryId is bound as a query argument. Returns "" when no category matches.
     */
    public String getCategoryName(String categoryId) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        String categoryName = "";
        try {
            String getCategoryName = "SELECT CategoryName  FROM " + TableNotificationCategory + " where CategoryId=?";
            Cursor cr = sqLiteDatabase.rawQuery(getCategoryName, new String[]{categoryId});
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                categoryName = cr.getString(cr.getColumnIndex("CategoryName"));
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }

        return categoryName;
    }

    private static String TableReEventProduct = "EventProducts";
    private static String TableReLeadProduct = "LeadProducts";
    private static String TableSector = "SectorMaster";
    private static String TableProduct = "ProductMaster";
    private static String TableLeadSource = "LeadSource";
    private static String TableClientType = "ClientType";
    private static String TableRiskProfiling = "RiskProfiling";
    private static String TableLeadNote = "LeadNote";
    private static String TableStatus4Event = "StatusForEvent";
    private static String TableReImbursement = "Reimbursement";
    private static String TableReImbursementDetail = "ReimbursementDetail";
    private static String TableReImbursementDomCon = "ReimbursementDomesticConveyance";
    private static String TableReimbursementStatus = "ReimbursementStatus";
    private static String TableReimbursementType = "ReimbursementType";
    private static String TableHoliday = "Holiday";
    private static String TableVehicleType = "ReimbursementVehicleType";
    private static String TableReImbursementEvent = "ReimbursmentEvent";
    private static String TableGroupMapped = "GroupMapped";
    private static String TableGroupAssigneEvents = "GroupAssigneEvents";
    private static String TablePolicyMaster = "PolicyMaster";
    private static String TableUserInfo = "UserInfo";
    private static String TableProductMobilization = "MobilizationProducts";
    private static String TableCLientTypeMobilization = "MobilazationClientType";

    /**
     * Only EventStatus and the two Modified columns change. If no row has this EventID, nothing is
     * updated and no error is raised.
     */
    public void updateCancelEvent(Events events) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("EventStatus", events.getEventStatus());
            values.put("ModifiedBy", events.getEventModifiedBy());
            values.put("ModifiedDate", events.getEventModifiedDate());
            sqLiteDatabase.update(TableEvent, values, "EventID=" + events.getEventID(), null);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper problem", "" + e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
        }

    }



    /**
     * Tasks are stored as rows of the Event table, with TaskID used as the EventID. The method
     * always returns "".
     */
    public String updateTaskStatus(Tasks task) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("EventStatus", task.getTaskStatus());
            values.put("ModifiedBy", task.getTaskModifiedBy());
            values.put("ModifiedDate", task.getTaskModifiedOn());
            sqLiteDatabase.update(TableEvent, values, "EventID=" + task.getTaskID(), null);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return "";
    }
    /**
     * All updates run in one transaction, so an exception on any event rolls back the whole batch.
     * An empty list commits nothing. EventName, EventType and LeadID are never changed here.
     */
    public void updateNewEvent(ArrayList<Events> events) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            for (Events e : events) {
                ContentValues values = new ContentValues();
                values.put("EventLocation", e.getEventLocation());
                values.put("EventStatus", e.getEventStatus());
                values.put("EventDate", e.getEventDate());
                values.put("EventStartTime", e.getEventStartTime());
                values.put("EventEndTime", e.getEventEndTime());
                values.put("EventFollowUp", e.getEventFollowUp());
                values.put("EventDateTime", e.getEventDateTime());
                values.put("ModifiedBy", e.getEventModifiedBy());
                values.put("ModifiedDate", e.getEventModifiedDate());
                sqLiteDatabase.update(TableEvent, values, "EventID=" + e.getEventID(), null);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper problem", "" + e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
        }

    }

    /**
     * ClientType 2 uses CompanyName. Any other type uses the name parts, trimmed in layers so that
     * an empty middle name leaves a single space. For example, "A", "" and "B" give "A B". A NULL
     * part still makes LeadName NULL.
     */
    public MultiSelectData getLeadNameForEvent(int LeadID) {
        MultiSelectData itemData = new MultiSelectData();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            String Strsql = "SELECT LeadID, (CASE WHEN ClientType = 2 THEN CompanyName ELSE (TRIM(TRIM(TRIM(FirstName)|| ' ' || TRIM(MiddleName)) || ' ' ||TRIM(LastName))) END) AS LeadName FROM " + TableLead + " WHERE LeadID=" + LeadID;
            Cursor cr = sqLiteDatabase.rawQuery(Strsql, null);
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                itemData = new MultiSelectData(
                        cr.getInt(cr.getColumnIndex("LeadID"))
                        , cr.getString(cr.getColumnIndex("LeadName"))
                        , "");
                itemData.setSelected(true);
            }
            cr.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return itemData;
    }

    /**
     * Removes every row from the listed tables in one transaction and keeps the table definitions.
     * GroupMapped is not cleared here; deleteGroupDB handles it. The handle is closed only after
     * endTransaction, so the commit or rollback finishes first.
     */
    public void deleteDB() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.delete(TableEvent, null, null);
            sqLiteDatabase.delete(TableLead, null, null);
            sqLiteDatabase.delete(TableReImbursement, null, null);
            sqLiteDatabase.delete(TableNotifications, null, null);
            sqLiteDatabase.delete(TableReImbursementEvent, null, null);
            sqLiteDatabase.delete(TableReEventProduct, null, null);
            sqLiteDatabase.delete(TableReLeadProduct, null, null);
            sqLiteDatabase.delete(TableRiskProfiling, null, null);
            sqLiteDatabase.delete(TableSector, null, null);
            sqLiteDatabase.delete(TableClientType, null, null);
            sqLiteDatabase.delete(TableLeadSource, null, null);
            sqLiteDatabase.delete(TableLeadNote, null, null);
            sqLiteDatabase.delete(TableSurplus, null, null);
            sqLiteDatabase.delete(TableStatus4Event, null, null);
            sqLiteDatabase.delete(TableProduct, null, null);
            sqLiteDatabase.delete(TableVehicleType, null, null);
            sqLiteDatabase.delete(TableHoliday, null, null);
            sqLiteDatabase.delete(TableReimbursementStatus, null, null);
            sqLiteDatabase.delete(TableReimbursementType, null, null);
            sqLiteDatabase.delete(TableGroupAssigneEvents, null, null);
            sqLiteDatabase.delete(TablePolicyMaster, null, null);
            sqLiteDatabase.delete(TableNotifications, null, null);
            sqLiteDatabase.delete(TableNotificationCategory, null, null);
            sqLiteDatabase.delete(TableUserInfo, null, null);
            sqLiteDatabase.delete(TableReImbursementDetail, null, null);
            sqLiteDatabase.delete(TableReImbursementDomCon, null, null);
            sqLiteDatabase.delete(TableProductMobilization, null, null);
            sqLiteDatabase.delete(TableCLientTypeMobilization, null, null);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper error", "" + e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
    }

    /**
     * Clears GroupMapped on its own, then closes the handle after the transaction ends.
     */
    public void deleteGroupDB() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase(PassKey);
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.delete(TableGroupMapped, null, null);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper error", "" + e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
    }


}
