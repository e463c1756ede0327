/*
 * Shows a list of gift records fetched from the server, plus a button that opens a store listing
 * in another app. onCreate shows a progress dialog that cannot be cancelled, binds an empty
 * AdapterMyCultures, and starts a worker thread that calls CUser.httpMyCultureGiftList(1) and then
 * posts message 1 to handlerLoading. The handler reads the reply from the shared static
 * CUser.sz_packet_value array, builds one CDataMyCultures per record, adds each to the adapter,
 * and closes the dialog. When CUser.g_isHttp is false no rows are added and only the dialog is
 * closed.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class  MyCultureGiftList extends Activity
{     
    ImageView ivCultureAppGo;
	
	Dialog dialog;
	private ListView listview = null;

	Handler hander = new Handler();
	ProgressDialog loadingDialog;
	
	ArrayList<CDataMyCultures> alist;
	AdapterMyCultures adapter;
		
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
        
		// The button lookup below depends on this layout being set first, or findViewById returns
		// null.
		setContentView(R.layout.myculturegiftlist);
                
        // 컬쳐랜드 어플 이동
        ivCultureAppGo = (ImageView) findViewById(R.id.mcgl_btn_go);        
        ivCultureAppGo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 컬쳐랜드 이동
		    	Intent intent = new Intent(Intent.ACTION_VIEW);					
				// A market: link opens the store listing. If no installed app handles the scheme,
				// startActivity throws ActivityNotFoundException, caught below.
				intent.setData(Uri.parse("market://details?id=com.culturelandnew.android"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No store app: the link is dropped and the screen goes on.
				}
			}
		});

		listview = (ListView) findViewById(R.id.mycultures_lists);
		listview.setVisibility(View.VISIBLE);

		alist = null;
		alist = new ArrayList<CDataMyCultures>();
		adapter = null;
		// The adapter wraps alist itself, so each adapter.add in the handler also grows alist and
		// refreshes the ListView.
		adapter = new AdapterMyCultures(MyCultureGiftList.this, alist);
		listview.setAdapter(adapter);
		
		
		// The network call runs off the main thread, and its results reach the UI only through
		// CUser's static fields, so the message must be sent after httpMyCultureGiftList returns.
		new Thread(new Runnable(){
            public void run() {
            	// 문상 보유리스트 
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
	class CDataMyCultures {
	    private String m_szDates;	
	    private String m_szUseDate;	    
	    private String m_szAfter;	
	    private String m_szGetFlag;	    
	    private String m_szGiftCrystal;
	    private String m_szPin;	
	    /**
	     * Load order of the record (0, 1, 2, ...); getView uses only its parity to pick the row
	     * shade.
	     */
	    private int    m_szIdx;
	   
	    /**
	     * 클래스 생성자 
	     * @param context 현재 액티비티에 대한 context 값
	     * @param szDates 날짜
	     * @param szUseDate 사용날짜
	     * @param szGetFlag 획득/교환 구분 ("1" 이면 획득)
	     * @param szGiftCrystal 금액
	     * @param szPin 문상 핀번호
	     * @param idx 배경색상을 위한 데이터 인덱스 값
	     */
		public CDataMyCultures(Context context, String szDates, String szUseDate, String szAfter, 
							String szGetFlag, String szGiftCrystal, String szPin, int idx)  {
			this.m_szDates    = szDates;
			this.m_szUseDate  = szUseDate;
			this.m_szAfter    = szAfter;
			this.m_szGetFlag  = szGetFlag;
			this.m_szGiftCrystal   = szGiftCrystal;
			this.m_szPin    = szPin;
			this.m_szIdx   = idx;
		}
		
		public String getDates() {
			return m_szDates;
		}
		
		public String getUseDate() {
			return m_szUseDate;
		}
		
		public String getAfter() {			
			return m_szAfter;
		}
		
		public String getGetFlag() {			
			return m_szGetFlag;
		}
		
		public String getGiftCrystal() {				
			return m_szGiftCrystal;
		}
		
		public String getPin() {				
			return m_szPin;
		}
		
		public int getIdx() {
			return m_szIdx;
		}
	}
	
	/**
	 * 커스텀된 ArrayAdapter
	 */
	private class AdapterMyCultures extends ArrayAdapter<CDataMyCultures> {
	    private LayoutInflater mInflater = null;

	    /**
	     * 클래스 생성자
	     * @param context 현재 액티비티에 대한 Context 값
	     * @param alist 어뎁터에서 사용될 ArrayList 값
	     */
	    @SuppressWarnings("static-access")
		public AdapterMyCultures(Context context, ArrayList<CDataMyCultures> alist) {
	        super (context, 0, alist);
	        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	    }

	    /*
	     * 아래 함수에서 View 의 재사용을 확인하고 사용할 수 있는데 만약 기존에 생성된 행 아이템들이 있으면 
	     * View 의 재사용을 확인하고, Null 일 경우 다시 새로 생성해주는 개념으로 코딩하면 된다.
	     */
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A recycled row is reused as is; a new row is inflated only when the ListView passes
	        // none.
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.myculturegiftlist_list, null);
	        }

	        CDataMyCultures data = getItem(position);
	        // Every field is set again on each call, so a recycled row never keeps text from the
	        // record it showed before.
	        if (data != null) {
	        	LinearLayout ll_lists = (LinearLayout) convertView.findViewById(R.id.myculturegiftlists_ll1);
	        	
	        	TextView tv_list_date = (TextView) convertView.findViewById(R.id.mcgl_list_date);
	        	TextView tv_list_pin = (TextView) convertView.findViewById(R.id.mcgl_list_pin);
	        	TextView tv_list_crystal = (TextView) convertView.findViewById(R.id.mcgl_list_money);	        	
	        	TextView tv_list_flag = (TextView) convertView.findViewById(R.id.mcgl_list_text);
	        	        	
	        	// 배경색을 처리한다.
    			if(data.getIdx()%2 == 1) {
    				// Odd indexes get light grey and even ones white, e.g. idx 0 white, idx 1
    				// grey, idx 2 white.
    				ll_lists.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
    			} else {
    				ll_lists.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
    			}
    			
    			tv_list_date.setText(data.getDates());
    			
    			tv_list_pin.setText(data.getPin());
    			// The amount is shown exactly as the server sent it, with no parsing or
    			// formatting.
    			tv_list_crystal.setText(data.getGiftCrystal());
    			
    			// Only the exact string "1" selects the first label; any other value, null
    			// included, falls through to the second.
    			if("1".equals(data.getGetFlag())) {
    				tv_list_flag.setText("획득");
    			} else {
    				tv_list_flag.setText("교환");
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
			CDataMyCultures data = adapter.getItem(position);
			
		}
	}
	
	// 문상 리스트 갱신을 위한 핸들러
    private Handler handlerLoading = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        	if (CUser.g_isHttp) {            		    		
        		
        		// Slot 1 of the reply holds the record count; Integer.valueOf throws
        		// NumberFormatException if that slot is not a plain integer.
        		int result = Integer.valueOf(CUser.sz_packet_value[1]);
        		
        		// 항목마다 6개의 값이 이어진다.
        		for(int ii=0; ii < result; ii++) {
    				// Records start at slot 2 and take six slots each, e.g. record 0 uses slots 2
    				// to 7 and record 1 uses 8 to 13, so the array needs at least 2 + 6 * result
    				// entries.
    				int nCheck = 2+6*ii;
    				
    				// Slots map in order to dates, useDate, after, getFlag, giftCrystal and pin,
    				// all kept as strings, and the loop index ii becomes idx.
    				adapter.add(new CDataMyCultures(getApplicationContext(),
	            									CUser.sz_packet_value[nCheck+0], 
	            									CUser.sz_packet_value[nCheck+1], 
	            									CUser.sz_packet_value[nCheck+2],
	            									CUser.sz_packet_value[nCheck+3], 
	            									CUser.sz_packet_value[nCheck+4], 
	            									CUser.sz_packet_value[nCheck+5], ii));
    			}
        		
        		// The click listener is attached only after a load where g_isHttp was true.
        		listview.setOnItemClickListener(new ListViewItemClickListener());
        	}
        	
        	// Runs on both paths, so the blocking dialog always closes once the message arrives.
        	loadingDialog.dismiss();
        }
    };
	
}
