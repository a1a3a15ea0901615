/*
 * Builds Retrofit services for the user endpoints: login, register, sending an SMS code and
 * resetting a password. Each create method makes a new RetrofitClient and Retrofit instance, so a
 * caller such as the reset screen gets a fresh service per call. Every endpoint POSTs its request
 * body as JSON to a path under api/User/, resolved against the Retrofit base URL, and returns the
 * wrapped HttpResponse as an Observable.
 */
package com.zx.loansupermarket.login.api;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.data.remote.RetrofitClient;
import com.zx.loansupermarket.login.data.CodeRequestBody;
import com.zx.loansupermarket.login.data.LoginRequestBody;
import com.zx.loansupermarket.login.data.LoginResponse;
import com.zx.loansupermarket.login.data.RegisterRequestBody;
import com.zx.loansupermarket.login.data.RegisterResponse;
import com.zx.loansupermarket.login.data.ResetPwdRequestBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public final class LoginApi {
    public final LoginService createService() {
        return new RetrofitClient().retrofit().create(LoginService.class);
    }

    public final RegisterService createRegisterService() {
        return new RetrofitClient().retrofit().create(RegisterService.class);
    }

    public final CodeService createCodeService() {
        return new RetrofitClient().retrofit().create(CodeService.class);
    }

    public final ResetPwdService createResetPwdService() {
        return new RetrofitClient().retrofit().create(ResetPwdService.class);
    }

    public interface LoginService {
        @Headers({"Content-Type: application/json"})
        @POST("api/User/login")
        Observable<HttpResponse<LoginResponse>> login(@Body LoginRequestBody loginRequestBody);
    }

    public interface RegisterService {
        @Headers({"Content-Type: application/json"})
        @POST("api/User/register")
        Observable<HttpResponse<RegisterResponse>> register(@Body RegisterRequestBody registerRequestBody);
    }

    public interface CodeService {
        @Headers({"Content-Type: application/json"})
        @POST("api/User/sendCode")
        Observable<HttpResponse<Object>> sendCode(@Body CodeRequestBody codeRequestBody);
    }

    /**
     * The reset screen reads only the wrapper's status and info from this untyped answer.
     */
    public interface ResetPwdService {
        @Headers({"Content-Type: application/json"})
        @POST("api/User/resetPwd")
        Observable<HttpResponse<Object>> resetPwd(@Body ResetPwdRequestBody resetPwdRequestBody);
    }
}
