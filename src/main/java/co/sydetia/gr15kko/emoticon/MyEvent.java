/*
 * Runs a daily card-flipping event screen backed by server requests and a full-screen ad helper.
 * onCreate loads the layout and calls event_goldcard_ready. That method shows the current gold and
 * picks a random index from 0 to 14. A background thread then fetches the use count and the
 * per-position ad flags, gold flags and card numbers. The first tap on the next button starts the
 * event on the server and switches to event_goldcard_game, whose tap handler moves nPos through
 * those arrays, may open an ad through adAdlib, stores the returned gold and redraws the card. The
 * static flags adLoadingNext and adGoldKey carry ad state from adAdlib to the worker thread that
 * waits on it.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevia.lib.ad.Comic_RotationAd3;

import java.util.Random;

public class MyEvent extends Activity {
	/**
	 * Use count taken from server replies; the start handler compares it with MAX_EVENT.
	 */
	public int eventuse=0;
	/**
	 * Current index into szCardAdPos, szCardGoldPos and szCardList; set back to 0 whenever a round
	 * ends or fails.
	 */
	public int nPos=0;
	/**
	 * Taken from reply field [2] and sent back unchanged with the next start request; reset
	 * together with nPos.
	 */
	public int nGck =0;
	public int nowGold=0;
	public int nowTotalGold=0;
	/**
	 * Any position above MAXTOTALCARD-1, which is 76, ends the round and returns to the ready
	 * state.
	 */
	public int MAXTOTALCARD=77;
	public int MAX_EVENT=200;
	public String[] szCardAdPos;
	public String[] szCardGoldPos;
	public String[] szCardList;
	String strAd;
	String strGold;
	
	/**
	 * While false, the waiting worker thread polls every 100 ms; adAdlib sets it back to true.
	 */
	public static boolean adLoadingNext;
	public static boolean adGoldKey;
	/**
	 * Counts full-screen ad openings in adAdlib; event_goldcard_ready resets it to 0 on its worker
	 * thread.
	 */
	public static int  noAdlibCnt;
	
	Context mcontext;
	ProgressDialog mProgressDialog;
	Comic_RotationAd3 __ad=null;
	FrameLayout __adFrm,__adHeader;
	LinearLayout __adBtn,__adHeaderGoldInfo;
	FrameLayout __adFrm2;
	
	/**
	 * Cleared when a tap starts a request and set again when the UI callback finishes, so only one
	 * request runs at a time.
	 */
	boolean curClickAble=true;
	int goldCardIndex;
	
	TextView gold;
	FrameLayout goldcardview;
	Random random;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(R.anim.anim_disp_start_enter,R.anim.anim_disp_start_exit);
		mcontext=this;
		setContentView(R.layout.myevent_goldcard);		
		
		event_goldcard_ready();
		
		__adFrm = (FrameLayout) this.findViewById(R.id._framelayout_ad);
		__adFrm2 = (FrameLayout) this.findViewById(R.id.adposit4);
		__adBtn = (LinearLayout) this.findViewById(R.id.adbtn);	
		
		//골드카드
		__adHeader=(FrameLayout) this.findViewById(R.id.myevent_goldcard_header);	
		__adHeaderGoldInfo=(LinearLayout) this.findViewById(R.id.myevent_gold_info);

		// The lifecycle methods below all call into __ad, so it is created here before onResume
		// can run.
		__ad = new Comic_RotationAd3(this, __adFrm, __adFrm2, __adBtn,1,__adHeader,__adHeaderGoldInfo);
	}
	@Override
	public void onBackPressed() {
		__ad.destroy();
		finish();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		__ad.destroy();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		__ad.resume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		__ad.pause();
	}

	/**
	 * Each call builds a new spinner that cannot be cancelled; the worker callbacks dismiss it
	 * once the server replies.
	 */
	private void setProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("로딩중");
		mProgressDialog.setCancelable(false);
		if (!isFinishing()) {
			mProgressDialog.show();
		}
	}	
	boolean isDialog;
	Dialog aDialog;
	/**
	 * Keeps at most one alert on screen: if isDialog shows one is open, it is dismissed before a
	 * new dialog replaces aDialog.
	 */
	public void alertMessage(String szMsg) {

		if (isDialog) {
			aDialog.dismiss();
		} else {
			isDialog = true;
		}

		aDialog = new Dialog(MyEvent.this, R.style.Theme_Tran);
		View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_alert2, null);
		TextView text = (TextView) inflate.findViewById(R.id.popup_text);
		text.setText(szMsg);
		// 확인
		((ImageView) inflate.findViewById(R.id.popup_btn_confirm)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aDialog.dismiss();
				isDialog = false;
			}
		});
		aDialog.setContentView(inflate);
		aDialog.show();

	}
	
	/**
	 * Resets the screen to card 0 and binds the next button to the start handler, which replaces
	 * any listener event_goldcard_game set earlier.
	 */
	public void event_goldcard_ready(){
		gold=(TextView)findViewById(R.id.gold);
		ImageView eventnoti = (ImageView) findViewById(R.id.myevent_goldcard_noti);
		LinearLayout eventremind_view = (LinearLayout) findViewById(R.id.myevent_goldcard_remindview);
		final TextView eventremind = (TextView) findViewById(R.id.myevent_goldcard_remind);
		ImageView eventnext = (ImageView) findViewById(R.id.myevent_goldcard_next);
		
		FrameLayout eventcard = (FrameLayout) findViewById(R.id.myevent_goldcard_cardview);
		eventcard.setBackgroundResource(R.drawable.event_card_0);
		eventnoti.setVisibility(View.VISIBLE);
		eventremind_view.setVisibility(View.VISIBLE);
		eventremind.setVisibility(View.VISIBLE);
		
		gold.setText(CUser.getFormatGold(CUser.getGold()));
		setProgressDialog();
		
		new Thread(new Runnable() {
			// The Handler is created while this Runnable is built on the UI thread, so posts
			// through it run on the main thread.
			Handler mHandler = new Handler();
			@Override
			public void run() {
				noAdlibCnt=0;
				
				// The same index is sent with every start request in the round that follows.
				goldCardIndex=getRandomVal(15);
				// Reply fields: [1] uses so far today, [2] ad flags, [3] gold flags, [4] card
				// numbers. The last three are comma lists indexed by card position. A failed
				// request leaves them as they were.
				if (CUser.httpEventGoldcardReady6(goldCardIndex)) {
					eventuse = Integer.valueOf(CUser.sz_packet_value[1]);
					szCardAdPos=CUser.sz_packet_value[2].split("\\,");
					szCardGoldPos=CUser.sz_packet_value[3].split("\\,");
					szCardList=CUser.sz_packet_value[4].split("\\,");							
				}
				mHandler.post(new Runnable(){
					@Override
					public void run() {
						mProgressDialog.dismiss();
						// If the request failed, this shows the previous eventuse value.
						eventremind.setText(String.valueOf(eventuse));
					}
				});
			}
		}).start();		
		
		eventnext.setImageBitmap(null);
		eventnext.setBackgroundResource(R.anim.btn_next_flicker);
		final AnimationDrawable mailAnimation = (AnimationDrawable) eventnext.getBackground();
		eventnext.post(new Runnable() {
			@Override
			public void run() {
				if( mailAnimation != null ) 
					mailAnimation.start();
			}
		});
		

		eventnext.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				final int eventNext=1;
				// With MAX_EVENT at 200, eventuse 199 still starts a round, and 200 shows the
				// limit alert.
				if(eventuse > MAX_EVENT-1){
					alertMessage("1일 "+MAX_EVENT+"회 까지 가능");					
				}else{
					new Thread(new Runnable() {
						Handler mHandler = new Handler();
						@Override
						public void run() {
							// The opening request always sends position 1 and nGck 0.
							final boolean rr = CUser.httpEventGoldcardStarting6(goldCardIndex,eventNext,0);
							mHandler.post(new Runnable(){
								@Override
								public void run() {
									if (!rr) {
										alertMessage("이벤트 시작 오류");
									} else {										
										event_goldcard_game(eventNext);
										
									}
								}
							});
						}
					}).start();					
				}				
			}
		});
	}

	public void event_goldcard_game(final int eventNext){
		// Entry always sets nPos to 1; the block below draws card szCardList[1] and moves nPos to
		// 2, so the first game tap requests position 2.
		nPos=eventNext;	
		gold=(TextView)findViewById(R.id.gold);
		goldcardview = (FrameLayout) findViewById(R.id.myevent_goldcard_cardview);
		ImageView eventnoti = (ImageView) findViewById(R.id.myevent_goldcard_noti);
		LinearLayout eventremind_view = (LinearLayout) findViewById(R.id.myevent_goldcard_remindview);
		TextView eventremind = (TextView) findViewById(R.id.myevent_goldcard_remind);
		
		gold.setText(CUser.getFormatGold(CUser.getGold()));	
		eventnoti.setVisibility(View.INVISIBLE);
		eventremind_view.setVisibility(View.INVISIBLE);
		eventremind.setVisibility(View.INVISIBLE);
		
		if(nPos ==1){
			int getCardNo=Integer.valueOf(szCardList[nPos]);
			// The drawable is looked up by the name event_card_N; getIdentifier returns 0 when no
			// such resource exists.
			int goldcardno=getResources().getIdentifier(String.format("event_card_%d", getCardNo), "drawable", this.getPackageName());
			goldcardview.setBackgroundResource(goldcardno);
			nPos++;
		}

		
		final ImageView eventnext = (ImageView) findViewById(R.id.myevent_goldcard_next);	
		eventnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view1) {
				//랜덤 넥스트 버튼 안보이게 하는 텀
				if (BasicInfo.MYEVENT_NEXT_HIDE_MS >= 100) {
					// Hides the button for a random time below MYEVENT_NEXT_HIDE_MS. For example,
					// with 500 and a draw of 340, it stays hidden for 340 ms; draws below 100
					// leave it visible.
					Random rand = new Random();
					int randVal = rand.nextInt(BasicInfo.MYEVENT_NEXT_HIDE_MS);
					if (randVal >= 100) {
						eventnext.setVisibility(View.INVISIBLE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								eventnext.setVisibility(View.VISIBLE);
							}
						}, randVal);
					}
				}
				//이벤트 시작
				final Thread nextThread = new Thread(new Runnable() {
					Handler mHandler = new Handler();
					@Override
					public void run() {
						
						// On success, reply fields [1] to [4] hold the use count, the next nGck,
						// the current gold and the total gold.
						final boolean rr = CUser.httpEventGoldcardStarting6(goldCardIndex,nPos,nGck);
						if(rr){
							eventuse = Integer.valueOf(CUser.sz_packet_value[1]);
							nGck = Integer.valueOf(CUser.sz_packet_value[2]);
							nowGold = Integer.valueOf(CUser.sz_packet_value[3]);
							nowTotalGold = Integer.valueOf(CUser.sz_packet_value[4]);
							
							CUser.setGold(nowGold);
							CUser.setTotalGold(nowTotalGold);
						}						
						mHandler.post(new Runnable(){
							@Override
							public void run() {
								
								// A failure while nPos is below 76 resets the round. When nPos is
								// above 76, the round ends whatever the result was. A failure at
								// exactly 76 falls through to the card branch.
								if (!rr && nPos < MAXTOTALCARD-1) {
									curClickAble=true;
									nPos=0;
									nGck=0;									
									alertMessage("이벤트 오류");
									mProgressDialog.dismiss();
									event_goldcard_ready();
								}
								else if(nPos > MAXTOTALCARD-1){
									curClickAble=true;
									nPos=0;
									nGck=0;																			
									mProgressDialog.dismiss();
									event_goldcard_ready();
								}
								else {
									// Reads the flags for the position that was just played.
									strAd = szCardAdPos[nPos];
									strGold = szCardGoldPos[nPos];
									
									adLoadingNext=true;
									
									// adAdlib runs on this thread and sets adLoadingNext back to
									// true before it returns, so the polling loop below ends
									// quickly.
									if ("Y".equals(strAd)) {
										adLoadingNext=false;
										adAdlib();										
									}

									new Thread(new Runnable() {
										Handler mHandler1 = new Handler();
										@Override
										public void run() {
											while(!adLoadingNext){
												try {
													Thread.sleep(100);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}												
											}
											mHandler1.post(new Runnable() {
												@Override
												public void run() {
													// The reward toast shows when the gold flag is "A",
													// or when it is "Y" and adGoldKey is set.
													if( (adGoldKey && "Y".equals(strGold)) || "A".equals(strGold))
														showToast("1골드 적립성공");
													
													if(nPos > MAXTOTALCARD-1){
														nPos=0;
														nGck=0;
														event_goldcard_ready();
													}
													else{
														gold.setText(CUser.getFormatGold(CUser.getGold()));
														int getCardNo=Integer.valueOf(szCardList[nPos]);
														int goldcardno=getResources().getIdentifier(String.format("event_card_%d", getCardNo), "drawable", MyEvent.this.getPackageName());
														goldcardview.setBackgroundResource(goldcardno);
														// Looks one position ahead. If the next gold flag is
														// "Y" and adGoldKey is false, that position is
														// skipped and adGoldKey is set. For example, with
														// nPos 5 and szCardGoldPos[6] "Y", nPos ends at 7.
														if (nPos < MAXTOTALCARD-1) {
														String strNextGold=szCardGoldPos[nPos+1];														
															if( !adGoldKey && "Y".equals(strNextGold) ){
																nPos++;
																adGoldKey=true;
															}															
														}
														nPos++;
													}
													mProgressDialog.dismiss();
													curClickAble=true;
												}
											});
										}
									}).start();				
								}							
							}
						});
					}
				});
				if(curClickAble){
					curClickAble=false;
					nextThread.start();
				}
			}
		});
	}
	
	/**
	 * Every third call sets adGoldKey to true and resets the counter: calls 1 and 2 leave it
	 * false, and call 3 sets it true and returns the counter to 0.
	 */
	public void adAdlib(){
		
		__ad.OpenADFull();
		noAdlibCnt++;
		if(noAdlibCnt>=3){
			adGoldKey=true;
			adLoadingNext=true;
			noAdlibCnt=0;
		}else{
			adGoldKey=false;
			adLoadingNext=true;			
		}		
	}	
	public void showToast(String message){
	    // The toast is centred on the screen with no offset.
	    Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();
	}
	/**
	 * Returns a value from 0 to n-1; Random.nextInt throws IllegalArgumentException when n is 0 or
	 * less.
	 */
	public int getRandomVal(int n){
	  Random rand = new Random();
	  return rand.nextInt(n);
	}
}
