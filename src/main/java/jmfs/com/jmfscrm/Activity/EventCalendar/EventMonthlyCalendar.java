/*
 * Month calendar activity that marks every date holding a stored event and returns the date the
 * user taps. onCreate reads the "selected_date" and "maxDate" millisecond extras, loads events
 * through geteventdata, decorates their dates with EventDecorator and caps the calendar at
 * maxDate. A tap finishes with result code 1004 and a "cal_date" extra formatted with
 * Constant.dateFormat_ddMMyyyy.
 */
package jmfs.com.jmfscrm.Activity.EventCalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.EventDecorator;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Events;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class EventMonthlyCalendar extends AppCompatActivity {
    LinearLayout mainLayout;
    /**
     * Uses the default locale and is shared by all instances. It formats only the tapped date for
     * the result.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy);
    private Toolbar toolbar;

    LinearLayout messageLayout;
    ImageView rightButton, closeButton;
    Date selectedDate, maxDate;
    MyDBHelper dbHelper;
    String lastEventDate, extraValue;
    MaterialCalendarView calendarView;
    ArrayList<Events> events;
    Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_monthly_calendar);

        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        messageLayout = (LinearLayout) findViewById(R.id.layoutMessage);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

        rightButton = (ImageView) findViewById(R.id.imgright);
        closeButton = (ImageView) findViewById(R.id.imgBtnClose);

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);

        dbHelper = MyDBHelper.getInstance(this);

        // Missing "selected_date" or "maxDate" extras default to 0, which is the epoch start of
        // 1970-01-01 UTC.
        extraValue = getIntent().getStringExtra("value");
        selectedDate = new Date(getIntent().getLongExtra("selected_date", 0));
        maxDate = new Date(getIntent().getLongExtra("maxDate", 0));
        getIntent().getExtras();
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        // Must run before the loop below, which reads events.
        geteventdata();

        lastEventDate = "";
        calendarView.setSelectedDate(cal.getTime());
        calendarView.setWeekDayTextAppearance(R.color.white);
        ArrayList<CalendarDay> dateOfHoliday = new ArrayList<>();
        // Each event date's string form is parsed as yyyy-MM-dd. If parsing fails, the stack trace
        // is printed and date1 keeps the current time, so today is marked instead. cal is reused
        // here, which is fine because the selected date was already applied.
        for (int i = 0; i < events.size(); i++) {
            lastEventDate = events.get(i).getEventDate().toString();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date1 = new Date();
            try {
                date1 = formatter.parse(lastEventDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cal.setTime(date1);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, and it is passed to CalendarDay.from unchanged.
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            dateOfHoliday.add(CalendarDay.from(year, month, day));
        }
        calendarView.addDecorator(new EventDecorator(dateOfHoliday, this));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendarView.state().edit().setMaximumDate(maxDate).commit();

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Intent intent = new Intent();
                intent.putExtra("cal_date", FORMATTER.format(date.getDate()) + "");
                // Uses the custom code 1004 rather than RESULT_OK, so the caller has to check for
                // that value.
                setResult(1004, intent);
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast needs the application class to be AppController. The screen name is recorded
        // there on every resume.
        AppController appState = ((AppController) this.getApplicationContext());
        String currentActivityName = "View Events Calendar";
        appState.setValue(currentActivityName);
        appState.onActivityResumed(this);
    }

    /**
     * Replaces events with a fresh read of all event rows. It is called only from onCreate.
     */
    public void geteventdata() {
        events = MyDBHelper.getInstance(this).getEventData();
    }

}
