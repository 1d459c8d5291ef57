/*
 * Lets the user pick a pair of times, "from" and "to", on two TimePickers and returns them to the
 * caller. The "value" extra sets the mode: inTime, outTime, eventTime or filterTime. Both pickers
 * start at the current time, or at the "inTime" and "outTime" extras when these parse as HH:mm. On
 * confirm, onClick formats both pickers with getTimeString and measures the gap between them. It
 * applies the rule for the mode and either finishes with result code 100 and the times as extras,
 * or shows a message. The From and To buttons only switch which section is shown and which one is
 * highlighted green.
 */
package jmfs.com.jmfscrm.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.R;

public class TimePickerActivity extends AppCompatActivity implements View.OnClickListener {
    TimePicker fromPicker, toPicker;
    Button fromButton, toButton;
    RelativeLayout fromLayout;
    RelativeLayout toLayout;
    /**
     * Holds the "value" extra. It may be null if the caller did not supply it.
     */
    String pickerMode = "";
    String inTimeValue = null;
    String outTimeValue = null;
    View fromView, toView;
    LinearLayout mainLayout;
    ImageView confirmImage, closeImage;
    TextView titleText;
    private NumberPicker minutePicker, hourPicker;
    /**
     * Pads to two digits, so 5 is formatted as "05".
     */
    private static final DecimalFormat FORMATTER = new DecimalFormat("00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timepicker);

        titleText = (TextView) findViewById(R.id.txttoolbartitle);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        pickerMode = getIntent().getStringExtra("value");
        fromPicker = (TimePicker) findViewById(R.id.timePickerFrom);
        toPicker = (TimePicker) findViewById(R.id.timePickerTo);
        fromButton = (Button) findViewById(R.id.btnFrom);
        toButton = (Button) findViewById(R.id.btnTo);
        fromView = (View) findViewById(R.id.fromView);
        toView = (View) findViewById(R.id.toView);
        confirmImage = (ImageView) findViewById(R.id.imgright);
        closeImage = (ImageView) findViewById(R.id.imgBtnClose);
        fromLayout = (RelativeLayout) findViewById(R.id.fromLayout);
        toLayout = (RelativeLayout) findViewById(R.id.toLayout);
        confirmImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        fromButton.setOnClickListener(this);
        toButton.setOnClickListener(this);
        // "HH" is the 24-hour field, so "18:45" parses to hour 18.
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date time_date = new Date();
        Calendar cal = Calendar.getInstance();

        // Both pickers default to the current time of day when no preset applies.
        fromPicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        fromPicker.setCurrentMinute(cal.get(Calendar.MINUTE));

        toPicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        toPicker.setCurrentMinute(cal.get(Calendar.MINUTE));

        // Only eventTime forces the 24-hour view; the other modes keep the picker's default.
        if (pickerMode != null && pickerMode.equalsIgnoreCase("eventTime")) {
            fromPicker.setIs24HourView(true);
            toPicker.setIs24HourView(true);
        }

        fromPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
            }
        });

        toPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
            }
        });


        // Presets, highlighting and button labels apply only to these four modes.
        if ((pickerMode != null && pickerMode.equalsIgnoreCase("inTime")) || (pickerMode.equalsIgnoreCase("eventTime")) || pickerMode.equalsIgnoreCase("outTime") || pickerMode.equalsIgnoreCase("filterTime")) {
            // inTime highlights the from section green; outTime highlights the to section.
            // eventTime and filterTime leave the default colours.
            if (pickerMode != null && pickerMode.equalsIgnoreCase("inTime")) {
                fromLayout.setVisibility(View.VISIBLE);
                fromView.setBackgroundColor(getResources().getColor(R.color.green));
                toView.setBackgroundColor(getResources().getColor(R.color.upcoming));
            } else if (pickerMode.equalsIgnoreCase("outTime")) {
                toLayout.setVisibility(View.VISIBLE);
                fromView.setBackgroundColor(getResources().getColor(R.color.upcoming));
                toView.setBackgroundColor(getResources().getColor(R.color.green));
            }

            if (getIntent().getStringExtra("inTime") == null || getIntent().getStringExtra("inTime").equalsIgnoreCase("")) {
            } else {
                try {
                    inTimeValue = getIntent().getStringExtra("inTime");
                    // If parsing fails, time_date keeps its earlier value: the current time, or
                    // the parsed inTime when this is the outTime block. The picker is then set
                    // from that value.
                    time_date = sdf.parse(getIntent().getStringExtra("inTime"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.setTime(time_date);
                // With "HH", "12:30" parses to HOUR_OF_DAY 12 and "00:30" to HOUR_OF_DAY 0.
                fromPicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                fromPicker.setCurrentMinute(cal.get(Calendar.MINUTE));
            }

            if (getIntent().getStringExtra("outTime") == null || getIntent().getStringExtra("outTime").equalsIgnoreCase("")) {
            } else {
                try {
                    outTimeValue = getIntent().getStringExtra("outTime");
                    time_date = sdf.parse(getIntent().getStringExtra("outTime"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.setTime(time_date);
                toPicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                toPicker.setCurrentMinute(cal.get(Calendar.MINUTE));
            }

            // In both the inTime and outTime modes, the buttons read "In Time" and "Out Time".
            if (pickerMode.equalsIgnoreCase("inTime") || pickerMode.equalsIgnoreCase("outTime")) {
                fromButton.setText("In Time");
                toButton.setText("Out Time");
            }

            if (pickerMode.equalsIgnoreCase("eventTime")) {
                fromButton.setText("From Time");
                toButton.setText("To Time");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleText.setText("Time Selection");
        ((AppController) getApplicationContext()).onActivityResumed(this);
    }

    @Override
    public void onClick(View v) {
        // The confirm icon validates the two times and returns them to the caller.
        if (v.getId() == R.id.imgright) {
            fromPicker.getChildAt(0).setClickable(false);
            fromPicker.getCurrentHour();
            // Both values are zero-padded HH:mm strings built from the pickers' 24-hour values.
            String fromTime = getTimeString(fromPicker);
            String toTime = getTimeString(toPicker);
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            try {
                // Parsing a bare HH:mm string puts both dates on the same base day. The difference
                // is therefore the gap between the two times of day, and it is negative when the
                // to time is earlier.
                Date date1 = format.parse(fromTime);
                Date date2 = format.parse(toTime);
                long difference = date2.getTime() - date1.getTime();
                // Both dates fall on the same day, so the gap is under 24 hours and days is always
                // 0.
                int days = (int) (difference / (1000 * 60 * 60 * 24));
                // Division truncates toward zero. For 09:00 to 13:30 the difference is 16,200,000
                // ms, which gives hours 4 and min 30.
                int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
                int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
                int diff_hour = hours;
                // Once the gap is at least an hour, the leftover minutes are dropped. 09:00 to
                // 13:30 gives 240, not 270, while 10:00 to 10:10 gives 10.
                int diff_min = hours > 0 ? hours * 60 : min;
                // In filterTime mode, the minute gap is raised to at least 15, so the 15-minute
                // rule cannot reject it.
                if(pickerMode.equalsIgnoreCase("filterTime")&&diff_min<15){
                    diff_min=15;
                }

                // Accepted when the to time is later and at least 15 minutes apart. filterTime is
                // accepted in every case, even when the to time is earlier.
                if ((date2.after(date1) && diff_min>=15) || pickerMode.equalsIgnoreCase("filterTime")) {
                    Intent i = new Intent();
                    // This is a case-sensitive match. Only the exact string "eventTime" returns
                    // fromTime and toTime.
                    if (pickerMode.equals("eventTime")) {
                        i.putExtra("fromTime", fromTime);
                        i.putExtra("toTime", toTime);
                        setResult(100, i);
                        finish();
                    } else if (pickerMode != null && !pickerMode.equalsIgnoreCase("eventTime") && (pickerMode.equalsIgnoreCase("inTime")||pickerMode.equalsIgnoreCase("outTime"))) {
                        // In inTime or outTime mode, the whole hours must be at least 4. For
                        // example, 09:00 to 12:59 gives 3 and shows the message instead of
                        // finishing.
                        if(diff_hour<4){
                            Constant.messageLayout(this, this, mainLayout, "Difference between in time and out time should be minimum 4 Hours", null);
                        }else {
                            i.putExtra("inTime", fromTime);
                            i.putExtra("outTime", toTime);
                            setResult(100, i);
                            finish();
                        }
                    }else if (pickerMode != null && pickerMode.equalsIgnoreCase("FromTime") || pickerMode.equalsIgnoreCase("filterTime")) {
                        i.putExtra("inTime", fromTime);
                        i.putExtra("outTime", toTime);
                        setResult(100, i);
                        finish();
                    }
                } else {
                    // Chooses the rejection message. For eventTime, 10:00 to 10:10 gives diff_min
                    // 10, which shows the 15-minute message. When the to time is earlier, such as
                    // 10:00 to 09:30, diff_min is -30 and falls through to the "greater than"
                    // message.
                    if (pickerMode != null && !pickerMode.equalsIgnoreCase("eventTime") && (pickerMode.equalsIgnoreCase("inTime")||pickerMode.equalsIgnoreCase("outTime")) && diff_hour >= 0 && diff_hour<4 && diff_min>=0) {
                        Constant.messageLayout(this, this, mainLayout, "Difference between in time and out time should be minimum 4 Hours", null);
                    } else if (pickerMode.equalsIgnoreCase("eventTime") && diff_hour >= 0  && diff_min>=0 && diff_min<15) {
                        Constant.messageLayout(this, this, mainLayout, "Difference between From Time and To Time should be 15 mins.", null);
                    } else {
                        Constant.messageLayout(this, this, mainLayout, "To Time should be greater than From Time.!", null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.btnFrom) {
            // Shows the from section and moves the green highlight to it. The to section's
            // visibility is left unchanged.
            fromLayout.setVisibility(View.VISIBLE);
            toView.setBackgroundColor(getResources().getColor(R.color.upcoming));
            fromView.setBackgroundColor(getResources().getColor(R.color.green));
        } else if (v.getId() == R.id.btnTo) {
            toLayout.setVisibility(View.VISIBLE);
            toView.setBackgroundColor(getResources().getColor(R.color.green));
            fromView.setBackgroundColor(getResources().getColor(R.color.upcoming));
        } else if (v.getId() == R.id.imgBtnClose) {
            // Closes without calling setResult, so the caller receives no time extras.
            finish();
        }
    }

    /**
     * Pads the 24-hour hour and the minute to two digits. For example, hour 7 and minute 5 become
     * "07:05".
     */
    public String getTimeString(TimePicker timePicker) {

        final String time = (timePicker.getCurrentHour() < 10 ? "0" + timePicker.getCurrentHour() : String.valueOf(timePicker.getCurrentHour()))
                + ":"
                + (timePicker.getCurrentMinute() < 10 ? "0" + timePicker.getCurrentMinute() : String.valueOf(timePicker.getCurrentMinute()));
        return time;
    }

    /**
     * Looks up the platform's internal "minute" NumberPicker inside fromPicker and limits it to 12
     * steps labelled "00", "05" through "55". Its value then becomes the step index 0 to 11 rather
     * than the minute. If the view is not found, or is not a NumberPicker, nothing changes.
     */
    @SuppressLint("NewApi")
    private void setTimePickerInterval() {
        try {
            String[] displayedValues = new String[12];
            for (int i = 0; i < 12; i++) {
                displayedValues[i] = FORMATTER.format(i * 5);
            }

            View mTimePicker = fromPicker.findViewById(Resources.getSystem()
                    .getIdentifier("minute", "id", "android"));

            if (mTimePicker != null && mTimePicker instanceof NumberPicker) {
                minutePicker = (NumberPicker) mTimePicker;
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(11);
                minutePicker.setDisplayedValues(displayedValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the platform's "hour" NumberPicker inside fromPicker and sets its range to 0 to 23.
     * Only labels 6 to 16 are filled, with "7" to "17"; the other entries stay null.
     */
    private void setTimeHourPickerInterval() {
        try {
            String[] displayedValues = new String[24];
            for (int i = 6; i < 17; i++) {
                displayedValues[i] = String.valueOf(i + 1);
            }

            View mTimePicker = fromPicker.findViewById(Resources.getSystem()
                    .getIdentifier("hour", "id", "android"));

            if (mTimePicker != null && mTimePicker instanceof NumberPicker) {
                hourPicker = (NumberPicker) mTimePicker;
                hourPicker.setMinValue(0);
                hourPicker.setMaxValue(23);
                hourPicker.setDisplayedValues(displayedValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
