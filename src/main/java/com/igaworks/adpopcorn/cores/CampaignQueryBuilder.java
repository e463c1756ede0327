/*
 * Builds the ampersand-joined key=value query sent to the campaign service. It draws on values
 * given through the setters, the "adpopcorn_parameter" shared preferences, locale, display, build
 * and telephony data, and a signature string. The constructor marks the builder not ready and
 * starts a ParameterInitTask with the context. buildPageRequest, buildCampaignRequest and
 * encodeBase64Query each call buildQueryString without placeholders, add their own pairs where
 * needed, and Base64-encode the text. Each build also writes back into shared fields such as
 * openUdid, encryptedDeviceId, carrier, age, gender and vendorParam. The signature only changes
 * when buildSignature runs, so that call must come first for a query to carry its flags.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.AdLogger;
import com.igaworks.adpopcorn.cores.common.CommonParams;
import com.igaworks.adpopcorn.cores.common.FlagEncoder;
import com.igaworks.adpopcorn.cores.security.RootChecker;
import com.igaworks.adpopcorn.interfaces.RewardListener;
import com.igaworks.core.Mhows_AES_Util;
import com.igaworks.core.OpenUDID_manager;
import com.igaworks.dao.IgawSignatureManager;
import com.igaworks.util.IgawBase64;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class CampaignQueryBuilder implements RewardListener {


    /****************************************************************************
     * ATTRIBUTES
     */
    // basics
    private String appVersion = APUpdateLog.SDK_VERSION;
    AdLogger commonHelper = new AdLogger();
    /**
     * Sent as reqseq; a negative value sends the key with an empty value instead of a number.
     */
    private int requestSeq = 0;
    private String appKey = null;
    private String userSn = null;
    private String publisherUid = null;
    private String network = null;
    private String campaignUrl = null;
    private String hashKey = null;
    /**
     * Filled from a "vendor" extra parameter or setVendor; buildQueryString sends vendorName under
     * the vendor key, not this field.
     */
    private String vendorParam = "";

    //device info
    private String deviceModel = "";
    private String carrier = "";
    private String osVersion = "";
    private String vendorName = "";
    private String encryptedDeviceId = null;
    private int nonCustomNetwork = 0;
    private boolean wifiDevice = false;
    private String androidId = null;
    private boolean initialized = false;
    private String openUdid = "";

    private String age = "";
    private String gender = "";
    String googleAdId = "";
    /**
     * Sent as optOutEnabled, so it reads true until something sets this field.
     */
    boolean optOut = true;

    /**
     * Holds the string built by buildSignature; it stays empty until that runs and is appended to
     * every query as it stands.
     */
    private String signature = "";

    //device info - constatns
    private final String mcKey = "mc";
    private final String usnKey = "usn";
    private final String reqseqKey = "reqseq";
    private final String puidKey = "puid";
    private final String ptypeKey = "ptype";
    private final String heightKey = "height";
    private final String widthKey = "width";
    private final String languageKey = "language";
    private final String countryKey = "country";
    private final String networkKey = "network";
    private final String versionKey = "version";
    private final String modelKey = "model";
    private final String carrierKey = "carrier";
    private final String mudidKey = "mudid";
    private final String vendorKey = "vendor";
    private final String osKey = "os";
    private final String nonCustomNetworkKey = "nonCustomNetwork";
    private final String wifiDeviceKey = "wifi_device";
    private final String androidIdKey = "android_id";
    private final String openudidKey = "openudid";
    private final String hasTstoreKey = "has_tstore";
    private final String googleAdIdKey = "google_ad_id";
    private final String optOutEnabledKey = "optOutEnabled";
    private final String signatureKey = "signature";
    private final String ageKey = "age";
    private final String genderKey = "gender";
    // State variables
    private boolean enabled = false;
    private boolean hasTstore = false;
    private boolean ready = false;
    private boolean signatureValid = false;
    private boolean rooted = false;
    /**
     * Package names whose installation isEmulator takes as a sign of an emulator.
     */
    private final String androVmPackage = "com.androVM.vmconfig";
    private final String cyanogenFileManagerPackage = "com.cyanogenmod.filemanager";
    private final String oneMobilePackage = "me.onemobile.android";
    /**
     * Set through the "igaworks_test_country" parameter key; when non-empty it replaces the locale
     * country in the query.
     */
    private String testCountry = "";

    /**
     * String-to-String pairs from setParameter that did not match a reserved key. HashMap
     * iteration order is unspecified, so the order of these pairs in the query can differ between
     * builds.
     */
    private Map extraParams = new HashMap();

