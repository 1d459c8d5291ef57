/*
 * Lets the user tick several MultiSelectData items and hands the ticked ones back to the calling
 * activity. onCreate builds newList from the intent's "selectedData" and "clientList", or from
 * MyDBHelper in the "eventProducts" and "Products" modes. Where a selection was passed in, those
 * items are put first and list entries with the same value, ignoring case, are dropped. In
 * "GroupRMs" mode the list comes from a server search, through displayListView and then
 * parseJsonFeed. newList is the shared state: the adapters show it, and onClick scans its
 * getSelected() flags when the tick image is pressed, choosing the result code and extra key from
 * selection.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.Adapters.MyMultiSelectAdapter;
import jmfs.com.jmfscrm.Adapters.MyMultiSelectDescriptionAdapter;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Multi_SelectionActivity extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    int pendingCount = 0;
    ImageView closeImage, rightImage, searchImageView;
    ArrayList<MultiSelectData> clientList;
    /**
     * newList is the list handed to whichever adapter is shown, and its entries' selected flags
     * decide what is returned.
     */
    ArrayList<MultiSelectData> newList;
    // Items of the list that are not among the already selected ones
    ArrayList<MultiSelectData> unselectedList;
    MyMultiSelectAdapter multiSelectAdapter;
    TextView userMessageView;
    SessionManagement sessionManager;
    EditText rmSearchInput, listSearchInput;
    LinearLayout mainLayout, searchFromListLayout, searchLayout;
    /**
     * These are the selections passed in as "selectedData". On confirm they are refilled in place
     * with the ticked items and returned.
     */
    ArrayList<MultiSelectData> selectedtList;
    TextView toolbarTitle;
    MyMultiSelectDescriptionAdapter multiSelectDescriptionAdapter;
    /**
     * The "selection" extra picks the mode, for example "eventProducts", "Products", "GroupRMs",
     * "ReimbursementType" or "ReimbursementStatus". It is null when the extra is absent.
     */
    String selection = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_selection);
        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            toolbarTitle = (TextView) findViewById(R.id.txttoolbartitle);
            rightImage = (ImageView) findViewById(R.id.imgright);
            closeImage = (ImageView) findViewById(R.id.imgBtnClose);
            mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
            searchImageView = (ImageView) findViewById(R.id.eventRMSearchImage);
            searchFromListLayout = (LinearLayout) findViewById(R.id.searchFromList);
            searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
            userMessageView = (TextView)findViewById(R.id.txt_user_message);


            rightImage.setOnClickListener(this);
            closeImage.setOnClickListener(this);

            rmSearchInput = (EditText) findViewById(R.id.txtSearchRM);
            listSearchInput = (EditText) findViewById(R.id.searchBoxFromList);

            Intent intent = getIntent();
            // Missing extras leave clientList, selection or selectedtList null, so the checks
            // below test for null before use.
            clientList = intent.getParcelableArrayListExtra("clientList");
            selection = intent.getStringExtra("selection");
            toolbarTitle.setText(intent.getStringExtra("toolbarText"));
            selectedtList = intent.getParcelableArrayListExtra("selectedData");
            newList = new ArrayList<MultiSelectData>();
            listView = (ListView) findViewById(R.id.lstmulti);
            MyDBHelper myDBHelper = MyDBHelper.getInstance(this);

            // Both branches add the entry, so every passed selection, ticked or not, is copied
            // into newList in its original order.
            if (selectedtList != null && selectedtList.size() > 0) {
                for (int i = 0; i < selectedtList.size(); i++) {
                    if (selectedtList.get(i).getSelected()) {
                        newList.add(selectedtList.get(i));
                    } else {
                        newList.add(selectedtList.get(i));
                    }
                }
            }
            // A "GroupRMs" screen opened with no prior selection starts empty and asks the user to
            // search.
            if (selection != null && selection.equals("GroupRMs") && selectedtList == null) {
                userMessageView.setText("Type Name and Click on Search Button");
                userMessageView.setVisibility(View.VISIBLE);

            }


            // The in-list filter box starts hidden and is shown only when a list ends up with more
            // than 10 entries.
            searchFromListLayout.setVisibility(View.GONE);

            if (clientList != null && clientList.size() > 0) {

                unselectedList = new ArrayList<MultiSelectData>();
                // newList now holds the passed selections followed by all of clientList.
                newList.addAll(clientList);

                if (selectedtList != null && selectedtList.size() > 0) {

                    // Entries whose value matches a selection, ignoring case, are dropped,
                    // including the copies added above. For example, selections [C] with
                    // clientList [A, B, C] give newList [C, A, B, C], then unselectedList [A, B],
                    // then [C, A, B] after the inserts below.
                    for (int i = 0; i < newList.size(); i++) {
                        boolean itemExists = false;

                        for (MultiSelectData multiSelectData : selectedtList) {
                            if (newList.get(i).getValue().equalsIgnoreCase(multiSelectData.getValue())) {
                                itemExists = true;

                                break;
                            }
                        }
                        if (itemExists == false) {
                            unselectedList.add(newList.get(i));

                        }
                    }
                    newList.clear();
                    newList.addAll(unselectedList);
                    for (int i = 0; i < selectedtList.size(); i++) {
                        // Inserting at index i keeps the selections at the front in their passed
                        // order.
                        newList.add(i, selectedtList.get(i));
                    }
                }

                // With 11 or more entries the local filter box replaces the RM search row.
                if (newList != null && newList.size() > 10) {
                    searchFromListLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);

                }
                multiSelectAdapter = new MyMultiSelectAdapter(this, R.layout.row_multiselection,newList);
                listView.setAdapter(multiSelectAdapter);


            }

            listSearchInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // The filter text goes to the adapter of the current mode, and the null checks
                    // cover an adapter that was never created.
                    if (selection != null && selection.equals("eventProducts")) {
                        if (multiSelectDescriptionAdapter != null) {
                            multiSelectDescriptionAdapter.filter(s.toString());
                        }
                    } else {
                        if (multiSelectAdapter != null) {
                            multiSelectAdapter.filter(s.toString());

                        }
                    }
                }
            });
            if (selection != null && selection.equals("eventProducts")) {// For Event Products
                listSearchInput.setHint("Search Products");
                unselectedList = new ArrayList<MultiSelectData>();
                // This mode replaces newList with the database product list and discards what was
                // built from the intent above.
                newList = myDBHelper.getEventProductMaster();

                if (selectedtList != null && selectedtList.size() > 0) {

                    // Same reorder as for clientList: selections are moved to the front and their
                    // duplicates in the product list are removed.
                    for (int i = 0; i < newList.size(); i++) {
                        boolean itemExists = false;

                        for (MultiSelectData eventProductData : selectedtList) {
                            if (newList.get(i).getValue().equalsIgnoreCase(eventProductData.getValue())) {
                                itemExists = true;

                                break;
                            }
                        }
                        if (itemExists == false) {
                            unselectedList.add(newList.get(i));

                        }
                    }
                    newList.clear();
                    newList.addAll(unselectedList);
                    for (int i = 0; i < selectedtList.size(); i++) {
                        newList.add(i, selectedtList.get(i));
                    }
                }
                if (newList.size() > 10) {
                    searchFromListLayout.setVisibility(View.VISIBLE);
                }
                searchImageView.setVisibility(View.GONE);
                rmSearchInput.setVisibility(View.GONE);

                multiSelectDescriptionAdapter = new MyMultiSelectDescriptionAdapter(this, R.layout.row_multiselection_description,newList);
                listView.setAdapter(multiSelectDescriptionAdapter);
                // Mode 2 is ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, so the list scrolls to its end
                // whenever its data changes.
                listView.setTranscriptMode(2);

                multiSelectDescriptionAdapter.updateData(newList);

            } else {

                if (selection != null && selection.equals("GroupRMs")) {
                    // "GroupRMs" shows the RM search row and puts a new adapter over newList,
                    // replacing any adapter set from clientList above.
                    searchLayout.setVisibility(View.VISIBLE);
                    searchImageView.setVisibility(View.VISIBLE);
                    rmSearchInput.setVisibility(View.VISIBLE);
                    multiSelectAdapter = new MyMultiSelectAdapter(this, R.layout.row_multiselection,newList);
                    listView.setAdapter(multiSelectAdapter);

                }
                if (selection != null && selection.equals("Products")) {// For Leads Products
                    listSearchInput.setHint("Search Products");
                    searchImageView.setVisibility(View.GONE);
                    rmSearchInput.setVisibility(View.GONE);
                    toolbarTitle.setText("Products");
                    // The "busGroup" extra picks the products read from the database, and it is 0
                    // when absent.
                    int branchId= intent.getIntExtra("busGroup",0);
                    newList = myDBHelper.getProductsLeads(branchId);
                    // The reorder runs only when selections were passed, and an empty selection
                    // list leaves the database order unchanged.
                    if (selectedtList != null) {
                        unselectedList = new ArrayList<MultiSelectData>();

                        if (selectedtList != null && selectedtList.size() > 0) {

                            for (int i = 0; i < newList.size(); i++) {
                                boolean itemExists = false;

                                for (MultiSelectData eventProductData : selectedtList) {
                                    if (newList.get(i).getValue().equalsIgnoreCase(eventProductData.getValue())) {
                                        itemExists = true;

                                        break;
                                    }
                                }
                                if (itemExists == false) {
                                    unselectedList.add(newList.get(i));

                                }
                            }
                            newList.clear();
                            newList.addAll(unselectedList);
                            for (int i = 0; i < selectedtList.size(); i++) {
                                newList.add(i, selectedtList.get(i));
                            }
                        }
                    }

                    if (newList != null && newList.size() > 10) {
                        searchFromListLayout.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);

                    }

                    multiSelectAdapter = new MyMultiSelectAdapter(this, R.layout.row_multiselection,newList);
                    listView.setAdapter(multiSelectAdapter);


                }

            }
            searchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The search row is shown before the checks. A search needs a connection and
                    // more than 3 characters: "abc" shows a message, while "abcd" calls the
                    // server.
                    searchLayout.setVisibility(View.VISIBLE);
                    String str = rmSearchInput.getText().toString();

                    if (Constant.isInternetAvailable(Multi_SelectionActivity.this)) {
                        if (str.length() > 3) {
                            displayListView();
                        } else {
                            Constant.messageLayout(Multi_SelectionActivity.this, Multi_SelectionActivity.this, mainLayout, "Enter atleast 4 Letters", null);

                        }
                    } else {
                        Constant.messageLayout(Multi_SelectionActivity.this, Multi_SelectionActivity.this, mainLayout, getResources().getString(R.string.noconnection), null);

                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();

        }


    }

    @Override
    protected void onResume() {
        // After the default handling, reports this activity as resumed to the application's
        // AppController.
        super.onResume();
        ((AppController) getApplicationContext()).onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the slide animations used for the transition that follows this pause.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sends the RM search text to the CRM_GetAllRM endpoint. The request carries a single
     * parameter, SearchVal, encrypted with encryptAsBase64. The reply goes to parseJsonFeed, and a
     * failure message is shown in mainLayout.
     */
    private void displayListView() {
        try {
            sessionManager = new SessionManagement(getApplicationContext());
            HashMap<String, String> user = sessionManager.getUserDetails();
            String mob_tokenid = user.get("TokenID");
            String SearchVal = rmSearchInput.getText().toString();
            String UserID = user.get("UserID");
            EncryptionDecryption encryptionDecryption = new EncryptionDecryption();


            Map<String, String> params = new HashMap<String, String>();
            String url = Constant.baseUrl + Constant.CRM_GetAllRM;

            params.put("SearchVal", encryptionDecryption.encryptAsBase64(SearchVal));
            Constant.RequestForData(this, Request.Method.POST, url, params, new Constant.VolleyCallback() {
                @Override
                public void onFailed(String result) {
                    Constant.messageLayout(Multi_SelectionActivity.this, Multi_SelectionActivity.this, mainLayout, result, null);

                }

                @Override
                public void onSuccess(String result) {
                    parseJsonFeed(result);

                }
            });
            // Each search sets this row-click listener again, replacing the earlier one. It only
            // shows a toast with the row's value.
            listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MultiSelectData clientData = (MultiSelectData) parent.getItemAtPosition(position);
                    Toast.makeText(getApplicationContext(),
                            "Clicked on Row: " + clientData.getValue(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds newList from a search reply while keeping the items ticked before the search.
     * Ticked items are saved to clientList1 and newList is cleared. RMSearch rows not matching a
     * saved value, ignoring case, are then added, and the saved items are put back in front.
     */
    public void parseJsonFeed(String response) {
        ArrayList<MultiSelectData> clientList1 = new ArrayList<>();
        try {
            // Only ticked entries survive a new search, and unticked results from the previous
            // search are dropped.
            if (newList != null&&newList.size()>0) {
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).getSelected()) {
                        clientList1.add(newList.get(i));
                    }
                }
                newList.clear();
            }
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("S")) {

                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("RMSearch");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each result becomes an item built from EmpCode, EmpName and an empty third
                    // value, and it is skipped if its value matches a kept selection.
                    MultiSelectData clientModel = new MultiSelectData(object.getInt("EmpCode"), object.getString("EmpName"), "");
                    boolean itemExists = false;
                    if (clientList1.size() > 0) {
                        for (MultiSelectData client : clientList1) {
                            if (clientModel.getValue().equalsIgnoreCase(client.getValue())) {
                                itemExists = true;
                                break;
                            }
                        }
                    }
                    if (itemExists == false) {
                        newList.add(clientModel);
                    }


                }
                if (clientList1.size() > 0) {
                    // For example, kept [P] with results [Q, P, R] gives [Q, R] after the loop,
                    // then [P, Q, R].
                    for (int i = 0; i < clientList1.size(); i++) {
                        newList.add(i, clientList1.get(i));
                    }
                }
                // "No Record Found" shows when the mode is not "GroupRMs" or the rebuilt list is
                // empty.
                if (selection != null && selection.equals("GroupRMs") && newList != null && newList.size() > 0) {
                    userMessageView.setText("");
                    userMessageView.setVisibility(View.GONE);

                } else {
                    userMessageView.setText("No Record Found");
                    userMessageView.setVisibility(View.VISIBLE);

                }
                clientList1.clear();

                multiSelectAdapter.updateData(newList);

            } else {
                // A non-"S" status leaves only the previously ticked items on screen.
                restoreSelected(clientList1);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing also falls back to the previously ticked items.
            restoreSelected(clientList1);
        }
    }

    /**
     * Replaces newList's contents with the kept items, and refreshes the adapter only when one
     * exists.
     */
    private void restoreSelected(ArrayList<MultiSelectData> kept) {
        newList.clear();
        newList.addAll(kept);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.updateData(newList);
        }
    }

    /**
     * The back key does nothing here, so the screen is left only through the close or tick images.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        try {
            // Closing sets no result, so the caller receives RESULT_CANCELED with no data.
            if (view.getId() == R.id.imgBtnClose) {
                finish();
            }
            if (view.getId() == R.id.imgright) {

                Intent returnintent = new Intent();
                pendingCount = 0;
                // selectedtList is refilled in place with every ticked entry of newList, so
                // unticking removes an item from the returned list.
                if(selectedtList==null) {
                    selectedtList = new ArrayList<MultiSelectData>();
                }
                selectedtList.clear();
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).getSelected()) {
                        selectedtList.add(newList.get(i));

                    }
                }


                // With nothing ticked, a message is shown and the screen stays open.
                if (selectedtList != null && selectedtList.size() > 0) {

                    if (clientList != null && clientList.size() > 0) {
                        // When a clientList was passed in, the result is code 1 with the list
                        // under "selectedClient" and its size under "scount".
                        returnintent.putParcelableArrayListExtra("selectedClient", selectedtList);
                        returnintent.putExtra("scount", selectedtList.size());
                        setResult(1, returnintent);
                        finish();
                    } else {
                        // Both reimbursement modes return code 100, with the list under a key
                        // equal to the mode name.
                        if (selection.equals("ReimbursementType") || selection.equals("ReimbursementStatus")) {
                            if (selection.equals("ReimbursementStatus")) {
                                returnintent.putParcelableArrayListExtra("ReimbursementStatus", selectedtList);

                            } else {
                                returnintent.putParcelableArrayListExtra("ReimbursementType", selectedtList);

                            }


                            setResult(100, returnintent);
                            finish();
                        } else {
                            // "GroupRMs" allows at most 4 picks: 5 ticked items show a message and
                            // keep the screen open, while 4 are returned.
                            if (selection.equals("GroupRMs") && selectedtList.size() > 4) {
                                Constant.messageLayout(this, this, mainLayout, "Maximum 4 Group Members can be Selected", null);

                            } else {
                                // Other modes return code 1 with the mode under "Selection", the
                                // list under "data" and its size under "scount".
                                returnintent.putExtra("Selection", selection);
                                returnintent.putParcelableArrayListExtra("data", selectedtList);
                                returnintent.putExtra("scount", selectedtList.size());
                                setResult(1, returnintent);
                                finish();
                            }
                        }
                    }
                } else {
                    Constant.messageLayout(this, this, mainLayout, "Please Select Atleast One Value", null);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


}
