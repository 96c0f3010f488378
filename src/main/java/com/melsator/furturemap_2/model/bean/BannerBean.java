/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.melsator.furturemap_2.model.bean;

public class BannerBean {
}
