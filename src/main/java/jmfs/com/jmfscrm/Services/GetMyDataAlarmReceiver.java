package jmfs.com.jmfscrm.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import jmfs.com.jmfscrm.Activity.DataInitialization;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.R;

/**
 * The periodic data refresh chosen in RefreshDataActivity ("PreferenceRefreshData"/
 * "refreshDataType": every 6, 12, 18 or 24 hours). Each tick opens DataInitialization with
 * "from"="refresh", which downloads the changes since the last sync (CRM_GetDifferentialData) and
 * stores them through AsyncSaveDataRunner.
 */
public class GetMyDataAlarmReceiver extends BroadcastReceiver {

    /**
     * Request code of this alarm's PendingIntent; Constant.setAlarm's reminder uses 100.
     */
    private static final int REQUEST_CODE = 101;

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, DataInitialization.class)
                .putExtra("from", "refresh")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private PendingIntent getPendingIntent(Context con) {
        Intent intent = new Intent(con, GetMyDataAlarmReceiver.class);
        return PendingIntent.getBroadcast(con, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Arms the repeating refresh at the interval saved by RefreshDataActivity (24 hours when none
     * is saved, as SettingsActivity shows). The first refresh comes one interval from now.
     */
    public void setAlarm(Context con) {
        SharedPreferences settings = con.getSharedPreferences(Constant.RefreshData.MY_REFRESH_PREFS_NAME, Context.MODE_PRIVATE);
        String refreshType = settings.getString("refreshDataType", con.getResources().getString(R.string.rd_hour24));
        long hours = 24;
        if (con.getResources().getString(R.string.rd_hour6).equals(refreshType))
            hours = 6;
        else if (con.getResources().getString(R.string.rd_hour12).equals(refreshType))
            hours = 12;
        else if (con.getResources().getString(R.string.rd_hour18).equals(refreshType))
            hours = 18;
        long interval = hours * AlarmManager.INTERVAL_HOUR;
        AlarmManager alarms = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
        alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, getPendingIntent(con));
    }

    /**
     * Removes the repeating refresh, if one is armed.
     */
    public void cancelAlarm(Context con) {
        PendingIntent pendingIntent = getPendingIntent(con);
        AlarmManager alarms = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pendingIntent);
        pendingIntent.cancel();
    }
}
