package android.databinding;

/**
 * What the data-binding compiler generates to hand binding adapters to the bindings: the program
 * has no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
