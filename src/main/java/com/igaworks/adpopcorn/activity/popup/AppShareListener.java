/*
 * Handles a share button in a SocialDetailLandDialog. The clicked view's tag names the target app
 * package, and a plain-text ACTION_SEND intent for that package is started. A click_share_btn
 * reward request carrying the same package follows. Any exception, such as a null tag, shows the
 * dialog's share error toast instead.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;

class AppShareListener implements View.OnClickListener
{
   final SocialDetailLandDialog dialog;

   AppShareListener(SocialDetailLandDialog owner) {
      this.dialog = owner;
   }

   @Override
   public void onClick(View view) {

      try
      {
         String appPkg = view.getTag().toString();

         Intent i = new Intent(Intent.ACTION_SEND);
         i.setType("text/plain");

         String text;
         // For the view with id 3, the text goes to copyToClipboard and the app receives two spaces instead.
         if (view.getId() == 3) {
            dialog.copyToClipboard(dialog.et_fill.getText().toString());
            text = "  ";
         } else {
            text = dialog.et_fill.getText().toString();
         }

         i.putExtra(Intent.EXTRA_TEXT, text);
         // Restricts the intent to the tagged app.
         i.setPackage(appPkg);
         dialog.context.startActivity(i);

         AdPopcornController.getInstance(dialog.context).sendCompleteClientRewardRequest("click_share_btn", view.getTag().toString());
      } catch (Exception ignored)
      {
         Toast.makeText(dialog.context, dialog.strings.shareErrorMessage, Toast.LENGTH_LONG).show();
      }
   }
}
