/*
 * Singleton image cache that stores downloads under Image_permanent or Image_temporary inside the
 * app's cache directory, capped at 200 MB, with files named by the bare MD5 of the URL. Its task
 * fetches the URL and hands the live response stream, together with the target file, to every
 * waiting callback; on failure the callbacks get onCacheException instead. In both cases the task
 * is unregistered before callbacks run, so later requests check the disk again.
 */
package xyz.calretra.common.v2.cache.cache2;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

import xyz.calretra.common.v2.cache.LruCacheModel;
import xyz.calretra.common.v2.conn.IBaseHttpInputStreamCallback;
import xyz.calretra.common.v2.conn.IBaseHttpResponse;
import xyz.calretra.common.v2.conn.IHttpRequestError;
import xyz.calretra.common.v2.conn.http.CommonRequestBuilder;
import xyz.calretra.common.v2.encrypt.impl.MD5Util;

public class ImageLruCache2 extends IBaseLruCache2 {
    private static final String IMAGE_PERMANENT_DIR = "Image_permanent" + File.separator;
    private static final String IMAGE_TEMPORARY_DIR = "Image_temporary" + File.separator;

    /**
     * InstanceHolder's initializer is the only construction that finds instance still null; any
     * further construction, such as by reflection, throws.
     */
    private ImageLruCache2() {
        if (InstanceHolder.instance != null) {
            throw new RuntimeException("Singleton ...");
        }
    }

    public static ImageLruCache2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null for a null context, a model other than the two handled, or a SecurityException;
     * otherwise returns the directory, created if missing.
     */
    @Override
    public File getCacheDir(Context context, LruCacheModel cacheModel) {
        if (context != null) {
            File cacheDir = null;
            if (cacheModel == LruCacheModel.PERMANENT) {
                cacheDir = new File(context.getCacheDir(), IMAGE_PERMANENT_DIR);
            }
            if (cacheModel == LruCacheModel.TEMPORARY) {
                cacheDir = new File(context.getCacheDir(), IMAGE_TEMPORARY_DIR);
            }
            if (cacheDir != null) {
                try {
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    return cacheDir;
                } catch (SecurityException e) {

                }
            }
        }
        return null;
    }

    /**
     * Drops the suffix the base class adds, so hasCache and getCacheResource look for md5(url)
     * alone.
     */
    @Override
    public String getCacheFileName(String url) {
        return MD5Util.md5(url);
    }

    @Override
    public void getCacheResource(Context context, String url, LruCacheModel cacheModel, IResourceCacheCallback cacheCallback) {
        super.getCacheResource(context, url, cacheModel, cacheCallback);
    }

    @Override
    public int maxCacheSizeM() {
        return 200;
    }

    /**
     * The anonymous callback ties the task's outcome back to this cache: it unregisters the task
     * and then drains the queued callbacks.
     */
    @Override
    public ResourceCacheTask<?> getResourceCacheTask(String url, File cacheFile, String taskKey) {
        ImageResourceCacheTask imageResourceCacheTask = new ImageResourceCacheTask(url, cacheFile, taskKey);
        imageResourceCacheTask.setHttpResponseCallback(new LruCacheHttpRespCallback<InputStream>() {
            @Override
            public void onCacheReady(String taskKey, InputStream inputStream) {
                // Removing first means a callback that requests the URL again finds no running
                // task.
                removeCacheTask(taskKey);
                Log.e("mikoto","steam bitmap ready " + (System.currentTimeMillis()));
                //用网络请求建立连接后的流直接进行写入读取操作，cacheFile在文件写入使用
                callbackResourceInputStream(taskKey, inputStream, cacheFile);

            }

            @Override
            public void onCacheException(String taskKey) {
                removeCacheTask(taskKey);
                // A null file makes callbackResource report onCacheException to each waiting
                // callback.
                callbackResource(taskKey, null);
            }
        });
        return imageResourceCacheTask;
    }

    public static class ImageResourceCacheTask extends ResourceCacheTask<InputStream> {

        public ImageResourceCacheTask(String URL, File cacheFile, String taskKey) {
            super(URL, cacheFile, taskKey);
        }

        /**
         * The request is run by a direct run() call on the thread executing this task; only
         * onInputStream and failCallback report back, and successCallback does nothing.
         */
        @Override
        public void run() {
            IBaseHttpInputStreamCallback httpCallback = new IBaseHttpInputStreamCallback() {
                @Override
                public void onInputStream(InputStream inputStream) {
                    if (mHttpRespCallback != null) {
                        mHttpRespCallback.onCacheReady(mTaskKey, inputStream);
                    }
                }

                @Override
                public void failCallback(IHttpRequestError httpRequestError) {
                    if (mHttpRespCallback != null) {
                        mHttpRespCallback.onCacheException(mTaskKey);
                    }
                }

                @Override
                public void successCallback(IBaseHttpResponse httpResponse) {

                }
            };
            CommonRequestBuilder httpConn = new CommonRequestBuilder().autoRedirected(true).concern(httpCallback);
            httpConn.cacheImage(mURL);
            httpConn.performLocalIO().run();
        }
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, so the singleton
     * is created lazily and once.
     */
    public static class InstanceHolder {
        private static ImageLruCache2 instance = new ImageLruCache2();

        private InstanceHolder() {}
    }
}
