/*
 * Room DAO with no queries of its own; all of them come from StreamDao.
 */
package channel;

import androidx.room.Dao;

import stream.StreamDao;

@Dao
public interface ThirdDao extends StreamDao {
}
