package jmfs.com.jmfscrm.Models;
import android.database.Cursor;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Reads encrypted CRM data through SQLCipher. Every query method opens the database with PassKey
 * and wraps the read in a transaction. Errors are only printed, and the method then returns its
 * starting value: an empty list, a default Leads, 0 or null.
 */
public class MyDBHelper extends SQLiteOpenHelper {

    /**
     * Every method opens the database with this key. It has to be the key the file was encrypted
     * with, or the open fails.
     */
    private static String PassKey="";
    private static String TableEvent="Event";
    private static String TableLead="Lead";
    private static String TableReImbursement="Reimbursement";

    public ArrayList<Events> getEventTodayData(String FilterDate)
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        // beginTransaction starts an exclusive transaction. Even this read holds the database lock
        // until endTransaction runs in the finally block.
        db1.beginTransaction();

        ArrayList<Events> taskList = new ArrayList<>();
        try {

            // For ClientType 2 the name is CompanyName. Otherwise it is the trimmed parts joined
            // by single spaces, with the inner TRIM removing the gap an empty middle name leaves:
            // 'A', '', 'B' gives 'A B'. A NULL part makes the name NULL, and so does an event with
            // no matching lead.
            String selectQuery = "select EventTitle,EventName,EventID" +
                    ",EventStartTime,EventEndTime,EventLocation,EventDateTime,EventDate,EventType,EventStatus,(CASE WHEN ClientType = 2 THEN CompanyName ELSE (TRIM(TRIM(TRIM(FirstName)|| ' ' || TRIM(MiddleName)) || ' ' ||TRIM(LastName))) END) AS LeadName from " + TableEvent + " as A left outer join " + TableLead + " as B on " +
                    "A.LeadID=B.LeadID where EventDate LIKE ? " +
                    " AND A.EventStatus LIKE 'PLANNED' order BY EventDateTime desc";

            Cursor cursor = db1.rawQuery(selectQuery, new String[]{FilterDate});
            // An empty result skips the loop and returns an empty list, not null.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Events objTask = new Events();
                    // The event's name is filled from the lead or company name alias, not from the
                    // EventName column.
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
            db1.setTransactionSuccessful();// commit your changes

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            db1.endTransaction();
        }
        return taskList;

    }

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

    public ArrayList<Events> getEventDataDashboard()
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        ArrayList<Events> taskList = new ArrayList<>();
        try {

            // Columns are qualified as event. and lead. without aliases. This works only because
            // SQLite matches table names case-insensitively against Event and Lead, so renaming
            // TableEvent or TableLead breaks this query. Here ClientType 1 picks the personal
            // name, and every other value, NULL included, picks CompanyName. That is the reverse
            // of the test in the other event queries. Name parts are joined untrimmed, so 'A', '',
            // 'B' gives 'A  B' with two spaces, and any NULL part makes the whole name NULL.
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
            // Marking success in finally ends the transaction the same way after an error. Only
            // reads run inside it.
            db1.setTransactionSuccessful();// commit your changes
            db1.endTransaction();
        }

        return taskList;

    }

    public Leads getLeadData(int LeadID)
    {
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
            // Every row of the join is copied in turn. If several GroupMapped rows share the code,
            // the last row's values are kept. The method always returns a Leads object, never
            // null, even when nothing matched or a read failed.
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
                // getString returns null for a NULL column, and Java string concatenation turns
                // that into the text "null". 'A', NULL, 'B' gives "A null B".
                objLead.setClientName(cursor.getString(cursor.getColumnIndex("FirstName"))+" "+cursor.getString(cursor.getColumnIndex("MiddleName"))+" "+cursor.getString(cursor.getColumnIndex("LastName")));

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

    /***Personal Details***/
    public Leads getLeadPersonalData(int LeadID)
    {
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
                // NULL name parts show up as the text null here too, as in getLeadData.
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
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        int Count = 0;
        try {

            // param is pasted in verbatim, so text values must carry their own quotes, as in
            // 'X','Y'.
            String selectQuery = "SELECT count(1) as Count FROM "+ TableReImbursement + "  where ReimbStatus IN (" + param + ")";

            Cursor cursor = db1.rawQuery(selectQuery, null);
            // count(1) always yields exactly one row, so this check fails only on error. A
            // returned 0 can therefore also mean the query failed, since the catch leaves Count at
            // 0.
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

    public int getReimbursementCount()
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        int Count = 0;
        try {

            // Counts every reimbursement row, whatever its status.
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

    public Tasks getTaskObject(int taskID)
    {
        SQLiteDatabase db1 = this.getReadableDatabase(PassKey);
        db1.beginTransaction();

        Tasks objTask = null;
        try {

            // taskID is matched against EventID. The result is null when no event has that EventID
            // or the query fails. LIMIT 1 keeps only the first row if EventID repeats.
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

}
