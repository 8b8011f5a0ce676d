/*
 * Models one splash-screen entry stored in SPLASH_ADVERTISING_ENTITY, keyed by number, with a
 * type, a picture, a weight, a nested Link and a flag that records whether it has been shown.
 * equals and hashCode use only the number. onCompareLocal checks every content field against a
 * locally held copy, and onSortCompare orders entries by descending weight. Link is a serializable
 * id and url pair, and LinkConverter turns it into JSON text and back for Room. Each method runs
 * its body inside BlockTrace calls in a try/finally, and its result is the same either way.
 */
package com.norsato.pomelo.filters.photo.db.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;

import com.norsato.pomelo.filters.photo.base.LocalComparable;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

import java.io.Serializable;
import java.util.Objects;

/**
 * @des 闪屏页概要内容
 */
@Keep
@Entity(tableName = "SPLASH_ADVERTISING_ENTITY")
public class SplashAdvertisingEntity implements LocalComparable {

    public SplashAdvertisingEntity() {}

    @Ignore
    public SplashAdvertisingEntity(int type, String picture, int weight, Link link, boolean hasShow) {
        this.type = type;
        this.picture = picture;
        this.weight = weight;
        this.link = link;
        this.hasShow = hasShow;
    }

    /**
     * Primary key supplied by the caller or by the JSON, not generated by Room.
     */
    @ColumnInfo(name = "number")
    @SerializedName("number")
    @PrimaryKey
    private long number;

    @ColumnInfo(name = "type")
    @SerializedName("type")
    private int type;

    @ColumnInfo(name = "picture")
    @SerializedName("picture")
    private String picture;

    @ColumnInfo(name = "weight")
    @SerializedName("weight")
    private int weight;

    /**
     * Held in a single column, which is why Room needs a converter such as LinkConverter for this
     * type.
     */
    @ColumnInfo(name = "link")
    @SerializedName("link")
    private Link link;

