/*
 * Declares a Room DAO whose every method comes from CategoryDao.
 */
package series;

import androidx.room.Dao;

import category.CategoryDao;

@Dao
public interface SixthDao extends CategoryDao {
}
