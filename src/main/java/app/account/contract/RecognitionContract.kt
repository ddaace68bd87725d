/*
 * Pairs a recognition screen with its presenter: startRecognition sends name, idCard and sign, the
 * view gets a certifyId back through onCertifyIdResult, and queryResult is then called with that
 * id.
 */
package app.account.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView

interface RecognitionContract {

    interface RecognitionView : BaseView {
        fun onRecognitionSuccess()

        /**
         * The recognition has started; its result is queried with this certifyId.
         */
        fun onCertifyIdResult(certifyId: String)
    }

    abstract class RecognitionPresenter : BasePresenter<RecognitionView>() {
        abstract fun startRecognition(name: String, idCard: String, sign: String)

        abstract fun queryResult(certifyId: String)
    }
}
