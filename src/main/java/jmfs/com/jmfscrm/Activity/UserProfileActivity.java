/*
 * Shows the user's profile, merging three sources: the session map, the UserInfo table row and the
 * GroupMapped rows. Text fields are filled once in onCreate. The picture, the grid menu, the
 * navigation log and the lock check are redone on every onResume. Tapping the picture or its edit
 * text first makes sure storage permission is granted, then opens the gallery; a picked image URI
 * is passed to profilepicActivity. Close and back either go to the previous screen or restart the
 * dashboard as the only task.
 */
package jmfs.com.jmfscrm.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.GroupMapped;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.ProfileDetails;
import jmfs.com.jmfscrm.Models.UserInfo;
import jmfs.com.jmfscrm.R;

/**
 * The logged-in user's profile: the stored picture and the details from the session and the
 * UserInfo table. Tapping the picture picks a new image from the gallery and hands it to
 * profilepicActivity, which crops and uploads it.
 */
public class UserProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code of the gallery pick. Permission requests use Constant.APP_PERMISSIONS.EDIT_PROFILE.
     */
    private final int pickImageRequest = 200;
    LinearLayout mainLayout;
    ImageView closeButton;
    CircularImageView profileImage;
    TextView titleText, editPicText, nameText, designationText, departmentText, branchText, groupText,
            emailText, mobileText, hodText, branchHeadText;
    /**
     * Session user id as text; it is parsed to an int for the database lookup and also builds the
     * picture file name.
     */
    String userId;
    private GridMenuFragment mGridMenuFragment;
    FloatingActionButton multiActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // Created once here; setupGridMenu fills and wires it again on each resume.
        mGridMenuFragment = GridMenuFragment.newInstance();
        titleText = (TextView) findViewById(R.id.txttoolbartitle);
        titleText.setText("Profile");
        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        closeButton.setOnClickListener(this);
        profileImage = (CircularImageView) findViewById(R.id.profilePicImage);
        profileImage.setOnClickListener(this);
        editPicText = (TextView) findViewById(R.id.txtEditPic);
        editPicText.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.txtProfileName);
        designationText = (TextView) findViewById(R.id.txtProfileDesignation);
        departmentText = (TextView) findViewById(R.id.txtProfileDepartment);
        branchText = (TextView) findViewById(R.id.txtProfileBranch);
        groupText = (TextView) findViewById(R.id.txtProfileGroup);
        emailText = (TextView) findViewById(R.id.txtProfileEmail);
        mobileText = (TextView) findViewById(R.id.txtProfileMobile);
        hodText = (TextView) findViewById(R.id.txtProfileHod);
        branchHeadText = (TextView) findViewById(R.id.txtProfileBranchHead);

        SessionManagement session = new SessionManagement(UserProfileActivity.this);
        HashMap<String, String> user = session.getUserDetails();
        // May be null if the session lacks the key; the parse below then fails and is caught.
        userId = user.get(SessionManagement.Key_Usrid);
        // The UserInfo row is preferred for the fields it holds; the session fills the rest and
        // stands in when the row is missing (getUserInfo then returns an empty object).
        UserInfo userInfo = new UserInfo();
        // Integer.parseInt throws on a null or non-numeric id. The catch keeps the empty UserInfo
        // created above, so every pick call below falls back to the session value.
        try {
            userInfo = MyDBHelper.getInstance(UserProfileActivity.this).getUserInfo(Integer.parseInt(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, a UserInfo name of "null" or "" and a session name "Ravi" shows "Ravi".
        nameText.setText(pick(userInfo.getUserName(), user.get(SessionManagement.Key_UsrName)));
        designationText.setText(pick(userInfo.getDesignation(), user.get(SessionManagement.Key_Designation)));
        branchText.setText(pick(userInfo.getBranch(), user.get(SessionManagement.Key_Branch)));
        // The user's groups arrive with the OTP answer (GroupMapped); the session holds no group name.
        String groups = "";
        // Group names are joined in row order: rows "Sales" and "Ops" give "Sales, Ops"; no rows
        // leave the text empty.
        for (GroupMapped group : MyDBHelper.getInstance(UserProfileActivity.this).getGroupMapped())
            groups += (groups.isEmpty() ? "" : ", ") + group.getGroupName();
        // Preference is the UserInfo group name, then the joined GroupMapped names, then the
        // session group name.
        groupText.setText(pick(userInfo.getGroupName(), groups.isEmpty() ? user.get(SessionManagement.Key_GroupName) : groups));
        emailText.setText(pick(userInfo.getEmail(), user.get(SessionManagement.Key_Email)));
        mobileText.setText(pick(userInfo.getMobile(), user.get(SessionManagement.Key_Mobile)));
        // Department, HOD and branch head are read only from the session; no UserInfo value is
        // used for them.
        departmentText.setText(user.get(SessionManagement.Key_Department));
        hodText.setText(user.get(SessionManagement.Key_HOD));
        branchHeadText.setText(user.get(SessionManagement.Key_BranchHead));
    }

    /**
     * A database value counts as missing when it is null, empty or the literal text "null" in any
     * case (so "NULL" also falls back). The session value is returned as is, even if it is itself
     * null.
     */
    private String pick(String dbValue, String sessionValue) {
        if (dbValue == null || dbValue.equalsIgnoreCase("") || dbValue.equalsIgnoreCase("null"))
            return sessionValue;
        return dbValue;
    }

    /**
     * Shows the picture saved by profilepicActivity (or downloaded at sync), so a new picture
     * appears on return from the crop screen.
     */
    void loadProfilePic() {
        // The shared static file name is set on every call, before the picture is read; user id 42
        // gives "42_profile_pic.png".
        Constant.profile_pic_name = userId + "_profile_pic.png";
        try {
            Bitmap bmp = new ProfileDetails(UserProfileActivity.this).getProfilePic();
            // A null bitmap leaves the image view as it was, keeping the layout's picture or the
            // one shown before.
            if (bmp != null) {
                profileImage.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gallery is read only with the storage permission, which is asked for first.
     */
    void pickImage() {
        // Only the read permission is checked, but both read and write are requested together
        // under the EDIT_PROFILE code.
        if (ContextCompat.checkSelfPermission(UserProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(UserProfileActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constant.APP_PERMISSIONS.EDIT_PROFILE);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImageRequest);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constant.APP_PERMISSIONS.EDIT_PROFILE) {
            // Only the first result is checked, which is READ_EXTERNAL_STORAGE because it was
            // requested first. When granted, pickImage runs again and now reaches the gallery
            // branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                // A denial, or an empty result array from an interrupted request, shows the
                // message instead.
                Constant.messageLayout(UserProfileActivity.this, this, mainLayout, "Required permissions are not granted", null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI does nothing, leaving the current picture.
        if (requestCode == pickImageRequest && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            // profilepicActivity reads the image URI as a string under this key.
            startActivity(new Intent(UserProfileActivity.this, profilepicActivity.class)
                    .putExtra("com.mycompany.myfirstapp.MESSAGE", imageUri.toString()));
        }
    }

    private void setupGridMenu() {
        multiActionButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(UserProfileActivity.this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), UserProfileActivity.this, multiActionButton);
        Constant.moveButton(multiActionButton, UserProfileActivity.this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(multiActionButton, "UserProfileActivity", true, this, getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadProfilePic();
        // Must run before setEnabled, because setupGridMenu is what assigns multiActionButton;
        // reversed, the first resume would pass null.
        setupGridMenu();
        Constant.setEnabled(multiActionButton, UserProfileActivity.this);
        AppController appController = (AppController) getApplicationContext();
        // Logs the screen first, then the lock check may start LockPatternActivity on top.
        appController.setValue(Constant.Nevigation.PROFILE_);
        appController.onActivityResumed(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnClose) {
            closeScreen();
        } else if (v.getId() == R.id.profilePicImage || v.getId() == R.id.txtEditPic) {
            pickImage();
        }
    }

    /**
     * Like the other top-level screens: when this is the last screen running, the dashboard is
     * started in a cleared task instead of leaving the app.
     */
    private void closeScreen() {
        // When isRunning reports at most one screen, the dashboard is started first so the user
        // does not drop out of the app.
        if (Constant.isRunning(UserProfileActivity.this) <= 1) {
            Intent nextintent = new Intent(UserProfileActivity.this, DashBoardActivity.class);
            // NEW_TASK with CLEAR_TASK replaces the whole task, so the dashboard becomes its only
            // screen.
            nextintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            nextintent.putExtra("finishstatus", true);
            startActivity(nextintent);
        }
        // Runs in both cases, so this screen always closes.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back from the last screen goes through closeScreen; otherwise the normal back runs and
        // the button state is refreshed.
        if (Constant.isRunning(UserProfileActivity.this) <= 1) {
            closeScreen();
        } else {
            super.onBackPressed();
            Constant.setEnabled(multiActionButton, UserProfileActivity.this);
        }
    }
}
