/*
 * Shows a settings menu and replaces the whole layout in place for each sub-screen: a notice list,
 * a contact screen with an email button, and an alarm on/off button. CUser network calls run on
 * worker threads. Results return through handlerLoading or hander, both created on the UI thread;
 * these update the views and dismiss the shared loadingDialog. A list screen fills from
 * CUser.sz_packet_value once its request finishes, and tapping a row swaps the list for a text
 * view in the same layout. dispSetup and the visibility of listview and textview let onBackPressed
 * step from detail to list to menu before finishing.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.lib.ad.RotationAd2;

import java.util.ArrayList;
import java.util.Stack;

public class MySetup extends Activity {

    Stack<Integer> stack;
    /**
     * Created with the activity on the UI thread, so runnables posted from worker threads run on
     * the UI thread.
     */
    Handler hander = new Handler();
    /**
     * True while the menu layout is showing. Sub-screen buttons clear it, and onBackPressed reads
     * it to decide whether back finishes the activity.
     */
    boolean dispSetup = true;
    /**
     * One non-cancelable dialog is shared by every screen. It is shown before each background
     * request and dismissed in handlerLoading.
     */
    ProgressDialog loadingDialog;
    /**
     * Kept as a field so the worker-thread callback can repaint the alarm button after the
     * request.
     */
    ImageView ivSetup4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_disp_start_enter, R.anim.anim_disp_start_exit);
        stack = new Stack<Integer>();
        loadingDialog = new ProgressDialog(MySetup.this);
        loadingDialog.setMessage("Loading....... ");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The layout must be set before the ad frame is looked up, because findViewById searches
        // only the current content view.
        urDispSetup();

        if (BasicInfo.AD_FLAG) {
            rotationAd = new RotationAd2(this);
            layoutAd = (FrameLayout) findViewById(R.id._framelayout_ad);
            layoutAd.addView(RotationAd2.getmLayout());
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
     * Every call replaces the content view, so the header values and all three button listeners
     * are bound again on the new views.
     */
    public void urDispSetup() {

        setContentView(R.layout.mysetup);
        urGold();

        ImageView ivSetup1 = (ImageView) findViewById(R.id.setup_btn_1);
        ImageView ivSetup3 = (ImageView) findViewById(R.id.setup_btn_3);
        ivSetup4 = (ImageView) findViewById(R.id.setup_btn_4);

        ivSetup1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dispSetup = false;
                urDispSetup1();
            }
        });
        ivSetup3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                urDispSetup3();
                dispSetup = false;
            }
        });

        // The starting image mirrors the stored flag: "Y" shows on, and any other value, including
        // null, shows off.
        if ("Y".equals(CUser.getGcmAlram())) {
            ivSetup4.setBackgroundResource(R.drawable.setup_btn4_on);
        } else {
            ivSetup4.setBackgroundResource(R.drawable.setup_btn4_off);
        }
        ivSetup4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The image is redrawn from CUser.getGcmAlram() after httpAlramSet returns, so it
                // shows the flag CUser then holds, not the value that was requested.
                loadingDialog.show();
                new Thread(new Runnable() {
                    public void run() {
                        if ("Y".equals(CUser.getGcmAlram())) {
                            CUser.httpAlramSet("N");
                        } else {
                            CUser.httpAlramSet("Y");
                        }
                        hander.post(new Runnable() {
                            public void run() {
                                if ("Y".equals(CUser.getGcmAlram())) {
                                    ivSetup4.setBackgroundResource(R.drawable.setup_btn4_on);
                                } else {
                                    ivSetup4.setBackgroundResource(R.drawable.setup_btn4_off);
                                }
                            }
                        });

                        // Message 0 skips the list-filling branch in handlerLoading and only
                        // dismisses the dialog.
                        handlerLoading.sendEmptyMessage(0);
                    }
                }).start();
            }
        });
    }

    /**
     * Loads list kind "N" into the shared list layout. urDispSetup2 does the same with "H" and a
     * different title image.
     */
    public void urDispSetup1() {

        // Shown before the request starts and dismissed when handlerLoading receives message 1.
        loadingDialog.show();
        setContentView(R.layout.mysetup1);

        imageview = (ImageView) findViewById(R.id.mysetup1_title);
        listview = (ListView) findViewById(R.id.mysetup1_list);
        textview = (TextView) findViewById(R.id.mysetup1_text);

        imageview.setBackgroundResource(R.drawable.title_name9);

        listview.setVisibility(View.VISIBLE);
        textview.setVisibility(View.GONE);

        // A fresh list and adapter on each visit, so rows from an earlier visit are not shown
        // again. The adapter wraps alist, so adapter.add in handlerLoading appends to it.
        alist = null;
        alist = new ArrayList<CDataMySetup>();
        adapter = null;
        adapter = new AdapterMySetup(this, alist);
        listview.setAdapter(adapter);

        new Thread(new Runnable() {
            public void run() {
                CUser.httpNoticeHelp("N");
                // Message 1 tells handlerLoading to read the response packet into the adapter.
                handlerLoading.sendEmptyMessage(1);
            }
        }).start();
    }

    public void urDispSetup2() {
        loadingDialog.show();
        setContentView(R.layout.mysetup1);

        imageview = (ImageView) findViewById(R.id.mysetup1_title);
        listview = (ListView) findViewById(R.id.mysetup1_list);
        textview = (TextView) findViewById(R.id.mysetup1_text);

        imageview.setBackgroundResource(R.drawable.title_name11);

        listview.setVisibility(View.VISIBLE);
        textview.setVisibility(View.GONE);

        alist = null;
        alist = new ArrayList<CDataMySetup>();
        adapter = null;
        adapter = new AdapterMySetup(this, alist);
        listview.setAdapter(adapter);

        new Thread(new Runnable() {
            public void run() {

                CUser.httpNoticeHelp("H");
                handlerLoading.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Shows the contact screen with no request or loading dialog. Back returns to the menu through
     * the last branch of onBackPressed.
     */
    public void urDispSetup3() {

        setContentView(R.layout.mysetup3);

        ImageView ivSetup1 = (ImageView) findViewById(R.id.setup_email);
        ivSetup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with a mailto URI offers only apps that handle mailto. The subject
                // is the app name plus a fixed suffix.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@contact.example", null));
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " 문의하기");
                startActivity(Intent.createChooser(email, "Send email..."));
            }
        });
    }


    /**
     * Holds one notice row. The Context argument is not stored, and idx is the row's position in
     * the response.
     */
    class CDataMySetup {
        public CDataMySetup(Context context, String data1, String data2, String data3, String data4, int data5) {
            m_szTitle = data1;
            m_szText = data2;
            m_szVersion = data3;
            m_szDate = data4;
            m_szIdx = data5;
        }

        private String m_szTitle;
        private String m_szText;
        private String m_szVersion;
        private String m_szDate;
        private int m_szIdx;

        public String getTitle() {
            return m_szTitle;
        }

        public String getText() {
            return m_szText;
        }

        public String getVersion() {
            return m_szVersion;
        }

        public String getDate() {
            return m_szDate;
        }

        public int getIdx() {
            return m_szIdx;
        }
    }

    private ListView listview = null;
    private ImageView imageview = null;
    private TextView textview = null;
    ArrayList<CDataMySetup> alist;
    AdapterMySetup adapter;

    /**
     * Reuses convertView when one is given and shows only the title and date. The full text is
     * shown by ListViewItemClickListener.
     */
    private class AdapterMySetup extends ArrayAdapter<CDataMySetup> {
        public AdapterMySetup(Context context, ArrayList<CDataMySetup> object) {
            super(context, 0, object);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = mInflater.inflate(R.layout.mysetup1_list, null);
            }
            CDataMySetup item = this.getItem(position);
            // A null item leaves a recycled view showing the previous row's text.
            if (item != null) {
                TextView textviewTitle = (TextView) view.findViewById(R.id.mysetup1_list_title);
                TextView textviewText = (TextView) view.findViewById(R.id.mysetup1_list_date);
                textviewTitle.setText(item.getTitle());
                textviewText.setText(item.getDate());

            }

            return view;
        }

        private LayoutInflater mInflater;
    }


    /**
     * Replaces each "<br>" with a newline, then hides the list and shows the text view.
     * onBackPressed restores the list.
     */
    private class ListViewItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View clickView, int position, long id)

        {
            CDataMySetup item = adapter.getItem(position);
            String title = item.getTitle();
            item.getVersion();
            String text = item.getText();
            text = text.replace("<br>", "\n");
            textview.setText("\n[ " + title + " ]\n\n" + text);
            listview.setVisibility(View.GONE);
            textview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Message 1 comes from the list loaders and message 0 from the alarm button; either one
     * dismisses the dialog at the end.
     */
    private Handler handlerLoading = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // If g_isHttp is false, no rows are added, but the click listener is still
                // attached to the empty list.
                if (CUser.g_isHttp) {
                    // each entry takes 4 packet values starting at index 2
                    int CNT = Integer.valueOf(CUser.sz_packet_value[1]);
                    for (int i = 0; i < CNT; i++) {
                        // Example: with sz_packet_value[1] = "2", row 0 reads indices 2 to 5
                        // (title, text, version, date) and row 1 reads indices 6 to 9.
                        int idx = i * 4 + 2;
                        adapter.add(new CDataMySetup(getApplicationContext(), CUser.sz_packet_value[idx + 0], CUser.sz_packet_value[idx + 1], CUser.sz_packet_value[idx + 2], CUser.sz_packet_value[idx + 3], i));
                    }
                }

                // Attached only after loading, so taps during loading do nothing.
                listview.setOnItemClickListener(new ListViewItemClickListener());
            }
            loadingDialog.dismiss();
        }
    };

    /**
     * Fills the gold and point balances in the header. Both buttons open MartGoldCharge and finish
     * this activity.
     */
    public void urGold() {
        TextView tvu_gold = (TextView) findViewById(R.id.gold_text);
        ImageView btnHeaderRight = (ImageView) findViewById(R.id.mcr_back_btn);
        tvu_gold.setText(CUser.getFormatNumber(CUser.getGold()));
        btnHeaderRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MySetup.this, MartGoldCharge.class);
                startActivity(intent);
                finish();
            }
        });

        TextView tvu_point = (TextView) findViewById(R.id.point_text);
        ImageView imBtnPoint = (ImageView) findViewById(R.id.point_btn);
        tvu_point.setText(CUser.getFormatNumber(CUser.getPoint()));
        imBtnPoint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MySetup.this, MartGoldCharge.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Each press steps back one level: from the detail text to the list, from a sub-screen to the
     * menu, and from the menu it finishes.
     */
    public void onBackPressed() {

        if (dispSetup == true) {
            finish();
        } else {
            // A listview that exists but is hidden means the detail text is showing, so this press
            // only brings back the list.
            if (listview != null && listview.getVisibility() != View.VISIBLE) {
                if (listview != null && textview != null) {
                    textview.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise the menu is rebuilt and dispSetup is set again, so the next back press
                // finishes.
                urDispSetup();
                dispSetup = true;
                // The rebuilt layout has a new, empty ad frame; the banner moves into it.
                if (BasicInfo.AD_FLAG) {
                    layoutAd.removeView(RotationAd2.getmLayout());
                    layoutAd = (FrameLayout) findViewById(R.id._framelayout_ad);
                    layoutAd.addView(RotationAd2.getmLayout());
                }
            }

        }
    }

	/**
	 * Set in onCreate only when AD_FLAG is on; onBackPressed moves the same banner view into each
	 * rebuilt frame.
	 */
	public FrameLayout layoutAd = null;
	public RotationAd2 rotationAd = null;
}
