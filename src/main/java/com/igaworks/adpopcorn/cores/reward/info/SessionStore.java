package com.igaworks.adpopcorn.cores.reward.info;

/**
 * What the last reward info answer said, kept for the reward complete requests that follow it.
 */
public class SessionStore {
	private boolean result;
	private String status = "";
	private int code;
	private String message;
	private String productName;
	private String mediaKey;
	private String usn;

	public void update(boolean result) { this.result = result; }
	public void update(String status) { this.status = status; }
	public void update(int code) { this.code = code; }

	/** The answer's Result, unless its status says it failed. */
	public boolean isSuccess() { return result && !"FAIL".equalsIgnoreCase(status); }

	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getMediaKey() { return mediaKey; }
	public void setMediaKey(String mediaKey) { this.mediaKey = mediaKey; }
	public String getUsn() { return usn; }
	public void setUsn(String usn) { this.usn = usn; }
}
