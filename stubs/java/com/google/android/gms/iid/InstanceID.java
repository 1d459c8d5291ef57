/*
 * Stand-in for com.google.android.gms.iid.InstanceID (Google Play services' GCM registration,
 * play-services-gcm), which is not served here. It is a plain sign-in-like stand-in: the token it
 * hands back is made on the device (a random UUID) and kept in the private preferences
 * "gcm_instance_id", one per sender and scope, so the same app install gets the same token again.
 * No server is asked and no push message will ever arrive through it.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("gcm_instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * The token for authorizedEntity (the sender id) and scope, made on first request.
     */
    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        String key = authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
