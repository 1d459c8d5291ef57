package jmfs.com.jmfscrm.Models;

import android.content.ContentValues;
import android.util.Log;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Helper over the encrypted SQLCipher database. Each add method writes one list in a single
 * transaction, so a batch is stored whole or not at all.
 */
public class MyDBHelper extends SQLiteOpenHelper {

    /**
     * Replaces the stored minutes of every event named in the list with the rows in the list.
     * Other events keep their rows. An empty list changes nothing.
     */
    public void addEventMOM(ArrayList<EventMOM> objects) {
        // The database is opened with PassKey every time. The same key must be used for every
        // open, or the encrypted file can't be read.
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delet if row already exist
            for (EventMOM object : objects) {
                // All deletes run before any insert. If several objects share one EventID, the
                // rows inserted for the first object aren't removed again when a later one comes
                // up, so every row in the batch survives.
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
                // insert reports a failed row by returning -1 rather than throwing. That row is
                // skipped and the rest of the batch still commits.
                db.insert(TableEventMOM, null, values);
            }
            // This is reached only when no exception was thrown. Without it, endTransaction rolls
            // back everything, including the deletes above.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // The exception is only logged. The method returns normally whether the batch was
            // committed or rolled back.
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            // In finally so the transaction is always closed. On the error path it rolls back.
            db.endTransaction();
        }
    }

    /**
     * Same delete-then-insert pattern as addEventMOM, keyed by EventID. Attendees are cleared only
     * here; addEvent doesn't remove them.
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
     * Notes are replaced per EventID the same way. addEvent doesn't clear this table, so notes
     * survive an event being rewritten.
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
     * Stores products linked to events. Product.getID() is used as the EventID, both for the
     * delete and for the inserted column.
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
     * Insert only: rows already stored are kept, and nothing is deleted first. What a second call
     * with the same IDs does depends on the table's constraints. If a row is rejected, insert
     * returns -1 and the rest still commits.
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
     * Replaces every note of each LeadID in the list. Deletes run first, so several notes for one
     * lead all stay.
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
     * Insert only, like addRiskProfiling. Existing client types are not cleared first.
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
     * Insert only. Existing sectors stay in the table.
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
     * Insert only. Column names carry the SurPl_ prefix the table uses.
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
     * Insert only. Statuses are stored with their BusGroup as given.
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
     * Insert only, into ProductMaster. This is not the per-event EventProducts table used by
     * addEventProduct.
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
     * Insert only. Existing lead sources stay in the table.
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
     * Insert only, into ReimbursementVehicleType.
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
     * Insert only. HDate is stored as the object returns it, with no reformatting.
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
     * Keeps one row per GroupCode.
     */
    public void addGroupMapped(ArrayList<GroupMapped> objects) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delete if row already exist, then insert
            for (GroupMapped object : objects) {
                // The delete sits inside the insert loop. If a GroupCode appears twice in one
                // batch, the later object removes the earlier row, so only the last one is kept.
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
     * Insert only, into ReimbursementStatus.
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
     * Insert only. All four Exp_ columns come straight from the object.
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
     * Replaces the employees assigned to each EventID in the list. All deletes run first, so
     * several assignees of one event all stay.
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
     * Insert only. Existing policies are not cleared first.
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
                // Both descriptions are trimmed before storing. If either one is null, trim
                // throws, and the whole batch rolls back in the catch below.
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
     * Replaces the product links of each LEADID in the list. All deletes run first, so a lead with
     * several products keeps all of them.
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
     * Replaces the remarks of each ReimbID in the list. All deletes run first, so several details
     * for one claim all stay.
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
     * Replaces the conveyance rows of each ReimbID in the list, using the same two-pass delete and
     * insert.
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
     * Writes one Event row per EventID. The event's assignees, minutes and products are dropped in
     * the same transaction. They are expected to be written again afterwards by
     * addGroupAssignmentEvent, addEventMOM and addEventProduct.
     */
    public void addEvent(ArrayList<Events> Events) {
        SQLiteDatabase db = getWritableDatabase(PassKey);
        db.beginTransaction();
        try {
            //delet if row already exist, then insert
            for (Events object : Events) {
                // The delete and insert share one loop. A repeated EventID in the list keeps only
                // its last object.
                db.delete(TableEvent,
                        "EventID" + "=?", new String[]{String.valueOf(object.getEventID())});
                // Child rows are cleared from GroupAssigneEvents, EventMOM and EventProducts only.
                // EventAttendee and EventMomNotes are left as they are.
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
                // The lead link is read from getEventLeadID but stored in the LeadID column.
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
                db.insert(TableEvent, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("MyDBHelper problem", "" + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }


    //tableName
    private static String PassKey = "";

    /**
     * These names must match the tables in the database schema. Every add method refers to its
     * table only through these fields.
     */
    private static String TableEvent = "Event";
    private static String TableEventMOM = "EventMOM";
    private static String TableEventMomNotes = "EventMomNotes";
    private static String TableEventAttendee = "EventAttendee";

    private static String TableReEventProduct = "EventProducts";

    private static String TableLeadNote = "LeadNote";
    private static String TableLeadSource = "LeadSource";

    private static String TableStatus4Event = "StatusForEvent";
    private static String TableProduct = "ProductMaster";

    private static String TableClientType = "ClientType";
    private static String TableSector = "SectorMaster";
    private static String TableSurplus = "Surplus";

    private static String TableRiskProfiling = "RiskProfiling";

    private static String TableHoliday = "Holiday";
    private static String TableVehicleType = "ReimbursementVehicleType";

    private static String TableGroupMapped = "GroupMapped";
    private static String TableReimbursementType = "ReimbursementType";
    private static String TableGroupAssigneEvents = "GroupAssigneEvents";

    private static String TablePolicyMaster = "PolicyMaster";

    private static String TableReLeadProduct = "LeadProducts";

    private static String TableReImbursementDetail = "ReimbursementDetail";

    private static String TableReImbursementDomCon = "ReimbursementDomesticConveyance";

    private static String TableReimbursementStatus = "ReimbursementStatus";
}
