/*
 * Declares an MVP pair: the presenter accepts a path string in uploadImage, and the view receives
 * a nullable ImageInfoModel.
 */
package app.account.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.common.model.ImageInfoModel

interface ImageContract {

    interface ImageView : BaseView {
        fun showImageInfo(data: ImageInfoModel?)
    }

    abstract class ImagePresenter : BasePresenter<ImageView>() {
        abstract fun uploadImage(path: String)
    }
}
