/*
 * Stores Movie2 rows in the Live table and reads them back as LiveData. Inserts replace rows on
 * key conflicts, deletes clear the whole table, and the list queries order by num and then id. The
 * newest rows are found by casting the text column added to an integer.
 */
package series;

import androidx.lifecycle.LiveData;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import model.Movie2;

// The queries of the Live table (Movie2) that the view model runs.
public interface SeriesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Movie2> movies);

    @Query("DELETE FROM Live")
    void deleteAll();

    /**
     * The cast makes the order numeric, so an added of "1000" ranks above "900" in DESC order,
     * which a plain text sort would reverse.
     */
    @Query("SELECT * FROM Live ORDER BY CAST(added AS INTEGER) DESC LIMIT 1")
    LiveData<Movie2> getLatestMovie();

    @Query("SELECT * FROM Live ORDER BY CAST(added AS INTEGER) DESC LIMIT 20")
    LiveData<List<Movie2>> getLatestMovies();

    @Query("SELECT * FROM Live ORDER BY num, id")
    LiveData<List<Movie2>> getAllMovies();

    @Query("SELECT * FROM Live WHERE categoryId = :categoryId ORDER BY num, id")
    LiveData<List<Movie2>> getCategoryMovies(String categoryId);

    /**
     * The pattern is used as given, so the caller must add wildcards, such as "%news%".
     */
    @Query("SELECT * FROM Live WHERE name LIKE :pattern ORDER BY num, id")
    LiveData<List<Movie2>> searchMovies(String pattern);
}
