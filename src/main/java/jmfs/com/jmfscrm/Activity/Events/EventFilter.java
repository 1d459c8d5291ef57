/*
 * An activity that lets the user build an event filter from three checkbox groups (event type,
 * status and outcome), a date range and a time range, and then hands the choices back to whoever
 * started it. onResume fills the option lists once, pre-checks the values passed in the launching
 * intent's extras, and fills the date and time fields from those extras. Each checkbox writes its
 * state into the matching MultiSelectData list. The set* methods then rebuild comma-joined
 * selection strings and header labels from those lists. Closing, or pressing back, runs
 * ApplyFilter, which recomputes every selection, puts it into a result intent and finishes.
 */
package jmfs.com.jmfscrm.Activity.Events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.Activity.CalendarActivity;
import jmfs.com.jmfscrm.Activity.TimePickerActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

/**
 * The three option containers work as an accordion: opening one header's list collapses the other
 * two, and tapping an open header collapses it.
 */
public class EventFilter extends AppCompatActivity implements View.OnClickListener {
    LinearLayout statusOptions, outcomeOptions, typeOptions;
    TextView toolbarTitle;
    ImageView btnClose, btnClear;
    TextView eventStatusText, eventOutcomeText, eventTypeText;
    LinearLayout statusHeader;
    LinearLayout outcomeHeader;
    LinearLayout typeHeader;
    /**
     * Comma-joined selections without a trailing comma, such as "MEETING,CALL". outcomeSelection
     * holds outcome names for display, while outcomeIds holds the matching ids, which are what
     * ApplyFilter returns.
     */
    String typeSelection, statusSelection, outcomeSelection, outcomeIds;
    /**
     * Keeps the one-time setup in onResume from running again when the activity resumes after the
     * calendar or time picker returns, which would otherwise rebuild the lists from the intent and
     * discard the user's changes.
     */
    boolean loaded;
    EditText fromDateInput, toDateInput, fromTimeInput, toTimeInput;

    /**
     * Raw time values as received from the intent or the time picker; the EditTexts only show
     * Constant.timeIn12Hours versions, so these raw strings are what get sent to the picker and
     * returned as the result.
     */
    String inTime, outTime;
    /**
     * Option lists whose selected flags are the real filter state; the checkboxes only mirror them
     * through their index tags.
     */
    ArrayList<MultiSelectData> statuses, outcomes, types;

