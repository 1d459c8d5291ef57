/*
 * Runs the one-time-code screen: it sends the entered code to the server, stores the returned
 * user, group and pattern data, then opens the next screen. onCreate reads the user ID and token
 * from the session, starts a 60-second countdown that keeps the resend button disabled, and
 * registers a receiver that fills in a code and verifies it automatically. Verify and resend post
 * to the same URL: Flag "1" carries the code, and Flag "2" carries "0" plus the token. The
 * countdown and the resend button are shared: sending, verifying and the timer callbacks each
 * start, cancel or restyle them.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.Settings.ChangePasswordActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.Models.GroupMapped;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.ProgressDialog.ProgressHUD;
import jmfs.com.jmfscrm.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerificationActivity extends AppCompatActivity {

    TextView resendTimerView, otpSendView;
    /**
     * Countdown length in milliseconds; with the 1000 ms tick it shows 60000 / 1000 = 60 seconds,
     * so the first tick reads "(01:00)".
     */
    static long resendDuration = 60000;
    /**
     * Also used in onTick as the divisor that turns the remaining milliseconds into whole seconds.
     */
    static long tickInterval = 1000;
    EditText otpField;
    CoordinatorLayout otpLayout;
    String otp, userId, tokenId, flowType;
    Button resendButton;
    CountDownTimer resendTimer;
    LinearLayout mainLayout;
    MyDBHelper dbHelper;
    ProgressHUD progressHud;

    /**
     * Expects an intent with extras holding "otp". It passes null to verifyOTP, which never reads
     * its view argument.
     */
    BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receivedOTP = intent.getExtras().getString("otp");
            otpField.setText(receivedOTP);
            verifyOTP(null);
        }
    };

    String placeholder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        dbHelper = MyDBHelper.getInstance(getApplicationContext());

        otpLayout = (CoordinatorLayout) findViewById(R.id.otpLayout);
        otpField = (EditText) findViewById(R.id.otp);
        resendTimerView = (TextView) findViewById(R.id.resendTimer);
        resendButton = (Button) findViewById(R.id.resendOTP);
        otpSendView = (TextView) findViewById(R.id.txtOTPSend);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

        SessionManagement sessionManagement = new SessionManagement(getApplicationContext());
        HashMap<String, String> userDetails = null;

        Bundle bundle = getIntent().getExtras();

        userDetails = sessionManagement.getUserDetails();
        flowType = getIntent().getStringExtra("value");

        // If the session has no usable ID (empty or "Not Available"), the "UserID" extra of the
        // launching intent is used instead.
        userId = userDetails.get("UserID").toString();

        if (userId.equalsIgnoreCase("") || userId.equalsIgnoreCase("Not Available"))
            userId = getIntent().getStringExtra("UserID");

        tokenId = userDetails.get("TokenID").toString();

        // The launching intent must carry extras, because bundle is dereferenced here. A message
        // such as "Code sent" becomes "Code sent. ", and a missing message becomes "".
        String message = bundle.getString("message");

        if (message == null)
            message = "";
        else
            message += ". ";

        otpSendView.setText(message);

        // The button stays disabled until the timer's onFinish enables it, so a resend is possible
        // only after the countdown ends.
        resendTimer = new ResendCountDownTimer(resendDuration, tickInterval);

        resendTimer.start();
        resendButton.setEnabled(false);

        // Unregistered in onOTPVerificationSuccess and again in onDestroy, which ignores the
        // exception from a second unregister.
        registerReceiver(otpReceiver, new IntentFilter("otpBroadcast"));
    }

    /**
     * Click handler; it always asks sendOTP to parse the reply, so a successful resend restarts
     * the countdown.
     */
    public void resendOTP(View view) {
        sendOTP(true);
    }

    /**
     * Does nothing when there is no connection. An empty field only shows an inline error and
     * sends no request.
     */
    public void verifyOTP(View view) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Constant.isInternetAvailable(getApplicationContext())) {
            otp = otpField.getText().toString();
            otpField.setError(null);
            if (otp.isEmpty()) {
                otpField.setError("Enter OTP");
            } else {
                // Cancelling means onFinish will not run, so the resend button stays disabled
                // until a non-"S" reply restarts the timer. A network failure in onFailed leaves
                // it disabled.
                resendTimer.cancel();
                String URL = Constant.baseUrl + Constant.VerifyOTPUrl;
                Map<String, String> params = new HashMap<>();
                EncryptionDecryption encrypt = new EncryptionDecryption();
                params.put("UserID", encrypt.encryptAsBase64(userId));
                params.put("OTP", encrypt.encryptAsBase64(otp));
                // Flag "1" marks a verification; sendOTP uses Flag "2" on the same URL for a
                // resend.
                params.put("Flag", encrypt.encryptAsBase64("1"));

                Constant.RequestForData(this, Request.Method.POST, URL, params, new Constant.VolleyCallback() {
                    @Override
                    public void onSuccess(final String jsonResponse) {
                        try {
                            // onPreExecute shows the progress HUD on the main thread, and
                            // doInBackground calls deleteGroupDB off it. onPostExecute parses on
                            // the main thread, where the views and startActivity are used. The HUD
                            // is dismissed in the parser's finally block, or here if the response
                            // is not valid JSON.
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected void onPreExecute() {
                                    progressHud = ProgressHUD.show(OtpVerificationActivity.this, "Connecting", true, false, null);
                                }

                                protected Void doInBackground(Void... v) {
                                    dbHelper.deleteGroupDB();
                                    return null;
                                }

                                protected void onPostExecute(Void v) {
                                    super.onPostExecute(v);
                                    try {
                                        parseOtpVerificationResponse(new JSONObject(jsonResponse));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        progressHud.dismiss();
                                        onOTPVerificationFailure("Unable to verify OTP");
                                    }
                                }
                            }.execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        Constant.messageLayout(OtpVerificationActivity.this, OtpVerificationActivity.this, mainLayout, errorMessage, null);
                    }

                });
            }
        }
    }

    /**
     * On status "S" the button is disabled again and the countdown restarts. Any server message is
     * then shown. If "status" or "message" is missing, the JSONException leaves message at "" and
     * nothing is shown.
     */
    private void parseOtpSendResponse(JSONObject jsonResponse) {
        String message = "";

        try {
            if (jsonResponse.getString("status").equals("S")) {
                resendButton.setEnabled(false);
                resendTimer.start();
            }

            message = jsonResponse.getString("message");
        } catch (JSONException ex) {
            ex.printStackTrace();
        } finally {
            if (!message.isEmpty()) {
                Constant.messageLayout(OtpVerificationActivity.this, OtpVerificationActivity.this, mainLayout, message, null);
            }
        }
    }

    /**
     * There are three outcomes. Status "S" with id "1" opens the change-password screen and clears
     * message, so neither callback runs. Status "S" otherwise stores the data and reports success.
     * Any other status restarts the countdown and shows the server's message. A missing required
     * field throws JSONException, and the default "Invalid OTP" is shown. Session writes made
     * before the exception stay in place.
     */
    private void parseOtpVerificationResponse(JSONObject jsonResponse) {
        String message = "Invalid OTP";
        boolean isVerified = false;

        try {
            if (jsonResponse.getString("status").equals("S")) {
                if (!jsonResponse.isNull("id") && jsonResponse.getString("id").equalsIgnoreCase("1")) {
                    String changePasswordMessage = jsonResponse.getString("message");
                    startActivity(new Intent(OtpVerificationActivity.this, ChangePasswordActivity.class).putExtra("message", changePasswordMessage));
                    message = "";
                } else {
                    JSONObject jsonData = jsonResponse.getJSONObject("data");
                    JSONArray arrUsers = jsonData.getJSONArray("UserInfo");
                    for (int i = 0; i < arrUsers.length(); i++) {
                        // Reuses the parameter variable for the current user entry. Each entry
                        // overwrites the session, so the last one wins.
                        jsonResponse = arrUsers.getJSONObject(i);
                        SessionManagement sessionManagement = new SessionManagement(getApplicationContext());
                        // HOD and HeadBranch fall back to "" when absent; every other field is
                        // required.
                        sessionManagement.SetSessionData(jsonResponse.getString("UserName"), jsonResponse.getString("UserType"), jsonResponse.getString("Branch"), jsonResponse.getString("Designation"), jsonResponse.getString("Email"), jsonResponse.getString("Mobile"), (jsonResponse.has("HOD")) ? jsonResponse.getString("HOD") : "", (jsonResponse.has("HeadBranch")) ? jsonResponse.getString("HeadBranch") : "", jsonResponse.getString("Department"), jsonResponse.getString("AppVersion"), jsonResponse.getString("AppVersionEffectiveDate"), jsonResponse.getString("AppChangeLog"));
                    }

                    JSONArray jsonArray = jsonData.getJSONArray("GroupMapped");

                    final ArrayList<GroupMapped> groupmapped = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        GroupMapped gp = new GroupMapped();
                        gp.setGroupCode(jsonArray.getJSONObject(i).getString("GroupCode"));
                        gp.setGroupName(jsonArray.getJSONObject(i).getString("GroupName"));
                        groupmapped.add(gp);
                    }

                    // Adds the parsed list after the background task has already called
                    // deleteGroupDB.
                    dbHelper.addGroupMapped(groupmapped);

                    // Loads only entry 0's ProfilePicUrl, once, and only when UserInfo is
                    // non-empty.
                    for (int i = 0; i < arrUsers.length(); i++) {
                        Constant.loadImage(arrUsers.getJSONObject(0).getString("ProfilePicUrl"), getApplicationContext());
                        break;
                    }

                    JSONArray jArray = jsonData.getJSONArray("PatternMapped");
                    // Each entry that has a PassCode overwrites the stored pattern, so the last
                    // such entry wins.
                    for (int i = 0; i < jArray.length(); i++) {
                        SessionManagement sessionManagement = new SessionManagement(OtpVerificationActivity.this);
                        if (jArray.getJSONObject(i).has("PassCode"))
                            sessionManagement.setPatternFromWeb(jArray.getJSONObject(i).getString("PassCode"));
                    }
                    isVerified = true;
                }
            } else {
                resendTimer.start();
                message = jsonResponse.getString("message");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } finally {
            // The HUD is dismissed whatever the outcome. Success routes onward; otherwise a
            // non-empty message is shown, e.g. status "S" with id "1" leaves "" and shows nothing.
            progressHud.dismiss();
            if (isVerified) {
                onOTPVerificationSuccess();
            } else if (!message.isEmpty())
                onOTPVerificationFailure(message);
        }
    }

    /**
     * Only resendOTP calls this, always with true. With false, a successful reply would be
     * ignored.
     */
    private void sendOTP(final boolean parseResponse) {
        if (Constant.isInternetAvailable(getApplicationContext())) {
            // Gives the button the white/accent look that is the reverse of onFinish's styling.
            // The button is actually disabled only when parseOtpSendResponse sees status "S".
            resendButton.setBackgroundColor(getResources().getColor(R.color.white));
            resendButton.setTextColor(getResources().getColor(R.color.colorAccent));
            final String URL = Constant.baseUrl + Constant.VerifyOTPUrl;
            Map<String, String> params = new HashMap<>();
            EncryptionDecryption encrypt = new EncryptionDecryption();
            params.put("UserID", encrypt.encryptAsBase64(userId));
            // "0" fills the OTP field, which this request still sends.
            params.put("OTP", encrypt.encryptAsBase64("0"));
            params.put("TokenID", encrypt.encryptAsBase64(tokenId));
            params.put("Flag", encrypt.encryptAsBase64("2"));

            Constant.RequestForData(this, Request.Method.POST, URL, params, new Constant.VolleyCallback() {
                @Override
                public void onSuccess(String jsonResponse) {
                    try {
                        if (parseResponse) {
                            parseOtpSendResponse(new JSONObject(jsonResponse));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    Constant.messageLayout(OtpVerificationActivity.this, OtpVerificationActivity.this, mainLayout, errorMessage, null);
                }
            });
        }
    }

    private void onOTPVerificationSuccess() {
        Constant.hideSoftKeyboard(this);
        // The forgot-password flow opens ForgotPassword in a cleared task and passes the user ID
        // along. Otherwise the "help" preferences decide the target: isFirst true with forgot not
        // "yes" opens DataInitialization, and anything else opens LockPatternActivity.
        if (flowType != null && flowType.equalsIgnoreCase("forgotPassword")) {
            startActivity(new Intent(this, ForgotPassword.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("UserID", userId));
            finish();
        } else {
            if (Constant.getPrefBoolean(this, "help", "isFirst") && !Constant.getPrefString(this, "help", "forgot").equalsIgnoreCase("yes")) {
                startActivity(new Intent(this, DataInitialization.class));
                finish();
            } else {
                startActivity(new Intent(this, LockPatternActivity.class));
                finish();
            }
        }
        unregisterReceiver(otpReceiver);
    }

    private void onOTPVerificationFailure(String errorMessage) {
        Constant.messageLayout(this, this, mainLayout, errorMessage, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(otpReceiver);
        } catch (IllegalArgumentException ex) {
            // already unregistered
        }
        super.onDestroy();
    }


    private class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            resendButton.setEnabled(true);
            resendButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            resendButton.setTextColor(getResources().getColor(R.color.white));
            resendTimerView.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 59400 ms gives 59 s, which is 0 min and 59
            // s, shown as "(00:59)".
            long time = millisUntilFinished / tickInterval;
            long min = time / 60;
            long sec = time % 60;
            resendTimerView.setText(String.format("(%02d:%02d)", min, sec));
        }
    }
}
