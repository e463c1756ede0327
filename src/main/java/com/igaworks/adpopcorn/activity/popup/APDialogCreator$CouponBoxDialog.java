package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.igaworks.adpopcorn.cores.a_2;
import com.igaworks.adpopcorn.cores.e_2;

public class APDialogCreator$CouponBoxDialog extends Dialog
{
    /**
     * Runnables posted here always run on the main thread, whichever thread calls b().
     */
    private static Handler k_2 = new Handler(Looper.getMainLooper());

    /**
     * 로그 태그
     */
    private final String a = "CouponBoxDialog";

    /**
     * 로그 객체
     */
    com.igaworks.adpopcorn.cores.common.h j = new com.igaworks.adpopcorn.cores.common.h();

    Context b;

    /**
     * 웹뷰 객체
     */
    private LinearLayout e;
    WebView d;
    private WebViewClient f;
    private APDialogCreator$CouponBoxDialog$AndroidBridgeEventHandler h;

    /**
     * 화면 높이
     */
    private int i;

    int c;

    public APDialogCreator$CouponBoxDialog(Context context, int theme)
    {
        super(context, theme);

        WindowManager.LayoutParams dialogAttr = new WindowManager.LayoutParams();
        dialogAttr.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogAttr.dimAmount = 0.4f;
        // These attributes replace the window's whole set: the content behind is dimmed by 0.4 and
        // the dialog is offset by -80 on y.
        dialogAttr.y = -80;

        this.getWindow().setAttributes(dialogAttr);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Screen height in pixels at construction time. It becomes the fixed height of both the
        // container and the WebView.
        i = wm.getDefaultDisplay().getHeight();

        this.b = context;
        // g must be set here, because onCreate reads g.j() before anything else uses it.
        g = com.igaworks.adpopcorn.cores.k.c(context).g();
    }

    a_2 g;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        e = new LinearLayout(b);
        e.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, i);
        e.setLayoutParams(containerParams);

        h = new APDialogCreator$CouponBoxDialog$AndroidBridgeEventHandler(this, b);
        d = new WebView(b);

        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, i);
        d.setLayoutParams(webViewParams);
        f = new l(this);

        // parameter 확인
        if (g.j())
        {
            j.a(a, "AdPOPcornParameter already initialized", 2);

            // 웹뷰 설정
            a();

            b();
            return;
        } else {
            j.a(a, "AdPOPcornParameter creating...", 2);
            a();

            new Thread(new i(this)).start();
        }
    }

    private void a()
    {
        // 웹뷰 핸들러 설정
        d.setWebViewClient(f);

        // 출력 설정
        d.setHorizontalScrollBarEnabled(false);
        d.setVerticalScrollBarEnabled(false);
        // Needed so scripts in the loaded page can call h under the name "inApp".
        d.getSettings().setJavaScriptEnabled(true);

        // 스크립트 명령 사용 가능
        d.addJavascriptInterface(h, "inApp");

        e.addView(d);
        setContentView(e);
    }

    final void b()
    {
        k_2.post(new k(this));
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // The null check keeps destroy from running twice. Afterwards d is null; onKeyDown's catch
        // absorbs that and lets the key fall through.
        if (d != null)
        {
            d.loadUrl("about:blank");
            d.destroy();
            d = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // device back button
            try
            {
                // Back first walks the WebView history and calls e_2.f() only when there is none.
                // Both paths consume the key.
                if (d.canGoBack())
                {
                    d.goBack();
                    return true;
                } else {
                    e_2.f();
                    return true;
                }
            } catch (Exception ignored)
            {

            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
