/*
 * Full-screen consent dialog that records the user's answer and reports it through two optional
 * callbacks. onCreate binds the layout and either hides the area choice and enables both buttons,
 * or shows it and dims them. It also turns the two document phrases in the text into links and
 * wires the click listeners. Picking an area enables the buttons. Agree or disagree then stores
 * the consent through GdprUtils and config flags, dismisses, and runs the matching callback. Back
 * finishes the host activity.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.GdprDialogBinding;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.ui.share.WebActivity;
import com.norsato.pomelo.filters.photo.utils.GdprUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;

public class GdprDialog extends Dialog {

    /**
     * Stays STATE_UNSET when the area choice is hidden, which the confirm methods treat as
     * consent.
     */
    private static final int STATE_UNSET = 0;
    private static final int STATE_EURO = 1;
    private static final int STATE_NON_EURO = 2;

    private GdprDialogBinding binding;
    /**
     * Gates both confirm buttons; the dimmed buttons still receive clicks, which confirmAgree and
     * confirmDisagree ignore.
     */
    private boolean agreeEnabled;
    private int selectedArea = STATE_UNSET;
    private Activity activity;
    private Runnable onAgreeListener;
    private Runnable onDisagreeListener;

    public GdprDialog(@NonNull Activity activity) {
        super(activity, R.style.fullScreenDialogNoAnim);
        this.activity = activity;
    }

    private void setAgreeEnabled(boolean enabled) {
        agreeEnabled = enabled;
        // Both buttons share one state: full opacity when enabled, 0.3 alpha when not.
        binding.flDisagree.setAlpha(enabled ? 1f : 0.3f);
        binding.flAgree.setAlpha(enabled ? 1f : 0.3f);
    }

    private void selectYes(View view) {
        selectArea(true);
    }

    private void selectNo(View view) {
        selectArea(false);
    }

    /**
     * Example consent values: unset or euro gives setConsent(true), non-euro gives
     * setConsent(false) and also stores USER_SELECT_NO_EURO_AREA.
     */
    private void confirmAgree(View view) {
        if (!agreeEnabled) {
            return;
        }

        // Only the agree path stores IS_AGREE_GDPR.
        ConfigManager.getConfig(ApplicationConfig.class).putBoolean("IS_AGREE_GDPR", true);
        GdprUtils.setConsent(selectedArea != STATE_NON_EURO);
        if (selectedArea == STATE_NON_EURO) {
            ConfigManager.getConfig(ApplicationConfig.class).putBoolean("USER_SELECT_NO_EURO_AREA", true);
        }

        // Dismissed before the callback runs, so the listener sees the dialog already closed.
        dismiss();

        if (onAgreeListener != null) {
            onAgreeListener.run();
        }
    }

    /**
     * Same consent and area bookkeeping as confirmAgree, but IS_AGREE_GDPR is left unwritten.
     */
    private void confirmDisagree(View view) {
        if (!agreeEnabled) {
            return;
        }
        GdprUtils.setConsent(selectedArea != STATE_NON_EURO);
        if (selectedArea == STATE_NON_EURO) {
            ConfigManager.getConfig(ApplicationConfig.class).putBoolean("USER_SELECT_NO_EURO_AREA", true);
        }

        dismiss();

        if (onDisagreeListener != null) {
            onDisagreeListener.run();
        }
    }

    /**
     * Exactly one of the two area indicators is selected after each call. A later tap switches the
     * choice, and the buttons stay enabled.
     */
    private void selectArea(boolean euro) {
        selectedArea = (euro ? STATE_EURO : STATE_NON_EURO);
        if (euro) {
            binding.ivInEuro.setSelected(true);
            binding.ivNotEuro.setSelected(false);
        } else {
            binding.ivNotEuro.setSelected(true);
            binding.ivInEuro.setSelected(false);
        }

        setAgreeEnabled(true);
    }

    /**
     * Each phrase is located at its first occurrence in the bound text. When indexOf returns -1
     * that span is skipped, so missing wording leaves plain text rather than throwing.
     */
    private void setupPrivacyText() {
        String str = binding.tvContent.getText().toString();
        SpannableString spannable = new SpannableString(str);
        int start = str.indexOf("Privacy Policy");
        ClickableSpan privacyPolicySpan = (new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(activity, "https://legal.example/agreement/privacy.html?lang=en");
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                // Link color set and underline removed for the span's drawn text.
                paint.setColor(0xFFFB5986);
                paint.setUnderlineText(false);
            }
        });
        if (start >= 0) {
            // The span runs from the match start to start plus the phrase length, exclusive at
            // both edges, so text typed next to it does not inherit the link.
            spannable.setSpan(privacyPolicySpan, start, start + "Privacy Policy".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int next = str.indexOf("Service Agreement");
        ClickableSpan serviceAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(activity, "https://legal.example/agreement/services.html?lang=en");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFFFB5986);
                ds.setUnderlineText(false);
            }
        };
        if (next >= 0) {
            spannable.setSpan(serviceAgreementSpan, next, next + "Service Agreement".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.tvContent.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A color with zero alpha, so a tapped link shows no highlight.
        binding.tvContent.setHighlightColor(0x00FFFFFF);
    }

    //region layout click listener

    public void onYesClicked(View view) {
        selectYes(view);
    }

    public void onNoClicked(View view) {
        selectNo(view);
    }

    public void onAgreeClicked(View view) {
        confirmAgree(view);
    }

    public void onDisagreeClicked(View view) {
        confirmDisagree(view);
    }

    //endregion

    public GdprDialog setOnAgreeListener(Runnable onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
        return this;
    }

    public GdprDialog setOnDisagreeListener(Runnable onDisagreeListener) {
        this.onDisagreeListener = onDisagreeListener;
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the dialog; it finishes the activity passed to the
        // constructor.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init view binding
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_gdpr, null, false);
        // Status bar color set on this dialog's own window.
        StatusBarUtil.setStatusBarColor(getWindow(), 0xFFFAFAFA);
        setContentView(binding.getRoot());
        // When hasCountryCode is true, rlEu and tvSelectTitle are hidden and agreement needs no
        // area choice.
        boolean isEuroArea = GdprUtils.hasCountryCode(getContext());
        if (isEuroArea) {
            binding.rlEu.setVisibility(View.GONE);
            binding.tvSelectTitle.setVisibility(View.GONE);
        } else {
            binding.rlEu.setVisibility(View.VISIBLE);
            binding.tvSelectTitle.setVisibility(View.VISIBLE);
        }
        // Buttons start enabled only when the area choice is hidden; otherwise an area must be
        // picked first.
        setAgreeEnabled(isEuroArea);
        // Must follow setContentView, because it reads and replaces tvContent's bound text.
        setupPrivacyText();


        //ratio
        binding.rlInEuro.setOnClickListener(new ActionClickListener(this));
        // Each row and button gets its own listener instance holding this dialog.
        binding.rlNotEuro.setOnClickListener(new CategoryClickListener(this));
        //agree
        binding.flAgree.setOnClickListener(new FilterClickListener(this));
        binding.flDisagree.setOnClickListener(new OwnerClickListener(this));


    }
}
