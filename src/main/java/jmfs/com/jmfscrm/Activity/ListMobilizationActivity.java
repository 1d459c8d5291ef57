/*
 * Lists the signed-in user's product-level mobilization records, fetched from the server, with a
 * search box that filters them, pull-to-refresh, an add button, a close button and a grid menu.
 * Each onResume and each swipe calls GetList, which posts the encrypted user ID. On success
 * parseJson checks the status, then an AsyncTask builds the rows off the UI thread and showResults
 * hands them to the adapter and re-applies the search text. The adapter, list and views are
 * created in onCreate and must exist before onResume, because every later step uses them. The
 * responseJson and progressHud fields are shared between the request callbacks and the background
 * task.
 */
package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jmfs.com.jmfscrm.Adapters.Mobilization_Adapter;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.ProductLevelMobilization;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;
import jmfs.com.jmfscrm.ProgressDialog.ProgressHUD;
import jmfs.com.jmfscrm.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListMobilizationActivity extends AppCompatActivity implements View.OnClickListener, Constant.onGetVoiceListener {


    /**
     * The views are bound in onCreate; setupGridMenu binds multiActionsButton again on each
     * resume.
     */
    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;

    /**
     * Starts as the empty list handed to the adapter; showResults later points it at each newly
     * loaded list, and GetList clears whatever list it points to at that moment.
     */
    private ArrayList results;
    private ArrayList resultsFilter;

    private static String LOG_TAG = "MobilizationListActivity";

    LinearLayout mainLayout;

    ProgressHUD progressHud;

    Mobilization_Adapter adapter;
    MyDBHelper dbHelper;
    /**
     * Holds the latest parsed response; the background task in parseJson reads its "data" node
     * from this field rather than from a parameter.
     */
    JSONObject responseJson;
    private GridMenuFragment mGridMenuFragment;
    ImageView addTaskButton, closeButton;
    FloatingActionButton multiActionsButton;

    TextView noDataText;
    EditText searchText;
    SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_mobilization);
        mainLayout = findViewById(R.id.mainLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mGridMenuFragment = GridMenuFragment.newInstance();
        mRecyclerView = findViewById(R.id.recycler_view);
        swipeContainer = findViewById(R.id.swipeContainer);

        results = new ArrayList<>();
        resultsFilter = new ArrayList<>();

        noDataText = findViewById(R.id.nodata);
        searchText = findViewById(R.id.txttasksearch);

        String getIntentFor = getIntent().getStringExtra("FOR");
        // The text is set before the TextWatcher is added further down, so no filter runs here;
        // filtering happens in onResume and again once data arrives.
        if (getIntentFor != null && !getIntentFor.equals(""))
            searchText.setText(getIntentFor);

        // A swipe reloads the whole list; both request callbacks turn the spinner off again.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetList();
            }
        });


        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The adapter starts with the empty results list, so nothing shows until showResults
        // passes it loaded rows.
        adapter = new Mobilization_Adapter(results, R.layout.row_mobilization, this);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(ListMobilizationActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        dbHelper = MyDBHelper.getInstance(this);
        closeButton = (ImageView) findViewById(R.id.imgClose);
        closeButton.setOnClickListener(this);


        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setCursorVisible(true);
            }
        });

        // Each text change filters the adapter's rows at once, including changes made through
        // setText by setVoiceObject or showResults.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addTaskButton = (ImageView) findViewById(R.id.imgAddTask);
        if (addTaskButton != null)
            addTaskButton.setOnClickListener(this);


        // Hides the soft keyboard once setup is done.
        Constant.hideSoftKeyboard(ListMobilizationActivity.this);
    }

    /**
     * The object is cast to VoiceGeneralTemplate. Only a result whose keyword is empty puts its
     * text into the search box, which then filters through the TextWatcher; any other keyword is
     * ignored here.
     */
    @Override
    public void setVoiceObject(Object object) {
        VoiceGeneralTemplate listen = (VoiceGeneralTemplate) object;

        if (listen.getKeyWord().equalsIgnoreCase("")) {
            searchText.setText(listen.getText());
        }
    }

    @Override
    protected void onResume() {
        // The list is requested on every resume, so coming back from AddMobilisationActivity
        // reloads it from the server.
        try {
            super.onResume();
            GetList();

            // The click listener has an empty body, so tapping a row does nothing in this
            // activity.
            adapter.setOnItemClickListener(new Mobilization_Adapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setupGridMenu();
            Constant.setEnabled(multiActionsButton, ListMobilizationActivity.this);

            AppController app = (AppController) getApplicationContext();
            app.setValue("List MOBILIZATION");
            app.onActivityResumed(this);
        }

        // The request is asynchronous, so this filters whatever the adapter holds right now;
        // showResults filters again once the new rows arrive.
        if (searchText != null) {
            if (!searchText.getText().toString().equalsIgnoreCase("")) {
                adapter.filter(searchText.getText().toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgAddTask) {
            // Adding a record needs a connection; when offline a message is shown in mainLayout
            // instead.
            if (Constant.isInternetAvailable(this)) {
                startActivity(new Intent(ListMobilizationActivity.this, AddMobilisationActivity.class));
            } else {
                Constant.messageLayout(ListMobilizationActivity.this, this, mainLayout, getResources().getString(R.string.noconnection), null);
            }
        } else if (v.getId() == R.id.imgClose) {
            // When Constant.isRunning reports one or fewer, the dashboard is started on a cleared
            // task with "finishstatus" set to true, so closing doesn't leave an empty task;
            // otherwise the activity just finishes.
            if (Constant.isRunning(this) <= 1) {
                Intent intent = new Intent(this, DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("finishstatus", true);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }

    private void setupGridMenu() {
        // The button is looked up again on each call, because onResume runs this every time and
        // needs the button before Constant.setEnabled uses it.
        multiActionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(),
                ListMobilizationActivity.this, multiActionsButton);

        Constant.moveButton(multiActionsButton, ListMobilizationActivity.this,
                getSupportFragmentManager(), mGridMenuFragment);

        Constant.handleLongPress(multiActionsButton,
                "ListMobilizationActivity", true, ListMobilizationActivity.this,
                getSupportFragmentManager());
    }

    /**
     * Clears the current list, shows a HUD and posts the encrypted user ID. The HUD is dismissed
     * in onFailed or in parseJson; an exception thrown before the request is sent is only logged.
     */
    public void GetList() {
        try {
            results.clear();
            // The HUD stays up until the response has been handled.
            progressHud = ProgressHUD.show(ListMobilizationActivity.this, "Connecting", true, false, null);

            final String url = Constant.baseUrl + Constant.ListMobilization;
            HashMap<String, String> dataMap = new HashMap<String, String>();

            final EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
            SessionManagement sessionManagement = new SessionManagement(ListMobilizationActivity.this);
            // The user ID from SessionManagement is encrypted and Base64-encoded before it goes in
            // the request body.
            dataMap.put("UserID", encryptionDecryption.encryptAsBase64(sessionManagement.getUserID()));

            //Making a request to url and getting response
            Constant.RequestForData(ListMobilizationActivity.this, 1, url, dataMap, new Constant.VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    // The refresh spinner stops here, but the HUD stays up; parseJson or
                    // showResults dismisses it.
                    try {
                        swipeContainer.setRefreshing(false);
                        parseJson(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String result) {
                    // On failure both indicators stop and the server's failure text is shown to
                    // the user.
                    swipeContainer.setRefreshing(false);
                    progressHud.dismiss();
                    Constant.messageLayout(getApplicationContext(), ListMobilizationActivity.this, mainLayout, result, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseJson(String result) {
        try {
            responseJson = new JSONObject(result);

            String status = responseJson.getString("status");
            // Only a status of "s", in any case, counts as success; any other status shows the
            // server's "message" field.
            if (status.equalsIgnoreCase("s")) {
                // A fresh list is built for each successful response instead of filling the list
                // the adapter received in onCreate. Rows are added to it on a background thread,
                // and results and the adapter only get it in showResults, back on the UI thread.
                final ArrayList loaded = new ArrayList<>();
                final AsyncTask pageTask = new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] voids) {
                        // Delegates to loadMobilizations so parsing runs on the background thread;
                        // the raw AsyncTask types are cast back to Void.
                        return loadMobilizations((Void[]) voids);
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        showResults((Void) o);
                    }

                    protected Void loadMobilizations(Void... voids) {
                        try {
                            JSONObject getData = responseJson.getJSONObject("data");
                            // Getting JSON Array node
                            JSONArray jsonArray = getData.getJSONArray("ProductLevelMobilization");

                            // Each JSON object needs all eight keys with the right types. A bad
                            // entry throws, the catch below ends the loop, and rows already added
                            // are kept. For example, if the third of five entries lacks "LeadID",
                            // only two rows are shown.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                ProductLevelMobilization productLevelMobilization = new ProductLevelMobilization();
                                productLevelMobilization.setID(jsonObject.getInt("ID"));
                                productLevelMobilization.setClientName(jsonObject.getString("ClientName"));
                                productLevelMobilization.setClientType(jsonObject.getString("ClientType"));
                                productLevelMobilization.setConfirmedMobilization(jsonObject.getDouble("ConfirmedMobilization"));
                                productLevelMobilization.setEstimatedMobilization(jsonObject.getDouble("EstimatedMobilization"));
                                productLevelMobilization.setLeadID(jsonObject.getInt("LeadID"));
                                productLevelMobilization.setProductName(jsonObject.getString("ProductName"));
                                productLevelMobilization.setProductID(jsonObject.getInt("ProductID"));
                                loaded.add(productLevelMobilization);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Nothing is returned, because showResults reads the loaded list
                        // directly.
                        return null;
                    }

                    protected void showResults(Void result) {
                        super.onPostExecute(result);
                        // From here results refers to the new list, so the next GetList clears
                        // this list.
                        results = loaded;
                        progressHud.dismiss();

                        Log.e("size : ", "=>" + results.size());
                        // With zero rows the empty-state text is shown and the RecyclerView
                        // hidden; the adapter is not updated in that case.
                        if (results.size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            noDataText.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // The adapter gets the new rows both as its data and as its filter
                            // source before the search text is applied again.
                            adapter.updateData(results);
                            adapter.setFilter(results);
                            adapter.notifyDataSetChanged();

                            // Setting the "FOR" extra again after the data arrives fires the
                            // TextWatcher, so the newly loaded rows are filtered by it. Without
                            // the extra, the rows are filtered by the text already in the box.
                            String getIntentFor = getIntent().getStringExtra("FOR");
                            if (getIntentFor != null && !getIntentFor.equals(""))
                                searchText.setText(getIntentFor);
                            else
                                adapter.filter(searchText.getText().toString());
                        }
                    }
                };
                // The task starts with no arguments; the rows come from responseJson, not from the
                // parameters.
                pageTask.execute(new Void[0]);
            } else {
                // For a non-success status the HUD is dismissed here, because no background task
                // will run.
                progressHud.dismiss();
                Constant.messageLayout(getApplicationContext(), this, mainLayout, responseJson.getString("message"), null);
            }
        } catch (Exception e) {
            // A response that isn't JSON, or lacks "status" or "message", ends up here and the HUD
            // is dismissed.
            e.printStackTrace();
            progressHud.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same dashboard rule as the close button, but otherwise takes the normal back
        // step and re-enables the grid menu button.
        if (Constant.isRunning(ListMobilizationActivity.this) <= 1) {
            Intent intent = new Intent(this, DashBoardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("finishstatus", true);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
            Constant.setEnabled(multiActionsButton, ListMobilizationActivity.this);
        }
    }
}
