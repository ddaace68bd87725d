/*
 * Checks the paging counter. With 10 of 13 rows loaded, onLoad moves to page 2 and leaves
 * hasRefresh false. Once all 13 are loaded, onLoad returns false and keeps page 2, and onRefresh
 * goes back to page 1 and sets hasRefresh.
 */
package com.bellerio.common.base.page

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageListTest {

    @Test
    fun loadsNextPagesUntilEveryRowIsLoaded() {
        val pageList = PageList()
        pageList.totalCount = 13
        pageList.currentCount = 10
        assertTrue(pageList.onLoad())
        assertEquals(2, pageList.page)
        assertFalse(pageList.hasRefresh)

        pageList.currentCount = 13
        assertFalse(pageList.onLoad())
        assertEquals(2, pageList.page)

        pageList.onRefresh()
        assertEquals(1, pageList.page)
        assertTrue(pageList.hasRefresh)
    }
}
