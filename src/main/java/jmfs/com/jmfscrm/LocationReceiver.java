/*
 * Appends each received location fix to a text file on external storage, tagged with the logged-in
 * user's ID and the local time. The coordinates come from the broadcast's "latitude" and
 * "longitude" double extras, and a missing extra is written as -1.0.
 */
package jmfs.com.jmfscrm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;

public class LocationReceiver extends BroadcastReceiver {
    double latitude, longitude;

    @Override
    public void onReceive(Context context, Intent intent) {

        latitude = intent.getDoubleExtra("latitude", -1);
        longitude = intent.getDoubleExtra("longitude", -1);
        updateRemote(latitude, longitude, context);
    }

    private void updateRemote(double latitude, double longitude, Context context) {

        try {
            // Writes to CRM/location.txt under the external storage root and creates the folder on
            // first use; the file is opened in append mode, so records accumulate across
            // broadcasts.
            File sdPath = Environment.getExternalStorageDirectory();
            File folder = new File(sdPath, "CRM");
            if (!folder.exists()) {
                folder.mkdirs();
            }


            String filename = "location.txt";
            File myFileCache = new File(folder, filename);

            FileWriter fwCache = new FileWriter(myFileCache, true);

            BufferedWriter bufferedWriter = new BufferedWriter(fwCache);
            SessionManagement session = new SessionManagement(context);
            session.getUserID();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            double lat = latitude;
            double lang = longitude;
            SessionManagement session1 = new SessionManagement(context);
            Date date = Calendar.getInstance().getTime();
            formatter.format(date);
            // Appends one record: userId~latitude~longitude~timestamp|
            bufferedWriter.append(session1.getUserID() + "~" + lat + "~" + lang + "~" + formatter.format(date) + "|");
            // Closing flushes the buffered record to the file; any I/O failure is only printed,
            // and that fix is lost.
            bufferedWriter.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
