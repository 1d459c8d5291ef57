/*
 * Shows the app version on a splash screen and decides where to go next. It first checks that
 * Google Play services are available; if they are not, it shows a message and never navigates. If
 * a push token is already stored, it continues at once. Otherwise it starts GCMClientManager and
 * waits for a local "RegistrationSuccess" broadcast. setSucessCall then saves version data and
 * either opens Help or Login immediately or, with network access, schedules a delayed navigation.
 * The handler and navigateRunnable created for that delay are shared with onResume and onPause, so
 * the timer only runs while the screen is visible.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.GCMClientManager;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.R;

public class SplashScreen extends AppCompatActivity {
    // Duration of wait
    private static int splash_Timeout = 2000;
    Handler handler;
    SessionManagement session;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String userId;
    Runnable navigateRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        session = new SessionManagement(getApplicationContext());
        new EncryptionDecryption();
        if (session.getUserID() != null) {
            userId = session.getUserID();
        }

        // Any result other than SUCCESS ends onCreate with only a message, so the user stays on
        // the splash screen.
        int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(code)) {
                Toast.makeText(getApplicationContext(), "Google Play Service is not install/enabled in this device!", Toast.LENGTH_LONG).show();
                GooglePlayServicesUtil.showErrorNotification(code, getApplicationContext());
            } else {
                Toast.makeText(getApplicationContext(), "This device does not support for Google Play Service!", Toast.LENGTH_LONG).show();
            }
        } else {
            // A non-empty stored token means registration already happened, so the broadcast wait
            // is skipped.
            if (session.getTokenID() != null && !session.getTokenID().equalsIgnoreCase("")) {
                setSucessCall();
            } else {
                // Without a token, progress depends on the registration service sending the
                // "RegistrationSuccess" action through LocalBroadcastManager.
                mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals("RegistrationSuccess")) {
                            setSucessCall();
                        }
                    }
                };
                // The receiver is registered before the service is started, so a success broadcast
                // sent by the service can be received.
                LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("RegistrationSuccess"));
                Intent i_gcm = new Intent(this, GCMClientManager.class);
                startService(i_gcm);
            }
        }

    }

    /**
     * Shows the version name, stores versionCode and SDK_INT as strings in the "version_info"
     * preferences, then routes the user. A failed package lookup is only logged, and routing still
     * happens.
     */
    public void setSucessCall() {
        try {
            PackageInfo packageinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            TextView t = (TextView) findViewById(R.id.version);
            t.setText("Version : " + packageinfo.versionName);

            SharedPreferences sp = getSharedPreferences("version_info", MODE_PRIVATE);
            String app_version = String.valueOf(packageinfo.versionCode);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("app_version", app_version);
            editor.putString("android_version", Integer.toString(android.os.Build.VERSION.SDK_INT));
            editor.commit();
        } catch (Exception e) {
            Log.e("Splash Activity", "Error getting version");
        }

        // When the "isFirst" flag is set, navigation is immediate and no handler is created, so
        // onResume and onPause do nothing afterwards.
        if (Constant.getPrefBoolean(getApplicationContext(), "help", "isFirst")) {
            Intent i;
            if (Constant.getPrefBoolean(getApplicationContext(), "help", "isHelpNotDisplay")) {
                i = new Intent(this, HelpActivity.class);
            } else {
                i = new Intent(this, LoginActivity.class);
            }
            startActivity(i);
            finish();
        } else {

            // Without a connection, only a toast is shown and no navigation is scheduled, so the
            // user stays on this screen.
            if (Constant.isInternetAvailable(this)) {
                sendRegistrationKeyToServer();
            } else {
                Toast.makeText(SplashScreen.this, getResources().getString(R.string.noconnection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            PackageInfo packageinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            TextView t = (TextView) findViewById(R.id.version);
            t.setText("Version : " + packageinfo.versionName);
        } catch (Exception e) {
            Log.e("Splash Activity", "Error getting version");
        }
        // The handler is null until sendRegistrationKeyToServer runs. Removing the callback before
        // posting it keeps only one pending navigation, and each resume waits the full 2000 ms
        // again.
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
            handler.postDelayed(navigateRunnable, splash_Timeout);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending navigation so it cannot start another activity while this one is
        // paused.
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only on the path with no token, so this is skipped when a token was
        // already stored.
        if (mRegistrationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
        super.onDestroy();
    }


    /**
     * Refreshes the version label and creates the shared handler and runnable. It then posts the
     * runnable with the splash delay, and onPause and onResume cancel and repost it later.
     */
    private void sendRegistrationKeyToServer() {
        PackageInfo packageinfo = null;
        try {
            packageinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            TextView t = (TextView) findViewById(R.id.version);
            t.setText("Version : " + packageinfo.versionName);
        } catch (Exception e) {
            Log.e("Splash Activity", "Error getting version");
        }


        SharedPreferences sp = getSharedPreferences("version_info", MODE_PRIVATE);
        sp.getString("app_version", "");
        sp.getString("android_version", "");

        packageinfo.versionName.toString();
        handler = new Handler();
        navigateRunnable = new Runnable() {
            @Override
            public void run() {
                Intent i;
                // The flags are read again when the runnable fires, not when it is posted. If
                // "isFirst" is still false, the user goes to LockPatternActivity.
                if (Constant.getPrefBoolean(getApplicationContext(), "help", "isFirst")) {
                    if (Constant.getPrefBoolean(getApplicationContext(), "help", "isHelpNotDisplay")) {
                        i = new Intent(SplashScreen.this, HelpActivity.class);
                    } else {
                        i = new Intent(SplashScreen.this, LoginActivity.class);
                    }
                } else {
                    i = new Intent(SplashScreen.this, LockPatternActivity.class);
                }
                startActivity(i);
                finish();
            }
        };

        handler.postDelayed(navigateRunnable, splash_Timeout);

    }
}
