/*
 * Stateless static helpers for the app's UI and device queries: toasts, a feedback email chooser,
 * language and country lookup, version lookup, window and keyboard changes, reading the first line
 * of a private file or asset, building a device identifier, and converting between dp and px. Most
 * methods that touch the system catch the exception and return a fallback value (such as "1.0", 0,
 * null, "" or the default locale's country) instead of throwing.
 */
package com.bralerix.plugin.kika.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bralerix.plugin.R;
import com.bralerix.plugin.managers.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class CommonUtils {
    public static void ShowTos(Context con, String s) {
        Toast.makeText(con, s,Toast.LENGTH_LONG).show();
    }

    public static void ShowTos(Context con, int s) {
        Toast.makeText(con, ""+con.getResources().getString(s),Toast.LENGTH_LONG).show();
    }

    /**
     * The mail body holds the device brand, model, OS release and UI language, one per line. The
     * type message/rfc822 asks for mail-capable apps, and the chooser lets the user pick one.
     */
    public static void feedBack(Context mContext,String mSubject){
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String mContent=android.os.Build.BRAND+"\n"+android.os.Build.MODEL+"\n"+android.os.Build.VERSION.RELEASE+"\n"+language;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, mSubject);
        intent.putExtra(Intent.EXTRA_TEXT, mContent);
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.email_select)));
    }


    public static String getPhoneLan(Context context) {
        Resources appResources = context.getResources();
        Configuration appConfiguration = appResources.getConfiguration();
        Locale currentLocale = appConfiguration.locale;
        // Returns the language code of the resources' current configuration locale, or "" if it is
        // null.
        return currentLocale.getLanguage() == null ? "" : currentLocale.getLanguage();
    }

    /**
     * Uses the application context from App, and substitutes "EN" when the language comes back
     * empty.
     */
    public static String getPhoneLan() {
        String phoneLan=CommonUtils.getPhoneLan(App.getContext());
        return TextUtils.isEmpty(phoneLan)?"EN":phoneLan;
    }


    /**
     * Only builds the intent, it does not start it. The intent is explicit: it names an activity
     * class inside the caller's own package, sets a custom action, and carries a fixed "content"
     * extra.
     */
    public static  Intent getIntents(Context mContext) {
        String content = "我可以一键手机字体";
        String activityName = "com.xinmei365.font.newactivity.NotifyYanActivity";

        Intent intent = new Intent();
        intent.setAction("com.xinmei365.font.yannotify");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        ComponentName comp = new ComponentName(mContext.getPackageName(),
                activityName);
        intent.setComponent(comp);
        intent.putExtra("content", content);
        return intent;
    }

    /**
     * Sizes the ListView to the sum of all its rows so that it shows every row at once. Each row
     * is built anew by getView with no recycled view and measured with an unspecified size, so the
     * cost grows with the adapter count. A null list or adapter leaves the layout untouched.
     */
    public static void setListViewHeight(ListView lv) {
        if (lv == null)
            return;
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Adds n−1 dividers between the rows; for example, 3 rows of 100px with a 2px divider give
        // 304px, and no rows give 0.
        params.height = totalHeight + lv.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        lv.setLayoutParams(params);
    }
    //获取当前的版本名
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        String versionCode = "1.0";
        // Returns "1.0" when the package lookup throws NameNotFoundException.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取当前的版本号
    public static int getVersionCode(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void hideStatusBar(Activity mActivity) {
        // requestWindowFeature must be called before the activity sets its content view, or
        // Android throws. The fullscreen flag is what hides the status bar.
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }



    /**
     * Returns only the first line of an app-private file. The result is null when the file is
     * missing, empty or unreadable. The reader is closed in finally on every path where it was
     * opened.
     */
    public static String getCacheData(Context context, String file) {
        BufferedReader reader = null;
        String data = null;
        try {
            // 打开文件输入流
            reader = new BufferedReader(new InputStreamReader(context.openFileInput(file)));
            String readLine = reader.readLine();
            if (readLine != null) {
                data = readLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Returns the first line of an asset file, or null when the file is empty or opening or
     * reading it throws IOException. The inner try closes the reader even when readLine throws.
     */
    public static String getAssetFont(Context context, String fileName) {
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            try {
                return br.readLine();
            } finally {
                br.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /******
     * 获得设备的唯一标识（需要权限）
     ******/

    public static String getDeviceId(Context context) {
        // Sources are tried in order, each result prefixed with a tag: "wifi" plus the MAC, else
        // "imei" plus the IMEI, else "sn" plus the SIM serial, else "". Example: with no Wi-Fi
        // value and an IMEI present, the result is "imei" followed by that IMEI. An exception in
        // the Wi-Fi block falls through to the telephony block.
        StringBuilder deviceId = new StringBuilder();
        try {
            //wifi mac地址
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String wifiMac = info.getMacAddress();
            // Any MAC string other than the empty string is accepted here.
            if (!"".equals(wifiMac)) {
                deviceId.append("wifi");
                deviceId.append(wifiMac);
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //IMEI，需要权限
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                return deviceId.toString();
            }
            //SIM卡序列号（sn）
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getCountry(Context context) {
        // Prefers the SIM's country ISO. The default locale's country is used when that value is
        // null or empty, or when the lookup throws.
        String country = Locale.getDefault().getCountry();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = telephonyManager.getSimCountryIso();
            if (country == null || country.isEmpty()) {
                country = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    public static void hideIME(Activity ctx) {
        // A null activity is ignored. With no focused view, a null window token is passed to
        // hideSoftInputFromWindow.
        if (ctx != null) {
            View view = ctx.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view == null ? null : view.getApplicationWindowToken(), 0);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 5dp at density 1.5
        // gives 7.5 + 0.5 = 8.0, so 8px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way. Example: 10px at density 1.5 gives 6.67 + 0.5 = 7.17, so
        // 7dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
