/*
 * Stand-in for the IGAWorks common library (com.igaworks.interfaces), an SDK that no registry
 * serves: one reward the server holds for the user.
 */
package com.igaworks.interfaces;

public interface IgawRewardItem {
    String getCampaignKey();

    String getCampaignTitle();

    int getRewardQuantity();

    /** Reports to the reward server that the app gave this reward to the user. */
    void didGiveRewardItem();
}
