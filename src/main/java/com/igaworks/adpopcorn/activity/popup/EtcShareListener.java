package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;

class EtcShareListener implements View.OnClickListener
{
   final SocialDetailLandDialog a;

   EtcShareListener(SocialDetailLandDialog owner) {
      this.a = owner;
   }

   @Override
   public void onClick(View view) {

      try
      {
         Intent i = new Intent(Intent.ACTION_SEND);
         i.setType("text/plain");
         i.putExtra(Intent.EXTRA_TEXT, a.et_fill.getText().toString());
         // Offers every app that accepts plain text, under the chooser title shareChooserTitle.
         // copyToClipboard and the
         // event log run only if startActivity does not throw.
         a.context.startActivity(Intent.createChooser(i, a.strings.shareChooserTitle));

         a.copyToClipboard(a.et_fill.getText().toString());
         AdPopcornController.getInstance(a.context).sendCompleteClientRewardRequest("click_share_btn", "ETC");
      } catch (Exception ignored)
      {
         Toast.makeText(a.context, a.strings.shareErrorMessage, Toast.LENGTH_LONG).show();
      }
   }
}
