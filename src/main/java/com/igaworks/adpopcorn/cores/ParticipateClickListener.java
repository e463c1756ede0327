/*
 * Handles the participate button in the portrait reward dialog, with the same steps as
 * BannerParticipateClickListener: it logs the click with the campaign key, sends request type 1
 * with the campaign's auth key, closes bannerDialog and shows the reward toast.
 */
package com.igaworks.adpopcorn.cores;

import android.view.View;

class ParticipateClickListener implements View.OnClickListener {
    
    final AdPopcornController owner;
    
    ParticipateClickListener(AdPopcornController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AdPopcornController controller = owner;
        controller.sendCompleteClientRewardRequest("click_participate_campaign", controller.campaignParameter.getCampaignKey());
        // netRequester must already exist; showBannerDialog creates it before it attaches this
        // listener.
        if(AdPopcornCore.adPopcornInitialized) {
            owner.netRequester.request(1, "https://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=", owner.campaignParameter.getAuthKey(), owner.callback);
        } else {
            owner.netRequester.request(1, "https://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=", owner.campaignParameter.getAuthKey(), owner.callback);
        }
        if(owner.bannerDialog!=null) {
            owner.bannerDialog.dismiss();
            owner.bannerDialog = null;
        }
        
        owner.showToast();
    }
}
