/*
 * Room queries over the Series table: insert, delete by item and type, observable rows of one type
 * ordered by id, and a synchronous favourite count.
 */
package user;

import androidx.lifecycle.LiveData;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import model.FavoriteEntry;

// The queries of the Series table (FavoriteEntry) that the view model runs.
public interface UserDao {
    /**
     * Without a conflict strategy, a clashing primary key fails the insert.
     */
    @Insert
    void insertEntry(FavoriteEntry entry);

    @Query("DELETE FROM Series WHERE itemId = :itemId AND type = :type")
    void deleteEntry(String itemId, int type);

    @Query("SELECT * FROM Series WHERE type = :type ORDER BY id")
    LiveData<List<FavoriteEntry>> getEntries(int type);

    @Query("SELECT COUNT(*) FROM Series WHERE itemId = :itemId AND type = :type AND favorite = 1")
    int getFavoriteCount(String itemId, int type);
}
