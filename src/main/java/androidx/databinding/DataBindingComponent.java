package androidx.databinding;

/** The binding adapters' component, which the data binding compiler generates: the app's layouts need none. */
public interface DataBindingComponent {
}
