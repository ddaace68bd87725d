/*
 * Builds one "D-EM" event log line from the caller's event id, message, optional throwable and
 * extras. It combines these with LogContext values, page and device data, and network scan
 * results. Fields go through LoggingUtil in a fixed order of 27, and the line ends with "$$".
 */
package app.log.builder;

import android.os.Build;

import app.logging.core.LogContext;
import app.logging.core.LogManager;
import app.logging.network.NetworkInfoCollector;
import app.logging.util.LoggingUtil;
import app.logging.util.PageUtil;

import java.util.HashMap;
import java.util.Map;

public class EventLogBuilder extends LogBuilder {
    public EventLogBuilder(LogContext model) {
        super(model);
    }

    /**
     * Nothing is reset here. Each call consumes one sequence number from the counter shared by all
     * builders.
     */
    public String buildEventLog(String eventId, String message, Throwable throwable, Map<String, String> extras) {
        StringBuilder logBuilder = new StringBuilder();
        // Event日志
        logBuilder.append("D-EM");
        // 1. 日志产生时间
        LoggingUtil.appendField(logBuilder, LoggingUtil.getCurrentTime());
        // 2. 手机标识
        LoggingUtil.appendField(logBuilder, model.getClientId());
        // 3. 版本号
        LoggingUtil.appendField(logBuilder, model.getProductVersion());
        // 4. 区分数字串
        LoggingUtil.appendField(logBuilder, "2");
        // 5. 加密方式
        LoggingUtil.appendField(logBuilder, model.getEncryptionType());
        // 6. userId
        LoggingUtil.appendField(logBuilder, model.getUserId());
        // 7. 客户端当前页面
        LoggingUtil.appendField(logBuilder, PageUtil.getCurrentPageName(model.getApplicationContext()));
        // 8. 设备类型
        LoggingUtil.appendField(logBuilder, Build.MODEL);
        // 9. 操作系统版本
        LoggingUtil.appendField(logBuilder, Build.VERSION.RELEASE);
        // 10. 会话ID
        LoggingUtil.appendField(logBuilder, model.getClientSessionId());
        // 11. bizType
        LoggingUtil.appendField(logBuilder, model.getBizType());
        // 12. mapsdk的bizType
        LoggingUtil.appendField(logBuilder, model.getMapSdkBizType());
        // 13. 客户端appId
        LoggingUtil.appendField(logBuilder, model.getContextParam("appID"));
        // 14. Event id
        LoggingUtil.appendField(logBuilder, eventId);
        // 15. Event message
        LoggingUtil.appendField(logBuilder, message);
        // 16. 扩展参数
        if (throwable != null) {
            // A throwable with no extras gets a fresh map. Otherwise the stack trace is written
            // into the caller's own map, replacing any existing "stackFrame" entry, and the change
            // is still visible to the caller after return.
            if (extras == null) {
                extras = new HashMap<>();
            }

            String stackFrame = LoggingUtil.getStackTrace(throwable);
            extras.put("stackFrame", stackFrame);
        }
        LoggingUtil.appendMap(logBuilder, extras);
        // 17. 语言
        LoggingUtil.appendField(logBuilder, model.getLanguage());
        // 18. 时区
        LoggingUtil.appendField(logBuilder, model.getTimeZone());
        // 19. 当前抓取的wifiSSID list列表
        LoggingUtil.appendField(logBuilder, String.valueOf(NetworkInfoCollector.getWifiList()));
        // 20. 当前抓取的基站信息
        LoggingUtil.appendField(logBuilder, String.valueOf(NetworkInfoCollector.getCellInfo()));
        // 21. 当前抓取的热点信息
        LoggingUtil.appendField(logBuilder, String.valueOf(NetworkInfoCollector.getHotspotInfo(model.getApplicationContext())));
        // Field 22 is always written empty to hold the positions of the fields after it.
        LoggingUtil.appendField(logBuilder, null);
        // 23. 设备id
        LoggingUtil.appendField(logBuilder, model.getDeviceId());
        // Field 24 is LogManager's session id, a different source from the client session id in
        // field 10. Field 25 is the release code.
        LoggingUtil.appendField(logBuilder, LogManager.getInstance().getSessionId());
        LoggingUtil.appendField(logBuilder, model.getReleaseCode());
        // 26. 业务自定义埋点
        LoggingUtil.appendMap(logBuilder, model.getCustomParams());
        // 27. 序号
        LoggingUtil.appendField(logBuilder, nextSequence());
        // event日志结尾
        logBuilder.append("$$");
        // The line starts with "D-EM" and ends with "$$", so a "$$" inside message or extras is
        // not escaped here.
        return logBuilder.toString();
    }
}
