/*
 * Builds a Retrofit service for the product-detail endpoint. createService makes a new
 * RetrofitClient on each call and creates the interface from it. queryDetail POSTs the request
 * body as JSON and returns an Observable that sends the request when subscribed.
 */
package com.zx.loansupermarket.loandetails;

import io.reactivex.Observable;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.data.remote.RetrofitClient;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public final class LoanDetailsApi {
    public final QueryDetailService createService() {
        return new RetrofitClient().retrofit().create(QueryDetailService.class);
    }

    public interface QueryDetailService {
        @Headers({"Content-Type: application/json"})
        @POST("api/Product/queryDetail")
        Observable<HttpResponse<Object>> queryDetail(@Body ApplyAddressRequestBody applyAddress);
    }
}
