/*
 * Room row of the Download table built from one live category. Gson fills the id, name and parent
 * from JSON, while locked and position come from the app or from the second constructor.
 */
package model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A live category (get_live_categories), with the lock and the place the user gives it.
@Entity(tableName = "Download")
public class Category {

    /**
     * Local row key, separate from categoryId; left at 0, it makes Room assign a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("parent_id")
    public Integer parentId;
    public boolean locked;
    public int position;

    public Category() {
    }

    /**
     * Room ignores this constructor and builds rows through the empty one, setting the public
     * fields directly.
     */
    @Ignore
    public Category(String categoryId, String categoryName, int parentId, boolean locked, int position) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
        this.locked = locked;
        this.position = position;
    }

    public String getId() {
        return categoryId;
    }

    public String getName() {
        return categoryName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
