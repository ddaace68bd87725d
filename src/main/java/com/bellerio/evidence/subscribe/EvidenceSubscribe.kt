/*
 * Wraps EvidenceApi so callers fetch evidence through static calls. Each method builds its proxy
 * through RetrofitClient.create on every call, which picks up a changed base URL. Under the RxJava
 * adapter the returned Flowable is cold: nothing is sent until a subscriber arrives, and each
 * subscription sends the request again.
 */
package com.bellerio.evidence.subscribe

import com.bellerio.common.http.repository.ApiResponse
import com.bellerio.common.http.repository.RetrofitClient
import com.bellerio.common.model.EvidenceListModel
import com.bellerio.common.model.EvidenceModel
import com.bellerio.common.model.PageModel
import com.bellerio.evidence.model.EvidenceDetailModel
import com.bellerio.evidence.model.EvidencePdfModel
import io.reactivex.rxjava3.core.Flowable

/**
 * Holds no state; the field maps come from the caller, with the keys that each method's comment
 * names.
 */
object EvidenceSubscribe {
    /**
     * One page of evidence: fields page, type ("0" for every type) and optionally keyword.
     */
    @JvmStatic
    fun queryListByType(map: Map<String, String>): Flowable<ApiResponse<PageModel<EvidenceModel>>> =
        RetrofitClient.create(EvidenceApi::class.java).queryListByType(map)

    /**
     * One record with its details: field baoquan.
     */
    @JvmStatic
    fun queryDetail(map: Map<String, String>): Flowable<ApiResponse<EvidenceDetailModel>> =
        RetrofitClient.create(EvidenceApi::class.java).queryDetail(map)

    /**
     * The evidence whose upload did not succeed.
     */
    @JvmStatic
    fun queryNotUploaded(): Flowable<ApiResponse<EvidenceListModel>> =
        RetrofitClient.create(EvidenceApi::class.java).queryNotUploaded()

    /**
     * The certificate of one record: field baoquan.
     */
    @JvmStatic
    fun queryCertificate(map: Map<String, String>): Flowable<ApiResponse<EvidencePdfModel>> =
        RetrofitClient.create(EvidenceApi::class.java).queryCertificate(map)
}
