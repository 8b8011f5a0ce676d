/*
 * Runs an undoable eraser session over one image. Each public action checks the edit stack, tells
 * the listener work has started and queues a task on the priority executor. The matching
 * background method then changes the EraserEditStack on that worker thread and posts a done task
 * to the main thread. That task reports onStackChanged or onEliminateFinished. The listener may be
 * null, so every notification is guarded. Because the stack changes off the main thread, reads
 * such as getCurrentBitmap made while a task runs can see the earlier state.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.graphics.Bitmap;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.renvozo.core.processor.MteEliminatePenProcessor;
import com.renvozo.library.util.bitmap.BitmapUtils;

public class EraserController {
    /**
     * Keeps at most 15 snapshots, as PNG files in the folder AppStoragePaths gives for ERASER.
     */
    private EraserEditStack editStack = new EraserEditStack(15, "ERASER");
    private boolean eliminateEdited; // 是否进行过消除笔编辑
    private EraserSessionListener listener;

    public interface EraserSessionListener {
        void onEliminateStart();
        void onEliminateFinished();
        void onOperationStart();
        void onStackChanged();
    }

    /**
     * Runs on the worker thread. pushStep snapshots the current bitmap as it stands after the
     * processor call and drops any redo steps. Its result is not checked, so the listener hears
     * the erase finished even when the snapshot was not saved.
     */
    private void eliminatePen(Bitmap bitmap) {
        MteEliminatePenProcessor.eliminatePen_bitmap(this.editStack.getCurrentBitmap(), bitmap);
        this.editStack.pushStep();
        MainThreadUtils.runOnMainThread(new FinishEliminateTask(this));
    }

    private void notifyEliminateFinished() {
        EraserSessionListener eraserSessionListener = this.listener;
        if (eraserSessionListener != null) {
            eraserSessionListener.onEliminateFinished();
        }
    }

    private void notifyResetStackChanged() {
        EraserSessionListener eraserSessionListener = this.listener;
        if (eraserSessionListener != null) {
            eraserSessionListener.onStackChanged();
        }
    }

    private void notifyStackChanged() {
        EraserSessionListener eraserSessionListener = this.listener;
        if (eraserSessionListener != null) {
            eraserSessionListener.onStackChanged();
        }
    }

    private void notifyUndoStackChanged() {
        EraserSessionListener eraserSessionListener = this.listener;
        if (eraserSessionListener != null) {
            eraserSessionListener.onStackChanged();
        }
    }

    /**
     * Worker-thread half of redo; the listener is told only after the main-thread post.
     */
    private void redoStackInBackground() {
        this.editStack.redo();
        MainThreadUtils.runOnMainThread(new RedoDoneTask(this));
    }

    private void resetStackInBackground() {
        this.editStack.reset();
        MainThreadUtils.runOnMainThread(new ResetDoneTask(this));
    }

    private void undoStackInBackground() {
        this.editStack.undo();
        MainThreadUtils.runOnMainThread(new UndoDoneTask(this));
    }

    public void setListener(EraserSessionListener eraserSessionListener) {
        this.listener = eraserSessionListener;
    }

    /**
     * When there is no step to go back to, this does nothing and sends no onOperationStart.
     * undoInBackground repeats the check before moving.
     */
    public void undo() {
        if (this.editStack.canUndo()) {
            EraserSessionListener eraserSessionListener = this.listener;
            if (eraserSessionListener != null) {
                eraserSessionListener.onOperationStart();
            }
            PriorityExecutors.getPriorityExecutor().execute(new UndoTask(this));
        }
    }

    public boolean canRedo() {
        return this.editStack.canRedo();
    }

    /**
     * Also true after loading an image whose saved edit already has eliminate edits, even when the
     * undo and redo history is empty.
     */
    public boolean hasEdits() {
        return canUndo() || canRedo() || this.eliminateEdited;
    }

    public boolean canUndo() {
        return this.editStack.canUndo();
    }

    public Bitmap getCurrentBitmap() {
        return this.editStack.getCurrentBitmap();
    }

    public Bitmap getOriginalBitmap() {
        return this.editStack.getOriginalBitmap();
    }

    /**
     * Clears the history first, then picks the source. z true loads the original file. Otherwise
     * an entity with earlier eliminate edits is decoded from its edit path and flagged, and any
     * other entity is loaded from that same path through ImageLoaderUtils. An unavailable bitmap
     * skips init and leaves the stack empty. init is a worker-thread method, so call this off the
     * main thread.
     */
    public void loadEntity(ImageEntity imageEntity, boolean z) {
        clearStack();
        this.eliminateEdited = false;
        Bitmap cloneBitmap;
        if (z) {
            cloneBitmap = ImageLoaderUtils.loadBitmap(imageEntity.getNonNullOriPath());
        } else if (imageEntity.hasEliminateEdited()) {
            this.eliminateEdited = true;
            cloneBitmap = BitmapUtils.decodeBitmap(imageEntity.getNonNullOriEditPath());
        } else {
            cloneBitmap = ImageLoaderUtils.loadBitmap(imageEntity.getNonNullOriEditPath());
        }
        if (BitmapUtils.isAvailableBitmap(cloneBitmap)) {
            this.editStack.init(cloneBitmap);
        }
    }

    public void finishEliminate() {
        notifyEliminateFinished();
    }

    public void eliminatePenInBackground(Bitmap bitmap) {
        eliminatePen(bitmap);
    }

    public void onRedoDone() {
        notifyStackChanged();
    }

    public void redoInBackground() {
        redoStackInBackground();
    }

    public void onResetDone() {
        notifyResetStackChanged();
    }

    public void resetEditStack() {
        resetStackInBackground();
    }

    public void onUndoDone() {
        notifyUndoStackChanged();
    }

    public void undoInBackground() {
        undoStackInBackground();
    }

    /**
     * clear also deletes the snapshot folder on disk.
     */
    public void clearStack() {
        EraserEditStack eraserEditStack = this.editStack;
        if (eraserEditStack != null) {
            eraserEditStack.clear();
        }
    }

    /**
     * Unlike undo and redo this has no guard. Every call notifies onEliminateStart and queues
     * work, so overlapping calls each push their own step.
     */
    public void startEliminate(Bitmap bitmap) {
        EraserSessionListener eraserSessionListener = this.listener;
        if (eraserSessionListener != null) {
            eraserSessionListener.onEliminateStart();
        }
        PriorityExecutors.getPriorityExecutor().execute(new EliminatePenTask(this, bitmap));
    }

    public void redo() {
        if (this.editStack.canRedo()) {
            EraserSessionListener eraserSessionListener = this.listener;
            if (eraserSessionListener != null) {
                eraserSessionListener.onOperationStart();
            }
            PriorityExecutors.getPriorityExecutor().execute(new RedoTask(this));
        }
    }

    /**
     * Gated on canUndo, so a session still at its first snapshot is not reset. The reset itself is
     * left to EraserRunnable.
     */
    public void resetToOriginal() {
        if (this.editStack.canUndo()) {
            EraserSessionListener eraserSessionListener = this.listener;
            if (eraserSessionListener != null) {
                eraserSessionListener.onOperationStart();
            }
            PriorityExecutors.getPriorityExecutor().execute(new EraserRunnable(this));
        }
    }
}
