/*
 * Sends an error code, message and detail text to a remote endpoint as a JSON POST, together with
 * OS, device, app and identifier fields. Each `exReport` overload fills in defaults and ends at
 * the six-argument form. That form drops reports where both texts are empty and moves work off the
 * UI thread before calling `doReportException`. `doReportException` fills a `ReportDeviceBean`,
 * serializes it with `GsonUtils` and posts it through `OkHttp`, logging the outcome via
 * `DebugLog`.
 */
package cj.mobile.wm.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cj.mobile.wm.common.bean.ReportDeviceBean;
import cj.mobile.wm.dexc;
import cj.mobile.wm.http.okhttp.OkHttp;
import cj.mobile.wm.http.okhttp.callback.StringCallback;
import cj.mobile.wm.http.okhttp.model.Response;

public class ReportUtils {

    public static final String TAG = ReportUtils.class.getSimpleName();
    /**
     * Used whenever the caller passes a null or empty `error_url`; its literal is produced by
     * `dexc.dexa` when the class loads.
     */
    public static final String DEFAULT_REPORT_ERROR_URL = dexc.dexa("iuuqt;00tel/bey/bexbohnbj/dpn0tel0sfqpsu0fssps/bqj");

    public static void exReport(int code, String code_msg, String error_info) {
        // A null context makes `doReportException` fall back to `ContextContainer`'s application
        // context.
        exReport(null, code, code_msg, error_info);
    }

    public static void exReport(Context context, int code, String code_msg, String error_info) {
        // An empty URL here is later swapped for `DEFAULT_REPORT_ERROR_URL`.
        exReport(context, "", code, code_msg, error_info);
    }

    public static void exReport(Context context, String error_url, int code, String code_msg, String error_info) {
        // An empty ad slot id leaves the bean's ad slot field unset.
        exReport(context, error_url, "", code, code_msg, error_info);
    }

    public static void exReport(Context context, String error_url, String adslotId, int code, String code_msg,
                                String error_info) {
        // At least one text must be non-empty; for example, code 5 with a null `code_msg` and an
        // empty `error_info` only logs a warning and sends nothing.
        if (TextUtils.isEmpty(error_info) && TextUtils.isEmpty(code_msg)) {
            DebugLog.W(TAG, dexc.dexa("fsspsJogp!jt!fnquz\""));
            return;
        }
        // On the UI thread, collection and sending run on a pool thread instead; on any other
        // thread they run inline.
        if (ThreadUtils.isUIThread(dexc.dexa("fySfqpsu"))) {
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    doReportException(context, error_url, adslotId, code, code_msg, error_info);
                }
            });
        } else {
            doReportException(context, error_url, adslotId, code, code_msg, error_info);
        }
    }

    /**
     * Public and callable directly, in which case neither the empty-text check nor the thread
     * switch applies.
     */
    public static void doReportException(Context context, String error_url, String adslotId, int code, String code_msg,
                                         String error_info) {

        if (TextUtils.isEmpty(error_url)) {
            error_url = DEFAULT_REPORT_ERROR_URL;
        }
        try {
            // Starts from `error_info`, with null treated as empty. Each failed collection step
            // appends a marker and its throwable, so one missing field does not stop the report.
            StringBuilder stringBuilder = new StringBuilder(error_info == null ? "" : error_info);
            ReportDeviceBean info = new ReportDeviceBean();
            info.setOs(dexc.dexa("2"));
            info.setRequestTimeValue(System.currentTimeMillis() + "");
            if (!TextUtils.isEmpty(adslotId)) {
                info.setAdSlotId(adslotId);
            }
            try {
                info.setOsVersion(Build.VERSION.RELEASE);
            } catch (Throwable ignore) {
                stringBuilder.append(dexc.dexa("-bqq!jogp!hfu!gbjmfe-")).append(ignore);
            }
            try {
                info.setBrand(Build.BRAND);
                info.setModel(Build.MODEL);
            } catch (Throwable ignore) {
                stringBuilder.append(dexc.dexa("-efwjdf!jogp!hfu!gbjmfe-")).append(ignore);
            }

            // If no application context is available either, package name, app version, OAID and
            // IMEI are all left out.
            if (null == context) {
                context = ContextContainer.getApplicationContext();
            }
            if (null != context) {
                try {
                    info.setAppPackageName(context.getPackageName());
                    info.setAppVersion(Utils.getVersionName(context));
                } catch (Throwable ignore) {
                    stringBuilder.append(dexc.dexa("-bqq!beejujpobm!jogp!hfu!gbjmfe-")).append(ignore);
                }
                try {
                    info.setOaid(PrivateInfoHelper.getOaid(context));
                    // IMEI is requested only on API level 28 or lower, while OAID is requested on
                    // every level.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        info.setImei(PrivateInfoHelper.getIMEI(context));
                    }
                } catch (Throwable ignore) {
                    stringBuilder.append(dexc.dexa("-efwjdf!beejujpobm!jogp!hfu!gbjmfe-")).append(ignore);
                }
            }
            try {
                info.setCode(code + "");
                info.setCodeMsg(code_msg);
                // Set after all collection steps so that any failure notes appended above are
                // included.
                info.setError_info(stringBuilder.toString());
                String post_content = GsonUtils.getInstance().toJson(info);
                // Default headers are applied to the shared `OkHttp` instance before this request
                // is built.
                OkHttp.getInstance().setDefaultHeaders();
                OkHttp.post(error_url).
                        headers(dexc.dexa("Dpoufou.Uzqf"), dexc.dexa("bqqmjdbujpo0pdufu.tusfbn")).upString(post_content).
                        execute(new StringCallback() {
                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // This local builder shadows the outer one; the response body is
                                // appended only when a response object exists.
                                StringBuilder stringBuilder = new StringBuilder(dexc.dexa("fssps!sfqpsu!gbjmfe"));
                                if (null != response) {
                                    stringBuilder.append(dexc.dexa("-")).append(response.body());
                                }
                                DebugLog.W(TAG, stringBuilder.toString());
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                DebugLog.D(TAG, dexc.dexa("fssps!sfqpsufe"));
                            }
                        });
            } catch (Throwable e) {
                DebugLog.W(TAG, dexc.dexa("fySfqpsu!fssps-") + e);
            }
        } catch (Throwable e) {
            // Catches anything thrown outside the inner blocks, such as bean construction, so no
            // failure ever reaches the caller.
            DebugLog.W(TAG, dexc.dexa("fySfqpsu!fssps-") + e);
        }
    }
}
