/*
 * Builds the Retrofit service that posts a CommonRequest to the product list endpoint and returns
 * an Observable of one page of products.
 */
package com.zx.loansupermarket.home.api

import com.zx.loansupermarket.data.HttpResponse
import com.zx.loansupermarket.data.remote.RetrofitClient
import com.zx.loansupermarket.home.domain.HomeLoanInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class HomeApi {
    fun createService(): LoanListService = RetrofitClient().retrofit().create(LoanListService::class.java)

    interface LoanListService {
        // The body is turned into JSON by the Gson converter that RetrofitClient registers, so the
        // header declares JSON.
        @Headers("Content-Type: application/json")
        @POST("api/Product/index")
        fun loanInfo(@Body request: CommonRequest): Observable<HttpResponse<HomeLoanInfo>>
    }
}
