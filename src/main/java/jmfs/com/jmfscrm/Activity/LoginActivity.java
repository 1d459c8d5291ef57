/*
 * Collects a login id and password, checks that both are filled and posts them to the login
 * endpoint with each field encrypted as Base64, then moves to OTP verification on success.
 * onCreate wires the views, requests camera, storage and location permissions, and takes the
 * device token from the session or from the "version_info" preferences. Login validates the input
 * and calls sendLogin, whose callback parses the JSON reply in parseJsonFeed. A status of "S"
 * stores the user id and token in the session and opens OtpVerificationActivity with the server
 * message. Any other status, a network failure or an unreadable reply shows the message through
 * Constant.messageLayout.
 */
package jmfs.com.jmfscrm.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    private static Context mContext;

    EditText loginIdField, passwordField;
    Button loginButton, resetButton;
    String userId, password, serverMessage, loggedInUserId;
    LinearLayout loginLayout;
    TextInputLayout loginIdWrapper, passwordWrapper;
    MyDBHelper dbHelper;
    SessionManagement sessionStore;
    Activity activity;
    /**
     * Whether the password is currently shown in plain text; flipped by the eye icon.
     */
    boolean passwordVisible = false;
    TextView forgotPasswordText;
    SessionManagement userSession;
    ImageView showPasswordIcon;

    /**
     * Device token stored in the session on a successful login; Login only calls sendLogin while
     * this is non-null.
     */
    String token = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        dbHelper = MyDBHelper.getInstance(getApplicationContext());
        mContext = getApplicationContext();
        activity = this;

        loginIdWrapper = (TextInputLayout) findViewById(R.id.loginIdWrapper);
        passwordWrapper = (TextInputLayout) findViewById(R.id.passwordWrapper);
        loginIdField = (EditText) findViewById(R.id.loginId);
        passwordField = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.loginbutton);
        resetButton = (Button) findViewById(R.id.resetbtn);
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        forgotPasswordText = (TextView) findViewById(R.id.txtforgotPwd);
        sessionStore = new SessionManagement(this);

        showPasswordIcon = (ImageView) findViewById(R.id.show);
        // The eye icon toggles between shown and masked password, and its image switches to offer
        // the opposite action.
        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!passwordVisible) {

                    onCheckedChanged(true);
                    passwordVisible = true;
                    showPasswordIcon.setImageResource(R.drawable.ic_invisible);


                } else {
                    onCheckedChanged(false);
                    passwordVisible = false;
                    showPasswordIcon.setImageResource(R.drawable.ic_visible);
                }
            }
        });
        // If any one of the four permissions is missing, all four are requested together under
        // request code 1.
        if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                    1);

        }

        int currentapiVersion = Build.VERSION.SDK_INT;
        SharedPreferences pref = getSharedPreferences("version_info", 0);

        SessionManagement sss = new SessionManagement(getApplicationContext());
        token = sss.getTokenID();
        // When the session has no token, the registration key from the "version_info" preferences
        // is used, or an empty string when none is stored.
        if (token == null || token.isEmpty()) {
            token = pref.getString("registration_key", "");
        }

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The typed id is passed along so the forgot-password screen can use it; the
                // password is discarded.
                userId = loginIdField.getText().toString().trim();
                password = "";
                startActivity(new Intent(LoginActivity.this, LoginForgotPwd.class).putExtra("value", "forgotPassword").putExtra("UserID", userId));
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login();


            }
        });


        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginIdField.setText("");
                passwordField.setText("");
            }
        });
        loginIdField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing into the field clears the required error that validate set on its
                // wrapper.
                String userId = loginIdField.getText().toString();
                if (!userId.isEmpty()) {
                    loginIdWrapper.setError(null);
                    loginIdWrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The eye icon is shown only while the password is non-empty.
                String password = passwordField.getText().toString();
                if (!password.isEmpty()) {
                    passwordWrapper.setError(null);
                    passwordWrapper.setErrorEnabled(false);
                    showPasswordIcon.setVisibility(View.VISIBLE);
                } else {
                    showPasswordIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        loginIdWrapper.setEnabled(true);
        userSession = new SessionManagement(getApplicationContext());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String
            permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only request code 2 is handled; other codes fall through without action. On a grant
            // the token from Constant.getIMEI is saved in the session at once, before any login.
            case 2: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted: use the device id as token
                    token = Constant.getIMEI(getApplicationContext());
                    sessionStore.setToken(token);

                } else {
                    // permission denied: ask again
                    ActivityCompat.requestPermissions(LoginActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                    Toast.makeText(LoginActivity.this, "you have to allowed phone state permission!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    public void Login() {

        // Inputs are trimmed, so an id or password made only of spaces counts as empty and fails
        // validate.
        userId = loginIdField.getText().toString().trim();
        password = passwordField.getText().toString().trim();

        if (!validate()) {
            return;
        }

        // With a null token nothing is sent and no message is shown; flag 1 is the only value this
        // screen passes.
        if (token != null) {
            sendLogin(1);
        }
    }

    public void onCheckedChanged(boolean isChecked) {
        // toggle password visibility, keeping the selection
        if (!isChecked) {
            // false masks the field with PasswordTransformationMethod and true removes the
            // transformation; swapping the method moves the cursor, so the saved start and end are
            // reapplied.
            int start = passwordField.getSelectionStart();
            int end = passwordField.getSelectionEnd();
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            passwordField.setSelection(start, end);
        } else {
            int start = passwordField.getSelectionStart();
            int end = passwordField.getSelectionEnd();
            passwordField.setTransformationMethod(null);
            passwordField.setSelection(start, end);
        }
    }

    private void parseJsonFeed(JSONObject response, int flag) {
        try {
            boolean isUserRecordExists = false;

            // Status is compared case-insensitively with "S"; a missing "status" or "message" key
            // throws JSONException, which is only logged and leaves the screen unchanged.
            String userFlag = response.getString("status");
            if (userFlag.equalsIgnoreCase("S")) {
                Log.e("Login ID", "=>" + userId);
                // The id and token are written to the session before moving on.
                userSession.setUserID(userId);
                userSession.setToken(token);
                serverMessage = response.getString("message");
                userSession = new SessionManagement(getApplicationContext());
                loggedInUserId = userId;
                isUserRecordExists = true;
            } else {
                serverMessage = response.getString("message");
                isUserRecordExists = false;
            }

            if (isUserRecordExists) {
                if (token != null) {
                    onLoginSuccess();
                }

            } else {
                onLoginFailed(serverMessage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishes the login screen before starting OTP verification, so it is no longer on the back
     * stack, and passes the server message along.
     */
    public void onLoginSuccess() {
        Intent intent = new Intent(LoginActivity.this, OtpVerificationActivity.class);
        intent.putExtra("message", serverMessage);
        finish();

        startActivity(intent);
    }

    public boolean validate() {
        boolean valid = true;
        // Both fields are checked even when the first fails, so both errors can show together; the
        // error is set on the wrapper but cleared on the field.
        if (userId.isEmpty()) {
            loginIdWrapper.setError(getResources().getString(R.string.required));
            valid = false;
        } else {
            loginIdField.setError(null);

        }
        if (password.isEmpty()) {
            passwordWrapper.setError(getResources().getString(R.string.required));
            valid = false;
        } else {

            passwordField.setError(null);
        }

        return valid;
    }

    public void onLoginFailed(String message) {
        // No callback is given, so the message is only displayed.
        Constant.messageLayout(this, this, loginLayout, message, null);
    }

    /**
     * Every parameter, including the flag, is encrypted with encryptAsBase64 before sending.
     */
    public void sendLogin(final int flag) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            String url = Constant.baseUrl + Constant.loginUrl;

            EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
            params.put("UserID", encryptionDecryption.encryptAsBase64(userId));
            params.put("UserPWD", encryptionDecryption.encryptAsBase64(password));
            params.put("Flag", encryptionDecryption.encryptAsBase64(String.valueOf(flag)));
            try {
                Constant.RequestForData(this, 1, url, params, new Constant.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A reply that is not valid JSON shows a generic message instead; JSON
                            // errors inside parseJsonFeed are caught there.
                            JSONObject object = new JSONObject(result);
                            parseJsonFeed(object, flag);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoginFailed("Unable to read server response");
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // Network or server failures show the message handed back by
                        // Constant.RequestForData.
                        onLoginFailed(message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
