/*
 * Stand-in for the IGAWorks common library (com.igaworks.interfaces), an SDK that no registry serves.
 */
package com.igaworks.interfaces;

public interface IgawRewardItemEventListener {
    void onGetRewardInfo(boolean result, String message, IgawRewardItem[] rewardItems);

    void onDidGiveRewardItemResult(boolean result, String message, int totalRewardPrice, String callbackKey);
}
