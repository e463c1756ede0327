/*
 * Checks in the background whether the app package named by the url argument is installed. It
 * reports that result and the PRE flag to NetworkManager.dispatchResponse under its request type.
 */
package com.igaworks.adpopcorn.cores.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

public class PackageCheckTask extends AsyncTask<String, Void, Void>
{
	private Context context;
	private int requestType;
	final NetworkManager manager;
	private boolean installed;
	private String packageName = "";
	private boolean isPre;

	public PackageCheckTask(NetworkManager parent, Context c, int type, String url, String queryString)
	{
		manager = parent;
		context = c;
		requestType = type;
		this.packageName = url;
		installed = false;
		// queryString must not be null; only the exact text PRE sets isPre.
		this.isPre = queryString.equals("PRE");
	}

	protected Void checkInstalled(String... params)
	{
		// A null name or the placeholder default_schema skips the lookup and reports not
		// installed.
		if ((this.packageName == null) || (this.packageName.equals("default_schema")))
		{
			return null;
		}

		try
		{
			PackageManager manager = context.getPackageManager();
			// getApplicationInfo throws when the package is missing, and any exception here counts
			// as not installed.
			manager.getApplicationInfo(packageName, 0);
			installed = true;
		}
		catch (Exception e)
		{
			installed = false;
		}

		return null;
	}

	protected void deliverResult(Void result)
	{
		NetResponse netResponse = new NetResponse();
		netResponse.setInstalled(installed);
		netResponse.setPre(isPre);
		manager.dispatchResponse(requestType, netResponse);
	}

	@Override
	protected Void doInBackground(String... arg0)
	{
		return checkInstalled(arg0);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		deliverResult(result);
	}
}
