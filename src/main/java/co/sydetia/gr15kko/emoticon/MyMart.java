/*
 * Shows the user's account screen and two history lists fetched over the network. urMyMart builds
 * the main screen with the nickname, the balances and four buttons. Two of those buttons set
 * viewMenu to 1 or 2 and rebuild the screen as a list. They then start a background thread that
 * calls a CUser fetch and sends handlerLoading a message whose number picks how the flat
 * CUser.sz_packet_value array is split into CDataMyMart rows. AdapterMyMart draws each row
 * according to the current viewMenu, and in menu 2 tapping a row opens a result popup; back
 * returns from a list to the main screen, or closes the activity.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevia.lib.ad.RotationAd2;

import java.util.ArrayList;

public class MyMart extends Activity {
	/**
	 * Backing list of the current adapter; it is replaced with a fresh empty list each time a list
	 * screen is built, so rows from an earlier fetch are dropped.
	 */
	ArrayList<CDataMyMart> alist;
	AdapterMyMart adapter;
	ImageView btn1, btn2, btn3;
	ProgressDialog loadingDialog;
	ImageView imageview;
	/**
	 * Points at the list view of whichever list screen was built last; the handler attaches its
	 * click listener here.
	 */
	private ListView listview = null;
	/**
	 * Shared by the recommended-friend popup and the result popups; each opens a new Dialog into
	 * this field, and their confirm buttons dismiss whatever the field holds at click time.
	 */
	Dialog dialog;
	Handler hander = new Handler();

	TextView btn4;
	TextView infoNickName, infoTotalGold, infoGold;
	/**
	 * 0 for the main screen, 1 for the first list, 2 for the second; read by the adapter to pick
	 * the row layout, by the item click listener, and by onBackPressed.
	 */
	private int viewMenu = 0;
	/**
	 * Suffix appended to the amount column of stride-5 rows; each screen builder sets it before
	 * its fetch thread starts.
	 */
	String MyCostText = "골드";
	public FrameLayout layoutAd = null;
	public RotationAd2 rotationAd = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.anim_disp_start_enter, R.anim.anim_disp_start_exit);
		
		// Made non-cancelable so it stays up until handlerLoading dismisses it after the fetch
		// thread reports back.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Loading....... ");
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);

		urMyMart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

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
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * views that the background fetch threads cannot. Message 1 reads records of 5 fields and
	 * message 2 records of 7, both starting at index 2 after the count at index 1. The loading
	 * dialog is dismissed after either case, and also when g_isHttp is false.
	 */
	private Handler handlerLoading = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1 :
				if(CUser.g_isHttp) {
					// Example: count 2 with stride 5 reads indices 2-6 for row 0 and 7-11 for row
					// 1; the fifth field of each record gets MyCostText appended.
					int ealm = Integer.valueOf(CUser.sz_packet_value[1]); 
					for(int i = 0; i < ealm ; i++) {
						adapter.add(new CDataMyMart(getApplicationContext(), 
							CUser.sz_packet_value[(i*5)+2], 
							CUser.sz_packet_value[(i*5)+3], 
							CUser.sz_packet_value[(i*5)+4], 
							CUser.sz_packet_value[(i*5)+5], 
							CUser.sz_packet_value[(i*5)+6]+MyCostText, 
							i, 1
						));
					}
	
				}
				break;
			case 2 :
				if(CUser.g_isHttp) {
					int ealm = Integer.valueOf(CUser.sz_packet_value[1]);
	
					// Stride 7: count 2 reads indices 2-8 and 9-15; the last field of each record
					// is parsed as an int and becomes the point flag.
					for(int i = 0; i < ealm ; i++) {
						adapter.add(new CDataMyMart(getApplicationContext(), 
							CUser.sz_packet_value[(i*7)+2], 
							CUser.sz_packet_value[(i*7)+3], 
							CUser.sz_packet_value[(i*7)+4], 
							CUser.sz_packet_value[(i*7)+5], 
							CUser.sz_packet_value[(i*7)+6], 
							CUser.sz_packet_value[(i*7)+7], 
							Integer.valueOf(CUser.sz_packet_value[(i*7)+8]), 
							i, 
							2
						));
					}
					// Only menu 2 rows react to taps; the listener is attached once the rows have
					// been added.
					listview.setOnItemClickListener(new ListViewItemClickListener());
				}
				break;
			}
			loadingDialog.dismiss();
		}
	};

	/**
	 * Rebuilds the main screen from scratch; onBackPressed also calls it, so every view reference
	 * and listener here is set again on each return.
	 */
	public void urMyMart() {
		setContentView(R.layout.mymart);
		// Must follow setContentView, since urGold looks up the balance views in the newly
		// inflated layout.
		urGold();
		String sGold = CUser.getFormatNumber(CUser.getGold());
		String sDiaGold = CUser.getFormatNumber(CUser.getTotalGold());

		/** 사용자 정보 */
		infoNickName = (TextView) findViewById(R.id.mymart_info_nickname);
		infoTotalGold = (TextView) findViewById(R.id.mymart_info_totalgold);
		infoGold = (TextView) findViewById(R.id.mymart_info_gold);

		/** 사용자 정보 넣기 */
		infoNickName.setText(CUser.getNickName());
		infoTotalGold.setText(sDiaGold);
		infoGold.setText(sGold);
		
		/** 버튼 지정 */
		btn1 = (ImageView) findViewById(R.id.mymart_btns_1);
		btn2 = (ImageView) findViewById(R.id.mymart_btns_2);
		btn3 = (ImageView) findViewById(R.id.mymart_btns_3);
		btn4 = (TextView) findViewById(R.id.mymart_btns_4);
		btn4.setText(CUser.getTakeNickName());
		
		/** 버튼 클릭 이벤트 확인 */
		btn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				viewMenu = 1; 
				urMyMart1();
			}
		});
		btn2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				viewMenu = 2;  
				urMyMart2();
			}
		});
		// Opens the friend screen without changing viewMenu.
		btn3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent intent = new Intent(MyMart.this, MyFriend.class);
				startActivity(intent);
			}
		});
		btn4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog = new Dialog(MyMart.this, R.style.Theme_Tran);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.popup_alert2, null);

				TextView tAlert = (TextView) layout.findViewById(R.id.popup_text);
				// An empty take-nickname gets a fixed no-friend message; otherwise the name is
				// shown in brackets on a second line.
				if("".equals(CUser.getTakeNickName())) { tAlert.setText("내가 추천한 친구가 없습니다."); }
				else { tAlert.setText("내가 추천한 친구\n[" + CUser.getTakeNickName() +"]"); }

				ImageView ibtns = (ImageView) layout.findViewById(R.id.popup_btn_confirm);
				ibtns.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.setContentView(layout);
				dialog.show();
			}
		});
		
		// When ads are on, a new rotating ad is created and its shared layout is added to this
		// screen's ad frame; the list screens repeat this after their own setContentView.
		if (BasicInfo.AD_FLAG)
		{
			rotationAd = new RotationAd2(MyMart.this);
			layoutAd = (FrameLayout) findViewById (R.id._framelayout_ad);
			layoutAd.addView(RotationAd2.getmLayout());
		}
	}
	
	/**
	 * Builds the first list: shows title block 1, swaps in an empty adapter, then fetches on a
	 * background thread and posts message 1, so rows are parsed with stride 5 and the gold suffix.
	 */
	public void urMyMart1() {
		MyCostText = "골드";

		/** 프래그레스 다이얼로그 활성화 */
		loadingDialog.show();

		/** 레이아웃 넣기 */
		setContentView(R.layout.mymart1);
		LinearLayout titles1 = (LinearLayout) findViewById(R.id.mymart1_titles_1);
		LinearLayout titles2 = (LinearLayout) findViewById(R.id.mymart1_titles_2);
		titles1.setVisibility (View.VISIBLE);
		titles2.setVisibility (View.GONE);
		imageview = (ImageView) findViewById(R.id.mymart1_title);
		listview = (ListView) findViewById(R.id.mymart1_list);
		
		imageview.setBackgroundResource(R.drawable.title_name3);
		listview.setVisibility (View.VISIBLE);
		
		// A new list and adapter each time, so the handler's adapter.add fills the list that is
		// now on screen.
		alist = null;
		alist = new ArrayList<CDataMyMart>();
		adapter = null;
		adapter = new AdapterMyMart(this, alist); 
		listview.setAdapter(adapter);
		
		// The network call runs off the main thread; only the message carrying the parse choice
		// goes back to the UI side.
		new Thread(new Runnable() {
			public void run() {
				CUser.httpLogGoldList(1, 1);
				handlerLoading.sendEmptyMessage(1);
			}
		}).start();
		if (BasicInfo.AD_FLAG)
		{
			rotationAd = new RotationAd2(MyMart.this);
			layoutAd = (FrameLayout) findViewById (R.id._framelayout_ad);
			layoutAd.addView(RotationAd2.getmLayout());
		}
	}
	
	/**
	 * Same as urMyMart1 but with the chip layout and title, the chip fetch and the count suffix;
	 * it also posts message 1, so chip records use the stride-5 layout.
	 */
	public void urMyMart5() {
		MyCostText = "개";

		/** 프래그레스 다이얼로그 활성화 */
		loadingDialog.show();

		/** 레이아웃 넣기 */
		setContentView(R.layout.mymart1_chip);
		LinearLayout titles1 = (LinearLayout) findViewById(R.id.mymart1_titles_1);
		LinearLayout titles2 = (LinearLayout) findViewById(R.id.mymart1_titles_2);
		titles1.setVisibility (View.VISIBLE);
		titles2.setVisibility (View.GONE);
		imageview = (ImageView) findViewById(R.id.mymart1_title);
		listview = (ListView) findViewById(R.id.mymart1_list);
		
		imageview.setBackgroundResource(R.drawable.ui_58);
		listview.setVisibility (View.VISIBLE);
		
		alist = null;
		alist = new ArrayList<CDataMyMart>();
		adapter = null;
		adapter = new AdapterMyMart(this, alist); 
		listview.setAdapter(adapter);
		
		new Thread(new Runnable() {
			public void run() {
				CUser.httpLogChipList(1, 1);
				handlerLoading.sendEmptyMessage(1);
			}
		}).start();
		if (BasicInfo.AD_FLAG)
		{
			rotationAd = new RotationAd2(MyMart.this);
			layoutAd = (FrameLayout) findViewById (R.id._framelayout_ad);
			layoutAd.addView(RotationAd2.getmLayout());
		}
	}
	
	/**
	 * Builds the second list with title block 2 and posts message 2, so records are parsed with
	 * stride 7 and rows become tappable.
	 */
	public void urMyMart2() {
		MyCostText = "골드";

		/** 프래그레스 다이얼로그 활성화 */
		loadingDialog.show();

		/** 레이아웃 넣기 */
		setContentView(R.layout.mymart1);
		LinearLayout titles1 = (LinearLayout) findViewById(R.id.mymart1_titles_1);
		LinearLayout titles2 = (LinearLayout) findViewById(R.id.mymart1_titles_2);
		titles1.setVisibility (View.GONE);
		titles2.setVisibility (View.VISIBLE);
		imageview = (ImageView) findViewById(R.id.mymart1_title);
		listview = (ListView) findViewById(R.id.mymart1_list);
		
		imageview.setBackgroundResource(R.drawable.title_name4);
		
		alist = null;
		alist = new ArrayList<CDataMyMart>();
		adapter = null;
		adapter = new AdapterMyMart(this, alist); 
		listview.setAdapter(adapter);

		new Thread(new Runnable() {
			public void run() {
				// The first argument selects the list kind and matches the message number sent on
				// the next line.
				CUser.httpLogGoldList(2, 1);
				handlerLoading.sendEmptyMessage(2);
			}
		}).start();
		if (BasicInfo.AD_FLAG)
		{
			rotationAd = new RotationAd2(MyMart.this);
			layoutAd = (FrameLayout) findViewById (R.id._framelayout_ad);
			layoutAd.addView(RotationAd2.getmLayout());
		}
	}
	
	
	/**
	 * One history row; its three constructors fill different subsets of fields, and any field a
	 * constructor does not set stays null or 0.
	 */
	class CDataMyMart {
		private int m_szIdx;
		private int m_szGiftRecv;
		private String m_szTitle;
		private String m_szDate;
		private String m_szTime;
		private String m_szKind;
		private String m_szText;
		private String m_szGold;
		private int m_szGetPointFlag;
		private String m_szPoint;
		private String m_szTakeNickName;
		private int m_menu;
		
		/**
		 * Stride-5 record: date, time, kind, text and amount.
		 */
		public CDataMyMart (Context context, String szDate, String szTime, String szKind, String szText, String szGold, int szIdx, int menu) {
			this.m_szDate = szDate;
			this.m_szTime = szTime;
			this.m_szKind = szKind;
			this.m_szText = szText;
			this.m_szGold = szGold;
			this.m_szIdx = szIdx;
			this.m_menu = menu;
		}
		
		/**
		 * Stride-7 record; the title argument is stored as kind, and the flag later picks the
		 * row's colour and its tap popup.
		 */
		public CDataMyMart (Context context, String szDate, String szTime, String szText, String szGold, String szPoint, String szTitle, int szGetPointFlag, int szIdx, int menu) {
			this.m_szDate = szDate;
			this.m_szTime = szTime;
			this.m_szText = szText;
			this.m_szGold = szGold;
			this.m_szPoint = szPoint;
			this.m_szKind = szTitle;
			this.m_szGetPointFlag = szGetPointFlag;
			this.m_szIdx = szIdx;
			this.m_menu = menu;
		}
		
		/**
		 * Fills only the nickname, date, time, index and menu.
		 */
		public CDataMyMart (Context context, String sznickName, String szDate, String szTime, int szIdx, int menu) {
			this.m_szTakeNickName = sznickName;
			this.m_szDate = szDate;
			this.m_szTime = szTime;
			this.m_szIdx = szIdx;
			this.m_menu = menu;
		}
		
		public String getDate() { return m_szDate; }
		public String getTime() { return m_szTime; }
		public String getKind() { return m_szKind; }
		public String getTitle() { return m_szTitle; }
		public String getText() { return m_szText; }
		public String getGold() { return m_szGold; }
		public String getPoint() { return m_szPoint; }
		public int getGiftRecv() { return m_szGiftRecv; }
		public String getTakeNickName() { return m_szTakeNickName; }
		public int getGetPointFlag() { return m_szGetPointFlag; }
		public int getIdx() { return m_szIdx; }
		public int getMenu() { return m_menu;  }
	}
	
	/**
	 * Recycles row views: a row is inflated only when convertView is null, and both cases set the
	 * visibility of both halves so a reused view does not keep the other menu's layout.
	 */
	private class AdapterMyMart extends ArrayAdapter<CDataMyMart> { 
		private LayoutInflater mInflater;
		
		public AdapterMyMart(Context context, ArrayList<CDataMyMart> object) {
			super(context, 0, object);
			this.mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE); 
		}
		
		@Override 
		public View getView (int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView =  mInflater.inflate (R.layout.mymart1_list, null);
			}

			CDataMyMart gson = getItem (position);

			if (gson != null) {
				LinearLayout LL_1 = (LinearLayout) convertView.findViewById(R.id.mymart1_list_ll1);
				LinearLayout LL_2 = (LinearLayout) convertView.findViewById(R.id.mymart1_list_ll2);
				// With viewMenu 0 neither case runs, and the row is returned as inflated or as
				// last drawn.
				switch (viewMenu) {
					case 1 :
						LL_1.setVisibility (View.VISIBLE);
						LL_2.setVisibility (View.GONE);
						TextView list1_dat = (TextView) convertView.findViewById(R.id.mymart1_list1_date);
						TextView list1_txt = (TextView) convertView.findViewById(R.id.mymart1_list1_text);
						TextView list1_gld = (TextView) convertView.findViewById(R.id.mymart1_list1_gold);
						// Alternates by record index: odd rows such as 1 and 3 get light grey,
						// even rows white.
						if(gson.getIdx() % 2 == 1) LL_1.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
						else LL_1.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
						list1_dat.setText(gson.getDate());
						list1_txt.setText(gson.getText());
						list1_gld.setText(gson.getGold());
						break;
					case 2 :
						LL_1.setVisibility (View.GONE);
						LL_2.setVisibility (View.VISIBLE);
						TextView list2_dat = (TextView) convertView.findViewById(R.id.mymart1_list2_date);
						TextView list2_txt = (TextView) convertView.findViewById(R.id.mymart1_list2_text);
						TextView list2_gld = (TextView) convertView.findViewById(R.id.mymart1_list2_gold);
						TextView list2_res = (TextView) convertView.findViewById(R.id.mymart1_list2_result);
						// Flags 1 and 2 share the pink background and differ only in label; any
						// other value, such as 0, is shown in grey as a failure.
						if(gson.getGetPointFlag() == 1) { 
							LL_2.setBackgroundColor(Color.parseColor("#FFFFDEDE"));  
							list2_res.setText("당첨"); 
						}
						else if(gson.getGetPointFlag() == 2) { 
							LL_2.setBackgroundColor(Color.parseColor("#FFFFDEDE")); 
							list2_res.setText("교환"); 
						}
						else { 
							LL_2.setBackgroundColor(Color.parseColor("#FFDEDEDE")); 
							list2_res.setText("실패"); 
						}
						list2_dat.setText(gson.getDate());
						list2_txt.setText(gson.getText());
						list2_gld.setText(gson.getGold());
						break;
				}
				
			}
			return convertView;
		} 
	} 
	
	/**
	 * Acts only when viewMenu is 2; any other value falls through the switch with no effect.
	 */
	private class ListViewItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			CDataMyMart gson = adapter.getItem(position);
			switch (viewMenu) {
				case 2:
					if(gson.getGetPointFlag() == 1) { // 당첨
						dialog = new Dialog(MyMart.this, R.style.Theme_Tran);
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View layout = inflater.inflate(R.layout.popup_game_win, null);
		
						ImageView imgTitle = null;
						imgTitle = (ImageView) layout.findViewById(R.id.popup_game_win_title);
						// Point "500" picks the 500 image; "100" and any other value use the 100
						// image.
						if(gson.getPoint().equals("100")) imgTitle.setBackgroundResource(R.drawable.popup_game_win_100);
						else if(gson.getPoint().equals("500")) imgTitle.setBackgroundResource(R.drawable.popup_game_win_500);
						else imgTitle.setBackgroundResource(R.drawable.popup_game_win_100);
						
		
						ImageView imgConfirm = (ImageView) layout.findViewById(R.id.popup_game_win_confirm);
						imgConfirm.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							} });
		
						ImageView imgAftergo = (ImageView) layout.findViewById(R.id.popup_game_win_aftergo);
						imgAftergo.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								// Opens the store page for CUser.getPackage(); if no app handles
								// the market scheme, the exception is caught and nothing else
								// happens.
								intent.setData(Uri.parse("market://details?id=" + CUser.getPackage()));
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									// No store app: the link is dropped and the screen goes on.
								}
							} });
		
						dialog.setContentView(layout);
						dialog.show();
					}
					else if(gson.getGetPointFlag() == 2) { // 교환
						dialog = new Dialog(MyMart.this, R.style.Theme_Tran);
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View layout = inflater.inflate(R.layout.popup_game_win_change, null);
		
						TextView imgTitle = null;
						imgTitle = (TextView) layout.findViewById(R.id.popup_game_win_change_text);
						// Only point "1500" replaces the popup text; other values keep the text
						// the layout was inflated with.
						if("1500".equals(gson.getPoint())) imgTitle.setText("용돈 1500개 교환");
						
		
						ImageView imgConfirm = (ImageView) layout.findViewById(R.id.popup_game_win_confirm);
						imgConfirm.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							} });
		
						ImageView imgAftergo = (ImageView) layout.findViewById(R.id.popup_game_win_aftergo);
						imgAftergo.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://details?id=" + CUser.getPackage()));
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									// No store app: the link is dropped and the screen goes on.
								}
							} });
		
						dialog.setContentView(layout);
						dialog.show();
					}
					else {	// 실패
						// A flag other than 1 or 2 gives only a short toast.
						Toast.makeText(MyMart.this, "당첨 실패", Toast.LENGTH_SHORT).show(); 
					}
			}
		}
	}
	 
	/**
	 * Fills the gold and point balances from CUser; both buttons open the charge screen and finish
	 * this activity, so this screen is not left on the back stack.
	 */
	public void urGold() {
		TextView txt_gold = (TextView) findViewById(R.id.gold_text);
		ImageView btn_gold = (ImageView) findViewById(R.id.mcr_back_btn);
		txt_gold.setText(CUser.getFormatNumber(CUser.getGold()));
		btn_gold.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MyMart.this, MartGoldCharge.class);
				startActivity(intent);
				finish();
			}
		});

		TextView txt_point = (TextView) findViewById(R.id.point_text);
		ImageView btn_point = (ImageView) findViewById(R.id.point_btn);
		txt_point.setText(CUser.getFormatNumber(CUser.getPoint()));
		btn_point.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MyMart.this, MartGoldCharge.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	public void alertMessage(String sz_msg) {
		// A local final dialog, unlike the shared field, so its button always dismisses this exact
		// popup.
		final Dialog dialogAlert = new Dialog(this, R.style.Theme_Tran);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_alert2, null);

		TextView tAlert = (TextView) layout.findViewById(R.id.popup_text);
		tAlert.setText(sz_msg);

		ImageView ibtns = (ImageView) layout.findViewById(R.id.popup_btn_confirm);
		ibtns.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialogAlert.dismiss();
			}
		});

		dialogAlert.setContentView(layout);
		dialogAlert.show();
	}
	

	// 백버튼
	@Override
	public void onBackPressed() {
		// From a list, back rebuilds the main screen instead of leaving; only at viewMenu 0 does
		// it finish.
		if(viewMenu == 0) finish();
		else {
			viewMenu = 0;
			urMyMart();	
		}
	}
	
	/**
	 * Shows a form for an ID and a name; confirm requires both to be non-empty, sends them on a
	 * background thread, and stores them in CUser only if the request returns true.
	 */
	public void urIdRegKaKao() {
		final Dialog dlgkakao = new Dialog(MyMart.this, R.style.Theme_Tran);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View idreg_kakao = inflater.inflate(R.layout.popup_idreg_kakao, null);
		
		final EditText tvKaKaoId = (EditText)idreg_kakao.findViewById(R.id.popup_text_kakao_id);
		final EditText tvKaKaoName = (EditText)idreg_kakao.findViewById(R.id.popup_text_kakao_name);
		ImageButton btnConfirm = (ImageButton)idreg_kakao.findViewById(R.id.popup_btn_confirm);
		ImageButton btnCancel = (ImageButton)idreg_kakao.findViewById(R.id.popup_btn_cancel);
		
		btnConfirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each empty field stops the confirm with a toast before any request is made.
				if(tvKaKaoId.getText().toString().equals("")) {
					Toast.makeText(MyMart.this, "카카오ID를 입력해 주세요", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(tvKaKaoName.getText().toString().equals("")) {
					Toast.makeText(MyMart.this, "카톡이름을 입력해 주세요", Toast.LENGTH_SHORT).show();
					return;
				}
				
				new Thread(new Runnable() {
					// Built when the Runnable is constructed inside onClick on the main thread, so
					// work posted through it runs back on the UI thread.
					Handler	handlerEnd = new Handler();
					public void run() {
						boolean results = CUser.httpIdregKakao(tvKaKaoId.getText().toString(), tvKaKaoName.getText().toString());
						handlerEnd.post(new Runnable(){
							public void run() {
								if(results) {
									// On failure the dialog stays open, so the user can edit the
									// fields and confirm again.
									CUser.setKaKaoId(tvKaKaoId.getText().toString());
									CUser.setKaKaoName(tvKaKaoName.getText().toString());
									dlgkakao.dismiss();
									Toast.makeText(MyMart.this, "카카오ID등록성공", Toast.LENGTH_SHORT).show();
									
								}
								else {
									Toast.makeText(MyMart.this, "카카오ID등록실패", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}).start();
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlgkakao.dismiss();
			}
		});

		dlgkakao.setContentView(idreg_kakao);
		dlgkakao.show();
	}
	
}
