/*
 * Runs a screen where the user either trades gold for cash or spends points on a payout item, with
 * each row offering two options. The user picks an option with a frame tap, which first checks the
 * CUser balance; a short balance opens a popup that leads to another screen instead of selecting.
 * The confirm buttons open a popup whose confirm action starts a worker thread. That thread calls
 * CUser.httpCultureGiftChange and then messages handlerLoading, which refreshes balances, clears
 * selections and reports the outcome. The btnCheck and btnDoCheck fields and loadingDialog are
 * shared between the click handlers, those threads and handlerLoading.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevia.lib.ad.RotationAd2;

public class MoonSangChange extends Activity {

    Handler hander = new Handler();
    boolean dispSetup = true;
    ProgressDialog loadingDialog;
    /**
     * The codes 1 and 2 serve three roles: the value kept in btnCheck, the option argument of
     * urChangePopupGcp, and a handlerLoading message code. As a message code, GCP_GOLD_1600 (1)
     * selects the exchange-complete alert.
     */
    static final int GCP_GOLD_1600 = 1;
    static final int GCP_GOLD_7000 = 2;
    /**
     * These reuse the values 1 and 2 for the payout row. handlerLoading compares msg.what only
     * with GCP_GOLD_1600 and PAY_EMTC_CASH_5000, so code 2 shows the payout-request alert for
     * either payout path.
     */
    static final int PAY_EMTC_CASH_2000 = 1;
    static final int PAY_EMTC_CASH_5000 = 2;
    Dialog dialog;
    ImageView imgCheck1, imgCheck2, imgOk, imgDoCheck1, imgDoCheck2, imgDoOk, imgDoPayList;
    FrameLayout frCheck1, frCheck2, frDoCheck1, frDoCheck2;
    /**
     * 0 means nothing is chosen. Only the gold frame listeners set 1 or 2, and only after a
     * balance check. imgOk and the exchange thread read it, and handlerLoading resets it to 0
     * after a successful request.
     */
    private int btnCheck = 0;
    /**
     * This is the payout-row counterpart of btnCheck, with the same 0, 1 and 2 values. It is set
     * by frDoCheck1 and frDoCheck2, read by imgDoOk and the payout threads, and reset by
     * handlerLoading.
     */
    private int btnDoCheck = 0;
    /**
     * Both ad fields stay null unless BasicInfo.AD_FLAG is set in onCreate.
     */
    public FrameLayout layoutAd = null;
    public RotationAd2 rotationAd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_disp_start_enter, R.anim.anim_disp_start_exit);

        // Touches and back presses cannot dismiss this dialog, so it stays up while a request runs
        // until handlerLoading dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading....... ");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        setContentView(R.layout.moonsangchange);

        imgCheck1 = (ImageView) findViewById(R.id.mss_btn_check_1);
        imgCheck2 = (ImageView) findViewById(R.id.mss_btn_check_2);
        frCheck1 = (FrameLayout) findViewById(R.id.mss_btn_frame_1);
        frCheck2 = (FrameLayout) findViewById(R.id.mss_btn_frame_2);
        imgOk = (ImageView) findViewById(R.id.mss_btn_ok);

        imgDoCheck1 = (ImageView) findViewById(R.id.mss_btn_check_2_1);
        imgDoCheck2 = (ImageView) findViewById(R.id.mss_btn_check_2_2);
        frDoCheck1 = (FrameLayout) findViewById(R.id.mss_btn_frame_2_1);
        frDoCheck2 = (FrameLayout) findViewById(R.id.mss_btn_frame_2_2);
        imgDoPayList = (ImageView) findViewById(R.id.mss_btn_pay_history);
        imgDoOk = (ImageView) findViewById(R.id.mss_btn_ok2);

        // Both fields start at 0, so these calls hide every check mark at first, after urGold has
        // filled the balance texts.
        urGold();
        urBtnCheck(btnCheck);
        urBtnDoCheck(btnDoCheck);

        frCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 1,500 gold the shortage popup opens and btnCheck keeps its old value; with
                // exactly 1,600 the first item is selected.
                if (CUser.getGold() < 1600) {
                    urChangePopupGcp("BTN_LACK", GCP_GOLD_1600);
                } else {
                    btnCheck = 1;
                    urBtnCheck(btnCheck);
                }
            }
        });

        frCheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 6,999 gold the shortage popup for the 7,000 item opens instead of selecting
                // it.
                if (CUser.getGold() < 7000) {
                    urChangePopupGcp("BTN_LACK", GCP_GOLD_7000);
                } else {
                    btnCheck = 2;
                    urBtnCheck(btnCheck);
                }
            }
        });

        imgOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 1 or 2, normally the initial or reset 0, shows the
                // choose-an-item alert and hides both marks without changing btnCheck.
                if(btnCheck != 1 && btnCheck != 2)
                {
                    alertMessage("교환을 원하는 아이템을 선택해 주세요");
                    urBtnCheck(0);
                }
                else
                {
                    // The selection is passed as the option, so the popup text matches the chosen
                    // item.
                    urChangePopupGcp("BTN_OK", btnCheck);
                }
            }
        });

        frDoCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Point balances are compared with 2,000 and 5,000, mirroring the gold checks
                // above.
                if (CUser.getPoint() < 2000) {
                    urChangePopupPay("BTN_LACK", PAY_EMTC_CASH_2000);
                } else {
                    btnDoCheck = 1;
                    urBtnDoCheck(btnDoCheck);
                }
            }
        });

        frDoCheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CUser.getPoint() < 5000) {
                    urChangePopupPay("BTN_LACK", PAY_EMTC_CASH_5000);
                } else {
                    btnDoCheck = 2;
                    urBtnDoCheck(btnDoCheck);
                }
            }
        });

        imgDoOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnDoCheck != 1 && btnDoCheck != 2)
                {
                    alertMessage("지급을 원하는 아이템을 선택해 주세요");
                }
                else
                {
                    urChangePopupPay("BTN_OK", btnDoCheck);
                }
            }
        });

        imgDoPayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen opens on top; this activity is not finished, so the user can
                // return to it.
                Intent intent = new Intent(MoonSangChange.this, MoonSangChangePay.class);
                startActivity(intent);
            }
        });

        // The banner view returned by RotationAd2.getmLayout() is added to the ad frame only when
        // the flag is on.
        if (BasicInfo.AD_FLAG) {
            rotationAd = new RotationAd2(this);
            layoutAd = (FrameLayout) findViewById(R.id._framelayout_ad);
            layoutAd.addView(RotationAd2.getmLayout());
        }

    }

    /**
     * Both marks are hidden first, so at most one is visible afterwards; 0 or any other value
     * leaves both hidden, which is how selections are cleared.
     */
    public void urBtnCheck(int option)
    {
        imgCheck1.setVisibility(View.INVISIBLE);
        imgCheck2.setVisibility(View.INVISIBLE);

        switch (option)
        {
            case 1 :
                imgCheck1.setVisibility(View.VISIBLE);
                break;
            case 2 :
                imgCheck2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * This works the same way as urBtnCheck, but for the payout row's two check marks.
     */
    public void urBtnDoCheck(int option)
    {
        imgDoCheck1.setVisibility(View.INVISIBLE);
        imgDoCheck2.setVisibility(View.INVISIBLE);

        switch (option)
        {
            case 1 :
                imgDoCheck1.setVisibility(View.VISIBLE);
                break;
            case 2 :
                imgDoCheck2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Balances are read fresh from CUser on every call, so handlerLoading calls this again to
     * refresh the header after a request. Each call also replaces the two header button listeners.
     */
    public void urGold() {
        TextView goldText = (TextView) findViewById(R.id.gold_text);
        ImageView goldBackButton = (ImageView) findViewById(R.id.mcr_back_btn);

        goldText.setText(CUser.getFormatNumber(CUser.getGold()));
        // Both header buttons open MartGoldCharge and finish this screen, so returning does not
        // come back here.
        goldBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MoonSangChange.this, MartGoldCharge.class);
                startActivity(intent);
                finish();
            }
        });


        TextView pointText = (TextView) findViewById(R.id.point_text);
        ImageView pointButton = (ImageView) findViewById(R.id.point_btn);

        pointText.setText(CUser.getFormatNumber(CUser.getPoint()));
        pointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MoonSangChange.this, MartGoldCharge.class);
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The screen closes directly with finish() instead of going through the superclass
        // handler.
        finish();
    }

    /**
     * Each call builds a new dialog, and its only button just dismisses it, so several alerts can
     * stack if this is called repeatedly.
     */
    public void alertMessage(String msg) {
        final Dialog dialogAlert = new Dialog(this, R.style.Theme_Tran);
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.popup_alert2, null);
        TextView popupText = (TextView) layout.findViewById(R.id.popup_text);
        popupText.setText(msg);
        ImageView aldErrYes = (ImageView) layout.findViewById(R.id.popup_btn_confirm);
        aldErrYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlert.dismiss();
            }
        });
        dialogAlert.setContentView(layout);
        dialogAlert.show();
    }

    /**
     * PISBTN selects the mode. "BTN_LACK" makes the right button lead to MartGoldCharge, and
     * "BTN_OK" makes it run the exchange. The option only picks the text: 2 shows 5,000 cash for
     * 7,000 gold, and other values keep the layout's default text.
     */
    public void urChangePopupGcp(final String PISBTN, int option) {

        final Dialog dlgPopupChange = new Dialog(this, R.style.Theme_Tran);
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.popup_change_gcp, null);

        ImageView popupChageTextView = (ImageView) layout.findViewById(R.id.popup_change_tt);
        TextView popupChageText = (TextView) layout.findViewById(R.id.popup_change_text);
        LinearLayout popupChangeLayoutl = (LinearLayout) layout.findViewById(R.id.popup_change_ttb);
        ImageView popupChageButtonL = (ImageView) layout.findViewById(R.id.popup_change_btn1);
        ImageView popupChageButtonR = (ImageView) layout.findViewById(R.id.popup_change_btn2);

        popupChageTextView.setBackgroundResource(R.drawable.popup_change_1);

        if (option == GCP_GOLD_1600) {
            popupChageText.setText("교환상품 : 1,000 캐시\n필요골드 : 1,600 골드");
        } else if (option == GCP_GOLD_7000) {
            popupChageText.setText("교환상품 : 5,000 캐시\n필요골드 : 7,000 골드");
        }

        // The background and right-button image are set only for the two known modes; any other
        // string keeps the layout defaults and makes the right button do nothing.
        if ("BTN_LACK".equals(PISBTN)) {
            popupChangeLayoutl.setBackgroundResource(R.drawable.popup_change_4_1);
            popupChageButtonR.setBackgroundResource(R.drawable.button_charge);
        } else if ("BTN_OK".equals(PISBTN)) {
            popupChangeLayoutl.setBackgroundResource(R.drawable.popup_change_4_2);
            popupChageButtonR.setBackgroundResource(R.drawable.button_confirm);
        }

        popupChageButtonR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("BTN_LACK".equals(PISBTN)) {
                    Intent intent = new Intent(MoonSangChange.this, MartGoldCharge.class);
                    startActivity(intent);
                    finish();
                } else if ("BTN_OK".equals(PISBTN)) {
                    // The network call runs off the UI thread, and the result is reported back
                    // through handlerLoading, which closes the loading dialog shown meanwhile.
                    loadingDialog.show();
                    new Thread(new Runnable() {

                        public void run() {

                            dlgPopupChange.dismiss();
                            // The item comes from the btnCheck field when the thread runs, not
                            // from the option argument. The second argument is 1 here, while both
                            // payout paths pass 2.
                            CUser.httpCultureGiftChange(btnCheck, 1);
                            // Code GCP_GOLD_1600 is sent whichever item was chosen, so
                            // handlerLoading shows the exchange-complete alert for both gold
                            // options.
                            handlerLoading.sendEmptyMessage(GCP_GOLD_1600);

                        }
                    }).start();

                }
            }
        });

        // The left button only closes the popup, leaving the selection and balances untouched.
        popupChageButtonL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgPopupChange.dismiss();
            }
        });

        dlgPopupChange.setContentView(layout);
        dlgPopupChange.show();

    }

    /**
     * Option PAY_EMTC_CASH_2000 inflates a form with three text fields, and PAY_EMTC_CASH_5000
     * inflates a plain popup with fixed text. Any other option shows nothing, because neither
     * branch runs.
     */
    public void urChangePopupPay(final String PISBTN, int option) {

        final Dialog dlgPopupChange = new Dialog(this, R.style.Theme_Tran);
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout;

        if(option == PAY_EMTC_CASH_2000)
        {
            layout = inflate.inflate(R.layout.popup_change_pay, null);

            ImageView popupChageTextView = (ImageView) layout.findViewById(R.id.popup_change_tt);
            final EditText et_kakao_id = (EditText)layout.findViewById(R.id.popup_change_kakao_id);
            final EditText et_kakao_name = (EditText)layout.findViewById(R.id.popup_change_kakao_name);
            final EditText et_emtc_name = (EditText)layout.findViewById(R.id.popup_change_emtc_name);
            LinearLayout popupChangeLayoutInfo = (LinearLayout) layout.findViewById(R.id.popup_change_tti);
            LinearLayout popupChangeLayoutl = (LinearLayout) layout.findViewById(R.id.popup_change_ttb);
            ImageView popupChageButtonL = (ImageView) layout.findViewById(R.id.popup_change_btn1);
            ImageView popupChageButtonR = (ImageView) layout.findViewById(R.id.popup_change_btn2);

            popupChageTextView.setBackgroundResource(R.drawable.popup_change_1_do);
            popupChangeLayoutInfo.setVisibility(View.VISIBLE);

            // In shortage mode the input area is hidden, since no request can be sent from it.
            if ("BTN_LACK".equals(PISBTN)) {
                popupChangeLayoutl.setBackgroundResource(R.drawable.popup_change_4_3);
                popupChangeLayoutInfo.setVisibility(View.GONE);
                popupChageButtonR.setBackgroundResource(R.drawable.button_pointmore);
            } else if ("BTN_OK".equals(PISBTN)) {
                popupChangeLayoutl.setBackgroundResource(R.drawable.popup_change_4_4);
                popupChageButtonR.setBackgroundResource(R.drawable.button_confirm);
                // The ID and name fields are prefilled from the values CUser holds; the emoticon
                // name field is left for the user to fill.
                et_kakao_id.setText(CUser.getKaKaoId());
                et_kakao_name.setText(CUser.getKaKaoName());
            }

            popupChageButtonR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("BTN_LACK".equals(PISBTN)) {
                        // In shortage mode the right button opens Game and finishes this screen.
                        Intent intent = new Intent(MoonSangChange.this, Game.class);
                        startActivity(intent);
                        finish();
                    } else if ("BTN_OK".equals(PISBTN)) {


                        // The fields are checked in order, and the first empty one shows a toast
                        // and returns. The popup then stays open and no request is made. A field
                        // containing only spaces passes these checks.
                        if (et_kakao_id.getText().toString().equals(""))
                        {
                            Toast.makeText(MoonSangChange.this, "카카오ID를 입력해 주세요", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        if (et_kakao_name.getText().toString().equals(""))
                        {
                            Toast.makeText(MoonSangChange.this, "카톡이름을 입력해 주세요", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        if (et_emtc_name.getText().toString().equals(""))
                        {
                            Toast.makeText(MoonSangChange.this, "이모티콘명을 입력해 주세요", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // ID 등록
                        new Thread(new Runnable() {

                            // This handler is created while the Runnable is constructed in onClick
                            // on the UI thread, so the posted result runs on the UI thread and may
                            // show toasts.
                            Handler handlerEnd = new Handler();

                            public void run() {

                                // Only a true result stores the entered ID and name in CUser,
                                // which prefills them the next time this popup opens.
                                final boolean results = CUser.httpIdregKakao(et_kakao_id.getText().toString(),
                                        et_kakao_name.getText().toString());
                                handlerEnd.post(new Runnable()
                                {
                                    public void run()
                                    {
                                        if(results)
                                        {
                                            CUser.setKaKaoId(et_kakao_id.getText().toString());
                                            CUser.setKaKaoName(et_kakao_name.getText().toString());
                                        }
                                        else
                                        {
                                            Toast.makeText(MoonSangChange.this, "카카오ID등록실패", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }).start();

                        // 캐시 교환
                        loadingDialog.show();
                        // This thread starts right after the registration thread without waiting
                        // for it, so the exchange request does not depend on the registration
                        // outcome.
                        new Thread(new Runnable() {

                            public void run()
                            {
                                dlgPopupChange.dismiss();

                                // The field texts are read after the popup is dismissed; the
                                // dismissed views keep their entered text.
                                String str_kakaoId =  et_kakao_id.getText().toString();
                                String str_kakaoName = et_kakao_name.getText().toString();
                                String str_emtcName = et_emtc_name.getText().toString();

                                CUser.httpCultureGiftChange(btnDoCheck, 2, str_kakaoId, str_kakaoName, str_emtcName);
                                // Code 2 equals PAY_EMTC_CASH_5000, so this path also ends in the
                                // payout-request alert.
                                handlerLoading.sendEmptyMessage(2);
                            }
                        }).start();
                    }
                }
            });

            popupChageButtonL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlgPopupChange.dismiss();
                }
            });

            dlgPopupChange.setContentView(layout);
            dlgPopupChange.show();


        }
        else if(option == PAY_EMTC_CASH_5000)
        {
            // This popup has no input fields, and its confirm action sends fixed values instead of
            // user data.
            layout = inflate.inflate(R.layout.popup_change, null);

            ImageView popupChageTextView = (ImageView) layout.findViewById(R.id.popup_change_tt);
            TextView popupChageText = (TextView) layout.findViewById(R.id.popup_change_text);
            LinearLayout popupChangeLayoutl = (LinearLayout) layout.findViewById(R.id.popup_change_ttb);
            ImageView popupChageButtonL = (ImageView) layout.findViewById(R.id.popup_change_btn1);
            ImageView popupChageButtonR = (ImageView) layout.findViewById(R.id.popup_change_btn2);

            popupChageTextView.setBackgroundResource(R.drawable.popup_change_1);

            popupChageText.setText("지급상품 : 문화상품권 5000원");

            if ("BTN_LACK".equals(PISBTN)) {
                popupChangeLayoutl.setBackgroundResource(R.drawable.popup_change_4_1);
                popupChageButtonR.setBackgroundResource(R.drawable.button_pointmore);
            } else if ("BTN_OK".equals(PISBTN)) {
                popupChangeLayoutl.setBackgroundResource(R.drawable.popup_change_4_2);
                popupChageButtonR.setBackgroundResource(R.drawable.button_confirm);
            }

            popupChageButtonR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("BTN_LACK".equals(PISBTN)) {
                        Intent intent = new Intent(MoonSangChange.this, Game.class);
                        startActivity(intent);
                        finish();
                    } else if ("BTN_OK".equals(PISBTN)) {
                        loadingDialog.show();
                        new Thread(new Runnable() {

                            public void run() {

                                dlgPopupChange.dismiss();
                                // The ID and name are sent as empty strings, and the item name is
                                // a fixed label for the 5,000-won voucher.
                                CUser.httpCultureGiftChange(btnDoCheck, 2, "", "", "문화상품권 5,000원");

                                handlerLoading.sendEmptyMessage(PAY_EMTC_CASH_5000);

                            }
                        }).start();
                    }
                }
            });

            popupChageButtonL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlgPopupChange.dismiss();
                }
            });

            dlgPopupChange.setContentView(layout);
            dlgPopupChange.show();


        }



    }

    /**
     * The Handler is created during field initialization on the UI thread, so its messages are
     * handled there even though the worker threads send them.
     */
    private Handler handlerLoading = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A screen left meanwhile shows no more popups.
            if (isFinishing()) { loadingDialog.dismiss(); return; }

            // CUser.g_isHttp is read as the outcome of the request that just finished.
            if (CUser.g_isHttp) {
                urGold();

                // Both selections are cleared after any successful request, even when only one row
                // was used.
                btnCheck = 0;
                urBtnCheck(btnCheck);

                btnDoCheck = 0;
                urBtnDoCheck(btnDoCheck);

                // A message code other than 1 or 2 shows no alert, although balances are still
                // refreshed and selections cleared.
                if (msg.what == GCP_GOLD_1600) {
                    alertMessage("교환 완료\n\n" + "완료되었습니다.");
                } else if (msg.what == PAY_EMTC_CASH_5000) {
                    alertMessage("지급신청완료\n\n" + "완료되었습니다.\n3일이내 카톡으로 발송됩니다.");
                }
            } else {
                // On failure the balances are still refreshed, but the selections are kept, so the
                // user can retry with the same choice.
                urGold();
                alertMessage("교환실패");
            }
            // The loading dialog is dismissed last, so it covers the screen until the result alert
            // has been shown.
            loadingDialog.dismiss();


        }
    };
}
