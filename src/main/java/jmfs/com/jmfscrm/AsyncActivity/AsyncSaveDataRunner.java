/*
 * Imports a server sync response into the local database on a background thread, then stores the
 * signed-in user's profile on the UI thread. onPreExecute shows a progress dialog. doInBackground
 * hands the JSON string to saveData, which writes each table array through Constant helpers, and
 * onPostExecute passes the result to onSaveComplete. The parsed response is kept in a field so
 * that onSaveComplete can read the UserInfo block that saveData does not import. onSaveComplete
 * closes the dialog and reports to the delegate, so the delegate must be set before execute is
 * called.
 */
package jmfs.com.jmfscrm.AsyncActivity;

import android.content.Context;
import android.os.AsyncTask;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.ProgressDialog.ProgressHUD;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncSaveDataRunner extends AsyncTask<String, String, String> {
    /**
     * Receives the result string; onSaveComplete calls it without a null check, so starting the
     * task without assigning it throws a NullPointerException on the UI thread.
     */
    public Constant.AsyncResponse delegate = null;

    Context context;
    ProgressHUD progressHud;
    /**
     * Written by saveData on the background thread and read later by onSaveComplete on the UI
     * thread; it stays null if the input string could not be parsed.
     */
    JSONObject jsonResponse;
    /**
     * Holds the value saveData returns: either the success literal or an exception message, and
     * that message can itself be null.
     */
    private String resp;

    public AsyncSaveDataRunner(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only params[0] is read, and it must be the raw JSON text of the response; an empty
        // params array throws inside saveData's outer try, so the result becomes that exception's
        // message.
        return saveData(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // execution of result of Long time consuming operation
        onSaveComplete(result);
    }

    @Override
    protected void onPreExecute() {
        // Things to be done before execution of long running operation. For
        // example showing
        // ProgessDialog
        progressHud = ProgressHUD.show(context, "Connecting", true, false,
                null);

    }

    /**
     * Returns "SUCESS" when the response parsed and every required array was written, otherwise
     * the exception message. Tables are written one call at a time with no rollback, so a failure
     * on the fifth required array leaves the four written before it in the database.
     */
    protected String saveData(String... params) {

        try {
            jsonResponse = new JSONObject(params[0]);

            if (!jsonResponse.isNull("data")) {

                try {
                    // Every add call below writes through this one helper instance.
                    MyDBHelper dbhelper = MyDBHelper.getInstance(context);
                    SessionManagement sessionManagement = new SessionManagement(context);

                    if (!jsonResponse.isNull("data")
                            || !jsonResponse.getJSONObject("data").toString().equalsIgnoreCase("")) {
                        JSONObject childJSONObject = jsonResponse.getJSONObject("data");



                        // These getJSONArray calls have no has() guard, so a response missing any
                        // of these keys throws JSONException, jumps to the catch below and skips
                        // every later table and the sync time.
                        Constant.addLead(childJSONObject.getJSONArray("Lead"), dbhelper);
                        Constant.addReimbursement(childJSONObject.getJSONArray("Reimbursements"), dbhelper);
                        Constant.addEvent(childJSONObject.getJSONArray("Event"), dbhelper);
                        Constant.addActivityLog(childJSONObject.getJSONArray("ActivityLogs"), dbhelper);
                        Constant.addNotifications(childJSONObject.getJSONArray("Notifications"), dbhelper);
                        Constant.addReimbursementEvent(childJSONObject.getJSONArray("ReimbursementEvents"), dbhelper);
                        Constant.addEventProduct(childJSONObject.getJSONArray("EventProducts"), dbhelper);

                        // Arrays guarded by has() are optional: when the key is absent, that table
                        // is left as it was.
                        if (childJSONObject.has("LeadNotes"))
                            Constant.addLeadNotes(childJSONObject.getJSONArray("LeadNotes"), dbhelper);

                        Constant.addGroupAssigneEvents(childJSONObject.getJSONArray("GroupAssigneEvents"), dbhelper);
                        Constant.addLeadProducts(childJSONObject.getJSONArray("LeadProducts"), dbhelper);
                        Constant.addReimbursementDetail(childJSONObject.getJSONArray("ReimbursementDetail"), dbhelper);
                        Constant.addReimbursementDomCom(childJSONObject.getJSONArray("ReimbursementDomesticConveyance"), dbhelper);
                        Constant.addEventMom(childJSONObject.getJSONArray("EventMOM"), dbhelper);

                        Constant.addEventAttendees(childJSONObject.getJSONArray("EventAttendees"), dbhelper);
                        Constant.addEventMomNotes(childJSONObject.getJSONArray("EventNotes"), dbhelper);

                        if (childJSONObject.has("ReimbursementType"))
                            Constant.addReimbursementType(childJSONObject.getJSONArray("ReimbursementType"), dbhelper);
                        if (childJSONObject.has("RiskProfileMaster"))
                            Constant.addRiskProfileMaster(childJSONObject.getJSONArray("RiskProfileMaster"), dbhelper);

                        if (childJSONObject.has("PolicyMaster"))
                            Constant.addPolicyMaster(childJSONObject.getJSONArray("PolicyMaster"), dbhelper);

                        if (childJSONObject.has("LeadSourceMaster"))
                            Constant.addLeadSourceMaster(childJSONObject.getJSONArray("LeadSourceMaster"), dbhelper);

                        if (childJSONObject.has("ClientTypeMaster"))
                            Constant.addClientTypeMaster(childJSONObject.getJSONArray("ClientTypeMaster"), dbhelper);

                        if (childJSONObject.has("SectorMaster"))
                            Constant.addSectorMaster(childJSONObject.getJSONArray("SectorMaster"), dbhelper);

                        if (childJSONObject.has("SurplusMaster"))
                            Constant.addSurplusMaster(childJSONObject.getJSONArray("SurplusMaster"), dbhelper);

                        if (childJSONObject.has("StatusForEvent"))
                            Constant.addStatusForEvent(childJSONObject.getJSONArray("StatusForEvent"), dbhelper);

                        if (childJSONObject.has("productMaster"))
                            Constant.addProductMaster(childJSONObject.getJSONArray("productMaster"), dbhelper);

                        if (childJSONObject.has("ReimbursementVehicleType"))
                            Constant.addReimbursementVehicleType(childJSONObject.getJSONArray("ReimbursementVehicleType"), dbhelper);

                        if (childJSONObject.has("ReimbursementHolidayMaster"))
                            Constant.addHolidayMaster(childJSONObject.getJSONArray("ReimbursementHolidayMaster"), dbhelper);

                        if (childJSONObject.has("ReimbursementStatusFlag"))
                            Constant.addReimnursementStatus(childJSONObject.getJSONArray("ReimbursementStatusFlag"), dbhelper);

                        if (childJSONObject.has("NotificationCategories"))
                            Constant.addNotificationCategories(childJSONObject.getJSONArray("NotificationCategories"), dbhelper);

                        // The sync time is stored only after every table is written, so a failed
                        // import is fetched again on the next sync.
                        sessionManagement.setUpdatedTime(childJSONObject.getString("LastUpdatedTime"));
                    }
                } catch (Exception e) {
                    // Import errors are logged and the error message becomes the result.
                    resp = e.getMessage();
                    e.printStackTrace();
                    // Returning here means the success literal is never set, so onSaveComplete
                    // does not write LastUpdatedTime a second time.
                    return resp;
                }
            }

            // Reached whenever the response parsed and no import failed, including when "data"
            // is null.
            resp = "SUCESS";

        } catch (Exception e) {
            // Reached when params[0] is missing or is not a JSON object; in that case jsonResponse
            // is never assigned by this run.
            resp = e.getMessage();
            e.printStackTrace();
        }

        return resp;

    }

    // Stores the user info from the response, then closes the dialog and reports the result
    protected void onSaveComplete(String result) {
        // Null only when the response could not be parsed, and then no user info is stored.
        // LastUpdatedTime is written here a second time when the import succeeded.
        if (jsonResponse != null) {
            try {
                SessionManagement _session = new SessionManagement(context);

                // Throws when "data" is null or absent. That skips all user info handling, but the
                // dialog still closes and the delegate still runs below.
                JSONObject childJSONObject = jsonResponse
                        .getJSONObject("data");
                // Compares against the same literal that saveData returns, so the two strings must
                // stay identical.
                if ("SUCESS".equals(result))
                    _session.setUpdatedTime(childJSONObject
                            .getString("LastUpdatedTime"));
                // Each entry's fields are read with getString, which throws when a key is missing;
                // only HOD and HeadBranch fall back to an empty string.
                if (childJSONObject.has("UserInfo")) {
                    // SetSessionData runs once per UserInfo entry, in array order, and the array
                    // is fetched again for every field.
                    for (int i = 0; i < childJSONObject.getJSONArray(
                            "UserInfo").length(); i++) {
                        _session.SetSessionData(
                                childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("UserName"),
                                childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("UserType"),
                                childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("Branch"),
                                childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("Designation"),
                                childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("Email"),
                                childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("Mobile"),
                                childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i).has("HOD") ? childJSONObject
                                        .getJSONArray(
                                                "UserInfo")
                                        .getJSONObject(i)
                                        .getString("HOD") : "", childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i).has("HeadBranch") ? childJSONObject
                                        .getJSONArray(
                                                "UserInfo")
                                        .getJSONObject(i)
                                        .getString("HeadBranch") : "",
                                childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("Department"),childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("AppVersion"),childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("AppVersionEffectiveDate"),childJSONObject.getJSONArray(
                                        "UserInfo")
                                        .getJSONObject(i)
                                        .getString("AppChangeLog"));


                    }

                    // Built after the loop has run; for example, a user ID of 42 gives
                    // 42_profile_pic.png.
                    Constant.profile_pic_name = _session.getUserID()
                            + "_profile_pic.png";


                    // Only the first UserInfo entry supplies the picture URL. An empty array
                    // throws here after the loop did nothing, and the catch below absorbs it.
                    Constant.loadImage(childJSONObject.getJSONArray(
                            "UserInfo").getJSONObject(0).getString("ProfilePicUrl"),context);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs even when the user info block threw, because that exception is caught above.
        progressHud.dismiss();
        delegate.processFinish(result);

    }
}
