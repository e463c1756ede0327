/*
 * Declares the pause, resume, destroy and full-ad calls of an ad rotator.
 */
package com.tortevia.lib.ad;

public interface Comic_RotationAd {
    public void pause();

    public void resume();

    public void destroy();

    public void OpenADFull();


}
