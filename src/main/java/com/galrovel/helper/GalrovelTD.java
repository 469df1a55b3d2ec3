/*
 * Static TCAgent helpers on U3dPlugin's activity: onCreate enables logging and crash reporting,
 * TDEvent sends named events.
 */
package com.galrovel.helper;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class GalrovelTD
{
	/**
	 * 初始化服务
	 * */
	public static void onCreate()
	{
		TCAgent.LOG_ON = true;
		TCAgent.init(U3dPlugin.getActivity());
		TCAgent.setReportUncaughtExceptions(true);
	}

	/**
	 * 记录事件
	 * */
	public static void TDEvent(String myEvent , Map<String, String> myMap)
	{
		// The event is sent with an empty label and the caller's map as attributes.
		TCAgent.onEvent(U3dPlugin.getActivity(), myEvent,"",myMap);
	}
}
