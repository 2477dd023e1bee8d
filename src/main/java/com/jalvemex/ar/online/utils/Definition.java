package com.jalvemex.ar.online.utils;

import android.os.Environment;

/**
 * 公共常量
 */
public interface Definition {

    /**
     * 下载文件(安装包、视频)的保存目录
     */
    String S_APP_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jalvemex/";
}
