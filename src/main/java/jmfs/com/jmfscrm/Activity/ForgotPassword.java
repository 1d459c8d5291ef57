/*
 * Checks a new password entered twice, then posts it with the user id to the forgot-password URL
 * through Constant.RequestForData. Both values are encrypted with encryptAsBase64 first. On status
 * "S" the server's message is shown, and acknowledging it opens the login as a fresh task. Other
 * statuses and network failures show the message and leave the form as it is. The close button
 * also goes to the login instead of only finishing.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

/**
 * Last step of "forgot password": after the OTP (extra "UserID") the user types a new password
 * twice, it is sent to CRM_ForgetPassword, and the user goes back to the login.
 */
public class ForgotPassword extends AppCompatActivity {

    private EditText newPasswordField, confirmPasswordField;
    private TextInputLayout newPasswordWrapper, confirmPasswordWrapper;
    private LinearLayout pwdLayout;
    /**
     * Read once from the "UserID" extra; getStringExtra gives null if the extra is absent.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        userId = getIntent().getStringExtra("UserID");
        ((TextView) findViewById(R.id.txttoolbartitle)).setText("Reset Password");
        ImageView closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        pwdLayout = (LinearLayout) findViewById(R.id.forgotPwdLayout);
        newPasswordField = (EditText) findViewById(R.id.new_password);
        confirmPasswordField = (EditText) findViewById(R.id.confirm_password);
        newPasswordWrapper = (TextInputLayout) findViewById(R.id.newpassword_wrapper);
        confirmPasswordWrapper = (TextInputLayout) findViewById(R.id.confirmpassword_wrapper);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });

        ((Button) findViewById(R.id.btnSubmitPassword)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    sendNewPassword(newPasswordField.getText().toString());
                }
            }
        });
    }

    /**
     * Both fields are required and must be equal; every field shows its own error.
     */
    private boolean validate() {
        // Every check runs even after one fails, so both fields can show their errors at the same
        // time.
        boolean valid = true;
        String newPassword = newPasswordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();
        if (newPassword.isEmpty()) {
            valid = false;
            newPasswordWrapper.setError("Required");
        } else {
            newPasswordWrapper.setError(null);
            // Clearing the error and disabling it also removes the space the error line took under
            // the field.
            newPasswordWrapper.setErrorEnabled(false);
        }
        if (confirmPassword.isEmpty()) {
            valid = false;
            confirmPasswordWrapper.setError("Required");
        } else if (!newPassword.isEmpty() && !newPassword.equals(confirmPassword)) {
            valid = false;
            confirmPasswordWrapper.setError(Constant.ERROR_TYPES.INVALIDCONFIRMPWD);
        } else {
            confirmPasswordWrapper.setError(null);
            confirmPasswordWrapper.setErrorEnabled(false);
        }
        return valid;
    }

    private void sendNewPassword(String newPassword) {
        EncryptionDecryption encryption = new EncryptionDecryption();
        Map<String, String> params = new HashMap<>();
        // Each value is encrypted on its own before it goes into the form parameters.
        params.put("UserID", encryption.encryptAsBase64(userId));
        params.put("NewPassword", encryption.encryptAsBase64(newPassword));
        Constant.RequestForData(this, Request.Method.POST, Constant.baseUrl + Constant.forgotPwdUrl, params, new Constant.VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getString(Constant.ResponseString).equalsIgnoreCase("S")) {
                        // Only the success message gets a callback, and acknowledging it leads to
                        // the login.
                        Constant.messageLayout(ForgotPassword.this, ForgotPassword.this, pwdLayout, response.getString(Constant.ResponseMessage), new Constant.SaveSucess() {
                            @Override
                            public void setSuccess(boolean b) {
                                goToLogin();
                            }
                        });
                    } else {
                        // No callback is passed, so nothing here leaves the form; the user can
                        // correct the input and submit again.
                        Constant.messageLayout(ForgotPassword.this, ForgotPassword.this, pwdLayout, response.getString(Constant.ResponseMessage), null);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is only printed, and no message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                Constant.messageLayout(ForgotPassword.this, ForgotPassword.this, pwdLayout, error, null);
            }
        });
    }

    private void goToLogin() {
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login does not return
        // to the reset screens.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
