/*
 * Exposes the pro-upgrade dialog layout's card, two text views and round text button as final
 * fields, filled once in the constructor. Every inflate or bind call ends in one of the three
 * component-taking overloads, and those three are the only places that name
 * R.layout.dialog_pro_upgrade. The other overloads only add DataBindingUtil's default component,
 * so changing the layout resource in those three places changes it for all callers.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class DialogProUpgradeBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final CardView cardContainer;
    @androidx.annotation.NonNull
    public final TextView tvContinue;
    @androidx.annotation.NonNull
    public final TextView messageText;
    @androidx.annotation.NonNull
    public final RoundTextView upgradeButton;

    /**
     * Order is card, continue, message, button. tvContinue and messageText share a type, so passing
     * them swapped still compiles and binds the wrong view.
     */
    protected DialogProUpgradeBinding(Object bindingComponent, View root, int localFieldCount, CardView cardContainer, TextView tvContinue, TextView messageText, RoundTextView upgradeButton) {
        // Each final field must be assigned here or the class does not compile, and the
        // assignments run only after the superclass constructor returns.
        super(bindingComponent, root, localFieldCount);
        this.cardContainer = cardContainer;
        this.tvContinue = tvContinue;
        this.messageText = messageText;
        this.upgradeButton = upgradeButton;
    }

    @androidx.annotation.NonNull
    public static DialogProUpgradeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static DialogProUpgradeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pro_upgrade, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static DialogProUpgradeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static DialogProUpgradeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Without a parent the dialog tree is not attached here, so the caller decides where it
        // goes. The top view's XML layout parameters are not resolved against any parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pro_upgrade, null, false, component);
    }

    public static DialogProUpgradeBinding bind(@androidx.annotation.NonNull View view) {
        // Meant for a view already inflated from R.layout.dialog_pro_upgrade, because the cast in
        // the overload below depends on that.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogProUpgradeBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (DialogProUpgradeBinding) ViewDataBinding.bind(component, view, R.layout.dialog_pro_upgrade);
    }

}
