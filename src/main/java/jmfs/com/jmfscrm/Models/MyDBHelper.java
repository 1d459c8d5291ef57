package jmfs.com.jmfscrm.Models;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Single shared helper for the encrypted local store; every write opens the database with PassKey
 * and runs inside a transaction. Each table has a local autoincrement ID, and the server IDs sit
 * in ordinary non-unique columns, so rows are replaced by deleting on the server ID before
 * inserting.
 */
public class MyDBHelper extends SQLiteOpenHelper {
    private static MyDBHelper sInstance;
    /**
     * Table names are only concatenated into SQL, so renaming one leaves the old table on devices
     * where it was already created.
     */
    private static String PassKey="",TableUserInfo = "UserInfo", TableEvent = "Event", TableLead = "Lead", TableClientType = "ClientType", TableLeadSource = "LeadSource", TableSector = "SectorMaster", TableLeadNote = "LeadNote", TableReEventProduct = "EventProducts", TableReImbursement = "Reimbursement";
    private static String TableReImbursementEvent = "ReimbursmentEvent", TableReLeadProduct = "LeadProducts", TableReImbursementDetail = "ReimbursementDetail", TableReImbursementDomCon = "ReimbursementDomesticConveyance",TableGroupAssigneEvents="GroupAssigneEvents",TableCLientTypeMobilization="MobilazationClientType",TableProductMobilization="MobilizationProducts";
    private static String TableActivityLog="ActivityLog",TableRiskProfiling="RiskProfiling",TableSurplus="Surplus",TableStatus4Event="StatusForEvent",TableProduct = "ProductMaster",TableGroupMapped="GroupMapped",TableVehicleType="ReimbursementVehicleType",TableHoliday="Holiday",TableReimbursementType="ReimbursementType";
    private static String TablePolicyMaster="PolicyMaster",TableReimbursementStatus = "ReimbursementStatus",TableNotifications="Notifications",TableNotificationCategory="NotificationCategories",TableEventMomNotes="EventMomNotes",TableEventAttendee="EventAttendee",TableEventMOM="EventMOM";
    private static final int DATABASE_VERSION = 4;
    /**
     * CREATE TABLE IF NOT EXISTS is harmless to run again, but an existing table keeps its old
     * columns, so columns added here never reach it.
     */
    private static final String CREATE_TABLE_CLIENTTYPE_MOBILIZATION = "CREATE TABLE IF NOT EXISTS " + TableCLientTypeMobilization + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "TypeID TEXT,ClientType TEXT)";

    private static final String CREATE_TABLE_PRODUCT_MOBILIZATION = "CREATE TABLE IF NOT EXISTS " + TableProductMobilization + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "ProductID NUMERIC,ProductName TEXT)";


