/*
 * Gates the app behind a drawn unlock pattern and also lets the user set or replace that pattern.
 * onCreate picks the expected pattern and labels the screen from it and from the "from" intent
 * extra. The expected pattern is the one held in the session from the server, or else the locally
 * stored one. The pattern listener either captures a new pattern and asks for it again, or
 * compares the drawing with the expected one. A match goes through setSuccessCall, which may first
 * report the pattern to the server, then routes by the "from" extra, the days since the last sync
 * and the app version code against the required one; the third wrong drawing in a row wipes the
 * stored preferences and returns to login.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.Settings.ForcedVersioningActivity;
import jmfs.com.jmfscrm.Activity.Settings.SettingsActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.MaterialLockView;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.Models.ProfileDetails;
import jmfs.com.jmfscrm.R;

public class LockPatternActivity extends AppCompatActivity {
    /**
     * Pattern supplied through the session from the server; when non-empty it takes priority over
     * the local "lockPattern" preference and makes the screen ask to confirm it.
     */
    String savedPattern;
    /**
     * Remaining attempts, static so every instance shares it; reset to 3 in onResume and after a
     * plain unlock or a lockout, and set to 0 by some success paths in setSuccessCall.
     */
    public static int counter = 3;
    MaterialLockView patternView;
    TextView forgotText;
    TextView attemptCounterText;
    String versionName;
    int appVersionCode;
    TextView confirmText;
    /**
     * Pattern the next drawing must equal; an empty value means the next drawing is captured as a
     * new pattern instead of checked.
     */
    String expectedPattern;
    CircularImageView profileImage;
    /**
     * Filled by setSuccessCall and read again in onActivityResult when the data refresh started
     * there returns.
     */
    int requiredVersionCode;
    int currentVersionCode;
    SessionManagement sessionManager;
    String lastSyncTime;
    /**
     * Host view handed to Constant.messageLayout for the unsynced-data prompt; bound to the same
     * layout id as contentLayout.
     */
    LinearLayout rootLayout;
    int fff = 0;
    LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock);

        contentLayout = (LinearLayout) findViewById(R.id.mainLayout);
        confirmText = (TextView) findViewById(R.id.txtconfirm);
        attemptCounterText = (TextView) findViewById(R.id.attemptCounterText);
        patternView = (MaterialLockView) findViewById(R.id.pattern);
        forgotText = (TextView) findViewById(R.id.txtforgot);
        attemptCounterText.setVisibility(View.GONE);
        profileImage = (CircularImageView) findViewById(R.id.profileImage);
        rootLayout = (LinearLayout) findViewById(R.id.mainLayout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        SessionManagement session = new SessionManagement(this);

        PackageManager packageManager = getPackageManager();
        try {
            // On NameNotFoundException appVersionCode keeps its default of 0, so any positive
            // required version sends the user to forced versioning.
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
            appVersionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        savedPattern = session.getPatternFromWeb();
        // The link label doubles as state: its exact text decides what the click listener below
        // does, so these strings must match the checks there.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equalsIgnoreCase("setting")) {
            forgotText.setText("cancel");
        } else {
            if (!savedPattern.equalsIgnoreCase("")) {
                forgotText.setText("Reset Pattern");

            } else {
                forgotText.setText("Forgot Pattern?");
            }
        }

        if (savedPattern.equalsIgnoreCase("")) {
            // With no server pattern the locally saved one is expected, and the link reads "Forgot
            // Pattern?" unless the screen was opened with a "from" extra.
            expectedPattern = Constant.getPrefString(LockPatternActivity.this, "help", "lockPattern");
            if (getIntent().getStringExtra("from") == null) {
                forgotText.setText("Forgot Pattern?");
            }
        } else {
            expectedPattern = savedPattern;
        }
        // After a forgot-pattern round trip the old pattern is dropped so a new one must be drawn,
        // and the link is hidden so it cannot be triggered again.
        if (Constant.getPrefString(this, "help", "forgot").equalsIgnoreCase("yes")) {
            expectedPattern = "";
            forgotText.setVisibility(View.GONE);
        }

        forgotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel only closes the screen; Reset Pattern empties the expected pattern so the
                // next drawing is captured; the forgot path clears the local pattern, marks forgot
                // as "yes", turns the lock off and sends the user to log in again.
                if (forgotText.getText().toString().equalsIgnoreCase("cancel")) {
                    finish();
                } else if (forgotText.getText().toString().equalsIgnoreCase("Reset Pattern")) {
                    expectedPattern = "";
                    confirmText.setText("Set Pattern");
                } else {
                    Constant.setPrefString(LockPatternActivity.this, "help", "lockPattern", "");
                    Constant.setPrefString(LockPatternActivity.this, "help", "forgot", "yes");
                    Constant.setPrefBoolean(LockPatternActivity.this, "help", "isLock", false);
                    startActivity(new Intent(LockPatternActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });
        // The label is also read by the listener: "Set Pattern" from settings forces capture, and
        // only "Confirm Pattern" triggers the server call on a match.
        if (expectedPattern.equalsIgnoreCase("") || (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equalsIgnoreCase("setting"))) {
            confirmText.setText("Set Pattern");
        } else {
            if (savedPattern.equalsIgnoreCase("")) {
                confirmText.setText("Enter Pattern");
            } else {
                confirmText.setText("Confirm Pattern");
            }
        }
        patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String PatternMD5) {

                // Detected strings shorter than 3 characters are ignored, though the base listener
                // is still called below.
                if (PatternMD5.length() >= 3) {
                    // The check branch runs when a pattern is expected, except from settings while
                    // the label still reads "Set Pattern"; that case falls to capture, so settings
                    // always asks for a fresh pattern before confirming it.
                    if (!expectedPattern.equalsIgnoreCase("") && (getIntent().getStringExtra("from") == null || (!getIntent().getStringExtra("from").equalsIgnoreCase("setting") || !confirmText.getText().toString().equalsIgnoreCase("Set Pattern")))) {
                        if (expectedPattern.equalsIgnoreCase(PatternMD5)) {
                            Constant.setPrefString(LockPatternActivity.this, "help", "lockPattern", PatternMD5);
                            // First-time setup, forgot recovery and changes from settings register
                            // the pattern with the server; a plain unlock goes straight to
                            // setSuccessCall.
                            if (Constant.getPrefBoolean(LockPatternActivity.this, "help", "isFirst") || Constant.getPrefString(LockPatternActivity.this, "help", "forgot").equalsIgnoreCase("yes") || (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equalsIgnoreCase("setting"))) {
                                HashMap<String, String> user = new SessionManagement(getApplicationContext()).getUserDetails();
                                String userId = user.get("UserID").toString();
                                String tokenID = user.get("TokenID").toString();
                                String url = Constant.baseUrl + Constant.SendVerifyPattern;
                                Map<String, String> params = new HashMap<>();

                                EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
                                // expectedPattern equals the drawing here, since the comparison
                                // just matched.
                                params.put("PassCode", encryptionDecryption.encryptAsBase64(expectedPattern));


                                // Flag "2" is sent for forgot recovery or settings and "1"
                                // otherwise; the flag is encrypted like the passcode.
                                if (Constant.getPrefString(LockPatternActivity.this, "help", "forgot").equalsIgnoreCase("yes") || (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equalsIgnoreCase("setting"))) {
                                    params.put("Flag", encryptionDecryption.encryptAsBase64("2"));

                                } else {
                                    params.put("Flag", encryptionDecryption.encryptAsBase64("1"));

                                }
                                // Only a drawing made under the "Confirm Pattern" label is sent;
                                // an empty onFailed leaves the screen as it is, with the pattern
                                // already saved locally. Any other label sets the flags and
                                // unlocks without a server call.
                                if (confirmText.getText().toString().equalsIgnoreCase("Confirm Pattern")) {
                                    Constant.RequestForData(LockPatternActivity.this, 1, url, params, new Constant.VolleyCallback() {
                                        @Override
                                        public void onSuccess(String result) {
                                            Constant.setPrefBoolean(LockPatternActivity.this, "help", "isFirst", false);
                                            Constant.setPrefBoolean(LockPatternActivity.this, "help", "isLock", true);
                                            setSuccessCall();
                                        }

                                        @Override
                                        public void onFailed(String result) {
                                        }
                                    });
                                } else {
                                    Constant.setPrefBoolean(LockPatternActivity.this, "help", "isFirst", false);
                                    Constant.setPrefBoolean(LockPatternActivity.this, "help", "isLock", true);
                                    setSuccessCall();
                                    counter = 3;
                                }

                            } else {

                                setSuccessCall();
                                counter = 3;
                            }

                        } else {
                            // Example from a full counter: the first miss goes 3→2 with a toast
                            // and "Attempts Remaining - 2", the second goes 2→1, and the third
                            // goes 1→0 with no toast and the lockout below.
                            attemptCounterText.setVisibility(View.VISIBLE);
                            forgotText.setVisibility(View.VISIBLE);
                            counter--;
                            if (counter > 0)
                                Toast.makeText(LockPatternActivity.this, "Wrong Pattern. Please try again.!", Toast.LENGTH_SHORT).show();
                            patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                            if (counter < 3)
                                attemptCounterText.setText("Attempts Remaining - " + String.valueOf(counter));
                            if (counter == 0) {
                                attemptCounterText.setVisibility(View.GONE);
                                // Both preference files are wiped, then isLock and lockPattern are
                                // written back so the next launch sees the lock off and no
                                // pattern; counter is reset because it is static and would
                                // otherwise stay 0.
                                Constant.clearPref(LockPatternActivity.this, "UserData_Pref");
                                Constant.clearPref(LockPatternActivity.this, "help");
                                Constant.setPrefBoolean(LockPatternActivity.this, "help", "isLock", false);
                                Constant.setPrefString(LockPatternActivity.this, "help", "lockPattern", "");
                                startActivity(new Intent(LockPatternActivity.this, LoginActivity.class));
                                finish();
                                counter = 3;
                            }
                            // The wrong drawing stays visible for one second before the view is
                            // cleared.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    patternView.clearPattern();
                                }
                            }, 1000);
                        }
                    } else {
                        // Capture step: the drawing becomes the expected pattern and the label
                        // switches to "Confirm Pattern", so the next drawing takes the check
                        // branch.
                        expectedPattern = PatternMD5;
                        Toast.makeText(LockPatternActivity.this, "Please Confirm Pattern", Toast.LENGTH_SHORT).show();
                        patternView.clearPattern();
                        confirmText.setVisibility(View.VISIBLE);
                        confirmText.setText("Confirm Pattern");
                    }
                }

                super.onPatternDetected(pattern, PatternMD5);
            }
        });

        loadProfilePic();

    }


    /**
     * Sets the shared profile picture file name from the logged-in user id before ProfileDetails
     * loads the bitmap; any exception while loading leaves the view unchanged.
     */
    void loadProfilePic() {
        SessionManagement session = new SessionManagement(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        String loginUser = user.get("UserID").toString();

        Constant.profile_pic_name = loginUser + "_profile_pic.png";

        try {
            ProfileDetails details = new ProfileDetails(LockPatternActivity.this);
            Bitmap bmp = details.getProfilePic();
            if (profileImage != null && bmp != null) {
                profileImage.setImageBitmap(bmp);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen restores the full three attempts.
        counter = 3;
    }

    @Override
    public void onBackPressed() {
        // Back is honoured only when the screen was opened with "from" set to "controller1", which
        // also clears SettingsActivity.changePwd; from anywhere else the press is swallowed, so
        // the lock cannot be dismissed.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equalsIgnoreCase("controller1")) {
            super.onBackPressed();
            SettingsActivity.changePwd = false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1040: returning from the data refresh screen
        if (requestCode == 1040) {
            // Same version rule as setSuccessCall: a current code at least equal to the required
            // one opens the dashboard with the existing task cleared, otherwise the forced
            // versioning screen.
            if (currentVersionCode >= requiredVersionCode) {
                finish();
                startActivity(new Intent(LockPatternActivity.this, DashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {

                finish();
                startActivity(new Intent(LockPatternActivity.this, ForcedVersioningActivity.class));

            }

        }
    }

    /**
     * Runs after a correct pattern: marks the drawing correct, clears the forgot flag and the
     * server-held pattern, then decides where to go.
     */
    public void setSuccessCall() {

        patternView.setDisplayMode(MaterialLockView.DisplayMode.Correct);

        Constant.setPrefString(this, "help", "forgot", "");


        final SessionManagement session = new SessionManagement(LockPatternActivity.this);
        session.setPatternFromWeb("");
        sessionManager = new SessionManagement(getApplicationContext());
        HashMap<String, String> user = sessionManager.getUserDetails();
        currentVersionCode = appVersionCode;
        requiredVersionCode = 0;
        // AppVersion from the stored user details is the minimum version code; a non-numeric value
        // throws NumberFormatException here.
        requiredVersionCode = Integer.parseInt(user.get("AppVersion").toString());
        lastSyncTime = sessionManager.getUpdatedTime();
        Date dateToday = new Date();

        Date date1 = null;
        try {
            // If the last sync time is missing or not in this format, date1 stays null, the
            // elapsed time is taken as 0 and no sync prompt is shown.
            date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastSyncTime);
        } catch (Exception e) {
            e.printStackTrace();
        }


        long different = date1 != null ? dateToday.getTime() - date1.getTime() : 0;

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Integer division truncates: 30 hours gives 108000000 / 86400000 = 1 day, while 23 hours
        // gives 0, so the prompt needs at least a full day.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;

        String lastSync = "";
        try {
            // Readable form of the last sync time for the prompt; left empty if formatting fails.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            lastSync = sdf.format(date1);
        } catch (Exception e) {
        }
        // Opened with "controller" or "controller1", the screen acts as an overlay: success marks
        // the session unlocked and only finishes, returning to what lies underneath, instead of
        // starting the dashboard.
        if (getIntent().getStringExtra("from") != null && (getIntent().getStringExtra("from").equalsIgnoreCase("controller1") || getIntent().getStringExtra("from").equalsIgnoreCase("controller"))) {
            AppController.IS_APP_IN_BACKGROUND = false;

            // When data is unsynced for a day or more the user is asked first: accepting opens the
            // data refresh with request 1040, handled in onActivityResult; declining continues
            // with the version check.
            if (elapsedDays != 0) {

                Constant.messageLayout(getApplicationContext(), this, rootLayout, "Your data has not been synced since " + lastSync + ". Kindly sycdata to remain updated.", new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean success) {
                        if (success) {
                            Intent intent = new Intent(LockPatternActivity.this, DataInitialization.class).putExtra("from", "refresh");
                            startActivityForResult(intent, 1040);
                        } else {
                            if (currentVersionCode >= requiredVersionCode) {
                                session.setisUnlock(true);
                                finish();
                                counter = 0;
                            } else {
                                finish();
                                startActivity(new Intent(LockPatternActivity.this, ForcedVersioningActivity.class));

                            }

                        }
                    }
                });
            } else {

                if (currentVersionCode >= requiredVersionCode) {
                    session.setisUnlock(true);
                    finish();
                    counter = 0;
                } else {
                    finish();
                    startActivity(new Intent(LockPatternActivity.this, ForcedVersioningActivity.class));
                }
            }

        } else if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equalsIgnoreCase("setting")) {
            // From settings the pattern has just been changed, so the screen only closes.
            finish();
        } else {
            // Normal launch: same sync prompt and version check, but success starts the dashboard.
            if (elapsedDays != 0) {

                Constant.messageLayout(getApplicationContext(), this, rootLayout, "Your data has not been synced since " + lastSync + ". Kindly sycdata to remain updated.", new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean success) {
                        if (success) {
                            Intent intent = new Intent(LockPatternActivity.this, DataInitialization.class).putExtra("from", "refresh");
                            startActivityForResult(intent, 1040);
                        } else {
                            if (currentVersionCode >= requiredVersionCode) {
                                finish();
                                counter = 0;
                                startActivity(new Intent(LockPatternActivity.this, DashBoardActivity.class));

                            } else {
                                finish();
                                startActivity(new Intent(LockPatternActivity.this, ForcedVersioningActivity.class));
                            }
                        }
                    }
                });
            } else {
                if (currentVersionCode >= requiredVersionCode) {

                    finish();
                    counter = 0;
                    startActivity(new Intent(LockPatternActivity.this, DashBoardActivity.class));
                } else {
                    finish();
                    startActivity(new Intent(LockPatternActivity.this, ForcedVersioningActivity.class));
                }
            }
        }
        AppController.IS_APP_IN_BACKGROUND = false;
    }

}
