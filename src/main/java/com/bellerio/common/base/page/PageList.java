/*
 * Tracks a list screen's paging between requests. onRefresh resets to page 1 and marks the next
 * result as replacing the rows; onLoad advances the page only while fewer rows are loaded than the
 * server's total. The screen must store totalCount and currentCount after each result, because
 * onLoad compares them. Both start at 0, so onLoad refuses until a result has been stored.
 */
package com.bellerio.common.base.page;

/**
 * Paging state of a list screen: the page to request next and how many rows are loaded of the total.
 */
public class PageList {
    private int page = 1;
    private boolean hasRefresh = true;
    private int totalCount;
    private int currentCount;

    /**
     * Starts again from the first page; the next result replaces the rows shown.
     */
    public void onRefresh() {
        page = 1;
        hasRefresh = true;
    }

    /**
     * Moves to the next page, unless every row of the total is loaded already.
     *
     * @return false when there is nothing more to load
     */
    public boolean onLoad() {
        // Example: with totalCount 25 and currentCount 20, page goes from 2 to 3. Once all 25 rows
        // are loaded it returns false and page stays where it is.
        if (currentCount >= totalCount) {
            return false;
        }
        page++;
        hasRefresh = false;
        return true;
    }

    /**
     * The page to request, starting at 1.
     */
    public int getPage() {
        return page;
    }

    /**
     * Whether the page being loaded is a refresh, so its rows replace those shown.
     */
    public boolean getHasRefresh() {
        return hasRefresh;
    }

    /**
     * The number of rows the server has in all.
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Sets the number of rows the server has in all.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The number of rows loaded so far.
     */
    public int getCurrentCount() {
        return currentCount;
    }

    /**
     * Sets the number of rows loaded so far.
     */
    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }
}
