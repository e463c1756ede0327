/*
 * Runs one POST request to an ad service on its own thread and hands the outcome to the
 * controller's handler2 as a Message whose what is the request type and whose obj is the body
 * text. The constructor picks the URL by type (22, 23 or 24) and, for 23 and 24, calls
 * core.showProgress() first. run() either rebuilds the signature and sends at once when
 * core.settings.isReady() is true, or asks DeviceIDManger for the advertising id with an
 * HttpRequestAdIdListener given this thread. If that call returns no id, it also schedules an
 * HttpRequestTimeoutTask, again given this thread, after 3000 ms.
 */
package com.igaworks.adpopcorn.cores;

import android.os.Message;

import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class HttpRequestThread extends Thread
{
	/**
	 * Endpoint chosen in the constructor; it stays empty for types other than 22, 23 and 24.
	 */
	protected String url = "";
	/**
	 * Raw query from the caller for types 22 and 24, turned into the posted value by
	 * buildCampaignRequest; type 23 never sets it.
	 */
	protected String querystring = "";
	protected String pendingText = "";
	protected int requestType = 0;

	protected Message responseMessage;
	/**
	 * Stays empty unless a body was read, and that empty string is still sent to the handler.
	 */
	protected String responseBody = "";
	/**
	 * Controller that supplies settings, context, logger2 and handler2, which every stage of this
	 * request reads.
	 */
	final AdPopcornController core;
	
	boolean active = true;
	int attempts = 0;

	/**
	 * For type 23 the qs argument is dropped, because sendRequest builds that type's value from
	 * encodeBase64Query.
	 */
	public HttpRequestThread(AdPopcornController parent, int requestType, String qs)
	{
		core = parent;
		this.requestType = requestType;
		
		// the static flag selects the staging server instead of the live one
		if (requestType == 22)
		{
			this.querystring = qs;
			url = (AdPopcornCore.adPopcornInitialized ? "https://staging.ads.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=" : "https://live.ads.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=");
		}
		else if (requestType == 24)
		{
			// Progress is shown at construction for types 24 and 23, but not for 22.
			core.showProgress();
			this.querystring = qs;
			url = (AdPopcornCore.adPopcornInitialized ? "https://staging.ads.example/adpopcorn/2/api/media/MediaService.svc/GetCampaignDetailDataByEncodedQuery" : "https://live.ads.example/adpopcorn/2/api/media/MediaService.svc/GetCampaignDetailDataByEncodedQuery");		
		}
		else if (requestType == 23)
		{
			core.showProgress();
			url = (AdPopcornCore.adPopcornInitialized ? "https://staging.ads.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=" : "https://live.ads.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=");
		}

		this.attempts = 0;
		this.active = true;
	}

	final void sendRequest()
	{
		try
		{
			HttpClient httpClient = new DefaultHttpClient(); 
			HttpParams httpParams = httpClient.getParams();
		
			// Both connect and read limits are 3000 ms; a slower server lands in the catch below,
			// which still notifies the handler.
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSoTimeout(httpParams, 3000);
			
			HttpPost httpPost = new HttpPost(url);
	        
	        if (requestType == 22)
	        {
		        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		        
		        // Types 22 and 24 wrap the caller's query through buildCampaignRequest and send
		        // the result as the form field querystring, URL-encoded as UTF-8.
		        String qs = core.settings.buildCampaignRequest(core.context, querystring);
		        
		        core.logger2.log("IGAW_ADPOPCORN", "requestType : " + requestType + ", qs : " + qs, 2);
		        
		        nameValuePairs.add(new BasicNameValuePair("querystring", qs));
	        	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
	        	httpPost.setEntity(entity);
	        }
			else if	(requestType == 24)
	        {
		        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		        
		        String qs = core.settings.buildCampaignRequest(core.context, querystring);
		        
		        core.logger2.log("IGAW_ADPOPCORN", "requestType : " + requestType + ", qs : " + qs, 2);
		        
		        nameValuePairs.add(new BasicNameValuePair("querystring", qs));
	        	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
	        	httpPost.setEntity(entity);
	        }
			else if (requestType == 23)
			{
		        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		        // Type 23 builds its value from settings and context alone, with no caller input.
		        String qs = core.settings.encodeBase64Query(core.context);

				core.logger2.log("IGAW_ADPOPCORN", "requestType : " + requestType + ", qs : " + qs, 2);
				
		        nameValuePairs.add(new BasicNameValuePair("querystring", qs));
	        	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
	        	httpPost.setEntity(entity);	        	
			}

	        // A response without an entity leaves responseBody as the empty string.
	        HttpEntity resEntity = httpClient.execute(httpPost).getEntity();
	        if ( resEntity != null )
	        {			
	        	responseBody = EntityUtils.toString(resEntity);
	        }
	        // Each request makes its own client, so its connections go with it.
	        httpClient.getConnectionManager().shutdown();

			responseMessage = new Message();
			// The request type in what lets the handler tell the three kinds of reply apart.
			responseMessage.what = requestType;
			responseMessage.obj = responseBody;
			core.handler2.sendMessage(responseMessage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			// Failures are reported exactly like success, with whatever responseBody holds, which
			// is empty unless the body was already read.
			responseMessage = new Message();
			responseMessage.what = requestType;
			responseMessage.obj = responseBody;
			core.handler2.sendMessage(responseMessage);			
		}
	}

	@Override
	public void run()
	{
		if (core.settings.isReady())
		{
			core.logger2.log("IGAW_ADPOPCORN", "HttpThreadVer2: AdPOPcornParameter already initialized", 2);
			// The signature is rebuilt before every send on this path.
			core.settings.buildSignature(core.context);
			sendRequest();
		}
		else
		{
			core.logger2.log("IGAW_ADPOPCORN", "HttpThreadVer2: AdPOPcornParameter creating...", 2);
			AdvertisingIdClient.AdInfo adInfo = DeviceIDManger.getInstance(core.context).getAndroidADID(core.context, new HttpRequestAdIdListener(this));

			// no advertising id yet: fall back after a timeout
			if (adInfo == null)
			{
				try
				{
					// Timer(true) runs on a daemon thread, so the pending task does not keep the
					// process alive; a scheduling error is ignored, leaving only the listener to
					// act.
					new Timer(true).schedule(new HttpRequestTimeoutTask(this), 3000);
				}
				catch (Exception e1)
				{
					
				}
			}			
		}		
	}
	
}
