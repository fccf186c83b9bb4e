/*
 * Concrete binding for device_call_activity that fills devCallTitle from the bound VoipMessage.
 * The constructor maps the layout's views into a seven-slot array and passes them to the parent.
 * It then marks everything dirty, so the first executeBindings fills the title. setVoipMessage
 * sets a dirty bit and requests a rebind. executeBindings clears the bits under the lock and
 * writes the device name into the title, or the device id when the name is null. Bit 0x1 means the
 * message changed and 0x2 means everything was invalidated. Bits 0x4 and 0x8 record which side of
 * the name check was taken.
 */
package com.dalronex.usmartgo.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalronex.usmartgo.R;

public class DeviceCallActivityBindingImpl extends DeviceCallActivityBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 6 are found by view id, while slot 0 (the root) and slot 1 (the title) are
        // found by their layout tags. These numbers must match the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.devCall_icon, 2);
        sViewsWithIds.put(R.id.devCall_subtitle, 3);
        sViewsWithIds.put(R.id.devCall_image, 4);
        sViewsWithIds.put(R.id.devCall_btn, 5);
        sViewsWithIds.put(R.id.devCall_end_btn, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DeviceCallActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DeviceCallActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that were used for mapping, so the views keep no leftover binding tag;
        // setRootTag then records this binding on the root.
        this.devCallTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them, which drops the all-ones start
                // value from the field initializer.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is voipMessage, as in DataBinderMapperImpl.InnerBrLookup; any other id,
        // such as 2 for loading, returns false.
        if (1 == variableId) {
            setVoipMessage((com.dalronex.usmartgo.vo.VoipMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVoipMessage(@Nullable com.dalronex.usmartgo.vo.VoipMessage VoipMessage) {
        this.mVoipMessage = VoipMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets the flags under the lock, so a setter that runs during
            // binding sets fresh bits for the next pass and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalronex.usmartgo.vo.VoipMessage voipMessage = mVoipMessage;
        boolean voipMessageDeviceNameNull = false;
        java.lang.String voipMessageDeviceName = null;
        com.dalronex.usmartgo.vo.Device voipMessageDevice = null;
        java.lang.String voipMessageDeviceId = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (voipMessage != null) {
                    // read voipMessage.device
                    voipMessageDevice = voipMessage.getDevice();
                }
                if (voipMessageDevice != null) {
                    // read voipMessage.device.name
                    voipMessageDeviceName = voipMessageDevice.getName();
                }

                // read voipMessage.device.name == null
                voipMessageDeviceNameNull = (voipMessageDeviceName) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(voipMessageDeviceNameNull) {
                        // Example: a device whose name is null and whose id is A1 sets 0x8, so the
                        // id is read and the title shows A1. A name of Door sets 0x4 instead, and
                        // the title shows Door. A null message or a null device also counts as a
                        // null name, which gives a null title.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
            if ((dirtyFlags & 0x8L) != 0) {

                    if (voipMessageDevice != null) {
                        // read voipMessage.device.id
                        voipMessageDeviceId = voipMessageDevice.getId();
                    }
            }

        if ((dirtyFlags & 0x3L) != 0) {
            // read voipMessage.device.name == null ? voipMessage.device.id : voipMessage.device.name

                voipMessageDeviceName = ((voipMessageDeviceNameNull) ? (voipMessageDeviceId) : (voipMessageDeviceName));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.devCallTitle, voipMessageDeviceName);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
