package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.net.NetResponse;

/**
 * Receives the result of a NetworkManager request of the given type.
 */
public interface NetResponseCallback {
	void onNetResponseListener(int requestType, NetResponse response);
}
