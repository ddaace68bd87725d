/*
 * Declares the evidence endpoints for Retrofit. Their relative paths resolve against the base URL,
 * and the fields of a string map are sent form-encoded through @FieldMap. Each call returns a
 * Flowable of ApiResponse. queryNotUploaded takes no fields, and Retrofit rejects a form-encoded
 * method that has none, so it is a plain POST.
 */
package com.bellerio.evidence.subscribe

import com.bellerio.common.http.repository.ApiResponse
import com.bellerio.common.model.EvidenceListModel
import com.bellerio.common.model.EvidenceModel
import com.bellerio.common.model.PageModel
import com.bellerio.evidence.model.EvidenceDetailModel
import com.bellerio.evidence.model.EvidencePdfModel
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EvidenceApi {
    @FormUrlEncoded
    @POST("evidence/list")
    fun queryListByType(@FieldMap map: Map<String, String>): Flowable<ApiResponse<PageModel<EvidenceModel>>>

    @FormUrlEncoded
    @POST("evidence/detail")
    fun queryDetail(@FieldMap map: Map<String, String>): Flowable<ApiResponse<EvidenceDetailModel>>

    @POST("evidence/notUploaded")
    fun queryNotUploaded(): Flowable<ApiResponse<EvidenceListModel>>

    @FormUrlEncoded
    @POST("evidence/certificate")
    fun queryCertificate(@FieldMap map: Map<String, String>): Flowable<ApiResponse<EvidencePdfModel>>
}
