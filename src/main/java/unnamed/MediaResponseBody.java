/*
 * An HTTP response body whose content type and source are read according to kind. Kind 0 holds the
 * type as text, parsed on demand, and a BufferedByteSource. Every other kind holds a ready
 * MimeType and a DataBuffer. The length is returned as given for every kind.
 */
package unnamed;

import java.util.regex.Pattern;

public final class MediaResponseBody extends HttpBody {

    public final int kind;
    public final Object payload;
    public final long length;
    public final ByteSource source;

    /**
     * payloadKind decides how payload and source are cast later, and the constructor does not
     * check that they match it.
     */
    public MediaResponseBody(Object firstParam, long length, ByteSource secondParam, int payloadKind) {
        super();
        this.kind=payloadKind;
        this.payload=firstParam;
        this.length=length;
        this.source=secondParam;
    }

    @Override
    public final long contentLength() {
        switch(kind) {
            case 0: {
                return length;
            }
            default: {
                return length;
            }
        }
    }

    @Override
    public final MimeType contentType() {
        switch(kind) {
            case 0: {
                String payload = (String)this.payload;
                // A null or unparsable type string yields null instead of an exception, because
                // the IllegalArgumentException from parsing is caught.
                if(payload != null) {
                    Pattern pattern = MimeType.PATTERN;
                    try {
                        return CommonUtil.parseMimeType(payload);
                    }
                    catch(IllegalArgumentException ignored) {
                        return null;
                    }
                }
                return null;
            }
            default: {
                return (MimeType)payload;
            }
        }
    }

    @Override
    public final ByteSource source() {
        // If the stored source is not of the class its kind expects, the cast throws
        // ClassCastException.
        switch(kind) {
            case 0: {
                return (BufferedByteSource)source;
            }
            default: {
                return (DataBuffer)source;
            }
        }
    }
}
