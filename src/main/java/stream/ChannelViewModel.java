package stream;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import model.Channel;

// Live channels. The live screens add an observer at each list they load, so all, one category's and the
// search's channels are one LiveData that follows the last list asked for.
public class ChannelViewModel extends ViewModel {

    private final StreamDao streamDao;
    /**
     * switchMap follows the LiveData last put in query and drops the earlier one, so the three
     * getters return the same object and only the latest load shows.
     */
    private final MutableLiveData<LiveData<List<Channel>>> query = new MutableLiveData<>();
    private final LiveData<List<Channel>> channels = Transformations.switchMap(query, list -> list);
    private LiveData<List<Channel>> archiveChannels;

    @Inject
    public ChannelViewModel(StreamDao streamDao) {
        this.streamDao = streamDao;
    }

    public void setChannels(List<Channel> channels) {
        streamDao.deleteAll();
        streamDao.insertAll(channels);
    }

    public void loadAllChannels() {
        // setValue must be called on the main thread.
        query.setValue(streamDao.getAllChannels());
    }

    public LiveData<List<Channel>> getAllChannels() {
        return channels;
    }

    public void loadCategoryChannels(String categoryId) {
        query.setValue(streamDao.getCategoryChannels(categoryId));
    }

    public LiveData<List<Channel>> getCategoryChannels() {
        return channels;
    }

    public void setSearchQuery(String text) {
        // % on both sides gives a LIKE contains match.
        query.setValue(streamDao.searchChannels("%" + text + "%"));
    }

    public LiveData<List<Channel>> getSearchResults() {
        return channels;
    }

    // The channels with catch-up (tv_archive), for the "On demand" screen.
    public void loadArchiveChannels() {
        // Unlike the three above, this gives a new LiveData on each call: observe it after
        // loading.
        archiveChannels = streamDao.getArchiveChannels();
    }

    public LiveData<List<Channel>> getArchiveChannels() {
        return archiveChannels;
    }

    public void updateChannel(Channel channel) {
        streamDao.updateChannel(channel);
    }
}
