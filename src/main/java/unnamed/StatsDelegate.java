/*
 * Forwards every analytics call unchanged to the static delegate, which starts as
 * StatsImpl.instance.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * The delegate is read on each call, so assigning a new one affects every later call from any
 * instance.
 */
public final class StatsDelegate implements AnalyticsProvider {   public static AnalyticsProvider delegate = StatsImpl.instance;    @Override   public void init(Context context) {      delegate.init(context);   }    @Override   public void preInit(Context context) {      delegate.preInit(context);   }    @Override   public void destory(Context context) {      delegate.destory(context);   }    @Override   public void onPageStart(String page) {      delegate.onPageStart(page);   }    @Override   public void onPageEnd(String page) {      delegate.onPageEnd(page);   }    @Override   public void sendEvent(Context context, String event, Map params) {      delegate.sendEvent(context, event, params);   }}
