/*
 * Static helpers for an offline payment SDK. They convert objects to and from JSON with Gson,
 * query the device and package through Android system services, do date arithmetic on yyyyMMdd
 * strings, and read settings from XML assets with a pull parser. Several methods keep state in
 * FileUtil files at FilePath locations. A first-run date and a UUID are written once and then read
 * back. The login UserBean is stored encrypted with Des by setLoginUserBean and read back by
 * getLoginUserBean, which getUserId builds on. getSettingFromAssets maps each known tag of the
 * twOfflinePay.xml asset onto a TwOfflineSettingBean.
 */
package com.qualatec.twOfflineSdk.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.securitypay.common.Des;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.bean.UserBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * <ul>
 * <strong>一些公共的工具方法</strong>
 * </ul>
 */
public class Tools {

	/** 游戏的bean */
	public static String game_key = "gameBean";

	/** 计费的配置文件 */
	public static String settingFileName = "twOfflinePay.xml";

	/**
	 * 从javabean转json
	 */
	public static String ToJson(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	/** json转成对象 **/
	public static Object ToObject(String str, Class c) {
		Gson gson = new Gson();
		// Returns an instance of c filled from the JSON text, and callers must cast the Object
		// result. Malformed JSON makes Gson throw rather than return null.
		return gson.fromJson(str, c);
	}

	/**
	 * 检查字符串是否为空
	 */
	public static boolean checkStrIsOn(String c) {
		// True only when c has at least one non-whitespace character, e.g. "  a " gives true and "
		// " gives false. c itself must be non-null, because trim is called before any check.
		String flg = c.trim();
		if (flg != null && flg.length() != 0) {
			return true;
		} else
			return false;
	}

	/**
	 * 拿到手机的日期信息
	 */
	public static String genarateDate() {
		FileUtil fileUtil = new FileUtil();
		// The first call writes today's yyyyMMdd to the DATE_Path file. Later calls that can read
		// the file return that stored value instead of the current date, so it marks the first run
		// for as long as the file survives.
		String date = FileUtil.readSDFile(FilePath.DATE_Path);
		if (date == null) {
			date = new SimpleDateFormat("yyyyMMdd").format(new Date());
			FileUtil.writeSDFile(FilePath.DATE_Path, date);
		}
		return date;
	}

	/**
	 * 生成唯一的uuid
	 */
	public static String genarateUUID() {
		FileUtil fileUtil = new FileUtil();
		// Same read-or-create pattern as genarateDate: a random UUID is generated only when
		// UUID_Path cannot be read, so the id stays stable across runs while the file exists.
		String uuid = FileUtil.readSDFile(FilePath.UUID_Path);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			FileUtil.writeSDFile(FilePath.UUID_Path, uuid);
		}
		return uuid;
	}

	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			// Looks up this package's own info and loads its label. If the lookup fails, the empty
			// string is returned rather than null, unlike getProgramName.
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
			return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 
	 * 获取Assets下xml文件中渠道的名称
	 */
	public static String getChannelFromAssets(Context context, String fileName) {
		String result = null;
		try {
			// Walks every event of the asset, and each channelClass start tag overwrites result.
			// The text of the last such element therefore wins, and null comes back when none
			// exists or the file cannot be opened or parsed.
			InputStream is = context.getResources().getAssets().open(fileName);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(is, "UTF-8");
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
					if ("channelClass".equals(tag)) {
						// nextText consumes the text and leaves the parser on the matching end
						// tag, so the next() below continues after the element.
						result = xmlParser.nextText();
					}
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取当前版本号
	 */
	public static int getCurrentVersionCode(Context context) {
		// 0 stays the result when the package lookup fails.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode; // 获取版本号
		} catch (NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return versionCode;
	}

	/**
	 * 获取当前的时间，格式是yyyyMMddHHmmss
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDate() {
		Date now = new Date();
		// Year through seconds with no separators, always 14 digits.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sf.format(now);
		return date;
	}

	@SuppressLint("SimpleDateFormat")
	public static int getDatesDiff(String minDate, String maxDate) {
		// Both arguments are yyyyMMdd strings parsed in the default time zone. The result is
		// maxDate minus minDate in whole days, negative when maxDate is earlier, e.g. two dates
		// ten days apart give 10 in one order and -10 in the other.
		int daysBetween = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		Date date2 = null;
		try {
			date = sdf.parse(minDate);
			date2 = sdf.parse(maxDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Calendar cal = new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		cal.setTime(date);
		cal2.setTime(date2);
		long time2 = cal2.getTimeInMillis();
		long time1 = cal.getTimeInMillis();
		// A day is 1000 * 3600 * 24 = 86,400,000 ms, which still fits in an int. The long division
		// truncates toward zero.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		daysBetween = (int) between_days;
		System.out.println("\n\ufffd\ufffd\ufffd" + daysBetween + "\ufffd\ufffd");
		return daysBetween;
	}

	/**
	 * 获取用户手机的一些信息，分别是imei，空的imsi和mac地址
	 */
	public static String[] getDeviceInfo(Context context) {
		// Returns a three-element array in the order imei, imsi, mac. The imsi slot is always the
		// empty string.
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = phone.getDeviceId();
		String imsi = "";
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		return new String[] { imei, imsi, mac };
	}

	/**
	 * 取用户手机屏幕的分辨率
	 */
	public static String getDisplayMetrics(Context context) {
		// Formats the default display's size as "width * height", e.g. a 720 by 1280 display gives
		// "720 * 1280".
		WindowManager winM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		Display disp = winM.getDefaultDisplay();
		int w = disp.getWidth();
		int h = disp.getHeight();
		return w + " * " + h;
	}

	/**
	 * 此方法从sdcard上的加密文件中获取UserBean的信息
	 * 
	 * @return 返回一个UserBean对象，信息不完整时返回null
	 */
	public static UserBean getLoginUserBean(Context context, boolean thirdLogin) {
		// Reads the third-party login file or the normal user file depending on thirdLogin,
		// decrypts it with Des and parses it through UserBean.toBean.
		UserBean user = new UserBean();
		FileUtil fileUtil = new FileUtil();
		String filePath = FilePath.User_Path;
		String encryption = null;
		if (thirdLogin) {
			encryption = FileUtil.readSDFile(FilePath.ThirdUser_Path);
		} else {
			encryption = FileUtil.readSDFile(filePath);
		}
		// An empty or unreadable file, or an exception from decrypting or parsing, leaves the
		// freshly constructed bean in place. That bean then goes through the same completeness
		// check below.
		if (encryption != null && encryption.length() != 0) {
			try {
				user = user.toBean(Des.decrypt(encryption));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A bean counts as logged in only when userId, token and userPwd are all non-null and
		// non-blank after trimming. Missing any one of them returns null.
		if (user.userId == null || user.userId.trim().length() <= 0 || user.token == null || user.token.trim().length() <= 0 || user.userPwd == null || user.userPwd.trim().length() <= 0) {
			return null;
		} else {
			return user;
		}
	}

	public static String getMoblieImei(Context context) {
		// The same device id that getDeviceInfo puts in its first slot.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei;
	}

	/**
	 * 获取移动设备运营商标识
	 */
	public static String getOperatorSign(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator gives the SIM's MCC and MNC digits. 46001 maps to CUCC, 46003 to CTCC,
		// and 46000, 46002 or 46007 to CMCC. Any other code yields the empty string.
		String operator = telephonyManager.getSimOperator();
		String operatorSign = "";
		if (operator.equals("46001")) { // 联通
			operatorSign = "CUCC";
		} else if (operator.equals("46003")) { // 电信
			operatorSign = "CTCC";
		} else if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) { // 移动
			operatorSign = "CMCC";
		}
		return operatorSign;
	}

	/**
	 * 在客户端取包名
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getPath_picName(String imgPath) {
		// Keeps the text after the last '/', e.g. "/sdcard/img/a.png" gives "a.png". A path with
		// no slash has lastIndexOf -1, so the whole string is returned.
		String imgName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
		return imgName;
	}

	/**
	 * 获取本地电话号码
	 */
	public static String getPhone(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null when the line number is not available to the telephony service.
		String phoneNum = phoneMgr.getLine1Number();
		return phoneNum;
	}

	/**
	 * 获取折扣价格
	 * 
	 * @param price
	 *            原价
	 * @param sellOff
	 *            打折率 0-100
	 * @param needFloor
	 *            是否需要向下取整
	 */
	public static float getPriceBySellOff(float price, String sellOff, boolean needFloor) {
		// A null sellOff leaves the price unchanged, and so does any price below 1, which is never
		// discounted.
		if (sellOff != null) {
			if (!(price < 1)) {
				// sellOff is a whole percentage, e.g. price 25.5 with "80" gives 80 * 25.5 / 100 =
				// 20.4, which becomes 20.0 when needFloor is set. A non-integer sellOff makes
				// parseInt throw NumberFormatException.
				price = Integer.parseInt(sellOff) * price / 100;
				if (needFloor) {
					price = (float) Math.floor(price);
				}
			}
		}
		return price;
	}

	/**
	 * 取应用程序的名称
	 */
	public static String getProgramName(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			// Unlike getAppName, this returns null if the package lookup fails.
			info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return pm.getApplicationLabel(info).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static TwOfflineSettingBean getSettingFromAssets(Context context) {
		// The bean is created on START_DOCUMENT, the parser's first event, so it exists before any
		// START_TAG is handled. If opening or parsing throws, the exception is printed and
		// whatever was built so far is returned, which is null when the asset cannot be opened.
		TwOfflineSettingBean settingBean = null;
		try {
			InputStream is = context.getResources().getAssets().open(settingFileName);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(is, "UTF-8");
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					settingBean = new TwOfflineSettingBean();
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
					// Each tag is matched on its own: a tag that repeats overwrites the earlier
					// value, and unknown tags are ignored. Boolean settings become true only for
					// the exact text "true", so "True" or "1" read as false.
					if ("DisplayPayView".equals(tag)) {
						String displayPayView = xmlParser.nextText();
						settingBean.setDisplayPayView(displayPayView.equals("true"));
					}
					if ("TwUcOpened".equals(tag)) {
						String twUcOpened = xmlParser.nextText();
						settingBean.setUcSDKUsed(twUcOpened.equals("true") ? true : false);
					}
					if ("TwOnlineLogin".equals(tag)) {
						String onlieLogin = xmlParser.nextText();
						settingBean.setTwOnlineLogin(onlieLogin.equals("true"));
					}
					if ("TwOnline".equals(tag)) {
						String twOnline = xmlParser.nextText();
						settingBean.setTwOnline(twOnline.equals("true"));
					}
					if ("YYBEnvironment".equals(tag)) {
						String YYBPayEnivronment = xmlParser.nextText();
						settingBean.setYybEnvironment(YYBPayEnivronment);
					}
					if ("TwEnterGame".equals(tag)) {
						String open = xmlParser.nextText();
						settingBean.setEnterGameShow(open.equals("true"));
					}

					if ("TwXmOpened".equals(tag)) {
						String twXmOpened = xmlParser.nextText();
						settingBean.setXmSDKUsed(twXmOpened.equals("true") ? true : false);
					}

					if ("ChannelId".equals(tag)) {
						String channelId = xmlParser.nextText();
						settingBean.setChannelId(channelId);
					}
					if ("ConfigFileVersion".equals(tag)) {
						String configFileVersion = xmlParser.nextText();
						settingBean.setConfigFileVersion(configFileVersion);
					}
					if ("UpdateTime".equals(tag)) {
						String updateTime = xmlParser.nextText();
						settingBean.setUpdateTime(updateTime);
					}
					if ("DeclareMsg".equals(tag)) {
						String promotion = xmlParser.nextText();
						settingBean.setDeclareMsg(promotion);
					}
					if ("XmOpenedPrice".equals(tag)) {
						String xmOpenedPrice = xmlParser.nextText();
						settingBean.setXmOpenedPrice(xmOpenedPrice);
					}

					if ("AppKey".equals(tag)) {
						String appKey = xmlParser.nextText();
						settingBean.setAppKey(appKey);
					}

					if ("SDKVERSION".equals(tag)) {
						String sdkVersion = xmlParser.nextText();
						settingBean.setSdkVersion(sdkVersion);
					}

					if ("SplashTime".equals(tag)) {
						String sSplashTime = xmlParser.nextText();
						// Splash time falls back to 1 when the text is not an integer, e.g. "3"
						// gives 3 and "abc" gives 1.
						int splashTime = 1;
						try {
							splashTime = Integer.parseInt(sSplashTime);
						} catch (Exception e) {
						}
						settingBean.setSplashTime(splashTime);
					}

					if ("VERIFYCODE".equals(tag)) {
						String verifyCode = xmlParser.nextText();
						settingBean.setVerifyCode(verifyCode);
					}
					if ("payWayId".equals(tag)) {
						String payWayId = xmlParser.nextText();
						settingBean.setPayWayId(payWayId);
					}
					if ("telephone".equals(tag)) {
						String telephone = xmlParser.nextText();
						settingBean.setTelephone(telephone);
					}
					if ("spName".equals(tag)) {
						String spName = xmlParser.nextText();
						settingBean.setSpName(spName);
					}

					if ("OnlyThirdPrice".equals(tag)) {
						String onlyThirdPay = xmlParser.nextText();
						settingBean.setOnlyThirdPrice(onlyThirdPay);
					}
					if ("ThirdOpenedPrice".equals(tag)) {
						String thirdOpenedPrice = xmlParser.nextText();
						settingBean.setThirdOpenedPrice(thirdOpenedPrice);
					}
					if ("TwAdOpen".equals(tag)) {
						String twAdOpen = xmlParser.nextText();
						settingBean.setTwAdOpen(twAdOpen.equals("true"));
					}
					if ("BdPaySupport".equals(tag)) {
						String bdPaySupport = xmlParser.nextText();
						settingBean.setBdPaySupport(bdPaySupport.equals("true"));
					}
					if ("CallBackUrl".equals(tag)) {
						String callbackUrl = xmlParser.nextText();
						settingBean.setCallbackUrl(callbackUrl);
					}

					if ("promptMsg".equals(tag)) {
						String promptMsg = xmlParser.nextText();
						settingBean.setPromptMsg(promptMsg);
					}

					// From here on, each channel tag's text is stored unchanged through its
					// matching setter.
					if ("BD".equals(tag)) {
						String channelBd = xmlParser.nextText();
						settingBean.setChannelBD(channelBd);
					}

					if ("CN360".equals(tag)) {
						String channel360 = xmlParser.nextText();
						settingBean.setChannel360(channel360);
					}

					if ("UC".equals(tag)) {
						String channelUC = xmlParser.nextText();
						settingBean.setChannelUC(channelUC);
					}

					if ("XM".equals(tag)) {
						String channelXM = xmlParser.nextText();
						settingBean.setChannelXM(channelXM);
					}

					if ("TX".equals(tag)) {
						String channelTX = xmlParser.nextText();
						settingBean.setChannelTX(channelTX);
					}

					if ("CTCC".equals(tag)) {
						String channelCTCC = xmlParser.nextText();
						settingBean.setChannelCTCC(channelCTCC);
					}

					if ("CMCC".equals(tag)) {
						String channelCMCC = xmlParser.nextText();
						settingBean.setChannelCMCC(channelCMCC);
					}

					if ("CUCC".equals(tag)) {
						String channelCUCC = xmlParser.nextText();
						settingBean.setChannelCUCC(channelCUCC);
					}

					if ("MM".equals(tag)) {
						String channelMM = xmlParser.nextText();
						settingBean.setChannelMM(channelMM);
					}

					if ("WDJ".equals(tag)) {
						String channelWDJ = xmlParser.nextText();
						settingBean.setChannelWDJ(channelWDJ);
					}

					if ("CS".equals(tag)) {
						String channelCS = xmlParser.nextText();
						settingBean.setChannelCS(channelCS);
					}

					if ("AZ".equals(tag)) {
						String channelAZ = xmlParser.nextText();
						settingBean.setChannelAZ(channelAZ);
					}

					if ("OPPO".equals(tag)) {
						String channelOpoo = xmlParser.nextText();
						settingBean.setChannelOpoo(channelOpoo);
					}

					if ("ZY".equals(tag)) {
						String channelZY = xmlParser.nextText();
						settingBean.setChannelZY(channelZY);
					}

					if ("AB".equals(tag)) {
						String channelAB = xmlParser.nextText();
						settingBean.setChannelAB(channelAB);
					}

					if ("JL".equals(tag)) {
						String channelJL = xmlParser.nextText();
						settingBean.setChannelJL(channelJL);
					}

					if ("LS".equals(tag)) {
						String channelLS = xmlParser.nextText();
						settingBean.setChannelLS(channelLS);
					}

					if ("G4399".equals(tag)) {
						String channel4399 = xmlParser.nextText();
						settingBean.setChannel4399(channel4399);
					}

					if ("YYB".equals(tag)) {
						String channelYYB = xmlParser.nextText();
						settingBean.setChannelYYB(channelYYB);
					}

					if ("MMY".equals(tag)) {
						String channelMMY = xmlParser.nextText();
						settingBean.setChannelMMY(channelMMY);
					}
					break;

				// End tags need no work, since nextText has already moved past those of matched
				// elements.
				case XmlPullParser.END_TAG:
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return settingBean;
	}

	/**
	 * 取得用户的id
	 */
	public static String getUserId(Context context) {
		// Only the normal login file is consulted, never the third-party one. The id is returned
		// trimmed, or null when no complete login bean exists.
		UserBean userBean = getLoginUserBean(context, false);
		String userId = null;
		if (null != userBean && null != userBean.userId && !userBean.userId.trim().equals("")) {
			userId = userBean.userId.trim();
		} else {
			userId = null;
		}
		return userId;
	}

	/**
	 * 获取assets下xml文件中的指定参数，对应的值
	 */
	public static String getValueFromAssetsByParamName(Context context, String fileName, String paramName) {
		// Generic form of getChannelFromAssets: returns the text of the last element named
		// paramName, or null when it is absent or the asset cannot be read.
		String result = null;
		try {
			InputStream is = context.getResources().getAssets().open(fileName);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(is, "UTF-8");
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
					if (paramName.equals(tag)) {
						result = xmlParser.nextText();
					}
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判定网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network reported by the ConnectivityManager is connected. A
		// missing service or a null list gives false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 此方法需要传递sdcard路径，图片数据，把数据信息截取到sdcard的路径中
	 */
	public static File saveMyBitmap(String filePath, Bitmap mBitmap) throws IOException {
		// The path is first created as a directory tree with mkdirs and then deleted. This removes
		// only the final empty directory and keeps its parents, so FileOutputStream can create a
		// file at that path.
		File f = new File(filePath);
		if (!f.exists()) {
			f.mkdirs();
		}
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// PNG is lossless, so the quality value 100 has no effect on the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * 此方法把UserBean的信息加密后保存到sdcard上的文件中
	 */
	@SuppressLint("CommitPrefEdits")
	public static void setLoginUserBean(Context context, UserBean user, boolean thirdLogin) {
		// The bean's toString text is encrypted with Des and written to the third-party or normal
		// user file, the same pair getLoginUserBean reads. The two methods must therefore stay in
		// step on format and path.
		String string = user.toString();
		String encryption = null;
		FileUtil fileUtil = new FileUtil();
		String filePath = FilePath.User_Path;
		try {
			encryption = Des.encryption(string);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (thirdLogin) {
			FileUtil.writeSDFile(FilePath.ThirdUser_Path, encryption);
		} else {
			FileUtil.writeSDFile(filePath, encryption);
		}
	}

	/**
	 * 为SDK的dialog选择横竖屏 一个入口
	 */
	public static View setSDKDialogScreen(boolean isLandscape, LayoutInflater lif, int landscapeId, int portraitId) {
		// Inflates with a null parent, so the root's layout params from XML are not applied until
		// the caller adds the view to a parent.
		View view = null;
		if (isLandscape) {
			view = lif.inflate(landscapeId, null);
		} else {
			view = lif.inflate(portraitId, null);
		}
		return view;
	}

	/**
	 * 一个公共的方法，在任何地方都可以使用，用来显示提示信息，它的原理也是使用了Toast
	 */
	public static void showToast(Context context, String hintMsg) {
		// Shows with the short duration. Must be called on a thread with a Looper, usually the
		// main thread.
		Toast toast = Toast.makeText(context, hintMsg, Toast.LENGTH_SHORT);
		toast.show();
	}
}
