/*
 * Reads an encrypted, optionally RSA-signed configuration from the asset twpay.xml and parses its
 * XML into a TwPayConfig, a TxParamBean and per-paytype key fields held on one shared instance. It
 * then starts carrier billing, channel, ad and social SDKs, and reports stored init and pay
 * records to a server. initTwConfig must run first, because it fills the fields that doInit and
 * doNextInit later read, such as the application id, channelsId and the MM keys. twOfflineSetting
 * has to be assigned before initTwConfig, since initTwSDKSetting and the goods filter inside parse
 * read it. The records map is shared between uploadInitRecord and the asynchronous reply that
 * marks those records as synced.
 */
package com.qualatec.securitypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.qualatec.securitypay.aibei.AiBeiManager;
import com.qualatec.securitypay.anzhi.AnZhiManager;
import com.qualatec.securitypay.anzhi.AnZhiSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiDuSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.bean.TxParamBean;
import com.qualatec.securitypay.callback.IUpdateCallback;
import com.qualatec.securitypay.callback.TwOnlinecallBack;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.ICCID;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.common.TwPaySetting;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.game4399.GameManager;
import com.qualatec.securitypay.jinli.JinLiManager;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.online.OnlineManager;
import com.qualatec.securitypay.qihoo360.QiHoo360Manager;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.uc.UcManager;
import com.qualatec.securitypay.update.UpdateManager;
import com.qualatec.game.ad.tools.Rsa;
import com.qualatec.securitypay.util.StringUtils;
import com.qualatec.securitypay.yyb.YYBManager;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twOfflineSdk.tools.TwpayManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Most state lives in instance fields written while parsing and read through getters, so the
 * instance from getInstance is the one whose fields are meaningful; the implicit constructor is
 * still usable, and a second instance starts with every key null.
 */
public class InitPayService {
	private static final String TAG = "InitPayService";
	private static InitPayService instance = null;
	/**
	 * Base64 public key passed to Rsa.doCheck when verifying a signed configuration; it is public
	 * and not final, so any code can replace it, and the replacement takes effect on the next
	 * parse.
	 */
	public static String CONFIG_PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC85Jwi+kieRFMioDig3UihihCaJYdVi6gQxQMBIoYA87CMGJuNzZXL76x38eFN+iHz1GrbwLNEJP/v4634/pXfcGMQ1mC2WxL1N0qL1Ipxk1NUIwY6EFVGA2Q5Qvk6HFza0R3WmEhhT6+wgA63gpGqesY7DNCi83iPlERNoyCh4QIDAQAB";
	/**
	 * Set by parse only while the current paytype id is 100001, first from the appId attribute and
	 * then from a channelpropertys entry whose name lowercases to appid; the last match in
	 * document order wins. mmAppKey follows the same rule with appKey and appkey.
	 */
	private String mmAppId = null;
	private String mmAppKey = null;
	/**
	 * Filled only from channelpropertys of paytype 100008, through properties whose names
	 * lowercase to appid and appkey.
	 */
	private String xmAppId = null;
	private String xmAppKey = null;
	/**
	 * azAppSecret is taken from any property named exactly appsecret, whatever the current
	 * paytype, so a later paytype with that property replaces it; azAppKey comes only from paytype
	 * 100015's appkey property.
	 */
	private String azAppSecret = null;
	private String azAppKey = null;
	/**
	 * oppoAppKey comes from paytype 100017's appkey property, and oppoAppSecret only from that
	 * paytype's property named appSecret with a capital S, which the lowercase appsecret test used
	 * for azAppSecret never matches.
	 */
	private String oppoAppKey = null;
	private String oppoAppSecret = null;
	/**
	 * Static, so it outlives any single instance; doNextInit assigns a new TwOnlinecallBack each
	 * time it runs with online mode enabled, just before calling OnlineManager.
	 */
	private static TwOnlinecallBack twOnlineCallback = null;

	/**
	 * abAppId is set from a property named exactly appid only while the paytype id is 100019 or
	 * 100028; abPrivateKey and abPublicKey come from privatekey and publickey properties of any
	 * paytype, so the last one in the file wins.
	 */
	private String abAppId = null;
	private String abPublicKey = null;
	private String abPrivateKey = null;
	/**
	 * Paytype 100023 supplies yybQQAppId and yybQQAppKey, and paytype 100024 supplies yybWXAppId
	 * from its appid and yybMsdkKey from its appkey; doNextInit hands all four to YYBManager.
	 */
	private String yybQQAppId = null;
	private String yybQQAppKey = null;
	private String yybWXAppId = null;
	private String yybMsdkKey = null;
	/**
	 * Paytype 100026's appid property becomes jlApiKey and its appkey property becomes
	 * jlPrivateKey; gameKey below is paytype 100022's appkey and is passed to
	 * GameManager.initGame.
	 */
	private String jlApiKey = null;
	private String jlPrivateKey = null;
	private String gameKey = null;
	/**
	 * sel_province and sel_operator are copies taken from PaySettings by setOperatorAndProvince
	 * and read by getPayType; they stay null until initTwConfig has finished.
	 */
	String sel_province, sel_operator,cur_payGoodsId,cur_payTypeId;
	/**
	 * Must be assigned by the caller before initTwConfig: initTwSDKSetting reads the app key,
	 * channel id and SDK version from it, and parse reads the UC channel when filtering goods.
	 * doInit and doNextInit read channel ids and feature switches from it.
	 */
	public TwOfflineSettingBean twOfflineSetting ;
	/**
	 * Cursor holding the id of the paytype element being parsed, so the property branches know
	 * which key fields to fill. After parsing it holds the id of the last paytype seen, and a
	 * paytype without an id attribute keeps the previous one's value.
	 */
	private String paytype = null;
	/**
	 * Filled by parse from the channels element and settable through setChannelsId; doInit,
	 * doLoadAdTable and the goods filter in parse read it.
	 */
	private String channelsId = null;
	/**
	 * Overwritten for every property named exactly appid in any paytype, so it ends up as the last
	 * such value in the file.
	 */
	private String onlinePayAppId = null;
	/**
	 * Reference to the PaySettings singleton, assigned at the start of initTwConfig; it is null
	 * before that, so getpSettings and uploadInitRecord depend on initTwConfig having started.
	 */
	private PaySettings pSettings;

	/**
	 * Receives the Tx properties found in any paytype's channelpropertys; initTwConfig replaces it
	 * with a fresh bean before parsing, so a bean set earlier through setTxParamBean is dropped
	 * then.
	 */
	private TxParamBean txParamBean;

	/**
	 * Records loaded by uploadInitRecord and held until the server replies;
	 * processSyncPayRecordResult hands exactly this map's contents to updateSyncRecords and then
	 * replaces it with an empty map.
	 */
	private HashMap<String, JSONObject> records = new HashMap<String, JSONObject>();

	private boolean isLauched = false;

	
	/**
	 * Creates the instance lazily; the second null check inside the class lock stops two threads
	 * that both passed the first check from each building an instance.
	 */
	public static InitPayService getInstance() {
		if (instance == null) {

			synchronized (InitPayService.class) {

				if (instance == null) {
					instance = new InitPayService();
				}
			}
		}
		return instance;
	}

