/*
 * Runs a roulette betting screen that uses either a 6-segment or a 24-segment wheel. Touching the
 * wheel toggles segment marks, checks each added segment against the user's gold, and shows the
 * gold left and the share of the wheel covered. Start draws the marks into the wheel image and
 * sends a Y/N selection string to the server on a background thread. A UI-thread Handler then
 * spins the wheel to the segment the server returned, rebuilds the screen and shows a win or lose
 * popup. screenGame6 and screenGame24 re-inflate the layout, so every view reference is fetched
 * again on each mode switch and after each round.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevia.lib.ad.RotationAd2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Round state lives in plain fields shared by the touch listeners, handlers and popups. The
 * request thread started in urGameStart reads roulette_total_count, roulette_select_str and
 * roulette_select_count, and the mode buttons and Start check game_ing before changing or reusing
 * them.
 */
public class Game extends Activity {
	
	/**
	 * Intrinsic size of the 6-segment wheel drawable, set in commonBtn; half of each value is used
	 * as the wheel centre when touch coordinates are converted to an angle.
	 */
	int roulette_w = 0;
    int roulette_h = 0;

    ImageView gameRoulette;
    RotateDrawable mDrawable;

    public int anicount = 0;
    
    Handler handlerGameR = new Handler();
    TimerTask mTimerTask;
    Timer mTimer;
   
    Handler handlerAni = new Handler();

    Animation ani;
    Animation ani_r2;
 
    
    private ImageView gameStart;
    /**
     * True from Start until the result popup is shown; while it is set, Back, both mode buttons
     * and Start do nothing.
     */
    private boolean game_ing = false;
    /**
     * Built by urGameStart as one Y or N per segment joined by "^", and read by the request
     * thread.
     */
    private String roulette_select_str = "";
    
    /** 룰렛에서 선택한 칸 수. */
	private int roulette_select_count = 0;
	/**
	 * Mode switch: 6 or 24. It selects the spin formula, the percentage table, the mark angle step
	 * (360/6 = 60 or 360/24 = 15 degrees) and the win title.
	 */
	private int roulette_total_count = 6;		// 24 - 5000, 6 - 1000;
	
	private int mo2_pos = -1;

	private ImageView img1000;
	private ImageView img5000;


	ImageView game_roulette_back_ani;

    TextView game_roulette_ct;
    private int roulette_ct;
	
	/**
	 * Mark views indexed by segment number; the 6-segment layout reuses only slots 0 to 5, and
	 * slots are refilled each time the layout is rebuilt.
	 */
	ImageView[] game_roulette_btn = new ImageView[24];
    private int[] game_roulette_res6 = new int[] {
	        R.id.game_roulette_0, R.id.game_roulette_1, R.id.game_roulette_2
	        , R.id.game_roulette_3, R.id.game_roulette_4, R.id.game_roulette_5
   };
    private int[] game_roulette_res24 = new int[] {
	        R.id.game_roulette_00, R.id.game_roulette_01, R.id.game_roulette_02, R.id.game_roulette_03
	        , R.id.game_roulette_04, R.id.game_roulette_05, R.id.game_roulette_06, R.id.game_roulette_07
	        , R.id.game_roulette_08, R.id.game_roulette_09, R.id.game_roulette_10, R.id.game_roulette_11
	        , R.id.game_roulette_12, R.id.game_roulette_13, R.id.game_roulette_14, R.id.game_roulette_15
	        , R.id.game_roulette_16, R.id.game_roulette_17, R.id.game_roulette_18, R.id.game_roulette_19
	        , R.id.game_roulette_20, R.id.game_roulette_21, R.id.game_roulette_22, R.id.game_roulette_23
   };
    /**
     * Selection flags parallel to game_roulette_btn; the OnClickRoulette methods reset only the
     * slots of the current mode.
     */
    private boolean[] game_roulette_selected = new boolean[] {
	        false, false, false, false, false, false, false, false
	        , false, false, false, false, false, false, false, false
	        , false, false, false, false, false, false, false, false
   };
	
    Dialog mLoadingDialog;
    
    /**
     * Shared by the gold, exit, gold-info and result popups, so a newer popup replaces the
     * reference to an older one; urGoMartGoldChare dismisses the old one first.
     */
    Dialog dialog;
    
    public FrameLayout layoutAd = null;
    public RotationAd2 rotationAd = null;
    
