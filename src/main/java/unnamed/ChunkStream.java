/*
 * Declares a stream segment that converts offsets to and from other segments and absolute
 * positions, reports its size and parent, and opens read cursors.
 */
package unnamed;

public interface ChunkStream {
    long offsetFrom(ChunkStream source, long offset);

    boolean isAttached();

    long offsetTo(ChunkStream target, long offset);

    ReadCursor newReadCursor(ChunkStream entireSegment, boolean flag);

    long size();

    long toAbsolute(long offset);

    long toRelative(long offset);

    ChunkStream parent();
}
