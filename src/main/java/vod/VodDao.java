/*
 * Room queries over the Download table holding Category rows: replacing bulk insert, wipe, an
 * observable list sorted by position then id, and updates of one or many rows.
 */
package vod;

import androidx.lifecycle.LiveData;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import model.Category;

// The queries of the Download table (Category) that the view model runs.
public interface VodDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Category> categories);

    @Query("DELETE FROM Download")
    void deleteAll();

    @Query("SELECT * FROM Download ORDER BY position, id")
    LiveData<List<Category>> getCategories();

    /**
     * Matches rows by primary key.
     */
    @Update
    void updateCategory(Category category);

    @Update
    void updateCategories(List<Category> categories);
}
