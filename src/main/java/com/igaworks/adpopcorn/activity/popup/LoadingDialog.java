/*
 * Dialog that shows only a large progress spinner, centered in a horizontal bar over a dimmed
 * screen. The constructor sets the window dimming. onCreate builds the view tree, reading the
 * density scale there, and every size is a base value times that scale.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

	private Context context;
	private double density;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();  
	    // Dims the content behind the dialog, with dimAmount 0.4 giving 40 percent.
	    lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;  
	    lpWindow.dimAmount = 0.4f;
	    this.getWindow().setAttributes(lpWindow);  
		
		this.context 			   = context;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(buildLayout());
    }
    
    private View buildLayout() {
    	
    	density = com.igaworks.adpopcorn.cores.common.DisplayUtils.getScale(context);
    	
    	// At a scale of 0.5 the bar is 329 px wide, with 10 px of top and bottom padding and a 50
    	// px square spinner.
    	LinearLayout.LayoutParams parentWith = new LinearLayout.LayoutParams((int) (658 * density), -2);
    	
    	LinearLayout parent = new LinearLayout(context);
    	parent.setLayoutParams(parentWith);
    	parent.setPadding(0, (int) (20 * density), 0, (int) (20 * density));
    	parent.setOrientation(LinearLayout.HORIZONTAL);
    	parent.setGravity(Gravity.CENTER);
    	
    	ProgressBar dialPBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
    	LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams((int) (100 * density), (int) (100 * density));
    	dialPBar.setLayoutParams(progressBarParams);
    	parent.addView(dialPBar);
    	
    	return parent;
    }

}
