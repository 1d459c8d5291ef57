/*
 * Keeps the app's CRM data in one SQLCipher-encrypted database: events and tasks, leads,
 * reimbursements, notifications, an activity log and many lookup tables. Callers get one shared
 * instance from getInstance, which also loads the key that every database-opening method passes to
 * getReadableDatabase or getWritableDatabase. The add methods take lists from callers and write
 * each list in one transaction; many first delete rows carrying the same outside ID, so a batch
 * replaces what was stored, while the master-data ones only append. The get methods run SQL joins
 * across these tables and copy cursor rows into model objects, MultiSelectData lists, maps or
 * counts. Errors inside the try blocks are logged or printed, not thrown, so a failed read gives
 * an empty, blank or null result and a failed write rolls back its whole batch.
 */
package jmfs.com.jmfscrm.Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONObject;

public class MyDBHelper extends SQLiteOpenHelper {
    /**
     * The single shared helper, built on the first getInstance call and then returned to every
     * later caller for the life of the process.
     */
    private static MyDBHelper sInstance;
    /**
     * Table names are only concatenated into SQL, so renaming one leaves the old table on devices
     * where it was already created.
     * <p>
     * These names must match the tables in the database schema. Every add method refers to its
     * table only through these fields.
     * These names are concatenated straight into the SQL text, so each must match the table name
     * in the schema exactly.
     * <p>
     * PassKey:
     * Every method opens the database with this key. It has to be the key the file was encrypted
     * with, or the open fails.
     * The same key goes to every getReadableDatabase and getWritableDatabase call, so all methods
     * have to use this one field to open the same encrypted file.
     */
    //tableName
    private static String PassKey="",TableUserInfo = "UserInfo", TableEvent = "Event", TableLead = "Lead", TableClientType = "ClientType", TableLeadSource = "LeadSource", TableSector = "SectorMaster", TableLeadNote = "LeadNote", TableReEventProduct = "EventProducts", TableReImbursement = "Reimbursement";
    /**
     * Like the names above, these strings are spliced into SQL text by the CREATE statements,
     * queries and delete calls. Several queries also spell table names out literally, for example
     * Event, Lead, GroupMapped, Reimbursement, ReimbursementStatus, ReimbursementType,
     * StatusForEvent, LeadProducts, PolicyMaster and ActivityLog, so changing only a field's value
     * here leaves those queries pointing at the old table.
     */
    private static String TableReImbursementEvent = "ReimbursmentEvent", TableReLeadProduct = "LeadProducts", TableReImbursementDetail = "ReimbursementDetail", TableReImbursementDomCon = "ReimbursementDomesticConveyance",TableGroupAssigneEvents="GroupAssigneEvents",TableCLientTypeMobilization="MobilazationClientType",TableProductMobilization="MobilizationProducts";
    private static String TableActivityLog="ActivityLog",TableRiskProfiling="RiskProfiling",TableSurplus="Surplus",TableStatus4Event="StatusForEvent",TableProduct = "ProductMaster",TableGroupMapped="GroupMapped",TableVehicleType="ReimbursementVehicleType",TableHoliday="Holiday",TableReimbursementType="ReimbursementType";
    private static String TablePolicyMaster="PolicyMaster",TableReimbursementStatus = "ReimbursementStatus",TableNotifications="Notifications",TableNotificationCategory="NotificationCategories",TableEventMomNotes="EventMomNotes",TableEventAttendee="EventAttendee",TableEventMOM="EventMOM";
    /**
     * The constructor passes the literal 4 to SQLiteOpenHelper and does not read this field, so
     * raising the schema version means changing that call. A higher number there makes the library
     * run onUpgrade on databases already on a device.
     */
    private static final int DATABASE_VERSION = 4;
    /**
     * Client types for the mobilization lists. TypeID is stored as TEXT, so the ORDER BY TypeID in
     * getClientType sorts as text, e.g. 10 comes before 9.
     */
    private static final String CREATE_TABLE_CLIENTTYPE_MOBILIZATION = "CREATE TABLE IF NOT EXISTS " + TableCLientTypeMobilization + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "TypeID TEXT,ClientType TEXT)";

    /**
     * Products for the mobilization lists. ProductID is NUMERIC, so getProductMobilization sorts
     * it as a number and hands it out as each entry's ID.
     */
    private static final String CREATE_TABLE_PRODUCT_MOBILIZATION = "CREATE TABLE IF NOT EXISTS " + TableProductMobilization + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "ProductID NUMERIC,ProductName TEXT)";


