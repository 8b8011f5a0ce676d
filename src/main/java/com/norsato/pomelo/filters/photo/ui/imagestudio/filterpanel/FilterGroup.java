/*
 * Defines the filter category record, which serves as the Room row of table FILTER_GROUP and as
 * the Gson model. The filterList field is filled only from JSON or by setFilterList and is never
 * stored in the table. Identity rests on id alone: equals, hashCode and compareById use nothing
 * else. isContentSame compares the displayed fields, and the LocalComparable hooks route to these
 * two checks, so a list diff can pair groups by id and then detect changed content. Every accessor
 * wraps its body in a BlockTrace begin/end pair with its own number, and the end call sits in
 * finally so it runs even on an exception.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.norsato.pomelo.filters.photo.base.LocalComparable;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata.FilterAvailableFlag;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata.FilterCategory;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * 滤镜分类实体
 *
 * @see FilterCategory
 */

@Entity(tableName = "FILTER_GROUP")
public class FilterGroup implements LocalComparable {
    /**
     * Primary key, and the only field that decides equality, hash and sort order.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @SerializedName("id")
    private int id;
    @ColumnInfo(name = "name")
    @SerializedName("name")
    private String name;
    /**
     * Stored as column "pay". The FilterCategory constructor sets it to true only when getBType()
     * returns exactly 2; a value of 1 or 0 gives a free group.
     */
    @ColumnInfo(name = "pay")
    @SerializedName("pay")
    private boolean needPay;
    @ColumnInfo(name = "icon")
    private String icon;
    @ColumnInfo(name = "versionType")
    @FilterAvailableFlag
    private int versionType;
    /**
     * Checked by isContentSame, but onSortCompare orders groups by id, not by this value.
     */
    @ColumnInfo(name = "sort")
    private int sort;
    @ColumnInfo(name = "desc")
    private String description;


    /**
     * 分类下的滤镜列表
     */
    @Ignore
    @SerializedName("filterList")
    private List<FilterEntity> filterList;

    /**
     * Ignored by Room. It leaves icon, description and filterList null, and versionType and sort
     * at 0.
     */
    @Ignore
    public FilterGroup(int id, String name, boolean needPay) {
        this.id = id;
        this.name = name;
        this.needPay = needPay;
    }

    public FilterGroup(int id, String name, boolean needPay, String icon, int versionType, int sort, String description) {
        this.id = id;
        this.name = name;
        this.needPay = needPay;
        this.icon = icon;
        this.versionType = versionType;
        this.sort = sort;
        this.description = description;
    }

    @Ignore
    public FilterGroup(FilterCategory category) {
        this.id = MathUtils.parseIntOrMinusOne(category.getCategoryId());
        this.name = category.getName();
        // Any bType other than 2 makes the group free.
        this.needPay = category.getBType() == 2;
        this.icon = category.getIcon();
        this.versionType = category.getIsAvailable();
        this.sort = category.getSort();
        this.description = category.getDesc();
    }

    /**
     * Copies every field, including filterList. The list is copied into a new LinkedList, so
     * adding to or removing from either list leaves the other alone, yet both lists hold the same
     * FilterEntity objects. A null list stays null.
     */
    @Ignore
    public FilterGroup(FilterGroup category) {
        this.id = category.getId();
        this.name = category.getName();
        this.needPay = category.isNeedPay();
        this.icon = category.getIcon();
        this.versionType = category.getVersionType();
        this.sort = category.getSort();
        this.description = category.getDescription();
        this.filterList = category.getFilterList() != null ? new LinkedList<>(category.getFilterList()) : null;
    }

    public String getDescription() {
        try {
            BlockTrace.begin(2847);
            return description;
        } finally {
            BlockTrace.end(2847);
        }
    }

    public List<FilterEntity> getFilterList() {
        try {
            BlockTrace.begin(2837);
            return filterList;
        } finally {
            BlockTrace.end(2837);
        }
    }

    public String getIcon() {
        try {
            BlockTrace.begin(2841);
            return icon;
        } finally {
            BlockTrace.end(2841);
        }
    }

    public int getId() {
        try {
            BlockTrace.begin(2833);
            return id;
        } finally {
            BlockTrace.end(2833);
        }
    }

    public String getName() {
        try {
            BlockTrace.begin(2835);
            return name;
        } finally {
            BlockTrace.end(2835);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.begin(2849);
            if (this == o) return true;
            // Because getClass is compared, an instance of a subclass is never equal to a plain
            // FilterGroup. Two groups with the same id but different names are equal.
            if (o == null || getClass() != o.getClass()) return false;
            FilterGroup that = (FilterGroup) o;
            return id == that.id;
        } finally {
            BlockTrace.end(2849);
        }
    }

