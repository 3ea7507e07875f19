package user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import model.FavoriteEntry;

// The user's entries (place, favourite, lock) of one type: 1 channel, 2 live category, 3 movie, 4 series.
public class ChannelOrderViewModel extends ViewModel {

    private final UserDao userDao;
    private LiveData<List<FavoriteEntry>> entries;

    @Inject
    public ChannelOrderViewModel(UserDao userDao) {
        this.userDao = userDao;
    }

    public void setType(int type) {
        entries = userDao.getEntries(type);
    }

    public LiveData<List<FavoriteEntry>> getEntries() {
        return entries;
    }

    // An item keeps one entry: a new one replaces the old.
    public void saveEntry(FavoriteEntry entry) {
        userDao.deleteEntry(entry.getId(), entry.getType());
        userDao.insertEntry(entry);
    }

    public void saveEntries(List<FavoriteEntry> entries) {
        for (FavoriteEntry entry : entries) {
            saveEntry(entry);
        }
    }

    // Runs on the caller's thread: the details screens ask it on the main thread.
    public int getFavoriteCount(String id, int type) {
        return userDao.getFavoriteCount(id, type);
    }
}
