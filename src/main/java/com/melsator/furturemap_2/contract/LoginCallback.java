/*
 * Receives a login result: an open ID on success, or error text.
 */
package com.melsator.furturemap_2.contract;

public interface LoginCallback
{
     void onSuccess(String openID);
     void onError(String errorInfo);

}
