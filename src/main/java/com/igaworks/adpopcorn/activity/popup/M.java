package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

class M implements View.OnClickListener
{
   final C a;

   M(C owner) {
      this.a = owner;
   }

   @Override
   public void onClick(View view) {
      // Same call as in L but with 1; L passes 0.
      C.access$1100(a, 1);
   }
}
