package androidx.databinding;

/**
 * The app's binding component, in the form the data binding compiler writes it. Every
 * {@code @BindingAdapter} here is static (top-level Kotlin functions and Java statics), so the
 * component has no adapter instances to hand out.
 */
public interface DataBindingComponent {
}
