package com.igaworks.adpopcorn.cores;

import java.util.TimerTask;

/**
 * Sends the waiting request without the advertising id when it has not come in time.
 */
class HttpRequestTimeoutTask extends TimerTask {
	final HttpRequestThread thread;

	HttpRequestTimeoutTask(HttpRequestThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.active) {
			thread.attempts += 1;
			thread.active = false;
			thread.core.settings.buildSignature(thread.core.context);
			thread.sendRequest();
		}
	}
}
