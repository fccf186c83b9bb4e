/*
 * Manages a disk cache of URL-addressed resources, keyed by the URL's MD5. cacheResource starts
 * one download task per key on the shared pool and records it in cacheTaskHolder until a
 * subclass's task callback removes it. getCacheResource either hands back an existing file, queues
 * the caller in callbackHolder while a task runs, or starts a task and then queues. Subclasses
 * supply the directory, size limit and task, and report completion through callbackResource or
 * callbackResourceInputStream, which drain the queued callbacks. releaseCacheDirMemory trims the
 * temporary directory in the background, first by age and then by total size.
 */
package xyz.calretra.common.v2.cache.cache2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.calretra.common.v2.cache.LruCacheModel;
import xyz.calretra.common.v2.encrypt.impl.MD5Util;
import xyz.calretra.common.v2.persistent.file.FileUtils;
import xyz.calretra.common.v2.thread.pool.ScopeThreadPoolManager;
import xyz.calretra.common.v2.tool.date.DateUtil;
import xyz.calretra.common.v2.tool.str.StringUtil;

public abstract class IBaseLruCache2 implements IResourceLruCache2 {
    /**
     * Callbacks waiting on a running task, keyed by task key; every access locks on this map.
     */
    private final Map<String, List<IResourceCacheCallback>> callbackHolder;
    /**
     * Running tasks keyed by task key; the presence of a key is what isCaching reports. Every
     * access locks on this map.
     */
    private final Map<String, ResourceCacheTask<?>> cacheTaskHolder;
    private final long mMaxCacheSizeByte;
    private final long M2BYTE = 1024 * 1024;

    public IBaseLruCache2() {
        // maxCacheSizeM is called while this constructor runs, before any subclass constructor
        // body, so it must not depend on subclass fields; 200 gives 200 × 1048576 = 209715200
        // bytes.
        mMaxCacheSizeByte = M2BYTE * maxCacheSizeM();
        cacheTaskHolder = new HashMap<>();
        callbackHolder = new HashMap<>();
    }

    private void clearResource(Context context, File cacheDir) {
        // Deletion runs on the pool and the caller does not wait for it.
        CacheResDelTask task = new CacheResDelTask(cacheDir, mMaxCacheSizeByte);
        ScopeThreadPoolManager.getInstance().getOrCreateImplement(context.getApplicationContext()).executeResourceCacheTask(task);
    }

    /**
     * Uses getCacheFileName, so a subclass override changes which file counts as cached; a null or
     * missing directory means no cache.
     */
    private boolean hasCache(Context context, String url, LruCacheModel cacheModel) {
        File cacheDir = getCacheDir(context, cacheModel);
        if (cacheDir != null && cacheDir.exists()) {
            String cacheFileName = getCacheFileName(url);
            return FileUtils.hasFile(cacheDir, cacheFileName);
        }
        return false;
    }

    private boolean isCaching(String url) {
        synchronized (cacheTaskHolder) {
            String taskKey = getCacheTaskKey(url);
            return cacheTaskHolder.containsKey(taskKey);
        }
    }

    /** Registers the task unless one is already registered under the key; true when it did. */
    private boolean putCacheTask(String taskKey, ResourceCacheTask<?> cacheTask) {
        synchronized (cacheTaskHolder) {
            if (cacheTaskHolder.containsKey(taskKey)) {
                return false;
            }
            cacheTaskHolder.put(taskKey, cacheTask);
            return true;
        }
    }

    /**
     * Appends, so a callback registered twice is invoked twice; the put only matters when the list
     * was just created.
     */
    private void saveResCallback(String taskKey, IResourceCacheCallback cacheCallback) {
        synchronized (callbackHolder) {
            List<IResourceCacheCallback> callbacks = callbackHolder.get(taskKey);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            callbacks.add(cacheCallback);
            callbackHolder.put(taskKey, callbacks);
        }
    }

    @Override
    public void cacheResource(Context context, String url, LruCacheModel cacheModel) {
        // putCacheTask checks again under the lock, so only one task per URL is registered and
        // started.
        if (!TextUtils.isEmpty(url) && !hasCache(context, url, cacheModel) && !isCaching(url)) {
            Log.e("mikoto", " cache... " + url);
            String cacheFileName = getCacheFileName(url);
            File cacheDir = getCacheDir(context, cacheModel);
            if (cacheDir != null) {
                String taskKey = getCacheTaskKey(url);
                File cacheFile = new File(cacheDir, cacheFileName);
                ResourceCacheTask<?> resourceCacheTask = getResourceCacheTask(url, cacheFile, taskKey);
                if (!putCacheTask(taskKey, resourceCacheTask)) {
                    return;
                }
                ScopeThreadPoolManager.getInstance().getOrCreateImplement(context.getApplicationContext()).executeResourceCacheTask(resourceCacheTask);
            }
        }
    }

