/*
 * Holds one album group for the bucket list: an id, a display name, a fallback count and its
 * images. getCount prefers the image list's size over the stored count. Equality falls back to the
 * display name when neither side has an id, so buckets built with only a name can still be
 * matched. Every accessor is wrapped in BlockTrace enter and exit calls.
 */
package com.norsato.pomelo.filters.photo.ui.album.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Bucket {

    private String bucketId;
    private String displayName;
    /**
     * Read only while images is empty; see getCount.
     */
    private int count;
    /**
     * Starts empty rather than null. setImages swaps in the caller's list reference as it is.
     */
    private List<ImageEntity> images = new ArrayList<>();

    public Bucket() {
    }

    public Bucket(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        try {
            BlockTrace.enter(894);
            return displayName;
        } finally {
            BlockTrace.exit(894);
        }
    }

    public String getBucketId() {
        try {
            BlockTrace.enter(896);
            return bucketId;
        } finally {
            BlockTrace.exit(896);
        }
    }

    public int getCount() {
        try {
            BlockTrace.enter(898);
            // Example: setCount(40) with no images returns 40. Once five images are present it
            // returns 5, and the stored 40 is ignored.
            if (images.isEmpty()) {
                return count;
            }
            return images.size();
        } finally {
            BlockTrace.exit(898);
        }
    }

    @NonNull
    public List<ImageEntity> getImages() {
        try {
            BlockTrace.enter(900);
            return images;
        } finally {
            BlockTrace.exit(900);
        }
    }

    public void setDisplayName(String displayName) {
        try {
            BlockTrace.enter(895);
            this.displayName = displayName;
        } finally {
            BlockTrace.exit(895);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.enter(902);
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Bucket bucket = (Bucket) o;
            // TextUtils.isEmpty treats null and "" alike, so ids of null and "" count as both
            // empty and the names decide. If only one id is empty, the ids are compared and
            // differ.
            if (TextUtils.isEmpty(bucketId) && TextUtils.isEmpty(bucket.bucketId)) {
                return Objects.equals(displayName, bucket.displayName);
            }
            return Objects.equals(bucketId, bucket.bucketId);
        } finally {
            BlockTrace.exit(902);
        }
    }

    @Override
    public int hashCode() {
        try {
            BlockTrace.enter(903);
            // Hashes the id alone. Null and "" both hash to 31, so id-less buckets that equals
            // matches by name still share a hash code.
            return Objects.hash(bucketId);
        } finally {
            BlockTrace.exit(903);
        }
    }

    public void setBucketId(String bucketId) {
        try {
            BlockTrace.enter(897);
            this.bucketId = bucketId;
        } finally {
            BlockTrace.exit(897);
        }
    }

    public void setCount(int count) {
        try {
            BlockTrace.enter(899);
            this.count = count;
        } finally {
            BlockTrace.exit(899);
        }
    }

    public void setImages(List<ImageEntity> images) {
        try {
            BlockTrace.enter(901);
            this.images = images;
        } finally {
            BlockTrace.exit(901);
        }
    }
}
