/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
 */
package com.jalvemex.ar.online.alipay;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付请求的时间格式
 */
public class TimeConvert {

    public static String convert2String(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
