/*
 * Checks the home-data load outside any activity by subscribing to the same six-way Observable.zip
 * that the main screen uses. A dispatcher-driven mock server answers each player_api.php list
 * action from a fixed table, but only for the expected path and credentials. The zip runs its
 * requests on the io scheduler and delivers to the main looper, so the test idles that looper in a
 * loop until a result arrives or 10 s pass. It then checks which list lands in each HomeData
 * getter.
 */
package com.melmeren.strong4k.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import api.ApiService;
import api.HomeData;
import combine.CombineFunction;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import utils.ApiUrls;
import utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class HomeDataSyncTest {
    /**
     * Replies keyed by the action query parameter, with one entry for each request in the zip.
     */
    private static final Map<String, String> LISTS = new HashMap<>();

    static {
        LISTS.put("get_vod_categories", "[{\"category_id\":\"5\",\"category_name\":\"Drama\",\"parent_id\":0}]");
        LISTS.put("get_live_streams", "[{\"num\":1,\"name\":\"News 24\",\"stream_id\":101,\"category_id\":\"1\"},"
                + "{\"num\":2,\"name\":\"Sport 1\",\"stream_id\":102,\"category_id\":\"2\"}]");
        LISTS.put("get_vod_streams", "[{\"num\":1,\"name\":\"The Boat\",\"stream_id\":201,\"container_extension\":\"mkv\",\"category_id\":\"5\"}]");
        LISTS.put("get_series", "[{\"num\":1,\"name\":\"Harbour\",\"series_id\":301,\"category_id\":\"7\"}]");
        LISTS.put("get_series_categories", "[{\"category_id\":\"7\",\"category_name\":\"Crime\",\"parent_id\":0}]");
        LISTS.put("get_live_categories", "[{\"category_id\":\"1\",\"category_name\":\"News\",\"parent_id\":0},"
                + "{\"category_id\":\"2\",\"category_name\":\"Sports\",\"parent_id\":0}]");
    }

    @Test
    public void syncZipsTheSixListsIntoHomeData() throws Exception {
        MockWebServer server = new MockWebServer();
        // Any other path, missing credentials or unknown action gets a 404, which would fail the
        // zip and leave the result empty.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                String list = LISTS.get(url.queryParameter("action"));
                boolean known = url.encodedPath().equals("/player_api.php")
                        && "anna".equals(url.queryParameter("username")) && "s3cret".equals(url.queryParameter("password"));
                return known && list != null ? new MockResponse().setBody(list) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ApiUrls.host = server.url("/").toString();
        // Sets Prefs up by hand, since no activity runs here to set it, so the API URLs can read
        // the credentials.
        Prefs.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("strong4k", Context.MODE_PRIVATE);
        Prefs.editor = Prefs.preferences.edit();
        Prefs.putString("username", "anna");
        Prefs.putString("password", "s3cret");

        // MainActivity.loadHomeData's zip
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // A one-slot array, because the lambda cannot assign a local variable.
        HomeData[] result = new HomeData[1];
        // The zip emits only after all six lists arrive. observeOn delivers on the main looper,
        // which Robolectric runs only when idled.
        Observable.zip(apiService.getMovieCategories(ApiUrls.listUrl("get_vod_categories")), apiService.getChannels(ApiUrls.listUrl("get_live_streams")),
                apiService.getMovies(ApiUrls.listUrl("get_vod_streams")), apiService.getSeries(ApiUrls.listUrl("get_series")),
                apiService.getSeriesCategories(ApiUrls.listUrl("get_series_categories")), apiService.getLiveCategories(ApiUrls.listUrl("get_live_categories")),
                new CombineFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(data -> result[0] = data);
        long deadline = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            // Idling runs the queued main-thread delivery, and the short sleep gives the io
            // threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.shutdown();

        HomeData data = result[0];
        assertNotNull("no HomeData in 10 s", data);
        // Six requests means one per list, with no retries.
        assertEquals(6, server.getRequestCount());
        assertEquals(2, data.getChannels().size());
        assertEquals(Integer.valueOf(102), data.getChannels().get(1).getStreamId());
        // getCategories holds the live categories, and Sports is second, as in the reply.
        assertEquals("Sports", data.getCategories().get(1).getName());
        assertEquals("The Boat", data.getVodStreams().get(0).getName());
        // getMovies holds the VOD categories, while the VOD streams go to getVodStreams.
        assertEquals("Drama", data.getMovies().get(0).getName());
        assertEquals("Harbour", data.getSeries().get(0).getName());
        // getOnDemand holds the series categories.
        assertEquals("Crime", data.getOnDemand().get(0).getName());
        data.getMovies().add(0, new model.Movie("", "", 0)); // the callers' pseudo categories
        // The add succeeds, taking 1 item to 2, so the list can be changed in place.
        assertEquals(2, data.getMovies().size());
    }
}
