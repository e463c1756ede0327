/*
 * Loads one page of campaigns in an AsyncTask and reports the outcome to the app as a broadcast
 * Intent. loadCampaigns marks parameter enabled and then either requests at once (pages other than
 * 1, or when parameter is ready) or asks DeviceIDManger for the advertising id with an
 * AdIdCallback. If no id is returned, it schedules an AdInfoTimeoutTask after 3000 ms.
 * requestCampaigns posts the page query and passes the body, or null on failure, to
 * handleResponse, which stores parsed campaigns in the controller, disables parameter and
 * broadcasts one of four actions. The waitingForAdInfo and adInfoTimeouts fields, read under this
 * object's lock, make whichever of the callback and the timeout runs first block the other.
 */
package com.igaworks.adpopcorn.cores.net;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.igaworks.adpopcorn.cores.AdPopcornController;
import com.igaworks.adpopcorn.cores.CampaignQueryBuilder;
import com.igaworks.adpopcorn.cores.common.AdLogger;
import com.igaworks.adpopcorn.cores.parser.CampaignJsonParser;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class CampaignListTask extends AsyncTask<Void, Void, String> {

	private final String tag = "APGetCampaignListTask";

	CampaignQueryBuilder parameter;

	/**
	 * When false, every failure ends in the FAIL action; when true, failures are split into ALERT
	 * for timeouts and SERVER_ERROR for the rest.
	 */
	private boolean notifyOnFailure = false;
	private int pageIndex;
	private String extraParams;
	/**
	 * Set only by a connect or read timeout in requestCampaigns, and read by handleResponse to
	 * choose ALERT over SERVER_ERROR.
	 */
	private boolean timedOut = false;

	private String successAction = "com.IGAWorks.AdPOPcorn.SUCCESS";
	private String failAction = "com.IGAWorks.AdPOPcorn.FAIL";
	private String alertAction = "com.IGAWorks.AdPOPcorn.ALERT";
	private String serverErrorAction = "com.IGAWorks.AdPOPcorn.SERVER_ERROR";
	
	Context context;

	/**
	 * Cleared by whichever of AdIdCallback or AdInfoTimeoutTask requests first.
	 */
	boolean waitingForAdInfo = true;

	/**
	 * Raised by AdInfoTimeoutTask; any non-zero value makes AdIdCallback skip its request.
	 */
	int adInfoTimeouts = 0;
	
	AdLogger logger = new AdLogger();

	public CampaignListTask(boolean notifyOnFailure, Context context, int pageIndex, String extraParams)
	{
		this.notifyOnFailure = notifyOnFailure;
		this.context = context;
		parameter = AdPopcornController.getInstance(this.context).getSettings();
		this.timedOut = false;
		this.pageIndex = pageIndex;
		this.extraParams = extraParams;
		this.adInfoTimeouts = 0;
		waitingForAdInfo = true;
	}

	void requestCampaigns()
	{
		try
		{
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();

			// 10000 ms connect and read limits; exceeding either sets timedOut.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);

			httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));

			String campaignUrl = parameter.getCampaignUrl();
			
			HttpPost httppost = new HttpPost(campaignUrl);
			// The page index and extra parameters go into buildPageRequest, and its result is sent
			// as the form field querystring.
			String qs = this.parameter.buildPageRequest(context, this.pageIndex, this.extraParams);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("querystring", qs));

			logger.log("IGAW_QA", "ApGetCampaignListTask: querystring : " + qs, 2);

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			httppost.setEntity(entity);

			HttpResponse response = httpClient.execute(httppost);

			HttpEntity resEntity = response.getEntity();

			// With no entity the method returns without calling handleResponse, so no broadcast
			// goes out for that request.
			if (resEntity != null)
			{
				try
				{
					String httpResponseString = EntityUtils.toString(resEntity);
					handleResponse(httpResponseString);
				}
				finally
				{
					// consumeContent runs even if handleResponse throws, which releases the
					// response stream.
					resEntity.consumeContent();
				}
			}
			return;
		}
		catch (ConnectTimeoutException|SocketTimeoutException e)
		{
			timedOut = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached only through the catch blocks; null makes handleResponse report a failure.
		handleResponse(null);
	}

	private void handleResponse(String httpResponseString)
	{
		// parameter is turned off on every outcome, after loadCampaigns turned it on.
		parameter.setEnabled(false);
		if (httpResponseString != null)
		{
			logger.log("IGAW_QA", "ApGetCampaignListTask: httpResponseString : " + httpResponseString, 2);
			
			try
			{
				// The parsed list is stored under this.pageIndex before SUCCESS is broadcast.
				AdPopcornController.getInstance(this.context).updateCampaignList(CampaignJsonParser.parse(this.context, httpResponseString), this.pageIndex);

				Intent intent = new Intent();
				intent.setAction(successAction);
				this.context.sendBroadcast(intent);
				return;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				// A body that is not valid JSON gives SERVER_ERROR only when notifyOnFailure is
				// set; otherwise it falls through to FAIL.
				if (notifyOnFailure)
				{
					Intent intent = new Intent();
					intent.setAction(this.serverErrorAction);
					this.context.sendBroadcast(intent);
					return;
				}
			}
		}
		else
		{
			// Example: notifyOnFailure true with a read timeout gives ALERT, true with any other
			// error gives SERVER_ERROR, and false gives FAIL below.
			if (notifyOnFailure)
			{
				if (this.timedOut)
				{
					Intent intent = new Intent();
					intent.setAction(alertAction);
					this.context.sendBroadcast(intent);
					return;
				}
				else
				{
					Intent intent = new Intent();
					intent.setAction(this.serverErrorAction);
					this.context.sendBroadcast(intent);
					return;
				}
			}
		}

		Intent intent = new Intent();
		intent.setAction(failAction);
		this.context.sendBroadcast(intent);
		return;
	}

	/**
	 * Gets the value of loadCampaigns, which returns null on every path, so the app learns the
	 * outcome only from the broadcasts.
	 */
	protected void deliverResult(String html) {
		super.onPostExecute(html);
	}

	protected String loadCampaigns(Void... params)
	{
		AdvertisingIdClient.AdInfo adInfo;
		try
		{
			parameter.setEnabled(true);
			
			// Any index other than 1, for example 2, skips the parameter and advertising-id checks
			// and requests at once.
			if (pageIndex != 1)
			{
				logger.log(tag, "page index > 1 && already initialized", 2);
				
				requestCampaigns();
				
				return null;
			}
			
			if (parameter.isReady())
			{
				logger.log(tag, "AdPOPcornParameter already initialized", 2);
				parameter.buildSignature(this.context);
				requestCampaigns();
				return null;
			}

			logger.log(tag, "AdPOPcornParameter creating...", 2);
			// On this path, building the signature is left to AdIdCallback or AdInfoTimeoutTask.
			adInfo = DeviceIDManger.getInstance(this.context).getAndroidADID(this.context, new AdIdCallback(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		// no advertising id yet: request anyway after a timeout
		if (adInfo == null)
		{
			try
			{
				// The timer runs as a daemon; if scheduling fails, the exception is swallowed and
				// the request then depends on the callback alone.
				new Timer(true).schedule(new AdInfoTimeoutTask(this), 3000);
			}
			catch (Exception e1)
			{
				
			}
		}
		
		return null;
	}

	@Override
	protected String doInBackground(Void... params)
	{
		return loadCampaigns(params);
	}

	@Override
	protected void onPostExecute(String html)
	{
		deliverResult(html);
	}

}