    /**
     * Created on the main thread with the activity, so messages from the request thread are
     * handled on the UI thread. what 0 means the request failed; any other value starts the spin.
     */
    private Handler handlerRotate = new Handler() {
		public void handleMessage(Message msg){
			if ( msg.what == 0 ) {
				alertMessageExit("게임 오류입니다. 앱을 재 실행후 도전해 주세요");
			}
			else {
					
				// Segment index from the server, parsed from a string; a non-numeric value makes
				// Integer.valueOf throw here.
				int gr = Integer.valueOf(CUser.getGameRoulette());
				int gr_result = 0;
				// Extra angle beyond ten full turns. On the 6-segment wheel, gr = 2 gives (6-2)*60
				// = 240 degrees. On the 24-segment wheel, gr = 5 gives (24-5)*15-7 = 278 degrees;
				// the -7 keeps the stop point inside a 15-degree segment instead of on its edge.
				if ( roulette_total_count == 6 ) {
					gr_result = (roulette_total_count - gr)*60;
				} else {
		            gr_result = (roulette_total_count - gr)*15 - 7;
				}
		        
			        AnimationSet gameAnimationSet = new AnimationSet(true);
		        
			        // Rotates from 0 to 3600 + gr_result degrees about the view's current centre,
			        // so the view must already be laid out for getWidth and getHeight to be
			        // non-zero.
			        RotateAnimation roulette1Animation = new RotateAnimation(0, 360*10 + gr_result ,
											gameRoulette.getWidth()/2, gameRoulette.getHeight()/2); //중심점 기준
			        
			        gameAnimationSet.setDuration(5000);
			        gameAnimationSet.setFillAfter(true);
			        gameAnimationSet.setRepeatMode(Animation.RESTART);
			        gameAnimationSet.setRepeatCount(Animation.INFINITE);
		        
			        // game_ing is set again on start and on repeat, so the round stays locked for
			        // as long as the animation runs.
			        gameAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			  	        public void onAnimationStart(final Animation animation) {
				  	        	game_ing = true;
			  	        }
			  	        public void onAnimationRepeat(final Animation animation) {
			  	        	game_ing = true;			  	        }
			  	        // After a 500 ms pause, control moves to the UI thread to unlock the
			  	        // round, rebuild the current mode's screen (this clears all marks and
			  	        // flags and drops the composited wheel image), and then show the result
			  	        // popup.
			  	        public void onAnimationEnd(final Animation a) {						
				  	        Handler handlerEnd = new Handler();
				  	        handlerEnd.postDelayed(new Runnable() {
				  	        	public void run() {
				  	        		runOnUiThread(new Runnable() {
				  	        			public void run() {
				  	        				game_ing = false;
					  	        			if ( roulette_total_count == 24  ) {
					  	        				roulette_select_count = 0;
						  	        			screenGame24();
					  	        			} else {
					  	        				roulette_select_count = 0;
						  	        			screenGame6();
					  	        			}
					  	        			// The win/lose outcome is read from CUser and was set
					  	        			// by the same httpGame call that supplied the stop
					  	        			// segment.
					  	        			if ( CUser.getGameWinLose() == CUser.GAME_WIN ) {
						  	        			// 게임 승리
							  	        		gameResultWin();
					  	        			}
					  	        			else {
						  	        			// 게임 패배
							  	        		gameResultLose();
					  	        			}
				  	        			}
				  	        		});
				  	        	}
				  	        	}, 500);
			  	        }
		        });
		        gameAnimationSet.addAnimation(roulette1Animation);
		        gameRoulette.startAnimation(gameAnimationSet);
			}
		}
	};
	
	/** 6칸 룰렛 터치 처리. */
	View.OnTouchListener mTouchListener6 = new View.OnTouchListener() {
		// Handles only ACTION_UP and returns true for every event, so the wheel view consumes all
		// touches.
		public boolean onTouch(View view, MotionEvent e) {
			
			// 룰렛 중심을 기준으로 한 터치 좌표
		    int x;
		    int y;
		    if (e.getAction() == MotionEvent.ACTION_UP ) {
		    	
		    	// The centre comes from the drawable's intrinsic size, not the view size, so this
		    	// mapping matches only while the wheel is drawn at its intrinsic size from the
		    	// view's top-left.
		    	x = roulette_w/2;
		        y = roulette_h/2;
		        x = (int)e.getX() - x;
		        y = (int)e.getY() - y;

				// atan2(x, y) with the arguments swapped, then 180 minus the result, gives a
				// clockwise angle from 12 o'clock. Example: dx = 10, dy = -20 gives atan2 = 153.4
				// degrees, and 180 - 153.4 truncates to 26, which falls in segment 0 here and
				// segment 1 on the 24-segment wheel.
				double angled = Math.atan2(x, y);
        
				float deegre_temp = (float) (angled * 180 / Math.PI);
        
				int deegre = (int) (180 - deegre_temp);
				
				
				int num3 = -1;
        
				// Angles below 30 or above 330 form segment 0, centred on 12 o'clock. Segments 1
				// to 5 each cover the next 60 degrees clockwise; an angle exactly on an inner
				// boundary matches no branch and leaves num3 at -1.
				if (deegre >= 30 && deegre <= 330) {
					if ( deegre > 30 && deegre < 90) num3 = 1;
					else if ( deegre > 90 && deegre < 150) num3 = 2;
					else if ( deegre > 150 && deegre < 210) num3 = 3;
					else if ( deegre > 210 && deegre < 270) num3 = 4;
					else if ( deegre > 270 && deegre < 330) num3 = 5;
				}
				else {
					num3 = 0;
				}
				// A touch on a marked segment unmarks it. A touch on an unmarked segment marks it
				// only if the gold left after paying for one more segment stays at zero or above.
				if ( num3 != -1 ) {
					if ( game_roulette_selected[num3] == true ) {
						game_roulette_btn[num3].setVisibility(View.INVISIBLE);
						game_roulette_selected[num3] = false;
				    	roulette_select_count -= 1;
						if ( roulette_select_count < 0) roulette_select_count = 0;
					} else {
						// 한 칸 더 선택했을 때 남는 골드를 계산한다.
						if ( CUser.getGold() - ((roulette_select_count + 1) * CUser.getUseGame()) < 0 ) {
							
							// 골드가 부족하면 충전 안내
							urGoMartGoldChare("룰렛1칸에 " + CUser.getUseGame() + "골드 필요\n무료충전소에서 골드를 충전하세요");
						} else {
							// The count is clamped to the segment total, so it cannot exceed 6
							// here.
							game_roulette_btn[num3].setVisibility(View.VISIBLE);
					    	game_roulette_selected[num3] = true;
					    	roulette_select_count += 1;
					    	if(roulette_select_count > roulette_total_count) roulette_select_count = roulette_total_count;
						}
					}
				}
				
				// 계산을 해서 골드 셋팅
				setGold(CUser.getGold() - ( roulette_select_count * CUser.getUseGame() ));
				
			    /** 선택한 칸 비율(%) */
			    switch( roulette_select_count ){
			    	// The gold set just above is only a preview: the stored gold minus count times
			    	// the per-segment cost. For example, 5000 gold at 100 per segment with 3
			    	// marked shows 4700; CUser's gold is not changed here. Percentages are
			    	// count*100/6 truncated, so 1 segment gives 16 and 5 give 83.
			    	case 0: 
			    		roulette_ct = 0;
			    		break;
			    	case 1:
			    		roulette_ct = 16;
			    		break;
			    	case 2: 
			    		roulette_ct = 33;
			    		break;
			    	case 3:
			    		roulette_ct = 50;
			    		break;
			    	case 4:
			    		roulette_ct = 66;
			    		break;
			    	case 5:
			    		roulette_ct = 83;
			    		break;
			    	case 6:
			    		roulette_ct = 100;
				}
			    
			    game_roulette_ct.setText(roulette_ct + "%");
		    }
		    return true;
		}
	};

	/** 
	 * 24칸 룰렛 터치 처리.
	 * 칸은 15도씩 시계방향으로 나뉜다.
	 */
	View.OnTouchListener mTouchListener24 = new View.OnTouchListener() {
		// Same conversion as the 6-segment listener, but with 15-degree segments and a strict gold
		// check.
		public boolean onTouch(View view, MotionEvent e) {

			// 룰렛 중심을 기준으로 한 터치 좌표
		    int x;
		    int y;
		    if (e.getAction() == MotionEvent.ACTION_UP ) {

		    	x = roulette_w/2;
		        y = roulette_h/2;
		    	
		        x = (int)e.getX() - x;
		        y = (int)e.getY() - y;

				double angled = Math.atan2(x, y);
        
				float deegre_temp = (float) (angled * 180 / Math.PI);
        
				int deegre = (int) (180 - deegre_temp);
				
				// Segment n covers (15n, 15n+15) degrees clockwise from 12 o'clock. Exact
				// multiples of 15, including 0, fall into no segment and leave num3 at -1.
				int num3 = -1;

				/** 12시 방향부터 시계방향으로 15도마다 0, 1, ... */				
				if(deegre > 0 && deegre < 15) num3 = 0;
				else if(deegre > 15 && deegre < 30) num3 = 1;
				else if(deegre > 30 && deegre < 45) num3 = 2;
				else if(deegre > 45 && deegre < 60) num3 = 3;
				else if(deegre > 60 && deegre < 75) num3 = 4;
				else if(deegre > 75 && deegre < 90) num3 = 5;
				else if(deegre > 90 && deegre < 105) num3 = 6;
				else if(deegre > 105 && deegre < 120) num3 = 7;
				else if(deegre > 120 && deegre < 135) num3 = 8;
				else if(deegre > 135 && deegre < 150) num3 = 9;
				else if(deegre > 150 && deegre < 165) num3 = 10;
				else if(deegre > 165 && deegre < 180) num3 = 11;
				else if(deegre > 180 && deegre < 195) num3 = 12;
				else if(deegre > 195 && deegre < 210) num3 = 13;
				else if(deegre > 210 && deegre < 225) num3 = 14;
				else if(deegre > 225 && deegre < 240) num3 = 15;
				else if(deegre > 240 && deegre < 255) num3 = 16;
				else if(deegre > 255 && deegre < 270) num3 = 17;
				else if(deegre > 270 && deegre < 285) num3 = 18;
				else if(deegre > 285 && deegre < 300) num3 = 19;
				else if(deegre > 300 && deegre < 315) num3 = 20;
				else if(deegre > 315 && deegre < 330) num3 = 21;
				else if(deegre > 330 && deegre < 345) num3 = 22;
				else if(deegre > 345 && deegre < 360) num3 = 23;
				
				// Here a new mark needs gold strictly above zero after paying for it. For example,
				// 200 gold at 100 per segment allows one mark, and a second one brings up the
				// charge popup.
				if ( num3 != -1 ) {
					if ( game_roulette_selected[num3] == true ) {
						game_roulette_btn[num3].setVisibility(View.INVISIBLE);
						game_roulette_selected[num3] = false;
				    	roulette_select_count -= 1;
						if ( roulette_select_count < 0) roulette_select_count = 0;
					} else {
						// 한 칸 더 선택했을 때 남는 골드를 계산한다.
						if ( CUser.getGold() - ((roulette_select_count + 1) * CUser.getUseGame()) <= 0 ) {
							
							// 골드가 부족하면 충전 안내
							urGoMartGoldChare("룰렛1칸에 " + CUser.getUseGame() + "골드 필요\n무료충전소에서 골드를 충전하세요");
						} else {
							game_roulette_btn[num3].setVisibility(View.VISIBLE);
					    	game_roulette_selected[num3] = true;
					    	roulette_select_count += 1;
					    	if(roulette_select_count > roulette_total_count) roulette_select_count = roulette_total_count;
						}
					}
				}
				
				// 계산을 해서 골드 셋팅
				setGold(CUser.getGold() - ( roulette_select_count * CUser.getUseGame() ));
				
			     /** 선택한 칸 비율(%) */
			    switch( roulette_select_count ){
			     	// count*100/24 truncated: 7 segments are 29.16, shown as 29, and 23 are 95.8,
			     	// shown as 95.
			     	case 0: 
			     		roulette_ct = 0;
			     		break;
			     	case 1:
			     		roulette_ct = 4;
			     		break;
			     	case 2: 
			     		roulette_ct = 8;
			     		break;
			     	case 3:
			     		roulette_ct = 12;
			     		break;
			     	case 4:
			     		roulette_ct = 16;
			     		break;
			     	case 5:
			     		roulette_ct = 20;
			     		break;
			     	case 6:
			     		roulette_ct = 25;
			     		break;
			     	case 7:
			     		roulette_ct = 29;
			     		break;
			     	case 8:
			     		roulette_ct = 33;
			     		break;
			     	case 9:
			     		roulette_ct = 37;
			     		break;
			     	case 10:
			     		roulette_ct = 41;
			     		break;
			     	case 11:
			     		roulette_ct = 45;
			     		break;
			     	case 12:
			     		roulette_ct = 50;
			     		break;
			     	case 13:
			     		roulette_ct = 54;
			     		break;
			     	case 14:
			     		roulette_ct = 58;
			     		break;
			     	case 15:
			     		roulette_ct = 62;
			     		break;
			     	case 16:
			     		roulette_ct = 66;
			     		break;
			     	case 17:
			     		roulette_ct = 70;
			     		break;
			     	case 18:
			     		roulette_ct = 75;
			     		break;
			     	case 19:
			     		roulette_ct = 79;
			     		break;
			     	case 20:
			     		roulette_ct = 83;
			     		break;
			     	case 21:
			     		roulette_ct = 87;
			     		break;
			     	case 22:
			     		roulette_ct = 91;
			     		break;
			     	case 23:
			     		roulette_ct = 95;
			     		break;
			     	case 24:
			     		roulette_ct = 100;
			     }
			    
			    game_roulette_ct.setText(roulette_ct + "%");
		    }
		    return true;
		}
	};
	
	/**
	 * Any message closes mLoadingDialog, whatever its what value.
	 */
	private Handler handlerend = new Handler() {
		public void handleMessage(Message msg) {
			mLoadingDialog.dismiss();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// roulette_total_count starts at 6, so the first screen is the 6-segment one.
		screenGame6();
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored while a round is running, so the activity cannot close mid-spin.
		if ( game_ing == false ) {
			finish();
			super.onBackPressed();
		} else {
			return;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 선택한 칸을 룰렛 이미지에 합치고 서버에 게임을 요청한다.
	 */
	public void urGameStart() {
		// Locks the round before the request starts, so Start, the mode buttons and Back are
		// blocked until the result popup appears.
		game_ing = true;
		
		/** 선택 표시를 룰렛 이미지에 그려 넣는다. */
		gameRoulette.buildDrawingCache();
		// Captures the wheel as currently drawn, so the marks spin with it. Each overlayMark call
		// recycles its inputs, and the variable is reassigned to the new composite each time.
		Bitmap bitmap = gameRoulette.getDrawingCache();
		for (int i = 0; i < roulette_total_count; i++) {
			if ( game_roulette_selected[i] == true) {
				game_roulette_btn[i].buildDrawingCache();
				
				// Each mark is rotated to its segment's position: index 2 on the 6-segment wheel
				// is turned 2*60 = 120 degrees, and index 2 on the 24-segment wheel is turned 30
				// degrees.
				bitmap = overlayMark(bitmap, game_roulette_btn[i].getDrawingCache(), 0, 0, i*(360/roulette_total_count));
				game_roulette_btn[i].setVisibility(View.INVISIBLE);
				
			}
		}
		// The composite replaces the wheel image until the layout is rebuilt after the round.
		gameRoulette.setImageBitmap(bitmap);
		
		/** 칸별 선택 여부를 "^"로 구분한 Y/N 문자열로 만든다. */
		String bStr = "";
		// The separator goes before every entry except the first. For example, a 6-segment wheel
		// with 0 and 2 marked yields Y^N^Y^N^N^N.
		for (int i = 0; i < roulette_total_count; i++) {
			if ( bStr.equals("")){
				
			} else {
				bStr += "^";
			}
			if ( game_roulette_selected[i] == true) {
				game_roulette_btn[i].setVisibility(View.INVISIBLE);	
				bStr += 'Y';
			} else {
				bStr += 'N';
			}
			
		}
		roulette_select_str = bStr;
		// The network call runs off the UI thread, and only the handler touches views;
		// roulette_select_count is still the number of marks at this point.
		new Thread(new Runnable() {public void run() {
			boolean b = CUser.httpGame(roulette_total_count, roulette_select_str, roulette_select_count);
			if ( b == true ) {
				handlerRotate.sendEmptyMessage(1);
			} else {
				handlerRotate.sendEmptyMessage(0);
			}    
		}}).start();
		
		
		
    }
	
	/**
	 * Returns a new bitmap of bmp1's size plus x by y, with bmp1 drawn at (x, y) and bmp2 rotated
	 * newMatrix degrees about bmp1's centre. Both inputs are recycled and must not be used after
	 * the call.
	 */
	private Bitmap overlayMark(Bitmap bmp1, Bitmap bmp2, int x, int y, int newMatrix) { 
	    // bmp2를 bmp1 중심 기준으로 회전시켜 겹쳐 그린다.
	    Matrix matrix = new Matrix();
        
        
	    // The pivot is bmp1's centre, so bmp2 must be drawn in the same frame as the wheel, with
	    // its top-left at the wheel's top-left, for the rotation to land on a segment.
	    matrix.postRotate(newMatrix, bmp1.getWidth()/2, bmp1.getHeight()/2);
	
	    Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth() + x, bmp1.getHeight() + y, bmp1.getConfig()); 
	    Canvas canvas = new Canvas(bmOverlay); 
	    canvas.drawBitmap(bmp1, x, y, null); 
	    canvas.drawBitmap(bmp2, matrix, null); 
	    // Recycling the drawing-cache bitmaps frees their pixel memory right away; the views
	    // rebuild their caches the next time one is requested.
	    bmp1.recycle();
	    bmp2.recycle();
	    return bmOverlay; 
	}
	
	/** 6칸 룰렛 화면 구성. */
    public void screenGame6() {
    	
    	// Order matters: setContentView replaces all views; commonBtn fetches gameRoulette,
    	// img1000 and img5000 again; OnClickRoulette6 then needs gameRoulette for its touch
    	// listener; the highlight at the end needs img1000 and img5000.
    	initGameNeedGold();
    	setContentView(R.layout.game6);
    	commonBtn();
        OnClickRoulette6();
        
	    // A new ad view is created on every rebuild, because the old container went away with the
	    // previous layout.
	    if ( BasicInfo.AD_FLAG ) {
		    rotationAd = new RotationAd2( this );
	    	layoutAd = ( FrameLayout ) findViewById( R.id._framelayout_ad );
    	   	layoutAd.addView( rotationAd.getmLayout() );
	    }
    	
		// The 1000 button is shown as checked to mark the 6-segment mode.
		img1000.setBackgroundResource(R.drawable.game_challenger_100_check);
		img5000.setBackgroundResource(R.drawable.game_challenger_500);
    }
    /** 24칸 룰렛 화면 구성. */
    public void screenGame24() {
    	
    	// Same sequence as screenGame6, but with the 24-segment layout and touch listener.
    	initGameNeedGold();
    	setContentView(R.layout.game24);
    	commonBtn();
        OnClickRoulette24();
        
	    if ( BasicInfo.AD_FLAG ) {
		    rotationAd = new RotationAd2( this );
	    	layoutAd = ( FrameLayout ) findViewById( R.id._framelayout_ad );
    	   	layoutAd.addView( rotationAd.getmLayout() );
	    }
    	
		// The 5000 button is shown as checked to mark the 24-segment mode.
		img1000.setBackgroundResource(R.drawable.game_challenger_100);
		img5000.setBackgroundResource(R.drawable.game_challenger_500_check);
    
    }
    
    /** 골드 표시. */
	public void setGold(int gold) {
		((TextView)findViewById(R.id.gold)).setText(CUser.getFormatGold(gold));
	}
	public void setPoint(int point) {
	}
	
	/**
	 * The back-styled button in the layout opens the gold charge screen and leaves this activity
	 * on the stack.
	 */
	public void setBtnGold( ) {
		((ImageView)findViewById(R.id.mcr_back_btn)).setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View view) {
				Intent intent = new Intent(Game.this, MartGoldCharge.class);
				startActivity(intent);
			}
	    });
	}
	
	/** 두 화면에 공통인 표시와 버튼 설정. */
	public void commonBtn() {
		// Shows the stored gold with no preview deduction, because the selections are reset
		// whenever this screen is built.
		setGold(CUser.getGold());
		setPoint(CUser.getPoint());
		
		setBtnGold();
		
		
		TextView tv1 = (TextView)findViewById(R.id.main_money1);
		TextView tv2 = (TextView)findViewById(R.id.main_money2);
		
		tv1.setText(CUser.getFormatNumber(CUser.getTickerWonYesterday()) + " 개");
		tv2.setText(CUser.getFormatNumber(CUser.getTickerWonToday()) + " 개");
		
        // The image bitmap is cleared so that only the frame animation set as background is
        // visible.
        game_roulette_back_ani = (ImageView)findViewById(R.id.game_roulette_back_ani);
        game_roulette_back_ani.setImageBitmap(null);
        game_roulette_back_ani.setBackgroundResource(R.anim.roulette_side_effect);
        
        final AnimationDrawable mailAnimation = (AnimationDrawable) game_roulette_back_ani.getBackground();
        // The animation is started in a posted Runnable so it begins after the view is attached,
        // rather than during layout setup.
        game_roulette_back_ani.post(new Runnable() {
            public void run() {
                if ( mailAnimation != null ) {
            	       mailAnimation.start();
                }
            }
        });
         
        gameRoulette = (ImageView)findViewById(R.id.game_roulette);
        
        // Always measured from the 6-segment drawable, including on the 24-segment layout.
        Drawable roulette = getResources().getDrawable(R.drawable.game_roulette_6);
        roulette_h = roulette.getIntrinsicHeight();
        roulette_w = roulette.getIntrinsicWidth();
        
        game_roulette_ct = (TextView)findViewById(R.id.game_roulette_ct);
		
		img1000 =  (ImageView)findViewById(R.id.game_challenger_1000);
		img5000 =  (ImageView)findViewById(R.id.game_challenger_5000);
		gameStart = (ImageView)findViewById(R.id.game_start);
		
		
		
		img1000.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				// Switching mode clears the selection count and rebuilds the whole screen for the
				// other wheel. Tapping the mode already active, or any mode while a game runs, does
				// nothing.
				if ( roulette_total_count == 24 && game_ing == false ) {
					roulette_total_count = 6;
					roulette_select_count = 0;
			        gameRoulette.setBackgroundResource(R.drawable.game_roulette_6);
			        screenGame6();
				}
			}
		});
		// Mirror of the 1000 handler: it switches to 24 segments only from 6-segment mode and only
		// when no round is running.
		img5000.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				if ( roulette_total_count == 6 && game_ing == false ) {
					roulette_total_count = 24;
					roulette_select_count = 0;
			        gameRoulette.setBackgroundResource(R.drawable.game_roulette_24);
			        screenGame24();
				}
			}
		});
		// A round starts only when no game is running and at least one segment is marked;
		// otherwise a popup asks for a selection.
		gameStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if ( game_ing == false ) {
					if ( roulette_select_count > 0 ) {
						urGameStart();
					} else {
						alertMessage("하나이상 선택해주세요");
					}
				}
			}
		});
		
	}
	/** 6칸 선택 표시 초기화와 터치 설정. */
	public void OnClickRoulette6() {
		// Fetches the six mark views from the new layout, hides them and clears their flags; slots
		// 6 to 23 are left as they were.
		for (int i = 0; i < 6; i++) {
			game_roulette_btn[i] = (ImageView) findViewById(game_roulette_res6[i]);
			game_roulette_btn[i].setVisibility(View.INVISIBLE);
			game_roulette_selected[i] = false;
		}
		
		gameRoulette.setOnTouchListener(mTouchListener6);
	}
	
	/** 24칸 선택 표시 초기화와 터치 설정. */
	public void OnClickRoulette24() {
		for (int i = 0; i < 24; i++) {
			game_roulette_btn[i] = (ImageView) findViewById(game_roulette_res24[i]);
			game_roulette_btn[i].setVisibility(View.INVISIBLE);
			game_roulette_selected[i] = false;
		}
		
		gameRoulette.setOnTouchListener(mTouchListener24);
	}
	
	/** 골드 충전 안내 팝업. */
	public void urGoMartGoldChare(String msg) { 
		
		// Dismissing the previous shared dialog keeps repeated gold-shortage touches from stacking
		// popups.
		if ( dialog != null ) {
			dialog.dismiss(); 
		}
		dialog = new Dialog(this,R.style.Theme_Tran);
		 
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		View layout = inflater.inflate(R.layout.popup_confirm1, null);
		 
		TextView popup_ct = (TextView) layout.findViewById(R.id.popup_text);
		popup_ct.setText(msg);
		 
		ImageView btn = (ImageView) layout.findViewById(R.id.popup_btn_cancel);
		btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		    dialog.dismiss();
		  }
		});
		 
		ImageView btn2 = (ImageView) layout.findViewById(R.id.popup_btn_confirm);
		btn2.setBackgroundResource(R.drawable.button_charge);
		// Charge closes this screen as well, so the user comes back to whatever screen started
		// Game rather than to the wheel.
		btn2.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			  
			  dialog.dismiss();
				
			  Intent intent = new Intent(Game.this, MartGoldCharge.class);
			  startActivity(intent);
			  finish();
		  }
		});
		

		dialog.setContentView(layout);
		dialog.show();
	}
	
    public void alertuser(String ttl, String msg) {
    	new AlertDialog.Builder(this)
        .setTitle(ttl)
        .setMessage(msg)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
        })
        .show();
    }
    /** 확인 버튼만 있는 알림 팝업. */
    public void alertMessage(String msg) {
    	// Uses a local dialog so it does not replace the shared dialog field.
    	final Dialog dialogAlert = new Dialog(this,R.style.Theme_Tran);
		 
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		View layout = inflater.inflate(R.layout.popup_alert2, null);

		 
		TextView popup_ct = (TextView) layout.findViewById(R.id.popup_text);
		popup_ct.setText(msg);
		ImageView btn = (ImageView) layout.findViewById(R.id.popup_btn_confirm);
		btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		  	dialogAlert.dismiss();
            }
		});
		dialogAlert.setContentView(layout);
		dialogAlert.show();
    }
    /** 확인하면 화면을 닫는 알림 팝업. */
    public void alertMessageExit(String msg) {
    	// Confirming closes the activity; handlerRotate uses this popup when the game request
    	// fails.
    	dialog = new Dialog(this,R.style.Theme_Tran);
		 
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		View layout = inflater.inflate(R.layout.popup_alert2, null);

		TextView popup_ct = (TextView) layout.findViewById(R.id.popup_text);
		popup_ct.setText(msg);
		 
		ImageView btn = (ImageView) layout.findViewById(R.id.popup_btn_confirm);
		
		btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			  dialog.dismiss();
		      finish();
		  }
		});
		 
		dialog.setContentView(layout);
		dialog.show();
    }
    /**
     * Shows two text lines in the gold layout; confirming only closes it.
     */
    public void alertMessageGold(String msg, String msg2) {
    	dialog = new Dialog(this,R.style.Theme_Tran);
		 
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		View layout = inflater.inflate(R.layout.popup_alert_gold, null);

		 
		TextView popup_ct = (TextView) layout.findViewById(R.id.popup_text);
		popup_ct.setText(msg);
		
		TextView popup_ct2 = (TextView) layout.findViewById(R.id.popup_text2);
		popup_ct2.setText(msg2);
		
		ImageView btn = (ImageView) layout.findViewById(R.id.popup_btn_confirm);
		btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			  dialog.dismiss();
		  }
		});
		 
		dialog.setContentView(layout);
		dialog.show();
    }
    
	ProgressDialog mProgressDialog;
	/**
	 * The spinner cannot be cancelled by the user and must be dismissed in code.
	 */
	private void setProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("로딩중");
		mProgressDialog.setCancelable(false);
		// The dialog is not shown once the activity is finishing, because showing a dialog on a
		// finishing activity can fail to attach its window.
		if(!isFinishing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Game 승리시 결과 화면
	 **/
	private void gameResultWin() {
		// The title image follows the mode: the 500 title for 24 segments, otherwise the 100
		// title.
		dialog = new Dialog(this,R.style.Theme_Tran);
		 
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_game_win, null);
		
		ImageView game_win_title = (ImageView) layout.findViewById(R.id.popup_game_win_title);
		if ( roulette_total_count == 24 ) 
			game_win_title.setBackgroundResource(R.drawable.popup_game_win_500);
		else
			game_win_title.setBackgroundResource(R.drawable.popup_game_win_100);
		
		ImageView btn = (ImageView) layout.findViewById(R.id.popup_game_win_confirm);
		btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		    dialog.dismiss();
		  }
		});
		 
		ImageView btn2 = (ImageView) layout.findViewById(R.id.popup_game_win_aftergo);
		btn2.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + CUser.getPackage()));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No store app: the link is dropped and the screen goes on.
			}
		  }
		});
		 
		dialog.setContentView(layout);
		dialog.show();
		
		setPoint(CUser.getPoint());
    } 
    
    /**
     * Game 패배시 결과 화면 
     **/
	private void gameResultLose() {
		// One confirm button that only closes the popup; the screen was already rebuilt for the
		// next round.
		dialog = new Dialog(this,R.style.Theme_Tran);
		 
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_game_lose, null);
		 
		ImageView btn = (ImageView) layout.findViewById(R.id.popup_game_lose_confirm);
		btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		    dialog.dismiss();
		  }
		});
		
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Collects the KakaoTalk ID and display name, registers them on a background thread, and saves
	 * them to CUser only if registration succeeds.
	 */
	public void urIdRegKaKao() {
    	
		final Dialog dlgkakao = new Dialog(this,R.style.Theme_Tran);
		 
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_idreg_kakao, null);
		
		final EditText tvKaKaoId = (EditText)layout.findViewById(R.id.popup_text_kakao_id);
		final EditText tvKaKaoName = (EditText)layout.findViewById(R.id.popup_text_kakao_name);
		
		
		ImageButton btnKaKao = (ImageButton) layout.findViewById(R.id.popup_btn_confirm);
		ImageButton btnClose = (ImageButton) layout.findViewById(R.id.popup_btn_cancel);
		btnKaKao.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		    
			  // Both fields must be non-empty before any request is sent; each empty field gets
			  // its own toast.
			  if ( tvKaKaoId.getText().toString().equals("") ){
		    	Toast.makeText(Game.this, "카카오ID를 입력해 주세요", Toast.LENGTH_SHORT).show();
		    	return;
		    }
		    if ( tvKaKaoName.getText().toString().equals("") ){
		    	Toast.makeText(Game.this, "카톡이름을 입력해 주세요", Toast.LENGTH_SHORT).show();
		    	return;
		    }
		    
		    
		    new Thread(new Runnable() {
		      	// Created when the Runnable is built inside onClick, which runs on the UI thread,
		      	// so the posted result runs there too.
		      	Handler handlerEnd = new Handler();
			  	public void run() {
			  		final boolean results = CUser.httpIdregKakao(tvKaKaoId.getText().toString(), tvKaKaoName.getText().toString());
			  		handlerEnd.post(new Runnable() {
			            public void run() {
				            // On success the dialog closes; on failure it stays open so the user
				            // can retry.
				            if ( results == true ) {
				            
				            	CUser.setKaKaoId(tvKaKaoId.getText().toString());
				            	CUser.setKaKaoName(tvKaKaoName.getText().toString());
				            	dlgkakao.dismiss();
				            	Toast.makeText(Game.this, "카카오ID등록성공", Toast.LENGTH_SHORT).show();
			            	} else {
			            		Toast.makeText(Game.this, "카카오ID등록실패", Toast.LENGTH_SHORT).show();
			            	}
			            	
			            }
			        });
			    } 
		    }).start();
		  }
		});
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
			    dlgkakao.dismiss();
			  }
		});
		 
		dlgkakao.setContentView(layout);
		dlgkakao.show();
    }
	
	/**
	 * Fire-and-forget: whatever httpGameNeedGold fetches is not awaited before the screen reads
	 * CUser.getUseGame().
	 */
	public void initGameNeedGold() {
		new Thread(new Runnable() {
		  	public void run() {
		  		CUser.httpGameNeedGold();
		    } 
	    }).start();
	}
}
