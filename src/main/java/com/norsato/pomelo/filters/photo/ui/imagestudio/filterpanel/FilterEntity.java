/*
 * Holds one filter both as a Room row in table FILTER and as a Gson-mapped record, pairing server
 * fields (name, group, sort, status, file URL and MD5) with local state flags (internal, unlocked,
 * downloaded, red point). Instances come from the Room constructor, from a FilterMaterial, as a
 * copy of another entity, or from the short three-argument constructor that marks a built-in
 * filter. When an incoming copy is matched to a stored one, updateFrom carries the local flags
 * over and reports whether the content still matches, dropping download state if the MD5 differs.
 * The downloading flag and the FilterGroup link are not persisted, so after loading, setGroup must
 * be called or isReady, countReadyFilters and isGroupVisible give false or zero.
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
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata.FilterMaterial;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata.FilterMaterialStatus;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata.FilterMaterialType;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Filter data.
 */
@Entity(tableName = "FILTER")
public class FilterEntity implements LocalComparable {

    /**
     * Primary key and the only field equals and hashCode use, so two entities with the same id are
     * equal however their other fields differ.
     */
    @NonNull @SerializedName("id") @PrimaryKey @ColumnInfo(name = "id")
    private int id;

    @SerializedName("name")
    @ColumnInfo(name = "name")
    private String name;

    @SerializedName("groupId")
    @ColumnInfo(name = "groupId")
    private int groupId;

    @SerializedName("alpha")
    @ColumnInfo(name = "alpha")
    private int alpha;

    @SerializedName("dirName")
    @ColumnInfo(name = "dirName")
    private String dirName;

    /**
     * isReady accepts only the value 1 here; the FilterMaterial constructor fills it from
     * getIsAvailable.
     */
    @FilterAvailableFlag @ColumnInfo(name = "versionType")
    private int versionType;

    /**
     * isReady also requires this to be 1.
     */
    @FilterMaterialStatus @ColumnInfo(name = "status")
    private int status;

    @ColumnInfo(name = "fileUrl")
    private String fileUrl;

    @ColumnInfo(name = "groupSort")
    private int groupSort;

    @ColumnInfo(name = "desc")
    private String desc;

    /**
     * isUnlockable treats 2 as unlockable at once and 3 only when shareUrl is non-empty; any other
     * value is never unlockable.
     */
    @FilterMaterialType @ColumnInfo(name = "unlockType")
    private int unlockType;

    /**
     * Together with hasDownloaded this decides isUsable; updateFrom copies it from the other
     * object and clears it when the MD5 differs.
     */
    @ColumnInfo(name = "internal")
    private boolean internal;

    @ColumnInfo(name = "hasUnlock")
    private boolean hasUnlock;

    @ColumnInfo(name = "hasDownloaded")
    private boolean hasDownloaded;

    @SerializedName("md5")
    @ColumnInfo(name = "fileMD5")
    private String fileMD5;

    @ColumnInfo(name = "redPoint")
    private boolean redPoint;

    @ColumnInfo(name = "shareUrl")
    private String shareUrl;

    /**
     * Not stored by Room; only the copy constructor and updateFrom carry it between instances.
     */
    @Ignore
    private boolean isDownloading;

    /**
     * Not stored by Room, so an entity read from the table has a null group until setGroup is
     * called.
     */
    @Ignore
    private FilterGroup group;

    /**
     * Sets versionType, status and unlockType to 1 and internal to true, so isUsable is true and
     * isUnlockable is false; isReady becomes true once a group with versionType 1 is attached.
     * groupId stays 0 and the strings stay null.
     */
    @Ignore
    public FilterEntity(final int id, final String name, final int alpha) {
        this.id = id;
        this.name = name;
        this.alpha = alpha;

        this.versionType = 1;
        this.status = 1;
        this.internal = true;
        this.unlockType = 1;
    }

