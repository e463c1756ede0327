package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.offerlist.model.Campaign;
import com.igaworks.adpopcorn.cores.offerlist.model.CampaignResult;

import java.util.ArrayList;

/**
 * Reads an in-house promotion event: its campaign as the campaign list carries one, and its
 * detail as a connect result carries it.
 */
public class CampaignResultParser {
	public static CampaignResult parse(String json) {
		ArrayList campaigns = CampaignListParser.parseCampaigns(json);
		Campaign campaign = campaigns == null ? null : (Campaign) campaigns.get(0);
		return new CampaignResult(campaign, ConnectResultParser.parseConnectResult(json));
	}
}
