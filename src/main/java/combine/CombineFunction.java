/*
 * Combiner for an RxJava six-source zip; it does nothing but build the result object.
 */
package combine;

import api.HomeData;

import io.reactivex.functions.Function6;

import java.util.List;

import model.Category;
import model.Channel;
import model.Movie;
import model.Movie2;
import model.OnDemand;
import model.Series;

/** Zips the six lists of a sync, in MainActivity.loadHomeData's order, into one HomeData. */
public class CombineFunction implements Function6<List<Movie>, List<Channel>, List<Movie2>, List<Series>, List<OnDemand>, List<Category>, HomeData> {
    @Override
    public HomeData apply(List<Movie> movieCategories, List<Channel> channels, List<Movie2> movies,
                          List<Series> series, List<OnDemand> seriesCategories, List<Category> liveCategories) {
        // The arguments are reordered for HomeData's constructor: channels come first, then live
        // categories, and movieCategories, the first argument here, goes fourth.
        return new HomeData(channels, liveCategories, movies, movieCategories, series, seriesCategories);
    }
}
