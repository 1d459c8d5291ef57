/*
 * Crops a chosen image and saves it as the user's profile picture, both on the device and on the
 * server. onCreate reads the image URI from the launching intent and starts the cropper library's
 * own crop screen. Its result comes back in onActivityResult, which loads the cropped bitmap and
 * hands it to LoadData. LoadData shows a progress overlay and, on a background thread, writes the
 * bitmap as a PNG file and then queues the Base64 upload in sendImageToServer. When the thread
 * ends the overlay is dismissed and the activity finishes, while the upload result arrives later
 * as a toast.
 */
package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;
import jmfs.com.jmfscrm.App_Data_Utilities.SessionManagement;
import jmfs.com.jmfscrm.ProgressDialog.ProgressHUD;
import jmfs.com.jmfscrm.R;

public class profilepicActivity extends Activity implements View.OnClickListener {
    public static ProgressHUD mProgressHUD;
    LinearLayout mainLayout;
    /**
     * Set only after the local file is written, so it says nothing about whether the upload
     * succeeded; it is written on the background thread and read in finishUpdate.
     */
    boolean profileUpdated = false;
    ImageView rightButton, closeButton;
    TextView titleText;
    /**
     * In-layout crop view, loaded only in onRequestPermissionsResult; the cropping itself happens
     * in the library's separate activity started in onCreate.
     */
    private CropImageView mCropImageView;
    private Uri mCropImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilepic);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        titleText = (TextView) findViewById(R.id.txttoolbartitle);
        titleText.setText("Crop Image");
        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        closeButton.setOnClickListener(this);
        rightButton = (ImageView) findViewById(R.id.imgright);
        rightButton.setOnClickListener(this);
        profileUpdated = false;

        // Any failure, such as a missing URI extra making Uri.parse throw, shows an error and
        // closes the screen.
        try {
            mCropImageView = (CropImageView) findViewById(R.id.CropImageView);
            mCropImageUri = Uri.parse(getIntent().getStringExtra("com.mycompany.myfirstapp.MESSAGE"));
            mCropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
            mCropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
            CropImage.activity(mCropImageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);

        } catch (Exception e) {
            Constant.messageLayout(profilepicActivity.this, this, mainLayout, "Error While Updating Profile Pic", null);
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and the request code is not; a grant loads the
        // stored URI into the crop view, and anything else shows a message.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mCropImageView.setImageUriAsync(mCropImageUri);
        } else {
            Constant.messageLayout(profilepicActivity.this, this, mainLayout, "Required permissions are not granted", null);
        }
    }

    /**
     * This method will return true if the specific Image URI requires permissions to be read.
     */
    public boolean isUriRequiresPermissions(Uri uri) {
        // Opening and closing a stream works as a readability probe, and success means no
        // permission is needed. A FileNotFoundException caused by an ErrnoException counts as a
        // permission denial and returns true; any other failure returns false.
        try {
            ContentResolver resolver = getContentResolver();
            InputStream stream = resolver.openInputStream(uri);
            stream.close();
            return false;
        } catch (FileNotFoundException e) {
            if (e.getCause() instanceof ErrnoException) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the close button has a case; it ends the screen without setting a result.
        switch (v.getId()) {
            case R.id.imgBtnClose:
                this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void sendImageToServer(final Bitmap bitmap) {
        String url1 = Constant.baseUrl + Constant.CRM_SaveProfileImage;
        String imagePath = "";

        // PNG is lossless, so the quality value 100 has no effect; the PNG bytes are then
        // Base64-encoded with DEFAULT flags, which insert line breaks into the string.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byte_arr = stream.toByteArray();
        imagePath = Base64.encodeToString(byte_arr, Base64.DEFAULT);

        final String finalImagePath = imagePath;
        // The reply and any error are logged, and the outcome is shown to the user in a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("pic", response);
                        Toast.makeText(getApplicationContext(), "Profile pic updated successfully.", Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("pic", error.getMessage());
                        Toast.makeText(getApplicationContext(), "Error While Updating Profile Pic", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Built when Volley asks for the body, so the session's UserID is read at send
                // time; it is encrypted and Base64-encoded before being sent as IFACode.
                String ID = new EncryptionDecryption().encryptAsBase64(new SessionManagement(getApplicationContext()).getUserDetails().get("UserID").toString());

                params.put("IFACode", ID);
                params.put("Image", finalImagePath);

                return params;
            }

        };
        // A 60-second timeout with zero retries, so a slow or failed upload is attempted only
        // once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropper's request code is handled. If the result or its bitmap cannot be read,
        // the exception is only printed, nothing is saved and the screen stays open.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                LoadData(bitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void LoadData(final Bitmap bitmap) {

        mProgressHUD = ProgressHUD.show(this, "Connecting", true, false, null);
        new AsyncTask<Void, Void, Void>() {
            protected Void saveImageFile(Void... params) {
                try {
                    // The file name is built from the user ID, so ID 42 gives
                    // "42_profile_pic.png".
                    Constant.profile_pic_name = new SessionManagement(getApplicationContext()).getUserDetails().get("UserID").toString() + "_profile_pic.png";
                    File mediaFile = new File(Constant.profile_pic_path, Constant.profile_pic_name);
                    // An older file of that name is deleted and the directory is created if
                    // needed, so the new PNG replaces it.
                    if (mediaFile.exists()) {
                        mediaFile.delete();
                    }
                    File dir = new File(Constant.profile_pic_path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File f = new File(Constant.profile_pic_path, Constant.profile_pic_name);
                    f.createNewFile();
                    OutputStream fo = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);

                    fo.flush();
                    fo.close();
                    profileUpdated = true;
                    // sendImageToServer only enqueues the request, so this thread does not wait
                    // for the server before onPostExecute runs.
                    sendImageToServer(bitmap);
                } catch (Exception ex) {
                    // A failure here skips the upload and leaves profileUpdated false, which
                    // finishUpdate reports with an error message.
                    Log.d("saveFile", ex.getMessage());
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected Void doInBackground(Void... params) {
                return saveImageFile(params);
            }

            protected void onPostExecute(Void a) {
                finishUpdate(a);
            }

            // Runs on the main thread. The final finish() runs in both branches, so the screen
            // always closes; on failure the error message is shown just before it closes.
            protected void finishUpdate(Void a) {
                super.onPostExecute(a);
                mProgressHUD.dismiss();
                if (profileUpdated) {
                    finish();
                } else {
                    Constant.messageLayout(getApplicationContext(), profilepicActivity.this, mainLayout, "Error While Updating Profile Pic", null);
                }

                finish();
            }
        }.execute();
    }
}
