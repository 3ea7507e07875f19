package epg;

import androidx.lifecycle.LiveData;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import model.OnDemand;

// The queries of the Category table (OnDemand) that the view model runs.
public interface EpgDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<OnDemand> categories);

    @Query("DELETE FROM Category")
    void deleteAll();

    @Query("SELECT * FROM Category ORDER BY id")
    LiveData<List<OnDemand>> getCategories();
}
