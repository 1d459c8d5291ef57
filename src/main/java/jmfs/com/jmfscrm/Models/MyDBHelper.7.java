package jmfs.com.jmfscrm.Models;
import android.database.Cursor;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Read-only lookups over an SQLCipher database. Every method follows the same pattern: it opens
 * the database with PassKey, wraps the query in a transaction and swallows any exception. A
 * single-row getter returns null when no row is found or a read fails, except getLeadbyid. A list
 * getter returns an empty or partly filled list.
 */
public class MyDBHelper extends SQLiteOpenHelper {

    /**
     * These names are concatenated straight into the SQL text, so each must match the table name
     * in the schema exactly.
     */
    private static String TableSector = "SectorMaster";
    private static String TableRiskProfiling = "RiskProfiling";
    private static String TableLeadSource = "LeadSource";
    private static String TableCLientTypeMobilization = "MobilazationClientType";
    private static String TableProductMobilization = "MobilizationProducts";
    private static String TableLead = "Lead";
    private static String TableEventAttendee = "EventAttendee";
    private static String TableProduct = "ProductMaster";
    private static String TableReEventProduct = "EventProducts";
    private static String TableSurplus = "Surplus";
    private static String TableGroupMapped = "GroupMapped";
    private static String TableGroupAssigneEvents = "GroupAssigneEvents";
    private static String PassKey = "";

    public SectorMaster getsectorstring(int sector) {
        SectorMaster ss = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            // The id is an int, so it is concatenated into the SQL text as plain digits.
            Cursor cs = db.rawQuery("SELECT * from " + TableSector + " Where SectorID=" + sector + " ", null);
            int count = cs.getCount();
            // The count check guards the do/while loops and the single-row reads that follow,
            // because moveToFirst on an empty cursor leaves no row to read. Only the first row is
            // used when several match.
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
            // This is marked successful in finally, so endTransaction commits even after a caught
            // exception. The methods here only read, so that commit carries no changes.
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return ss;
    }

    public GroupMapped getgroup(String code) {
        GroupMapped ss = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            // LIKE with a bound argument means % and _ inside code act as wildcards. SQLite's LIKE
            // ignores case for ASCII letters. Column names are also matched without regard to
            // case, so Groupcode and GroupCode name the same column.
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
                    // getColumnIndex returns -1 for a column the query lacks, and reading that
                    // index throws. The catch then returns whatever rows were already added.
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

    public SurplusMaster getInvestSurplusString(int surplus) {
        SurplusMaster spl = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            // Only the first surplus row with this id is read.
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
                    // SectorID is read as a string here, while getsectorstring reads it as an int.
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

    public ArrayList<MultiSelectData> getProducts(int eventID) {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            // The left join keeps every EventProducts row for the event. When no ProductMaster row
            // matches, PM_ID reads back as 0 and the product name as null. IFNULL makes
            // Description an empty string rather than null.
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
                    // Every product already attached to the event comes back pre-selected.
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

    public ArrayList<MultiSelectData> getsurplus(int groupCode) {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            // Every returned row has the same SurPl_GroupCode, so this ORDER BY does not fix the
            // order among them.
            Cursor cs = db.rawQuery("SELECT * from " + TableSurplus + " WHERE SurPl_GroupCode=" + groupCode + "  ORDER BY SurPl_GroupCode", null);
            int count = cs.getCount();
            if (count > 0) {

                cs.moveToFirst();
                do {
                    // This constructor takes the numeric id first and the name second. The
                    // string-based lists above pass the name first and the code second.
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

    public ArrayList<MultiSelectData> getsurplusFilter() {
        ArrayList<MultiSelectData> volist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            // GROUP BY on the name merges surplus rows that share a name across group codes.
            // SQLite takes SurPl_SurplusID from one arbitrary row of each group, so the id
            // returned for a shared name is not tied to any particular group code.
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

    public RiskProfileMaster getRiskProfString(int riskProfile) {
        RiskProfileMaster rsk = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            // Null columns become the text 'null'. getInt on that text yields 0, and getString
            // returns the four-letter string "null" rather than Java null. The WHERE clause
            // already excludes a null RiskProfileID, so in practice only the description is
            // affected.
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

    public Leads getLeadbyid(int leadid) {
        SQLiteDatabase db = getReadableDatabase(PassKey);
        // The lead object is created before the query, so this method never returns null. A
        // missing id or a failed read yields a Leads with unset fields, unlike the other
        // single-row getters.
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
                // The column is RiskProfilingID here, not RiskProfileID as in the RiskProfiling
                // table.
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
                // The column is named DateofBirth, while the setter is setDOB.
                leads.setDOB(cursor.getString(cursor.getColumnIndex("DateofBirth")));
                leads.setLeadSortDate(cursor.getString(cursor.getColumnIndex("LeadSortDate")));
                leads.setMakerName(cursor.getString(cursor.getColumnIndex("MakerName")));
                // The active flag is read from the upper-case ISACTIVE column as an int.
                leads.setActive(cursor.getInt(cursor.getColumnIndex("ISACTIVE")));
                // Java string concatenation turns a null part into the text "null". For example,
                // "A", null and "B" give "A null B". An empty middle name leaves two spaces, as in
                // "A  B".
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

    public Leads getLeadForConversion(int partycode) {
        Leads lds = null;
        SQLiteDatabase db = getReadableDatabase(PassKey);
        db.beginTransaction();
        try {

            // For ClientType 2 the name is CompanyName. Otherwise the parts are trimmed and
            // joined, and the inner TRIM drops the extra space left by an empty middle name. For
            // example, " A ", "" and "B" give "A B". In SQLite, || with any NULL part makes the
            // whole LeadName NULL. The table name is written literally here instead of using
            // TableLead, so a rename must touch both places.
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
                    // Assignees stored for the event are returned as already selected.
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
                    // One RMCode is added per attendee row. Duplicate codes are kept.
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
}
