package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class G implements View.OnClickListener
{
   final C a;

   G(C owner) {
      this.a = owner;
   }

   @Override
   public void onClick(View view) {

      try
      {
         // The tag holds the target package name. A missing tag throws and ends in the error
         // toast.
         String appPkg = view.getTag().toString();

         Intent i = new Intent(Intent.ACTION_SEND);
         i.setType("text/plain");

         String text;
         // For the view with id 3, the text goes to a.c and the app receives two spaces instead.
         if (view.getId() == 3) {
            a.c(a.X.getText().toString());
            text = "  ";
         } else {
            text = a.X.getText().toString();
         }

         i.putExtra(Intent.EXTRA_TEXT, text);
         // Limits the intent to that package. If no matching app is installed, startActivity
         // throws and the toast is shown.
         i.setPackage(appPkg);
         a.b.startActivity(i);

         com.igaworks.adpopcorn.cores.k.c(a.b).c("click_share_btn", view.getTag().toString());
      } catch (Exception ignored)
      {
         Toast.makeText(a.b, a.f.be, Toast.LENGTH_LONG).show();
      }
   }
}
