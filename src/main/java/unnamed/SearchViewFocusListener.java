/*
 * Relays focus changes to the SearchView's query-text focus listener, passing the SearchView
 * itself rather than the view whose focus changed, and ignores the change when no listener is set.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusListener implements View.OnFocusChangeListener
{
	public final SearchView searchView;

	public SearchViewFocusListener(final SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public final void onFocusChange(final View view, final boolean b) {
		final SearchView searchView = this.searchView;
		final View.OnFocusChangeListener listener = searchView.mOnQueryTextFocusChangeListener;
		if (listener != null) {
			listener.onFocusChange(searchView, b);
		}
	}
}
