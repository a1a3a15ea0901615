/*
 * Keeps one process-wide AdConfig that holds the latest Context, plus static settings such as the
 * click endpoint that AdAgent.reportAdClick reads directly. getInstance creates the instance on
 * the first call and only swaps in the new Context on later calls.
 */
package com.belratix.adagent.config;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告相关配置
 */
public class AdConfig {
    private static AdConfig instance;
    private static Map<String, List<Object>> listCache = new ConcurrentHashMap<String, List<Object>>();

    public static String adTypeOne = "开屏";
    public static String adTypeTwo = "大图";
    public static String adTypeThree = "信息流";
    public static String adTypeFour = "详情";
    public static String flagNo = "N";

    /**
     * Base of the click report; AdAgent.reportAdClick appends its whole query string to this
     * value.
     */
    public static String clickUrl = "http://clicks.example/promotion/clk";
    public static String fallbackClickUrl = "http://203.0.113.10:3000/promotion/clk";

    private Context context;

    public AdConfig(Context context) {
        setContext(context);
    }

    /**
     * 获取当前对象的方法
     */
    public static AdConfig getInstance(Context context) {
        if (null == instance) {
            instance = createInstance(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    /**
     * If an instance already exists it is returned as is, so unlike getInstance this call leaves
     * the stored Context unchanged.
     */
    public static AdConfig createInstance(Context context) {
        if (null == instance) {
            instance = new AdConfig(context);
        }
        return instance;
    }

    /**
     * 设置当前上下文
     */
    protected void setContext(Context context) {
        this.context = context;
    }
}
