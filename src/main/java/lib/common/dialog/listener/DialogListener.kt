/*
 * Callbacks for a two-button dialog: one for the positive button and one for the negative.
 */
package lib.common.dialog.listener

interface DialogListener {
    fun onConfirm()

    fun onCancel()
}
