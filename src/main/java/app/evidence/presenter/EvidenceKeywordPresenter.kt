/*
 * Searches evidence records by keyword. loadByKeyword builds a request map from the page number
 * held in pageList, a fixed type of "0" and the keyword. It sends that map through
 * EvidenceSubscribe.queryListByType, with work on IO and results on the UI thread via
 * RxSchedulers.applyIO_UI. It then hands either the page or the failure to the attached view.
 */
package app.evidence.presenter

import app.common.http.subscribe.BaseSubscribeHandler
import app.common.rx.scheduler.RxSchedulers
import app.evidence.presenter.contract.EvidenceKeywordContract
import com.bellerio.common.base.page.PageList
import com.bellerio.common.http.repository.HttpParams
import com.bellerio.common.model.EvidenceModel
import com.bellerio.common.model.PageModel
import com.bellerio.evidence.subscribe.EvidenceSubscribe

class EvidenceKeywordPresenter : EvidenceKeywordContract.Presenter() {
    override fun loadByKeyword(pageList: PageList, keyword: String) {
        // The subscription is registered through addSubscribe, so the presenter keeps hold of it.
        // Because view is nullable, when it is null the safe calls below simply skip the update.
        addSubscribe(
            EvidenceSubscribe.queryListByType(
                HttpParams()
                    .append("page",pageList.page.toString())
                    .append("type","0")
                    .append("keyword",keyword)
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<PageModel<EvidenceModel>>(){
                    override fun onResultSuccess(data: PageModel<EvidenceModel>?) {
                        super.onResultSuccess(data)
                        view?.showEvidencePage(data)
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        view?.showError(e, msg)
                    }

                })
        )
    }

}
