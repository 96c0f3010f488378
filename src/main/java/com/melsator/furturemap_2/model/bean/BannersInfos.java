package com.melsator.furturemap_2.model.bean;

/**
 * The older name of a discover banner item {img_url, jump_url, title}.
 */
public class BannersInfos extends DiscoverBannerBeanItem {
}
