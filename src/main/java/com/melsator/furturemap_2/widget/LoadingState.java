package com.melsator.furturemap_2.widget;

/***
 * 界面的加载状态
 */
public enum LoadingState {

	/** 正在加载状态 */
	STATE_LOADING,
	/** 空数据状态 */
	STATE_EMPTY,
	/** 网络错误状态 */
	STATE_NO_NET,
	/** 错误状态 */
	STATE_ERROR
}
