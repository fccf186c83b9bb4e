/*
 * Turns window-extension layout data into a WindowLayout of FoldingInfo entries.
 * computeWindowLayout picks a provider and display type by SDK level, asks it for a WindowHolder
 * for the context, and passes that with the layout info to buildLayout. buildLayout keeps only
 * FoldingFeature entries. foldingInfo maps each entry's type and state to FoldingEnum values and
 * checks its bounds against the holder's window bounds, dropping any that fail.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import androidx.window.extensions.layout.DisplayFeature;
import androidx.window.extensions.layout.FoldingFeature;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Objects;

public abstract class WindowFoldingUtils {

    /**
     * Returns null for a type other than fold or hinge, for a state other than flat or
     * half-opened, or for bounds that fail the window check.
     */
    public static FoldingInfo foldingInfo(WindowHolder windowHolder, FoldingFeature feature) {

        FoldingEnum type = switch (feature.getType()) {
            case FoldingFeature.TYPE_FOLD -> FoldingEnum.FOLD_TYPE;
            case FoldingFeature.TYPE_HINGE -> FoldingEnum.HINGE_TYPE;
            default -> null;
        };
        if (type == null) {
            return null;
        } else {
            FoldingEnum state = switch (feature.getState()) {
                case FoldingFeature.STATE_FLAT -> FoldingEnum.FLAT_STATE;
                case FoldingFeature.STATE_HALF_OPENED -> FoldingEnum.HALF_OPENED_STATE;
                default -> null;
            };
            if (state == null) {
                return null;
            } else {
                RectWrapper bounds = new RectWrapper(Objects.requireNonNull(feature.getBounds()));
                Rect windowBounds = windowHolder.provider.windowBounds();
                boolean isValid;
                // The bounds pass only when they span exactly one full window dimension, not both
                // and not neither. With a 1080x2340 window, a 0x2340 hinge line passes and a
                // 1080x2340 feature covering the whole window fails. A 100x200 feature spans
                // neither and fails, and 0x0 fails here at once.
                if (bounds.height() == 0 && bounds.width() == 0) {
                    isValid = false;
                } else {
                    boolean validWidth;
                    if (bounds.width() != windowBounds.width() && bounds.height() != windowBounds.height()) {
                        validWidth = false;
                    } else {
                        validWidth = true;
                    }
                    boolean validHeight;
                    if (bounds.width() < windowBounds.width() && bounds.height() < windowBounds.height()) {
                        validHeight = false;
                    } else {
                        validHeight = true;
                    }

                    isValid = validWidth ? (bounds.width() == windowBounds.width() && bounds.height() == windowBounds.height() ? false : validHeight) : false;
                }

                return isValid ? new FoldingInfo(
                        new RectWrapper(Objects.requireNonNull(feature.getBounds())), type, state) : null;
            }
        }
    }

    /**
     * Keeps the display-feature order and skips non-folding features and rejected ones, so the
     * list may be empty.
     */
    public static WindowLayout buildLayout(
            WindowHolder windowHolder, WindowLayoutInfo layoutInfo
    ) {
        Iterable displayFeatures = layoutInfo.getDisplayFeatures();
        ArrayList result = new ArrayList();
        for (Object feature : displayFeatures) {
            FoldingInfo foldingInfo = null;
            if (feature instanceof FoldingFeature) {
                foldingInfo = WindowFoldingUtils.foldingInfo(windowHolder, (FoldingFeature) feature);
            }
            if (foldingInfo != null) {
                result.add(foldingInfo);
            }
        }

        return new WindowLayout(result);
    }

    public static WindowLayout computeWindowLayout(
            Context context, WindowLayoutInfo layoutInfo
    ) {
        WindowExtensionProvider provider = ConstantPolicyHolder.baseProvider;
        WindowExtensionProvider api30Provider = WindowProviderHolder.api30;
        WindowExtensionProvider api34Provider = Api34Holder.api34;

        int sdkVersion = Build.VERSION.SDK_INT;
        // API 34 and up use the API-34 display type and provider; API 30 to 33 use the API-30
        // provider with the legacy display type.
        DisplayType type = (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ?
                Api34Holder.API34_DISPLAY :
                LegacyHolder.LEGACY_DISPLAY;

        CollectionsKt.arrayListOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
        // From R any context is accepted through layoutForContext; on Q only an Activity works,
        // through layoutForActivity.
        if (sdkVersion >= Build.VERSION_CODES.R) {
            return buildLayout(
                    (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                            api34Provider :
                            (sdkVersion >= Build.VERSION_CODES.R ? api30Provider : provider))
                            .layoutForContext(context, type), layoutInfo);
        }
        if (sdkVersion >= Build.VERSION_CODES.Q && context instanceof Activity) {
            return buildLayout(
                    (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                            api34Provider :
                            (sdkVersion >= Build.VERSION_CODES.R ? api30Provider : provider))
                            .layoutForActivity((Activity) context, type), layoutInfo);
        }
        // Reached below Q, or on Q with a non-Activity context; the method returns null if this
        // call returns.
        ExceptionThrower.throwUnsupported("Display Features are only supported after Q. Display features for non-Activity contexts are not expected to be reported on devices running Q.");
        return null;
    }
}
