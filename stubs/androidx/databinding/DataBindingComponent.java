// Stand-in for androidx.databinding's DataBindingComponent (databinding-runtime is not served): the generated component interface; no adapters need an instance here.
package androidx.databinding;

public interface DataBindingComponent {
}
