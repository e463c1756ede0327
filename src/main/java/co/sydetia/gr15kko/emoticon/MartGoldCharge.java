/*
 * Screen that shows the user's gold and point balances, with buttons that open two offerwalls or
 * move to the MyEvent screen. onCreate fills both balances from CUser, shows a spinner the user
 * cannot cancel, and initialises both offerwall SDKs on a worker thread before dismissing the
 * spinner on the main thread. Each onResume calls CUser.httpFreeChargeFinish off the main thread
 * and then refreshes only the gold text.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nextapps.naswall.NASWall;
import com.tnkfactory.ad.TnkSession;

public class MartGoldCharge extends Activity  {
	TextView tvGold,tvPoint;
	Dialog aDialog;
	boolean isDialog;
	Dialog mLoadingDialog;
	ImageView goldbtn,freeCharge4,freeCharge_tnk,freeCharge_nas,freeCharge_goldcard;
	ProgressDialog mProgressDialog;
	LinearLayout freeCharge_mo2;


	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Passing 0 for both animations turns off the transition into this screen.
	    overridePendingTransition(0,0);
	    setContentView(R.layout.martgoldcharge);
	    
	    tvGold = (TextView)findViewById(R.id.gold_text);
	    goldbtn = (ImageView)findViewById(R.id.mcr_back_btn);
	    tvPoint = (TextView)findViewById(R.id.point_text);
	    

	    // urGold writes to tvGold and tvPoint, so it must run after the findViewById calls above.
	    urGold();
	    setProgressDialog();
		
		new Thread(new Runnable() {
			// Created while onCreate runs on the main thread, so the runnables posted to it run
			// there, where the dialog can be dismissed.
			Handler handler = new Handler();
	
			@Override
			public void run() {
				initFreeCharge();
	
				handler.post(new Runnable() {
					@Override
					public void run() {
						mProgressDialog.dismiss();
					}
				});
			}
		}).start();
		
		//나스 충전
		
		freeCharge_nas = (ImageView)findViewById(R.id.mgc_btns_charge_nas);
		freeCharge_nas.setOnClickListener(mClickListener);
		
		//팅크
		
		freeCharge_tnk = (ImageView)findViewById(R.id.mgc_btns_charge_tnk);
		freeCharge_tnk.setOnClickListener(mClickListener);
		
		//GoldCard
		
		freeCharge_goldcard = (ImageView)findViewById(R.id.mgc_btns_goldcard);
		freeCharge_goldcard.setOnClickListener(mClickListener);
		
	}
	
    @Override
	protected void onResume() {
		// This also runs on the first resume after onCreate, so the gold refresh happens at
		// startup too.
		urResume();
		
		super.onResume();
	}
    @Override
	protected void onPause() {
		super.onPause();
	}
    public void urResume(){
        new Thread(new Runnable() {
    		Handler handler = new Handler();
    		
    		@Override
    		public void run() {
    			// Called off the main thread; the gold text is read and set only after this call
    			// returns.
    			CUser.httpFreeChargeFinish();

    			handler.post(new Runnable() {
    				@Override
    				public void run() {
    					
    					String sGold = CUser.getFormatNumber(CUser.getGold());
    			    	tvGold.setText(sGold);
    				}
    			});
    		}
    	}).start();

	    }
	
	private void initFreeCharge() {
		
		NASWall.init(this, false);
			
		// The Tnk user name is the numeric UID, while the NAS offerwall is opened with the device
		// id in the click handler.
		TnkSession.setUserName(this, String.valueOf(CUser.getUID()));
	}
	

	 private void setProgressDialog() {
         mProgressDialog = new ProgressDialog(this);
         mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
         mProgressDialog.setMessage("로딩중");
         mProgressDialog.setCancelable(false);
         // Skipped when the activity is finishing; the worker's later dismiss on a dialog that was
         // never shown has no effect.
         if(!isFinishing())
        	 mProgressDialog.show();
     }


	/** 버튼 클릭 */

	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// One listener serves all three buttons set up in onCreate, and it chooses the action
			// by view id.
			switch (v.getId()) {

			//나스 충전
			case R.id.mgc_btns_charge_nas:
				NASWall.open(MartGoldCharge.this, String.valueOf(CUser.getDeviceId()));
	            break;
			case R.id.mgc_btns_charge_tnk:
				TnkSession.showAdList(MartGoldCharge.this, "골드 충전하고 이모티콘캐시 받자");
				break;
			case R.id.mgc_btns_goldcard:
				
				Intent intent = new Intent(MartGoldCharge.this, MyEvent.class);
		    	startActivity(intent);
		    	// Finishing here means pressing back in MyEvent does not return to this screen.
		    	finish();
			
				break;
				
	            
			default:
				break;
			}
		}
	};
	
	//Handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        	// Whatever the what value, including 12, every message ends by dismissing
        	// mLoadingDialog.
        	switch (msg.what) {
				case 12: {
					
					break;
				}
        	}
        	          	
   	  		mLoadingDialog.dismiss();
          
        }
    };
    
  private Handler handlerend = new Handler() {
          @Override
          public void handleMessage(Message msg) {
          		mLoadingDialog.dismiss();
          }
      };
      
    @Override
    public void onDestroy() {
		super.onDestroy();
	}

    
    /**
     * Formats both balances with CUser.getFormatNumber and sets the text views, so it must run on
     * the main thread.
     */
    public void urGold(){  // 골드와 포인트 표시
        
		String sGold = CUser.getFormatNumber(CUser.getGold());
    	tvGold.setText(sGold);
    	String sPoint = CUser.getFormatNumber(CUser.getPoint());
    	tvPoint.setText(sPoint);
    	
    }
    
    public void alertMessage(String str) {
		// isDialog records whether an alert is open, so a second call dismisses the earlier dialog
		// before aDialog is replaced.
		if (isDialog == true)
			aDialog.dismiss();
		else
			isDialog = true;

		aDialog = new Dialog(this, R.style.Theme_Tran);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View alertLayout = inflater.inflate(R.layout.popup_alert2, null);

		TextView popupText = (TextView) alertLayout.findViewById(R.id.popup_text);
		popupText.setText(str);
		
		ImageView btn = (ImageView) alertLayout.findViewById(R.id.popup_btn_confirm);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aDialog.dismiss();
				// Cleared so the next alertMessage builds a new dialog without dismissing this
				// one.
				isDialog = false;
			}
		});

		aDialog.setContentView(alertLayout);

		aDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Ends the activity directly, and then the superclass applies its default back handling.
		finish();	
		super.onBackPressed();
	}
}
