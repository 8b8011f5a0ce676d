package com.norsato.pomelo.filters.photo.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "HASH_TAG_ENTITY")
public class HashTagEntity implements Serializable {

    /**
     * Stays 0 on a new object, so Room's autoGenerate assigns the next key on insert, while a
     * nonzero id makes the insert use that exact key.
     */
    @ColumnInfo(name = "id")
    @SerializedName("id")
    @NotNull
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "groupName")
    @SerializedName("groupName")
    private String groupName;
    @ColumnInfo(name = "subTags")
    @SerializedName("subTags")
    private String subTags = "#pomeloapp";
    @ColumnInfo(name = "createTime")
    @SerializedName("createTime")
    private long createTime = System.currentTimeMillis();
    @ColumnInfo(name = "updateTime")
    @SerializedName("updateTime")
    private long updateTime = createTime;

    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.exitMethod(6721);
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            HashTagEntity that = (HashTagEntity) o;
            // Compares all five fields, timestamps included, so two groups with the same name and
            // tags but different ids or times are not equal.
            return id == that.id
                    && createTime == that.createTime
                    && updateTime == that.updateTime
                    && Objects.equals(groupName, that.groupName)
                    && Objects.equals(subTags, that.subTags);
        } finally {
            BlockTrace.enterMethod(6721);
        }
    }

    public long getCreateTime() {
        try {
            BlockTrace.exitMethod(6717);
            return createTime;
        } finally {
            BlockTrace.enterMethod(6717);
        }
    }

    public String getGroupName() {
        try {
            BlockTrace.exitMethod(6713);
            return groupName;
        } finally {
            BlockTrace.enterMethod(6713);
        }
    }

    public long getId() {
        try {
            BlockTrace.exitMethod(6711);
            return id;
        } finally {
            BlockTrace.enterMethod(6711);
        }
    }

    public String getSubTags() {
        try {
            BlockTrace.exitMethod(6715);
            return subTags;
        } finally {
            BlockTrace.enterMethod(6715);
        }
    }

    public long getUpdateTime() {
        try {
            BlockTrace.exitMethod(6719);
            return updateTime;
        } finally {
            BlockTrace.enterMethod(6719);
        }
    }

    @Override
    public int hashCode() {
        try {
            BlockTrace.exitMethod(6722);
            // Hashes the same five fields that equals compares, so equal objects always produce
            // equal hash codes.
            return Objects.hash(id, groupName, subTags, createTime, updateTime);
        } finally {
            BlockTrace.enterMethod(6722);
        }
    }

    public void setCreateTime(long createTime) {
        try {
            BlockTrace.exitMethod(6718);
            this.createTime = createTime;
        } finally {
            BlockTrace.enterMethod(6718);
        }
    }

    public void setGroupName(String groupName) {
        try {
            BlockTrace.exitMethod(6714);
            this.groupName = groupName;
        } finally {
            BlockTrace.enterMethod(6714);
        }
    }

    public void setId(long id) {
        try {
            BlockTrace.exitMethod(6712);
            this.id = id;
        } finally {
            BlockTrace.enterMethod(6712);
        }
    }

    public void setSubTags(String subTags) {
        try {
            BlockTrace.exitMethod(6716);
            this.subTags = subTags;
        } finally {
            BlockTrace.enterMethod(6716);
        }
    }

    public void setUpdateTime(long updateTime) {
        try {
            BlockTrace.exitMethod(6720);
            this.updateTime = updateTime;
        } finally {
            BlockTrace.enterMethod(6720);
        }
    }

    @Override
    public String toString() {
        try {
            BlockTrace.exitMethod(6723);
            return "HashTagEntity{" +
                    "id=" + id +
                    ", groupName='" + groupName + '\'' +
                    ", subTags='" + subTags + '\'' +
                    ", createTime=" + createTime +
                    ", updateTime=" + updateTime +
                    '}';
        } finally {
            BlockTrace.enterMethod(6723);
        }
    }
}
