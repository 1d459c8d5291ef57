/*
 * Static helpers shared by the app's screens. RequestForData sends form requests through Volley:
 * it adds encrypted session fields to the caller's map, shows a progress HUD, and reports the
 * result through VolleyCallback. Message overlays come in two forms, a Dialog or a panel already
 * in the activity's layout, and can speak their text through one shared static TextToSpeech
 * engine. Touch handling lets the floating menu button be dragged, long-pressed to open
 * VoiceFragment, or tapped to open GridMenuFragment, and handleClick routes a menu tap to an
 * activity or to logout. The many add methods turn a JSON array into model objects and pass the
 * whole list to MyDBHelper in one call; date, preference, alarm, file, input-filter and animation
 * helpers fill the rest.
 */
package jmfs.com.jmfscrm.App_Data_Utilities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.ActivtiyLog.ActivityLogTab;
import jmfs.com.jmfscrm.Activity.AddMobilisationActivity;
import jmfs.com.jmfscrm.Activity.Customers.CustomerMenuActivity;
import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.Activity.Events.EventListActivity;
import jmfs.com.jmfscrm.Activity.Events.EventViewMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadMenuActivity;
import jmfs.com.jmfscrm.Activity.ListMobilizationActivity;
import jmfs.com.jmfscrm.Activity.LoginActivity;
import jmfs.com.jmfscrm.Activity.Notifications.NotificationActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.ReimbursementListActivity;
import jmfs.com.jmfscrm.Activity.Settings.SettingsActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ListTaskActivity;
import jmfs.com.jmfscrm.Activity.TimePickerActivity;
import jmfs.com.jmfscrm.Activity.UserProfileActivity;
import jmfs.com.jmfscrm.Activity.Video.VideoViewActivity;
import jmfs.com.jmfscrm.BlurMenu.GridMenu;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Fragment.VoiceFragment;
import jmfs.com.jmfscrm.Models.ClientTypeMaster;
import jmfs.com.jmfscrm.Models.EventAttendee;
import jmfs.com.jmfscrm.Models.EventMOM;
import jmfs.com.jmfscrm.Models.EventMomNotes;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.GroupAssignmentEvent;
import jmfs.com.jmfscrm.Models.HolidayMaster;
import jmfs.com.jmfscrm.Models.LeadNotes;
import jmfs.com.jmfscrm.Models.LeadProduct;
import jmfs.com.jmfscrm.Models.LeadSourceMaster;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.LogActivities;
import jmfs.com.jmfscrm.Models.MobilazationClientType;
import jmfs.com.jmfscrm.Models.MobilizationProducts;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.NotificationCategories;
import jmfs.com.jmfscrm.Models.PolicyMaster;
import jmfs.com.jmfscrm.Models.Product;
import jmfs.com.jmfscrm.Models.ProductMaster;
import jmfs.com.jmfscrm.Models.ReImbursement;
import jmfs.com.jmfscrm.Models.ReImbusementStatusFlag;
import jmfs.com.jmfscrm.Models.ReimbursementDetail;
import jmfs.com.jmfscrm.Models.ReimbursementDomesticConveyance;
import jmfs.com.jmfscrm.Models.ReimbursementEvent;
import jmfs.com.jmfscrm.Models.ReimbursementType;
import jmfs.com.jmfscrm.Models.RiskProfileMaster;
import jmfs.com.jmfscrm.Models.SectorMaster;
import jmfs.com.jmfscrm.Models.Status4Event;
import jmfs.com.jmfscrm.Models.SurplusMaster;
import jmfs.com.jmfscrm.Models.TblNotification;
import jmfs.com.jmfscrm.Models.TestClass;
import jmfs.com.jmfscrm.Models.VehicleType;
import jmfs.com.jmfscrm.ProgressDialog.ProgressHUD;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.Services.GetMyDataAlarmReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static members and nested types are declared here. Fields such as mProgressHUD,
 * textToSpeech and the drag and voice flags are process-wide, so every screen that calls these
 * helpers shares them.
 */
public class Constant {
    /**
     * RequestForData reassigns this on every call, and both of its listeners dismiss whatever this
     * field holds when the reply arrives. With two requests in flight, the first reply dismisses
     * the HUD of the later call.
     */
    public static ProgressHUD mProgressHUD;
    /**
     * Five places assign this field: dispMessage, messageLayout, messageLayoutYesNo, the logout
     * branch of handleClick, and speak. Only speak shuts down the engine it is about to replace.
     */
    public static TextToSpeech textToSpeech;
    /**
     * Set to true when the long-press runnable in moveButton opens VoiceFragment. The next
     * ACTION_UP reads it and clears it, so the release that ends a long press does not also count
     * as a tap that opens the grid menu.
     */
    static boolean voiceDialogShown;
    /**
     * Every endpoint name below is relative; callers put this prefix in front of it, as
     * messageLayoutYesNo does with CRMCancelEvent and loadImage does with CRM_GetImage.
     */
    public static String baseUrl = "https://app.example/api/CRM/";

    /**
     * Endpoint names are appended to baseUrl as they stand. Some hold a path segment, such as
     * SaveDeviceKey, and some share a value, such as CRM_SaveImage and CRM_SaveProfileImage.
     */
    public static String loginUrl = "CheckUserLogin";



    public static String forgotPwdUrl = "CRM_ForgetPassword";
    public static String LogFilterType = "";
    public static String UpdateTasks = "CRM_TaskStatusUpdate";
    /**
     * Static drag state lives at class level, so it is shared by every button that moveButton has
     * wired. The first MOVE event records the start point, later MOVE events measure the distance
     * from it, and ACTION_UP resets the flag.
     */
    static boolean isDragging = false;
    static float dragStartX, dragStartY;
    /**
     * handleLongPress stores these two values, and the long-press runnable in moveButton copies
     * them into the VoiceFragment arguments when it fires one second after ACTION_DOWN.
     */
    static String voiceValue;
    /**
     * This is a Boolean object, and Bundle.putBoolean unboxes it. handleLongPress therefore has to
     * run before a long press can fire, or the unboxing throws NullPointerException.
     */
    static Boolean voiceWhich;
    static boolean voiceBusy;
    public static String LeadValidate = "CRM_ValidateDuplicateLead";
    public static String ListMobilization = "CRMGetMobilization";
    public static String Add_Lead = "CRM_AddLead";
    public static String ActivityLog = "CRM_ActivityLog";
    public static String SendVerifyPattern = "CRMPattern";
    public static String VideoURL = "CRM_VideoList";
    public static String VerifyOTPUrl = "CRMVerifyOTP";
    public static String UpdateAndOutcomeOfEvent = "UpdateAndOutcomeOfEvent";
    public static String CRMCancelEvent = "CRMCancelEvent";
    public static String CRMAddEditMobilization = "CRMAddEditMobilization";
    public static String CRM_GetImage = "CRM_GetImage";
    public static String CRM_SaveImage = "CRM_SaveImage";
    public static String SaveDeviceKey = "CRMNotification/UpdateRegistrationKey";
    public static String AddReimbusement = "CRM_AddReimbursement";
    public static String UpdateReimbusement = "CRM_UpdateReimbursement";
    public static String CancelReimbursement = "CRM_CancelReimbursement";
    /**
     * These are the JSON keys of a server reply. messageLayoutYesNo reads the status under
     * ResponseString and treats "S", in any case, as success, then reads ResponseMessage for the
     * text it shows.
     */
    public static String ResponseString = "status";
    public static String ResponseMessage = "message";
    public static String ResponseData = "data";
    public static String TermsAndConditionsUrl = "https://app.example/AppAgreement.html";
    public static String HelpFile = "https://app.example/FAQ/FAQ.html";
    /**
     * addEvent upper-cases EventStatus before storing it, so stored statuses can be compared with
     * these upper-case values whatever case the server sends.
     */
    public static String event_Cancel = "CANCELLED";
    public static String event_Planned = "PLANNED";
    public static String CRM_GetAllRM = "CRM_GetAllRM";
    public static String CRM_AddUpdateEvent = "CRM_AddUpdateEvent";
    public static String CRM_GetDifferentialData = "CRM_GetDifferentialData";
    public static String AddEditTask = "CRM_AddEditTask";
    public static String CRM_AddEditEventMOM = "CRM_AddEditEventMOM";
    /**
     * This string is declared final while most neighbouring fields are not, so it cannot be
     * reassigned at run time.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static String CRM_ConvertLead = "CRM_ConvertLead";
    public static String AddLead_Notes = "SaveNotes";
    public static String CRM_ReactivateLead = "CRM_ReactivateLead";
    /**
     * isInternetAvailable overwrites both fields on each call. They hold the result of the latest
     * check only.
     */
    public static ConnectivityManager connMgr;
    public static NetworkInfo netInfo;
    public static String logged_in_RMCode;
    /**
     * The name differs from the pattern. "dd MMM yyyy" gives text such as "05 Mar 2019", which is
     * the form ISDateAfter30 also parses.
     */
    public static String dateFormat_ddMMyyyy = "dd MMM yyyy";
    public static String dateFormat_yyyyMMdd = "yyyy-MM-dd";
    /**
     * loadImage writes the downloaded bitmap under this name inside profile_pic_path, so the field
     * must hold the target file name before loadImage runs.
     */
    public static String profile_pic_name = "";
    public static String CRM_GetInitialData = "CRM_GetInitialData";
    public static String CRM_ChangePassword = "CRM_ChangePassword";
    public static String Family_Search = "CRM_GetAddFamilyMaster";
    public static String CRM_SaveProfileImage = "CRM_SaveImage";
    /**
     * This is computed once, when the class loads, from the external storage root plus "/CRM".
     * setNevigationData and setVoiceData also create files in a "CRM" folder under the same root.
     */
    public static final String profile_pic_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CRM";

