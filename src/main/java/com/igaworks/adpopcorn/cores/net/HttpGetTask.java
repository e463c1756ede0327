/*
 * Performs one GET on the NetworkManager's shared client in an AsyncTask, then hands the body and
 * a timeout flag to manager.dispatchResponse under the task's request type.
 */
package com.igaworks.adpopcorn.cores.net;

import android.os.AsyncTask;

import java.net.SocketTimeoutException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

class HttpGetTask extends AsyncTask<String, Void, Void>
{
	final NetworkManager manager;
	private String responseBody;
	private int requestType;
	private String url;
	private boolean timedOut;
	private final String tag = "GetHttpRequestTask";

	HttpGetTask(NetworkManager parent, int type, String url)
	{
		manager = parent;
		responseBody = "";
		this.url = "";
		requestType = type;
		this.url = url;
		timedOut = false;
	}

	protected Void fetch(String... params)
	{
		try
		{
			manager.logger.log(tag, "requestType = " + requestType, 2);
			manager.logger.log(tag, "url = " + url, 2);
			
			// Request, response and entity are written to the manager's fields rather than to
			// locals, and the manager's 3000 ms timeouts apply.
			manager.getRequest = new HttpGet(url);
			manager.response = manager.httpClient.execute(manager.getRequest);
			manager.entity = manager.response.getEntity();
			responseBody = EntityUtils.toString(manager.entity);
			manager.entity.consumeContent();
		}
		catch (ConnectTimeoutException|SocketTimeoutException e)
		{
			// A timeout sets timedOut; other errors leave it false, and either way the body stays
			// empty unless it was read first.
			timedOut = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	protected void deliverResult(Void result)
	{
		// Called through onPostExecute on the UI thread; a response is dispatched even after a
		// failure.
		NetResponse netResponse = new NetResponse();
		netResponse.setTimedOut(timedOut);
		netResponse.setResponseBody(responseBody);
		manager.dispatchResponse(requestType, netResponse);
	}

	@Override
	protected Void doInBackground(String... arg0)
	{
		return fetch(arg0);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		deliverResult(result);
	}
}
