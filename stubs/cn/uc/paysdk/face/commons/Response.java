// Stand-in for the UC game and pay SDK, which no registry serves: only the members this project calls (see README).
package cn.uc.paysdk.face.commons;

public class Response {
	private int type;
	private String data;
	private String message;

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
