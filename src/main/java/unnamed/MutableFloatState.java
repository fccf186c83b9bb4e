/*
 * Snapshot-aware holder for one float. The value lives in a chain of FloatStateRecord objects, and
 * reads pick the record visible in the current snapshot. Writes go through a writable record taken
 * under the global snapshot lock, followed by a write notification. The value can also be parceled
 * as a single float.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableFloatState extends StateObjectBase implements Parcelable, PolicyState, ValueState, FloatStateHolder {
    public FloatStateRecord state;
    public static final Parcelable.Creator<MutableFloatState> CREATOR = new ParcelableFactory(28);

    public MutableFloatState(float f) {
        StateSnapshot snapshot = Snapshots.currentSnapshot();
        FloatStateRecord record = new FloatStateRecord(snapshot.getId(), f);
        // Outside the global snapshot, a second record tagged with id 1 is chained behind the
        // first, so the chain starts with two records holding the same value.
        if (!(snapshot instanceof GlobalStateSnapshot)) {
            record.next = new FloatStateRecord(1L, f);
        }
        this.state = record;
    }

    @Override
    public final StateRecord getFirstRecord() {
        return this.state;
    }

    @Override
    public final StateRecord mergeRecords(StateRecord previous, StateRecord current, StateRecord applied) {
        // Concurrent changes merge only when both sides hold the same float. For example, 1.5 and
        // 1.5 yield current, while 1.5 and 2.0 yield null.
        if (((FloatStateRecord) current).value == ((FloatStateRecord) applied).value) {
            return current;
        }
        return null;
    }

    @Override
    public final void prependRecord(StateRecord record) {
        this.state = (FloatStateRecord) record;
    }

    @Override
    public final ConstantPolicyHolder getPolicy() {
        return ConstantPolicyHolder.STRUCTURAL_EQUALITY_POLICY;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final void setCurrentValue(float value) {
        StateSnapshot snapshot;
        FloatStateRecord current = (FloatStateRecord) Snapshots.currentRecord(this.state);
        float currentValue = current.value;
        // Writing an equal value returns early, so no writable record is taken and no write
        // notification is sent.
        if (currentValue == value) {
            return;
        }
        FloatStateRecord first = this.state;
        synchronized (Snapshots.lock) {
            snapshot = Snapshots.currentSnapshot();
            ((FloatStateRecord) Snapshots.writableRecord(first, this, snapshot, current)).value = value;
        }
        // The notification is sent after the lock is released, using the snapshot captured inside
        // it.
        Snapshots.notifyWrite(snapshot, this);
    }

    @Override
    public final String toString() {
        FloatStateRecord record = (FloatStateRecord) Snapshots.currentRecord(this.state);
        return "MutableFloatState(value=" + record.value + ")@" + hashCode();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(((FloatStateRecord) Snapshots.readableRecord(this.state, this)).value);
    }

    @Override
    public final Object getValue() {
        return ((FloatStateRecord) Snapshots.readableRecord(this.state, this)).value;
    }

    @Override
    public final void setValue(Object obj) {
        setCurrentValue(((Number) obj).floatValue());
    }
}
