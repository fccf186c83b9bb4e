package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.dalronex.kiwiotbaselib.openapi.result.AdAction;
import com.dalronex.kiwiotbaselib.openapi.result.AdActionType;
import com.dalronex.kiwiotbaselib.openapi.result.AdResult;
import com.dalronex.usmartgo.common.ad.AdConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The five Object fields are untyped slots whose meaning depends on the constructor used. Each
 * method casts them to the layout its constructor set up, so calling a method on an instance built
 * for another role fails with ClassCastException.
 */
public final class SessionHost implements AdListener {
    public static SessionHost instance;
    public Object owner;
    public Object paint;
    public Object listener;
    public Object connection;
    public Object container;

    public static synchronized SessionHost getInstance2() {
        SessionHost sonicEngine;
        synchronized (SessionHost.class) {
            SessionHost current = instance;
            if (current != null) {
                sonicEngine = current;
            } else {
                throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()");
            }
        }
        return sonicEngine;
    }

    /**
     * Sets the drawable drawn centered on the circle.
     *
     * @param drawable the drawable to apply
     */
    public void setDrawable(Drawable drawable) {
        this.connection = drawable;
        ((ViewGroup) this.container).invalidate();
    }

    /**
     * Sets the color of the overlay paint
     *
     * @param color the color to set
     */
    public void setColor2(int color) {
        ((Paint) this.paint).setColor(color);
        ((ViewGroup) this.container).invalidate();
    }

    public void putAttachment(Class cl, Object value) {
        if (cl == null) {
            throw new NullPointerException("cl == null");
        }
        Map anyMap = (LinkedHashMap) this.connection;
        if (value != null) {
            // An empty map is never written into; a fresh LinkedHashMap replaces it first.
            if (anyMap.isEmpty()) {
                this.connection = new LinkedHashMap();
            }
            Map tags = (LinkedHashMap) this.connection;
            // cl.cast throws ClassCastException when the value is not of that type.
            Object cast = cl.cast(value);
            if (cast == null) {
                throw new NullPointerException("value == null");
            }
            tags.put(cl, cast);
        } else {
            // A null value removes the entry for the class.
            anyMap.remove(cl);
        }
    }

    @Override
    public void onAdClick() {
        Context context = (Context) this.owner;
        AdConfig holder = (AdConfig) this.container;

        Pair[] pairs = new Pair[4];
        pairs[0] = new Pair("type", holder.getType());
        pairs[1] = new Pair("traceId", holder.getTraceId());
        AdAction adAction = holder.getAction();
        AdActionType actionType = adAction != null ? adAction.getType() : null;
        // With no action this records the text "null".
        String action = String.valueOf(actionType).toLowerCase(Locale.ROOT);
        pairs[2] = new Pair("action", action);
        pairs[3] = new Pair("provider", ((AdResult) this.paint).getProvider().name());
        MobclickAgent.onEventObject(context, "ad_click", MapsKt.mapOf(pairs));

        AdListener handler = (AdListener) this.listener;
        handler.onAdClick();
    }

    @Override
    public void onAdReady() {
        AdListener handler = (AdListener) this.listener;
        handler.onAdReady();
    }

    public float getOffsetHorizontal(int offset, boolean primary) {
        Layout rtlLayout = (Layout) this.owner;
        int line = rtlLayout.getLineForOffset(offset);
        int offset2 = rtlLayout.getLineEnd(line);
        // Offsets past the end of their line are clamped to that line's end before asking the
        // layout.
        if (offset > offset2) offset = offset2;
        return primary ? rtlLayout.getPrimaryHorizontal(offset)
                : rtlLayout.getSecondaryHorizontal(offset);
    }

    @Override
    public void onAdDismiss() {
        AdListener handler = (AdListener) this.listener;
        handler.onAdDismiss();
    }

    @Override
    public void onAdError() {
        AdListener handler = (AdListener) this.listener;
        handler.onAdError();
    }

    @Override
    public void onAdShow() {
        AdListener handler = (AdListener) this.listener;
        handler.onAdShow();
    }

    @Override
    public void onAdImpression() {
        ((SplashAdLoader) this.connection).getCache().put(System.currentTimeMillis(), "ad_splash_last_show_time");

        Context context = (Context) this.owner;
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair("type", ((AdConfig) this.container).getType());
        pairs[1] = new Pair("traceId", ((AdConfig) this.container).getTraceId());
        pairs[2] = new Pair("provider", ((AdResult) this.paint).getProvider().name());
        MobclickAgent.onEventObject(context, "ad_impression", MapsKt.mapOf(pairs));

        AdListener handler = (AdListener) this.listener;
        handler.onAdImpression();
    }

    public SessionHost(Context trigger, AdConfig event, AdResult clazz, AdListener action, SplashAdLoader target, boolean Impression) {
        this.owner = trigger;
        this.container = event;
        this.paint = clazz;
        this.listener = action;
        this.connection = target;
    }

    public SessionHost() {}
}