    public int getSort() {
        try {
            BlockTrace.begin(2845);
            return sort;
        } finally {
            BlockTrace.end(2845);
        }
    }

    public int getVersionType() {
        try {
            BlockTrace.begin(2843);
            return versionType;
        } finally {
            BlockTrace.end(2843);
        }
    }

    public boolean isNeedPay() {
        try {
            BlockTrace.begin(2839);
            return needPay;
        } finally {
            BlockTrace.end(2839);
        }
    }

    /**
     * Hashes only id, which keeps the hash consistent with equals.
     */
    @Override
    public int hashCode() {
        try {
            BlockTrace.begin(2850);
            return Objects.hash(id);
        } finally {
            BlockTrace.end(2850);
        }
    }

    /**
     * Uses & instead of &&, so all six comparisons always run, and the result is true only when
     * every one matches. The int and boolean fields are boxed for Objects.equals. id and
     * filterList are not compared. For example, two groups alike except sort 3 versus 4 give
     * false.
     */
    public boolean isContentSame(@NonNull FilterGroup other) {
        try {
            BlockTrace.begin(2831);
            return Objects.equals(this.name, other.name) &
                    Objects.equals(this.versionType, other.versionType) &
                    Objects.equals(this.needPay, other.needPay) &
                    Objects.equals(this.sort, other.sort) &
                    Objects.equals(this.description, other.description) &
                    Objects.equals(this.icon, other.icon);
        } finally {
            BlockTrace.end(2831);
        }
    }

    /**
     * Returns 0 for equal ids and otherwise only -1 or 1, decided by a comparison rather than by
     * subtraction. For example, id 5 against 9 gives -1, and 9 against 5 gives 1.
     */
    public int compareById(@NonNull FilterGroup category) {
        try {
            BlockTrace.begin(2832);
            if (equals(category)) {
                return 0;
            }
            return this.id < category.id ? -1 : 1;
        } finally {
            BlockTrace.end(2832);
        }
    }

    public void setDescription(String description) {
        try {
            BlockTrace.begin(2848);
            this.description = description;
        } finally {
            BlockTrace.end(2848);
        }
    }

    public void setFilterList(List<FilterEntity> filterList) {
        try {
            BlockTrace.begin(2838);
            this.filterList = filterList;
        } finally {
            BlockTrace.end(2838);
        }
    }

    public void setIcon(String icon) {
        try {
            BlockTrace.begin(2842);
            this.icon = icon;
        } finally {
            BlockTrace.end(2842);
        }
    }

    public void setId(int id) {
        try {
            BlockTrace.begin(2834);
            this.id = id;
        } finally {
            BlockTrace.end(2834);
        }
    }

    public void setName(String name) {
        try {
            BlockTrace.begin(2836);
            this.name = name;
        } finally {
            BlockTrace.end(2836);
        }
    }

    /**
     * Casts to FilterGroup, so passing any other LocalComparable type throws ClassCastException.
     * It shares trace number 2831 with isContentSame.
     */
    @Override
    public boolean onCompareLocal(@NonNull LocalComparable obj) {
        try {
            BlockTrace.begin(2831);
            return isContentSame((FilterGroup) obj);
        } finally {
            BlockTrace.end(2831);
        }
    }

    /**
     * Uses the same cast as onCompareLocal, and its ordering is by id through compareById.
     */
    @Override
    public int onSortCompare(@NonNull LocalComparable obj) {
        try {
            BlockTrace.begin(2832);
            return compareById((FilterGroup) obj);
        } finally {
            BlockTrace.end(2832);
        }
    }

    public void setNeedPay(boolean needPay) {
        try {
            BlockTrace.begin(2840);
            this.needPay = needPay;
        } finally {
            BlockTrace.end(2840);
        }
    }

    public void setSort(int sort) {
        try {
            BlockTrace.begin(2846);
            this.sort = sort;
        } finally {
            BlockTrace.end(2846);
        }
    }

    public void setVersionType(int versionType) {
        try {
            BlockTrace.begin(2844);
            this.versionType = versionType;
        } finally {
            BlockTrace.end(2844);
        }
    }

    /**
     * Leaves out filterList and labels itself FilterGroupEntity. FilterLog.logGroupChanges prints
     * groups through this method.
     */
    @Override
    public String toString() {
        try {
            BlockTrace.begin(2851);
            return "FilterGroupEntity{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", needPay=" + needPay +
                    ", icon='" + icon + '\'' +
                    ", versionType=" + versionType +
                    ", sort=" + sort +
                    ", description='" + description + '\'' +
                    '}';
        } finally {
            BlockTrace.end(2851);
        }
    }
}
