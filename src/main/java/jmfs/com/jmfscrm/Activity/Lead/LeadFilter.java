/*
 * Lets the user pick lead filter criteria and hands them back to the calling screen as an activity
 * result. The incoming intent extras seed the form once, in onResume: client-type and surplus ids
 * become checked rows, dates are reformatted for display, and an isAssign flag checks Yes or No.
 * Each row checkbox updates its MultiSelectData item, then rebuilds the comma-joined id string and
 * the summary text under its section header. The close button and the back key both go through
 * ApplyFilter, which returns result code 1002 with the current choices. The clear button resets
 * every control and item.
 */
package jmfs.com.jmfscrm.Activity.Lead;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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

public class LeadFilter extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sections come in header and body pairs. Tapping layoutAssigned, layoutType or layoutSurplus
     * expands layoutAddAssigned, layoutClientType or layoutAddSurplus, and onClick opens only one
     * body at a time.
     */
    LinearLayout layoutClientType, layoutAddAssigned, layoutAddSurplus, layoutAssigned, layoutType, layoutSurplus;
    View assignDivider;
    ImageView btnClose, btnClear;
    TextView assignText, typeText, surplusText, toolbarTitle;
    /**
     * Backing lists for the checkbox rows. setClientType and setSurplus read each item's selected
     * flag, not the checkbox itself.
     */
    ArrayList<MultiSelectData> clientTypeItems, surplusItems;
    /**
     * Comma-joined ids and names of the selected items, rebuilt by setClientType and setSurplus.
     * Only the id strings are returned by ApplyFilter.
     */
    String selectedClientTypeIds, selectedClientTypeNames, selectedSurplusIds, selectedSurplusNames;
    EditText fromDateField, toDateField;
    MyDBHelper dbHelper;
    CheckBox yesCheckBox, noCheckBox;
    /**
     * Both date pickers share this code. onActivityResult tells from and to apart by which extra
     * the result carries.
     */
    int requestCode = 100;
    /**
     * Set on the first onResume so the intent extras seed the form only once. Later resumes, such
     * as returning from the calendar, keep the user's edits.
     */
    boolean initialized;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_lead);

        layoutClientType = (LinearLayout) findViewById(R.id.layoutAddLeadType);
        layoutAddAssigned = (LinearLayout) findViewById(R.id.layoutAddAssigned);
        layoutAssigned = (LinearLayout) findViewById(R.id.layoutAssigned);
        layoutAddSurplus = (LinearLayout) findViewById(R.id.layoutAddSurplus);
        layoutSurplus = (LinearLayout) findViewById(R.id.layoutSurplus);
        layoutType = (LinearLayout) findViewById(R.id.layoutType);

        surplusText = (TextView) findViewById(R.id.leadSurplus);
        assignText = (TextView) findViewById(R.id.leadAssign);
        btnClose = (ImageView) findViewById(R.id.imgBtnClose);
        btnClose.setImageResource(R.drawable.ic_navigation_arrow_back);
        assignDivider = (View) findViewById(R.id.hrIsAssign);
        btnClear = (ImageView) findViewById(R.id.imgright);
        btnClear.setImageResource(R.drawable.ic_clear_filter);
        toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
        typeText = (TextView) findViewById(R.id.leadType);

        fromDateField = (EditText) findViewById(R.id.fromDate);
        toDateField = (EditText) findViewById(R.id.toDate);

        btnClose.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        layoutAssigned.setOnClickListener(this);
        layoutType.setOnClickListener(this);
        layoutSurplus.setOnClickListener(this);
        fromDateField.setOnClickListener(this);
        toDateField.setOnClickListener(this);

        dbHelper = MyDBHelper.getInstance(this);

        yesCheckBox = (CheckBox) findViewById(R.id.radioYes);
        noCheckBox = (CheckBox) findViewById(R.id.radioNo);

        // Hides the summary line under the Assigned header whenever its text is empty, so the
        // Yes/No listeners only need to set text.
        assignText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0)
                    assignText.setVisibility(View.VISIBLE);
                else
                    assignText.setVisibility(View.GONE);
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        yesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The text set here also drives visibility through the watcher above. Unchecking
                // clears the text and hides it.
                if (isChecked) {
                    noCheckBox.setChecked(false);
                    assignText.setText("Yes");
                } else {
                    assignText.setText("");
                }
            }
        });

        // Yes and No act as an exclusive pair. Each unchecks the other first because its listener
        // clears the text; setting "Yes" or "NO" afterwards keeps it. ApplyFilter compares without
        // case, so "NO" still becomes "N".
        noCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yesCheckBox.setChecked(false);
                    assignText.setText("NO");
                } else {
                    assignText.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Close applies the filter instead of cancelling, so the caller always gets the current
        // selection back.
        if (view.getId() == R.id.imgBtnClose) {
            ApplyFilter();
        } else if (view.getId() == R.id.imgright) {
            ClearFiler();
        } else if (view.getId() == R.id.layoutAssigned) {
            // Opening one section body collapses the other two. Tapping the header of an open
            // section only collapses it.
            if (layoutAddAssigned.getVisibility() == View.VISIBLE) {
                Constant.collapse(layoutAddAssigned);
            } else {
                Constant.expand(layoutAddAssigned);
                Constant.collapse(layoutClientType);
                Constant.collapse(layoutAddSurplus);
            }
        } else if (view.getId() == R.id.layoutType) {
            if (layoutClientType.getVisibility() == View.VISIBLE) {
                Constant.collapse(layoutClientType);
            } else {
                Constant.expand(layoutClientType);
                if (layoutAddAssigned.getVisibility() == View.VISIBLE)
                    Constant.collapse(layoutAddAssigned);
                Constant.collapse(layoutAddSurplus);
            }
        } else if (view.getId() == R.id.layoutSurplus) {
            if (layoutAddSurplus.getVisibility() == View.VISIBLE) {
                Constant.collapse(layoutAddSurplus);
            } else {
                Constant.expand(layoutAddSurplus);
                if (layoutAddAssigned.getVisibility() == View.VISIBLE)
                    Constant.collapse(layoutAddAssigned);
                Constant.collapse(layoutClientType);
            }
        } else if (view.getId() == R.id.fromDate) {
            // Both pickers pass the current from and to text, plus "filterFrom" or "filterTo" for
            // the end being picked. The picked date comes back in onActivityResult under the same
            // request code.
            startActivityForResult(new Intent(LeadFilter.this, CalendarActivity.class).putExtra("value", "filterFrom").putExtra("fromDate", fromDateField.getText().toString()).putExtra("toDate", toDateField.getText().toString()), requestCode);
        } else if (view.getId() == R.id.toDate) {
            startActivityForResult(new Intent(LeadFilter.this, CalendarActivity.class).putExtra("value", "filterTo").putExtra("fromDate", fromDateField.getText().toString()).putExtra("toDate", toDateField.getText().toString()), requestCode);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            // A "customer" extra equal to "customer", in any case, hides the Assigned section and
            // its divider. The title is "Filter" either way.
            if (getIntent().getStringExtra("customer") != null && getIntent().getStringExtra("customer").equalsIgnoreCase("customer")) {
                toolbarTitle.setText("Filter");
                layoutAssigned.setVisibility(View.GONE);
                assignDivider.setVisibility(View.GONE);
            } else {
                toolbarTitle.setText("Filter");
                assignDivider.setVisibility(View.VISIBLE);
            }

            // Parses the ClientType extra as comma-separated integer ids, trimming spaces and
            // skipping blank tokens, so " 1, ,2" gives [1, 2]. A token that is not an integer
            // makes Integer.parseInt throw, and nothing here catches it.
            List<Integer> clientTypeSelected = new ArrayList<Integer>();
            if (getIntent().getStringExtra("ClientType") != null) {
                selectedClientTypeIds = getIntent().getStringExtra("ClientType");
                for (int i = 0; i < selectedClientTypeIds.split(",").length; i++) {
                    if (!selectedClientTypeIds.split(",")[i].trim().equalsIgnoreCase(""))
                        clientTypeSelected.add(Integer.parseInt(selectedClientTypeIds.split(",")[i].trim()));
                }
            }

            // Dates arrive as Constant.dateFormat_yyyyMMdd text and are shown as
            // Constant.dateFormat_ddMMyyyy. If formatDate throws, the stack trace is printed and
            // the field stays empty. ApplyFilter later returns the field text as displayed,
            // without converting it back.
            if (getIntent().getStringExtra("fromfilterDate") != null && !getIntent().getStringExtra("fromfilterDate").equalsIgnoreCase("")) {
                try {
                    fromDateField.setText(Constant.formatDate(getIntent().getStringExtra("fromfilterDate"), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (getIntent().getStringExtra("tofilterDate") != null && !getIntent().getStringExtra("tofilterDate").equalsIgnoreCase("")) {
                try {
                    toDateField.setText(Constant.formatDate(getIntent().getStringExtra("tofilterDate"), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Client types are fixed here with ids 1 and 2, while surplus choices come from the
            // local database. Both lists must be filled before the matching Add...View call,
            // because the rows are built from them.
            clientTypeItems = new ArrayList<MultiSelectData>();
            clientTypeItems.add(new MultiSelectData(1, "Individual"));
            clientTypeItems.add(new MultiSelectData(2, "Corporate"));

            surplusItems = dbHelper.getsurplusFilter();
            AddClientTypeView(clientTypeSelected);

            // Uses the same parsing as ClientType, here read from the Surplus extra.
            List<Integer> surplusSelected = new ArrayList<Integer>();
            if (getIntent().getStringExtra("Surplus") != null) {
                selectedSurplusIds = getIntent().getStringExtra("Surplus");
                for (int i = 0; i < selectedSurplusIds.split(",").length; i++) {
                    if (!selectedSurplusIds.split(",")[i].trim().equalsIgnoreCase(""))
                        surplusSelected.add(Integer.parseInt(selectedSurplusIds.split(",")[i].trim()));
                }
            }
            AddSurPlusView(surplusSelected);

            // Only "y", in any case, selects Yes; any other non-empty value selects No. Checking a
            // box fires its listener, so the label ends as "Yes" or "NO" whatever text was set
            // just before.
            if (getIntent().getStringExtra("isAssign") != null && !getIntent().getStringExtra("isAssign").equalsIgnoreCase("")) {
                if (getIntent().getStringExtra("isAssign").equalsIgnoreCase("y")) {
                    assignText.setText("Yes");
                    yesCheckBox.setChecked(true);
                    noCheckBox.setChecked(false);
                } else {
                    assignText.setText("No");
                    yesCheckBox.setChecked(false);
                    noCheckBox.setChecked(true);
                }
            }
        }

        // Sits outside the one-time block, so the application object is told about every resume of
        // this activity.
        AppController myApp = (AppController) getApplicationContext();
        myApp.onActivityResumed(this);
    }

    /**
     * Rebuilds the client-type rows from clientTypeItems, one inflated row per item, and checks
     * those whose id is in selectedIds. The listener is attached before setChecked, so
     * pre-checking a row already updates the item and the summary through setClientType. A null
     * selectedIds, as passed by ClearFiler, checks no row and skips the final refresh. Otherwise
     * the summary is refreshed once more and the caller's list is emptied.
     */
    public void AddClientTypeView(List<Integer> selectedIds) {
        layoutClientType.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < clientTypeItems.size(); i++) {
            View view = inflater.inflate(R.layout.row_multiselection, null);

            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
            // The tag holds the row index, which the listener uses to find the item behind this
            // checkbox.
            checkBox.setTag(i);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    int pos = Integer.parseInt(checkBox.getTag().toString());

                    clientTypeItems.get(pos).setSelected(isChecked);
                    setClientType();
                }
            });

            checkBox.setText(clientTypeItems.get(i).getValue());

            if (selectedIds != null && selectedIds.contains(clientTypeItems.get(i).getId())) {
                clientTypeItems.get(i).setSelected(true);
                checkBox.setChecked(true);
            }
            layoutClientType.addView(view);
        }
        if (selectedIds != null) {
            setClientType();
            selectedIds.clear();
        }
    }

    /**
     * Works like AddClientTypeView, but over surplusItems, and refreshes the summary through
     * setSurplus.
     */
    public void AddSurPlusView(List<Integer> selectedIds) {
        layoutAddSurplus.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < surplusItems.size(); i++) {
            View view = inflater.inflate(R.layout.row_multiselection, null);

            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
            checkBox.setTag(i);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    int pos = Integer.parseInt(checkBox.getTag().toString());

                    surplusItems.get(pos).setSelected(isChecked);
                    setSurplus();
                }
            });

            checkBox.setText(surplusItems.get(i).getValue());

            if (selectedIds != null && selectedIds.contains(surplusItems.get(i).getId())) {
                surplusItems.get(i).setSelected(true);
                checkBox.setChecked(true);
            }
            layoutAddSurplus.addView(view);
        }
        if (selectedIds != null) {
            setSurplus();
            selectedIds.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any non-null data is read. A result carrying fromDate
        // sets only the from field, even if it also carries toDate.
        if (requestCode == this.requestCode && data != null) {
            if (data.getStringExtra("fromDate") != null) {
                String getDate = data.getStringExtra("fromDate");
                fromDateField.setText(getDate);
            } else if (data.getStringExtra("toDate") != null) {
                String getCurrentDate = data.getStringExtra("toDate");
                toDateField.setText("");
                toDateField.setText(getCurrentDate);
            }
        }
    }

    /**
     * Rebuilds selectedClientTypeIds and selectedClientTypeNames from the items' selected flags
     * and updates the summary text. Example: both selected gives ids "1,2", names
     * "Individual,Corporate" and the text "2 Type Selected". Only Corporate gives ids "2" and the
     * text "Corporate". None gives empty strings and hides the text. A null or empty list leaves
     * both strings as they were.
     */
    public void setClientType() {
        if (clientTypeItems != null && clientTypeItems.size() > 0) {
            selectedClientTypeIds = "";
            selectedClientTypeNames = "";
            int count = 0;
            for (int i = 0; i < clientTypeItems.size(); i++) {
                if (clientTypeItems.get(i).getSelected()) {
                    selectedClientTypeIds = selectedClientTypeIds + clientTypeItems.get(i).getId() + ",";
                    selectedClientTypeNames = selectedClientTypeNames + clientTypeItems.get(i).getValue() + ",";
                    count++;
                }
            }

            // Drops the trailing comma left by the loop. Names and ids are non-empty together,
            // since each selected item adds one entry to both.
            if (selectedClientTypeNames.length() >= 1) {
                selectedClientTypeNames = selectedClientTypeNames.substring(0, selectedClientTypeNames.length() - 1);
                selectedClientTypeIds = selectedClientTypeIds.substring(0, selectedClientTypeIds.length() - 1);
                if (count > 1)
                    typeText.setText(count + " Type Selected");
                else
                    typeText.setText(selectedClientTypeNames);
                typeText.setVisibility(View.VISIBLE);
            } else {
                typeText.setText("");
                typeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like setClientType over surplusItems. With an empty surplus list, the id string keeps
     * whatever onResume read from the Surplus extra, or null if there was none.
     */
    public void setSurplus() {
        if (surplusItems != null && surplusItems.size() > 0) {
            selectedSurplusIds = "";
            selectedSurplusNames = "";
            int count = 0;
            for (int i = 0; i < surplusItems.size(); i++) {
                if (surplusItems.get(i).getSelected()) {
                    selectedSurplusIds = selectedSurplusIds + surplusItems.get(i).getId() + ",";
                    selectedSurplusNames = selectedSurplusNames + surplusItems.get(i).getValue() + ",";
                    count++;
                }
            }

            if (selectedSurplusNames.length() >= 1) {
                selectedSurplusNames = selectedSurplusNames.substring(0, selectedSurplusNames.length() - 1);
                selectedSurplusIds = selectedSurplusIds.substring(0, selectedSurplusIds.length() - 1);
                if (count > 1)
                    surplusText.setText(count + " Surplus Selected");
                else
                    surplusText.setText(selectedSurplusNames);
                surplusText.setVisibility(View.VISIBLE);
            } else {
                surplusText.setText("");
                surplusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes both id strings from the items, then maps the Assigned label to "Y", "N" or ""
     * without regard to case. The returned extras use different keys from the ones onResume reads,
     * for example "surplus" against "Surplus" and "fromDate" against "fromfilterDate". The result
     * is set with code 1002 before finish.
     */
    public void ApplyFilter() {
        setSurplus();
        setClientType();

        String isAssign = "";
        if (assignText.getText().toString().equalsIgnoreCase("yes")) {
            isAssign = "Y";
        } else if (assignText.getText().toString().equalsIgnoreCase("no")) {
            isAssign = "N";
        }

        Intent data = new Intent();
        data.putExtra("isAssign", isAssign);
        data.putExtra("surplus", selectedSurplusIds);
        data.putExtra("clientType", selectedClientTypeIds);
        data.putExtra("fromDate", fromDateField.getText().toString());
        data.putExtra("toDate", toDateField.getText().toString());
        setResult(1002, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // ApplyFilter has already set the result and called finish, so back returns the current
        // filter like the close button does rather than cancelling.
        ApplyFilter();
        super.onBackPressed();
    }

    /**
     * Resets every control: summary texts hidden, dates emptied, item flags cleared, both Yes/No
     * boxes unchecked, rows rebuilt with nothing checked, and all sections collapsed. Flags must
     * be cleared before the rebuild, because removeAllViews discards the old checkboxes and the
     * new rows are checked only from selectedIds. The id strings are left alone here, since
     * ApplyFilter recomputes them from the cleared flags.
     */
    public void ClearFiler() {
        assignText.setText("");
        typeText.setText("");
        surplusText.setText("");
        assignText.setVisibility(View.GONE);
        typeText.setVisibility(View.GONE);
        surplusText.setVisibility(View.GONE);

        fromDateField.setText("");
        toDateField.setText("");

        if (clientTypeItems != null && clientTypeItems.size() > 0) {
            for (int i = 0; i < clientTypeItems.size(); i++) {
                if (clientTypeItems.get(i).getSelected())
                    clientTypeItems.get(i).setSelected(false);
            }
        }

        if (surplusItems != null && surplusItems.size() > 0) {
            for (int i = 0; i < surplusItems.size(); i++) {
                if (surplusItems.get(i).getSelected())
                    surplusItems.get(i).setSelected(false);
            }
        }
        // Their listeners set the Assigned text to empty, which the watcher keeps hidden.
        noCheckBox.setChecked(false);
        yesCheckBox.setChecked(false);

        AddClientTypeView(null);
        // This guard matters because surplusItems is assigned only in onResume.
        if (surplusItems != null)
            AddSurPlusView(null);
        Constant.collapse(layoutClientType);
        Constant.collapse(layoutAddAssigned);
        Constant.collapse(layoutAddSurplus);
    }
}
