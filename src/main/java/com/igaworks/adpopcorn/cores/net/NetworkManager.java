/*
 * Starts background tasks by numeric request type and routes each task's NetResponse back to the
 * callback registered for that type. request stores the callback in an insertion-ordered map of at
 * most 16 entries, then launches a GET, a package check or a form POST task, and each of these
 * calls dispatchResponse when done. One DefaultHttpClient with 3000 ms timeouts is built per
 * manager and used by every GET task, which leaves its request, response and entity in the
 * package-visible fields.
 */
package com.igaworks.adpopcorn.cores.net;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.igaworks.adpopcorn.cores.common.AdLogger;
import com.igaworks.adpopcorn.interfaces.NetResponseCallback;

public class NetworkManager
{
	private Context context;
	private HttpParams httpParams;
	/**
	 * Raw map from Integer request type to NetResponseCallback; its insertion order decides which
	 * entry is evicted first.
	 */
	private LinkedHashMap listeners;

	HttpClient httpClient;
	HttpGet getRequest;
	HttpResponse response;
	HttpEntity entity;

	AdLogger logger = new AdLogger();
	
	public NetworkManager(Context context)
	{
		this.context = context;
		httpClient = new DefaultHttpClient();
		httpParams = httpClient.getParams();

		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 3000);
	}

	void dispatchResponse(int requestType, NetResponse response)
	{
		// Before the first request, listeners is null and responses are dropped.
		if (listeners != null)
		{
			NetResponseCallback listener = (NetResponseCallback) listeners.get(requestType);
			// no listener for this type: every registered listener is notified
			if (listener == null)
			{
				// These listeners stay registered, and each gets the other type's code along with
				// the response.
				Iterator iterator = listeners.keySet().iterator();
				while (iterator.hasNext())
				{
					listener = (NetResponseCallback) listeners.get(iterator.next());
					listener.onNetResponseListener(requestType, response);
				}
			}
			else
			{
				// A matched callback is called once and then removed, so a later response of the
				// same type goes to all remaining listeners unless a new request registers one.
				listener.onNetResponseListener(requestType, response);
				listeners.remove(Integer.valueOf(requestType));
			}
		}
	}

	private void registerListener(int requestType, NetResponseCallback callback)
	{
		if (listeners == null)
		{
			listeners = new LinkedHashMap();
		}
		// drop the oldest listener once more than 15 are registered
		if (listeners.size() > 15)
		{
			// Example: with 16 entries the first-inserted key is removed and the new one added,
			// leaving 16; with 15 nothing is removed and the map grows to 16, so it never exceeds
			// 16.
			int oldestKey = ((Integer)listeners.keySet().iterator().next()).intValue();
			listeners.remove(Integer.valueOf(oldestKey));
		}
		// A type that already maps to this same callback is left alone; otherwise the callback
		// replaces any earlier one, and a replaced key keeps its old place in the order.
		if ((listeners.get(requestType) == null) || (listeners.get(requestType) != callback))
		{
			listeners.put(requestType, callback);
		}
	}

	public void request(int requestType, String url, String queryString, NetResponseCallback callback)
	{
		registerListener(requestType, callback);
		// Other type numbers register the callback but start no task.
		switch (requestType)
		{
			case 0:
				// GET types join url and queryString as is; for example, url "a" and queryString
				// "?b=1" fetch "a?b=1".
				new HttpGetTask(this, 0, url + queryString).execute(new String[0]);
				break;
			case 1:
				new HttpGetTask(this, 1, url + queryString).execute(new String[0]);
				break;
			case 2:
				// Type 2 passes url as the package name and queryString as the PRE marker.
				new PackageCheckTask(this, this.context, 2, url, queryString).execute(new String[0]);
				break;
			case 3:
				new HttpGetTask(this, 3, url + queryString).execute(new String[0]);
				break;
			case 4:
				new HttpGetTask(this, 4, url + queryString).execute(new String[0]);
				break;
			case 5:
				new HttpGetTask(this, 5, url + queryString).execute(new String[0]);
				break;
			case 6:
				new HttpGetTask(this, 6, url + queryString).execute(new String[0]);
				break;
			case 7:
				// Type 7 ignores url and queryString.
				new TstorePackageCheckTask(this, this.context, 7).execute(new String[0]);
				break;
			case 8:
				new HttpGetTask(this, 8, url + queryString).execute(new String[0]);
				break;
			case 9:
				new HttpGetTask(this, 9, url + queryString).execute(new String[0]);
				break;
			case 10:
				new HttpGetTask(this, 10, url + queryString).execute(new String[0]);
				break;
			case 11:
				new HttpGetTask(this, 11, url + queryString).execute(new String[0]);
				break;
			case 12:
				// Type 12 posts queryString as a form field instead of appending it to url.
				new SocialCampaignTask(this, 12, url, queryString).execute(new String[0]);
				break;
			case 13:
				new HttpGetTask(this, 13, url + queryString).execute(new String[0]);
				break;
			case 14:
				new HttpGetTask(this, 14, url + queryString).execute(new String[0]);
				break;
		}
	}
}
