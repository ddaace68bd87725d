package monitor.resolve;

/**
 * Resolves a key to a value
 *
 */
public interface Resolver {

    /**
     * Resolve key to value
     *
     * @param key entry key
     * @return entry value
     */
    String resolve(String key);
}
