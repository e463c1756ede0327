/*
 * Stand-in for the KakaoTalk link SDK (com.kakao), which no registry serves. It puts the message
 * parts together as the query of a kakaolink://sendurl link.
 */
package com.kakao;

import android.net.Uri;

public class KakaoTalkLinkMessageBuilder {
    private final Uri.Builder link;
    private boolean empty = true;

    KakaoTalkLinkMessageBuilder(String appId) {
        link = new Uri.Builder().scheme("kakaolink").authority("sendurl").appendQueryParameter("appid", appId);
    }

    private KakaoTalkLinkMessageBuilder add(String name, String value) throws KakaoParameterException {
        if (value == null || value.length() == 0) {
            throw new KakaoParameterException(name + " is empty");
        }
        link.appendQueryParameter(name, value);
        empty = false;
        return this;
    }

    public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
        return add("text", text);
    }

    public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) throws KakaoParameterException {
        add("image", src);
        link.appendQueryParameter("width", String.valueOf(width));
        link.appendQueryParameter("height", String.valueOf(height));
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppLink(String text) throws KakaoParameterException {
        return add("applink", text);
    }

    public KakaoTalkLinkMessageBuilder addWebLink(String text, String url) throws KakaoParameterException {
        add("weblink", text);
        return add("url", url);
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String text) throws KakaoParameterException {
        return add("appbutton", text);
    }

    public KakaoTalkLinkMessageBuilder addWebButton(String text, String url) throws KakaoParameterException {
        add("webbutton", text);
        if (url != null) {
            link.appendQueryParameter("url", url);
        }
        return this;
    }

    public String build() throws KakaoParameterException {
        if (empty) {
            throw new KakaoParameterException("message is empty");
        }
        return link.build().toString();
    }
}