    /**
     * Snapshots and empties the waiting list under the lock, then calls the callbacks outside it,
     * so each registered callback is invoked once and a callback can register again without
     * blocking. A null or absent file becomes onCacheException for every callback.
     */
    public void callbackResource(String taskKey, File cacheFile) {
        List<IResourceCacheCallback> callbacks = null;
        synchronized (callbackHolder) {
            List<IResourceCacheCallback> strIBaseLruCacheCallbacks = callbackHolder.get(taskKey);
            if (strIBaseLruCacheCallbacks != null && strIBaseLruCacheCallbacks.isEmpty() == false) {
                callbacks = new ArrayList<>(strIBaseLruCacheCallbacks);
                strIBaseLruCacheCallbacks.clear();
            }
        }
        if (callbacks != null && callbacks.isEmpty() == false) {
            for (IResourceCacheCallback cacheCallback : callbacks) {
                if (cacheCallback != null) {
                    if (cacheFile != null && cacheFile.exists()) {
                        cacheCallback.onCacheFile(taskKey, cacheFile);
                    }else{
                        cacheCallback.onCacheException(taskKey);
                    }
                }
            }
        }
    }

    /**
     * Drains like callbackResource, but every waiting callback receives the same stream object
     * plus the target file; with a null stream the list is still emptied and no callback is
     * called.
     */
    public void callbackResourceInputStream(String taskKey, InputStream inputStream, File cacheFile) {
        List<IResourceCacheCallback> callbacks = null;
        synchronized (callbackHolder) {
            List<IResourceCacheCallback> strIBaseLruCacheCallbacks = callbackHolder.get(taskKey);
            if (strIBaseLruCacheCallbacks != null && strIBaseLruCacheCallbacks.isEmpty() == false) {
                callbacks = new ArrayList<>(strIBaseLruCacheCallbacks);
                strIBaseLruCacheCallbacks.clear();
            }
        }
        if (callbacks != null && callbacks.isEmpty() == false) {
            for (IResourceCacheCallback cacheCallback : callbacks) {
                //在获取文件写入输出流的时候，需要空指针判断
                if (cacheCallback != null && inputStream != null) {
                    cacheCallback.onCacheInputStream(taskKey, inputStream, cacheFile);
                }
            }
        }
    }

    public abstract File getCacheDir(Context context, LruCacheModel cacheModel);

    /**
     * Returns the URL's MD5 without a suffix when the URL has no suffix, and "" for an empty URL.
     */
    public String getCacheFileName(String url) {
        // For a URL whose suffix is png the name becomes md5(url) + ".png".
        if (!TextUtils.isEmpty(url)) {
            String suffix = StringUtil.getFileSuffixFromURL(url);
            if(!TextUtils.isEmpty(suffix)){
                return MD5Util.md5(url) + "." + suffix;
            }
            return MD5Util.md5(url);
        }
        return "";
    }

    /**
     * If a task for the URL is running, the callback is queued and answered later by the
     * subclass's completion path. If the file exists, the callback is answered at once on the
     * calling thread. Otherwise cacheResource registers and starts a task, and the recursive call
     * then finds isCaching true and queues the callback.
     */
    @Override
    public void getCacheResource(Context context, String url, LruCacheModel cacheModel, IResourceCacheCallback cacheCallback) {
        String cacheTaskKey = getCacheTaskKey(url);
        if (isCaching(url)) {
            saveResCallback(cacheTaskKey, cacheCallback);
            return;
        }
        File cacheDir = getCacheDir(context, cacheModel);
        if (cacheDir != null) {
            String cacheFileName = getCacheFileName(url);
            File cacheFile = new File(cacheDir, cacheFileName);
            if (cacheFile.exists()) {
                if (cacheCallback != null) {
                    Log.e("mikoto", " read file.... " + url);
                    cacheCallback.onCacheFile(cacheTaskKey, cacheFile);
                }
            } else {
                Log.e("mikoto", " cache file.... " + url);
                cacheResource(context, url, cacheModel);
                getCacheResource(context, url, cacheModel, cacheCallback);
            }
        }
    }