	public PaySettings getpSettings() {
		return pSettings;
	}

	
	
	
	/**
	 * Builds a new PayHelper on every call and lets it pick the pay method from the province and
	 * operator copied by setOperatorAndProvince; before initTwConfig both inputs are null.
	 */
	public MobilePayerImpl.PayMethod getPayType() {
		PayHelper payHelper = new PayHelper();
		return payHelper.getCurPhonePayType(sel_province,sel_operator);
	};

	
	/**
	 * The order of steps matters. txParamBean must exist before readAssetsXML because parse writes
	 * into it, and initTwSDKSetting needs the application id parsed just before. addPayRecord
	 * stores the init record before uploadInitRecord collects records, so that record is part of
	 * the upload. setOperatorAndProvince runs after getProvinceAndOperators so it copies the
	 * values just detected.
	 */
	public void initTwConfig(Context context) {
		System.out.println("initTwConfig ");

		pSettings = PaySettings.getInstance();

		TwPayConfig configBean = new TwPayConfig();
		txParamBean = new TxParamBean();
		readAssetsXML(configBean, context);
		// Long.parseLong inside throws NumberFormatException when the configuration could not be
		// read or has no numeric applicationId, which ends initTwConfig before the config is
		// stored in PaySettings.
		initTwSDKSetting(configBean);
		pSettings.setTwPayConfig(configBean);

		// Runs once the parsed config is stored in PaySettings; the TwpayManager is created only
		// for this call and not kept.
		syncTwPayConfig();
		getProvinceAndOperators(context);

		// endInit is set before the record upload starts, and that upload is asynchronous, so
		// endInit does not mean the sync is done; that is tracked separately through endPaySync.
		pSettings.setEndInit(true);

		addPayRecord(context);
		uploadInitRecord(context);
		
		setOperatorAndProvince();

	}
	
	/**
	 * The local pSettings shadows the field but reads the same singleton; call this after
	 * getProvinceAndOperators has stored the SIM-derived values, otherwise the copies are stale or
	 * null.
	 */
	public void setOperatorAndProvince() {
		PaySettings pSettings =PaySettings.getInstance();
		sel_operator = pSettings.getOperators();
		sel_province = pSettings.getProvince();
	}

	/**
	 * Province and ICCID always come from ICCID; the operator also comes from ICCID but is
	 * replaced by the device's operator code when the ICCID looks unusable.
	 */
	private void getProvinceAndOperators(Context context) {

		ICCID ccid = new ICCID(context);
		pSettings.setIccid(ccid.getIccid());
		pSettings.setProvince(ccid.getArea());
		pSettings.setOperators(ccid.getOperator());

		// Fallback case: a null ICCID, one of six or fewer characters, or a null operator makes
		// DeviceUtil supply the operator instead; the province stays whatever ICCID returned.
		if(ccid.getIccid() == null || ccid.getIccid().length() <= 6 || ccid.getOperator() == null){
			String op = DeviceUtil.getOperatorCode(context);
			pSettings.setOperators(op);
		}

	}

