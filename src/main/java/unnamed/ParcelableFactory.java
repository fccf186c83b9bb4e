/*
 * A single Parcelable.Creator serving many parcelable types, chosen by the kind passed to the
 * constructor. createFromParcel switches on kind to read fields in a fixed order and build the
 * matching object. newArray returns an array of the same type for that kind. Kinds 0 through 28
 * map to specific types, and any other value falls through to IntValue. Each case must read the
 * same fields, in the same order and with the same Parcel methods, that were used to write them,
 * or every later read is misaligned.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.dalronex.usmartgo.vo.Device;
import com.dalronex.usmartgo.vo.Event;
import com.dalronex.usmartgo.vo.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;

public final class ParcelableFactory implements Parcelable.Creator {

   /**
    * Fixed at construction; any value outside 0 to 28 acts as the IntValue creator.
    */
   public final int kind;


   public ParcelableFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      switch (this.kind) {
         case 0: {
            ResultState resultState = new ResultState();
            resultState.resultCode = parcel.readInt();
            return resultState;
         }
         case 1:
            return new ViewSavedState(parcel);
         case 2: {
            // The constructor reads from the parcel first, so its data precedes the checked byte.
            // Any non-zero byte means true.
            CheckedSavedState checkedState = new CheckedSavedState(parcel);
            checkedState.checked = parcel.readByte() != 0;
            return checkedState;
         }
         case 3:
            return new androidx.fragment.app.b(parcel);
         case 4:
            return new BackStackEntryState(parcel);
         case 5: {
            // Defaults are set first, and every one of them is later overwritten from the parcel.
            BadgeConfig badge = new BadgeConfig(0);
            badge.alpha = 255;
            badge.number = -2;
            badge.maxCharacterCount = -2;
            badge.maxNumber = -2;
            badge.visible = Boolean.TRUE;
            badge.badgeResId = parcel.readInt();
            // Nullable Integer fields travel as serializable objects, so a written null comes back
            // as null. A misaligned stream surfaces as ClassCastException on these casts.
            badge.backgroundColor = (Integer)parcel.readSerializable();
            badge.badgeTextColor = (Integer)parcel.readSerializable();
            badge.textAppearanceResId = (Integer)parcel.readSerializable();
            badge.textAppearanceWithTextResId = (Integer)parcel.readSerializable();
            badge.shapeAppearanceResId = (Integer)parcel.readSerializable();
            badge.shapeAppearanceOverlayResId = (Integer)parcel.readSerializable();
            badge.textShapeAppearanceResId = (Integer)parcel.readSerializable();
            badge.alpha = parcel.readInt();
            badge.text = parcel.readString();
            badge.number = parcel.readInt();
            badge.maxCharacterCount = parcel.readInt();
            badge.maxNumber = parcel.readInt();
            badge.textContentDescription = parcel.readString();
            badge.numberlessContentDescription = parcel.readString();
            badge.quantityContentDescriptionResId = parcel.readInt();
            badge.gravity = (Integer)parcel.readSerializable();
            badge.horizontalOffset = (Integer)parcel.readSerializable();
            badge.verticalOffset = (Integer)parcel.readSerializable();
            badge.horizontalOffsetWithText = (Integer)parcel.readSerializable();
            badge.verticalOffsetWithText = (Integer)parcel.readSerializable();
            badge.extraHorizontalOffset = (Integer)parcel.readSerializable();
            badge.extraVerticalOffset = (Integer)parcel.readSerializable();
            badge.largeFontVerticalOffset = (Integer)parcel.readSerializable();
            badge.horizontalPadding = (Integer)parcel.readSerializable();
            badge.verticalPadding = (Integer)parcel.readSerializable();
            badge.visible = (Boolean)parcel.readSerializable();
            // Locale is read as a serializable, which works because java.util.Locale implements
            // Serializable.
            badge.locale = (Locale)parcel.readSerializable();
            badge.autoAdjust = (Boolean)parcel.readSerializable();
            badge.fixedEdge = (Integer)parcel.readSerializable();
            return badge;
         }
         case 6: {
            SliderSavedState sliderState = new SliderSavedState(parcel);
            sliderState.valueFrom = parcel.readFloat();
            sliderState.valueTo = parcel.readFloat();
            // The list must exist before readList, which appends into it; the Float class loader
            // resolves the boxed values.
            sliderState.values = new ArrayList();
            parcel.readList(sliderState.values, Float.class.getClassLoader());
            sliderState.stepSize = parcel.readFloat();
            // Only the first element of the boolean array is used. An empty array throws
            // ArrayIndexOutOfBoundsException, and a null one throws NullPointerException.
            sliderState.focused = parcel.createBooleanArray()[0];
            return sliderState;
         }
         case 7:
            return new PlaceholderItem();
         case 8:
            return new BlankItem();
         case 9: {
            // Read order is start, end, open-at, then validator, although the constructor takes
            // the validator before openAt.
            MonthValue start = (MonthValue)parcel.readParcelable(MonthValue.class.getClassLoader());
            MonthValue end = (MonthValue)parcel.readParcelable(MonthValue.class.getClassLoader());
            MonthValue openAt = (MonthValue)parcel.readParcelable(MonthValue.class.getClassLoader());
            PointValidator validator = (PointValidator)parcel.readParcelable(PointValidator.class.getClassLoader());
            int firstDayOfWeek = parcel.readInt();
            return new RangeConstraints(start, end, validator, openAt, firstDayOfWeek);
         }
         case 10:
            return new PointValidator(parcel.readLong());
         case 11: {
            String id = parcel.readString();
            String userId = parcel.readString();
            return new Device(id, userId);
         }
         case 12: {
            String titleId = parcel.readString();
            String titleName = parcel.readString();
            String eventId = parcel.readString();
            Image image;
            // An int flag precedes the optional image: 0 means none. Any other value means an
            // Image follows, read inline by its own CREATOR instead of through readParcelable.
            if (parcel.readInt() == 0) {
               image = null;
            } else {
               image = Image.CREATOR.createFromParcel(parcel);
            }
            return new Event(titleId, titleName, eventId, image);
         }
         case 13: {
            LaunchRecord launchRecord = new LaunchRecord();
            launchRecord.key = parcel.readString();
            launchRecord.requestCode = parcel.readInt();
            return launchRecord;
         }
         case 14: {
            ManagerState managerState = new ManagerState();
            // Fields get empty defaults and are then replaced by the values read. The typed arrays
            // and lists use each type's CREATOR, so their items are read inline without class
            // names.
            managerState.primaryKey = null;
            managerState.stateKeys = new ArrayList();
            managerState.states = new ArrayList();
            managerState.active = parcel.createStringArrayList();
            managerState.added = parcel.createStringArrayList();
            managerState.backStack = parcel.createTypedArray(androidx.fragment.app.b.CREATOR);
            managerState.backStackIndex = parcel.readInt();
            managerState.primaryKey = parcel.readString();
            managerState.stateKeys = parcel.createStringArrayList();
            managerState.states = parcel.createTypedArrayList(BackStackEntryState.CREATOR);
            managerState.launchedRecords = parcel.createTypedArrayList(LaunchRecord.CREATOR);
            return managerState;
         }
         case 15:
            return new androidx.fragment.app.s(parcel);
         case 16: {
            TextSavedState textState = new TextSavedState(parcel);
            textState.text = parcel.readString();
            return textState;
         }
         case 17: {
            String id = parcel.readString();
            return new Image(id, parcel.readInt());
         }
         case 18:
            // Java evaluates arguments left to right, so the parcel order is intent sender,
            // fill-in intent, then two ints. A missing sender makes requireNonNull throw
            // NullPointerException, while the intent may be null.
            return new SenderRequest(Objects.requireNonNull((IntentSender) parcel.readParcelable(IntentSender.class.getClassLoader())), (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
         case 19: {
            RangeState rangeState = new RangeState();
            rangeState.start = parcel.readInt();
            rangeState.end = parcel.readInt();
            // Only the int 1 means active; 0, 2 or any other value reads as false.
            rangeState.active = parcel.readInt() == 1;
            return rangeState;
         }
         case 20: {
            CheckedIdSavedState checkedIdState = new CheckedIdSavedState(parcel);
            // readValue carries a type tag, so checkedId can come back null.
            checkedIdState.checkedId = (Integer)parcel.readValue(CheckedIdSavedState.class.getClassLoader());
            return checkedIdState;
         }
         case 21: {
            // After the type string come the errors list, the payload and a size-prefixed run of
            // string pairs.
            String type = parcel.readString();
            ArrayList<String> errors = parcel.createStringArrayList();
            RecordPayload payload = parcel.readParcelable(TypedRecord.class.getClassLoader());
            int size = parcel.readInt();
            // A negative size makes the LinkedHashMap constructor throw IllegalArgumentException
            // before any pair is read.
            LinkedHashMap map = new LinkedHashMap(size);
            for (int i = 0; i != size; i++) {
                // Arguments evaluate left to right, so each pair is read key first. A repeated key
                // keeps its first position but takes the later value.
                map.put(parcel.readString(), parcel.readString());
            }
            return new TypedRecord(type, errors, payload, map);
         }
         case 22:
            // The two ints reach MonthValue.of in read order, because arguments evaluate left to
            // right.
            return MonthValue.of(parcel.readInt(), parcel.readInt());
         case 23: {
            ItemState itemState = new ItemState();
            itemState.index = parcel.readInt();
            // nested is read with ItemState's class loader and is null when a null was written.
            itemState.nested = parcel.readParcelable(ItemState.class.getClassLoader());
            return itemState;
         }
         case 24: {
            PositionSavedState positionState = new PositionSavedState(parcel);
            positionState.position = parcel.readInt();
            return positionState;
         }
         case 25: {
            String value = parcel.readString();
            return new StringHolder(value);
         }
         case 26: {
            // The int is read only to advance past it; every parcel of this kind yields the same
            // INSTANCE.
            parcel.readInt();
            return SingletonParcel.INSTANCE;
         }
         case 27:
            return new ParcelImpl(parcel);
         case 28: {
            float value = parcel.readFloat();
            return new FloatValue(value);
         }
         default: {
            // Any unlisted kind, including negatives and values above 28, reads one int into an
            // IntValue.
            int value = parcel.readInt();
            return new IntValue(value);
         }
      }
   }

   @Override
   public Object[] newArray(int size) {
      switch (this.kind) {
         case 0:
            return new ResultState[size];
         case 1:
            return new ViewSavedState[size];
         case 2:
            return new CheckedSavedState[size];
         case 3:
            return new androidx.fragment.app.b[size];
         case 4:
            return new BackStackEntryState[size];
         case 5:
            return new BadgeConfig[size];
         case 6:
            return new SliderSavedState[size];
         case 7:
            return new PlaceholderItem[size];
         case 8:
            return new BlankItem[size];
         case 9:
            return new RangeConstraints[size];
         case 10:
            return new PointValidator[size];
         case 11:
            return new Device[size];
         case 12:
            return new Event[size];
         case 13:
            return new LaunchRecord[size];
         case 14:
            return new ManagerState[size];
         case 15:
            return new androidx.fragment.app.s[size];
         case 16:
            return new TextSavedState[size];
         case 17:
            return new Image[size];
         case 18:
            return new SenderRequest[size];
         case 19:
            return new RangeState[size];
         case 20:
            return new CheckedIdSavedState[size];
         case 21:
            return new TypedRecord[size];
         case 22:
            return new MonthValue[size];
         case 23:
            return new ItemState[size];
         case 24:
            return new PositionSavedState[size];
         case 25:
            return new StringHolder[size];
         case 26:
            return new SingletonParcel[size];
         case 27:
            return new ParcelImpl[size];
         case 28:
            return new FloatValue[size];
         default:
            // Unlisted kinds get IntValue arrays, matching the default branch above.
            return new IntValue[size];
      }
   }
}
