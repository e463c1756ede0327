/*
 * Stand-in for the KakaoTalk link SDK (com.kakao), which no registry serves. It hands the built
 * message to KakaoTalk as a kakaolink:// ACTION_SEND intent.
 */
package com.kakao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KakaoLink {
    private final Context context;

    private KakaoLink(Context context) {
        this.context = context;
    }

    public static KakaoLink getKakaoLink(Context context) throws KakaoParameterException {
        if (context == null) {
            throw new KakaoParameterException("context is null");
        }
        return new KakaoLink(context);
    }

    public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
        return new KakaoTalkLinkMessageBuilder(context.getPackageName());
    }

    /** message is what KakaoTalkLinkMessageBuilder.build() returned. */
    public void sendMessage(String message, Context caller) throws KakaoParameterException {
        if (message == null || !message.startsWith("kakaolink://sendurl")) {
            throw new KakaoParameterException("not a KakaoTalk link message");
        }
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(message));
        caller.startActivity(intent);
    }
}
