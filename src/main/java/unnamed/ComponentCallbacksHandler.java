/*
 * Forwards system callbacks to one HostController. Configuration changes go to
 * updateConfiguration, and window-focus changes are stored in its window state. Low-memory and
 * every trim-memory level clear the asset path collection and the image loader's cache.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class ComponentCallbacksHandler implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {

   public final HostController owner;

   public ComponentCallbacksHandler(HostController owner) {
      this.owner = owner;
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      this.owner.updateConfiguration(configuration);
   }

   @Override
   public final void onLowMemory() {
      HostController owner = this.owner;
      AssetPathStrategy strategy = owner.assetStrategy;
      strategy.paths.clear();
      ImageLoader imageLoader = owner.imageLoader;
      // Clearing under the ImageLoader's monitor serializes it with other code that synchronizes
      // on the same loader.
      synchronized(imageLoader) {
         imageLoader.cache.clear();
      }
   }

   @Override
   public final void onTrimMemory(int level) {
      HostController owner = this.owner;
      AssetPathStrategy strategy = owner.assetStrategy;
      strategy.paths.clear();
      ImageLoader imageLoader = owner.imageLoader;
      synchronized(imageLoader) {
         imageLoader.cache.clear();
      }
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      this.owner.windowState.focused.setValue(hasFocus);
   }
}
