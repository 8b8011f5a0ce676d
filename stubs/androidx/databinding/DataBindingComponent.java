// Stand-in for the data-binding runtime (androidx.databinding, not served): the component that
// generated bindings pass around; this app's layouts declare no adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
