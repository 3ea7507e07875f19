/*
 * Carries the six lists of one sync as a single value: live streams and categories, VOD streams
 * and categories, and series and series categories. The constructor keeps the references it is
 * given and each getter returns that same reference, so nothing is copied and a change made
 * through one getter is seen by every holder of the object.
 */
package api;

import java.util.List;

import model.Category;
import model.Channel;
import model.Movie;
import model.Movie2;
import model.OnDemand;
import model.Series;

/** The six lists of one sync. */
public class HomeData {
    private final List<Channel> channels;
    private final List<Category> categories;
    private final List<Movie2> vodStreams;
    private final List<Movie> movies;
    private final List<Series> series;
    private final List<OnDemand> onDemand;

    public HomeData(List<Channel> channels, List<Category> categories, List<Movie2> vodStreams,
                    List<Movie> movies, List<Series> series, List<OnDemand> onDemand) {
        this.channels = channels;
        this.categories = categories;
        this.vodStreams = vodStreams;
        this.movies = movies;
        this.series = series;
        this.onDemand = onDemand;
    }

    /** Live streams. */
    public List<Channel> getChannels() {
        return channels;
    }

    /** Live categories. */
    public List<Category> getCategories() {
        return categories;
    }

    /** VOD streams. */
    public List<Movie2> getVodStreams() {
        return vodStreams;
    }

    /** VOD categories. */
    public List<Movie> getMovies() {
        return movies;
    }

    /**
     * Series streams; their categories are in onDemand.
     */
    public List<Series> getSeries() {
        return series;
    }

    /** Series categories. */
    public List<OnDemand> getOnDemand() {
        return onDemand;
    }
}
