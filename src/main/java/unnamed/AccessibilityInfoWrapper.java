/*
 * Holds one object in a public field. The object is either an AccessibilityNodeInfo collection or
 * collection-item descriptor built by the static factories, or any object passed in directly. The
 * lifecycle constructor instead registers an observer on the owner and leaves the field null.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityInfoWrapper implements ValueHolder {

   public Object info;


   public AccessibilityInfoWrapper(androidx.fragment.app.m owner) {
      owner.getLifecycle().addObserver(new InfoLifecycleObserver(this));
   }

   public static AccessibilityInfoWrapper obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
      // The hierarchical argument of CollectionInfo.obtain is always false here.
      return new AccessibilityInfoWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
   }

   public static AccessibilityInfoWrapper obtainCollectionItemInfo(int rowIndex, int columnIndex, int rowSpan, int columnSpan, boolean heading, boolean selected) {
      return new AccessibilityInfoWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, columnIndex, rowSpan, columnSpan, heading, selected));
   }

   public AccessibilityInfoWrapper(Object obj) {
      this.info = obj;
   }

   public AccessibilityInfoWrapper() {}
}
