/*
 * Pairs a string id with an int state as a value type, equal when both id and state match.
 */
package unnamed;

public final class IdAndState 
{
    public String id;

    public int state;

    public final boolean equals(Object obj) 
    {
        if (this != obj) 
        {
            boolean z = false;
            if (!(obj instanceof IdAndState)) 
            {
                return false;
            }

            IdAndState other = (IdAndState) obj;
            if (PlayerStateUtil.equal(this.id, other.id) && this.state == other.state) 
            {
                z = true;
            }

            return z;
        }
        return true;
    }

    public final int hashCode() 
    {
        // Combines the hashes as 31 * id hash plus the state's hash; id must not be null here.
        return TextBuilder.hashOf(this.state) + (this.id.hashCode() * 31);
    }

    public final String toString() 
    {
        StringBuilder sb = new StringBuilder("IdAndState(id=");
        sb.append(this.id);
        sb.append(", state=");

        // The state is printed through StateNames rather than as a raw int.
        return sb + StateNames.name(this.state) + ")";
    }
}
