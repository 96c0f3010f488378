/*
 * Receives WeChat Open SDK callbacks for login and sharing. onCreate and onNewIntent pass the
 * incoming intent to the app-wide IWXAPI from MainApplication, with this activity as the handler
 * that receives onReq and onResp. A successful login response is sent to MainApplication observers
 * as a BaseObserver carrying the auth code. Share success, denied login and cancelled login or
 * share each show a short toast. The activity finishes after every response, and also right away
 * when the SDK does not handle the intent.
 */
package com.melsator.furturemap_2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.model.bean.BaseObserver;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initActivity(this);

        setContentView(R.layout.activity_wxentry);

        LogUtils.d("WXEntryActivity","WXEntryActivity  onCreate");

        // wxApi must be set here before any handleIntent call, because onNewIntent reuses it
        // without checking for null.
        wxApi = MainApplication.getInstance().getWXApi();
        try {
            // The SDK reads the intent and reports back through onReq or onResp on this handler;
            // false means the intent was not one the SDK handles.
            boolean hand = wxApi.handleIntent(getIntent(), this);
            if (!hand) {
                //参数不合法，未被SDK处理，退出
                LogUtils.d("WXEntryActivity","参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.d("onNewIntent", "onNewIntent");
        // Replacing the stored intent keeps later getIntent calls in step with the callback that
        // is now being handled.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {

            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {


    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("WXEntryActivity", "onResp:------>");
        LogUtils.i("WXEntryActivity", "error_code:---->" + resp.errCode);
        LogUtils.i("WXEntryActivity", "onResp=" + JSON.toJSONString(resp));
        String result = "";
        // The response type tells a login (COMMAND_SENDAUTH) from a share
        // (COMMAND_SENDMESSAGE_TO_WX), and both the ERR_OK and ERR_USER_CANCEL branches depend on
        // it.
        int result_type = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (result_type == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast to SendAuth.Resp holds only because the type was checked as
                    // COMMAND_SENDAUTH on the line above.
                    String code = ((SendAuth.Resp) resp).code;
                    Log.i("WXEntryActivity", "code:------>" + code);
                    BaseObserver baseObserver = new BaseObserver();
                    // Observers match on this type string, and the content carries the auth code
                    // from WeChat for the login exchange.
                    baseObserver.setType("WeChatLoginSuccess1");
                    baseObserver.setContent(code);
                    MainApplication.getInstance().notifyUpdate(baseObserver);
                } else if (result_type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtils.showShortToast(UMSLEnvelopeBuild.mContext, "微信分享成功");
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShortToast(UMSLEnvelopeBuild.mContext, "拒绝授权微信登录");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (result_type == ConstantsAPI.COMMAND_SENDAUTH) {
                    result = "取消了微信登录";
                } else if (result_type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    result = "取消了微信分享";
                }
                // For a type other than login or share, result is still the empty string set above
                // when the toast is shown.
                ToastUtils.showShortToast(UMSLEnvelopeBuild.mContext, result);
                break;
            default:
                break;
        }
        // Every error code ends here, including those that fall to the default branch, so no
        // response leaves the activity open.
        finish();
    }


}
