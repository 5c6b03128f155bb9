// Stand-in for the OPPO / NearMe game-center SDK, which no registry serves: only the members this project calls (see README).
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback {
	void onSuccess(String result);

	void onFailure(String result, int code);

	void onCallCarrierPay(PayInfo info);
}
