package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

class ModeZeroClickListener implements View.OnClickListener
{
   final SocialDetailLandDialog dialog;

   ModeZeroClickListener(SocialDetailLandDialog owner) {
      this.dialog = owner;
   }

   @Override
   public void onClick(View view) {
      // Same call as in ModeOneClickListener but with 0; it passes 1.
      dialog.updateTabs(0);
   }
}
