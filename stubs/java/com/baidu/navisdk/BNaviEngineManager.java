package com.baidu.navisdk;

/** Stand-in for the Baidu navigation SDK's engine manager: only its init callback is used. */
public class BNaviEngineManager {
	private BNaviEngineManager() {
	}

	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitStart();

		void engineInitFail();
	}
}
