/*
 * Lists help videos fetched from the server. onCreate binds a ListView to an adapter that shares
 * the videos list, then requests the list once. parseJson refills that same list in place and
 * switches between the list and the "no videos" text. Offline, a failed request, a non-"S" status
 * or bad JSON all end in the no-data view with a message. A tap passes the row's URL and title to
 * BrowserView; close and back follow the same last-screen rule as the other screens.
 */
package jmfs.com.jmfscrm.Activity.Video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import jmfs.com.jmfscrm.Activity.BrowserView;
import jmfs.com.jmfscrm.Activity.DashBoardActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.Videos;
import jmfs.com.jmfscrm.R;

/**
 * Lists the help videos that CRM_VideoList returns (online only, fetched once per opening). A tap
 * opens the video's URL in BrowserView.
 */
public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout mainLayout;
    ImageView closeButton;
    TextView titleText, noDataView;
    ListView videoList;
    /**
     * The adapter holds this same list object, so it must be cleared and filled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<Videos> videos = new ArrayList<>();
    VideoAdapter adapter;
    private GridMenuFragment mGridMenuFragment;
    FloatingActionButton multiActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mGridMenuFragment = GridMenuFragment.newInstance();
        titleText = (TextView) findViewById(R.id.txttoolbartitle);
        titleText.setText(getResources().getString(R.string.video));
        closeButton = (ImageView) findViewById(R.id.imgBtnClose);
        closeButton.setOnClickListener(this);
        noDataView = (TextView) findViewById(R.id.txtNoVideos);
        videoList = (ListView) findViewById(R.id.lstVideos);
        adapter = new VideoAdapter(VideoViewActivity.this, videos);
        videoList.setAdapter(adapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes videos directly; this works because the list has no header
                // rows and the adapter uses the same list.
                Videos video = videos.get(position);
                startActivity(new Intent(VideoViewActivity.this, BrowserView.class)
                        .putExtra("URL", video.VideoURL)
                        .putExtra("Title", video.getTitle()));
            }
        });
        // This is the only fetch; onResume does not reload, so returning from BrowserView keeps
        // the loaded list.
        getVideos();
    }

    public void getVideos() {
        // Without a connection no request is made; the no-data view and the no-connection message
        // are shown at once.
        if (!Constant.isInternetAvailable(VideoViewActivity.this)) {
            showNoData();
            Constant.messageLayout(VideoViewActivity.this, this, mainLayout, getResources().getString(R.string.noconnection), null);
            return;
        }
        // CRM_VideoList has no fields of its own; TokenID and UserID are added by RequestForData.
        Constant.RequestForData(VideoViewActivity.this, Request.Method.POST, Constant.baseUrl + Constant.VideoURL,
                new HashMap<String, String>(), new Constant.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        parseJson(result);
                    }

                    @Override
                    public void onFailed(String error) {
                        // A failed request hides the list and shows the error text it receives.
                        showNoData();
                        Constant.messageLayout(VideoViewActivity.this, VideoViewActivity.this, mainLayout, error, null);
                    }
                });
    }

    /**
     * Status "S" fills the list from data.Videos; any other status shows the server's message.
     */
    public void parseJson(String result) {
        try {
            // getString throws if the status key is missing, which lands in the catch and shows
            // the generic fetch error.
            JSONObject response = new JSONObject(result);
            if (response.getString(Constant.ResponseString).equalsIgnoreCase("S")) {
                // The expected shape is a status of "S" with a data object holding a "Videos"
                // array; a missing data object or array also goes to the catch.
                JSONArray jsonVideos = response.getJSONObject(Constant.ResponseData).getJSONArray("Videos");
                // Cleared first so a second successful parse does not append duplicates.
                videos.clear();
                for (int i = 0; i < jsonVideos.length(); i++) {
                    JSONObject item = jsonVideos.getJSONObject(i);
                    // optString gives "" for any absent field instead of throwing, so an item
                    // without a title or URL is still listed.
                    videos.add(new Videos(item.optString("ID"), item.optString("VideoDiscription"),
                            item.optString("UploadedOn"), item.optString("UploadedBy"), item.optString("Screen"),
                            item.optString("VideoURL"), item.optString("Title")));
                }
                // Notify before changing visibility so the list is already current when it is
                // shown.
                adapter.notifyDataSetChanged();
                // An empty array shows the no-data text, but with no message.
                if (videos.size() == 0)
                    showNoData();
                else {
                    noDataView.setVisibility(View.GONE);
                    videoList.setVisibility(View.VISIBLE);
                }
            } else {
                showNoData();
                // If the message key is also missing, getString throws and the generic fetch error
                // is shown instead.
                Constant.messageLayout(VideoViewActivity.this, this, mainLayout, response.getString(Constant.ResponseMessage), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData();
            Constant.messageLayout(VideoViewActivity.this, this, mainLayout, Constant.ERROR_TYPES.VIDEOS_FETCH_ERROR, null);
        }
    }

    /**
     * Shows the empty-state text and hides the list; every failure path and the empty result end
     * here.
     */
    private void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        videoList.setVisibility(View.GONE);
    }

    private void setupGridMenu() {
        multiActionButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(VideoViewActivity.this));
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), VideoViewActivity.this, multiActionButton);
        Constant.moveButton(multiActionButton, VideoViewActivity.this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(multiActionButton, "VideoViewActivity", true, this, getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupGridMenu assigns multiActionButton, so it must come before setEnabled.
        setupGridMenu();
        Constant.setEnabled(multiActionButton, VideoViewActivity.this);
        AppController appController = (AppController) getApplicationContext();
        appController.setValue(Constant.Nevigation.LST_VIDEO);
        appController.onActivityResumed(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnClose) {
            closeScreen();
        }
    }

    /**
     * When this is the last screen running, the dashboard is started in a cleared task.
     */
    private void closeScreen() {
        // When isRunning reports at most one screen, the dashboard is started in a fresh task
        // before this one finishes.
        if (Constant.isRunning(VideoViewActivity.this) <= 1) {
            Intent nextintent = new Intent(VideoViewActivity.this, DashBoardActivity.class);
            nextintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            nextintent.putExtra("finishstatus", true);
            startActivity(nextintent);
        }
        // Always reached, so the screen closes whether or not the dashboard was started.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The last screen closes through closeScreen; otherwise normal back runs and the button
        // state is refreshed.
        if (Constant.isRunning(VideoViewActivity.this) <= 1) {
            closeScreen();
        } else {
            super.onBackPressed();
            Constant.setEnabled(multiActionButton, VideoViewActivity.this);
        }
    }

    /**
     * Static, so it keeps no reference to the activity beyond the context passed in; rows are
     * filled from the shared list.
     */
    static class VideoAdapter extends ArrayAdapter<Videos> {

        VideoAdapter(Context context, ArrayList<Videos> items) {
            super(context, R.layout.row_video, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates a new row only when none is.
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_video, parent, false);
            Videos video = getItem(position);
            ((TextView) convertView.findViewById(R.id.txtVideoTitle)).setText(video.getTitle());
            ((TextView) convertView.findViewById(R.id.txtVideoDescription)).setText(video.VideoDiscription);
            // Starts as the raw server text so it can still be shown if the conversion fails.
            String uploaded = video.UploadedOn;
            try {
                // Converts from the server's "yyyy-MM-dd HH:mm:ss" pattern to the app's
                // day-month-year format; on a throw, the raw value set above stays.
                uploaded = Constant.formatDate(video.UploadedOn, "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy);
            } catch (Exception e) {
                // Another format is shown as sent.
            }
            ((TextView) convertView.findViewById(R.id.txtVideoUploaded)).setText(uploaded + " by " + video.UploadedBy);
            // Every row is filled again on each call, so a reused row never shows another video's
            // text.
            return convertView;
        }
    }
}
