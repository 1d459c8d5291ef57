package jmfs.com.jmfscrm.Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * SQLCipher-encrypted store for the CRM data. Every getReadableDatabase/getWritableDatabase call
 * passes PassKey, and the file only opens with the same key it was created with.
 */
public class MyDBHelper extends SQLiteOpenHelper {

    private static String PassKey = "";
    private static String TableLead = "Lead";
    private static String TableEvent = "Event";

    private static String TableNotifications = "Notifications";
    private static String TableNotificationCategory = "NotificationCategories";
    private static String TableActivityLog = "ActivityLog";

    private static String TableLeadNote = "LeadNote";
    private static String TableReLeadProduct = "LeadProducts";


    /**
     * Each table has its own autoincrement ID. The server's identifier (MOMID, EventID and the
     * like) is stored as a separate column.
     */
    private static final String CREATE_TABLE_EVENTMOM = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableEventMOM + "(ID INTEGER PRIMARY KEY autoincrement," +
            "MOMID NUMERIC," +
            "EventID NUMERIC," +
            "TypeOfEntry TEXT," +
            "EntryTime TEXT," +
            "EntryText TEXT)";

    private static final String CREATE_TABLE_EVENTATTENDEE = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableEventAttendee + "(ID INTEGER PRIMARY KEY autoincrement," +
            "AttendeeID NUMERIC," +
            "EventID NUMERIC," +
            "RMCode NUMERIC)";

    private static final String CREATE_TABLE_EVENTMOMNOTES = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableEventMomNotes + "(ID INTEGER PRIMARY KEY autoincrement," +
            "NotesID NUMERIC," +
            "EventID NUMERIC," +
            "Notes TEXT)";


    private static final String CREATE_TABLE_NOTIFICATIONCATEGORY = "CREATE TABLE IF NOT EXISTS " + TableNotificationCategory + "(ID INTEGER PRIMARY KEY autoincrement," +
            "CategoryId NUMERIC," +
            "CategoryName TEXT)";



