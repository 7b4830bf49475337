package com.baidu.lbsapi.auth;

/** Stand-in for the Baidu LBS key check callback; status 0 means the key is valid. */
public interface LBSAuthManagerListener {
	void onAuthResult(int status, String msg);
}
