/*
 * Checks in the background whether the single package held in tstorePackage is installed and
 * reports the result to NetworkManager.dispatchResponse under its request type. NetworkManager
 * starts this check for type 7.
 */
package com.igaworks.adpopcorn.cores.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

public class TstorePackageCheckTask extends AsyncTask<String, Void, Void>
{
	private Context context;
	private int requestType;
	final NetworkManager manager;
	private String tag = "CheckTstorePackageTask";
	private String tstorePackage = "com.skt.skaf.A000Z00040";
	private boolean installed;

	public TstorePackageCheckTask(NetworkManager parent, Context c, int type)
	{
		manager = parent;
		context = c;
		requestType = type;
		installed = false;
	}

	protected Void checkInstalled(String... params)
	{
		try
		{
			PackageManager manager = context.getPackageManager();
			// getApplicationInfo throws when the package is absent, and any exception, not only
			// that one, reports not installed.
			manager.getApplicationInfo(tstorePackage, 0);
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
		// Only installed is set here, while the other NetResponse fields are left untouched.
		NetResponse netResponse = new NetResponse();
		netResponse.setInstalled(installed);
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
