package jmfs.com.jmfscrm.Models;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Helper over the SQLCipher database. Every read opens with PassKey and runs inside a transaction.
 * Errors are only printed, so callers get the default: an empty list, 0 or null.
 */
public class MyDBHelper extends SQLiteOpenHelper {
    private static String PassKey = "";
    private static String TableActivityLog = "ActivityLog";
    private static String TableEvent = "Event";
    private static String TableVehicleType = "ReimbursementVehicleType";
    private static String TablePolicyMaster = "PolicyMaster";
    private static String TableLead = "Lead";
    private static String TableReImbursementEvent = "ReimbursmentEvent";

    /**
     * Returns tasks newest-modified first, optionally filtered by status list and date range.
     * Returns an empty list on no rows or on error.
     */
    public ArrayList<Tasks> getTaskAllObject(int offset, int limit , String Status,String FromDate,String ToDate){
        ArrayList<Tasks> array_list = new ArrayList<Tasks>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            ArrayList<String> args=new ArrayList<>();
            // Starts with "AND 1=1" so it can follow the fixed "where EventType LIKE 'TASK'"
            // clause, and each later filter can add "AND ..." without checking whether another
            // filter came first.
            String WhereCondition="AND " +" 1=1 ";
            if(Status!=null && !Status.equalsIgnoreCase("")){
                // Status is a comma-separated list that gets one "?" per item, so "PLANNED,DONE"
                // gives "?,?" with args [PLANNED, DONE]. Items are not trimmed, so "PLANNED, DONE"
                // binds " DONE" with its leading space.
                String arr[]=Status.split(",");
                String FilterStatus="";
                for(int i=0;i<arr.length;i++){
                    FilterStatus=FilterStatus+"?,";
                    args.add(arr[i]);
                }
                FilterStatus=FilterStatus.substring(0,FilterStatus.length()-1);
                String status=FilterStatus;
                WhereCondition="AND "+" 1=1 AND EventStatus IN("+status+") ";
            }

            // The date range applies only when both bounds are non-empty; a single bound is
            // ignored. The dates are added to args after the status values because their
            // placeholders come later in the SQL, and binding is by position.
            if(FromDate!=null && ToDate!=null && !FromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")){
                WhereCondition=WhereCondition+"AND EventDate BETWEEN date(?) AND date(?) ";
                args.add(FromDate);
                args.add(ToDate);
            }
            String[] selectionArgs=args.toArray(new String[0]);

            // Paging is off only when limit and offset are both 0. Any other pair takes the paged
            // query, where the page size is always 10 and limit only decides which branch runs.
            if(limit==0 && offset==0)
            {
                // Concatenating with || gives NULL if any name part is NULL, so such leads fall
                // back to CompanyName. Because of the LEFT JOIN, a task with no matching lead is
                // still returned, with LeadName NULL.
                Cursor res = db.rawQuery("SELECT E.LeadID,EventID,EventTitle,EventType,EventStatus,EventStartTime,EventEndTime," +
                        "EventDescription,EventDate,EventDateTime,E.MakerID,E.MakerDate ," +
                        "(CASE WHEN (FirstName|| ' '|| MiddleName || ' ' ||LastName) IS NULL " +
                        "THEN CompanyName ELSE (FirstName||' '|| MiddleName || ' ' ||LastName)  end) " +
                        "as LeadName FROM Event E " +
                        "LEFT JOIN Lead as L on L.LeadID=E.LeadID where EventType LIKE 'TASK' " +
                        WhereCondition+ " ORDER BY E.ModifiedDate  DESC", selectionArgs);
                // The count check guarantees a first row, so moveToFirst followed by do-while
                // reads every row without skipping one.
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

    public int getTaskCount(){
        int Count=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            // count(1) always returns exactly one row, so Count stays 0 only when the query
            // throws.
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
            // Here the transaction is marked successful only after the read completes. On an
            // exception it is rolled back, which changes nothing because the method only reads.
            db.setTransactionSuccessful();
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }

        return(Count);
    }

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


    public ArrayList<MultiSelectData> getClientListByDate(String eventDate){
        ArrayList<MultiSelectData> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{

            // ClientType 1 uses the person's name and any other type uses CompanyName. DISTINCT
            // covers the whole row, so a client appears once per meeting, not once overall.
            // eventDate goes to LIKE, so a caller may pass a % pattern.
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

    public ArrayList<MultiSelectData> getAllClientList(){
        ArrayList<MultiSelectData> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            // GROUP BY E.LeadID gives one row per lead. EventName and EventID then come from
            // whichever of that lead's non-TASK events SQLite picks. The nested TRIMs drop the
            // extra space around a blank middle name, so "Ann", "", "Lee" becomes "Ann Lee".
            Cursor res = db.rawQuery("SELECT E.EventName,(CASE WHEN L.ClientType = 2 THEN " +
                            "L.CompanyName ELSE (TRIM(TRIM(TRIM(L.FirstName)|| ' ' || TRIM(L.MiddleName)) || " +
                            "' ' ||TRIM(L.LastName))) END) as NAME ,E.EventID,E.EventType FROM Event  E " +
                            "inner join Lead L on  L.LeadID=E.LeadID  AND E.EventType NOT IN('TASK') GROUP BY E.LeadID ORDER BY NAME"
                    , null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                do {

                    String eventname=res.getString(res.getColumnIndex("EventName"));
                    // A missing event name is stored as the text "null", not as SQL NULL. Only a
                    // non-empty name is added, in parentheses, e.g. "Ann Lee" + "(Review)" gives
                    // "Ann Lee(Review)".
                    if(eventname.equalsIgnoreCase("null")){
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


    public ArrayList<MultiSelectData> getAllClientList(int Id){
        ArrayList<MultiSelectData> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{

            // Lists the MEETING and CALL events linked to reimbursement Id through the link table.
            // Each one is marked selected because it is already attached.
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
                // The Description entry joins the two description columns with a space.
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
    public ArrayList<MultiSelectData> getVehicleType(){
        ArrayList<MultiSelectData> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            Cursor res = db.rawQuery("SELECT * from "+ TableVehicleType + " ORDER BY Code",null);
            if (res.getCount() > 0) {
                res.moveToFirst();
                do {
                    // Vehicle codes Air and Bus are left out of the list, compared without regard
                    // to case.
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

    public int getPolicyID(int ExpID){
        int PolicyID=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            // Takes the first row for the expense code whose description lacks "Air". There is no
            // ORDER BY, so which row comes first among several is not fixed. Returns 0 when no row
            // matches.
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

    public int getPolicyIDMobile(int ExpID){
        int PolicyID=0;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            // Same lookup as getPolicyID but for descriptions containing "Mobile". Returns 0 when
            // none match.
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
                    // Ids are row positions 0, 1, 2 and so on, not PM_ID. Callers can map a choice
                    // back only through its position in this list.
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


    public ReImbursement checkDateForMobileExpense(String date,int ExpID){
        ReImbursement objReib=null;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            // Finds a claim for this expense whose range covers date, where FromDate <= date <=
            // ToDate. A ToDate stored as the text 'null' falls back to the claimed date. date must
            // be 'YYYY-MM-DD' because it is compared as text with strftime output. IS NOT 'R' also
            // keeps rows whose status is NULL.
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
    public ReImbursement checkDateForMobileExpenseTo(String date,int ExpID){
        ReImbursement objReib=null;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            // The bounds are the reverse of checkDateForMobileExpense: ToDate must be on or before
            // date and FromDate (or the claimed date) on or after it. A ToDate stored as 'null'
            // gives NULL from strftime, so that row never matches.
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
}