    MyDBHelper dbHelper;
    /**
     * One request code serves both the calendar and the time picker launches; onActivityResult
     * tells their results apart by which extras are present, not by the code.
     */
    int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_event);
        statusOptions = (LinearLayout) findViewById(R.id.layoutAddEventStatus);
        outcomeOptions = (LinearLayout) findViewById(R.id.layoutAddOutcomeStatus);
        typeOptions = (LinearLayout) findViewById(R.id.layoutAddEventType);
        typeHeader = (LinearLayout) findViewById(R.id.layoutEventType);
        statusHeader = (LinearLayout) findViewById(R.id.layoutEventStatus);
        outcomeHeader = (LinearLayout) findViewById(R.id.layoutEventOutcome);
        eventTypeText = (TextView) findViewById(R.id.eventType);
        eventStatusText = (TextView) findViewById(R.id.eventStatus);
        eventOutcomeText = (TextView) findViewById(R.id.eventOutcome);
        btnClose = (ImageView) findViewById(R.id.imgBtnClose);
        btnClose.setImageResource(R.drawable.ic_navigation_arrow_back);
        btnClear = (ImageView) findViewById(R.id.imgright);
        btnClear.setImageResource(R.drawable.ic_clear_filter);
        toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);

        fromDateInput = (EditText) findViewById(R.id.fromDate);
        toDateInput = (EditText) findViewById(R.id.toDate);
        fromTimeInput = (EditText) findViewById(R.id.txtEventFromTime);
        toTimeInput = (EditText) findViewById(R.id.txtEventToTime);

        btnClose.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        typeHeader.setOnClickListener(this);
        statusHeader.setOnClickListener(this);
        outcomeHeader.setOnClickListener(this);

        fromDateInput.setOnClickListener(this);
        toDateInput.setOnClickListener(this);
        fromTimeInput.setOnClickListener(this);
        toTimeInput.setOnClickListener(this);
        // The option lists and checkbox rows are not built here but in onResume, which also reads
        // the outcome options through this helper, so it must be set before onResume runs.
        dbHelper = MyDBHelper.getInstance(this);
    }

    @Override
    public void onClick(View v) {

        // Both the back arrow and the system back key apply the current filter rather than discard
        // it.
        if (v.getId() == R.id.imgBtnClose) {
            ApplyFilter();
        } else if (v.getId() == R.id.imgright) {
            ClearFiler();
        } else if (v.getId() == R.id.layoutEventStatus) {
            // The status branch collapses the other two lists unconditionally, while the type and
            // outcome branches first check visibility before collapsing one of the others.
            if (statusOptions.getVisibility() == View.VISIBLE) {
                Constant.collapse(statusOptions);
            } else {
                Constant.expand(statusOptions);
                Constant.collapse(typeOptions);
                Constant.collapse(outcomeOptions);
            }
        } else if (v.getId() == R.id.layoutEventType) {
            if (typeOptions.getVisibility() == View.VISIBLE) {
                Constant.collapse(typeOptions);

            } else
            {
                Constant.expand(typeOptions);
                if (statusOptions.getVisibility() == View.VISIBLE) {
                    Constant.collapse(statusOptions);
                }
                Constant.collapse(outcomeOptions);
            }
        } else if (v.getId() == R.id.layoutEventOutcome) {

            if (outcomeOptions.getVisibility() == View.VISIBLE) {
                Constant.collapse(outcomeOptions);
            } else {
                Constant.expand(outcomeOptions);
                if (typeOptions.getVisibility() == View.VISIBLE) {
                    Constant.collapse(typeOptions);
                }
                Constant.collapse(statusOptions);
            }
        } else if (v.getId() == R.id.fromDate) {

            // The calendar receives both current date texts plus a "value" marker saying which end
            // is being picked, so it can work with the existing range; an empty field is sent as
            // "".
            startActivityForResult(new Intent(this, CalendarActivity.class).putExtra("value", "filterFrom")
                    .putExtra("fromDate", "" + fromDateInput.getText().toString())
                    .putExtra("toDate", "" + toDateInput.getText().toString()), requestCode);

        } else if (v.getId() == R.id.toDate) {
            startActivityForResult(new Intent(this, CalendarActivity.class).putExtra("value", "filterTo")
                    .putExtra("fromDate", "" + fromDateInput.getText().toString())
                    .putExtra("toDate", "" + toDateInput.getText().toString()), requestCode);

        } else if (v.getId() == R.id.txtEventFromTime || v.getId() == R.id.txtEventToTime) {
            // Either time field opens the same picker with both raw times, because the picker
            // returns the pair together; inTime or outTime may be null here if nothing has been
            // chosen yet.
            startActivityForResult(new Intent(this, TimePickerActivity.class).putExtra("value", "filterTime")
                    .putExtra("inTime", inTime)
                    .putExtra("outTime", outTime), requestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, outside the loaded guard, so the keyboard stays hidden even after
        // returning from a picker.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!loaded) {
            loaded = true;
            toolbarTitle.setText("Filter");

            // The "EventType" extra is a comma-separated list split into trimmed names with blanks
            // skipped; for example "MEETING, ,CALL" gives [MEETING, CALL]. Names are matched
            // against option values exactly, so case must match.
            List<String> types = new ArrayList<>();
            if (getIntent().getStringExtra("EventType") != null) {
                typeSelection = getIntent().getStringExtra("EventType");
                for (int i = 0; i < typeSelection.split(",").length; i++)
                    if (!typeSelection.split(",")[i].trim().equalsIgnoreCase(""))
                        types.add(typeSelection.split(",")[i].trim());
            }
            // Type options are fixed in code, and the list must exist before AddEventTypeView,
            // which iterates this field rather than its parameter.
            this.types = new ArrayList<>();
            this.types.add(new MultiSelectData(1, "MEETING"));
            this.types.add(new MultiSelectData(2, "CALL"));
            AddEventTypeView(types);

            List<String> statusFilter = new ArrayList<>();
            if (getIntent().getStringExtra("EventStatus") != null) {
                statusSelection = getIntent().getStringExtra("EventStatus");
                for (int i = 0; i < statusSelection.split(",").length; i++)
                    if (!statusSelection.split(",")[i].trim().equalsIgnoreCase(""))
                        statusFilter.add(statusSelection.split(",")[i].trim());
            }
            statuses = new ArrayList<>();
            statuses.add(new MultiSelectData(1, "PLANNED"));
            statuses.add(new MultiSelectData(2, "CANCELLED"));
            statuses.add(new MultiSelectData(2, "COMPLETED"));
            AddEventStatusView(statusFilter);

            // Outcome options come from the database helper and are matched by numeric id, not by
            // name, unlike types and statuses.
            outcomes = dbHelper.getStatus("");
            List<Integer> outcomeFilter = new ArrayList<>();
            if (getIntent().getStringExtra("EventOutcome") != null) {
                outcomeSelection = getIntent().getStringExtra("EventOutcome");
                // Each non-blank piece of "EventOutcome" must parse as an integer; a piece such as
                // "abc" makes Integer.parseInt throw NumberFormatException, which is not caught
                // here.
                for (int i = 0; i < outcomeSelection.split(",").length; i++)
                    if (!outcomeSelection.split(",")[i].trim().equalsIgnoreCase(""))
                        outcomeFilter.add(Integer.parseInt(outcomeSelection.split(",")[i].trim()));
            }
            AddOutComeStatusView(outcomeFilter);

            // Incoming dates are converted from the Constant.dateFormat_yyyyMMdd pattern to
            // Constant.dateFormat_ddMMyyyy for display; if conversion throws, the stack trace is
            // printed and the field stays empty.
            if(getIntent().getStringExtra("fromfilterDate")!=null&&!getIntent().getStringExtra("fromfilterDate").equalsIgnoreCase("")){
                try {
                    fromDateInput.setText(Constant.formatDate(getIntent().getStringExtra("fromfilterDate"),Constant.dateFormat_yyyyMMdd,Constant.dateFormat_ddMMyyyy));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            if(getIntent().getStringExtra("tofilterDate")!=null&&!getIntent().getStringExtra("tofilterDate").equalsIgnoreCase("")){
                try {
                    toDateInput.setText(Constant.formatDate(getIntent().getStringExtra("tofilterDate"),Constant.dateFormat_yyyyMMdd,Constant.dateFormat_ddMMyyyy));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            // The field shows the 12-hour form, while inTime keeps the raw extra. If timeIn12Hours
            // throws, inTime is not assigned, because the conversion comes first.
            if(getIntent().getStringExtra("EventFromTime")!=null&&!getIntent().getStringExtra("EventFromTime").equalsIgnoreCase("")){
                try {
                    fromTimeInput.setText(Constant.timeIn12Hours(getIntent().getStringExtra("EventFromTime")));
                    inTime= (getIntent().getStringExtra("EventFromTime"));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            if(getIntent().getStringExtra("EventToTime")!=null&&!getIntent().getStringExtra("EventToTime").equalsIgnoreCase("")){
                try {
                    toTimeInput.setText(Constant.timeIn12Hours(getIntent().getStringExtra("EventToTime")));
                    outTime= (getIntent().getStringExtra("EventToTime"));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        ((AppController) getApplicationContext()).onActivityResumed(EventFilter.this);
    }

    /**
     * The parameter shadows the field: the parameter holds names to pre-check, and this.types
     * holds all options. Passing null, as ClearFiler does, rebuilds the rows from the models'
     * current flags without recomputing the header label.
     */
    public void AddEventTypeView(final List<String> types) {
        typeOptions.removeAllViews();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < this.types.size(); i++) {
            View hireView = mInflater.inflate(R.layout.row_multiselection, null);
            final CheckBox checkBox = (CheckBox) hireView.findViewById(R.id.checkBox1);
            // The row index is stored as the tag so the listener can find its model entry; the
            // listener is attached before setChecked(true) below, so pre-checking also updates the
            // model and the header text.
            checkBox.setTag(i);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int checkedPos = Integer.parseInt(checkBox.getTag().toString());
                    EventFilter.this.types.get(checkedPos).setSelected(isChecked);
                    setEventType();
                }
            });
            checkBox.setText(this.types.get(i).getValue());
            // contains uses exact String equality against the option value.
            if (types != null && types.contains(this.types.get(i).getValue())) {
                this.types.get(i).setSelected(true);
                checkBox.setChecked(true);
            }
            typeOptions.addView(hireView);
        }
        // After a non-null list is applied, the header is refreshed and the caller's list is
        // emptied; that list is the local one built in onResume.
        if (types != null) {
            setEventType();
            types.clear();
        }
    }

    /**
     * Same pattern as AddEventTypeView, but over statuses and statusFilter; null rebuilds rows
     * from the models' current flags.
     */
    public void AddEventStatusView(final List<String> statusFilter) {
        statusOptions.removeAllViews();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < statuses.size(); i++) {
            View hireView = mInflater.inflate(R.layout.row_multiselection, null);
            final CheckBox checkBox = (CheckBox) hireView.findViewById(R.id.checkBox1);
            checkBox.setTag(i);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int checkedPos = Integer.parseInt(checkBox.getTag().toString());
                    statuses.get(checkedPos).setSelected(isChecked);
                    setEventStatus();
                }
            });
            checkBox.setText(statuses.get(i).getValue());
            if (statusFilter != null && statusFilter.contains(statuses.get(i).getValue())) {
                statuses.get(i).setSelected(true);
                checkBox.setChecked(true);
            }
            statusOptions.addView(hireView);
        }
        if (statusFilter != null) {
            setEventStatus();
            statusFilter.clear();
        }
    }

    /**
     * Outcome rows match pre-selections by getId() rather than by display text, so the filter list
     * holds integers.
     */
    public void AddOutComeStatusView(final List<Integer> outcomeFilter) {
        outcomeOptions.removeAllViews();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < outcomes.size(); i++) {
            View hireView = mInflater.inflate(R.layout.row_multiselection, null);
            final CheckBox checkBox = (CheckBox) hireView.findViewById(R.id.checkBox1);
            checkBox.setTag(i);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int checkedPos = Integer.parseInt(checkBox.getTag().toString());
                    outcomes.get(checkedPos).setSelected(isChecked);
                    setOutcomeStatus();
                }
            });
            checkBox.setText(outcomes.get(i).getValue());
            // Integer contains uses equals, so an id boxed from the database compares by value,
            // not by identity.
            if (outcomeFilter != null && outcomeFilter.contains(outcomes.get(i).getId())) {
                outcomes.get(i).setSelected(true);
                checkBox.setChecked(true);
            }
            outcomeOptions.addView(hireView);
        }
        if (outcomeFilter != null) {
            setOutcomeStatus();
            outcomeFilter.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "fromDate" and "toDate" extras are applied independently, so a calendar result that
        // carries only one of them leaves the other field untouched.
        if (requestCode == this.requestCode && data != null) {
            if (data.getStringExtra("fromDate") != null) {
                String date = data.getStringExtra("fromDate");
                fromDateInput.setText("" + date);
            }

            if (data.getStringExtra("toDate") != null) {
                String indate = data.getStringExtra("toDate");
                toDateInput.setText("");
                toDateInput.setText("" + indate);
            }

            // Times update only when both values come back, keeping the from and to fields in
            // step.
            if (data.getStringExtra("inTime") != null && data.getStringExtra("outTime") != null) {
                inTime = data.getStringExtra("inTime");
                outTime = data.getStringExtra("outTime");
                fromTimeInput.setText(Constant.timeIn12Hours(inTime));
                toTimeInput.setText(Constant.timeIn12Hours(outTime));
            }
        }
    }

    /**
     * Rebuilds typeSelection from the flags; with MEETING and CALL both selected it becomes
     * "MEETING,CALL" and the header shows "2 Type Selected", while a single choice shows its name.
     * An empty or null option list leaves the fields unchanged.
     */
    public void setEventType() {
        if (types != null && types.size() > 0) {
            typeSelection = "";
            int size = 0;
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getSelected()) {
                    typeSelection += types.get(i).getValue() + ",";
                    size++;
                }
            }
            // A non-empty string means at least one option was selected; the trailing comma is
            // then cut. With nothing selected, the string stays "" and the header is hidden.
            if (typeSelection.length() >= 1) {
                typeSelection = typeSelection.substring(0, typeSelection.length() - 1);
                if (size > 1) {
                    eventTypeText.setText(size + " Type Selected");
                } else
                    eventTypeText.setText("" + typeSelection);
                eventTypeText.setVisibility(View.VISIBLE);
            } else {
                eventTypeText.setText("");
                eventTypeText.setVisibility(View.GONE);
            }
        }
    }

    public void setEventStatus() {
        if (statuses != null && statuses.size() > 0) {
            statusSelection = "";
            int size = 0;
            for (int i = 0; i < statuses.size(); i++) {
                if (statuses.get(i).getSelected()) {
                    statusSelection += statuses.get(i).getValue() + ",";
                    size++;
                }
            }
            if (statusSelection.length() >= 1) {
                statusSelection = statusSelection.substring(0, statusSelection.length() - 1);
                if (size > 1) {
                    eventStatusText.setText(size + " Status Selected");
                } else
                    eventStatusText.setText("" + statusSelection);
                eventStatusText.setVisibility(View.VISIBLE);
            } else {
                eventStatusText.setText("");
                eventStatusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds two parallel strings in one pass, so outcomeIds and outcomeSelection list the same
     * entries in the same order; only the ids leave the activity.
     */
    public void setOutcomeStatus() {
        if (outcomes != null && outcomes.size() > 0) {
            outcomeIds = "";
            int size = 0;
            outcomeSelection = "";
            for (int i = 0; i < outcomes.size(); i++) {
                if (outcomes.get(i).getSelected()) {
                    // For example, selected ids 4 and 7 give "4,7", which onResume can parse back
                    // when the caller passes it again as "EventOutcome".
                    outcomeIds += outcomes.get(i).getId() + ",";
                    outcomeSelection += outcomes.get(i).getValue() + ",";
                    size++;
                }
            }
            if (outcomeSelection.length() >= 1) {
                outcomeSelection = outcomeSelection.substring(0, outcomeSelection.length() - 1);
                outcomeIds = outcomeIds.substring(0, outcomeIds.length() - 1);
                if (size > 1) {
                    eventOutcomeText.setText(size + " Outcome Selected");
                } else
                    eventOutcomeText.setText("" + outcomeSelection);
                eventOutcomeText.setVisibility(View.VISIBLE);
            } else {
                eventOutcomeText.setText("");
                eventOutcomeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes all three selections from the models first, because ClearFiler rebuilds the rows
     * with null and does not refresh the string fields itself.
     */
    public void ApplyFilter() {
        setEventStatus();
        setEventType();
        setOutcomeStatus();
        // The extra keys mirror those read in onResume for types, statuses, times and outcomes, so
        // a caller can pass this result straight back in; the dates, however, return under
        // "fromDate" and "toDate" as the displayed text.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EventType", typeSelection);
        returnIntent.putExtra("EventStatus", statusSelection);

        returnIntent.putExtra("EventFromTime", inTime);
        returnIntent.putExtra("EventToTime", outTime);


        // Null when the outcome list was empty, since setOutcomeStatus assigns outcomeIds only
        // when options exist.
        returnIntent.putExtra("EventOutcome", outcomeIds);
        returnIntent.putExtra("fromDate", "" + fromDateInput.getText().toString());
        returnIntent.putExtra("toDate", "" + toDateInput.getText().toString());

        // The caller has to check for result code 1003 rather than RESULT_OK.
        setResult(1003, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        ApplyFilter();
        super.onBackPressed();
    }

    /**
     * Resets the visible fields and the raw times, clears every selected flag, and then rebuilds
     * all three checkbox groups so that no row stays checked.
     */
    public void ClearFiler() {
        eventOutcomeText.setText("");
        eventStatusText.setText("");
        eventTypeText.setText("");
        eventOutcomeText.setVisibility(View.GONE);
        eventStatusText.setVisibility(View.GONE);
        eventTypeText.setVisibility(View.GONE);

        fromDateInput.setText("");
        toDateInput.setText("");
        fromTimeInput.setText("");
        toTimeInput.setText("");

        // Nulling the raw times matters because ApplyFilter returns these fields, not the cleared
        // EditText text.
        inTime=null;
        outTime=null;

        if (outcomes != null && outcomes.size() > 0) {
            for (int i = 0; i < outcomes.size(); i++) {
                if (outcomes.get(i).getSelected()) {
                    outcomes.get(i).setSelected(false);
                }
            }
        }
        if (statuses != null && statuses.size() > 0) {
            for (int i = 0; i < statuses.size(); i++) {
                if (statuses.get(i).getSelected()) {
                    statuses.get(i).setSelected(false);
                }
            }
        }
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getSelected()) {
                    types.get(i).setSelected(false);
                }
            }
        }
        // Rebuilding with null creates fresh unchecked rows from the now-cleared models, and the
        // null argument stops the methods from clearing a caller list or refreshing headers that
        // were already blanked above.
        AddEventTypeView(null);
        AddEventStatusView(null);
        AddOutComeStatusView(null);

        Constant.collapse(statusOptions);
        Constant.collapse(typeOptions);
        Constant.collapse(outcomeOptions);
    }
}
