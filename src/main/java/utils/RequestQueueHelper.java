/*
 * Keeps a single lazily built Volley queue; getInstance creates it on the first call and add hands
 * requests to it.
 */
package utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** One Volley queue for the app. */
public class RequestQueueHelper {
    private static RequestQueueHelper instance;
    private final RequestQueue requestQueue;

    private RequestQueueHelper(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two first calls cannot build two queues; later calls ignore their context.
     */
    public static synchronized RequestQueueHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHelper(context);
        }
        return instance;
    }

    public <T> void add(Request<T> request) {
        requestQueue.add(request);
    }
}
