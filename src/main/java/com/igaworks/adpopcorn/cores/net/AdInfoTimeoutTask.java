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
		if (this.task.waitingForAdInfo)
		{
			this.task.logger.log("APGetCampaignListTask", "AdInfo timeout", 2);
			this.task.parameter.buildSignature(this.task.context);
			this.task.requestCampaigns();
			this.task.waitingForAdInfo = false;
			this.task.adInfoTimeouts += 1;
		}
	}
}
