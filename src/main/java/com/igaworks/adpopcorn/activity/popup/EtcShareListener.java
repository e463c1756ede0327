package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;

class EtcShareListener implements View.OnClickListener
{
   final SocialDetailLandDialog dialog;

   EtcShareListener(SocialDetailLandDialog owner) {
      this.dialog = owner;
   }

   @Override
   public void onClick(View view) {

      try
      {
         Intent i = new Intent(Intent.ACTION_SEND);
         i.setType("text/plain");
         i.putExtra(Intent.EXTRA_TEXT, dialog.et_fill.getText().toString());
         // Offers every app that accepts plain text, under the chooser title shareChooserTitle.
         // copyToClipboard and the
         // event log run only if startActivity does not throw.
         dialog.context.startActivity(Intent.createChooser(i, dialog.strings.shareChooserTitle));

         dialog.copyToClipboard(dialog.et_fill.getText().toString());
         AdPopcornController.getInstance(dialog.context).sendCompleteClientRewardRequest("click_share_btn", "ETC");
      } catch (Exception ignored)
      {
         Toast.makeText(dialog.context, dialog.strings.shareErrorMessage, Toast.LENGTH_LONG).show();
      }
   }
}
