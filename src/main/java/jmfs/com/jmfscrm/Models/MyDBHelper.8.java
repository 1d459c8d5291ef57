package jmfs.com.jmfscrm.Models;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONObject;

/**
 * Every read here opens the database with PassKey inside its own transaction. On any exception it
 * prints the trace and returns whatever was collected so far, or the default value.
 */
public class MyDBHelper extends SQLiteOpenHelper {
    private static String PassKey = "";

    private static String TableEvent="Event";
    private static String TableLead="Lead";
    private static String TableStatus4Event="StatusForEvent";
    private static String TableEventMOM="EventMOM";
    private static String TableEventMomNotes="EventMomNotes";
    private static String TableLeadNote="LeadNote";
    private static String TableProduct="ProductMaster";

    public ArrayList<EventMOM> getEventMom(int eventID)
    {
        ArrayList<EventMOM> ALEventMom =  new ArrayList<>();
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        try
        {
            // Entries come back in text order of EntryTime, oldest first when the stored times
            // sort that way.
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
                    // Only the last matching row's Notes survives the loop. The result is empty
                    // when no row matches or the query fails.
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

    public ArrayList<MultiSelectData> getEventClientNames()
    {
        ArrayList<MultiSelectData> ALEventMom =  new ArrayList<>();
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        try
        {
            // ClientType 2 uses CompanyName and every other type uses the person's name. The
            // nested TRIMs keep a blank middle name from leaving a double space, but a NULL part
            // makes the whole name NULL. Only leads whose IsAssign matches 'Y' are listed.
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

    public int getproductcountoflead(int LeadID) {
        int ProductCount=0;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {
            // Only product links whose lead exists in Lead and whose product exists in
            // ProductMaster are counted. The count is 0 when the query fails.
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


    public ArrayList<MultiSelectData> getProductsLeads(int BusGroup) {
        ArrayList<MultiSelectData> al = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {
            // Products in bus group 0 are always included alongside the requested group, sorted by
            // name.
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

    public ArrayList<MultiSelectData> getProductsforleadid(int LeadID) {
        ArrayList<MultiSelectData> al = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {
            // The inner join to Lead drops product links for leads missing from Lead.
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
    public ArrayList<Events> getEventDataforlead(int leadid) {
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        ArrayList<Events> Allevent = new ArrayList<Events>();
        try {
            // The status name joins only when StatusID and the lead's BusGroup both match;
            // otherwise OutComeStatus is ''. LIKE excludes 'Task' in any letter case.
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

    public LeadNotes getNoteforlead(int noteid) {
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        LeadNotes Allnote = new LeadNotes();
        try {
            // When no note matches, an empty LeadNotes is returned rather than null.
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
    public ArrayList<LeadNotes> getLeadnoteDataforlead(int leadid) {
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        ArrayList<LeadNotes> Allnote = new ArrayList<LeadNotes>();
        try {
            // Notes come back in the order SQLite returns them, since no ORDER BY is given.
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
     * The JSON keys NoteId, LeadId, Note and CreateDate must all be present. A missing key throws
     * before setTransactionSuccessful, so the transaction ends without committing and only a log
     * line remains.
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
    public ArrayList<Leads> getLeadDataforlist(String pageType, int startIndex, int PageSize, int isPageable,
                                               String FromDate, String ToDate,String ClientType,String NetWorth,String IsAssign
            ,int Pincode) {
        SQLiteDatabase sb = getReadableDatabase(PassKey);
        sb.beginTransaction();
        ArrayList<Leads> ListLead = new ArrayList<Leads>();
        String endIndex;
        // isPageable 1 returns every matching row. Any other value returns one window of 20 rows
        // starting after startIndex rows, so startIndex 40 gives rows 41 to 60 in ModifiedDate
        // descending order.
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
            String whereCase = " where L.LeadType LIKE ? AND L.ISACTIVE = 1  ";
            whereArgs.add(pageType);
            if (FromDate != null && ToDate != null && !FromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")) {
                whereCase = whereCase + " AND L.ModifiedDate BETWEEN ? AND ? ";
                // Padding the days to 00:00 and 23:59 keeps the whole ToDate day in range. BETWEEN
                // compares text here, so ModifiedDate must be stored with the same leading date
                // layout.
                whereArgs.add(FromDate + " 00:00");
                whereArgs.add(ToDate + " 23:59");
            }
            if (IsAssign != null && !IsAssign.equalsIgnoreCase("")){
                whereCase = whereCase + "AND L.isAssign=?";
                whereArgs.add(IsAssign);
            }
            if (NetWorth != null && !NetWorth.equalsIgnoreCase("")){
                // Each comma-separated id gets its own placeholder, so whereArgs must stay in the
                // same order as the ? marks in the SQL text. Keep new bound filters in this
                // sequence.
                whereCase = whereCase + "AND L.NetworthID IN (" + bindList(NetWorth, whereArgs) + ") ";
            }
            if (ClientType != null && !ClientType.equalsIgnoreCase("")){
                whereCase = whereCase + "AND L.ClientType IN (" + bindList(ClientType, whereArgs) + ") ";
            }
            // A Pincode of 0 means no pincode filter.
            if (Pincode != 0){
                whereCase = whereCase + "AND L.LDM_Pincode = "+Pincode;
            }

            // The left join yields one row per event. Grouping by LeadID folds these into one row
            // per lead, and SQLite takes the event columns from a row of its own choosing in that
            // group.
            whereCase=whereCase+ " group by L.LeadID Order by L.ModifiedDate " + endIndex;
            // LeadRank is the lead's 1-based position by LeadID across the whole Lead table,
            // ignoring the filters: with IDs 5, 9 and 12, lead 12 gets 3. EventCount skips only
            // rows whose EventType is exactly 'TASK'. Leads with no event get the text 'null' in
            // the event columns and 0 as EventID, not SQL NULL.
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
                    // Joining the person name with || gives NULL in SQL when any part is NULL.
                    // That case, and the literal text "Listname", both show as "NA".
                    Leadvalues.setListname(cr.getString(cr.getColumnIndex("Listname"))==null || cr.getString(cr.getColumnIndex("Listname")).equalsIgnoreCase("Listname")? "NA" : cr.getString(cr.getColumnIndex("Listname")));
                    Leadvalues.setClientType(cr.getInt(cr.getColumnIndex("ClientType")));
                    Leadvalues.setCountOFEvent(cr.getInt(cr.getColumnIndex("EventCount")));
                    Leadvalues.setLeadRank(cr.getString(cr.getColumnIndex("LeadRank")));
                    Leadvalues.setContactNo(cr.getString(cr.getColumnIndex("ContactNo")));
                    Leadvalues.setLastActionDate(cr.getString(cr.getColumnIndex("LastActionDate")));
                    Leadvalues.setLeadModifiedDate(cr.getString(cr.getColumnIndex("leadModifiedDate")));
                    Leadvalues.setLeadEmailID(cr.getString(cr.getColumnIndex("LeadEmailID")));
                    // setModifiedDate is called again below with the ModifiedDate column, and that
                    // later value is the one kept.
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

                    // A DOA that is NULL or the text "null" becomes empty and is left as is. Any
                    // other value is converted from the yyyyMMdd layout to ddMMyyyy.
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
                    Leadvalues.setMakerName(cr.getString(cr.getColumnIndex("PrimaryRMName")));
                    Leadvalues.setDOB(cr.getString(cr.getColumnIndex("DateofBirth")));
                    Leadvalues.setLeadSortDate(cr.getString(cr.getColumnIndex("LeadSortDate")));
                    // Java string concatenation writes a missing name part as the text "null".
                    Leadvalues.setClientName(cr.getString(cr.getColumnIndex("FirstName")) + " "
                            + cr.getString(cr.getColumnIndex("MiddleName")) + " "
                            + cr.getString(cr.getColumnIndex("LastName"))
                            );

                    // Only leads with ISACTIVE equal to 1 reach the list. The WHERE clause applies
                    // the same rule.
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
     * Turns a comma-separated list into "?,?,..." and appends each trimmed value to args in the
     * same order. For example, "1, 3,5" returns "?,?,?" and adds "1", "3", "5". An inner empty
     * item such as "1,,2" still binds an empty string.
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

}
