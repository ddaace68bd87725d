/*
 * Builds one battery log line from a BatteryRecord, the shared LogContext and AppStateMonitor
 * flags. Fields are appended in a fixed order through LoggingUtil, the line ends with "$$", and
 * the record is reset once all its fields have been read.
 */
package app.log.builder;

import android.os.Build;

import com.alipay.mobile.common.logging.api.monitor.BatteryID;

import app.logging.core.LogContext;
import app.logging.core.LogManager;
import app.logging.core.monitor.BatteryRecord;
import app.logging.util.LoggingUtil;
import app.state.AppStateMonitor;

public class BatteryLogBuilder extends LogBuilder {
    public BatteryLogBuilder(LogContext model) {
        super(model);
    }

    public String buildBatteryLog(BatteryRecord batteryModel) {
        // This check runs before the null substitution below, so a record with a null id is still
        // logged (as UNKNOWN), while one whose id is already UNKNOWN is rejected.
        if (batteryModel.batteryId == BatteryID.UNKNOWN) {
            throw new IllegalStateException("batteryModel has been recycled");
        }
        StringBuilder logBuilder = new StringBuilder();
        // BTR日志
        logBuilder.append("BTR");
        // 1. 时间
        LoggingUtil.appendField(logBuilder, LoggingUtil.getCurrentTime());
        // 2. 手机标识
        LoggingUtil.appendField(logBuilder, model.getClientId());
        // 3. 版本号
        LoggingUtil.appendField(logBuilder, model.getProductVersion());
        // 4. userId
        LoggingUtil.appendField(logBuilder, model.getUserId());
        // Field 5, the release code.
        LoggingUtil.appendField(logBuilder, model.getReleaseCode());
        // 6. 日志类别
        if (batteryModel.batteryId == null) {
            batteryModel.batteryId = BatteryID.UNKNOWN;
        }
        LoggingUtil.appendField(logBuilder, batteryModel.batteryId.getDes());
        // Fields 7 to 9: the record's value, tag and extras map.
        LoggingUtil.appendField(logBuilder, batteryModel.value);
        LoggingUtil.appendField(logBuilder, batteryModel.tag);
        LoggingUtil.appendMap(logBuilder, batteryModel.extras);
        // 10. 系统版本
        LoggingUtil.appendField(logBuilder, android.os.Build.VERSION.RELEASE);
        // 11. 机型
        LoggingUtil.appendField(logBuilder, android.os.Build.MODEL);
        // Field 12 is always written empty so that the later fields keep their positions.
        LoggingUtil.appendField(logBuilder, null);
        // 13. sessionID
        LoggingUtil.appendField(logBuilder, LogManager.getInstance().getSessionId());
        // Fields 14 and 15 are the background and online flags, written as "1" or "0".
        LoggingUtil.appendField(logBuilder, AppStateMonitor.isBackground() ? "1" : "0");
        LoggingUtil.appendField(logBuilder, AppStateMonitor.isOnline() ? "1" : "0");
        // 16. 是否是true= 调试/"1"或"0"
        LoggingUtil.appendField(logBuilder, AppStateMonitor.isDebug() ? "1" : "0");
        // 17. 序号
        LoggingUtil.appendField(logBuilder, nextSequence());
        // The record is reset only after every field above has been read; nextSequence advances
        // the counter shared by all builders.
        batteryModel.reset();
        logBuilder.append("$$");
        return logBuilder.toString();
    }
}
