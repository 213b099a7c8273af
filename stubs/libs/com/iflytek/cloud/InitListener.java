// Stand-in for the iFlytek speech SDK (not served by any registry here): hears the engine's start-up code (0 = success); speech is a host service, not rebuilt.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
