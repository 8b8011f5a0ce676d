/*
 * Keeps undo and redo history for the eraser as PNG snapshots on disk; only the working bitmap and
 * the untouched original stay in memory. steps lists snapshot files oldest first, and stepIndex
 * marks the one that matches currentBitmap. pushStep appends a file, while undo and redo move the
 * index and decode that file. Methods that read or write files are worker-thread only.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.graphics.Bitmap;

import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.renvozo.library.util.bitmap.BitmapUtils;
import com.renvozo.library.util.io.DirectoryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EraserEditStack {
    private Bitmap currentBitmap;
    private String dirName; // 画笔文件夹名
    private int maxSteps; // 最大撤销
    private Bitmap originalBitmap;
    private int saveCounter;// 缓存文件名
    private List<EraserStep> steps;
    private int stepIndex;

    /**
     * The folder name passed in replaces the default set just above. maxSteps caps the size of the
     * list.
     */
    public EraserEditStack(int i, String str) {
        this.saveCounter = 0;
        this.dirName = "ERASER";
        this.stepIndex = 0;
        this.steps = new ArrayList<>();
        this.maxSteps = i;
        this.dirName = str;
    }

    /**
     * Removes entries after stepIndex from the tail and deletes each file. Example: five steps
     * with stepIndex 2 drops indices 4 and 3, leaving three.
     */
    @WorkerThread
    private void discardRedoSteps() {
        while (this.stepIndex < this.steps.size() - 1) {
            List<EraserStep> list = this.steps;
            list.remove(list.size() - 1).delete();
        }
    }

    /**
     * An empty list gives 0 < -1, so this is false.
     */
    public boolean canRedo() {
        return this.stepIndex < this.steps.size() - 1;
    }

    public boolean canUndo() {
        return this.stepIndex > 0;
    }

    /**
     * Leaves both bitmaps in place and does not reset saveCounter, so later file names keep
     * counting up and never reuse a deleted name.
     */
    public void clear() {
        this.steps.clear();
        this.stepIndex = 0;
        DirectoryUtils.deleteDirectory(new File(AppStoragePaths.getExternalFilesDirPath(this.dirName)), false);
    }

    public Bitmap getCurrentBitmap() {
        Bitmap bitmap = this.currentBitmap;
        return bitmap != null ? bitmap : this.originalBitmap;
    }

    public Bitmap getOriginalBitmap() {
        return this.originalBitmap;
    }

    /**
     * Keeps the passed bitmap as the original and edits a mutable ARGB_8888 copy, so erasing never
     * touches the original. The first push saves that copy as step 0.
     */
    @WorkerThread
    public void init(@NonNull Bitmap bitmap) {
        clear();
        this.originalBitmap = bitmap;
        this.currentBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        pushStep();
    }

    /**
     * Redo entries are dropped before saving, so a failed save still loses them, and the counter
     * rises even on failure. Example with maxSteps 15: at 15 steps the oldest file is removed
     * first and the new one becomes index 14, so undo can go back at most 14 steps.
     */
    @WorkerThread
    public boolean pushStep() {
        if (!this.steps.isEmpty() && this.stepIndex != this.steps.size() - 1) {
            discardRedoSteps();
        }
        this.saveCounter++;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppStoragePaths.getExternalFilesDirPath(this.dirName));
        stringBuilder.append("/");
        stringBuilder.append(this.saveCounter);
        stringBuilder.append("_eliminate_steps.png");
        String stringBuilder2 = stringBuilder.toString();
        if (!BitmapUtils.isAvailableBitmap(this.currentBitmap) || !BitmapUtils.saveBitmap(this.currentBitmap, stringBuilder2, Bitmap.CompressFormat.PNG)) {
            return false;
        }
        if (this.steps.size() >= this.maxSteps) {
            this.steps.remove(0).delete();
        }
        this.steps.add(new EraserStep(stringBuilder2));
        this.stepIndex = this.steps.size() - 1;
        return true;
    }

    @WorkerThread
    public void redo() {
        if (canRedo()) {
            stepIndex++;
            if (CollectionUtils.isValidListIndex(this.steps, this.stepIndex)) {
                this.currentBitmap = this.steps.get(this.stepIndex).loadBitmap();
            }
        }
    }

    /**
     * Leaves a single step, so canUndo and canRedo are both false afterwards. It needs init to
     * have run, because it copies originalBitmap.
     */
    @WorkerThread
    public void reset() {
        clear();
        this.currentBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        pushStep();
    }

    /**
     * The index moves before loading. If loadBitmap returns null, currentBitmap becomes null and
     * getCurrentBitmap falls back to the original; redo behaves the same.
     */
    @WorkerThread
    public void undo() {
        if (canUndo()) {
            stepIndex--;
            if (CollectionUtils.isValidListIndex(this.steps, this.stepIndex)) {
                this.currentBitmap = this.steps.get(this.stepIndex).loadBitmap();
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EraserEditStack{steps=");
        stringBuilder.append(this.steps);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
