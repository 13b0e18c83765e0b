// Stand-in for the IM SDK's bundled network library: the result callback of one request.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback {
    void onComplete(AbstractHttpRequest request, Object result);

    void onFailure(AbstractHttpRequest request, BaseException e);
}
