package com.igaworks.adpopcorn.cores.net;

import java.util.TimerTask;

class AdInfoTimeoutTask extends TimerTask
{
	final CampaignListTask task;
	
	AdInfoTimeoutTask(CampaignListTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		// The flags are taken under the task's lock before the request, so an advertising id
		// arriving meanwhile does not request a second time.
		synchronized (this.task)
		{
		if (this.task.waitingForAdInfo)
		{
			this.task.waitingForAdInfo = false;
			this.task.adInfoTimeouts += 1;
			this.task.logger.log("APGetCampaignListTask", "AdInfo timeout", 2);
			this.task.parameter.buildSignature(this.task.context);
			this.task.requestCampaigns();
		}
		}
	}
}
