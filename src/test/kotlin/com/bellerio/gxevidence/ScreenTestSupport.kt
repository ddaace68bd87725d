/*
 * Holds shared view lookups for the list screens and a helper that opens another screen from a
 * main-screen tab. The list extensions read the XRecyclerView by child position. They hold only
 * while the empty view sits at index 1 and its text at index 1 inside it.
 */
package com.bellerio.gxevidence

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.common.widget.recycler.XRecyclerView
import com.bellerio.gxevidence.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The list's empty view (laid over the rows), and its text while it shows. */
val XRecyclerView.emptyView: View get() = getChildAt(1)
/**
 * Null whenever the empty view is not VISIBLE, so tests can assert null to mean the empty view is
 * hidden.
 */
val XRecyclerView.emptyText: String?
    get() = (emptyView as ViewGroup).takeIf { it.visibility == View.VISIBLE }?.let { (it.getChildAt(1) as TextView).text.toString() }
val XRecyclerView.rows: Int get() = recyclerView.adapter!!.itemCount

/** Opens the main screen on the tab, clicks the entry of the tab's fragment F and returns the screen it starts. */
inline fun <reified F : Fragment> openFromTab(tab: Int, entry: F.() -> View): Intent {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.binding.bnvMenu.selectedItemId = tab
    shadowOf(Looper.getMainLooper()).idle()
    // Looks only at the activity's own fragments, not at child fragments; single fails unless
    // exactly one F is there.
    main.supportFragmentManager.fragments.filterIsInstance<F>().single().entry().performClick()
    return shadowOf(main).nextStartedActivity
}