    private static final String CREATE_TABLE_ACTIVITYLOG = "CREATE TABLE IF NOT EXISTS " + TableActivityLog + "(ID INTEGER PRIMARY KEY autoincrement," +
            "FieldID NUMERIC," +
            "Type TEXT," +
            "Name TEXT," +
            "Amount NUMERIC," +
            "LogTime TEXT," +
            "ActMessage Text)";
    private static final String CREATE_TABLE_REIMDETAIL ="CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableReImbursementDetail + "(ID INTEGER PRIMARY KEY autoincrement," +
            "ReimbDetailID NUMERIC," +
            "ReimbID NUMERIC," +
            "ReimbRemark TEXT)";





    private static final String CREATE_TABLE_GroupAssigneEvents = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableGroupAssigneEvents + "(ID INTEGER PRIMARY KEY autoincrement," +
            "EventID NUMERIC," +
            "EmpID NUMERIC," +
            "EmpName TEXT)";

    private static final String CREATE_TABLE_REIMBUSEMENTSTATUS = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableReimbursementStatus + "(ID INTEGER PRIMARY KEY autoincrement," +
            "Code TEXT," +
            "Description TEXT)";

    private static final String CREATE_TABLE_REIMBUSEMENTTYPE = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableReimbursementType + "(ID INTEGER PRIMARY KEY autoincrement," +
            "Exp_Code NUMERIC," +
            "Exp_Name TEXT," +
            "Exp_Description TEXT," +
            "Exp_ShortName TEXT)";

    private static final String CREATE_TABLE_HOLIDAY = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableHoliday + "(ID INTEGER PRIMARY KEY autoincrement," +
            "HDate TEXT," +
            "HDescription TEXT)";
    private static final String CREATE_TABLE_VEHICLETYPE = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableVehicleType + "(ID INTEGER PRIMARY KEY autoincrement," +
            "Code TEXT," +
            "Description TEXT)";
    private static final String CREATE_TABLE_GROUPMAPPED = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableGroupMapped + "(ID INTEGER PRIMARY KEY autoincrement," +
            "GroupCode TEXT," +
            "GroupName TEXT)";
    private static final String CREATE_TABLE_PRODUCT = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableProduct + "(ID INTEGER PRIMARY KEY autoincrement," +
            "PM_ID NUMERIC," +
            "PM_ProductName TEXT," +
            "PM_BusGroup NUMERIC," +
            "PM_ProductDetails TEXT)";
    private static final String CREATE_TABLE_STATUS4EVENT = "CREATE TABLE IF NOT EXISTS " + MyDBHelper.TableStatus4Event + "(ID INTEGER PRIMARY KEY autoincrement," +
            "StatusID NUMERIC," +
            "Name TEXT," +
            "BusGroup NUMERIC," +
            "PM_ProductDetails TEXT)";
    /**
     * Prunes old log rows and inserts the new ones in one transaction. If anything throws, the
     * whole batch, including the prune, is rolled back and only logged. The caller is not told.
     */
    public void addActivitiesLog(ArrayList<LogActivities> activities) {
        SQLiteDatabase db = this.getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            // keep only the last seven days of log entries
            db.execSQL("DELETE  FROM ActivityLog WHERE LogTime < (SELECT datetime('now','-7 days') as dateBefore7)");
            for (LogActivities acitvity : activities) {

                ContentValues values = new ContentValues();
                values.put("Name", acitvity.getName());
                values.put("Amount", acitvity.getAmount());
                values.put("ActMessage", acitvity.getActMessage());
                values.put("FieldID", acitvity.getFieldID());
                values.put("Type", acitvity.getType());
                values.put("LogTime", acitvity.getLogTime());
                // insert returns -1 on a rejected row instead of throwing, so one bad row does not
                // roll back the rest.
                db.insert(TableActivityLog, null, values);

            }


            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper problem", "" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Replaces each lead by LeadID. Because the delete runs per item, a LeadID repeated in the
     * list ends up with only its last entry stored.
     */
    public void addLeads(ArrayList<Leads> leads) {
        SQLiteDatabase db = this.getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            for (Leads lead : leads) {
                db.delete(TableLead, "LeadID=" + lead.getLeadID(), null);
                // The lead's notes and products are cleared here and are not re-inserted by this
                // method.
                db.delete(TableLeadNote, "LeadID=" + lead.getLeadID(), null);
                db.delete(TableReLeadProduct, "LeadID=" + lead.getLeadID(), null);

                ContentValues values = new ContentValues();
                values.put("CompanyName", lead.getCompanyName());
                values.put("FirstName", lead.getFirstName());
                values.put("MiddleName", lead.getMiddleName());
                values.put("LastName", lead.getLastName());
                values.put("PrimaryRM", lead.getPrimaryRM());
                values.put("PrimaryRMName", lead.getPrimaryRMName());

                values.put("EquityFlag", lead.getEquityFlag());
                values.put("Telephone", lead.getTelephone());
                values.put("LeadSourceID", lead.getLeadSourceID());
                values.put("ModifiedBy", lead.getModifiedBy());
                values.put("ModifiedDate", lead.getModifiedDate());
                values.put("SecondryRM", lead.getSecondryRM());
                values.put("SecondryRMName", lead.getSecondryRMName());

                values.put("LeadID", lead.getLeadID());
                values.put("FamilyID", lead.getFamilyID());
                values.put("FamilyName", lead.getFamilyName());
                values.put("DOA", lead.getDOA());
                values.put("EmailID", lead.getEmailID());
                values.put("Mobile", lead.getMobile());
                values.put("PanNo", lead.getPanNo());
                values.put("Address", lead.getAddress());
                values.put("NetworthID", lead.getNetworthID());
                values.put("LeadType", lead.getLeadType());
                values.put("PartyCode", lead.getPartyCode());
                values.put("SectorID", lead.getSectorID());
                values.put("ClientType", lead.getClientType());
                values.put("RiskProfilingID", lead.getRiskProfilingID());
                values.put("BUSGroup", lead.getBUSGroup());
                values.put("AUMFlag", lead.getAUMFlag());
                values.put("MakerID", lead.getMakerID());
                values.put("MakerDate", lead.getMakerDate());

                values.put("IsAssign", lead.getIsAssign());
                values.put("DateofBirth", lead.getDOB());

                values.put("MakerName", lead.getMakerName());
                values.put("ISACTIVE", lead.isActive());
                values.put("LeadSortDate", lead.getLeadSortDate());
                values.put("LeadStatusID", lead.getLeadStatusID());

                values.put("IsReactivable", lead.getIsReactivable());
                values.put("LDM_Pincode", lead.getPincode());
                values.put("LeadSourceDetails", lead.getLeadSourceDetails());
                values.put("ReportLink", lead.getReportLink());

                db.insert(TableLead, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper problem", "" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }
    /**
     * All deletes run before any insert. So a NotificationId repeated within one call is inserted
     * twice, unlike addLeads.
     */
    public void addNotifications(ArrayList<TblNotification> tblNotifications) {
        SQLiteDatabase db = this.getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            for (TblNotification notification : tblNotifications)
            {
                db.delete(TableNotifications, "NotificationId = " + notification.getNotificationId(), null);
            }
            for (TblNotification notification : tblNotifications)
            {
                ContentValues values = new ContentValues();
                values.put("EntityType", notification.getEntityType());
                values.put("FireDate", notification.getFireDate());
                values.put("Description", notification.getDescription());
                values.put("CategoryId", notification.getCategoryId());
                values.put("EntityId", notification.getEntityId());
                values.put("Title", notification.getTitle());
                values.put("NotificationId", notification.getNotificationId());
                values.put("IsSeen",notification.getSeen());
                db.insert(TableNotifications, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper problem", "" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Nothing is deleted first, so calling this again with the same categories appends duplicate
     * rows.
     */
    public void addNotificationCategories(ArrayList<NotificationCategories> tblNotificationCategories) {
        SQLiteDatabase db = this.getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            for (NotificationCategories notification : tblNotificationCategories)
            {
                ContentValues values = new ContentValues();
                // SQLite matches column names case-insensitively, so "CategoryID" fills the
                // CategoryId column.
                values.put("CategoryID", notification.getCategoryId());
                values.put("CategoryName", notification.getCategoryName());
                db.insert(TableNotificationCategory, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper problem", "" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Every statement is CREATE TABLE IF NOT EXISTS, so running this again only adds tables that
     * are absent.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_EVENT);
        db.execSQL(CREATE_TABLE_LEAD);
        db.execSQL(CREATE_TABLE_REIMBURSEMENT);
        db.execSQL(CREATE_TABLE_REIMBEVENT);
        db.execSQL(CREATE_TABLE_EVENTPRODUCT);
        db.execSQL(CREATE_TABLE_LEADPRODUCT);
        db.execSQL(CREATE_TABLE_RISKPROFILING);
        db.execSQL(CREATE_TABLE_SECTOR);
        db.execSQL(CREATE_TABLE_CLIENTTYPE);
        db.execSQL(CREATE_TABLE_LEADSOURCE);
        db.execSQL(CREATE_TABLE_LEADNOTE);
        db.execSQL(CREATE_TABLE_SURPLUS);
        db.execSQL(CREATE_TABLE_STATUS4EVENT);
        db.execSQL(CREATE_TABLE_PRODUCT);
        db.execSQL(CREATE_TABLE_VEHICLETYPE);
        db.execSQL(CREATE_TABLE_HOLIDAY);
        db.execSQL(CREATE_TABLE_GROUPMAPPED);
        db.execSQL(CREATE_TABLE_REIMBUSEMENTSTATUS);
        db.execSQL(CREATE_TABLE_REIMBUSEMENTTYPE);
        db.execSQL(CREATE_TABLE_GroupAssigneEvents);
        db.execSQL(CREATE_TABLE_POLICYMASTER);
        db.execSQL(CREATE_TABLE_NOTIFICATIONS);
        db.execSQL(CREATE_TABLE_NOTIFICATIONCATEGORY);
        db.execSQL(CREATE_TABLE_USER);
        db.execSQL(CREATE_TABLE_REIMDETAIL);
        db.execSQL(CREATE_TABLE_REIMBDOMCOM);
        db.execSQL(CREATE_TABLE_ACTIVITYLOG);
        db.execSQL(CREATE_TABLE_EVENTMOMNOTES);
        db.execSQL(CREATE_TABLE_EVENTMOM);
        db.execSQL(CREATE_TABLE_EVENTATTENDEE);
        db.execSQL(CREATE_TABLE_PRODUCT_MOBILIZATION);
        db.execSQL(CREATE_TABLE_CLIENTTYPE_MOBILIZATION);

    }

    /**
     * Re-running onCreate adds new tables on a version bump. Tables that already exist keep their
     * old columns, so column changes are not applied here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("call", "===>OnUpgrade");
        onCreate(db);
    }

    /**
     * Raising the version number (4) is what triggers onUpgrade on installed copies.
     */
    public MyDBHelper(Context context) {
        super(context, new TestClass().localName(), null,4);
    }


    /**
     * Returns non-TASK events, optionally filtered by comma-separated status, activity and outcome
     * lists and a date range, newest ModifiedDate first. On any exception it returns whatever
     * events were read before the failure.
     */
    public ArrayList<Events> getEventData(int skip, int take, int isDownloadRequest, String selectedStatus, String selectedActivity, String selectedOutcomeStatus, String startDate, String endDate, String startTime, String endTime) {
        String sql;
        String priority = "";
        // Only a value of exactly 1 adds LIMIT/OFFSET. Any other value returns every matching row.
        if (isDownloadRequest == 1) {
            priority = " DESC LIMIT " + skip + " OFFSET " + take;

        } else {
            priority += " DESC";
        }
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<Events> eventsList = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        // LIKE without wildcards is case-insensitive equality for ASCII, so 'task' and 'Task' are
        // excluded too. "1=1" lets every later clause start with AND.
        String Filstr = " where EventType NOT LIKE 'TASK' AND 1=1 ";

        try {
            // This assignment replaces Filstr rather than appending, so it must stay the first
            // filter. args is still empty at this point, so the ? marks and args stay aligned.
            if (selectedStatus != null && !selectedStatus.equalsIgnoreCase("")) {
                Filstr = " where EventType NOT LIKE 'TASK' AND 1=1  AND A.EventStatus IN(" + bindList(selectedStatus.split(","), false, args) + ") ";
            }
            // Status and activity values are not trimmed. "A, B" binds " B", which will not match
            // stored "B".
            if (selectedActivity != null && !selectedActivity.equalsIgnoreCase("")) {
                Filstr += " AND EventType IN(" + bindList(selectedActivity.split(","), false, args) + ") ";
            }
            // The time is joined only when both the date and the time are non-empty.
            if (startTime != null && !startTime.equalsIgnoreCase("") && startDate != null && !startDate.equalsIgnoreCase("")) {
                startDate = startDate + " " + startTime;
            }
            if (endTime != null && !endTime.equalsIgnoreCase("") && endDate != null && !endDate.equalsIgnoreCase("")) {
                endDate = endDate + " " + endTime;
            }
            // The range applies only when both dates are present. The ? marks here are added after
            // the status and activity marks, matching the order of args.
            if (startDate != null && endDate != null && !startDate.equalsIgnoreCase("") && !endDate.equalsIgnoreCase("")) {
                Filstr += " AND A.EventDateTime BETWEEN ? AND ?";
                // The defaults are added only for a null time, so a null start and end time cover
                // the whole day from 00:00 to 23:59. An empty-string time adds nothing.
                args.add(startDate + (startTime == null ? " 00:00" : ""));
                args.add(endDate + (endTime == null ? " 23:59" : ""));

            }
            if (selectedOutcomeStatus != null && !selectedOutcomeStatus.equalsIgnoreCase("")) {
                // Outcome values are trimmed, so "A, B" binds "A" and "B".
                Filstr += " AND OutComeStatus IN(" + bindList(selectedOutcomeStatus.split(","), true, args) + ") ";
            }

            // ORDER BY must come after every WHERE clause, so it is appended last.
            Filstr += " ORDER BY A.ModifiedDate" + priority;
            // In SQLite, concatenating with a NULL name part yields NULL, so a lead with any
            // missing name part shows CompanyName. Completed events show EventName instead.
            // ContactNo prefers a non-empty Mobile over Telephone. The left join keeps events that
            // have no lead; their lead columns come back NULL.
            sql = "select DISTINCT A.EventID,A.EventName,A.EventLocation,A.OutcomeFlag,A.EventStatus,A.EventDate,A.EventStartTime,A.EventEndTime,A.EventType,A.ModifiedDate,  strftime('%Y-%m-%d %H:%M', A.EventDate||' '|| A.EventStartTime ) as EventstartDateTime,strftime('%Y-%m-%d %H:%M', A.EventDate||' '|| A.EventEndTime ) as EventEndDateTime ,(CASE WHEN A.EventStatus != 'COMPLETED' THEN (CASE when (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL THEN CompanyName else (FirstName|| ' '|| MiddleName || ' ' ||LastName)  end) ELSE A.EventName end) as personMet, (Case when  length(B.Mobile)>0 then B.Mobile else B.Telephone end) as ContactNo ,B.EmailID,(CASE when (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL THEN IFNULL(CompanyName,EventType) else (FirstName|| ' '|| MiddleName || ' ' ||LastName)  end) as LeadName from " + TableEvent + " " + " as A left outer join Lead as B on A.LeadID=B.LeadID" + Filstr + "";
            Cursor cr = db.rawQuery(sql, args.toArray(new String[0]));
            // The count check is needed because the do/while reads a row before testing
            // moveToNext.
            if (cr.getCount() > 0) {

                cr.moveToFirst();
                do {
                    Events evt = new Events();
                    // An empty middle name leaves two spaces between first and last name. This
                    // collapses them to one.
                    evt.setEventName((cr.getString(cr.getColumnIndex("personMet")) == null ? "" : cr.getString(cr.getColumnIndex("personMet"))).replace("  "," "));
                    evt.setEventID(cr.getInt(cr.getColumnIndex("EventID")));
                    evt.setEventStatus(cr.getString(cr.getColumnIndex("EventStatus")));
                    evt.setEventType(cr.getString(cr.getColumnIndex("EventType")));
                    evt.setEventLocation(cr.getString(cr.getColumnIndex("EventLocation")));
                    evt.setEventStartTime(cr.getString(cr.getColumnIndex("EventStartTime")));
                    evt.setEventEndTime(cr.getString(cr.getColumnIndex("EventEndTime")));
                    evt.setEventDate(cr.getString(cr.getColumnIndex("EventDate")));
                    evt.setContactNo(cr.getString(cr.getColumnIndex("ContactNo")));
                    evt.setEmailID(cr.getString(cr.getColumnIndex("EmailID")));
                    String personToMeet = "";
                    // A literal "null" text value is treated the same as a missing name.
                    if (cr.getString(cr.getColumnIndex("EventName")) != null && !cr.getString(cr.getColumnIndex("EventName")).equalsIgnoreCase("null") && !cr.getString(cr.getColumnIndex("EventName")).equalsIgnoreCase(""))
                        personToMeet = cr.getString(cr.getColumnIndex("EventName"));
                    evt.setPersonToMeet(personToMeet);
                    String clientName = "";
                    if (cr.getString(cr.getColumnIndex("LeadName")) != null && !cr.getString(cr.getColumnIndex("LeadName")).equalsIgnoreCase("null") && !cr.getString(cr.getColumnIndex("LeadName")).equalsIgnoreCase(""))
                        clientName = cr.getString(cr.getColumnIndex("LeadName"));
                    evt.setEventLeadName(clientName);

                    eventsList.add(evt);
                } while (cr.moveToNext());
            }
            cr.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return eventsList;
    }
    /**
     * Builds one ? per value and appends the values to args in the same order. For example,
     * "A,B,C" gives "?,?,?" with args A, B, C. split drops a trailing empty piece, so "A," binds
     * only "A".
     */
    private static String bindList(String[] values, boolean trim, ArrayList<String> args) {
        StringBuilder marks = new StringBuilder();
        for (String value : values) {
            if (marks.length() > 0) {
                marks.append(',');
            }
            marks.append('?');
            args.add(trim ? value.trim() : value);
        }
        return marks.toString();
    }

    /**
     * Unfiltered read of every event with no ORDER BY, so the row order is whatever SQLite
     * returns.
     */
    public ArrayList<Events> getEventData() {
        String sql;

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<Events> eventsList = new ArrayList<>();
        try {

            sql = "select EventName,EventID,EventStartTime,EventDateTime,EventDate,EventType from " + TableEvent;
            Cursor cr = db.rawQuery(sql, null);
            if (cr.getCount() > 0) {

                cr.moveToFirst();
                do {
                    Events evt = new Events();
                    evt.setEventID(cr.getInt(cr.getColumnIndex("EventID")));


                    evt.setEventType(cr.getString(cr.getColumnIndex("EventType")));
                    evt.setEventDateTime(cr.getString(cr.getColumnIndex("EventDateTime")));
                    evt.setEventDate(cr.getString(cr.getColumnIndex("EventDate")));

                    eventsList.add(evt);
                } while (cr.moveToNext());
            }
            cr.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return eventsList;
    }

}
