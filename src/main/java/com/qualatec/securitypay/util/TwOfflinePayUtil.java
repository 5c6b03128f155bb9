/*
 * Shows the pay-method dialog over the activity given to setContext, which must be set before
 * doPayDialog. The grid lists the good's pay options through PayTypeAdapter, and tapping one hands
 * its pay type to PayHelper.pay. The close button cancels the dialog, and every cancel reports
 * code 2000 with the canceled message under type 3. The single shared instance keeps the last
 * dialog, which isOpened and dismissDialog act on.
 */
package com.qualatec.securitypay.util;

import java.util.ArrayList;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.qualatec.securitypay.PayHelper;
import com.qualatec.securitypay.bean.GoodsPayInfo;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

/** The dialog that lets the player choose how to pay when a good has several pay options. */
public class TwOfflinePayUtil {

	/**
	 * A single shared instance, so the context and the dialog carry over from one call to the
	 * next.
	 */
	private static TwOfflinePayUtil instance;

	private Activity context;
	private Dialog dialog;

	public static synchronized TwOfflinePayUtil getTwPayUtil() {
		if (instance == null) {
			instance = new TwOfflinePayUtil();
		}
		return instance;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public void doPayDialog(String goodsId, String orderId, final TwOfflineCallback callback, final PayHelper payHelper,
			final ArrayList<GoodsPayInfo> goodsPayInfos) {
		// Each call builds a new dialog and replaces the field, so only the latest dialog is
		// tracked.
		dialog = new Dialog(context, Resource.getStyle(context, "MyDialog"));
		dialog.setContentView(Resource.getLayout(context,
				MobileUtil.isLandScape(context) ? "tw_offline_pay_view" : "tw_offline_pay_view_port"));
		((TextView) dialog.findViewById(Resource.getId(context, "titleTxt")))
				.setText(Resource.getString(context, "tw_title_selectpaymethod"));
		GridView grid = (GridView) dialog.findViewById(Resource.getId(context, "payGridView"));
		grid.setAdapter(new PayTypeAdapter(context, goodsPayInfos, payHelper));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				payHelper.pay(goodsPayInfos.get(position).getPayType());
			}
		});
		dialog.findViewById(Resource.getId(context, "close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// Runs for the close button and, since the dialog stays cancelable, for the back key too,
		// so both report a cancel.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				PayResultBean result = new PayResultBean();
				result.code = 2000;
				result.msg = Resource.getString(context, "tw_paying_canceled");
				callback.onResponse(3, Tools.ToJson(result));
			}
		});
		dialog.show();
	}

	public boolean isOpened() {
		return dialog != null && dialog.isShowing();
	}

	public void dismissDialog() {
		// Needs an earlier doPayDialog, because dialog stays null until then.
		dialog.dismiss();
	}
}
