/*
 * Stand-in for the Linkyun control SDK's listener: how the control server's answer comes back.
 */
package com.linkyun.control.sdk;

public interface LYResultListener {

	void LYResult(int code, LYGameData data);
}
