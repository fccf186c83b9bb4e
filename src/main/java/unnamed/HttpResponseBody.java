/*
 * Response body backed by a cache snapshot: the byte stream is built once in the constructor from
 * the snapshot's source at index 1, buffered, and the same stream is returned by every source()
 * call. Length and media type come from stored header strings and are parsed again on each call.
 */
package unnamed;

import java.util.regex.Pattern;

public final class HttpResponseBody extends ResponseBodyBase {
    public final CacheSnapshot head;
    public final String contentType;
    public final String contentLength;
    public final BufferedByteSource source;

    public HttpResponseBody(CacheSnapshot snapshot, String type, String length) {
        this.head = snapshot;
        this.contentType = type;
        this.contentLength = length;
        this.source = new BufferedByteSource(new SnapshotSource((DataSource) snapshot.sources.get(1), this));
    }

    @Override
    public final long contentLength() {
        // A missing or non-numeric length gives -1; for example "1024" gives 1024 and "abc" gives
        // -1.
        if (this.contentLength == null) {
            return -1L;
        }
        byte[] emptyBytes = HttpUtil.EMPTY_BYTE_ARRAY;
        try {
            return Long.parseLong(this.contentLength);
        } catch (NumberFormatException ignored) {
            return -1L;
        }
    }

    @Override
    public final MediaTypeInfo contentType() {
        String type = this.contentType;
        // A missing or unparsable type yields null instead of an exception.
        if (type == null) {
            return null;
        }
        Pattern pattern = MediaTypeInfo.TYPE_PATTERN;
        try {
            return MediaTypeParser.parse(type);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    @Override
    public final ByteSource source() {
        return this.source;
    }
}
