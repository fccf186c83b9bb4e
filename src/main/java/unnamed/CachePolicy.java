/*
 * Call factory that gives CacheResult.SINGLE for requests whose kind is 1 and DEFAULT for any
 * other kind, and reports the stored maxAgeMillis as its timeout.
 */
package unnamed;

public final class  CachePolicy implements CallFactory {
    public final long maxAgeMillis;

    public CachePolicy(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public final CacheResult createCall(CacheRequest builder) {
        if (builder.kind == 1) {
            return CacheResult.SINGLE;
        }
        return CacheResult.DEFAULT;
    }

    @Override
    public final long getTimeoutMillis() {
        return this.maxAgeMillis;
    }
}
