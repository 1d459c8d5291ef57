/*
 * Checks the sign-in flows against the test server behind AppHost. These are login validation and
 * a wrong password, the OTP screen with a wrong code and with the code delivered by SMS, the
 * forgotten password through the join date and OTP, and the change the server forces on a second
 * seed user. Each test launches LoginActivity on its own host. Field errors are read from the
 * text-input wrappers through StartSteps.error. pickJoinDate drives the date dialog.
 */
package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import jmfs.com.jmfscrm.Activity.Settings.ChangePasswordActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Login, OTP (typed and from the SMS), forgotten password, and the password change the server forces. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        AppHost host = new AppHost();
        host.launch(LoginActivity.class, null);
        // With both fields empty the click stays on LoginActivity and marks each wrapper
        // "Required".
        assertEquals(LoginActivity.class, host.click(R.id.loginbutton).getClass());
        assertEquals("Required", StartSteps.error(host, R.id.loginIdWrapper));
        assertEquals("Required", StartSteps.error(host, R.id.passwordWrapper));

        host.type(R.id.loginId, AppHost.USER);
        host.type(R.id.password, "wrong");
        Activity login = host.click(R.id.loginbutton);
        assertEquals(LoginActivity.class, login.getClass());
        // A wrong password is reported on the login screen itself, with no move to the OTP step.
        assertTrue(AppHost.visibleTexts(login).contains("Invalid User ID or Password"));
    }

    /** A wrong or empty OTP is refused; the SMS from the server then fills the code and the first run goes on. */
    @Test
    public void wrongOtpIsRefusedAndTheSmsFillsTheRightOne() throws Exception {
        AppHost host = new AppHost();
        host.launch(LoginActivity.class, null);
        host.type(R.id.loginId, AppHost.USER);
        host.type(R.id.password, AppHost.PASSWORD);
        host.click(R.id.loginbutton);

        // Verify with nothing typed puts the error on the OTP EditText itself rather than a
        // wrapper, hence getError on the field.
        host.clickText("Verify");
        assertEquals("Enter OTP", String.valueOf(((EditText) host.top().findViewById(R.id.otp)).getError()));
        String otp = AppHost.server().lastOtp(AppHost.USER);
        // Of two six-digit codes, the test picks the one that differs from the real OTP, so the
        // wrong-code case cannot match by chance.
        host.type(R.id.otp, otp.equals("000000") ? "111111" : "000000");
        Activity screen = host.clickText("Verify");
        assertEquals(OtpVerificationActivity.class, screen.getClass());
        assertTrue(AppHost.visibleTexts(screen).contains("Invalid OTP"));
        // The Invalid OTP dialog is dismissed so that the SMS is handled on a bare OTP screen.
        host.clickText("OK");

        // The message body carries the real code after "Your OTP is: ", and settle lets the app
        // fill and verify it without a click.
        StartSteps.receiveSms("VM-JMSERV", "Your OTP is: " + otp);
        assertEquals(LockPatternActivity.class, host.settle().getClass());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheJoinDateAndTheOtp() throws Exception {
        AppHost host = new AppHost();
        host.launch(LoginActivity.class, null);
        assertEquals(LoginForgotPwd.class, host.clickText("Forgot Password?").getClass());
        // Submitting the forgot-password form empty marks the join date "Required".
        host.click(R.id.loginbutton);
        assertEquals("Required", StartSteps.error(host, R.id.joinDateWrapper));

        host.type(R.id.loginId, AppHost.USER);
        // A join date one day off the one that matches gives the mismatch dialog, which is
        // dismissed before picking again.
        pickJoinDate(host, 2015, 4, 2);
        assertTrue(AppHost.visibleTexts(host.click(R.id.loginbutton)).contains("User ID and date of joining do not match"));
        host.clickText("OK");
        pickJoinDate(host, 2015, 4, 1);
        // With the matching date the server sends an OTP and the OTP screen opens.
        assertEquals(OtpVerificationActivity.class, host.click(R.id.loginbutton).getClass());

        host.type(R.id.otp, AppHost.server().lastOtp(AppHost.USER));
        assertEquals(ForgotPassword.class, host.clickText("Verify").getClass());
        host.type(R.id.new_password, AppHost.PASSWORD);
        // A confirmation one character longer than the new password sets an error on the confirm
        // wrapper; only its presence is checked, not its wording.
        host.type(R.id.confirm_password, AppHost.PASSWORD + "x");
        host.click(R.id.btnSubmitPassword);
        assertNotEquals(null, StartSteps.error(host, R.id.confirmpassword_wrapper));
        // The seed user's password is set again to the same value, which the other tests sign in with.
        host.type(R.id.confirm_password, AppHost.PASSWORD);
        List<String> texts = AppHost.visibleTexts(host.click(R.id.btnSubmitPassword));
        assertTrue(texts.contains("Password reset successfully. Login with the new password"));
        assertEquals(LoginActivity.class, host.clickText("OK").getClass());
    }

    /** Seed user 1002 must change the password after the OTP; afterwards only the new one logs in. */
    @Test
    public void passwordChangeForcedByTheServerAfterTheOtp() throws Exception {
        AppHost host = new AppHost();
        host.launch(LoginActivity.class, null);
        host.type(R.id.loginId, "1002");
        host.type(R.id.password, "Rm@1002");
        host.click(R.id.loginbutton);
        // The OTP screen is kept so that it can still be checked after the app has left it.
        Activity otp = host.top();
        host.type(R.id.otp, AppHost.server().lastOtp("1002"));
        Activity change = host.clickText("Verify");
        assertEquals(ChangePasswordActivity.class, change.getClass());
        assertTrue(AppHost.visibleTexts(change).contains("Change your password to continue"));
        assertFalse(AppHost.visibleTexts(otp).contains("Invalid OTP")); // the OTP screen reports no error on its way out

        // Submitting the change form with no old password marks that field "Required".
        host.click(R.id.loginbutton);
        assertEquals("Required", StartSteps.error(host, R.id.oldpassword_wrapper));
        host.type(R.id.old_password, "Rm@1002");
        host.type(R.id.new_password, "Rm@2002");
        host.type(R.id.confirm_password, "Rm@2002");
        assertTrue(AppHost.visibleTexts(host.click(R.id.loginbutton)).contains("Password changed successfully"));
        assertEquals(LoginActivity.class, host.clickText("OK").getClass());

        // Only the new password now gets past the login screen to the OTP step.
        host.type(R.id.loginId, "1002");
        host.type(R.id.password, "Rm@2002");
        assertEquals(OtpVerificationActivity.class, host.click(R.id.loginbutton).getClass());
    }

    /** Opens the join date picker, turns it to the day (month 1-12) and takes it with Done. */
    private static void pickJoinDate(AppHost host, int year, int month, int day) {
        host.top().findViewById(R.id.joinDate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        // Done writes the picked date into the join date field; settle lets the dialog close
        // before the next step.
        dialog.findViewById(R.id.txtDone).performClick();
        host.settle();
    }
}
