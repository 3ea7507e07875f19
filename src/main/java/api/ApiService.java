/*
 * Declares the panel's HTTP calls for Retrofit. Every method has a bare @GET with a @Url
 * parameter, so the full address it is given replaces the base URL, and the converter reads the
 * body into the declared type. The three single answers come back as Call objects to execute or
 * enqueue, and the six lists come back as RxJava Observables that emit the parsed list.
 */
package api;

import io.reactivex.Observable;

import java.util.List;

import model.AccountInfo;
import model.Category;
import model.Channel;
import model.Movie;
import model.Movie2;
import model.OnDemand;
import model.Series;
import responses.EpgResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;
import w5.ActivateResponse;

/** The panel's player_api.php: every call takes its whole address from ApiUrls. */
public interface ApiService {
    @GET
    Call<ActivateResponse> activate(@Url String url);

    @GET
    Call<AccountInfo> getMovieInfo(@Url String url);

    @GET
    Call<EpgResponse> getEpg(@Url String url);

    /** get_live_streams */
    @GET
    Observable<List<Channel>> getChannels(@Url String url);

    /** get_live_categories */
    @GET
    Observable<List<Category>> getLiveCategories(@Url String url);

    /** get_vod_streams */
    @GET
    Observable<List<Movie2>> getMovies(@Url String url);

    /** get_vod_categories */
    @GET
    Observable<List<Movie>> getMovieCategories(@Url String url);

    /** get_series */
    @GET
    Observable<List<Series>> getSeries(@Url String url);

    /** get_series_categories */
    @GET
    Observable<List<OnDemand>> getSeriesCategories(@Url String url);
}
