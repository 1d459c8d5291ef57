/*
 * Runs the forgot-password request screen: the user types a login ID and picks a joining date in a
 * bottom dialog with a date picker, and the login button checks both fields before calling
 * sendLogin. sendLogin posts the encrypted login ID, the formatted date held in selectedDate and a
 * flag value to the login URL. parseJsonFeed reads the reply and either opens
 * OtpVerificationActivity or shows the server message. selectedDate and responseMessage are the
 * state shared between the listeners, the request callback and the result handlers.
 */
package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginForgotPwd extends Activity {
    Button loginButton;
    /**
     * responseMessage holds the "message" of the last parsed reply; onLoginSuccess puts this field
     * into its intent, not its own argument.
     */
    String registrationKey, responseMessage;
    /**
     * Filled from the date picker when its date changes or Done is pressed. It stays "" until
     * then.
     */
    String selectedDate = "";
    LinearLayout loginLayout;
    TextInputLayout joinDateWrapper, loginIdWrapper;
    EditText joinDateInput, loginIdInput;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forgotpassword);
        loginButton = (Button) findViewById(R.id.loginbutton);
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        joinDateInput = (EditText) findViewById(R.id.joinDate);
        loginIdInput = (EditText) findViewById(R.id.loginId);

        joinDateWrapper = (TextInputLayout) findViewById(R.id.joinDateWrapper);
        loginIdWrapper = (TextInputLayout) findViewById(R.id.loginIdWrapper);

        // The registration key comes from the private "version_info" preferences and is "" when it
        // was never stored.
        SharedPreferences mSharedPref = getSharedPreferences("version_info", Context.MODE_PRIVATE);
        registrationKey = mSharedPref.getString("registration_key", "");

        joinDateInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Editing the field clears its error at once, and this also happens when the Done
                // button writes the picked date into it.
                joinDateWrapper.setErrorEnabled(false);
                joinDateWrapper.setError(null);

            }
        });
        loginIdInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Typing in the login ID clears any "Required" error shown on its wrapper.
                loginIdWrapper.setErrorEnabled(false);
                loginIdWrapper.setError(null);

            }
        });


        joinDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new dialog is built on each tap, so the picker starts from its layout default
                // each time; only selectedDate carries over between openings.
                final Dialog dialog = new Dialog(LoginForgotPwd.this, android.R.style.Theme_Holo_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.test);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                // Full width and content height are set after setContentView, so the dialog spans
                // the screen width at the bottom.
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Date picker
                final DatePicker simpleDatePicker = (DatePicker) dialog.findViewById(R.id.datePicker);

                // Select button
                TextView txtDone = (TextView) dialog.findViewById(R.id.txtDone);
                TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);


                // Cancel button
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                // Keep the picked date formatted for the join date field
                simpleDatePicker.init(simpleDatePicker.getYear(), simpleDatePicker.getMonth(), simpleDatePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        try {
                            // DatePicker months are zero-based, so day 7 with month index 2 gives
                            // "7 3 " followed by the year, which Constant.formatDate reads with
                            // the "dd MM yyyy" pattern.
                            String stringDate = dayOfMonth + " " + (month + 1) + " " + year;


                            selectedDate = Constant.formatDate(stringDate, "dd MM yyyy", Constant.dateFormat_ddMMyyyy);

                        } catch (Exception ex) {

                            // If formatting throws, selectedDate keeps whatever value it held
                            // before.
                            ex.printStackTrace();
                        }
                    }
                });

                // perform click event listener on Select button
                txtDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Done writes the date the picker currently shows, even if it was never
                        // changed in this dialog.
                        try {
                            String stringDate = simpleDatePicker.getDayOfMonth() + " " + (simpleDatePicker.getMonth() + 1) + " " + simpleDatePicker.getYear();
                            selectedDate = Constant.formatDate(stringDate, "dd MM yyyy", Constant.dateFormat_ddMMyyyy);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // If formatting threw, the field gets the earlier selectedDate, which is
                        // "" when no date was ever formatted.
                        if (selectedDate != null) {
                            joinDateInput.setText(selectedDate);
                        }
                        dialog.dismiss();

                    }
                });

                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                // Gravity BOTTOM anchors the dialog to the bottom edge of the screen.
                wlp.gravity = Gravity.BOTTOM;
                window.setAttributes(wlp);

                dialog.show();

            }


        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login ID is trimmed, so whitespace alone counts as empty. The date is
                // checked first, so with both fields empty only the date wrapper shows "Required"
                // on this press.
                if (joinDateInput.getText().toString().isEmpty() || loginIdInput.getText().toString().trim().isEmpty()) {
                    if (joinDateInput.getText().toString().isEmpty()) {
                        joinDateWrapper.setError("Required");
                    } else if (loginIdInput.getText().toString().trim().isEmpty()) {
                        loginIdWrapper.setError("Required");
                    }

                } else {
                    // The request uses selectedDate, not the date field's text.
                    sendLogin();
                }
            }
        });


    }

    /**
     * Status "S" in any letter case counts as success. The server's "message" is read in both
     * branches. A missing key throws JSONException, which is only printed, so the user then sees
     * nothing.
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            boolean Status = false;

            if (response.getString("status").equalsIgnoreCase("S")) {
                Status = true;
                responseMessage = response.getString("message");

            } else {
                Status = false;
                responseMessage = response.getString("message");

            }

            if (Status == true) {
                onLoginSuccess(responseMessage);
            } else {
                onLoginFailed(responseMessage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onLoginSuccess(final String message) {

            // The extras carry the stored responseMessage, the literal "forgotPassword" and the
            // untrimmed login ID text.
            Intent intent = new Intent(this, OtpVerificationActivity.class);
            intent.putExtra("message", responseMessage);
            intent.putExtra("value", "forgotPassword");
            intent.putExtra("UserID", loginIdInput.getText().toString());


            // finish() only schedules this screen's destruction, so startActivity still runs, and
            // this screen is not kept behind the OTP screen.
            finish();
            startActivity(intent);

    }

    /**
     * The request is asynchronous. Its callbacks later call parseJsonFeed or onLoginFailed on this
     * activity.
     */
    public void sendLogin() {
        try {

            Map<String, String> params = new HashMap<String, String>();
            String url = Constant.baseUrl + Constant.loginUrl;
            EncryptionDecryption encryptionDecryption = new EncryptionDecryption();

            params.put("UserID", encryptionDecryption.encryptAsBase64(loginIdInput.getText().toString()));
            // The formatted joining date goes in the UserPWD field and the constant "3" goes in
            // Flag. All three values pass through encryptAsBase64.
            params.put("UserPWD", encryptionDecryption.encryptAsBase64(selectedDate));
            params.put("Flag", encryptionDecryption.encryptAsBase64("3"));

            try {

                Constant.RequestForData(this, Request.Method.POST, url, params, new Constant.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            parseJsonFeed(jsonObject);

                        } catch (Exception ex) {
                            // A reply that is not valid JSON is only printed, and nothing is
                            // shown.
                            ex.printStackTrace();

                        }

                    }

                    @Override
                    public void onFailed(String result) {
                        // The failure text from Constant.RequestForData is shown to the user as
                        // is.
                        onLoginFailed(result);

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    public void onLoginFailed(String message) {
        // Constant.messageLayout shows the message inside loginLayout.
        Constant.messageLayout(this, this, loginLayout, message, null);

    }


}
