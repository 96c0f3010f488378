// Stand-in for iFlytek's InitListener (com.iflytek.cloud): the speech service is not rebuilt;
// written from this project's implementations.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
