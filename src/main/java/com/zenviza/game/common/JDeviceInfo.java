/*
 * Static helpers that read device and environment facts: locale country, build model and version,
 * time zone, RAM, screen size, CPU core count and peak frequency, network state, identifiers and
 * the user agent. Each method stands alone and reads straight from Android APIs, system properties
 * or files under /proc and /sys, with no cached state. getJDid combines the IMEI, OAID and Android
 * ID helpers, and getCPUMaxFreqKHz builds on getCPU. Several lookups turn a failure into a
 * fallback such as an empty string, -1 or false instead of throwing.
 */
package com.zenviza.game.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.zenviza.game.common.utils.JOAID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 手机设备工具类
 */

public class JDeviceInfo {

    private static final String TAG = "JDeviceInfo";
    /**
     * Returned by the CPU helpers when the value cannot be read.
     */
    public static final int DEVICEINFO_UNKNOWN = -1;

    /**
     * 获取当前国家缩写(ISO3)
     */
    public static String getCountry() {
        return getISOCountry();
    }

    public static String getISOCountry() {
        // Three-letter ISO 3166 code such as "ESP" for Spain; empty when the default locale has no
        // country, and a MissingResourceException is thrown when no three-letter code exists.
        return Locale.getDefault().getISO3Country();
    }

    /**
     * 返回设备名称
     */
    public static String getDName() {
        return Build.DEVICE;
    }

    /**
     * 返回设备型号
     */
    public static String getModelName() {
        return Build.MODEL;
    }

    /**
     * 获取当前语言
     */
    public static String getLanguage(Context context) {
        return JLocalLanguageClass.getLanTypeReturnStr(context);
    }

    /**
     * 时区
     */
    public static String getTimezone() {
        String timezone = "";
        TimeZone tz = TimeZone.getDefault();
        // Wraps both parts in parentheses, e.g. ID "Europe/Madrid" with short standard name "CET"
        // gives "(Europe/Madrid).(CET)"; false asks for the standard rather than the daylight
        // name.
        timezone = "(" + tz.getID() + ")" + "." + "(" + tz.getDisplayName(false, TimeZone.SHORT) + ")";
        return timezone;
    }

    /**
     * 时区
     */
    public static String getTime() {
        // Europe/Madrid
        String timezone = "";
        TimeZone tz = TimeZone.getDefault();
        // Only the zone ID, without the short name that getTimezone appends.
        timezone = tz.getID();
        return timezone;
    }

    /**
     * 获取Android系统版本号
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备的总RAM，格式化后的字符串。
     */
    public static String getTotalMemory(Context context) {

        String memInfoPath = "/proc/meminfo";    // 系统内存信息文件

        String memTotalLine;
        String[] fields;
        long initial_memory = 0;
        String strTotalMemory = "";

        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            memTotalLine = bufferedReader.readLine();   // 读取meminfo第一行，系统总内存大小

            // A first line such as "MemTotal:   3823456 kB" splits on runs of whitespace into
            // ["MemTotal:", "3823456", "kB"], so fields[1] holds the size in kB.
            fields = memTotalLine.split("\\s+");

            // 获得系统总内存，单位是KB，乘以1024转换为Byte
            int memorySize = Integer.parseInt(fields[1]);
            // Cast to long before multiplying so byte counts above the int range do not overflow:
            // 3823456 × 1024 = 3915218944.
            initial_memory = (long) memorySize * 1024;
            // 系统内存大小格式化
            strTotalMemory = Formatter.formatFileSize(context, initial_memory);
            // Only IOException is caught and turned into an empty result; a parse error propagates
            // to the caller.
            bufferedReader.close();

        } catch (IOException e) {
            strTotalMemory = "";
        }

