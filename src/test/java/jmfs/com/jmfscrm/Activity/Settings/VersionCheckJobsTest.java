/*
 * Follows seed user 1003, whom the server tells that version 2 is required. At sign-in the
 * forced-versioning screen offers Update and Ignore, and Ignore leads on to the dashboard. The
 * test then writes a past expiry date into the session preferences, restarts from the splash
 * screen and draws the pattern, after which only Update is offered, with an expired notice. Update
 * hands the store address to an outside intent and leaves the prompt in place.
 */
package jmfs.com.jmfscrm.Activity.Settings;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Activity.SplashScreen;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The version check after the pattern: seed user 1003 is told by the server that version 2 is required. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckJobsTest {

    @Test
    public void newerVersionOffersUpdateAndIgnoreAndOnceExpiredOnlyUpdate() throws Exception {
        AppHost host = new AppHost();
        Activity prompt = host.signIn("1003", "Rm@1003");
        assertEquals(ForcedVersioningActivity.class, prompt.getClass());
        List<String> texts = AppHost.visibleTexts(prompt);
        assertTrue(texts.toString(), texts.contains("Version : 2") && texts.contains("Update") && texts.contains("Ignore"));
        assertEquals(DashBoardActivity.class, host.clickText("Ignore").getClass());

        // Later, past the date the server gave for the old version: the next unlock leaves only Update.
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the relaunch already sees the past date.
        app.getSharedPreferences(SessionManagement.Pref_Name, 0).edit()
                .putString(SessionManagement.Key_AppVerExpDate, "2020-01-01 00:00:00").commit();
        host.quit();
        host.launch(SplashScreen.class, null);
        // Lets the splash screen's wait pass before the pattern is drawn.
        host.waitFor(2000);
        texts = AppHost.visibleTexts(host.drawPattern(AppHost.PATTERN));
        assertTrue(texts.toString(), texts.contains("Update") && !texts.contains("Ignore"));
        assertTrue(texts.toString(), String.join(" ", texts).contains("got Expired"));
        assertEquals(ForcedVersioningActivity.class, host.clickText("Update").getClass());
        // The last outside intent recorded by the host is the one Update sent.
        assertEquals("https://apps.example/", String.valueOf(host.outside.get(host.outside.size() - 1).getData()));
        // Update does not finish the prompt, so it is still the screen on top.
        assertFalse(host.top().isFinishing());
    }
}
