/*
 * Routes network replies of type 1, the participate request sent by both click listeners, to
 * handleResponse; replies of any other type are ignored.
 */
package com.igaworks.adpopcorn.cores;

import com.igaworks.adpopcorn.cores.net.NetResponse;
import com.igaworks.adpopcorn.interfaces.NetResponseCallback;

class NetResponseListener implements NetResponseCallback {

    final AdPopcornController owner;

    NetResponseListener(AdPopcornController owner) {
        this.owner = owner;
    }

    @Override
    public void onNetResponseListener(int type, NetResponse result) {
        switch (type) {
        case 1:
            owner.handleResponse(result);
            break;
        }
    }

}
