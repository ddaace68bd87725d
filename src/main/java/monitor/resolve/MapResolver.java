package monitor.resolve;

import java.util.Map;

/**
 * Adds a map-valued lookup beside the single-string resolve() from Resolver.
 */
public interface MapResolver extends Resolver{

    /**
     * Resolve entry into a map
     *
     * @param key entry key
     * @return entry value
     */
    Map<String, String> resolveMap(String key);
}
