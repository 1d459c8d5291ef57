package jmfs.com.jmfscrm.Activity.Settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jmfs.com.jmfscrm.Activity.LockPatternActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener
{
    String selectedReminder;
    private LinearLayout layout_change_pattern, layout_reminder, layout_change_password, layout_refresh_data, layout_about, layout_update;
    private ImageView imgBtnClose, imgright;
    TextView reminderText;
    TextView toolbarTitle;
    TextView refreshDataText;
    SwitchCompat voiceOptionSwitch;
    /**
     * The reminder, refresh-data and pattern screens all share this request code. Their results
     * are told apart by the "type" extra, not by the code.
     */
    private final int request = 100;

    Intent launchIntent;
    /**
     * This is static, so it outlives this instance. The next onResume reads it to launch the
     * pattern check and then clears it.
     */
    public static boolean changePwd;
    String versionName, versionCodeText, appVersion;
    int versionCode;
    SessionManagement sessionManager;

    FloatingActionButton multipleActionsButton;
    private GridMenuFragment mGridMenuFragment;
    String selectedRefreshData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        sessionManager = new SessionManagement(getApplicationContext());

        try {
            layout_change_pattern = (LinearLayout) findViewById(R.id.layout_change_pattern);
            layout_reminder = (LinearLayout) findViewById(R.id.layout_reminder);
            layout_change_password = (LinearLayout) findViewById(R.id.layout_change_password);
            layout_refresh_data = (LinearLayout) findViewById(R.id.layout_refresh_data);
            layout_about = (LinearLayout) findViewById(R.id.layout_about);
            layout_update = (LinearLayout) findViewById(R.id.layout_update);


            reminderText = (TextView) findViewById(R.id.txtReminder);
            refreshDataText = (TextView) findViewById(R.id.txtRefreshData);
            imgBtnClose = (ImageView) findViewById(R.id.imgBtnClose);
            imgBtnClose.setImageResource(R.drawable.ic_navigation_arrow_back);
            imgright = (ImageView) findViewById(R.id.imgright);
            toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
            voiceOptionSwitch = (SwitchCompat)findViewById(R.id.voiceoptbtn);

            imgright.setVisibility(View.GONE);

            toolbarTitle.setText("Settings");

            layout_change_pattern.setOnClickListener(this);
            layout_reminder.setOnClickListener(this);
            layout_change_password.setOnClickListener(this);
            layout_refresh_data.setOnClickListener(this);
            layout_about.setOnClickListener(this);
            layout_update.setOnClickListener(this);

            imgBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (sessionManager.getVoiceOption()){
                voiceOptionSwitch.setChecked(true);
            }else {
                voiceOptionSwitch.setChecked(false);
            }

            voiceOptionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked){
                        sessionManager.setVoiceOpiton(true);
                    }
                    else {
                        sessionManager.setVoiceOpiton(false);
                    }

                }
            });

            PackageManager manager = this.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                versionName = info.versionName;
                // If the package lookup fails, versionCode stays 0 and is compared as "0".
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The AppVersion held in the session is compared as text with the installed
            // versionCode. For example, "12" against 12 hides the update row, and "13" against 12
            // shows it. If AppVersion is missing, the outer catch is reached and the row stays
            // hidden.
            appVersion = sessionManager.getUserDetails().get("AppVersion").toString();
            versionCodeText = Integer.toString(versionCode);

            if (!appVersion.equalsIgnoreCase(versionCodeText))
                layout_update.setVisibility(View.VISIBLE);



        } catch (Exception e) {
            e.printStackTrace();
        }
        // The menu fragment is created outside the try block, so setupGridMenu in onResume still
        // has it even if view setup above threw.
        mGridMenuFragment = GridMenuFragment.newInstance();
    }

    @Override
    public void onClick(View v) {

        try
        {
            if (v.getId() == R.id.layout_change_pattern)
            {
                changePwd = true;
                Intent intent = new Intent(this, LockPatternActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("from", "controller1");
                startActivity(intent);
            }
            else if (v.getId() == R.id.layout_reminder)
            {
                launchIntent = new Intent(SettingsActivity.this, RemindersActivity.class);
                // selectedReminder is null when reminders are off. RemindersActivity then opens
                // with its switch off.
                launchIntent.putExtra("selected_value", selectedReminder);
                launchIntent.putExtra("type", "reminder");
                startActivityForResult(launchIntent, request);
            }
            else if (v.getId() == R.id.layout_change_password)
            {
                startActivity(new Intent(this, ChangePasswordActivity.class));
            }

            else if (v.getId() == R.id.layout_refresh_data){
                launchIntent = new Intent(SettingsActivity.this, RefreshDataActivity.class);
                launchIntent.putExtra("selected_value", selectedRefreshData);
                // This "type" string must match the one checked in onActivityResult exactly,
                // including its spelling.
                launchIntent.putExtra("type", "refershdata");
                startActivityForResult(launchIntent, request);
            }

            else if (v.getId() == R.id.layout_about){
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
            }

            else if (v.getId() == R.id.layout_update){
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://apps.example/")));
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            //Reminders
            SharedPreferences sharedPreferences = getSharedPreferences("PreferenceReminders", MODE_PRIVATE);
            // The defaults mean a fresh install shows reminders on at 15 minutes. When the flag is
            // false, the text visibility is left as onActivityResult set it.
            Boolean reminderOnOff = sharedPreferences.getBoolean("reminderOnOff", true);
            if (reminderOnOff){
                reminderText.setVisibility(View.VISIBLE);
                String reminderType = sharedPreferences.getString("reminderType", getResources().getString(R.string.rm_min15));
                reminderText.setText(reminderType);
                selectedReminder = reminderType;
            }

            //Refresh Data
            SharedPreferences sharedPreferencesRefresh = getSharedPreferences("PreferenceRefreshData", MODE_PRIVATE);
            refreshDataText.setVisibility(View.VISIBLE);
            // With no saved value, this defaults to the 24-hour refresh option.
            String refreshType = sharedPreferencesRefresh.getString("refreshDataType", getResources().getString(R.string.rd_hour24));
            refreshDataText.setText(refreshType);
            selectedRefreshData = refreshType;

            // The lock pattern is launched here, on the resume that follows picking "change
            // pattern". The flag is cleared afterwards so this happens only once.
            if (!changePwd)
            {
                AppController appController = (AppController) getApplicationContext();
                appController.setValue ( "Settings" );
                appController.onActivityResumed(this);
            }
            else
            {
                launchIntent = new Intent(SettingsActivity.this, LockPatternActivity.class);
                launchIntent.putExtra("from", "setting");
                startActivityForResult(launchIntent, request);

                changePwd = false;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // This runs on every resume and outside the try block, so the menu is set up even when
        // reading preferences fails.
        setupGridMenu();
    }

    private void setupGridMenu() {
        multipleActionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);

        Constant.setEnabled(multipleActionsButton, SettingsActivity.this);

        mGridMenuFragment.setupMenu(Constant.setupGridMenu(SettingsActivity.this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), SettingsActivity.this, multipleActionsButton);

        Constant.moveButton(multipleActionsButton, SettingsActivity.this, getSupportFragmentManager(), mGridMenuFragment);

        Constant.handleLongPress(multipleActionsButton, "SettingsActivity", true, SettingsActivity.this, getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);
            // On Android this runs before onResume, so the values shown here are read again from
            // the preferences right after.
            if(requestCode == request && data != null)
            {
                // A non-null "data" shows the chosen text. A null "data" for the same type hides
                // the row and clears its text.
                if(data.getStringExtra("data") != null && data.getStringExtra("type").equals("reminder"))
                {
                    reminderText.setVisibility(View.VISIBLE);
                    reminderText.setText(data.getStringExtra("data"));
                    selectedReminder = data.getStringExtra("data");

                }
                else if (data.getStringExtra("data") != null && data.getStringExtra("type").equals("refershdata"))
                {
                    refreshDataText.setVisibility(View.VISIBLE);
                    refreshDataText.setText(data.getStringExtra("data"));
                    selectedRefreshData = data.getStringExtra("data");
                }
                else if(data.getStringExtra("type").equals("reminder"))
                {
                    reminderText.setVisibility(View.GONE);
                    reminderText.setText("");
                    selectedReminder = data.getStringExtra("data");
                }
                else if(data.getStringExtra("type").equals("refershdata"))
                {
                    refreshDataText.setVisibility(View.GONE);
                    refreshDataText.setText("");
                    selectedRefreshData = data.getStringExtra("data");
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