    /**
     * Replaces stored client types by TypeID in two passes. The first loop deletes every TypeID
     * named in the list and the second inserts every item, so two items with the same ID both
     * survive, while stored types not named in the list stay untouched. Any exception skips
     * setTransactionSuccessful, and endTransaction in the finally block then rolls back the whole
     * batch, deletes included.
     */
    public void addClientTypeMobilization(ArrayList<MobilazationClientType> lst){
        // Every helper that opens the database passes PassKey here; the first open of a new file
        // also runs onCreate before returning.
        SQLiteDatabase db = getWritableDatabase(PassKey);
        // One transaction covers all deletes and inserts, which makes the batch all-or-nothing and
        // lets SQLite commit it once instead of once per row.
        db.beginTransaction();
        try{
            for(MobilazationClientType obj:lst){
                // The ID is bound as text through the ? placeholder, matching the TEXT type of the
                // TypeID column.
                db.delete(TableCLientTypeMobilization,"TypeID=?",new String[]{String.valueOf(obj.getID())});
            }
            for(MobilazationClientType obj:lst) {
                ContentValues values = new ContentValues();
                values.put("TypeID", obj.getID());
                values.put("ClientType", obj.getClientType());
                db.insert(TableCLientTypeMobilization, null, values);
            }
            db.setTransactionSuccessful();
        }catch( Exception e){
            Log.e("MyDBHelper problem","" + e.getMessage());
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Same two-pass replace as addClientTypeMobilization, keyed on ProductID. Here the ID is
     * spliced into the WHERE text as a number rather than bound, and it is compared with the
     * NUMERIC ProductID column. A failure in any item rolls back the whole list.
     */
    public void addProductMobilization(ArrayList<MobilizationProducts> lst){
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try{
            for(MobilizationProducts obj:lst){
                db.delete(TableProductMobilization,"ProductID="+obj.getID(),null);
            }
            for(MobilizationProducts obj:lst) {
                ContentValues values = new ContentValues();
                values.put("ProductID", obj.getID());
                values.put("ProductName", obj.getProductName());
                db.insert(TableProductMobilization, null, values);
            }
            db.setTransactionSuccessful();
        }catch( Exception e){
            Log.e("MyDBHelper problem","" + e.getMessage());
        }
        finally {
            db.endTransaction();
        }
    }



    /**
     * Minutes-of-meeting entries per event. MOMID carries the outside entry ID while ID is only a
     * local row number; getEventMom sorts these by EntryTime compared as text.
     */
    private static final String CREATE_TABLE_EVENTMOM = "CREATE TABLE IF NOT EXISTS " + TableEventMOM + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "MOMID NUMERIC,EventID NUMERIC,TypeOfEntry TEXT,EntryTime TEXT,EntryText TEXT)";
    /**
     * Attendee rows per event; GetGroupAttendees returns the RMCode of each row. addEvent does not
     * clear this table.
     */
    private static final String CREATE_TABLE_EVENTATTENDEE = "CREATE TABLE IF NOT EXISTS " + TableEventAttendee + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "AttendeeID NUMERIC,EventID NUMERIC,RMCode NUMERIC)";
    /**
     * Notes per event; getEventMomNotes returns the Notes value of only one row per event.
     */
    private static final String CREATE_TABLE_EVENTMOMNOTES = "CREATE TABLE IF NOT EXISTS " + TableEventMomNotes + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "NotesID NUMERIC,EventID NUMERIC,Notes TEXT)";
    /**
     * Notification categories, joined by CategoryId in getNotificationsCount and getCategoryName.
     */
    private static final String CREATE_TABLE_NOTIFICATIONCATEGORY = "CREATE TABLE IF NOT EXISTS " + TableNotificationCategory + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "CategoryId NUMERIC,CategoryName TEXT)";
    /**
     * getNotificationsCount counts rows whose ISSeen is 0 as unseen, and both setIsSeenFlag
     * methods write 1. FireDate is TEXT and getGroupWiseNotificationsDate cuts it to a day with
     * strftime, so it must be in a form strftime can read.
     */
    private static final String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE IF NOT EXISTS " + TableNotifications + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "EntityType TEXT,FireDate TEXT,Description TEXT,CategoryId NUMERIC,EntityId NUMERIC,Title Text,NotificationId NUMERIC,ISSeen NUMERIC)";

    /**
     * Activity log. LogTime is TEXT and is compared as text with SQLite date strings when
     * addActivitiesLog prunes and getUpdateCount counts, so it must be stored year-first, as
     * yyyy-MM-dd HH:mm:ss, for those comparisons to order correctly.
     */
    private static final String CREATE_TABLE_ACTIVITYLOG = "CREATE TABLE IF NOT EXISTS " + TableActivityLog + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "FieldID NUMERIC,Type TEXT,Name TEXT,Amount NUMERIC,LogTime TEXT,ActMessage Text)";
    /**
     * Domestic conveyance lines per reimbursement. Rows with DomExpType 'L' are read by
     * getDomesticLocalExp and rows with 'O' by getDomesticOtherExp.
     */
    private static final String CREATE_TABLE_REIMBDOMCOM = "CREATE TABLE IF NOT EXISTS " + TableReImbursementDomCon + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "DomConID NUMERIC,ReimbID NUMERIC,Detail TEXT,TravelFrom TEXT,TravelTo TEXT,DomExpType Text,Amount NUMERIC)";
    /**
     * Remark rows per reimbursement; getReimbursement left-joins them by ReimbID and reads the
     * first one.
     */
    private static final String CREATE_TABLE_REIMDETAIL = "CREATE TABLE IF NOT EXISTS " + TableReImbursementDetail + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "ReimbDetailID NUMERIC,ReimbID NUMERIC,ReimbRemark TEXT)";
    /**
     * User profile rows. UserID is TEXT, and getUserInfo compares it with a bare integer, which
     * SQLite turns into the number's text before comparing.
     */
    private static final String CREATE_TABLE_USER = "CREATE TABLE IF NOT EXISTS " + TableUserInfo + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "UserID TEXT,UserName TEXT,UserType TEXT,GroupCode TEXT,GroupName TEXT,Designation TEXT,Branch TEXT,Email TEXT,Mobile TEXT)";
    /**
     * Employees assigned to an event; addEvent deletes these rows for each event it rewrites, and
     * GetGroupAssignees reads them back.
     */
    private static final String CREATE_TABLE_GroupAssigneEvents = "CREATE TABLE IF NOT EXISTS " + TableGroupAssigneEvents + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "EventID NUMERIC,EmpID NUMERIC,EmpName TEXT)";
    /**
     * Status code to description. The reimbursement lists join Reimbursement.ReimbStatus to Code,
     * while getReimbusementStatusList hands out the local ID column instead.
     */
    private static final String CREATE_TABLE_REIMBUSEMENTSTATUS = "CREATE TABLE IF NOT EXISTS " + TableReimbursementStatus + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "Code TEXT,Description TEXT)";
    /**
     * Expense policy rows. PM_ExpCode ties a row to an expense type, and several lookups search
     * PM_Description or PM_DescriptionDetail with LIKE, so the wording stored in those texts
     * decides which policy they find. PM_Amount is TEXT and is read as a string by
     * getAmountLateSitting and as an int by getAmount.
     */
    private static final String CREATE_TABLE_POLICYMASTER = "CREATE TABLE IF NOT EXISTS " + TablePolicyMaster + "(ID INTEGER PRIMARY KEY autoincrement," +
            "PM_ID NUMERIC,PM_ExpCode NUMERIC,PM_Description TEXT,PM_Time24HourFormat NUMERIC,PM_Amount TEXT,PM_Unit TEXT,PM_DescriptionDetail TEXT)";
    /**
     * Expense types. Exp_Code is the value stored in Reimbursement.ReimbExpenseID, the ID handed
     * out by getReimbusementTypeList and the value matched by the type filter of
     * getReimbusementListFilter.
     */
    private static final String CREATE_TABLE_REIMBUSEMENTTYPE = "CREATE TABLE IF NOT EXISTS " + TableReimbursementType + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "Exp_Code NUMERIC,Exp_Name TEXT,Exp_Description TEXT,Exp_ShortName TEXT)";
    /**
     * Holiday dates. checkHoliday matches HDate with LIKE, so the stored text format has to equal
     * the format callers pass.
     */
    private static final String CREATE_TABLE_HOLIDAY = "CREATE TABLE IF NOT EXISTS " + TableHoliday + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "HDate TEXT,HDescription TEXT)";
    /**
     * Vehicle types. Code is matched case-insensitively with Reimbursement.ReimbVehicleType in
     * getVehicleType(int).
     */
    private static final String CREATE_TABLE_VEHICLETYPE = "CREATE TABLE IF NOT EXISTS " + TableVehicleType + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "Code TEXT,Description TEXT)";
    /**
     * Business group code to name. The lead detail queries join Lead.BusGroup to GroupCode to fill
     * GroupName.
     */
    private static final String CREATE_TABLE_GROUPMAPPED = "CREATE TABLE IF NOT EXISTS " + TableGroupMapped + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "GroupCode TEXT,GroupName TEXT)";
    /**
     * Product master. PM_BusGroup limits which products getProductsLeads returns for a lead's
     * group, and PM_ID is what EventProducts and LeadProducts point at.
     */
    private static final String CREATE_TABLE_PRODUCT = "CREATE TABLE IF NOT EXISTS " + TableProduct + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "PM_ID NUMERIC,PM_ProductName TEXT,PM_BusGroup NUMERIC,PM_ProductDetails TEXT)";
    /**
     * Outcome statuses per business group. Events store a StatusID in OutComeStatus, and queries
     * join back to this table to get the Name.
     */
    private static final String CREATE_TABLE_STATUS4EVENT = "CREATE TABLE IF NOT EXISTS " + TableStatus4Event + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "StatusID NUMERIC,Name TEXT,BusGroup NUMERIC,PM_ProductDetails TEXT)";
    /**
     * Surplus (corpus) entries. SurPl_SurplusID is the value held by Event.EventCorpus and
     * Lead.NetworthID, and SurPl_GroupCode is what getsurplus and getCorpus filter on.
     */
    private static final String CREATE_TABLE_SURPLUS = "CREATE TABLE IF NOT EXISTS " + TableSurplus + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "SurPl_SurplusID NUMERIC,SurPl_GroupCode NUMERIC,SurPl_SurplusName TEXT)";
    /**
     * Risk profiles keyed by RiskProfileID, which Lead.RiskProfilingID refers to.
     */
    private static final String CREATE_TABLE_RISKPROFILING = "CREATE TABLE IF NOT EXISTS " + TableRiskProfiling + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "RiskProfileID NUMERIC,RiskProfileDesc TEXT)";
    /**
     * Lead notes use lower-case leadID and noteID. SQLite ignores case in column names, so inserts
     * and deletes that write LeadID or NoteID still reach these columns.
     */
    private static final String CREATE_TABLE_LEADNOTE = "CREATE TABLE IF NOT EXISTS " + TableLeadNote + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "leadID NUMERIC,noteID NUMERIC,noteDescription TEXT,CreateDate TEXT)";

    /**
     * Lead sources keyed by LeadSourceID, which Lead.LeadSourceID refers to.
     */
    private static final String CREATE_TABLE_LEADSOURCE = "CREATE TABLE IF NOT EXISTS " + TableLeadSource + "(ID INTEGER PRIMARY KEY autoincrement," +
            "LeadSourceID NUMERIC,LeadSourceDescription TEXT)";

    /**
     * Client types keyed by ClientTypeID; this table is separate from the mobilization client-type
     * table read by getClientType.
     */
    private static final String CREATE_TABLE_CLIENTTYPE = "CREATE TABLE IF NOT EXISTS " + TableClientType + "(ID INTEGER PRIMARY KEY autoincrement," +
            "ClientTypeID NUMERIC,ClientTypeDescription TEXT)";
    /**
     * Sectors keyed by SectorID, which Lead.SectorID refers to.
     */
    private static final String CREATE_TABLE_SECTOR = "CREATE TABLE IF NOT EXISTS " + TableSector + "(ID INTEGER PRIMARY KEY autoincrement,SectorID NUMERIC,SectorName TEXT)";
    /**
     * Products picked for an event. addEvent deletes these rows for each event it rewrites, and
     * getProducts joins them to ProductMaster.
     */
    private static final String CREATE_TABLE_EVENTPRODUCT = "CREATE TABLE IF NOT EXISTS " + TableReEventProduct + "(ID INTEGER PRIMARY KEY autoincrement," +
            "ProductID NUMERIC,EventID NUMERIC,Description TEXT)";
    /**
     * Products linked to a lead. addLeads and Deleteleaddataandproducts remove these rows by lead
     * ID, and getProductsforleadid joins them to ProductMaster.
     */
    private static final String CREATE_TABLE_LEADPRODUCT = "CREATE TABLE IF NOT EXISTS " + TableReLeadProduct + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "ProductID NUMERIC,LEADID NUMERIC)";
    /**
     * Links from a reimbursement (REM_ReimbID) to an event (REM_EventID). REM_ID is the link's own
     * outside ID, which addReImbursementEvent uses to replace a link.
     */
    private static final String CREATE_TABLE_REIMBEVENT = "CREATE TABLE IF NOT EXISTS " + TableReImbursementEvent + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "REM_ID NUMERIC,REM_ReimbID NUMERIC,REM_EventID NUMERIC)";
    /**
     * Events and tasks share this table: rows whose EventType is TASK are tasks, every other type
     * is an event, and the task and event queries split them on that. EventDate, EventStartTime
     * and EventDateTime are TEXT and are compared as text or passed to strftime, so they have to
     * keep a year-first format.
     */
    private static final String CREATE_TABLE_EVENT = "CREATE TABLE IF NOT EXISTS " + TableEvent + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "EventTitle TEXT,EventName TEXT,EventID NUMERIC,LeadID NUMERIC,EventType TEXT," +
            "EventLocation TEXT,EventStatus TEXT,EventStartTime TEXT,EventEndTime TEXT,EventRemark TEXT,EventDescription TEXT,EventDate TEXT," +
            "EventDateTime TEXT,EventFollowUp TEXT,EventCorpus TEXT,OutComeAmount TEXT,OutComeDescription TEXT,OutComeFlag TEXT,OutComeStatus TEXT," +
            "OutComeOtherComment TEXT,MakerID TEXT,ModifiedBy TEXT,ModifiedDate TEXT,PersonMeetDesignation TEXT,MakerDate TEXT)";
    /**
     * Leads. LeadID is the outside ID used by every join with events, notes and products; name
     * queries branch on ClientType to show either CompanyName or the joined person's name, and the
     * lists and counts keep only rows with ISACTIVE = 1.
     */
    private static final String CREATE_TABLE_LEAD = "CREATE TABLE IF NOT EXISTS " + TableLead + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "LeadID NUMERIC,CompanyName TEXT,FamilyID TEXT,DOA TEXT,EmailID TEXT,Mobile TEXT," +
            "PanNo TEXT,Address TEXT,NetworthID NUMERIC,LeadType TEXT,PartyCode TEXT,SectorID NUMERIC," +
            "ClientType NUMERIC,ModifiedDate TEXT,SecondryRM TEXT,BUSGroup NUMERIC,Telephone TEXT," +
            "LeadSourceID NUMERIC,ModifiedBy TEXT,FirstName TEXT,LastName TEXT,MiddleName TEXT,FamilyName TEXT,EquityFlag TEXT," +
            "PrimaryRM NUMERIC,PrimaryRMName Text,SecondryRMName TEXT,RiskProfilingID TEXT,AUMFlag TEXT,MakerDate TEXT,MakerID TEXT," +
            "IsAssign TEXT,DateofBirth TEXT,MakerName TEXT," +
            "ISACTIVE NUMERIC,LeadSortDate TEXT,LeadStatusID NUMERIC,IsReactivable NUMERIC,LDM_Pincode NUMERIC,LeadSourceDetails TEXT,ReportLink TEXT)";
    /**
     * Reimbursement claims. Amounts are REAL, but several readers take them with getInt, which
     * drops the fraction. ReimbToDate and ReimbFromDate may hold the text 'null', which the date
     * checks and getReimbursement treat as missing and replace with another date.
     */
    private static final String CREATE_TABLE_REIMBURSEMENT = "CREATE TABLE IF NOT EXISTS " + TableReImbursement + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "ReimbID NUMERIC,"+ //1
            "ReimbRM NUMERIC,"+ //2
            "ReimbExpenseID NUMERIC," + //3
            "ReimbExpenseDescription TEXT, " +
            "ReimbExpenseName TEXT," + //5
            "ReimbGrossAmount REAL, " +
            "ReimbPersonalAmount REAL," +//7
            "ReimbNetAmount REAL," +
            "ReimbStatus TEXT," +//9
            "Reimb_MkrId NUMERIC,"+
            "ReimbClaimedDate TEXT,"+//11
            "ReimbVoucherNo TEXT,"+
            "ReimbVoucherDate TEXT,"+//13
            "ReimbFromDate TEXT," +
            "ReimbToDate TEXT,"+//15
            "Reimb_PLID NUMERIC,"+
            "ReimbTravelFrom TEXT,"+//17
            "ReimbTravelTo TEXT,"+
            "ReimbBookBySelfTravel TEXT,"+//19
            "ReimbBookBySelfHotel TEXT," +
            "ReimbVehicleType TEXT,"+//21
            "ReimbKMTravelled NUMERIC,"+
            "ReimbPArtialAmount REAL,"+//23
            "ReimbPartialAmountCont REAL,"+
            "ReimbSectorName TEXT,"+ //25
            "ReimbTravelDateDomestic TEXT,"+
            "ReimbToTravelDateDomestic TEXT," +//27
            "ReimbTravelClass TEXT," +
            "ReimbStayRelHotel TEXT," + //29
            "ReimbCityRelHotel TEXT," +
            "ReimbHotelName TEXT,"+      //31
            "ReimbAmountB REAL,"+             //32
            "Nights NUMERIC,"+      //33
            "BillID NUMERIC,"+   //34
            "BillPath TEXT,"+//35
             "TotalAmount NUMERIC,"+      //36
             "MobileNo TEXT,"+      //37
             "ReasonForDelay Text,"+ // 38
            "CertificationName TEXT," +// 39
          "EnrollNo Text)";// 40

    /**
     * Lazily builds the shared helper under the class lock, and sets PassKey from
     * TestClass.getHelloString just before, so the key is in place before anything opens the
     * database. This is the only place PassKey is assigned, so it must run before any other method
     * that opens the database; the context is used only on the first call.
     */
    public static synchronized MyDBHelper getInstance(Context context) {
          if (sInstance == null) {
            TestClass obj=new TestClass();
            PassKey=obj.getHelloString();
            sInstance = new MyDBHelper(context);
          }
          return sInstance;
    }

    /**
     * Rewrites each reimbursement by ReimbID. For each item it deletes the claim row and its rows
     * in the event-link, detail and domestic-conveyance tables, then inserts the new claim.
     * Because the children are wiped here, a sync has to write them with addReImbursementEvent,
     * addReimbursementDetail and addReimbursementDomConveyance after this call, or they are lost.
     * Delete and insert run in the same loop pass, so two items with one ReimbID leave only the
     * last.
     */
    public void addReImbursement(ArrayList<ReImbursement> lst)  {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try{
            for(ReImbursement obj:lst){
                // ReimbID is spliced into the WHERE text as the getter's value rather than bound
                // as a parameter.
                db.delete(TableReImbursement,"ReimbID="+obj.getReimbID(),null);
                // The event-link table names its claim column REM_ReimbID, so this delete uses
                // that name instead of ReimbID.
                db.delete(TableReImbursementEvent,"REM_ReimbID="+obj.getReimbID(),null);
                db.delete(TableReImbursementDetail,"ReimbID="+obj.getReimbID(),null);
                db.delete(TableReImbursementDomCon,"ReimbID="+obj.getReimbID(),null);
                ContentValues values = new ContentValues();
                values.put("ReimbID", obj.getReimbID());
                values.put("ReimbRM",obj.getReimbRM());
                values.put("ReimbExpenseID",obj.getReimbExpenseID());
                values.put("ReimbExpenseDescription",obj.getReimbExpenseDescription());
                values.put("ReimbExpenseName",obj.getReimbExpenseName());
                values.put("ReimbGrossAmount",obj.getReimbGrossAmount());
                values.put("ReimbPersonalAmount",obj.getReimbPersonalAmount());
                values.put("ReimbNetAmount",obj.getReimbNetAmount());
                values.put("ReimbStatus",obj.getReimbStatus());
                values.put("ReimbClaimedDate",obj.getReimbClaimedDate());
                values.put("ReimbVoucherDate",obj.getReimbVoucherDate());
                values.put("Reimb_MkrId",obj.getReimb_MkrId());
                values.put("ReimbVoucherNo",obj.getReimbVoucherNo());
                values.put("ReimbFromDate",obj.getReimbFromDate());
                values.put("ReimbToDate",obj.getReimbToDate());
                values.put("Reimb_PLID",obj.getReimb_PLID());
                values.put("ReimbTravelFrom",obj.getReimbTravelFrom());
                values.put("ReimbTravelTo",obj.getReimbTravelTo());
                values.put("ReimbBookBySelfTravel",obj.getReimbBookBySelfTravel());
                values.put("ReimbBookBySelfHotel",obj.getReimbBookBySelfHotel());
                values.put("ReimbVehicleType",obj.getReimbVehicleType());
                values.put("ReimbKMTravelled",obj.getReimbKMTravelled());
                values.put("ReimbPartialAmountCont",obj.getReimbPartialAmountCont());
                values.put("ReimbPArtialAmount",obj.getReimbPArtialAmount());
                values.put("ReimbSectorName",obj.getReimbSectorName());
                values.put("ReimbTravelDateDomestic",obj.getReimbTravelDateDomestic());
                values.put("ReimbTravelClass",obj.getReimbTravelClass());
                values.put("ReimbStayRelHotel",obj.getReimbStayRelHotel());
                values.put("ReimbCityRelHotel",obj.getReimbCityRelHotel());
                values.put("ReimbHotelName",obj.getReimbHotelName());
                values.put("ReimbAmountB",obj.getReimbAmountB());
                values.put("ReimbToTravelDateDomestic",obj.getReimbToTravelDateDomestic());
                values.put("Nights",obj.getNights());
                values.put("BillID",obj.getBillID());
                values.put("BillPath",obj.getBillPath());
                values.put("TotalAmount",obj.getReimbTotalAmount());
                values.put("MobileNo",obj.getMobileNo());
                values.put("ReasonForDelay",obj.getReasonForDelay());
                values.put("EnrollNo",obj.getEnrollNo());
                values.put("CertificationName",obj.getCertificationName());
                // The columns are named explicitly in ContentValues, so the order of the puts
                // above does not matter; a column with no put stays NULL.
                db.insert(TableReImbursement, null, values);
            }
            // Reached only when every item was written; on any exception it is skipped and
            // endTransaction rolls back every delete and insert of the batch.
            db.setTransactionSuccessful();
        }catch( Exception e){
            Log.e("MyDBHelper problem","" + e.getMessage());
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Writes event links for reimbursements. Each item first deletes the stored link with its own
     * REM_ID, so a link sent again replaces itself and the other links of its reimbursement stay.
     * Two items for reimbursement 7 with events 11 and 12 end as two rows.
     */
    public void addReImbursementEvent(ArrayList<ReimbursementEvent> lst)  {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try{
            for(ReimbursementEvent obj:lst){
                // The delete is keyed on REM_ID alone, unlike addReImbursement, which clears every
                // link of a reimbursement at once.
                db.delete(TableReImbursementEvent,"REM_ID=?",new String[]{String.valueOf(obj.getID())});
                ContentValues values = new ContentValues();
                values.put("REM_ID", obj.getID());
                values.put("REM_ReimbID",obj.getReimbuseID());
                values.put("REM_EventID",obj.getEventID());
                db.insert(TableReImbursementEvent, null, values);
            }
            db.setTransactionSuccessful();
        }catch( Exception e){
            Log.e("MyDBHelper problem","" + e.getMessage());
        }
        finally {
            db.endTransaction();
        }
    }


    /**
     * Replaces all minutes entries of each event in the list in two passes. The first loop deletes
     * by EventID for every item and the second inserts every item, so three entries for event 40
     * end as three rows after the older entries of event 40 are gone. If the delete and insert
     * shared one loop, each item would delete the entries inserted just before it for the same
     * event.
     */
    public void addEventMOM(ArrayList<EventMOM> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delet if row already exist
            for (EventMOM object : objects) {
                // Deleting the same EventID again for a second item of that event finds nothing,
                // so repeated IDs in the list cost only an extra statement.
                db.delete(TableEventMOM,
                        "EventID" + "=?", new String[]{String.valueOf(object.getEventID())});
            }
            //insert
            for (EventMOM object : objects) {
                final ContentValues values = new ContentValues();
                values.put("MOMID", object.getEventMOMID());
                values.put("EntryText", object.getEntryText());
                values.put("EntryTime", object.getEntryTime());
                values.put("EventID", object.getEventID());
                values.put("TypeOfEntry", object.getTypeOfEntry());
                db.insert(TableEventMOM, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same two-pass replace as addEventMOM, keyed on EventID: every event named in the list loses
     * its old attendees before the new ones go in. addEvent does not touch this table, so the
     * attendees of a rewritten event stay until this method runs for it.
     */
    public void addEventAttendee(ArrayList<EventAttendee> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delet if row already exist
            for (EventAttendee object : objects) {
                db.delete(TableEventAttendee,
                        "EventID" + "=?", new String[]{String.valueOf(object.getEventID())});
            }
            //insert
            for (EventAttendee object : objects) {
                final ContentValues values = new ContentValues();
                values.put("AttendeeID", object.getEventAttendeeID());
                values.put("RMCode", object.getRMCode());
                values.put("EventID", object.getEventID());
                db.insert(TableEventAttendee, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Two-pass replace of notes by EventID. All notes sent for one event are stored, but
     * getEventMomNotes returns only the Notes of one row per event.
     */
    public void addEventMomNotes(ArrayList<EventMomNotes> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delet if row already exist
            for (EventMomNotes object : objects) {
                db.delete(TableEventMomNotes,
                        "EventID" + "=?", new String[]{String.valueOf(object.getEventID())});
            }
            //insert
            for (EventMomNotes object : objects) {
                final ContentValues values = new ContentValues();
                values.put("NotesID", object.getNotesID());
                values.put("EventID", object.getEventID());
                values.put("Notes", object.getNotes());
                db.insert(TableEventMomNotes, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Two-pass replace of an event's products. Here Product.getID() is the event ID, used both for
     * the delete and for the EventID column, while getProductID() fills ProductID.
     */
    public void addEventProduct(ArrayList<Product> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delet if row already exist
            for (Product object : objects) {
                db.delete(TableReEventProduct,
                        "EventID" + "=?", new String[]{String.valueOf(object.getID())});
            }
            //insert
            for (Product object : objects) {
                final ContentValues values = new ContentValues();
                values.put("ProductID", object.getProductID());
                values.put("EventID", object.getID());
                values.put("Description", object.getDescription());
                db.insert(TableReEventProduct, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Append-only: no delete runs, so each call adds the list again and a second sync stores every
     * profile twice; deleteDB is what empties this table. Lookups such as getRiskProfString read
     * only the first matching row.
     */
    public void addRiskProfiling(ArrayList<RiskProfileMaster> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //insert
            for (RiskProfileMaster object : objects) {
                final ContentValues values = new ContentValues();
                values.put("RiskProfileID", object.getRiskProfileID());
                values.put("RiskProfileDesc", object.getRiskProfileDesc());
                db.insert(TableRiskProfiling, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Two-pass replace of each lead's notes by LeadID. The keys NoteID, LeadID and NoteDescription
     * land in the noteID, leadID and noteDescription columns because SQLite ignores case in column
     * names.
     */
    public void addLeadNotes(ArrayList<LeadNotes> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delet if row already exist
            for (LeadNotes object : objects) {
                db.delete(TableLeadNote,
                        "LeadID" + "=?", new String[]{String.valueOf(object.getLeadID())});
            }
            //insert
            for (LeadNotes object : objects) {
                final ContentValues values = new ContentValues();
                values.put("NoteID", object.getNoteID());
                values.put("LeadID", object.getLeadID());
                values.put("NoteDescription", object.getNoteDescription());
                values.put("CreateDate", object.getCreateDate());
                db.insert(TableLeadNote, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends client types without clearing older rows; repeated calls leave duplicates until
     * deleteDB empties the table.
     */
    public void addClientType(ArrayList<ClientTypeMaster> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //insert
            for (ClientTypeMaster object : objects) {
                final ContentValues values = new ContentValues();
                values.put("ClientTypeID", object.getClientTypeID());
                values.put("ClientTypeDescription", object.getClientTypeDescription());
                db.insert(TableClientType, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends sectors without clearing older rows; getsector lists every row, so a repeated call
     * makes each sector appear twice.
     */
    public void addSector(ArrayList<SectorMaster> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //insert
            for (SectorMaster object : objects) {
                final ContentValues values = new ContentValues();
                values.put("SectorID", object.getSectorID());
                values.put("SectorName", object.getSectorName());
                db.insert(TableSector, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends surplus rows. getsurplusFilter groups by name, which hides duplicates from a
     * repeated call, but getsurplus and getCorpus list every row.
     */
    public void addSurplus(ArrayList<SurplusMaster> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            // insert
            for (SurplusMaster object : objects) {
                final ContentValues values = new ContentValues();
                values.put("SurPl_SurplusID", object.getSurPl_SurplusID());
                values.put("SurPl_GroupCode", object.getSurPl_GroupCode());
                values.put("SurPl_SurplusName", object.getSurPl_SurplusName());
                db.insert(TableSurplus, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends outcome statuses with their BusGroup, which getStatus and getEventDataforlead use to
     * pick the names of one group.
     */
    public void addStatus4Event(ArrayList<Status4Event> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            // insert
            for (Status4Event object : objects) {
                final ContentValues values = new ContentValues();
                values.put("StatusID", object.getStatusID());
                values.put("BusGroup", object.getBusGroup());
                values.put("Name", object.getName());
                db.insert(TableStatus4Event, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends products without clearing older rows; getProductsLeads and getEventProductMaster
     * read every stored row.
     */
    public void addProduct(ArrayList<ProductMaster> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            // insert
            for (ProductMaster object : objects) {
                final ContentValues values = new ContentValues();
                values.put("PM_ID", object.getPM_ID());
                values.put("PM_BusGroup", object.getPM_BusGroup());
                values.put("PM_ProductDetails", object.getPM_ProductDetails());
                values.put("PM_ProductName", object.getPM_ProductName());
                db.insert(TableProduct, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends lead sources; nothing in this method removes older rows, so only deleteDB clears
     * them.
     */
    public void addLeadSource(ArrayList<LeadSourceMaster> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //insert
            for (LeadSourceMaster object : objects) {
                final ContentValues values = new ContentValues();
                values.put("LeadSourceID", object.getLeadSourceID());
                values.put("LeadSourceDescription", object.getLeadSourceDescription());
                db.insert(TableLeadSource, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends vehicle types. getVehicleType() hands out the local ID column, and AUTOINCREMENT
     * never reuses numbers, so those IDs change whenever the table is emptied and filled again.
     */
    public void addVehicleType(ArrayList<VehicleType> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //insert
            for (VehicleType object : objects) {
                final ContentValues values = new ContentValues();
                values.put("Code", object.getCode());
                values.put("Description", object.getDescription());
                db.insert(TableVehicleType, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends holidays. checkHoliday only asks whether any row matches, so duplicates do not
     * change its answer.
     */
    public void addHoliday(ArrayList<HolidayMaster> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //insert
            for (HolidayMaster object : objects) {
                final ContentValues values = new ContentValues();
                values.put("HDate", object.getHDate());
                values.put("HDescription", object.getHDescription());
                db.insert(TableHoliday, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike the two-pass methods, delete and insert share one loop here, so when two items carry
     * the same GroupCode the second delete removes the first insert and only the last name stays.
     */
    public void addGroupMapped(ArrayList<GroupMapped> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delete if row already exist, then insert
            for (GroupMapped object : objects) {
                db.delete(TableGroupMapped,
                        "GroupCode" + "=?", new String[]{String.valueOf(object.getGroupCode())});
                final ContentValues values = new ContentValues();
                values.put("GroupCode", object.getGroupCode());
                values.put("GroupName", object.getGroupName());
                db.insert(TableGroupMapped, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends status codes. getReimbusementStatusList hands out the local ID of these rows, which
     * is what getReimbusementListFilter compares with D.ID.
     */
    public void addReImbursementStatusFlag(ArrayList<ReImbusementStatusFlag> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //insert
            for (ReImbusementStatusFlag object : objects) {
                final ContentValues values = new ContentValues();
                values.put("Code", object.getCode());
                values.put("Description", object.getDescription());
                db.insert(TableReimbursementStatus, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends expense types. Exp_ShortName is what the reimbursement lists show as the type, and
     * Exp_Code is the ID they filter on.
     */
    public void addReImbursementType(ArrayList<ReimbursementType> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //insert
            for (ReimbursementType object : objects) {
                final ContentValues values = new ContentValues();
                values.put("Exp_Code", object.getExp_Code());
                values.put("Exp_Name", object.getExp_Name());
                values.put("Exp_Description", object.getExp_Description());
                values.put("Exp_ShortName", object.getExp_ShortName());
                db.insert(TableReimbursementType, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Two-pass replace of assignees per EventID. addEvent also clears this table for each event it
     * writes, so when both run in one sync this one has to come after addEvent.
     */
    public void addGroupAssignmentEvent(ArrayList<GroupAssignmentEvent> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delete if row already exist
            for (GroupAssignmentEvent object : objects) {
                db.delete(TableGroupAssigneEvents,
                        "EventID" + "=?", new String[]{String.valueOf(object.getEventID())});
            }
            //insert
            for (GroupAssignmentEvent object : objects) {
                final ContentValues values = new ContentValues();
                values.put("EmpID", object.getEmpID());
                values.put("EventID", object.getEventID());
                values.put("EmpName", object.getEmpName());
                db.insert(TableGroupAssigneEvents, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends policies. Both description texts are trimmed, so a null description throws here; the
     * catch then skips setTransactionSuccessful and the whole list is rolled back, not just that
     * item.
     */
    public void addPolicyMaster(ArrayList<PolicyMaster> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            // insert
            for (PolicyMaster object : objects) {
                final ContentValues values = new ContentValues();
                values.put("PM_ID", object.getPM_ID());
                values.put("PM_ExpCode", object.getPM_ExpCode());
                values.put("PM_Description", object.getPM_Description().trim());
                values.put("PM_DescriptionDetail", object.getPM_DescriptionDetail().trim());
                values.put("PM_Amount", object.getPM_Amount());
                values.put("PM_Time24HourFormat", object.getPM_Time24HourFormat());
                values.put("PM_Unit", object.getPM_Unit());
                db.insert(TablePolicyMaster, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Two-pass replace of products per lead, keyed on LEADID. addLeads deletes this table's rows
     * for each lead it writes, so within one sync this call has to follow addLeads.
     */
    public void addLeadProdcuts(ArrayList<LeadProduct> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delete if row already exist
            for (LeadProduct object : objects) {
                db.delete(TableReLeadProduct,
                        "LEADID" + "=?", new String[]{String.valueOf(object.getLEADID())});
            }
            //insert
            for (LeadProduct object : objects) {
                final ContentValues values = new ContentValues();
                values.put("LEADID", object.getLEADID());
                values.put("ProductID", object.getProductID());
                db.insert(TableReLeadProduct, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Two-pass replace of detail remarks per ReimbID. addReImbursement deletes the same rows, so
     * within one sync this call has to come after it.
     */
    public void addReimbursementDetail(ArrayList<ReimbursementDetail> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delete if row already exist
            for (ReimbursementDetail object : objects) {
                db.delete(TableReImbursementDetail,
                        "ReimbID" + "=?", new String[]{String.valueOf(object.getReimbID())});
            }
            //insert
            for (ReimbursementDetail object : objects) {
                final ContentValues values = new ContentValues();
                values.put("ReimbDetailID", object.getReimbDetailID());
                values.put("ReimbID", object.getReimbID());
                values.put("ReimbRemark", object.getReimbRemark());
                db.insert(TableReImbursementDetail, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Two-pass replace per ReimbID: items for reimbursement 7 with types L and O are all inserted
     * after the older lines of 7 are deleted. addReImbursement clears the same rows, so this has
     * to run after it.
     */
    public void addReimbursementDomConveyance(ArrayList<ReimbursementDomesticConveyance> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delete if row already exist
            for (ReimbursementDomesticConveyance object : objects) {
                db.delete(TableReImbursementDomCon,
                        "ReimbID" + "=?", new String[]{String.valueOf(object.getReimbID())});
            }
            //insert
            for (ReimbursementDomesticConveyance object : objects) {
                final ContentValues values = new ContentValues();
                values.put("ReimbID", object.getReimbID());
                values.put("Detail", object.getDetail());
                values.put("DomConID", object.getDomConID());
                values.put("DomExpType", object.getDomExpType());
                values.put("TravelFrom", object.getTravelFrom());
                values.put("TravelTo", object.getTravelTo());
                values.put("Amount", object.getAmount());
                db.insert(TableReImbursementDomCon, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites each event by EventID and deletes its assignees, minutes entries and products, so
     * addGroupAssignmentEvent, addEventMOM and addEventProduct have to run after it for the same
     * events. Attendees and MOM notes are not cleared. Delete and insert share one loop pass, so
     * duplicate IDs in the list leave only the last item.
     */
    public void addEvent(ArrayList<Events> Events) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delet if row already exist, then insert
            for (Events object : Events) {
                db.delete(TableEvent,
                        "EventID" + "=?", new String[]{String.valueOf(object.getEventID())});
                db.delete(TableGroupAssigneEvents,
                        "EventID" + "=?", new String[]{String.valueOf(object.getEventID())});
                db.delete(TableEventMOM,
                        "EventID" + "=?", new String[]{String.valueOf(object.getEventID())});
                db.delete(TableReEventProduct,
                        "EventID" + "=?", new String[]{String.valueOf(object.getEventID())});
                final ContentValues values = new ContentValues();
                values.put("EventName", object.getEventName());
                values.put("EventTitle", object.getEventTitle());
                values.put("EventID", object.getEventID());
                values.put("LeadID", object.getEventLeadID());
                values.put("PersonMeetDesignation", object.getPersonMeetDesignation());
                values.put("EventType", object.getEventType());
                values.put("EventLocation", object.getEventLocation());
                values.put("EventStatus", object.getEventStatus());
                values.put("OutComeStatus", object.getEventOutComeStatus());
                values.put("EventStartTime", object.getEventStartTime());
                values.put("EventEndTime", object.getEventEndTime());
                values.put("EventDateTime", object.getEventDateTime());
                values.put("EventDate", object.getEventDate());
                values.put("EventDescription", object.getEventDescription());
                values.put("EventRemark", object.getEventRemark());
                values.put("EventFollowUp", object.getEventFollowUp());
                values.put("EventCorpus", object.getEventCorpus());
                values.put("OutComeAmount", object.getEventOutComeAmount());
                values.put("OutComeDescription", object.getEventOutComeDescription());
                values.put("OutComeFlag", object.getOutComeFlag());
                values.put("OutComeOtherComment", object.getEventOutComeOtherComment());
                values.put("ModifiedBy", object.getEventModifiedBy());
                values.put("ModifiedDate", object.getEventModifiedDate());
                values.put("MakerDate", object.getMakerDate());
                values.put("MakerID", object.getMakerID());
                // The local ID column gets a new autoincrement value on each rewrite, so only
                // EventID stays stable for an event.
                db.insert(TableEvent, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Prunes old entries and appends the new ones in one transaction. The prune runs even when the
     * list is empty, and an error in any insert rolls back the prune as well.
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
     * Rewrites each lead by LeadID and deletes its notes and product links, so addLeadNotes and
     * addLeadProdcuts have to run after it when a sync sends those too. Each lead is deleted and
     * inserted in the same loop pass, so duplicate LeadIDs leave the last one.
     */
    public void addLeads(ArrayList<Leads> leads) {
        SQLiteDatabase db = this.getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            for (Leads lead : leads) {
                // LeadID is spliced into the delete text. The LeadProducts delete writes the
                // column as LeadID while the schema spells LEADID, which SQLite treats as the same
                // column.
                db.delete(TableLead, "LeadID=" + lead.getLeadID(), null);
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
                // isActive() fills ISACTIVE; the lead lists and counts keep only rows where it
                // equals 1.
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
     * Two-pass replace by NotificationId. The value from getSeen goes into the ISSeen column
     * (IsSeen and ISSeen match because case is ignored), so it overwrites any seen flag set
     * locally for that notification.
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
     * Appends categories without clearing older rows; the key CategoryID reaches the CategoryId
     * column since case is ignored, and deleteDB empties the table.
     */
    public void addNotificationCategories(ArrayList<NotificationCategories> tblNotificationCategories) {
        SQLiteDatabase db = this.getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            for (NotificationCategories notification : tblNotificationCategories)
            {
                ContentValues values = new ContentValues();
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
     * Creates every table on a fresh database. Each statement uses IF NOT EXISTS, which lets
     * onUpgrade call this again on an old database: missing tables are created and existing ones
     * stay as they are, data included.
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
     * Re-runs onCreate, so an upgrade only adds tables that are missing. A column added to a
     * CREATE string is not added to a table that already exists on a device, and no data is
     * dropped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("call", "===>OnUpgrade");
        onCreate(db);
    }

    /**
     * Opens the file named by TestClass.localName() at version 4. The key is not given here but on
     * each getReadableDatabase or getWritableDatabase call; callers normally go through
     * getInstance, which also assigns PassKey.
     */
    public MyDBHelper(Context context) {
        super(context, new TestClass().localName(), null,4);
    }

    /**
     * Lists non-task events joined to their lead, filtered by comma-separated statuses, types and
     * outcome statuses and by an EventDateTime range, newest ModifiedDate first. When
     * isDownloadRequest is 1 it returns the page of limit rows starting at offset; any other value
     * returns every match. Values go in through ? placeholders collected in args, so the order in
     * which the filters below are appended is the order of the bound values.
     */
    public ArrayList<Events> getEventData(int limit, int offset, int isDownloadRequest, String selectedStatus, String selectedActivity, String selectedOutcomeStatus, String startDate, String endDate, String startTime, String endTime) {
        String sql;
        String priority = "";
        if (isDownloadRequest == 1) {
            priority = " DESC LIMIT " + limit + " OFFSET " + offset;

        } else {
            priority += " DESC";
        }
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<Events> eventsList = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        // The 1=1 lets every later filter start with AND whatever was added before it.
        String Filstr = " where EventType NOT LIKE 'TASK' AND 1=1 ";

        try {
            if (selectedStatus != null && !selectedStatus.equalsIgnoreCase("")) {
                // This replaces Filstr rather than appending, which works only because it is the
                // first filter. Statuses are bound untrimmed, so "PLANNED, DONE" binds "PLANNED"
                // and " DONE".
                Filstr = " where EventType NOT LIKE 'TASK' AND 1=1  AND A.EventStatus IN(" + bindList(selectedStatus.split(","), false, args) + ") ";
            }
            if (selectedActivity != null && !selectedActivity.equalsIgnoreCase("")) {
                // Types are bound untrimmed as well, one ? per comma-separated part.
                Filstr += " AND EventType IN(" + bindList(selectedActivity.split(","), false, args) + ") ";
            }
            if (startTime != null && !startTime.equalsIgnoreCase("") && startDate != null && !startDate.equalsIgnoreCase("")) {
                // When both a date and a time are given they are joined with a space, e.g.
                // startDate D and startTime T give "D T".
                startDate = startDate + " " + startTime;
            }
            if (endTime != null && !endTime.equalsIgnoreCase("") && endDate != null && !endDate.equalsIgnoreCase("")) {
                endDate = endDate + " " + endTime;
            }
            // The range applies only when both ends are non-empty. A null time adds a default so
            // whole days are covered: a null startTime makes the lower bound "D 00:00" and a null
            // endTime makes the upper "E 23:59"; an empty time string adds nothing, so that bound
            // is the bare date.
            if (startDate != null && endDate != null && !startDate.equalsIgnoreCase("") && !endDate.equalsIgnoreCase("")) {
                Filstr += " AND A.EventDateTime BETWEEN ? AND ?";
                args.add(startDate + (startTime == null ? " 00:00" : ""));
                args.add(endDate + (endTime == null ? " 23:59" : ""));

            }
            if (selectedOutcomeStatus != null && !selectedOutcomeStatus.equalsIgnoreCase("")) {
                // Outcome statuses are the only list trimmed before binding, so "3, 5" binds "3"
                // and "5".
                Filstr += " AND OutComeStatus IN(" + bindList(selectedOutcomeStatus.split(","), true, args) + ") ";
            }

            // priority carries the sort direction and, for download requests, the LIMIT and
            // OFFSET, so it has to come last in the SQL.
            Filstr += " ORDER BY A.ModifiedDate" + priority;
            // personMet shows the lead's full name for events not yet COMPLETED and the stored
            // EventName once completed. In SQLite a NULL in any of the three name parts makes the
            // whole concatenation NULL, so such a lead falls back to CompanyName. LeadName does
            // the same and falls back further to EventType when CompanyName is also NULL.
            sql = "select DISTINCT A.EventID,A.EventName,A.EventLocation,A.OutcomeFlag,A.EventStatus,A.EventDate,A.EventStartTime,A.EventEndTime,A.EventType,A.ModifiedDate,  strftime('%Y-%m-%d %H:%M', A.EventDate||' '|| A.EventStartTime ) as EventstartDateTime,strftime('%Y-%m-%d %H:%M', A.EventDate||' '|| A.EventEndTime ) as EventEndDateTime ,(CASE WHEN A.EventStatus != 'COMPLETED' THEN (CASE when (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL THEN CompanyName else (FirstName|| ' '|| MiddleName || ' ' ||LastName)  end) ELSE A.EventName end) as personMet, (Case when  length(B.Mobile)>0 then B.Mobile else B.Telephone end) as ContactNo ,B.EmailID,(CASE when (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL THEN IFNULL(CompanyName,EventType) else (FirstName|| ' '|| MiddleName || ' ' ||LastName)  end) as LeadName from " + TableEvent + " " + " as A left outer join Lead as B on A.LeadID=B.LeadID" + Filstr + "";
            // args is turned into an array in the order it was filled, which is the order of the ?
            // marks in Filstr.
            Cursor cr = db.rawQuery(sql, args.toArray(new String[0]));
            if (cr.getCount() > 0) {

                // getCount above has already run the query and found rows, so moveToFirst lands on
                // the first one and the do-while reads every row.
                cr.moveToFirst();
                do {
                    Events evt = new Events();
                    // A blank middle name leaves two spaces, e.g. "Ann  Lee", which replace turns
                    // into "Ann Lee".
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
                    // EventName becomes the person to meet only when it is neither NULL, empty nor
                    // the text null.
                    if (cr.getString(cr.getColumnIndex("EventName")) != null && !cr.getString(cr.getColumnIndex("EventName")).equalsIgnoreCase("null") && !cr.getString(cr.getColumnIndex("EventName")).equalsIgnoreCase(""))
                        personToMeet = cr.getString(cr.getColumnIndex("EventName"));
                    evt.setPersonToMeet(personToMeet);
                    String clientName = "";
                    // The same three checks decide the client name; anything failing them leaves
                    // "".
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
     * Builds one ? per value, joined by commas, and appends each value to args in the same order,
     * optionally trimmed; e.g. {"A"," B"} with trim gives "?,?" and adds "A" and "B". Callers have
     * to place the returned text at the point in the SQL that matches where these values sit in
     * args.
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
     * Reads every row of the Event table, tasks included, and fills only the ID, type, date and
     * date-time of each entry.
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


    /**
     * Returns PLANNED entries whose EventDate matches FilterDate under LIKE, newest EventDateTime
     * first; EventType is not filtered, so tasks are included. FilterDate is bound as a pattern,
     * so a caller may pass an exact date or add % to widen it. The transaction around this read
     * only groups the query; nothing is written.
     */
    public ArrayList<Events> getEventTodayData(String FilterDate)
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        ArrayList<Events> taskList = new ArrayList<>();
        try {

            // LeadName is CompanyName when ClientType is 2 and otherwise the trimmed first, middle
            // and last names, so a blank middle name gives "Ann Lee" without a double space.
            String selectQuery = "select EventTitle,EventName,EventID" +
                    ",EventStartTime,EventEndTime,EventLocation,EventDateTime,EventDate,EventType,EventStatus,(CASE WHEN ClientType = 2 THEN CompanyName ELSE (TRIM(TRIM(TRIM(FirstName)|| ' ' || TRIM(MiddleName)) || ' ' ||TRIM(LastName))) END) AS LeadName from " + TableEvent + " as A left outer join " + TableLead + " as B on " +
                    "A.LeadID=B.LeadID where EventDate LIKE ? " +
                    " AND A.EventStatus LIKE 'PLANNED' order BY EventDateTime desc";

            // The left join keeps entries that have no lead; their LeadName is then NULL.
            Cursor cursor = db1.rawQuery(selectQuery, new String[]{FilterDate});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Events objTask = new Events();
                    objTask.setEventName(cursor.getString(cursor.getColumnIndex("LeadName")));
                    objTask.setEventTitle(cursor.getString(cursor.getColumnIndex("EventTitle")));
                    objTask.setEventID(cursor.getInt(cursor.getColumnIndex("EventID")));
                    objTask.setEventType(cursor.getString(cursor.getColumnIndex("EventType")));
                    objTask.setEventDateTime(cursor.getString(cursor.getColumnIndex("EventDateTime")));
                    objTask.setEventLocation(cursor.getString(cursor.getColumnIndex("EventLocation")));
                    objTask.setEventStatus(cursor.getString(cursor.getColumnIndex("EventStatus")));
                    objTask.setEventStartTime(cursor.getString(cursor.getColumnIndex("EventStartTime")));
                    objTask.setEventEndTime(cursor.getString(cursor.getColumnIndex("EventEndTime")));
                    taskList.add(objTask);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The transaction is marked successful only after the read finished; on an exception
            // endTransaction rolls back a transaction that wrote nothing.
            db1.setTransactionSuccessful();// commit your changes

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            db1.endTransaction();
        }
        return taskList;

    }

    /**
     * Same query shape as getEventTodayData, but FilterDate is matched against EventDateTime
     * instead of EventDate, and fewer fields are copied onto each entry.
     */
    public ArrayList<Events> getEventData(String FilterDate)
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        ArrayList<Events> taskList = new ArrayList<>();
        try {

            String selectQuery = "select EventTitle,EventName,EventID" +
                    ",EventStartTime,EventDateTime,EventDate,EventType,(CASE WHEN ClientType = 2 THEN CompanyName ELSE (TRIM(TRIM(TRIM(FirstName)|| ' ' || TRIM(MiddleName)) || ' ' ||TRIM(LastName))) END) AS LeadName from " + TableEvent + " as A left outer join " + TableLead + " as B on " +
                    "A.LeadID=B.LeadID where EventDateTime LIKE ? " +
                    " AND A.EventStatus LIKE 'PLANNED' order BY EventDateTime desc";

            Cursor cursor = db1.rawQuery(selectQuery, new String[]{FilterDate});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Events objTask = new Events();
                    objTask.setEventName(cursor.getString(cursor.getColumnIndex("LeadName")));
                    objTask.setEventTitle(cursor.getString(cursor.getColumnIndex("EventTitle")));
                    objTask.setEventID(cursor.getInt(cursor.getColumnIndex("EventID")));
                    objTask.setEventType(cursor.getString(cursor.getColumnIndex("EventType")));
                    objTask.setEventDateTime(cursor.getString(cursor.getColumnIndex("EventDateTime")));

                    taskList.add(objTask);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db1.setTransactionSuccessful();// commit your changes

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            db1.endTransaction();
        }
        return taskList;

    }

    /**
     * Returns up to the next three MEETING or CALL events that are neither CANCELLED nor
     * COMPLETED, earliest first. date('now') is today's date at midnight UTC, so events from
     * earlier today still count as upcoming.
     */
    public ArrayList<Events> getEventDataDashboard()
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        ArrayList<Events> taskList = new ArrayList<>();
        try {

            // The join writes event.LeadID and lead.LeadID without aliases; SQLite resolves them
            // to the Event and Lead tables because table names ignore case, so changing TableEvent
            // or TableLead breaks this query. For ClientType 1 the name is the three parts joined,
            // otherwise CompanyName.
            String selectQuery = "select  EventID,EventType,(CASE WHEN lead.ClientType=1 then (lead.FirstName||' '||lead.MiddleName||' '||lead.LastName) else lead.CompanyName end) as EventName,EventLocation,datetime(EventDateTime) as StartDateTime from "+TableEvent+"" +
                    " left join "+TableLead+" on event.LeadID=lead.LeadID where datetime(EventDateTime) >= date('now') " +
                    " AND EventStatus NOT IN ('CANCELLED','COMPLETED') AND event.EventType in ('MEETING','CALL') order by datetime(EventDateTime) asc LIMIT 3";

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Events objTask = new Events();
                    objTask.setEventName(cursor.getString(cursor.getColumnIndex("EventName")));
                    objTask.setEventID(cursor.getInt(cursor.getColumnIndex("EventID")));
                    objTask.setEventType(cursor.getString(cursor.getColumnIndex("EventType")));
                    objTask.setEventLocation(cursor.getString(cursor.getColumnIndex("EventLocation")));
                    objTask.setEventDateTime(cursor.getString(cursor.getColumnIndex("StartDateTime")));

                    taskList.add(objTask);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            // Marked successful even after an exception; the block only reads, so nothing stored
            // changes either way.
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }

        return taskList;

    }

    /**
     * Loads one lead with its business group name. If several GroupMapped rows share the code the
     * query returns several rows, and the loop overwrites the same Leads object so the last row
     * wins. With no match the blank Leads is returned.
     */
    public Leads getLeadData(int LeadID)
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        Leads objLead = new Leads();
        try {

            // LIKE against a bare number compares the text of the number with LeadID, so 12
            // matches only 12 and not 120, since there is no wildcard. The left join gives '' for
            // GroupName when no group matches.
            String selectQuery = "SELECT L.*,(Case When G.GroupName is null then '' Else G.GroupName End) as GroupName FROM "+ TableLead +" as L " +
                    "Left join GroupMapped as G On G.Groupcode = L.BusGroup " +
                    "where LeadID LIKE "+ LeadID;

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
            do {
                objLead.setSecondryRM(cursor.getString(cursor.getColumnIndex("SecondryRM")));
                objLead.setSecondryRMName(cursor.getString(cursor.getColumnIndex("SecondryRMName")));
                objLead.setBUSGroup(cursor.getInt(cursor.getColumnIndex("BUSGroup")));
                objLead.setTelephone(cursor.getString(cursor.getColumnIndex("Telephone")));
                objLead.setLeadSourceID(cursor.getInt(cursor.getColumnIndex("LeadSourceID")));
                objLead.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")));
                objLead.setModifiedDate(cursor.getString(cursor.getColumnIndex("ModifiedDate")));
                objLead.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                objLead.setMiddleName(cursor.getString(cursor.getColumnIndex("MiddleName")));
                objLead.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                objLead.setFamilyName(cursor.getString(cursor.getColumnIndex("FamilyName")));
                objLead.setEquityFlag(cursor.getString(cursor.getColumnIndex("EquityFlag")));
                objLead.setRiskProfilingID(cursor.getInt(cursor.getColumnIndex("RiskProfilingID")));
                objLead.setCompanyName(cursor.getString(cursor.getColumnIndex("CompanyName")));
                objLead.setLeadID(cursor.getInt(cursor.getColumnIndex("LeadID")));
                objLead.setFamilyID(cursor.getString(cursor.getColumnIndex("FamilyID")));
                objLead.setDOA(cursor.getString(cursor.getColumnIndex("DOA")));
                objLead.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")));
                objLead.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
                objLead.setPanNo(cursor.getString(cursor.getColumnIndex("PanNo")));
                objLead.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                objLead.setNetworthID(cursor.getInt(cursor.getColumnIndex("NetworthID")));
                objLead.setLeadType(cursor.getString(cursor.getColumnIndex("LeadType")));
                objLead.setPartyCode(cursor.getString(cursor.getColumnIndex("PartyCode")));
                objLead.setSectorID(cursor.getInt(cursor.getColumnIndex("SectorID")));
                objLead.setPrimaryRM(cursor.getInt(cursor.getColumnIndex("PrimaryRM")));
                objLead.setPrimaryRMName(cursor.getString(cursor.getColumnIndex("PrimaryRMName")));
                objLead.setClientType(cursor.getInt(cursor.getColumnIndex("ClientType")));
                objLead.setAUMFlag(cursor.getString(cursor.getColumnIndex("AUMFlag")));
                objLead.setIsAssign(cursor.getString(cursor.getColumnIndex("IsAssign")));
                objLead.setMakerDate(cursor.getString(cursor.getColumnIndex("MakerDate")));
                objLead.setMakerID(cursor.getString(cursor.getColumnIndex("MakerID")));
                objLead.setMakerName(cursor.getString(cursor.getColumnIndex("MakerName")));
                objLead.setActive(cursor.getInt(cursor.getColumnIndex("ISACTIVE")));
                objLead.setIsReactivable(cursor.getInt(cursor.getColumnIndex("IsReactivable")));
                objLead.setDOB(cursor.getString(cursor.getColumnIndex("DateofBirth")));
                objLead.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));
                objLead.setLeadSortDate(cursor.getString(cursor.getColumnIndex("LeadSortDate")));
                objLead.setLeadSourceDetails(cursor.getString(cursor.getColumnIndex("LeadSourceDetails")));
                // Java string joining writes a NULL name part as the text null, e.g. first Ann,
                // middle NULL and last Lee give "Ann null Lee".
                objLead.setClientName(cursor.getString(cursor.getColumnIndex("FirstName"))+" "+cursor.getString(cursor.getColumnIndex("MiddleName"))+" "+cursor.getString(cursor.getColumnIndex("LastName")));

            } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }
        return objLead;

    }

    /***Personal Details***/
    public Leads getLeadPersonalData(int LeadID)
    {
        // Same query as getLeadData, filling only the personal-detail fields. The do-while sits
        // outside the count check, so with no matching row the first read throws, the catch prints
        // it, and the blank Leads is returned.
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        Leads objLead = new Leads();
        try {

            String selectQuery = "SELECT L.*,(Case When G.GroupName is null then '' Else G.GroupName End) as GroupName FROM "+ TableLead +" as L " +
                    "Left join GroupMapped as G On G.Groupcode = L.BusGroup " +
                    "where LeadID LIKE "+ LeadID;

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            do {
                objLead.setLeadType(cursor.getString(cursor.getColumnIndex("LeadType")));
                objLead.setPartyCode(cursor.getString(cursor.getColumnIndex("PartyCode")));
                objLead.setDOB(cursor.getString(cursor.getColumnIndex("DateofBirth")));
                objLead.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")));
                objLead.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
                objLead.setPanNo(cursor.getString(cursor.getColumnIndex("PanNo")));
                objLead.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                objLead.setSectorID(cursor.getInt(cursor.getColumnIndex("SectorID")));
                objLead.setClientName(cursor.getString(cursor.getColumnIndex("FirstName"))+" "+cursor.getString(cursor.getColumnIndex("MiddleName"))+" "+cursor.getString(cursor.getColumnIndex("LastName")));
                objLead.setTelephone(cursor.getString(cursor.getColumnIndex("Telephone")));
                objLead.setCompanyName(cursor.getString(cursor.getColumnIndex("CompanyName")));

            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }
        return objLead;

    }

    /***Investment Profile Details***/
    public Leads getLeadInvestmentData(int LeadID)
    {
        // Same query as getLeadData, filling the business group, risk profile, lead source and net
        // worth IDs; with no matching row it behaves as getLeadPersonalData does.
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        Leads objLead = new Leads();
        try {

            String selectQuery = "SELECT L.*,(Case When G.GroupName is null then '' Else G.GroupName End) as GroupName FROM "+ TableLead +" as L " +
                    "Left join GroupMapped as G On G.Groupcode = L.BusGroup " +
                    "where LeadID LIKE "+ LeadID;

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            do {

                objLead.setLeadID(cursor.getInt(cursor.getColumnIndex("LeadID")));
                objLead.setBUSGroup(cursor.getInt(cursor.getColumnIndex("BUSGroup")));
                objLead.setRiskProfilingID(cursor.getInt(cursor.getColumnIndex("RiskProfilingID")));
                objLead.setLeadSourceID(cursor.getInt(cursor.getColumnIndex("LeadSourceID")));
                objLead.setClientName(cursor.getString(cursor.getColumnIndex("FirstName"))+" "+cursor.getString(cursor.getColumnIndex("MiddleName"))+" "+cursor.getString(cursor.getColumnIndex("LastName")));
                objLead.setNetworthID(cursor.getInt(cursor.getColumnIndex("NetworthID")));
                objLead.setLeadSourceDetails(cursor.getString(cursor.getColumnIndex("LeadSourceDetails")));

            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }
        return objLead;

    }

    /***Lead Assigned Details***/
    public Leads getLeadAssignedData(int LeadID)
    {
        // Same query as getLeadData, filling the primary and secondary RM, maker and group name;
        // the empty-result path matches getLeadPersonalData.
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        Leads objLead = new Leads();
        try {

            String selectQuery = "SELECT L.*,(Case When G.GroupName is null then '' Else G.GroupName End) as GroupName FROM "+ TableLead +" as L " +
                    "Left join GroupMapped as G On G.Groupcode = L.BusGroup " +
                    "where LeadID LIKE "+ LeadID;

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            do {
                objLead.setPrimaryRM(cursor.getInt(cursor.getColumnIndex("PrimaryRM")));
                objLead.setPrimaryRMName(cursor.getString(cursor.getColumnIndex("PrimaryRMName")));
                objLead.setSecondryRM(cursor.getString(cursor.getColumnIndex("SecondryRM")));
                objLead.setSecondryRMName(cursor.getString(cursor.getColumnIndex("SecondryRMName")));
                objLead.setMakerName(cursor.getString(cursor.getColumnIndex("MakerName")));
                objLead.setMakerDate(cursor.getString(cursor.getColumnIndex("MakerDate")));
                objLead.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));

            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }
        return objLead;

    }

    /***Lead Meeting Details for Add Task***/
    public Leads getLeadMeetingData(int LeadID)
    {
        // Same query as getLeadData, filling only the three name parts and LeadID.
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        Leads objLead = new Leads();
        try {

            String selectQuery = "SELECT L.*,(Case When G.GroupName is null then '' Else G.GroupName End) as GroupName FROM "+ TableLead +" as L " +
                    "Left join GroupMapped as G On G.Groupcode = L.BusGroup " +
                    "where LeadID LIKE "+ LeadID;

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            do {
                objLead.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                objLead.setMiddleName(cursor.getString(cursor.getColumnIndex("MiddleName")));
                objLead.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                objLead.setLeadID(cursor.getInt(cursor.getColumnIndex("LeadID")));

            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }
        return objLead;

    }

    /***Lead Notes Details***/
    public Leads getLeadNoteData(int LeadID)
    {
        // Same query as getLeadData, filling the IDs, client type, company name, joined client
        // name and family fields.
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        Leads objLead = new Leads();
        try {

            String selectQuery = "SELECT L.*,(Case When G.GroupName is null then '' Else G.GroupName End) as GroupName FROM "+ TableLead +" as L " +
                    "Left join GroupMapped as G On G.Groupcode = L.BusGroup " +
                    "where LeadID LIKE "+ LeadID;

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            do {
                objLead.setLeadID(cursor.getInt(cursor.getColumnIndex("LeadID")));
                objLead.setClientType(cursor.getInt(cursor.getColumnIndex("ClientType")));
                objLead.setCompanyName(cursor.getString(cursor.getColumnIndex("CompanyName")));
                objLead.setClientName(cursor.getString(cursor.getColumnIndex("FirstName"))+" "+cursor.getString(cursor.getColumnIndex("MiddleName"))+" "+cursor.getString(cursor.getColumnIndex("LastName")));
                objLead.setFamilyName(cursor.getString(cursor.getColumnIndex("FamilyName")));
                objLead.setFamilyID(cursor.getString(cursor.getColumnIndex("FamilyID")));

            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }
        return objLead;

    }

    // param is a ready-made SQL value list for the IN clause
    public int getReimbursementCount(String param)
    {
        // Each code in param has to carry its own quotes, e.g. 'A','B' yields IN ('A','B'). An
        // empty string gives IN (), which SQLite accepts and which matches nothing, so the count
        // is 0.
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        int Count = 0;
        try {

            String selectQuery = "SELECT count(1) as Count FROM "+ TableReImbursement + "  where ReimbStatus IN (" + param + ")";

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Count = cursor.getInt(cursor.getColumnIndex("Count"));
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }
        return Count;
    }

    /**
     * Counts every stored claim, whatever its status.
     */
    public int getReimbursementCount()
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        int Count = 0;
        try {

            String selectQuery = "SELECT count(1) as Count FROM "+ TableReImbursement ;

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Count = cursor.getInt(cursor.getColumnIndex("Count"));
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }
        return Count;
    }

    /**
     * Loads one Event row by EventID without checking EventType, so an event's ID also returns a
     * Tasks built from that event; null when the ID is absent.
     */
    public Tasks getTaskObject(int taskID)
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        Tasks objTask = null;
        try {

            String selectQuery = "SELECT ID,EventID,EventTitle,EventType,LeadID,EventStatus,EventStartTime,EventEndTime,EventDescription,EventDate,EventDateTime,MakerID,ModifiedBy,ModifiedDate,MakerDate FROM Event where EventID="+ taskID + " LIMIT 1";

            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                objTask = new Tasks();
                objTask.setTaskID(cursor.getInt(cursor.getColumnIndex("EventID")));
                objTask.setTaskTitle(cursor.getString(cursor.getColumnIndex("EventTitle")));
                objTask.setTaskDate(cursor.getString(cursor.getColumnIndex("EventDate")));
                objTask.setTaskStartTime(cursor.getString(cursor.getColumnIndex("EventStartTime")));
                objTask.setTaskEndTime(cursor.getString(cursor.getColumnIndex("EventEndTime")));
                objTask.setTaskStatus(cursor.getString(cursor.getColumnIndex("EventStatus")));
                objTask.setTaskLeadID(cursor.getInt(cursor.getColumnIndex("LeadID")));
                objTask.setTaskDescription(cursor.getString(cursor.getColumnIndex("EventDescription")));
                objTask.setUserID(cursor.getString(cursor.getColumnIndex("MakerID")));

            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }
        return objTask;
    }


    /**
     * Lists TASK rows with their lead name, newest ModifiedDate first, optionally filtered by
     * comma-separated statuses and an EventDate range. When limit and offset are both 0 it returns
     * every match; any other pair returns 10 rows starting at offset, and the limit value does not
     * set the page size.
     */
    public ArrayList<Tasks> getTaskAllObject(int offset, int limit , String Status,String FromDate,String ToDate){
        ArrayList<Tasks> array_list = new ArrayList<Tasks>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            ArrayList<String> args=new ArrayList<>();
            // WhereCondition starts with AND because the SQL already holds WHERE EventType LIKE
            // 'TASK'.
            String WhereCondition="AND " +" 1=1 ";
            if(Status!=null && !Status.equalsIgnoreCase("")){
                String arr[]=Status.split(",");
                String FilterStatus="";
                // One ? per status, e.g. "PLANNED,COMPLETED" gives "?,?," and the substring then
                // drops the trailing comma; statuses are bound untrimmed.
                for(int i=0;i<arr.length;i++){
                    FilterStatus=FilterStatus+"?,";
                    args.add(arr[i]);
                }
                FilterStatus=FilterStatus.substring(0,FilterStatus.length()-1);
                String status=FilterStatus;
                WhereCondition="AND "+" 1=1 AND EventStatus IN("+status+") ";
            }

            if(FromDate!=null && ToDate!=null && !FromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")){
                // date(?) turns both bounds into yyyy-MM-dd and EventDate is compared with them as
                // text, so EventDate has to be stored as a plain yyyy-MM-dd for the last day to
                // fall inside the range.
                WhereCondition=WhereCondition+"AND EventDate BETWEEN date(?) AND date(?) ";
                args.add(FromDate);
                args.add(ToDate);
            }
            String[] selectionArgs=args.toArray(new String[0]);

            if(limit==0 && offset==0)
            {
                // LeadName uses the three name parts when none is NULL and CompanyName otherwise;
                // tasks without a lead get NULL from the left join.
                Cursor res = db.rawQuery("SELECT E.LeadID,EventID,EventTitle,EventType,EventStatus,EventStartTime,EventEndTime," +
                        "EventDescription,EventDate,EventDateTime,E.MakerID,E.MakerDate ," +
                        "(CASE WHEN (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL " +
                        "THEN CompanyName ELSE (FirstName||' '|| MiddleName || ' ' ||LastName)  end) " +
                        "as LeadName FROM Event E " +
                        "LEFT JOIN Lead as L on L.LeadID=E.LeadID where EventType LIKE 'TASK' " +
                        WhereCondition+ " ORDER BY E.ModifiedDate  DESC", selectionArgs);
                if (res.getCount() > 0) {
                    res.moveToFirst();
                    do {
                        Tasks objTask = new Tasks();
                        objTask.setTaskID((res.getInt(res.getColumnIndex("EventID"))));
                        objTask.setTaskTitle(res.getString(res.getColumnIndex("EventTitle")));
                        objTask.setTaskDate(res.getString(res.getColumnIndex("EventDate")));
                        objTask.setTaskDate(res.getString(res.getColumnIndex("EventDate")));
                        String start_time=res.getString(res.getColumnIndex("EventStartTime"));
                        objTask.setTaskStartTime(start_time);
                        String end_time= res.getString(res.getColumnIndex("EventEndTime"));
                        objTask.setTaskEndTime(end_time);
                        String status=res.getString(res.getColumnIndex("EventStatus"));
                        objTask.setTaskStatus(status);
                        int leadid=res.getInt(res.getColumnIndex("LeadID"));
                        objTask.setTaskLeadID(leadid);
                        String leadname=res.getString(res.getColumnIndex("LeadName"));
                        objTask.setTaskLeadName(leadname);
                        String desc=res.getString(res.getColumnIndex("EventDescription"));
                        objTask.setTaskDescription(desc);
                        String makerid=res.getString(res.getColumnIndex("MakerID"));
                        objTask.setUserID(makerid);
                        array_list.add(objTask);
                    } while (res.moveToNext());
                }
                res.close();

            }else{
                // The page size here is the literal 10, and offset is spliced in as a number after
                // the bound filters.
                Cursor res = db.rawQuery("SELECT E.LeadID,EventID,EventTitle,EventType,EventStatus,EventStartTime,EventEndTime," +
                        "EventDescription,EventDate,EventDateTime,E.MakerID,E.MakerDate ," +
                        "(CASE WHEN (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL " +
                        "THEN CompanyName ELSE (FirstName||' '|| MiddleName || ' ' ||LastName)  end) " +
                        "as LeadName FROM Event E " +
                        "LEFT JOIN Lead as L on L.LeadID=E.LeadID where EventType LIKE 'TASK' " +
                        WhereCondition+ "  ORDER BY E.ModifiedDate DESC LIMIT 10 OFFSET "+offset, selectionArgs);
                if (res.getCount() > 0) {
                    res.moveToFirst();
                    do {
                        Tasks objTask = new Tasks();
                        objTask.setTaskID((res.getInt(res.getColumnIndex("EventID"))));
                        objTask.setTaskTitle(res.getString(res.getColumnIndex("EventTitle")));
                        objTask.setTaskDate(res.getString(res.getColumnIndex("EventDate")));
                        objTask.setTaskDate(res.getString(res.getColumnIndex("EventDate")));
                        String start_time=res.getString(res.getColumnIndex("EventStartTime"));
                        objTask.setTaskStartTime(start_time);
                        String end_time= res.getString(res.getColumnIndex("EventEndTime"));
                        objTask.setTaskEndTime(end_time);
                        String status=res.getString(res.getColumnIndex("EventStatus"));
                        objTask.setTaskStatus(status);
                        int leadid=res.getInt(res.getColumnIndex("LeadID"));
                        objTask.setTaskLeadID(leadid);
                        String leadname=res.getString(res.getColumnIndex("LeadName"));
                        objTask.setTaskLeadName(leadname);
                        String desc=res.getString(res.getColumnIndex("EventDescription"));
                        objTask.setTaskDescription(desc);
                        String makerid=res.getString(res.getColumnIndex("MakerID"));
                        objTask.setUserID(makerid);
                        array_list.add(objTask);
                    } while (res.moveToNext());
                }
                res.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return array_list;


    }

    /**
     * Counts every task, whatever its status.
     */
    public int getTaskCount(){
        int Count=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("SELECT count(1) as Count FROM "+
                    ""+TableEvent+" where EventType LIKE 'TASK'" , null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                Count=res.getInt(res.getColumnIndex("Count"));
            }
            res.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return(Count);
    }

    /**
     * Counts PLANNED tasks; LIKE makes both tests case-insensitive.
     */
    public int getTaskPendingCount(){
        int Count=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("SELECT count(1) as Count FROM "+
                    ""+TableEvent+" where EventType LIKE 'TASK' AND EventStatus LIKE 'PLANNED'" , null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                Count=res.getInt(res.getColumnIndex("Count"));
            }
            res.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return(Count);
    }

    /**
     * Counts PLANNED entries that are not tasks.
     */
    public int getEventCount(){
        int Count=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("select count(1) as Count from " + TableEvent +" " +
                    "where EventType NOT LIKE 'TASK' AND EventStatus LIKE 'PLANNED'", null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                Count=res.getInt(res.getColumnIndex("Count"));
            }
            res.close();
            db.setTransactionSuccessful();
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }

        return(Count);
    }

    /**
     * Counts every entry that is not a task, whatever its status.
     */
    public int getAllEventCount(){
        int Count=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("select count(1) as Count from " + TableEvent +" " +
                    "where EventType NOT LIKE 'TASK'", null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                Count=res.getInt(res.getColumnIndex("Count"));
            }
            res.close();
            db.setTransactionSuccessful();
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }

        return(Count);
    }

    /**
     * Counts log entries from the last seven days. DATE('now','-7 day') is a bare UTC date, so
     * this window starts at that day's midnight, slightly earlier than the datetime cut-off
     * addActivitiesLog uses when pruning.
     */
    public int getUpdateCount(){
        int Count=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("SELECT count(1) as UpdateCount from "+TableActivityLog+"" +
                    " where  LogTime >=(SELECT DATE('now', '-7 day'))", null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                Count=res.getInt(res.getColumnIndex("UpdateCount"));
            }
            res.close();
            db.setTransactionSuccessful();
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }

        return(Count);
    }

    /**
     * Counts active leads whose LeadType matches under LIKE, so "existing" also counts EXISTING. A
     * null LeadType goes through String.valueOf and is bound as the text null.
     */
    public int getLeadCount(String LeadType){
        int Count=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("select count(1) as Count from " + TableLead +" " +
                    "where ISACTIVE = 1 AND LeadType LIKE ?", new String[]{String.valueOf(LeadType)});
            if (res.getCount() > 0) {
                res.moveToFirst();
                Count=res.getInt(res.getColumnIndex("Count"));
            }
            res.close();
            db.setTransactionSuccessful();
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
        return(Count);
    }

    /**
     * Lists MEETING events whose EventDate matches the eventDate pattern, with the lead's name,
     * sorted by name. The inner join drops meetings without a lead, and DISTINCT only removes rows
     * repeating name, ID and type together, so one lead with two meetings appears twice with
     * different IDs.
     */
    public ArrayList<MultiSelectData> getClientListByDate(String eventDate){
        ArrayList<MultiSelectData> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{

            Cursor res = db.rawQuery("SELECT DISTINCT(Case WHEN L.ClientType=1 then " +
                    "(L.FirstName||' '||L.MiddleName||' '||L.LastName) else L.CompanyName end) as NAME,E.EventID,E.EventType " +
                    "FROM Event  E inner join Lead L on  L.LeadID=E.LeadID where  E.EventDate Like ? AND " +
                    "E.EventType='MEETING' ORDER BY NAME", new String[]{String.valueOf(eventDate)});
            if (res.getCount() > 0) {
                res.moveToFirst();
                do {
                    String clientName=res.getString(res.getColumnIndex("NAME"));
                    array_list.add(new MultiSelectData(res.getInt(res.getColumnIndex("EventID")),clientName));
                } while (res.moveToNext());
            }
            res.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return array_list;
    }

    /**
     * One entry per lead that has at least one non-task event, sorted by name. GROUP BY E.LeadID
     * collapses a lead's events, so EventID and EventName come from one of them and the others are
     * not listed.
     */
    public ArrayList<MultiSelectData> getAllClientList(){
        ArrayList<MultiSelectData> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("SELECT E.EventName,(CASE WHEN L.ClientType = 2 THEN " +
                            "L.CompanyName ELSE (TRIM(TRIM(TRIM(L.FirstName)|| ' ' || TRIM(L.MiddleName)) || " +
                            "' ' ||TRIM(L.LastName))) END) as NAME ,E.EventID,E.EventType FROM Event  E " +
                            "inner join Lead L on  L.LeadID=E.LeadID  AND E.EventType NOT IN('TASK') GROUP BY E.LeadID ORDER BY NAME"
                    , null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                do {

                    String eventname=res.getString(res.getColumnIndex("EventName"));
                    // A missing event name may be SQL NULL or the text "null". Only a
                    // non-empty name is added, in parentheses, e.g. "Ann Lee" + "(Review)" gives
                    // "Ann Lee(Review)".
                    if(eventname==null || eventname.equalsIgnoreCase("null")){
                        eventname="";
                    }else{
                        eventname=res.getString(res.getColumnIndex("EventName"));
                    }
                    if(!eventname.equalsIgnoreCase("")){
                        eventname="("+eventname+")";
                    }
                    String clientName=res.getString(res.getColumnIndex("NAME"))+eventname;
                    array_list.add(new MultiSelectData(res.getInt(res.getColumnIndex("EventID")),clientName));
                } while (res.moveToNext());
            }
            res.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return array_list;
    }

    /**
     * Lists the MEETING and CALL events linked to reimbursement Id, each as the lead name plus the
     * event name in parentheses, every entry marked selected.
     */
    public ArrayList<MultiSelectData> getAllClientList(int Id){
        ArrayList<MultiSelectData> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{

            Cursor res = db.rawQuery("SELECT E.EventID,E.EventName,(CASE WHEN L.ClientType = 2 THEN " +
                    "L.CompanyName ELSE (TRIM(TRIM(TRIM(L.FirstName)|| ' ' || TRIM(L.MiddleName)) || " +
                    "' ' ||TRIM(L.LastName))) END) as NAME FROM "+ TableEvent +"  E Inner Join  "+
                    TableLead +" L on L.LeadID=E.LeadID inner join "+ TableReImbursementEvent +" R on R.REM_EventID=E.EventID where R.REM_ReimbID="+Id+" " +
                    "AND E.EventType IN('MEETING','CALL')", null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                do {
                    MultiSelectData objMultiSelect = new MultiSelectData();
                    objMultiSelect.setId(res.getInt(res.getColumnIndex("EventID")));
                    String eventname=res.getString(res.getColumnIndex("EventName"));
                    // A NULL EventName makes equalsIgnoreCase throw; the catch then ends the loop
                    // and the entries added so far are returned.
                    if(eventname.equalsIgnoreCase("null")){
                        eventname="";
                    }else{
                        eventname=res.getString(res.getColumnIndex("EventName"));
                    }
                    if(!eventname.equalsIgnoreCase("")){
                        eventname="("+eventname+")";
                    }
                    objMultiSelect.setValue(res.getString(res.getColumnIndex("NAME"))+eventname);
                    objMultiSelect.setSelected(true);
                    array_list.add(objMultiSelect);
                } while (res.moveToNext());
            }
            res.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return array_list;
    }

    // Get Policy Amount,Policy ID,Hour,Description
    public HashMap<String, String> getAmountLateSitting(String Desc,int ExpID){
        // Finds the first policy for expense code ExpID whose description contains Desc and does
        // not contain outside, both tests case-insensitive under LIKE; returns null when nothing
        // matches. Any % or _ in Desc acts as a wildcard. In the map, Description is
        // PM_Description and PM_DescriptionDetail joined by a space.
        HashMap<String ,String > hashMap=null;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            String Query="SELECT PM_Amount as Amount,PM_ID,PM_Time24HourFormat as Hour,PM_Description as Description,PM_DescriptionDetail,PM_Unit as Unit " +
                    " FROM "+TablePolicyMaster+" where PM_ExpCode="+ExpID+" AND PM_Description LIKE ? " +
                    "AND PM_Description NOT LIKE '%outside%'";
            Cursor c=db.rawQuery(Query, new String[]{"%"+Desc+"%"});
            if(c.getCount()>0){
                c.moveToFirst();
                hashMap=new HashMap<>();
                hashMap.put("Amount",c.getString(c.getColumnIndex("Amount")));
                hashMap.put("PolicyID",c.getString(c.getColumnIndex("PM_ID")));
                hashMap.put("Hour", c.getString(c.getColumnIndex("Hour")));
                hashMap.put("Description", c.getString(c.getColumnIndex("Description"))+" "+
                        c.getString(c.getColumnIndex("PM_DescriptionDetail")));
                hashMap.put("Unit",c.getString(c.getColumnIndex("Unit")));

            }
            c.close();
            db.setTransactionSuccessful();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }
        return hashMap;
    }

    /**
     * Lists vehicle types ordered by Code, leaving out Air and Bus in any letter case. Each
     * entry's ID is the local row ID, which changes when the table is refilled.
     */
    public ArrayList<MultiSelectData> getVehicleType(){
        ArrayList<MultiSelectData> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("SELECT * from "+ TableVehicleType + " ORDER BY Code",null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                do {
                    if(!res.getString(res.getColumnIndex("Code")).equalsIgnoreCase("Air") &&
                            !res.getString(res.getColumnIndex("Code")).equalsIgnoreCase("Bus")){
                        array_list.add(new MultiSelectData(res.getInt(res.getColumnIndex("ID")),
                                res.getString(res.getColumnIndex("Description"))));
                    }
                } while (res.moveToNext());
            }
            res.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return array_list;
    }

    /**
     * Returns the PM_ID of the first policy for ExpID whose description does not contain Air in
     * any case, or 0 when none exists. There is no ORDER BY, so with several matches the row
     * returned follows SQLite's scan order.
     */
    public int getPolicyID(int ExpID){
        int PolicyID=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            String Query="select * from "+TablePolicyMaster+" where PM_ExpCode="+ExpID+" AND PM_Description NOT LIKE '%Air%'";
            Cursor c=db.rawQuery(Query, null);
            if(c.getCount()>0){
                c.moveToFirst();
                PolicyID=c.getInt(c.getColumnIndex("PM_ID"));
            }
            c.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return PolicyID;
    }

    /**
     * As getPolicyID, but picks a policy whose description contains Mobile in any case.
     */
    public int getPolicyIDMobile(int ExpID){
        int PolicyID=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            String Query="select * from "+TablePolicyMaster+" where PM_ExpCode="+ExpID+" AND PM_Description  LIKE '%Mobile%'";
            Cursor c=db.rawQuery(Query, null);
            if(c.getCount()>0){
                c.moveToFirst();
                PolicyID=c.getInt(c.getColumnIndex("PM_ID"));
            }
            c.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return PolicyID;
    }

    /**
     * Lists the detail text of every policy under expense code 5 whose description contains
     * Domestic Train Travel. The IDs are positions 0, 1, 2 in cursor order, not stored values, so
     * they identify an entry only within this one list.
     */
    public ArrayList<MultiSelectData> getTravelClass(){
        ArrayList<MultiSelectData> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor c=db.rawQuery("select * from "+TablePolicyMaster+" where PM_ExpCode=5 AND PM_Description LIKE '%Domestic Train Travel%'", null);
            if(c.getCount()>0){
                c.moveToFirst();
                int id=0;
                do {
                    array_list.add(new MultiSelectData(id,c.getString(c.getColumnIndex("PM_DescriptionDetail"))));
                    id++;
                }while (c.moveToNext());
            }
            c.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return array_list;
    }

    /**
     * Finds the first claim of expense type ExpID whose period covers date and whose ReimbStatus
     * is not 'R'; null when none. date has to be yyyy-MM-dd because it is compared as text with
     * strftime results, and IS NOT also keeps rows whose status is NULL.
     */
    public ReImbursement checkDateForMobileExpense(String date,int ExpID){
        ReImbursement objReib=null;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            // The period ends at ReimbToDate, or at the claimed date when ReimbToDate holds the
            // text 'null'; e.g. a claim from D1 with ToDate 'null' claimed on D3 covers every date
            // from D1 through D3.
            Cursor res = db.rawQuery("select * from Reimbursement R where strftime('%Y-%m-%d',R.ReimbFromDate) <= ? " +
                    "AND strftime('%Y-%m-%d',CASE WHEN R.ReimbToDate='null' " +
                    "THEN strftime('%Y-%m-%d',R.ReimbClaimedDate) ELSE R.ReimbToDate END) >= ? AND  " +
                    "R.ReimbExpenseID="+ExpID+"  AND R.ReimbStatus is NOT 'R'",
                    new String[]{String.valueOf(date), String.valueOf(date)});
            if (res.getCount() > 0) {
                res.moveToFirst();
                objReib=new ReImbursement();
                objReib.setReimbID((res.getInt(res.getColumnIndex("ReimbID"))));
                objReib.setReimbStatus(res.getString(res.getColumnIndex("ReimbStatus")));
                objReib.setReimbClaimedDate(res.getString(res.getColumnIndex("ReimbClaimedDate")));
                objReib.setReimbFromDate(res.getString(res.getColumnIndex("ReimbFromDate")));
                objReib.setReimbToDate(res.getString(res.getColumnIndex("ReimbToDate")));

            }
            res.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return(objReib);
    }

    /**
     * Same search with the two dates swapped: a row matches when its ReimbToDate is on or before
     * date and its ReimbFromDate, or the claimed date when that holds the text 'null', is on or
     * after it.
     */
    public ReImbursement checkDateForMobileExpenseTo(String date,int ExpID){
        ReImbursement objReib=null;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("select * from Reimbursement R where strftime('%Y-%m-%d',R.ReimbToDate) <= ? " +
                    "AND strftime('%Y-%m-%d',CASE WHEN R.ReimbFromDate='null' " +
                    "THEN strftime('%Y-%m-%d',R.ReimbClaimedDate) ELSE R.ReimbFromDate END) >= ? AND  " +
                    "R.ReimbExpenseID="+ExpID+"  AND R.ReimbStatus is NOT 'R'",
                    new String[]{String.valueOf(date), String.valueOf(date)});
            if (res.getCount() > 0) {
                res.moveToFirst();
                objReib=new ReImbursement();
                objReib.setReimbID((res.getInt(res.getColumnIndex("ReimbID"))));
                objReib.setReimbStatus(res.getString(res.getColumnIndex("ReimbStatus")));
                objReib.setReimbClaimedDate(res.getString(res.getColumnIndex("ReimbClaimedDate")));
                objReib.setReimbFromDate(res.getString(res.getColumnIndex("ReimbFromDate")));
                objReib.setReimbToDate(res.getString(res.getColumnIndex("ReimbToDate")));

            }
            res.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return(objReib);
    }


    /**
     * Lists every expense type with name, description and code, in table order.
     */
    public ArrayList<ReimbursementType> getReimbusementType() {
        ArrayList<ReimbursementType> ReimbursementTypeList = new ArrayList<ReimbursementType>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        String selectQuery = "SELECT * FROM " + TableReimbursementType;
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    ReimbursementType type = new ReimbursementType();
                    type.setExp_Name(c.getString(c.getColumnIndex("Exp_Name")));
                    type.setExp_Description(c.getString(c.getColumnIndex("Exp_Description")));
                    type.setExp_Code(c.getInt(c.getColumnIndex("Exp_Code")));
                    ReimbursementTypeList.add(type);
                } while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return ReimbursementTypeList;

    }

    /**
     * Expense types as MultiSelectData with Exp_Code as the ID, so the chosen IDs can go straight
     * into the TYPEIDS filter of getReimbusementListFilter.
     */
    public ArrayList<MultiSelectData> getReimbusementTypeList() {
        ArrayList<MultiSelectData> ReimbursementTypeList = new ArrayList<MultiSelectData>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        String selectQuery = "SELECT * FROM " + TableReimbursementType;
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    MultiSelectData type = new MultiSelectData();
                    type.setValue(c.getString(c.getColumnIndex("Exp_Name")));
                    type.setId(c.getInt(c.getColumnIndex("Exp_Code")));
                    ReimbursementTypeList.add(type);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return ReimbursementTypeList;

    }

    /**
     * Status descriptions keyed by the local ID column, which is what the STATUSIDS filter of
     * getReimbusementListFilter compares with D.ID.
     */
    public ArrayList<MultiSelectData> getReimbusementStatusList() {
        ArrayList<MultiSelectData> ReimbursementStatusList = new ArrayList<MultiSelectData>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        String selectQuery = "SELECT * FROM " + TableReimbursementStatus;
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    MultiSelectData type = new MultiSelectData();
                    type.setValue(c.getString(c.getColumnIndex("Description")));
                    type.setId(c.getInt(c.getColumnIndex("ID")));
                    ReimbursementStatusList.add(type);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return ReimbursementStatusList;

    }

    /**
     * Returns the local conveyance lines of one reimbursement as From, To and Amount strings; an
     * empty list when there are none.
     */
    public ArrayList<HashMap<String,String>> getDomesticLocalExp(int reimbID) {
        ArrayList<HashMap<String,String>> ReimbLocalExp = new ArrayList<HashMap<String,String>>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        String selectQuery = "select * from "+TableReImbursementDomCon+" where ReimbID="+reimbID+" AND DomExpType='L';";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {

                    HashMap<String,String> map=new HashMap<>();
                    map.put("From",c.getString(c.getColumnIndex("TravelFrom")));
                    map.put("To",c.getString(c.getColumnIndex("TravelTo")));
                    map.put("Amount",c.getString(c.getColumnIndex("Amount")));
                    ReimbLocalExp.add(map);
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        }
        finally {
            db.endTransaction();
        }
        return ReimbLocalExp;

    }

    /**
     * Returns the other-expense lines of one reimbursement as Detail and Amount strings.
     */
    public ArrayList<HashMap<String,String>> getDomesticOtherExp(int reimbID) {
        ArrayList<HashMap<String,String>> ReimbLocalExp = new ArrayList<HashMap<String,String>>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        String selectQuery = "select * from "+TableReImbursementDomCon+" where ReimbID="+reimbID+" AND DomExpType='O';";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {

                    HashMap<String,String> map=new HashMap<>();
                    map.put("Detail",c.getString(c.getColumnIndex("Detail")));
                    map.put("Amount",c.getString(c.getColumnIndex("Amount")));
                    ReimbLocalExp.add(map);
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        }
        finally {
            db.endTransaction();
        }
        return ReimbLocalExp;

    }

    /**
     * Lists every claim with its status description and type short name. Both joins are inner, so
     * a claim whose status code is missing from ReimbursementStatus, or whose expense ID is
     * missing from ReimbursementType, does not appear. TotalAmount is read with getInt, dropping
     * any fraction.
     */
    public ArrayList<ReImbursement> getReimbusementList() {
        ArrayList<ReImbursement> ReImbursementList = new ArrayList<ReImbursement>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT  D.Description as status,")
                .append("A.TotalAmount,A.ReimbClaimedDate,")
                .append("strftime('%Y-%m-%d', ReimbClaimedDate) as expclaimDate,E.Exp_ShortName as type,")
                .append("A.ReimbID,A.ReimbStatus,ReimbExpenseID")
                .append(" from Reimbursement as A inner Join ReimbursementStatus")
                .append(" as D on A.ReimbStatus=D.Code inner join  ReimbursementType")
                .append(" as E on E.Exp_Code=ReimbExpenseID ");
        sb.append("WHERE 1=1 ");
        String selectQuery = sb.toString();
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    ReImbursement imbursement = new ReImbursement();
                    // setReimbStatus gets the status description, while setStatus below gets the
                    // raw code.
                    imbursement.setReimbStatus(c.getString(c.getColumnIndex("status")));
                    imbursement.setReimbTotalAmount(c.getInt(c.getColumnIndex("TotalAmount")));
                    imbursement.setReimbClaimedDate(c.getString(c.getColumnIndex("ReimbClaimedDate")));
                    imbursement.setReimbursementType(c.getString(c.getColumnIndex("type")));
                    imbursement.setReimbID(c.getInt(c.getColumnIndex("ReimbID")));
                    imbursement.setStatus(c.getString(c.getColumnIndex("ReimbStatus")));
                    imbursement.setReimbExpenseID(c.getInt(c.getColumnIndex("ReimbExpenseID")));
                    ReImbursementList.add(imbursement);
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        }
        finally {
            db.endTransaction();
        }
        return ReImbursementList;

    }

    /**
     * Same query as getReimbusementList, narrowed by comma-separated type codes, status IDs and a
     * claimed-date range, newest claim first in pages of 10 from offSet. Values are added to args
     * in the order their placeholders appear in the SQL: types, then statuses, then the two dates.
     */
    public ArrayList<ReImbursement> getReimbusementListFilter(int offSet,int REIMBID,String STATUSIDS,String TYPEIDS,String FromDate,String ToDate) {
        ArrayList<ReImbursement> ReImbursementList = new ArrayList<ReImbursement>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        StringBuilder sb = new StringBuilder();
        ArrayList<String> args = new ArrayList<String>();
        sb.append(" WHERE 1=1 ");
        if(TYPEIDS!=null && !TYPEIDS.equalsIgnoreCase("")){
            // replaces the plain WHERE clause with one that filters by type
            sb.setLength(0);
            sb.append(" WHERE 1=1 AND  E.Exp_Code IN(");
            appendInParams(sb, TYPEIDS, args);
            sb.append(") ");
        }
        // When TYPEIDS is empty this still follows " WHERE 1=1 ", so the AND attaches correctly
        // either way.
        if(STATUSIDS!=null && !STATUSIDS.equalsIgnoreCase("")){
            sb.append("AND D.ID IN(");
            appendInParams(sb, STATUSIDS, args);
            sb.append(") ");
        }
        String[] selectionArgs = null;
        if(FromDate!=null && ToDate!=null && !FromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")){
            // expclaimDate is the select alias for the claimed date cut to yyyy-MM-dd, and SQLite
            // lets WHERE use it, so the bounds have to be in that form; BETWEEN includes both end
            // days.
            sb.append("AND  expclaimDate BETWEEN ? AND ?");
            args.add(FromDate);
            args.add(ToDate);
        }
        // With no filters selectionArgs stays null, which rawQuery accepts when the SQL has no ?
        // marks.
        if (!args.isEmpty()) {
            selectionArgs = args.toArray(new String[args.size()]);
        }
        sb.append(" ORDER BY  A.ReimbClaimedDate  desc LIMIT 10 OFFSET " + offSet);

        StringBuilder sb2 = new StringBuilder();
        sb2.append(" SELECT  D.Description as status,")
                .append("A.TotalAmount,A.ReimbClaimedDate,")
                .append("strftime('%Y-%m-%d', ReimbClaimedDate) as expclaimDate,E.Exp_ShortName as type,")
                .append("A.ReimbID,A.ReimbStatus,ReimbExpenseID")
                .append(" from Reimbursement as A inner Join ReimbursementStatus")
                .append(" as D on A.ReimbStatus=D.Code inner join ReimbursementType")
                .append(" as E on E.Exp_Code=ReimbExpenseID ");
        // The filter text is appended after the joins, so the aliases A, D and E in it refer to
        // the claim, status and type tables.
        sb2.append(sb);
        String selectQuery = sb2.toString();
        try {
            Cursor c = db.rawQuery(selectQuery, selectionArgs);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    ReImbursement imbursement = new ReImbursement();
                    imbursement.setReimbStatus(c.getString(c.getColumnIndex("status")));
                    imbursement.setReimbTotalAmount(c.getInt(c.getColumnIndex("TotalAmount")));
                    imbursement.setReimbClaimedDate(c.getString(c.getColumnIndex("ReimbClaimedDate")));
                    imbursement.setReimbursementType(c.getString(c.getColumnIndex("type")));
                    imbursement.setReimbID(c.getInt(c.getColumnIndex("ReimbID")));
                    imbursement.setStatus(c.getString(c.getColumnIndex("ReimbStatus")));
                    imbursement.setReimbExpenseID(c.getInt(c.getColumnIndex("ReimbExpenseID")));
                    ReImbursementList.add(imbursement);
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        }
        finally {
            db.endTransaction();
        }
        return ReImbursementList;

    }

    /**
     * Appends one ? per comma-separated part and adds the trimmed part to args, e.g. "3, 5"
     * appends "?,?" and adds "3" and "5". An empty string still yields one ? bound to "", which
     * the callers avoid by checking for empty input first.
     */
    private static void appendInParams(StringBuilder sb, String ids, ArrayList<String> args) {
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
            args.add(parts[i].trim());
        }
    }

    /**
     * Returns the vehicle type recorded on reimbursement id, matched by Code with UPPER on both
     * sides so case does not matter; a blank MultiSelectData when the claim has no vehicle type or
     * no code matches.
     */
    public MultiSelectData getVehicleType(int id) {
        MultiSelectData vehicle = new MultiSelectData();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        String selectQuery = "select VT.ID, VT.Code,VT.Description from Reimbursement"
            +" as R inner join "+ TableVehicleType+" as VT "
            +" on UPPER(VT.Code)=UPPER(R.ReimbVehicleType) where ReimbID="+id;
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();

                vehicle=new MultiSelectData(c.getInt(c.getColumnIndex("ID")),c.getString(c.getColumnIndex("Code")),
                        c.getString(c.getColumnIndex("Description")));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return vehicle;
    }

    /**
     * Tells whether any claim other than reimbID already uses enrolment number certSNO. The value
     * is bound as a LIKE pattern, so the match ignores case and any % or _ in it act as wildcards.
     * A reimbID of 0 adds no exclusion, so every claim is checked.
     */
    public boolean CheckCert(String certSNO,int reimbID) {
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        boolean isthere = false;
        String selectQuery = "select * from "+ TableReImbursement
                + " where EnrollNo LIKE ?";
        if(reimbID!=0){
            selectQuery+= " AND ReimbID !="+reimbID;
        }
        try {
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(certSNO)});
            // Move to first row
            if (c.getCount() > 0) {
                isthere = true;
            }
            db.setTransactionSuccessful();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }
        return isthere;
    }

    /**
     * Loads one claim with its status description, remark and linked client name. Subquery B is
     * the claim joined to its status, so a claim whose status code is unknown gives no row and the
     * blank object is returned. Subquery C names the lead of each linked event; with several
     * linked events or remarks the joins yield several rows and only the first is read.
     */
    public ReImbursement getReimbursement(int id) {
        ReImbursement imbursement = new ReImbursement();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        // NAME is 'NA' when the claim has no linked event; Amount repeats ReimbNetAmount, and
        // ClaimDate takes ReimbFromDate when ReimbToDate holds the text 'null'.
        String selectQuery = "select B.*,RD.ReimbRemark as Remark,RD.ReimbDetailID as DetailID,C.REM_EventID as EventID,ifnull(C.Name,'NA') as NAME "
                +" from ( select *,ReimbNetAmount as Amount,(CASE WHEN ReimbToDate is 'null' then ReimbFromDate else ReimbToDate END) "
                +"as ClaimDate, ReimbClaimedDate,ReimbStatus,RS.Description as status "
                +"from "+ TableReImbursement+" as A  inner Join ReimbursementStatus as RS on A.ReimbStatus=RS.Code where ReimbID="+id+" ) "
                +"as B"
                +" left outer join "
                +"( select A.REM_ReimbID,(CASE WHEN C.ClientType = 2 THEN C.CompanyName ELSE (TRIM(TRIM(TRIM(C.FirstName)|| ' ' || TRIM(C.MiddleName)) "
                +"|| ' ' ||TRIM(C.LastName))) END) as "
                +"Name,A.REM_EventID from "+ TableReImbursementEvent+" as A inner join "+TableEvent
                +" as B on A.REM_EventID=B.EventID inner join "
                +TableLead+" as C on B.LeadID=C.LeadID ) as C"
                +" on B.ReimbID=C.REM_ReimbID "
                +" left outer join "
                + TableReImbursementDetail+" as RD on B.ReimbID=RD.ReimbID ";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                     imbursement.setClientName(c.getString(c.getColumnIndex("NAME")));
                     // getInt on the REAL amounts truncates, e.g. 150.75 is set on the object as
                     // 150.
                     imbursement.setReimbNetAmount(c.getInt(c.getColumnIndex("Amount")));
                     imbursement.setReimbClaimedDate(c.getString(c.getColumnIndex("ReimbClaimedDate")));
                     imbursement.setReimbID(c.getInt(c.getColumnIndex("ReimbID")));
                     imbursement.setReimbStatus(c.getString(c.getColumnIndex("status")));
                     imbursement.setStatus(c.getString(c.getColumnIndex("ReimbStatus")));
                     imbursement.setReimbExpenseID(c.getInt(c.getColumnIndex("ReimbExpenseID")));
                     imbursement.setReimbGrossAmount(c.getInt(c.getColumnIndex("ReimbGrossAmount")));
                     imbursement.setReimbNetAmount(c.getInt(c.getColumnIndex("ReimbNetAmount")));
                     imbursement.setReimbFromDate(c.getString(c.getColumnIndex("ReimbFromDate")));
                     imbursement.setReimbToDate(c.getString(c.getColumnIndex("ReimbToDate")));
                     imbursement.setReimbTravelFrom(c.getString(c.getColumnIndex("ReimbTravelFrom")));
                     imbursement.setReimbTravelTo(c.getString(c.getColumnIndex("ReimbTravelTo")));
                     imbursement.setReimbBookBySelfTravel(c.getString(c.getColumnIndex("ReimbBookBySelfTravel")));
                     imbursement.setReimbBookBySelfHotel(c.getString(c.getColumnIndex("ReimbBookBySelfHotel")));
                     imbursement.setReimbVehicleType(c.getString(c.getColumnIndex("ReimbVehicleType")));
                     imbursement.setReimbKMTravelled(c.getInt(c.getColumnIndex("ReimbKMTravelled")));
                     imbursement.setReimbPersonalAmount(c.getInt(c.getColumnIndex("ReimbPersonalAmount")));
                     imbursement.setReimbPartialAmountCont(c.getInt(c.getColumnIndex("ReimbPartialAmountCont")));
                     imbursement.setReimbSectorName(c.getString(c.getColumnIndex("ReimbSectorName")));
                     imbursement.setReimbTravelDateDomestic(c.getString(c.getColumnIndex("ReimbTravelDateDomestic")));
                     imbursement.setReimbToTravelDateDomestic(c.getString(c.getColumnIndex("ReimbToTravelDateDomestic")));
                     imbursement.setNights(c.getInt(c.getColumnIndex("Nights")));
                     imbursement.setReimbTravelClass(c.getString(c.getColumnIndex("ReimbTravelClass")));
                     imbursement.setReimbStayRelHotel(c.getString(c.getColumnIndex("ReimbStayRelHotel")));
                     imbursement.setReimbCityRelHotel(c.getString(c.getColumnIndex("ReimbCityRelHotel")));
                     imbursement.setReimbHotelName(c.getString(c.getColumnIndex("ReimbHotelName")));
                     imbursement.setReimbAmountB(c.getInt(c.getColumnIndex("ReimbAmountB")));
                     imbursement.setRemarkID(c.getInt(c.getColumnIndex("DetailID")));
                     imbursement.setRemark(c.getString(c.getColumnIndex("Remark")));
                     imbursement.setEventID(c.getInt(c.getColumnIndex("EventID")));
                     imbursement.setBillPath(c.getString(c.getColumnIndex("BillPath")));
                     imbursement.setMobileNo(c.getString(c.getColumnIndex("MobileNo")));
                     imbursement.setReasonForDelay(c.getString(c.getColumnIndex("ReasonForDelay")));
                     imbursement.setEnrollNo(c.getString(c.getColumnIndex("EnrollNo")));
                     imbursement.setCertificationName(c.getString(c.getColumnIndex("CertificationName")));
                }

            c.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

        }
        finally {
            db.endTransaction();
        }
        return imbursement;

    }

    /**
     * Loads one event with its lead's contact details, corpus name and outcome status name; null
     * when the ID is absent. The lead join is outer, so an event without a lead still loads, with
     * LeadName NULL.
     */
    public Events getEventObject(int id) {

        Events events = null;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            // The outcome status name is joined by StatusID alone, without the business group that
            // getEventDataforlead also matches on.
            StringBuilder selectQuery = new StringBuilder().append("select EventID,A.LeadID AS LeadID,EventName,EventDateTime,OutComeFlag,")
                    .append("EventLocation,EventStatus,EventDate,EventStartTime,EventEndTime,EventType,EventFollowUp,")
                    .append("(Case when length(B.Mobile)>0 then B.Mobile else B.Telephone end) as ContactNo,B.EmailID,B.ClientType,")
                    .append("A.EventCorpus,(CASE WHEN B.ClientType = 2 THEN B.CompanyName ELSE ")
                    .append("(TRIM(TRIM(TRIM(B.FirstName)|| ' ' || TRIM(B.MiddleName)) ")
                    .append("|| ' ' ||TRIM(B.LastName))) END) ")
                    .append("AS LeadName,C.SurPl_SurplusName,A.OutComeDescription,D.Name as OutComeStatus,")
                    .append("A.OutComeAmount,A.OutComeOtherComment,EventRemark")
                    .append(" from ").append(TableEvent).append(" as A ")
                    .append("LEFT JOIN ").append(TableLead).append(" as B")
                    .append(" on A.LeadID=B.LeadID ")
                    .append("left outer join ").append(TableSurplus).append(" as C")
                    .append(" on A.EventCorpus=C.SurPl_SurplusID ")
                    .append("left outer join ").append(TableStatus4Event).append(" as D")
                    .append(" on A.OutComeStatus=D.StatusID")
                    .append(" where A.EventID=").append(id);
            Cursor c = db.rawQuery(selectQuery.toString(), null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                events = new Events();
                events.setEventName(c.getString(c.getColumnIndex("LeadName")));
                events.setEventType(c.getString(c.getColumnIndex("EventType")));
                events.setEventDate(c.getString(c.getColumnIndex("EventDate")));
                events.setEventDateTime(c.getString(c.getColumnIndex("EventDateTime")));
                events.setEventLocation(c.getString(c.getColumnIndex("EventLocation")));
                events.setEventStartTime(c.getString(c.getColumnIndex("EventStartTime")));
                events.setEventEndTime(c.getString(c.getColumnIndex("EventEndTime")));
                events.setEventCorpus(c.getString(c.getColumnIndex("SurPl_SurplusName")));
                events.setEventOutComeDescription(c.getString(c.getColumnIndex("OutComeDescription")));
                events.setEventOutComeStatus(c.getString(c.getColumnIndex("OutComeStatus")));
                // The stored EventName is the person to meet; updateEvent writes getPersonToMeet
                // back into the same column.
                events.setPersonToMeet(c.getString(c.getColumnIndex("EventName")));
                events.setOutComeFlag(c.getString(c.getColumnIndex("OutComeFlag")));
                events.setEventFollowUp(c.getString(c.getColumnIndex("EventFollowUp")));
                events.setEventLeadID(c.getInt(c.getColumnIndex("LeadID")));
                events.setEventStatus( c.getString(c.getColumnIndex("EventStatus")));
                // OutComeAmount is TEXT in the schema and is read as a long, so "2500" comes back
                // as 2500 and text that does not start with a number reads as 0.
                events.setEventOutComeAmount(c.getLong(c.getColumnIndex("OutComeAmount")));
                events.setEventOutComeOtherComment(c.getString(c.getColumnIndex("OutComeOtherComment")));
                events.setEventRemark(c.getString(c.getColumnIndex("EventRemark")));
            }

            c.close();
            db.setTransactionSuccessful();
        }catch(Exception e){
            e.printStackTrace();

        }finally {
            db.endTransaction();
        }

        return events;
    }


    /**
     * Looks up one sector by ID; null when absent.
     */
    public SectorMaster getsectorstring(int sector) {
        SectorMaster ss = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableSector + " Where SectorID=" + sector + " ", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                ss = new SectorMaster();
                ss.setSectorID(cs.getInt(cs.getColumnIndex("SectorID")));
                ss.setSectorName(cs.getString(cs.getColumnIndex("SectorName")));

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return ss;
    }

    /**
     * Finds a business group whose code matches code under LIKE, ignoring case; null when none.
     * The loaded ID is the local row ID.
     */
    public GroupMapped getgroup(String code) {
        GroupMapped ss = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("Select * from " + TableGroupMapped + " where Groupcode like ?", new String[]{code});
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                ss = new GroupMapped();

                ss.setGroupCode(cs.getString(cs.getColumnIndex("GroupCode")));
                ss.setGroupName(cs.getString(cs.getColumnIndex("GroupName")));
                ss.setId(cs.getInt(cs.getColumnIndex("ID")));

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return ss;
    }

    /**
     * Lists groups in local ID order, passing the name first and the code second.
     */
    public ArrayList<MultiSelectData> getgroupdata() {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableGroupMapped + " ORDER BY ID", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData(cs.getString(cs.getColumnIndex("GroupName")), cs.getString(cs.getColumnIndex("GroupCode")));
                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * Looks up one surplus row by SurPl_SurplusID; null when absent, and only the first row found
     * when several groups share the ID.
     */
    public SurplusMaster getInvestSurplusString(int surplus) {
        SurplusMaster spl = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableSurplus + " Where SurPl_SurplusID=" + surplus + " ", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                spl = new SurplusMaster();
                spl.setSurPl_SurplusID(cs.getInt(cs.getColumnIndex("SurPl_SurplusID")));
                spl.setSurPl_GroupCode(cs.getInt(cs.getColumnIndex("SurPl_GroupCode")));
                spl.setSurPl_SurplusName(cs.getString(cs.getColumnIndex("SurPl_SurplusName")));

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return spl;
    }

    /**
     * Lists sectors by ID, passing the name first and the ID as text second.
     */
    public ArrayList<MultiSelectData> getsector() {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableSector + " ORDER BY SectorID", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData(cs.getString(cs.getColumnIndex("SectorName")), cs.getString(cs.getColumnIndex("SectorID")));
                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * Lists the products saved for an event, each marked selected. The left join keeps an event
     * product with no ProductMaster row; its PM_ID then reads as 0 and its name as null, and a
     * missing description becomes ''.
     */
    public ArrayList<MultiSelectData> getProducts(int eventID) {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("select pm.PM_ID,pm.PM_ProductName,IFNULL(ep.Description,'') AS Description from " + TableReEventProduct + " as ep left join " + TableProduct + " as  pm on" +
                    " pm.PM_ID=ep.ProductID where EventID=" + eventID, null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData();
                    vo.setId(cs.getInt(cs.getColumnIndex("PM_ID")));
                    vo.setValue(cs.getString(cs.getColumnIndex("PM_ProductName")));
                    vo.setDescription(cs.getString(cs.getColumnIndex("Description")));
                    vo.setSelected(true);

                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * Lists surplus entries of one group code. Sorting by the same group code leaves the order
     * within the group to SQLite.
     */
    public ArrayList<MultiSelectData> getsurplus(int groupCode) {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableSurplus + " WHERE SurPl_GroupCode=" + groupCode + "  ORDER BY SurPl_GroupCode", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData(cs.getInt(cs.getColumnIndex("SurPl_SurplusID")), cs.getString(cs.getColumnIndex("SurPl_SurplusName")));
                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * One entry per distinct surplus name, so a name used by several groups appears once with the
     * ID of one of its rows, ordered by that ID.
     */
    public ArrayList<MultiSelectData> getsurplusFilter() {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("select * from " + TableSurplus + " GROUP BY SurPl_SurplusName ORDER BY SurPl_SurplusID", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData(cs.getInt(cs.getColumnIndex("SurPl_SurplusID")), cs.getString(cs.getColumnIndex("SurPl_SurplusName")));
                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * Lists risk profiles by ID, passing the description first and the ID as text second.
     */
    public ArrayList<MultiSelectData> getriskprofile() {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableRiskProfiling + " ORDER BY RiskProfileID", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData(cs.getString(cs.getColumnIndex("RiskProfileDesc")), cs.getString(cs.getColumnIndex("RiskProfileID")));
                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * Looks up one risk profile by ID; null when absent. The CASE turns a NULL description into
     * the text 'null'.
     */
    public RiskProfileMaster getRiskProfString(int riskProfile) {
        RiskProfileMaster rsk = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT (Case When RiskProfileID is null then 'null' else RiskProfileID end ) as RiskProfileID, (Case when RiskProfileDesc is null then 'null' else RiskProfileDesc end) as RiskProfileDesc " +
                    " from " + TableRiskProfiling + " Where RiskProfileID=" + riskProfile + " ", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                rsk = new RiskProfileMaster();
                rsk.setRiskProfileID(cs.getInt(cs.getColumnIndex("RiskProfileID")));
                rsk.setRiskProfileDesc(cs.getString(cs.getColumnIndex("RiskProfileDesc")));

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return rsk;
    }

    /**
     * Lists mobilization client types sorted by TypeID as text. The ID handed out is the local row
     * ID, not TypeID.
     */
    public ArrayList<MultiSelectData> getClientType() {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableCLientTypeMobilization + " ORDER BY TypeID", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData(cs.getString(cs.getColumnIndex("ClientType")), cs.getString(cs.getColumnIndex("ID")));
                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * Lists mobilization products by numeric ProductID, using ProductID as each entry's ID.
     */
    public ArrayList<MultiSelectData> getProductMobilization() {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableProductMobilization + " ORDER BY ProductID", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData(cs.getInt(cs.getColumnIndex("ProductID")), cs.getString(cs.getColumnIndex("ProductName")));
                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * Lists lead sources by ID, passing the description first and the ID as text second.
     */
    public ArrayList<MultiSelectData> getleadsource() {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableLeadSource + " ORDER BY LeadSourceID", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData(cs.getString(cs.getColumnIndex("LeadSourceDescription")), cs.getString(cs.getColumnIndex("LeadSourceID")));
                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * Looks up one lead source by ID; null when absent.
     */
    public LeadSourceMaster getLeadsourceString(int leads) {
        LeadSourceMaster lds = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * from " + TableLeadSource + " Where LeadSourceID=" + leads + " ", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                lds = new LeadSourceMaster();
                lds.setLeadSourceID(cs.getInt(cs.getColumnIndex("LeadSourceID")));
                lds.setLeadSourceDescription(cs.getString(cs.getColumnIndex("LeadSourceDescription")));

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return lds;
    }

    /**
     * Loads the first Lead row with this ID into a new Leads; a blank object when none. The client
     * name joins the three parts with spaces, writing a NULL part as null.
     */
    public Leads getLeadbyid(int leadid) {
        SQLiteDatabase db = getReadableDatabase(PassKey);
        Leads leads = new Leads();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TableLead + " where LeadID = " + leadid, null);
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                leads.setSecondryRM(cursor.getString(cursor.getColumnIndex("SecondryRM")));
                leads.setBUSGroup(cursor.getInt(cursor.getColumnIndex("BUSGroup")));
                leads.setTelephone(cursor.getString(cursor.getColumnIndex("Telephone")));
                leads.setLeadSourceID(cursor.getInt(cursor.getColumnIndex("LeadSourceID")));
                leads.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")));
                leads.setModifiedDate(cursor.getString(cursor.getColumnIndex("ModifiedDate")));
                leads.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                leads.setMiddleName(cursor.getString(cursor.getColumnIndex("MiddleName")));
                leads.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                leads.setFamilyName(cursor.getString(cursor.getColumnIndex("FamilyName")));
                leads.setEquityFlag(cursor.getString(cursor.getColumnIndex("EquityFlag")));
                leads.setRiskProfilingID(cursor.getInt(cursor.getColumnIndex("RiskProfilingID")));
                leads.setCompanyName(cursor.getString(cursor.getColumnIndex("CompanyName")));
                leads.setLeadID(cursor.getInt(cursor.getColumnIndex("LeadID")));
                leads.setFamilyID(cursor.getString(cursor.getColumnIndex("FamilyID")));
                leads.setDOA(cursor.getString(cursor.getColumnIndex("DOA")));
                leads.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")));
                leads.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
                leads.setPanNo(cursor.getString(cursor.getColumnIndex("PanNo")));
                leads.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                leads.setNetworthID(cursor.getInt(cursor.getColumnIndex("NetworthID")));
                leads.setLeadType(cursor.getString(cursor.getColumnIndex("LeadType")));
                leads.setPartyCode(cursor.getString(cursor.getColumnIndex("PartyCode")));
                leads.setSectorID(cursor.getInt(cursor.getColumnIndex("SectorID")));
                leads.setPrimaryRM(cursor.getInt(cursor.getColumnIndex("PrimaryRM")));
                leads.setClientType(cursor.getInt(cursor.getColumnIndex("ClientType")));
                leads.setAUMFlag(cursor.getString(cursor.getColumnIndex("AUMFlag")));
                leads.setIsAssign(cursor.getString(cursor.getColumnIndex("IsAssign")));
                leads.setDOB(cursor.getString(cursor.getColumnIndex("DateofBirth")));
                leads.setLeadSortDate(cursor.getString(cursor.getColumnIndex("LeadSortDate")));
                leads.setMakerName(cursor.getString(cursor.getColumnIndex("MakerName")));
                leads.setActive(cursor.getInt(cursor.getColumnIndex("ISACTIVE")));
                String clientname = cursor.getString(cursor.getColumnIndex("FirstName")) + " " + cursor.getString(cursor.getColumnIndex("MiddleName")) + " " + cursor.getString(cursor.getColumnIndex("LastName"));
                leads.setClientName(clientname);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return leads;
    }

    /**
     * Finds an EXISTING lead by party code; null when none. PartyCode is a TEXT column compared
     * with a bare number, which SQLite compares as that number's text, so a stored code with
     * leading zeros does not match.
     */
    public Leads getLeadForConversion(int partycode) {
        Leads lds = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("select (CASE WHEN ClientType = 2 THEN CompanyName ELSE (TRIM(TRIM(TRIM(FirstName)|| ' ' || TRIM(MiddleName)) || ' ' ||TRIM(LastName))) END) AS LeadName" +
                    ",ClientType,LeadID,Mobile,PanNo,PartyCode,EmailID from Lead where LeadType='EXISTING' AND PartyCode=" + partycode, null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                lds = new Leads();
                lds.setLeadID(cs.getInt(cs.getColumnIndex("LeadID")));
                lds.setPartyCode(cs.getString(cs.getColumnIndex("PartyCode")));
                lds.setEmailID(cs.getString(cs.getColumnIndex("EmailID")));
                lds.setMobile(cs.getString(cs.getColumnIndex("Mobile")));
                lds.setPanNo(cs.getString(cs.getColumnIndex("PanNo")));
                lds.setClientName(cs.getString(cs.getColumnIndex("LeadName")));

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return lds;
    }

    /**
     * Lists the employees assigned to an event, each marked selected, with EmpID as the ID.
     */
    public ArrayList<MultiSelectData> GetGroupAssignees(int eventID) {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * FROM " + TableGroupAssigneEvents + " WHERE EventID=" + eventID, null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    MultiSelectData vo = new MultiSelectData();
                    vo.setId(cs.getInt(cs.getColumnIndex("EmpID")));
                    vo.setValue(cs.getString(cs.getColumnIndex("EmpName")));
                    vo.setSelected(true);

                    volist.add(vo);

                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }

    /**
     * Returns the RMCode of each attendee row of the event, in table order, keeping duplicates.
     */
    public ArrayList<Integer> GetGroupAttendees(int eventID) {
        ArrayList<Integer> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            Cursor cs = db.rawQuery("SELECT * FROM " + TableEventAttendee + " WHERE EventID=" + eventID, null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    volist.add(cs.getInt(cs.getColumnIndex("RMCode")));
                } while (cs.moveToNext());

            }
            cs.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return volist;
    }


    /**
     * Lists the minutes entries of an event ordered by EntryTime as text; only entry time, type
     * and text are copied onto each object.
     */
    public ArrayList<EventMOM> getEventMom(int eventID)
    {
        ArrayList<EventMOM> ALEventMom =  new ArrayList<>();
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        try
        {
            Cursor cr3 = sb.rawQuery("SELECT * FROM "+ TableEventMOM +" WHERE EventID="+eventID+" Order BY EntryTime",null);
            if(cr3.getCount()>0){
                EventMOM objEventMOM = null;
                cr3.moveToFirst();
                do
                {
                    objEventMOM= new EventMOM();
                    objEventMOM.setEntryTime(cr3.getString(cr3.getColumnIndex("EntryTime")));
                    objEventMOM.setTypeOfEntry(cr3.getString(cr3.getColumnIndex("TypeOfEntry")));
                    objEventMOM.setEntryText(cr3.getString(cr3.getColumnIndex("EntryText")));
                    ALEventMom.add(objEventMOM);
                } while (cr3.moveToNext());
            }
            cr3.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally {
            sb.setTransactionSuccessful();
            sb.endTransaction();
        }
        return ALEventMom;
    }

    /**
     * Returns the Notes of the last row the cursor yields for the event, or "" when there are
     * none; earlier rows are overwritten in the loop.
     */
    public String getEventMomNotes(int eventID)
    {
        String str_Notes="";
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        try
        {
            Cursor cr3 = sb.rawQuery("SELECT * FROM "+ TableEventMomNotes +" WHERE EventID="+eventID,null);
            if(cr3.getCount()>0){
                cr3.moveToFirst();
                do
                {
                    str_Notes=cr3.getString(cr3.getColumnIndex("Notes"));

                } while (cr3.moveToNext());
            }
            cr3.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally {
            sb.setTransactionSuccessful();
            sb.endTransaction();
        }
        return str_Notes;
    }

    /**
     * Lists leads whose IsAssign matches Y in any case, with the same ClientType-based display
     * name, sorted by that name.
     */
    public ArrayList<MultiSelectData> getEventClientNames()
    {
        ArrayList<MultiSelectData> ALEventMom =  new ArrayList<>();
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        try
        {
            Cursor cr3 = sb.rawQuery("SELECT LeadID,(CASE WHEN ClientType = 2 THEN CompanyName ELSE (TRIM(TRIM(TRIM(FirstName)|| ' ' || TRIM(MiddleName)) || ' ' ||TRIM(LastName))) END) AS LeadName FROM "+ TableLead +"  WHERE IsAssign LIKE 'Y' ORDER BY LeadName",null);
            if(cr3.getCount()>0){
                cr3.moveToFirst();
                do
                {
                    MultiSelectData objLeadGeteway = new MultiSelectData();
                    objLeadGeteway.setId(cr3.getInt(cr3.getColumnIndex("LeadID")));
                    objLeadGeteway.setValue(cr3.getString(cr3.getColumnIndex("LeadName")));
                    ALEventMom.add(objLeadGeteway);
                } while (cr3.moveToNext());
            }
            cr3.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally {
            sb.setTransactionSuccessful();
            sb.endTransaction();
        }
        return ALEventMom;
    }

    /**
     * Counts a lead's linked products that exist in ProductMaster. Both joins are inner, so links
     * to unknown products, and links of a lead missing from Lead, are not counted.
     */
    public int getproductcountoflead(int LeadID) {
        int ProductCount=0;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {
            Cursor cu = db.rawQuery(
                    "select count(B.PM_ProductName) as count from LeadProducts as A "+
                            "inner join Lead as C on A.LeadID=C.LeadID "+
                            "inner join ProductMaster as B on A.PRoductID=B.PM_ID " +
                            "where A.leadID = " +
                            LeadID, null);
            if (cu.getCount() > 0) {
                cu.moveToFirst();
                ProductCount=cu.getInt(cu.getColumnIndex("count"));
            }
            cu.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return ProductCount;
    }

    /**
     * Lists products whose PM_BusGroup is 0 or BusGroup, by name, so group 0 products are included
     * for every group.
     */
    public ArrayList<MultiSelectData> getProductsLeads(int BusGroup) {
        ArrayList<MultiSelectData> al = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {
            Cursor cu = db.rawQuery(
                    "SELECT ID,PM_ID,PM_ProductName,PM_BusGroup,PM_ProductDetails FROM " +
                            TableProduct + " WHERE PM_BusGroup IN(0," + BusGroup + ") ORDER BY PM_ProductName", null);
            if (cu.getCount() > 0) {
                cu.moveToFirst();
                do {
                    MultiSelectData obj = new MultiSelectData(cu.getString(cu.getColumnIndex("PM_ProductName")),
                            cu.getString(cu.getColumnIndex("PM_ID")));
                    al.add(obj);
                } while (cu.moveToNext());
            }
            cu.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return al;
    }

    /**
     * Lists the products linked to a lead, name first and ID second; links without a ProductMaster
     * row drop out of the inner join.
     */
    public ArrayList<MultiSelectData> getProductsforleadid(int LeadID) {
        ArrayList<MultiSelectData> al = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {
            Cursor cu = db.rawQuery(
                    "select B.PM_ProductName as PM_ProductName,B.PM_ID as PM_ID from LeadProducts as A "+
                            "inner join Lead as C on A.LeadID=C.LeadID "+
                            "inner join " +TableProduct+" as B on A.PRoductID=B.PM_ID " +
                            "where A.leadID=" +
                            LeadID, null);
            if (cu.getCount() > 0) {
                cu.moveToFirst();
                do {
                    MultiSelectData obj = new MultiSelectData(cu.getString(cu.getColumnIndex("PM_ProductName")),
                            cu.getString(cu.getColumnIndex("PM_ID")));
                    al.add(obj);
                } while (cu.moveToNext());
            }
            cu.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return al;
    }

    /**
     * Lists a lead's non-task events with the outcome status name. The status join matches both
     * StatusID and the lead's BUSGroup, so the same ID can name different statuses in different
     * groups; no match gives ''.
     */
    public ArrayList<Events> getEventDataforlead(int leadid) {
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        ArrayList<Events> Allevent = new ArrayList<Events>();
        try {
            Cursor cr = sb.rawQuery("Select EventStatus, EventName,EventID,Lead.LeadID, EventType, EventStartTime,EventEndTime,EventRemark," +
                    "EventDate,PersonMeetDesignation,OutComeDescription," +
                    "(Case When S.NAME is null then '' else S.NAME end)  AS OutComeStatus From " + TableEvent +
                    " inner join " + TableLead + " on Event.LeadID=Lead.LeadID left outer join " +
                    TableStatus4Event + " s on s.StatusID=EVENT.OUTCOMESTATUS AND Lead.BUSGroup=s.BusGroup " +
                    " WHERE Event.LeadID=" + leadid +
                    "  AND EventType Not like 'Task'", null);
            if (cr.getCount() > 0) {
                Events event = null;
                cr.moveToFirst();
                do {
                    event = new Events();
                    event.setEventName(cr.getString(cr.getColumnIndex("EventName")));
                    event.setEventID(cr.getInt(cr.getColumnIndex("EventID")));
                    event.setEventLeadID(cr.getInt(cr.getColumnIndex("LeadID")));
                    event.setEventType(cr.getString(cr.getColumnIndex("EventType")));
                    event.setEventStartTime(cr.getString(cr.getColumnIndex("EventStartTime")));
                    event.setEventEndTime(cr.getString(cr.getColumnIndex("EventEndTime")));
                    event.setEventDate(cr.getString(cr.getColumnIndex("EventDate")));
                    event.setEventRemark(cr.getString(cr.getColumnIndex("EventRemark")));
                    event.setPersonMeetDesignation(cr.getString(cr.getColumnIndex("PersonMeetDesignation")));
                    event.setEventOutComeDescription(cr.getString(cr.getColumnIndex("OutComeDescription")));
                    event.setEventStatus(cr.getString(cr.getColumnIndex("EventStatus")));
                    event.setEventOutComeStatusName(cr.getString(cr.getColumnIndex("OutComeStatus")));
                    Allevent.add(event);
                } while (cr.moveToNext());
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sb.setTransactionSuccessful();
            sb.endTransaction();
        }
        return Allevent;
    }

    /**
     * Loads a note by noteID; a blank LeadNotes when absent.
     */
    public LeadNotes getNoteforlead(int noteid) {
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        LeadNotes Allnote = new LeadNotes();
        try {
            Cursor cr = sb.rawQuery("Select  * "+" From " + TableLeadNote +
                    " WHERE noteID=" + noteid, null);
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                Allnote.setLeadID(cr.getInt(cr.getColumnIndex("leadID")));
                Allnote.setNoteID(cr.getInt(cr.getColumnIndex("noteID")));
                Allnote.setCreateDate(cr.getString(cr.getColumnIndex("CreateDate")));
                Allnote.setNoteDescription(cr.getString(cr.getColumnIndex("noteDescription")));

            }
            cr.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            sb.setTransactionSuccessful();
            sb.endTransaction();
        }
        return Allnote;
    }

    /**
     * Lists every note of a lead in table order.
     */
    public ArrayList<LeadNotes> getLeadnoteDataforlead(int leadid) {
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        ArrayList<LeadNotes> Allnote = new ArrayList<LeadNotes>();
        try {
            Cursor cr = sb.rawQuery("SELECT leadID,noteID, noteDescription,CreateDate  "
                    + "FROM  " + TableLeadNote + " WHERE leadID=" + leadid, null);
            if (cr.getCount() > 0) {
                LeadNotes objLeadnote = null;
                cr.moveToFirst();
                do {
                    objLeadnote = new LeadNotes();
                    objLeadnote.setNoteID(cr.getInt(cr.getColumnIndex("noteID")));
                    objLeadnote.setNoteDescription(cr.getString(cr.getColumnIndex("noteDescription")));
                    objLeadnote.setLeadID(cr.getInt(cr.getColumnIndex("leadID")));
                    objLeadnote.setCreateDate(cr.getString(cr.getColumnIndex("CreateDate")));
                    Allnote.add(objLeadnote);
                } while (cr.moveToNext());
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sb.setTransactionSuccessful();
            sb.endTransaction();
        }
        return Allnote;
    }

    /**
     * Inserts one note from a JSON object with keys NoteId, LeadId, Note and CreateDate. No delete
     * runs first, so sending the same note twice stores it twice; a missing key makes getInt or
     * getString throw, and the catch leaves nothing inserted.
     */
    public void addLeadNotesfromLead(JSONObject JO) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("NoteID", Integer.valueOf(JO.getInt("NoteId")));
            cv.put("LeadID", Integer.valueOf(JO.getInt("LeadId")));
            cv.put("NoteDescription", JO.getString("Note"));
            cv.put("CreateDate", JO.getString("CreateDate"));

            db.insert(TableLeadNote,null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MyDBHelper problem","" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Lists active leads of one type with fields from one of their events, newest ModifiedDate
     * first, filtered by modified-date range, IsAssign, net worth IDs, client types and pincode.
     * isPageable 1 returns every match; any other value returns the page of 20 from startIndex.
     * Values reach the SQL as bound arguments in the order the filters are appended, apart from
     * Pincode, which is spliced in as a number.
     */
    public ArrayList<Leads> getLeadDataforlist(String pageType, int startIndex, int PageSize, int isPageable,
                                               String FromDate, String ToDate,String ClientType,String NetWorth,String IsAssign
            ,int Pincode) {
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        ArrayList<Leads> ListLead = new ArrayList<Leads>();
        String endIndex;
        if (isPageable == 1) {
            endIndex =  "desc";
        } else {
            // page size is fixed at 20 rows
            endIndex = "desc LIMIT  20  OFFSET " + startIndex;
        }
        try
        {
            // quoted values are passed as bound arguments
            ArrayList<String> whereArgs = new ArrayList<String>();
            // pageType is bound first because its ? is the first in the SQL; each later filter
            // appends its placeholders and values in step.
            String whereCase = " where L.LeadType LIKE ? AND L.ISACTIVE = 1  ";
            whereArgs.add(pageType);
            if (FromDate != null && ToDate != null && !FromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")) {
                whereCase = whereCase + " AND L.ModifiedDate BETWEEN ? AND ? ";
                // The dates get whole-day bounds, e.g. D and E become "D 00:00" and "E 23:59",
                // compared as text with ModifiedDate.
                whereArgs.add(FromDate + " 00:00");
                whereArgs.add(ToDate + " 23:59");
            }
            if (IsAssign != null && !IsAssign.equalsIgnoreCase("")){
                whereCase = whereCase + "AND L.isAssign=?";
                whereArgs.add(IsAssign);
            }
            if (NetWorth != null && !NetWorth.equalsIgnoreCase("")){
                whereCase = whereCase + "AND L.NetworthID IN (" + bindList(NetWorth, whereArgs) + ") ";
            }
            if (ClientType != null && !ClientType.equalsIgnoreCase("")){
                whereCase = whereCase + "AND L.ClientType IN (" + bindList(ClientType, whereArgs) + ") ";
            }
            // A Pincode of 0 means no pincode filter.
            if (Pincode != 0){
                whereCase = whereCase + "AND L.LDM_Pincode = "+Pincode;
            }

            // group by L.LeadID turns the left join with Event into one row per lead; the event
            // columns then come from one of that lead's events.
            whereCase=whereCase+ " group by L.LeadID Order by L.ModifiedDate " + endIndex;
            // For a lead without events the CASE expressions give the text 'null' instead of NULL,
            // and EventID becomes 0. EventCount counts the lead's non-task events; LeadRank is how
            // many leads in the whole table have a LeadID not above this one, ignoring the
            // filters. Status shows OUTCOME PENDING or the outcome name for events dated before
            // today, and the event status otherwise.
            Cursor cr = sb.rawQuery("Select L.*, L.LeadID,(CASE WHEN EventType is null then 'null' else EventType end) as EventType,"
                    + "(CASE WHEN EventStatus is null then 'null' else EventStatus end) as EventStatus "
                    + ",(Case when EventRemark is null then 'null' else EventRemark end) as EventRemark,"
                    + "(Case when EventName is null then 'null' else EventName end) as EventName,"
                    + "(case when EventStartTime is null then 'null' else EventStartTime end) as EventStartTime,"
                    + "(case when EventEndTime is null then 'null' else EventEndTime end) as EventEndTime,"
                    + "(case when OutComeFlag is  null then 'null' else OutComeFlag end) as OutComeFlag,"
                    + "(case when OutComeStatus is null then 'null' else OutComeStatus end) as OutComeStatus,"
                    + "(case when EventDate is null then 'null' else EventDate end) as EventDate,"
                    + "(CASE when L.ClientType=1 then (FirstName|| ' '|| MiddleName || ' ' ||"
                    + "LastName) else CompanyName end) as Listname, "
                    + "ClientType,(Case when E.EventID is null then 0 else E.EventID end) as EventID,"
                    + "(select count(1) from Event b  where L.LeadID = b.LeadID AND b.EventType<>'TASK' ) as EventCount, "
                    + "(select count(*) from Lead b  where L.LeadID >= b.LeadID) as LeadRank,"
                    +"(CASE WHEN length(Mobile)>1 then Mobile else Telephone end) as ContactNo,"
                    +"E.ModifiedDate as LastActionDate,"
                    +"L.ModifiedDate as leadModifiedDate,"
                    +"EmailID as LeadEmailID,"
                    +"L.MakerDate as Leadcreateddate,"
                    +"CASE WHEN EventDateTime < date('now') THEN CASE WHEN OutComeStatus is NULL OR OutComeStatus == '' OR OutComeStatus == 'null' THEN 'OUTCOME PENDING' ELSE SE.Name END ELSE E.EventStatus END as Status"
                    + " from Lead L Left outer join Event as E on L.LeadID=E.LeadID"
                    + " Left join StatusForEvent as SE on E.OutComeStatus=SE.StatusID "
                    + whereCase
                    , whereArgs.toArray(new String[0]));

            if (cr.getCount() > 0) {
                Leads Leadvalues = null;
                cr.moveToFirst();
                do {
                    Leadvalues = new Leads();
                    Leadvalues.setEventID(cr.getInt(cr.getColumnIndex("EventID")));
                    Leadvalues.setEventdate(cr.getString(cr.getColumnIndex("EventDate")));
                    Leadvalues.setOutcomeflag(cr.getString(cr.getColumnIndex("OutComeFlag")));
                    Leadvalues.setOutcomeStatus(cr.getString(cr.getColumnIndex("Status")));
                    Leadvalues.setEventstarttime(cr.getString(cr.getColumnIndex("EventStartTime")));
                    Leadvalues.setEventendtime(cr.getString(cr.getColumnIndex("EventEndTime")));
                    Leadvalues.setLeadID(cr.getInt(cr.getColumnIndex("LeadID")));
                    Leadvalues.setEventType(cr.getString(cr.getColumnIndex("EventType")));
                    Leadvalues.setEventStatus(cr.getString(cr.getColumnIndex("EventStatus")));
                    Leadvalues.setEventRemark(cr.getString(cr.getColumnIndex("EventRemark")));
                    Leadvalues.setEventName(cr.getString(cr.getColumnIndex("EventName")));
                    // Listname falls back to NA when it is NULL or equals the text Listname.
                    Leadvalues.setListname(cr.getString(cr.getColumnIndex("Listname"))==null || cr.getString(cr.getColumnIndex("Listname")).equalsIgnoreCase("Listname")? "NA" : cr.getString(cr.getColumnIndex("Listname")));
                    Leadvalues.setClientType(cr.getInt(cr.getColumnIndex("ClientType")));
                    Leadvalues.setCountOFEvent(cr.getInt(cr.getColumnIndex("EventCount")));
                    Leadvalues.setLeadRank(cr.getString(cr.getColumnIndex("LeadRank")));
                    Leadvalues.setContactNo(cr.getString(cr.getColumnIndex("ContactNo")));
                    Leadvalues.setLastActionDate(cr.getString(cr.getColumnIndex("LastActionDate")));
                    Leadvalues.setLeadModifiedDate(cr.getString(cr.getColumnIndex("leadModifiedDate")));
                    Leadvalues.setLeadEmailID(cr.getString(cr.getColumnIndex("LeadEmailID")));
                    Leadvalues.setModifiedDate(cr.getString(cr.getColumnIndex("leadModifiedDate")));
                    Leadvalues.setSecondryRM(cr.getString(cr.getColumnIndex("SecondryRM")));
                    Leadvalues.setBUSGroup(cr.getInt(cr.getColumnIndex("BUSGroup")));
                    Leadvalues.setTelephone(cr.getString(cr.getColumnIndex("Telephone")));
                    Leadvalues.setLeadSourceID(cr.getInt(cr.getColumnIndex("LeadSourceID")));
                    Leadvalues.setModifiedBy(cr.getString(cr.getColumnIndex("ModifiedBy")));
                    Leadvalues.setModifiedDate(cr.getString(cr.getColumnIndex("ModifiedDate")));
                    Leadvalues.setFirstName(cr.getString(cr.getColumnIndex("FirstName")));
                    Leadvalues.setMiddleName(cr.getString(cr.getColumnIndex("MiddleName")));
                    Leadvalues.setLastName(cr.getString(cr.getColumnIndex("LastName")));
                    Leadvalues.setFamilyName(cr.getString(cr.getColumnIndex("FamilyName")));
                    Leadvalues.setEquityFlag(cr.getString(cr.getColumnIndex("EquityFlag")));
                    Leadvalues.setRiskProfilingID(cr.getInt(cr.getColumnIndex("RiskProfilingID")));
                    Leadvalues.setCompanyName(cr.getString(cr.getColumnIndex("CompanyName")));
                    Leadvalues.setLeadID(cr.getInt(cr.getColumnIndex("LeadID")));
                    Leadvalues.setFamilyID(cr.getString(cr.getColumnIndex("FamilyID")));
                    Leadvalues.setReportLink(cr.getString(cr.getColumnIndex("ReportLink")));

                    String DOA;

                    // NULL or the text null becomes ""; any other DOA is converted with
                    // Constant.formatDate from Constant.dateFormat_yyyyMMdd to
                    // Constant.dateFormat_ddMMyyyy.
                    if (cr.getString(cr.getColumnIndex("DOA")) == null || cr.getString(cr.getColumnIndex("DOA")).equalsIgnoreCase("null")) {
                        DOA = "";
                    } else {
                        DOA = cr.getString(cr.getColumnIndex("DOA"));
                    }

                    if (!DOA.equalsIgnoreCase("")) {
                        Leadvalues.setDOA(Constant.formatDate(DOA, Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                    } else {
                        Leadvalues.setDOA(DOA);
                    }

                    Leadvalues.setEmailID(cr.getString(cr.getColumnIndex("EmailID")));
                    Leadvalues.setMobile(cr.getString(cr.getColumnIndex("Mobile")));
                    Leadvalues.setPanNo(cr.getString(cr.getColumnIndex("PanNo")));
                    Leadvalues.setAddress(cr.getString(cr.getColumnIndex("Address")));
                    Leadvalues.setNetworthID(cr.getInt(cr.getColumnIndex("NetworthID")));
                    Leadvalues.setLeadType(cr.getString(cr.getColumnIndex("LeadType")));
                    Leadvalues.setPartyCode(cr.getString(cr.getColumnIndex("PartyCode")));
                    Leadvalues.setSectorID(cr.getInt(cr.getColumnIndex("SectorID")));
                    Leadvalues.setPrimaryRM(cr.getInt(cr.getColumnIndex("PrimaryRM")));
                    Leadvalues.setPrimaryRMName(cr.getString(cr.getColumnIndex("PrimaryRMName")));
                    Leadvalues.setClientType(cr.getInt(cr.getColumnIndex("ClientType")));
                    Leadvalues.setAUMFlag(cr.getString(cr.getColumnIndex("AUMFlag")));
                    Leadvalues.setIsAssign(cr.getString(cr.getColumnIndex("IsAssign")));
                    Leadvalues.setActive(cr.getInt(cr.getColumnIndex("ISACTIVE")));
                    Leadvalues.setMakerID(cr.getString(cr.getColumnIndex("MakerID")));
                    Leadvalues.setMakerDate(cr.getString(cr.getColumnIndex("MakerDate")));
                    Leadvalues.setMakerName(cr.getString(cr.getColumnIndex("MakerName")));
                    Leadvalues.setDOB(cr.getString(cr.getColumnIndex("DateofBirth")));
                    Leadvalues.setLeadSortDate(cr.getString(cr.getColumnIndex("LeadSortDate")));
                    Leadvalues.setClientName(cr.getString(cr.getColumnIndex("FirstName")) + " "
                            + cr.getString(cr.getColumnIndex("MiddleName")) + " "
                            + cr.getString(cr.getColumnIndex("LastName"))
                            );

                    // Only leads whose ISACTIVE is 1 are added, the same test the SQL already
                    // applies.
                    if (Leadvalues.isActive() == 1) {
                        ListLead.add(Leadvalues);
                    }

                } while (cr.moveToNext());
            }
            cr.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            sb.setTransactionSuccessful();
            sb.endTransaction();
        }
        return ListLead;
    }

    /**
     * Same placeholder building as the array overload, but always trims, e.g. "1, 3" gives "?,?"
     * and adds "1" and "3".
     */
    private static String bindList(String values, ArrayList<String> args) {
        StringBuilder placeholders = new StringBuilder();
        for (String value : values.split(",")) {
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(value.trim());
        }
        return placeholders.toString();
    }


        /**
         * Deletes the Event row with this ID; its assignees, products, minutes and reimbursement
         * links stay in their tables.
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
     * Appends user rows with no delete, so each call adds another row for the same UserID;
     * getUserInfo then reads the last one the cursor yields.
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

    /**
     * Fills one UserInfo from every row with this UserID, so the last row wins; a blank object
     * when none.
     */
    public UserInfo getUserInfo(int userID){
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        UserInfo userInfo1 = new UserInfo();
        try {

            Cursor cursor = db.rawQuery("Select UserID,UserName,UserType, GroupCode, GroupName,Designation,Branch,Email,Mobile From "+TableUserInfo+" WHERE UserID="+userID,null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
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
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return  userInfo1;
    }

    /**
     * Lists all groups with code and name, in table order.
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

    /**
     * Lists the notifications of one category, seen or not. The while loop starts with moveToNext,
     * which moves from before the first row onto it, so every row is read; ISSeen is not copied
     * onto the objects.
     */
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

    /**
     * Lists the days, as yyyy-MM-dd, that have notifications in a category, newest first, one
     * entry per day.
     */
    public ArrayList<String> getGroupWiseNotificationsDate(Integer catID) {
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        ArrayList<String> tblDate = null;
        try {
            tblDate = new ArrayList<String>();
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

    /**
     * Lists surplus rows of the group code in CorpusList, or every row when it is null or empty,
     * each as ID, name and group code.
     */
    public ArrayList<MultiSelectData> getCorpus(String CorpusList){
        ArrayList<MultiSelectData> corpusList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();

        try {
            String condition="";
            String[] selectionArgs = null;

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

/**
 * Lists outcome statuses of one business group, or of groups 1 and 2 when CategoryId is null or
 * empty, ordered by name, with the group as the third value.
 */
public ArrayList<MultiSelectData> getStatus(String CategoryId){
    ArrayList<MultiSelectData> statusList = new ArrayList<>();

    SQLiteDatabase db = this.getReadableDatabase(PassKey);
    db.beginTransaction();

    try {
        String condition="";
        String[] selectionArgs = null;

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
     * Lists every product in table order, by PM_ID and name.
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

    /**
     * Writes the outcome fields of one event, keyed by EventID; date, time, location and type stay
     * as stored. EventName receives getPersonToMeet, the same column getEventObject reads back as
     * the person to meet.
     */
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

            // EventID is spliced into the WHERE text. Matching no row is not an error, so updating
            // an unknown ID changes nothing and logs nothing.
            db.update(TableEvent,values,"EventID="+events.getEventID(),null);
            db.setTransactionSuccessful();
        }catch (Exception e) {
            Log.e("MyDBHelper problem", "" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Loads an event for editing with both the outcome status ID and its name, and the corpus ID
     * and its name. The lead join is inner, so an event without a lead returns null.
     */
    public Events getEventEditObject(int eventID){
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        Events events=null;
        try {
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

    /**
     * Returns the lead's trimmed full name whatever its ClientType; null when the lead is absent
     * or any name part is NULL.
     */
    public String getPersonToMeet(int LeadID){
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        String personToMeet=null;
        try {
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
        // Returns true when any holiday row matches dateHoliday under LIKE, which ignores case and
        // treats % and _ as wildcards; false otherwise or on error.
        Boolean check=false;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();

        try {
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

    /**
     * Returns PM_Amount, read as an int, of the first policy for expense code productId whose
     * detail text contains stampDuty; 0 when none. PM_Amount is TEXT, so "1500" reads as 1500 and
     * text that does not start with a number reads as 0.
     */
    public int getAmount(String stampDuty, int productId){
        int Amount=0;

        SQLiteDatabase db = this.getReadableDatabase(PassKey);

        db.beginTransaction();
        try {
            String query="SELECT  PM_Amount as Amount FROM PolicyMaster " +
                    " where PM_ExpCode="+productId+" AND PM_DescriptionDetail  LIKE ?;";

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

    /**
     * Groups leads of one type by pincode, skipping NULL and 0, with the count per pincode. The
     * client name is filled only when exactly one lead has that pincode, e.g. two leads at 123456
     * give count 2 and name ""; LeadID comes from one lead of the group.
     */
    public ArrayList<ListItem> getPinCodes(String leadType) {

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<ListItem> listPincode = new ArrayList<>();
        ListItem listItem;
        db.beginTransaction();
        try {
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

    /**
     * Lists the distinct days present in the log, newest first; each LogActivities carries only
     * that day in LogTime.
     */
    public ArrayList<LogActivities> getActivityLog(){

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<LogActivities> logActivitiesList = new ArrayList<LogActivities>();
        db.beginTransaction();
        try {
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
     * Lists log entries whose LogTime starts with LogDate, newest first, optionally limited to the
     * comma-separated types.
     */
    public ArrayList<LogActivities> getActivityLog(String LogDate,String types){

        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<LogActivities> logActivitiesList = new ArrayList<LogActivities>();
        db.beginTransaction();
        try {
            ArrayList<String> args = new ArrayList<String>();
            String condition = "Select * from "+TableActivityLog;
            String while_con=" where LogTime LIKE ? AND 1=1 ";
            args.add(LogDate+"%");
            if(types!=null && !types.equalsIgnoreCase("")) {
                String type="";
                // Types are upper-cased and bound one ? each, e.g. "call,meeting" binds CALL and
                // MEETING; parts are not trimmed, so "call, meeting" binds " MEETING".
                for(int i=0;i<types.split(",").length;i++){
                    type=type+"?,";
                    args.add(types.split(",")[i].toUpperCase());
                }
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


    /**
     * Returns every entry, tasks included, whose EventDateTime starts with CurrentMonth, using the
     * same name and contact logic as the filtered getEventData. The prefix may be of any length.
     */
    public ArrayList<Events> getWeeklyEvent(String CurrentMonth) {
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        ArrayList<Events> arList = new ArrayList<Events>();
        db.beginTransaction();
        StringBuilder query = null;
        try {
            String EventType="1=1";
            // The month prefix is bound as a parameter instead of being pasted into the SQL
            String DateQuery = " WHERE EventDateTime LIKE ? AND " + EventType + " ";
            String SUMQUERY = "select DISTINCT A.EventID,A.EventName,A.EventLocation,A.OutcomeFlag,A.EventStatus,A.EventDate,A.EventStartTime,A.EventEndTime,A.EventType,A.ModifiedDate,A.EventTitle, A.EventDescription, strftime('%Y-%m-%d %H:%M', A.EventDate||' '|| A.EventStartTime ) as EventstartDateTime," +
                    "strftime('%Y-%m-%d %H:%M', A.EventDate||' '|| A.EventEndTime ) as EventEndDateTime" +
                    " ,(CASE WHEN A.EventStatus != 'COMPLETED' THEN (CASE when (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL THEN CompanyName else (FirstName|| ' '|| MiddleName || ' ' ||LastName)  end) ELSE A.EventName end) as personMet," +
                    " (Case when  length(B.Mobile)>0 then B.Mobile else B.Telephone end) as ContactNo ,B.EmailID," +
                    "(CASE when (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL THEN IFNULL(CompanyName,EventType) else (FirstName|| ' '|| MiddleName || ' ' ||LastName)  end) as LeadName " +
                    "from Event  as A left outer join Lead as B on A.LeadID=B.LeadID";
            query = new StringBuilder(SUMQUERY + DateQuery);
            Cursor cursor = db.rawQuery(query.toString(), new String[]{CurrentMonth + "%"});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Events ceClass = new Events();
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
                    if(cursor.getString(cursor.getColumnIndex("EventName")) !=null && !cursor.getString(cursor.getColumnIndex("EventName")).equalsIgnoreCase("null") && !cursor.getString(cursor.getColumnIndex("EventName")).equalsIgnoreCase("")) PERSONMEET= cursor.getString(cursor.getColumnIndex("EventName"));
                    ceClass.setPersonToMeet(PERSONMEET);

                    String LEADNAME="";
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
     * Lists a lead's TASK rows. LeadID is matched with LIKE against the number's text, which
     * behaves as equality since there is no wildcard.
     */
    public ArrayList<Events> getEventDatafortasklead(int leadid) {
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        ArrayList<Events> datas = new ArrayList<>();
        try {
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

    /**
     * Deletes a lead; when proteclflag is 0 its LeadProducts rows go first, otherwise they are
     * kept. Notes, events and other linked rows are not touched.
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
     * Returns the OutComeFlag of an event, "" when the event is absent, and null when the column
     * is NULL.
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
     * Returns the lead's NetworthID with the surplus name it maps to, marked selected; a blank
     * MultiSelectData when the lead is absent, and a null name when no surplus row matches.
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
     * Returns the event's LeadID as a string, "" when the event is absent.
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
    public String getBusGroup(int LeadID) {
        // Returns the lead's BUSGroup as a string, "" when the lead is absent.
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
        // Lists categories with their count of unseen notifications. The ISSeen = 0 test sits in
        // the ON clause, so seen notifications drop out of the join but the category row stays,
        // and COUNT(B.ID) gives 0 for it.
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(PassKey);
        ArrayList<TblNotification> arList = new ArrayList<TblNotification>();
        sqLiteDatabase.beginTransaction();
        try {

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
     * Marks every notification of entityId as seen, whatever its category; entityId is spliced
     * into the WHERE text.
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
     * Marks every stored notification as seen.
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
     * Returns the name of the category with this ID, "" when absent.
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

    /**
     * Writes only the status and modifier fields of the event; outcome fields stay as stored.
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
     * Updates a task's status and modifier fields and always returns "". The update runs on the
     * database from getReadableDatabase, so it takes effect only when that call hands back a
     * database open for writing.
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
     * Reschedules each listed event by EventID: location, status, date, times, follow-up and
     * modifier fields are written in one transaction, so an error in any item undoes the others.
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
     * Returns the lead's ID and ClientType-based display name, marked selected; a blank
     * MultiSelectData when the lead is absent.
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
     * Empties most tables in one transaction and then closes the database. GroupMapped (cleared by
     * deleteGroupDB), ActivityLog, EventMOM, EventAttendee and EventMomNotes are left as they are.
     * After the close, the next call that asks the helper for a database opens it again.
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
     * Empties GroupMapped alone and closes the database, so groups can be cleared apart from
     * deleteDB.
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
