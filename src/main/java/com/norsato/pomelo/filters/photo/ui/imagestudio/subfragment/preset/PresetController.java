/*
 * Dialog that asks for a preset name and then either creates a new preset or renames an existing
 * one through a PresetViewModel. Callers build it with create or forRename, chain setViewModel,
 * then call show. The first show runs onCreate, which sets up the views for the mode chosen
 * earlier, and a keyboard request is posted shortly after. The accept button reads the field,
 * falls back to a default name when the field is empty, and dismisses only when the view model
 * reports success. Focus changes on the field show or hide the soft keyboard.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.binding.DialogPresetCreateBinding;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.nordadex.apm.core.trace.MethodTrace;

public class PresetController extends Dialog {
    private DialogPresetCreateBinding binding;
    private String defaultHint;
    /**
     * Preset being renamed. It is only read in rename mode, and there it must be non-null because
     * its name pre-fills the field.
     */
    private NewPresetEntity entity;
    private final InputMethodManager inputMethodManager;
    /**
     * Last text taken from the field: the entity's name after setup in rename mode, then whatever
     * confirm reads.
     */
    private String inputName;
    /**
     * Must be chosen before the first show. setupViews reads it once in onCreate, so changing it
     * later does not retitle the dialog.
     */
    private boolean isRename;
    private PresetViewModel viewModel;

    public static PresetController create(Context context) {
        // Each trace enter and exit pair sits in try/finally, so the exit is recorded even when
        // the body returns early or throws.
        try {
            MethodTrace.enter(3603);
            return new PresetController(context);
        } finally {
            MethodTrace.exit(3603);
        }
    }

    public void handleFocusChange(View view, boolean z) {
        toggleKeyboard(view, z);
    }

    private void onCancelClick(View view) {
        try {
            MethodTrace.enter(3613);
            dismiss();
        } finally {
            MethodTrace.exit(3613);
        }
    }

    public void handleCancelClick(View view) {
        onCancelClick(view);
    }

    public void handleConfirmClick(View view) {
        confirm(view);
    }

    @Override // android.app.Dialog
    public void show() {
        try {
            MethodTrace.enter(3610);
            super.show();
            // The keyboard is requested 10 ms after showing, not at once. This gives the newly
            // shown window time to attach before showSoftInput is called.
            MainThreadUtils.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    PresetController.this.showKeyboard();
                }
            }, 10L);
        } finally {
            MethodTrace.exit(3610);
        }
    }

    /**
     * Builds a dialog in rename mode. Mode and entity are set here, before any show, because
     * setupViews reads them only when onCreate runs.
     */
    public static PresetController forRename(Context context, NewPresetEntity newPresetEntity) {
        PresetController presetController;
        try {
            MethodTrace.enter(3604);
            presetController = new PresetController(context);
            presetController.setRename(true);
            presetController.setEntity(newPresetEntity);
        } finally {
            MethodTrace.exit(3604);
        }
        return presetController;
    }

    /**
     * A back press cancels the dialog, but a tap outside does not. The layout is inflated here
     * rather than in onCreate, so the binding exists before setupViews uses it.
     */
    public PresetController(Context context) {
        super(context, R.style.customDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_preset_create, null, false);
        setContentView(this.binding.getRoot());
        // input_method is the service name behind Context.INPUT_METHOD_SERVICE. The manager is
        // kept for showing and hiding the keyboard.
        this.inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        try {
            MethodTrace.enter(3608);
            super.onCreate(bundle);
            // Set before setupViews, which uses it as the field's hint. confirm also uses it as
            // the name when the field is left empty.
            this.defaultHint = "Preset";
            setupViews();
        } finally {
            MethodTrace.exit(3608);
        }
    }

    private void setupViews() {
        try {
            MethodTrace.enter(3609);
            // In rename mode the title, button label and field text are switched, and the field is
            // pre-filled with the current name. entity must already be set here.
            if (this.isRename) {
                this.binding.tvNormalDialogTitle.setText("Rename Preset");
                this.binding.tvDialogAccept.setText("Rename");
                this.binding.editText.setText(this.entity.getName());
                this.inputName = this.entity.getName();
            }
            this.binding.editText.setHint(this.defaultHint);
            this.binding.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override // android.view.View.OnFocusChangeListener
                public final void onFocusChange(View view, boolean z) {
                    PresetController.this.handleFocusChange(view, z);
                }
            });
            // Focus is requested after the focus listener is attached, so the listener sees this
            // focus gain and asks for the keyboard. show also posts its own request.
            this.binding.editText.requestFocus();
            this.binding.tvDialogRefuse.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PresetController.this.handleCancelClick(view);
                }
            });
            this.binding.tvDialogAccept.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PresetController.this.handleConfirmClick(view);
                }
            });
        } finally {
            MethodTrace.exit(3609);
        }
    }

    private void openKeyboard() {
        try {
            MethodTrace.enter(3611);
            this.inputMethodManager.showSoftInput(this.binding.editText, 0);
        } finally {
            MethodTrace.exit(3611);
        }
    }

    public void showKeyboard() {
        openKeyboard();
    }

    private void toggleKeyboard(View view, boolean z) {
        try {
            MethodTrace.enter(3614);
            if (z) {
                this.inputMethodManager.showSoftInput(view, 0);
            } else {
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened
                // explicitly is not forced closed.
                this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
            }
        } finally {
            MethodTrace.exit(3614);
        }
    }

    /**
     * Example: an empty field in create mode calls createNewPreset("Preset"). A field reading
     * "Warm" in rename mode calls renamePreset("Warm", entity). viewModel must be set before the
     * accept button is pressed.
     */
    private void confirm(View view) {
        try {
            MethodTrace.enter(3612);
            boolean z;
            String text = this.binding.editText.getText().toString();
            this.inputName = text;
            if (this.isRename) {
                z = this.viewModel.renamePreset(TextUtils.isEmpty(text) ? this.defaultHint : this.inputName, this.entity);
            } else {
                z = this.viewModel.createNewPreset(TextUtils.isEmpty(text) ? this.defaultHint : this.inputName);
                if (z) {
                    // The creation event is logged only for a successful create, never for a
                    // rename.
                    AnalyticsManager.logEventWithParam("preset_create_suc", "方式", "preset页自主创建");
                }
            }
            // A false result from the view model leaves the dialog open with the typed text, so
            // the name can be changed and accepted again.
            if (z) {
                dismiss();
            }
        } finally {
            MethodTrace.exit(3612);
        }
    }

    public void setRename(boolean z) {
        try {
            MethodTrace.enter(3606);
            this.isRename = z;
        } finally {
            MethodTrace.exit(3606);
        }
    }

    public void setEntity(NewPresetEntity newPresetEntity) {
        try {
            MethodTrace.enter(3607);
            this.entity = newPresetEntity;
        } finally {
            MethodTrace.exit(3607);
        }
    }

    /**
     * Returns this so it can be chained after create or forRename, as showRenameDialog does.
     */
    public PresetController setViewModel(PresetViewModel presetViewModel) {
        try {
            MethodTrace.enter(3605);
            this.viewModel = presetViewModel;
        } finally {
            MethodTrace.exit(3605);
        }
        return this;
    }
}
