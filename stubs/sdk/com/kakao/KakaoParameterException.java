/*
 * Stand-in for the KakaoTalk link SDK (com.kakao), which no registry serves: a bad or missing
 * message part.
 */
package com.kakao;

public class KakaoParameterException extends Exception {
    public KakaoParameterException(String message) {
        super(message);
    }
}
