/*
 * Room DAO with no queries of its own; all of them come from UserDao.
 */
package favorite;

import androidx.room.Dao;

import user.UserDao;

@Dao
public interface FirstDao extends UserDao {
}
