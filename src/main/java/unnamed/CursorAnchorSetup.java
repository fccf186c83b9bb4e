/*
 * Keeps a reference to the host view passed in. The constructor also touches the Choreographer
 * instance and builds text-range, IME and cursor-anchor helper objects, with a Supplier wrapped in
 * a lazy value.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;

import androidx.compose.ui.platform.AndroidComposeView;

import java.util.ArrayList;

public final class CursorAnchorSetup {

   public final View view;


   public CursorAnchorSetup(View view, AndroidComposeView composeView) {
      new ViewWrapper(view);
      Choreographer.getInstance();
      // view is the only state this object keeps.
      this.view = view;
      long emptyRange = TextRanges.EMPTY;
      Channels.coerceRange(new TextBox("").text.length(), emptyRange);
      int defaultAction = ImeDefaults.DEFAULT_ACTION;
      new ArrayList();
      Supplier supplier = new Supplier(this, 17);
      LazyKt.lazy(LazyMode.NONE, supplier);
      new CursorAnchorInfo.Builder();
      new Matrix();
   }
}
