/*
 * Declares Room queries on the VOD table of Series rows: a replacing bulk insert, a full delete
 * and four LiveData reads.
 */
package category;

import androidx.lifecycle.LiveData;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import model.Series;

// The queries of the VOD table (Series) that the view model runs.
public interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Series> series);

    @Query("DELETE FROM VOD")
    void deleteAll();

    /**
     * The cast sorts lastModified numerically, so "10" ranks above "9", where a text sort would
     * put "9" first. Only the 20 highest values come back.
     */
    @Query("SELECT * FROM VOD ORDER BY CAST(lastModified AS INTEGER) DESC LIMIT 20")
    LiveData<List<Series>> getLatestSeries();

    @Query("SELECT * FROM VOD ORDER BY num, id")
    LiveData<List<Series>> getAllSeries();

    @Query("SELECT * FROM VOD WHERE categoryId = :categoryId ORDER BY num, id")
    LiveData<List<Series>> getCategorySeries(String categoryId);

    /**
     * The pattern is used exactly as given, so the caller must add any wildcards.
     * SeriesViewModel.search wraps the text in %.
     */
    @Query("SELECT * FROM VOD WHERE name LIKE :pattern ORDER BY num, id")
    LiveData<List<Series>> searchSeries(String pattern);
}
