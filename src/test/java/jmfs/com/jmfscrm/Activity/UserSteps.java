package jmfs.com.jmfscrm.Activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.EncryptionDecryption;

/**
 * Steps a person takes that AppHost has no call for, shared by the tests of notifications, the
 * activity log, settings, profile, videos and the RM dashboard.
 */
public class UserSteps {

    /** Taps the row of this list (a list view, recycler or plain layout) that shows the text. */
    public static Activity tapRow(AppHost host, ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.texts(row).contains(text)) {
                if (list instanceof AdapterView) {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    int position = adapterView.getFirstVisiblePosition() + i;
                    adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
                } else {
                    row.performClick();
                }
                return host.settle();
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppHost.texts(list));
    }

    /**
     * A form post to the back-end replacement as the app sends it (each value encrypted), from
     * elsewhere than this device; returns the answer.
     */
    public static String post(String endpoint, Map<String, String> fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(new EncryptionDecryption().encryptAsBase64(field.getValue()), "UTF-8"));
        }
        return AppHost.post(endpoint, body.toString());
    }

    /** The file the back-end serves through CRM_GetImage, or null when it has none. */
    public static byte[] serverImage(String name) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.baseUrl + Constant.CRM_GetImage
                + "?ImageUrl=" + name).openConnection();
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
