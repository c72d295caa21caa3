/*
 * Process-wide holder of app, device, carrier, locale, network and location details read through
 * getters. init builds the single instance once from the application context and fills the fixed
 * details, and every init call then asks reportIfDue whether to queue a SessionRequest. refresh
 * re-reads the network kind and last known location on demand. Values whose lookup fails keep
 * their defaults.
 */
package com.fentezo.library;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fentezo.library.util.HashUtils;
import com.fentezo.library.request.SessionRequest;

import java.math.BigInteger;
import java.util.Locale;

public class AppInfo {

	/**
	 * Null until init runs, so callers such as AdView check it before use.
	 */
	static private AppInfo instance;

	private Context context;
	private String appKey;

	private String deviceId;
	private String androidId;

	private String versionName;
	private int versionCode;

	private String brand;
	private String model;
	private String device;
	private String osVersion;
	private int sdkInt;

	private String mcc;
	private String mnc;
	private String locale;
	private String language;

	private String networkType;
	private String networkSubtype;

	private double latitude;
	private double longitude;

	private long lastReportTime = 0;

	private volatile boolean initialized = false;

	private AppInfo() {
		instance = this;
		brand = Build.BRAND;
		model = Build.MODEL;
		device = Build.DEVICE;
		osVersion = Build.VERSION.RELEASE;
		sdkInt = Build.VERSION.SDK_INT;
		networkType = "unknown";
		networkSubtype = "unknown";
	}

	public static AppInfo getInstance() {
		return instance;
	}

	/**
	 * Hashes the ASCII bytes with HashUtils, then reads the ASCII bytes of that hash text as one
	 * big integer and formats it in hex, so a hash text "ab" becomes "6162". Any exception leaves
	 * "none".
	 */
	private String hash(String source) {
		String result = "none";
		try {
			byte[] b = source.getBytes("ASCII");

			String hash = HashUtils.hash(b);
			BigInteger bi = new BigInteger(hash.getBytes("ASCII"));
			result = String.format("%x", bi);
		} catch (Exception ex) {
			// ignore
		}
		return result;
	}

	/**
	 * Only the first call builds the instance; later calls ignore their context and key but still
	 * run reportIfDue. The application context is kept so an activity passed in is not held.
	 */
	public static void init(Context context, String appKey) {
		if (instance == null) {
			instance = new AppInfo();
			instance.context = context.getApplicationContext();
			instance.appKey = appKey;

			instance.collectDeviceInfo();

		}

		instance.reportIfDue();
	}

	/**
	 * Store computed device and version info for easier use.
	 */
	private void collectDeviceInfo() {
		long startTime = System.currentTimeMillis();
		String packageName = context.getPackageName();

		// Version
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			// If the package is not found, the version code stays 0 and the name null.
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Android ID
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
			// ignore
		}
		// A missing ID becomes an empty string and a present one is replaced by its hash, so the
		// raw ID is not stored here.
		if (androidId == null) {
			androidId = "";
		} else {
			androidId = hash(androidId);
		}
		TelephonyManager tManager = null;

		try {
			tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		} catch (Exception ex) {
			// ignore
		}

		// Device id
		if (tManager != null) {
			try {
				// Without phone-state permission this can throw SecurityException; it is swallowed
				// and the ID becomes empty.
				deviceId = tManager.getDeviceId();
			} catch (Exception x) {
				// ignore
			}
			if (deviceId == null) {
				deviceId = "";
			} else {
				deviceId = hash(deviceId);
			}

			// Mcc + Mnc
			try {
				String networkOperator = tManager.getNetworkOperator();
				if (networkOperator != null) {
					// The operator string is split after its third character, so "310260" gives
					// mcc 310 and mnc 260; a shorter string throws and both stay null.
					mcc = networkOperator.substring(0, 3);
					mnc = networkOperator.substring(3);
				}
			} catch (Exception ex) {
				// ignore
			}
		}

		// Language
		try {
			Locale loc = Locale.getDefault();
			locale = loc.toString();
			language = loc.getLanguage();
		} catch (Exception e) {
			// ignore
		}

		// Logs how many milliseconds collection took.
		AdLog.logInfo("Time " + (System.currentTimeMillis() - startTime));

	}

	/**
	 * Send session report if it is long time ago (5 minutes)
	 */
	public void reportIfDue() {
		// The gap is measured from the previous call, not the previous report, because
		// lastReportTime is updated on every call: calls every four minutes never report after the
		// first. The first call always reports since lastReportTime starts at 0.
		long now = System.currentTimeMillis();
		if (now - lastReportTime >= 1000 * 60 * 5)
			RequestQueue.enqueue(new SessionRequest());
		lastReportTime = System.currentTimeMillis();
	}

	/**
	 * Reads again what can change while the app runs: the network kind and the last known
	 * location.
	 */
	public void refresh() {
		try {
			// A null active network means no connection and is stored as "none"; a lookup error
			// keeps the previous values.
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			networkType = info == null ? "none" : info.getTypeName();
			networkSubtype = info == null ? "none" : info.getSubtypeName();
		} catch (Exception ex) {
			// ignore
		}
		try {
			// Only the network provider's last fix is read, without waiting for a new one; with no
			// fix or no permission the previous coordinates stay, which start at 0.
			Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (Exception ex) {
			// no location permission or provider
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAppId() {
		return appKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getAppVersionName() {
		return versionName;
	}

	public int getAppVersionCode() {
		return versionCode;
	}

	public String getDeviceBrand() {
		return brand;
	}

	public String getDeviceModel() {
		return model;
	}

	public String getHardwareModel() {
		return device;
	}

	public String getOsVersionName() {
		return osVersion;
	}

	public int getOsVersionCode() {
		return sdkInt;
	}

	public String getMcc() {
		return mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public String getLocale() {
		return locale;
	}

	public String getLanguage() {
		return language;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getNetworkSubtype() {
		return networkSubtype;
	}

}
