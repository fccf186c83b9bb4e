/*
 * Drives one page request for a session. The constructor opens and configures an HTTP connection
 * for the URL in session.v, readServerResponse pulls the body into responseBuffer and decodes it
 * into serverResponse, and openResponseStream or getServerResponse hand that body to callers.
 * getHeaders copies the response headers once into headerCache under lowercase names, and
 * putHeaderValues and getHeaderValue work on that same map, so values put later override what the
 * server sent. separateTemplateAndData splits the decoded page into htmlTemplate and the JSON text
 * in resultJson, filling in missing etag, template-tag and html-sha1 headers, while the close
 * callback a() finishes decoding and decides on cache saving.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class SonicSessionState implements xs2 {
    /**
     * Raw response bytes; readServerResponse keeps appending to it across calls, and
     * openResponseStream passes this same instance to SonicResponseStream.
     */
    public final ByteArrayOutputStream responseBuffer;
    public final ts2 session;
    public final Intent intent;
    /**
     * Page with each marked diff block replaced by its {id} key and the title by {title}; null
     * until separateTemplateAndData runs, and equal to the whole response when no template could
     * be built.
     */
    public String htmlTemplate;
    /**
     * Response headers keyed by lowercase name, built on the first getHeaders call and then also
     * edited by putHeaderValues.
     */
    public ConcurrentHashMap headerCache;
    public int state;
    /**
     * JSON text with data, html-sha1 and template-tag fields from separateTemplateAndData; stays
     * null until then or if building it fails.
     */
    public String resultJson;
    /**
     * Wraps the URLConnection opened in the constructor; its listener field memoizes the header
     * name used for the etag.
     */
    public final SessionHost sessionConnection;
    /**
     * Whole decoded body; stays empty until a read reaches end of stream, and once set no further
     * reading is done.
     */
    public String serverResponse;

    /**
     * Every failure while building the connection is caught and logged, leaving the connection
     * null; the header setup further down runs only when a connection exists.
     */
    public SonicSessionState(ts2 session, Intent intent) {
        this.responseBuffer = new ByteArrayOutputStream();
        this.session = session;
        // getClass here only makes the constructor throw NullPointerException if session.r is
        // null; its result is discarded.
        session.r.getClass();
        SessionHost connection = new SessionHost();
        connection.owner = session;
        this.intent = intent;
        connection.container = intent;
        // Despite its name this holds the request URL from session.v; an empty value skips
        // connection creation entirely.
        String sessionId = session.v;
        URL url;
        URLConnection urlConnection = null;
        if (!TextUtils.isEmpty(sessionId)) {
            try {
                url = new URL(sessionId);
                // When the intent carries a dns-prefetch-address extra, every occurrence of the
                // original host text in the URL string is replaced with it, so the connection goes
                // to that address while host keeps the original name.
                String hostHeader = intent.getStringExtra("dns-prefetch-address");
                String host = null;
                if (!TextUtils.isEmpty(hostHeader)) {
                    host = url.getHost();
                    url = new URL(sessionId.replace(host, hostHeader));
                    SonicLogger.log(4, "SonicSdk_SonicSessionConnection",
                            "create UrlConnection with DNS-Prefetch(" + host + " -> " + hostHeader + ").");
                }
                URLConnection conn2 = url.openConnection();

                if (conn2 != null) {
                    // Redirects are not followed automatically, so a redirect status reaches the
                    // caller as the response itself.
                    if (conn2 instanceof HttpURLConnection) {
                        ((HttpURLConnection) conn2).setInstanceFollowRedirects(false);
                    }
                    // host is set only when the URL was rewritten; the original name is then sent
                    // as Host, the address actually used as sonic-dns-prefetch, and for HTTPS the
                    // socket factory and hostname verifier are both given the original host.
                    if (!TextUtils.isEmpty(host)) {
                        conn2.setRequestProperty("Host", host);
                        conn2.setRequestProperty("sonic-dns-prefetch", url.getHost());
                        if (conn2 instanceof HttpsURLConnection) {
                            HttpsURLConnection secureConn = (HttpsURLConnection) conn2;
                            Context context = (Context) ((ContextHolder) SessionHost.getInstance().owner).context;
                            secureConn.setSSLSocketFactory(new SonicSslSocketFactory(context, host));
                            secureConn.setHostnameVerifier(new SonicHostnameVerifier(url, host));
                        }
                    }
                }
                // Reached only when no exception occurred; any failure above leaves urlConnection
                // null.
                urlConnection = conn2;
            } catch (Throwable th) {
                SonicLogger.log(6, "SonicSdk_SonicSessionConnection", "create UrlConnection fail, error:" + th.getMessage() + ".");
            }
        }
        connection.connection = urlConnection;
        intent = (Intent) connection.container;

        if (urlConnection != null) {
            ((ts2) connection.owner).r.getClass();
            // Timeouts are 5 seconds to connect and 15 seconds to read.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(15000);
            urlConnection.setRequestProperty("accept-diff", "true");
            // The intent extra holding the previous etag is looked up under the name in
            // connection.listener, or under eTag when that is empty; a missing extra sends an
            // empty If-None-Match.
            String eTagKey = !TextUtils.isEmpty((String) connection.listener) ? (String) connection.listener : "eTag";
            String eTagValue = intent.getStringExtra(eTagKey);
            if (eTagValue == null) {
                eTagValue = "";
            }
            urlConnection.setRequestProperty("If-None-Match", eTagValue);
            String tag = intent.getStringExtra("template-tag");
            // A missing template-tag extra is sent as an empty value rather than left out.
            urlConnection.setRequestProperty("template-tag", tag != null ? tag : "");
            urlConnection.setRequestProperty("method", "GET");
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            urlConnection.setRequestProperty("Accept-Language", "zh-CN,zh;");
            urlConnection.setRequestProperty("sonic-sdk-version", "Sonic/2.0.0");
            String cookie = intent.getStringExtra("Cookie");
            // Cookie is set only when non-empty; otherwise the request goes without it and an
            // error-level entry is logged.
            if (!TextUtils.isEmpty(cookie)) {
                urlConnection.setRequestProperty("Cookie", cookie);
            } else {
                SonicLogger.log(6, "SonicSdk_SonicSessionConnection", "create UrlConnection cookie is empty");
            }
            urlConnection.setRequestProperty("User-Agent", intent.getStringExtra("User-Agent"));
        }
        this.sessionConnection = connection;
    }

    @Override
    public final void a(boolean isReadComplete, ByteArrayOutputStream outputStream) {
        // Decodes the body with the session charset from e() only if it was not decoded earlier,
        // then closes the stream; decode or close errors are only logged.
        if (TextUtils.isEmpty(serverResponse) && isReadComplete && outputStream != null) {
            try {
                serverResponse = outputStream.toString(session.e());
                outputStream.close();
            } catch (Throwable th) {
                LogUtil.logBuilder(new StringBuilder("session(").append(session.u).append("), onClose error:").append(th.getMessage()),
                        ".", "SonicSdk_SonicServer", 6);
            }
        }
        ts2 sonicSession = session;
        // When o() is true nothing beyond the decoding above happens: g is not touched and no
        // message is posted.
        if (sonicSession.o()) {
            return;
        }
        if (sonicSession.p != null) {
            sonicSession.p = null;
        }
        // g stays true while the save decision runs; the cache path returns with it still true,
        // and every other path clears it at the reset below.
        sonicSession.g.set(true);
        long currentTimeMillis = System.currentTimeMillis();
        if (isReadComplete) {
            String sonicOffline = getHeaderValue("cache-offline");
            sonicSession.r.getClass();
            // The decision uses the cache-offline header value together with the full map from
            // getHeaders, which builds headerCache if that has not happened yet.
            if (SonicLogger.shouldSaveCache(sonicOffline, getHeaders())) {
                Object[] logArgs = {sonicSession.u, sonicOffline};
                SonicLogger.log(4, "SonicSdk_SonicSession", "session(" + logArgs[0] + ") onClose:offline->" + logArgs[1] + " , post separateAndSaveCache task.");
                // the session's handler splits and caches the response later
                Message obtain = Message.obtain();
                // Message code 1 with this object as payload goes to session.z, delivered no
                // sooner than 1500 ms later.
                obtain.what = 1;
                obtain.obj = this;
                sonicSession.z.sendMessageDelayed(obtain, 1500L);
                return;
            } else {
                LogUtil.logBuilder(new StringBuilder("session(").append(sonicSession.u).append(") onClose:offline->").append(sonicOffline),
                        " , so do not need cache to file.", "SonicSdk_SonicSession", 4);
            }
        } else {
            SonicLogger.log(6, "SonicSdk_SonicSession", TextBuilder.toStringWith(new StringBuilder("session("), sonicSession.u, ") onClose error:readComplete = false!"));
        }
        sonicSession.g.set(false);
        if (sonicSession.t()) {
            SonicLogger.log(4, "SonicSdk_SonicSession", TextBuilder.toStringWith(new StringBuilder("session("), sonicSession.u, ") onClose: postForceDestroyIfNeed send destroy message in chromium_io thread."));
        }
        // Elapsed time covers only the work since the first timestamp, not the decoding at the
        // top.
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        SonicLogger.shouldLog();
        SonicLogger.log(6, "SonicSdk_SonicSession", TextBuilder.toStringWith(new StringBuilder("session(").append(sonicSession.u).append(") onClose cost "), currentTimeMillis2, " ms."));
    }

    /**
     * Replaces, never appends to, the entry for the lowercased name:
     * putHeaderValues("Template-Tag", "x") leaves template-tag mapped to [x]. Going through
     * getHeaders first loads the server headers, so the override is not lost when the cache would
     * otherwise be built later.
     */
    public final void putHeaderValues(String str, String... strArr) {
        ArrayList arrayList = new ArrayList(strArr.length);
        Collections.addAll(arrayList, strArr);
        getHeaders().put(str.toLowerCase(), arrayList);
    }

    /**
     * Resolves the name of the header that holds the etag and memoizes it in connection.listener,
     * so the lookup runs only while listener is empty.
     */
    public final String getSonicEtag() {
        SessionHost connection = this.sessionConnection;
        if (TextUtils.isEmpty((String) connection.listener)) {
            Map headerFields = connection.getHeaderFields();
            List list;
            String sonicEtag;
            // Reads sonic-etag-key from the connection's own header map, not from headerCache;
            // several values are joined with commas.
            if (headerFields != null && headerFields.size() != 0
                    && (list = (List) headerFields.get("sonic-etag-key".toLowerCase())) != null && list.size() != 0) {
                StringBuilder sb = new StringBuilder((String) list.get(0));
                int size = list.size();
                for (int i = 1; i < size; i++) {
                    sb.append(',');
                    sb.append((String) list.get(i));
                }
                sonicEtag = sb.toString();
            } else {
                sonicEtag = null;
            }
            SonicLogger.log(4, "SonicSdk_SonicSessionConnection", "internalGetCustomHeadFieldEtag ~ sonicEtag:" + sonicEtag);
            // With no such header the name falls back to eTag; the stored value is never empty, so
            // later calls skip the lookup.
            connection.listener = TextUtils.isEmpty(sonicEtag) ? "eTag" : sonicEtag;
        }
        return (String) connection.listener;
    }

    /**
     * With z true and nothing decoded yet, reads with no abort flag, so the call blocks until end
     * of stream or a read error; with z false it returns the current value, which may still be
     * null.
     */
    public final synchronized String getServerResponse(boolean z) {
        if (z && TextUtils.isEmpty(this.serverResponse)) {
            readServerResponse(null);
        }
        return this.serverResponse;
    }

    /**
     * Values are joined with commas in list order, so [a, b] yields "a,b"; returns null when the
     * header is absent or its list is empty. The name is lowercased to match the keys in
     * headerCache.
     */
    public final String getHeaderValue(String str) {
        Map headers = getHeaders();
        if (headers != null && headers.size() != 0) {
            List list = (List) headers.get(str.toLowerCase());
            if (list != null && list.size() != 0) {
                StringBuilder sb = new StringBuilder((String) list.get(0));
                int size = list.size();
                for (int i = 1; i < size; i++) {
                    sb.append(',');
                    sb.append((String) list.get(i));
                }
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Built once: later calls return the same map even if the connection's headers change, and
     * entries added by putHeaderValues stay in it.
     */
    public final Map getHeaders() {
        if (this.headerCache == null) {
            this.headerCache = new ConcurrentHashMap();
            ts2 session = this.session;
            session.r.getClass();
            Map headerFields = this.sessionConnection.getHeaderFields();
            if ((headerFields != null && !headerFields.isEmpty())) {
                for (Map.Entry entry : (Set<Map.Entry>) headerFields.entrySet()) {
                    String str = (String) entry.getKey();
                    // Entries with a null or empty name are dropped; names differing only in case
                    // collapse into one entry, the last one copied winning.
                    if (!TextUtils.isEmpty(str)) {
                        this.headerCache.put(str.toLowerCase(), entry.getValue());
                    }
                }
            }
        }
        return this.headerCache;
    }

    /**
     * Reads first, so the buffer holds everything up to end of stream or the abort; returns null
     * when there is no stream or a read fails.
     */
    public final synchronized SonicResponseStream openResponseStream(AtomicBoolean abortFlag) {
        if (!readServerResponse(abortFlag)) {
            return null;
        }
        // The live connection stream is passed only when serverResponse is still empty, which
        // happens when the abort flag stopped reading early or the body decoded to an empty
        // string; otherwise the new stream gets the buffer alone.
        BufferedInputStream bufferedInputStream = TextUtils.isEmpty(this.serverResponse) ? this.sessionConnection.getStream() : null;
        SonicResponseStream responseStream2 = new SonicResponseStream(this, this.responseBuffer, bufferedInputStream);
        return responseStream2;
    }

    /**
     * Runs the split lazily once a decoded body exists; if no JSON could be built, resultJson
     * stays null and later calls try again.
     */
    public final synchronized String getResultJson() {
        if (TextUtils.isEmpty(this.resultJson) && !TextUtils.isEmpty(this.serverResponse)) {
            separateTemplateAndData();
        }
        return this.resultJson;
    }

    /**
     * Returns true when the body is already decoded, when end of stream is reached, and also when
     * the abort flag stops reading; returns false only when there is no stream or a read throws.
     */
    public final boolean readServerResponse(AtomicBoolean abortFlag) {
        long sessionId = this.session.u;
        if (TextUtils.isEmpty(this.serverResponse)) {
            BufferedInputStream stream = this.sessionConnection.getStream();
            if (stream == null) {
                Object[] logArgs = {this.session.u};
                SonicLogger.log(6, "SonicSdk_SonicServer", "session(" + logArgs[0] + ") readServerResponse error: bufferedInputStream is null!");
                return false;
            } else {
                try {
                    this.session.r.getClass();
                    // Reads in 10240-byte chunks appended to responseBuffer; the abort flag is
                    // checked before every read, so a set flag stops at the next chunk boundary
                    // and keeps the bytes already read.
                    byte[] buffer = new byte[10240];
                    int readLen = 0;
                    while (true) {
                        ByteArrayOutputStream payloadBuffer = this.responseBuffer;
                        if (abortFlag != null && abortFlag.get()) {
                            break;
                        }
                        readLen = stream.read(buffer);
                        if (-1 != readLen) {
                            payloadBuffer.write(buffer, 0, readLen);
                        } else {
                            break;
                        }
                    }
                    // Decoding happens only at end of stream; after an abort readLen holds the
                    // last chunk size, or 0 if the flag was set on entry, so serverResponse stays
                    // empty and a later call keeps appending where reading stopped.
                    if (readLen == -1) {
                        this.serverResponse = this.responseBuffer.toString(this.session.e());
                    }
                    return true;
                } catch (Exception e) {
                    SonicLogger.log(6, "SonicSdk_SonicServer", "session(" + sessionId + ") readServerResponse error:" + e.getMessage() + ".");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Splits serverResponse into a template with placeholders and a JSON object of the removed
     * fragments, then fills in missing etag, template-tag and html-sha1 header values and builds
     * resultJson. Does nothing when no decoded body exists.
     */
    public final void separateTemplateAndData() {
        if (!TextUtils.isEmpty(this.serverResponse)) {
            int start;
            StringBuilder htmlBuilder = new StringBuilder();
            StringBuilder jsonBuilder = new StringBuilder();
            ts2 session = this.session;
            String sessionId = session.s;
            String serverResp = this.serverResponse;
            String logTag = SonicLogger.TAG;
            SonicLogger.log(4, "SonicSdk_SonicUtils", TextBuilder.builderOf("separateTemplateAndData:sessionId(", sessionId, ") start, htmlString = ")
                    .append(serverResp.length() > 128 ? serverResp.substring(0, 128) : serverResp).toString());
            long startTime = System.currentTimeMillis();
            JSONObject placeholderData = new JSONObject();
            String resultData = null;
            JSONObject jsonObject2 = placeholderData;
            try {
                String serverResponse = this.serverResponse;
                // Flag 8 is Pattern.MULTILINE; the lazy middle group makes each match end at the
                // nearest following end marker, and needs at least one character between the
                // markers.
                Pattern pattern = Pattern.compile("<!--sonicdiff-?(\\w*)-->([\\s\\S]+?)<!--sonicdiff-?(\\w*)-end-->", 8);
                Matcher matcher = pattern.matcher(serverResponse);
                int i = 0;
                while (matcher.find()) {
                    String matchText = matcher.group();
                    start = matchText.indexOf("<!--sonicdiff-");
                    int end = matchText.indexOf("-->");
                    String id = null;
                    if (start != -1) {
                        // 14 is the length of the opening marker prefix, so the id is the text
                        // from there up to the first -->: for
                        // <!--sonicdiff-abc-->x<!--sonicdiff-abc-end--> the id is abc and the key
                        // {abc}.
                        start += 14;
                        if (start < end) {
                            id = matchText.substring(start, end);
                        }
                    }
                    String key = "{" + id + "}";
                    SonicLogger.shouldLog();
                    Object[] logArgs = {session.s, key};
                    SonicLogger.log(3, "SonicSdk_SonicUtils", "separateTemplateAndData:sessionId(" + logArgs[0] + "), key = " + logArgs[1]);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(matchText)) {
                        // The JSON stores the whole match, markers included, under the key, while
                        // the template gets the text before the match followed by the key; i then
                        // moves past the match.
                        jsonObject2.put(key, matchText);
                        htmlBuilder.append(serverResponse.substring(i, matcher.start()));
                        htmlBuilder.append(key);
                        i = matcher.end();
                    }
                }
                // The tail after the last match is copied only if a match was found; with no
                // matches htmlBuilder stays empty, which later makes the whole response the
                // template.
                if (i < serverResponse.length() && htmlBuilder.length() > 0) {
                    htmlBuilder.append(serverResponse.substring(i, serverResponse.length()));
                }
                int titleStart = htmlBuilder.indexOf("<title>");
                // Adding 8, the length of </title>, makes the range include the closing tag: for
                // <title>Hi</title> at 0, titleEnd is 9 + 8 = 17, and those 17 characters move
                // into the JSON under {title} while the template gets {title}.
                int titleEnd = htmlBuilder.indexOf("</title>", titleStart + 7) + 8;
                if (titleStart != -1 && titleStart < titleEnd) {
                    jsonObject2.put("{title}", htmlBuilder.substring(titleStart, titleEnd));
                    htmlBuilder.replace(titleStart, titleEnd, "{title}");
                }
                // An object with no keys still serializes to {}, so resultData is non-empty
                // whenever this block completes, even with no matches.
                jsonBuilder.append(jsonObject2.toString());
                long currentTimeMillis = System.currentTimeMillis() - startTime;
                SonicLogger.log(4, "SonicSdk_SonicUtils", TextBuilder.builderOf("separateTemplateAndData:sessionId(", session.s, ") end, cost ")
                        .append(currentTimeMillis).append("ms.").toString());
                this.htmlTemplate = htmlBuilder.toString();
                resultData = jsonBuilder.toString();
            } catch (Exception exc) {
                SonicLogger.log(6, "SonicSdk_SonicUtils", TextBuilder.builderOf("separateTemplateAndData:sessionId(", session.s, ") error:")
                        .append(exc.getMessage()).toString());
            }
            // The etag value is looked up under the header name chosen by getSonicEtag.
            String serverETag = getHeaderValue(getSonicEtag());
            String templateTag = getHeaderValue("template-tag");
            String sonicHtmlSha1 = null;
            // With no etag from the server, the SonicLogger.sha1 value of the full response is
            // stored under both the etag name and sonic-html-sha1, and serves as the etag from
            // here on.
            if (TextUtils.isEmpty(serverETag)) {
                sonicHtmlSha1 = SonicLogger.sha1(this.serverResponse);
                putHeaderValues(getSonicEtag(), sonicHtmlSha1);
                serverETag = sonicHtmlSha1;
                putHeaderValues("sonic-html-sha1", serverETag);
            }
            // An empty template means the whole response serves as the template, tagged with the
            // etag; a real template keeps the server's template-tag, or gets the sha1 of the
            // template when the server sent none.
            if (TextUtils.isEmpty(this.htmlTemplate)) {
                this.htmlTemplate = this.serverResponse;
                putHeaderValues("template-tag", serverETag);
            } else if (TextUtils.isEmpty(templateTag)) {
                putHeaderValues("template-tag", SonicLogger.sha1(this.htmlTemplate));
            }
            // The result holds data with the fragment object, plus html-sha1 and template-tag read
            // back from the header cache after the fill-ins above.
            if (!TextUtils.isEmpty(resultData)) {
                try {
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("data", new JSONObject(resultData));
                    // When the server supplied an etag, sonic-html-sha1 was not set above, so it
                    // is computed here before being read back.
                    if (TextUtils.isEmpty(sonicHtmlSha1)) {
                        putHeaderValues("sonic-html-sha1", SonicLogger.sha1(this.serverResponse));
                    }
                    resultObj.put("html-sha1", getHeaderValue("sonic-html-sha1"));
                    resultObj.put("template-tag", getHeaderValue("template-tag"));
                    this.resultJson = resultObj.toString();
                } catch (Exception exc2) {
                    LogUtil.logBuilder(new StringBuilder("session(").append(session.u).append(") parse server response data error:")
                            .append(exc2.getMessage()), ".", "SonicSdk_SonicServer", 6);
                }
            }
        }
    }
}
