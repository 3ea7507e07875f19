/*
 * Room row of the Category table for one series category. It has the same three JSON fields as the
 * movie category row, and a local id that Room assigns when it is 0.
 */
package model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A series category (get_series_categories).
@Entity(tableName = "Category")
public class OnDemand {

    @PrimaryKey(autoGenerate = true)
    public int id;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("parent_id")
    public Integer parentId;

    public OnDemand() {
    }

    /**
     * Room ignores this constructor; it builds a category by hand with id 0.
     */
    @Ignore
    public OnDemand(String categoryId, String categoryName, int parentId) {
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