        return strTotalMemory;
    }

    /**
     * 设备的总内存返回double类型（只取数字部分）
     */
    public static double getMemoryOfGB_DoubleOnlyNumber(Context context) {
        // The byte count itself, in GB as the formatter counts them (1000³), whatever the locale;
        // 0 when it cannot be read.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // For example, a totalMem of 3915218944 gives 3.915218944; no rounding is applied.
        return memoryInfo.totalMem / 1e9;
    }

    /**
     * 此设备的屏幕分辨率，宽×高（像素为单位）。
     */
    public static String getScreenResolution(Context context) {
        // Gives "widthxheight", e.g. "1080x2340"; any exception is swallowed and leaves the string
        // empty or partly built.
        String resolution = "";
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            resolution += dm.widthPixels + "x";
            resolution += dm.heightPixels;
        } catch (Exception ex) {
        }
        return resolution;
    }

    /**
     * 通过文件过滤的方式来统计CPU总的核心数
     */
    public static int getCPU() {
        // API 10 and below report one core without reading the file system.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }

        int cpuNumber = DEVICEINFO_UNKNOWN;
        try {
            // Get directory containing CPU core info
            File cpudir = new File("/sys/devices/system/cpu/");
            // Filter to accept only entries that look like CPU cores, "cpu[0-9]"
            File[] array = cpudir.listFiles(CPU_FILTER);
            // Counts names like cpu0 to cpu7, giving 8, while entries such as cpufreq or cpuidle
            // are rejected by CPU_FILTER; a null array from listFiles ends in the
            // NullPointerException catch and keeps -1.
            cpuNumber = array.length;
        } catch (SecurityException e) {
            // Return default if we can't read /sys/devices/system/cpu/
        } catch (NullPointerException e) {
            // Return default if listFiles() is null
        }

        return cpuNumber;

    }

    /**
     * 从文件的名称来确定CPU核心的数量
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            //regex is slow, so checking char by char.
            if (path.startsWith("cpu")) {
                // Every character after the "cpu" prefix must be a digit; a bare "cpu" name also
                // passes because the loop then has nothing to check.
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * 获取CPU最大频率（单位KHZ）
     */
    public static int getCPUMaxFreqKHz() {
        int result = DEVICEINFO_UNKNOWN;
        int maxFreq = DEVICEINFO_UNKNOWN;
        try {
            // getCPU is called again on each iteration; if it returns -1 the loop never runs and
            // -1 is returned.
            for (int i = 0; i < getCPU(); i++) {
                String filename =
                        "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists()) {
                    // The file holds a number such as "2841600\n"; the leading digits are copied
                    // out and parsed, giving 2841600 kHz.
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        //Trim the first number out of the byte buffer.
                        while (buffer[endIndex] >= '0' && buffer[endIndex] <= '9'
                                && endIndex < buffer.length)
                            endIndex++;
                        String str = new String(buffer, 0, endIndex);
                        Integer freqBound = Integer.parseInt(str);
                        // Keeps the largest value across all cores; cores whose file is missing or
                        // holds no parsable number are skipped.
                        if (freqBound > maxFreq) {
                            maxFreq = freqBound;
                        }
                    } catch (NumberFormatException e) {
                        // Skip this core.
                    } finally {
                        stream.close();
                    }
                }
            }
            // An IOException on any core abandons the scan and returns -1, even if earlier cores
            // were read.
            result = maxFreq;
        } catch (IOException e) {
            // Fall through and return unknown.
        }
        return result;
    }


    /**
     * 检查网络状态
     *
     * @return 有网返回true
     */
    public static boolean isNetworkAvailable(Application app) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // False when there is no active network or it is marked unavailable; any exception
            // also yields false.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取IMEI
     */
    public static String getImei(Context mContext) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs READ_PHONE_STATE; a SecurityException or a missing service lands
            // in the catch and leaves the empty string, and a null ID is turned into empty below.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        if (imei == null)
            imei = "";
        return imei;
    }

    /**
     * @desc 获取OAID
     */
    public static String getOaid(Context mContext) {
        return JOAID.getOAID();
    }

    /**
     * @desc 获取唯一标识,若IMEI为空那么取OAID，如果都为空那么取Android_ID
     */
    public static String getJDid(Context mContext) {
        // All three IDs are fetched up front, then the first non-empty one wins in the order IMEI,
        // OAID, Android ID; an empty IMEI with a non-empty OAID returns the OAID, and the Android
        // ID is returned as is, even if empty.
        String jDid = "";
        //IMEI
        String imei = JDeviceInfo.getImei(mContext);
        //OAID
        String oaid = JDeviceInfo.getOaid(mContext);
        //Android_ID
        String androidId = JAppInfo.getAndroidId(mContext);
        if (TextUtils.isEmpty(imei)) {
            if (!TextUtils.isEmpty(oaid)) {
                jDid = oaid;
            } else {
                jDid = androidId;
            }
        } else {
            jDid = imei;
        }
        return jDid;
    }

    /**
     * 获取User-Agent字段的信息
     */
    public static String getUserAgent(Context mcontext) {
        String userAgent = null;
        // API 17 and above ask WebView for its default agent and fall back to the http.agent
        // system property if that throws or returns null; older releases use the property
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(mcontext);
            } catch (Throwable th) {
                // If Android APIs for fetching user agent fail for any reason, ignore and use fallback
            }
            if (userAgent == null) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        StringBuilder sb = new StringBuilder();
        if (userAgent != null) {
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
        }
        // Empty when neither source gave a user agent.
        return sb.toString();
    }

}
