/*
 * Combines three unrelated jobs on one object whose five untyped fields change meaning with the
 * way it was set up: forwarding ad callbacks with analytics events, drawing a circular reveal over
 * a view, and opening an HTTP connection's response stream. The ad constructor fills the fields
 * with a context, ad config, ad result, listener and splash loader, while the view constructor
 * fills them with the drawing delegate, the view and an overlay paint. The connection methods
 * expect a URLConnection in connection and cache the opened stream in paint. Calling a method
 * meant for another setup fails with ClassCastException. The static instance must be assigned
 * before buildSessionId or getInstance2 is used.
 */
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
import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.math.MathUtils;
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
 * Each AdListener callback ends by passing the call on to the listener held in the listener field;
 * click and impression first record an analytics event.
 */
public final class SessionHost implements AdListener {
    /**
     * Nothing here assigns this; getInstance2 throws until it is set from outside.
     */
    public static SessionHost instance;
    /**
     * Holds a Context for ads, the reveal Delegate for drawing, or a Layout for
     * getOffsetHorizontal.
     */
    public Object owner;
    /**
     * Holds the AdResult, the overlay Paint, or the cached response BufferedInputStream.
     */
    public Object paint;
    /**
     * Holds the AdListener to forward to, or the current reveal circle, where null means no
     * circle.
     */
    public Object listener;
    /**
     * Holds the SplashAdLoader, the centered Drawable, the URLConnection, or the Class-keyed
     * attachment map.
     */
    public Object connection;
    /**
     * Holds the AdConfig, or the ViewGroup that is drawn on and invalidated.
     */
    public Object container;

