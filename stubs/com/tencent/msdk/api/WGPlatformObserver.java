// Stand-in for the Tencent MSDK sign-in SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet ret);

	void OnShareNotify(ShareRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(RelationRet ret);

	String OnCrashExtMessageNotify();
}
