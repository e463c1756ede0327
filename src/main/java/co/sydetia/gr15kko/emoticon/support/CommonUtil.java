package co.sydetia.gr15kko.emoticon.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;

/**
 * <pre>
 *
 * 메소드 정리
 * isNetworkConnected
 * getNowHourMinSec
 *
 * </pre>
 */
public class CommonUtil
{
    /**
     * One shared instance for all calls. Its time is reset on every call.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * 현재 접속 가능한 네트워크가 있거나, 연결된 네트워크가 있는지 체크 하는 메소드
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A network type the device lacks returns null and counts as disconnected. Only mobile and
        // Wi-Fi are checked.
        boolean _isConnected = ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected()));

        return _isConnected;
    }

    /**
     * 현재 시간 출력 (6자리)
     * 시분초
     *
     * @return 12시 12분 14초 -> 121214
     */
    public static int getNowHourMinSec() {

        calendar.setTimeInMillis(System.currentTimeMillis());
        // Packs the 24-hour time as HHMMSS: 09:05:07 gives 90507, so hours before 10 yield fewer
        // than six digits.
        return calendar.get(Calendar.HOUR_OF_DAY)*10000
                + calendar.get(Calendar.MINUTE)*100
                + calendar.get(Calendar.SECOND)
                ;
    }
}
