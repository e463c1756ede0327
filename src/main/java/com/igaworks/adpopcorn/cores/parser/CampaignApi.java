package com.igaworks.adpopcorn.cores.parser;

/**
 * The controller's handle on the campaign API; the controller keeps one and asks nothing of it.
 */
public class CampaignApi {
}
