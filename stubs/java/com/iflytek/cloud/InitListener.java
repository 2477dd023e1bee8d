// Stand-in for iFlytek MSC's InitListener: engine start result (0 is success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
