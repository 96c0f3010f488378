package com.melsator.furturemap_2.model.bean;

/**
 * The same {result, data} reply as QuesitionInfo, under the name some callers use.
 */
public class BaseBean extends QuesitionInfo {
}
