package jmfs.com.jmfscrm.App_Data_Utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

import jmfs.com.jmfscrm.Activity.LockPatternActivity;

/**
 * The application object (the manifest names it). It holds the app-wide Volley queue and image
 * loader, logs the screens the user opens, and locks the app again with the pattern when the user
 * comes back to it from the background.
 */
public class AppController extends Application {

    /**
     * Set when the last visible screen of the app stops, cleared again by LockPatternActivity once
     * the pattern is entered. It starts out set, so a new process (e.g. opened from a reminder)
     * of a user with a pattern asks for it too unless it went through LockPatternActivity.
     */
    public static boolean IS_APP_IN_BACKGROUND = true;

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    // Screens of the app that are started and not yet stopped; 0 means the app is in the background.
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Only start and stop are counted here. The re-lock check is onActivityResumed below, which
        // the screens behind the lock call themselves from onResume.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // A rotation stops the screen and starts it again at once, which is not leaving
                // the app.
                if (startedActivities == 0 && !activity.isChangingConfigurations()) {
                    IS_APP_IN_BACKGROUND = true;
                    new SessionManagement(activity).setisUnlock(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built as Volley.newRequestQueue builds it, over HttpURLConnection. That class itself
            // is not used: it also names the Apache HTTP client, which newer Android no longer has.
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Keeps the last 20 downloaded bitmaps in memory, keyed by URL.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    /**
     * Records that the user opened the screen with this label (the Constant.Nevigation texts) in
     * the navigation log.
     */
    public void setValue(String screen) {
        Constant.setNevigationData(screen, this);
    }

    /**
     * Called from the onResume of the screens behind the lock. After the app has been in the
     * background, a user with a lock pattern must enter it again before going on ("isLock" reads
     * true before it is ever written, so the kept pattern tells whether one is set).
     */
    public void onActivityResumed(Activity activity) {
        if (IS_APP_IN_BACKGROUND && !new SessionManagement(activity).getisUnlock()
                && Constant.getPrefBoolean(activity, "help", "isLock")
                && !Constant.getPrefString(activity, "help", "lockPattern").isEmpty()) {
            activity.startActivity(new Intent(activity, LockPatternActivity.class).putExtra("from", "controller"));
        }
    }
}
