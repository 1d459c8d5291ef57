/*
 * Shows a web page in a WebView, with JavaScript and wide viewport enabled; its address and title
 * come from the intent. Addresses ending in .pdf are first wrapped in an online document viewer
 * address so the page can render them. Links open inside the same WebView, and downloads that it
 * starts are handed to the system DownloadManager.
 */
package jmfs.com.jmfscrm.Activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.R;

public class BrowserView extends AppCompatActivity {

    /**
     * partyCode is optional and is used only to name downloaded files.
     */
    String url, title, partyCode;
    WebView webView;
    ImageView backButton, rightImage;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browserview);
        backButton = (ImageView) findViewById(R.id.imgBtnClose);
        rightImage = (ImageView) findViewById(R.id.imgright);
        titleText = (TextView) findViewById(R.id.txttoolbartitle);

        rightImage.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        title = getIntent().getStringExtra("Title");
        url = getIntent().getStringExtra("URL");
        if (getIntent().getStringExtra("PartyCode") != null) {
            partyCode = getIntent().getStringExtra("PartyCode");
        }

        // The extension runs from the last dot to the end, so report.PDF gives .PDF, which still
        // matches because the comparison ignores case.
        String type = url.substring(url.lastIndexOf("."), url.length());
        if (type.equalsIgnoreCase(".pdf")) {
            url = "http://docs.google.com/gview?embedded=true&url=" + url;
        }
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new AppWebViewClients());
        webView.loadUrl(url);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        webView.setDownloadListener(new DownloadListener() {

            @Override

            public void onDownloadStart(String url, String userAgent,

                                        String contentDisposition, String mimetype,

                                        long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                request.allowScanningByMediaScanner();

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!


                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);

                // Each download is saved in the public Downloads folder as partyCode, an
                // underscore and Constant.getDate(), with a .pdf extension whatever the file type.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, partyCode + "_" + Constant.getDate() + ".pdf");

                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                // Enqueueing returns at once; the system performs the transfer and shows a
                // notification when it is done.
                dm.enqueue(request);

                Toast.makeText(getApplicationContext(), "Downloading File", //To notify the Client that the file is being downloaded
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    public class AppWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((AppController) getApplicationContext()).onActivityResumed(this);
        // The toolbar title comes from the Title extra read in onCreate and is reapplied on every
        // resume.
        titleText.setText(title);
    }
}
