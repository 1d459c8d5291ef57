/*
 * Drives the change-password screen from settings, signed in as the seed user, through three
 * attempts: old and new the same, a wrong old password, then a real change that ends on the
 * dashboard. The change helper fills the fields, submits, and returns the visible texts of the
 * screen then on top, so each check reads the resulting message. The test then changes the
 * password back, because the server keeps the new one.
 */
package jmfs.com.jmfscrm.Activity.Settings;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Activity.StartSteps;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings "Change Password" (CRM_ChangePassword). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobsTest {
    /**
     * Held only for the length of the test, since the password is restored before it ends.
     */
    static final String NEW_PASSWORD = "Rm@1001new";

    @Test
    public void passwordIsChangedFromSettingsAfterAWrongOldOne() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        host.openFromGrid("Settings");
        assertEquals(ChangePasswordActivity.class, host.click(R.id.layout_change_password).getClass());

        change(host, AppHost.PASSWORD, AppHost.PASSWORD);
        // The form itself catches identical old and new passwords, and the error shows under the
        // new-password field instead of in a message.
        assertEquals("Old Password and New Password should not be Same", StartSteps.error(host, R.id.newpassword_wrapper));
        assertTrue(change(host, "wrong", NEW_PASSWORD).contains("Old password is incorrect"));
        host.clickText("OK");
        assertTrue(change(host, AppHost.PASSWORD, NEW_PASSWORD).contains("Password changed successfully"));
        assertEquals(DashBoardActivity.class, host.clickText("OK").getClass());

        // Back to the seed password, which the other tests sign in with: the server now takes the new one as the old.
        host.launch(ChangePasswordActivity.class, null);
        assertTrue(change(host, NEW_PASSWORD, AppHost.PASSWORD).contains("Password changed successfully"));
    }

    /**
     * The confirm field always gets the new password, so a mismatch between them is never the
     * reason an attempt fails.
     */
    private static List<String> change(AppHost host, String oldPassword, String newPassword) {
        host.type(R.id.old_password, oldPassword);
        host.type(R.id.new_password, newPassword);
        host.type(R.id.confirm_password, newPassword);
        Activity screen = host.click(R.id.loginbutton);
        return AppHost.visibleTexts(screen);
    }
}
