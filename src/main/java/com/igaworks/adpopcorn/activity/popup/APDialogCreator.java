package com.igaworks.adpopcorn.activity.popup;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class APDialogCreator {
   /**
    * Matches the translucent no-title theme to the activity's fullscreen flag. A context that is
    * not an Activity gets the windowed theme.
    */
   public static int a(Context context) {

      try {
         Activity activity = (Activity)context;
         return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN ? 
        		 android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar;
      } catch (Exception ignored) {
         // context가 Activity가 아니거나 window를 얻을 수 없는 경우
         return android.R.style.Theme_Translucent_NoTitleBar;
      }
   }
}
