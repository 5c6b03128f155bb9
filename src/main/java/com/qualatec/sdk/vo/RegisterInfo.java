/*
 * Collects registration fields and writes them as Gson JSON keyed by field name.
 */
package com.qualatec.sdk.vo;

import com.google.gson.Gson;

public class RegisterInfo {
	private String password;
	private String registerImei;
	private String registerIdfa;

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRegisterImei(String registerImei) {
		this.registerImei = registerImei;
	}

	public void setRegisterIdfa(String registerIdfa) {
		this.registerIdfa = registerIdfa;
	}

	/**
	 * Null fields are left out, so an object with nothing set gives {}.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}
}
