package velnelin.com.sixsense;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application named in the manifest. It holds the app's one Volley request queue, which the
 * screens reach through getInstance.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null until the application has been created.
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Tags the request, so that it can be found or cancelled by its tag, and queues it. The queue
     * is made on first use.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Made with the application context, so the queue outlives and holds no single screen.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        // Set before queueing, so cancelling by this tag also reaches requests that are still
        // waiting.
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
