package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener
{
   final SocialDetailLandDialog a;

   ModeOneClickListener(SocialDetailLandDialog owner) {
      this.a = owner;
   }

   @Override
   public void onClick(View view) {
      // Same call as in ModeZeroClickListener but with 1; it passes 0.
      a.updateTabs(1);
   }
}
