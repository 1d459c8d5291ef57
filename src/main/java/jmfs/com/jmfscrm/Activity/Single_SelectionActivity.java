/*
 * Shows a full-screen single-choice list and returns the chosen MultiSelectData to the calling
 * activity with result code 100. onCreate reads intent extras to pick the list source. In "Family"
 * mode the list starts with only the caller's preselected entry and is filled by a remote family
 * search. Every other mode builds the list from fixed entries, MyDBHelper queries or an intent
 * list, sorts it by value and filters it as the user types. selectedIndex and selectedData hold
 * the current choice and are shared by the item click listener, the preselection loop, the confirm
 * button and the family search callback. In Family mode onClick also switches between a search
 * form and an add form, and both forms post encrypted requests to the family endpoint.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.Adapters.MySingleSelectAdapter;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Single_SelectionActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout mainLayout,familyAddLayout,familySearchLayout,familyLayout;
    ListView listView;
    EditText searchText, searchNameEdit;
    ImageView closeImage, addImage, addDataImage,searchImage;
    /**
     * Index in items of the currently chosen row. The value -1 means nothing is chosen yet, and
     * the item click listener checks for it before clearing an old flag.
     */
    int selectedIndex = -1;
    /**
     * Backing list shown by the adapter. Most branches of onCreate replace it outright, and the
     * family search callback clears and refills it.
     */
    ArrayList<MultiSelectData> items;
    MyDBHelper dbHelper;
    EditText familyNameEdit, familyAddressEdit;
    LinearLayout singleSelectionLayout;
    String groupCode;
    /**
     * selectedData is the item returned on confirm and stays null until a row is tapped or
     * matched. preselected is the caller's earlier choice from the "selectedValue" extra, and the
     * family search later reuses it to keep the current choice.
     */
    MultiSelectData selectedData, preselected;
    /**
     * selection decides Family mode and which matching rule the preselection loop uses. valueType
     * keeps the "value" extra, but the code below reads that extra again from the intent each
     * time.
     */
    String selection, toolbarText, valueType,searchValue;
    TextView toolbarTitle;
    int clickedPosition;
    TextInputLayout familyNameLayout, familyAddressLayout;
    String familyName, familyAddress;
    MySingleSelectAdapter adapter;
    SessionManagement sessionManagement;
    /**
     * Business group read as an int only in the "Invest" branch. The family requests read
     * "busGroup" again as a string extra into locals.
     */
    int busGroup=0;



    /**
     * Builds the list once for each creation of the activity, marks any preselected entry and
     * installs the click listener that tracks the choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_selection);
        // Everything after setContentView runs inside one try, so an exception while reading
        // extras or loading data is only printed and the screen stays as far as it was built.
        try {

            mainLayout = findViewById(R.id.mainLayout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            selection = getIntent().getStringExtra("Selection");
            toolbarText = getIntent().getStringExtra("toolbarText");
            // The caller's previous choice, if any. It is used below to mark and remember the
            // matching row, so confirming without touching the list returns the same choice again.
            preselected = getIntent().getParcelableExtra("selectedValue");
            valueType = getIntent().getStringExtra("value");
            groupCode = getIntent().getStringExtra("GroupCode");
            listView = findViewById(R.id.lstsingle);
            searchText = findViewById(R.id.txtSearch);
            addDataImage = findViewById(R.id.addData);
            dbHelper = MyDBHelper.getInstance(this);
            familyNameLayout = findViewById(R.id.fnameLayout);
            familyAddressLayout = findViewById(R.id.faddressLayout);
            toolbarTitle = (TextView) findViewById(R.id.txttoolbar);
            toolbarTitle.setText(toolbarText);
            singleSelectionLayout = findViewById(R.id.singleselectionlayout);
            familyLayout = findViewById(R.id.familylayout);
            familySearchLayout = findViewById(R.id.familysearch);
            familyAddLayout = findViewById(R.id.familyadd);
            searchNameEdit = findViewById(R.id.searchfname);

            searchImage = findViewById(R.id.imgsearch);
            searchImage.setOnClickListener(this);

            addImage = findViewById(R.id.imgadd);
            addImage.setOnClickListener(this);

            addDataImage.setOnClickListener(this);

            closeImage = findViewById(R.id.imgBtnClose);
            closeImage.setOnClickListener(this);

            listView = findViewById(R.id.lstsingle);

            // Reassigns selection from the lowercase "selection" key. From here on the mode checks
            // use this value, not the one read from "Selection" above.
            selection = getIntent().getStringExtra("selection");

            familyNameEdit = findViewById(R.id.txtfamname);
            familyAddressEdit = findViewById(R.id.txtfamaddress);


            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            // Starts empty so the size checks below work even when no branch fills it.
            items = new ArrayList<>();
            // Family mode has no local data source. The list holds at most the preselected family
            // until a search replaces it.
            if (selection!=null && selection.equals("Family")) {
                getIntent().getStringExtra("busGroup");
                searchNameEdit.setHint("Family Name");
                // Hides the generic single-selection layout and shows the add button, which opens
                // the add-family form in onClick.
                singleSelectionLayout.setVisibility(View.GONE);
                addImage.setVisibility(View.VISIBLE);
                toolbarTitle.setText("Family");

                // Seeding the list with the preselected family, already flagged selected, keeps
                // the current choice visible before any search is made.
                if (preselected != null) {
                    preselected.setSelected(true);
                    items.add(preselected);
                }

            } else {
                // Every other mode hides the family controls and uses the local search box
                // instead.
                familyLayout.setVisibility(View.GONE);
                searchText = findViewById(R.id.txtSearch);

                searchText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Each keystroke passes the whole current text to the adapter's filter.
                        // adapter is assigned later in onCreate, before the user can type
                        // anything.
                        adapter.filter(charSequence.toString());

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });

                // The "value" extra picks the data source by a case-insensitive match, and the
                // first matching branch wins. The clientList and TravelClass extras are only
                // looked at when no "value" branch above them matched. If nothing matches, items
                // stays empty.
                if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("vehicleType")) {
                    items = dbHelper.getVehicleType();
                } else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("TravelMode")) {
                    // Fixed travel modes with their ids. They are sorted by name below, so the ids
                    // do not decide the order.
                    items.clear();
                    items.add(new MultiSelectData(6, "Air"));
                    items.add(new MultiSelectData(1, "Bus"));
                    items.add(new MultiSelectData(4, "Taxi"));
                    items.add(new MultiSelectData(5, "Train"));

                } else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("TravelClass")) {
                    items = dbHelper.getTravelClass();
                } else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("TravelClassAir")) {
                    items.clear();
                    items.add(new MultiSelectData(15, "Economic Class"));
                    items.add(new MultiSelectData(16, "Business Class"));

                }else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("Sector")) {
                    items = dbHelper.getsector();
                }
                else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("Invest")) {
                    // Only this branch reads busGroup, as an int extra that defaults to 0, to
                    // scope the surplus query.
                    busGroup = getIntent().getIntExtra("busGroup",0);

                    items = dbHelper.getsurplus(busGroup);
                }
                else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("Risk")) {
                    items = dbHelper.getriskprofile();
                }

                else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("Lead")) {
                    items = dbHelper.getleadsource();
                }

                else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("Client")) {
                    items=new ArrayList<>();
                    items.add(new MultiSelectData(1, "Individual"));
                    items.add(new MultiSelectData(2, "Corporate"));
                }
                else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("corpusEvent")) {
                    // groupCode comes from the "GroupCode" extra and scopes both the corpus lookup
                    // and the status lookup.
                    items = dbHelper.getCorpus(groupCode);
                } else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("statusEvent")) {
                    items = dbHelper.getStatus(groupCode);
                } else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("eventLeadNames")) {
                    items = dbHelper.getEventClientNames();
                } else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("clientType")) {
                    items = dbHelper.getClientType();
                }  else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("productMobilization")) {
                    items = dbHelper.getProductMobilization();
                }

                else if (getIntent().getParcelableArrayListExtra("clientList") != null) {
                    items = getIntent().getParcelableArrayListExtra("clientList");
                } else if (getIntent().getParcelableExtra("TravelClass") != null) {
                    items =  (ArrayList<MultiSelectData>) getIntent().getParcelableExtra("TravelClass");
                }else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("Group")) {

                    items = dbHelper.getgroupdata();

                }
            }
            // Sorts by display value with String.compareTo, which is case-sensitive and compares
            // char by char. The travel modes, for example, come out as Air, Bus, Taxi, Train
            // whatever their ids are.
            if (items.size() > 0) {
                Collections.sort(items, new Comparator<MultiSelectData>() {
                    @Override
                    public int compare(MultiSelectData o1, MultiSelectData o2) {
                        return o1.getValue().compareTo(o2.getValue());
                    }
                });
            }

            adapter = new MySingleSelectAdapter(this, items);

            // Lists with fewer than ten entries hide the single-selection layout. The four travel
            // modes and the two client kinds, for example, always hide it.
            if(items.size()<10){
                singleSelectionLayout.setVisibility(View.GONE);
            }

            listView.setAdapter(adapter);

            // Marks the preselected entry so that confirming without a tap returns it. Most named
            // modes match on the display value ignoring case. Family also requires a FamilyID that
            // is not the text "null". Any other mode matches on the numeric id. Only the first
            // match is taken.
            if(preselected!=null && items.size()>0) {
                for (int i = 0; i < items.size(); i++) {
                    // The mode here comes from the selection extra, not from "value". For example,
                    // a "value" of "Sector" with no selection extra falls through to the id rule
                    // at the end.
                    if (selection != null && selection.equals("Family")) {
                        if (preselected.getValue().equalsIgnoreCase(items.get(i).getValue()) && !items.get(i).getFamilyID().equalsIgnoreCase("null") &&
                                preselected.getFamilyID() == items.get(i).getFamilyID()) {
                            items.get(i).setSelected(true);

                            selectedIndex = i;
                            selectedData = items.get(i);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    } else if (selection != null && selection.equals("Sector")) {
                        if (preselected.getValue().equalsIgnoreCase(items.get(i).getValue())) {
                            items.get(i).setSelected(true);

                            selectedIndex = i;
                            selectedData = items.get(i);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }else if (selection != null && selection.equals("Invest")) {
                        if (preselected.getValue().equalsIgnoreCase(items.get(i).getValue())) {
                            items.get(i).setSelected(true);

                            selectedIndex = i;
                            selectedData = items.get(i);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }
                    else if (selection != null && selection.equals("Risk")) {
                        if (preselected.getValue().equalsIgnoreCase(items.get(i).getValue())) {
                            items.get(i).setSelected(true);

                            selectedIndex = i;
                            selectedData = items.get(i);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }
                    else if (selection != null && selection.equals("Lead")) {
                        if (preselected.getValue().equalsIgnoreCase(items.get(i).getValue())) {
                            items.get(i).setSelected(true);

                            selectedIndex = i;
                            selectedData = items.get(i);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }

                    else if (selection != null && selection.equals("Group")) {
                        if (preselected.getValue().equalsIgnoreCase(items.get(i).getValue())) {
                            items.get(i).setSelected(true);

                            selectedIndex = i;
                            selectedData = items.get(i);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }

                    else if (selection != null && selection.equals("clientType")) {
                        if (preselected.getValue().equalsIgnoreCase(items.get(i).getValue())) {
                            items.get(i).setSelected(true);

                            selectedIndex = i;
                            selectedData = items.get(i);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }

                    else if (selection != null && selection.equals("productMobilization")) {
                        if (preselected.getValue().equalsIgnoreCase(items.get(i).getValue())) {
                            items.get(i).setSelected(true);

                            selectedIndex = i;
                            selectedData = items.get(i);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }

                    else {
                        // Fallback for modes without a name rule. With TravelMode, for example, a
                        // preselected id of 4 selects the "Taxi" row.
                        if (preselected.getId() == items.get(i).getId()) {
                            items.get(i).setSelected(true);

                            selectedIndex = i;
                            selectedData = items.get(i);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }
                }
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clickedPosition = position;
                    // Clears the old flag only while the index is still in range, because the
                    // family search can shrink the list after selectedIndex was set.
                    if (selectedIndex != -1 && items.size() > selectedIndex) {
                        items.get(selectedIndex).setSelected(false);
                    }

                    // Also lets the adapter clear its own marker for the old item, so two rows are
                    // not shown as chosen.
                    if (selectedIndex != -1 && selectedData != null) {
                        adapter.setFalseData(selectedData);
                    }

                    // The tapped position becomes the choice and is used directly as an index into
                    // items.
                    selectedIndex = position;
                    items.get(position).setSelected(true);
                    selectedData = items.get(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    @Override
    protected void onResume() {
        // After the base call, tells the application object that this activity is now in the
        // foreground.
        super.onResume();
        ((AppController) getApplicationContext()).onActivityResumed(this);
    }


    /**
     * Back does nothing, so the screen is left only through the close button or by confirming a
     * choice.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        try{
        // While the add-family form is shown, the close button acts as back: it restores the
        // search form, the list, the confirm button and the icons instead of finishing. Otherwise
        // it finishes without setting a result.
        if(v.getId()==R.id.imgBtnClose){

            if(familyAddLayout.getVisibility()==View.VISIBLE){
                closeImage.setImageResource(R.drawable.ic_cross);
                familySearchLayout.setVisibility(View.VISIBLE);
                familyAddLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                addImage.setImageResource(R.drawable.ic_add_white);
                addDataImage.setVisibility(View.VISIBLE);
            }
            else{
                finish();
            }
        }

        else if(v.getId()==R.id.addData){
            // Confirming needs a choice. Without one a message is shown and the screen stays open.
            if (selectedData != null) {
                Intent intent = new Intent();

                if (items.size() != 0) {

                    // The result key depends on "value". The vehicle and travel lookups each use
                    // their own key, and every other mode returns "data" together with the
                    // selection string. When items is empty the intent carries no extras.
                    if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("vehicleType")) {
                        intent.putExtra("vehicleType", selectedData);
                    } else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("TravelMode")) {
                        intent.putExtra("TravelMode", selectedData);
                    } else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("TravelClass")) {
                        intent.putExtra("TravelClass", selectedData);
                    } else if (getIntent().getStringExtra("value") != null && getIntent().getStringExtra("value").equalsIgnoreCase("TravelClassAir")) {
                        intent.putExtra("TravelClassAir", selectedData);
                    } else {
                        intent.putExtra("data", selectedData);
                        intent.putExtra("Selection", selection);
                    }

                }

                // Uses result code 100, the same code the add-family path returns.
                setResult(100, intent);
                finish();

            } else {
                Constant.messageLayout(Single_SelectionActivity.this,Single_SelectionActivity.this,mainLayout,"Please Select Atleast One Value",null);

            }
        }

        else if(v.getId()==R.id.imgadd){
            // The add button works in two steps, and both steps need a connection.
            if (Constant.isInternetAvailable(this)) {
                // First tap: shows the add form and hides the search form, the list and the
                // confirm button. The add icon becomes a check and the close icon becomes a back
                // arrow.
                if (familySearchLayout.getVisibility() == View.VISIBLE) {
                    familyAddLayout.setVisibility(View.VISIBLE);
                    familySearchLayout.setVisibility(View.GONE);
                    addImage.setImageResource(R.drawable.ic_check);
                    closeImage.setImageResource(R.drawable.ic_navigation_arrow_back);
                    addDataImage.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else if (familySearchLayout.getVisibility() == View.GONE) {
                    toolbarTitle.setText("Add Family");
                    familyName = familyNameEdit.getText().toString();
                    familyAddress = familyAddressEdit.getText().toString();

                    if (validate()) {
                        // busGroup here is the string extra, and this local shadows the int field
                        // of the same name.
                        String busGroup = getIntent().getStringExtra("busGroup");


                        String url = Constant.baseUrl + Constant.Family_Search;
                        EncryptionDecryption encryption = new EncryptionDecryption();
                        Map<String, String> strRequest = new HashMap<>();

                        sessionManagement = new SessionManagement(getApplicationContext());
                        HashMap<String, String> user = sessionManagement.getUserDetails();
                        user.get("TokenID").toString();
                        user.get("UserID").toString();

                        // Every parameter goes through encryptAsBase64, including the empty search
                        // value. Flag "2" marks this as an add request, while the search button
                        // sends "1".
                        strRequest.put("SearchVal", encryption.encryptAsBase64(""));
                        strRequest.put("BusGroup", encryption.encryptAsBase64(busGroup));
                        strRequest.put("FMName", encryption.encryptAsBase64(familyName));
                        strRequest.put("FMAddress", encryption.encryptAsBase64(familyAddress));
                        strRequest.put("Flag", encryption.encryptAsBase64("2"));

                        Constant.RequestForData(Single_SelectionActivity.this, 1,
                                url, strRequest, new Constant.VolleyCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {

                                            JSONObject object = new JSONObject(result);
                                            // This local list shadows the field, so an add does
                                            // not change the list on screen.
                                            ArrayList<MultiSelectData> items = new ArrayList<>();

                                            // On status "S" the returned FamilyMaster rows are
                                            // parsed and the first one is returned to the caller
                                            // as "data" with result code 100, so the new family
                                            // becomes the selection. Status "F" shows the server's
                                            // message, and any other status does nothing.
                                            if (object.getString("status").equalsIgnoreCase("S")) {
                                                JSONArray array = object.getJSONObject("data").getJSONArray("FamilyMaster");
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject family = array.getJSONObject(i);
                                                    items.add(new MultiSelectData(family.getString("FamilyName"), family.getString("FamilyID")));

                                                }

                                                Intent intent = new Intent();
                                                intent.putExtra("data", items.get(0));
                                                intent.putExtra("Selection", selection);
                                                setResult(100, intent);
                                                finish();

                                                Constant.messageLayout(Single_SelectionActivity.this,Single_SelectionActivity.this,
                                                        mainLayout, "Family details Inserted Successfully",null);
                                            } else if(object.getString("status").equalsIgnoreCase("F")){

                                                String errorMessage = object.getString("message").toString();
                                                Constant.messageLayout(Single_SelectionActivity.this,Single_SelectionActivity.this,mainLayout,errorMessage,null);
                                            }


                                        } catch (Exception e) {
                                            // JSON errors end here and are only printed. An empty
                                            // FamilyMaster array also ends here, because
                                            // items.get(0) then throws.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailed(String errorMessage) {
                                        // Network or server errors reported by RequestForData are
                                        // shown in the message layout.
                                        Constant.messageLayout(Single_SelectionActivity.this,Single_SelectionActivity.this,mainLayout,errorMessage,null);
                                    }
                                });

                    }

                }
            } else {
                Constant.messageLayout(Single_SelectionActivity.this,Single_SelectionActivity.this,mainLayout,getResources().getString(R.string.noconnection),null);

            }
        }

        // This is a separate if, not part of the chain above. Each branch checks a different view
        // id, so only one branch runs for each click.
        if(v.getId()==R.id.imgsearch){
            searchValue = searchNameEdit.getText().toString();
            if (Constant.isInternetAvailable(this)) {
                // The search needs at least four characters: "Alph" is sent, while "Alp" only
                // shows a message.
                if(searchValue.length()>=4) {
                    String url = Constant.baseUrl + Constant.Family_Search;
                    EncryptionDecryption encryption = new EncryptionDecryption();
                    Map<String, String> strRequest = new HashMap<>();

                    sessionManagement = new SessionManagement(getApplicationContext());
                    HashMap<String, String> user = sessionManagement.getUserDetails();
                    user.get("TokenID").toString();
                    user.get("UserID").toString();
                    String busGroup1 = getIntent().getStringExtra("busGroup");

                    // Search request: Flag "1" with the typed text, and empty name and address
                    // fields.
                    strRequest.put("SearchVal", encryption.encryptAsBase64(searchValue));
                    strRequest.put("BusGroup", encryption.encryptAsBase64(busGroup1));
                    strRequest.put("FMName", encryption.encryptAsBase64(""));
                    strRequest.put("FMAddress", encryption.encryptAsBase64(""));
                    strRequest.put("Flag", encryption.encryptAsBase64("1"));

                    Constant.RequestForData(Single_SelectionActivity.this, 1,
                            url, strRequest, new Constant.VolleyCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    try {

                                        JSONObject object = new JSONObject(result);


                                        // Before the list is replaced, the row currently flagged
                                        // selected becomes preselected, so a choice made in an
                                        // earlier result set survives a new search.
                                        if(items!= null){
                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i).getSelected()) {
                                                    preselected = items.get(i);
                                                    break;
                                                }
                                            }
                                        }
                                        // The list is cleared before the status is checked, so a
                                        // reply other than "S" leaves only the kept choice in it.
                                        items.clear();
                                        if (preselected != null) {
                                            items.add(preselected);
                                        }
                                        if (object.getString("status").equalsIgnoreCase("S")) {
                                            JSONArray array = object.getJSONObject("data").getJSONArray("FamilyMaster");

                                            if(array.length()>0) {
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject family = array.getJSONObject(i);

                                                    // Skips a returned family whose name and FamilyID
                                                    // both equal the kept choice, ignoring case, so it
                                                    // is not listed twice. For example, a kept
                                                    // "Alpha"/"12" drops a returned "alpha"/"12" but
                                                    // keeps "Alpha"/"13".
                                                    if(preselected== null || (!preselected.getValue().equalsIgnoreCase(family.getString("FamilyName"))|| !preselected.getFamilyID().equalsIgnoreCase(family.getString("FamilyID")))){
                                                        items.add(new MultiSelectData(family.getString("FamilyName"), family.getString("FamilyID")));
                                                    }
                                                }
                                                // A new adapter over the refilled list is set on
                                                // every non-empty result. The kept choice sits at
                                                // index 0 with its selected flag still set.
                                                adapter = new MySingleSelectAdapter(Single_SelectionActivity.this, items);
                                                listView.setAdapter(adapter);
                                            }
                                            else{
                                                // An empty result only shows a short toast, and the
                                                // list then holds at most the kept choice.
                                                Toast.makeText(Single_SelectionActivity.this,"Family not found.",Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(String errorMessage) {
                                    Constant.messageLayout(Single_SelectionActivity.this,Single_SelectionActivity.this,mainLayout,errorMessage,null);
                                }
                            });
                }
                else {
                    Constant.messageLayout(Single_SelectionActivity.this,Single_SelectionActivity.this,mainLayout,"Atleast 4 characters are required to search",null);

                }
            } else {
                Constant.messageLayout(Single_SelectionActivity.this,Single_SelectionActivity.this,mainLayout,getResources().getString(R.string.noconnection),null);

            }
        }
        }catch (Exception e){
            // An exception in any click branch is printed, and the click is otherwise ignored.
            e.printStackTrace();

        }
    }

    /**
     * Checks both family fields and sets or clears the error on each, so both errors can show at
     * once. Returns true only when neither field is empty. Only the exact empty string fails, so a
     * field of spaces counts as filled.
     */
    public boolean validate() {
        boolean valid = true;

        if (familyName.equalsIgnoreCase("")) {
            valid = false;
            familyNameLayout.setError("Required");

        } else {
            familyNameLayout.setError(null);
            // Clearing the error and turning error mode off removes a "Required" message left from
            // an earlier attempt.
            familyNameLayout.setErrorEnabled(false);
        }

        if (familyAddress.equalsIgnoreCase("")) {
            valid = false;
            familyAddressLayout.setError("Required");

        } else {
            familyAddressLayout.setError(null);
            familyAddressLayout.setErrorEnabled(false);
        }

        return valid;
    }
}
