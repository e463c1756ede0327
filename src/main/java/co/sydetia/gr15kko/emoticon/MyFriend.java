/*
 * Shows a friend-recommendation screen. It shows the usable recommendation count, four reward
 * buttons that trade that count for gold, a share button that sends a KakaoTalk link, and a list
 * of recommended friends. Each server call runs on a worker thread, then posts a code to
 * handlerLoading: 0 for the initial friend load, and 100, 200, 300 or 400 for the four exchanges.
 * The handler reads the shared CUser.g_isHttp flag and the CUser.sz_packet_value array on the main
 * thread. It refreshes the counts, the list and the button animations, then dismisses the loading
 * dialog.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyFriend extends Activity{

	ImageView btn1, btn2, btn3, btn4, btn_kakao;
	ImageView btn_ani1,btn_ani2,btn_ani3,btn_ani4;
	TextView friend_count;
	AnimationDrawable mailAnimation1,mailAnimation2,mailAnimation3,mailAnimation4;
	
	/**
	 * Recommended-friend total from packet index 1; on the initial load it also sets how many
	 * nickname/date pairs are read into the list.
	 */
	private int m_FriendRecomCount = 0;
	private int m_FriendGiftPossibleCount = 0;
	private int m_FriendGiftRecvCount = 0;
	/**
	 * Clamped at zero in handlerLoading and compared against 10, 30, 50 and 100 by the four reward
	 * buttons and the animation ranges.
	 */
	private int m_FriendCount = 0; // gifts still usable (m_FriendGiftPossibleCount-m_FriendGiftRecvCount)
	
	/**kakao link**/
	private KakaoLink kakaoLink;
    private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;
    private final String weblink = "http://www.kakao.com/services/8";
    private final String imageSrc = "";
    /**kakao link**/
	
	
    private ListView listview = null;
	AdapterMyFriend adapter;
	ArrayList<CDataMyFriend> alist;
	
	Handler hander = new Handler();
    ProgressDialog loadingDialog;
    /**
     * Shared by alertMessage and every confirm popup; each new popup replaces the reference, and
     * the cancel/confirm closures dismiss whatever dialog holds when tapped.
     */
    Dialog dialog;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0,0);
		
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Loading....... ");
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		
		setContentView(R.layout.myfriend);
	
		btn1 = (ImageView)findViewById(R.id.friend_btn_1);
		btn2 = (ImageView)findViewById(R.id.friend_btn_2);
		btn3 = (ImageView)findViewById(R.id.friend_btn_3);
		btn4 = (ImageView)findViewById(R.id.friend_btn_4);
		btn_kakao = (ImageView)findViewById(R.id.friend_btn_kakao);
		friend_count = (TextView)findViewById(R.id.friend_text_count);
		
		// First tier needs at least 10 usable recommendations; below that only an alert is shown
		// and no request is made.
		btn1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {				
				if(m_FriendCount < 10) {
					alertMessage("친구 추천이 부족합니다.");
					return;
				}
				dialog = new Dialog(MyFriend.this, R.style.Theme_Tran);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            View layout = inflater.inflate(R.layout.popup_confirm1,null);

	            TextView text = (TextView) layout.findViewById(R.id.popup_text);
	            text.setText("300골드와 바꿀 수 있습니다.\n환불불가");
	            
	            layout.findViewById(R.id.popup_btn_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
	            
	            layout.findViewById(R.id.popup_btn_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						
						// The HTTP call blocks, so it runs off the UI thread; code 100 tells
						// handlerLoading to also read gold values from packet indexes 4 and 5.
						Thread thread = new Thread(new Runnable() {
				            public void run() {
				            	CUser.httpRecomEvent(1);
				        		handlerLoading.sendEmptyMessage(100);
				        	}
				        });
				        thread.start();
					}
				});
	            
	            dialog.setContentView(layout);
                dialog.show();
			}
			
		});
		
		// Second tier, same flow as the first with a threshold of 30, event 2 and reply code 200.
		btn2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(m_FriendCount < 30) {
					alertMessage("친구 추천이 부족합니다.");
					return;
				}
				dialog = new Dialog(MyFriend.this, R.style.Theme_Tran);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            View layout = inflater.inflate(R.layout.popup_confirm1,null);

	            TextView text = (TextView) layout.findViewById(R.id.popup_text);
	            text.setText("1,000골드와 바꿀 수 있습니다.\n환불불가");
	            
	            layout.findViewById(R.id.popup_btn_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
	            
	            layout.findViewById(R.id.popup_btn_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						
						Thread thread = new Thread(new Runnable() {
				            public void run() {
				            	CUser.httpRecomEvent(2);
				        		handlerLoading.sendEmptyMessage(200);
				        	}
				        });
				        thread.start();
					}
				});
	            
	            dialog.setContentView(layout);
                dialog.show();
			}
			
		});
		
		// Third tier, threshold 50, event 3, reply code 300.
		btn3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(m_FriendCount < 50) {
					alertMessage("친구 추천이 부족합니다.");
					return;
				}
				dialog = new Dialog(MyFriend.this, R.style.Theme_Tran);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            View layout = inflater.inflate(R.layout.popup_confirm1,null);

	            TextView text = (TextView) layout.findViewById(R.id.popup_text);
	            text.setText("4,000골드와 바꿀 수 있습니다.\n환불불가");
	            
	            layout.findViewById(R.id.popup_btn_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
	            
	            layout.findViewById(R.id.popup_btn_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						
						Thread thread = new Thread(new Runnable() {
				            public void run() {
				            	CUser.httpRecomEvent(3);
				        		handlerLoading.sendEmptyMessage(300);
				        	}
				        });
				        thread.start();
					}
				});
	            
	            dialog.setContentView(layout);
                dialog.show();
			}
			
		});
		
		// Fourth tier, threshold 100, event 4, reply code 400.
		btn4.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(m_FriendCount < 100) {
					alertMessage("친구 추천이 부족합니다.");
					return;
				}
				dialog = new Dialog(MyFriend.this, R.style.Theme_Tran);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            View layout = inflater.inflate(R.layout.popup_confirm1,null);

	            TextView text = (TextView) layout.findViewById(R.id.popup_text);
	            text.setText("8,000골드와 바꿀 수 있습니다.\n환불불가");
	            
	            layout.findViewById(R.id.popup_btn_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
	            
	            layout.findViewById(R.id.popup_btn_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						
						Thread thread = new Thread(new Runnable() {
				            public void run() {
				            	CUser.httpRecomEvent(4);	    	
				        		handlerLoading.sendEmptyMessage(400);
				        	}
				        });
				        thread.start();
					}
				});
	            
	            dialog.setContentView(layout);
                dialog.show();
			}
			
		});
		
		btn_kakao.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				sendKakaoTalkLink(getString(R.string.use_text), 
		        		getString(R.string.no_link), 
		        		getString(R.string.no_image), 
		        		getString(R.string.use_appbutton));
				// The builder keeps the parts added to it, so a new one is created after each
				// send; the next tap then starts from an empty message instead of appending to the
				// previous one.
				kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
			}
			
		});
		
		listview = (ListView) findViewById(R.id.myfriend_lists);

		alist = null;
		alist = new ArrayList<CDataMyFriend>();
		adapter = null;
		adapter = new AdapterMyFriend(this, alist);
		
		// 여기다 데이터 셋팅
		loadingDialog.show();
		listview.setAdapter(adapter);
        
		// Fetches the friend data for the current nickname; reply code 0 makes the handler fill
		// the list from the packet.
		Thread thread = new Thread(new Runnable() {
            public void run() {
		        CUser.httpFriendTake(CUser.getNickName()); // get data     	
                handlerLoading.sendEmptyMessage(0);
        	}
        });
        thread.start();
		
		/**kakao link**/
		try {
            // If this throws KakaoParameterException, the error is only logged and kakaoLink keeps
            // its previous value.
            kakaoLink = KakaoLink.getKakaoLink(getApplicationContext());
            kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
        } catch (KakaoParameterException e) {
            Log.e("kakao", e.getMessage());
        }
		
	}	
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }
	
	/**
	 * Created during activity construction, so its messages are handled on the main thread. That
	 * is what allows the view updates below after a worker thread's sendEmptyMessage.
	 */
	Handler handlerLoading = new Handler() {
        public void handleMessage(Message msg) {
        	// 여기서 데이터 넣어 주면 된다.
        	if(CUser.g_isHttp)
        	{
        		// Indexes 1 to 3 must hold numeric strings; Integer.valueOf throws
        		// NumberFormatException otherwise.
        		m_FriendRecomCount = Integer.valueOf(CUser.sz_packet_value[1]);
    			m_FriendGiftPossibleCount = Integer.valueOf(CUser.sz_packet_value[2]);
    			m_FriendGiftRecvCount = Integer.valueOf(CUser.sz_packet_value[3]);
    			// For example, 25 possible and 10 received gives 15, shown as "15/<recommended>명";
    			// a negative difference is shown as 0.
    			m_FriendCount = (m_FriendGiftPossibleCount-m_FriendGiftRecvCount);
    			if(m_FriendCount < 0) m_FriendCount = 0;
    			friend_count.setText(m_FriendCount+"/" +m_FriendRecomCount+"명");
    			
    			// The meaning of indexes 4 and 5 depends on the request: gold values after an
    			// exchange, the first friend pair after the initial load.
    			if(msg.what == 100 || msg.what == 200 || msg.what == 300 || msg.what == 400) {
	    			CUser.setGold(Integer.valueOf(CUser.sz_packet_value[4]));
	    			CUser.setTotalGold(Integer.valueOf(CUser.sz_packet_value[5]));
	    			Toast.makeText(MyFriend.this, "교환성공", Toast.LENGTH_LONG).show();
    			}
    			if(msg.what == 0) {
					// 친구 목록: 닉네임과 날짜가 4번 인덱스부터 짝으로 들어온다
					for(int i=0; i<m_FriendRecomCount ; i++) {
						// Pair i is at indexes 4+2i and 5+2i, so i=0 reads 4 and 5 and i=1 reads 6
						// and 7. The packet must hold at least 4+2*m_FriendRecomCount entries.
						adapter.add(new CDataMyFriend(getApplicationContext(), CUser.sz_packet_value[4+(i*2)+0], CUser.sz_packet_value[4+(i*2)+1], i));
					}
				}
				
    			// Each reply clears the button image so the animation background is visible. The
    			// cast below requires each anim resource to inflate to an AnimationDrawable.
    			btn_ani1= (ImageView)findViewById(R.id.friend_btn_1);
    			btn_ani1.setImageBitmap(null);
    			btn_ani1.setBackgroundResource(R.anim.myfriend_btn1_effect);
    			btn_ani2= (ImageView)findViewById(R.id.friend_btn_2);
    			btn_ani2.setImageBitmap(null);
    			btn_ani2.setBackgroundResource(R.anim.myfriend_btn2_effect);    			
    			btn_ani3 = (ImageView)findViewById(R.id.friend_btn_3);
    			btn_ani3.setImageBitmap(null);
    			btn_ani3.setBackgroundResource(R.anim.myfriend_btn3_effect);
    			btn_ani4= (ImageView)findViewById(R.id.friend_btn_4);
    			btn_ani4.setImageBitmap(null);
    			btn_ani4.setBackgroundResource(R.anim.myfriend_btn4_effect);    			
    			
    				mailAnimation1= (AnimationDrawable)btn_ani1.getBackground();
    				mailAnimation2= (AnimationDrawable)btn_ani2.getBackground();
    				mailAnimation3= (AnimationDrawable)btn_ani3.getBackground();
    				mailAnimation4= (AnimationDrawable)btn_ani4.getBackground();
    				// All four are stopped first so that, after any reply, at most the one
    				// matching tier is animating.
    				mailAnimation1.stop();
    				mailAnimation2.stop();
    				mailAnimation3.stop();
    				mailAnimation4.stop();
    				
        	// Only one range matches: 10–29 animates button 1, 30–49 button 2, 50–99 button 3, and
        	// 100 or more button 4. For example, a count of 35 starts only mailAnimation2, and
        	// counts under 10 start none. Start is posted to the view's queue, so it runs after
        	// this message has finished.
        	if(m_FriendCount > 9 & m_FriendCount < 30) {
    				btn_ani1.post( new Runnable(){    				
                			   public void run(){    				
                				if(mailAnimation1 != null)
                					mailAnimation1.start();    				
                				   }
                			   });
    			        				
    			} else if(m_FriendCount > 29 & m_FriendCount < 50) {
    				btn_ani2.post( new Runnable(){    				
				   public void run(){    				
					if(mailAnimation2 != null)
						mailAnimation2.start();    				
					   }
    			   });
    			} else if(m_FriendCount > 49 & m_FriendCount < 100) {
    				btn_ani3.post( new Runnable(){    				
 				   public void run(){    				
 					if(mailAnimation3 != null)
 						mailAnimation3.start();    				
 					   }
    			   });
    			} else if(m_FriendCount > 99) {
    				btn_ani4.post( new Runnable(){    				
 				   public void run(){    				
 					if(mailAnimation4 != null)
 						mailAnimation4.start();    				
 					   }
    			   });
    			}
    			
        	}
        	
    		// Reached on both branches of the g_isHttp check, so a failed request still clears the
    		// loading dialog.
    		loadingDialog.dismiss();
        }
    };
    
    public void alertMessage(String s) {
    	// Uses the popup_alert2 layout with a single confirm button that closes the dialog.
    	dialog = new Dialog(MyFriend.this, R.style.Theme_Tran);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_alert2,null);

        TextView text = (TextView) layout.findViewById(R.id.popup_text);
        text.setText(s);
        
        layout.findViewById(R.id.popup_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
        
        dialog.setContentView(layout);
        dialog.show();
	}
	
	/** kakao link **/
	private void sendKakaoTalkLink(String use_text, String use_link, String use_image, String use_button) {
        // Without an activity that handles the kakaolink intent, an alert is shown and nothing is
        // added to the builder.
        if (!isAvailableIntent()) {
        	alertMessage("카카오톡을 먼저 설치해 주세요");
            return;
        }

        try {
            if (use_text.equals(getString(R.string.use_text))) {
                // The current nickname is placed in the share text, so CUser must already hold it.
                kakaoTalkLinkMessageBuilder.addText("국내유일 당첨확율이 가장 높은 '개이득카톡이모티콘' 무료충전소! 무료로 무제한 충전하세요  친구 추천만 많이 해도 캐시가 쏟아집니다<"+CUser.getNickName()+">님이 추천하셨습니다");
            }
            if (use_image.equals(getString(R.string.use_image))) {
                kakaoTalkLinkMessageBuilder.addImage(imageSrc, 300, 200);
            }
            if (use_link.equals(getString(R.string.use_applink))) {
                kakaoTalkLinkMessageBuilder.addAppLink(getString(R.string.kakaolink_applink));
            } else if (use_link.equals(getString(R.string.use_weblink))) {
                kakaoTalkLinkMessageBuilder.addWebLink(getString(R.string.kakaolink_weblink), weblink);
            }
            if (use_button.equals(getString(R.string.use_appbutton))) {
                kakaoTalkLinkMessageBuilder.addAppButton(getString(R.string.kakaolink_appbutton));
            } else if (use_button.equals(getString(R.string.use_webbutton))) {
                kakaoTalkLinkMessageBuilder.addWebButton(getString(R.string.kakaolink_webbutton), null);
            }

            // Build and send errors are caught as KakaoParameterException and only logged; the
            // user sees no message.
            kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), this);
        } catch (KakaoParameterException e) {
            Log.e("kakao", e.getMessage());
        }
    }

	/**
	 * Returns true only when the package manager resolves at least one default activity for an
	 * ACTION_SEND intent with the kakaolink URI; a null or empty result gives false.
	 */
	public boolean isAvailableIntent() {
        Uri uri = Uri.parse("kakaolink://sendurl");
        Intent intent = new Intent(Intent.ACTION_SEND, uri);

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list == null)
            return false;

        if (list.size() > 0)
            return true;

        return false;
    }
	/** kakao link **/
	
	class CDataMyFriend {
		private String m_szNickName;
		private String m_szDate;
		private int m_szIdx;
		
		public CDataMyFriend(Context context, String strName, String strDate, int index) {
			super();
			m_szNickName = strName;
			m_szDate = strDate;
			m_szIdx = index;
		}
		
		/**
		 * @return the Name
		 */
		public String getNickName() {
			return this.m_szNickName;
		}
		
		/**
		 * @return the Date
		 */
		public String getDate() {
			return this.m_szDate;
		}
		
		/**
		 * @return the idx
		 */
		public int getIdx() {
			return this.m_szIdx;
		}
		
		
	}
	
	/**
	 * Binds each CDataMyFriend to a row of the myfriend_list layout; rows come from the list given
	 * to the constructor, filled by adapter.add in handlerLoading.
	 */
	private class AdapterMyFriend extends	ArrayAdapter<CDataMyFriend> {
		
		private LayoutInflater mInflater;
		
		public AdapterMyFriend(Context context, ArrayList<CDataMyFriend> mList) {
            super(context, 0, mList);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as given, so every field set below must be set on every
			// call to avoid showing stale values.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.myfriend_list,null);
			}
			CDataMyFriend data = this.getItem(position); // 한줄씩 셋팅한다고 한다.
			
			if (data != null) {
				LinearLayout myfriend_ll1 = (LinearLayout) convertView.findViewById(R.id.myfriend_ll1);
				// The variable names do not follow what is shown: date holds the number view and
				// shows the row number, and idx holds the date view and shows the date.
				TextView date = (TextView) convertView.findViewById(R.id.myfriend_list_num);
				TextView take = (TextView) convertView.findViewById(R.id.myfriend_list_take);
				TextView idx = (TextView) convertView.findViewById(R.id.myfriend_list_date);
				// Stripes by packet index rather than by list position: index 0 is white, 1 is
				// light grey, 2 is white, and so on.
				if(data.getIdx()%2 == 1) {
					myfriend_ll1.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
				}else {
					myfriend_ll1.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				}
				
				// Shown one-based, so index 0 appears as 1.
				date.setText(String.valueOf(data.getIdx()+1));
				take.setText(data.getNickName());
				idx.setText(data.getDate());
			}
			return convertView;
		}
	}
	
	private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Looks up the tapped row's data from the shared adapter by its list position.
			CDataMyFriend data = adapter.getItem(position);
		}
	}
}