    /**
     * Replaces client types by TypeID. Every delete runs before any insert, so two list entries
     * with the same ID both survive; with the delete inside one loop the second would remove the
     * first. A list holding TypeID 5 twice leaves two rows for 5.
     */
    public void addClientTypeMobilization(ArrayList<MobilazationClientType> lst){
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try{
            for(MobilazationClientType obj:lst){
                // TypeID has TEXT affinity, so a numeric ID is stored as text and the string-bound
                // argument still matches it.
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
            // Concatenating with "" turns a null exception message into the text "null".
            Log.e("MyDBHelper problem","" + e.getMessage());
        }
        finally {
            // Must run on every path, or the transaction stays open on this shared connection.
            db.endTransaction();
        }
    }

    /**
     * Same delete-all-then-insert order as addClientTypeMobilization, keyed on ProductID. An empty
     * list commits an empty transaction and changes nothing.
     */
    public void addProductMobilization(ArrayList<MobilizationProducts> lst){
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try{
            for(MobilizationProducts obj:lst){
                // ProductID is NUMERIC, so the ID is compared as a number here.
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



    private static final String CREATE_TABLE_EVENTMOM = "CREATE TABLE IF NOT EXISTS " + TableEventMOM + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "MOMID NUMERIC,EventID NUMERIC,TypeOfEntry TEXT,EntryTime TEXT,EntryText TEXT)";
    private static final String CREATE_TABLE_EVENTATTENDEE = "CREATE TABLE IF NOT EXISTS " + TableEventAttendee + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "AttendeeID NUMERIC,EventID NUMERIC,RMCode NUMERIC)";
    private static final String CREATE_TABLE_EVENTMOMNOTES = "CREATE TABLE IF NOT EXISTS " + TableEventMomNotes + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "NotesID NUMERIC,EventID NUMERIC,Notes TEXT)";
    private static final String CREATE_TABLE_NOTIFICATIONCATEGORY = "CREATE TABLE IF NOT EXISTS " + TableNotificationCategory + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "CategoryId NUMERIC,CategoryName TEXT)";
    private static final String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE IF NOT EXISTS " + TableNotifications + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "EntityType TEXT,FireDate TEXT,Description TEXT,CategoryId NUMERIC,EntityId NUMERIC,Title Text,NotificationId NUMERIC,ISSeen NUMERIC)";

    private static final String CREATE_TABLE_ACTIVITYLOG = "CREATE TABLE IF NOT EXISTS " + TableActivityLog + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "FieldID NUMERIC,Type TEXT,Name TEXT,Amount NUMERIC,LogTime TEXT,ActMessage Text)";
    private static final String CREATE_TABLE_REIMBDOMCOM = "CREATE TABLE IF NOT EXISTS " + TableReImbursementDomCon + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "DomConID NUMERIC,ReimbID NUMERIC,Detail TEXT,TravelFrom TEXT,TravelTo TEXT,DomExpType Text,Amount NUMERIC)";
    private static final String CREATE_TABLE_REIMDETAIL = "CREATE TABLE IF NOT EXISTS " + TableReImbursementDetail + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "ReimbDetailID NUMERIC,ReimbID NUMERIC,ReimbRemark TEXT)";
    private static final String CREATE_TABLE_USER = "CREATE TABLE IF NOT EXISTS " + TableUserInfo + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "UserID TEXT,UserName TEXT,UserType TEXT,GroupCode TEXT,GroupName TEXT,Designation TEXT,Branch TEXT,Email TEXT,Mobile TEXT)";
    private static final String CREATE_TABLE_GroupAssigneEvents = "CREATE TABLE IF NOT EXISTS " + TableGroupAssigneEvents + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "EventID NUMERIC,EmpID NUMERIC,EmpName TEXT)";
    private static final String CREATE_TABLE_REIMBUSEMENTSTATUS = "CREATE TABLE IF NOT EXISTS " + TableReimbursementStatus + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "Code TEXT,Description TEXT)";
    private static final String CREATE_TABLE_POLICYMASTER = "CREATE TABLE IF NOT EXISTS " + TablePolicyMaster + "(ID INTEGER PRIMARY KEY autoincrement," +
            "PM_ID NUMERIC,PM_ExpCode NUMERIC,PM_Description TEXT,PM_Time24HourFormat NUMERIC,PM_Amount TEXT,PM_Unit TEXT,PM_DescriptionDetail TEXT)";
    private static final String CREATE_TABLE_REIMBUSEMENTTYPE = "CREATE TABLE IF NOT EXISTS " + TableReimbursementType + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "Exp_Code NUMERIC,Exp_Name TEXT,Exp_Description TEXT,Exp_ShortName TEXT)";
    private static final String CREATE_TABLE_HOLIDAY = "CREATE TABLE IF NOT EXISTS " + TableHoliday + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "HDate TEXT,HDescription TEXT)";
    private static final String CREATE_TABLE_VEHICLETYPE = "CREATE TABLE IF NOT EXISTS " + TableVehicleType + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "Code TEXT,Description TEXT)";
    private static final String CREATE_TABLE_GROUPMAPPED = "CREATE TABLE IF NOT EXISTS " + TableGroupMapped + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "GroupCode TEXT,GroupName TEXT)";
    private static final String CREATE_TABLE_PRODUCT = "CREATE TABLE IF NOT EXISTS " + TableProduct + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "PM_ID NUMERIC,PM_ProductName TEXT,PM_BusGroup NUMERIC,PM_ProductDetails TEXT)";
    private static final String CREATE_TABLE_STATUS4EVENT = "CREATE TABLE IF NOT EXISTS " + TableStatus4Event + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "StatusID NUMERIC,Name TEXT,BusGroup NUMERIC,PM_ProductDetails TEXT)";
    private static final String CREATE_TABLE_SURPLUS = "CREATE TABLE IF NOT EXISTS " + TableSurplus + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "SurPl_SurplusID NUMERIC,SurPl_GroupCode NUMERIC,SurPl_SurplusName TEXT)";
    private static final String CREATE_TABLE_RISKPROFILING = "CREATE TABLE IF NOT EXISTS " + TableRiskProfiling + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "RiskProfileID NUMERIC,RiskProfileDesc TEXT)";
    private static final String CREATE_TABLE_LEADNOTE = "CREATE TABLE IF NOT EXISTS " + TableLeadNote + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "leadID NUMERIC,noteID NUMERIC,noteDescription TEXT,CreateDate TEXT)";

    private static final String CREATE_TABLE_LEADSOURCE = "CREATE TABLE IF NOT EXISTS " + TableLeadSource + "(ID INTEGER PRIMARY KEY autoincrement," +
            "LeadSourceID NUMERIC,LeadSourceDescription TEXT)";

    private static final String CREATE_TABLE_CLIENTTYPE = "CREATE TABLE IF NOT EXISTS " + TableClientType + "(ID INTEGER PRIMARY KEY autoincrement," +
            "ClientTypeID NUMERIC,ClientTypeDescription TEXT)";
    private static final String CREATE_TABLE_SECTOR = "CREATE TABLE IF NOT EXISTS " + TableSector + "(ID INTEGER PRIMARY KEY autoincrement,SectorID NUMERIC,SectorName TEXT)";
    private static final String CREATE_TABLE_EVENTPRODUCT = "CREATE TABLE IF NOT EXISTS " + TableReEventProduct + "(ID INTEGER PRIMARY KEY autoincrement," +
            "ProductID NUMERIC,EventID NUMERIC,Description TEXT)";
    private static final String CREATE_TABLE_LEADPRODUCT = "CREATE TABLE IF NOT EXISTS " + TableReLeadProduct + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "ProductID NUMERIC,LEADID NUMERIC)";
    private static final String CREATE_TABLE_REIMBEVENT = "CREATE TABLE IF NOT EXISTS " + TableReImbursementEvent + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "REM_ID NUMERIC,REM_ReimbID NUMERIC,REM_EventID NUMERIC)";
    private static final String CREATE_TABLE_EVENT = "CREATE TABLE IF NOT EXISTS " + TableEvent + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "EventTitle TEXT,EventName TEXT,EventID NUMERIC,LeadID NUMERIC,EventType TEXT," +
            "EventLocation TEXT,EventStatus TEXT,EventStartTime TEXT,EventEndTime TEXT,EventRemark TEXT,EventDescription TEXT,EventDate TEXT," +
            "EventDateTime TEXT,EventFollowUp TEXT,EventCorpus TEXT,OutComeAmount TEXT,OutComeDescription TEXT,OutComeFlag TEXT,OutComeStatus TEXT," +
            "OutComeOtherComment TEXT,MakerID TEXT,ModifiedBy TEXT,ModifiedDate TEXT,PersonMeetDesignation TEXT,MakerDate TEXT)";
    private static final String CREATE_TABLE_LEAD = "CREATE TABLE IF NOT EXISTS " + TableLead + "(ID INTEGER PRIMARY KEY autoincrement,"+
            "LeadID NUMERIC,CompanyName TEXT,FamilyID TEXT,DOA TEXT,EmailID TEXT,Mobile TEXT," +
            "PanNo TEXT,Address TEXT,NetworthID NUMERIC,LeadType TEXT,PartyCode TEXT,SectorID NUMERIC," +
            "ClientType NUMERIC,ModifiedDate TEXT,SecondryRM TEXT,BUSGroup NUMERIC,Telephone TEXT," +
            "LeadSourceID NUMERIC,ModifiedBy TEXT,FirstName TEXT,LastName TEXT,MiddleName TEXT,FamilyName TEXT,EquityFlag TEXT," +
            "PrimaryRM NUMERIC,PrimaryRMName Text,SecondryRMName TEXT,RiskProfilingID TEXT,AUMFlag TEXT,MakerDate TEXT,MakerID TEXT," +
            "IsAssign TEXT,DateofBirth TEXT,MakerName TEXT," +
            "ISACTIVE NUMERIC,LeadSortDate TEXT,LeadStatusID NUMERIC,IsReactivable NUMERIC,LDM_Pincode NUMERIC,LeadSourceDetails TEXT,ReportLink TEXT)";
    /**
     * The trailing numbers count the columns after ID, from ReimbID as 1 up to EnrollNo as 40;
     * keep them in step when a column is added or moved.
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
     * Synchronized so two threads cannot both see a null instance and build two helpers. PassKey
     * is filled before the first helper exists, and every getWritableDatabase call below depends
     * on that order.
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
     * Replaces each reimbursement and also deletes its event, detail and domestic-conveyance rows
     * with the same ReimbID. Only the reimbursement row is inserted again, so the child rows have
     * to be written after this call, for example through addReImbursementEvent, or they stay
     * empty.
     */
    public void addReImbursement(ArrayList<ReImbursement> lst)  {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try{
            for(ReImbursement obj:lst){
                // Delete and insert share one loop, so if the list holds the same ReimbID twice
                // only the later entry is kept.
                db.delete(TableReImbursement,"ReimbID="+obj.getReimbID(),null);
                db.delete(TableReImbursementEvent,"REM_ReimbID="+obj.getReimbID(),null);
                db.delete(TableReImbursementDetail,"ReimbID="+obj.getReimbID(),null);
                db.delete(TableReImbursementDomCon,"ReimbID="+obj.getReimbID(),null);
                // ContentValues is keyed by column name, so the put order does not have to follow
                // the table layout; ReimbToTravelDateDomestic comes late here and still lands in
                // its own column.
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
                // The TotalAmount column is filled from getReimbTotalAmount.
                values.put("TotalAmount",obj.getReimbTotalAmount());
                values.put("MobileNo",obj.getMobileNo());
                values.put("ReasonForDelay",obj.getReasonForDelay());
                values.put("EnrollNo",obj.getEnrollNo());
                values.put("CertificationName",obj.getCertificationName());
                db.insert(TableReImbursement, null, values);
            }
            // Reached only if every delete and insert above ran without throwing. The four tables
            // are then committed together, and otherwise all of them roll back.
            db.setTransactionSuccessful();
        }catch( Exception e){
            Log.e("MyDBHelper problem","" + e.getMessage());
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Writes event links for reimbursements. Each item first deletes every link for its
     * REM_ReimbID, so when several items share a reimbursement only the last of them remains. Two
     * items for reimbursement 7 with events 11 and 12 end as one row for event 12.
     */
    public void addReImbursementEvent(ArrayList<ReimbursementEvent> lst)  {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try{
            for(ReimbursementEvent obj:lst){
                db.delete(TableReImbursementEvent,"REM_ReimbID="+obj.getReimbuseID(),null);
                ContentValues values = new ContentValues();
                // REM_ID keeps the link's own server ID, separate from the local ID column.
                values.put("REM_ID", obj.getID());
                values.put("REM_ReimbID",obj.getReimbuseID());
                values.put("REM_EventID",obj.getEventID());
                db.insert(TableReImbursementEvent, null, values);
            }
            // As in the other add methods, an exception skips this line and the whole batch,
            // deletes included, is rolled back.
            db.setTransactionSuccessful();
        }catch( Exception e){
            Log.e("MyDBHelper problem","" + e.getMessage());
        }
        finally {
            db.endTransaction();
        }
    }


}
