/*
 * Row of the Series table that holds the user's settings for one item, found by its itemId string
 * and its type. The row key id is separate, and Room assigns it when it is left at 0.
 */
package model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

// What the user set on one item: its place, favourite and lock.
// Type: 1 channel, 2 live category, 3 movie, 4 series.
@Entity(tableName = "Series")
public class FavoriteEntry {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public String itemId;
    public int position;
    public boolean favorite;
    public boolean locked;
    public int type;

    public FavoriteEntry() {
    }

    /**
     * Room ignores this constructor and loads rows through the empty one; callers use this
     * constructor to build a new entry whose id is 0.
     */
    @Ignore
    public FavoriteEntry(String itemId, int position, boolean favorite, boolean locked, int type) {
        this.itemId = itemId;
        this.position = position;
        this.favorite = favorite;
        this.locked = locked;
        this.type = type;
    }

    public String getId() {
        return itemId;
    }

    public int getPosition() {
        return position;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getType() {
        return type;
    }
}
