package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener
{
   final SocialDetailLandDialog dialog;

   ModeOneClickListener(SocialDetailLandDialog owner) {
      this.dialog = owner;
   }

   @Override
   public void onClick(View view) {
      // Same call as in ModeZeroClickListener but with 1; it passes 0.
      dialog.updateTabs(1);
   }
}
