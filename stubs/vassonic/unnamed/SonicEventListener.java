/*
 * Stand-in for VasSonic's download callback (com.tencent.sonic.sdk.download.SonicDownloadCallback).
 */
package unnamed;

public interface SonicEventListener {
    void onStart();

    void onError(int code);
}
