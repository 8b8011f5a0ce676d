/*
 * Shows a dialog with one text field for naming a preset, either for a new one or to rename an
 * existing entity. Callers configure it through the static factories and chained setters before
 * show, because the views are filled in onCreate, which runs on the first show. The cancel and
 * confirm buttons and the field's focus are wired to small listener classes that call back into
 * the public handlers here. Confirm hands the typed text to the NameCallback and then dismisses.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.DialogPresetCreateBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;

public class PresetCreateDialog extends Dialog {

    private DialogPresetCreateBinding binding;
    private final InputMethodManager inputMethodManager;
    /**
     * Initial field text; when non-empty it replaces the entity name shown for a rename.
     */
    private String presetName;
    /**
     * Seeded from the entity on rename and overwritten with the field text on confirm.
     */
    private String currentName;
    private boolean isRename;
    /**
     * Must be non-null whenever isRename is true, since initViews reads its name.
     */
    private NewPresetEntity presetEntity;
    private String defaultHint;
    private NameCallback callback;

    public PresetCreateDialog(Context context) {
        super(context, R.style.customDialog);
        this.setCancelable(true);
        // Back press can cancel the dialog, but a touch outside it does not close it.
        this.setCanceledOnTouchOutside(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_preset_create, null, false);
        setContentView(binding.getRoot());
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static PresetCreateDialog create(Context context) {
        return new PresetCreateDialog(context);
    }

    public static PresetCreateDialog createForEdit(Context context, NewPresetEntity presetEntity) {
        PresetCreateDialog presetCreateDialog = new PresetCreateDialog(context);
        presetCreateDialog.setRename(true);
        presetCreateDialog.setPresetEntity(presetEntity);
        return presetCreateDialog;
    }

    private void initViews() {
        if (isRename) {
            binding.tvNormalDialogTitle.setText("Rename Preset");
            binding.tvDialogAccept.setText("Rename");
            binding.editText.setText(presetEntity.getName());
            currentName = presetEntity.getName();
        }
        binding.editText.setHint(defaultHint);
        // The entity name is set first for a rename, then a non-empty presetName overwrites it;
        // for example, renaming "A" with presetName "B" shows "B".
        if (!TextUtils.isEmpty(presetName)) {
            binding.editText.setText(presetName);
        }
        binding.editText.setOnFocusChangeListener(new SaveCopyFocusListener(this));
        binding.editText.requestFocus();
        binding.tvDialogRefuse.setOnClickListener(new CancelClickListener(this));
        binding.tvDialogAccept.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Shows the soft keyboard when the field gains focus and hides it through the field's window
     * token when focus leaves.
     */
    private void handleFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputMethodManager.showSoftInput(v, 0);
        }
    }

    private void dismissDialog(View v) {
        dismiss();
    }

    /**
     * The callback gets the raw field text with no check for empty input, and dismiss runs even
     * when no callback is set.
     */
    private void onConfirmClick(View v) {
        currentName = binding.editText.getText().toString();
        if (callback != null) {
            callback.onConfirm(currentName);
        }
        dismiss();
    }

    private void showKeyboard() {
        inputMethodManager.showSoftInput(binding.editText, 0);
    }

    public PresetCreateDialog setPresetName(String presetName) {
        this.presetName = presetName;
        return this;
    }

    public PresetCreateDialog setCallback(NameCallback callback) {
        this.callback = callback;
        return this;
    }

    public PresetCreateDialog setRename(boolean rename) {
        isRename = rename;
        return this;
    }

    public void setPresetEntity(NewPresetEntity presetEntity) {
        this.presetEntity = presetEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hint is assigned before initViews, which copies it onto the field.
        defaultHint = "Preset";
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Posts a ReloadTask bound to this dialog 10 ms after the window has been shown.
        MainThreadUtils.postDelayed(new ReloadTask(this), 10L);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        handleFocusChange(v, hasFocus);
    }

    public void onCancelClick(View v) {
        dismissDialog(v);
    }

    public void onConfirmClickHandler(View v) {
        onConfirmClick(v);
    }

    public void showKeyboardAgain() {
        showKeyboard();
    }

    public interface NameCallback {
        void onConfirm(String name);
    }

}
