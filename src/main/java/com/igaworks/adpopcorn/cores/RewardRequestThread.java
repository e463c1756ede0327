/*
 * Performs one HTTP GET on its own thread and posts the outcome to the owning core's handler. On
 * success the message's what is the request type and obj is the body string; on any exception what
 * is 1 and obj is the exception.
 */
package com.igaworks.adpopcorn.cores;

import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 리워드용 비동기 처리 쓰레드
 */
class RewardRequestThread extends Thread {
	
	/**
	 * Supplies both the handler that receives the reply and the logger used on failure.
	 */
	final AdPopcornCore owner;

	protected String url = "";
	/**
	 * Doubles as the success message code; the core uses 2 for reward info and 3 for completion,
	 * leaving 1 to mean failure.
	 */
	protected int requestType = 0;

	protected String responseBody = "";
	protected String errorText = null;

	protected String extraText = null;
	protected Message message;

	public RewardRequestThread(AdPopcornCore core, String url, int requestType) {
		super();
		owner = core;
		this.url = url;
		this.requestType = requestType;
	}

	@Override
	public void run() {
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);

			HttpParams httpParameters = httpClient.getParams();
			// Both the connect and read timeouts are 3000 ms, so a stalled server fails the
			// request after about three seconds in either phase.
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 3000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpResponse response = httpClient.execute(request);
            HttpEntity entity = response.getEntity();

			// The body is read whatever the HTTP status code is, so a server error page is still
			// posted as a success message.
			responseBody = EntityUtils.toString(entity);

			message = new Message();
			message.what = requestType;
			message.obj = responseBody;

			owner.handler.sendMessage(message);
		} catch (Exception e) {
			Throwable throwable = new Throwable();
			StackTraceElement[] elements = throwable.getStackTrace();
			// The logged trace is this thread's, not the exception's own.
			owner.logger.logTrace("IGAW_ADPOPCORN", elements, e.toString(), 0);

			// failure: what = 1, the original request type goes in arg1
			message = new Message();
			message.what = 1;
			message.arg1 = requestType;
			message.obj = e;

			owner.handler.sendMessage(message);
		}
	}

}
