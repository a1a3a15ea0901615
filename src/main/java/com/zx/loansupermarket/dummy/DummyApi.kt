/*
 * Builds the Retrofit service for the startup check that asks the backend's init endpoint about a
 * version.
 */
package com.zx.loansupermarket.dummy

import com.zx.loansupermarket.data.HttpResponse
import com.zx.loansupermarket.data.remote.RetrofitClient
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

class DummyApi {
    /**
     * Each call builds a new Retrofit from the current RetrofitClient.baseUrl. A change to that
     * value affects only services made afterwards.
     */
    fun initApi(): InitService = RetrofitClient().retrofit().create(InitService::class.java)

    interface InitService {
        /**
         * Asks which markets this version is released in.
         */
        @GET("api/Index/init")
        fun init(@Query("version") version: String): Observable<HttpResponse<InitResponse>>
    }
}