	/**
	 * doInit passes the application id as cpId, the device operator code as cpPw and the MM keys
	 * after it. The two carrier SDKs are initialized for every channel and a failure is only
	 * logged; each channel-specific SDK then starts only if its configured channel id matches. The
	 * init flag is set to true at the end whatever the individual results were.
	 */
	private void doNextInit(final Activity context,String cpId, String cpPw,String mmPayid, String mmPayPw,final String channel) {
		System.out.println("doNextInit");
		long beginTime = System.currentTimeMillis();
		if (!CMPayer.init(context)) {
			Log.i(TAG, "initialize china mobile billing SDK failed.");
		}
		if (!CTPayer.init(context)) {
			Log.i(TAG, "initialize china telecom billing SDK failed.");
		}else {
			Log.i(TAG, "initialize china telecom SDK success.");
		}
		// Uses contains rather than the equals tests used for most channels, so the BD setting can
		// match more than one channel id; the login flag is set only when BaiduManager reports
		// success through the callback.
		if(twOfflineSetting.getChannelBD().contains(channel)){
			BaiduManager.init(context,twOfflineSetting.isBdPaySupport(),  new BaiDuSdkCallBack(){
				@Override
				public void Init(Boolean result) {
					super.Init(result);
					if(result){
						PaySettings.getInstance().setLogin(true);
					}
				}
			});
			System.out.println("baidu Init Success------");
		}

		if (channel.equals(twOfflineSetting.getChannel360())) {
			QiHoo360Manager.init360(context);
		}

		// Exceptions from the online SDK are caught and printed here so that the remaining channel
		// initializations still run.
		if (getInstance().twOfflineSetting.isTwOnline()) {
			try {
				Log.i(TAG, "initialize Online SDK begin  "+cpId);
				twOnlineCallback = new TwOnlinecallBack();
				OnlineManager.doOnlineSdkInit(context,cpId);
				Log.i(TAG, "initialize Online SDK success");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.i(TAG, "initialize isTwOnline  false ");
		}
		
		
		if(channel.equals(twOfflineSetting.getChannelTX())){
		}
		
		// Keys come from paytype 100015's appkey and the appsecret property; unlike the BD branch,
		// the login flag is set right after initAnzhi returns, not from its callback.
		if(channel.equals(twOfflineSetting.getChannelAZ())){
			String azAppkey = getAZAppKey();
	        String azAppsecret = getAZAppSecret();
	        	AnZhiManager.getInstance(context).initAnzhi(azAppkey, azAppsecret, new AnZhiSdkCallBack(){
	        	@Override
	        	public void initAZ(boolean init) {
	        		super.initAZ(init);
	        	}
	        	},getInstance().pSettings.getTwPayConfig().getApplicationName());
	        	PaySettings.getInstance().setLogin(true);
		}
		
		if(channel.equals(twOfflineSetting.getChannelOpoo())){
		
			boolean isInit = PaySettings.getInstance().isInit();
		}
		
		// Like the BD check, contains lets the AB setting cover several channel ids; the app id
		// comes from paytype 100019 or 100028.
		if(twOfflineSetting.getChannelAB().contains(channel)){
			String appId = getAbAppId();
			String waresKey = getAbPrivateKey();
			AiBeiManager.initAB(context, appId, getAbPublicKey(), waresKey);
		}
		
		if(channel.equals(twOfflineSetting.getChannelJL())){
			JinLiManager.initJL(context);
		}
		if(channel.equals(twOfflineSetting.getChannel4399())){
			// Passes the applicationName parsed from the application element, so the config must
			// already be stored in PaySettings.
			GameManager.initGame(context, getGameKey(), getInstance().pSettings.getTwPayConfig().getApplicationName());
		}
		if(channel.equals(twOfflineSetting.getChannelYYB())){
			YYBManager.initYYB(context, getYybQQAppId(), getYybQQAppKey(), getYybWXAppId(), getYybMsdkKey(),getYybQQAppId());
		}

		long endTmie = System.currentTimeMillis();
		// Integer division reports whole seconds, so a run of 2500 ms prints 2.
		System.out.println("doNextInit ended time is " + (endTmie - beginTime)/1000);

		PaySettings.getInstance().setInit(true);

	}

	/**
	 * Thin package-private wrapper; the type argument goes to UpdateManager unchanged.
	 */
	void checkUpdate(Activity activity, IUpdateCallback callback, int type) {
		UpdateManager.getUpdateManager().checkAppUpdate(activity, callback, type);
	}

	/**
	 * Requires initTwConfig to have run, since it reads the parsed application id, channel id and
	 * MM keys. The callback is answered synchronously with 1 as its first argument: code 4001 when
	 * appid does not match, 4000 otherwise. The MM SDK may still start later through doMMinit's
	 * delayed task.
	 */
	public void doInit(Activity activity,String appid, final TwOfflineCallback callback){
		System.out.println("TwSplashActivity doInit begin  ");
		InitResultBean resultBean=new InitResultBean();
		// This operator code comes from the device, not from the ICCID logic in
		// getProvinceAndOperators.
		String operator= DeviceUtil.getOperatorCode(activity);
		String channelid = getInstance().getChannelsId();
		String applicationid=getInstance().getpSettings().getTwPayConfig().getApplicationId();
			// A null appid or one that differs from the configured value fails: appid "1001"
			// against a configured "1002" gives 4001 and clears the init flag, and nothing else is
			// initialized on that path.
			if (appid==null||!appid.equals(applicationid)) {
				System.out.println("appId == null || !appId.equals(applicationid) "+appid);
				resultBean.code = 4001;
				callback.onResponse(1, Tools.ToJson(resultBean));
				PaySettings.getInstance().setInit(false);

				return;
			}
			System.out.println("doInit channelid   " + channelid);
			final String mmAppid = getMMAppId();
			final String mmAppkey = getMMAppKey();
			
			
			System.out.println("mmAppid |"+mmAppid+"|");
			System.out.println("mmAppkey |"+mmAppkey+"|");
			// Both loaders run for every channel before the UC decision; loadSocial parses the two
			// ids with Long.parseLong outside its try, so a non-numeric id throws out of doInit
			// before the callback is answered.
			loadAd(activity, applicationid, channelid);
			loadSocial(activity, applicationid, channelid);
			// The UC branch replaces the whole general path: doNextInit, doMMinit and the ad wall
			// are skipped and the init flag is set directly.
			if(twOfflineSetting.isUcSDKUsed()&&channelid.equals(twOfflineSetting.getChannelUC())){
				UcManager.init(activity, mmAppid, mmAppid);
				PaySettings.getInstance().setInit(true);
				resultBean.code = 4000;
				callback.onResponse(1, Tools.ToJson(resultBean));
			}else {
				doNextInit(activity, applicationid, operator, mmAppid, mmAppkey, channelid);


				// Runs after doNextInit, so the carrier SDKs are already set up when the delayed
				// MM initialization is scheduled.
				doMMinit(activity, mmAppid, mmAppkey, operator);
				// The ad wall is shown only when the setting switches it on, after loadAd above
				// has initialized the ad SDK.
				if(getInstance().twOfflineSetting.getTwAdOpen()){
					doLoadAdTable(activity);
				}
				resultBean.code = 4000;
				callback.onResponse(1, Tools.ToJson(resultBean));	
				}
			
				
	}
	
	/**
	 * Acts only for the CHINAMOBILE operator code with a non-null mmAppid; otherwise nothing is
	 * scheduled. The delay is splashTime seconds, so 3 gives 3000 ms. new Handler() binds to the
	 * calling thread's Looper, so this must be called from a thread that has one, such as the main
	 * thread.
	 */
	public void doMMinit(final Context context,final String mmAppid,final String mmAppkey,final String operator) {
		if (ICCID.OPERATOR.CHINAMOBILE.getCode().equals(operator) && mmAppid != null) {

			int sleepTime = getInstance().twOfflineSetting.getSplashTime();
			Handler handler=new Handler();
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					MMPayer.init(context, mmAppid, mmAppkey);
				}
				
			},sleepTime * 1000);
		}
	}
	/**
	 * Everything is reached through reflection, so the social module is optional: if its classes
	 * are absent, the ClassNotFoundException is caught and only logged. The listener proxy answers
	 * responseData(String) by reading the code field of the JSON result, where "01" means success,
	 * and returns 1; every other call gets -1.
	 */
	private static void loadSocial(Activity context, String appId,String channelId) {
		// These parses sit outside the try, so a NumberFormatException here is not caught by this
		// method.
		long aid = Long.parseLong(appId) ;
		long cid = Long.parseLong(channelId) ;
		try {
			Class<?> socialCls = Class.forName("com.qualatec.social.Social") ;
			Class<?> initListenerCls = Class.forName("com.tw.pay.sdk.callback.TwInitCallback") ;
			if(null != socialCls) {
	    		Object initListenerProxy = Proxy.newProxyInstance(initListenerCls.getClassLoader(), new Class[]{initListenerCls}, new InvocationHandler() {
					
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						String methodName = method.getName() ;
						Class<?>[] paramTypes = method.getParameterTypes() ;
						if("responseData".equals(methodName)&&(1 == paramTypes.length)){
							String result = (String) args[0] ;
							try {
								JSONObject resultObj = new JSONObject(result) ;
								String code = resultObj.getString("code") ;
								// A reply that is not JSON or has no code field goes to the
								// JSONException branch and is logged as a failure; the proxy still
								// returns 1.
								if(code.equals("01")) {
									Log.d("MobilePayer", "load qualatec social success") ;
								}else {
									Log.d("MobilePayer", "load qualatec social failed") ;
								}
							} catch (JSONException e) {
								Log.w("MobilePayer", "load qualatec social failed") ;
							}
							return Integer.valueOf(1) ;
						}
						return Integer.valueOf(-1) ;
					}
				}) ;
				
				// initSdk is looked up as taking a Context, two longs, two booleans and the
				// listener; it is invoked with the Class object as receiver, which Method.invoke
				// ignores for a static method.
				Method initMethod = socialCls.getMethod("initSdk", new Class[]{Context.class,long.class,long.class,boolean.class,boolean.class,initListenerCls}) ;
				// The orientation flag comes from MobileUtil.isLandScape; the second flag is fixed
				// at false.
				initMethod.invoke(socialCls, new Object[]{context,aid,cid,MobileUtil.isLandScape(context),false,initListenerProxy}) ;
				Log.d("MobilePayer", "load qualatec social") ;
	    	} 
		}catch(Exception e) {
			Log.w("MobilePayer", "load qualatec social failed") ;
		}
	}
	/**
	 * Obtains AdSdkManager through its static getInstance(Context) and calls initAdSdk with a
	 * listener proxy that answers every call with -1, so init results are not observed here.
	 * Unlike loadSocial, the ids are passed as strings. Any reflection failure is caught and
	 * logged.
	 */
	private void loadAd(Activity context, String appId,String channelId) {
		try {
			System.err.println("初始化广告SDK----------------") ;
			Class<?> adCls = Class.forName("com.qualatec.game.ad.AdSdkManager") ;
			Class<?> initListenerCls = Class.forName("com.qualatec.game.ad.listener.AdSdkInitListener") ;
			if(null != adCls) {
	    		Method instanceMethod = adCls.getMethod("getInstance", new Class[]{Context.class}) ;
	    		Object instanceObj = instanceMethod.invoke(null, new Object[]{context}) ;
	    		Object initListenerProxy = Proxy.newProxyInstance(initListenerCls.getClassLoader(), new Class[]{initListenerCls}, new InvocationHandler() {

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return -1 ;
					}
	    			
	    		}) ;
	    		Method initAdMethod = adCls.getMethod("initAdSdk", new Class[]{initListenerCls,String.class,String.class}) ;
	    		initAdMethod.invoke(instanceObj, new Object[]{initListenerProxy,appId,channelId}) ;
	    		
			} 
		}catch(Exception e) {
			Log.e("MobilePayer", "load qualatec social failed :"+e.getMessage()) ;
		}
	}
	/**
	 * Gets the same AdSdkManager instance and calls showAdWall(Activity) on it through reflection;
	 * every exception, including the ad classes being absent, is swallowed without logging.
	 */
	public void doLoadAdTable(Activity activity) {
		try {
			String channelsId = getChannelsId();
			Class<?> adCls = Class.forName("com.qualatec.game.ad.AdSdkManager") ;
			Class<?> initListenerCls = Class.forName("com.qualatec.game.ad.listener.AdSdkInitListener") ;
			if(null != adCls) {
	    		Method instanceMethod = adCls.getMethod("getInstance", new Class[]{Context.class}) ;
	    		Object instanceObj = instanceMethod.invoke(null, new Object[]{activity}) ;
	    		Object initListenerProxy = Proxy.newProxyInstance(initListenerCls.getClassLoader(), new Class[]{initListenerCls}, new InvocationHandler() {

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return -1 ;
					}
	    			
	    		}) ;
	    		Class<?> wallListenerCls = Class.forName("com.qualatec.game.ad.listener.AdWallListener") ;
				 Object wallLisetnerProxy = Proxy.newProxyInstance(wallListenerCls.getClassLoader(), new Class[]{wallListenerCls}, new InvocationHandler() {

						@Override
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							return -1 ;
						}
		    			
		    		}) ;
	    		Method initAdMethod = adCls.getMethod("showAdWall", new Class[]{Activity.class}) ;
	    		initAdMethod.invoke(instanceObj, new Object[]{activity}) ;
				
			} 
		}catch(Exception e) {
			
		}
	}
	
	
	public TxParamBean getTxParamBean(){
		return this.txParamBean;
	}

	/**
	 * initTwConfig creates a new bean, so a bean set before that call is replaced; a bean set
	 * afterwards replaces the values parsed from the file.
	 */
	public void setTxParamBean(TxParamBean txParamBean) {
		this.txParamBean = txParamBean;
	}


	/**
	 * Reads twpay.xml whatever name is passed and joins its lines without separators, because the
	 * content is treated as one encrypted string. Returns a two-element array of channelsId and
	 * applicationId, or null when reading the asset fails.
	 */
	private String[] readAssetsXML(String name, Context context) {
		String[] xmlValues ;
		AssetManager asset = context.getAssets();
		try {
			String result = "";
			InputStreamReader isr = new InputStreamReader(
					asset.open("twpay.xml"), "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(isr);
			String line = "";
			// readLine drops line terminators, so text wrapped over several lines is rejoined
			// exactly.
			while ((line = bufferedReader.readLine()) != null) {
				result += line;
			}
			isr.close();
			bufferedReader.close();
			xmlValues = parserXMl(result);

			return xmlValues;
		} catch (IOException e) {

			System.out.println(e.getMessage());

		}
		return null;
	}


	/**
	 * Same asset reading as the String[] overload, but parsed values go into twpay. The return
	 * value is false on every path, so success can only be judged from what was filled into twpay.
	 */
	private boolean readAssetsXML(TwPayConfig twpay, Context context) {
		AssetManager asset = context.getAssets();
		try {
			String result = "";
			InputStreamReader isr = new InputStreamReader(
					asset.open("twpay.xml"), "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(isr);
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				result += line;
			}
			isr.close();
			bufferedReader.close();
			parserXMl(result, twpay);
			return false;
		} catch (IOException e) {

			System.out.println(e.getMessage());

		}
		return false;
	}

	/**
	 * Copies parsed and preset values into the static TwPaySetting fields. Both Long.parseLong
	 * calls throw NumberFormatException on an absent or non-numeric id; setHead runs only after
	 * all four fields are assigned.
	 */
	private void initTwSDKSetting(TwPayConfig twPayconfig) {
		TwPaySetting.appId = Long.parseLong(twPayconfig.getApplicationId());
		TwPaySetting.appKey = twOfflineSetting.getAppKey();
		TwPaySetting.channelId = Long.parseLong(twOfflineSetting.getChannelId());
		TwPaySetting.sdkVersion = twOfflineSetting.getSdkVersion();
		TwPaySetting.setHead();
	}
	
	/**
	 * Called after the parsed config has been stored in PaySettings; the manager lives only for
	 * this call.
	 */
	private void syncTwPayConfig(){
		System.out.println("syncTwPayConfig");
		TwpayManager twPayManager = new TwpayManager();
		twPayManager.setTwPayConfig();
		twPayManager.syncTwpay();
	}

	/**
	 * Parses the decrypted XML with DOM and reduces it to channelsId and applicationId; any parser
	 * or I/O exception is printed and null is returned.
	 */
	private String[] readAssetsXML(InputStream is) {

		String[] xmlValues = null ;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder db = factory.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			xmlValues = parse(root);
		} catch (Exception e) {
			e.printStackTrace();


		}
		return xmlValues;
	}
	
	/**
	 * DOM parse into twpay; if parse throws partway, twpay keeps whatever was already set. Like
	 * the other boolean overload, the returned value is always false.
	 */
	private boolean readAssetsXML(InputStream is, TwPayConfig twpay) {
		
		boolean xmlValues = false;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder db = factory.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			parse(root, twpay);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return xmlValues;
	}

	// Signed config is "data-signature"; otherwise the whole text is decrypted directly.
	private String[] parserXMl(String config) {
		String[] xmlValues = null ;

		try {

			// Without a "-" in the text, indexOf returns -1 and substring(0, -1) throws
			// StringIndexOutOfBoundsException, which sends control to the catch block where the
			// whole text is DES-decrypted instead.
			String signature = config.substring(0, config.indexOf("-"));
			String data = config.substring(config.indexOf("-") + 1,
					config.length());
			boolean isPass = Rsa.doCheck(signature, data, CONFIG_PUBLICKEY);
			// When the check fails, no fallback runs and the method returns null.
			if (isPass) {
				String des = Des.decrypt(signature);
				InputStream is = new ByteArrayInputStream(des.getBytes());
				xmlValues = readAssetsXML(is);
			}

		} catch (Exception e) {

			String xml;
			try {
				xml = Des.decrypt(config);
			} catch (Exception e1) {
				// xmlValues is still null here, so text that can neither be verified nor decrypted
				// yields null.
				return xmlValues;
			}
			// getBytes uses the platform default charset when turning the decrypted text into
			// parser input.
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			xmlValues = readAssetsXML(is);

		}

		return xmlValues;

	}
	
	/**
	 * Same verify-then-decrypt scheme as the String[] overload, but results go into twpay. When
	 * the signature check fails, nothing is filled and no error is raised; when the unsigned text
	 * cannot be decrypted either, the method returns with twpay untouched.
	 */
	public void parserXMl(String config, TwPayConfig twpay) {

		try {

			String signature = config.substring(0, config.indexOf("-"));
			String data = config.substring(config.indexOf("-") + 1,
					config.length());
			// An exception from Rsa.doCheck or Des.decrypt here also lands in the catch block, so
			// the whole text is then decrypted as an unsigned config.
			boolean isPass = Rsa.doCheck(signature, data, CONFIG_PUBLICKEY);
			if (isPass) {
				String des = Des.decrypt(signature);
				InputStream is = new ByteArrayInputStream(des.getBytes());
				readAssetsXML(is,twpay);
			}

		} catch (Exception e) {

			String xml;
			try {
				xml = Des.decrypt(config);
			} catch (Exception e1) {
				return;
			}
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			readAssetsXML(is,twpay);

		}

	}

	/**
	 * Walks only the direct children of the root and fills twpay by element name. It also writes
	 * instance state: channelsId, the paytype cursor, the per-paytype key fields and txParamBean,
	 * which must therefore be non-null. The goods filter reads twOfflineSetting and channelsId, so
	 * both must be available when the payments element is reached.
	 */
	private void parse(Element root, TwPayConfig twpay) {

		NodeList nodes = root.getChildNodes();
		int length = nodes.getLength();


		// Element names are compared exactly and each name appears in one test only, so a child is
		// handled by at most one branch; unknown elements and text nodes are skipped.
		for (int i = 0; i < length; i++) {
			Node node = nodes.item(i);
			String nodeName = node.getNodeName();
			if (nodeName.equals("merchant")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node merchantId = namedNodeMap.getNamedItem("merchantId");
					if (merchantId != null) {
						twpay.setMerchantId(merchantId.getNodeValue());

					}
					Node merchantName = namedNodeMap
							.getNamedItem("merchantName");
					if (merchantName != null) {
						twpay.setMerchantName(merchantName.getNodeValue());
					}

				}
			}
			if (nodeName.equals("application")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node applicationId = namedNodeMap
							.getNamedItem("applicationId");
					if (applicationId != null) {
						twpay.setApplicationId(applicationId.getNodeValue());

					}

					Node applicationName = namedNodeMap
							.getNamedItem("applicationName");
					if (applicationName != null) {
						twpay.setApplicationName(applicationName
								.getNodeValue());
					}

				}
			}

			// Storing the id on this instance as well lets the goods filter below use it; if
			// channels comes after payments in the file and setChannelsId was not called,
			// channelsId is still null when goods are filtered.
			if (nodeName.equals("channels")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node channelsId = namedNodeMap.getNamedItem("channelsId");
					if (channelsId != null) {
						twpay.setChannelsId(channelsId.getNodeValue());
						this.channelsId = channelsId.getNodeValue();
					}
				}
			}

			if (nodeName.equals("portal")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node pt = namedNodeMap.getNamedItem("operator");
					if (pt != null) {
						twpay.setPortal(pt.getNodeValue());
					}
				}
			}
			if (nodeName.equals("sync")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node pt = namedNodeMap.getNamedItem("url");
					if (pt != null) {
						twpay.setUrl(pt.getNodeValue());
					}
				}
			}

			if (nodeName.equals("params")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node pt = namedNodeMap.getNamedItem("versionTime");
					if (pt != null) {
						// The attribute must match the pattern year-month-day hour:minute:second;
						// on a ParseException the trace is printed and versionTime stays unset.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String date = pt.getNodeValue();
						try {
							twpay.setVersionTime(sdf.parse(date));
						} catch (ParseException e) {

							e.printStackTrace();
						}

					}
				}
			}
			if (nodeName.equals("version")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node pt = namedNodeMap.getNamedItem("versionCode");
					if (pt != null) {
						twpay.setVersionCode(pt.getNodeValue());
					}
				}
			}

			if (nodeName.equals("service")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node pt = namedNodeMap.getNamedItem("telephone");
					if (pt != null) {
						twpay.setTelephone(pt.getNodeValue());
					}
				}
			}

			// There is no element-type test here; only children named goods are read, and each one
			// is appended, so a repeated goods entry appears twice in the list.
			if (nodeName.equals("goodses")) {
				NodeList childs = node.getChildNodes();

				for (int j = 0; j < childs.getLength(); j++) {
					Node child = childs.item(j);
					String nodevelu = child.getNodeName();
					if (nodevelu.equals("goods")) {
						Goods goods = new Goods();
						NamedNodeMap namedNodeMap = child.getAttributes();
						Node goodsId = namedNodeMap.getNamedItem("goodsId");

						if (goodsId != null) {
							goods.setGoodsId(goodsId.getNodeValue());
						}

						Node goodsName = namedNodeMap
								.getNamedItem("goodsName");

						if (goodsName != null) {
							goods.setGoodsName(goodsName.getNodeValue());
						}

						twpay.getGoodses().add(goods);
					}

				}
			}
			// Each paytype child becomes one Paytype: attributes first, then channelpropertys
			// entries, then its paygoods. The Paytype is added to twpay even when the filter kept
			// none of its goods.
			if (nodeName.equals("payments")) {

				NodeList childs = node.getChildNodes();
				for (int j = 0; j < childs.getLength(); j++) {
					Node child = childs.item(j);
					if (child.getNodeName().equals("paytype")) {
						Paytype paytype = new Paytype();
						NamedNodeMap namedNodeMap = child.getAttributes();

						Node id = namedNodeMap.getNamedItem("id");

						if (id != null) {
							paytype.setId(id.getNodeValue());
							// Set before the key fields below are read, so their id checks apply
							// to this paytype.
							this.paytype = id.getNodeValue();
						}

						Node name = namedNodeMap.getNamedItem("name");

						if (name != null) {

							paytype.setName(name.getNodeValue());
						}

						Node currencyUnit = namedNodeMap
								.getNamedItem("currencyUnit");

						if (currencyUnit != null) {
							paytype.setCurrencyUnit(currencyUnit.getNodeValue());

						}

						Node appId = namedNodeMap.getNamedItem("appId");

						if (appId != null) {
							// A later channelpropertys entry whose name lowercases to appid
							// overrides this attribute, both on the Paytype and, under 100001, in
							// mmAppId.
							paytype.setAppId(appId.getNodeValue());
							if (this.paytype.equals("100001")) {
								mmAppId = appId.getNodeValue();
							}

						}

						Node appKey = namedNodeMap.getNamedItem("appKey");

						if (appKey != null) {
							paytype.setAppKey(appKey.getNodeValue());

							if (this.paytype.equals("100001")) {
								mmAppKey = appKey.getNodeValue();
							}

						}

						Node cpid = namedNodeMap.getNamedItem("cpid");

						if (cpid != null) {
							paytype.setCpid(cpid.getNodeValue());

						}

						Node operators = namedNodeMap.getNamedItem("operators");

						if (operators != null) {
							paytype.setOperators(operators.getNodeValue());
						}

						Node province = namedNodeMap.getNamedItem("province");

						if (province != null) {
							paytype.setProvince(province.getNodeValue());

						}

						// Property names are compared in two ways: appid, appkey, selloff,
						// noselloffgoods, usethirdpay and channelid are lowercased first, and the
						// rest must match exactly. A name of AppKey sets the paytype key but not
						// txParamBean's appKey, while appKey sets both; a name of appid also feeds
						// abAppId and onlinePayAppId, which APPID does not.
						NodeList p = child.getChildNodes();
						for (int k = 0; k < p.getLength(); k++) {

							Node p3 = p.item(k);
							if (p3.getNodeName().equals("channelpropertys")) {
								for (int q = 0; q < p3.getChildNodes()
										.getLength(); q++) {
									Node p33 = p3.getChildNodes().item(q);
									if (p33.getNodeName().equals("property")) {

										Node p_name = p33.getAttributes()
												.getNamedItem("name");

										if (p_name != null && p_name.getNodeValue().toLowerCase().equals("appid")) {
											paytype.setAppId(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
											if (this.paytype.equals("100001")) {
												mmAppId = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if (this.paytype.equals("100008")) {
												xmAppId = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if (this.paytype.equals("100024")) {
												this.yybWXAppId = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if (this.paytype.equals("100023")) {
												this.yybQQAppId = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if (this.paytype.equals("100026")) {
												this.jlApiKey = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											
										}
										if (p_name != null && p_name.getNodeValue().toLowerCase().equals("appkey")) {
											paytype.setAppKey(p33
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue());

											if (this.paytype.equals("100001")) {
												mmAppKey = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if (this.paytype.equals("100008")) {
												xmAppKey = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if(this.paytype.equals("100015")){
												azAppKey = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if(this.paytype.equals("100017")){
												oppoAppKey = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if(this.paytype.equals("100022")){
												gameKey = p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if (this.paytype.equals("100024")) {
												this.yybMsdkKey= p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if (this.paytype.equals("100023")) {
												this.yybQQAppKey= p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											if(this.paytype.equals("100026")){
												this.jlPrivateKey= p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											
										}
										// Checked for every paytype, so an appsecret property
										// under any paytype replaces the stored value.
										if(p_name != null && p_name.getNodeValue().equals("appsecret") ){
											azAppSecret = p33
										              .getAttributes()
										              .getNamedItem("value")
										              .getNodeValue();
											
										}
										if(p_name != null && p_name.getNodeValue().equals("appSecret") ){
											if(this.paytype.equals("100017")){
												oppoAppSecret = p33
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue();
											}
										}

										if(p_name != null && p_name.getNodeValue().equals("cpid") ){
											paytype.setCpid(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("cpcode") ){
											paytype.setCpCode(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("softcode") ){
											paytype.setSoftcode(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("softkey") ){
											paytype.setSoftkey(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}


										// These values go into the single shared txParamBean, not
										// the current Paytype, so if several paytypes define the
										// same name the last one in the file wins.
										if(p_name != null && p_name.getNodeValue().equals("wxAppId") ){
											txParamBean.setWxAppId(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("pf") ){
											txParamBean.setPf(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("qqAppKey") ){
											txParamBean.setQqAppKey(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("sessionId") ){
											txParamBean.setSessionId(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("pfKey") ){
											txParamBean.setPfKey(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("wxAppKey") ){
											txParamBean.setWxAppKey(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("qqAppId") ){
											txParamBean.setQqAppId(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("sessionType") ){
											txParamBean.setSessionType(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("offerId") ){
											txParamBean.setOfferId(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("zoneId") ){
											txParamBean.setZoneId(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("unitPrice") ){
											txParamBean.setUnitPrice(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("appKey") ){
											txParamBean.setAppKey(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}

										if(p_name != null && p_name.getNodeValue().equals("sdkversion") ){
												paytype.setSdkversion(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if(p_name != null && p_name.getNodeValue().equals("goodversion") ){
											paytype.setGoodversion(p33.getAttributes()
												.getNamedItem("value")
												.getNodeValue());
										}

										// The exact lowercase appid also records the value as the
										// paytype's online app id and in onlinePayAppId, and under
										// 100019 or 100028 in abAppId, on top of the
										// case-insensitive branch above.
										if(p_name != null && p_name.getNodeValue().equals("appid") ){
											if (this.paytype.equals("100019")||this.paytype.equals("100028")) {
												this.abAppId= p33
														.getAttributes()
														.getNamedItem("value")
														.getNodeValue();
											}
											paytype.setOnlinePayAppId(p33.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
											this.onlinePayAppId = paytype.getOnlinePayAppId();
										}

										// Not tied to a paytype id; the last privatekey and
										// publickey in the whole file are kept.
										if(p_name != null && p_name.getNodeValue().equals("privatekey") ){
											this.abPrivateKey= p33
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue();
										}
										if(p_name != null && p_name.getNodeValue().equals("publickey") ){
											this.abPublicKey= p33
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue();
										}

										if (p_name != null&&p_name.getNodeValue().toLowerCase().equals("selloff")) {
											paytype.setSellOff(p33
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if (p_name != null&&p_name.getNodeValue().toLowerCase().equals("noselloffgoods")) {
											paytype.setNoSellOffGoods(p33
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if (p_name != null&&p_name.getNodeValue().toLowerCase().equals("usethirdpay")) {
											paytype.setUseThirdPay(p33
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}


										if (p_name != null&&p_name.getNodeValue().toLowerCase().equals("channelid")) {
											paytype.setChannelid(p33
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										if (p_name != null&&p_name.getNodeValue().equals("message")) {
											paytype.setMessage(p33
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}

									}
								}
							}

						}

						// A second pass over the same children, so paygoods are read after every
						// channelpropertys entry of this paytype whatever their order in the file;
						// the filter below therefore sees final paytype values such as
						// useThirdPay.
						NodeList p2 = child.getChildNodes();
						for (int m = 0; m < p2.getLength(); m++) {

							Node p3 = p2.item(m);
							if (p3.getNodeName().equals("paygoods")) {

								for (int n = 0; n < p3.getChildNodes()
										.getLength(); n++) {

									Node p4 = p3.getChildNodes().item(n);
									if (p4.getNodeName().equals("paygood")) {

										// Attributes are read first and paypropertys entries
										// afterwards, so a property overrides an attribute with
										// the same meaning: a payCode attribute "A" followed by a
										// payCode property "B" leaves "B".
										Paygoods good = new Paygoods();
										NamedNodeMap p5 = p4.getAttributes();

										Node pg_namegood = p5
												.getNamedItem("goodsId");

										if (pg_namegood != null) {

											good.setGoodsId(pg_namegood
													.getNodeValue());
										}

										Node pg_money = p5
												.getNamedItem("money");

										if (pg_money != null) {

											good.setMoney(pg_money
													.getNodeValue());
										}

										Node pg_paycode = p5
												.getNamedItem("payCode");

										if (pg_paycode != null) {

											good.setPayCode(pg_paycode
													.getNodeValue());
										}

										Node pg_nextCycle = p5
												.getNamedItem("nextCycle");

										if (pg_nextCycle != null) {

											good.setNextCycle(pg_nextCycle
													.getNodeValue());
										}
 
										Node pg_cmcccode = p5
												.getNamedItem("cmccCode");

										if (pg_cmcccode != null) {

											good.setCmccCode(pg_cmcccode
													.getNodeValue());
										}

										Node pg_cucccode = p5
												.getNamedItem("cuccCode");

										if (pg_cucccode != null) {

											good.setCuccCode(pg_cucccode
													.getNodeValue());

										}

										Node pg_feecode = p5
												.getNamedItem("feeCode");

										if (pg_feecode != null) {

											good.setFeeCode(pg_feecode
													.getNodeValue());

										}
										
										Node pg_ctcccode = p5
												.getNamedItem("ctccCode");

										if (pg_ctcccode != null) {

											good.setCtccCode(pg_ctcccode
													.getNodeValue());

										}

										Node pg_isRepeat = p5
												.getNamedItem("isRepeat");

										if (pg_isRepeat != null) {

											good.setIsRepeat(pg_isRepeat
													.getNodeValue());
										}
										Node pg_pro = p5
												.getNamedItem("productNum");

										if (pg_pro != null) {

											good.setProductNum(pg_pro
													.getNodeValue());

										}
										Node tip_ = p5
												.getNamedItem("tip");

										if (tip_ != null) {

											good.setTip(tip_
													.getNodeValue());

										}

										Node piaoid = p5
												.getNamedItem("okInfo");
										if(piaoid != null){
											good.setOkInfo(piaoid.getNodeValue());
										}



										for (int r = 0; r < p4.getChildNodes().getLength(); r++) {
										Node p6 = p4.getChildNodes().item(r);
										if (p6.getNodeName()
												.equals("paypropertys")) {
											for (int t = 0; t < p6
													.getChildNodes()
													.getLength(); t++) {
												Node p7 = p6.getChildNodes()
														.item(t);
												if (p7.getNodeName()
														.equals("property")) {
													Node p_name = p7
															.getAttributes()
															.getNamedItem(
																	"name");


													if (p_name != null&&p_name.getNodeValue().toLowerCase().equals("goodcode")) {
														good.setGoodsCode(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}

													if (p_name != null && p_name.getNodeValue().equals("payCode")) {

														good.setPayCode(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("nextCycle")) {

														good.setNextCycle(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("productNum")) {

														good.setProductNum(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("cmccCode")) {

														good.setCmccCode(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("cuccCode")) {

														good.setCuccCode(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("ctccCode")) {

														good.setCtccCode(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("feeCode")) {

														good.setFeeCode(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("contentCode")) {

														good.setContentCode(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("productId")) {

														good.setProductId(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("goodsubid")) {

														good.setGoodsubid(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}

													if (p_name != null && p_name.getNodeValue().equals("productCode")) {

														good.setProductCode(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}

													if (p_name != null && p_name.getNodeValue().equals("requestId")) {

														good.setRequestId(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													if (p_name != null && p_name.getNodeValue().equals("appCharageId")) {

														good.setAppChargeId(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
													
													if(p_name != null && p_name.getNodeValue().equals("isRepeat")){
														good.setIsRepeat(p7.getAttributes().getNamedItem("value").getNodeValue());
														
													}
													
													if(p_name != null && p_name.getNodeValue().equals("saveNum")){
														good.setTxSaveNum(p7.getAttributes().getNamedItem("value").getNodeValue());
													}
													
													if(p_name != null && p_name.getNodeValue().equals("goodsName")){
														good.setTxGoodsName(p7.getAttributes().getNamedItem("value").getNodeValue());
													}
													
													if(p_name != null && p_name.getNodeValue().equals("goodsDes")){
														good.setTxGoodsDes(p7.getAttributes().getNamedItem("value").getNodeValue());
													}
													


													if (p_name != null&&p_name.getNodeValue().toLowerCase().equals("goodcode")) {
														good.setGoodsCode(p7.getAttributes()
																.getNamedItem("value")
																.getNodeValue());
													}
												}
											}
										}
										}

										// contains is a substring test on channelsId: with
										// channelsId "120005" and a UC channel of "2000", every
										// goods entry is kept without checks; otherwise
										// doCheckGoods decides. Kept goods are stored under
										// goodsId, so a later entry with the same id replaces an
										// earlier one.
										int channels_ = channelsId.contains(this.twOfflineSetting.getChannelUC())? 1:0;
										if (channels_ == 1 || doCheckGoods(paytype, good)) {
											paytype.getPaygoods().put(
													good.getGoodsId(), good);
										}
									}
								}
							}
						}

						// Added whether or not any paygoods survived the filter.
						twpay.getPaytypes().add(paytype);
					}
					else
						continue;
				}

			}

		}
	}

	/**
	 * Decides whether a goods entry is usable for a paytype. An id that PayMethod.getEnum does not
	 * recognise drops the goods. The four carrier methods need their own billing code to pass
	 * StringUtils.isStrValid; any other method keeps the goods only if its money reaches a price
	 * floor.
	 */
	private boolean doCheckGoods(Paytype paytype, Paygoods good) {

		boolean flag = true;
		MobilePayerImpl.PayMethod payMethod = MobilePayerImpl.PayMethod.getEnum(paytype.getId());
		if(payMethod==null){
			return false;
		}
		switch (payMethod) {
		case MMPAY:
			flag = !StringUtils.isStrValid(good.getPayCode()) ? false : true;
			break;
		case CMPAY:
			flag = !StringUtils.isStrValid(good.getCmccCode()) ? false : true;
			break;
		case CUPAY:
			flag = !StringUtils.isStrValid(good.getCuccCode()) ? false : true;
			break;
		case CTPAY:
			flag = !StringUtils.isStrValid(good.getFeeCode()) ? false : true;
			break;
		default:
			// Money that is absent or unparseable stays 0, so such goods pass only when the floor
			// is 0 or below.
			float money = 0;
			try {

				money = Float.parseFloat(good.getMoney());
			} catch (Exception ex) {
			}
			
			// The paytype's own usethirdpay value takes precedence over the global
			// thirdOpenedPrice. With a floor of "6", money "10" is kept and money "5" is dropped;
			// an unparseable floor throws inside the try and leaves flag true, keeping the goods.
			if(StringUtils.isStrValid(paytype.getUseThirdPay())){
				try {

					if (!(money >= Float.parseFloat(paytype.getUseThirdPay()))) {

						flag = false;

					}

				} catch (Exception ex) {

				}
			}else{
				if (getInstance().twOfflineSetting.getThirdOpenedPrice() != null) {
					try {

						if (!(money >= Float
								.parseFloat(getInstance().twOfflineSetting.getThirdOpenedPrice()))) {

							flag = false;

						}

					} catch (Exception ex) {

					}

				}
			}
			break;
		}

		return flag;

	}

	/**
	 * parse overwrites this whenever the channels element has a channelsId attribute, so set it
	 * after initTwConfig to override the file.
	 */
	public void setChannelsId(String channelsId) {
		this.channelsId = channelsId;
	}

	/**
	 * Collects only two values: index 0 gets channelsId and index 1 applicationId. Either stays
	 * null when its element or attribute is absent, and a later duplicate overwrites an earlier
	 * one.
	 */
	private String[] parse(Element root) {

		String[] xmlvalue = new String[2];
		NodeList nodes = root.getChildNodes();
		int length = nodes.getLength();
		for (int i = 0; i < length; i++) {
			Node node = nodes.item(i);
			String nodeName = node.getNodeName();
			if (nodeName.equals("application")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node applicationId = namedNodeMap
							.getNamedItem("applicationId");
					if (applicationId != null) {
						xmlvalue[1] = applicationId.getNodeValue();

					}

				}
			}

			if (nodeName.equals("channels")) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					NamedNodeMap namedNodeMap = node.getAttributes();
					Node channelsId = namedNodeMap.getNamedItem("channelsId");
					if (channelsId != null) {
						xmlvalue[0] = channelsId.getNodeValue();

					}
				}
			}
		}

		return xmlvalue;

	}

	/**
	 * Null until parse meets paytype 100001 with an app id; doMMinit schedules nothing while this
	 * is null.
	 */
	public String getMMAppId() {
		return mmAppId;
	}

	public String getMMAppKey() {
		return mmAppKey;
	}
	public String getXMAppId() {
		return xmAppId;
	}

	public String getXMAppKey() {
		return xmAppKey;
	}

	/**
	 * Can come from any paytype's appsecret property, not only from paytype 100015.
	 */
	public String getAZAppSecret() {
		return azAppSecret;
	}

	public String getAZAppKey() {
		return azAppKey;
	}

	public String getChannelsId() {
		return channelsId;
	}

	public String getAbPrivateKey() {
		return abPrivateKey;
	}

	public String getAbAppId() {
		return abAppId;
	}

	public String getAbPublicKey() {
		return abPublicKey;
	}
	public String getOppoAppKey() {
		return oppoAppKey;
	}

	public String getOppoAppSecret() {
		return oppoAppSecret;
	}
	public String getYybQQAppId() {
		return yybQQAppId;
	}

	public String getYybQQAppKey() {
		return yybQQAppKey;
	}

	public String getYybWXAppId() {
		return yybWXAppId ;
	}

	public String getYybMsdkKey() {
		return yybMsdkKey;
	}
	public String getJlApiKey() {
		return jlApiKey;
	}

	public String getJlPrivateKey(){
		return jlPrivateKey;
	}
	public String getGameKey() {
		return gameKey;
	}

	public void setLauched(boolean isLauched) {
		this.isLauched = isLauched;
	}

	public boolean isLauched() {
		return isLauched;
	}

	/**
	 * Stores a placeholder record with every id and amount set to "0", payStat 9999 and the
	 * current time formatted as year-month-day hour:minute:second, in the InitRecord group that
	 * uploadInitRecord reads next.
	 */
	private void addPayRecord(Context context) {
		JSONObject object = new JSONObject();
		try {
			object.put("payTypeId", "0");
			object.put("goodsId", "0");
			object.put("goodsNum", "0");
			object.put("money", "0");
			object.put("currencyUnit", "0");
			object.put("orderNumber", "0");
			object.put("payRequestTime", new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(new Date()));
			object.put("payStat", "9999");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PayResultHelper.addRecord(context, object, "InitRecord", true);

	}
	
	/**
	 * Gathers all stored PayRecord and InitRecord entries into the records field and sends them,
	 * with application, SIM and device data, as one DES-encrypted request with op 200301. Nothing
	 * is sent when there are no records. The reply is handled in the callback, which sets
	 * endPaySync from processSyncPayRecordResult. NewApi is suppressed because executeOnExecutor
	 * needs API level 11, which the SDK check guards.
	 */
	@SuppressLint("NewApi")
	private void uploadInitRecord(final Context context) {
		records = PayResultHelper.getAllRecords(context, new String[] {
				"PayRecord", "InitRecord" });

		
		
		JSONArray array = new JSONArray();

		// Only the values are sent; the full map stays in records for updateSyncRecords.
		for (JSONObject object : records.values()) {
			array.put(object);
		}
		
		if(array.length() == 0){
			return;
		}

		String[] info = DeviceUtil.getDeviceInfo(context);

		// A null device info becomes three empty strings so that the imei, imsi and mac lookups
		// below do not fail.
		if (info == null) {
			info = new String[] { "", "", "" };
		}
		// Any exception while filling this object is swallowed, so the request is still sent with
		// whatever fields were added before the failure.
		JSONObject object = new JSONObject();
		try {
			object.put("op", "200301");
			object.put("merchantId", pSettings.getTwPayConfig()
					.getMerchantId());
			object.put("applicationId", pSettings.getTwPayConfig()
					.getApplicationId());
			object.put("sdkVersion", pSettings.getTwPayConfig()
					.getVersionCode());
			object.put("distributionChannels",pSettings.getDistributionChannels());
			object.put("iccid", pSettings.getIccid());
			object.put("province", pSettings.getProvince());
			object.put("operators", pSettings.getOperators());
			object.put("records", array);
			object.put("imei", info[0]);
			object.put("imsi", info[1]);
			object.put("channelsId", pSettings.getTwPayConfig()
					.getChannelsId());
			object.put("mac", info[2]);
			object.put("publicKey", DeviceUtil.getSignature(context));
			object.put("idfa", Tools.genarateUUID());
			object.put("appVersion",
					MobileUtil.getAppVersion(context));

		} catch (Exception e) {

		}
		try {
			String input = Des.encryption(object.toString());

			TwCallback callback = new TwCallback() {

				@Override
				public void responseData(String data) {
					// A null reply leaves endPaySync as it was.
					if (data != null) {
						pSettings.setEndPaySync(processSyncPayRecordResult(
								data, context));
					}
				}

			};

			HttpAsyncTask asyncTask = new HttpAsyncTask(callback, input);
			// Build.VERSION.SDK is the API level as a string; from level 11 on, plain execute runs
			// tasks one at a time, so executeOnExecutor with THREAD_POOL_EXECUTOR keeps this
			// upload from waiting behind other AsyncTasks.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				asyncTask.execute(Integer.valueOf(3));
			} else {
				asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						Integer.valueOf(3));
			}
		} catch (Exception ex) {
			System.out.println(ex);
		}

	}

	/**
	 * Only the exact reply "0000" counts as success: the records are passed to updateSyncRecords
	 * for both groups and the map is emptied. Any other reply, or an exception, returns false and
	 * keeps the records for a later upload. The field is read when the reply arrives, so it holds
	 * whatever uploadInitRecord stored last.
	 */
	private boolean processSyncPayRecordResult(String data, Context context) {

		try {
			if ("0000".equals(data)) {
				PayResultHelper.updateSyncRecords(context, records,
						new String[] { "PayRecord", "InitRecord" });
				records = new HashMap<String, JSONObject>();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * Returns the value of the last exact appid property seen during parse, or null if there was
	 * none.
	 */
	private String getTwOnlineAppId(){
		return this.onlinePayAppId;
	}

}
