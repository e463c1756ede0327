package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class F implements View.OnClickListener
{
   final C a;

   F(C owner) {
      this.a = owner;
   }

   @Override
   public void onClick(View view) {

      try
      {
         Intent i = new Intent(Intent.ACTION_SEND);
         i.setType("text/plain");
         i.putExtra(Intent.EXTRA_TEXT, a.X.getText().toString());
         // Offers every app that accepts plain text, under the chooser title a.f.aQ. a.c and the
         // event log run only if startActivity does not throw.
         a.b.startActivity(Intent.createChooser(i, a.f.aQ));

         a.c(a.X.getText().toString());
         com.igaworks.adpopcorn.cores.k.c(a.b).c("click_share_btn", "ETC");
      } catch (Exception ignored)
      {
         Toast.makeText(a.b, a.f.be, Toast.LENGTH_LONG).show();
      }
   }
}
