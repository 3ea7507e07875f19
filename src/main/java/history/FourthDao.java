/*
 * Room DAO that inherits all of LiveDao's queries and declares none of its own.
 */
package history;

import androidx.room.Dao;

import live.LiveDao;

@Dao
public interface FourthDao extends LiveDao {
}
