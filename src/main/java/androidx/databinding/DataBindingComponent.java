package androidx.databinding;

/**
 * Holder of binding adapters; the app declares none, so it has no methods.
 */
public interface DataBindingComponent {
}
