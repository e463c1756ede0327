/*
 * Stand-in for the IGAWorks common library (com.igaworks.core), an SDK that no registry serves:
 * the advertising id and its callback.
 */
package com.igaworks.core;

public class AdvertisingIdClient {
    public interface ADIDCallbackListener {
        void onResult(AdInfo adInfo);
    }

    public static class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
