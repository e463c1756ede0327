package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

class L implements View.OnClickListener
{
   final C a;

   L(C owner) {
      this.a = owner;
   }

   @Override
   public void onClick(View view) {
      // Same call as in M but with 0; M passes 1.
      C.access$1100(a, 0);
   }
}
