/*
 * Raises a notification for each stored event that starts a set lead time from now, so each firing
 * of the receiver acts as a reminder. The lead time comes from the "PreferenceReminders"
 * preferences, and the events come from MyDBHelper, matched by minute. Each notification opens
 * either the task screen or the event screen, passing the item's ID and a "from" extra of
 * "notification".
 */
package jmfs.com.jmfscrm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ViewTaskActivity;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MyDBHelper;

public class AlarmReceiver extends BroadcastReceiver {
    ArrayList<Events> eventList;

    @Override
    public void onReceive(Context context, Intent intent) {

        int min;
        MyDBHelper myDB = MyDBHelper.getInstance(context);
        // Starts at the current time; when reminders are off it is never moved, so the query below
        // looks up events starting in the current minute.
        Calendar mcurrentTime = Calendar.getInstance();
        SharedPreferences sharedPref = context.getSharedPreferences("PreferenceReminders", Context.MODE_PRIVATE);
        boolean reminderOn = sharedPref.getBoolean("reminderOnOff", true);
        String reminderType;
        if (reminderOn) {
            reminderType = sharedPref.getString("reminderType", context.getResources().getString(R.string.rm_min15));
            // Compares the stored choice, ignoring case, with the string resources to get a lead
            // time in minutes; an unmatched value falls back to 15, the same as the default.
            if (reminderType.equalsIgnoreCase(context.getResources().getString(R.string.rm_min15)))
                min = 15;
            else if (reminderType.equalsIgnoreCase(context.getResources().getString(R.string.rm_min30)))
                min = 30;
            else if (reminderType.equalsIgnoreCase(context.getResources().getString(R.string.rm_hour3)))
                min = 60 * 3;
            else if (reminderType.equalsIgnoreCase(context.getResources().getString(R.string.rm_hour8)))
                min = 60 * 8;
            else if (reminderType.equalsIgnoreCase(context.getResources().getString(R.string.rm_hour24)))
                min = 60 * 24;
            else if (reminderType.equalsIgnoreCase(context.getResources().getString(R.string.rm_hour1)))
                min = 60;
            else
                min = 15;

            mcurrentTime.setTime(new Date());
            // For example, at 10:00 with the three-hour choice the target becomes 13:00, so events
            // at 13:00 are announced now.
            mcurrentTime.add(Calendar.MINUTE, min);
        }

        try {

            Date alarmDate = mcurrentTime.getTime();
            SimpleDateFormat notificationDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // EventDateTime holds the seconds too ("yyyy-MM-dd HH:mm:ss"), so the minute is matched as a prefix.
            eventList = myDB.getEventData(notificationDateFormat.format(alarmDate) + "%");
            Intent resultIntent;
            for (int i = 0; i < eventList.size(); i++) {
                String notificationMsg;
                PendingIntent pending;
                // Only the types "meeting" and "call", in any case, open the event screen and show
                // the event name; every other type is treated as a task and shows its title.
                if (!(eventList.get(i).getEventType().equalsIgnoreCase("meeting") || eventList.get(i).getEventType().equalsIgnoreCase("call"))) {
                    resultIntent = new Intent(context, ViewTaskActivity.class);
                    resultIntent.putExtra("TaskID", String.valueOf(eventList.get(i).getEventID()));
                    notificationMsg = eventList.get(i).getEventTitle();
                } else {
                    resultIntent = new Intent(context, EventViewMenuActivity.class);
                    resultIntent.putExtra("EventID", String.valueOf(eventList.get(i).getEventID()));
                    notificationMsg = eventList.get(i).getEventName();
                }
                resultIntent.putExtra("from", "notification");
                // Needed because a receiver context has no activity task in which to start the
                // screen.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Combining type and ID keeps a task and an event that share an ID number apart.
                // The same value is the PendingIntent request code, so with FLAG_UPDATE_CURRENT
                // each item keeps its own extras, and a repeat for the same item replaces its
                // notification.
                int notifId = (eventList.get(i).getEventType() + ":" + eventList.get(i).getEventID()).hashCode();
                pending = PendingIntent.getActivity(context, notifId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

                mBuilder
                        .setContentTitle(notificationMsg + " - " + eventList.get(i).getEventType())
                        .setContentText(eventList.get(i).getEventDateTime())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(pending)
                        .setAutoCancel(true)
                        .build();


                Notification notification = mBuilder.build();
                // Assigning replaces all defaults, so only the default sound is used.
                notification.defaults = Notification.DEFAULT_SOUND;

                notificationManager.notify(notifId, notification);
            }

        } catch (Exception e) {
            // A failure stops the remaining events of this round from being notified and is only
            // printed.
            e.printStackTrace();
        }
    }
}
