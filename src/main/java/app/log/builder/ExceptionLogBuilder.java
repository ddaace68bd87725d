/*
 * Builds exception log lines that start with "$$e" and, unlike the other builders' lines, have no
 * trailing "$$". For native crashes, the time, version, view ids, appID and startup reason are
 * read from the annotation text with LogFacade.readValue. Several of these fall back to the
 * builder's own values when the read value is empty, and the annotation has "$$" escaped before it
 * is logged. The two throwable helpers turn an exception into its stack trace and call the
 * builders as a non-native, non-background entry with the current thread name and LogManager's
 * session id.
 */
package app.log.builder;

import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.monitor.ExceptionID;

import app.logging.LogFacade;
import app.logging.core.LogContext;
import app.logging.core.LogManager;
import app.logging.util.LoggingUtil;
import app.logging.util.PageUtil;
import app.state.AppStateMonitor;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

public class ExceptionLogBuilder extends LogBuilder {
    public ExceptionLogBuilder(LogContext model) {
        super(model);
    }

    /**
     * Same as the full form with no aspId and no extension map.
     */
    public String buildExceptionLog(ExceptionID exceptionId, String annotation, String desc, boolean isBackground, String sessionId, String threadName, boolean isNative) {
        return buildExceptionLogFull(exceptionId, annotation, desc, isBackground, sessionId, threadName, isNative, null, null);
    }

