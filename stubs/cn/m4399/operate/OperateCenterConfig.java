// Stand-in for the 4399 single-player operate SDK, which no registry serves: only the members this project calls (see README).
package cn.m4399.operate;

import android.app.Activity;

public class OperateCenterConfig {
	public static class Builder {
		public Builder(Activity activity) {
		}

		public Builder setDebugEnabled(boolean enabled) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setSupportExcess(boolean support) {
			return this;
		}

		public Builder setGameKey(String key) {
			return this;
		}

		public Builder setGameName(String name) {
			return this;
		}

		public OperateCenterConfig build() {
			return new OperateCenterConfig();
		}
	}
}
