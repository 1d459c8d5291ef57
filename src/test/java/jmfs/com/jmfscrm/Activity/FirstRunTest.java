/*
 * Walks a first run from the launcher to the dashboard in one test: the Help screen, the terms,
 * login, OTP, the first data load and setting a lock pattern. Each step is driven through AppHost
 * as a person would tap or type. Each step checks which activity is now on top or what texts it
 * shows, so the order of steps is the order the app demands.
 */
package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** The first run from the launcher: push token, help and terms, login, OTP, first data load, pattern, dashboard. */
    @Test
    public void launcherHelpTermsLoginOtpDataAndPatternEndOnTheDashboard() throws Exception {
        AppHost host = new AppHost();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts whatever activity the manifest's launcher intent names, so the test follows the
        // real entry point instead of a fixed class.
        Activity help = host.launch(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), null);
        assertEquals(HelpActivity.class, help.getClass());
        // A non-empty registration_key in the version_info preferences shows the push token was
        // stored during launch.
        assertFalse(app.getSharedPreferences("version_info", 0).getString("registration_key", "").isEmpty());

        host.leaveAndReturn(); // nobody is signed in, so coming back asks for no pattern
        ViewPager pager = help.findViewById(R.id.helpPager);
        // Jumps to the last help page without scrolling (false), where the Start button and the
        // terms check box are.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        host.settle();
        // Start before the terms are accepted leaves Help on top.
        assertEquals("terms not accepted", HelpActivity.class, host.clickText("Start").getClass());
        // The underlined link shows the terms to be accepted; back returns to the last page.
        Activity terms = host.clickText("Terms and Conditions");
        assertEquals(BrowserView.class, terms.getClass());
        assertEquals(Constant.TermsAndConditionsUrl, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(HelpActivity.class, host.click(R.id.imgBtnClose).getClass());
        host.clickText("I accept the terms and conditions");
        assertEquals(LoginActivity.class, host.clickText("Start").getClass());

        host.type(R.id.loginId, AppHost.USER);
        host.type(R.id.password, AppHost.PASSWORD);
        Activity otp = host.click(R.id.loginbutton);
        assertEquals(OtpVerificationActivity.class, otp.getClass());
        assertTrue(AppHost.visibleTexts(otp).contains("OTP has been sent to your registered mobile number."));

        // The OTP is read back from the server's record for this user, so it always matches what
        // was sent.
        host.type(R.id.otp, AppHost.server().lastOtp(AppHost.USER));
        Activity lock = host.clickText("Verify");
        assertEquals(LockPatternActivity.class, lock.getClass());
        if (AppHost.visibleTexts(lock).contains("Reset Pattern")) {
            host.clickText("Reset Pattern"); // the server holds a pattern from an earlier run of this user
        }
        assertTrue(AppHost.visibleTexts(lock).contains("Set Pattern"));
        // New leads are already stored before any pattern is drawn, so the data load runs after
        // OTP verification.
        assertTrue("first data load", MyDBHelper.getInstance(app).getLeadCount("NEW") > 0);

        // The first drawing asks for confirmation, and only the matching second drawing opens the
        // dashboard.
        host.drawPattern(AppHost.PATTERN);
        assertTrue(AppHost.visibleTexts(host.top()).contains("Confirm Pattern"));
        assertEquals(DashBoardActivity.class, host.drawPattern(AppHost.PATTERN).getClass());
    }
}
