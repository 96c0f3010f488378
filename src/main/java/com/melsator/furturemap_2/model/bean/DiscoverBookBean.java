package com.melsator.furturemap_2.model.bean;

/**
 * A book {book_id, title, img_url}, read as Coursesinfos.
 */
public class DiscoverBookBean extends Coursesinfos {
}
