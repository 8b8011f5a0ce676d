/*
 * Wraps a radio group of six buttons and reports the checked button as its index. setLabels or
 * setIcons fill the first buttons and hide the rest. select checks a button by index.
 * onCheckedChanged hands the checked id to dispatchCheck, which maps it back to an index and
 * passes that index to the listener.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.binding.RadioGroupLayoutBinding;
import com.norsato.pomelo.filters.photo.utils.TypefaceLoader;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.BlockTrace;

public class WhiteBalanceSelector {

    private RadioGroupLayoutBinding binding;
    private BaseActivity activity;

    /**
     * Fixed order: index 0 is firstRadio and index 5 is sixthRadio; every index passed in or
     * reported out refers to this order.
     */
    private RadioButton[] buttons;
    private ValueConsumer<Integer> listener;
    private String[] labels;
    private int[] icons;

    public WhiteBalanceSelector(BaseActivity activity) {
        this.activity = activity;
        binding = RadioGroupLayoutBinding.inflate(LayoutInflater.from(activity));
        buttons = new RadioButton[]{
                binding.firstRadio,
                binding.secondRadio,
                binding.thirdRadio,
                binding.fourthRadio,
                binding.fifthRadio,
                binding.sixthRadio
        };
        binding.radioGroup.setOnCheckedChangeListener(new CameraModeCheckListener(this));
    }

    private void dispatchCheck(RadioGroup radioGroup, int i) {
        try {
            BlockTrace.begin(1710);
            // Defaults to 0, so an id that matches no button, e.g. -1 when the group's check is
            // cleared, is reported as index 0.
            int selectIndex = 0;
            int i2 = 0;
            while (true) {
                RadioButton[] radioButtonArr = this.buttons;
                if (i2 < radioButtonArr.length) {
                    // Scans every button without breaking; if several ids matched, the last match
                    // would win.
                    if (i == radioButtonArr[i2].getId()) {
                        selectIndex = i2;
                    }
                    i2++;
                } else {
                    // With no listener set, the change is dropped.
                    ValueConsumer<Integer> valueConsumer = this.listener;
                    if (valueConsumer != null) {
                        valueConsumer.accept(Integer.valueOf(selectIndex));
                        return;
                    }
                    return;
                }
            }
        } finally {
            BlockTrace.end(1710);
        }
    }

    public View getView() {
        try {
            BlockTrace.begin(1709);
            return binding.getRoot();
        } finally {
            BlockTrace.end(1709);
        }
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        dispatchCheck(radioGroup, i);
    }

    public void select(int index) {
        try {
            BlockTrace.begin(1705);
            // Indexes outside the buttons array are ignored.
            if (index >= 0) {
                RadioButton[] radioButtonArr = this.buttons;
                if (index < radioButtonArr.length) {
                    // Checking a button inside its group fires the group's check-change callback,
                    // so the index also reaches the listener unless that button was already
                    // checked.
                    radioButtonArr[index].setChecked(true);
                }
            }
        } finally {
            BlockTrace.end(1705);
        }
    }

    public void setListener(ValueConsumer<Integer> valueConsumer) {
        try {
            BlockTrace.begin(1708);
            this.listener = valueConsumer;
        } finally {
            BlockTrace.end(1708);
        }
    }

    public void setIcons(int[] iArr) {
        try {
            BlockTrace.begin(1707);
            this.icons = iArr;
            // iArr may hold at most six entries, one per button. Buttons past its length are
            // hidden, and nothing here shows them again.
            for (int i = iArr.length; i < this.buttons.length; i++) {
                this.buttons[i].setVisibility(View.GONE);
            }
            for (int i2 = 0; i2 < this.icons.length; i2++) {
                Drawable drawable = this.activity.getResources().getDrawable(this.icons[i2]);
                // The icon goes above the text, and a text size of 0 leaves only the icon visible.
                this.buttons[i2].setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
                this.buttons[i2].setTextSize(0.0f);
            }
        } finally {
            BlockTrace.end(1707);
        }
    }

    public void setLabels(String[] strArr) {
        try {
            BlockTrace.begin(1706);
            this.labels = strArr;
            // Follows the same rule as setIcons: at most six labels, and the unused trailing
            // buttons are hidden.
            for (int i = strArr.length; i < this.buttons.length; i++) {
                this.buttons[i].setVisibility(View.GONE);
            }
            for (int i2 = 0; i2 < this.labels.length; i2++) {
                this.buttons[i2].setText(this.labels[i2]);
                // Every labelled button gets the bold typeface loaded through the application
                // context.
                this.buttons[i2].setTypeface(TypefaceLoader.getBoldTypeface(BaseApplication.getApplication()));
            }
        } finally {
            BlockTrace.end(1706);
        }
    }
}
