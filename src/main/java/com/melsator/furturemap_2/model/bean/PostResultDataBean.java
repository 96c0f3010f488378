/*
 * Declares two private string fields, answer and answername, and no methods.
 */
package com.melsator.furturemap_2.model.bean;

public class PostResultDataBean {

    private String answer;
    private String answername;
}
