/*
 * Fills a static screen: the toolbar title, a back arrow that only finishes the activity, the app
 * name from resources and the installed version from the PackageManager. On each resume it logs
 * the screen and lets AppController decide whether the pattern lock must be shown.
 */
package jmfs.com.jmfscrm.Activity.Settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.R;

/**
 * Settings "About": the app's name and the installed version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ((TextView) findViewById(R.id.txttoolbartitle)).setText("About");
        ImageView closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.txtAboutAppName)).setText(R.string.app_name);
        try {
            // Flags 0 asks for no extra package details; the line shows the version name followed
            // by the version code in brackets.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.txtAboutVersion)).setText("Version " + packageInfo.versionName + " (" + packageInfo.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the version line keeps whatever text the
            // layout gives it.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController appController = (AppController) getApplicationContext();
        appController.setValue(Constant.Nevigation.ABOUT);
        // Runs after the log entry, so the screen is logged even when the lock screen is started
        // on top of it.
        appController.onActivityResumed(this);
    }
}
