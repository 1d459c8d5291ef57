/*
 * Shows an update prompt when the installed versionCode differs from the "AppVersion" stored in
 * the session. The session's "AppExpDate" decides whether the ignore button stays: once today is
 * past that date, only update is offered. The session's "AppMessage" is split on '|' and shown as
 * one line per item. Ignore opens the dashboard, and update opens a web page in a viewer.
 */
package jmfs.com.jmfscrm.Activity.Settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.R;

public class ForcedVersioningActivity extends AppCompatActivity implements View.OnClickListener {

    int versionCode;
    String versionName, currentVersionCode, appVersion, appMessage, pointsHtml, updateMessage, today, expiryDateText;
    private static Button btnignore, btnupdate;
    TextView newVersionView, exVersionView, messageView, pointsView;
    SessionManagement session;
    Date todayDate = null;
    Date expiryDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forced_versioning);

        Calendar c = Calendar.getInstance();

        btnignore = (Button) findViewById(R.id.btnignore);
        btnupdate = (Button) findViewById(R.id.btnupdate);
        btnignore.setOnClickListener(this);
        btnupdate.setOnClickListener(this);

        exVersionView = (TextView) findViewById(R.id.txtexver);
        newVersionView = (TextView) findViewById(R.id.txtnewversion);
        messageView = (TextView) findViewById(R.id.txtmessage);
        pointsView = (TextView) findViewById(R.id.txtpoints);

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            // If the package lookup fails, versionCode stays 0, and "0" is what gets compared
            // below.
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        session = new SessionManagement(this.getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        appVersion = user.get("AppVersion").toString();
        // The int code is turned into text because the session value is a String and is compared
        // as one.
        currentVersionCode = Integer.toString(versionCode);
        expiryDateText = user.get("AppExpDate").toString();
        newVersionView.setText("Version : " + appVersion);

        Date date = c.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting today and parsing it back drops the time of day, so todayDate is midnight and
        // can be compared with the date-only expiry value.
        today = formatter.format(date);

        try {
            todayDate = formatter.parse(today);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For an empty or "Not Available" expiry, expiryDate stays null. The ignore button then
        // stays visible and the message shows that raw text.
        if (expiryDateText != null && !expiryDateText.equalsIgnoreCase("") && !expiryDateText.equalsIgnoreCase("Not Available")) {

            try {
                expiryDateText = Constant.formatDate(expiryDateText, "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_yyyyMMdd);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                expiryDate = formatter.parse(expiryDateText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // When the strings are equal, neither button's visibility is changed here, so the layout's
        // own setting applies.
        if (!currentVersionCode.equalsIgnoreCase(appVersion)) {
            btnupdate.setVisibility(View.VISIBLE);
            btnignore.setVisibility(View.VISIBLE);
            updateMessage = "Dear User <br> Version Which you are using is going to  Expire on " + expiryDateText + "  Kindly Update to our Updated Version before Expire Date !";
            // The version counts as expired only when today is strictly after the expiry date. On
            // the expiry day itself, the ignore button is still offered.
            if (todayDate != null && expiryDate != null && !todayDate.equals(expiryDate) && !todayDate.before(expiryDate)) {
                btnignore.setVisibility(View.GONE);
                updateMessage = "Dear User <br> Version Which you are using got Expired Kindly Update to our Updated Version";
            } else if (todayDate == null || expiryDateText == null) {
                finish();
            }
            messageView.setText(Html.fromHtml(updateMessage));
        }

        appMessage = user.get("AppMessage").toString();

        if (appMessage != null && !appMessage.equalsIgnoreCase("")) {
            String[] messageArray = null;
            // "[|]" is a regex character class matching a literal pipe. "A|B" becomes
            // "A<br>B<br>", which renders as two lines.
            messageArray = appMessage.split("[|]");
            pointsHtml = "";
            for (int i = 0; i < messageArray.length; i++) {
                pointsHtml = pointsHtml + messageArray[i].toString() + "<br>";
            }
            pointsView.setText(Html.fromHtml(pointsHtml));
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnignore) {
            startActivity(new Intent(ForcedVersioningActivity.this, DashBoardActivity.class));
        } else if (view.getId() == R.id.btnupdate) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/"));
            startActivity(i);
        }
    }
}
