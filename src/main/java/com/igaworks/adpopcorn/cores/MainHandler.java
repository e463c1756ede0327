/*
 * Turns message codes into controller calls on the looper it is given, which AdPopcornController
 * makes the main looper. Code 23 passes the string to handleResult and 24 to openBannerV2; 22 and
 * unknown codes do nothing.
 */
package com.igaworks.adpopcorn.cores;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler {
    
    final AdPopcornController owner;
    
    MainHandler(AdPopcornController owner, Looper lp) {
        super(lp);
        this.owner = owner;
    }

     @Override
     public void handleMessage(final Message msg) {
         
         switch (msg.what) {

         case 22:
             break;

         case 23:
             owner.handleResult((String)msg.obj);
             break;

         case 24:
             owner.openBannerV2((String)msg.obj);
             break;
         }
     }
}
