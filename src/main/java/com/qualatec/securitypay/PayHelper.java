/*
 * Routes one in-app purchase to one of many payment channels and reports the outcome. init() must
 * run before paying. It creates the Handler that carries every result, looks up the goods in the
 * static TwPayConfig, and builds three maps from the configured Paytype entries: by id, by
 * PayMethodType, and per goods with its sell-off. pay(PayMethodType) goes through payInternal,
 * which picks a concrete pay id, and then pay(String), which builds that channel's parameters from
 * Paygoods and hands them, with the Handler, to a payer or manager. Each message the Handler
 * receives is stored by addPayRecord, uploaded when online, and forwarded to
 * MobilePayerImpl.onPayCallback.
 */
package com.qualatec.securitypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.qualatec.securitypay.MobilePayerImpl.PayMethod;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.aibei.AiBeiManager;
import com.qualatec.securitypay.alipay.AliPayer;
import com.qualatec.securitypay.anzhi.AnZhiManager;
import com.qualatec.securitypay.anzhi.AnZhiSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.bean.GoodsPayInfo;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.ICCID;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.securitypay.common.SegmentFinder;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.game4399.GameManager;
import com.qualatec.securitypay.jinli.JinLiManager;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.online.OnlineManager;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.securitypay.qihoo360.QiHoo360Manager;
import com.qualatec.securitypay.qihoo360.QihooPayInfo;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.third.MiManager;
import com.qualatec.securitypay.uc.UcManager;
import com.qualatec.securitypay.util.StringUtils;
import com.qualatec.securitypay.wx.HeePayManager;
import com.qualatec.securitypay.yyb.YYBManager;
import com.qualatec.securitypay.zhuoyi.ZhuoYiManager;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {
	/**
	 * Used for resource strings, device queries, the Handler's looper, the files directory and the
	 * upload task.
	 */
	private Activity context;
	/**
	 * Goods id requested by the caller; init() resolves it with getGood and copies it into
	 * cur_payGoodsId.
	 */
	private String payCode;
	/**
	 * Passed unchanged to every channel, to each stored pay record and to
	 * MobilePayerImpl.onPayCallback.
	 */
	private String orderNumber;
	/**
	 * Created only in init(); pay() posts to it when isNoUI is set, so init() has to run first.
	 */
	private Handler callback;
	/**
	 * Paytype entries keyed by their id, rebuilt from the config by getPayMethods.
	 */
	private HashMap<String, Paytype> mapPayMethod;
	/**
	 * Each PayMethodType mapped to its Paytype ids; the PHONEPAY list is filtered by operator and
	 * province and sorted by config position.
	 */
	private HashMap<PayMethodType, ArrayList<String>> mapPayMethodType;

	// 保存支付方式和商品的对应信息
	private HashMap<String, ArrayList<GoodsPayInfo>> mapGoodsPayType;

	/**
	 * Goods resolved by init(); pay(String) reads its name, description and price.
	 */
	private Goods jGood;
	/**
	 * Copied from PaySettings by setOperatorAndProvince, which may also derive the operator from
	 * an IMSI; the PHONEPAY branch of payInternal matches Paytype entries against them.
	 */
	String sel_operator, sel_province;// 当前选中的运营商和省份代码
	private TwOfflineCallback twOfflineCallback;
	/**
	 * 当前选中支付方式type
	 */
	String cur_payTypeId;

	/**
	 * 当前支付的商品Id
	 */
	String cur_payGoodsId;
	/**
	 * When true, init() binds the Handler to the main looper and pay() posts the work there
	 * instead of running it on the caller's thread.
	 */
	private boolean isNoUI;
	/**
	 * Assigned in init(); the UC checks in pay paths and addPayRecord read it, so they depend on
	 * init() having run.
	 */
	private PaySettings pSettings;
	/**
	 * Static reference taken once, when the class loads; code that reads
	 * pSettings.getTwPayConfig() instead sees whatever config object PaySettings holds at call
	 * time.
	 */
	private static TwPayConfig twPayConfig = PaySettings.getInstance()
			.getTwPayConfig();

	/**
	 * Snapshot of pending records from the last upload; processSyncPayRecordResult marks exactly
	 * these as synced and then empties it.
	 */
	private HashMap<String, JSONObject> records = new HashMap<String, JSONObject>();


	/**
	 * Leaves every field unset; callers must supply context and goods before init() can succeed.
	 */
	public PayHelper() {
		super();
	}

	/**
	 * Same as the five-argument form with isNoUI set to true.
	 */
	public PayHelper(String payCode, String orderNumber, Activity context,
					 TwOfflineCallback twOfflineCallback) {
		super();
		constructor(payCode, orderNumber, context, true, twOfflineCallback);
	}

	public PayHelper(String payCode, String orderNumber, Activity context,
					 boolean isNoUI, TwOfflineCallback twOfflineCallback) {
		super();
		constructor(payCode, orderNumber, context, isNoUI, twOfflineCallback);
	}

	/**
	 * Sets only the context; callback, pSettings and the maps stay null until a later call fills
	 * them.
	 */
	public PayHelper(Activity context) {
		super();
		this.context = context;
	}

	/**
	 * Shared by the goods-taking constructors. Passing null to setOperatorAndProvince only copies
	 * operator and province from PaySettings, because a null IMSI returns before any lookup.
	 */
	private void constructor(String payCode, String orderNumber,
							 Activity context, boolean isNoUI,
							 TwOfflineCallback twOfflineCallback) {
		this.payCode = payCode;
		this.orderNumber = orderNumber;
		this.context = context;
		this.isNoUI = isNoUI;
		this.twOfflineCallback = twOfflineCallback;
		setOperatorAndProvince(null);
	}

	/**
	 * 根据商品标识获取商品信息
	 * 
	 * @param goodCode
	 * @return 返回商品信息
	 */
	protected static Goods getGood(String goodCode) {
		// 获取商品
		Goods jGood = null;
		// With no config loaded the search is skipped and null is returned.
		if (twPayConfig != null) {
			Log.d("PayHelper", "payCode:" + goodCode);
			List<Goods> list = twPayConfig.getGoodses();
			Log.d("PayHelper", "goods sum:" + list.size());
			// Linear scan; jGood is reset to null after each mismatch, so the method returns null
			// when no id matches. goodCode must not be null, since equals is called on it.
			for (int i = 0, size = list.size(); i < size; i++) {
				// 商品id
				jGood = list.get(i);
				if (goodCode.equals(jGood.getGoodsId()))
					break;
				else
					jGood = null;
			}
		}
		return jGood;
	}

	/**
	 * Builds, for every configured goods, the list of pay types that sell it and the sell-off each
	 * applies; init() stores the result in mapGoodsPayType.
	 */
	private HashMap<String, ArrayList<GoodsPayInfo>> getGoodsPayTypes() {
		HashMap<String, ArrayList<GoodsPayInfo>> map = new HashMap<String, ArrayList<GoodsPayInfo>>();

		List<Goods> list = twPayConfig.getGoodses();
		int sizeCm = list.size();
		for (int i = 0; i < sizeCm; i++) {
			ArrayList<GoodsPayInfo> alGoodsPayInfos = new ArrayList<GoodsPayInfo>();
			// Several carrier Paytype ids map to PHONEPAY, so this flag lets only the first one
			// met add an entry. HashMap iteration order decides which Paytype that is, and so
			// whose sell-off is used.
			boolean bCmRept = false;// 话费支付方式只需添加一个即可
			for (Paytype msg : mapPayMethod.values()) {
				HashMap<String, Paygoods> map1 = msg.getPaygoods();
				// Ids that transPayMethod cannot map are left out of every goods list.
				PayMethodType pmType = transPayMethod(msg.getId());
				if (pmType == null) {
					continue;
				}
				// Only Paytype entries whose paygoods table lists this goods contribute.
				if (map1.containsKey(list.get(i).getGoodsId())) {
					if (pmType
							.equals(PayMethodType.PHONEPAY)) {
						// 如果是普通话费支付,添加一条信息即可
						if (!bCmRept) {
							bCmRept = true;
							addGoodsPayInfo(msg, list.get(i).getGoodsId(),
									pmType, alGoodsPayInfos);
						}
					} else {
						addGoodsPayInfo(msg, list.get(i).getGoodsId(), pmType,
								alGoodsPayInfos);
					}
				}
			}

			// A goods with no matching Paytype still gets an empty list rather than no entry.
			map.put(list.get(i).getGoodsId(), alGoodsPayInfos);
		}

		return map;
	}

	/**
	 * Groups Paytype ids by PayMethodType. PHONEPAY ids are kept only when they fit the operator
	 * and province stored in PaySettings; every other mapped type keeps all its ids.
	 */
	private HashMap<PayMethodType, ArrayList<String>> getPayMethodTypes() {

		HashMap<PayMethodType, ArrayList<String>> map = new HashMap<PayMethodType, ArrayList<String>>();

		ArrayList<String> alCard = null;
		// A local PaySettings is read from the singleton here rather than the field, so this also
		// works before init() assigns pSettings.
		PaySettings pSettings = PaySettings.getInstance();
		String sCurOperator = pSettings.getOperators();
		String sCurProvince = pSettings.getProvince();
		for (String key : mapPayMethod.keySet()) {

			Paytype msg = mapPayMethod.get(key);
			String sOper = msg.getOperators();
			String sProv = msg.getProvince();
			PayMethodType pmType = transPayMethod(key);
			if (pmType == null) {
				continue;
			}
			// An existing list for the type is reused, so several ids of the same type accumulate
			// in one list.
			alCard = map.get(pmType);
			if (alCard == null) {
				alCard = new ArrayList<String>();
			}
			switch (pmType) {
			case PHONEPAY:

				// A PHONEPAY id is kept when no current operator is known, when its operator
				// equals the current one and its province list contains the current province, or
				// when its province list contains the UNKNOWN area code. Example: current operator
				// O and province P; a Paytype with operator O and provinces "P,Q" is kept, while
				// one for another operator is kept only if its provinces include the UNKNOWN code.
				if ((sCurOperator == null || sCurOperator.length() == 0)
						|| ((sCurOperator.equals(sOper) && sProv
								.contains(sCurProvince))
								|| sProv.contains(ICCID.AREA.UNKNOWN.getCode())
								)) {
					alCard.add(key);
				}
				break;
			// Non-phone types do not depend on operator or province.
			case ALIPAY:
				alCard.add(key);
				break;
			case WEIXIN:
				alCard.add(key);
				break;
			case MIGAME:
				alCard.add(key);
				break;
			case BAIDU:
				alCard.add(key);
				break;
			case ANZHI:
				alCard.add(key);
				break;
			case GAME4399:
				alCard.add(key);
				break;
			case QIHU:
				alCard.add(key);
				break;
			case OPPO:
				alCard.add(key);
				break;
			case QQ:
				alCard.add(key);
				break;
			case ZHUOYI:
				alCard.add(key);
				break;
			case AIBEI:
				alCard.add(key);
				// 此处无break，继续执行下一分支
			case JINLIWX:
				alCard.add(key);
				break;
			case LESHI:
				alCard.add(key);
				break;
			case TW:
				alCard.add(key);
				break;
			case JINLIALIPAY:
				alCard.add(key);
				break;
			case MUMAYI:
				alCard.add(key);
				break;
			case WDJ:
				alCard.add(key);
				break;
			case YYBWX:
				alCard.add(key);
				break;
			default:
				break;
			}
			// Only non-empty lists are stored, so a PHONEPAY type whose ids were all filtered out
			// has no key and is missing from getPayMethodTypeList.
			if (alCard.size() > 0) {

				map.put(pmType, alCard);
			}
		}

		// 话费支付方式按配置顺序排序
		ArrayList<String> list = map.get(PayMethodType.PHONEPAY);
		if (list != null) {
			// Orders phone ids by the index getPayMethods gave them, their position in the config
			// list; ids at positions 3 and 1 come out as 1 then 3, so payInternal and
			// getCurPhonePayType try earlier config entries first.
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String arg0, String arg1) {
					Paytype arg0Paytype = mapPayMethod.get(arg0);
					Paytype arg1Paytype = mapPayMethod.get(arg1);
					int i = arg0Paytype.getIndex();
					int j = arg1Paytype.getIndex();
					return i > j ? 1 : (i < j ? -1 : 0);
				}
			});
		}
		return map;
	}

	/**
	 * Adds one GoodsPayInfo with the sell-off that applies to this goods. An empty or missing
	 * sell-off, or a goods named in the no-sell-off field, gives "100"; otherwise the Paytype's
	 * own sell-off is used. In the WEIXIN branch the value is applied as money * sellOff / 100, so
	 * "100" leaves the price unchanged.
	 */
	private void addGoodsPayInfo(Paytype msg, String goodsId,
								 PayMethodType pmType, ArrayList<GoodsPayInfo> alGoodsPayInfos) {
		GoodsPayInfo payInfo = new GoodsPayInfo();
		payInfo.setGoodsId(goodsId);
		payInfo.setPayType(pmType);
		if (msg.getSellOff() != null && !"".equals(msg.getSellOff())) {
			boolean bContains = false;
			if (StringUtils.isStrValid(msg.getNoSellOffGoods())) {
				bContains = msg.getNoSellOffGoods().contains(goodsId);
				if (bContains) {// 当前商品不参加打折时，应该为100
					payInfo.setSellOff("100");
				} else {
					payInfo.setSellOff(msg.getSellOff());
				}
			} else {// 表示任何商品都可以做打折操作
				payInfo.setSellOff(msg.getSellOff());
			}
		} else {
			payInfo.setSellOff("100");
		}
		alGoodsPayInfos.add(payInfo);
	}

	/**
	 * Keys come from a HashMap, so the array order is not fixed.
	 */
	public PayMethodType[] getPayMethodTypeList() {
		return mapPayMethodType.keySet()
				.toArray(new PayMethodType[] {});
	}

	/**
	 * Null until init() has resolved the goods.
	 */
	public String getGoodsName() {
		if (jGood == null) {
			return null;
		}
		return jGood.getGoodsName();
	}

	/**
	 * @param type
	 *            返回null表示没有定义该类型支付方式
	 * @return
	 */
	public Paytype getPaytypeByPayMethodType(PayMethodType type) {
		// Before init() there is no type map and null is returned.
		if (mapPayMethodType == null)
			return null;
		Paytype payType = null;
		// The type's first id is turned into a PayMethod and back to its string to find the
		// Paytype. A type with no list throws inside the try, and that gives null.
		try {
			PayMethod pm = PayMethod.getEnum(mapPayMethodType
					.get(type).get(0));
			payType = mapPayMethod.get(pm.toString());
		} catch (Exception e) {
		}
		return payType;
	}

	/**
	 * @param goodsId
	 *            商品id
	 * @return 返回支持的支付方式列表 ,如果为null表示该商品没有任何支付方式是支持的
	 */
	public ArrayList<GoodsPayInfo> getPayTypeFromGoodsId(String goodsId) {
		// Null for a goods id that is not in the config.
		return mapGoodsPayType.get(goodsId);
	}

	/**
	 * 获取现在请求商品的价格
	 * 
	 * @return
	 */
	public String getMoney() {
		// The price is taken from the first Paytype in the config, not from the one currently
		// selected, for the goods stored in cur_payGoodsId.
		String strMoneyun = null;
		if (mapPayMethod == null || mapPayMethod.isEmpty()) {
			return null;
		}
		Paytype pPaytype = twPayConfig.getPaytypes().get(0);
		Paygoods pGoods = pPaytype.getPaygoods().get(cur_payGoodsId);
		if (pGoods != null) {
			strMoneyun = pGoods.getMoney();
		}
		return strMoneyun;
	}

	/**
	 * In no-UI mode the work is posted to the Handler built in init(), so it runs on the main
	 * looper; otherwise it runs on the calling thread.
	 */
	public void pay(final PayMethodType type) {
		if (isNoUI) {
			callback.post(new Runnable() {
				@Override
				public void run() {
					payInternal(type);
				}
			});
		} else {
			payInternal(type);
		}
	}

	public Handler getCallback() {
		return callback;
	}

	/**
	 * Must run before pay(). It creates the Handler, resolves the goods and builds the three maps.
	 * It returns true only when the goods exists and pay methods were loaded; each failure sends
	 * an error message through the new Handler instead.
	 */
	public boolean init() {
		boolean state = false;

		pSettings = PaySettings.getInstance();

		if (isNoUI) {
			// Bound to the context's main looper, so results arrive on the UI thread even if
			// init() is called elsewhere.
			callback = new Handler(context.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					PayHelper.this.handleMessage(msg);
				}
			};
		} else {
			// The no-argument Handler binds to the calling thread's Looper, so init() must be
			// called on a thread that has one.
			callback = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					PayHelper.this.handleMessage(msg);
				}
			};
		}

		// An unknown code sends code 1000 through the Handler. handleMessage then calls
		// addPayRecord, which returns at once because cur_payTypeId is still null, and the caller
		// gets the message through MobilePayerImpl.onPayCallback.
		jGood = getGood(payCode);
		if (null == jGood) {
			// 商品无效
			RequestHelper.sendMessage(callback, 1000,
					Resource.getString(context, "tw_err_pay_invalidgood"));
			System.out.println("null == jGood");
		} else {
			cur_payGoodsId = payCode;
			mapPayMethod = getPayMethods();
			if (mapPayMethod == null) {
				System.err.println("mapPayMethod is null ");
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_pay_nopaymethod"));
				System.out.println("null == mapPayMethod");
			} else {
				// The type map is built before the goods map because getGoodsPayTypes and later
				// lookups depend on mapPayMethod already being set.
				mapPayMethodType = getPayMethodTypes();
				mapGoodsPayType = getGoodsPayTypes();
				state = true;
			}
		}

		return state;
	}

	/**
	 * Loads only the Paytype map; cpAppKey is not read. The type and goods maps are left unbuilt.
	 */
	public boolean init(String cpAppKey) {
		boolean state = true;
		mapPayMethod = getPayMethods();
		if (mapPayMethod == null) {
			System.err.println("mapPayMethod is null ");
			RequestHelper.sendMessage(callback, 1000,
					Resource.getString(context, "tw_err_pay_nopaymethod"));
			System.out.println("null == mapPayMethod");
			state = false;
		}
		return state;
	}

	/**
	 * Checks that the type can be handled, then picks the Paytype id to charge and passes it to
	 * pay(String).
	 */
	private void payInternal(final PayMethodType type) {

		System.out.println("payInternal PayMethodType is  " + type);
		if (mapPayMethodType == null) {
			RequestHelper.sendMessage(callback, 1000,
					Resource.getString(context, "tw_err_paymethod_notsupport"));
			return;
		}

		ArrayList<String> arrPools = mapPayMethodType.get(type);
		// A type with no configured id is refused unless it is one of the listed types, whose
		// branches below name a fixed PayMethod. ALIPAY and PHONEPAY are not in the list, so they
		// reach the switch only with a non-null pool, which their branches read.
		if (arrPools == null
				&& !(type == PayMethodType.CMCC || type == PayMethodType.MM
						|| type == PayMethodType.CUCC
						|| type == PayMethodType.CTCC
						|| type == PayMethodType.CTESTORE
						|| type == PayMethodType.CUBROADBAND
						|| type == PayMethodType.CMCARTOON
						|| type == PayMethodType.MIGAME
						|| type == PayMethodType.CUREADING
						|| type == PayMethodType.QIHU
						|| type == PayMethodType.YYB
						|| type == PayMethodType.WEIXIN
						|| type == PayMethodType.ANZHI
						|| type == PayMethodType.BAIDU
						|| type == PayMethodType.OPPO
						|| type == PayMethodType.ZHUOYI
						|| type == PayMethodType.AIBEI
						|| type == PayMethodType.JINLIWX
						|| type == PayMethodType.JINLIALIPAY
						|| type == PayMethodType.LESHI
						|| type == PayMethodType.WDJ
						|| type == PayMethodType.TW
						|| type == PayMethodType.GAME4399
						|| type == PayMethodType.QQ
						|| type == PayMethodType.YYBWX
						|| type == PayMethodType.MUMAYI
						|| type == PayMethodType.SANXING
				)) {
			RequestHelper.sendMessage(callback, 1000,
					Resource.getString(context, "tw_err_paymethod_notsupport"));
			return;
		}
		String payId = null;
		switch (type) {
		case ALIPAY:
			// ALIPAY uses the first configured id of its type.
			pay(arrPools.get(0));
			break;
		case WEIXIN:
			pay(PayMethod.WEIXIN.toString());
			break;
		case BAIDU:
			pay(PayMethod.BAIDU.toString());
			break;
		case ANZHI:
			pay(PayMethod.ANZHI.toString());
			break;
		case QIHU:
			pay(PayMethod.QIHU.toString());
			break;
		case YYB:
			pay(PayMethod.YYB.toString());
			break;
		case OPPO:
			pay(PayMethod.OPPO.toString());
			break;
		case ZHUOYI:
			pay(PayMethod.ZHUOYI.toString());
			break;
		case AIBEI:
			pay(PayMethod.AIBEI.toString());
			break;
		case JINLIWX:
			pay(PayMethod.JINLIWX.toString());
			break;
		case JINLIALIPAY:
			pay(PayMethod.JINLIALIPAY.toString());
			break;
		case MIGAME:
			pay(PayMethod.MIGAME.toString());
			break;
		case CUREADING:
			pay(PayMethod.CUREADING.toString());
			break;
		case CTCC:
			// Carrier-billed branches first require a usable SIM and answer with the SIM error
			// message otherwise.
			if (!DeviceUtil.getSimState(context)) {
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_simcard"));
			} else {
				pay(PayMethod.CTPAY.toString());
			}
			break;
		case CUCC:
			if (!DeviceUtil.getSimState(context)) {
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_simcard"));
			} else {
				pay(PayMethod.CUPAY.toString());
			}
			break;
		case CMCC:
			if (!DeviceUtil.getSimState(context)) {
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_simcard"));
			} else {
				pay(PayMethod.CMPAY.toString());
			}
			break;
		case MM:
			if (!DeviceUtil.getSimState(context)) {
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_simcard"));
			} else {
				// MM also requires the device operator code to equal the CHINAMOBILE code; a
				// mismatch sends code 1000 with a fixed text.
				if (!DeviceUtil.getOperatorCode(context).equals(
						ICCID.OPERATOR.CHINAMOBILE.getCode())) {
					RequestHelper.sendMessage(callback,
							1000, "运营商不匹配");
				} else {
					pay(PayMethod.MMPAY.toString());
				}
			}
			break;
		case CMCARTOON:
			if (!DeviceUtil.getSimState(context)) {
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_simcard"));
			} else {
				pay(PayMethod.CMCARTOONPAY.toString());
			}
			break;
		case CTESTORE:
			if (!DeviceUtil.getSimState(context)) {
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_simcard"));
			} else {
				pay(PayMethod.CTESTORE.toString());
			}
			break;
		case CUBROADBAND:
			if (!DeviceUtil.getSimState(context)) {
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_simcard"));
			} else {
				Log.d("PayHelper.payInternal",
						"China Unicom Broadband payment is being called.");
				pay(PayMethod.CUPHONEPAY.toString());
			}
			break;
		case PHONEPAY:
			if (!DeviceUtil.getSimState(context)) {
				// Without a SIM, phone billing can still go through UcManager when the UC SDK is
				// enabled and the config channel equals the UC channel. In that case the first
				// configured Paytype's paygoods supply price and pay code; otherwise code 2000 is
				// sent.
				if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()
						&& pSettings
						.getTwPayConfig()
						.getChannelsId()
						.equals(InitPayService.getInstance().twOfflineSetting
								.getChannelUC())) {

					Paygoods paygoods = twPayConfig.getPaytypes().get(0)
							.getPaygoods().get(cur_payGoodsId);
					UcManager.pay(context, orderNumber, pSettings
							.getTwPayConfig().getApplicationName(),
							jGood.getGoodsName(), paygoods.getMoney(),
							paygoods.getPayCode(), callback);
				} else {
					RequestHelper.sendMessage(callback, 2000,
							"no sim card");
				}
			} else {
				// With no operator known the method returns without sending any message.
				if (null == sel_operator || sel_operator.length() == 0) {
					return;
				}
				payId = null;
				// Walks the pool in config order and takes the first id whose operator equals
				// sel_operator and whose province list holds sel_province or the UNKNOWN code, the
				// same rule getPayMethodTypes applies to the stored settings.
				Iterator<String> it = arrPools.iterator();
				while (it.hasNext()) {
					String key = it.next();
					Paytype msg = mapPayMethod.get(key);
					String sOper = msg.getOperators();
					if (sel_operator.equals(sOper)) {
						String sProv = msg.getProvince();
						if (sProv.contains(sel_province)
								|| sProv.contains(ICCID.AREA.UNKNOWN.getCode())) {
							payId = key;
							break;
						}
					}
				}
				if (payId == null) {
					System.out.println("paymethod is null");
					RequestHelper.sendMessage(callback,
							1000,
							Resource.getString(context,
									"tw_err_paymethod_notsupport"));
				} else {
					pay(payId);
				}
			}
			break;
		case TW:
			pay(PayMethod.TW.toString());
			break;
		case WDJ:
			pay(PayMethod.WDJ.toString());
			break;
		case LESHI:
			pay(PayMethod.LESHI.toString());
			break;
		case MUMAYI:
			pay(PayMethod.MUMAYI.toString());
			break;
		case SANXING:
			pay(PayMethod.SANXING.toString());
			break;
		case QQ:
			pay(PayMethod.QQ.toString());
			break;
		case GAME4399:
			pay(PayMethod.GAME4399.toString());
			break;
		case YYBWX:
			pay(PayMethod.YYBWX.toString());
			break;
		default:
			break;
		}
	}

	/**
	 * Returns a JSON text with appid and appkey from the MMPAY Paytype in mapPayMethod.
	 */
	public String getinfo() {
		JSONObject json = new JSONObject();
		PayMethod paym = PayMethod.getEnum(PayMethod.MMPAY.toString());
		Paytype msg = mapPayMethod.get(paym.toString());
		try {
			json.put("appid", msg.getAppId());
			json.put("appkey", msg.getAppKey());

		} catch (JSONException e) {
			// 数据拼接出错

			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Charges the given Paytype id for cur_payGoodsId. It resolves the Paytype and its Paygoods,
	 * builds the channel's parameters and calls the matching payer or manager. Results come back
	 * through callback and handleMessage.
	 */
	private void pay(String payId) {
		// Set before validation, so a later message records this id in addPayRecord even when the
		// checks below fail.
		cur_payTypeId = payId;// 设置当前支付方式ID
		// Branches that read payInfo.getSellOff() rely on getGoodsPayTypes having created an entry
		// of this pay type for the goods; otherwise payInfo is null.
		GoodsPayInfo payInfo = getGoodsPayInfo(cur_payGoodsId, transPayMethod(payId));
		JSONObject json = new JSONObject();
		PayMethod paym = PayMethod.getEnum(payId);
		Paytype msg = mapPayMethod.get(paym.toString());
		if (msg == null) {
			System.err.println("paytype is null ");
			RequestHelper.sendMessage(callback, 1000,
					Resource.getString(context, "tw_err_pay_nopaymethod"));
			return;
		}
		Paygoods pGoods = msg.getPaygoods().get(cur_payGoodsId);
		if (pGoods == null) {
			System.err.println("paygoods is null ");
			RequestHelper.sendMessage(callback, 1000,
					Resource.getString(context, "tw_err_pay_nopaymethod"));
			return;
		}

		String[] deviceInfo = DeviceUtil.getDeviceInfo(context);
		// Fallback keeps indexes 0 to 2 valid; they are read as IMEI, IMSI and MAC below and in
		// addPayRecord.
		if (deviceInfo == null) {
			deviceInfo = new String[3];
			deviceInfo[0] = "";
			deviceInfo[1] = "";
			deviceInfo[2] = "";
		}

		switch (paym) {
		case MMPAY:
			// With the UC SDK enabled and the config channel equal to the UC channel, carrier
			// branches go through UcManager with their own carrier code: payCode here, cmccCode
			// for CMPAY, cuccCode for CUPAY, feeCode for CTPAY.
			if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()
					&& pSettings
							.getTwPayConfig()
							.getChannelsId()
							.equals(InitPayService.getInstance().twOfflineSetting
									.getChannelUC())) {
				UcManager.pay(context, orderNumber, pSettings.getTwPayConfig()
						.getApplicationName(), jGood.getGoodsName(), pGoods
						.getMoney(), pGoods.getPayCode(), callback);

			} else {

				try {

					// The payers take a single JSON string; a failure while building it sends code
					// 1000 and stops before any payer is created.
					json.put("appid", msg.getAppId());
					json.put("appkey", msg.getAppKey());
					json.put("paycode", pGoods.getPayCode());
					// orderNumber
					json.put("orderNumber", orderNumber);

				} catch (Exception e) {
					// 数据拼接出错
					System.err.println("MM is null ");
					RequestHelper.sendMessage(callback, 1000,
							Resource.getString(context, "tw_err_pay_nopaymethod"));
					return;
				}
				// 以json的字符串形式传参
				MMPayer payer = new MMPayer();
				payer.pay(json.toString(), context, callback);
			}
			break;
		case CMPAY:
			if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()
					&& pSettings
							.getTwPayConfig()
							.getChannelsId()
							.equals(InitPayService.getInstance().twOfflineSetting
									.getChannelUC())) {
				UcManager.pay(context, orderNumber, pSettings.getTwPayConfig()
						.getApplicationName(), jGood.getGoodsName(), pGoods
						.getMoney(), pGoods.getCmccCode(), callback);

			} else {

				try {

					// CMPAY takes merchant and app details from the static config and price, code
					// and repeat flag from the Paygoods.
					json.put("gameName", twPayConfig.getApplicationName());
					json.put("companyName", twPayConfig.getMerchantName());
					json.put("cpServiceTel", twPayConfig.getTelephone());
					json.put("buyName", msg.getName());
					json.put("buyMoney", pGoods.getMoney());
					json.put("cmccCode", pGoods.getCmccCode());
					json.put("isRepeat", pGoods.getIsRepeat());
					// orderNumber
					json.put("orderNumber", orderNumber);

				} catch (Exception e) {
					// 数据拼接出错
					System.err.println("CMPAY is wrong ");
					RequestHelper.sendMessage(callback, 1000,
							Resource.getString(context, "tw_err_pay_nopaymethod"));
					return;
				}// 以json的字符串形式传参
				CMPayer cMPayer = new CMPayer();
				cMPayer.pay(json.toString(), context, callback);

			}
			break;
		case CUPAY:
			if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()
					&& pSettings
							.getTwPayConfig()
							.getChannelsId()
							.equals(InitPayService.getInstance().twOfflineSetting
									.getChannelUC())) {
				UcManager.pay(context, orderNumber, pSettings.getTwPayConfig()
						.getApplicationName(), jGood.getGoodsName(), pGoods
						.getMoney(), pGoods.getCuccCode(), callback);

			} else {
				try {
					// CUPAY needs only the goods' cucc code.
					json.put("cuccCode", pGoods.getCuccCode());

				} catch (Exception e) {
					// 数据拼接出错
					System.err.println("CUPAY is wrong ");
					RequestHelper.sendMessage(callback, 1000,
							Resource.getString(context, "tw_err_pay_nopaymethod"));
					return;
				}// 以json的字符串形式传参
				CUPayer cUPayer = new CUPayer();
				cUPayer.pay(json.toString(), context, callback);
			}
			break;
		case ALIPAY:
			try {
				// Request body for the ALIPAY payer; payTypeId is the id set in cur_payTypeId at
				// the top of this method.
				json.put("op", "200001");
				json.put("merchantId", twPayConfig.getMerchantId()); // 公司代码
				json.put("orderNumber", orderNumber);
				json.put("applicationId", twPayConfig.getApplicationId());// 应用标识码
				json.put("channelsId", twPayConfig.getChannelsId()); // 渠道标识码
				json.put("payTypeId", this.cur_payTypeId); // 支付方式标识码
				json.put("goodsId", pGoods.getGoodsId()); // 商品标识码
				json.put("totalFee", pGoods.getMoney()); // 商品价格
				json.put("currencyUnit", msg.getCurrencyUnit()); // 货币单位
				json.put("subject", jGood.getGoodsName());
				json.put("body", jGood.getGoodsName());
				// Local device time, formatted as year-month-day hours:minutes:seconds.
				json.put("payRequestTime",
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(new Date())); // 支付时间
				json.put("pageBackUrl", "");
				json.put("systemBackUrl", "");

				json.put("imei",
						deviceInfo[0]); // IMEI
				json.put("imsi",
						deviceInfo[1]); // IMSI
				json.put("iccid", PaySettings.getInstance().getIccid()); // ICCID
				json.put("mac",
						deviceInfo[2]); // MAC
			} catch (Exception e1) {
				// 数据拼接出错
				System.err.println("ALIPAY is null ");
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_pay_nopaymethod"));
				return;
			}
			AliPayer aliPayer = new AliPayer();
			aliPayer.pay(json.toString(), context, callback);
			break;
		case CTPAY:
			if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()
					&& pSettings
							.getTwPayConfig()
							.getChannelsId()
							.equals(InitPayService.getInstance().twOfflineSetting
									.getChannelUC())) {
				UcManager.pay(context, orderNumber, pSettings.getTwPayConfig()
						.getApplicationName(), jGood.getGoodsName(), pGoods
						.getMoney(), pGoods.getFeeCode(), callback);

			} else {
				try {
					// CTPAY adds the Paytype name and cpid to the goods' fee code, tip and
					// confirmation text.
					json.put("feeName", msg.getName());
					json.put("feeCode", pGoods.getFeeCode());
					json.put("tip", pGoods.getTip());
					json.put("okInfo", pGoods.getOkInfo());
					json.put("isRepeat", pGoods.getIsRepeat());
					json.put("telecom_cpId", msg.getCpid());
				} catch (Exception e) {
					System.out.println("json " + e.toString());
					// 数据拼接出错
					System.err.println("CTPAY is wrong ");
					RequestHelper.sendMessage(callback, 1000,
							Resource.getString(context, "tw_err_pay_nopaymethod"));
					return;
				}
				CTPayer cTPayer;
				// Creating or calling the payer is wrapped as well, so a failure there also ends
				// with code 1000.
				try {
					cTPayer = new CTPayer();
					cTPayer.pay(json.toString(), context, callback);
				} catch (Exception e) {
					System.err.println("CTPAY is wrong ");
					RequestHelper.sendMessage(callback, 1000,
							Resource.getString(context, "tw_err_pay_nopaymethod"));
					return;
				}

			}
			break;
		case ZHUOYI:
			String zyName = jGood.getGoodsName();
			// parseInt requires a whole-number price string here; a value such as "6.5" throws,
			// and nothing in this branch catches it. The sell-off result is cast back to int.
			int priceZY = Integer.parseInt(pGoods.getMoney());

			priceZY = (int) Tools.getPriceBySellOff(priceZY,
					payInfo.getSellOff(), true);
			ZhuoYiManager.zyPay(context, zyName, orderNumber, priceZY, callback);
			break;
		case AIBEI:
		case SANXING:
			// AIBEI and SANXING share this path; the goods code must parse as an int and the money
			// as a float.
			int code = Integer.parseInt(pGoods.getGoodsCode());
			float price = Float.parseFloat(pGoods.getMoney());
			price = Tools.getPriceBySellOff(price, payInfo.getSellOff(), true);
			AiBeiManager.payAB(context, code, price, orderNumber, callback);
			break;
		case BAIDU:
			String bdName = jGood.getGoodsName();
			String bdCode = pGoods.getGoodsCode();
			// Math.round turns "6.5" into 7 before the sell-off is applied and the result is cast
			// to int.
			int bdPrice = Math.round(Float.parseFloat(pGoods.getMoney()));
			bdPrice = (int) Tools.getPriceBySellOff(bdPrice,
					payInfo.getSellOff(), true);
			BaiduManager.BaiDuPay(bdCode, bdPrice + "", bdName, callback,
					orderNumber);
			break;

		case WEIXIN:
			// In online mode the goods code and cur_payTypeId go to OnlineManager. Offline, the
			// price is money * sellOff / 100: money "6" and sell-off "80" give 4.8, sent as "4.8".
			if (InitPayService.getInstance().twOfflineSetting.isTwOnline()) {
				OnlineManager.doOnlinePay(context, pGoods.getGoodsCode(),
						cur_payTypeId, callback);
			} else {
				try {
					int nSellOff = Integer.parseInt(payInfo.getSellOff());
					float nWXPrice = Float.parseFloat(pGoods.getMoney())
							* nSellOff / 100;

					String channelsId = PaySettings.getInstance()
							.getTwPayConfig().getChannelsId();
					// A channels id of "30" is replaced by "10001", and the same value fills both
					// channel arguments of doHeePay.
					if (channelsId.equals("30")) {
						channelsId = "10001";
					}

					HeePayManager.getInstance().doHeePay(msg.getOnlinePayAppId(),
							pGoods.getGoodsCode(),
							channelsId, channelsId, msg.getGoodversion(),
							msg.getSdkversion(), orderNumber, context, callback,
							nWXPrice + "");

				} catch (Exception e) {
					e.printStackTrace();
					// 数据拼接出错
					System.err.println("WX is wrong ");
					RequestHelper.sendMessage(callback, 1000,
							Resource.getString(context, "tw_err_pay_nopaymethod"));
					return;
				}
			}

			break;

		case ANZHI:
			// 此处action是 本次支付的名称

			String azName = jGood.getGoodsName();
			String action = azName;
			// The goods name serves both as the action name and as the goods name; the discounted
			// float price is passed on.
			float live_price = Float.parseFloat(pGoods.getMoney());

			String desc = jGood.getDesc();

			float azPrice = Tools.getPriceBySellOff(live_price,
					payInfo.getSellOff(), true);
			AnZhiManager.getInstance(context).payAnZhi(action, azPrice,
					azName, orderNumber, callback, new AnZhiSdkCallBack() {
						@Override
						public void payAZ(String result) {
							super.payAZ(result);

							try {
								JSONObject jsonObject = new JSONObject(result);
								int code = jsonObject.optInt("code");
								String code_desc = jsonObject
										.optString("code_desc");
								String azorder = jsonObject
										.optString("azOrder");
								String cporder = jsonObject
										.optString("cpOrder");
								int paytype = jsonObject.optInt("paytype");
								System.err.println("返回的code--------" + code
										+ "--cporder---" + cporder
										+ "----code_desc---" + code_desc
										+ "---azorder---" + azorder);
								// Maps the ANZHI result code to Handler messages: 0 sends 1000
								// with the JSON error text, 1 sends 9999 with success, 2 sends
								// 3008 with a literal key string, 3 sends 2000 with canceled, and
								// any other value sends 1000 with failed. An unparsable result
								// sends 1000.
								switch (code) {
								case 0:// 失败
									RequestHelper.sendMessage(callback,
											1000, Resource
													.getString(context,
															"tw_err_json_error"));
									break;
								case 1:// 成功
									RequestHelper
											.sendMessage(callback,
													9999,
													Resource.getString(context,
															"tw_paying_success"));
									break;
								case 2:// 正在创建等待支付
									RequestHelper.sendMessage(callback,
											3008,
											"tw_alipay_paying");
									break;
								case 3:
									RequestHelper
											.sendMessage(callback,
													2000,
													Resource.getString(context,
															"tw_paying_canceled"));
									break;
								default:
									RequestHelper.sendMessage(callback,
											1000, Resource
													.getString(context,
															"tw_paying_failed"));
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// 数据拼接出错
								System.err.println("AZ is wrong ");
								RequestHelper.sendMessage(callback,
										1000, Resource
												.getString(context,
														"tw_err_pay_nopaymethod"));
							}
						}
					});

			break;

		case MIGAME:
			// In online mode MIGAME passes orderNumber to OnlineManager; offline it sends appId,
			// appKey and productCode as JSON to MiManager.
			if (InitPayService.getInstance().twOfflineSetting.isTwOnline()) {
				OnlineManager.doOnlinePay(context, pGoods.getGoodsCode(),
						orderNumber, callback);

			} else {
				try {
					System.out.println("mi appId is " + msg.getAppId());
					json.put("appId", msg.getAppId());
					json.put("appKey", msg.getAppKey());
					json.put("productCode", pGoods.getProductCode()); // 商品计费代码
					MiManager.doMiPay(context, orderNumber, json.toString(),
							callback);
				} catch (Exception e) {
					e.printStackTrace();
					// 数据拼接出错
					System.err.println("TH is wrong ");
					RequestHelper.sendMessage(callback, 1000,
							Resource.getString(context, "tw_err_pay_nopaymethod"));
					return;
				}
			}

			break;
		case OPPO:
			// The discounted price is scaled to hundredths and truncated, so 6.0 becomes 600.
			int priceOppo = (int) (Tools.getPriceBySellOff(
					Float.parseFloat(pGoods.getMoney()), payInfo.getSellOff(),
					true) * 100);
			String name = jGood.getGoodsName();
			String intro = jGood.getDesc();

			String appOrderId = orderNumber;
			String callbackurl = InitPayService.getInstance().twOfflineSetting
					.getCallbackUrl();
			// A missing callback URL is replaced with the literal "test" before the call.
			if (InitPayService.getInstance().twOfflineSetting.getCallbackUrl() == null) {
				callbackurl = "test";
			}

			OppoManager.doPay(context, appOrderId, priceOppo, name, intro,
					callbackurl, callback);

			break;
		case TW:
			// TW, LESHI, WDJ and MUMAYI act only in online mode; otherwise the branch sends no
			// message at all.
			if (InitPayService.getInstance().twOfflineSetting.isTwOnline()) {
				OnlineManager.doOnlinePay(context, pGoods.getGoodsId(),
						orderNumber, callback);
			}
			break;
		case LESHI:
			if (InitPayService.getInstance().twOfflineSetting.isTwOnline()) {
				OnlineManager.doOnlinePay(context, pGoods.getGoodsId(),
						orderNumber, callback);
			}
			break;
		case WDJ:
			System.err.println("getGoodsId-" + pGoods.getGoodsId());
			if (InitPayService.getInstance().twOfflineSetting.isTwOnline()) {
				OnlineManager.doOnlinePay(context, pGoods.getGoodsId(),
						orderNumber, callback);
			}
			break;
		case QIHU:
			if (InitPayService.getInstance().twOfflineSetting.isTwOnline()) {
				OnlineManager.doOnlinePay(context, pGoods.getGoodsCode(),
						orderNumber, callback);
			} else {// 离线sdk

				// Offline QIHU: price in hundredths, exchange rate "1", both user fields "1", and
				// orderNumber reused as order id and both extension fields.
				QihooPayInfo payInfo1 = new QihooPayInfo();
				float fPrice360 = Tools.getPriceBySellOff(
						Float.parseFloat(pGoods.getMoney()),
						payInfo.getSellOff(), true);
				// Discounted price times 100, truncated, so 3.0 gives 300, which is sent as the
				// string "300".
				int price360 = (int) (fPrice360 * 100);

				payInfo1.setMoneyAmount(price360 + "");
				payInfo1.setExchangeRate("1");
				payInfo1.setProductName(jGood.getGoodsName());
				payInfo1.setProductId(jGood.getGoodsId());
				payInfo1.setAppName(Tools.getAppName(context));
				String notifyUrl = InitPayService.getInstance().twOfflineSetting
						.getCallbackUrl();
				payInfo1.setNotifyUri(notifyUrl);
				payInfo1.setAppUserName("1");
				payInfo1.setAppUserId("1");
				String orderId = orderNumber;
				payInfo1.setAppOrderId(orderId);
				payInfo1.setAppExt1(orderId);
				payInfo1.setAppExt2(orderId);

				System.out.println("price360-" + price360 + ",productName-"
						+ jGood.getGoodsName() + ",productId- "
						+ jGood.getGoodsId() + ",AppName-"
						+ Tools.getAppName(context) + ",orderNumber-"
						+ orderNumber + ",notifyUrl-" + notifyUrl);
				QiHoo360Manager.pay360(context, payInfo1, callback);
			}
			break;
		case GAME4399:
			String moneyz = pGoods.getMoney();
			float Priceafter = Tools.getPriceBySellOff(
					Float.parseFloat(moneyz), payInfo.getSellOff(), true);
			// The amount sent is the discounted price cast to int, so 6.0 gives "6". Below 1 a
			// toast is shown and code 1000 is sent instead.
			String money = (int) Priceafter + "";
			if (Priceafter >= 1) {
				String gamename = jGood.getGoodsName();
				GameManager.payGame(context, money, gamename, callback);
			} else {

				Toast.makeText(context, "小于1元的请选择短信支付！", Toast.LENGTH_SHORT)
						.show();
				System.err.println("CN4399 is wrong ");
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_pay_nopaymethod"));
			}
			break;
		case YYBWX:
			// Applies the sell-off with the flag false, rounds to one decimal with DecimalFormat
			// "0.0", parses that back and multiplies by 10; a value of 2.0 gives "2.0" and then
			// 20.
			float fYYBWXPrice = Tools.getPriceBySellOff(
					Float.parseFloat(pGoods.getMoney()),
					payInfo.getSellOff(), false);

			DecimalFormat df = new DecimalFormat("0.0");
			String sYYBWXPrice = df.format(fYYBWXPrice);
			int nYYBWXPrice = (int) (Float.parseFloat(sYYBWXPrice) * 10);
			System.out.println("number is " + nYYBWXPrice);
			YYBManager.onWXPay(nYYBWXPrice, callback);
			break;
		case JINLIWX: {
			String goodsNameJLW = jGood.getGoodsName();

			// Both JINLI branches price from the goods entry's own price rather than from the
			// Paygoods money.
			float priceJLW = Tools.getPriceBySellOff(
					Float.parseFloat(jGood.getPrice().toString()),
					payInfo.getSellOff(), true);
			JinLiManager.wxPayJL(context, orderNumber, goodsNameJLW,
					priceJLW + "", callback);
		}
			break;
		case JINLIALIPAY: {
			String goodsNameJAP = jGood.getGoodsName();

			float priceJAP = Tools.getPriceBySellOff(
					Float.parseFloat(jGood.getPrice().toString()),
					payInfo.getSellOff(), true);
			JinLiManager.alipayJL(context, orderNumber, goodsNameJAP,
					priceJAP + "", callback);
		}
			break;
		case QQ:
			System.out.println("begin yyb pay");
			// Runs only when the YYB channel from the offline settings equals
			// TwApplication.channelid. A dotted price such as "6.5" is parsed, discounted with the
			// flag false, multiplied by 10 and truncated.
			if (InitPayService.getInstance().twOfflineSetting.getChannelYYB()
					.equals(TwApplication.channelid)) {
				String priceQQ = pGoods.getMoney();
				System.out.println("priceQQ :" + priceQQ);
				int number = 0;
				if (priceQQ.indexOf(".") >= 0) {
					float fPriceQQ = 0;
					try {

						fPriceQQ = Float.parseFloat(priceQQ);
					} catch (Exception e) {
						System.err.println("priceQQ is wrong ");
						RequestHelper.sendMessage(callback,
								1000,
								Resource.getString(context,
										"tw_err_pay_nopaymethod"));
						// This break leaves the outer switch, so no onQQPay call follows a parse
						// failure.
						break;
					}
					number = (int) (Tools.getPriceBySellOff(fPriceQQ,
							payInfo.getSellOff(), false) * 10);
				}
				System.out.println("number :" + number);
				YYBManager.onQQPay(number, callback);
			}
			break;
		case YYB:
			// YYB does nothing here.
			break;

		case MUMAYI:
			if (InitPayService.getInstance().twOfflineSetting.isTwOnline()) {
				OnlineManager.doOnlinePay(context, pGoods.getGoodsId(),
						orderNumber, callback);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 获取当前使用支付方式
	 * 
	 * @return
	 */
	protected PayMethod getCurPhonePayType(String province, String operator) {

		// Rebuilds mapPayMethod and mapPayMethodType as a side effect, then returns the PayMethod
		// of the first PHONEPAY id in config order whose operator matches and whose provinces
		// include province or the UNKNOWN code. When nothing matches, getEnum receives null; when
		// there is no PHONEPAY list, null is returned.
		String payId = null;
		mapPayMethod = getPayMethods();
		mapPayMethodType = getPayMethodTypes();
		if (mapPayMethodType.get(PayMethodType.PHONEPAY) != null) {

			Iterator<String> it = mapPayMethodType.get(
					PayMethodType.PHONEPAY).iterator();
			while (it.hasNext()) {
				String key = it.next();
				Paytype msg = mapPayMethod.get(key);
				String sOper = msg.getOperators();
				if (operator.equals(sOper)) {
					String sProv = msg.getProvince();
					if (sProv.contains(province)
							|| sProv.contains(ICCID.AREA.UNKNOWN
									.getCode())) {
						payId = key;
						break;
					}
				}
			}
		} else {
			return null;
		}

		return PayMethod.getEnum(payId);
	}

	public void setOperatorAndProvince(String strIMSI) {

		// Always copies operator and province from PaySettings first; a null or empty IMSI stops
		// there.
		PaySettings paySettings = PaySettings.getInstance();

		sel_operator = paySettings.getOperators();
		sel_province = paySettings.getProvince();

		if (strIMSI == null || strIMSI.equals("")) {
			return;
		}

		// The IMSI is used only when no operator is stored yet and it has at least three
		// characters.
		if ((sel_operator == null || sel_operator.length() == 0) && strIMSI != null
				&& strIMSI.length() >= 3) {

			SegmentFinder cd = new SegmentFinder();
			try {
				String province = context.getFilesDir().getPath()
						+ "/number.text";

				// Reads a province code for the IMSI from number.text in the app files directory,
				// stores it in the field and in PaySettings, then rebuilds the type map so the
				// PHONEPAY filter uses it. Any failure is printed and the operator step still
				// runs.
				int procodes = cd.readFile(strIMSI, province);

				sel_province = new StringBuilder(String.valueOf(procodes))
						.toString();
				paySettings.setProvince(new StringBuilder(String.valueOf(procodes))
						.toString());

				sel_province = new StringBuilder(String.valueOf(procodes))
						.toString();
				paySettings.setProvince(new StringBuilder(String.valueOf(procodes))
						.toString());
				mapPayMethodType = getPayMethodTypes();
			} catch (Exception e) {
				System.out.println(e.toString());
			}
			// 移动
			int ipreifx = Integer.parseInt(strIMSI.substring(0, 3));
			switch (ipreifx) {
			case 134:
			case 135:
			case 136:
			case 137:
			case 138:
			case 139:
			case 147:
			case 150:
			case 157:
			case 158:
			case 159:
			case 151:
			case 152:
			case 182:
			case 183:
			case 184:
			case 187:
			case 188:
				// Each group of prefixes selects one ICCID.OPERATOR code; only sel_operator
				// changes, not PaySettings.
				sel_operator = ICCID.OPERATOR.CHINAMOBILE.getCode();
				break;

			// 联通
			case 130:
			case 131:
			case 132:
			case 155:
			case 156:
			case 185:
			case 186:
			case 145:
				sel_operator = ICCID.OPERATOR.CHINAUNICOM.getCode();
				break;

			// 电信
			case 133:
			case 153:
			case 180:
			case 181:
			case 189:
				sel_operator = ICCID.OPERATOR.CHINATELECOM.getCode();
				break;

			// An unlisted prefix leaves sel_operator as it was.
			default:
				break;

			}
		}
	}

	/**
	 * Returns a new map on every call, keyed by Paytype id. When ids repeat, the later entry
	 * replaces the earlier one.
	 */
	public HashMap<String, Paytype> getPayMethods() {

		HashMap<String, Paytype> map = new HashMap<String, Paytype>();

		List<Paytype> list = twPayConfig.getPaytypes();
		for (int i = 0, size = list.size(); i < size; i++) {
			Paytype msg = list.get(i);
			// Writes each entry's config position into the shared Paytype object; the PHONEPAY
			// sort in getPayMethodTypes depends on it.
			msg.setIndex(i);
			map.put(msg.getId(), msg);
		}

		return map;

	}
	
	/**
	 * 根据支付方式转换
	 * @param payTypeId 支付方式ID 
	 * @return 转换结果，null表示失败
	 */
	private PayMethodType transPayMethod(String payTypeId)
	{
		// Collapses a Paytype id to the PayMethodType used for grouping. The carrier ids and YYB
		// all become PHONEPAY, and every other listed method maps to its own type. Any id not
		// listed gives null, which callers skip.
		PayMethod pm = PayMethod.getEnum(payTypeId);
		PayMethodType pmType = null;
		if (pm == PayMethod.ALIPAY) {
			pmType = PayMethodType.ALIPAY;
		} else if (pm == PayMethod.MMPAY
				|| pm == PayMethod.CMPAY
				|| pm == PayMethod.CUPAY
				|| pm == PayMethod.CTPAY
				|| pm == PayMethod.CUPHONEPAY
				|| pm == PayMethod.CMCARTOONPAY
				|| pm == PayMethod.CTESTORE 
				|| pm == PayMethod.YYB) {
			pmType = PayMethodType.PHONEPAY;
		} else if (pm == PayMethod.MIGAME) {
			pmType = PayMethodType.MIGAME;
		} else if (pm == PayMethod.QIHU) {
			pmType = PayMethodType.QIHU;
		} else if (pm == PayMethod.WEIXIN) {// 微信支付
			pmType = PayMethodType.WEIXIN;
		} else if (pm == PayMethod.ANZHI) {
			pmType = PayMethodType.ANZHI;
		} else if (pm == PayMethod.BAIDU) {
			pmType = PayMethodType.BAIDU;
		} else if (pm == PayMethod.OPPO) {
			pmType = PayMethodType.OPPO;
		} else if (pm == PayMethod.ZHUOYI) {
			pmType = PayMethodType.ZHUOYI;
		} else if (pm == PayMethod.AIBEI) {// 爱贝
			pmType = PayMethodType.AIBEI;
		} else if (pm == PayMethod.JINLIWX) {
			pmType = PayMethodType.JINLIWX;
		} else if (pm == PayMethod.JINLIALIPAY) {
			pmType = PayMethodType.JINLIALIPAY;
		} else if (pm == PayMethod.LESHI) {
			pmType = PayMethodType.LESHI;
		} else if (pm == PayMethod.WDJ) {
			pmType = PayMethodType.WDJ;
		} else if (pm == PayMethod.TW) {
			pmType = PayMethodType.TW;
		} else if (pm == PayMethod.GAME4399) {
			pmType = PayMethodType.GAME4399;
		} else if (pm == PayMethod.QQ) {
			pmType = PayMethodType.QQ;
		} else if (pm == PayMethod.YYBWX) {
			pmType = PayMethodType.YYBWX;
		} else if (pm == PayMethod.MUMAYI) {
			pmType = PayMethodType.MUMAYI;
		} else if (pm == PayMethod.SANXING) {
			pmType = PayMethodType.SANXING;
		}
		return pmType;
		
	}

	public GoodsPayInfo getGoodsPayInfo(String goodsId, PayMethodType pmType) {
		GoodsPayInfo payInfo = null;
		// Returns the first entry for the goods whose pay type equals pmType, or null when none
		// does. The goods id must have an entry in mapGoodsPayType.
		for (GoodsPayInfo info : mapGoodsPayType.get(goodsId)) {
			if (info.getPayType().equals(pmType)) {
				payInfo = info;
				break;
			}
		}
		return payInfo;
	}

	/**
	 * Same lookup as getPayTypeFromGoodsId.
	 */
	public ArrayList<GoodsPayInfo> getGoodsPayInfoList(String goodsId) {
		return mapGoodsPayType.get(goodsId);
	}

	/**
	 * Stores one record for the current pay attempt, then, when online, uploads every stored
	 * PayRecord and InitRecord entry. The server's reply decides whether they are marked as
	 * synced.
	 */
	@SuppressLint("NewApi")
	private void addPayRecord(String payStat) {
		System.out.println("addPayRecord payStat is " + payStat
				+ " cur_payTypeId is " + cur_payTypeId);
		// Nothing is stored before pay(String) has chosen an id, or when the id or goods is no
		// longer configured.
		if (cur_payTypeId == null) {
			return;
		}
		JSONObject record = new JSONObject();
		Paytype mp = mapPayMethod.get(cur_payTypeId);
		if (mp == null)
			return;
		Paygoods pd = mp.getPaygoods().get(cur_payGoodsId);
		if (pd == null)
			return;

		try {
			record.put("payTypeId", cur_payTypeId); // 支付方式标识码
			record.put("goodsId", pd.getGoodsId());// 商品标识码
			record.put("goodsNum", pd.getProductNum());// 商品计价代码
			record.put("money", pd.getMoney()); // 商品价格
			record.put("currencyUnit", mp.getCurrencyUnit()); // 货币单位
			record.put("orderNumber", orderNumber);
			record.put("payRequestTime", new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(new Date()));
			record.put("payStat", payStat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The record is stored before any network check, so offline attempts are kept for a later
		// upload.
		PayResultHelper.addRecord(context.getApplicationContext(), record,
				"PayRecord", true);

		if (DeviceUtil.haveInternet(context)) {
			// The snapshot is kept in records so that processSyncPayRecordResult marks exactly
			// what was sent.
			records = PayResultHelper.getAllRecords(context, new String[] {
					"PayRecord", "InitRecord" });
			JSONArray jRecords = new JSONArray();
			for (JSONObject jobj : records.values()) {
				jRecords.put(jobj);
			}

			// Nothing is sent when no stored records exist.
			if (jRecords.length() == 0)
				return;

			String[] deviceInfo = DeviceUtil.getDeviceInfo(context);
			if (deviceInfo == null) {
				deviceInfo = new String[3];
				deviceInfo[0] = "";
				deviceInfo[1] = "";
				deviceInfo[2] = "";
			}

			JSONObject json = new JSONObject();
			try {
				// Upload request: app and channel identity, device identifiers, current operator
				// and province, and the records array; a failure while building it is ignored, and
				// the request is still sent.
				json.put("op", "200301");
				json.put("merchantId", pSettings.getTwPayConfig()
						.getMerchantId()); // 公司代码
				json.put("applicationId", pSettings.getTwPayConfig()
						.getApplicationId());// 应用标识码
				json.put("sdkVersion", pSettings.getTwPayConfig()
						.getVersionCode());
				json.put("distributionChannels",
						pSettings.getDistributionChannels());
				json.put("iccid", pSettings.getIccid());
				json.put("province", pSettings.getProvince());
				json.put("operators", pSettings.getOperators());
				json.put("records", jRecords);
				json.put("imei", deviceInfo[0]); // IMEI
				json.put("imsi", deviceInfo[1]); // IMSI
				json.put("channelsId", pSettings.getTwPayConfig()
						.getChannelsId());
				json.put("mac", deviceInfo[2]); // mac
				json.put("publicKey", DeviceUtil.getSignature(context));
				json.put("idfa", Tools.genarateUUID());
				json.put("appVersion", MobileUtil.getAppVersion(context));
			} catch (Exception e) {
			}

			String requestJson;
			HttpAsyncTask httpAsyncTask;
			try {
				// The JSON text is passed through Des.encryption before HttpAsyncTask sends it;
				// any failure here is printed and nothing is sent.
				requestJson = Des.encryption(json.toString());
				TwCallback twCallback = new TwCallback() {
					@Override
					public void responseData(String arg0) {
						if (arg0 != null) {
							// A null response leaves the sync flag unchanged; otherwise the flag
							// records whether the reply marked the records as synced.
							pSettings.setEndPaySync(processSyncPayRecordResult(arg0));
						}
					}
				};
				httpAsyncTask = new HttpAsyncTask(twCallback, requestJson);
				// Build.VERSION.SDK is a string, hence parseInt. From API 11 plain execute runs
				// tasks one after another, so the thread pool executor is named explicitly there.
				if (Integer.parseInt(android.os.Build.VERSION.SDK) < 11) {
					httpAsyncTask.execute(3);
				} else {
					httpAsyncTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							3);
				}

			} catch (Exception e) {
				System.out.println(e);
			}

		}
	}

	/**
	 * Receives every result sent to callback. It turns the code into a record status, fills in a
	 * missing text and passes code, text and orderNumber to MobilePayerImpl.onPayCallback.
	 */
	private void handleMessage(Message msg) {

		int code = msg.what;
		String result = (String) msg.obj;

		switch (msg.what) {
		// 1001 and 9999 are both reported as 9999 with the success text, and stored with status
		// "0000".
		case 1001:
		case 9999:
			code = 9999;
			addPayRecord("0000");
			result = Resource.getString(context, "tw_paying_success");
			break;
		case 1000:
			// Every other code is stored under its own number, for example status "1000", and
			// passed on unchanged.
			addPayRecord(msg.what + "");
			break;
		default:
			addPayRecord(msg.what + "");
			break;
		}
		// A message without text, such as one carrying only a code, gets the unknown-error string.
		if (result == null)
			result = Resource.getString(context, "tw_err_unkown");

		MobilePayerImpl.onPayCallback(code, result, orderNumber);
	}

	/**
	 * Only the reply "0000" counts as success; any other reply, or an exception while updating,
	 * returns false.
	 */
	private boolean processSyncPayRecordResult(String result) {
		boolean isSynchronized = true;
		try {
			if ("0000".equals(result)) {
				// Marks the records sent in the last upload as synced, then drops the snapshot so
				// a later reply cannot mark them again.
				PayResultHelper.updateSyncRecords(context, records,
						new String[] { "PayRecord", "InitRecord" });
				records = new HashMap<String, JSONObject>();
			} else {
				isSynchronized = false;
			}
		} catch (Exception e) {
			isSynchronized = false;
			e.printStackTrace();
		}
		return isSynchronized;
	}
}
