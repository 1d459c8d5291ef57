/*
 * Shows one task read from the local SQLite database by the id in the launching intent, and lets
 * the user edit, complete or cancel it. onCreate only binds views and listeners. onResume reloads
 * the task on every return, so it shows changes from the edit screen or from the server. Complete
 * and cancel each ask for confirmation, then saveTask posts the encrypted task id and a flag to
 * the server. parseJson keeps the reply in jsonResponse and, on success, hands it to
 * AsyncSaveDataRunner, whose processFinish callback shows the server message and calls onResume
 * again to refresh the screen.
 */
package jmfs.com.jmfscrm.Activity.Tasks;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.AsyncActivity.AsyncSaveDataRunner;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.Tasks;
import jmfs.com.jmfscrm.R;

import org.json.JSONObject;

public class ViewTaskActivity extends AppCompatActivity implements View.OnClickListener, Constant.AsyncResponse {

    FloatingActionButton multipleActionsButton;
    private GridMenuFragment mGridMenuFragment;
    @SuppressWarnings("FieldCanBeLocal")
    private final int request = 100;
    private static final String TAG = "TaskViewActivity";
    private TextView TaskTitle,TaskStatus,TaskDate, TaskStartTime, TaskEndTime,TaskDescription,TaskRefClientName;
    SessionManagement sessionManager;
    ImageView editTaskButton,completeTaskButton,cancelTaskButton,closeButton;
    String taskId;
    LinearLayout mainLayout;
    /**
     * Last flag sent by saveTask: "3" when cancelling and "1" when completing.
     */
    String flagId;
    MyDBHelper dbHelper;
    /**
     * Filled by parseJson and read later by processFinish for the "message" text, so processFinish
     * relies on parseJson having run first for the same request.
     */
    JSONObject jsonResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_task);

        dbHelper=MyDBHelper.getInstance(this);
        // Kept as a string, but onResume passes it to Integer.parseInt, so the "TaskID" extra must
        // be a numeric string or the activity throws.
        taskId = getIntent().getStringExtra("TaskID");
        mGridMenuFragment = GridMenuFragment.newInstance();
        mainLayout = (LinearLayout) findViewById(R.id.ViewTaskMainLayout);
        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        editTaskButton = (ImageView) findViewById(R.id.imgEditTask);
        completeTaskButton = (ImageView) findViewById(R.id.imgcompletetask);
        cancelTaskButton = (ImageView) findViewById(R.id.imgCancelTask);
        TaskTitle = (TextView) findViewById(R.id.txtTaskTitle);
        TaskStatus = (TextView) findViewById(R.id.txtTaskStatus);
        TaskDate = (TextView) findViewById(R.id.txtTaskDate);
        TaskStartTime = (TextView)findViewById(R.id.txtFromTime);
        TaskEndTime = (TextView)findViewById(R.id.txtToTime);
        TaskDescription = (TextView) findViewById(R.id.txtTaskDescription);
        TaskRefClientName = (TextView) findViewById(R.id.txtLeadName);

        // The three action buttons are null-checked, but closeButton is not, so the layout must
        // contain imgBtnClose.
        if (editTaskButton != null) {
            editTaskButton.setOnClickListener(this);
        }
        if (completeTaskButton != null) {
            completeTaskButton.setOnClickListener(this);
        }
        if (cancelTaskButton != null) {
            cancelTaskButton.setOnClickListener(this);
        }
        closeButton.setOnClickListener(this);
    }
    /***
     * Implements View.OnClickListener
     * This is an overridden method for various onClick events for
     * editing ,canceling and completing the tasks
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // A session is built on every click; the confirmation callbacks below read the token and
        // user id from it when the user answers.
        sessionManager = new SessionManagement(getApplicationContext());

        if (view.getId() == R.id.imgEditTask) {
            if(!Constant.isInternetAvailable(this))
            {
                Constant.messageLayout(this,this,mainLayout,getResources().getString(R.string.noconnection),null);
                return;
            }
                // Opens AddTaskActivity with the same TaskID; when it returns, onResume reloads
                // the task from the database so edits appear here.
                startActivityForResult(new Intent(this,AddTaskActivity.class).putExtra("TaskID",taskId),request);
        }else if(view.getId()==R.id.imgCancelTask)
        {
            if (Constant.isInternetAvailable(this)) {
                // saveTask runs only when the user answers Yes; flag "3" marks the task as
                // cancelled.
                Constant.dispMessage(this, "Are you sure want to cancel this task?", "Yes", "No", new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean success) {
                        if (success)
                            saveTask(taskId, sessionManager.getTokenID(), sessionManager.getUserID(), "3");
                    }
                });
            }
            else {
                Constant.messageLayout(this,this,mainLayout,getResources().getString(R.string.noconnection),null);
            }
        }
        else if(view.getId()==R.id.imgcompletetask){
            if (Constant.isInternetAvailable(this)) {
                // Same confirmation flow as cancel, but flag "1" marks the task as complete.
                Constant.dispMessage(this, "Do you want to close this task?", "Yes", "No", new Constant.SaveSucess() {
                    @Override
                    public void setSuccess(boolean success) {
                        if (success)
                            saveTask(taskId, sessionManager.getTokenID(), sessionManager.getUserID(), "1");
                    }
                });
            }
            else {
                Constant.messageLayout(this,this,mainLayout,getResources().getString(R.string.noconnection),null);
            }
        }
        else if(view.getId()==R.id.imgBtnClose){

            // When Constant.isRunning reports 1 or fewer, the dashboard is started in a new task
            // before this activity finishes; otherwise finishing returns to the previous screen.
            if(Constant.isRunning(this)<=1)
                startActivity(new Intent(this,DashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from","controller"));
            finish();
        }



    }
    /**
     * Sets up the floating options menu for this activity
     */
    private void setupGridMenu() {
        // Assigned only here, and this method is called from onResume, so the button is null
        // before the first resume; onBackPressed and onResume pass it to Constant.setEnabled.
        multipleActionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        Constant.handleClick(mGridMenuFragment,getSupportFragmentManager(),this,multipleActionsButton);
        Constant.moveButton(multipleActionsButton, this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(multipleActionsButton,"ViewTaskActivity",true,this,getSupportFragmentManager());

    }

    /***
     * Used to complete or cancel tasks
     * @param taskId String
     * @param token String
     * @param userId String
     * @param flagId String
     * After the success callback we are refreshing the data into view task
     */
    public void saveTask(String taskId, String token, String userId, String flagId) {
        // Connectivity is checked again because the Yes answer can arrive some time after the
        // click check.
        if(!Constant.isInternetAvailable(this))
        {
            Constant.messageLayout(this,this,mainLayout,"No Internet Connection",null);
            return;
        }
        this.flagId = flagId;
        String url = Constant.baseUrl + Constant.UpdateTasks;
        Map<String,String> params = new HashMap<>();
        EncryptionDecryption encryptionDecryption = new EncryptionDecryption();

        // Task id and flag are both sent through encryptAsBase64 as form parameters named "TaskID"
        // and "FlagID".
        params.put("TaskID",encryptionDecryption.encryptAsBase64(taskId));
        params.put("FlagID",encryptionDecryption.encryptAsBase64(flagId));

        // POST request; a failure shows its error text in the message layout, and a success goes
        // to parseJson, with any exception only printed.
        Constant.RequestForData(this, Request.Method.POST, url, params, new Constant.VolleyCallback() {
            @Override
            public void onFailed(String errormsg) {

                Constant.messageLayout(getApplicationContext(),ViewTaskActivity.this,mainLayout,errormsg,null);
            }

            @Override
            public void onSuccess(String result) {

                try {
                    parseJson(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });



    }


    /**
     * Loads the task from the local database and binds its data to the views
     */
    @Override
    protected void onResume() {
        super.onResume();

        // If no task exists for this id, the activity finishes and returns before any view is
        // filled.
        Tasks taskObject = dbHelper.getTaskObject(Integer.parseInt(taskId));
        Leads leads = null;
        if(taskObject !=null)
        {
            // A lead is looked up only for a positive lead id; otherwise leads stays null and the
            // client label falls back to "No Client Selected".
            if(taskObject.getTaskLeadID()>0)
            leads =dbHelper.getLeadbyid(taskObject.getTaskLeadID());
        }
        else
        {
            finish();
            return;
        }
        TaskTitle.setText(taskObject.getTaskTitle());
        TaskStatus.setText(taskObject.getTaskStatus());
        // Actions stay visible only for status PLANNED or PENDING, compared case-insensitively;
        // for example "Completed" hides edit, complete and cancel together.
        if(taskObject.getTaskStatus().toString().compareToIgnoreCase("PLANNED")==0 || taskObject.getTaskStatus().toString().compareToIgnoreCase("PENDING")==0)
        {
            completeTaskButton.setVisibility(View.VISIBLE);
            cancelTaskButton.setVisibility(View.VISIBLE);
            editTaskButton.setVisibility(View.VISIBLE);
        }else {  completeTaskButton.setVisibility (View.GONE);
            cancelTaskButton.setVisibility(View.GONE);
            editTaskButton.setVisibility(View.GONE);
        }
        try {
            // Converts the stored date between the yyyyMMdd and ddMMyyyy format constants; if that
            // throws, the stack trace is printed and the date text is left unchanged.
            TaskDate.setText(Constant.formatDate(taskObject.getTaskDate(),Constant.dateFormat_yyyyMMdd,Constant.dateFormat_ddMMyyyy));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TaskStartTime.setText(Constant.timeIn12Hours(taskObject.getTaskStartTime()));
        TaskEndTime.setText(Constant.timeIn12Hours(taskObject.getTaskEndTime()));
        // A description stored as the literal text "null" is shown as empty.
        TaskDescription.setText(taskObject.getTaskDescription().equalsIgnoreCase("null")?"":taskObject.getTaskDescription());

        if(leads!= null && leads.getClientName() !=null)

        TaskRefClientName.setText(leads.getClientName());
        else
            TaskRefClientName.setText("No Client Selected");
        new SessionManagement(this);
        // The task is marked as seen on every resume, not only the first.
        dbHelper.setIsSeenFlag(Integer.parseInt(taskId));
        ((AppController)getApplicationContext()).setValue("View Task");
        ((AppController)getApplicationContext()).onActivityResumed(this);
        // The floating grid menu is set up again on each resume, including the refresh triggered
        // from processFinish.
        setupGridMenu();
        Constant.setEnabled(multipleActionsButton, this);
    }

    /**
     *  async callback from the sqlite db saving process
     * @param s
     */
    @Override
    public void processFinish(String s) {
        // Only the exact text "sucess", ignoring case, counts as success; any other string is
        // treated as an error message and shown as is.
        if(s.equalsIgnoreCase("sucess")){
            try {
                // Shows the server's message; when the message layout reports success, onResume
                // reloads the task, so an updated status hides the action buttons.
                Constant.messageLayout(getApplicationContext(),this,mainLayout,jsonResponse.getString("message"), new Constant.SaveSucess() {
                            @Override
                            public void setSuccess(boolean success) {
                                if (success) {
                                    onResume();

                                }
                            }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else{
            Constant.messageLayout(getApplicationContext(),this,mainLayout,s,null);

        }
    }

    /**
     * Used to parse the json response from the server for cancel, close tasks
     * @param result String
     */
    public  void parseJson(String result)
    {
        try
        {
            jsonResponse = new JSONObject(result);
            // Status "s" means the server accepted the change; the raw reply is then saved to the
            // database off the main thread, with this activity as delegate so that processFinish
            // receives the outcome.
            if(jsonResponse.getString("status").equalsIgnoreCase("s")){
                //async db transaction

                AsyncSaveDataRunner runner = new AsyncSaveDataRunner(this);
                runner.delegate = this;
                runner.execute(result);
            }
            else {
                // Any other status shows the server's own message, and the local database is left
                // as it was.
                Constant.messageLayout(getApplicationContext(),this,mainLayout,jsonResponse.getString("message"),null);


            }

        }
        catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        // multipleActionsButton is only assigned in setupGridMenu, which runs from onResume.
        Constant.setEnabled(multipleActionsButton, this);
        // When opened from a notification or reminder, back behaves like the close button and may
        // start the dashboard; otherwise it uses normal back navigation.
        if(getIntent().getStringExtra("from")!=null && (getIntent().getStringExtra("from").equalsIgnoreCase("notification")||getIntent().getStringExtra("from").equalsIgnoreCase("reminder"))){

            if(Constant.isRunning(this)<=1) {
                startActivity(new Intent(this, DashBoardActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("from","controller"));
            }
            finish();
        }else
            super.onBackPressed();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super; without setIntent, getIntent keeps returning the first intent, so
        // taskId and the "from" extra stay unchanged.
        super.onNewIntent(intent);

    }
}
