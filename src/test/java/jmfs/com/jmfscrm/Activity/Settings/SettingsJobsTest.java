/*
 * Checks the settings screen, reached from the dashboard grid after sign-in: the listed choices,
 * the reminder lead time, data sync now and on an interval, the voice switch, the about page and
 * the update offer. Each test builds its own AppHost and reaches settings through the settings
 * helper. Results are read from the screens' texts, the app's shared preferences and local
 * database, and Robolectric's shadow alarm manager. The note helpers post a note for lead 101
 * directly to the server and then look for it locally, so the effect of a sync can be seen.
 */
package jmfs.com.jmfscrm.Activity.Settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Activity.LoginActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.Models.LeadNotes;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.Services.GetMyDataAlarmReceiver;

import static jmfs.com.jmfscrm.Activity.UserSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, reached from the grid menu after signing in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The Robolectric application context, used for the preference, database, package and alarm
     * checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static Activity settings(AppHost host) {
        host.signIn();
        return host.openFromGrid("Settings");
    }

    /**
     * Casts to TextView, so the id must name a text view on that screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsListTheChoicesInForce() throws Exception {
        AppHost host = new AppHost();
        Activity settings = settings(host);

        assertTrue(settings instanceof SettingsActivity);
        List<String> shown = AppHost.visibleTexts(settings);
        // These are the defaults in force for the seed user: reminders 15 minutes before and a
        // sync every 24 hours.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Reminders", "15 minutes before", "Data Sync",
                "Every 24 hours", "Voice Option", "About")));
        assertTrue(((SwitchCompat) settings.findViewById(R.id.voiceoptbtn)).isChecked());
        // The app is the version the server names: no update is offered.
        assertFalse(shown.contains("Update Available"));
    }

    @Test
    public void theReminderLeadTimeIsKeptOrTurnedOff() throws Exception {
        AppHost host = new AppHost();
        Activity settings = settings(host);

        Activity reminders = host.click(R.id.layout_reminder);
        assertTrue(((RadioButton) reminders.findViewById(R.id.min15)).isChecked());
        host.clickText("1 hour before");
        // Closing the reminder screen returns to the same settings instance, which already shows
        // the new choice without being reopened.
        assertEquals(settings, host.click(R.id.imgBtnClose));
        assertEquals("1 hour before", text(settings, R.id.txtReminder));
        SharedPreferences saved = app.getSharedPreferences("PreferenceReminders", Context.MODE_PRIVATE);
        assertEquals("1 hour before", saved.getString("reminderType", null));

        reminders = host.click(R.id.layout_reminder);
        assertTrue(((RadioButton) reminders.findViewById(R.id.hour1)).isChecked());
        // Switching reminders off hides the list of lead times. The saved flag is read with a true
        // default, so a missing key would fail the check just as a true value would.
        host.click(R.id.sbreminders);
        assertEquals(View.GONE, reminders.findViewById(R.id.layout_lstsingle).getVisibility());
        host.click(R.id.imgBtnClose);
        assertEquals(View.GONE, settings.findViewById(R.id.txtReminder).getVisibility());
        assertFalse(saved.getBoolean("reminderOnOff", true));
    }

    /** A note saved for lead 101 elsewhere (another device of the same RM). */
    private static String noteFromElsewhere(String note) throws Exception {
        // Posted under the signed-in user's ID, so the next sync for that user is expected to
        // fetch it.
        Map<String, String> fields = new HashMap<>();
        fields.put("UserID", AppHost.USER);
        fields.put("LeadID", "101");
        fields.put("Note", note);
        return post("SaveNotes", fields);
    }

    private boolean hasNote(String note) {
        // Looks only at lead 101's notes and needs an exact match on the description.
        for (LeadNotes saved : MyDBHelper.getInstance(app).getLeadnoteDataforlead(101)) {
            if (note.equals(saved.getNoteDescription())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void syncNowBringsTheChangesMadeElsewhere() throws Exception {
        AppHost host = new AppHost();
        Activity settings = settings(host);
        Activity sync = host.click(R.id.layout_refresh_data);
        assertTrue(text(sync, R.id.txtLastUpdateDate).startsWith("Last Updated on : "));

        // System.nanoTime makes the note unique, so a note left by an earlier run can't satisfy
        // the check.
        String note = "Sync now note " + System.nanoTime();
        // A successful save reply contains a quoted S. Until a sync runs, the local database must
        // not hold the note yet.
        assertTrue(noteFromElsewhere(note).contains("\"S\""));
        assertFalse(hasNote(note));
        // Refresh now keeps the sync screen on top and brings the note into the local database.
        assertEquals(sync, host.click(R.id.layout_refresh_now));
        assertTrue(hasNote(note));
    }

    @Test
    public void theChosenIntervalArmsTheAutoRefresh() throws Exception {
        AppHost host = new AppHost();
        Activity settings = settings(host);
        Activity sync = host.click(R.id.layout_refresh_data);
        assertTrue(((RadioButton) sync.findViewById(R.id.hour24)).isChecked());

        host.clickText("Every 6 hours");
        assertEquals(settings, host.click(R.id.imgBtnClose));
        assertEquals("Every 6 hours", text(settings, R.id.txtRefreshData));
        ShadowAlarmManager.ScheduledAlarm refresh = refreshAlarm();
        // Six hours in milliseconds: 6 × 3,600,000 = 21,600,000.
        assertEquals(6 * AlarmManager.INTERVAL_HOUR, refresh.getIntervalMs());

        // The alarm goes off: the changes made elsewhere since the last sync arrive.
        String note = "Auto refresh note " + System.nanoTime();
        noteFromElsewhere(note);
        // Sending the alarm's PendingIntent by hand runs the receiver as if the time had come.
        // Settle lets the sync finish before the database is read.
        refresh.operation.send();
        host.settle();
        assertTrue(hasNote(note));

        // Log out ends it, so no refresh shows over the login screen.
        host.openFromGrid("Logout");
        // Presses OK on the logout confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(host.settle() instanceof LoginActivity);
        // Null means no scheduled alarm targets the refresh receiver any more.
        assertNull(refreshAlarm());
    }

    /**
     * Returns the first scheduled alarm whose intent names GetMyDataAlarmReceiver as its
     * component, or null. Intents without an explicit component are skipped before getClassName is
     * called.
     */
    private ShadowAlarmManager.ScheduledAlarm refreshAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fires = shadowOf(alarm.operation).getSavedIntent();
            if (fires.getComponent() != null && GetMyDataAlarmReceiver.class.getName().equals(fires.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void theVoiceSwitchTurnsSpokenFeedbackOffAndOn() throws Exception {
        AppHost host = new AppHost();
        Activity settings = settings(host);

        host.click(R.id.voiceoptbtn);
        // The switch writes to the session at once, and a fresh SessionManagement reads back the
        // saved value.
        assertFalse(new SessionManagement(app).getVoiceOption());
        // Finishing and reopening settings shows that the switch state is loaded from the saved
        // option, not carried over from the old instance.
        settings.finish();
        host.settle();
        settings = host.openFromGrid("Settings");
        assertFalse(((SwitchCompat) settings.findViewById(R.id.voiceoptbtn)).isChecked());

        host.click(R.id.voiceoptbtn);
        assertTrue(new SessionManagement(app).getVoiceOption());
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() throws Exception {
        AppHost host = new AppHost();
        settings(host);

        Activity about = host.click(R.id.layout_about);
        // The expected line is built from the installed package, so it follows the build: for
        // example, name 1.0 and code 1 give Version 1.0 (1).
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertTrue(about instanceof AboutActivity);
        // The whole list must match in order, so any extra visible text fails the check.
        assertEquals(Arrays.asList("About", "JMFS CRM", "Version " + installed.versionName + " (" + installed.versionCode + ")"),
                AppHost.visibleTexts(about));
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() throws Exception {
        AppHost host = new AppHost();
        // Seed user 1003's app version is 2; the installed one is 1. Until the new version's date
        // the lock screen lets the user go on without it.
        host.signIn("1003", "Rm@1003");
        // Ignore on the update prompt goes on to the dashboard.
        assertTrue(host.click(R.id.btnignore) instanceof DashBoardActivity);
        Activity settings = host.openFromGrid("Settings");

        assertTrue(AppHost.visibleTexts(settings).contains("Update Available"));
        settings.findViewById(R.id.layout_update).performClick();
        // peekNextStartedActivity reads the started intent without consuming it. The update row
        // opens a VIEW intent on the store address.
        Intent store = shadowOf(settings).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://apps.example/", store.getDataString());
    }
}
