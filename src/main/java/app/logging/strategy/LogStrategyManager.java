/*
 * Holds one process-wide map from a log category and level to a config string. Both accessors lock
 * the single instance, so a set on one thread is seen by a later get on another.
 */
package app.logging.strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * The log strategy: a config string per log category and level, as the app's settings give it.
 */
public class LogStrategyManager {
    private static final LogStrategyManager INSTANCE = new LogStrategyManager();

    private final Map<String, String> levelConfigs = new HashMap<>();

    /**
     * @return the one strategy manager
     */
    public static LogStrategyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the config of a category's level.
     */
    public synchronized void setLevelConfig(String category, int level, String config) {
        // The key joins both parts with ":", so "net" and 3 give "net:3". Setting the same pair
        // again replaces its config.
        levelConfigs.put(category + ":" + level, config);
    }

    /**
     * @return the config set for the category's level, or null
     */
    public synchronized String getLevelConfig(String category, int level) {
        return levelConfigs.get(category + ":" + level);
    }
}
