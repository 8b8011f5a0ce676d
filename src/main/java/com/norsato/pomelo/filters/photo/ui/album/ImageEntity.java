/*
 * Models one album image both as a Room row in IMAGE_ENTITY and as a Gson and Java serializable
 * object. Paths and edit state are stored as strings. getImageEditEffect and getEffectStack parse
 * the edit JSON lazily into transient objects and cache them, so once a cache exists, later
 * changes to the JSON fields no longer show through those getters. The static create methods build
 * fresh entries for an edited output file, and the getNonNull path helpers pick a path by a fixed
 * priority. Equality and hashing use only path, while the table's primary key is oriPath.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EditHistory;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.google.gson.annotations.SerializedName;
import com.renvozo.library.util.image.ImageUtils;
import com.nordadex.apm.trace.BlockTrace;

import java.io.Serializable;
import java.util.Objects;

/**
 * Each stored field maps to a column of the same name, except effectStackJson, which is stored in
 * the column effectStack.
 */
@Entity(tableName = "IMAGE_ENTITY")
public class ImageEntity implements Serializable {

    @SerializedName("path")
    @ColumnInfo(name = "path")
    private String path;

    /**
     * Not stored by Room, so entities read back from the table keep the default 0 unless setId is
     * called.
     */
    @Ignore
    private long id;

    /**
     * Primary key of the table: ImageEntityDaoImpl's insert replaces rows by this value, and its
     * update and delete match rows by it, not by path.
     */
    @SerializedName("oriPath")
    @ColumnInfo(name = "oriPath")
    @PrimaryKey
    @NonNull
    private String oriPath;

    //原图宽度
    @SerializedName("width")
    @ColumnInfo(name = "width")
    @NonNull
    private int width;

    //原图高度
    @SerializedName("height")
    @ColumnInfo(name = "height")
    @NonNull
    private int height;

    //原图修改时间
    @SerializedName("modifyTime")
    @ColumnInfo(name = "modifyTime")
    private String modifyTime;

    @SerializedName("editEffectJson")
    @ColumnInfo(name = "editEffectJson")
    private String editEffectJson;

    @SerializedName("editEffectJson")
    @ColumnInfo(name = "effectStack")
    private String effectStackJson;

    @SerializedName("editPath")
    @ColumnInfo(name = "editPath")
    private String editPath;

    //图片所在文件夹的名称
    @Ignore
    private String bucketName;

    @Ignore
    private transient ImageEditEffect imageEditEffect;

    /**
     * Cache built from effectStackJson by getEffectStack, kept out of storage and serialization in
     * the same way.
     */
    @Ignore
    private transient EditHistory effectStack;

    @Ignore
    public ImageEntity() {
    }

    /**
     * Copies the persisted fields and id, but not bucketName or the two cached effect objects, so
     * the copy parses its effects again from the JSON strings on first access.
     */
    @Ignore
    public ImageEntity(ImageEntity imageEntity) {
        this.path = imageEntity.getPath();
        this.oriPath = imageEntity.getOriPath();
        this.width = imageEntity.getWidth();
        this.height = imageEntity.getHeight();
        this.modifyTime = imageEntity.getModifyTime();
        this.editEffectJson = imageEntity.getEditEffectJson();
        this.effectStackJson = imageEntity.getEffectStackJson();
        this.editPath = imageEntity.getEditPath();
        this.id = imageEntity.getId();
    }

