package jmfs.com.jmfscrm.Activity.Settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.R;

public class RemindersActivity extends AppCompatActivity {

    private TextView txttoolbartitle;
    private ImageView imgBtnClose, imgright;
    private RadioButton min15, min30, hour1, hour3, hour8, hour24;
    private RadioGroup rbg_reminders;
    private SwitchCompat sbreminders;
    String selectedReminder;
    LinearLayout reminderOptionsLayout;
    Boolean reminderEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminders);

        txttoolbartitle = (TextView) findViewById(R.id.txttoolbartitle);
        imgBtnClose = (ImageView) findViewById(R.id.imgBtnClose);
        imgright = (ImageView) findViewById(R.id.imgright);
        reminderOptionsLayout = (LinearLayout) findViewById(R.id.layout_lstsingle);
        min15 = (RadioButton) findViewById(R.id.min15);
        min30 = (RadioButton) findViewById(R.id.min30);
        hour1 = (RadioButton) findViewById(R.id.hour1);
        hour3 = (RadioButton) findViewById(R.id.hour3);
        hour8 = (RadioButton) findViewById(R.id.hour8);
        hour24 = (RadioButton) findViewById(R.id.hour24);
        rbg_reminders = (RadioGroup) findViewById(R.id.rbg_reminders);


        txttoolbartitle.setText("Reminders");

        // A null extra means reminders are off. Any other value turns the switch on and checks the
        // button whose string resource matches it. If nothing matches, the switch is on but no
        // button is checked.
        selectedReminder = getIntent().getStringExtra("selected_value");
        imgBtnClose.setImageResource(R.drawable.ic_navigation_arrow_back);
        imgright.setVisibility(View.GONE);

        //Switch
        sbreminders = (SwitchCompat)findViewById(R.id.sbreminders);
        if (selectedReminder != null) {
            sbreminders.setChecked(true);
            reminderEnabled = true;
            reminderOptionsLayout.setVisibility(View.VISIBLE);
            if (selectedReminder.equals(getResources().getString(R.string.rm_min15))) {
                min15.setChecked(true);
            } else if (selectedReminder.equals(getResources().getString(R.string.rm_min30))) {
                min30.setChecked(true);
            } else if (selectedReminder.equals(getResources().getString(R.string.rm_hour1))) {
                hour1.setChecked(true);
            } else if (selectedReminder.equals(getResources().getString(R.string.rm_hour3))) {
                hour3.setChecked(true);
            } else if (selectedReminder.equals(getResources().getString(R.string.rm_hour8))) {
                hour8.setChecked(true);
            } else if (selectedReminder.equals(getResources().getString(R.string.rm_hour24))) {
                hour24.setChecked(true);
            }
        }
        else {
            sbreminders.setChecked(false);
            reminderEnabled = false;
            reminderOptionsLayout.setVisibility(View.GONE);
        }

        // This listener is attached only after the initial setChecked above. If it were attached
        // earlier, opening the screen with a saved choice would fire it and reset that choice to
        // 15 minutes.
        sbreminders.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reminderEnabled = true;
                    reminderOptionsLayout.setVisibility(View.VISIBLE);
                    // Turning the switch on always resets the choice to the first option. The next
                    // line sets the value directly because the group listener does not fire when
                    // min15 was already checked.
                    min15.setChecked(true);
                    selectedReminder = min15.getText().toString();
                } else {
                    reminderEnabled = false;
                    reminderOptionsLayout.setVisibility(View.GONE);
                    // A null choice means "off". It is stored and returned as null, and
                    // SettingsActivity hides the reminder text for it.
                    selectedReminder = null;
                }
            }
        });

        // The stored value is the button's displayed text, and onCreate matches it against the
        // rm_* string resources. Button labels and those strings must stay identical, or a saved
        // choice will not be re-selected.
        rbg_reminders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                if (checkedId == R.id.min15) {

                    selectedReminder = min15.getText().toString();
                } else if (checkedId == R.id.min30) {

                    selectedReminder = min30.getText().toString();
                } else if (checkedId == R.id.hour3) {

                    selectedReminder = hour3.getText().toString();
                } else if (checkedId == R.id.hour1) {

                    selectedReminder = hour1.getText().toString();
                } else if (checkedId == R.id.hour8) {

                    selectedReminder = hour8.getText().toString();
                } else if (checkedId == R.id.hour24) {

                    selectedReminder = hour24.getText().toString();
                }
            }
        });

        imgBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This calls setResult before super.onBackPressed, so the result is set before the
        // activity finishes.
        finishActivity();
        super.onBackPressed();
    }

    /**
     * This saves to the same preference keys SettingsActivity reads in onResume, and returns the
     * result that its onActivityResult checks by the "type" extra.
     */
    public void finishActivity() {
        //Shared preference
        SharedPreferences.Editor editor = getSharedPreferences("PreferenceReminders", MODE_PRIVATE).edit();
        // Putting a null string removes the key, so a later read falls back to its default.
        // reminderOnOff is saved as false alongside it.
        editor.putString("reminderType", selectedReminder);
        editor.putBoolean("reminderOnOff", reminderEnabled);
        // commit() writes synchronously, so the values are already saved when the calling screen
        // resumes.
        editor.commit();

        Intent intent = new Intent();
        intent.putExtra("data", selectedReminder);
        intent.putExtra("type", "reminder");
        setResult(100, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController appController = (AppController) getApplicationContext();
        appController.setValue ( "Reminder" );
        appController.onActivityResumed(this);
    }
}
