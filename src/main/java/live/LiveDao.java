package live;

import androidx.lifecycle.LiveData;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import model.Movie;

// The queries of the History table (Movie) that the view model runs.
public interface LiveDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Movie> categories);

    @Query("DELETE FROM History")
    void deleteAll();

    @Query("SELECT * FROM History ORDER BY id")
    LiveData<List<Movie>> getCategories();
}