    /**
     * exceptionContent is the annotation as given; only the native path replaces it with an
     * escaped copy, and later native lookups read from that copy.
     */
    public String buildExceptionLogFull(ExceptionID exceptionId, String annotation, String desc, boolean isBackground, String sessionId, String threadName, boolean isNative, String aspId, Map<String, String> exts) {
        String exceptionContent = annotation;
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("$$");

        // 日志类型。exception
        logBuilder.append("e");

        String dateTime = LoggingUtil.getCurrentTime();
        if (isNative) {
            // Native日志取日志中记录的结束时间
            try {
                // The "log end" value is parsed as yyyyMMddHHmmss in the default time zone. A
                // missing key, a bad format or any other throwable leaves dateTime at the current
                // time.
                String logEnd = LogFacade.readValue(annotation, "log end");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                long crashTime = simpleDateFormat.parse(logEnd).getTime();
                // A parse that yields zero or a negative time, at or before the epoch, also keeps
                // the current time.
                if (crashTime > 0) {
                    dateTime = LoggingUtil.formatTime(crashTime);
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        // 1. 日志产生时间
        LoggingUtil.appendField(logBuilder, dateTime);
        // 2. 手机标识
        LoggingUtil.appendField(logBuilder, model.getClientId());
        // 3. 客户端mPaaS版本
        String mPaaSVersion = model.getProductVersion();
        // The native version replaces the context version only when it is non-empty.
        if (isNative) {
            String mPaaSProductVersion = LogFacade.readValue(annotation, "mPaaSProductVersion");
            if (!TextUtils.isEmpty(mPaaSProductVersion)) {
                mPaaSVersion = mPaaSProductVersion;
            }
        }
        LoggingUtil.appendField(logBuilder, mPaaSVersion);
        // 4. 区分数字串
        LoggingUtil.appendField(logBuilder, "4");
        // 5. 加密方式
        LoggingUtil.appendField(logBuilder, model.getEncryptionType());
        // 6. 扩展信息
        LoggingUtil.appendMap(logBuilder, exts);
        // 7. userId
        LoggingUtil.appendField(logBuilder, model.getUserId());
        // Field 8 is always the literal "exception".
        LoggingUtil.appendField(logBuilder, "exception");
        // 9. 异常的描述
        if (isNative) {
            // A native annotation has every "$$" turned into "**", so it cannot hold the "$$"
            // marker that starts each record. Java stack traces pass through unchanged.
            exceptionContent = escapeDollars(annotation);
        }
        // The isBackground parameter is used only in this description. Field 20 reads
        // AppStateMonitor instead.
        LoggingUtil.appendField(logBuilder, model.buildExceptionDesc(isBackground, isNative, exceptionContent));
        // 10. aspId
        LoggingUtil.appendField(logBuilder, aspId);
        String appID = model.getContextParam("appID");
        // Field 11 is the appID. On the native path it is taken from the content even when empty,
        // so the context value is dropped.
        if (isNative) {
            appID = LogFacade.readValue(exceptionContent, "appID");
        }
        LoggingUtil.appendField(logBuilder, appID);
        // Field 12 is written empty. Field 13 calls getDes on exceptionId with no null check, so
        // callers must pass a non-null id.
        LoggingUtil.appendField(logBuilder, null);
        LoggingUtil.appendField(logBuilder, exceptionId.getDes());
        LoggingUtil.appendField(logBuilder, exceptionContent);
        // 15. 当前显示view的名称
        String currentViewId = LoggingUtil.getCurrentViewId();
        // The current view id is replaced only by a non-empty native value.
        if (isNative) {
            String currentViewIdMpaas = LogFacade.readValue(exceptionContent, "viewID");
            if (!TextUtils.isEmpty(currentViewIdMpaas)) {
                currentViewId = currentViewIdMpaas;
            }
        }
        LoggingUtil.appendField(logBuilder, currentViewId);
        // Field 16 is the biz type, and field 17 is always empty.
        LoggingUtil.appendField(logBuilder, model.getBizType());
        LoggingUtil.appendField(logBuilder, null);
        // 18. 前一个view的名字
        String refViewId = model.getViewParam("refViewID");
        // Fields 18 and 19 are overwritten from the content on the native path with no emptiness
        // check.
        if (isNative) {
            refViewId = LogFacade.readValue(exceptionContent, "refViewID");
        }
        LoggingUtil.appendField(logBuilder, refViewId);
        // 19. viewID
        String viewId = model.getViewParam("viewID");
        if (isNative) {
            viewId = LogFacade.readValue(exceptionContent, "viewID");
        }
        LoggingUtil.appendField(logBuilder, viewId);
        // 20. 当前前后台
        LoggingUtil.appendField(logBuilder, AppStateMonitor.isBackground() ? "bg" : "fg");
        // 21. 事件行为的区分标志
        LoggingUtil.appendField(logBuilder, model.getContextParam("actionID"));
        // 22. 事件行为的唯一标志
        LoggingUtil.appendField(logBuilder, model.getContextParam("actionToken"));
        // 23. 设备型号
        LoggingUtil.appendField(logBuilder, Build.MODEL);
        // Fields 24 to 26: OS release, current page name and the caller's desc text.
        LoggingUtil.appendField(logBuilder, Build.VERSION.RELEASE);
        LoggingUtil.appendField(logBuilder, PageUtil.getCurrentPageName(model.getApplicationContext()));
        LoggingUtil.appendField(logBuilder, desc);
        // 27. 会话ID
        LoggingUtil.appendField(logBuilder, model.getClientSessionId());
        // Fields 28 to 32: release code, language, time zone, then the sessionId and threadName
        // passed in by the caller.
        LoggingUtil.appendField(logBuilder, model.getReleaseCode());
        LoggingUtil.appendField(logBuilder, model.getLanguage());
        LoggingUtil.appendField(logBuilder, model.getTimeZone());
        LoggingUtil.appendField(logBuilder, sessionId);
        LoggingUtil.appendField(logBuilder, threadName);
        // 33. 日志类型。Java or Native
        LoggingUtil.appendField(logBuilder, isNative ? "native" : "java");
        // 34. 设备id
        LoggingUtil.appendField(logBuilder, model.getDeviceId());
        // 35. StartupReason
        String startupReason = null;
        // The startup reason is read from the startup info map under "toString". Any throwable,
        // such as a null map or a non-String value, leaves it null.
        try {
            startupReason = (String) LogManager.getInstance().getStartupInfo().get("toString");
        } catch (Throwable e) {
            // ignore
        }
        // A non-empty native StartupReason takes precedence over the value from the map.
        if (isNative) {
            String mPaaSStartupReason = LogFacade.readValue(exceptionContent, "StartupReason");
            if (!TextUtils.isEmpty(mPaaSStartupReason)) {
                startupReason = mPaaSStartupReason;
            }
        }
        LoggingUtil.appendField(logBuilder, startupReason);
        // 36. 业务自定义埋点
        LoggingUtil.appendMap(logBuilder, model.getCustomParams());
        // 37. 序号
        LoggingUtil.appendField(logBuilder, nextSequence());
        // No "$$" is appended here; the record is delimited by the "$$" written at its start.
        return logBuilder.toString();
    }

    /**
     * The stack trace becomes the annotation and hintMsg the desc. Background is passed as false
     * and native as false, so no content is escaped or parsed.
     */
    public String buildThrowableLog(ExceptionID exceptionId, Throwable exception, String hintMsg) {
        String sessionId = LogManager.getInstance().getSessionId();
        String threadName = Thread.currentThread().getName();
        String stackFrame = LoggingUtil.getStackTrace(exception);
        return buildExceptionLog(exceptionId, stackFrame, hintMsg, false, sessionId, threadName, false);
    }

    /**
     * Same as buildThrowableLog, but also carries aspId and the extension map into fields 10 and
     * 6.
     */
    public String buildThrowableLogWithExtras(ExceptionID exceptionId, Throwable exception, String hintMsg, String aspId, Map<String, String> exts) {
        String sessionId = LogManager.getInstance().getSessionId();
        String threadName = Thread.currentThread().getName();
        String stackFrame = LoggingUtil.getStackTrace(exception);
        return buildExceptionLogFull(exceptionId, stackFrame, hintMsg, false, sessionId, threadName, false, aspId, exts);
    }
}