/****************************************************************************
 * CONSTRUCTOR
 */

    /**
     * Constructor, perform initialization of query builder. Execute the builder task.
     *
     * @param context
     */
    public CampaignQueryBuilder(Context context) {
        // initialize variables
        this.setReady(false);
        // start the background parameter task
        new ParameterInitTask(this, context).execute();
    }

    /**
     * returns 'true' if we are running on an emulator
     *
     * @param context
     * @return
     */
    private boolean isEmulator(Context context) {
        // getApplicationInfo throws when a package is not installed, so reaching the assignment
        // after it means the package was found. Each later probe runs only while nothing has
        // matched, so the first hit stops the search.
        PackageManager packageManager = context.getPackageManager();
        boolean isEmulator = false;
        try {
            packageManager.getApplicationInfo(androVmPackage, 0);
            isEmulator = true;
        } catch (Exception ignored) {
        }
        if (isEmulator == false) {
            try {
                packageManager.getApplicationInfo(cyanogenFileManagerPackage, 0);
                isEmulator = true;
            } catch (Exception ignored) {
            }
        }
        if (isEmulator == false) {
            try {
                packageManager.getApplicationInfo(oneMobilePackage, 0);
                isEmulator = true;
            } catch (Exception ignored) {
            }
        }
        return isEmulator;
    }

    /**
     * Return campaign request which filtered already participated campaign.
     *
     * @param context context
     * @return campaign request url
     */
    public String buildPageRequest(Context context, int pageIdx, String campaignKeys) {
        // If appKey is missing, the base query is the literal "ERROR" and the page pairs are still
        // added to it. For example, pageIdx 2 and keys "a,b" add
        // "&page_idx=2&participated_ckey=a,b" before encoding; campaignKeys is not URL-encoded.
        String query = buildQueryString(context, false);
        query += "&page_idx=" + pageIdx;
        query += "&participated_ckey=" + campaignKeys;
        return IgawBase64.encodeString(query);
    }

    /**
     * Return campaign request which filtered already participated campaign.
     *
     * @param context  context
     * @param cKey cKey
     * @return campaign request url
     */
    public String buildCampaignRequest(Context context, String cKey) {
        // The same base query with one campaignkey pair added, then Base64-encoded as a whole.
        String query = buildQueryString(context, false);
        query += "&campaignkey=" + cKey;
        return IgawBase64.encodeString(query);
    }

    /**
     * With encoding true, mc and usn become the tokens {mc} and {usn} and the appKey check is
     * skipped. With false, a missing or empty appKey returns "ERROR" alone. Apart from the
     * carrier, values are appended without URL-encoding.
     */
    public String buildQueryString(Context context, boolean encoding) {
        String result = "";
        if (encoding) {
            result += mcKey + "={" + mcKey + "}";
        } else {
            if (appKey == null || appKey.length() == 0) {
                return "ERROR";
            } else {
                result += mcKey + "=" + appKey;
            }
        }

        if (encoding) {
            result += "&" + usnKey + "={" + usnKey + "}";
        } else {
            if (userSn != null && userSn.length() != 0) {
                result += "&" + usnKey + "=" + getUserSn();
            } else {
                result += "&" + usnKey + "=";
            }
        }

        result += "&" + vendorKey + "=" + vendorName;

        if (publisherUid != null && publisherUid.length() != 0) {
            result += "&" + puidKey + "=" + publisherUid;
        } else {
            result += "&" + puidKey + "=";
        }

        // The OpenUDID is read fresh on each build once its manager reports it is ready; before
        // that the key goes out empty.
        if (OpenUDID_manager.isInitialized()) {
            openUdid = OpenUDID_manager.getOpenUDID();
            if (openUdid != null && openUdid.length() != 0) {
                result += "&" + openudidKey + "=" + openUdid;
            } else {
                result += "&" + openudidKey + "=";
            }
        } else {
            result += "&" + openudidKey + "=";
        }

        // Unlike most keys, which are sent empty, the mudid pair is left out entirely when no
        // device id is available.
        encryptedDeviceId = getEncryptedDeviceId(context);

        if (encryptedDeviceId != null && encryptedDeviceId.length() != 0) {
            result += "&" + mudidKey + "=" + encryptedDeviceId;
        }

        result += "&" + versionKey + "=" + appVersion;

        // Gender and age are re-read from preferences on each build under adpopcorn_sdk_gender and
        // adpopcorn_sdk_age, and are omitted when empty.
        loadGender(context);
        if (gender != null && gender.length() > 0) {
            result += "&" + genderKey + "=" + gender;
        }

        loadAge(context);
        if (age != null && age.length() > 0) {
            result += "&" + ageKey + "=" + age;
        }

        // Extras follow age. A "vendor" extra also overwrites vendorParam and is emitted alongside
        // the vendor pair taken from vendorName, so that key can appear twice.
        Iterator iter = extraParams.keySet().iterator();
        String extraKey;
        String extraValue;
        while (iter.hasNext()) {
            extraKey = (String) iter.next();
            extraValue = (String) extraParams.get(extraKey);
            if (extraKey.equalsIgnoreCase("vendor"))
                vendorParam = extraValue;
            result += "&" + extraKey + "=" + extraValue;
        }

        Locale currentLocale = Locale.getDefault();
        Display display = CommonParams.getDisplay(context);

        result += "&" + ptypeKey + "=" + "android";
        result += "&" + heightKey + "=" + display.getHeight();
        result += "&" + widthKey + "=" + display.getWidth();
        result += "&" + languageKey + "=" + currentLocale.getLanguage();

        // A non-empty test country wins over the locale; for example, testCountry "US" sends
        // country=US on any device.
        if (testCountry != null && testCountry.length() > 0) {
            result += "&" + countryKey + "=" + testCountry;
        } else {
            result += "&" + countryKey + "=" + currentLocale.getCountry();
        }

        // If setNetwork was never called, string concatenation writes the text null here.
        result += "&" + networkKey + "=" + network;

        // When Build.MODEL is empty, the previous deviceModel is kept, which starts as "".
        if (Build.MODEL != null && !Build.MODEL.equalsIgnoreCase(""))
            deviceModel = Build.MODEL;//Build.MODEL에 정의된 단말명을 사용한다.

        result += "&" + modelKey + "=" + deviceModel;

        if (Build.VERSION.RELEASE != null && !Build.VERSION.RELEASE.equalsIgnoreCase(""))
            osVersion = Build.VERSION.RELEASE;

        // The release is prefixed with "a_"; for example, release "13" gives os=a_13.
        result += "&" + osKey + "=" + "a_" + osVersion;

        result += "&" + wifiDeviceKey + "=" + isWifiDevice(context);
        result += "&" + nonCustomNetworkKey + "=" + nonCustomNetwork;

        result += "&" + androidIdKey + "=" + IgawBase64.encodeString(androidId);

        // The operator name falls back to "unknown" when it is missing or empty, then is
        // URL-encoded; for example, "My Carrier" becomes "My+Carrier".
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (manager != null)
            carrier = manager.getNetworkOperatorName();

        if (carrier == null || carrier.equalsIgnoreCase(""))
            carrier = "unknown";

        carrier = URLEncoder.encode(carrier);

        result += "&" + carrierKey + "=" + carrier;

        if (requestSeq >= 0)
            result += "&" + reqseqKey + "=" + requestSeq;
        else
            result += "&" + reqseqKey + "=";

        result += "&" + hasTstoreKey + "=" + hasTstore;
        // The in-memory ad id is used first. Otherwise the id stored under google_ad_id in
        // preferences is used, and a read failure sends the key empty.
        if (googleAdId != null && googleAdId.length() > 0)
            result += "&" + googleAdIdKey + "=" + googleAdId;
        else {
            try {
                SharedPreferences sp = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
                String strTemp = sp.getString(googleAdIdKey, "");

                if (strTemp != null && strTemp.length() > 0) {
                    result += "&" + googleAdIdKey + "=" + strTemp;
                } else {
                    result += "&" + googleAdIdKey + "=";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                result += "&" + googleAdIdKey + "=";
            }
        }
        result += "&" + optOutEnabledKey + "=" + optOut;
        // The signature goes last; it is empty unless buildSignature has run.
        result += "&" + signatureKey + "=" + signature;

        return result;
    }

    public void setNonCustomNetwork(int nonCustomNetwork) {
        this.nonCustomNetwork = nonCustomNetwork;
    }

    /**
     * Produces "<a>|<b>|<c>-<seconds>", where a, b and c are FlagEncoder forms of signature-valid,
     * not-emulator and not-rooted. The seconds come from integer division of epoch milliseconds,
     * so 1700000000123 becomes 1700000000. It also records signatureValid and rooted for the
     * getters.
     */
    public void buildSignature(Context context) {
        signatureValid = true;
        signature = "";

        signatureValid = IgawSignatureManager.checkSignature(context);
        signature += FlagEncoder.encode(signatureValid);
        signature += "|";

        signature += FlagEncoder.encode(!isEmulator(context));
        signature += "|";

        rooted = RootChecker.isRooted(context);
        signature += FlagEncoder.encode(!rooted);

        signature += "-";
        signature += System.currentTimeMillis() / 1000;
    }

    public void setVendorName(String vendorName) {
        // A null name is stored as "unknown".
        this.vendorName = vendorName != null ? vendorName : "unknown";
    }

    /**
     * Three reserved keys, matched case-sensitively, go to their fields and never reach
     * extraParams, while "vendor" is matched ignoring case. The key must not be null, because
     * key.equals is called on it first.
     */
    public void setParameter(String key, String value) {
        if (key.equals("igaworks_app_key")) {
            this.setAppKey(value);
            return;
        }
        if (key.equals("igaworks_hash_key")) {
            this.setHashKey(value);
            return;
        }
        if (key.equals("igaworks_test_country")) {
            testCountry = value;
            return;
        }

        extraParams.put(key, value);

        if (key.equalsIgnoreCase("vendor"))
            setVendor(value);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getVendorName() {
        return vendorName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPublisherUid() {
        return publisherUid;
    }

    /**
     * Returns "" when no age is stored, and overwrites the age field either way.
     */
    public String loadAge(Context context) {
        SharedPreferences sp = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
        this.age = sp.getString("adpopcorn_sdk_age", "");
        return age;
    }

    public void setPublisherUid(String publisherUid) {
        this.publisherUid = publisherUid;
    }

    public void setHasTstore(boolean hasTstore) {
        this.hasTstore = hasTstore;
    }

    public String getAppKey() {
        return appKey;
    }

    public String loadGender(Context context) {
        SharedPreferences sp = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
        this.gender = sp.getString("adpopcorn_sdk_gender", "");
        return gender;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getUserSn() {
        return userSn;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * A missing telephony service or a null device id counts as a Wi-Fi-only device. Any
     * exception, such as a SecurityException when phone-state permission is missing, yields false.
     * The result is cached in wifiDevice.
     */
    public boolean isWifiDevice(Context context) {
        boolean isWifiDevice = false;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                isWifiDevice = true;
            } else {
                if (manager.getDeviceId() == null) {
                    isWifiDevice = true;
                } else {
                    isWifiDevice = false;
                }
            }
            wifiDevice = isWifiDevice;
        } catch (Exception ex) {
            wifiDevice = false;
            ex.printStackTrace();
        }

        return wifiDevice;
    }

    public String getHashKey() {
        return hashKey;
    }

    /**
     * Returns null when the telephony service or the device id is missing, which makes the caller
     * drop mudid; otherwise the id goes through Mhows_AES_Util.encrypt.
     */
    public String getEncryptedDeviceId(Context context) {
        String encryptedId = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String result = manager == null ? null : manager.getDeviceId();
        if (result != null) {
            try {
                encryptedId = Mhows_AES_Util.encrypt(result);
            } catch (Exception ex) {
                ex.printStackTrace();
                encryptedId = result;
            }

        } else
            encryptedId = result;

        return encryptedId;
    }

    public void setUserSn(String userSn) {
        this.userSn = userSn;

    }

    /**
     * Base64 of the plain query with no extra pairs, "ERROR" included when appKey is missing.
     */
    public String encodeBase64Query(Context context) {
        return IgawBase64.encodeString(buildQueryString(context, false));
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getCampaignUrl() {
        // The fixed endpoint is assigned on each call, replacing any earlier value of campaignUrl.
        campaignUrl = "https://live.campaign-api.example/offerwall/2/api/media/mediaservice.svc/GetCampaignDataByEncodedQueryVer2";
        return campaignUrl;
    }

    /**
     * Only vendorParam changes here; the vendor value sent in the query comes from vendorName.
     */
    public void setVendor(String vendor) {
        vendorParam = vendor;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public boolean isSignatureValid() {
        return signatureValid;
    }

    public boolean isReady() {
        return ready;
    }
}
