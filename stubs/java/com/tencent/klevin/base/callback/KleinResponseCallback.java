// Stand-in for the com.tencent.klevin game-ad SDK (an ad service, not rebuilt here):
// the result callback of init and prepare.
package com.tencent.klevin.base.callback;

public interface KleinResponseCallback {
    void onSuccess(int code);

    void onFail(int code);

    void onEvent(int code);
}
