/*
 * Keeps an undo/redo history of image edits as two stacks of EffectItem records plus a current
 * ImageEditEffect that is held only in memory while the stacks are serialized. recordEdit takes
 * the first effect it sees as a baseline; for each later edit it asks EffectItem.merge for a
 * record, pushes it on the undo stack and empties the redo stack. undo and redo move the newest
 * record between the stacks and apply its before or after effect to the current effect. The
 * current effect is one instance, mutated in place and returned by undo and redo, so callers
 * holding it see later changes.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effect;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditHistory {
    /**
     * Redo记录
     */
    @SerializedName("redo")
    private List<EffectItem> redoList;
    /**
     * Undo记录
     */
    @SerializedName("undo")
    private List<EffectItem> undoList;
    /**
     * 最新的效果
     */
    private transient ImageEditEffect currentEffect;

    public EditHistory() {
        undoList = new CopyOnWriteArrayList<>();
        redoList = new CopyOnWriteArrayList<>();
    }

    /**
     * The new CopyOnWriteArrayLists hold the same EffectItem objects as the source, while the
     * current effect gets its own instance through the ImageEditEffect copy constructor.
     */
    public EditHistory(EditHistory editHistory) {
        this.undoList = new CopyOnWriteArrayList<>(editHistory.getUndoList());
        this.redoList = new CopyOnWriteArrayList<>(editHistory.getRedoList());
        this.currentEffect = new ImageEditEffect(editHistory.getCurrentEffect());
    }

    public boolean canRedo() {
        try {
            BlockTrace.enterMethod(4513);
            return redoList.size() > 0;
        } finally {
            BlockTrace.exitMethod(4513);
        }
    }

    public boolean canUndo() {
        try {
            BlockTrace.enterMethod(4514);
            return undoList.size() > 0;
        } finally {
            BlockTrace.exitMethod(4514);
        }
    }

    /**
     * Also drops the current effect, so the next recordEdit becomes a new baseline and adds no
     * undo record.
     */
    public void clear() {
        try {
            BlockTrace.enterMethod(4518);
            undoList.clear();
            redoList.clear();
            currentEffect = null;
        } finally {
            BlockTrace.exitMethod(4518);
        }
    }

    /**
     * Null until the first recordEdit and again after clear.
     */
    public ImageEditEffect getCurrentEffect() {
        try {
            BlockTrace.enterMethod(4517);
            return currentEffect;
        } finally {
            BlockTrace.exitMethod(4517);
        }
    }

    public List<EffectItem> getRedoList() {
        try {
            BlockTrace.enterMethod(4516);
            return redoList;
        } finally {
            BlockTrace.exitMethod(4516);
        }
    }

    public List<EffectItem> getUndoList() {
        try {
            BlockTrace.enterMethod(4515);
            return undoList;
        } finally {
            BlockTrace.exitMethod(4515);
        }
    }

    /**
     * Looks only at the two stacks; a history holding just a baseline current effect counts as
     * empty.
     */
    public boolean isEmpty() {
        try {
            BlockTrace.enterMethod(4519);
            return undoList.isEmpty() && redoList.isEmpty();
        } finally {
            BlockTrace.exitMethod(4519);
        }
    }

    /**
     * 记录一次编辑操作
     *
     * @param imageEditEffect 编辑后的Effect
     * @param type            编辑操作类型
     * @param tag             编辑操作标识
     * @return 是否添加成功
     */
    public boolean recordEdit(ImageEditEffect imageEditEffect, @EffectItem.EffectTypeValue int type, String tag) {
        try {
            BlockTrace.enterMethod(4510);
            // The first edit only becomes the baseline copy and returns true without adding a
            // record, so canUndo stays false.
            if (currentEffect == null) {
                currentEffect = new ImageEditEffect(imageEditEffect);
                return true;
            }
            // The record is built from the current and the new effect; when merge returns null is
            // decided inside EffectItem.
            EffectItem effectItem = EffectItem.merge(currentEffect, imageEditEffect, type);
            // When merge gives null for type 1 with a non-empty tag, an empty record is still
            // added unless the newest undo record carries the same tag; for example, two such
            // edits tagged "a" in a row add one record, and the second call returns false.
            if (effectItem == null && type == 1 && !TextUtils.isEmpty(tag)) {
                if (!undoList.isEmpty() && tag.equals(undoList.get(undoList.size() - 1).getTag())) {
                    // ignore
                } else {
                    effectItem = new EffectItem();
                }
            }
            if (effectItem == null) {
                return false;
            }
            effectItem.setType(type);
            effectItem.setTag(tag);
            // Stamps the record with the wall-clock time in milliseconds.
            effectItem.setTime(System.currentTimeMillis());
            // The current effect is updated in place before the push, and any new edit empties the
            // redo stack, so steps undone earlier can no longer be redone.
            currentEffect.updateImageEditEffect(imageEditEffect);
            undoList.add(effectItem);
            redoList.clear();
            return true;
        } finally {
            BlockTrace.exitMethod(4510);
        }
    }

    /**
     * redo
     *
     * @return 重做后的效果，返回null表示没有可重做的步骤
     */
    public ImageEditEffect redo() {
        try {
            BlockTrace.enterMethod(4512);
            // Returns null both before a baseline exists and when nothing has been undone.
            if (currentEffect == null || redoList.isEmpty()) {
                return null;
            }
            // Takes the most recently undone record, puts it back on the undo stack and applies
            // its after-effect to the current effect, which is then returned.
            EffectItem effectItem = redoList.remove(redoList.size() - 1);
            undoList.add(effectItem);
            ImageEditEffect nextEffect = effectItem.getAfterEffect();

            currentEffect.updateImageEditEffect(nextEffect);
            return currentEffect;
        } finally {
            BlockTrace.exitMethod(4512);
        }
    }

    /**
     * undo
     *
     * @return 撤销后的效果，返回null表示没有可撤销的步骤
     */
    public ImageEditEffect undo() {
        try {
            BlockTrace.enterMethod(4511);
            if (currentEffect == null || undoList.isEmpty()) {
                return null;
            }
            // Moves the newest record onto the redo stack and restores its before-effect into the
            // current instance; a second undo then reaches the record before it.
            EffectItem effectItem = undoList.remove(undoList.size() - 1);
            redoList.add(effectItem);
            ImageEditEffect nextEffect = effectItem.getBeforeEffect();

            currentEffect.updateImageEditEffect(nextEffect);
            return currentEffect;
        } finally {
            BlockTrace.exitMethod(4511);
        }
    }
}
