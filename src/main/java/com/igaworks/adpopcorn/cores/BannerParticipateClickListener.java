/*
 * Handles the participate button in the landscape banner dialog. It logs the click with the
 * campaign key, sends request type 1 with campaignParameter's auth key through the owner's
 * netRequester, closes the banner dialog and shows the reward-condition toast.
 */
package com.igaworks.adpopcorn.cores;

import android.view.View;

class BannerParticipateClickListener implements View.OnClickListener {

    final AdPopcornController owner;

    BannerParticipateClickListener(AdPopcornController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.sendCompleteClientRewardRequest("click_participate_campaign", owner.campaignParameter.getCampaignKey());
        // adPopcornInitialized picks which of two endpoints gets the request; the reply returns
        // through owner.callback.
        if(AdPopcornCore.adPopcornInitialized) {
            owner.netRequester.request(1, "https://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=", owner.campaignParameter.getAuthKey(), owner.callback);
        } else {
            owner.netRequester.request(1, "https://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=", owner.campaignParameter.getAuthKey(), owner.callback);
        }
        
        if (owner.bannerDialog != null) {
            owner.bannerDialog.dismiss();
            owner.bannerDialog = null;
        }
        
        owner.showToast();
    }
}
