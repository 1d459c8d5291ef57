package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.UserInfo;
import jmfs.com.jmfscrm.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the user's data into the local database. Started without extras after the first OTP
 * (the full load, CRM_GetInitialData, then on to setting the lock pattern), and with "from"="refresh"
 * from Settings and from the lock screen's "not synced since" prompt (the changes since the last
 * sync, CRM_GetDifferentialData, then back to the caller).
 */
public class DataInitialization extends AppCompatActivity implements Constant.AsyncResponse {

    LinearLayout contentLayout;
    boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_initialization);
        contentLayout = (LinearLayout) findViewById(R.id.dataInitLayout);
        isRefresh = "refresh".equalsIgnoreCase(getIntent().getStringExtra("from"));
        requestData();
    }

    void requestData() {
        if (!Constant.isInternetAvailable(this)) {
            showFailure(getResources().getString(R.string.noconnection));
            return;
        }
        // TokenID and UserID are added by RequestForData, and for the differential data also
        // LastUpdatedTime and AppVersion.
        String url = Constant.baseUrl + (isRefresh ? Constant.CRM_GetDifferentialData : Constant.CRM_GetInitialData);
        Constant.RequestForData(this, Request.Method.POST, url, new HashMap<String, String>(), new Constant.VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getString(Constant.ResponseString).equalsIgnoreCase("S")) {
                        saveData(result);
                    } else {
                        showFailure(response.getString(Constant.ResponseMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showFailure(getResources().getString(R.string.noconnection));
                }
            }

            @Override
            public void onFailed(String error) {
                showFailure(error);
            }
        });
    }

    /**
     * The full load starts from an empty database, since the masters are only ever inserted. The
     * mobilisation masters and the user's profile row, which AsyncSaveDataRunner does not store,
     * are written here; then AsyncSaveDataRunner stores everything else.
     */
    void saveData(final String result) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                MyDBHelper dbHelper = MyDBHelper.getInstance(DataInitialization.this);
                if (!isRefresh) {
                    dbHelper.deleteDB();
                }
                try {
                    JSONObject data = new JSONObject(result).getJSONObject(Constant.ResponseData);
                    if (data.has("MobilizationProducts"))
                        Constant.addProductMobilization(data.getJSONArray("MobilizationProducts"), dbHelper);
                    if (data.has("MobilizationClientType"))
                        Constant.addClientTypeMobilization(data.getJSONArray("MobilizationClientType"), dbHelper);
                    if (!isRefresh && data.has("UserInfo")) {
                        JSONArray users = data.getJSONArray("UserInfo");
                        ArrayList<UserInfo> userInfos = new ArrayList<>();
                        for (int i = 0; i < users.length(); i++) {
                            JSONObject user = users.getJSONObject(i);
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUserID(new SessionManagement(DataInitialization.this).getUserID());
                            userInfo.setUserName(user.getString("UserName"));
                            userInfo.setUserType(user.getString("UserType"));
                            userInfo.setDesignation(user.getString("Designation"));
                            userInfo.setBranch(user.getString("Branch"));
                            userInfo.setEmail(user.getString("Email"));
                            userInfo.setMobile(user.getString("Mobile"));
                            userInfos.add(userInfo);
                        }
                        dbHelper.addUserInfo(userInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(DataInitialization.this);
                runner.delegate = DataInitialization.this;
                runner.execute(result);
            }
        }.execute();
    }

    @Override
    public void processFinish(String output) {
        if ("SUCESS".equals(output)) {
            if (isRefresh) {
                setResult(RESULT_OK);
            } else {
                // The pattern is set up next: "help"/"isFirst" is still true until it is confirmed.
                startActivity(new Intent(this, LockPatternActivity.class));
            }
            finish();
        } else {
            showFailure(String.valueOf(output));
        }
    }

    /**
     * The first load cannot be skipped, so OK tries again; a refresh goes back to its caller.
     */
    void showFailure(String message) {
        Constant.messageLayout(this, this, contentLayout, message, new Constant.SaveSucess() {
            @Override
            public void setSuccess(boolean b) {
                if (isRefresh) {
                    finish();
                } else {
                    requestData();
                }
            }
        });
    }
}
