/*
 * create fills a DeviceInfo with device, SIM, network, screen, time and Wi-Fi details. It reads
 * TelephonyManager, DisplayMetrics, ConnectivityManager and WifiManager once, and the result is a
 * snapshot that never refreshes. Only model, SIM serial, device id, subscriber id and MAC have
 * getters here; the other fields are filled but not exposed.
 */
package com.talritia.ggg.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 手机设备参数</br>
 */
public class DeviceInfo {

	/** TAG */
	private static final String TAG = DeviceInfo.class.getClass().getSimpleName();

	/** 手机型号 */
	private String model;
	/** SIM卡序列号 */
	private String simSerialNumber;
	/** 设备软件版本 */
	private String softwareVersion;
	/** 手机IMEI号(GSM手机的 IMEI 和 CDMA手机的 MEID.) */
	private String deviceId;
	/** SUBSCRIBERID */
	private String subscriberId;
	/** 是否连接WI-FI */
	private String wifiConnected;
	/** 手机号 */
	private String line1Number;
	/** 当前使用的网络所在国家的ISO编码 */
	private String networkCountry;
    /** 当前使用的网络类型 */
	private String networkType;
	/** 网络运营商名称 */
	private String networkOperator;
	/** 当前的电话手机类型 */
	private String phoneType;
	/** 分辨率 */
	private String screenSize;
	/** 日期时间 */
	private String dateTime;
	/** 保留字段 */
	private String reserved;
	/** MAC */
	private String macAddress;

	/**
	 * Constructor
	 */
	public DeviceInfo() {
		;
	}

	/**
	 * Create DeviceInfo
	 * 
	 * @param context
	 *            Context
	 * @return DeviceInfo
	 */
	public static DeviceInfo create(Context context) {
		DeviceInfo deviceInfo = new DeviceInfo();
		// TelephonyManager reads such as getDeviceId, getLine1Number, getSubscriberId and
		// getSimSerialNumber need phone-state permission and may return null. create does not
		// catch a SecurityException thrown by them.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// 手机型号
		deviceInfo.model = android.os.Build.MODEL;
		deviceInfo.softwareVersion = telephonyManager.getDeviceSoftwareVersion();
		deviceInfo.deviceId = telephonyManager.getDeviceId();
		deviceInfo.wifiConnected = String.valueOf(isWifiConnected(context));
		deviceInfo.line1Number = telephonyManager.getLine1Number();
		deviceInfo.networkCountry = telephonyManager.getNetworkCountryIso();
		// Network type and phone type are kept as the decimal text of the int constants the
		// platform returns.
		deviceInfo.networkType = String.valueOf(telephonyManager.getNetworkType());
		deviceInfo.networkOperator = telephonyManager.getNetworkOperatorName();
		deviceInfo.phoneType = String.valueOf(telephonyManager.getPhoneType());

		DisplayMetrics dm = new DisplayMetrics();
		// The freshly built DisplayMetrics is replaced by the application's metrics, so width and
		// height are pixels in the current orientation.
		dm = context.getApplicationContext().getResources().getDisplayMetrics();

		// 分辨率分析
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float density = dm.density;
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;

		// The multi-line description is only logged at verbose level. The stored screenSize is
		// just width*height, for example "1080*1920".
		String abstractScreenSize = "";
		abstractScreenSize += "The absolute width:" + String.valueOf(width) + "pixels\n";
		abstractScreenSize += "The absolute heightin:" + String.valueOf(height) + "pixels\n";
		abstractScreenSize += "The logical density of the display.:" + String.valueOf(density) + "\n";
		abstractScreenSize += "X dimension :" + String.valueOf(xdpi) + "pixels per inch\n";
		abstractScreenSize += "Y dimension :" + String.valueOf(ydpi) + "pixels per inch\n";
		Logger.verbose(TAG, "Screen is：" + abstractScreenSize);
		deviceInfo.screenSize = String.valueOf(width) + "*" + String.valueOf(height);

		// 日期及时间
		Date date = new Date(System.currentTimeMillis());
		// java.sql.Date extends java.util.Date, so the formatter accepts it. It gives the creation
		// time in a form like 24-05-01 13:07.
		deviceInfo.dateTime = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault()).format(date);
		deviceInfo.reserved = "";
		deviceInfo.subscriberId = telephonyManager.getSubscriberId();
		deviceInfo.simSerialNumber = telephonyManager.getSimSerialNumber();

		// MAC
		 String macAddr = "";
		 WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		 WifiInfo wifiInfo = null;
		 if(wifiManager != null && (wifiInfo =
		wifiManager.getConnectionInfo())!= null)
			macAddr = wifiInfo.getMacAddress();
		 // Colons become underscores, so "aa:bb" becomes "aa_bb". The value stays an empty string
		 // when there is no Wi-Fi info, and stays null if getMacAddress returned null.
		 deviceInfo.macAddress = macAddr != null ? macAddr.replace(":","_") : macAddr;

		return deviceInfo;
	}

	@SuppressWarnings("deprecation")
	private static boolean isWifiConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				// Checks every network for the type name "WIFI" that is also connected. Any
				// exception, such as a missing permission, makes the result false.
				NetworkInfo[] infos = cm.getAllNetworkInfo();
				if (infos != null) {
					for (int i = 0; i < infos.length; i++) {
						if (infos[i].getTypeName().equals("WIFI") && infos[i].isConnected()) {
							return true;
						}
					}
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	public final String getModel() {
		return model;
	}

	public final String getSimSerialNumber() {
		return simSerialNumber;
	}

	public final String getDeviceId() {
		return deviceId;
	}
	public final String getSubscriberId() {
		return subscriberId;
	}
	public final String getMacAddress() {
		return macAddress;
	}
}
