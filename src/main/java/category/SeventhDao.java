/*
 * Room DAO that takes all its queries from VodDao and adds none of its own.
 */
package category;

import androidx.room.Dao;

import vod.VodDao;

@Dao
public interface SeventhDao extends VodDao {
}