    /**
     * Task keys are the bare MD5 of the URL, the value callbacks receive as taskKey.
     */
    public String getCacheTaskKey(String url) {
        return MD5Util.md5(url);
    }

    @Override
    public void releaseCacheDirMemory(Context context) {
        // Only the temporary directory is trimmed here.
        File cacheDir = getCacheDir(context, LruCacheModel.TEMPORARY);
        if (cacheDir != null) {
            clearResource(context, cacheDir);
        }
    }

    /**
     * Called from a subclass task callback when a download finishes or fails, so later requests
     * check the disk instead of queuing.
     */
    public void removeCacheTask(String taskKey) {
        synchronized (cacheTaskHolder) {
            cacheTaskHolder.remove(taskKey);
        }
    }

    public abstract int maxCacheSizeM();

    public abstract ResourceCacheTask<?> getResourceCacheTask(String url, File cacheFile, String taskKey);

    // 内部子类回调方法
    public interface LruCacheHttpRespCallback<T> {
        void onCacheReady(String taskKey, T t);
        void onCacheException(String taskKey);
    }


    // 资源实现的线程，分别在子类继承来实现
    public abstract static class ResourceCacheTask<T> implements Runnable {
        protected final String mURL;
        protected final File mCacheFile;
        protected final String mTaskKey;

        /**
         * Must be set before the task runs; ImageResourceCacheTask skips reporting when it is
         * null.
         */
        protected LruCacheHttpRespCallback<T> mHttpRespCallback;

        public void setHttpResponseCallback(LruCacheHttpRespCallback<T> cacheHttpRespCallback) {
            mHttpRespCallback = cacheHttpRespCallback;
        }

        public ResourceCacheTask(String URL, File cacheFile, String taskKey) {
            mURL = URL;
            mCacheFile = cacheFile;
            mTaskKey = taskKey;
        }
    }

    /**
     * Runs on the pool: deletes files older than seven days, then, if the directory still exceeds
     * the byte limit, deletes the older half by modification time.
     */
    public static class CacheResDelTask implements Runnable {
        private final File mCacheDir;
        private final long mMaxCacheSizeByte;
        private final int mExpireDays = 7;

        private CacheResDelTask(File cacheDir, long maxCacheSizeByte) {
            mCacheDir = cacheDir;
            mMaxCacheSizeByte = maxCacheSizeByte;
        }

        private void deleteExpire() {
            long expireMillis = DateUtil.getTimeMillisBeforeDay(mExpireDays);
            File[] expireFiles = FileUtils.filterFileByExpire(mCacheDir, expireMillis);
            if (expireFiles != null && expireFiles.length > 0) {
                deleteFiles(expireFiles);
            }
        }

        private void deleteFiles(File[] files) {
            if (files == null) {
                return;
            }
            for (File file : files) {
                // The result of delete is ignored; a file that cannot be deleted simply stays.
                file.delete();
            }
        }

        private void deleteOverMemory() {
            // Measured after deleteExpire has run, so expired files no longer count toward the
            // limit.
            long currentSize = FileUtils.getFolderSizeByte(mCacheDir);
            boolean overMemory = currentSize > mMaxCacheSizeByte;
            if (overMemory) {
                List<File> delFileHolder = new ArrayList<>();
                File[] files = mCacheDir.listFiles();
                if (files != null) {
                    Collections.addAll(delFileHolder, files);
                    //由小到大排序
                    Collections.sort(delFileHolder, (o1, o2) -> Long.compare(o1.lastModified(), o2.lastModified()));
                    // Removes the oldest half, rounded down: 9 entries give 4 deletions, and a
                    // single entry gives none even when it alone exceeds the limit.
                    int delLen = delFileHolder.size() / 2;
                    if (delLen > 0) {
                        File[] delFiles = new File[delLen];
                        for (int i = 0; i < delLen; i++) {
                            delFiles[i] = delFileHolder.get(i);
                        }
                        deleteFiles(delFiles);
                    }
                }
            }
        }

        @Override
        public void run() {
            // A null, missing or non-directory path ends the task with nothing deleted.
            if (mCacheDir == null || !mCacheDir.exists() || !mCacheDir.isDirectory()) {
                return;
            }
            deleteExpire();
            deleteOverMemory();
        }
    }
}
