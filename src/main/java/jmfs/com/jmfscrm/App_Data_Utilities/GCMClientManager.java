package jmfs.com.jmfscrm.App_Data_Utilities;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import jmfs.com.jmfscrm.R;

/**
 * Push registration, started by SplashScreen when the session has no token yet. It gets this
 * device's registration token, stores it as "version_info"/"registration_key" (where LoginActivity
 * and LoginForgotPwd read it) and tells SplashScreen with the "RegistrationSuccess" local
 * broadcast. The token is fetched on the service's worker thread, since it may go to the network.
 */
public class GCMClientManager extends IntentService {

    public GCMClientManager() {
        super("GCMClientManager");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // "GCM" is the scope of a push registration token.
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_sender_id), "GCM");
            SharedPreferences.Editor editor = getSharedPreferences("version_info", MODE_PRIVATE).edit();
            editor.putString("registration_key", token);
            editor.commit();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("RegistrationSuccess"));
        } catch (IOException e) {
            // Without a token SplashScreen keeps waiting; the next start of the app tries again.
            e.printStackTrace();
        }
    }
}
