/*
 * Builds Android views during layout inflation. The create methods construct specific AppCompat
 * widgets directly, while createView finds any other view class by name through reflection.
 * Constructors that createView finds go into a static cache that every instance shares, so later
 * lookups skip class loading. Each constructor is called with the instance's two-slot argument
 * array, which lines up with the (Context, AttributeSet) signature.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Constructor;

public class AppCompatViewInflater {
    public static final Class[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    public static final int[] ON_CLICK_ATTRS = new int[]{android.R.attr.onClick};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = new int[]{android.R.attr.accessibilityHeading};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = new int[]{android.R.attr.accessibilityPaneTitle};
    public static final int[] SCREEN_READER_FOCUS_ATTRS = new int[]{android.R.attr.screenReaderFocusable};
    /**
     * Candidate prefixes for createView, which simply concatenates them, e.g. "android.widget."
     * plus "Button" gives "android.widget.Button".
     */
    public static final String[] PREFIXES = new String[]{"android.widget.", "android.view.", "android.webkit."};
    /**
     * Keyed only by the short name, so a name looked up again under a different prefix reuses
     * whichever constructor was cached first.
     */
    public static final LookupMap CONSTRUCTOR_CACHE = new LookupMap(0);
    public final Object[] constructorArgs = new Object[2];

    public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attrs) {
        return new AppCompatAutoCompleteTextView(context, attrs);
    }

    public AppCompatButton createButton(Context context, AttributeSet attrs) {
        return new AppCompatButton(context, attrs);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return new AppCompatCheckBox(context, attrs);
    }

    public AppCompatRadioButton createRadioButton(Context context, AttributeSet attrs) {
        return new AppCompatRadioButton(context, attrs);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        return new AppCompatTextView(context, attrs);
    }

    // Constructors are cached by the unprefixed name; any failure yields null
    public final View createView(Context context, String name, String prefix) {
        LookupMap cache = CONSTRUCTOR_CACHE;
        Constructor constructor = (Constructor)cache.get(name);
        try {
            if (constructor == null) {
                ClassLoader classLoader = context.getClassLoader();
                // Passing false to Class.forName loads the class without running its static
                // initializers. asSubclass throws ClassCastException for a non-View class, and the
                // catch below turns that into a null result.
                constructor = Class.forName(prefix != null ? prefix.concat(name) : name, false, classLoader).asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                cache.put(name, constructor);
            }

            // setAccessible lets a non-public constructor be called. constructorArgs must hold the
            // Context and the AttributeSet in that order to match CONSTRUCTOR_SIGNATURE.
            constructor.setAccessible(true);
            return (View)constructor.newInstance(this.constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }
}
