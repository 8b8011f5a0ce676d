/*
 * Dialog with one text field where the user types a preset code. The OK button stays half
 * transparent and unclickable while the field is empty, and a tap on it asks the fragment-scoped
 * PresetViewModel to create a preset from the code. A PresetListObserver watches the view model's
 * created-preset LiveData and is removed when the dialog is dismissed. The soft keyboard is
 * toggled 10 ms after show, and again 30 ms after dismissal if the field ever had focus.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.DialogPresetCodeBinding;
import com.norsato.pomelo.filters.photo.utils.InputTransformationMethod;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;

public class PresetCodeDialog extends Dialog {

    private DialogPresetCodeBinding binding;
    private PresetViewModel viewModel;
    private PresetListObserver presetListObserver;
    private final InputMethodManager inputMethodManager;
    private String code;
    private boolean inputFocused;

    public PresetCodeDialog(PresetFragment presetFragment) {
        // The dialog is built from the fragment's activity, so the fragment must be attached when
        // this runs.
        super(presetFragment.getActivity(), R.style.customDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        binding = DataBindingUtil.inflate(LayoutInflater.from(presetFragment.getActivity()), R.layout.dialog_preset_code, null, false);
        setContentView(binding.getRoot());
        inputMethodManager = (InputMethodManager) presetFragment
                .getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Scoped to the fragment, so the dialog shares the fragment's PresetViewModel instance.
        viewModel = ViewModelProviders.of(presetFragment).get(PresetViewModel.class);
        presetListObserver = new PresetListObserver(this);
        // The observer follows the fragment's lifecycle, not the dialog's, so onDismissed must
        // remove it or it would outlive the dialog.
        viewModel.getCreatedLiveData().observe(presetFragment, presetListObserver);
    }

    private void bindListeners() {
        // Stops a typed Enter from adding a line break to the code.
        binding.inputField.setFilters(new InputFilter[]{PresetCodeDialog::filterLineBreak});
        binding.inputField.setOnFocusChangeListener(new FocusChangeForwarder(this));
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Kept in a field because onConfirmClick reads it; it stays null until the first
                // edit.
                code = editable.toString();
                if (TextUtils.isEmpty(code)) {
                    binding.tvOk.setClickable(false);
                    binding.tvOk.setAlpha(0.5f);
                } else {
                    binding.tvOk.setClickable(true);
                    binding.tvOk.setAlpha(1.0f);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }
        });
        binding.inputField.setTransformationMethod(new InputTransformationMethod());
        binding.inputField.requestFocus();
        binding.tvOk.setOnClickListener(new ViewClickListener(this));
        // Not focusable, so focus and the keyboard stay on the input field.
        binding.tvOk.setFocusable(false);
        // Starts disabled because the field is empty; afterTextChanged enables it once text
        // appears.
        binding.tvOk.setClickable(false);
        // Listeners are set here, from onCreate, because the binding's views exist only after the
        // constructor's setContentView.
        setOnDismissListener(new PresetDismissListener(this));
    }

    /**
     * Replaces an entered line break with nothing; other input is kept.
     */
    static CharSequence filterLineBreak(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        // Returning null keeps the input as typed, and "" drops it; only an insertion that is
        // exactly "\n" is dropped, so pasted text containing a line break gets through.
        if (!TextUtils.equals("\n", source)) {
            return null;
        }
        return "";
    }

    private void onFocusChange(View view, boolean hasFocus) {
        // Set only here and cleared only in onBackPressed; losing focus does not reset it.
        if (hasFocus) {
            inputFocused = true;
        }
    }

    private void onConfirmClick(View view) {
        viewModel.createPreset(code, false);
    }

    private void hideKeyboardIfFocused() {
        // toggleSoftInput flips the keyboard's state, so this hides a keyboard that is showing;
        // the inputFocused check keeps it from opening one.
        if (inputFocused && inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    private void onDismissed(DialogInterface dialogInterface) {
        // The keyboard toggle runs 30 ms after dismissal, while the observer is removed at once.
        MainThreadUtils.postDelayed(new HideKeyboardRunnable(this), 30L);
        viewModel.getCreatedLiveData().removeObserver(presetListObserver);
    }

    private void dismissWithPreset(NewPresetEntity preset) {
        // The preset is not used; getting a created preset just closes the dialog.
        dismiss();
    }

    public static PresetCodeDialog create(PresetFragment presetFragment) {
        return new PresetCodeDialog(presetFragment);
    }

    private void toggleKeyboard() {
        inputMethodManager.toggleSoftInput(2, 0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindListeners();
    }

    /**
     * Public bridges that let the separate listener and runnable classes reach the private
     * handlers.
     */
    public void onFocusChanged(View view, boolean hasFocus) {
        onFocusChange(view, hasFocus);
    }

    public void onConfirm(View view) {
        onConfirmClick(view);
    }

    public void hideKeyboard() {
        hideKeyboardIfFocused();
    }

    public void onDismiss(DialogInterface dialogInterface) {
        onDismissed(dialogInterface);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after super has cancelled the dialog, so a later hideKeyboard call finds the
        // flag false and does not toggle.
        inputFocused = false;
    }

    public void applyPreset(NewPresetEntity preset) {
        dismissWithPreset(preset);
    }

    @Override
    public void show() {
        super.show();
        // Keyboard is toggled through a ShowKeyboardRunnable posted 10 ms after the window is
        // shown.
        MainThreadUtils.postDelayed(new ShowKeyboardRunnable(this), 10L);
    }

    public void showKeyboard() {
        toggleKeyboard();
    }
}
