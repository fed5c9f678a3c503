package androidx.databinding;

/**
 * Generated into every data-binding app by the data-binding compiler; the runtime AAR leaves it
 * out, so the app provides it.
 */
public interface DataBindingComponent {}
