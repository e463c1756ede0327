package com.igaworks.adpopcorn.cores.net;

/**
 * The outcome of one NetworkManager request: the body of an HTTP request, or whether a package
 * check found the package installed.
 */
public class NetResponse {
	private String responseBody = "";
	private boolean timedOut;
	private boolean installed;
	private boolean pre;

	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody == null ? "" : responseBody;
	}

	public void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	/** Marks a check made before taking part rather than after. */
	public void setPre(boolean pre) {
		this.pre = pre;
	}


	/** The reply body, "" when there was none. */
	public String getResponseString() {
		return responseBody;
	}

	public String getResult() {
		return responseBody;
	}

	/** The request timed out. */
	public boolean hasError() {
		return timedOut;
	}

	public boolean isError() {
		return timedOut;
	}

	public boolean isFailed() {
		return timedOut;
	}

	/** The package checked is installed. */
	public boolean isSucceeded() {
		return installed;
	}
}
