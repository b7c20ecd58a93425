/*
 * Holds the log module's process-wide state in a lazily created singleton: the LogConfig, the
 * SystemProxy that supplies the Android Context, and the folder name used to build log directory
 * paths. The network and file executors, the encoder and the upload-success flag are static, so
 * every caller shares the same instances. setSystemProxy has to be called before either path
 * getter, because both dereference the proxy without a null check.
 */
package com.brivovia.apmsdk.log;

import android.text.TextUtils;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.impl.M9LogEncoder;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LogContext {

    public static final String CORE_LOGS_FOLDER_NAME = "logs";

    public static final String SHELL_LOGS_FOLDER_NAME = "shell_logs";

    public final static LogEncoder M9_LOG_ENCODER = new M9LogEncoder();

    /**
     * Each executor runs its tasks one at a time, in the order they were submitted, on its own
     * thread.
     */
    public final static Executor NETWORK_EXECUTOR = Executors
            .newSingleThreadExecutor();

    public final static Executor FILE_EXECUTOR = Executors
            .newSingleThreadExecutor();

    /**
     * JsonLogFormatter reads this flag, and while it is false every payload it builds carries the
     * base block.
     */
    public static boolean sIsUploadSuccess = false;

    private LogConfig logConfig;

    final public static LogContext getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private final static LogContext instance = new LogContext();
    }

    private SystemProxy systemProxy;

    private String logFolderName = CORE_LOGS_FOLDER_NAME;

    LogContext() {
    }

    public LogConfig getConfig() {
        return logConfig;
    }

    public String getExternalLogPath() {
        File file = systemProxy.getContext().getExternalFilesDir(null);
        // Returns null when the app's external files directory is unavailable or CommonVars
        // records no storage permission. With the default folder name the result is the external
        // files directory followed by /logs.
        if (file == null || !CommonVars.HAS_STORAGE_PERMISSION) {
            return null;
        } else {
            return file.getAbsolutePath() + File.separator + logFolderName;
        }
    }

    public String getInternalLogPath() {
        File file = systemProxy.getContext().getFilesDir();
        if (file == null) {
            return null;
        } else {
            return file.getAbsolutePath() + File.separator + logFolderName;
        }
    }

    public SystemProxy getSystemProxy() {
        return systemProxy;
    }

    public void setLogConfig(LogConfig logConfig) {
        this.logConfig = logConfig;
    }

    /**
     * A null or empty name is ignored, so the previous folder name stays; it starts as logs.
     */
    public void setLogFolderName(String logName) {
        if (!TextUtils.isEmpty(logName)) {
            this.logFolderName = logName;
        }
    }

    public void setSystemProxy(SystemProxy systemProxy) {
        this.systemProxy = systemProxy;
    }
}
