/*
 * Dialog that shows labeled choices on a SelectWheelView and reports the choice left in the center
 * once the dialog closes. The constructor fills the wheel from the list and centers the given
 * initial item. From then on, SelectListener feeds each center change into selectedItem, and
 * DialogDismissListener hands that selectedItem to the listener when the dialog is dismissed.
 * setListener both stores the listener and calls showDialog, so the listener is already set before
 * this class shows the dialog.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import androidx.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.norsato.pomelo.filters.photo.binding.DialogSelectBinding;

import java.util.List;

/**
 * Cast to SelectItem on every center change; this holds because the constructor adds only
 * SelectItem values to the wheel.
 */
public class SelectDialog extends ActionSheetDialog {
    private DialogSelectBinding binding;
    private SelectItem selectedItem;
    private SelectionListener listener;

    public interface SelectionListener {
        void onSelected(SelectItem selectItem);
    }

    // Reports the item left in the center of the wheel once the dialog is closed.
    private void notifyDismissed(DialogInterface dialogInterface) {
        SelectionListener listener = this.listener;
        if (listener != null) {
            listener.onSelected(selectedItem);
        }
    }

    /**
     * Throws ClassCastException if the wheel ever reports a value that is not a SelectItem. The
     * constructor adds only SelectItems as values, so reported values come from that list.
     */
    private void setSelectedItem(Object obj) {
        this.selectedItem = (SelectItem) obj;
    }

    @Override
    protected void onContentReady(Dialog dialog, View view) {
        binding = DataBindingUtil.bind(view);
        // Both settings end in a dismissal, so a back press or a tap outside the dialog still
        // passes the current center item to the listener through the dismiss callback.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        binding.selectWheelView.setOnCenterItemChangedListener(new SelectListener(this));
    }

    public void onDismiss(DialogInterface dialogInterface) {
        notifyDismissed(dialogInterface);
    }

    public void onCenterItemChanged(Object obj) {
        setSelectedItem(obj);
    }

    public SelectDialog(Context context, SelectItem selectItem, List<SelectItem> list) {
        super(context, R.layout.dialog_select);
        for (SelectItem selectItem2 : list) {
            // Shows the label and stores the SelectItem itself as the item's value, which is what
            // onCenterItemChanged later casts back.
            binding.selectWheelView.addItem(selectItem2.getLabel(), selectItem2);
        }
        // indexOf compares with equals, and SelectItem does not override it, so the initial item
        // must be the same instance as one in the list. For an item that is only equal-looking,
        // indexOf returns -1.
        binding.selectWheelView.setCenterItem(list.indexOf(selectItem));
    }

    /**
     * showDialog is called only here in this class, so constructing a SelectDialog on its own does
     * not show it from this code.
     */
    public void setListener(SelectionListener selectionListener) {
        this.listener = selectionListener;
        showDialog();
    }

    /**
     * Pairs a display label with any value object. Equality is by identity, which matters for the
     * indexOf lookup in the constructor.
     */
    public static class SelectItem {
        private String label;
        private Object value;

        public Object getValue() {
            return this.value;
        }

        public String getLabel() {
            return this.label;
        }

        public void setValue(Object obj) {
            this.value = obj;
        }

        public void setLabel(String str) {
            this.label = str;
        }

        public SelectItem(String str, Object obj) {
            this.label = str;
            this.value = obj;
        }
    }
}