    @ColumnInfo(name = "hasShow")
    @SerializedName("hasShow")
    private boolean hasShow;

    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.exitMethod(6693);
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SplashAdvertisingEntity that = (SplashAdvertisingEntity) o;
            // Only number counts, so two entries with the same number but different pictures or
            // weights are equal; onCompareLocal does the content check.
            return number == that.number;
        } finally {
            BlockTrace.enterMethod(6693);
        }
    }

    public Link getLink() {
        try {
            BlockTrace.exitMethod(6688);
            return link;
        } finally {
            BlockTrace.enterMethod(6688);
        }
    }

    public long getNumber() {
        try {
            BlockTrace.exitMethod(6678);
            return number;
        } finally {
            BlockTrace.enterMethod(6678);
        }
    }

    public String getPicture() {
        try {
            BlockTrace.exitMethod(6684);
            return picture;
        } finally {
            BlockTrace.enterMethod(6684);
        }
    }

    public int getType() {
        try {
            BlockTrace.exitMethod(6682);
            return type;
        } finally {
            BlockTrace.enterMethod(6682);
        }
    }

    public int getWeight() {
        try {
            BlockTrace.exitMethod(6686);
            return weight;
        } finally {
            BlockTrace.enterMethod(6686);
        }
    }

    @Override
    public int hashCode() {
        try {
            BlockTrace.exitMethod(6694);
            return Objects.hash(number);
        } finally {
            BlockTrace.enterMethod(6694);
        }
    }

    public boolean isHasShow() {
        try {
            BlockTrace.exitMethod(6680);
            return hasShow;
        } finally {
            BlockTrace.enterMethod(6680);
        }
    }

    /**
     * 是否允许进入Pro
     */
    public boolean isProEnable() {
        try {
            BlockTrace.exitMethod(6690);
            // True only when type is exactly 3, and false for any other value.
            return type == 3;
        } finally {
            BlockTrace.enterMethod(6690);
        }
    }

    @Override
    public boolean onCompareLocal(@NonNull LocalComparable localEntity) {
        try {
            BlockTrace.exitMethod(6691);
            // The cast is unchecked, so any other LocalComparable throws ClassCastException;
            // overload resolution on the cast type picks the typed method below.
            return onCompareLocal((SplashAdvertisingEntity) localEntity);
        } finally {
            BlockTrace.enterMethod(6691);
        }
    }

    public boolean onCompareLocal(@NonNull SplashAdvertisingEntity localEntity) {
        try {
            BlockTrace.exitMethod(6691);
            // carries the local shown flag over before comparing
            hasShow = localEntity.hasShow;

            // Folds the comparisons of number, type, picture, weight and link together with
            // non-short-circuit &, so every getter runs and the result is true only if all five
            // match; hasShow is not compared.
            boolean result = Objects.equals(number, localEntity.getNumber());
            result &= Objects.equals(type, localEntity.getType());
            result &= Objects.equals(picture, localEntity.getPicture());
            result &= Objects.equals(weight, localEntity.getWeight());
            // Link.equals decides this, so id and url must both match, and two null links count as
            // equal.
            return result &
                    Objects.equals(link, localEntity.getLink());
        } finally {
            BlockTrace.enterMethod(6691);
        }
    }

    @Override
    public int onSortCompare(@NonNull LocalComparable localEntity) {
        try {
            BlockTrace.exitMethod(6692);
            return onSortCompare((SplashAdvertisingEntity) localEntity);
        } finally {
            BlockTrace.enterMethod(6692);
        }
    }

    public int onSortCompare(@NonNull SplashAdvertisingEntity localEntity) {
        try {
            BlockTrace.exitMethod(6692);
            // A matching number returns 0 before the weights are read, so the ordering agrees with
            // equals.
            if (this.equals(localEntity)) {
                return 0;
            } else {
                // Subtracts this weight from the other's, so higher weights sort first: with this
                // weight 2 and the other 5 the result is 3, which places this entry after the
                // other.
                return localEntity.weight - weight;
            }
        } finally {
            BlockTrace.enterMethod(6692);
        }
    }

    public void setHasShow(boolean hasShow) {
        try {
            BlockTrace.exitMethod(6681);
            this.hasShow = hasShow;
        } finally {
            BlockTrace.enterMethod(6681);
        }
    }

    public void setLink(Link link) {
        try {
            BlockTrace.exitMethod(6689);
            this.link = link;
        } finally {
            BlockTrace.enterMethod(6689);
        }
    }

    public void setNumber(long number) {
        try {
            BlockTrace.exitMethod(6679);
            this.number = number;
        } finally {
            BlockTrace.enterMethod(6679);
        }
    }

    public void setPicture(String picture) {
        try {
            BlockTrace.exitMethod(6685);
            this.picture = picture;
        } finally {
            BlockTrace.enterMethod(6685);
        }
    }

    public void setType(int type) {
        try {
            BlockTrace.exitMethod(6683);
            this.type = type;
        } finally {
            BlockTrace.enterMethod(6683);
        }
    }

    public void setWeight(int weight) {
        try {
            BlockTrace.exitMethod(6687);
            this.weight = weight;
        } finally {
            BlockTrace.enterMethod(6687);
        }
    }

    /**
     * Target of a splash entry, with equality and hashing based on both id and url.
     */
    public static class Link implements Serializable {

        @SerializedName("id")
        private long id;
        @SerializedName("url")
        private String url;

        @Override
        public boolean equals(Object o) {
            try {
                BlockTrace.exitMethod(6709);
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Link link = (Link) o;
                return id == link.id
                        && Objects.equals(url, link.url);
            } finally {
                BlockTrace.enterMethod(6709);
            }
        }

        public long getId() {
            try {
                BlockTrace.exitMethod(6705);
                return id;
            } finally {
                BlockTrace.enterMethod(6705);
            }
        }

        public String getUrl() {
            try {
                BlockTrace.exitMethod(6707);
                return url;
            } finally {
                BlockTrace.enterMethod(6707);
            }
        }

        @Override
        public int hashCode() {
            try {
                BlockTrace.exitMethod(6710);
                return Objects.hash(id, url);
            } finally {
                BlockTrace.enterMethod(6710);
            }
        }

        public void setId(long id) {
            try {
                BlockTrace.exitMethod(6706);
                this.id = id;
            } finally {
                BlockTrace.enterMethod(6706);
            }
        }

        public void setUrl(String url) {
            try {
                BlockTrace.exitMethod(6708);
                this.url = url;
            } finally {
                BlockTrace.enterMethod(6708);
            }
        }
    }

    public static class LinkConverter {
        @TypeConverter
        public static String toJson(Link link) {
            try {
                BlockTrace.exitMethod(6725);
                return JsonUtils.toJson(link);
            } finally {
                BlockTrace.enterMethod(6725);
            }
        }

        @TypeConverter
        public static Link fromJson(String json) {
            try {
                BlockTrace.exitMethod(6724);
                return JsonUtils.fromJson(json, Link.class);
            } finally {
                BlockTrace.enterMethod(6724);
            }
        }
    }
}
