// Stand-in for the UC game and pay SDK, which no registry serves: only the members this project calls (see README).
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int statusCode, T data);
}
