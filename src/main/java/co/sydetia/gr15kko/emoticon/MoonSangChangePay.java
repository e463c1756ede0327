/*
 * Loads a list of records from the server and shows them as shaded rows in a ListView. onCreate
 * shows a progress dialog that cannot be cancelled, binds an empty AdapterPayList, then starts a
 * worker thread that calls CUser.httpMyCultureGiftList(1) and posts message 1 to handlerLoading.
 * The handler reads the reply from the shared static CUser.sz_packet_value array, builds one
 * CDataPayList per record, adds each to the adapter, and closes the dialog. When CUser.g_isHttp is
 * false nothing is parsed, the list stays empty and only the dialog is closed.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class  MoonSangChangePay extends Activity
{	
	
	private ListView listview = null;
	Dialog dialog;

	Handler hander = new Handler();
	ProgressDialog loadingDialog;
	
	ArrayList<CDataPayList> alist;
	AdapterPayList adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Passing 0 for both animations turns off the enter transition for this screen.
		overridePendingTransition(0, 0);
		
		loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading....... ");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false); // Disable touch event outside dialog.
        
		setContentView(R.layout.moonsangchangepay);
		// The dialog is shown before the fetch starts and only handlerLoading dismisses it, so the
		// screen stays blocked until the worker thread has posted its message.
		loadingDialog.show();

		listview = (ListView) findViewById(R.id.mspay_lists);
		listview.setVisibility(View.VISIBLE);

		alist = null;
		alist = new ArrayList<CDataPayList>();
		adapter = null;
		// The adapter wraps alist itself, so each adapter.add in the handler also grows alist and
		// refreshes the ListView.
		adapter = new AdapterPayList(MoonSangChangePay.this, alist);
		listview.setAdapter(adapter);
		
		
		// The network call runs off the main thread, and its results reach the UI only through
		// CUser's static fields, so the message must be sent after httpMyCultureGiftList returns,
		// as the order here ensures.
		new Thread(new Runnable(){
            public void run() {
            	// 문상 교환 신청 내역
				CUser.httpMyCultureGiftList(1);
				
				handlerLoading.sendEmptyMessage(1);
            }
        }).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();		
	}
	
	public void alertMessage(String strMessage)
	{
		// A new dialog is built on each call and stored in the shared field; the confirm button
		// dismisses whatever dialog that field holds at click time.
		dialog = new Dialog(this, R.style.Theme_Tran);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_alert2, null);

        TextView mPopupText = (TextView) view.findViewById(R.id.popup_text);
        mPopupText.setText(strMessage);
        
        ImageView ivConfirm = (ImageView) view.findViewById(R.id.popup_btn_confirm);
		ivConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	@Override
	public void onBackPressed() 
	{
		finish();
	}
	
	/**
	 * Adapter 속에 들어가는 아이템에 대한 정의
	 */
	class CDataPayList {
	    private String m_szRegDate;	
	    private String m_szPayDate;	    
	    private int    m_szPoint;	
	    private String m_szAfter;	
	    private String m_szGiftRecv;	    
	    private String m_szGiftRefund;
	    private String m_szKakaoId;	
	    private String m_szKakaoName;	
	    private String m_szEmtcName;	     
	    /**
	     * Load order of the record (0, 1, 2, ...); getView uses only its parity to pick the row
	     * shade.
	     */
	    private int    m_szIdx;
	   
	    /**
	     * 클래스 생성자 
	     * @param context 현재 액티비티에 대한 context 값
	     * @param szRegDate 신청날짜
	     * @param szPayDate 입금날짜
	     * @param szPoint 신청포인트
	     * @param szGiftRecv 문상 지급여부 ("Y" 이면 완료)
	     * @param szGiftRefund 환불여부 ("Y" 이면 환불)
	     * @param szKakaoId 카톡아이디
	     * @param szKakaoName 카톡이름
	     * @param szEmtcName 이모티콘 이름
	     * @param idx 배경색상을 위한 데이터 인덱스 값
	     */
		public CDataPayList(Context context, String szRegDate, String szPayDate, int szPoint, 
							String szAfter, String szGiftRecv, String szGiftRefund,
							String szKakaoId, String szKakaoName, String szEmtcName, int idx)  {
			this.m_szRegDate    = szRegDate;
			this.m_szPayDate    = szPayDate;
			this.m_szPoint      = szPoint;
			this.m_szAfter      = szAfter;
			this.m_szGiftRecv   = szGiftRecv;
			this.m_szGiftRefund = szGiftRefund;
			this.m_szKakaoId    = szKakaoId;
			this.m_szKakaoName  = szKakaoName;
			this.m_szEmtcName   = szEmtcName;
			this.m_szIdx        = idx;
		}
		
		public String getRegDate() {
			return m_szRegDate;
		}
		
		public String getPayDate() {
			return m_szPayDate;
		}
		
		public int getPoint() {				
			return m_szPoint;
		}
		
		public String getAfter() {			
			return m_szAfter;
		}
		
		public String getGiftRecv() {				
			return m_szGiftRecv;
		}
		
		public String getGiftRefund() {				
			return m_szGiftRefund;
		}
		
		public String getKakaoId() {				
			return m_szKakaoId;
		}
		
		public String getKakaoName() {
			return m_szKakaoName;
		}		

		public String getEmtcName() {
			return m_szEmtcName;
		}
		
		public int getIdx() {
			return m_szIdx;
		}		
	}
	
	/**
	 * 커스텀된 ArrayAdapter
	 */
	private class AdapterPayList extends ArrayAdapter<CDataPayList> {
	    private LayoutInflater mInflater = null;

	    /**
	     * 클래스 생성자
	     * @param context 현재 액티비티에 대한 Context 값
	     * @param alist 어뎁터에서 사용될 ArrayList 값
	     */
	    @SuppressWarnings("static-access")
		public AdapterPayList(Context context, ArrayList<CDataPayList> alist) {
	        super (context, 0, alist);
	        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	    }

	    /*
	     * 아래 함수에서 View 의 재사용을 확인하고 사용할 수 있는데 만약 기존에 생성된 행 아이템들이 있으면 
	     * View 의 재사용을 확인하고, Null 일 경우 다시 새로 생성해주는 개념으로 코딩하면 된다.
	     */
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A recycled row from the ListView is reused as is; a new row is inflated only when
	        // none is passed in.
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.moonsangchangepay_list, null);
	        }

	        CDataPayList data = getItem(position);
	        // Every field is set again on each call, so a recycled row never keeps text or colours
	        // from the record it showed before.
	        if (data != null) {
	        	LinearLayout ll_lists = (LinearLayout) convertView.findViewById(R.id.mspay_ll1);
	        	
	        	TextView tv_list_date = (TextView) convertView.findViewById(R.id.mspay_list_date);
	        	TextView tv_list_text = (TextView) convertView.findViewById(R.id.mspay_list_text);
	        	TextView tv_list_point = (TextView) convertView.findViewById(R.id.mspay_list_point);
	        	TextView tv_list_proc = (TextView) convertView.findViewById(R.id.mspay_list_proc);
	        	        	
	        	// 배경색을 처리한다.
    			if(data.getIdx()%2 == 1) {
    				// Odd indexes get light grey and even ones white, e.g. idx 0 white, idx 1
    				// grey, idx 2 white, giving alternating stripes.
    				ll_lists.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
    			} else {
    				ll_lists.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
    			}
    			
    			tv_list_date.setText(data.getRegDate());
    			
    			// 카톡아이디 / 카톡이름 / 이모티콘 이름
    			String info = data.getKakaoId() + "/" + data.getKakaoName() + "/" + data.getEmtcName();
    			tv_list_text.setText(info);
    			
    			// The point value is stored as an int and turned into text here.
    			tv_list_point.setText(String.valueOf(data.getPoint()));
    			
	        	// 문상상태
        		if("Y".equals(data.getGiftRecv())) {
        			// GiftRecv is tested first, so a record with both flags "Y" shows as completed
        			// in blue; a refund alone shows green, and anything else, null included, shows
        			// the request label in red.
        			tv_list_proc.setText("완료");
        			tv_list_proc.setTextColor(Color.rgb(0, 0, 255));
        		} else if("Y".equals(data.getGiftRefund())){
        			tv_list_proc.setText("환불");
        			tv_list_proc.setTextColor(Color.rgb(0, 255, 0));
        		} else {
        			tv_list_proc.setText("신청");
        			tv_list_proc.setTextColor(Color.rgb(255, 0, 0));
        		}
	        }

	        return convertView;
	    }
	}
	
	/**
	 * 리스트뷰의 아이템 클릭시 이벤트 처리를 위한 클래스.
	 */
	private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			CDataPayList data = adapter.getItem(position);
			
		}
	}
	
	// 문상교환 리스트 갱신을 위한 핸들러
    private Handler handlerLoading = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        	if (CUser.g_isHttp) {            		    		
        		
        		// Slot 1 of the reply holds the record count; Integer.valueOf throws
        		// NumberFormatException if that slot is not a plain integer.
        		int result = Integer.valueOf(CUser.sz_packet_value[1]);
        		
        		// 항목마다 9개의 값이 이어진다.
        		for(int ii=0; ii < result; ii++) {
    				// Records start at slot 2 and take nine slots each, e.g. record 0 uses slots 2
    				// to 10 and record 1 uses 11 to 19, so the array needs at least 2 + 9 * result
    				// entries.
    				int nCheck = 2+9*ii;
    				
    				// Slots map in order to regDate, payDate, point (parsed to int), after,
    				// giftRecv, giftRefund, kakaoId, kakaoName and emtcName, and the loop index ii
    				// becomes idx.
    				adapter.add(new CDataPayList(getApplicationContext(),
	            									CUser.sz_packet_value[nCheck+0], 
	            									CUser.sz_packet_value[nCheck+1], 
	            									Integer.valueOf(CUser.sz_packet_value[nCheck+2]),
	            									CUser.sz_packet_value[nCheck+3], 
	            									CUser.sz_packet_value[nCheck+4], 
	            									CUser.sz_packet_value[nCheck+5],
	            									CUser.sz_packet_value[nCheck+6], 
	            									CUser.sz_packet_value[nCheck+7],	            									
	            									CUser.sz_packet_value[nCheck+8], ii));
    			}
        		
        		// The click listener is attached only after a load where g_isHttp was true.
        		listview.setOnItemClickListener(new ListViewItemClickListener());
        	}
        	
        	// Runs on both paths, so the blocking dialog always closes once the message arrives.
        	loadingDialog.dismiss();
        }
    };
	
}
