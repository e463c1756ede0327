/*
 * Turns the JSON reply of a connect request into a ConnectResult. Result, ResultCode and ResultMsg
 * are copied whenever present, while the remaining fields are read only when Result is true.
 */
package com.igaworks.adpopcorn.cores.parser;

import org.json.JSONObject;

import com.igaworks.adpopcorn.cores.offerlist.model.ConnectResult;

public class ConnectResultParser {

	/**
	 * Never returns null. The result starts as false, and a parse error stops reading at that
	 * point, so the caller gets whatever was filled before it.
	 */
	public static ConnectResult parseConnectResult(String connectResultString){
		ConnectResult result = new ConnectResult();

		try {
			
			result.setResult(false);
			
			JSONObject obj = new JSONObject(connectResultString);

			boolean bResult = false;
			if (obj.has("Result")) {
				bResult = obj.getBoolean("Result");
				result.setResult(bResult);
			}

			if (obj.has("ResultCode"))
				result.setResultCode(obj.getInt("ResultCode"));
			
			if (obj.has("ResultMsg"))
				result.setResultMsg(obj.getString("ResultMsg"));

			// When Result is false or missing, only the status fields are set and the detail
			// fields keep the ConnectResult defaults.
			if (bResult) {
				if (obj.has("Auth"))
					result.setAuth(obj.getString("Auth"));

				if (obj.has("Period"))
					result.setPeriod(obj.getString("Period"));

				if (obj.has("Desc"))
					result.setDesc(obj.getString("Desc"));

				if (obj.has("InvitedCnt"))
					result.setInvitedCount(obj.getInt("InvitedCnt"));
				
				if (obj.has("MaxCnt"))
					result.setMaxCount(obj.getInt("MaxCnt"));

				if (obj.has("EarnedRewardQuantity"))
					result.setEarnedRewardQuantity(obj.getString("EarnedRewardQuantity"));

				if (obj.has("RewardUnit"))
					result.setRewardUnit(obj.getString("RewardUnit"));

				if (obj.has("PromotingContent"))
					result.setPromotingContent(obj.getString("PromotingContent"));

				if (obj.has("PromotingMsg"))
					result.setPromotingMsg(obj.getString("PromotingMsg"));

				if (obj.has("TypeCode"))
					result.setTypeCode(obj.getInt("TypeCode"));

				if (obj.has("HasRanking"))
					result.setHasRanking(obj.getBoolean("HasRanking"));
				
				if (obj.has("RewardImgURL"))
					result.setRewardImgUrl(obj.getString("RewardImgURL"));

				if (obj.has("HostTrackingURL"))
					result.setHostTrackingUrl(obj.getString("HostTrackingURL"));
				
				if (obj.has("RemainQuantity"))
					result.setRemainQuantity(obj.getInt("RemainQuantity"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
}
