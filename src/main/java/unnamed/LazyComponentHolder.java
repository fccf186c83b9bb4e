/*
 * Builds an activity's component on first request and caches it. getComponent uses double-checked
 * locking on a volatile field, so concurrent first calls create it once. createComponent requires
 * the application to implement ComponentProvider and reads the app and retained components from an
 * entry point resolved through the view-model holder.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

public final class LazyComponentHolder implements ComponentProvider {
   public volatile LazyComponent component;
   public final Object lock = new Object();
   public final BaseViewBindingActivity activity;
   public final ViewModelHolder viewModelHolder;

   public LazyComponentHolder(BaseViewBindingActivity activity) {
      this.activity = activity;
      viewModelHolder = new ViewModelHolder(activity);
   }

   public final LazyComponent createComponent() {
      Activity activity = this.activity;
      // Without a provider application there is nothing to build from; when the application is the
      // plain Application class, the message points to a missing manifest entry.
      if (!(activity.getApplication() instanceof ComponentProvider)) {
         throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. "
               .concat(Application.class.equals(activity.getApplication().getClass())
               ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
               : "Found: " + String.valueOf(activity.getApplication().getClass())));
      }
      RetainedComponent retained = (RetainedComponent) SharedUtils.getEntryPoint(ComponentEntryPoint.class, viewModelHolder);
      AppComponent appComponent = retained.appComponent;
      RetainedComponent retainedComponent = retained.retainedComponent;
      return new LazyComponent(appComponent, retainedComponent);
   }

   public final CreationExtrasHolder createViewModelProvider() {
      ViewModelHolder holder = this.viewModelHolder;
      BaseViewBindingActivity owner = holder.owner;
      BaseViewBindingActivity activity = holder.activity;
      // The wrapper view model is fetched through a ViewModelProvider, so its component lives as
      // long as that view model.
      return new ViewModelProvider(owner, new SavedStateFactory(activity)).get(ViewModelWrapper.class).component;
   }

   @Override
   public final Object getComponent() {
      if (component == null) {
         synchronized (lock) {
            // Checked again under the lock so that a thread that waited does not build a second
            // component.
            if (component == null) {
               component = createComponent();
            }
         }
      }
      return component;
   }
}
