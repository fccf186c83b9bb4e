/*
 * Linked-list node whose one volatile int packs a pointer count with a count of cleaned slots,
 * changed atomically through both a field updater and Unsafe compare-and-swap on the same field. A
 * node is fully cleaned when the int equals maxPointers(), meaning no pointers are held and every
 * slot is cleaned, and it has a next node. markSlotCleaned unlinks such a node, and
 * tryAcquirePointer refuses it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class RefCountedNode extends LinkedListNode implements NotCompletedMarker {
    public static final AtomicIntegerFieldUpdater CLEANED_UPDATER;
    public static final long CLEANED_OFFSET;
    public final long key;
    // Pointer count lives in the upper 16 bits, the cleaned slot count in the lower bits.
    private volatile int cleanedAndPointers$volatile;

    static {
        CLEANED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(RefCountedNode.class, "cleanedAndPointers$volatile");
        try {
            CLEANED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(RefCountedNode.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RefCountedNode(long j, RefCountedNode previous, int i) {
        super(previous);
        this.key = j;
        // Starts with i pointers held; i = 2 stores 131072.
        this.cleanedAndPointers$volatile = i << 16;
    }

    @Override
    public final boolean isFullyCleaned() {
        // Equality with maxPointers() implies the pointer bits are zero, since each pointer adds
        // 65536; the getNext() test counts the node only while a next node exists.
        return this.cleanedAndPointers$volatile == maxPointers() && getNext() != null;
    }

    public final boolean releasePointer() {
        // Subtracting 65536 drops one pointer; true when this release leaves the node fully
        // cleaned with a next node.
        return CLEANED_UPDATER.addAndGet(this, -65536) == maxPointers() && getNext() != null;
    }

    public final void markSlotCleaned() {
        // Adds one cleaned slot; only the call whose result equals maxPointers() exactly triggers
        // remove().
        if (CLEANED_UPDATER.incrementAndGet(this) == maxPointers()) {
            remove();
        }
    }

    public final boolean tryAcquirePointer() {
        int current;
        do {
            current = this.cleanedAndPointers$volatile;
            // Gives up only on a fully cleaned node; otherwise the compare-and-swap adds one
            // pointer and retries if another thread changed the field meanwhile.
            if (current == maxPointers() && getNext() != null) {
                return false;
            }
        } while (!UnsafeAccess.UNSAFE.compareAndSwapInt(this, CLEANED_OFFSET, current, current + 65536));
        return true;
    }

    public abstract int maxPointers();

    public abstract void runCleanup(int i, CoroutineContext coroutineContext);

    /**
     * Rethrows any throwable from the field lookup without wrapping it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
