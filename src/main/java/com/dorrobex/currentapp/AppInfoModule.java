/*
 * Reports app, locale and device details to script code running in a UZWebView. Each jsmethod_
 * method reads from java.util.Locale, the PackageManager or android.os.Build, puts the values in a
 * JSONObject and returns it once through moduleContext.success. The methods share no state and can
 * be called in any order. If a step throws, the error is only printed and no callback is sent.
 */
package com.dorrobex.currentapp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoModule extends UZModule {
	public AppInfoModule(UZWebView webView) {
		super(webView);
	}
	
	public void jsmethod_systemLanguage(UZModuleContext moduleContext) {
		//当前应用使用的语言
		String locale = java.util.Locale.getDefault().getDisplayLanguage();
		//可供设备当前使用的语言列表
		JSONArray available=new JSONArray();
		// One entry per available locale, so languages repeat: en_US and en_GB both add "English".
		for (int i = 0; i < java.util.Locale.getAvailableLocales().length; ++i) {
			available.put(java.util.Locale.getAvailableLocales()[i].getDisplayLanguage());
	  }
		JSONObject ret = new JSONObject();
		try {
			ret.put("language",locale);
			ret.put("available",available);
			moduleContext.success(ret,false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void jsmethod_localeIdentifier(UZModuleContext moduleContext) {
		JSONObject ret = new JSONObject();
		try {
			// userLocale is the localized country name, such as "United States", while
			// systemLocale is the ISO code, such as "US". Either may be empty when the default
			// locale has no country.
			ret.put("userLocale",java.util.Locale.getDefault().getDisplayCountry());
			ret.put("systemLocale",java.util.Locale.getDefault().getCountry());
			moduleContext.success(ret,false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void jsmethod_info(UZModuleContext moduleContext) {
		JSONObject ret = new JSONObject();
		PackageManager pm = context().getPackageManager();
		// These defaults never reach the caller, because a failure skips the success call.
		String appName = "unknow";
		String versionName = "unknow";
		String packageName = "unknow";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context().getPackageName(), 0);  			
            // A string resource or literal text alike.
            appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
            ret.put("appName",appName);
			ret.put("appVersion",versionName);
			ret.put("bundleId",packageName);
			moduleContext.success(ret,false);
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void jsmethod_deviceInfo(UZModuleContext moduleContext) {
		// Build.DEVICE is the hardware device name, not a name set by the user, and Build.PRODUCT
		// is the product name, not the OS name.
		String userPhoneName = Build.DEVICE;
		String sysName = Build.PRODUCT;
		String sysVersion = Build.VERSION.RELEASE;
		String phoneModel = Build.MODEL;
		JSONObject ret = new JSONObject();
		try {
			ret.put("userPhoneName",userPhoneName);
			ret.put("systemName",sysName);
			ret.put("systemVersion",sysVersion);
			ret.put("phoneModel",phoneModel);
			moduleContext.success(ret,false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
