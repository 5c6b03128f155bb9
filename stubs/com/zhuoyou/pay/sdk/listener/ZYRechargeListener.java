// Stand-in for the Zhuoyou (Zhuoyi) pay SDK, which no registry serves: only the members this project calls (see README).
package com.zhuoyou.pay.sdk.listener;

import com.zhuoyou.pay.sdk.entity.PayParams;

public interface ZYRechargeListener {
	void success(PayParams params, String msg);

	void fail(PayParams params, String msg);
}