    public ImageEntity(String path, int width, int height, String modifyTime, String editEffectJson,
                       String effectStackJson, @NonNull String oriPath) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.modifyTime = modifyTime;
        this.editEffectJson = editEffectJson;
        this.effectStackJson = effectStackJson;
        this.oriPath = oriPath;
    }

    /**
     * Only editPath feeds the result. The size is read from that file by ImageUtils.getImageSize
     * (index 0 becomes width, index 1 becomes height), and modifyTime is the current epoch
     * milliseconds as a decimal string. oriPath, both JSON fields and editPath stay null.
     */
    public static ImageEntity create(ImageEntity imageEntity, String editPath) {
        try {
            // Every method enters a trace block and leaves it in finally, so the exit is recorded
            // even when the body returns or throws.
            BlockTrace.enterMethod(965);
            int[] doublePicWH = ImageUtils.getImageSize(editPath);
            ImageEntity entity = new ImageEntity();
            entity.setModifyTime(System.currentTimeMillis() + "");
            entity.setWidth(doublePicWH[0]);
            entity.setHeight(doublePicWH[1]);
            entity.setPath(editPath);
            return entity;
        } finally {
            BlockTrace.exitMethod(965);
        }
    }

    /**
     * Same as the path-based create, but the size comes from the in-memory bitmap, so no file is
     * read and editPath is only stored.
     */
    public static ImageEntity create(Bitmap bitmap, String editPath) {
        try {
            BlockTrace.enterMethod(965);
            ImageEntity entity = new ImageEntity();
            entity.setModifyTime(System.currentTimeMillis() + "");
            entity.setWidth(bitmap.getWidth());
            entity.setHeight(bitmap.getHeight());
            entity.setPath(editPath);
            return entity;
        } finally {
            BlockTrace.exitMethod(965);
        }
    }

    public String getEditEffectJson() {
        try {
            BlockTrace.enterMethod(949);
            return editEffectJson;
        } finally {
            BlockTrace.exitMethod(949);
        }
    }

    public float getAspectRatio() {
        try {
            BlockTrace.enterMethod(963);
            // Falls back to reading the ratio from the file at path when either stored dimension
            // is 0, which also avoids dividing by zero. Otherwise the float cast happens before
            // the division, so 3000x2000 gives 1.5 rather than the integer result 1.
            return (width == 0 || height == 0) ? ImageUtils.getAspectRatio(path) : (float) width / height;
        } finally {
            BlockTrace.exitMethod(963);
        }
    }

    public String getEditPath() {
        try {
            BlockTrace.enterMethod(953);
            return editPath;
        } finally {
            BlockTrace.exitMethod(953);
        }
    }

    public EditHistory getEffectStack() {
        try {
            BlockTrace.enterMethod(957);
            // Parsed once and cached: after the first call, setEffectStackJson no longer changes
            // what this returns.
            if (effectStack == null) {
                if (!TextUtils.isEmpty(effectStackJson)) {
                    effectStack = EffectHelper.parseEffectSet(effectStackJson);
                }
                // Covers both empty JSON and a parse that yields null, so callers always get a
                // non-null history.
                if (effectStack == null) {
                    effectStack = new EditHistory();
                }
            }
            return effectStack;
        } finally {
            BlockTrace.exitMethod(957);
        }
    }

    public String getEffectStackJson() {
        try {
            BlockTrace.enterMethod(958);
            return effectStackJson;
        } finally {
            BlockTrace.exitMethod(958);
        }
    }

    public int getHeight() {
        try {
            BlockTrace.enterMethod(943);
            return height;
        } finally {
            BlockTrace.exitMethod(943);
        }
    }

    public long getId() {
        try {
            BlockTrace.enterMethod(945);
            return id;
        } finally {
            BlockTrace.exitMethod(945);
        }
    }

    public ImageEditEffect getImageEditEffect() {
        try {
            BlockTrace.enterMethod(955);
            if (imageEditEffect == null) {
                // The default effect from ImageEditEffect.create() supplies the entity list.
                // Stored JSON only overwrites values in it through copyEffectValues, plus the crop
                // entity, so empty or unparsable JSON leaves the defaults in place. Like
                // getEffectStack, the result is cached until setImageEditEffect replaces it.
                imageEditEffect = ImageEditEffect.create();
                if (!TextUtils.isEmpty(editEffectJson)) {
                    ImageEditEffect edit = EffectHelper.parseImageEditEffect(editEffectJson);
                    if (edit != null) {
                        EffectHelper.copyEffectValues(edit.getEffectEntityList(),
                                imageEditEffect.getEffectEntityList());
                        imageEditEffect.setCropEntity(edit.getCropEntity());
                    }
                }
            }
            return imageEditEffect;
        } finally {
            BlockTrace.exitMethod(955);
        }
    }

    public String getModifyTime() {
        try {
            BlockTrace.enterMethod(947);
            return modifyTime;
        } finally {
            BlockTrace.exitMethod(947);
        }
    }

    public String getNonNullOriEditPath() {
        try {
            BlockTrace.enterMethod(970);
            // Priority is editPath, then oriPath, then path, and TextUtils.isEmpty treats null and
            // empty alike. Example: editPath empty, oriPath null and path "/a.jpg" give "/a.jpg".
            String result = !TextUtils.isEmpty(editPath) ? editPath : TextUtils.isEmpty(oriPath) ? path : oriPath;
            // The last fallback, path, may itself be null, so null becomes an empty string for
            // callers.
            if (result == null) {
                return "";
            } else {
                return result;
            }
        } finally {
            BlockTrace.exitMethod(970);
        }
    }

    public String getNonNullOriPath() {
        try {
            BlockTrace.enterMethod(971);
            // Same rule without editPath: oriPath if non-empty, else path, else an empty string.
            String result = TextUtils.isEmpty(oriPath) ? path : oriPath;
            if (result == null) {
                return "";
            } else {
                return result;
            }
        } finally {
            BlockTrace.exitMethod(971);
        }
    }

    public String getOriPath() {
        try {
            BlockTrace.enterMethod(951);
            return oriPath;
        } finally {
            BlockTrace.exitMethod(951);
        }
    }

    public String getPath() {
        try {
            BlockTrace.enterMethod(939);
            return path;
        } finally {
            BlockTrace.exitMethod(939);
        }
    }

    public int getWidth() {
        try {
            BlockTrace.enterMethod(941);
            return width;
        } finally {
            BlockTrace.exitMethod(941);
        }
    }

    public boolean hasEdited() {
        try {
            BlockTrace.enterMethod(960);
            // True when any of the three edit records is non-empty. Unlike hasEffect it parses
            // nothing, so stored JSON that holds no real change still counts as edited.
            return !TextUtils.isEmpty(effectStackJson) || !TextUtils.isEmpty(editEffectJson) || !TextUtils.isEmpty(editPath);
        } finally {
            BlockTrace.exitMethod(960);
        }
    }

    public boolean hasEffect() {
        try {
            BlockTrace.enterMethod(961);
            // Goes through getImageEditEffect, so the first call parses and caches editEffectJson
            // as a side effect.
            return EffectHelper.hasEffectiveEdits(getImageEditEffect());
        } finally {
            BlockTrace.exitMethod(961);
        }
    }

    public boolean hasEliminateEdited() {
        try {
            BlockTrace.enterMethod(962);
            // Only editPath is checked; the JSON fields do not count here.
            return !TextUtils.isEmpty(editPath);
        } finally {
            BlockTrace.exitMethod(962);
        }
    }

    public boolean isFromEditedAlbum() {
        try {
            BlockTrace.enterMethod(964);
            // Entries made by either create method have no oriPath and return false until
            // setOriPath gives them one.
            return !TextUtils.isEmpty(getOriPath());
        } finally {
            BlockTrace.exitMethod(964);
        }
    }

    @Override
    public int hashCode() {
        try {
            BlockTrace.enterMethod(969);
            // Hashes path alone to stay consistent with equals. An entity held in a hash-based
            // collection must not have setPath called on it afterwards, or lookups will miss it.
            return Objects.hash(path);
        } finally {
            BlockTrace.exitMethod(969);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.enterMethod(968);
            if (this == o) {
                return true;
            }
            // Uses a getClass comparison rather than instanceof, so a subclass instance is never
            // equal to a plain ImageEntity.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ImageEntity that = (ImageEntity) o;
            // Compares path only, not the primary key oriPath; two null paths count as equal.
            return Objects.equals(path, that.path);
        } finally {
            BlockTrace.exitMethod(968);
        }
    }

    public String getBucketName() {
        try {
            BlockTrace.enterMethod(966);
            return bucketName;
        } finally {
            BlockTrace.exitMethod(966);
        }
    }

    public void setBucketName(String bucketName) {
        try {
            BlockTrace.enterMethod(967);
            this.bucketName = bucketName;
        } finally {
            BlockTrace.exitMethod(967);
        }
    }

    public void setEditEffectJson(String editEffectJson) {
        try {
            BlockTrace.enterMethod(950);
            this.editEffectJson = editEffectJson;
        } finally {
            BlockTrace.exitMethod(950);
        }
    }

    public void setEditPath(String editPath) {
        try {
            BlockTrace.enterMethod(954);
            this.editPath = editPath;
        } finally {
            BlockTrace.exitMethod(954);
        }
    }

    public void setEffectStackJson(String effectStackJson) {
        try {
            BlockTrace.enterMethod(959);
            this.effectStackJson = effectStackJson;
        } finally {
            BlockTrace.exitMethod(959);
        }
    }

    public void setHeight(int height) {
        try {
            BlockTrace.enterMethod(944);
            this.height = height;
        } finally {
            BlockTrace.exitMethod(944);
        }
    }

    public void setId(long id) {
        try {
            BlockTrace.enterMethod(946);
            this.id = id;
        } finally {
            BlockTrace.exitMethod(946);
        }
    }

    public void setImageEditEffect(ImageEditEffect imageEditEffect) {
        try {
            BlockTrace.enterMethod(956);
            this.imageEditEffect = imageEditEffect;
        } finally {
            BlockTrace.exitMethod(956);
        }
    }

    public void setModifyTime(String modifyTime) {
        try {
            BlockTrace.enterMethod(948);
            this.modifyTime = modifyTime;
        } finally {
            BlockTrace.exitMethod(948);
        }
    }

    public void setOriPath(String oriPath) {
        try {
            BlockTrace.enterMethod(952);
            this.oriPath = oriPath;
        } finally {
            BlockTrace.exitMethod(952);
        }
    }

    public void setPath(String path) {
        try {
            BlockTrace.enterMethod(940);
            this.path = path;
        } finally {
            BlockTrace.exitMethod(940);
        }
    }

    public void setWidth(int width) {
        try {
            BlockTrace.enterMethod(942);
            this.width = width;
        } finally {
            BlockTrace.exitMethod(942);
        }
    }

}