    /**
     * Shows a full-screen translucent Dialog built from message_layout, and speaks the message
     * when the session's voice option is on. Only the positive button reports to saveSucess, and
     * always with true. The negative button, the back key and a tap outside all go through
     * onCancel, which only stops speech, so the caller never receives false from this method.
     */
    public static void dispMessage(final Context con, final String message, String btnPositive, String btnNegative, final SaveSucess saveSucess) {
        SessionManagement sessionManagement;
        sessionManagement = new SessionManagement(con);
        // When the voice option is off, no engine is created, and the textToSpeech field keeps
        // whatever engine an earlier call left in it.
        if (sessionManagement.getVoiceOption()) {
            // textToSpeech is one static engine shared by every speaking method in this class.
            // Whichever call ran last owns the reference that the buttons shut down.
            textToSpeech = new TextToSpeech(con, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // The init status is not checked. A missing or unsupported language is only
                    // logged, and speak still runs. QUEUE_FLUSH drops anything still queued on
                    // this engine.
                    int result = textToSpeech.setLanguage(Locale.ENGLISH);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                    textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);

                }
            });
        }
        // Theme_Translucent_NoTitleBar lets the screen behind show through the dim layer that
        // message_layout draws.
        final Dialog dialog = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The window is stretched to full screen so that the layout's dim background covers the
        // whole display, not just the panel.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.gravity = Gravity.BOTTOM;

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        LinearLayout loutMessage = (LinearLayout) dialog.findViewById(R.id.layoutMessage);
        LinearLayout loutMsg = (LinearLayout) dialog.findViewById(R.id.layoutMsg);

        final TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        txtMessage.setText(message);


        // The panel in layoutMessage slides up with bottom_up and is then made visible. The same
        // pair of steps appears in every overlay method here.
        Animation animation = AnimationUtils.loadAnimation(con, R.anim.bottom_up);
        loutMessage.startAnimation(animation);
        loutMessage.setVisibility(View.VISIBLE);


        // Translucent black is painted behind the panel to dim the screen. Later calls in this
        // file reset the colour to transparent when the panel closes.
        loutMsg.setBackgroundColor(Color.parseColor("#9e000000"));
        // A null or empty negative label hides the second button. For example, dispMessage(con,
        // "Saved", "OK", null, cb) shows only an OK button.
        if (btnNegative == null || btnNegative.equalsIgnoreCase("")) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(btnNegative);
        }
        btnOk.setText(btnPositive);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog on top without this one still being shown.
                dialog.dismiss();
                if (saveSucess != null)
                    saveSucess.setSuccess(true);
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() dismisses the dialog and runs the cancel listener below, as a tap outside does.
                dialog.cancel();
            }
        });
        // Back key, outside tap and the negative button all end here. The handler shuts the shared
        // engine down and does nothing else.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }
            }
        });
        dialog.show();
    }

    /**
     * The snackbar is anchored to the given CoordinatorLayout and lasts LENGTH_LONG. The Context
     * argument plays no part in it.
     */
    public static void showSnackBar(Context con, String txtMsg, CoordinatorLayout rootLayout) {
        Snackbar snackbar = Snackbar.make(rootLayout, txtMsg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Returns true only when there is an active network and its state is CONNECTED. A network that
     * is still CONNECTING, or no network at all, gives false.
     */
    public static boolean isInternetAvailable(Context context) {
        connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = connMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else
            return false;
    }

    /**
     * toggleSoftInput flips the keyboard's state rather than only hiding it. hideKeyboard further
     * down hides the keyboard through the focused view's window token instead.
     */
    public static void hideSoftKeyboard(Context con) {

        InputMethodManager inputManager = (InputMethodManager) con
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,
                InputMethodManager.RESULT_HIDDEN);
    }

    /**
     * Parses value with the caller's pattern and re-prints it as, for example, "Mar 05, 2019
     * 02:05:00 PM" for pattern "yyyy-MM-dd HH:mm:ss" and value "2019-03-05 14:05:00". Both formats
     * use the device's default locale, so month names and AM/PM follow it.
     */
    public static String strDate(String pattern, String value) {
        SimpleDateFormat sdfInput = new SimpleDateFormat(pattern);
        SimpleDateFormat sdfOutput = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aaa");
        String strDateTime = "";
        try {
            Date dateTime = sdfInput.parse(value);
            strDateTime = sdfOutput.format(dateTime);

        } catch (ParseException e) {
            // On a ParseException the error is only logged, and the method returns the empty
            // string it started with. A null value is not caught here.
            Log.e("News_Parse", "unexpected JSON exception", e);
        }
        return strDateTime;
    }

    /**
     * Re-formats value from inPattern to outPattern, for example "2019-03-05" from
     * dateFormat_yyyyMMdd to dateFormat_ddMMyyyy gives "05 Mar 2019". Month names and AM/PM
     * markers are English both ways. Text that does not parse throws ParseException and a null
     * value throws NullPointerException; the callers catch both and keep their previous text.
     */
    public static String formatDate(String value, String inPattern, String outPattern) throws ParseException {
        // SimpleDateFormat is lenient by default, so an impossible date rolls over instead of
        // failing. For example, "2019-02-30" in yyyy-MM-dd formats as "02 Mar 2019".
        Date date = new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(value);
        return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(date);
    }

    /**
     * Stored 24-hour time ("HH:mm:ss" from the database, "HH:mm" from TimePickerActivity) in display
     * form "hh:mm a": "14:05:00" gives "02:05 PM". null, "null" and "" give ""; text that does not
     * parse is returned as it is. Never throws, since many callers sit outside any try.
     */
    public static String timeIn12Hours(String time24) {
        if (time24 == null || time24.trim().isEmpty() || time24.trim().equalsIgnoreCase("null"))
            return "";
        try {
            // parse(String) needs only a prefix of the text to match, so the seconds in "14:05:00"
            // are left unread and the result is "02:05 PM".
            Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time24.trim());
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return time24;
        }
    }

    /**
     * Displayed time back in 24-hour form "HH:mm", as TimePickerActivity and the server take it:
     * "02:05 PM" gives "14:05". A value already in 24-hour form ("HH:mm" or "HH:mm:ss", which
     * AddEventActivity may hold) gives its "HH:mm". null, "null" and "" give ""; text that does not
     * parse is returned as it is. Never throws.
     */
    public static String timeIn24Hours(String time12) {
        if (time12 == null || time12.trim().isEmpty() || time12.trim().equalsIgnoreCase("null"))
            return "";
        String value = time12.trim();
        // The suffix test runs on an upper-cased copy, so "2:05 pm" also selects the 12-hour
        // pattern. The untouched trimmed value is what gets parsed.
        String upper = value.toUpperCase(Locale.ENGLISH);
        try {
            // Text ending in AM or PM is read as "hh:mm a". Anything else is read as "HH:mm",
            // which also accepts "14:05:30" by parsing only its prefix, giving "14:05".
            SimpleDateFormat input = new SimpleDateFormat(upper.endsWith("AM") || upper.endsWith("PM") ? "hh:mm a" : "HH:mm", Locale.ENGLISH);
            return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(input.parse(value));
        } catch (ParseException e) {
            return time12;
        }
    }

    /**
     * The size bits of screenLayout are compared with the LARGE constant. XLARGE has a higher
     * value than LARGE, so both count as a tablet, while SMALL and NORMAL do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Sends one Volley StringRequest whose form parameters are the caller's map. The map is
     * changed in place to add encrypted session fields, so callers see those keys after the call.
     * A HUD is shown at the start and dismissed on either outcome. onSuccess receives the raw
     * body. onFailed receives one of three fixed texts, and for error types outside those three no
     * callback runs at all.
     */
    public static void RequestForData(final Context con,
                                      final int method, final String url, final Map<String, String> map, final VolleyCallback callback) {
        // The HUD is stored in the static mProgressHUD, so the listeners below dismiss whichever
        // HUD the latest call showed.
        mProgressHUD = ProgressHUD.show(con, "Connecting", true, false, null);
        StringRequest request = null;
        SessionManagement sessionManagement = new SessionManagement(con);
        EncryptionDecryption objEncryptionDecryption = new EncryptionDecryption();
        // A key the caller already set is left alone. messageLayoutYesNo fills TokenID and UserID
        // itself, and this check keeps them from being overwritten.
        if (!map.containsKey("TokenID"))
            map.put("TokenID", objEncryptionDecryption.encryptAsBase64(sessionManagement.getTokenID()));
        if (!map.containsKey("UserID"))
            map.put("UserID", objEncryptionDecryption.encryptAsBase64(sessionManagement.getUserID()));
        // The test is a substring match against the full URL. For example, baseUrl +
        // CRMCancelEvent contains "CRMCancelEvent", so that request also gets LastUpdatedTime and
        // AppVersion. Endpoints not in the list, such as CRM_SaveImage, receive only TokenID and
        // UserID.
        if (url.contains("CRM_AddLead") || url.contains("SaveNotes") || url.contains("CRM_AddUpdateEvent") ||
                url.contains("UpdateAndOutcomeOfEvent") || url.contains("CRMCancelEvent") || url.contains("CRM_AddEditTask") ||
                url.contains("CRM_AddReimbursement") || url.contains("CRM_UpdateReimbursement") || url.contains("CRM_CancelReimbursement") ||
                url.contains("CRM_TaskStatusUpdate") || url.contains("CRM_GetDifferentialData") || url.contains("CRM_AddEditEventMOM")
                || url.contains("CRM_ConvertLead") || url.contains("CRM_ReactivateLead")) {
            // These two fields follow the same rule as the token fields: they are added encrypted
            // only when the caller has not supplied them already.
            if (!map.containsKey("LastUpdatedTime")) {
                map.put("LastUpdatedTime", objEncryptionDecryption.encryptAsBase64(sessionManagement.getUpdatedTime()));
            }
            if (!map.containsKey("AppVersion")) {
                // The version comes from key app_version in the "version_info" preferences file
                // and defaults to an empty string, which is then encrypted like the other fields.
                SharedPreferences settings = con.getSharedPreferences("version_info", Context.MODE_PRIVATE);
                map.put("AppVersion", objEncryptionDecryption.encryptAsBase64(settings.getString("app_version", "")));
            }
        }
        request = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The HUD is dismissed before onSuccess runs. A callback may call
                            // RequestForData again, which replaces mProgressHUD, so dismissing
                            // first makes sure this request's own HUD is the one closed.
                            mProgressHUD.dismiss();
                            // Any exception thrown inside the caller's onSuccess is caught and
                            // printed here, so a JSON error in a callback does not escape the
                            // Volley listener.
                            callback.onSuccess(response);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyLog.d("Volley Error", "Error: ======>");
                // The HUD is dismissed on every error, before the error type is examined, so it
                // closes even for types that reach no callback.
                mProgressHUD.dismiss();
                NetworkResponse networkResponse = error.networkResponse;


                // NoConnectionError is a subclass of NetworkError, so both land in the first
                // branch. ServerError and AuthFailureError share "Server Error". A ParseError, or
                // any type not listed, reaches neither onSuccess nor onFailed.
                if (error instanceof NetworkError ||
                        error instanceof NoConnectionError) {
                    // no internet connection
                    callback.onFailed("Internet connection not found.!");
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    //such as 404, 500, auth failure
                    callback.onFailed("Server Error");
                } else if (error instanceof ParseError) {
                    //Parsing error
                } else if (error instanceof TimeoutError) {
                    //Connection timeout error
                    callback.onFailed("Timeout Error");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }

        };

        // Each request waits up to 30000 ms, and with zero retries it is attempted exactly once,
        // so the backoff multiplier has no effect.
        request
                .setRetryPolicy(new DefaultRetryPolicy(30000,
                        0,//change when retry needed
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns an empty string when the key is absent from the named preferences file.
     */
    public static String getPrefString(Context con, String pref, String key) {
        SharedPreferences shared = con.getSharedPreferences(pref, Context.MODE_PRIVATE);
        String str = shared.getString(key, "");
        return str;
    }

    /**
     * commit() runs on the calling thread and its boolean result is ignored. The logout task calls
     * this from doInBackground to keep the disk write off the main thread.
     */
    public static void setPrefBoolean(Context con, String pref, String key, boolean value) {
        SharedPreferences shared = con.getSharedPreferences(pref, Context.MODE_PRIVATE);
        shared.edit().putBoolean(key, value).commit();
    }

    public static void setPrefString(Context con, String pref, String key, String value) {
        SharedPreferences shared = con.getSharedPreferences(pref, Context.MODE_PRIVATE);
        shared.edit().putString(key, value).commit();
    }

    /**
     * A key that was never written reads as true. For example, getPrefBoolean(con, "help",
     * "isFirst") on a fresh install returns true.
     */
    public static boolean getPrefBoolean(Context con, String pref, String key) {
        Boolean defaultVal = false;
        SharedPreferences shared = con.getSharedPreferences(pref, Context.MODE_PRIVATE);
        Boolean bl = shared.getBoolean(key, true);
        return bl;
    }

    /**
     * Removes every key in the named preferences file, not a single entry.
     */
    public static void clearPref(Context con, String pref) {
        SharedPreferences shared = con.getSharedPreferences(pref, Context.MODE_PRIVATE);
        shared.edit().clear().commit();
    }

    /**
     * The enabled state is applied to the view itself and then depth-first to every descendant, so
     * disabling a container also disables each nested child.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursion handles nested ViewGroups at any depth. A plain View ends the recursion at
            // this level.
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Shows the message panel that is already part of the activity's own layout. The activity must
     * contain btnOk, btnCancel, layoutMessage, layoutMsg and txtMessage. The container cont is
     * disabled while the panel is up. Button labels and visibility are chosen by searching the
     * message text. OK reports true and Cancel reports false, and both re-enable cont and clear
     * the dim.
     */
    public static void messageLayout(final Context con, final Activity activity, final LinearLayout cont, final String message, final SaveSucess saveSucess) {
        SessionManagement sessionManagement;
        sessionManagement = new SessionManagement(con);
        // As in dispMessage, the engine is created only when the voice option is on, and it
        // replaces the shared static reference.
        if (sessionManagement.getVoiceOption()) {
            textToSpeech = new TextToSpeech(con, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    int result = textToSpeech.setLanguage(Locale.ENGLISH);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                    textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                }
            });
        }
        // The buttons are looked up from the activity, so each call reuses the same views and
        // rebinds their listeners. Visibility left over from an earlier call stays in effect
        // unless the branches below change it.
        Button btnOk = (Button) activity.findViewById(R.id.btnOk);
        Button btnCancel = (Button) activity.findViewById(R.id.btnCancel);

        LinearLayout loutMessage = (LinearLayout) activity.findViewById(R.id.layoutMessage);
        LinearLayout loutMsg = (LinearLayout) activity.findViewById(R.id.layoutMsg);

        TextView txtMessage = (TextView) activity.findViewById(R.id.txtMessage);
        txtMessage.setText(message);

        // The labels are reset first so that a label from an earlier call, such as "Update" or
        // "Yes", does not carry over.
        btnOk.setText("OK");
        btnCancel.setText("Cancel");
        // The matches are case-sensitive. A message containing the cancel_msg string shows Cancel.
        // A message without "synced" hides it. A "synced" message keeps its previous visibility
        // until the next branch hides it anyway.
        if (message.contains(con.getResources().getString(R.string.cancel_msg))) {
            if (btnCancel.getVisibility() == View.GONE)
                btnCancel.setVisibility(View.VISIBLE);
        } else if (!message.contains("synced")) {
            btnCancel.setVisibility(View.GONE);
        }
        // Trace two cases. "Data synced" gives an Update button alone, because Cancel is hidden.
        // "Are you sure?" without the cancel_msg text gets labels Yes and No, but Cancel was
        // already hidden above, so only Yes shows.
        if (message.contains("synced")) {
            btnOk.setText("Update");
            btnCancel.setText("Ignore");
            btnCancel.setVisibility(View.GONE);
        } else if (message.contains("sure")) {
            btnOk.setText("Yes");
            btnCancel.setText("No");
        }
        Animation animation = AnimationUtils.loadAnimation(con, R.anim.bottom_up);
        loutMessage.startAnimation(animation);
        loutMessage.setVisibility(View.VISIBLE);
        // The container and all its children are disabled so that taps behind the dim layer cannot
        // change the form while the panel is open.
        enableDisableView(cont, false);
        loutMsg.setBackgroundColor(Color.parseColor("#9e000000"));
        cont.setClickable(false);
        cont.setFocusable(false);
        Log.e("ok button", txtMessage.getText().toString());
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }
                // INVISIBLE keeps the panel's layout space, unlike GONE, so the surrounding views
                // do not shift when it closes.
                Animation animation = AnimationUtils.loadAnimation(con, R.anim.bottom_down);
                loutMessage.startAnimation(animation);
                loutMessage.setVisibility(View.INVISIBLE);
                // Only when the host is TimePickerActivity is the background of its imgView
                // cleared as the panel closes.
                if (activity instanceof TimePickerActivity) {
                    ImageView imgView = (ImageView) activity.findViewById(R.id.imgView);
                    imgView.setBackgroundDrawable(null);
                }
                enableDisableView(cont, true);
                loutMsg.setBackgroundColor(Color.TRANSPARENT);
                // The OK button reports true to the caller. The Cancel listener below mirrors it
                // and reports false.
                if (saveSucess != null)
                    saveSucess.setSuccess(true);
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }

            }
        });
        // Cancel undoes the same steps as OK: speech stops, the panel slides down, cont is
        // re-enabled and the dim is cleared.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }
                Animation animation = AnimationUtils.loadAnimation(con, R.anim.bottom_down);
                loutMessage.startAnimation(animation);
                loutMessage.setVisibility(View.INVISIBLE);
                if (activity instanceof TimePickerActivity) {
                    ImageView imgView = (ImageView) activity.findViewById(R.id.imgView);
                    imgView.setBackgroundDrawable(null);
                }
                enableDisableView(cont, true);
                loutMsg.setBackgroundColor(Color.TRANSPARENT);
                if (saveSucess != null)
                    saveSucess.setSuccess(false);
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }
            }
        });

    }

    /**
     * Asks the user to confirm cancelling an event, on the same in-layout panel that messageLayout
     * uses. No only closes the panel. Yes posts CRMCancelEvent and, if the server answers "S",
     * writes the returned status through MyDBHelper.updateCancelEvent and shows the server message
     * with a single OK. That OK then updates txtEventStatus and hides the edit and cancel icons.
     */
    public static void messageLayoutYesNo(final Context con, final Activity activity, final LinearLayout cont, final String message,
                                          final String EventID, final String LeadID) {
        SessionManagement sessionManagement;
        sessionManagement = new SessionManagement(con);
        if (sessionManagement.getVoiceOption()) {
            textToSpeech = new TextToSpeech(con, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    int result = textToSpeech.setLanguage(Locale.ENGLISH);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                    textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                }
            });
        }
        // The labels are set before anything else, because the shared buttons may still carry text
        // from an earlier messageLayout call.
        Button btnOk = (Button) activity.findViewById(R.id.btnOk);
        Button btnCancel = (Button) activity.findViewById(R.id.btnCancel);
        btnOk.setText("Yes");
        btnCancel.setText("No");
        LinearLayout loutMessage = (LinearLayout) activity.findViewById(R.id.layoutMessage);
        LinearLayout loutMsg = (LinearLayout) activity.findViewById(R.id.layoutMsg);

        TextView txtMessage = (TextView) activity.findViewById(R.id.txtMessage);
        final TextView txtEventStatus = (TextView) activity.findViewById(R.id.txtEventStatus);
        final ImageView imgEditEvent = (ImageView) activity.findViewById(R.id.imgEditEvent);
        final ImageView imgCancelEvent = (ImageView) activity.findViewById(R.id.imgCancel);
        txtMessage.setText(message);
        Animation animation = AnimationUtils.loadAnimation(con, R.anim.bottom_up);
        loutMessage.startAnimation(animation);
        loutMessage.setVisibility(View.VISIBLE);
        enableDisableView(cont, false);
        loutMsg.setBackgroundColor(Color.parseColor("#9e000000"));
        cont.setClickable(false);
        cont.setFocusable(false);
        // An earlier messageLayout call may have hidden btnCancel, which is the same view, so it
        // is made visible again for the No choice.
        if (btnCancel.getVisibility() == View.GONE)
            btnCancel.setVisibility(View.VISIBLE);

        // No sends no request. It only reverses the panel, the dim and the disabled container.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(con, R.anim.bottom_down);
                loutMessage.startAnimation(animation);
                loutMessage.setVisibility(View.INVISIBLE);
                if (activity instanceof TimePickerActivity) {
                    ImageView imgView = (ImageView) activity.findViewById(R.id.imgView);
                    imgView.setBackgroundDrawable(null);
                }
                enableDisableView(cont, true);
                loutMsg.setBackgroundColor(Color.TRANSPARENT);
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }
            }
        });
        // The panel stays up while the request runs, and RequestForData shows its HUD over it.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (textToSpeech != null) {
                        textToSpeech.shutdown();
                    }
                    // The full URL contains "CRMCancelEvent", so RequestForData treats this as one
                    // of its write endpoints.
                    String RequestUrl = baseUrl + CRMCancelEvent;
                    SessionManagement session = new SessionManagement(con);
                    // TokenID and UserID are taken from getUserDetails. They are encrypted here so
                    // that RequestForData finds both keys present and adds nothing of its own.
                    HashMap<String, String> userDetails = session.getUserDetails();
                    String TokenID = userDetails.get("TokenID");
                    String UserID = userDetails.get("UserID");
                    EncryptionDecryption objEncryptionDecryption = new EncryptionDecryption();
                    Map<String, String> map = new HashMap<>();
                    String DecodedData = "";
                    DecodedData = TokenID;
                    DecodedData = objEncryptionDecryption.encryptAsBase64(DecodedData);
                    // Each value goes through encryptAsBase64 before being put in the map. LeadID
                    // and EventID come from this method's own arguments.
                    map.put("TokenID", DecodedData);

                    DecodedData = LeadID;
                    DecodedData = objEncryptionDecryption.encryptAsBase64(DecodedData);
                    map.put("LeadID", DecodedData);
                    DecodedData = EventID;
                    DecodedData = objEncryptionDecryption.encryptAsBase64(DecodedData);
                    map.put("EventID", DecodedData);
                    DecodedData = UserID;
                    DecodedData = objEncryptionDecryption.encryptAsBase64(DecodedData);
                    map.put("UserID", DecodedData);
                    // If reading the time or version throws, the map simply lacks those keys.
                    // RequestForData then adds both itself, because the URL matches
                    // CRMCancelEvent.
                    try {
                        SessionManagement sessionManagement = new SessionManagement(activity);
                        DecodedData = sessionManagement.getUpdatedTime();
                        DecodedData = objEncryptionDecryption.encryptAsBase64(DecodedData);
                        map.put("LastUpdatedTime", DecodedData);
                        SharedPreferences settings = activity.getSharedPreferences("version_info", Context.MODE_PRIVATE);
                        DecodedData = settings.getString("app_version", "");
                        DecodedData = objEncryptionDecryption.encryptAsBase64(DecodedData);
                        map.put("AppVersion", DecodedData);

                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    Constant.RequestForData(con, Request.Method.POST, RequestUrl, map, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                String objEvent;
                                MyDBHelper dbHelper = MyDBHelper.getInstance(con);
                                // One Events object is reused across the loop, so only the last
                                // element of the Event array reaches updateCancelEvent. An empty
                                // array passes a freshly built Events.
                                Events objEvents = new Events();
                                JSONObject jsonObject = new JSONObject(result);
                                // The status is compared ignoring case. Any other status shows
                                // nothing new, and the panel keeps its Yes and No buttons.
                                if (jsonObject.getString(ResponseString).equalsIgnoreCase("S")) {
                                    objEvent = jsonObject.getJSONObject("data").getJSONArray("Event").toString();
                                    JSONArray arrayEvent = new JSONArray(objEvent);
                                    for (int i = 0; i < arrayEvent.length(); i++) {
                                        objEvent = arrayEvent.getJSONObject(i).toString();
                                        JSONObject jsonObjectEvent = new JSONObject(objEvent);
                                        objEvents.setEventID(jsonObjectEvent.getInt("EventID"));
                                        objEvents.setEventStatus(jsonObjectEvent.getString("EventStatus"));
                                        objEvents.setEventModifiedBy(jsonObjectEvent.getString("ModifiedBy"));
                                        objEvents.setEventModifiedDate(jsonObjectEvent.getString("ModifiedDate"));
                                    }
                                    // The local database row is updated before the panel text
                                    // changes, so the stored status already matches the server by
                                    // the time the user sees the message.
                                    dbHelper.updateCancelEvent(objEvents);
                                    txtMessage.setText(jsonObject.getString(ResponseMessage));
                                    // Hiding No leaves a single button to acknowledge the server's
                                    // message.
                                    btnCancel.setVisibility(View.GONE);
                                    Animation animation = AnimationUtils.loadAnimation(con, R.anim.bottom_up);
                                    loutMessage.startAnimation(animation);
                                    loutMessage.setVisibility(View.VISIBLE);
                                    enableDisableView(cont, false);
                                    loutMsg.setBackgroundColor(Color.parseColor("#9e000000"));
                                    cont.setClickable(false);
                                    cont.setFocusable(false);
                                    // Rebinding OK replaces the Yes listener, so a second tap
                                    // acknowledges the message instead of sending the cancel
                                    // request again.
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The status shown on screen is the EventStatus value
                                            // from the last element of the server's reply.
                                            txtEventStatus.setText(objEvents.getEventStatus());
                                            imgEditEvent.setVisibility(View.GONE);
                                            imgCancelEvent.setVisibility(View.GONE);
                                            Animation animation = AnimationUtils.loadAnimation(con, R.anim.bottom_down);
                                            loutMessage.startAnimation(animation);
                                            loutMessage.setVisibility(View.INVISIBLE);
                                            if (activity instanceof TimePickerActivity) {
                                                ImageView imgView = (ImageView) activity.findViewById(R.id.imgView);
                                                imgView.setBackgroundDrawable(null);
                                            }
                                            enableDisableView(cont, true);
                                            loutMsg.setBackgroundColor(Color.TRANSPARENT);
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Nothing is done on failure. RequestForData has already dismissed the
                        // HUD, and the panel keeps Yes and No so the user can try again.
                        @Override
                        public void onFailed(String error) {

                        }
                    });

                } catch (Exception E) {
                    E.printStackTrace();
                } finally {

                }


            }
        });

    }

    /**
     * TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission and throws
     * SecurityException without it. APP_PERMISSIONS holds a request code for asking for that
     * permission.
     */
    public static String getIMEI(Context context) {
        TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = mngr.getDeviceId();
        return imei;
    }

    /**
     * dispMessage only ever passes true. messageLayout passes true from OK and false from Cancel.
     */
    public interface SaveSucess {
        void setSuccess(boolean b);
    }

    public interface AsyncResponse {
        void processFinish(String output);
    }

    public static class OTP {
        public static final String OTP_SEPERATOR = ":";
        public static final String OTP_SMS_ORIGIN = "VM-JMSERV";
    }

    /**
     * Name of a preferences file, passed to getSharedPreferences by whatever code uses it.
     */
    public static class RefreshData {
        public static final String MY_REFRESH_PREFS_NAME = "PreferenceRefreshData";
    }

    /**
     * Screen labels. setNevigationData appends whatever name it receives to a log file, and these
     * strings are the kind of value it takes.
     */
    public static class Nevigation {

        public static final String SETTING_ = "Settings";
        public static final String PROFILE_ = "Profile";
        public static final String ABOUT = "About";
        public static final String DASHBOARD = "Dashboard";
        public static final String VIEW_EVENT = "View Event";
        public static final String ADD_EVENT = "Add Event";
        public static final String EDIT_EVENT = "Edit Event";
        public static final String ADD_MOBILIZATION = "Add MOBILIZATION";
        public static final String EDIT_MOBILIZATION = "Edit MOBILIZATION";
        public static final String VIEW_LEAD = "View Lead";
        public static final String ADD_IND_LEAD = "Add Individual Lead";
        public static final String EDIT_IND_LEAD = "Edit Individual Lead";
        public static final String ADD_COMP_LEAD = "Add Corporate Lead";
        public static final String EDIT_COMP_LEAD = "Edit Company Lead";
        public static final String VIEW_CUSTOMER = "View Customer";
        public static final String LST_CUSTOMER = "List Customers";
        public static final String VIEW_TASK = "View Task";
        public static final String LST_TASK = "List Tasks";
        public static final String ADD_TASK = "Add Task";
        public static final String VIEW_REIMB = "View Reimbursement";
        public static final String LST_REIMB = "List Reimbursements";
        public static final String LST_EVENT = "List Events";
        public static final String LST_LOG = "List Activity Log";
        public static final String LST_VIDEO = "List Videos";
        public static final String LST_LEAD = "List Leads";
        public static final String CHANGE_PWD = "Change Password";
        public static final String LST_NOTIFICATION = "List Notification Categories";
        public static final String ADD_FAMILY = "Add Family";
        public static final String PROFILE_PIC = "Profile Picture";
        public static final String EDIT_TASK = "Edit Task";
        public static final String REMINDER = "Reminder";
        public static final String REFRESH = "Data Sync";
        public static final String VIEW_NOTIFICATION = "List Notifications";
        public static final String ADD_LEAD_INVEST = "Add Lead Investment Detail";
        public static final String EDIT_LEAD_INVEST = "Edit Lead Investment Detail";
        public static final String ADD_REIMB_SELFCERT = "Add Self Certification";
        public static final String ADD_REIMB_MEAL = "Add Late Sitting Meal Expense";
        public static final String ADD_REIMB_HOLIDAY = "Add Late Sitting Holiday Expense";
        public static final String ADD_REIMB_GIFT = "Add Gift/Entertainment Expense";
        public static final String ADD_REIMB_MOBILE = "Add Mobile Bills";
        public static final String ADD_REIMB_DOM = "Add Domestic Travel";
        public static final String ADD_REIMB_PERSONAL = "Add Personal or Local Conveyance";

        public static final String EDIT_REIMB_SELFCERT = "Edit Self Certification";
        public static final String EDIT_REIMB_MEAL = "Edit Late Sitting Meal Expense";
        public static final String EDIT_REIMB_HOLIDAY = "Edit Late Sitting Holiday Expense";
        public static final String EDIT_REIMB_GIFT = "Edit Gift/Entertainment Expense";
        public static final String EDIT_REIMB_MOBILE = "Edit Mobile Bills";
        public static final String EDIT_REIMB_DOM = "Edit Domestic Travel";
        public static final String EDIT_REIMB_PERSONAL = "Edit Personal or Local Conveyance";
        public static final String MENU_REIMB = "Menu Reimbursement";
        public static final String SEARCH_LOG = "Search Activity Log";
        public static final String ADD_NOTES = "Add Note";
        public static final String VIEW_NOTES = "View Note";
        public static final String ADD_EVENT_OUTCOME = "Add Event Outcome";
        public static final String EDIT_EVENT_OUTCOME = "Edit Event Outcome";
        public static final String ADD_EVENT_MOM = "Add Event MoM";
        public static final String EDIT_EVENT_MOM = "Edit Event MOM";
        public static final String LST_weekCalendar = "View Events Calendar";
    }

    /**
     * Day offsets. The negative values move a date backwards when added, for example -90 days.
     */
    public static class Reimbursement {

        public static final int DateBefore90 = -90;
        public static final int DateBefore45 = -45;
        public static final int FromDateBefore = -30;
    }

    /**
     * A positive day offset, 14 days forward.
     */
    public static class EventCalenderDate {
        public static final int DateAfter14 = 14;
    }

    /**
     * setAlarm reads the key "reminderOnOff" from this preferences file, and an absent key counts
     * as on.
     */
    public static class Reminders {
        public static final String MY_REMINDER_PREFS_NAME = "PreferenceReminders";
    }

    /**
     * Distinct request codes, so a permission result can be matched to the request that asked for
     * it.
     */
    public static class APP_PERMISSIONS {
        public static final int EDIT_PROFILE = 1;
        public static final int REQUEST_PERMISSION_PHONE_STATE = 2;
        public static final int REQUEST_PERMISSION_PHONE_CALL = 3;
    }

    /**
     * Fixed user-facing error texts.
     */
    public static class ERROR_TYPES {
        public static final String INVALIDCONFIRMPWD = "Confirm password is not matched with New Password";
        public static final String FORGOT_PWD_ERROR = "Enter Username";
        public static final String NO_INTERNET_CONNECTION = "No Internet Connection";
        public static final String VIDEOS_FETCH_ERROR = "Error While Fetching Videos";
        public static final String PROFILE_PIC_UPDATE_ERROR = "Error While Updating Profile Pic";

    }

    /**
     * onFailed receives only "Internet connection not found.!", "Server Error" or "Timeout Error"
     * from RequestForData. onSuccess receives the raw response body.
     */
    public interface VolleyCallback {
        void onSuccess(String result);

        void onFailed(String error);
    }

    //    floating button--start
    public interface onGetVoiceListener {

        void setVoiceObject(Object param);

    }

    /**
     * Restores the menu button's resting look: enabled, tinted with R.color.upcoming, with the
     * menu icon filtered white. onClickButton applies the reverse look while the grid is open.
     */
    public static void setEnabled(FloatingActionButton fb, Context con) {
        fb.setEnabled(true);

        // getColor and getDrawable are the older Resources calls without a Theme argument.
        fb.setBackgroundTintList(ColorStateList.valueOf(con.getResources().getColor(R.color.upcoming)));
        Drawable drawable = con.getResources().getDrawable(R.drawable.ic_menu_button);
        drawable.setColorFilter(con.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        fb.setImageDrawable(drawable);
        SessionManagement session = new SessionManagement(con);
    }

    /**
     * Builds 13 menu entries in a fixed order. handleClick relies on that order, since position 0
     * is taken to be the dashboard and the rest are matched by title.
     */
    public static List<GridMenu> setupGridMenu(Context con) {
        List<GridMenu> menus = new ArrayList<>();
        menus.add(new GridMenu(con.getResources().getString(R.string.dashboard), R.drawable.ic_dashboard));
        menus.add(new GridMenu(con.getResources().getString(R.string.lead), R.drawable.ic_leads_blue));
        menus.add(new GridMenu(con.getResources().getString(R.string.customer), R.drawable.ic_customers_blue));
        menus.add(new GridMenu(con.getResources().getString(R.string.event), R.drawable.ic_events_blue));
        menus.add(new GridMenu(con.getResources().getString(R.string.activitylog), R.drawable.ic_updates));
        menus.add(new GridMenu(con.getResources().getString(R.string.reimbursement), R.drawable.ic_reimbursement));
        menus.add(new GridMenu(con.getResources().getString(R.string.tasks), R.drawable.ic_tasks_blue));
        menus.add(new GridMenu(con.getResources().getString(R.string.mobilisation), R.drawable.ic_mobilisation_menu));
        menus.add(new GridMenu(con.getResources().getString(R.string.video), R.drawable.ic_videos));
        menus.add(new GridMenu(con.getResources().getString(R.string.setting), R.drawable.ic_settings));
        menus.add(new GridMenu(con.getResources().getString(R.string.profile), R.drawable.ic_profile_menu));
        menus.add(new GridMenu(con.getResources().getString(R.string.notifications), R.drawable.ic_notifications));
        menus.add(new GridMenu(con.getResources().getString(R.string.logout), R.drawable.ic_logout));
        return menus;
    }

    /**
     * Attaches the grid's click handler. On each tap it first trims the fragment back stack, then
     * starts the chosen activity unless the current context already is one, or for logout shows a
     * confirmation dialog. Last, it pops once more and restores the button's resting look. Each
     * Intent carries FLAG_ACTIVITY_NEW_TASK, so con does not have to be an Activity to start it.
     */
    public static void handleClick(final GridMenuFragment gridMenuFragment, final FragmentManager fragManager, final Context con, final FloatingActionButton fb) {
        gridMenuFragment.setOnClickMenuListener(new GridMenuFragment.OnClickMenuListener() {
            @Override
            public void onClickMenu(GridMenu gridMenu, int position) {

                // With one back stack entry it is popped. With more, popBackStack(1, 0) pops back
                // to the entry whose id is 1 and keeps that entry, because the flags are 0.
                if (fragManager.getBackStackEntryCount() == 1) {
                    fragManager.popBackStack();
                } else if (fragManager.getBackStackEntryCount() > 1) {
                    fragManager.popBackStack(1, 0);
                }
                // Position 0 is checked before any title. Of all the destinations, only the
                // dashboard also finishes the host activity of the menu fragment.
                if (position == 0) {
                    if (!(con instanceof DashBoardActivity)) {
                        con.startActivity(new Intent(con, DashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        gridMenuFragment.getActivity().finish();
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.tasks))) {
                    if (!(con instanceof ListTaskActivity)) {
                        con.startActivity(new Intent(con, ListTaskActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.mobilisation))) {
                    if (!(con instanceof ListMobilizationActivity)) {
                        con.startActivity(new Intent(con, ListMobilizationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.lead))) {
                    if (!(con instanceof LeadMenuActivity)) {
                        con.startActivity(new Intent(con, LeadMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.event))) {
                    if (!(con instanceof EventListActivity)) {
                        con.startActivity(new Intent(con, EventListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.reimbursementmenu))) {
                    if (!(con instanceof ReimbursementListActivity)) {
                        con.startActivity(new Intent(con, ReimbursementListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.customer))) {
                    if (!(con instanceof CustomerMenuActivity)) {
                        con.startActivity(new Intent(con, CustomerMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.video))) {
                    if (!(con instanceof VideoViewActivity)) {
                        con.startActivity(new Intent(con, VideoViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.setting)) ||
                        position == 2) {
                    if (!(con instanceof SettingsActivity)) {
                        con.startActivity(new Intent(con, SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.profile))) {
                    if (!(con instanceof UserProfileActivity)) {
                        con.startActivity(new Intent(con, UserProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.activitylog))) {
                    if (!(con instanceof ActivityLogTab)) {
                        con.startActivity(new Intent(con, ActivityLogTab.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.notifications))) {
                    if (!(con instanceof NotificationActivity)) {
                        con.startActivity(new Intent(con, NotificationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (gridMenu.getTitle().equalsIgnoreCase(con.getResources().getString(R.string.logout))) {
                    // The extra pop is skipped when the host is one of the four menu or detail
                    // activities listed.
                    if (!(con instanceof LeadMenuActivity) && !(con instanceof CustomerMenuActivity)
                            && !(con instanceof LeadDetailsCallActivity) && !(con instanceof EventViewMenuActivity)) {
                        if (fragManager.getBackStackEntryCount() > 0)
                            fragManager.popBackStack();
                    }
                    // The logout prompt is both spoken and shown, and it is built the same way as
                    // dispMessage's dialog, with fixed text.
                    SessionManagement sessionManagement = new SessionManagement(con);
                    if (sessionManagement.getVoiceOption()) {
                        textToSpeech = new TextToSpeech(con, new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                int result = textToSpeech.setLanguage(Locale.ENGLISH);
                                if (result == TextToSpeech.LANG_MISSING_DATA
                                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                    Log.e("TTS", "This Language is not supported");
                                }
                                textToSpeech.speak("Are you sure you want to Logout?", TextToSpeech.QUEUE_FLUSH, null);
                            }
                        });
                    }
                    // A fresh Dialog is created on each logout tap. Its YES and NO buttons close
                    // it directly.
                    final Dialog dialog = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.message_layout);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);

                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    wmlp.copyFrom(dialog.getWindow().getAttributes());
                    wmlp.gravity = Gravity.BOTTOM;

                    Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

                    LinearLayout loutMessage = (LinearLayout) dialog.findViewById(R.id.layoutMessage);
                    LinearLayout loutMsg = (LinearLayout) dialog.findViewById(R.id.layoutMsg);

                    TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
                    txtMessage.setText("Are you sure you want to Logout?");
                    Animation animation = AnimationUtils.loadAnimation(con, R.anim.bottom_up);
                    loutMessage.startAnimation(animation);
                    loutMessage.setVisibility(View.VISIBLE);

                    loutMsg.setBackgroundColor(Color.parseColor("#9e000000"));
                    btnCancel.setText("NO");
                    btnOk.setText("YES");
                    // YES dismisses the dialog, stops speech and runs the Logout task, which
                    // clears local data off the main thread and then opens the login screen.
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (textToSpeech != null)
                            {
                                textToSpeech.shutdown();
                            }
                            // The task is a local class, so it captures con from the enclosing
                            // method.
                            class Logout extends AsyncTask<Void, Void, Void> {

                                @Override
                                protected Void doInBackground(Void... params) {
                                    // Runs off the main thread. It deletes the database under the
                                    // name MyDBHelper opens it with, resets the lock-pattern preferences in
                                    // "help", and blanks the session user id. The setPref helpers
                                    // use commit(), which writes to disk before returning.
                                    con.deleteDatabase(new TestClass().localName());
                                    Constant.setPrefBoolean(con, "help", "isLock", false);
                                    Constant.setPrefString(con, "help", "lockPattern", "");
                                    Constant.setPrefString(con, "help", "forgot", "");
                                    Constant.setPrefBoolean(con, "help", "isFirst",true);
                                    SessionManagement session = new SessionManagement(con);
                                    session.setUserID("");
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    // NEW_TASK combined with CLEAR_TASK empties the existing task
                                    // before LoginActivity starts, so Back cannot return to a
                                    // signed-in screen.
                                    Intent intent = new Intent(con, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // The finishstatus extra is set to true for LoginActivity to
                                    // read.
                                    intent.putExtra("finishstatus", true);
                                    // The repeating reminder and auto-refresh alarms are cancelled
                                    // before the login screen opens.
                                    cancelAlarmIfExists(con);
                                    new GetMyDataAlarmReceiver().cancelAlarm(con);
                                    // con is cast to AppCompatActivity to finish it, so this path
                                    // requires the menu to be hosted by an AppCompatActivity, or a
                                    // ClassCastException follows.
                                    con.startActivity(intent);
                                    ((AppCompatActivity) con).finish();
                                }
                            }

                            // execute() runs doInBackground on a worker thread, then onPostExecute
                            // on the main thread.
                            Logout l = new Logout();
                            l.execute();
                        }
                    });
                    // NO only closes the dialog and stops speech. The session and data are left as
                    // they were.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (textToSpeech != null)
                            {
                                textToSpeech.shutdown();
                            }
                        }
                    });
                    dialog.show();
                }

                // This block runs after every tap, including logout before YES is pressed, so the
                // grid is closed and the button returns to its resting state in every case.
                try {
                    // position is never -1 for a tap on a grid item, so this pops one more entry
                    // whenever the back stack is not empty.
                    if (fragManager.getBackStackEntryCount() > 0 && position != -1) {
                        fragManager.popBackStack();
                    }
                    // Re-enables the button that onClickButton disabled, and repeats setEnabled's
                    // tint and icon colour inline.
                    fb.setEnabled(true);

                    fb.setBackgroundTintList(ColorStateList.valueOf(con.getResources().getColor(R.color.upcoming)));
                    Drawable drawable = con.getResources().getDrawable(R.drawable.ic_menu_button);
                    drawable.setColorFilter(con.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    fb.setImageDrawable(drawable);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Hiding by window token works only with a token. When nothing has focus, a new View is made
     * for that purpose.
     */
    public static void hideKeyboard(Activity con) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = con.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(con);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only stores value and which in the static fields. The long-press runnable in moveButton
     * reads them later, so this must run before a long press can open VoiceFragment.
     */
    public static void handleLongPress(final FloatingActionButton fb, String value, Boolean which,
                                       Context con, FragmentManager fragManager) {

        voiceValue = value;
        voiceWhich = which;

    }

    /**
     * Unlike the dialog methods, this shuts down any existing engine before creating a new one, so
     * repeated calls do not leave earlier engines alive in the field. With the voice option off,
     * nothing is spoken and nothing is shut down.
     */
    public static void speak(final String msg, Context con) {
        SessionManagement sessionManagement;
        sessionManagement = new SessionManagement(con);
        if (sessionManagement.getVoiceOption()) {
            // The old engine is stopped first so that a message still playing from an earlier call
            // is cut off.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            textToSpeech = new TextToSpeech(con, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    int result = textToSpeech.setLanguage(Locale.ENGLISH);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                    textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null);

                }
            });
        }


    }

    /**
     * Opens the grid menu. The button is darkened and its icon tinted, gridMenuFragment replaces
     * the content of R.id.main_frame on the back stack, and the button is disabled. The host
     * layout must contain main_frame.
     */
    public static void onClickButton(final FragmentManager fragManager, final GridMenuFragment gridMenuFragment,
                                     final FloatingActionButton fb, Context con) {
        fb.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#e0000000")));
        Drawable drawable = con.getResources().getDrawable(R.drawable.ic_menu_button);
        drawable.setColorFilter(con.getResources().getColor(R.color.upcoming), PorterDuff.Mode.SRC_ATOP);
        fb.setImageDrawable(drawable);
        // addToBackStack(null) is what lets handleClick and the Back key close the grid by popping
        // this transaction.
        FragmentTransaction ft = fragManager.beginTransaction();
        ft.replace(R.id.main_frame, gridMenuFragment);
        ft.addToBackStack(null);
        ft.commit();
        // The button stays disabled until handleClick re-enables it, so repeated taps cannot stack
        // several grid transactions.
        fb.setEnabled(false);
    }

    /**
     * Lets the button be dragged sideways and reports a tap through ignor. Only the x position
     * moves. Whether a gesture was a tap is decided on ACTION_UP from how far the finger ended up
     * from where it went down.
     */
    public static void moveButtonVoice(final FloatingActionButton fa, final Context con, final FragmentManager fragManager,
                                       final sendClickListener ignor) {

        // The width read here is not used afterwards. onTouch reads the current width on every
        // event instead.
        int width = con.getResources().getDisplayMetrics().widthPixels;

        // The touch listener's private fields keep the DOWN position between calls, because one
        // listener object handles the whole gesture.
        fa.setOnTouchListener(new View.OnTouchListener() {
            private int lastTouchX;
            private int lastTouchY;
            private int deltaX;
            private int deltaY;
            private boolean isMoved;
            private float initialTouchX;
            private float initialTouchY;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The width is re-read on each event, so a rotation during the gesture is taken
                // into account.
                int currentWidth = con.getResources().getDisplayMetrics().widthPixels;
                // Each event overwrites the initial fields with its own raw position, so on
                // ACTION_UP they hold where the finger lifted, while lastTouchX and lastTouchY
                // hold where it went down.
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                // The button's own onTouchEvent runs first, so its pressed state still updates.
                // Its result is returned only for actions not handled in the switch.
                boolean handled = v.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMoved = false;
                        lastTouchX = (int) initialTouchX;
                        lastTouchY = (int) initialTouchY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The button follows the finger only while raw x is above 20 and below the
                        // width minus 150. With a width of 1080, that means x between 21 and 929.
                        if (initialTouchX > 20 && initialTouchX < (currentWidth - 50)
                                && initialTouchX > 20) {
                            if (initialTouchX < (currentWidth - 150)) {
                                fa.setX(initialTouchX);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        // An UP event at exactly the DOWN position counts as a tap.
                        if (lastTouchX == (int) initialTouchX && lastTouchY == (int) initialTouchY) {
                            isMoved = false;
                        } else {
                            // The x distance decides whenever x changed at all, and y is only
                            // consulted when x is unchanged. For example, DOWN at (500, 800) and
                            // UP at (505, 900) gives an x distance of 5, which is not over 10, so
                            // the gesture counts as a tap even though y moved 100 pixels.
                            if (lastTouchX > (int) initialTouchX) {
                                if (lastTouchX - (int) initialTouchX > 10) {
                                    isMoved = true;
                                } else {
                                    isMoved = false;
                                }
                            } else {
                                if (lastTouchX < (int) initialTouchX) {
                                    if ((int) initialTouchX - lastTouchX > 10) {
                                        isMoved = true;
                                    } else
                                        isMoved = false;
                                } else if (lastTouchY > (int) initialTouchY) {
                                    if (lastTouchY - (int) initialTouchY > 10) {
                                        isMoved = true;
                                    } else
                                        isMoved = false;
                                } else if (lastTouchY < (int) initialTouchY) {
                                    if ((int) initialTouchY - lastTouchY > 10) {
                                        isMoved = true;
                                    } else
                                        isMoved = false;
                                } else {
                                    isMoved = true;
                                }
                            }

                        }
                        // Offset did not changed after MOVE event - so this is CLICK event
                        if (isMoved == false) {
                            // The tap is reported only when no movement over 10 pixels was found,
                            // so a drag never triggers the callback.
                            ignor.ClickClistener();
                        } else
                            isMoved = false;
                        initialTouchX = 0;
                        initialTouchY = 0;
                        deltaX = 0;
                        deltaY = 0;
                        break;
                    // Actions other than DOWN, MOVE and UP, such as CANCEL, return whatever the
                    // button's own handler returned. The three handled actions always return true.
                    default:
                        return handled;
                }
                return true;
            }
        });
    }

    /**
     * Gives the menu button three behaviours. Holding it still for one second opens VoiceFragment.
     * Dragging it more than 20 pixels cancels that and moves it sideways. A release that was
     * neither opens the grid through onClickButton.
     */
    public static void moveButton(final FloatingActionButton fb, final Context con, final FragmentManager fragManager,
                                  final GridMenuFragment gridMenuFragment) {
        int width = con.getResources().getDisplayMetrics().widthPixels;
        // new Handler() binds to the calling thread's Looper, so this method has to be called on a
        // thread that has one, such as the main thread.
        final Handler handler = new Handler();
        // Long press opens the voice dialog
        final Runnable r = new Runnable() {
            public void run() {
                // The flag is set before the dialog shows, so that the ACTION_UP ending this press
                // returns early instead of also opening the grid.
                voiceDialogShown = true;
                Bundle bundle = new Bundle();
                VoiceFragment frag = new VoiceFragment();

                // The Value and Which arguments come from the last handleLongPress call, not from
                // this touch.
                bundle.putString("Value", voiceValue);
                bundle.putBoolean("Which", voiceWhich);
                frag.setArguments(bundle);
                // The dialog is shown through the FragmentManager passed to moveButton.
                frag.show(fragManager, "Dialog Fragment");
            }
        };

        // Returning true from this listener consumes the events, so any OnClickListener set on the
        // button does not run.
        fb.setOnTouchListener(new View.OnTouchListener() {
            private int lastTouchX;
            private int lastTouchY;
            private int deltaX;
            private int deltaY;
            private boolean isMoved;
            private float initialTouchX;
            private float initialTouchY;
            // Set per gesture: ACTION_DOWN clears it, and a move past the threshold sets it, which
            // stops the release from opening the grid.
            boolean IsDraged = false;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                initialTouchX = motionEvent.getRawX();
                long upTime = 0;
                // Every press arms the long-press runnable for 1000 ms. A far enough move or the
                // release cancels it.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    IsDraged = false;
                    handler.postDelayed(r, 1000);
                    upTime = System.currentTimeMillis();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                    // The first MOVE only records the start point, in coordinates relative to the
                    // button. Each later MOVE measures the straight-line distance from that point.
                    if (!isDragging) {
                        isDragging = true;
                        dragStartX = motionEvent.getX();
                        dragStartY = motionEvent.getY();
                    } else {
                        float dragX = motionEvent.getX();
                        float dragY = motionEvent.getY();
                        // For example, a start of (10, 10) and a current point of (25, 25) gives
                        // sqrt(225 + 225), about 21.2, which is over 20, so the long press is
                        // cancelled and the button may move.
                        double dragDistance = Math.sqrt((dragX - dragStartX) * (dragX - dragStartX) + (dragY - dragStartY) * (dragY - dragStartY));
                        if (dragDistance > 20) {
                            handler.removeCallbacks(r);
                            // Movement is limited to raw x between 20 and the width minus 150.
                            // That width was read once when moveButton was called.
                            if (initialTouchX > 20 && initialTouchX < (width - 150)) {
                                fb.setX(motionEvent.getRawX());
                                IsDraged = true;
                                upTime = System.currentTimeMillis();
                            }

                        }
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Clearing the static flag lets the next gesture record a fresh start point.
                    // The pending long press is removed in case it has not fired yet.
                    isDragging = false;
                    handler.removeCallbacks(r);
                    // When the voice dialog opened during this press, the flag is consumed and the
                    // release is not treated as a tap.
                    if (voiceDialogShown) {
                        voiceDialogShown = false;
                        return false;
                    } else {
                        if (!voiceDialogShown && System.currentTimeMillis() - upTime >= 100) {
                            // Only a release without a qualifying drag opens the grid menu.
                            if (!IsDraged)
                                onClickButton(fragManager, gridMenuFragment, fb, con);
                        }
                    }
                }
                // Every event is reported as handled, including the early-return path's siblings,
                // except the long-press release above, which returns false.
                return true;
            }
        });
    }


    /**
     * moveButtonVoice calls this once for each gesture it judges to be a tap.
     */
    public interface sendClickListener {
        public void ClickClistener();
    }

//    floating button--end
    public static HashMap<String, String> getReimbursementMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Amount", "0");
        map.put("FromDt", "");
        map.put("ToDt", "");
        map.put("PolicyID", "");
        map.put("Remark", "");
        map.put("GrossAmt", "0");
        map.put("PersonalAmt", "0");
        map.put("Nights", "0");
        map.put("TravelFrom", "");
        map.put("TravelUpto", "");
        map.put("BookBySelfHotel", "");
        map.put("BookBySelfTravel", "");
        map.put("VehType", "");
        map.put("KM", "");
        map.put("EventID", "");
        map.put("Expense", "");
        map.put("Sector", "");
        map.put("TravelDt", "");
        map.put("TravelDtTo", "");
        map.put("ClassTravel", "");
        map.put("PlaceStay", "");
        map.put("City", "");
        map.put("Hotel", "");
        map.put("Amount_B", "0");
        map.put("Local_Exp", "");
        map.put("Other_Exp", "");
        map.put("FileData", "");
        map.put("FileName", "");
        map.put("ReasonForDelay", "");
        map.put("CertificationName", "");
        map.put("EnrollNo", "");
        return map;
    }

    /**
     * Maps each server reimbursement object to a ReImbursement and stores the whole list in one
     * addReImbursement call. All parsing shares one try, so a single bad row, for example a
     * missing key that makes getString throw JSONException, drops the entire batch, and nothing
     * from it reaches the database.
     */
    public static void addReimbursement(JSONArray reimbursement, MyDBHelper dbHelper) {

        try {
            ArrayList<ReImbursement> reImbursements = new ArrayList<>();
            JSONObject jsonReimbursement;
            // An empty array still reaches addReImbursement, with an empty list.
            for (int i = 0; i < reimbursement.length(); i++) {
                jsonReimbursement = reimbursement.getJSONObject(i);
                ReImbursement objReImbursement = new ReImbursement();

                objReImbursement.setReimbID(jsonReimbursement.getInt("ReimbID"));
                objReImbursement.setReimbRM(jsonReimbursement.getInt("ReimbRM"));
                objReImbursement.setReimbExpenseID(jsonReimbursement.getInt("ReimbExpenseID"));
                objReImbursement.setReimbExpenseDescription(jsonReimbursement.getString("ReimbExpenseDescription"));
                objReImbursement.setReimbExpenseName(jsonReimbursement.getString("ReimbExpenseName"));
                // A JSON null or an empty string becomes 0. Otherwise getInt also accepts numeric
                // strings and truncates fractions, so "150.75" is stored as 150.
                if (jsonReimbursement.isNull("ReimbGrossAmount") ||
                        jsonReimbursement.getString("ReimbGrossAmount").equalsIgnoreCase("")) {
                    objReImbursement.setReimbGrossAmount(0);
                } else {
                    objReImbursement.setReimbGrossAmount(jsonReimbursement.getInt("ReimbGrossAmount"));
                }
                if (jsonReimbursement.isNull("ReimbPersonalAmount") ||
                        jsonReimbursement.getString("ReimbPersonalAmount").equalsIgnoreCase("")) {
                    objReImbursement.setReimbPersonalAmount(0);
                } else {
                    objReImbursement.setReimbPersonalAmount(jsonReimbursement.getInt("ReimbPersonalAmount"));
                }

                if (jsonReimbursement.isNull("ReimbNetAmount") ||
                        jsonReimbursement.getString("ReimbNetAmount").equalsIgnoreCase("")) {
                    objReImbursement.setReimbNetAmount(0);
                } else {
                    objReImbursement.setReimbNetAmount(jsonReimbursement.getInt("ReimbNetAmount"));
                }
                if (jsonReimbursement.isNull("BillID") || jsonReimbursement.getString("BillID").equalsIgnoreCase("")) {
                    objReImbursement.setBillID(0);
                } else {
                    objReImbursement.setBillID(jsonReimbursement.getInt("BillID"));
                }
                // getString returns the text "null" for a JSON null, so that text is turned into
                // an empty path.
                objReImbursement.setBillPath(jsonReimbursement.getString("BillPath").equalsIgnoreCase("null") ? "" : jsonReimbursement.getString("BillPath"));
                objReImbursement.setReimbStatus(jsonReimbursement.getString("ReimbStatus"));
                objReImbursement.setReimbClaimedDate(jsonReimbursement.getString("ReimbClaimedDate"));
                objReImbursement.setReimbVoucherDate(jsonReimbursement.getString("ReimbVoucherDate"));
                objReImbursement.setReimb_MkrId(jsonReimbursement.getInt("Reimb_MkrId"));
                objReImbursement.setReimbVoucherNo(jsonReimbursement.getString("ReimbVoucherNo"));
                objReImbursement.setReimbFromDate(jsonReimbursement.getString("ReimbFromDate"));
                objReImbursement.setReimbToDate(jsonReimbursement.getString("ReimbToDate"));
                objReImbursement.setReimb_PLID(jsonReimbursement.getInt("Reimb_PLID"));
                objReImbursement.setReimbTravelFrom(jsonReimbursement.getString("ReimbTravelFrom").equalsIgnoreCase("null") ? "" : jsonReimbursement.getString("ReimbTravelFrom"));
                objReImbursement.setReimbTravelTo(jsonReimbursement.getString("ReimbTravelTo").equalsIgnoreCase("null") ? "" : jsonReimbursement.getString("ReimbTravelTo"));
                objReImbursement.setReimbBookBySelfTravel(jsonReimbursement.getString("ReimbBookBySelfTravel"));
                objReImbursement.setReimbBookBySelfHotel(jsonReimbursement.getString("ReimbBookBySelfHotel"));
                objReImbursement.setReimbVehicleType(jsonReimbursement.getString("ReimbVehicleType"));
                if (jsonReimbursement.isNull("ReimbKMTravelled") ||
                        jsonReimbursement.getString("ReimbKMTravelled").equalsIgnoreCase("")) {
                    objReImbursement.setReimbKMTravelled(0);
                } else {
                    objReImbursement.setReimbKMTravelled(jsonReimbursement.getInt("ReimbKMTravelled"));
                }
                if (jsonReimbursement.isNull("ReimbPartialAmountCont") ||
                        jsonReimbursement.getString("ReimbPartialAmountCont").equalsIgnoreCase("")) {
                    objReImbursement.setReimbPartialAmountCont(0);
                } else {
                    objReImbursement.setReimbPartialAmountCont(jsonReimbursement.getInt("ReimbPartialAmountCont"));
                }
                if (jsonReimbursement.isNull("ReimbPArtialAmount") ||
                        jsonReimbursement.getString("ReimbPArtialAmount").equalsIgnoreCase("")) {
                    objReImbursement.setReimbPArtialAmount(0);
                } else {
                    objReImbursement.setReimbPArtialAmount(jsonReimbursement.getInt("ReimbPArtialAmount"));
                }

                objReImbursement.setReimbSectorName(jsonReimbursement.getString("ReimbSectorName"));
                objReImbursement.setReimbTravelDateDomestic(jsonReimbursement.getString("ReimbTravelDateDomestic"));
                objReImbursement.setReimbTravelClass(jsonReimbursement.getString("ReimbTravelClass"));
                objReImbursement.setReimbStayRelHotel(jsonReimbursement.getString("ReimbStayRelHotel"));
                objReImbursement.setReimbCityRelHotel(jsonReimbursement.getString("ReimbCityRelHotel"));
                objReImbursement.setReimbHotelName(jsonReimbursement.getString("ReimbHotelName"));
                // These three keys are optional. When a key is absent or holds null, an empty
                // string is stored instead of throwing.
                if (jsonReimbursement.has("ReasonForDelay") &&
                        !jsonReimbursement.getString("ReasonForDelay").equalsIgnoreCase("null")) {
                    objReImbursement.setReasonForDelay(jsonReimbursement.getString("ReasonForDelay"));
                } else {
                    objReImbursement.setReasonForDelay("");
                }
                if (jsonReimbursement.has("CertificationName") &&
                        !jsonReimbursement.getString("CertificationName").equalsIgnoreCase("null")) {
                    objReImbursement.setCertificationName(jsonReimbursement.getString("CertificationName"));
                } else {
                    objReImbursement.setCertificationName("");
                }
                if (jsonReimbursement.has("EnrollNo") &&
                        !jsonReimbursement.getString("EnrollNo").equalsIgnoreCase("null")) {
                    objReImbursement.setEnrollNo(jsonReimbursement.getString("EnrollNo"));
                } else {
                    objReImbursement.setEnrollNo("");
                }
                // These numeric fields also treat the literal text "null" as 0, on top of the JSON
                // null and empty-string checks used above.
                if (jsonReimbursement.isNull("ReimbAmountB") ||
                        jsonReimbursement.getString("ReimbAmountB").equalsIgnoreCase("") ||
                        jsonReimbursement.getString("ReimbAmountB").equalsIgnoreCase("null")) {
                    objReImbursement.setReimbAmountB(0);
                } else {
                    objReImbursement.setReimbAmountB(jsonReimbursement.getInt("ReimbAmountB"));
                }
                if (jsonReimbursement.isNull("Nights") ||
                        jsonReimbursement.getString("Nights").equalsIgnoreCase("") ||
                        jsonReimbursement.getString("Nights").equalsIgnoreCase("null")) {
                    objReImbursement.setNights(0);
                } else {
                    objReImbursement.setNights(jsonReimbursement.getInt("Nights"));
                }
                if (jsonReimbursement.isNull("ReimbToTravelDateDomestic") ||
                        jsonReimbursement.getString("ReimbToTravelDateDomestic").equalsIgnoreCase("") ||
                        jsonReimbursement.getString("ReimbToTravelDateDomestic").equalsIgnoreCase("null")) {
                    objReImbursement.setReimbToTravelDateDomestic("");
                } else {
                    objReImbursement.setReimbToTravelDateDomestic(jsonReimbursement.getString("ReimbToTravelDateDomestic"));
                }
                if (jsonReimbursement.isNull("TotalAmount") ||
                        jsonReimbursement.getString("TotalAmount").equalsIgnoreCase("") ||
                        jsonReimbursement.getString("TotalAmount").equalsIgnoreCase("null")) {
                    objReImbursement.setReimbTotalAmount(0);
                } else {
                    objReImbursement.setReimbTotalAmount(jsonReimbursement.getInt("TotalAmount"));
                }
                // A missing mobile number is stored as the string "0", not as an empty string.
                if (jsonReimbursement.isNull("MobileNo") ||
                        jsonReimbursement.getString("MobileNo").equalsIgnoreCase("") ||
                        jsonReimbursement.getString("MobileNo").equalsIgnoreCase("null")) {
                    objReImbursement.setMobileNo("0");
                } else {
                    objReImbursement.setMobileNo(jsonReimbursement.getString("MobileNo"));
                }

                reImbursements.add(objReImbursement);
            }
            // One database call is made after the loop, so the rows are written together or not at
            // all on a parse failure.
            dbHelper.addReImbursement(reImbursements);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Links between events and reimbursements. Keys carry the REM_ prefix in the JSON but are
     * stored under plain names.
     */
    public static void addReimbursementEvent(JSONArray reimbursementEvent, MyDBHelper dbHelper) {
        try {
            ArrayList<ReimbursementEvent> objListReimbursementEvent = new ArrayList<>();
            JSONObject jsonReimbursementEvent;
            for (int i = 0; i < reimbursementEvent.length(); i++) {
                jsonReimbursementEvent = reimbursementEvent.getJSONObject(i);
                ReimbursementEvent objReimbursementEvent = new ReimbursementEvent();
                objReimbursementEvent.setEventID(jsonReimbursementEvent.getInt("REM_EventID"));
                objReimbursementEvent.setReimbuseID(jsonReimbursementEvent.getInt("REM_ReimbID"));
                objReimbursementEvent.setID(jsonReimbursementEvent.getInt("REM_ID"));
                objListReimbursementEvent.add(objReimbursementEvent);
            }
            dbHelper.addReImbursementEvent(objListReimbursementEvent);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Same pattern as the other add methods: every row is parsed first, then one
     * addReimbursementDetail call, and any exception abandons the batch.
     */
    public static void addReimbursementDetail(JSONArray reimbursementDetail, MyDBHelper dbHelper) {
        try {
            ArrayList<ReimbursementDetail> objListReimbursementDetail = new ArrayList<>();
            JSONObject jsonReimbursementDetail;
            for (int i = 0; i < reimbursementDetail.length(); i++) {
                jsonReimbursementDetail = reimbursementDetail.getJSONObject(i);
                ReimbursementDetail objReimbursementDetail = new ReimbursementDetail();
                objReimbursementDetail.setReimbDetailID(jsonReimbursementDetail.getInt("ReimbDetailID"));
                objReimbursementDetail.setReimbID(jsonReimbursementDetail.getInt("ReimbID"));
                objReimbursementDetail.setReimbRemark(jsonReimbursementDetail.getString("ReimbRemark"));
                objListReimbursementDetail.add(objReimbursementDetail);
            }
            dbHelper.addReimbursementDetail(objListReimbursementDetail);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Each row's amount is read with getInt, so a fractional amount is truncated.
     */
    public static void addReimbursementDomCom(JSONArray reimbursementDomCom, MyDBHelper dbHelper) {
        try {
            ArrayList<ReimbursementDomesticConveyance> objListRemDomCom = new ArrayList<>();
            JSONObject jsonReimbursementCommon;
            for (int i = 0; i < reimbursementDomCom.length(); i++) {
                jsonReimbursementCommon = reimbursementDomCom.getJSONObject(i);
                ReimbursementDomesticConveyance objReimbursementDomesticConveyance = new ReimbursementDomesticConveyance();
                objReimbursementDomesticConveyance.setReimbID(jsonReimbursementCommon.getInt("ReimbID"));
                objReimbursementDomesticConveyance.setDetail(jsonReimbursementCommon.getString("Details"));
                objReimbursementDomesticConveyance.setDomConID(jsonReimbursementCommon.getInt("DomConID"));
                objReimbursementDomesticConveyance.setDomExpType(jsonReimbursementCommon.getString("DomExpType"));
                objReimbursementDomesticConveyance.setTravelFrom(jsonReimbursementCommon.getString("TravelFrom"));
                objReimbursementDomesticConveyance.setTravelTo(jsonReimbursementCommon.getString("TravelTo"));
                objReimbursementDomesticConveyance.setAmount(jsonReimbursementCommon.getInt("Amount"));
                objListRemDomCom.add(objReimbursementDomesticConveyance);
            }
            dbHelper.addReimbursementDomConveyance(objListRemDomCom);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Every notification from the server is stored with seen set to 1. The server's Message field
     * goes into the description.
     */
    public static void addNotifications(JSONArray jsonNotifications, MyDBHelper dbHelper) {
        try {
            ArrayList<TblNotification> arrayNotification = new ArrayList<>();
            JSONObject objJSONNotification;
            for (int i = 0; i < jsonNotifications.length(); i++) {
                objJSONNotification = jsonNotifications.getJSONObject(i);
                TblNotification notification = new TblNotification();
                notification.setEntityType(objJSONNotification.getString("EntityType"));
                notification.setFireDate(objJSONNotification.getString("FireDate"));
                notification.setDescription(objJSONNotification.getString("Message"));
                notification.setCategoryId(objJSONNotification.getInt("CategoryId"));
                notification.setEntityId(objJSONNotification.getInt("EntityId"));
                notification.setTitle(objJSONNotification.getString("Title"));
                notification.setNotificationId(objJSONNotification.getInt("NotificationId"));
                notification.setSeen(1);
                arrayNotification.add(notification);
            }
            dbHelper.addNotifications(arrayNotification);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Category rows hold only an id and a name. One bad row drops them all.
     */
    public static void addNotificationCategories(JSONArray jsonNotificationCategory, MyDBHelper dbHelper) {
        try {
            ArrayList<NotificationCategories> arrayCategories = new ArrayList<>();
            JSONObject objJSONNotificationCategory;
            for (int i = 0; i < jsonNotificationCategory.length(); i++) {
                objJSONNotificationCategory = jsonNotificationCategory.getJSONObject(i);
                NotificationCategories objModelNotificationCategory = new NotificationCategories();
                objModelNotificationCategory.setCategoryId(objJSONNotificationCategory.getInt("CategoryId"));
                objModelNotificationCategory.setCategoryName(objJSONNotificationCategory.getString("CategoryName"));
                arrayCategories.add(objModelNotificationCategory);
            }
            dbHelper.addNotificationCategories(arrayCategories);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Product rows used by mobilisation, read by ID and ProductName.
     */
    public static void addProductMobilization(JSONArray jsonProductMobilization, MyDBHelper dbHelper) {
        try {
            ArrayList<MobilizationProducts> arrayMobilizationProccucts = new ArrayList<>();
            JSONObject objJSONProductMobilization;
            for (int i = 0; i < jsonProductMobilization.length(); i++) {
                objJSONProductMobilization = jsonProductMobilization.getJSONObject(i);
                MobilizationProducts objMobilizationProducts = new MobilizationProducts();
                objMobilizationProducts.setID(objJSONProductMobilization.getInt("ID"));
                objMobilizationProducts.setProductName(objJSONProductMobilization.getString("ProductName"));
                arrayMobilizationProccucts.add(objMobilizationProducts);
            }
            dbHelper.addProductMobilization(arrayMobilizationProccucts);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Here the ID is read with getString, not getInt, so it is kept as text.
     */
    public static void addClientTypeMobilization(JSONArray jsonClientTypeMob, MyDBHelper dbHelper) {
        try {
            ArrayList<MobilazationClientType> arrayMobClientType = new ArrayList<>();
            JSONObject jsonClientTypeMobData;
            for (int i = 0; i < jsonClientTypeMob.length(); i++) {
                jsonClientTypeMobData = jsonClientTypeMob.getJSONObject(i);
                MobilazationClientType objMobilazationClientType = new MobilazationClientType();
                objMobilazationClientType.setID(jsonClientTypeMobData.getString("ID"));
                objMobilazationClientType.setClientType(jsonClientTypeMobData.getString("ClientType"));
                arrayMobClientType.add(objMobilazationClientType);
            }
            dbHelper.addClientTypeMobilization(arrayMobClientType);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Amount is read as an int, so any fraction is dropped.
     */
    public static void addActivityLog(JSONArray jsonActivityLog, MyDBHelper dbHelper) {
        try {
            ArrayList<LogActivities> arrayActivityLog = new ArrayList<>();
            JSONObject objJSONActivityLog;
            for (int i = 0; i < jsonActivityLog.length(); i++) {
                objJSONActivityLog = jsonActivityLog.getJSONObject(i);
                LogActivities objLogActivities = new LogActivities();
                objLogActivities.setName(objJSONActivityLog.getString("Name"));
                objLogActivities.setAmount(objJSONActivityLog.getInt("Amount"));
                objLogActivities.setFieldID(objJSONActivityLog.getInt("FieldID"));
                objLogActivities.setActMessage(objJSONActivityLog.getString("ActMessage"));
                objLogActivities.setType(objJSONActivityLog.getString("Type"));
                objLogActivities.setLogTime(objJSONActivityLog.getString("LogTime"));
                arrayActivityLog.add(objLogActivities);
            }
            dbHelper.addActivitiesLog(arrayActivityLog);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Builds Events rows. Several text fields are cleaned up on the way in, and the combined
     * date-time field is derived from two others, before one addEvent call.
     */
    public static void addEvent(JSONArray jsonEvent, MyDBHelper dbHelper) {
        try {
            ArrayList<Events> arrayEvents = new ArrayList<>();
            JSONObject objJSONEvent;
            for (int i = 0; i < jsonEvent.length(); i++) {
                objJSONEvent = jsonEvent.getJSONObject(i);
                Events objEvent = new Events();
                objEvent.setEventName(objJSONEvent.getString("EventName"));
                objEvent.setEventTitle(objJSONEvent.getString("EventTitle"));
                objEvent.setEventID(objJSONEvent.getInt("EventID"));
                objEvent.setEventLeadID(objJSONEvent.getInt("LeadID"));
                // A JSON null becomes "". Otherwise the type is upper-cased, so "meeting" is
                // stored as "MEETING".
                objEvent.setEventType(objJSONEvent.getString("EventType").equalsIgnoreCase("null") ? ""
                        : objJSONEvent.getString("EventType").toUpperCase());
                objEvent.setEventLocation(objJSONEvent.getString("EventLocation"));
                objEvent.setEventStartTime(objJSONEvent.getString("EventStartTime"));
                // The date and the start time are joined with one space. For example, EventDate
                // "2019-03-05" and EventStartTime "14:05" give "2019-03-05 14:05".
                objEvent.setEventDateTime(objJSONEvent.getString("EventDate") + " " + objJSONEvent.getString("EventStartTime"));
                objEvent.setEventEndTime(objJSONEvent.getString("EventEndTime"));
                objEvent.setEventDate(objJSONEvent.getString("EventDate"));
                objEvent.setEventRemark(objJSONEvent.getString("EventRemark"));
                objEvent.setEventDescription(objJSONEvent.getString("EventDescription").equalsIgnoreCase("null") ? ""
                        : objJSONEvent.getString("EventDescription"));
                objEvent.setEventFollowUp(objJSONEvent.getString("EventFollowUp"));
                objEvent.setEventCorpus(objJSONEvent.getString("EventCorpus"));
                objEvent.setEventOutComeDescription(objJSONEvent.getString("OutComeDescription"));
                objEvent.setOutComeFlag(objJSONEvent.getString("OutComeFlag"));
                objEvent.setEventOutComeStatus(objJSONEvent.getString("OutComeStatus"));
                objEvent.setEventModifiedDate(objJSONEvent.getString("ModifiedDate"));
                objEvent.setMakerDate(objJSONEvent.getString("MakerDate"));
                objEvent.setEventModifiedBy(objJSONEvent.getString("ModifiedBy"));
                // Upper-casing lets stored statuses match event_Cancel and event_Planned.
                objEvent.setEventStatus(objJSONEvent.getString("EventStatus").toUpperCase());
                objEvent.setMakerID(objJSONEvent.getString("MakerID"));
                objEvent.setEventOutComeOtherComment(objJSONEvent.getString("OutComeOtherComment"));
                // The outcome amount is read as a long, so large values fit. A null or empty value
                // becomes 0.
                if (objJSONEvent.isNull("OutComeAmount") ||
                        objJSONEvent.getString("OutComeAmount").equalsIgnoreCase("")) {
                    objEvent.setEventOutComeAmount(0L);
                } else {
                    objEvent.setEventOutComeAmount(objJSONEvent.getLong("OutComeAmount"));
                }
                objEvent.setPersonMeetDesignation(objJSONEvent.getString("PersonMeetDesignation"));
                arrayEvents.add(objEvent);
            }
            dbHelper.addEvent(arrayEvents);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Risk profile rows are an id and a description.
     */
    public static void addRiskProfileMaster(JSONArray jsonRiskProfiling, MyDBHelper dbHelper) {
        try {
            ArrayList<RiskProfileMaster> arrayRiskProfileMaster = new ArrayList<>();
            JSONObject objJSONRiskProfileMaster;
            for (int i = 0; i < jsonRiskProfiling.length(); i++) {
                objJSONRiskProfileMaster = jsonRiskProfiling.getJSONObject(i);
                RiskProfileMaster objModelRiskProfileMaster = new RiskProfileMaster();
                objModelRiskProfileMaster.setRiskProfileID(objJSONRiskProfileMaster.getInt("RiskProfileID"));
                objModelRiskProfileMaster.setRiskProfileDesc(objJSONRiskProfileMaster.getString("RiskProfileDesc"));
                arrayRiskProfileMaster.add(objModelRiskProfileMaster);
            }
            dbHelper.addRiskProfiling(arrayRiskProfileMaster);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * MOM rows are stored with the server's ID as EventMOMID.
     */
    public static void addEventMom(JSONArray jsonEventMom, MyDBHelper dbHelper) {
        try {
            ArrayList<EventMOM> arrayEventMom = new ArrayList<>();
            JSONObject objJSONEventMom;
            for (int i = 0; i < jsonEventMom.length(); i++) {
                objJSONEventMom = jsonEventMom.getJSONObject(i);
                EventMOM objModelEventMom = new EventMOM();
                objModelEventMom.setEventMOMID(objJSONEventMom.getInt("ID"));
                objModelEventMom.setEventID(objJSONEventMom.getInt("EventID"));
                objModelEventMom.setEntryText(objJSONEventMom.getString("EntryText"));
                objModelEventMom.setEntryTime(objJSONEventMom.getString("EntryTime"));
                objModelEventMom.setTypeOfEntry(objJSONEventMom.getString("TypeOfEntry"));
                arrayEventMom.add(objModelEventMom);
            }
            dbHelper.addEventMOM(arrayEventMom);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Attendee rows link an event to an RM code.
     */
    public static void addEventAttendees(JSONArray jsonEventAttendee, MyDBHelper dbHelper) {
        try {
            ArrayList<EventAttendee> arrayEventAttendees = new ArrayList<>();
            JSONObject objJSONEventAttendee;
            for (int i = 0; i < jsonEventAttendee.length(); i++) {
                objJSONEventAttendee = jsonEventAttendee.getJSONObject(i);
                EventAttendee objModelEventAttendee = new EventAttendee();
                objModelEventAttendee.setEventAttendeeID(objJSONEventAttendee.getInt("ID"));
                objModelEventAttendee.setEventID(objJSONEventAttendee.getInt("EventID"));
                // RMCode is parsed from its string form. Both 1234 and "1234" work, but an empty
                // string throws NumberFormatException and drops the whole batch.
                objModelEventAttendee.setRMCode(Integer.parseInt(objJSONEventAttendee.getString("RMCode")));
                arrayEventAttendees.add(objModelEventAttendee);
            }
            dbHelper.addEventAttendee(arrayEventAttendees);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * MOM note rows for events.
     */
    public static void addEventMomNotes(JSONArray jsonMomNotes, MyDBHelper dbHelper) {
        try {
            ArrayList<EventMomNotes> arrayMomNotes = new ArrayList<>();
            JSONObject objJSONMomNotes;
            for (int i = 0; i < jsonMomNotes.length(); i++) {
                objJSONMomNotes = jsonMomNotes.getJSONObject(i);
                EventMomNotes objModelMomNotes = new EventMomNotes();
                // ID is optional. When it is absent, the notes id keeps the model's default.
                if (objJSONMomNotes.has("ID"))
                    objModelMomNotes.setNotesID(objJSONMomNotes.getInt("ID"));
                objModelMomNotes.setEventID(objJSONMomNotes.getInt("EventID"));
                objModelMomNotes.setNotes(objJSONMomNotes.getString("Notes"));
                arrayMomNotes.add(objModelMomNotes);
            }
            dbHelper.addEventMomNotes(arrayMomNotes);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Appends one record, "userId~screen~yyyy-MM-dd HH:mm:ss|", to nevigation.txt in a CRM folder
     * on external storage. For example: "42~Dashboard~2019-03-05 14:05:00|". Records are separated
     * by '|', not by line breaks, and any failure, such as missing storage permission, is only
     * printed.
     */
    public static void setNevigationData(String _screenName, Context con) {
        try {
            // mkdirs creates the folder and any missing parents on the first call.
            File uploadPath = new File(Environment.getExternalStorageDirectory(), "CRM");
            if (!uploadPath.exists()) {
                uploadPath.mkdirs();
            }
            File myFile = new File(uploadPath, "nevigation.txt");
            // The true argument opens the file in append mode, so earlier records are kept.
            FileWriter fw = new FileWriter(myFile, true);
            BufferedWriter bw = new BufferedWriter(fw);
            SessionManagement sessionManagement = new SessionManagement(con);
            String value = sessionManagement.getUserID();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = Calendar.getInstance().getTime();
            String currentDate = dateFormat.format(date);

            // The timestamp uses the device's default locale and time zone.
            bw.append(value + "~" + _screenName + "~" + dateFormat.format(date) + "|");
            bw.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Same record format as setNevigationData, written to voice.txt, with the spoken name in the
     * middle.
     */
    public static void setVoiceData(String _name, Context con) {
        try {
            File uploadPath = new File(Environment.getExternalStorageDirectory(), "CRM");
            if (!uploadPath.exists()) {
                uploadPath.mkdirs();
            }
            File myFile = new File(uploadPath, "voice.txt");
            FileWriter fw = new FileWriter(myFile, true);
            BufferedWriter bw = new BufferedWriter(fw);
            SessionManagement sessionManagement = new SessionManagement(con);
            String value = sessionManagement.getUserID();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = Calendar.getInstance().getTime();
            String currentDate = dateFormat.format(date);

            bw.append(value + "~" + _name + "~" + dateFormat.format(date) + "|");
            bw.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Sector rows are an id and a name.
     */
    public static void addSectorMaster(JSONArray jsonSectorMaster, MyDBHelper dbHelper) {
        try {
            ArrayList<SectorMaster> arraySectorMaster = new ArrayList<>();
            JSONObject objJSONSectorMaster;
            for (int i = 0; i < jsonSectorMaster.length(); i++) {
                objJSONSectorMaster = jsonSectorMaster.getJSONObject(i);
                SectorMaster objModelSectorMaster = new SectorMaster();
                objModelSectorMaster.setSectorID(objJSONSectorMaster.getInt("SectorID"));
                objModelSectorMaster.setSectorName(objJSONSectorMaster.getString("SectorName"));
                arraySectorMaster.add(objModelSectorMaster);
            }
            dbHelper.addSector(arraySectorMaster);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Surplus rows include a group code read as an int.
     */
    public static void addSurplusMaster(JSONArray jsonSurplusMaster, MyDBHelper dbHelper) {
        try {
            ArrayList<SurplusMaster> arraySurplusMaster = new ArrayList<>();
            JSONObject objJSONSurplusMaster;
            for (int i = 0; i < jsonSurplusMaster.length(); i++) {
                objJSONSurplusMaster = jsonSurplusMaster.getJSONObject(i);
                SurplusMaster objModelSurplusMaster = new SurplusMaster();
                objModelSurplusMaster.setSurPl_SurplusID(objJSONSurplusMaster.getInt("SurPl_SurplusID"));
                objModelSurplusMaster.setSurPl_SurplusName(objJSONSurplusMaster.getString("SurPl_SurplusName"));
                objModelSurplusMaster.setSurPl_GroupCode(objJSONSurplusMaster.getInt("SurPl_GroupCode"));
                arraySurplusMaster.add(objModelSurplusMaster);
            }
            dbHelper.addSurplus(arraySurplusMaster);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Lead-to-product links, read from LEADID and ProductID.
     */
    public static void addLeadProducts(JSONArray jsonLeadProduct, MyDBHelper dbHelper) {
        try {
            ArrayList<LeadProduct> arrayLeadProduct = new ArrayList<>();
            JSONObject objJSONLeadProduct;
            for (int i = 0; i < jsonLeadProduct.length(); i++) {
                objJSONLeadProduct = jsonLeadProduct.getJSONObject(i);
                LeadProduct objModelLeadProduct = new LeadProduct();
                objModelLeadProduct.setLEADID(objJSONLeadProduct.getInt("LEADID"));
                objModelLeadProduct.setProductID(objJSONLeadProduct.getInt("ProductID"));
                arrayLeadProduct.add(objModelLeadProduct);
            }
            dbHelper.addLeadProdcuts(arrayLeadProduct);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Vehicle types keep their codes as strings.
     */
    public static void addReimbursementVehicleType(JSONArray jsonReimbursementVehicleType, MyDBHelper dbHelper) {
        try {
            ArrayList<VehicleType> arrayVehicleType = new ArrayList<>();
            JSONObject objJSONVehicleType;
            for (int i = 0; i < jsonReimbursementVehicleType.length(); i++) {
                objJSONVehicleType = jsonReimbursementVehicleType.getJSONObject(i);
                VehicleType objVehicleType = new VehicleType();
                objVehicleType.setCode(objJSONVehicleType.getString("Code"));
                objVehicleType.setDescription(objJSONVehicleType.getString("Description"));
                arrayVehicleType.add(objVehicleType);
            }
            dbHelper.addVehicleType(arrayVehicleType);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Holiday dates are stored as the server sends them, without parsing.
     */
    public static void addHolidayMaster(JSONArray jsonHolidayMaster, MyDBHelper dbHelper) {
        try {
            ArrayList<HolidayMaster> arrayHolidayMaster = new ArrayList<>();
            JSONObject objJSONHolidayMaster;
            for (int i = 0; i < jsonHolidayMaster.length(); i++) {
                objJSONHolidayMaster = jsonHolidayMaster.getJSONObject(i);
                HolidayMaster objHolidayMaster = new HolidayMaster();
                objHolidayMaster.setHDate(objJSONHolidayMaster.getString("HDate"));
                objHolidayMaster.setHDescription(objJSONHolidayMaster.getString("HDescription"));
                arrayHolidayMaster.add(objHolidayMaster);
            }
            dbHelper.addHoliday(arrayHolidayMaster);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Code and description are trimmed, so padded values compare equal to their plain form.
     */
    public static void addReimnursementStatus(JSONArray jsonReimbursementStatus, MyDBHelper dbHelper) {
        try {
            ArrayList<ReImbusementStatusFlag> arrayReImbusementStatusFlag = new ArrayList<>();
            JSONObject objJSONReImbusementStatusFlag;
            for (int i = 0; i < jsonReimbursementStatus.length(); i++) {
                objJSONReImbusementStatusFlag = jsonReimbursementStatus.getJSONObject(i);
                ReImbusementStatusFlag objReimbursementStatusFlag = new ReImbusementStatusFlag();
                // Trimming here means a server value such as "A  " is stored as "A".
                objReimbursementStatusFlag.setCode(objJSONReImbusementStatusFlag.getString("Code").trim());
                objReimbursementStatusFlag.setDescription(objJSONReImbusementStatusFlag.getString("Description").trim());
                arrayReImbusementStatusFlag.add(objReimbursementStatusFlag);
            }
            dbHelper.addReImbursementStatusFlag(arrayReImbusementStatusFlag);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Employees assigned to an event, as rows of id, name and event id.
     */
    public static void addGroupAssigneEvents(JSONArray jsonGroupAssigneEvent, MyDBHelper dbHelper) {
        try {
            ArrayList<GroupAssignmentEvent> arrayGroupAssignment = new ArrayList<>();
            JSONObject objJSONGroupAssignment;
            for (int i = 0; i < jsonGroupAssigneEvent.length(); i++) {
                objJSONGroupAssignment = jsonGroupAssigneEvent.getJSONObject(i);
                GroupAssignmentEvent objModelGroupAssignmentEvent = new GroupAssignmentEvent();
                objModelGroupAssignmentEvent.setEmpID(objJSONGroupAssignment.getInt("EmpID"));
                objModelGroupAssignmentEvent.setEmpName(objJSONGroupAssignment.getString("EmpName"));
                objModelGroupAssignmentEvent.setEventID(objJSONGroupAssignment.getInt("EventID"));
                arrayGroupAssignment.add(objModelGroupAssignmentEvent);
            }
            dbHelper.addGroupAssignmentEvent(arrayGroupAssignment);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Policy rows. PM_Description1 is stored as the detail text.
     */
    public static void addPolicyMaster(JSONArray jsonPolicyMaster, MyDBHelper dbHelper) {
        try {
            ArrayList<PolicyMaster> arrayPolicyMaster = new ArrayList<>();
            JSONObject objJSONPolicyMaster;
            for (int i = 0; i < jsonPolicyMaster.length(); i++) {
                objJSONPolicyMaster = jsonPolicyMaster.getJSONObject(i);
                PolicyMaster objModelPolicyMaster = new PolicyMaster();
                objModelPolicyMaster.setPM_ID(objJSONPolicyMaster.getInt("PM_ID"));
                objModelPolicyMaster.setPM_ExpCode(objJSONPolicyMaster.getInt("PM_ExpCode"));
                // Both descriptions are trimmed, while PM_Amount is kept as an untrimmed string.
                objModelPolicyMaster.setPM_Description(objJSONPolicyMaster.getString("PM_Description").trim());
                objModelPolicyMaster.setPM_Amount(objJSONPolicyMaster.getString("PM_Amount"));
                objModelPolicyMaster.setPM_Time24HourFormat(objJSONPolicyMaster.getInt("PM_Time24HourFormat"));
                objModelPolicyMaster.setPM_DescriptionDetail(objJSONPolicyMaster.getString("PM_Description1").trim());
                objModelPolicyMaster.setPM_Unit(objJSONPolicyMaster.getString("PM_Unit"));
                arrayPolicyMaster.add(objModelPolicyMaster);
            }
            dbHelper.addPolicyMaster(arrayPolicyMaster);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Expense types, with a code, a description, a name and a short name.
     */
    public static void addReimbursementType(JSONArray jsonReimbursementType, MyDBHelper dbHelper) {
        try {
            ArrayList<ReimbursementType> arrayReimbursementType = new ArrayList<>();
            JSONObject objJSONReimbursementType;
            for (int i = 0; i < jsonReimbursementType.length(); i++) {
                objJSONReimbursementType = jsonReimbursementType.getJSONObject(i);
                ReimbursementType objModelReimbursementType = new ReimbursementType();
                objModelReimbursementType.setExp_Code(objJSONReimbursementType.getInt("Exp_Code"));
                objModelReimbursementType.setExp_Description(objJSONReimbursementType.getString("Exp_Description"));
                objModelReimbursementType.setExp_Name(objJSONReimbursementType.getString("Exp_Name"));
                objModelReimbursementType.setExp_ShortName(objJSONReimbursementType.getString("Exp_ShortName"));
                arrayReimbursementType.add(objModelReimbursementType);
            }
            dbHelper.addReImbursementType(arrayReimbursementType);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Product details and name turn the text "null" into "". The id and business group are read as
     * ints.
     */
    public static void addProductMaster(JSONArray jsonProductMaster, MyDBHelper dbHelper) {
        try {
            ArrayList<ProductMaster> arrayProductMaster = new ArrayList<>();
            JSONObject objJSONProductMaster;
            for (int i = 0; i < jsonProductMaster.length(); i++) {
                objJSONProductMaster = jsonProductMaster.getJSONObject(i);
                ProductMaster objModelProductMaster = new ProductMaster();
                objModelProductMaster.setPM_ID(objJSONProductMaster.getInt("PM_ID"));
                objModelProductMaster.setPM_BusGroup(objJSONProductMaster.getInt("PM_BusGroup"));
                objModelProductMaster.setPM_ProductDetails(objJSONProductMaster.getString("PM_ProductDetails").equalsIgnoreCase("null") ? ""
                        : objJSONProductMaster.getString("PM_ProductDetails"));
                objModelProductMaster.setPM_ProductName(objJSONProductMaster.getString("PM_ProductName").equalsIgnoreCase("null") ? ""
                        : objJSONProductMaster.getString("PM_ProductName"));
                arrayProductMaster.add(objModelProductMaster);
            }
            dbHelper.addProduct(arrayProductMaster);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Event status rows, with the server's ID stored as StatusID.
     */
    public static void addStatusForEvent(JSONArray jsonStatusForEvent, MyDBHelper dbHelper) {
        try {
            ArrayList<Status4Event> arrayStatus4Event = new ArrayList<>();
            JSONObject objJSONStatus4Event;
            for (int i = 0; i < jsonStatusForEvent.length(); i++) {
                objJSONStatus4Event = jsonStatusForEvent.getJSONObject(i);
                Status4Event objModelStatus4Event = new Status4Event();
                objModelStatus4Event.setStatusID(objJSONStatus4Event.getInt("ID"));
                objModelStatus4Event.setName(objJSONStatus4Event.getString("Name"));
                objModelStatus4Event.setBusGroup(objJSONStatus4Event.getInt("BusGroup"));
                arrayStatus4Event.add(objModelStatus4Event);
            }
            dbHelper.addStatus4Event(arrayStatus4Event);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Client types are an id and a description.
     */
    public static void addClientTypeMaster(JSONArray jsonClientTypeMaster, MyDBHelper dbHelper) {
        try {
            ArrayList<ClientTypeMaster> arrayClientTypeMaster = new ArrayList<>();
            JSONObject objJSONClientTypeMaster;
            for (int i = 0; i < jsonClientTypeMaster.length(); i++) {
                objJSONClientTypeMaster = jsonClientTypeMaster.getJSONObject(i);
                ClientTypeMaster objModelClientTypeMaster = new ClientTypeMaster();
                objModelClientTypeMaster.setClientTypeID(objJSONClientTypeMaster.getInt("ClientTypeID"));
                objModelClientTypeMaster.setClientTypeDescription(objJSONClientTypeMaster.getString("ClientTypeDescription"));
                arrayClientTypeMaster.add(objModelClientTypeMaster);
            }
            dbHelper.addClientType(arrayClientTypeMaster);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * A null description is stored as "".
     */
    public static void addLeadSourceMaster(JSONArray jsonLeadSourceMaster, MyDBHelper dbHelper) {
        try {
            ArrayList<LeadSourceMaster> arrayLeadSourceMaster = new ArrayList<>();
            JSONObject objJSONLeadSourceMaster;
            for (int i = 0; i < jsonLeadSourceMaster.length(); i++) {
                objJSONLeadSourceMaster = jsonLeadSourceMaster.getJSONObject(i);
                LeadSourceMaster objModelLeadSourceMaster = new LeadSourceMaster();
                objModelLeadSourceMaster.setLeadSourceID(objJSONLeadSourceMaster.getInt("LeadSourceID"));
                objModelLeadSourceMaster.setLeadSourceDescription(objJSONLeadSourceMaster.getString("LeadSourceDescription").equalsIgnoreCase("null") ? ""
                        : objJSONLeadSourceMaster.getString("LeadSourceDescription"));
                arrayLeadSourceMaster.add(objModelLeadSourceMaster);
            }
            dbHelper.addLeadSource(arrayLeadSourceMaster);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Notes for a lead. The JSON key "Note" fills the description, and "null" becomes "".
     */
    public static void addLeadNotes(JSONArray jsonLeadNote, MyDBHelper dbHelper) {
        try {
            ArrayList<LeadNotes> arrayLeadNote = new ArrayList<>();
            JSONObject objJSONLeadNote;
            for (int i = 0; i < jsonLeadNote.length(); i++) {
                objJSONLeadNote = jsonLeadNote.getJSONObject(i);
                LeadNotes objModalLeadNotes = new LeadNotes();
                objModalLeadNotes.setLeadID(objJSONLeadNote.getInt("LeadId"));
                objModalLeadNotes.setNoteID(objJSONLeadNote.getInt("NoteId"));
                objModalLeadNotes.setNoteDescription(objJSONLeadNote.getString("Note").equalsIgnoreCase("null") ? ""
                        : objJSONLeadNote.getString("Note"));
                objModalLeadNotes.setCreateDate(objJSONLeadNote.getString("CreateDate"));
                arrayLeadNote.add(objModalLeadNotes);
            }
            dbHelper.addLeadNotes(arrayLeadNote);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The event id is stored in the product's ID field.
     */
    public static void addEventProduct(JSONArray jsonEventProduct, MyDBHelper dbHelper) {
        try {
            ArrayList<Product> arrayEventProduct = new ArrayList<>();
            JSONObject objJSONEventProduct;
            for (int i = 0; i < jsonEventProduct.length(); i++) {
                objJSONEventProduct = jsonEventProduct.getJSONObject(i);
                Product objProduct = new Product();
                objProduct.setProductID(objJSONEventProduct.getInt("ProductID"));
                objProduct.setID(objJSONEventProduct.getInt("EventID"));
                // ProdDesc may be missing, empty or null, and all three cases give "".
                if (!objJSONEventProduct.has("ProdDesc") || objJSONEventProduct.getString("ProdDesc").isEmpty() ||
                        objJSONEventProduct.getString("ProdDesc").equalsIgnoreCase("null")) {
                    objProduct.setDescription("");
                } else {
                    objProduct.setDescription(objJSONEventProduct.getString("ProdDesc"));
                }
                arrayEventProduct.add(objProduct);
            }
            dbHelper.addEventProduct(arrayEventProduct);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Builds Leads rows. Most text fields turn the text "null" into "", and a few numeric fields
     * turn null into 0. One addLeads call is made for the whole array, so one malformed lead drops
     * every lead in it.
     */
    public static void addLead(JSONArray jsonLeads, MyDBHelper dbHelper) {
        try {
            ArrayList<Leads> arrayLeads = new ArrayList<>();
            JSONObject objJSONLeads;
            for (int i = 0; i < jsonLeads.length(); i++) {
                objJSONLeads = jsonLeads.getJSONObject(i);
                Leads objLeads = new Leads();
                objLeads.setSecondryRM(objJSONLeads.getString("SecondryRM").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("SecondryRM"));
                objLeads.setSecondryRMName(objJSONLeads.getString("SecondryRMName").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("SecondryRMName"));
                objLeads.setBUSGroup(objJSONLeads.getInt("BUSGroup"));
                objLeads.setTelephone(objJSONLeads.getString("Telephone").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("Telephone"));
                objLeads.setLeadSourceID(objJSONLeads.getInt("LeadSourceID"));
                objLeads.setModifiedBy(objJSONLeads.getString("ModifiedBy").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("ModifiedBy"));
                objLeads.setModifiedDate(objJSONLeads.getString("ModifiedDate").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("ModifiedDate"));
                objLeads.setFirstName(objJSONLeads.getString("FirstName"));
                objLeads.setMiddleName(objJSONLeads.getString("MiddleName").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("MiddleName"));
                objLeads.setLastName(objJSONLeads.getString("LastName").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("LastName"));
                objLeads.setFamilyName(objJSONLeads.getString("FamilyName"));
                objLeads.setEquityFlag(objJSONLeads.getString("EquityFlag").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("EquityFlag"));
                // RiskProfilingID and PrimaryRM use the null-or-empty check. NetWorthID,
                // IsReactivable and Pincode instead compare with the text "null".
                if (objJSONLeads.isNull("RiskProfilingID") ||
                        objJSONLeads.getString("RiskProfilingID").equalsIgnoreCase("")) {
                    objLeads.setRiskProfilingID(0);
                } else {
                    objLeads.setRiskProfilingID(objJSONLeads.getInt("RiskProfilingID"));
                }
                objLeads.setCompanyName(objJSONLeads.getString("CompanyName").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("CompanyName"));
                objLeads.setLeadID(objJSONLeads.getInt("LeadID"));
                objLeads.setFamilyID(objJSONLeads.getString("FamilyID").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("FamilyID"));
                objLeads.setDOA(objJSONLeads.getString("DateOfAssigned").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("DateOfAssigned"));
                objLeads.setEmailID(objJSONLeads.getString("EmailID").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("EmailID"));
                objLeads.setMobile(objJSONLeads.getString("Mobile").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("Mobile"));
                objLeads.setPanNo(objJSONLeads.getString("PAN").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("PAN"));
                objLeads.setAddress(objJSONLeads.getString("Address").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("Address"));
                // "null" gives 0. Any other value must be numeric, or getInt throws and the batch
                // is abandoned.
                objLeads.setNetworthID(objJSONLeads.getString("NetWorthID").equalsIgnoreCase("null") ?
                        0 : objJSONLeads.getInt("NetWorthID"));
                // LeadType is upper-cased without a null check, so a JSON null is stored as
                // "NULL".
                objLeads.setLeadType(objJSONLeads.getString("LeadType").toUpperCase());
                objLeads.setPartyCode(objJSONLeads.getString("PartyCode").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("PartyCode"));
                objLeads.setSectorID(objJSONLeads.getInt("SectorID"));
                // MakerID is read as an int, then stored as its decimal string.
                objLeads.setMakerID(String.valueOf(objJSONLeads.getInt("MakerID")));
                objLeads.setMakerName(String.valueOf(objJSONLeads.getString("MakerName")));
                objLeads.setActive(objJSONLeads.getInt("ISACTIVE"));
                objLeads.setMakerDate(objJSONLeads.getString("MakerDate"));
                if (objJSONLeads.isNull("PrimaryRM") ||
                        objJSONLeads.getString("PrimaryRM").equalsIgnoreCase("")) {
                    objLeads.setPrimaryRM(0);
                } else {
                    objLeads.setPrimaryRM(objJSONLeads.getInt("PrimaryRM"));
                }
                objLeads.setPrimaryRMName(objJSONLeads.getString("PrimaryRMName").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("PrimaryRMName"));
                objLeads.setClientType(objJSONLeads.getInt("ClientType"));
                objLeads.setAUMFlag(objJSONLeads.getString("AUMFlag").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("AUMFlag"));
                objLeads.setIsAssign(objJSONLeads.getString("IsAssign").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("IsAssign"));
                objLeads.setDOB(objJSONLeads.getString("DateOfBirth").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("DateOfBirth"));
                objLeads.setLeadSortDate(objJSONLeads.getString("LeadSortDate").equalsIgnoreCase("null") ? ""
                        : objJSONLeads.getString("LeadSortDate"));
                objLeads.setIsReactivable(objJSONLeads.getString("IsReactivable").equalsIgnoreCase("null") ?
                        0 : objJSONLeads.getInt("IsReactivable"));

                // When LeadSourceDetails or ReportLink is absent, the setter is not called and the
                // model keeps its default.
                if (objJSONLeads.has("LeadSourceDetails")) {
                    objLeads.setLeadSourceDetails(objJSONLeads.getString("LeadSourceDetails").equalsIgnoreCase("null") ? ""
                            : objJSONLeads.getString("LeadSourceDetails"));
                }
                if(objJSONLeads.has("ReportLink"))
                {
                    objLeads.setReportLink(objJSONLeads.getString("ReportLink").equalsIgnoreCase("null") ? ""
                            : objJSONLeads.getString("ReportLink"));
                }
                // A missing Pincode and a null Pincode both give 0.
                if (objJSONLeads.has("Pincode")) {
                    objLeads.setPincode(objJSONLeads.getString("Pincode").equalsIgnoreCase("null") ?
                            0 : objJSONLeads.getInt("Pincode"));
                } else {
                    objLeads.setPincode(0);
                }
                arrayLeads.add(objLeads);
            }
            dbHelper.addLeads(arrayLeads);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Today's date in compact form, for example "20190305". Locale.ENGLISH keeps the digits ASCII.
     */
    public static String getDate() {
        String currentDate = "";
        try
        {
        Date date = new Date();
            // Any exception is printed, and the empty string is returned.
            SimpleDateFormat dd = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            currentDate= dd.format(date);

        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return currentDate;
    }
    /**
     * When reminders are on, which is also the case when the key was never saved, a repeating
     * RTC_WAKEUP broadcast is scheduled every 60000 ms, with the first one due now. The broadcast
     * carries the fixed action and the default category, under request code 100.
     */
    public static void setAlarm(Context con) {
        SharedPreferences settings = con.getSharedPreferences(Constant.Reminders.MY_REMINDER_PREFS_NAME, Context.MODE_PRIVATE);
        // An absent key counts as reminders on.
        boolean value = settings.getBoolean("reminderOnOff", true);
        if (value) {
            try {
                Calendar alarmStartTime = Calendar.getInstance();
                java.util.Date now = new java.util.Date();
                alarmStartTime.setTime(now);
                AlarmManager alarms = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
                String ALARM_ACTION = "android.media.action.DISPLAY_NOTIFICATION";
                Intent i = new Intent(ALARM_ACTION);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                // FLAG_UPDATE_CURRENT reuses the same PendingIntent for repeated calls.
                // setRepeating with an equal PendingIntent replaces the earlier alarm instead of
                // adding a second one.
                PendingIntent pi = PendingIntent.getBroadcast(con, 100, i, PendingIntent.FLAG_UPDATE_CURRENT);
                // The interval is one minute, and the device is woken for each broadcast.
                alarms.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), 60000, pi);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Builds an Intent with the same action, category and request code 100 as setAlarm, so the
     * PendingIntent matches and cancel removes that alarm. The logout task calls this.
     */
    public static void cancelAlarmIfExists(Context con) {
        try {
            String ALARM_ACTION = "android.media.action.DISPLAY_NOTIFICATION";
            Intent i = new Intent(ALARM_ACTION);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            // Flags 0 returns the existing PendingIntent when there is one. When there is none, it
            // creates one, and cancelling it then has no effect.
            PendingIntent pi = PendingIntent.getBroadcast(con, 100, i, 0);
            AlarmManager alarms = (AlarmManager) con.getSystemService(
                    Context.ALARM_SERVICE);
            // AlarmManager.cancel removes any alarm whose PendingIntent matches this one.
            alarms.cancel(pi);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Grows a view from 1 pixel to its measured height, then leaves it at WRAP_CONTENT. The
     * duration is targetHeight divided by density in milliseconds, about one dp per millisecond,
     * so 300 pixels at density 2 take 150 ms.
     */
    public static void expand(final View v) {
        // The measured height taken here becomes the animation's end point.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // The view is shrunk to 1 pixel before it is made visible, so it does not flash at full
        // height before the first frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT, so content that changes after expansion
                // still resizes the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // A tall view takes proportionally longer. A view that measures 0 gets a duration of 0.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks a view from its current measured height to nothing, then sets it GONE. The duration
     * uses the same rule as expand, so 300 pixels at density 2 take 150 ms.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // GONE is set on the final frame instead of a height of 0, so the view also stops
                // taking layout space.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Gives each field a selection callback that refuses to start. With no action mode, the cut,
     * copy and paste toolbar never appears.
     */
    public static void disableCopyPaste(ArrayList<EditText> editTexts) {

        for (int i = 0; i < editTexts.size(); i++) {
            // Each field gets its own callback instance. An empty list changes nothing.
            editTexts.get(i).setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false here stops the action mode from being created at all.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        }
    }

    public static void loadImage(String path, final Context con) {
        // Both storage permissions must already be granted. Otherwise the method returns without
        // requesting the image.
        if (ContextCompat.checkSelfPermission(con, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(con, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

            // The path is appended to the query string as it stands, without URL encoding.
            String URL = baseUrl + CRM_GetImage + "?ImageUrl=" + path;

            AppController.getInstance().getImageLoader().get(URL, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("", "Image Load Error: " + error.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    // The second argument of ImageListener.onResponse tells whether the call is
                    // immediate. An immediate call with no cached bitmap passes this test, but the
                    // null check below skips writing.
                    if (response.getBitmap() != null || arg1 == true) {
                        try {
                            final Bitmap b = response.getBitmap();

                            if (b != null) {
                                // An existing file is deleted before the new one is created, so
                                // the saved picture is always the latest download.
                                File myFile = new File(profile_pic_path, profile_pic_name);
                                if (myFile.exists())
                                    myFile.delete();
                                File myDirectory = new File(profile_pic_path);
                                if (!myDirectory.exists()) {
                                    myDirectory.mkdirs();
                                }
                                File myPath = new File(profile_pic_path, profile_pic_name);
                                myPath.createNewFile();
                                FileOutputStream fos = new FileOutputStream(myPath);
                                // PNG is lossless, so the quality value of 100 does not change the
                                // output.
                                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                                fos.close();

                            }

                        } catch (Exception e) {
                            Log.d("saveFile", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
    /**
     * Returns true only when every field is empty after trimming. One non-blank field gives false.
     * For example, ["", "  ", "x"] gives false, and an empty list gives true.
     */
    public static boolean chkAllBlankField(ArrayList<EditText> editTexts) {
        boolean b = true;
        for (int i = 0; i < editTexts.size(); i++) {
            if (editTexts.get(i).getText().toString().trim().length() > 0) {
                b = false;
                break;
            }
        }
        return b;
    }
    /**
     * Reads the file line by line, adding "\n" after each line, deletes the file, and returns the
     * text. A two-line file "a", "b" returns "a\nb\n". If reading throws, the file is not deleted,
     * and the reader is closed in every case.
     */
    public static String readFile(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line = null;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            while((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            // The file is deleted only after the whole content is in memory, so a failed read
            // leaves it in place for another try.
            file.delete();
            return stringBuilder.toString();


        } finally {
            reader.close();
        }
    }

    /**
     * Looks at up to 10 running tasks whose top activity's class name contains the app's Activity
     * package. It returns the first such task's activity count above 1, or else the last matching
     * count, or 0 when none match. For example, counts 1 then 3 give 3.
     */
    public static int isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks is deprecated, and on newer Android versions it returns only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);
        int count = 0;

        for (int i = 0; i < tasks.size(); i++) {
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(i);
            // The match is a substring check on the class name, not an exact comparison.
            if (runningTaskInfo.topActivity.getClassName().contains("jmfs.com.jmfscrm.Activity")
                    ) {
                count = runningTaskInfo.numActivities;
                if (count > 1)
                    return count;
            }
        }
        return count;
    }

    /**
     * Accepts an insertion only when all of it is letters or spaces. Otherwise the whole chunk is
     * replaced by "", so pasting "Ab1" inserts nothing.
     */
    public static class AllowOnlyTextFilter implements InputFilter {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // A deletion arrives as an empty source and is passed through unchanged.
            if (source.equals(""))
                return source;
            if (source.toString().matches("[a-zA-Z ]+"))
                return source;

            return "";
        }
    }

    /**
     * Same rule as AllowOnlyTextFilter, with digits also allowed, so "Room 12" is accepted and
     * "12-A" is rejected whole.
     */
    public static class AllowOnlyTextNumericFilter implements InputFilter {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            if (source.equals(""))
                return source;
            if (source.toString().matches("[a-zA-Z0-9 ]+"))
                return source;


            return "";
        }
    }

    /**
     * A touch listener that turns gestures into overridable hooks. Subclasses override
     * onSwipeRight, onSwipeLeft, onClick, onDoubleClick and onLongClick. The defaults do nothing.
     */
    public static class OnSwipeTouchListener implements View.OnTouchListener {

        public OnSwipeTouchListener(Context ctx) {
            // The detector is built in the constructor, so every instance has its own gesture
            // state.
            gestureDetector = new GestureDetector(ctx, new GestureListener());
        }
        private GestureDetector gestureDetector;
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        public void onSwipeRight(float x) {
        }

        public void onSwipeLeft(float x) {
        }

        public void onClick() {
        }
        public void onDoubleClick() {
        }

        public void onLongClick() {
        }
        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * A fling counts as a swipe only when it covers more than 100 pixels horizontally and
             * moves faster than 100 pixels per second horizontally.
             */
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true from onDown is required for GestureDetector to deliver the later
             * events of the same gesture.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Single tap, double tap and long press each call their hook before deferring to
                // the default handling.
                onClick();
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleClick();
                return super.onDoubleTap(e);
            }
            @Override
            public void onLongPress(MotionEvent e) {
                onLongClick();
                super.onLongPress(e);
            }

            /**
             * Only horizontal swipes are detected. Vertical distance is never examined.
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                try {
                    float diffX = e2.getX() - e1.getX();
                    // Both thresholds must be exceeded. For example, a 150-pixel move at 80 pixels
                    // per second is ignored.
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            // The value passed is the sum of the start and end raw x positions. A
                            // swipe from 100 to 400 passes 500.
                            onSwipeRight(e1.getRawX() + e2.getRawX());
                        } else {
                            onSwipeLeft(e1.getRawX() + e2.getRawX());
                        }
                    }
                    }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The result stays false, so the fling is never reported as consumed.
                return result;
            }
        }

    }

    /**
     * Parses a "dd MMM yyyy" date in the default locale and returns true when more than 30 whole
     * days have passed since its midnight. Unparseable text, and dates in the future, give false.
     */
    public static boolean ISDateAfter30(String date) {
        boolean result = false;

        try {
            Date currentDate = new Date();
            DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
            try {
                java.util.Date dtDate = targetFormat.parse(date);
                long diff = currentDate.getTime() - dtDate.getTime();

                // Integer division drops partial days. 31 days and 5 hours gives 31, which returns
                // true, while 30 days and 23 hours gives 30, which returns false. 86,400,000 fits
                // in an int.
                int days = (int) (diff / (1000 * 60 * 60 * 24));
                if (days > 30)
                    result = true;
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        } finally {

        }
        return result;
    }

    /**
     * Uses Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday. Any other number
     * gives an empty string.
     */
    public static String getDayOfWeek(int dayNumber) {
        String day = "";
        switch (dayNumber) {
            case 1:
                day = "SUN";
                break;
            case 2:
                day = "MON";
                break;
            case 3:
                day = "TUE";
                break;
            case 4:
                day = "WED";
                break;
            case 5:
                day = "THU";
                break;
            case 6:
                day = "FRI";
                break;
            case 7:
                day = "SAT";
                break;
        }
        return day;
    }

    /**
     * A single hook, onResumeFragment, for code that implements this interface to run when a
     * fragment is resumed.
     */
    public interface FragmentLifecycle {
        void onResumeFragment();
    }
}
