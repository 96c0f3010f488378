/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.melsator.furturemap_2.model.bean;

public class NewDiscoverBean {
}
