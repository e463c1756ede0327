/*
 * Receives the advertising-id result for a CampaignListTask. While holding the task's lock, it
 * starts the campaign request only if no timeout has fired yet.
 */
package com.igaworks.adpopcorn.cores.net;

import com.igaworks.core.AdvertisingIdClient;

class AdIdCallback implements AdvertisingIdClient.ADIDCallbackListener {

	final CampaignListTask campaignTask;
	
	AdIdCallback(CampaignListTask task)
	{
		campaignTask = task;
	}
	
	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo)
	{
		campaignTask.logger.log("APGetCampaignListTask", "onResult, adInfo : " + adInfo, 2);

		// only request when the timeout has not already done so
		synchronized (campaignTask)
		{
		if (campaignTask.adInfoTimeouts == 0)
		{
			// Clearing the flag makes a later AdInfoTimeoutTask run skip its own request.
			campaignTask.waitingForAdInfo = false;
			
			campaignTask.parameter.buildSignature(campaignTask.context);
			campaignTask.requestCampaigns();
		}
		}
	}

}
