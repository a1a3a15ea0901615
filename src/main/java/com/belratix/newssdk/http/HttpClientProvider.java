package com.belratix.newssdk.http;

import okhttp3.OkHttpClient;

/**
 * The SDK's one OkHttpClient; callers derive their own settings from it with newBuilder().
 */
public class HttpClientProvider {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getClient() {
        return client;
    }
}
