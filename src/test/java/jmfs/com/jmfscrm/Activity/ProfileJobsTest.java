/*
 * Drives the profile, profile picture and help videos screens from the grid menu against the test
 * server. The picture test writes a two-colour PNG to the cache and returns it as the gallery's
 * result. It then checks the picture shown, the copy saved on the device and the server's image.
 * Finally it deletes the device copy and checks the one a data refresh fetches back.
 * assertShowsPhoto compares sampled pixels within a tolerance. The videos test also removes the
 * network to check the offline message.
 */
package jmfs.com.jmfscrm.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jmfs.com.jmfscrm.Activity.Video.VideoViewActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.R;

import static jmfs.com.jmfscrm.Activity.UserSteps.serverImage;
import static jmfs.com.jmfscrm.Activity.UserSteps.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile, its picture and the help videos (M1-M3), from the grid menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Robolectric's shadowOf needs the application to grant permissions and to reach the
     * connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theProfileShowsWhoIsSignedIn() throws Exception {
        AppHost host = new AppHost();
        host.signIn();

        Activity profile = host.openFromGrid("Profile");
        assertTrue(profile instanceof UserProfileActivity);
        List<String> shown = AppHost.visibleTexts(profile);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Asha Rao", "Relationship Manager", "Wealth Management",
                "Mumbai Central", "asha.rao@example.com", "9800000001", "Vikram Shah", "Mumbai")));
        // The group is checked in its own field, since the same text could stand anywhere in the
        // shown list.
        assertEquals("Wealth Management", ((android.widget.TextView) profile.findViewById(R.id.txtProfileGroup)).getText().toString());
    }

    @Test
    public void aNewPictureIsCroppedUploadedAndFetchedBack() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        // Storage permissions are granted up front so the app does not stop at a permission
        // request when saving the picture.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A photo with two halves of distinct colours, so a blank or another picture shows.
        Bitmap photo = Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        // Columns 24 to 47 take a second colour, so a mirrored picture or one reduced to a single
        // half fails the check.
        for (int x = 24; x < 48; x++) {
            for (int y = 0; y < 36; y++) {
                photo.setPixel(x, y, Color.rgb(220, 60, 20));
            }
        }
        File picked = new File(app.getCacheDir(), "gallery-photo.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The gallery (another app) hands back the photo the user picked.
        Activity profile = host.openFromGrid("Profile");
        ImageView picture = profile.findViewById(R.id.profilePicImage);
        // Before any upload the placeholder drawable is shown; constant states are compared
        // because each drawable is a separate instance.
        assertEquals(app.getDrawable(R.drawable.ic_person).getConstantState(), picture.getDrawable().getConstantState());
        profile.findViewById(R.id.txtEditPic).performClick();
        // peekNextStartedActivityForResult reads the intent the app started for a result without
        // removing it.
        Intent gallery = shadowOf(profile).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        host.settle();
        // The gallery's reply carries the file's URI; after settle the profile must still be the
        // screen on top.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(profile, host.settle());
        assertShowsPhoto(photo, picture);

        // The server keeps the same picture under the name the sync hands out (UserInfo.ProfilePicUrl).
        File local = new File(Constant.profile_pic_path, AppHost.USER + "_profile_pic.png");
        byte[] saved = Files.readAllBytes(local.toPath());
        // The upload runs in the background, so settleUntil repeats until the server's bytes equal
        // the saved file; a failed fetch counts as not yet.
        host.settleUntil(() -> {
            try {
                return Arrays.equals(saved, serverImage(AppHost.USER + ".png"));
            } catch (Exception e) {
                return false;
            }
        });
        assertArrayEquals(saved, serverImage(AppHost.USER + ".png"));

        // Without the copy on the device, the next sync fetches it back through CRM_GetImage.
        assertTrue(local.delete());
        profile.finish();
        host.settle();
        host.openFromGrid("Settings");
        host.click(R.id.layout_refresh_data);
        host.click(R.id.layout_refresh_now);
        // Volley's image loader hands its answers over in batches a moment apart.
        for (int wait = 0; wait < 50 && !local.exists(); wait++) {
            host.waitFor(200);
        }
        assertTrue(local.length() > 0);
        // The sync screen is closed before the profile is opened again.
        host.click(R.id.imgBtnClose);
        assertShowsPhoto(photo, host.openFromGrid("Profile").findViewById(R.id.profilePicImage));
    }

    /**
     * The picture shown has the photo's colours where the photo has them (the picture may be scaled, and the
     * copy fetched back is decoded in 16-bit colour).
     */
    private static void assertShowsPhoto(Bitmap photo, ImageView picture) {
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Four sample points, two in each colour half.
        for (int[] at : new int[][]{{10, 10}, {12, 30}, {40, 5}, {36, 25}}) {
            // Points are scaled to the shown bitmap; on a 96 by 72 picture, for example, (40, 5)
            // becomes (80, 10).
            int x = at[0] * shown.getWidth() / photo.getWidth(), y = at[1] * shown.getHeight() / photo.getHeight();
            int expected = photo.getPixel(at[0], at[1]), actual = shown.getPixel(x, y);
            String where = x + "," + y + ": " + Integer.toHexString(expected) + " shown as " + Integer.toHexString(actual);
            assertEquals(where, 255, Color.alpha(actual));
            // A difference under 8 per channel covers the low bits a 16-bit decode drops.
            assertTrue(where, Math.abs(Color.red(expected) - Color.red(actual)) < 8
                    && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                    && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
        }
    }

    @Test
    public void helpVideosComeFromTheServerAndOpenInTheBrowser() throws Exception {
        AppHost host = new AppHost();
        host.signIn();

        Activity videos = host.openFromGrid("Videos");
        assertTrue(videos instanceof VideoViewActivity);
        List<String> shown = AppHost.visibleTexts(videos);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Adding a lead", "How to add an individual or company lead",
                "05 Jan 2026 by CRM Support", "Planning a meeting")));

        // Tapping a video opens BrowserView with the video's address in the URL extra rather than
        // a player.
        Activity browser = tapRow(host, videos.findViewById(R.id.lstVideos), "Planning a meeting");
        assertTrue(browser instanceof BrowserView);
        assertEquals("https://app.example/videos/plan-meeting.mp4", browser.getIntent().getStringExtra("URL"));
        browser.finish();
        host.settle();
        videos.finish();
        host.settle();

        // Offline the list can't be fetched: the user is told so.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        videos = host.openFromGrid("Videos");
        List<String> offline = AppHost.visibleTexts(videos);
        assertTrue(offline.toString(), offline.contains("No Videos"));
        assertFalse(offline.contains("Adding a lead"));
        // The empty-list text and the no-connection message both appear.
        assertTrue(offline.toString(), offline.contains(app.getString(R.string.noconnection)));
    }
}
