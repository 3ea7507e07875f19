/*
 * Gives screens access to the movie table. setAllMovies replaces the stored rows, and each load or
 * filter method asks the DAO for a fresh LiveData and keeps it in a field for the matching getter.
 * Each getter returns null until its load method has run. A second load swaps in a new LiveData,
 * so observers of the old one must subscribe again.
 */
package series;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import model.Movie2;

// Movies (VOD streams).
public class UserViewModel extends ViewModel {

    // The id of the movie category that lists the latest movies.
    public static final String LATEST = "latest";

    private final SeriesDao seriesDao;
    private LiveData<Movie2> latestMovie;
    private LiveData<List<Movie2>> movies;
    private LiveData<List<Movie2>> allMovies;
    private LiveData<List<Movie2>> filteredMovies;
    private LiveData<List<Movie2>> searchResults;

    @Inject
    public UserViewModel(SeriesDao seriesDao) {
        this.seriesDao = seriesDao;
    }

    public void setAllMovies(List<Movie2> movies) {
        // Deleting first means rows missing from the new list do not survive.
        seriesDao.deleteAll();
        seriesDao.insertAll(movies);
    }

    // The latest movie, whose details the home screen asks for.
    public void loadLatestMovie() {
        latestMovie = seriesDao.getLatestMovie();
    }

    public LiveData<Movie2> getLatestMovie() {
        return latestMovie;
    }

    // The latest movies, the home screen's row.
    public void load() {
        movies = seriesDao.getLatestMovies();
    }

    public LiveData<List<Movie2>> getMovies() {
        return movies;
    }

    public void loadInitial() {
        allMovies = seriesDao.getAllMovies();
    }

    public LiveData<List<Movie2>> getAllMovies() {
        return allMovies;
    }

    public void filterByCategory(String categoryId) {
        // The "latest" id picks the latest-movies query instead of a category lookup; any other
        // id, such as "12", goes to getCategoryMovies("12").
        filteredMovies = LATEST.equals(categoryId) ? seriesDao.getLatestMovies() : seriesDao.getCategoryMovies(categoryId);
    }

    public LiveData<List<Movie2>> getFilteredMovies() {
        return filteredMovies;
    }

    public void searchMovies(String text) {
        // Wraps the text in % signs, so "star" becomes "%star%".
        searchResults = seriesDao.searchMovies("%" + text + "%");
    }

    public LiveData<List<Movie2>> getSearchResults() {
        return searchResults;
    }
}
