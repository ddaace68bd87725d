/*
 * Builds one "DF" dataflow log line from a DataflowRecord and resets the record afterwards.
 * Session id and the background, online and debug flags are resolved first, because the online
 * flag also chooses how the current page name is looked up. For MDAP_LOG records, those four
 * values can come from LogOverrides instead of LogManager and AppStateMonitor. The level field and
 * its strategy config are the last fields before the "$$" terminator.
 */
package app.log.builder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.monitor.DataflowID;

import app.config.LogOverrides;
import app.logging.core.LogContext;
import app.logging.core.LogManager;
import app.logging.core.monitor.DataflowRecord;
import app.logging.strategy.LogStrategyManager;
import app.logging.util.LoggingUtil;
import app.logging.util.PageUtil;
import app.state.AppStateMonitor;

public class DataflowLogBuilder extends LogBuilder {
    public DataflowLogBuilder(LogContext model) {
        super(model);
    }

    public String buildDataflowLog(DataflowRecord dataflowModel) {
        // A record that failed isValid was already reset by an earlier build.
        if (!dataflowModel.isValid()) {
            throw new IllegalStateException("dataflowModel has been recycled");
        }

        StringBuilder logBuilder = new StringBuilder();
        // Dataflow日志
        logBuilder.append("DF");

        // MDAP日志在设置了会话覆盖值时，使用覆盖的状态值
        String sessionId = LogManager.getInstance().getSessionId();
        // All four override checks use the same condition. Example: an MDAP_LOG record built while
        // sessionOverride is "abc" logs session "abc" and, with the flags at their default true,
        // background "1", online "1" and debug "1". Any other id, or an empty override, keeps the
        // live values.
        if (dataflowModel.dataflowId == DataflowID.MDAP_LOG && !TextUtils.isEmpty(LogOverrides.sessionOverride)) {
            sessionId = LogOverrides.sessionOverride;
        }
        boolean isBackGround = AppStateMonitor.isBackground();
        if (dataflowModel.dataflowId == DataflowID.MDAP_LOG && !TextUtils.isEmpty(LogOverrides.sessionOverride)) {
            isBackGround = LogOverrides.backgroundOverride;
        }
        boolean isOnline = AppStateMonitor.isOnline();
        if (dataflowModel.dataflowId == DataflowID.MDAP_LOG && !TextUtils.isEmpty(LogOverrides.sessionOverride)) {
            isOnline = LogOverrides.stateOverride;
        }
        boolean isDebug = AppStateMonitor.isDebug();
        if (dataflowModel.dataflowId == DataflowID.MDAP_LOG && !TextUtils.isEmpty(LogOverrides.sessionOverride)) {
            isDebug = LogOverrides.debugOverride;
        }

        // 1. 时间
        LoggingUtil.appendField(logBuilder, LoggingUtil.getCurrentTime());
        // 2. 手机标识
        LoggingUtil.appendField(logBuilder, model.getClientId());
        // 3. 版本号
        LoggingUtil.appendField(logBuilder, model.getProductVersion());
        // 4. userId
        LoggingUtil.appendField(logBuilder, model.getUserId());
        LoggingUtil.appendField(logBuilder, model.getReleaseCode());
        // 6. 当前页面
        Context context = model.getApplicationContext();
        // The resolved online flag, which may be overridden, decides whether the online or the
        // plain page-name lookup fills field 6.
        String currentPageNameByContext = isOnline ? PageUtil.getCurrentPageNameOnline(context) : PageUtil.getCurrentPageName(context);
        LoggingUtil.appendField(logBuilder, currentPageNameByContext);
        // A null id passes the isValid check and does not match MDAP_LOG above, so live state is
        // used and the record is logged as UNKNOWN.
        if (dataflowModel.dataflowId == null) {
            dataflowModel.dataflowId = DataflowID.UNKNOWN;
        }
        // 7. 埋点ID
        LoggingUtil.appendField(logBuilder, dataflowModel.dataflowId.getDes());
        // 8. 节点描述
        LoggingUtil.appendField(logBuilder, dataflowModel.name);
        // 9. Duration, endTime - startTime
        LoggingUtil.appendField(logBuilder, String.valueOf(dataflowModel.endTime - dataflowModel.startTime));
        // 10. 页面名
        LoggingUtil.appendField(logBuilder, dataflowModel.pageName);
        // Field 11, the record's extras map.
        LoggingUtil.appendMap(logBuilder, dataflowModel.extras);
        // 12. 系统版本
        LoggingUtil.appendField(logBuilder, android.os.Build.VERSION.RELEASE);
        // 13. 机型
        LoggingUtil.appendField(logBuilder, android.os.Build.MODEL);
        // 14. 日志描述
        LoggingUtil.appendField(logBuilder, dataflowModel.desc);
        // 15. 会话ID
        LoggingUtil.appendField(logBuilder, sessionId);
        // Fields 16 and 17 use the resolved (possibly overridden) background and online values.
        LoggingUtil.appendField(logBuilder, isBackGround ? "1" : "0");
        LoggingUtil.appendField(logBuilder, isOnline ? "1" : "0");
        // 18. 是否是true= 调试/"1"或"0"
        LoggingUtil.appendField(logBuilder, isDebug ? "1" : "0");
        // 19. 序号
        LoggingUtil.appendField(logBuilder, nextSequence());
        // Fields 20 and 21: the record's level as text, then the "dataflow" level config for that
        // level. Both are read before reset below clears the record.
        LoggingUtil.appendField(logBuilder, dataflowModel.getLevel() + "");
        LoggingUtil.appendField(logBuilder, LogStrategyManager.getInstance().getLevelConfig("dataflow", dataflowModel.getLevel()));

        // Reset comes after every read of dataflowModel; moving it earlier would log reset values.
        dataflowModel.reset();
        logBuilder.append("$$");
        return logBuilder.toString();
    }
}
