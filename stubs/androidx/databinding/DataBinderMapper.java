// Stand-in for the data-binding runtime (androidx.databinding, not served): maps an inflated
// layout's root to the binding class generated for that layout.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** The binding for {@code view}, the root of layout {@code layoutId}, or null if it has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
