/*
 * Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: the one interface
 * that the build's generated binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}
