/*
 * Describes one stored image as a Room row in IMAGE_ENTITY, keyed by oriPath, holding its path,
 * size, modify time and two JSON strings of edit data. The getters getEffectStack and
 * getImageEditEffect turn those strings into effect objects on first use and keep them in
 * transient fields, so the parsed objects are neither stored nor serialized. Equality and hashing
 * use path alone while the primary key is oriPath, so two entities with one path but different
 * oriPath values compare equal.
 */
package com.norsato.pomelo.filters.photo.album;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectStack;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.effect.ImageEditEffect;

import java.io.Serializable;
import java.util.Objects;

@Entity(tableName = "IMAGE_ENTITY")
public class ImageEntity implements Serializable {
  @ColumnInfo(name = "path")
  private String path;
  /**
   * 指向原图的地址，如果该字段地址，说明这是编辑过后的图
   */
  @ColumnInfo(name = "oriPath")
  @PrimaryKey
  private @NonNull String oriPath;
  @ColumnInfo(name = "width")
  private @NonNull int width;
  @ColumnInfo(name = "height")
  private @NonNull int height;
  @ColumnInfo(name = "modifyTime")
  private String modifyTime;
  @ColumnInfo(name = "editEffectJson")
  private String editEffectJson;
  @ColumnInfo(name = "effectStack")
  private String effectStackJson;
  /**
   * Not a column, so Room never writes it; only the copy constructor and setId change it.
   */
  @Ignore
  private long id;

  /**
   * Caches filled by the two effect getters; once set they are returned as is, so later calls to
   * setEditEffectJson or setEffectStackJson do not change them.
   */
  @Ignore
  private transient ImageEditEffect imageEditEffect;
  @Ignore
  private transient EffectStack effectStack;

  @Ignore
  public ImageEntity() {
  }

  /**
   * Copies the stored fields and id but not the two caches, so the copy parses its JSON again the
   * first time its effect getters run.
   */
  @Ignore
  public ImageEntity(ImageEntity other) {
    this.path = other.getPath();
    this.oriPath = other.getOriPath();
    this.width = other.getWidth();
    this.height = other.getHeight();
    this.modifyTime = other.getModifyTime();
    this.editEffectJson = other.getEditEffectJson();
    this.effectStackJson = other.getEffectStackJson();
    this.id = other.getId();
  }

  public ImageEntity(String path, int width, int height, String modifyTime,
                     String editEffectJson,
                     String effectStackJson, @NonNull String oriPath) {
    this.path = path;
    this.width = width;
    this.height = height;
    this.modifyTime = modifyTime;
    this.editEffectJson = editEffectJson;
    this.effectStackJson = effectStackJson;
    this.oriPath = oriPath;
  }

  public static ImageEntity create(Bitmap bitmap, String path) {
    ImageEntity imageEntity = new ImageEntity();
    // Stores the current epoch time in milliseconds as a decimal string; oriPath, id and both JSON
    // strings stay unset.
    imageEntity.setModifyTime(System.currentTimeMillis() + "");
    imageEntity.setWidth(bitmap.getWidth());
    imageEntity.setHeight(bitmap.getHeight());
    imageEntity.setPath(path);
    return imageEntity;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    ImageEntity entity = (ImageEntity) o;
    // Compares path only, matching hashCode, so entities with equal paths collapse in hash sets
    // even when their oriPath differs.
    return Objects.equals(path, entity.path);
  }

  public String getEditEffectJson() {
    return editEffectJson;
  }

  public EffectStack getEffectStack() {
    // Parses effectStackJson on the first call; when it is null or empty, a new empty EffectStack
    // is cached instead.
    if (effectStack == null) {
      if (!TextUtils.isEmpty(effectStackJson)) {
        effectStack = EffectUtils.parseEffectStack(effectStackJson);
      } else {
        effectStack = new EffectStack();
      }
    }
    return effectStack;
  }

  public String getEffectStackJson() {
    return effectStackJson;
  }

  public int getHeight() {
    return height;
  }

  public long getId() {
    return id;
  }

  public ImageEditEffect getImageEditEffect() {
    // Builds a fresh effect from ImageEditEffect.create() and copies the parsed effect list and
    // crop into it rather than caching the parsed object itself; with no JSON the fresh effect is
    // returned unchanged.
    if (imageEditEffect == null) {
      imageEditEffect = ImageEditEffect.create();
      if (!TextUtils.isEmpty(editEffectJson)) {
        ImageEditEffect tmpImageEditEffect = EffectUtils.parseEditEffect(editEffectJson);
        EffectUtils.copyEffects(tmpImageEditEffect.getEffectEntityList(),
                                imageEditEffect.getEffectEntityList());
        imageEditEffect.setCropEntity(tmpImageEditEffect.getCropEntity());
      }
    }
    return imageEditEffect;
  }

  public String getModifyTime() {
    return modifyTime;
  }

  public String getNonNullOriPath() {
    // Falls back to path when oriPath is null or empty, then to an empty string: oriPath null and
    // path "/a.jpg" gives "/a.jpg"; both null gives "".
    String oriPath = TextUtils.isEmpty(this.oriPath) ? path : this.oriPath;
    return oriPath == null ? "" : oriPath;
  }

  public String getOriPath() {
    return oriPath;
  }

  public String getPath() {
    return path;
  }

  public int getWidth() {
    return width;
  }

  public boolean hasEdited() {
    // True when either JSON string is non-empty, whether or not the cached effect objects have
    // been built.
    return !TextUtils.isEmpty(effectStackJson) || !TextUtils.isEmpty(editEffectJson);
  }

  @Override
  public int hashCode() {
    return Objects.hash(path);
  }

  public boolean isFromEditedAlbum() {
    // True only for a non-empty oriPath; unlike getNonNullOriPath it does not fall back to path.
    return !TextUtils.isEmpty(getOriPath());
  }

  public void setEditEffectJson(String editEffectJson) {
    this.editEffectJson = editEffectJson;
  }

  public void setEffectStackJson(String effectStackJson) {
    this.effectStackJson = effectStackJson;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setModifyTime(String modifyTime) {
    this.modifyTime = modifyTime;
  }

  public void setOriPath(String oriPath) {
    this.oriPath = oriPath;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
