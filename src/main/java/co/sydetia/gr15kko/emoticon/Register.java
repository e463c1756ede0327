/*
 * Sign-up screen that collects a nickname, an optional second nickname, a phone number and two
 * agreement checkboxes, with two buttons that fetch terms text over the network. Confirm validates
 * the input on the UI thread, runs CUser.httpJoin on a worker thread and reports the outcome to
 * handlerLoading. On success handlerLoading opens Main and finishes both this activity and
 * Intro.IntroActivity. Validation errors use the custom dialog from alertMessage, and terms text
 * uses a standard AlertDialog. Back and cancel ask for confirmation before closing both
 * activities.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class Register extends Activity
{

    EditText uNickName;
    EditText uTakeNickName;
    EditText uPhoneNumber;

    ImageView uCheck1, uCheck2;
    ImageView uViewer1, uViewer2;
    ImageView uConfirm, uCancel;
    Dialog dialog;

    /**
     * Agreement states set by the checkbox taps; confirm requires both to be true.
     */
    private boolean check1 = false;
    private boolean check2 = false;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register);

        uNickName = (EditText) findViewById(R.id.register_edit_nickname);
        uTakeNickName = (EditText) findViewById(R.id.register_edit_takenickname);
        uPhoneNumber = (EditText) findViewById(R.id.register_edit_phonenumber);

        uCheck1 = (ImageView) findViewById(R.id.register_check_1);
        uCheck2 = (ImageView) findViewById(R.id.register_check_2);

        uViewer1 = (ImageView) findViewById(R.id.register_btn_view_1);
        uViewer2 = (ImageView) findViewById(R.id.register_btn_view_2);

        uConfirm = (ImageView) findViewById(R.id.register_btn_confirm);
        uCancel = (ImageView) findViewById(R.id.register_btn_cancel);

        uCheck1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap flips the flag and swaps the image together, so the image always
                // matches the flag.
                if (check1)
                {
                    uCheck1.setBackgroundResource(R.drawable.register_check);
                    check1 = false;
                }
                else
                {
                    uCheck1.setBackgroundResource(R.drawable.register_check_sel);
                    check1 = true;
                }
            }
        });

        uCheck2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (check2)
                {
                    uCheck2.setBackgroundResource(R.drawable.register_check);
                    check2 = false;
                }
                else
                {
                    uCheck2.setBackgroundResource(R.drawable.register_check_sel);
                    check2 = true;
                }
            }
        });

        uViewer1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new Thread(new Runnable()
                {
                    // Created when the Runnable is built inside onClick on the UI thread, so
                    // handler.post delivers to the UI thread even though run executes on the
                    // worker.
                    Handler handler = new Handler();

                    @Override
                    public void run()
                    {
                        // Each viewer keeps its own text until its post runs on the UI thread.
                        final String text = CUser.httpTerms(1);
                        handler.post(new Runnable()
                        {
                            public void run()
                            {
                                strTemp = text.replace("<br>", "\n");
                                alertViewer("이용약관", strTemp);
                            }
                        });
                    }
                }).start();

            }
        });

        uViewer2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new Thread(new Runnable()
                {
                    Handler handler = new Handler();

                    @Override
                    public void run()
                    {
                        // Same flow as the first viewer, but it requests document 2 with its own
                        // dialog title.
                        final String text = CUser.httpTerms(2);
                        handler.post(new Runnable()
                        {
                            public void run()
                            {
                                strTemp = text.replace("<br>", "\n");
                                alertViewer("개인정보취급방침", strTemp);
                            }
                        });
                    }
                }).start();

            }
        });

        uConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final String strNickName = uNickName.getText().toString();
                final String strTakeNickName = uTakeNickName.getText().toString();
                final String strPhoneNumber = uPhoneNumber.getText().toString();

                // Checks run in order, and the first failure shows its message and stops. The
                // second nickname is not checked, so it may be empty.
                if ("".equals(strNickName))
                {
                    alertMessage("닉네임을 입력해 주세요");
                    return;
                }

                if ("".equals(strPhoneNumber))
                {
                    alertMessage("휴대전화번호를 입력해 주세요");
                    return;
                }
                if (check1 == false)
                {
                    alertMessage("이용약관에 동의 하셔야 합니다.");
                    return;
                }
                if (check2 == false)
                {
                    alertMessage("개인정보방침에 동의 체크를 해주세요");
                    return;
                }

                // A new dialog is made for each attempt and stays up until handlerLoading
                // dismisses it.
                loadingDialog = new ProgressDialog(Register.this);
                loadingDialog.setMessage("Loading....... ");
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();

                new Thread(new Runnable()
                {
                    public void run()
                    {

                        boolean result = CUser.httpJoin(strNickName, strTakeNickName, strPhoneNumber, "");

                        // The boolean result becomes message 1 for success or 0 for failure.
                        if (result == true)
                            handlerLoading.sendEmptyMessage(1);
                        else
                            handlerLoading.sendEmptyMessage(0);
                    }

                }).start();
            }
        });

        uCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel uses the same exit confirmation as the back key.
                onBackPressed();
            }
        });

    }

    /**
     * The positive button closes this screen and the intro activity. The negative button has no
     * listener, so it only closes the dialog.
     */
    public void onBackPressed()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("종료");
        builder.setMessage("종료하시겠습니까?");
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
                Intro.IntroActivity.finish();
            }
        });
        builder.setNegativeButton("취소", null);
        builder.show();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    ProgressDialog loadingDialog = null;

    /**
     * Created on the UI thread with the activity. It dismisses the loading dialog first so it does
     * not stay behind Main or the error popup.
     */
    private Handler handlerLoading = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            loadingDialog.dismiss();
            if (msg.what == 1)
            {
                Intent main = new Intent(Register.this, Main.class);
                // Passes the join gold read from CUser after a successful join.
                main.putExtra("welcomeGOLD", CUser.getJoinGold());
                startActivity(main);
                finish();
                Intro.IntroActivity.finish();
            }
            else
            {
                alertMessage("가입실패\n닉네임 또는 휴대폰번호를 확인해 주세요");
            }
        }
    };

    /**
     * Shared by both viewers and holds the last text shown.
     */
    String strTemp = "";

    /**
     * The OK listener is empty; an AlertDialog button closes the dialog by itself.
     */
    public void alertViewer(String t, String s)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(t);
        alert.setMessage(s);

        alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
            }
        });

        alert.show();
    }

    public void alertMessage(String message)
    {
        // Stored in the field so the confirm button's listener dismisses the newest dialog. An
        // older dialog still on screen loses its reference.
        dialog = new Dialog(Register.this, R.style.Theme_Tran);

        LayoutInflater inflater = (LayoutInflater) Register.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View aiView = inflater.inflate(R.layout.popup_alert2, null);

        TextView txt = (TextView) aiView.findViewById(R.id.popup_text);
        txt.setText(message);

        ImageView PBtn1 = (ImageView) aiView.findViewById(R.id.popup_btn_confirm);
        PBtn1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.setContentView(aiView);
        dialog.show();
    }
}
