// Stand-in for the Gionee offline pay SDK, which no registry serves: only the members this project calls (see README).
package com.gionee.game.offlinesdk;

public interface PayCallback {
	void onSuccess();

	void onFail(String code, String description);
}
