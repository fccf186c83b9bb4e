/*
 * Value type describing a resolution, crop rectangle and rotation in degrees, with field-by-field
 * equality and hashing.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;

public final class ResolutionInfo 
{
    public final Size resolution;

    public final Rect cropRect;

    public final int rotationDegrees;

    public ResolutionInfo(int rotationDegrees, Rect cropRect, Size resolution) 
    {
        this.resolution = resolution;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
    }

    public final boolean equals(Object obj) 
    {
        if (obj == this) 
        {
            return true;
        }
        if (obj instanceof ResolutionInfo) 
        {
            ResolutionInfo other = (ResolutionInfo) obj;
            // All three fields must match; resolution and cropRect must be non-null.
            if (this.resolution.equals(other.resolution) && this.cropRect.equals(other.cropRect) && this.rotationDegrees == other.rotationDegrees) 
            {
                return true;
            }
        }

        return false;
    }

    public final int hashCode() 
    {
        // Each field is folded in with XOR and multiplication by the prime 1000003, so their order
        // affects the hash.
        int hashCode = (((this.resolution.hashCode() ^ 1000003) * 1000003) ^ this.cropRect.hashCode()) * 1000003;

        return this.rotationDegrees ^ hashCode;
    }

    public final String toString() 
    {
        StringBuilder sb = new StringBuilder("ResolutionInfoInternal{resolution=");
        sb.append(this.resolution);
        sb.append(", cropRect=");
        sb.append(this.cropRect);
        sb.append(", rotationDegrees=");

        return TextBuilder.appendInt(sb, this.rotationDegrees, "}");
    }
}