    public static String buildSessionId(String url) {
        // Going through getInstance2 makes the call throw IllegalStateException when no instance
        // is set, since this line sits outside the try.
        Object owner = getInstance2().owner;
        StringBuilder sb = new StringBuilder();
        try {
            Uri parse = Uri.parse(url);
            sb.append(parse.getAuthority());
            sb.append(parse.getPath());
            boolean hasRemainParams = false;
            // Opaque URIs such as "mailto:x" have no query to read, so their key is authority plus
            // path only.
            if (parse.isHierarchical()) {
                String queryParameter = parse.getQueryParameter("sonic_remain_params");
                TreeSet treeSet = new TreeSet();
                if (!TextUtils.isEmpty(queryParameter)) {
                    Collections.addAll(treeSet, queryParameter.split(";"));
                }
                // Sorting the names makes the key independent of the order of parameters in the
                // URL.
                TreeSet treeSet2 = new TreeSet(parse.getQueryParameterNames());
                if (!treeSet.isEmpty()) {
                    hasRemainParams = true;
                }
                // The list parameter is dropped only when it named something; if it was present
                // but empty, its name still has the prefix and is appended with its empty value.
                if (hasRemainParams) {
                    treeSet2.remove("sonic_remain_params");
                }
                Iterator it = treeSet2.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    if (!TextUtils.isEmpty(str)) {
                        boolean startsWith = str.startsWith("sonic_");
                        if (startsWith || treeSet.contains(str)) {
                            sb.append(str);
                            // getQueryParameter gives the decoded first value when a name repeats.
                            sb.append(parse.getQueryParameter(str));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any parsing failure falls back to hashing the whole raw URL, so a key is still
            // produced.
            Log.e("SonicSdk_SonicRuntime", "makeSessionId error:" + e.getMessage() + ", url=" + url);
            sb.setLength(0);
            sb.append(url);
        }
        return "USmartGo-Android_".concat(SonicLogger.hash(sb.toString()));
    }

    /**
     * Never creates an instance; both locks use the same class monitor, which is reentrant.
     */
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
        // onDraw sizes and centers the drawable from its own bounds, so the caller sets bounds
        // first; invalidate schedules a redraw.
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

    /**
     * Stores the circle that onDraw uses; a null circle means the view is drawn fully.
     */
    public void setCircle(CircularRevealWidget.RevealInfo circlePosition) {

        View paintHolder = (ViewGroup) this.container;

        if (circlePosition == null) {
            this.listener = null;
        } else {
            CircularRevealWidget.RevealInfo circleAux = (CircularRevealWidget.RevealInfo) this.listener;
            if (circleAux == null) {
                // Copies the first circle so that later changes to the caller's object don't move
                // the stored one.
                this.listener = new CircularRevealWidget.RevealInfo(circlePosition);
            } else {
                float x = circlePosition.centerX;
                float y = circlePosition.centerY;
                float radius = circlePosition.radius;
                // Later calls reuse the stored object and copy the values into it instead of
                // allocating.
                circleAux.centerX = x;
                circleAux.centerY = y;
                circleAux.radius = radius;
            }
            // The small tolerance absorbs float rounding. For a 100x100 view centered at (50,50)
            // the furthest corner is about 70.71 away, so a radius of 70.71 becomes
            // Float.MAX_VALUE, which getCircleCopy and isCircleHidden treat as full.
            float r = circlePosition.radius;
            // A radius reaching the furthest corner marks the circle as full.
            if (r + 0.0001f >= MathUtils.distanceToFurthestCorner(circlePosition.centerX, circlePosition.centerY, 0, 0, paintHolder.getWidth(), paintHolder.getHeight()))
                ((CircularRevealWidget.RevealInfo) this.listener).radius = Float.MAX_VALUE;
        }

        paintHolder.invalidate();
    }

    /**
     * connection must already hold a LinkedHashMap here, or the cast or isEmpty call fails. A null
     * value removes the entry for that class.
     */
    public void putAttachment(Class cl, Object value) {
        if (cl == null) {
            throw new NullPointerException("cl == null");
        }
        Map anyMap = (LinkedHashMap) this.connection;
        if (value != null) {
            if (anyMap.isEmpty()) {
                this.connection = new LinkedHashMap();
            }
            Map tags = (LinkedHashMap) this.connection;
            // cast throws ClassCastException when the value is not an instance of cl, so each
            // entry matches its key type.
            Object cast = cl.cast(value);
            if (cast == null) {
                throw new NullPointerException("value == null");
            }
            tags.put(cl, cast);
        } else {
            anyMap.remove(cl);
        }
    }

    /**
     * Sends an "ad_click" event with type, trace id, action and provider, then forwards the click.
     */
    @Override
    public void onAdClick() {
        Context context = (Context) this.owner;
        AdConfig holder = (AdConfig) this.container;

        Pair[] pairs = new Pair[4];
        pairs[0] = new Pair("type", holder.getType());
        pairs[1] = new Pair("traceId", holder.getTraceId());
        AdAction adAction = holder.getAction();
        AdActionType actionType = adAction != null ? adAction.getType() : null;
        // With no action the value is the text "null"; Locale.ROOT keeps lowercasing the same
        // under locales such as Turkish.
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

    /**
     * Draws the content and the overlay color, then the drawable centered on the circle.
     *
     * @param canvas that this object must draw on
     */
    public void onDraw(Canvas canvas) {

        Paint paintHolder = (Paint) this.paint;
        ViewGroup parentView = (ViewGroup) this.container;
        CircularRevealWidget.RevealInfo circlePosition = (CircularRevealWidget.RevealInfo) this.listener;

        // A missing circle or the Float.MAX_VALUE marker both mean the whole view is shown.
        boolean emptyCircle = circlePosition == null || circlePosition.radius == Float.MAX_VALUE;

        if (emptyCircle) {
            CircularRevealHelper.Delegate view = (CircularRevealHelper.Delegate) this.owner;
            view.actualDraw(canvas);
            // Skipping a fully transparent overlay avoids a fill that would draw nothing; it stays
            // transparent until setColor2 sets a visible color.
            if (Color.alpha(paintHolder.getColor()) != 0)
                canvas.drawRect(0, 0, parentView.getWidth(), parentView.getHeight(),
                        paintHolder);
        } else {
            // Draw the View first
            CircularRevealHelper.Delegate view = (CircularRevealHelper.Delegate) this.owner;
            view.actualDraw(canvas);
            if (Color.alpha(paintHolder.getColor()) != 0)
                canvas.drawRect(0, 0, parentView.getWidth(), parentView.getHeight(),
                        paintHolder);
        }
        // Draw the drawable next
        Drawable maybeDrawable = (Drawable) this.connection;
        // The drawable is drawn only while a circle exists, since its position comes from the
        // circle center.
        if (maybeDrawable != null && (CircularRevealWidget.RevealInfo) this.listener != null) {
            Rect drawableBounds = maybeDrawable.getBounds();
            // The shift places the bounds' center on the circle center when bounds start at the
            // origin. For 40x20 bounds and center (100,60) the canvas moves by (80,50).
            float horizontalScroll = ((CircularRevealWidget.RevealInfo) this.listener).centerX - drawableBounds.width() / 2f;
            float verticalScroll = ((CircularRevealWidget.RevealInfo) this.listener).centerY - drawableBounds.height() / 2f;
            canvas.translate(horizontalScroll, verticalScroll);
            ((Drawable) this.connection).draw(canvas);
            // Translate the canvas back.
            canvas.translate(-horizontalScroll, -verticalScroll);
        }
    }

    /**
     * owner must be a Layout here. An offset past the end of its line is clamped to the line end,
     * so text length 10 and offset 15 read position 10. primary picks getPrimaryHorizontal,
     * otherwise getSecondaryHorizontal.
     */
    public float getOffsetHorizontal(int offset, boolean primary) {
        Layout rtlLayout = (Layout) this.owner;
        int line = rtlLayout.getLineForOffset(offset);
        int offset2 = rtlLayout.getLineEnd(line);
        if (offset > offset2) offset = offset2;
        return primary ? rtlLayout.getPrimaryHorizontal(offset)
                : rtlLayout.getSecondaryHorizontal(offset);
    }

    /**
     * Returns the response header fields, or null if there is no connection.
     *
     * @return the header fields
     */
    public Map getHeaderFields() {
        // A null return means only that no connection is set; a failing read logs at Log.ERROR
        // level and returns an empty map.
        URLConnection connection = (URLConnection) this.connection;
        if (null == connection) {
            return null;
        }

        Map headerMap = null;
        try {
            headerMap = connection.getHeaderFields();
        } catch (Throwable e) {
            SonicLogger.log(6, "SonicSdk_SonicSessionConnection", "getHeaderFields error:" + e.getMessage());
            headerMap = new HashMap<>();
        }

        return headerMap;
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

    /**
     * Opens the stream once and caches it in paint; if opening fails, paint stays null and the
     * next call tries again.
     */
    public synchronized BufferedInputStream getStream() {
        BufferedInputStream bufferedInputStream = (BufferedInputStream) this.paint;
        if (null == bufferedInputStream) {
            bufferedInputStream = openResponseStream();
            this.paint = bufferedInputStream;
        }
        return bufferedInputStream;
    }

    /**
     * Returns a copy so callers can't change the stored circle. The Float.MAX_VALUE marker becomes
     * the real distance to the furthest corner.
     */
    public CircularRevealWidget.RevealInfo getCircleCopy() {
        CircularRevealWidget.RevealInfo circle = (CircularRevealWidget.RevealInfo) this.listener;
        if (circle == null)
            return null;

        CircularRevealWidget.RevealInfo circle2 = new CircularRevealWidget.RevealInfo(circle);
        if (circle2.radius == Float.MAX_VALUE) {
            ViewGroup paintHolder = (ViewGroup) this.container;
            circle2.radius = MathUtils.distanceToFurthestCorner(
                    circle2.centerX,
                    circle2.centerY,
                    0,
                    0,
                    paintHolder.getWidth(),
                    paintHolder.getHeight()
            );
        }
        return circle2;
    }

    @Override
    public void onAdShow() {
        AdListener handler = (AdListener) this.listener;
        handler.onAdShow();
    }

    /**
     * Stores the current time in milliseconds in the loader's cache under
     * "ad_splash_last_show_time" before sending the "ad_impression" event and forwarding.
     */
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


    /**
     * Result codes: 0 on success, -902 for a timeout, -901 for another IOException, -903 for
     * NullPointerException, and -1 for any other error. A null or non-HTTP connection also returns
     * -1 without connecting.
     */
    public int connect() {
        synchronized (this) {
            int returnCode = -1;
            URLConnection connection = (URLConnection) this.connection;
            if (connection instanceof HttpURLConnection) {
                try {
                    connection.connect();
                    returnCode = 0;
                } catch (Throwable e) {
                    returnCode = -1;
                    String errorMsg = e.getMessage();
                    SonicLogger.log(6, "SonicSdk_SonicSessionConnection", "connect error:" + errorMsg);
                    if (e instanceof IOException) {
                        if (e instanceof SocketTimeoutException) {
                            returnCode = -902;
                        } else if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("timeoutexception")) {
                            returnCode = -902;
                        } else {
                            returnCode = -901;
                        }

                    } else {
                        returnCode = e instanceof NullPointerException ? -903 : -1;
                    }
                }
            }

            return returnCode;
        }
    }

    /**
     * Reuses a stream already in paint. A Content-Encoding of "gzip", in any case, is unwrapped
     * with GZIPInputStream. On failure it logs and returns what paint holds, which is null if
     * nothing was opened.
     */
    public BufferedInputStream openResponseStream() {
        URLConnection connection = (URLConnection) this.connection;
        BufferedInputStream stream = (BufferedInputStream) this.paint;
        if (null == stream && null != connection) {
            try {
                InputStream inputStream = connection.getInputStream();
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    stream = new BufferedInputStream(new GZIPInputStream(inputStream));
                } else {
                    stream = new BufferedInputStream(inputStream);
                }

                this.paint = stream;
            } catch (Throwable t) {
                SonicLogger.log(6, "SonicSdk_SonicSessionConnection", "getResponseStream error:" + t.getMessage() + ".");
            }
        }

        return (BufferedInputStream) this.paint;
    }

    /**
     * True only when the delegate reports itself opaque and there is no partial circle, that is,
     * no circle at all or the full marker.
     */
    public boolean isCircleHidden() {
        CircularRevealHelper.Delegate view = (CircularRevealHelper.Delegate) this.owner;
        if (view.actualIsOpaque()) {
            CircularRevealWidget.RevealInfo circle = (CircularRevealWidget.RevealInfo) this.listener;
            boolean fullProgress = circle == null || circle.radius == Float.MAX_VALUE;
            if (fullProgress) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ad setup: each argument goes into its matching field as listed above.
     */
    public SessionHost(Context trigger, AdConfig event, AdResult clazz, AdListener action, SplashAdLoader target, boolean Impression) {
        this.owner = trigger;
        this.container = event;
        this.paint = clazz;
        this.listener = action;
        this.connection = target;
    }

    /**
     * view must be both a Delegate and a ViewGroup, or the casts fail. setWillNotDraw(false) is
     * needed because a ViewGroup otherwise skips its own drawing, so onDraw would never run.
     */
    public SessionHost(CircularRevealHelper.Delegate view) {
        this.owner = view;
        View drawingView = (View) view;
        this.container = (ViewGroup) drawingView;
        drawingView.setWillNotDraw(false);

        new Path();
        new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint = overlayPaint;

        // The overlay starts transparent, so onDraw draws no overlay until setColor2 is called.
        overlayPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * All fields start null; the URL methods need connection assigned directly before use.
     */
    public SessionHost() {}
}
