/*
 * Sends WeChat login authorization and webpage share requests through the IWXAPI that
 * MainApplication holds. Both go through getApi, which shows a toast and returns null when WeChat
 * isn't installed; in that case neither request is sent.
 */
package com.melsator.furturemap_2.util;

import android.content.Context;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信登录授权和网页分享，结果由 wxapi.WXEntryActivity 接收
 */
public class WeChatShare {

    /**
     * 没装微信时提示并返回 null
     */
    private static IWXAPI getApi(Context context) {
        IWXAPI api = MainApplication.getInstance().getWXApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(context, R.string.bingWechatNoInstall);
            return null;
        }
        return api;
    }

    /**
     * 发送微信授权请求（登录、绑定）
     */
    public static void sendAuthRequest() {
        // The application context is used for the toast because this method receives no context.
        IWXAPI api = getApi(MainApplication.getInstance().getApplication());
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state with the auth response, so the receiving activity can match it to
        // this request.
        req.state = "furturemap_wechat_login";
        api.sendReq(req);
    }

    /**
     * 分享网页，scene：0 好友会话，1 朋友圈
     */
    public static void shareWebpage(String url, String title, String description, Context context, int scene) {
        IWXAPI api = getApi(context);
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each transaction its own id, so responses can be told apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1 goes to a chat session, so 0 and unexpected values both share
        // with friends.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
