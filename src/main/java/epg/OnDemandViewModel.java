/*
 * Carries series categories between a DAO and the UI: setOnDemand replaces the stored rows,
 * loadCategories fetches the observable list and getCategories returns it.
 */
package epg;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import model.OnDemand;

// Series categories.
public class OnDemandViewModel extends ViewModel {

    private final EpgDao epgDao;
    private LiveData<List<OnDemand>> categories;

    @Inject
    public OnDemandViewModel(EpgDao epgDao) {
        this.epgDao = epgDao;
    }

    /**
     * Deletes before inserting, so the table ends up holding just the given list.
     */
    public void setOnDemand(List<OnDemand> categories) {
        epgDao.deleteAll();
        epgDao.insertAll(categories);
    }

    public void loadCategories() {
        categories = epgDao.getCategories();
    }

    /**
     * Returns null until loadCategories has been called.
     */
    public LiveData<List<OnDemand>> getCategories() {
        return categories;
    }
}
