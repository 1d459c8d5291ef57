/*
 * Drives the signed-in app under Robolectric through the AppHost helper to check the lock-pattern
 * screen on later starts. Each test signs in and then restarts through the splash screen or sends
 * the app to the background. It then draws patterns and asserts which activity ends up on top.
 * State carries between steps through the host, the session store and the "help" preferences that
 * hold the pattern. So each test builds its own AppHost and calls signIn before laterRun or
 * leaveAndReturn.
 */
package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import jmfs.com.jmfscrm.Activity.Settings.SettingsActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The lock pattern on later runs: unlock, wrong tries, forgotten pattern, change from settings, re-lock, stale data. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternJobsTest {
    /**
     * Pattern set by the forgot, reset and change tests; each of them restarts afterwards and
     * draws it again to prove it was stored.
     */
    static final String NEW_PATTERN = "14789";

    /**
     * Application context used to read back the session and the preferences the app writes while
     * the tests drive it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The app is started again from the launcher; the splash screen waits two seconds, then asks for the pattern. */
    private static Activity laterRun(AppHost host) {
        // Quitting before the launch means the relaunch begins at the splash screen instead of
        // resuming a screen left open by signIn.
        host.quit();
        host.launch(SplashScreen.class, null);
        // The wait covers the splash delay; waitFor returns the activity then on top, which
        // callers either check or ignore.
        return host.waitFor(2000);
    }

    @Test
    public void laterRunUnlocksWithThePatternAfterAWrongOne() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity lock = laterRun(host);
        assertEquals(LockPatternActivity.class, lock.getClass());
        assertTrue(AppHost.visibleTexts(lock).contains("Enter Pattern"));

        // A single wrong pattern leaves two tries, so the allowance starts at three; the right
        // pattern afterwards still opens the dashboard.
        assertTrue(AppHost.visibleTexts(host.drawPattern("123")).contains("Attempts Remaining - 2"));
        assertEquals(DashBoardActivity.class, host.drawPattern(AppHost.PATTERN).getClass());
    }

    @Test
    public void threeWrongPatternsWipeTheSessionAndGoToLogin() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        laterRun(host);
        // After two wrong tries the counter reads 1, and the third wrong try ends the session
        // instead of counting down further.
        host.drawPattern("123");
        host.drawPattern("123");
        assertTrue(AppHost.visibleTexts(host.top()).contains("Attempts Remaining - 1"));
        assertEquals(LoginActivity.class, host.drawPattern("123").getClass());
        // The failed unlock clears the stored user ID and also the saved pattern, so the next
        // start cannot offer the old one.
        assertNull(new SessionManagement(app).getUserID());
        assertEquals("", app.getSharedPreferences("help", 0).getString("lockPattern", ""));
    }

    /** "Forgot Pattern?" goes through the login and the OTP, then a new pattern is set (CRMPattern flag 2). */
    @Test
    public void forgottenPatternIsSetAgainAfterLoginAndOtp() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        laterRun(host);
        // "Forgot Pattern?" sends the user back through the full login instead of straight to a
        // new pattern.
        assertEquals(LoginActivity.class, host.clickText("Forgot Pattern?").getClass());
        host.type(R.id.loginId, AppHost.USER);
        host.type(R.id.password, AppHost.PASSWORD);
        host.click(R.id.loginbutton);
        // The OTP is typed from the test server's record of the last code sent to this user.
        host.type(R.id.otp, AppHost.server().lastOtp(AppHost.USER));
        List<String> texts = AppHost.visibleTexts(host.clickText("Verify"));
        assertTrue(texts.contains("Set Pattern"));
        // Set Pattern takes the pattern twice: the first draw is the entry and the second confirms
        // it, and only then does the dashboard open.
        host.drawPattern(NEW_PATTERN);
        assertEquals(DashBoardActivity.class, host.drawPattern(NEW_PATTERN).getClass());

        laterRun(host);
        assertEquals(DashBoardActivity.class, host.drawPattern(NEW_PATTERN).getClass());
    }

    /** Signing in again after a log out: the server's pattern is asked for, and "Reset Pattern" sets another one. */
    @Test
    public void patternKeptByTheServerIsResetAtTheNextSignIn() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        // Logout asks for confirmation in a dialog; its OK button is pressed through the latest
        // dialog, and settle lets the move to login finish.
        host.openFromGrid("Logout");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        host.settle();
        host.type(R.id.loginId, AppHost.USER);
        host.type(R.id.password, AppHost.PASSWORD);
        host.click(R.id.loginbutton);
        host.type(R.id.otp, AppHost.server().lastOtp(AppHost.USER));
        List<String> texts = AppHost.visibleTexts(host.clickText("Verify"));
        // After the OTP the screen offers both confirming the pattern the server kept and
        // resetting it; the text list is the failure message.
        assertTrue(texts.toString(), texts.contains("Confirm Pattern") && texts.contains("Reset Pattern"));
        assertTrue(AppHost.visibleTexts(host.clickText("Reset Pattern")).contains("Set Pattern"));
        host.drawPattern(NEW_PATTERN);
        assertEquals(DashBoardActivity.class, host.drawPattern(NEW_PATTERN).getClass());

        laterRun(host);
        assertEquals(DashBoardActivity.class, host.drawPattern(NEW_PATTERN).getClass());
    }

    /** Settings "Change Pattern": the current pattern first, then the new one twice. */
    @Test
    public void patternIsChangedFromSettings() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        // Change Pattern opens the lock screen asking for the current pattern before a new one can
        // be set.
        assertEquals(SettingsActivity.class, host.openFromGrid("Settings").getClass());
        Activity lock = host.click(R.id.layout_change_pattern);
        assertTrue(AppHost.visibleTexts(lock).contains("Enter Pattern"));
        assertTrue(AppHost.visibleTexts(host.drawPattern(AppHost.PATTERN)).contains("Set Pattern"));
        host.drawPattern(NEW_PATTERN);
        // When the change is confirmed the app returns to Settings and not to the dashboard.
        assertEquals(SettingsActivity.class, host.drawPattern(NEW_PATTERN).getClass());

        laterRun(host);
        // The old pattern is now refused, so the lock screen stays on top until the new one is
        // drawn.
        assertEquals(LockPatternActivity.class, host.drawPattern(AppHost.PATTERN).getClass());
        assertEquals(DashBoardActivity.class, host.drawPattern(NEW_PATTERN).getClass());
    }

    /** Back from the background, AppController asks for the pattern again (from=controller) before the screen. */
    @Test
    public void appLocksAgainWhenItComesBackFromTheBackground() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity lock = host.leaveAndReturn();
        assertEquals(LockPatternActivity.class, lock.getClass());
        assertEquals("controller", lock.getIntent().getStringExtra("from"));
        // The right pattern returns to the dashboard that was open before the app went to the
        // background.
        assertEquals(DashBoardActivity.class, host.drawPattern(AppHost.PATTERN).getClass());
    }

    /** Data last synced days ago: after the pattern the app offers the refresh, which loads the changes first. */
    @Test
    public void staleDataIsRefreshedBeforeTheDashboard() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        // Backdating the stored sync time before the restart makes the app treat the local data as
        // stale.
        new SessionManagement(app).setUpdatedTime("2020-01-01 10:00:00");
        laterRun(host);
        List<String> texts = AppHost.visibleTexts(host.drawPattern(AppHost.PATTERN));
        // The warning shows the stored time as day, short month, year and 12-hour time.
        assertTrue(texts.toString(), texts.contains("Your data has not been synced since 01 Jan 2020 10:00 AM. Kindly sycdata to remain updated."));
        assertEquals(DashBoardActivity.class, host.clickText("Update").getClass());
        // After Update the stored sync time no longer holds the backdated value, so the refresh
        // wrote a new one.
        assertNotEquals("2020-01-01 10:00:00", new SessionManagement(app).getUpdatedTime());
    }
}
