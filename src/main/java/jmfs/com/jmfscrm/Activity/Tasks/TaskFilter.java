/*
 * Lets the user pick task statuses and a from/to date range and returns them to the screen that
 * opened it. onResume, once only, reads the caller's status list and yyyyMMdd dates, shows the
 * dates as ddMMyyyy, builds three status options and checks the matching ones through AddView.
 * Checkbox changes and collapsing the list rebuild selectedStatus through setStatus. The date
 * fields open CalendarActivity and take back the picked value. ApplyFilter, run by the back arrow
 * or Back, returns status and both date texts with result code 1001; the clear icon resets all
 * fields without closing.
 */
package jmfs.com.jmfscrm.Activity.Tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.Activity.CalendarActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class TaskFilter extends AppCompatActivity implements View.OnClickListener{
    LinearLayout statusLayout,statusContainer;
    ArrayList<MultiSelectData> statusOptions;
    TextView statusText,titleText;
    ImageView closeButton,clearButton;
    /**
     * Request code for both calendar pickers; onActivityResult only reads replies carrying it.
     */
    int requestCode = 100;
    /**
     * Comma-joined selected values such as "PLANNED,COMPLETED", or "" when none are selected.
     */
    String selectedStatus = "";
    EditText fromDateField,toDateField;
    MyDBHelper dbHelper;
    /**
     * Keeps onResume from rebuilding the form, so returning from the calendar keeps the current
     * selections and dates.
     */
    boolean isInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_task);
        statusLayout = (LinearLayout)findViewById(R.id.layoutStatus);
        statusContainer = (LinearLayout)findViewById(R.id.layoutAddTask);
        closeButton    =    (ImageView) findViewById(R.id.imgBtnClose);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        clearButton    =   (ImageView) findViewById(R.id.imgright);
        clearButton.setImageResource(R.drawable.ic_clear_filter);
        titleText = (TextView)findViewById(R.id.txttoolbartitle);
        statusText   =  (TextView)  findViewById(R.id.taskStatus);
        fromDateField = (EditText)findViewById(R.id.fromDate);
        toDateField =   (EditText)findViewById(R.id.toDate);
        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        fromDateField.setOnClickListener(this);
        toDateField.setOnClickListener(this);
        dbHelper = MyDBHelper.getInstance(TaskFilter.this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.imgBtnClose)
            ApplyFilter();
        else if(v.getId() == R.id.imgright)
            ClearFiler();
        else if(v.getId() == R.id.layoutStatus){
            // Tapping the status header toggles the option list, and collapsing it refreshes the
            // status label.
            if(statusContainer.getVisibility() == View.VISIBLE){
                Constant.collapse(statusContainer);
                setStatus();
            }
            else{
              Constant.expand(statusContainer);
            }
        }
        else if(v.getId() == R.id.fromDate)
        {
            // Both date fields send both current dates, and "value" tells CalendarActivity which
            // bound is being picked.
            startActivityForResult(new Intent(TaskFilter.this, CalendarActivity.class).putExtra("value","filterFrom").putExtra("fromDate", fromDateField.getText().toString()).putExtra("toDate", toDateField.getText().toString()), requestCode);
        }
        else if(v.getId() == R.id.toDate)
                startActivityForResult(new Intent(TaskFilter.this, CalendarActivity.class).putExtra("value","filterTo").putExtra("fromDate", fromDateField.getText().toString()).putExtra("toDate", toDateField.getText().toString()), requestCode);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isInitialized){
            isInitialized = true;
            titleText.setText("Filter");
            List<String> strings = new ArrayList<String>();
            if(getIntent().getStringExtra("taskStatus") != null) {
                selectedStatus = getIntent().getStringExtra("taskStatus");
                // Splits the incoming status list: "PLANNED, COMPLETED" gives "PLANNED" and "
                // COMPLETED", which are trimmed; empty pieces are skipped.
                for (int i = 0; i < selectedStatus.split(",").length; i++) {
                    if(!selectedStatus.split(",")[i].trim().equalsIgnoreCase(""))
                        strings.add(selectedStatus.split(",")[i].trim());
                }
            }
            if(getIntent().getStringExtra("fromfilterDate") != null){
                if(!getIntent().getStringExtra("fromfilterDate").equalsIgnoreCase("")) {
                    try {
                        fromDateField.setText(Constant.formatDate(getIntent().getStringExtra("fromfilterDate"), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if(getIntent().getStringExtra("tofilterDate") != null){
                if(!getIntent().getStringExtra("tofilterDate").equalsIgnoreCase("")) {
                    try {
                        toDateField.setText(Constant.formatDate(getIntent().getStringExtra("tofilterDate"), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Options are shown in the order PLANNED, CANCELLED, COMPLETED and matched against
            // incoming values by exact text, since List.contains uses equals.
            statusOptions = new ArrayList<MultiSelectData>();
            statusOptions.add(new MultiSelectData(1, "PLANNED"));
            statusOptions.add(new MultiSelectData(3, "CANCELLED"));
            statusOptions.add(new MultiSelectData(2, "COMPLETED"));
            AddView(strings);
        }

        ((AppController) getApplicationContext()).onActivityResumed(TaskFilter.this);
    }
    /**
     * Rebuilds one checkbox row per option; each checkbox's tag holds its option index so its
     * listener can update that option.
     */
    public void AddView(List<String> selectValue){
        statusContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for(int i = 0;i < statusOptions.size(); i++){
            View rowView = inflater.inflate(R.layout.row_multiselection, null);
            final CheckBox cb = (CheckBox)rowView.findViewById(R.id.checkBox1);
            cb.setTag(i);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int p = Integer.parseInt(cb.getTag().toString());
                    statusOptions.get(p).setSelected(isChecked);
                    setStatus();
                }
            });
            cb.setText(statusOptions.get(i).getValue());
            if(selectValue != null) {
                if (selectValue.contains(statusOptions.get(i).getValue())) {
                    statusOptions.get(i).setSelected(true);
                    // setChecked(true) also fires the listener set above, which marks the option
                    // and calls setStatus.
                    cb.setChecked(true);
                }
            }
            statusContainer.addView(rowView);
        }
        // A null list, as passed from ClearFiler, skips the label refresh; the passed list is
        // emptied after use.
        if(selectValue != null) {
            setStatus();
            selectValue.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (data != null) {
                // The calendar reply sets the from field when it carries "fromDate", otherwise the
                // to field; if both are present only the from field changes.
                if (data.getStringExtra("fromDate") != null) {
                    String fDate = data.getStringExtra("fromDate");
                    fromDateField.setText(fDate);
                } else if (data.getStringExtra("toDate") != null) {
                    String tDate = data.getStringExtra("toDate");
                    toDateField.setText("");
                    toDateField.setText(tDate);
                }
            }
        }

    }

    public void setStatus(){
        if(statusOptions != null  && statusOptions.size() > 0){
            selectedStatus = "";
            int counter =0;
            for(int i=0;i<statusOptions.size();i++){
                if(statusOptions.get(i).getSelected()){
                    // With PLANNED and COMPLETED selected this builds "PLANNED,COMPLETED,", then
                    // the trailing comma is dropped and the label reads "2 Status Selected"; with
                    // one selected the label shows its value.
                    selectedStatus += statusOptions.get(i).getValue()+",";
                    counter++;
                }
            }
            // With nothing selected, selectedStatus ends up "" and the label is cleared and hidden.
            if(selectedStatus.length() >= 1) {
                selectedStatus = selectedStatus.substring(0, selectedStatus.length() - 1);
                if(counter > 1)
                    statusText.setText(counter + " Status Selected");
                else
                    statusText.setText(selectedStatus);
                statusText.setVisibility(View.VISIBLE);
            }
            else {
                statusText.setText("");
                statusText.setVisibility(View.GONE);
            }
        }
        else
            statusText.setVisibility(View.GONE);
    }
    public void ApplyFilter(){
        // Recomputes selectedStatus from the options so the returned status matches the checkboxes
        // even if the list was never collapsed.
        setStatus();
        Intent i = new Intent();
        i.putExtra("taskStatus", selectedStatus);
        i.putExtra("fromDate", fromDateField.getText().toString());
        i.putExtra("toDate", toDateField.getText().toString());
        // Result code 1001 is returned; ListTaskActivity checks only the request code and the
        // data.
        setResult(1001, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // ApplyFilter sets the result and finishes before the default Back handling runs, so the
        // filter data is still returned.
        ApplyFilter();
        super.onBackPressed();
    }

    /**
     * Clears labels, dates and all option selections but does not close the screen; selectedStatus
     * itself is recomputed to "" by setStatus when ApplyFilter runs.
     */
    public void ClearFiler(){
        statusText.setText("");
        statusText.setVisibility(View.GONE);
        fromDateField.setText("");
        toDateField.setText("");
        if(statusOptions != null && statusOptions.size() > 0){
            for(int i =0;i < statusOptions.size(); i++){
                if(statusOptions.get(i).getSelected()){
                    statusOptions.get(i).setSelected(false);
                }
            }
        }
        // Recreates the rows with every checkbox unchecked.
        AddView(null);
        Constant.collapse(statusContainer);
    }
}
