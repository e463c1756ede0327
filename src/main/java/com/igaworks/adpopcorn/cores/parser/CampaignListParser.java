/*
 * Reads the JSON replies of the campaign list request. Two helpers pull the top-level Result flag
 * and ResultCode, and parseCampaigns turns the Campaigns array into Campaign objects with their
 * CampaignItem lists. Every method catches parse errors and falls back to false, 0 or null, so a
 * malformed reply looks the same as a negative one. parseCampaigns also writes the IsTest value
 * into the static AdPopcornCore.adPopcornInitialized field.
 */
package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.AdPopcornCore;
import com.igaworks.adpopcorn.cores.common.CampaignItem;
import com.igaworks.adpopcorn.cores.offerlist.model.Campaign;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignListParser {

	/**
	 * A missing key and unparsable text both give false.
	 */
	public static boolean parseResult(String campaignListString){
		try {
			JSONObject obj = new JSONObject(campaignListString);

			if (obj.has("Result")){
				return obj.getBoolean("Result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * A missing key and unparsable text both give 0, so a real code of 0 cannot be told apart from
	 * a failure.
	 */
	public static int parseResultCode(String campaignListString){
		try {
			JSONObject obj = new JSONObject(campaignListString);

			if (obj.has("ResultCode")){
				return obj.getInt("ResultCode");
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return 0;
	}
	
	/**
	 * Returns one Campaign per array element, in order. It returns null for an empty string, a
	 * false or missing Result, an empty Campaigns array, or any exception.
	 */
	public static ArrayList parseCampaigns(	String campaignListString) {
		ArrayList clCampaigns = null;

		try {
			// Wrapping the reply in brackets makes it a one-element array, so an empty reply
			// becomes '[]' and is rejected before parsing.
			campaignListString = "["+campaignListString+"]";
			
			if(campaignListString.equalsIgnoreCase("[]")){
				return null;
			}
			
			JSONArray campaignsArray = null;

			campaignsArray = new JSONArray(campaignListString);
			JSONObject tempObj = new JSONObject();
			tempObj = campaignsArray.getJSONObject(0);

			boolean result = false;
			if (tempObj.has("Result"))
				result = tempObj.getBoolean("Result");

			// The flag is set whenever IsTest is present, even when Result turns out false.
			if (tempObj.has("IsTest")) {
				AdPopcornCore.adPopcornInitialized = tempObj.getBoolean("IsTest");
			}
			
			if (result) {
				// getJSONArray throws when Campaigns is missing or not an array, which lands in
				// the catch and returns null.
				if (tempObj.getJSONArray("Campaigns").length() <= 0) {
					return null;
				}else{
					campaignsArray = new JSONArray(
							tempObj.getString("Campaigns"));
				}

				if (campaignsArray == null)
					return null;

				clCampaigns = new ArrayList(campaignsArray.length());
				Campaign cl = null;
				// Each field is copied only when its key exists; absent keys leave whatever the
				// Campaign holds by default.
				for (int i = 0; i < campaignsArray.length(); i++) {
					cl = new Campaign();
					JSONObject campaignObj = campaignsArray.getJSONObject(i);

					if (campaignObj.has("Auth"))
						cl.setAuth(campaignObj.getString("Auth"));

					if (campaignObj.has("Desc"))
						cl.setDesc(campaignObj.getString("Desc"));

					if (campaignObj.has("IconImgURL"))
						cl.setIconImgUrl(campaignObj.getString("IconImgURL"));

					if (campaignObj.has("Badge"))
						cl.setBadge(campaignObj.getInt("Badge"));

					if (campaignObj.has("Platform"))
						cl.setPlatform(campaignObj.getString("Platform"));

					if (campaignObj.has("LastMinuteDeal"))
						cl.setLastMinuteDeal(campaignObj.getBoolean("LastMinuteDeal"));
					
					if(campaignObj.has("Items")){
						JSONArray itemsArray = campaignObj.getJSONArray("Items");
						
						// An empty Items array still sets an empty list, so only a missing Items
						// key leaves the items unset.
						ArrayList itemList = new ArrayList(itemsArray.length());
						if(itemsArray.length() > 0){
							CampaignItem item = null;

							for(int j = 0; j < itemsArray.length(); j++){
								item = new CampaignItem();
								JSONObject itemObj = itemsArray.getJSONObject(j);
								
								if(itemObj.has("ImageURL"))
									item.setImageUrl(itemObj.getString("ImageURL"));
								
								if(itemObj.has("Name"))
									item.setName(itemObj.getString("Name"));
								
								if(itemObj.has("ItemKey"))
									item.setItemKey(itemObj.getString("ItemKey"));
								
								if(itemObj.has("Quantity"))
									item.setQuantity(itemObj.getString("Quantity"));
								
								itemList.add(item);
							}
						}
						cl.setItems(itemList);
						
						// The item name comes from the first item only, when it has one, as in the loop
						// above.
						if(itemsArray.length() > 0){
							JSONObject firstItemObj = itemsArray.getJSONObject(0);
							if(firstItemObj.has("Name"))
								cl.setItemName( firstItemObj.getString("Name") );
						}
					}

					if (campaignObj.has("Key"))
						cl.setKey(campaignObj.getString("Key"));

					if (campaignObj.has("Title"))
						cl.setTitle(campaignObj.getString("Title"));

					if (campaignObj.has("TypeCode"))
						cl.setTypeCode(campaignObj.getInt("TypeCode"));

					// CSType holds a nested JSON object as a string. Any value containing the text
					// 'null' is skipped; otherwise its Code and Source fill the campaign source
					// fields.
					if (campaignObj.has("CSType")) {
						if (!campaignObj.getString("CSType").contains("null")) {
							JSONObject campaignSourceObj = new JSONObject(
									campaignObj.getString("CSType"));

							if (campaignSourceObj.has("Code"))
								cl.setCampaignSourceCode(campaignSourceObj.getInt("Code"));

							if (campaignSourceObj.has("Source"))
								cl.setCampaignSource(campaignSourceObj.getString("Source"));
						}
					}

					if (campaignObj.has("RewardConditionTypeCode"))
						cl.setRewardConditionTypeCode(campaignObj
								.getInt("RewardConditionTypeCode"));

					clCampaigns.add(cl);
				}

				return clCampaigns;
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}

		return null;
	}
}
