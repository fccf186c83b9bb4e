package unnamed;

/** The app's singleton dependency component. */
public interface AppComponent {
}
