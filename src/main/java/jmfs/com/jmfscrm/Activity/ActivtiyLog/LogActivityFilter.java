/*
 * Lets the user pick any of five log types with checkboxes and hands the choice back to the caller
 * as one comma-joined string. onResume builds the checkbox rows once and pre-checks the names
 * found in the incoming LogType extra. Each checkbox change updates its MultiSelectData item and
 * then recomputes the joined string and the summary label through setLogType. Closing or going
 * back returns the string through ApplyFilter with result code 1002, and the clear button first
 * unchecks everything.
 */
package jmfs.com.jmfscrm.Activity.ActivtiyLog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class LogActivityFilter extends AppCompatActivity implements View.OnClickListener {
    ImageView closeButton,clearButton;
    TextView titleText,logTypeText;
    /**
     * Guards onResume so the list is built only on the first resume and the user's choices survive
     * later resumes.
     */
    boolean initialized;
    MyDBHelper dbHelper;
    LinearLayout logTypeContainer;
    /**
     * Holds the joined selection, for example "Lead,Task". It starts as the incoming extra and is
     * rewritten by every setLogType call that finds items.
     */
    String selectedLogTypes;
    ArrayList<MultiSelectData> logTypeItems;
    CheckBox yesCheckBox, noCheckBox;
    int requestCode=100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_log);
        logTypeContainer=(LinearLayout)findViewById(R.id.layoutAddLogType);
        closeButton= (ImageView)findViewById(R.id.imgBtnClose);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        clearButton=(ImageView)findViewById(R.id.imgright);
        clearButton.setImageResource(R.drawable.ic_clear_filter);
        titleText = (TextView)findViewById(R.id.txttoolbartitle);
        logTypeText=(TextView)findViewById(R.id.logType);
        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        dbHelper=MyDBHelper.getInstance(this);
        yesCheckBox=(CheckBox) findViewById(R.id.radioYes);
        noCheckBox=(CheckBox)findViewById(R.id.radioNo);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.imgBtnClose){
            ApplyFilter();

        }else if(v.getId()==R.id.imgright){
            ClearFiler();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!initialized){
            initialized=true;
            titleText.setText("Filter");
            List<String> logtypeList=new ArrayList<>();
            if(getIntent().getStringExtra("LogType")!=null){
                selectedLogTypes=getIntent().getStringExtra("LogType");

                // Splits on commas, trims each piece and drops empty ones, so " Lead, Call,"
                // becomes [Lead, Call].
                for (int i=0;i<selectedLogTypes.split(",").length;i++){
                    if(!selectedLogTypes.split(",")[i].trim().equalsIgnoreCase("")){
                        logtypeList.add(selectedLogTypes.split(",")[i].trim());
                    }
                }
            }
            logTypeItems=new ArrayList<>();
            // These names must match the incoming strings exactly, because AddLogTypeView checks
            // them with the case-sensitive List.contains.
            logTypeItems.add(new MultiSelectData(1,"Lead"));
            logTypeItems.add(new MultiSelectData(3,"Meeting"));
            logTypeItems.add(new MultiSelectData(4,"Call"));
            logTypeItems.add(new MultiSelectData(6,"Task"));
            logTypeItems.add(new MultiSelectData(5,"Reimbursement"));
            AddLogTypeView(logtypeList);
        }
        AppController mAppController=(AppController) getApplicationContext();
        mAppController.onActivityResumed(this);
    }
    public void  AddLogTypeView(List<String> selectedTypes){
        logTypeContainer.removeAllViews();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(int i = 0; i < logTypeItems.size(); i++){
            View addView = mInflater.inflate(R.layout.row_multiselection, null);
            final CheckBox checkBox=(CheckBox) addView.findViewById(R.id.checkBox1);
            // The tag stores the row index so the listener can find the matching item.
            checkBox.setTag(i);
            // The listener is attached before setChecked below, so pre-checking a box also runs
            // this listener and setLogType.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final int selPos = Integer.parseInt(checkBox.getTag().toString());
                    logTypeItems.get(selPos).setSelected(isChecked);
                    setLogType();

                }
            });
            checkBox.setText(logTypeItems.get(i).getValue());
            if(selectedTypes!=null){
                if(selectedTypes.contains(logTypeItems.get(i).getValue())) {
                    logTypeItems.get(i).setSelected(true);
                    checkBox.setChecked(true);
                }
            }
            logTypeContainer.addView(addView);
        }
        if(selectedTypes!=null) {
            setLogType();
            // The caller's list is emptied after use.
            selectedTypes.clear();
        }
    }
    public void setLogType(){
        if(logTypeItems!=null && logTypeItems.size()>0 ) {
            // Rebuilt from scratch on each call; if logTypeItems is null or empty, the previous
            // value is kept.
            selectedLogTypes = "";
            int count = 0;
            for (int i = 0; i < logTypeItems.size(); i++) {
                if(logTypeItems.get(i).getSelected()) {
                    count = count + 1;
                    selectedLogTypes = selectedLogTypes + logTypeItems.get(i).getValue()+ (",");
                }
            }
            if(selectedLogTypes.length()>=1) {
                // Drops the trailing comma, so "Lead,Task," becomes "Lead,Task", and with a count
                // of 2 the label reads "2 Type Selected". A single choice shows its own name.
                selectedLogTypes = selectedLogTypes.substring(0, selectedLogTypes.length() - 1);
                if (count > 1) {
                    logTypeText.setText(count + " Type Selected");
                } else {
                    logTypeText.setText(selectedLogTypes);
                }
                logTypeText.setVisibility(View.VISIBLE);
            }else{
                logTypeText.setText("");
                logTypeText.setVisibility(View.GONE);
            }
        }
    }

    public void ApplyFilter(){
        // Recomputing here means a cleared list returns "" instead of the last value, and
        // ActivityLogTab treats "" as no filter.
        setLogType();
        Intent mIntent = new Intent();
        mIntent.putExtra("LogType",selectedLogTypes);
        // Result code 1002 is set every time this method runs.
        setResult(1002, mIntent);
        finish();
    }
    @Override
    public void onBackPressed() {
        ApplyFilter();
        super.onBackPressed();
    }

    public void ClearFiler(){

        logTypeText.setText("");
        logTypeText.setVisibility(View.GONE);
        if(logTypeItems!=null && logTypeItems.size()>0 ) {
            for (int i = 0; i < logTypeItems.size(); i++) {
                if(logTypeItems.get(i).getSelected()){
                    logTypeItems.get(i).setSelected(false);
                }
            }
        }
        // Passing null rebuilds the rows unchecked and skips setLogType, so selectedLogTypes keeps
        // its old value until ApplyFilter recomputes it.
        AddLogTypeView(null);
    }
}
