/*
 * Holds the movie categories of the History table for the UI: setMovies replaces the table's rows,
 * loadCategories fetches the observable list, and getCategories hands it out.
 */
package live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import model.Movie;

// Movie categories.
public class MovieViewModel extends ViewModel {

    private final LiveDao liveDao;
    private LiveData<List<Movie>> categories;

    @Inject
    public MovieViewModel(LiveDao liveDao) {
        this.liveDao = liveDao;
    }

    public void setMovies(List<Movie> movies) {
        liveDao.deleteAll();
        liveDao.insertAll(movies);
    }

    public void loadCategories() {
        categories = liveDao.getCategories();
    }

    /**
     * Returns null until loadCategories has run at least once.
     */
    public LiveData<List<Movie>> getCategories() {
        return categories;
    }
}