    public FilterEntity(int id, String name, int groupId, int alpha, String dirName, int versionType, int status, String fileUrl, int groupSort, String desc, int unlockType, boolean internal, boolean unlock, boolean downloaded, String fileMD5, boolean redPoint, String shareUrl) {
        this.id = id;
        this.name = name;
        this.groupId = groupId;
        this.alpha = alpha;
        this.dirName = dirName;
        this.versionType = versionType;
        this.status = status;
        this.fileUrl = fileUrl;
        this.groupSort = groupSort;
        this.desc = desc;
        this.unlockType = unlockType;
        this.internal = internal;
        this.hasUnlock = unlock;
        this.hasDownloaded = downloaded;
        this.fileMD5 = fileMD5;
        this.redPoint = redPoint;
        this.shareUrl = shareUrl;
    }

    @Ignore
    public FilterEntity(final FilterMaterial material) {
        // The material's string ids go through MathUtils.parseIntOrMinusOne; alpha, dirName and
        // every local flag keep their defaults (0, null, false), so the entity is not usable until
        // updateFrom or the setters supply them.
        this.id = MathUtils.parseIntOrMinusOne(material.getMaterialId());
        this.name = material.getName();
        this.groupId = MathUtils.parseIntOrMinusOne(material.getCategoryId());
        this.versionType = material.getIsAvailable();
        this.status = material.getStatus();
        this.fileUrl = material.getFile();
        this.groupSort = material.getSort();
        this.desc = material.getDesc();
        this.unlockType = material.getBType();
        this.fileMD5 = material.getMd5();
        this.shareUrl = material.getShareUrl();
    }

    /**
     * Copies every field, including the non-persisted downloading flag; the FilterGroup reference
     * is shared, not duplicated.
     */
    @Ignore
    public FilterEntity(final FilterEntity item) {
        id = item.getId();
        name = item.getName();
        groupId = item.getGroupId();
        alpha = item.getAlpha();
        dirName = item.getDirName();
        versionType = item.getVersionType();
        status = item.getStatus();
        fileUrl = item.getFileUrl();
        groupSort = item.getGroupSort();
        desc = item.getDesc();
        unlockType = item.getUnlockType();
        internal = item.isInternal();
        hasUnlock = item.isUnlocked();
        hasDownloaded = item.isDownloaded();
        fileMD5 = item.getFileMD5();
        redPoint = item.isRedPoint();
        shareUrl = item.getShareUrl();
        isDownloading = item.isDownloading();
        group = item.getGroup();
    }

