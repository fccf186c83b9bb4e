/*
 * Gathers unrelated static helpers: precondition checks, modifier-node and layout-coordinator
 * lookups, SQLite schema readers over a Cursor, sparse-table access, stream copying and flow
 * wrapping, along with abstract hooks that subclasses implement. The only shared state is a lazily
 * created main-thread executor and the `lock` sentinel, which both getValueAt and compact treat as
 * an empty slot. The foreign-key reader sorts its rows, and the index reader orders columns by
 * sequence number.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewParent;
import android.view.autofill.AutofillId;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;

public abstract class InternalUtils
{
	public static final NamedAction resumeToken;
	/**
	 * Volatile so the unsynchronized fast path in getMainExecutor sees a fully constructed
	 * executor.
	 */
	public static volatile HandlerScheduledExecutor mainExecutor;
	// Marker for removed slots in a SparseTable
	public static final Object lock;

	static {
		resumeToken = new NamedAction("RESUME_TOKEN", 7);
		lock = new Object();
	}

	public static final Object lookupOrNull(final LookupHolder trailersRequestModifier, final LookupKey pageIdentifierModifier) {
		Object found = trailersRequestModifier.table.lookup(pageIdentifierModifier);
		if (found == null) {
			found = null;
		}
		return found;
	}

	/**
	 * Keeps keys whose state is neither disabled nor hidden, in map iteration order, then keeps
	 * only those the filter accepts. For example, {a: hidden, b: null state, c: visible} with a
	 * filter that accepts everything yields [b, c].
	 */
	public static final ArrayList selectKeys(Map map, KeyFilter filter) {
		map.getClass();
		Map result = new LinkedHashMap();
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			EntryState state = (EntryState) entry.getValue();
			Boolean disabled = null;
			if (state != null) {
				disabled = state.disabled;
			}
			// A null state leaves disabled null, and such an entry is treated as visible.
			if (state != null && (disabled || state.hidden)) {
				continue;
			}
			result.put(entry.getKey(), entry.getValue());
		}
		Iterable iterable = result.keySet();
		Collection list = new ArrayList();
		for (Object o : iterable) {
			if (((Boolean) filter.invoke((String) o)).booleanValue()) {
				list.add(o);
			}
		}
		return (ArrayList) list;
	}

	public static ValueHolder wrapValue(Object obj) {
		return new ValueHolder(obj, SharedKeys.defaultPolicy);
	}

	public abstract boolean isActive();

	public static void walkParents(final EditorInfo editorInfo, final InputConnection inputConnection, final TextView textView) {
		if (inputConnection != null && editorInfo.hintText == null) {
			ViewParent parent;
			for (parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
			}
		}
	}

	public static final ModifierChain withPadding(final ModifierChain modifier, final float horizontal, final float vertical) {
		return modifier.then(new PaddingElement(horizontal, vertical, horizontal, vertical));
	}

	public static ModifierChain withDefaultPadding(final ModifierChain modifier) {
		return modifier.then(new PaddingElement(0.0f, 0.0f, 12.0f, 0.0f));
	}

	/**
	 * Returns null for a null or empty vector; otherwise removes and returns the last element, so
	 * repeated calls drain it from back to front.
	 */
	public static final ModifierNode popLast(final NodeVector vector) {
		ModifierNode last = null;
		if (vector != null) {
			final int size = vector.size;
			last = null;
			if (size != 0) {
				last = (ModifierNode) vector.removeAt(size - 1);
			}
		}
		return last;
	}

	/**
	 * Column indexes are looked up once, and every remaining row becomes a ForeignKeyRow; a null
	 * from or to column throws NullPointerException. More than one row is sorted by natural order,
	 * so ForeignKeyRow must be Comparable.
	 */
	public static final List readForeignKeyRows(final Cursor query) {
		final int columnIndex = query.getColumnIndex("id");
		final int columnIndex2 = query.getColumnIndex("seq");
		final int columnIndex3 = query.getColumnIndex("from");
		final int columnIndex4 = query.getColumnIndex("to");
		ListBuilder builder = FloatFormat.newListBuilder();
		while (query.moveToNext()) {
			final int id = query.getInt(columnIndex);
			final int seq = query.getInt(columnIndex2);
			final String from = query.getString(columnIndex3);
			Objects.requireNonNull(from);
			final String to = query.getString(columnIndex4);
			Objects.requireNonNull(to);
			builder.add(new ForeignKeyRow(id, seq, from, to));
		}
		builder = FloatFormat.build(builder);
		builder.getClass();
		List rows;
		if (builder.getSize() <= 1) {
			rows = CollectionUtils.toList(builder);
		} else {
			Comparable[] array = (Comparable[]) builder.toArray(new Comparable[0]);
			if (array.length > 1) {
				Arrays.sort(array);
			}
			rows = Arrays.asList(array);
			rows.getClass();
		}
		return rows;
	}

	public static final IndexInfo readIndexInfo(final QueryRunner runner, final String indexName, final boolean unique) throws IOException {
		final Closeable closeable = (Closeable) runner.query(new NamedAction(Strings.concat("PRAGMA index_xinfo(`", indexName, "`)"), 6));
		IndexInfo indexInfo;
		try {
			final Cursor cursor = (Cursor) closeable;
			final int seqnoIndex = cursor.getColumnIndex("seqno");
			final int cidIndex = cursor.getColumnIndex("cid");
			final int nameIndex = cursor.getColumnIndex("name");
			final int descIndex = cursor.getColumnIndex("desc");
			// If any expected column is absent, the result is null rather than a partial
			// description.
			if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
				indexInfo = null;
			} else {
				// Both maps are keyed by seqno, so the column and order lists come out in index
				// position order and stay aligned with each other.
				final TreeMap columns = new TreeMap();
				final TreeMap orders = new TreeMap();
				while (cursor.moveToNext()) {
					if (cursor.getInt(cidIndex) < 0) {
						continue;
					}
					final int seqno = cursor.getInt(seqnoIndex);
					final String name = cursor.getString(nameIndex);
					String order;
					// Any positive desc value gives DESC; zero gives ASC.
					if (cursor.getInt(descIndex) > 0) {
						order = "DESC";
					} else {
						order = "ASC";
					}
					final Integer key = seqno;
					name.getClass();
					columns.put(key, name);
					orders.put(key, order);
				}
				final Collection values = columns.values();
				values.getClass();
				final List columnList = CollectionUtils.toList((Iterable) values);
				final Collection values2 = orders.values();
				values2.getClass();
				indexInfo = new IndexInfo(indexName, unique, columnList, CollectionUtils.toList((Iterable) values2));
			}
		} catch (Throwable e) {
			// On failure, the cursor is closed through closeFinally with the error, and the error
			// is rethrown; on success, it is closed after the result is built.
			Closer.closeFinally(closeable, e);
			throw e;
		}
		closeable.close();
		return indexInfo;
	}

	/**
	 * ResumableContinuation passes every resume value through here, so a FailedResult reaches the
	 * continuation as a failure carrying its cause.
	 */
	public static final Object unwrapValue(Object o) {
		if (o instanceof FailedResult) {
			o = ResultSupport.failure(((FailedResult) o).cause);
		}
		return o;
	}

	/**
	 * Returns the node's own coordinator unless the node is that coordinator's tail and the kind
	 * requires the wrapped one. A missing coordinator or wrapped coordinator throws
	 * NullPointerException through getClass.
	 */
	public static final LayoutCoordinator findCoordinator(final AttachableNode node, final int kind) {
		final LayoutCoordinator coordinator = ((ModifierNode) node).node.coordinator;
		coordinator.getClass();
		if (coordinator.getTail() != node || !NodeKindCheck.requiresWrapped(kind)) {
			return coordinator;
		}
		final LayoutCoordinator wrapped = coordinator.wrapped;
		wrapped.getClass();
		return wrapped;
	}

	/**
	 * Checks that the node is attached before looking up its coordinator, then checks that the
	 * coordinator's tail is attached too.
	 */
	public static final LayoutCoordinator requireLayoutCoordinates(final AttachableNode node) {
		final boolean attached = ((ModifierNode) node).node.attached;
		if (!attached) {
			ErrorReporter.throwIllegalState("Cannot get LayoutCoordinates, Modifier.Node is not attached.");
		}
		final LayoutCoordinator coordinator = findCoordinator(node, 2);
		if (!coordinator.getTail().attached) {
			ErrorReporter.throwIllegalState("LayoutCoordinates is not attached.");
		}
		return coordinator;
	}

	public static final LayoutTreeNode getCoordinator(final AttachableNode node) {
		final LayoutCoordinator coordinator = ((ModifierNode) node).node.coordinator;
		if (coordinator != null) {
			return coordinator.layoutNode;
		}
		throw TextBuilder.illegalState("Cannot obtain node coordinator. Is the Modifier.Node attached?");
	}

	public static final NodeOwner getOwner(final AttachableNode node) {
		final NodeOwner owner = getCoordinator(node).owner;
		if (owner != null) {
			return owner;
		}
		throw TextBuilder.illegalState("This node does not have an owner.");
	}

	/**
	 * Rounds each edge on its own with Math.round, so 1.5 becomes 2 and -1.5 becomes -1.
	 */
	public static final IntBounds roundToRect(final FloatBounds bounds) {
		return new IntBounds(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
	}

	public static void collectParts(final Part part, final ArrayList c) {
		if (part instanceof PartGroup) {
			throw null;
		}
		else if (part instanceof WrappedPart) {
			// A WrappedPart contributes its inner value directly, with no PartHolder around it.
			c.add(((WrappedPart) part).value);
		}
		else {
			c.add(new PartHolder(part));
		}
	}

	/**
	 * Walks the child layout nodes from last to first, so target receives their chain heads in
	 * reverse order; the walk is skipped when size exceeds the backing array.
	 */
	public static final void collectChildNodes(final NodeVector target, final ModifierNode node) {
		final NodeVector children = getCoordinator(node).getChildren();
		int i = children.size - 1;
		final Object[] content = children.content;
		if (i < content.length) {
			while (i >= 0) {
				target.add(((LayoutTreeNode) content[i]).nodeChain.head);
				--i;
			}
		}
	}

	/**
	 * Nodes without bit 0x2 in kindSet return null at once. Otherwise the search follows the
	 * delegate chain, descending into delegating nodes that have the bit and moving to the child
	 * of any other node; the first DrawModifier found is returned.
	 */
	public static final DrawModifier findDrawModifier(final ModifierNode node) {
		if ((node.kindSet & 0x2) != 0x0) {
			if (node instanceof DrawModifier) {
				return (DrawModifier) node;
			}
			if (node instanceof DelegatingNode) {
				ModifierNode current = ((DelegatingNode) node).delegate;
				while (current != null) {
					if (current instanceof DrawModifier) {
						return (DrawModifier) current;
					}
					if (current instanceof DelegatingNode && (current.kindSet & 0x2) != 0x0) {
						current = ((DelegatingNode) current).delegate;
					}
					else {
						current = current.child;
					}
				}
			}
		}
		return null;
	}

	public static void requireCondition(final String s, final boolean b) {
		if (!b) {
			ErrorUtils.failArgument(s);
		}
	}

	public static void requireTrue(final boolean b) {
		if (!b) {
			Preconditions.fail();
		}
	}

	/**
	 * Both bounds are inclusive: with i = 0 and j = 10, the values 0 and 10 pass, -1 reports too
	 * low and 11 reports too high.
	 */
	public static void requireInRange(final int n, final int i, final String str, final int j) {
		if (n < i) {
			throw new IllegalArgumentException(new StringBuilder(str).append(" is out of range of [").append(i).append(", ").append(j).append("] (too low)").toString());
		}
		if (n > j) {
			throw new IllegalArgumentException(new StringBuilder(str).append(" is out of range of [").append(i).append(", ").append(j).append("] (too high)").toString());
		}
	}

	public static void requireNonNegative(final int n) {
		if (n < 0) {
			Preconditions.fail();
		}
	}

	public static void requireNotNull(final Object o, final String s) {
		if (o == null) {
			Preconditions.failNull(s);
		}
	}

	public static void requireState(final String s, final boolean b) {
		if (!b) {
			ErrorUtils.failState(s);
		}
	}

	/**
	 * Binary-searches the sorted keys up to size; a negative search result and a slot holding the
	 * removal sentinel both yield null.
	 */
	public static final Object getValueAt(final SparseTable table, final int key) {
		table.getClass();
		final int index = RoundRectFactory.binarySearch(table.size, key, table.keys);
		Object value;
		if (index < 0) {
			value = null;
		}
		else {
			value = table.values[index];
			if (value == InternalUtils.lock) {
				value = null;
			}
		}
		return value;
	}

	/**
	 * Copies in 8192-byte chunks until read returns -1 and returns the total bytes written;
	 * neither stream is closed here.
	 */
	public static final long copyStream(final FileInputStream fileInputStream, final OutputStream outputStream) throws IOException {
		final byte[] b = new byte[8192];
		long n = 0L;
		int read = fileInputStream.read(b);
		while (read >= 0) {
			outputStream.write(b, 0, read);
			n += read;
			read = fileInputStream.read(b);
		}
		return n;
	}

	/**
	 * Returns StableFlow and WrappedFlow instances as they are, so a flow is never wrapped twice.
	 */
	public static final FlowSource wrapFlow(final FlowSource flow) {
		if (flow instanceof StableFlow) {
			return flow;
		}
		if (flow instanceof WrappedFlow) {
			return flow;
		}
		return new WrappedFlow(flow);
	}

	/**
	 * Uses the bounded max width only when b is true or n is 2, 4 or 5; otherwise the limit is
	 * Integer.MAX_VALUE. Unless min equals max, n2 is rounded and clamped: with min 0, max 100 and
	 * n2 150.4, the width is 100.
	 */
	public static final long constrainSize(final long constraints, final boolean b, final int n, final float n2) {
		int maxWidth;
		if ((b || n == 2 || n == 4 || n == 5) && ConstraintsOps.hasBoundedWidth(constraints)) {
			maxWidth = ConstraintsOps.getMaxWidth(constraints);
		}
		else {
			maxWidth = Integer.MAX_VALUE;
		}
		int width;
		if (ConstraintsOps.getMinWidth(constraints) != maxWidth) {
			width = MathUtils.clamp(Rounding.toInt(n2), ConstraintsOps.getMinWidth(constraints), maxWidth);
		}
		else {
			width = maxWidth;
		}
		return ConstraintsFactory.create(0, width, 0, ConstraintsOps.getMaxHeight(constraints));
	}

	/**
	 * Rejects a context that holds a job, returns the flow unchanged for the empty context, and
	 * otherwise fuses the context into the flow.
	 */
	public static final FlowSource flowOnContext(final FusibleFlow flow, final ContextElements context) {
		if (context.get(SharedKeys.jobKey) == null) {
			if (context.equals(EmptyContext.INSTANCE)) {
				return flow;
			}
			return Closer.fuse(flow, context, 0, null, 6);
		}
		else {
			Preconditions.failWithValue(context, "Flow context cannot contain job in it. Had ");
			return null;
		}
	}

	/**
	 * Slides every live entry left over sentinel slots, keeping key order, and nulls the vacated
	 * values. For keys [1, 2, 3] with the middle value removed, the table becomes [1, 3] with size
	 * 2, and hasGarbage is cleared.
	 */
	public static final void compact(final SparseTable table) {
		final int size = table.size;
		final int[] keys = table.keys;
		final Object[] values = table.values;
		int i = 0;
		int j = 0;
		while (i < size) {
			final Object o = values[i];
			if (o != InternalUtils.lock) {
				if (i != j) {
					keys[j] = keys[i];
					values[j] = o;
					values[i] = null;
				}
				j += 1;
			}
			++i;
		}
		table.hasGarbage = false;
		table.size = j;
	}

	public static final StateSnapshot copyState(final SourceState state) {
		state.getClass();
		return new StateSnapshot(state.content, state.secondary);
	}

	public abstract void setTypefaceInternal(final Typeface p0);

	/**
	 * AutofillId exists only from API 26, so older versions get null.
	 */
	public static AutofillIdWrapper wrapAutofillId(final View view) {
		if (Build.VERSION.SDK_INT >= 26) {
			final AutofillId id = AutofillHelper.getAutofillId(view);
			return new AutofillIdWrapper(id);
		}
		return null;
	}

	/**
	 * Uses double-checked locking: the volatile read skips the lock once the executor exists, and
	 * the re-check inside the lock means only one executor is ever created.
	 */
	public static ScheduledExecutorService getMainExecutor() {
		if (InternalUtils.mainExecutor != null) {
			return InternalUtils.mainExecutor;
		}
		synchronized (InternalUtils.class) {
			if (InternalUtils.mainExecutor == null) {
				InternalUtils.mainExecutor = new HandlerScheduledExecutor(new Handler(Looper.getMainLooper()));
			}
			return InternalUtils.mainExecutor;
		}
	}

	/**
	 * Prefers the given text, then a MaterialButton's non-empty label, then the view's own content
	 * description.
	 */
	public static CharSequence resolveContentDescription(final View view, final CharSequence charSequence) {
		if (!TextUtils.isEmpty(charSequence)) {
			return charSequence;
		}
		if (view instanceof MaterialButton && !TextUtils.isEmpty(((MaterialButton) view).getText())) {
			return ((MaterialButton) view).getText();
		}
		return view.getContentDescription();
	}

	/**
	 * Posting to the main looper means the runnable always runs later on the main thread, never
	 * inline in this call.
	 */
	public void postCallback(final int i) {
		new Handler(Looper.getMainLooper()).post(new IndexedRunnable(i, 3, this));
	}

	public abstract void setInternalLines(final int p0);

	public abstract void onTransition(final WaiterNode p0, final WaiterNode p1);

	public abstract void onTransitionOnThread(final WaiterNode p0, final Thread p1);

	public abstract void setAnimating(final boolean p0);

	public abstract void setSuspended(final boolean p0);

	public abstract TransformationMethod applyTransformation(final TransformationMethod p0);

	public abstract boolean handleRequest(final Loader p0);

	public abstract boolean matchesTransition(final PendingFuture p0, final ListenerNode p1, final ListenerNode p2);

	public abstract boolean matchesTransitionValues(final PendingFuture p0, final Object p1, final Object p2);

	public abstract boolean matchesState(final PendingFuture p0, final WaiterNode p1, final WaiterNode p2);

	public abstract FloatBounds getViewBounds();

	public abstract void applyOffset(final OffsetTarget p0, final float p1, final float p2);

	public abstract InputFilter[] applyInputFilters(final InputFilter[] p0);
}
