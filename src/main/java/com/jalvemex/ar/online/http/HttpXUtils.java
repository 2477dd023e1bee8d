/*
 * Thin wrapper over xUtils that starts a GET download to a given file path and returns the handle
 * that cancels it.
 */
package com.jalvemex.ar.online.http;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * xUtils网络请求封装
 */
public class HttpXUtils {

    /**
     * 下载文件，带进度回调
     */
    public static Callback.Cancelable DownLoadFile(String url, String savePath, Map<String, String> map,
                                                   Callback.ProgressCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        // A null map adds no parameters.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        params.setSaveFilePath(savePath);
        // With auto-rename off the file keeps the exact save path, and with auto-resume off a
        // partly written file is not continued.
        params.setAutoRename(false);
        params.setAutoResume(false);
        return x.http().get(params, callback);
    }
}
