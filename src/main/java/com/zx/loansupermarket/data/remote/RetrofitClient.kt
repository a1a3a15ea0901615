package com.zx.loansupermarket.data.remote

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {

    fun retrofit(): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    companion object {
        /**
         * The backend's address; it points at the backend stand-in (stubs/server) on this machine.
         */
        @JvmField
        var baseUrl = "http://127.0.0.1:8080/"
    }
}
