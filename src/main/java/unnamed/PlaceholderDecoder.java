/*
 * Decoder that reports it can handle no source. When decode is called anyway, it drains the source
 * into a shared buffer, closes the source, and returns one shared result holding an empty
 * ColorDrawable.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public final class PlaceholderDecoder implements DrawableDecoder {
    public static final PlaceholderDecoder INSTANCE = new PlaceholderDecoder();
    public static final DrawableResult EMPTY_RESULT = new DrawableResult(new ColorDrawable(), false);
    public static final ReadBuffer BUFFER = new ReadBuffer();

    @Override
    public final boolean canHandle(DecodeSource source) {
        return false;
    }

    @Override
    public final Object decode(DecodeOptions decodeOptions, DecodeSource source, DecodeRequest request, DecodeContext context, Callbacks callbacks) {
        try {
            // Drain the source; on failure close it and rethrow
            try {
                source.readAll(BUFFER);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    Closer.closeFinally(source, e);
                }
            }
            // Reached only after a successful read; the failure path has already closed the source
            // in the inner catch.
            source.close();
            return EMPTY_RESULT;
        } catch (Throwable e) {
            // Rethrows any Throwable unchanged, checked ones included, because the generic cast is
            // erased and does nothing at runtime.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
