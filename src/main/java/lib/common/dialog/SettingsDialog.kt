/*
 * Chained setters store the dialog's texts and listener on the instance, and show builds an
 * AlertDialog from them. The texts are read when show runs. The listener is read only when a
 * button is clicked, so a listener set after show still gets the click.
 */
package lib.common.dialog

import android.app.AlertDialog
import android.content.Context
import lib.common.dialog.listener.DialogListener

/**
 * A confirm/cancel alert; without a context nothing is shown.
 */
class SettingsDialog private constructor(private val context: Context?) {

    private var title: String? = null
    private var message: String? = null
    private var positive: String? = null
    private var negative: String? = null
    private var listener: DialogListener? = null

    companion object {
        @JvmStatic
        fun create(context: Context?): SettingsDialog = SettingsDialog(context)
    }

    fun setContent(title: String?, message: String, positive: String?, negative: String?): SettingsDialog {
        this.title = title
        this.message = message
        this.positive = positive
        this.negative = negative
        return this
    }

    fun setListener(listener: DialogListener): SettingsDialog {
        this.listener = listener
        return this
    }

    fun show() {
        // With a null context, show returns before building anything, so neither listener method
        // can ever be called.
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(negative) { _, _ -> listener?.onCancel() }
            .show()
    }
}
