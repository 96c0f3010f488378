package com.melsator.furturemap_2.model.bean;

/**
 * A camp {title, img_url, jump_url}, read as Coursesinfos.
 */
public class DiscoverCampsBean extends Coursesinfos {
}
