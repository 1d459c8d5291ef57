/*
 * Lets the user choose reimbursement types, statuses and a date range, and returns the choice to
 * the calling screen. Type and status rows are checkbox lists built from MyDBHelper. Each row's
 * check state is stored as the selected flag of the matching MultiSelectData item, and
 * setType/setStatus turn those flags into comma-joined id strings and a short summary label. Dates
 * are picked in CalendarActivity and come back through onActivityResult. Incoming extras preset
 * the dates and the checked rows, but only in the first onResume. The close button and Back both
 * end in ApplyFilter, which sends the ids and date texts back with result code 1001.
 */
package jmfs.com.jmfscrm.Activity.Reimbursement;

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

public class ReimbursementFilter extends AppCompatActivity implements View.OnClickListener {

    ImageView closeButton, clearButton;
    TextView titleText, typeText, statusText;
    LinearLayout addTypeLayout, addStatusLayout, typeLayout, statusLayout;
    /**
     * Backing items for the checkbox rows. Each row's tag is its index in the matching list, so a
     * list and its rows must be rebuilt together.
     */
    ArrayList<MultiSelectData> typeList, statusList;
    EditText fromDateEdit,toDateEdit;
    String fromDate,toDate;
    MyDBHelper dbHelper;
    boolean initialized;
    /**
     * Every calendar request uses this code, so onActivityResult tells date results apart by their
     * extras.
     */
    int calendarRequestCode=100;
    /**
     * Comma-joined ids and names of the checked rows, rebuilt by setType and setStatus; the id
     * strings are what ApplyFilter returns.
     */
    String typeNames = "", typeIds = "", statusNames = "", statusIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_reimbursement);
        statusLayout = (LinearLayout) findViewById(R.id.layoutStatus);
        typeLayout = (LinearLayout) findViewById(R.id.layoutType);

        addStatusLayout = (LinearLayout) findViewById(R.id.layoutAddStatus);
        addTypeLayout = (LinearLayout) findViewById(R.id.layoutAddType);

        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        clearButton = (ImageView) findViewById(R.id.imgright);
        clearButton.setImageResource(R.drawable.ic_clear_filter);

        titleText = (TextView) findViewById(R.id.txttoolbartitle);
        typeText = (TextView) findViewById(R.id.reimbursementType);
        statusText = (TextView) findViewById(R.id.reimbursementStatus);

        fromDateEdit = (EditText) findViewById(R.id.fromDate);
        toDateEdit = (EditText) findViewById(R.id.toDate);

        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        fromDateEdit.setOnClickListener(this);
        toDateEdit.setOnClickListener(this);

        dbHelper = MyDBHelper.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnClose) {
            ApplyFilter();
        } else if (v.getId() == R.id.imgright) {
            ClearFilter();
        } else if (v.getId() == R.id.layoutStatus) {
            // Opening the status section collapses the type section and refreshes its summary, so
            // only one list is open at a time. Tapping a section that is already open closes it
            // and refreshes its own summary.
            Constant.collapse(addTypeLayout);
            setType();
            if (addStatusLayout.getVisibility() == View.VISIBLE) {
                Constant.collapse(addStatusLayout);
                setStatus();
            } else {
                Constant.expand(addStatusLayout);
            }
        } else if (v.getId() == R.id.layoutType) {
            // Mirror of the status case above, with the two sections swapped.
            Constant.collapse(addStatusLayout);
            setStatus();
            if (addTypeLayout.getVisibility() == View.VISIBLE) {
                Constant.collapse(addTypeLayout);
                setType();
            } else {
                Constant.expand(addTypeLayout);
            }
        } else if (v.getId() == R.id.fromDate) {
            // Both current date texts go along with a value flag naming which end is being picked;
            // the picked date returns under the fromDate or toDate extra.
            Intent in = new Intent(this, CalendarActivity.class).putExtra("value", "filterFrom").putExtra("fromDate",fromDateEdit.getText().toString()).putExtra("toDate",toDateEdit.getText().toString());
            startActivityForResult(in, calendarRequestCode);
        } else if (v.getId() == R.id.toDate) {
            Intent in = new Intent(this, CalendarActivity.class).putExtra("value", "filterTo").putExtra("fromDate",fromDateEdit.getText().toString()).putExtra("toDate",toDateEdit.getText().toString());
            startActivityForResult(in, calendarRequestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the views and presets only once per instance. Returning from CalendarActivity
        // resumes the screen again, and rebuilding here would discard the user's checks.
        if (!initialized) {
            initialized = true;
            titleText.setText("Filter");

            // Preset dates arrive in the yyyyMMdd constant's format and are shown in the ddMMyyyy
            // one. A null or empty extra leaves the field blank, and a conversion error is only
            // printed.
            if(getIntent().getStringExtra("fromfilterDate")!=null && !(getIntent().getStringExtra("fromfilterDate").equalsIgnoreCase(""))){
                try {
                    fromDateEdit.setText(Constant.formatDate(getIntent().getStringExtra("fromfilterDate"), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if(getIntent().getStringExtra("tofilterDate")!=null && !(getIntent().getStringExtra("tofilterDate").equalsIgnoreCase(""))){
                try {
                    toDateEdit.setText(Constant.formatDate(getIntent().getStringExtra("tofilterDate"), Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Status items are loaded from the database only here: AddStatusView reuses this list,
            // while AddTypeView reloads the types itself.
            statusList = dbHelper.getReimbusementStatusList();
            List<Integer> statusIdList = new ArrayList<>();

            // Parses the incoming comma-separated ids and skips blank pieces, so ",3, 5" splits
            // into "", "3", " 5" and yields [3, 5].
            if (getIntent().getStringExtra("ReimbursementStatus") != null) {
                statusIds = getIntent().getStringExtra("ReimbursementStatus");
                for (int i=0;i<statusIds.split(",").length;i++) {
                    if(!(statusIds.split(",")[i].trim().equalsIgnoreCase("")))
                        statusIdList.add(Integer.parseInt(statusIds.split(",")[i].trim()));
                }
            }

            AddStatusView(statusIdList);


            List<Integer> typeIdList = new ArrayList<>();

            // Same parsing for the type ids.
            if (getIntent().getStringExtra("ReimbursementType") != null) {
                typeIds = getIntent().getStringExtra("ReimbursementType");
                for (int i=0;i<typeIds.split(",").length;i++) {
                    if(!(typeIds.split(",")[i].trim().equalsIgnoreCase("")))
                        typeIdList.add(Integer.parseInt(typeIds.split(",")[i].trim()));
                }
            }

            AddTypeView(typeIdList);

        }
        ((AppController) getApplicationContext()).onActivityResumed(this);
    }

    //region "Add Status and Type View"
    public void AddStatusView(List<Integer> statusIdList) {
        // Clears and refills the status section with one checkbox row per statusList item. Ids
        // found in statusIdList are checked and marked selected; a null list means no presets.
        addStatusLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < statusList.size(); i++) {
            View view = inflater.inflate(R.layout.row_multiselection, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);

            // The tag holds the index into statusList so the listener can update the right item.
            checkBox.setTag(i);
            // Attached before the preset setChecked below, so pre-checking also fires this
            // listener and calls setStatus.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = Integer.parseInt(checkBox.getTag().toString());
                    statusList.get(pos).setSelected(isChecked);
                    setStatus();
                }
            });
            checkBox.setText(statusList.get(i).getValue());
            if(statusIdList != null) {
                if (statusIdList.contains(statusList.get(i).getId())) {
                    statusList.get(i).setSelected(true);
                    checkBox.setChecked(true);
                }
            }
            addStatusLayout.addView(view);
        }

        // With presets, the summary is refreshed and the id list is emptied. A null list, as
        // ClearFilter passes, skips both steps.
        if(statusIdList != null) {
            setStatus();
            statusIdList.clear();
        }
    }

    /**
     * Works like AddStatusView, but reloads typeList from the database each time, which replaces
     * any selection flags held before.
     */
    public void AddTypeView(List<Integer> typeIdList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        addTypeLayout.removeAllViews();
        typeList = dbHelper.getReimbusementTypeList();

        for (int i = 0; i < typeList.size(); i++) {
            View view = inflater.inflate(R.layout.row_multiselection, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
            checkBox.setTag(i);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = Integer.parseInt(checkBox.getTag().toString());
                    typeList.get(pos).setSelected(isChecked);
                    setType();
                }
            });
            // The listener is already attached, so this setChecked also runs it.
            if(typeIdList != null) {
                if (typeIdList.contains(typeList.get(i).getId())) {
                    typeList.get(i).setSelected(true);
                    checkBox.setChecked(true);
                }
            }
            checkBox.setText(typeList.get(i).getValue());
            addTypeLayout.addView(view);
        }
        if (typeIdList != null) {
            setType();
            typeIdList.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All calendar requests share one code, so the extras decide. The first one present, in
        // the order type list, status list, fromDate, toDate, is applied, and any later ones are
        // ignored.
        if ((requestCode == calendarRequestCode) && (data != null) ) {
            ArrayList<MultiSelectData> datalist;
            datalist = data.getParcelableArrayListExtra("ReimbursementType");
            if (datalist != null) {
                typeList = data.getParcelableArrayListExtra("ReimbursementType");
                if (typeList != null && typeList.size() > 0) {
                    setType();
                }
                return;
            }

            datalist = data.getParcelableArrayListExtra("ReimbursementStatus");
            if (datalist != null) {
                statusList = data.getParcelableArrayListExtra("ReimbursementStatus");
                setStatus();
                return;
            }

            if (data.getStringExtra("fromDate") != null) {
                String date = data.getStringExtra("fromDate");
                fromDateEdit.setText(date);
                return;
            }

            if (data.getStringExtra("toDate") != null) {
                String date = data.getStringExtra("toDate");
                toDateEdit.setText("");
                toDateEdit.setText(date);
                return;
            }
        }
    }

    /**
     * Rebuilds typeIds and typeNames from the selected items and updates the summary label. For
     * example, with selected ids 2 and 7 named A and B, the loop yields "2,7," and "A,B,", the
     * trailing commas are cut, and the label reads "2 Type Selected". With one selection, its name
     * is shown instead. No selection gives empty strings and hides the label. A null or empty
     * typeList leaves every value as it was.
     */
    public void setType() {
        if (typeList != null && typeList.size() > 0) {
            typeIds = "";
            typeNames = "";
            int count = 0;
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).getSelected()) {
                    typeIds = typeIds + typeList.get(i).getId() + ",";
                    typeNames = typeNames + typeList.get(i).getValue() + ",";
                    count++;
                }
            }
            if (typeNames.length() >= 1) {
                typeNames = typeNames.substring(0, typeNames.length() - 1);
                typeIds = typeIds.substring(0, typeIds.length() - 1);

                if (count > 1) {
                    typeText.setText(count + " Type Selected");
                } else {
                    typeText.setText(typeNames);
                }
                typeText.setVisibility(View.VISIBLE);

            } else {
                typeText.setText("");
                typeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as setType, applied to statusList, statusIds, statusNames and statusText.
     */
    public void setStatus() {
        if (statusList != null && statusList.size() > 0) {
            statusIds = "";
            statusNames = "";
            int count = 0;
            for (int i = 0; i < statusList.size(); i++) {
                if (statusList.get(i).getSelected()) {
                    statusIds = statusIds + statusList.get(i).getId() + ",";
                    statusNames = statusNames + statusList.get(i).getValue() + ",";
                    count++;
                }
            }
            if (statusNames.length() >= 1) {
                statusNames = statusNames.substring(0, statusNames.length() - 1);
                statusIds = statusIds.substring(0, statusIds.length() - 1);

                if (count > 1) {
                    statusText.setText(count + " Status Selected");
                } else {
                    statusText.setText(statusNames);
                }

                statusText.setVisibility(View.VISIBLE);
            } else {
                statusText.setText("");
                statusText.setVisibility(View.GONE);
            }
        }
    }
    //endregion

    public void ApplyFilter() {
        // Recomputes both id strings from the current flags. It then returns them with the date
        // texts, still in display format, using result code 1001, and closes the screen.
        setType();
        setStatus();

        Intent intent = new Intent();
        intent.putExtra("ReimbursementStatus",statusIds);
        intent.putExtra("ReimbursementType", typeIds);

        intent.putExtra("fromDate",fromDateEdit.getText().toString());
        intent.putExtra("toDate",toDateEdit.getText().toString());
        setResult(1001, intent);
        finish();
    }

    public void ClearFilter() {
        // Empties the dates and summary labels, unchecks every item and rebuilds both sections
        // with no presets. typeIds and statusIds keep their old text until setType/setStatus run
        // again, as they do in ApplyFilter.
        fromDateEdit.setText("");
        toDateEdit.setText("");
        statusText.setText("");
        statusText.setVisibility(View.GONE);
        typeText.setText("");
        typeText.setVisibility(View.GONE);
        fromDate = "";
        toDate = "";

        if (statusList != null && statusList.size() > 0) {
            for (int i = 0; i < statusList.size(); i++) {
                if (statusList.get(i).getSelected()) {
                    statusList.get(i).setSelected(false);
                }
            }
        }

        if (typeList != null && typeList.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).getSelected()) {
                    typeList.get(i).setSelected(false);
                }
            }
        }

        // Rebuilt so the checkboxes match the cleared flags; the type rows come from a fresh
        // database list.
        AddTypeView(null);
        AddStatusView(null);

        Constant.collapse(addTypeLayout);
        Constant.collapse(addStatusLayout);
    }

    @Override
    public void onBackPressed() {
        // Back returns the current choice the same way the close button does.
        ApplyFilter();
        super.onBackPressed();

    }
}
