/*
 * Lists winner records fetched in the background. onCreate sets up an empty list and a loading
 * dialog, then starts a thread that calls CUser.httpCultureGiftList(1) and sends message 1 to
 * handlerLoading. The handler, on the main thread, reads the static CUser.g_isHttp flag and
 * sz_packet_value array, adds one CDataWinners per record to the adapter and dismisses the dialog.
 * AdapterWinners turns each record into a relative-time label and a sentence chosen by its flag.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Winners  extends Activity{
	Handler hander = new Handler();
	AdapterWinners adapter;
	ArrayList<CDataWinners> alist;
	private ListView listview = null;
	
	ProgressDialog loadingDialog ;
	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.anim_disp_start_enter, R.anim.anim_disp_start_exit);
        
        setContentView(R.layout.winners);
		
		// Must run before loadingDialog.show() below, which would otherwise hit a null field.
		urLoadBarInit();
		
        listview = (ListView) findViewById(R.id.win_list);
        alist = null; 
        alist = new ArrayList<CDataWinners>();
        adapter = null;
        // The adapter wraps alist directly, so adapter.add in the handler grows this same list.
        adapter = new AdapterWinners(this, alist);
        listview.setAdapter(adapter);
        
    	loadingDialog.show();
    	
    	// The network call runs off the main thread; the list is touched only later in
    	// handlerLoading, back on the main thread.
    	new Thread(new Runnable() {
    		@Override
    		public void run() {
    			CUser.httpCultureGiftList(1);
    			handlerLoading.sendEmptyMessage(1);
    		}
    	}).start();
	}
    
    @Override
	public void onBackPressed()
	{
		finish();
		super.onBackPressed();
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
     * Created while the activity is constructed on the main thread, so it binds to that looper and
     * handleMessage runs there.
     */
    private Handler handlerLoading = new Handler(){    	
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
            	// When g_isHttp is false nothing is added, but the dialog is still dismissed
            	// below.
            	if (CUser.g_isHttp) {
            		// Field 1 of the packet is the record count; records start at field 2 and each
            		// takes 8 fields.
            		int count = Integer.valueOf(CUser.sz_packet_value[1]);
            		int index;
            		
            		for (int i=0; i<count; i++) {
            			// Example: record i = 1 starts at 2 + 8 = 10 and uses fields 10 to 17,
            			// with field 17 parsed as the int flag; the array must hold at least 2 +
            			// 8*count fields or the loop throws.
            			index = 2+(i*8);
            			adapter.add(new CDataWinners(getApplicationContext(), 
            					CUser.sz_packet_value[index+ 0],
            					CUser.sz_packet_value[index+ 1],
            					CUser.sz_packet_value[index+ 2],
            					CUser.sz_packet_value[index+ 3],
            					CUser.sz_packet_value[index+ 4],
            					CUser.sz_packet_value[index+ 5],
            					CUser.sz_packet_value[index+ 6],
            					Integer.valueOf(CUser.sz_packet_value[index+ 7])));
            		}
            	}
            	listview.setOnItemClickListener(new ListViewItemClickListener());
                        
            } 
            // Runs for any message, so the dialog closes whether or not records were added.
            loadingDialog.dismiss();
            
        }      
    };
     
    
	/**
	 * Holds one record's fields as received strings; only the flag is parsed, before construction.
	 */
	class CDataWinners {
		private String m_szNickName;
		private String m_szSecond;
		private String m_szMinute;
		private String m_szHour;
		private String m_szDay;
		private String m_szRegDate;
		private String m_szGiftCrystal;
		private int m_szGetFlag;

		public CDataWinners(Context context, String _nick, String _second, String _minute, String _hour, String _day, String _regdate, String _giftcrystal, int _getflag) {
			this.m_szNickName = _nick;
			this.m_szSecond = _second;
			this.m_szMinute = _minute;
			this.m_szHour = _hour;
			this.m_szDay = _day;
			this.m_szRegDate = _regdate;
			this.m_szGiftCrystal = _giftcrystal; 
			this.m_szGetFlag = _getflag;
		}

		public String getNickName() {
			return m_szNickName;
		}

		public String getSecond() {
			return m_szSecond;
		}
		
		public String getMinute() {
			return m_szMinute;
		}

		public String getHour() {
			return m_szHour;
		}

		public String getDay() {
			return m_szDay;
		}

		public String getRegDate() {
			return m_szRegDate;
		}

		public String getGiftCrystal() {
			return m_szGiftCrystal;
		}

		public int getGetFlag() {
			return m_szGetFlag;
		}

	}
   
	private class AdapterWinners extends ArrayAdapter<CDataWinners> {
		private LayoutInflater mInflater;

		public AdapterWinners(Context context, ArrayList<CDataWinners> object) {
			super (context, 0, object);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused; only a missing one is inflated, with no parent.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.winners_list, null);
			}
			
			CDataWinners item = getItem(position);
			if (item != null) {
				// winners_list.xml의 textView 에 Data 설정 
	            TextView time = (TextView) convertView.findViewById(R.id.winners_list_time);
	            TextView text = (TextView) convertView.findViewById(R.id.winners_list_text);
	            
	            String strTime;
	            String strText = "";
	     		
	            // Each test parses two fields, and a non-numeric one makes Integer.valueOf throw
	            // NumberFormatException. Example: day 2, hour 50 gives the day label; day 0, hour
	            // 3, minute 200 fails the first test and gives the hour label; day 0, hour 0,
	            // minute 0 fails all three and ends in the seconds label.
	            if (Integer.valueOf(item.getDay()) > 0 && Integer.valueOf(item.getHour()) > 23) {
	        		strTime = item.getDay() + "일전";
	        	}
	        	else if (Integer.valueOf(item.getHour()) > 0 && Integer.valueOf(item.getMinute()) > 59) {
	        		strTime = item.getHour() + "시간전";
	        	}
	        	else if (Integer.valueOf(item.getMinute()) > 0 && Integer.valueOf(item.getSecond()) > 59) {
	        		strTime = item.getMinute() + "분전";
	        	}
	        	else {
	        		strTime = item.getSecond() + "초전";
	        	}
	            
	            // Flags 1, 2 and 3 pick one of three sentences naming the nickname and amount; any
	            // other flag leaves the text empty while the time is still shown.
	            if (item.getGetFlag() == 1) {
	            	strText = "[" + item.getNickName() + "]님이 이모티콘캐시 " + item.getGiftCrystal() + "캐시를 획득하셨습니다.";
	            }
	            else if (item.getGetFlag() == 2) {
	            	strText = "[" + item.getNickName() + "]님이 이모티콘캐시 " + item.getGiftCrystal() + "캐시를 교환하셨습니다.";
	            }
	            else if (item.getGetFlag() == 3) {
	            	strText = "[" + item.getNickName() + "]님이 이모티콘캐시 " + item.getGiftCrystal() + "캐시를 지급신청 하셨습니다.";
	            }   
	            
	            time.setText(strTime);
	            text.setText(strText);
			}

			return convertView;
		}
	}
	
	private class ListViewItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		}

	}

  	
    public void urLoadBarInit() {
 		// Neither the back key nor an outside touch closes it, so only handlerLoading's dismiss
 		// does.
 		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Loading....... ");
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
    }
    
}
