/*
 * Stand-in for the androidx data-binding runtime: the component the bindings hand around (no
 * instance adapters here, so it has no members).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
