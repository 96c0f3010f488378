package com.melsator.furturemap_2.model.bean;

/**
 * The login reply data {token}, read as NewLoginBean.
 */
public class Token extends NewLoginBean {
}
