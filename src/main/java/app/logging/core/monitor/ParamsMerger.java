/*
 * Returns one string map built from three URL strings and two parameter maps; FilterRegistry keeps
 * the first implementation registered.
 */
package app.logging.core.monitor;

import java.util.Map;

public interface ParamsMerger {
    Map<String, String> mergeParams(String urlString, String url2, String appUrl,
                                    Map<String, String> uriParams, Map<String, String> scrubbedParams);
}
