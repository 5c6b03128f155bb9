// Stand-in for the Gionee offline pay SDK, which no registry serves: only the members this project calls (see README).
package com.gionee.game.offlinesdk;

public class AppInfo {
	private String apiKey;
	private String privateKey;
	private boolean specificPayMode;

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setSpecificPayMode() {
		this.specificPayMode = true;
	}
}
