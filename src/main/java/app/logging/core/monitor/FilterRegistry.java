package app.logging.core.monitor;

public class FilterRegistry {

    private static ParamsMerger filter;

    // Only the first filter set is kept
    public static void setFilter(ParamsMerger f) {
        // A null argument leaves the slot open; getFilter() returns null until a filter is set.
        if (filter == null) {
            filter = f;
        }
    }

    public static ParamsMerger getFilter() {
        return filter;
    }
}
