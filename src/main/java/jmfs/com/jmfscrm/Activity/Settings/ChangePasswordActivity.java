/*
 * Runs the change-password screen, which has old, new and confirm fields, eye toggles on the first
 * two, and a submit button. On submit, validate() copies the three fields into the String fields
 * and checks them. Only if it passes are the old and new passwords encrypted and POSTed, and the
 * reply goes to parseJsonFeed. The "message" intent extra is read in onCreate and read again after
 * a successful change. If it was present, the user goes to LoginActivity; otherwise the user goes
 * to DashBoardActivity.
 */
package jmfs.com.jmfscrm.Activity.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Activity.LoginActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {

    private ImageView imgBtnClose, imgright;
    private TextView txttoolbartitle;
    private EditText old_password, new_password, confirm_password;
    private TextInputLayout oldpassword_wrapper, newpassword_wrapper, confirmpassword_wrapper;
    LinearLayout pwdLayout;
    private Button loginbutton;
    /**
     * Filled only by validate(), so the submit handler must call it before reading these values.
     */
    String oldPassword, newPassword, confirmPassword;
    SessionManagement session;
    /**
     * Its null-ness decides where parseJsonFeed navigates after success, so it is kept for the
     * life of the activity and not just displayed.
     */
    String message;
    private TextView txtMessage;
    private ImageView imgShow, imgShow1;
    /**
     * Visibility flags for the old and new password fields. They start false to match a masked
     * field and are flipped together with the icon on each tap.
     */
    boolean passwordVisible = false;
    boolean passwordVisible1 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        txttoolbartitle = (TextView) findViewById(R.id.txttoolbartitle);
        imgBtnClose = (ImageView) findViewById(R.id.imgBtnClose);
        imgBtnClose.setImageResource(R.drawable.ic_navigation_arrow_back);
        imgright = (ImageView) findViewById(R.id.imgright);
        old_password = (EditText) findViewById(R.id.old_password);
        new_password = (EditText) findViewById(R.id.new_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);

        pwdLayout = (LinearLayout) findViewById(R.id.pwdLayout);
        loginbutton = (Button) findViewById(R.id.loginbutton);

        oldpassword_wrapper = (TextInputLayout) findViewById(R.id.oldpassword_wrapper);
        newpassword_wrapper = (TextInputLayout) findViewById(R.id.newpassword_wrapper);
        confirmpassword_wrapper = (TextInputLayout) findViewById(R.id.confirmpassword_wrapper);

        txtMessage = (TextView) findViewById(R.id.txtMessagePWD);

        txttoolbartitle.setText("Change Password");

        // An empty extra is not shown, but it is still non-null, so a successful change still
        // routes to LoginActivity.
        message = getIntent().getStringExtra("message");
        if (message != null && message.length() > 0) {
            txtMessage.setText(message);
        }

        //eye
        imgShow = (ImageView) findViewById(R.id.show);
        imgShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //eye
                if (passwordVisible == false) {
                    onCheckedChanged1((boolean) true, old_password);
                    passwordVisible = true;
                    imgShow.setImageResource(R.drawable.ic_visibility_off_24dp);

                } else {
                    onCheckedChanged1((boolean) false, old_password);
                    passwordVisible = false;
                    imgShow.setImageResource(R.drawable.ic_visibility_24dp);
                }
            }
        });
        imgShow1 = (ImageView) findViewById(R.id.show1);
        imgShow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //eye
                if (passwordVisible1 == false) {
                    onCheckedChanged1((boolean) true, new_password);
                    passwordVisible1 = true;
                    imgShow1.setImageResource(R.drawable.ic_visibility_off_24dp);

                } else {
                    onCheckedChanged1((boolean) false, new_password);
                    passwordVisible1 = false;
                    imgShow1.setImageResource(R.drawable.ic_visibility_24dp);
                }
            }
        });

        //Old Password
        old_password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The eye icon appears only while the field holds non-whitespace text. Typing such
                // text also clears a "Required" or mismatch error left by validate().
                if (s != null && s.toString().trim().length() > 0) {
                    oldpassword_wrapper.setError(null);
                    oldpassword_wrapper.setErrorEnabled(false);
                    imgShow.setVisibility(View.VISIBLE);
                } else {
                    imgShow.setVisibility(View.GONE);
                }
            }
        });
        //New Password
        new_password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s != null && s.toString().trim().length() > 0) {
                    newpassword_wrapper.setError(null);
                    newpassword_wrapper.setErrorEnabled(false);
                    imgShow1.setVisibility(View.VISIBLE);
                } else {
                    imgShow1.setVisibility(View.GONE);
                }
            }
        });
        //Confirm Password
        confirm_password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The confirm field has no eye toggle, so this watcher only clears its error.
                if (s != null) {
                    if (s.toString().trim().length() > 0) {
                        confirmpassword_wrapper.setError(null);
                        confirmpassword_wrapper.setErrorEnabled(false);
                    }
                }
            }
        });

        imgright.setVisibility(View.GONE);

        loginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validate() is the only place that refreshes oldPassword and newPassword from the
                // fields.
                if (validate()) {
                    try {
                        String ApiName = Constant.baseUrl + Constant.CRM_ChangePassword;
                        session = new SessionManagement(ChangePasswordActivity.this);
                        session.getUserDetails();
                        EncryptionDecryption chiper = new EncryptionDecryption();

                        // Both passwords go through encryptAsBase64 before being put in the form
                        // map, so plain text never enters the request parameters.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("NewPassword", chiper.encryptAsBase64(newPassword));
                        params.put("OldPassword", chiper.encryptAsBase64(oldPassword));

                        Constant.RequestForData(ChangePasswordActivity.this, Request.Method.POST, ApiName, params, new Constant.VolleyCallback() {
                            @Override
                            public void onFailed(String error) {
                                // A null callback is passed on failure, so the screen shows the
                                // error and stays open.
                                Constant.messageLayout(getApplicationContext(), ChangePasswordActivity.this, pwdLayout, error, null);
                            }

                            @Override
                            public void onSuccess(String response) {
                                parseJsonFeed(response);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        imgBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * true removes the transformation so the text shows plainly, and false restores the password
     * mask. The selection is read before the swap and re-applied after it, so the cursor stays
     * where the user left it.
     */
    public void onCheckedChanged1(boolean isChecked, EditText edt_text) {
        if (!isChecked) {
            int cursorPosition = edt_text.getSelectionStart();
            int cursorPosition1 = edt_text.getSelectionEnd();
            edt_text.setTransformationMethod(new PasswordTransformationMethod());

            edt_text.setSelection(cursorPosition, cursorPosition1);
        } else {
            int cursorPosition = edt_text.getSelectionStart();
            int cursorPosition1 = edt_text.getSelectionEnd();
            edt_text.setTransformationMethod(null);

            edt_text.setSelection(cursorPosition, cursorPosition1);
        }
    }

    /**
     * A reply counts as success only when the field named by Constant.ResponseString equals "S",
     * ignoring case. Any other value shows the server message without navigating. Malformed JSON
     * or a missing "message" key is only printed, so the user sees nothing.
     */
    public void parseJsonFeed(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString(Constant.ResponseString).equalsIgnoreCase("S")) {
                Log.e("Message", "=>" + jsonObject.getString("message"));
                Constant.messageLayout(ChangePasswordActivity.this, ChangePasswordActivity.this, pwdLayout, jsonObject.getString("message"), new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean isupdate) {
                        // Navigation happens only when the message layout reports true through
                        // setSuccess.
                        if (isupdate) {
                            if (message != null) {
                                Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                                // CLEAR_TOP removes any activities stacked above an existing
                                // LoginActivity in the task, so the user lands on a fresh login.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(ChangePasswordActivity.this, DashBoardActivity.class));
                            }
                            finish();
                        }
                    }
                });
            } else {
                Constant.messageLayout(ChangePasswordActivity.this, ChangePasswordActivity.this, pwdLayout, jsonObject.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field is checked, even after an earlier one fails, so all errors show at once. For
     * example, old "abc", new "abc" and confirm "abd" put the same-password error on the new field
     * and the mismatch error on the confirm field, and the method returns false. isEmpty() is not
     * trimmed here, so a spaces-only password passes even though the watchers treat it as empty.
     */
    public boolean validate() {
        boolean valid = true;
        try {
            oldPassword = old_password.getText().toString();
            newPassword = new_password.getText().toString();
            confirmPassword = confirm_password.getText().toString();

            if (oldPassword != null && !oldPassword.isEmpty()) {
                oldpassword_wrapper.setError(null);
                oldpassword_wrapper.setErrorEnabled(false);
            } else {
                valid = false;
                oldpassword_wrapper.setError("Required");
            }

            if (newPassword != null && !newPassword.isEmpty()) {
                // The comparison is exact and case-sensitive, so "Abc" and "abc" count as
                // different passwords.
                if (oldPassword != null && !oldPassword.isEmpty() && newPassword.equals(oldPassword)) {
                    valid = false;
                    newpassword_wrapper.setError("Old Password and New Password should not be Same");
                } else {
                    newpassword_wrapper.setError(null);
                    newpassword_wrapper.setErrorEnabled(false);
                }

            } else {
                valid = false;
                newpassword_wrapper.setError("Required");
            }

            if (confirmPassword != null && !confirmPassword.isEmpty()) {
                // The mismatch is reported only when the new password is non-empty. An empty new
                // field already shows "Required", so the confirm field is not flagged twice.
                if (newPassword != null && !newPassword.isEmpty() && !newPassword.equals(confirmPassword)) {
                    valid = false;
                    confirmpassword_wrapper.setError("Password and Confirm Password should be Same");
                } else {
                    confirmpassword_wrapper.setError(null);
                    confirmpassword_wrapper.setErrorEnabled(false);
                }
            } else {
                valid = false;
                confirmpassword_wrapper.setError("Required");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception is thrown midway, the value reached so far is returned.
        return valid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast assumes the application object is an AppController and fails with
        // ClassCastException otherwise.
        AppController appController = (AppController) getApplicationContext();
        appController.setValue("Change Password");
        appController.onActivityResumed(this);
    }
}
