/*
 * Room row of the History table for one movie category. Gson fills the three category fields from
 * JSON, and id is a local key that Room assigns when it is 0.
 */
package model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A movie category (get_vod_categories).
@Entity(tableName = "History")
public class Movie {

    @PrimaryKey(autoGenerate = true)
    public int id;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("parent_id")
    public Integer parentId;

    public Movie() {
    }

    /**
     * Takes an int parent, which is boxed into the nullable parentId.
     */
    @Ignore
    public Movie(String categoryId, String categoryName, int parentId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
    }

    public String getId() {
        return categoryId;
    }

    public String getName() {
        return categoryName;
    }
}
