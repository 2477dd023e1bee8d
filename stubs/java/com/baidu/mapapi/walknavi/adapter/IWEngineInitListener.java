// Stand-in for Baidu walk navigation's IWEngineInitListener: engine start result.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
