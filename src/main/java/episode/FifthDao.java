/*
 * Room DAO that inherits all of EpgDao's queries and declares none of its own.
 */
package episode;

import androidx.room.Dao;

import epg.EpgDao;

@Dao
public interface FifthDao extends EpgDao {
}
