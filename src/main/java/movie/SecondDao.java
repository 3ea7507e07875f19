/*
 * Room DAO that adds nothing to the queries it inherits from SeriesDao.
 */
package movie;

import androidx.room.Dao;

import series.SeriesDao;

@Dao
public interface SecondDao extends SeriesDao {
}
