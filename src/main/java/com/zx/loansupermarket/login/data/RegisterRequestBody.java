/*
 * Immutable registration form of four required strings: the constructor rejects any null argument
 * before storing anything, and only getters read the values afterwards.
 */
package com.zx.loansupermarket.login.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * The registration form. channel names the market the app came from ("pgy").
 */
public final class RegisterRequestBody {
    private final String code;
    private final String channel;
    private final String mobile;
    private final String pwd;

    public RegisterRequestBody(String mobile, String pwd, String code, String channel) {
        // The checks run in parameter order, so a null mobile is reported first even if other
        // arguments are null too.
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(pwd, "pwd");
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(channel, "channel");
        this.mobile = mobile;
        this.pwd = pwd;
        this.code = code;
        this.channel = channel;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getPwd() {
        return this.pwd;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getChannel() {
        return this.channel;
    }
}
