/*
 * Posts a query string as the form field querystring to a URL in an AsyncTask, using its own
 * client with 10000 ms connect and read limits. The body and a timeout flag then go to
 * NetworkManager.dispatchResponse for its request type, which NetworkManager sets to 12.
 */
package com.igaworks.adpopcorn.cores.net;

import android.os.AsyncTask;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class SocialCampaignTask extends AsyncTask<String, Void, Void>
{
	final NetworkManager manager;
	private String responseBody;
	private int requestType;
	private String querystring;
	private String url;
	private boolean timedOut;
	private final String tag = "getSocialCampaignTask";

	/**
	 * The url is stored as given and never joined with the query, which travels in the request
	 * body instead.
	 */
	public SocialCampaignTask(NetworkManager parent, int type, String url, String queryString)
	{
		manager = parent;
		responseBody = "";
		this.url = "";
		requestType = type;
		this.url = url;
		timedOut = false;
		this.querystring = queryString;
	}

	protected Void postQuery(String... params)
	{
		try
		{
			manager.logger.log(tag, "url = " + url, 2);
			manager.logger.log(tag, "querystring = " + querystring, 2);
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();

			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);

			HttpPost httppost = new HttpPost(this.url);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("querystring", this.querystring));
			// UTF-8 form encoding sends the whole query as one URL-encoded value.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			httppost.setEntity(entity);
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity resEntity = response.getEntity();

			if (resEntity != null)
			{
				try
				{
					responseBody = EntityUtils.toString(resEntity);
				}
				finally
				{
					// consumeContent runs even if reading the body throws; that exception still
					// reaches the catches below, so an empty body, with timedOut set on a timeout,
					// is reported.
					resEntity.consumeContent();
				}
			}
			// Each task makes its own client, so its connections go with it.
			httpClient.getConnectionManager().shutdown();
		}
		catch (SocketTimeoutException e)
		{
			// Both timeout kinds set timedOut; any failure leaves responseBody empty unless it was
			// read first.
			timedOut = true;
			e.printStackTrace();
		}
		catch (ConnectTimeoutException e)
		{
			timedOut = true;
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	protected void deliverResult(Void result)
	{
		// Called through onPostExecute on the UI thread; a NetResponse is dispatched even after a
		// failure, so callbacks see failures as timedOut or an empty body.
		NetResponse netResponse = new NetResponse();
		netResponse.setTimedOut(timedOut);
		netResponse.setResponseBody(responseBody);
		manager.dispatchResponse(requestType, netResponse);
	}

	@Override
	protected Void doInBackground(String... arg0)
	{
		return postQuery(arg0);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		deliverResult(result);
	}
}
