/*
 * Lets the user pick an automatic data-refresh interval from four radio buttons, or start a
 * refresh at once. The current choice is held in refreshType. It is seeded from the
 * "selected_value" intent extra and updated by the radio listener. The choice is saved only when
 * the screen closes through the back arrow or the back key. finishActivity then writes it to
 * preferences, resets the GetMyDataAlarmReceiver alarm, and returns it to the caller with result
 * code 100.
 */
package jmfs.com.jmfscrm.Activity.Settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jmfs.com.jmfscrm.Activity.DataInitialization;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.Services.GetMyDataAlarmReceiver;

public class RefreshDataActivity extends AppCompatActivity {

    private TextView txttoolbartitle, txtLastUpdateDate;
    private ImageView imgBtnClose, imgright;

    private View layout_refresh_now;
    private LinearLayout layout_lstsingle;
    private View view_refresh_time_list;
    private RadioButton hour6, hour12, hour18, hour24;
    private RadioGroup rbg_refresh_data;
    String refreshType;
    /**
     * Set to true when a value arrives with the intent.
     */
    Boolean hasSelectedValue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_data);
        try {

            txtLastUpdateDate = (TextView) findViewById(R.id.txtLastUpdateDate);
            txttoolbartitle = (TextView) findViewById(R.id.txttoolbartitle);
            imgBtnClose = (ImageView) findViewById(R.id.imgBtnClose);
            imgright = (ImageView) findViewById(R.id.imgright);
            layout_lstsingle = (LinearLayout) findViewById(R.id.layout_lstsingle);
            view_refresh_time_list = findViewById(R.id.view_refresh_time_list);
            hour6 = (RadioButton) findViewById(R.id.hour6);
            hour12 = (RadioButton) findViewById(R.id.hour12);
            hour18 = (RadioButton) findViewById(R.id.hour18);
            hour24 = (RadioButton) findViewById(R.id.hour24);
            rbg_refresh_data = (RadioGroup) findViewById(R.id.rbg_refresh_data);

            txttoolbartitle.setText(R.string.header_syncdata);

            layout_refresh_now = findViewById(R.id.layout_refresh_now);
            layout_refresh_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The background step does no work. onPostExecute runs on the main thread and
                    // starts DataInitialization with "from"="refresh", waiting for a result with
                    // request code 0.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            return loadData(params);
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            startDataInitialization(aVoid);
                        }

                        protected Void loadData(Void... params) {
                            return null;
                        }

                        protected void startDataInitialization(Void params) {
                            super.onPostExecute(params);
                            Intent dataInit = new Intent(RefreshDataActivity.this, DataInitialization.class).putExtra("from", "refresh");
                            startActivityForResult(dataInit, 0);
                        }
                    }.execute();
                }
            });

            refreshType = getIntent().getStringExtra("selected_value");
            imgBtnClose.setImageResource(R.drawable.ic_navigation_arrow_back);
            imgright.setVisibility(View.GONE);

            // Without the extra, no button is pre-checked and refreshType stays null until the
            // user picks one.
            if (refreshType != null) {
                hasSelectedValue = true;
                layout_lstsingle.setVisibility(View.VISIBLE);
                // The extra is matched against the string resources. A value that matches none
                // leaves every button unchecked while refreshType still holds that value.
                if (refreshType.equals(getResources().getString(R.string.rd_hour6))) {
                    hour6.setChecked(true);
                } else if (refreshType.equals(getResources().getString(R.string.rd_hour12))) {
                    hour12.setChecked(true);
                } else if (refreshType.equals(getResources().getString(R.string.rd_hour18))) {
                    hour18.setChecked(true);
                } else if (refreshType.equals(getResources().getString(R.string.rd_hour24))) {
                    hour24.setChecked(true);
                }
            }

            rbg_refresh_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    // The stored value is the button's visible label, not its id. That label is
                    // what gets saved and returned.
                    if (id == R.id.hour6) {
                        refreshType = hour6.getText().toString();
                    } else if (id == R.id.hour12) {
                        refreshType = hour12.getText().toString();
                    } else if (id == R.id.hour18) {
                        refreshType = hour18.getText().toString();
                    } else if (id == R.id.hour24) {
                        refreshType = hour24.getText().toString();
                    }
                }
            });

            imgBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            SessionManagement session = new SessionManagement(RefreshDataActivity.this);
            // The stored time is converted from "yyyy-MM-dd HH:mm:ss" to display form. If
            // conversion fails, the exception is caught and the label keeps its layout text.
            txtLastUpdateDate.setText("Last Updated on : " + Constant.formatDate(session.getUpdatedTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm aa"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppController appController = (AppController) getApplicationContext();
        appController.setValue("Data Sync");
        appController.onActivityResumed(this);
    }

    /**
     * Closing runs this sequence: persist, reschedule, return, finish. Any exception in it is
     * caught and only printed, so the activity then stays open.
     */
    public void finishActivity() {

        try {
            SharedPreferences settings = getSharedPreferences("PreferenceRefreshData", 0);
            SharedPreferences.Editor editor = settings.edit();
            // If refreshType is still null, SharedPreferences treats putString with a null value
            // as removing the key.
            editor.putString("refreshDataType", refreshType);
            // commit() writes synchronously, so the value is stored before the alarm calls below
            // run.
            editor.commit();

            // The existing alarm is cancelled on every close and armed again with the interval
            // just saved.
            new GetMyDataAlarmReceiver().cancelAlarm(RefreshDataActivity.this);
            new GetMyDataAlarmReceiver().setAlarm(RefreshDataActivity.this);

            Intent returnIntent = new Intent();
            returnIntent.putExtra("data", refreshType);
            returnIntent.putExtra("type", "refershdata");
            // The result code is the custom value 100, not RESULT_OK. The "type" extra tags the
            // reply as coming from this screen.
            setResult(100, returnIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
