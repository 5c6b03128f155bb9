package com.qualatec.securitypay.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualatec.game.ad.tools.Resource;

/**
 * Runs the HeePay WeChat-pay order (extras tokenId, agentId, orderNumber, goodsName, goodsId, price) and returns its
 * result to HeePayManager. The HeePay plug-in is not in this build, so the order ends as failed at once.
 */
public class HeePayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent order = getIntent();
		Intent result = new Intent();
		result.putExtra("status", -1);
		result.putExtra("respCode", "-2");
		result.putExtra("error_code", "-2");
		result.putExtra("result_message", Resource.getString(this, "tw_err_weixin_not_installed"));
		result.putExtra("token_id", order.getStringExtra("tokenId"));
		result.putExtra("total_amt", order.getStringExtra("price"));
		result.putExtra("pay_type", 0);
		HeePayManager.getInstance().setPayResultInfo(result);
		finish();
	}
}
