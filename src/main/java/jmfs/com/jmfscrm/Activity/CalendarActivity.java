/*
 * Presents a month calendar for picking a single date and returns it to the calling screen in
 * dd-MM-yyyy form. The caller's "value" extra selects a mode, and that mode is used twice. In
 * onCreate it sets the selectable range, usually the last 90 days up to today. In the selection
 * listener it checks the picked date against sibling dates or earlier mobile-bill claims passed as
 * extras or stored through MyDBHelper. A rejected date shows a message and keeps the screen open;
 * an accepted one is put into a mode-specific extra and returned with result code 100.
 */
package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.ReImbursement;
import jmfs.com.jmfscrm.R;

/**
 * Each launch handles exactly one date field, chosen by the mode extra; the listener closes the
 * activity once a date passes its checks.
 */
public class CalendarActivity extends AppCompatActivity
{

    Activity activity;
    Toolbar toolbar;
    LinearLayout mainLayout, messageLayout;
    ImageView closeButton, rightImage;
    MaterialCalendarView calendarView;
    MyDBHelper dbHelper;
    ReImbursement reimbursement;
    /**
     * mode comes from the "value" extra; toDate and fromDate are the caller's sibling dates in
     * dd-MM-yyyy form, and either may be null.
     */
    String toDate, fromDate, mode = "";
    /**
     * Static and shared by all instances, so every returned date uses the same dd-MM-yyyy layout
     * the comparison parsers expect.
     */
    private static final DateFormat DISPLAY_FORMATTER = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy);
    /**
     * Formats a selected day for MyDBHelper lookups, which take yyyyMMdd strings and not the
     * display format.
     */
    private static final DateFormat API_FORMATTER = new SimpleDateFormat(Constant.dateFormat_yyyyMMdd);
    int initialCounter = 1;

    /**
     * Expense code passed with every mobile-bill lookup; it is 0 when the caller sends no
     * "Exp_Code" extra.
     */
    int expCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        activity = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        messageLayout = (LinearLayout) findViewById(R.id.layoutMessage);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

        rightImage = (ImageView) findViewById(R.id.imgright);

        closeButton = (ImageView) findViewById(R.id.imgBtnClose);

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);

        // MyDBHelper.getInstance returns the helper object used for the mobile-bill claim lookups
        // in the listener.
        dbHelper = MyDBHelper.getInstance(this);

        // mode is compared with equalsIgnoreCase without a null check, so every caller must supply
        // the "value" extra or onCreate throws.
        mode = getIntent().getStringExtra("value");

        expCode = getIntent().getIntExtra("Exp_Code", 0);
        toDate = getIntent().getStringExtra("toDate");
        fromDate = getIntent().getStringExtra("fromDate");

        // Only one branch applies, and the matching is case-insensitive; any mode not named here
        // falls to the final else, which allows today minus 90 days up to today.
        if (mode.equalsIgnoreCase("personal"))
        {
            dateBefore90();

        }
        else if (mode.equalsIgnoreCase("mobilebillfrom"))
        {

            Date d = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // Calendar.add on DAY_OF_YEAR carries into month and year, so 90 days back from early
            // January lands correctly in the previous year.
            calendar.add(java.util.Calendar.DAY_OF_YEAR, -90);

            calendarView.state().edit()
                    .setMinimumDate(calendar)
                    .setMaximumDate(d)
                    .commit();

        }
        else if (mode.equalsIgnoreCase("mobilebillto"))
        {

            Date d = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(java.util.Calendar.DAY_OF_YEAR, -90);

            calendarView.state().edit()
                    .setMinimumDate(calendar)
                    .setMaximumDate(d)
                    .commit();
        }
        else if (mode.equalsIgnoreCase("selfCertFrom"))
        {

            Date d = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // Self-certification starts allow 89 days back rather than 90, so the window is one
            // day shorter than the mobile-bill and default modes.
            calendar.add(java.util.Calendar.DAY_OF_YEAR, -89);

            calendarView.state().edit()
                    .setMinimumDate(calendar)
                    .setMaximumDate(d)
                    .commit();
        }
        else if (mode.equalsIgnoreCase("selfCertTo"))
        {
            Date d = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(java.util.Calendar.DAY_OF_YEAR, -89);
            Calendar pastDate = Calendar.getInstance();
            pastDate.setTime(d);
            // The lower bound stays 89 days back, while the upper bound is moved five years
            // forward from today, so future end dates are allowed.
            pastDate.add(java.util.Calendar.YEAR, 5);

            calendarView.state().edit()
                    .setMinimumDate(calendar)
                    .setMaximumDate(pastDate)
                    .commit();
        }
        else if (mode.equalsIgnoreCase("DomesticTravelDate"))
        {
            Date d = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(java.util.Calendar.DAY_OF_YEAR, -90);

            calendarView.state().edit()
                    .setMinimumDate(calendar)
                    .setMaximumDate(d)
                    .commit();

        }
        else if (mode.equalsIgnoreCase("eventDate"))
        {

            // Calendar.MONTH is zero-based, so adding 1 gives January as 1 and April as 4 for the
            // comparison below.
            int currentYear = Calendar.getInstance().get(java.util.Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;

            // Financial year starts on 1 April
            String printTimeStamp;
            // For example, month 2 gives 01-04 of the previous year and month 7 gives 01-04 of the
            // current year, so the minimum is the most recent 1 April not after today. No maximum
            // is set, so later dates stay selectable.
            if (currentMonth < 4)
            {
                printTimeStamp = "01-04-" + (currentYear - 1);
            }
            else
            {
                printTimeStamp = "01-04-" + currentYear;
            }

            try
            {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                // The string is built here in dd-MM-yyyy, so this parse matches; if it ever threw,
                // the catch would leave the calendar with no minimum.
                Date date = (Date) simpleDateFormat.parse(printTimeStamp);
                Calendar ca = Calendar.getInstance();
                ca.setTime(date);
                calendarView.state().edit()
                        .setMinimumDate(ca)
                        .commit();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (mode.equalsIgnoreCase("dob"))
        {
            Date d = new Date();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);

            calendarView.state()
                    .edit();
        }
        else if (mode.equalsIgnoreCase("taskDate"))
        {
            Date d = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(java.util.Calendar.DAY_OF_YEAR, -45);

        }
        else if (mode.equalsIgnoreCase("joinDate"))
        {
            // Shows whole months and caps selection at today, with no lower limit.
            Date d = new Date();
            calendarView.state()
                        .edit()
                        .setCalendarDisplayMode(CalendarMode.MONTHS)
                        .setMaximumDate(d)
                        .commit();
        }

         else if (mode.equalsIgnoreCase("filterFrom") || mode.equalsIgnoreCase("filterTo"))
        {
            // Switches the widget to month view; no minimum or maximum date is set for the filter
            // modes.
            calendarView.state()
                    .edit().setCalendarDisplayMode(CalendarMode.MONTHS);
        }
        else
            {

            // Default window for unlisted modes, and the same 90-days-to-today range as the
            // mobile-bill and domestic-travel modes.
            Date d = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(java.util.Calendar.DAY_OF_YEAR, -90);

            calendarView.state().edit()
                    .setMinimumDate(calendar)
                    .setMaximumDate(d)
                    .commit();
        }

        // Runs on each tap. Each branch either returns early after showing a message, which keeps
        // the activity open for another pick, or adds its extra and falls through to the shared
        // result code below. When an exception is caught inside a check, that check's return is
        // skipped and the date is still accepted.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener()
        {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected)
            {
                // An empty Intent is filled by whichever branch accepts the date and is handed
                // back through setResult.
                Intent intent = new Intent();
                if (mode.equalsIgnoreCase("mobilebillfrom"))
                {
                    // Formats the tapped day as yyyyMMdd so it matches what
                    // checkDateForMobileExpense receives elsewhere in this listener.
                    String datestr = API_FORMATTER.format(date.getDate());
                    // A non-null result is shown to the user as an existing claim whose from and
                    // to dates are stored in yyyyMMdd and reformatted for the message.
                    reimbursement = dbHelper.checkDateForMobileExpense(datestr, expCode);
                    // The already-chosen to date is checked only when the picked date itself finds
                    // no claim; at most one message is shown per tap.
                    if (reimbursement != null)
                    {
                        try
                        {
                            Constant.dispMessage(CalendarActivity.this,
                                    "You have already claimed Mobile Bills between " +
                                            Constant.formatDate(reimbursement.getReimbFromDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy)
                                            +
                                            " To " +
                                            Constant.formatDate(reimbursement.getReimbToDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy),
                                    "OK", "", null);

                            // Returning here skips setResult and finish, so the user must choose
                            // another date.
                            return;

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if (toDate != null && !toDate.equalsIgnoreCase(""))
                    {
                        try
                        {
                            // The database lookup expects the yyyyMMdd API format, so a converted
                            // copy is used and the field keeps its ddMMyyyy value.
                            String apiToDate = Constant.formatDate(toDate, Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                            reimbursement = dbHelper.checkDateForMobileExpense(apiToDate, expCode);
                            if (reimbursement != null)
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "You have already claimed Mobile Bills between " +
                                                Constant.formatDate(reimbursement.getReimbFromDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy)
                                                +
                                                " To " +
                                                Constant.formatDate(reimbursement.getReimbToDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy),
                                        "OK", "", null);

                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // Accepted start dates go back under the lowercase "fromdate" key, which
                    // differs from the "fromDate" key used by the filter and self-certification
                    // modes.
                    intent.putExtra("fromdate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }
                else if (mode.equalsIgnoreCase("mobilebillto"))
                {
                    // All checks in this branch are skipped when no fromDate extra was passed, and
                    // the picked date is returned without any lookup.
                    if (fromDate != null)
                    {
                        try
                        {
                            SimpleDateFormat formatter = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
                            // Parsing with Locale.ENGLISH and dd-MM-yyyy means fromDate must
                            // arrive in display format; a parse failure lands in the outer catch
                            // and the date is accepted unchecked.
                            Date fDate = formatter.parse(fromDate);

                            // The check is strict, so picking the same day as the from date passes
                            // and goes on to the claim lookup.
                            if (fDate.after(date.getDate()))
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "To date should be greater than from date.",
                                        "OK", "", null);

                                return;
                            }

                            else
                            {

                                // The picked end date is checked for an existing claim first, then
                                // the from date, as in the mobilebillfrom branch.
                                String datestr = API_FORMATTER.format(date.getDate());
                                reimbursement = dbHelper.checkDateForMobileExpense(datestr, expCode);
                                if (reimbursement != null)
                                {
                                    try
                                    {
                                        Constant.dispMessage(CalendarActivity.this,
                                                "You have already claimed Mobile Bills between " +
                                                        Constant.formatDate(reimbursement.getReimbFromDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy)
                                                        +
                                                        " To " +
                                                        Constant.formatDate(reimbursement.getReimbToDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy),
                                                "OK", "", null);

                                        return;

                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else if (fromDate != null && !fromDate.equalsIgnoreCase(""))
                                {
                                    try
                                    {
                                        // A yyyyMMdd copy is used for the database lookup; the
                                        // field keeps its ddMMyyyy form.
                                        String apiFromDate = Constant.formatDate(fromDate, Constant.dateFormat_ddMMyyyy, Constant.dateFormat_yyyyMMdd);
                                        reimbursement = dbHelper.checkDateForMobileExpense(apiFromDate, expCode);
                                        if (reimbursement != null)
                                        {
                                            Constant.dispMessage(CalendarActivity.this,
                                                    "You have already claimed Mobile Bills between " +
                                                            Constant.formatDate(reimbursement.getReimbFromDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy)
                                                            +
                                                            " To " +
                                                            Constant.formatDate(reimbursement.getReimbToDate(), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy),
                                                    "OK", "", null);

                                            return;
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Returned under "todate" whether or not the checks above ran.
                    intent.putExtra("todate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }

                else if (mode.equalsIgnoreCase("chkIn"))
                {

                    // The departure date is read fresh from the launching intent rather than from
                    // a field, and it is compared in dd-MM-yyyy form.
                    String departureDate = getIntent().getStringExtra("departuredate");
                    if (departureDate != null && !departureDate.equalsIgnoreCase(""))
                    {
                        try
                        {

                            Date dt = DISPLAY_FORMATTER.parse(departureDate);
                            // Rejects a check-in later than the departure date; a date equal to it
                            // is accepted because before() is strict.
                            if (dt.before(date.getDate()))
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "Check-In Date should be greater than Departure Date",
                                        "OK", "", null);
                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    intent.putExtra("fromdate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }
                else if (mode.equalsIgnoreCase("chkOut"))
                {

                    // Same pattern as the check-in mode, using the "arrivaldate" extra as the
                    // bound.
                    String arrivalDate = getIntent().getStringExtra("arrivaldate");
                    if (arrivalDate != null && !arrivalDate.equalsIgnoreCase(""))
                    {
                        try
                        {

                            Date dt = DISPLAY_FORMATTER.parse(arrivalDate);
                            // Rejects a pick earlier than the arrival date; an equal date passes.
                            if (dt.after(date.getDate()))
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "Check-In Date should be Less than Departure Date",
                                        "OK", "", null);
                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    intent.putExtra("todate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }

                else if (mode.equalsIgnoreCase("arrivaldate"))
                {

                    // Uses the "departuredate" extra, as the check-in mode does, and the accepted
                    // value is returned as "fromdate".
                    String departureDate = getIntent().getStringExtra("departuredate");
                    if (departureDate != null && !departureDate.equalsIgnoreCase(""))
                    {
                        try
                        {

                            Date dt = DISPLAY_FORMATTER.parse(departureDate);
                            // A departure of the 10th and a pick of the 12th make before() true,
                            // so the pick is rejected; picking the 10th itself is accepted.
                            if (dt.before(date.getDate()))
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "Arrival Date should be greater than Departure Date",
                                        "OK", "", null);
                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    intent.putExtra("fromdate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }
                else if (mode.equalsIgnoreCase("departure"))
                {

                    // The "arrivaldate" extra bounds this pick from below, and the accepted value
                    // is returned as "todate".
                    String arrivalDate = getIntent().getStringExtra("arrivaldate");
                    if (arrivalDate != null && !arrivalDate.equalsIgnoreCase(""))
                    {
                        try
                        {

                            Date dt = DISPLAY_FORMATTER.parse(arrivalDate);
                            // after() is strict, so choosing the arrival day itself is allowed.
                            if (dt.after(date.getDate()))
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "Arrival Date should be Less than Departure Date",
                                        "OK", "", null);
                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    intent.putExtra("todate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }

                else if (mode.equalsIgnoreCase("DomesticTravelDate"))
                {
                    // No validation in this mode; the result key matches the mode name.
                    intent.putExtra("DomesticTravelDate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }

                else if (mode.equalsIgnoreCase("filterFrom") && toDate != null )
                {
                    // This branch runs only when the toDate field is non-null, otherwise control
                    // falls to the final else and the result goes under "date". The local named
                    // fromDate holds the "toDate" extra and hides the field of the same name.
                    String fromDate = getIntent().getStringExtra("toDate");
                    if (fromDate != null && !fromDate.equalsIgnoreCase(""))
                    {
                        try
                        {
                            SimpleDateFormat formatter = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
                            Date date1 = formatter.parse(fromDate);
                            // With a to date of 15-03 and a pick of 16-03, before() is true and
                            // the pick is rejected; a pick of 15-03 is allowed, matching "less
                            // than or equal".
                            if (date1.before(date.getDate()))
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "From Date should be Less than or equal to to date.",
                                        "OK", "", null);

                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("fromDate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }

                else if (mode.equalsIgnoreCase("filterTo") && toDate != null )
                {
                    // Also gated on the toDate field being non-null; the local fromDate here
                    // really holds the "fromDate" extra.
                    String fromDate = getIntent().getStringExtra("fromDate");
                    if (fromDate != null && !fromDate.equalsIgnoreCase(""))
                    {
                        try
                        {
                            SimpleDateFormat formatter = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
                            Date date2 = formatter.parse(fromDate);
                            // Rejects an end date before the start date; picking the start day
                            // passes.
                            if (date2.after(date.getDate()))
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "To Date should be Greater than or equal to from date",
                                        "OK", "", null);

                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("toDate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }

                else if (mode.equalsIgnoreCase("selfCertFrom"))
                {
                    // The local toDate read from the intent hides the field; the checks are the
                    // same as in the filterFrom branch.
                    String toDate = getIntent().getStringExtra("toDate");
                    if (toDate != null && !toDate.equalsIgnoreCase(""))
                    {
                        try
                        {
                            SimpleDateFormat formatter = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
                            Date date1 = formatter.parse(toDate);
                            // Equal dates are accepted; only a start after the given end date is
                            // refused.
                            if (date1.before(date.getDate()))
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "From Date should be Less than or equal to to date.",
                                        "OK", "", null);

                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("fromDate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }

                else if (mode.equalsIgnoreCase("selfCertTo"))
                {
                    // The from date is read again from the intent, and a null or empty value skips
                    // the comparison.
                    String fromDate = getIntent().getStringExtra("fromDate");
                    if (fromDate != null && !fromDate.equalsIgnoreCase(""))
                    {
                        try
                        {
                            SimpleDateFormat formatter = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH);
                            Date date1 = formatter.parse(fromDate);
                            // Refuses an end date earlier than the start date; the calendar range
                            // already limits it to between 89 days back and five years ahead.
                            if (date1.after(date.getDate()))
                            {
                                Constant.dispMessage(CalendarActivity.this,
                                        "To Date should be Greater than or equal to from date",
                                        "OK", "", null);

                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("toDate", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }

                else
                {

                    // Catch-all key "date", which also serves the filter modes when the toDate
                    // field is null.
                    intent.putExtra("date", "" + DISPLAY_FORMATTER.format(date.getDate()));
                }
                // The result is delivered only while the message layout is hidden; if it is
                // visible the date is accepted but the activity stays open.
                if (messageLayout.getVisibility() != View.VISIBLE)
                {
                    // Callers should treat code 100 as a successful pick, since rejected picks
                    // return before this and never set any result.
                    setResult(100, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Casts the application context to AppController, so the app's Application class must be
     * AppController or this throws.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        ((AppController) getApplicationContext()).onActivityResumed(this);
    }

    /**
     * Sets the range for the "personal" mode: a supplied fromDate becomes the minimum, otherwise
     * the minimum is 90 days back, and today is the maximum in both cases.
     */
    public void dateBefore90()
    {
        Date d = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(java.util.Calendar.DAY_OF_YEAR, -90);
        // An empty string is treated like null, so the 90-day window applies.
        if (fromDate != null && !fromDate.equalsIgnoreCase(""))
        {
            try
            {
                // If fromDate is not valid dd-MM-yyyy, the catch runs without committing anything,
                // and the calendar keeps no bounds at all.
                Date dd = new SimpleDateFormat(Constant.dateFormat_ddMMyyyy, Locale.ENGLISH).parse(fromDate);
                calendarView.state().edit().setMinimumDate(dd).setMaximumDate(d).commit();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Same 90-days-back-to-today window as the default mode in onCreate.
            calendarView.state().edit().setMinimumDate(calendar).setMaximumDate(d).commit();
        }
    }


}
