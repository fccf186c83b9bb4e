/*
 * Holds an int type, a byte array payload and a boolean flag in final fields.
 */
package unnamed;

public final class ByteDataHolder 
{
    public final int type;

    public final byte[] payload;

    public final boolean flagged;

    public ByteDataHolder(int i, byte[] bArr, boolean z) 
    {
        this.type = i;
        this.payload = bArr;
        this.flagged = z;
    }
}
