package jmfs.com.jmfscrm.Models;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Read queries over the SQLCipher database. Each method wraps a single query in a transaction and
 * prints any exception instead of throwing it. Lists come back empty, never null, and hold only
 * the rows read before a failure.
 */
public class MyDBHelper extends SQLiteOpenHelper {
    private static String PassKey = "";

    private static String TableReImbursement = "Reimbursement";
    private static String TableReimbursementType = "ReimbursementType";
    private static String TableReimbursementStatus = "ReimbursementStatus";
    private static String TableVehicleType = "ReimbursementVehicleType";
    private static String TableReImbursementEvent = "ReimbursmentEvent";
    private static String TableEvent = "Event";
    private static String TableLead = "Lead";
    private static String TableSurplus = "Surplus";
    private static String TableStatus4Event = "StatusForEvent";
    private static String TableReImbursementDetail = "ReimbursementDetail";
    private static String TableReImbursementDomCon = "ReimbursementDomesticConveyance";

    /**
     * Full ReimbursementType rows. getReimbusementTypeList reads the same table but keeps only
     * Exp_Code as id and Exp_Name as value.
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
     * The ids here are ReimbursementStatus.ID, which is the column the list filter matches. The
     * reimbursement rows themselves join on Code.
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
     * Returns the From, To and Amount of the rows with DomExpType 'L' for one reimbursement.
     * Amount is kept as the column's text.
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
     * Returns Detail and Amount for the rows with DomExpType 'O' in the same table. The list is
     * empty when there are none.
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
    public ArrayList<ReImbursement> getReimbusementList() {
        ArrayList<ReImbursement> ReImbursementList = new ArrayList<ReImbursement>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        StringBuilder sb = new StringBuilder();
        // The inner joins leave out any reimbursement whose status code or expense type has no
        // matching row.
        sb.append(" SELECT  D.Description as status,")
                .append("A.TotalAmount,A.ReimbClaimedDate,")
                .append("strftime('%Y-%m-%d', ReimbClaimedDate) as expclaimDate,E.Exp_ShortName as type,")
                .append("A.ReimbID,A.ReimbStatus,ReimbExpenseID")
                .append(" from Reimbursement as A inner Join ReimbursementStatus")
                .append(" as D on A.ReimbStatus=D.Code inner join  ReimbursementType")
                .append(" as E on E.Exp_Code=ReimbExpenseID ");
        // This is a no-op filter, so this list is unfiltered and unordered.
        sb.append("WHERE 1=1 ");
        String selectQuery = sb.toString();
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // Move to first row
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    ReImbursement imbursement = new ReImbursement();
                    // status is the status Description for display, while setStatus below gets the
                    // raw ReimbStatus code.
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
     * Returns one page of at most 10 reimbursements, newest claim first. TYPEIDS holds
     * comma-separated Exp_Code values and STATUSIDS holds ReimbursementStatus.ID values, the ids
     * that getReimbusementTypeList and getReimbusementStatusList hand out. Null or empty filters
     * are skipped, and the date range applies only when both dates are non-empty.
     */
    public ArrayList<ReImbursement> getReimbusementListFilter(int offSet,int REIMBID,String STATUSIDS,String TYPEIDS,String FromDate,String ToDate) {
        ArrayList<ReImbursement> ReImbursementList = new ArrayList<ReImbursement>();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        StringBuilder sb = new StringBuilder();
        // Values are added in the same order as their placeholders: type ids, then status ids,
        // then the two dates. Reordering the clauses without reordering these adds binds values to
        // the wrong ?.
        ArrayList<String> args = new ArrayList<String>();
        sb.append(" WHERE 1=1 ");
        if(TYPEIDS!=null && !TYPEIDS.equalsIgnoreCase("")){
            // replaces the plain WHERE clause with one that filters by type
            sb.setLength(0);
            // The status and date clauses below begin with AND, so this rebuilt clause has to keep
            // the 1=1 prefix just as the default one does.
            sb.append(" WHERE 1=1 AND  E.Exp_Code IN(");
            appendInParams(sb, TYPEIDS, args);
            sb.append(") ");
        }
        if(STATUSIDS!=null && !STATUSIDS.equalsIgnoreCase("")){
            sb.append("AND D.ID IN(");
            appendInParams(sb, STATUSIDS, args);
            sb.append(") ");
        }
        String[] selectionArgs = null;
        if(FromDate!=null && ToDate!=null && !FromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")){
            // SQLite resolves the result alias expclaimDate here. It is text in yyyy-MM-dd form,
            // so both bounds must use that form for the string comparison to hold. BETWEEN
            // includes both ends.
            sb.append("AND  expclaimDate BETWEEN ? AND ?");
            args.add(FromDate);
            args.add(ToDate);
        }
        if (!args.isEmpty()) {
            // selectionArgs stays null when no filter added a placeholder, and rawQuery accepts
            // null for a query without ?.
            selectionArgs = args.toArray(new String[args.size()]);
        }
        // Each page is 10 rows, so offSet 20 returns rows 21 to 30, the third page.
        sb.append(" ORDER BY  A.ReimbClaimedDate  desc LIMIT 10 OFFSET " + offSet);

        StringBuilder sb2 = new StringBuilder();
        sb2.append(" SELECT  D.Description as status,")
                .append("A.TotalAmount,A.ReimbClaimedDate,")
                .append("strftime('%Y-%m-%d', ReimbClaimedDate) as expclaimDate,E.Exp_ShortName as type,")
                .append("A.ReimbID,A.ReimbStatus,ReimbExpenseID")
                .append(" from Reimbursement as A inner Join ReimbursementStatus")
                .append(" as D on A.ReimbStatus=D.Code inner join ReimbursementType")
                .append(" as E on E.Exp_Code=ReimbExpenseID ");
        // The WHERE part goes after the joins so that the aliases A, D and E it uses are already
        // defined.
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
     * Writes one ? per comma-separated id and adds the trimmed id as a string argument. For
     * example, "3, 5,7" writes ?,?,? with args "3","5","7". An empty segment inside the list, as
     * in "3,,5", still binds "". A trailing comma adds nothing, because split drops trailing empty
     * parts.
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
     * Matches the reimbursement's vehicle type to ReimbursementVehicleType by code, ignoring case,
     * and reads only the first match. If nothing matches, the default-constructed MultiSelectData
     * is returned.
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
     * Returns true if another reimbursement already has a matching EnrollNo. LIKE treats % and _
     * in certSNO as wildcards, and SQLite's LIKE ignores ASCII case. A null certSNO is searched as
     * the text "null".
     */
    public boolean CheckCert(String certSNO,int reimbID) {
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        boolean isthere = false;
        String selectQuery = "select * from "+ TableReImbursement
                + " where EnrollNo LIKE ?";
        // A reimbID of 0 checks every row. Any other id leaves out that reimbursement, so a record
        // being edited does not match itself.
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
    public ReImbursement getReimbursement(int id) {
        ReImbursement imbursement = new ReImbursement();
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        // The inner subquery yields ClaimDate as ReimbFromDate only when ReimbToDate holds the
        // text 'null', not SQL NULL. NAME becomes 'NA' when no event or lead is linked. For a
        // company client (ClientType 2) the name is CompanyName; otherwise first, middle and last
        // names are joined, and the nested TRIMs keep an empty middle name from leaving a double
        // space.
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
                     // The left joins can return several rows when a reimbursement has more than
                     // one event or detail, and only the first one is read. With no row at all,
                     // the caller gets an empty ReImbursement, not null.
                     imbursement.setClientName(c.getString(c.getColumnIndex("NAME")));
                     // Amount is an alias of ReimbNetAmount, so the setReimbNetAmount call further
                     // down stores the same value again.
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
                     imbursement.setReimbPartialAmountCont(c.getInt(c.getColumnIndex("ReimbPArtialAmount")));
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

    public Events getEventObject(int id) {

        // The method returns null when no event has this id, unlike getReimbursement, which
        // returns an empty object.
        Events events = null;
        SQLiteDatabase db = this.getReadableDatabase(PassKey);
        db.beginTransaction();
        try{
            // The lead is left-joined, so an event without a lead is still returned, with null
            // lead fields. ContactNo takes Mobile when it is non-empty and Telephone otherwise.
            // LeadName uses the same company and person rule as getReimbursement.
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
                // The event name is set to the lead's display name, and the event's own EventName
                // column goes to PersonToMeet.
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
                events.setPersonToMeet(c.getString(c.getColumnIndex("EventName")));
                events.setOutComeFlag(c.getString(c.getColumnIndex("OutComeFlag")));
                events.setEventFollowUp(c.getString(c.getColumnIndex("EventFollowUp")));
                events.setEventLeadID(c.getInt(c.getColumnIndex("LeadID")));
                events.setEventStatus( c.getString(c.getColumnIndex("EventStatus")));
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


}
