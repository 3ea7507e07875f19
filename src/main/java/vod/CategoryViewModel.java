/*
 * Wraps VodDao for the category screens: setCategories replaces the stored list, loadCategories
 * binds an observable query, and the update methods write back edited rows.
 */
package vod;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import model.Category;

// Live categories, in the user's order.
public class CategoryViewModel extends ViewModel {

    private final VodDao vodDao;
    private LiveData<List<Category>> categories;

    @Inject
    public CategoryViewModel(VodDao vodDao) {
        this.vodDao = vodDao;
    }

    public void setCategories(List<Category> categories) {
        // Clearing first drops categories missing from the new list.
        vodDao.deleteAll();
        vodDao.insertAll(categories);
    }

    public void loadCategories() {
        categories = vodDao.getCategories();
    }

    /**
     * Null until loadCategories has run.
     */
    public LiveData<List<Category>> getCategories() {
        return categories;
    }

    public void updateCategory(Category category) {
        vodDao.updateCategory(category);
    }

    public void updateCategories(List<Category> categories) {
        vodDao.updateCategories(categories);
    }
}
