/*
 * A Room-stored filter category that is also a Gson model: server fields come in through
 * @SerializedName, and the table keeps the id, name, availability flag, sort, color, icon and a
 * JSON text of tag ids. Tag ids exist in two forms. The tagIds list comes from JSON, and the
 * filterSort string is the stored column; getTagIds parses the string on demand, and the copy
 * constructor writes the string from the list. Identity rests on id alone through equals, hashCode
 * and compareById, while contentEquals compares the other stored columns. Every method wraps its
 * body in BlockTrace enter and exit calls inside try/finally, so the exit is recorded even when
 * the body throws.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.norsato.pomelo.filters.photo.base.LocalComparable;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata.FilterAvailableFlag;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

@Entity(tableName = "FILTER_TAG")
public class FilterTag implements LocalComparable {
    /**
     * Primary key and the only field used by equals, hashCode and compareById; changing it with
     * setId while the tag sits in a hash set or map leaves it in the wrong bucket.
     */
    @PrimaryKey
    @SerializedName("category_id")
    @ColumnInfo(name = "id")
    @NonNull
    private String id;
    @SerializedName("is_available")
    @ColumnInfo(name = "versionType")
    @FilterAvailableFlag
    private int versionType;
    @SerializedName("icon")
    @ColumnInfo(name = "icon")
    private String icon;
    /**
     * Ignored by Room, so it is never saved as is; its saved form is the filterSort JSON string,
     * which the copy constructor fills from this list and getTagIds parses back.
     */
    @Ignore
    @SerializedName("m_sort")
    private List<Integer> tagIds;
    @ColumnInfo(name = "color")
    @SerializedName("rgb")
    private String color;
    /**
     * Memo for getDisplayItem; it is not saved, so a tag loaded from the table starts with it
     * null.
     */
    @Ignore
    private FilterEntity cachedItem;
    /**
     * Not saved and empty by default, so setItems must supply entries before getDisplayItem is
     * called on a loaded tag.
     */
    @Ignore
    private List<FilterEntity> items = new ArrayList();
    @ColumnInfo(name = "filterSort")
    private String filterSort;
    @ColumnInfo(name = "sort")
    @SerializedName("sort")
    private int sort;
    @ColumnInfo(name = "name")
    @SerializedName("name")
    private String name;

    @Ignore
    public FilterTag(@NonNull String str, String str2) {
        this.id = str;
        this.name = str2;
        this.versionType = 1;
    }

    /**
     * Compares every stored column except id: name, sort, versionType, color, icon and filterSort,
     * each null-tolerant through Objects.equals. The & operator evaluates all six checks, and the
     * result is true only when all of them match.
     */
    public boolean contentEquals(@NonNull FilterTag filterTag) {
        try {
            BlockTrace.enterMethod(2685);
            return Objects.equals(this.name, filterTag.name) & Objects.equals(Integer.valueOf(this.sort), Integer.valueOf(filterTag.sort)) & Objects.equals(Integer.valueOf(this.versionType), Integer.valueOf(filterTag.versionType)) & Objects.equals(this.color, filterTag.color) & Objects.equals(this.icon, filterTag.icon) & Objects.equals(this.filterSort, filterTag.filterSort);
        } finally {
            BlockTrace.exitMethod(2685);
        }
    }

    /**
     * Returns 0 when the ids are equal, otherwise String.compareTo on the ids, so the order is
     * lexicographic: "10" sorts before "9".
     */
    public int compareById(@NonNull FilterTag filterTag) {
        try {
            BlockTrace.enterMethod(2686);
            return equals(filterTag) ? 0 : this.id.compareTo(filterTag.id);
        } finally {
            BlockTrace.exitMethod(2686);
        }
    }

    public String getColor() {
        try {
            BlockTrace.enterMethod(2695);
            return this.color;
        } finally {
            BlockTrace.exitMethod(2695);
        }
    }

    /**
     * Picks a representative filter once and caches it: index 0 for the default tag (id "0"),
     * index 1 for any other. A non-default tag therefore needs at least two items and the default
     * tag at least one, or List.get throws. After caching, later changes to items do not change
     * the result until setDisplayItem replaces it.
     */
    public FilterEntity getDisplayItem() {
        try {
            BlockTrace.enterMethod(2705);
            if (this.cachedItem == null) {
                if (isDefaultId()) {
                    this.cachedItem = this.items.get(0);
                } else {
                    this.cachedItem = this.items.get(1);
                }
            }
            return this.cachedItem;
        } finally {
            BlockTrace.exitMethod(2705);
        }
    }

    public List<FilterEntity> getItems() {
        try {
            BlockTrace.enterMethod(2703);
            return this.items;
        } finally {
            BlockTrace.exitMethod(2703);
        }
    }

    /**
     * Parses filterSort on the first call when tagIds is null and filterSort is not empty; for
     * example, "[3,7]" becomes [3, 7]. A parse error is printed and swallowed, which leaves tagIds
     * null so the next call tries again. With an empty filterSort and no list set, it returns
     * null.
     */
    public List<Integer> getTagIds() {
        try {
            BlockTrace.enterMethod(2701);
            if (this.tagIds == null && !TextUtils.isEmpty(this.filterSort)) {
                try {
                    this.tagIds = (List) JsonUtils.getGson().fromJson(this.filterSort, new TypeToken<List<Integer>>() {
                    }.getType());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return this.tagIds;
        } finally {
            BlockTrace.exitMethod(2701);
        }
    }

    public String getFilterSort() {
        try {
            BlockTrace.enterMethod(2699);
            return this.filterSort;
        } finally {
            BlockTrace.exitMethod(2699);
        }
    }

    public String getIcon() {
        try {
            BlockTrace.enterMethod(2697);
            return this.icon;
        } finally {
            BlockTrace.exitMethod(2697);
        }
    }

    @NonNull
    public String getId() {
        try {
            BlockTrace.enterMethod(2687);
            return this.id;
        } finally {
            BlockTrace.exitMethod(2687);
        }
    }

    public String getName() {
        try {
            BlockTrace.enterMethod(2689);
            return this.name;
        } finally {
            BlockTrace.exitMethod(2689);
        }
    }

    public int getSort() {
        try {
            BlockTrace.enterMethod(2693);
            return this.sort;
        } finally {
            BlockTrace.exitMethod(2693);
        }
    }

    public int getVersionType() {
        try {
            BlockTrace.enterMethod(2691);
            return this.versionType;
        } finally {
            BlockTrace.exitMethod(2691);
        }
    }

    /**
     * True only for the exact string "0"; getDisplayItem uses it to choose index 0.
     */
    public boolean isDefaultId() {
        try {
            BlockTrace.enterMethod(2707);
            return "0".equals(this.id);
        } finally {
            BlockTrace.exitMethod(2707);
        }
    }

    public void setColor(String str) {
        try {
            BlockTrace.enterMethod(2696);
            this.color = str;
        } finally {
            BlockTrace.exitMethod(2696);
        }
    }

    /**
     * Replaces the memo behind getDisplayItem; setting null makes the next getDisplayItem call
     * choose again from items.
     */
    public void setDisplayItem(FilterEntity filterEntity) {
        try {
            BlockTrace.enterMethod(2706);
            this.cachedItem = filterEntity;
        } finally {
            BlockTrace.exitMethod(2706);
        }
    }

    /**
     * Casts the argument to FilterTag, so passing any other LocalComparable type throws
     * ClassCastException.
     */
    @Override
    public boolean onCompareLocal(@NonNull LocalComparable localComparable) {
        try {
            BlockTrace.enterMethod(2685);
            return contentEquals((FilterTag) localComparable);
        } finally {
            BlockTrace.exitMethod(2685);
        }
    }

    /**
     * Has the same cast requirement as onCompareLocal and orders by id, as compareById does.
     */
    @Override
    public int onSortCompare(@NonNull LocalComparable localComparable) {
        try {
            BlockTrace.enterMethod(2686);
            return compareById((FilterTag) localComparable);
        } finally {
            BlockTrace.exitMethod(2686);
        }
    }

    /**
     * Keeps a reference to the caller's list; getDisplayItem later reads from this same list when
     * its cache is empty.
     */
    public void setItems(List<FilterEntity> list) {
        try {
            BlockTrace.enterMethod(2704);
            this.items = list;
        } finally {
            BlockTrace.exitMethod(2704);
        }
    }

    public void setTagIds(List<Integer> list) {
        try {
            BlockTrace.enterMethod(2702);
            this.tagIds = list;
        } finally {
            BlockTrace.exitMethod(2702);
        }
    }

    public void setFilterSort(String str) {
        try {
            BlockTrace.enterMethod(2700);
            this.filterSort = str;
        } finally {
            BlockTrace.exitMethod(2700);
        }
    }

    public void setIcon(String str) {
        try {
            BlockTrace.enterMethod(2698);
            this.icon = str;
        } finally {
            BlockTrace.exitMethod(2698);
        }
    }

    public void setName(String str) {
        try {
            BlockTrace.enterMethod(2690);
            this.name = str;
        } finally {
            BlockTrace.exitMethod(2690);
        }
    }

    public void setSort(int i) {
        try {
            BlockTrace.enterMethod(2694);
            this.sort = i;
        } finally {
            BlockTrace.exitMethod(2694);
        }
    }

    public void setVersionType(int i) {
        try {
            BlockTrace.enterMethod(2692);
            this.versionType = i;
        } finally {
            BlockTrace.exitMethod(2692);
        }
    }

    public FilterTag(@NonNull String str, String str2, int i, int i2, String str3, String str4, String str5) {
        this.id = str;
        this.name = str2;
        this.versionType = i;
        this.sort = i2;
        this.color = str3;
        this.icon = str4;
        this.filterSort = str5;
    }

    /**
     * Copies the stored fields. tagIds comes through getTagIds, so it may be parsed from the
     * source's filterSort, and the list object is shared with the source. The display cache is not
     * carried over.
     */
    @Ignore
    public FilterTag(FilterTag filterTag) {
        this.id = filterTag.getId();
        this.name = filterTag.getName();
        this.versionType = filterTag.getVersionType();
        this.sort = filterTag.getSort();
        this.color = filterTag.getColor();
        this.icon = filterTag.getIcon();
        this.tagIds = filterTag.getTagIds();
        this.filterSort = filterTag.getFilterSort();
        if (filterTag.getItems() != null) {
            // A new LinkedList means adding to or removing from one tag's items does not touch the
            // other's, though both still hold the same FilterEntity objects.
            this.items = new LinkedList(filterTag.items);
        }
        // Fills the stored column from a list that arrived by JSON: tagIds [3, 7] with no
        // filterSort gives filterSort "[3,7]", so the ids survive replaceTags and getAllTags.
        if (TextUtils.isEmpty(this.filterSort) && !CollectionUtils.isCollectionEmpty(this.tagIds)) {
            this.filterSort = JsonUtils.getGson().toJson(this.tagIds);
        }
    }

    @Override
    public String toString() {
        try {
            BlockTrace.enterMethod(2708);
            return "FilterTagEntity{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", versionType=" + this.versionType + ", sort=" + this.sort + ", color='" + this.color + '\'' + ", icon='" + this.icon + '\'' + ", filterSort='" + this.filterSort + '\'' + '}';
        } finally {
            BlockTrace.exitMethod(2708);
        }
    }

    /**
     * Equality uses id alone and requires the exact same runtime class, so a subclass instance
     * never equals a FilterTag with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            BlockTrace.enterMethod(2683);
            if (this == obj) {
                return true;
            }
            if (obj != null) {
                if (getClass() == obj.getClass()) {
                    return this.id.equals(((FilterTag) obj).id);
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(2683);
        }
    }

    @Override
    public int hashCode() {
        try {
            BlockTrace.enterMethod(2684);
            // Hashes only id, which matches equals.
            return Objects.hash(new Object[]{this.id});
        } finally {
            BlockTrace.exitMethod(2684);
        }
    }

    public void setId(@NonNull String str) {
        try {
            BlockTrace.enterMethod(2688);
            this.id = str;
        } finally {
            BlockTrace.exitMethod(2688);
        }
    }
}
