/*
 * Wraps CategoryDao for the screens. setSeries replaces the stored rows, and each load method runs
 * one query and keeps its LiveData for the matching getter. A getter returns null until its load
 * method has been called. Each later load replaces the held LiveData, so observers must subscribe
 * again after every load or they keep watching the old query.
 */
package category;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import model.Series;

// Series.
public class SeriesViewModel extends ViewModel {

    private final CategoryDao categoryDao;
    private LiveData<List<Series>> series;
    private LiveData<List<Series>> allSeries;
    private LiveData<List<Series>> seriesByCategory;
    private LiveData<List<Series>> searchResults;

    @Inject
    public SeriesViewModel(CategoryDao categoryDao) {
        this.categoryDao = categoryDao;
    }

    /**
     * Deleting first removes rows that are missing from the new list. The two writes are separate
     * DAO calls that run on the calling thread.
     */
    public void setSeries(List<Series> series) {
        categoryDao.deleteAll();
        categoryDao.insertAll(series);
    }

    // The latest series, the home screen's row.
    public void load() {
        series = categoryDao.getLatestSeries();
    }

    public LiveData<List<Series>> getSeries() {
        return series;
    }

    public void loadAll() {
        allSeries = categoryDao.getAllSeries();
    }

    public LiveData<List<Series>> getAllSeries() {
        return allSeries;
    }

    public void loadSeriesByCategory(String categoryId) {
        seriesByCategory = categoryDao.getCategorySeries(categoryId);
    }

    public LiveData<List<Series>> getSeriesByCategory() {
        return seriesByCategory;
    }

    public void search(String text) {
        // For the text "abc" the pattern is "%abc%". Any % or _ inside the text acts as a
        // wildcard, and a null text becomes "%null%".
        searchResults = categoryDao.searchSeries("%" + text + "%");
    }

    public LiveData<List<Series>> getSearchResults() {
        return searchResults;
    }
}
