/*
 * Declares the Room queries over MediaTable, which Room implements: a bulk insert that overwrites
 * rows by primary key, a wipe, four observable selects sorted by position with id breaking ties,
 * and a single-row update.
 */
package stream;

import androidx.lifecycle.LiveData;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import model.Channel;

// The queries of the MediaTable table (Channel) that the view model runs.
public interface StreamDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Channel> channels);

    @Query("DELETE FROM MediaTable")
    void deleteAll();

    @Query("SELECT * FROM MediaTable ORDER BY position, id")
    LiveData<List<Channel>> getAllChannels();

    @Query("SELECT * FROM MediaTable WHERE categoryId = :categoryId ORDER BY position, id")
    LiveData<List<Channel>> getCategoryChannels(String categoryId);

    /**
     * The caller supplies any wildcards, so a pattern without % matches only exact names.
     */
    @Query("SELECT * FROM MediaTable WHERE name LIKE :pattern ORDER BY position, id")
    LiveData<List<Channel>> searchChannels(String pattern);

    @Query("SELECT * FROM MediaTable WHERE tvArchive = 1 ORDER BY position, id")
    LiveData<List<Channel>> getArchiveChannels();

    @Update
    void updateChannel(Channel channel);
}
