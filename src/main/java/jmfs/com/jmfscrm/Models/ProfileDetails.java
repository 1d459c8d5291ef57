/*
 * Reads an image file named by Constant's static path and name fields, and returns it either as a
 * decoded Bitmap or as a file Uri. Both methods first ask the stored Context whether
 * READ_EXTERNAL_STORAGE is granted. They return null when it is not granted, when the name is
 * empty, or when the file does not exist. The static fields are read again on each call, so they
 * must already be set when either method runs.
 */
package jmfs.com.jmfscrm.Models;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;

public class ProfileDetails {
    /**
     * Set once by the constructor and used only for the two permission checks.
     */
    private Context context=null;
    public ProfileDetails(Context activityContext)
    {
        context=activityContext;
    }

    /**
     * Opens and decodes the file into a Bitmap. It returns null if permission is missing, the name
     * is empty, the file is absent, or any exception occurs while opening or decoding.
     * BitmapFactory also returns null for data it cannot decode, and callers see that the same
     * way.
     */
    public Bitmap getProfilePic()
    {

        Bitmap bitmap;

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
        {
            try
            {
                // An empty name returns null before any File is built. A null name throws
                // NullPointerException here, and the outer catch turns that into null.
                if(Constant.profile_pic_name.equalsIgnoreCase(""))
                    return  null;

                File file = new File(Constant.profile_pic_path, Constant.profile_pic_name);
                // Checking exists() first means a missing file returns null directly instead of
                // going through the FileNotFoundException branch.
                if (file.exists()) {

                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(new File(Constant.profile_pic_path, Constant.profile_pic_name));
                        bitmap = BitmapFactory.decodeStream(in);
                        return bitmap;


                    } catch (FileNotFoundException e) {
                        Log.d("loadBitmap", "file not found");
                        e.printStackTrace();
                        return  null;
                    } catch (IOException e) {
                        Log.d("loadBitmap", "io exception");
                        e.printStackTrace();
                        return  null;

                    }catch (Exception ex)
                    {
                        Log.d("loadBitmap", "other exception");
                        ex.printStackTrace();
                        return  null;
                    } finally {
                        // Closing in finally releases the stream after the success return and
                        // after each catch return. A failure while closing is only printed.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                else
                {
                    return null;
                }
            }
            catch (Exception ex)
            {
                return null;
            }

        }
        else
        {
            //permission not given
            return null;
        }


    }

    /**
     * Builds a file Uri for the same path and name without opening or decoding the file. uri stays
     * null when permission is denied or the file does not exist, so null means the same "no
     * picture" as in getProfilePic.
     */
    public Uri getProfilePicFileURI()
    {

        Uri uri=null;

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
        {
            try
            {
                if(Constant.profile_pic_name.equalsIgnoreCase(""))
                    return  null;

                File file = new File(Constant.profile_pic_path, Constant.profile_pic_name);
                if (file.exists()) {
                    uri=Uri.fromFile(file);
                }

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return null;
            }

        }


        return uri;
    }
}