    public void setId(@NonNull final int id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setGroupId(final int groupId) {
        this.groupId = groupId;
    }

    public void setAlpha(final int alpha) {
        this.alpha = alpha;
    }

    public void setDirName(final String dirName) {
        this.dirName = dirName;
    }

    public void setVersionType(final int versionType) {
        this.versionType = versionType;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setFileUrl(final String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setGroupSort(final int groupSort) {
        this.groupSort = groupSort;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setUnlockType(final int unlockType) {
        this.unlockType = unlockType;
    }

    public void setInternal(final boolean internal) {
        this.internal = internal;
    }

    public void setHasUnlock(final boolean hasUnlock) {
        this.hasUnlock = hasUnlock;
    }

    public void setHasDownloaded(final boolean hasDownloaded) {
        this.hasDownloaded = hasDownloaded;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setDownloading(final boolean downloading) {
        isDownloading = downloading;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setGroup(FilterGroup group) {
        this.group = group;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Whether the filter is built in or already downloaded.
     */
    public boolean isUsable() {
        return internal || hasDownloaded;
    }

    public String getDesc() {
        return desc;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public FilterGroup getGroup() {
        return group;
    }

    /**
     * Counts the filters of the current group that are ready.
     */
    public int countReadyFilters() {
        // Walks the attached group's filter list, this entity included, and returns 0 when there
        // is no group or list. Each item is judged through its own group link, not this entity's;
        // e.g. three items whose groups all have versionType 1, two of them with status and
        // versionType 1, give 2.
        int count = 0;
        if (getGroup() != null && getGroup().getFilterList() != null) {
            for (FilterEntity item : getGroup().getFilterList()) {
                if (item.isReady()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * True only when three values are all 1: the attached group's versionType, this status and
     * this versionType; a null group gives false.
     */
    public boolean isReady() {
        return ((getGroup() != null
                && getGroup().getVersionType() == 1)
                && status == 1
                && versionType == 1
        );
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGroupSort() {
        return groupSort;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public String getDirName() {
        return dirName;
    }

    public String getName() {
        return name;
    }

    /**
     * Get share url.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public int getVersionType() {
        return versionType;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isDownloaded() {
        return hasDownloaded;
    }

    public boolean isUnlocked() {
        return hasUnlock;
    }

    public boolean isInternal() {
        return internal;
    }

    public boolean isGroupVisible() {
        // Returns the group's isNeedPay flag, or false when no group is attached.
        return getGroup() != null && getGroup().isNeedPay();
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    /**
     * Example: unlockType 3 with an empty shareUrl gives false, and with a non-empty shareUrl
     * gives true; once hasUnlock is true, every type gives false.
     */
    public boolean isUnlockable() {
        if (hasUnlock) {
            // Already unlocked.
            return false;
        }

        switch (unlockType) {
            case 2:
                return true;
            case 3:
                return !TextUtils.isEmpty(shareUrl);
            default:
                return false;
        }
    }

    /**
     * Passes on updateFrom's result, so true means the two copies match in content and file
     * checksum.
     */
    @Override
    public boolean onCompareLocal(@NonNull LocalComparable other) {
        // Any LocalComparable that is not a FilterEntity makes this cast throw ClassCastException.
        return updateFrom((FilterEntity) other);
    }

    /**
     * Orders by ascending id through compareById, with the same cast as onCompareLocal.
     */
    @Override
    public int onSortCompare(@NonNull final LocalComparable o2) {
        return compareById((FilterEntity) o2);
    }

    /**
     * Takes the local state flags from the other object and compares the
     * content of both. When the file differs, the local file state is reset.
     *
     * @param other The other object.
     * @return Whether both objects have the same content.
     */
    public boolean updateFrom(@NonNull FilterEntity other) {
        // The local-only flags are taken from the other object before comparing, so differences in
        // them never count as a content change.
        internal = other.internal;
        hasUnlock = other.hasUnlock;
        hasDownloaded = other.hasDownloaded;
        isDownloading = other.isDownloading;
        redPoint = other.redPoint;

        // The non-short-circuit & runs every comparison; fileUrl, dirName, alpha and shareUrl are
        // not compared, so changes only there still return true. Objects.equals boxes the int
        // fields and compares their values.
        boolean updated = Objects.equals(name, other.name) &
                Objects.equals(groupId, other.groupId) &
                Objects.equals(versionType, other.versionType) &
                Objects.equals(status, other.status) &
                Objects.equals(groupSort, other.groupSort) &
                Objects.equals(desc, other.desc) &
                Objects.equals(unlockType, other.unlockType);

        boolean sameFile = Objects.equals(fileMD5, other.fileMD5);
        // A different file checksum clears the downloaded and internal flags just copied over, so
        // isUsable turns false until the file is obtained again.
        if (!sameFile) {
            hasDownloaded = false;
            internal = false;
        }

        return sameFile & updated;
    }

    /**
     * Returns 0 for equal ids, otherwise -1 or 1 by id order; e.g. ids 3 against 7 give -1, and 7
     * against 3 give 1.
     */
    public int compareById(@NonNull FilterEntity f2) {
        if (this.equals(f2)) {
            return 0;
        }
        return this.id < f2.id ? -1 : 1;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // The exact class check means a subclass instance never equals a FilterEntity, even with
        // the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FilterEntity that = (FilterEntity) o;
        return this.id == that.id;
    }

    @Override
    public int hashCode() {
        // Hashes only id, keeping it consistent with equals.
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        // alpha, redPoint, shareUrl and group are left out of this text.
        return "FilterEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", groupId=" + groupId +
                ", materialDirName='" + dirName + '\'' +
                ", versionType=" + versionType +
                ", status=" + status +
                ", fileUrl='" + fileUrl + '\'' +
                ", groupSort=" + groupSort +
                ", description='" + desc + '\'' +
                ", unlockType=" + unlockType +
                ", internal=" + internal +
                ", hasUnlock=" + hasUnlock +
                ", hasDownloaded=" + hasDownloaded +
                ", fileMD5='" + fileMD5 + '\'' +
                ", isDownloading=" + isDownloading +
                '}';
    }
}
