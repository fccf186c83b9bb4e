/*
 * Handles bottom-sheet state changes according to `kind`. Kind 0 treats the callback as a
 * SheetDialog and cancels it when the new state is 5. Every other kind forwards each state change
 * to a BottomSheetDragHandleView. Dismiss notifications do nothing for any kind.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class DismissOrDragListener extends SheetStateCallback
{
	public final int kind;
	public final KeyEvent.Callback callback;

	public DismissOrDragListener(final KeyEvent.Callback callback, final int kind) {
		this.kind = kind;
		this.callback = callback;
	}

	private final void notifyHidden(final View view) {
	}

	private final void notifyShown(final View view) {
	}

	@Override
	public final void onDismiss(final View view) {
		switch (this.kind) {
			default: {
				break;
			}
			case 0: {
				break;
			}
		}
	}

	@Override
	public final void onStateChanged(final View view, final int n) {
		switch (this.kind) {
			default: {
				final BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.callback;
				final int classInit = BottomSheetDragHandleView.n;
				bottomSheetDragHandleView.d(n);
				break;
			}
			case 0: {
				if (n == 5) {
					((SheetDialog)this.callback).cancel();
					break;
				}
				break;
			}
		}
	}
}
