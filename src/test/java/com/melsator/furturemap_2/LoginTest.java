/*
 * Exercises the login screen against a BackendServer: the SMS code path, a login the server cannot
 * answer, and the WeChat paths for an unbound, a bound and a refusing user. enterPhoneAndCode asks
 * the server for a code and reads back the one it recorded for that phone, so a test can type
 * either the right code or one certain to differ. The WeChat tests feed SDK responses through
 * Screens.weChatAnswers. In the unbound case, the binding screen's result is handed back to the
 * login screen by hand to reach the main screen. Each test gets its own server, stopped in
 * tearDown.
 */
package com.melsator.furturemap_2;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.ui.activitys.BindPhoneNumberActivity;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.UserLoginActivity;
import com.melsator.furturemap_2.util.ServerConfig;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.widget.ProtocolDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by SMS code or WeChat, and binding a phone after a WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the phone number, asks for its code and types the code the server sent, or another. */
    private void enterPhoneAndCode(Activity screen, String phone, boolean rightCode) throws Exception {
        ((EditText) screen.findViewById(R.id.login_register_telephone)).setText(phone);
        // Counting the sends first lets the check below demand exactly one new request, whatever
        // earlier steps sent.
        int sent = server.received("v2/common/sendVerifyCode").size();
        Screens.tap(screen.findViewById(R.id.login_fast_login_get_identify));
        // The success toast marks that the server has answered, so the code for this phone is
        // recorded by the time it is read.
        Screens.waitFor(() -> context.getString(R.string.get_msg_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, server.received("v2/common/sendVerifyCode").size());
        // The code is read from the server's verifyCodes map. A wrong code is the right one plus
        // one, wrapped to four digits: 1234 gives 1235 and 9999 gives 0000, so it never equals a
        // four-digit right code.
        String code = server.verifyCodes.get(phone);
        ((EditText) screen.findViewById(R.id.passwordView)).setText(rightCode ? code : String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
    }

    private UserLoginActivity loginScreen(String phone, boolean rightCode) throws Exception {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // the clicks.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        enterPhoneAndCode(login, phone, rightCode);
        // The first press, with the agreement box still unchecked, is refused with the protocol
        // reminder; the box is then checked and the press repeated.
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals(context.getString(R.string.agree_user_usage_protocol), ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_register_agree)).setChecked(true);
        login.findViewById(R.id.login_login_btn).performClick();
        // Returns right after the second press; the caller waits for the server's answer itself.
        return login;
    }

    @Test
    public void theRightCodeLogsInToTheMainScreenWithTheTokenStored() throws Exception {
        UserLoginActivity login = loginScreen("13800001234", true);
        Screens.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        // On success the screen starts the main screen and finishes.
        assertEquals(MainViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // On the server, the stored token belongs to the account of the phone that logged in.
        assertEquals("13800001234", server.account(TokenUtils.loadTokens(context).getToken()).getString("phone_no"));
        assertFalse(context.getSharedPreferences("share", 0).getBoolean("isFirstRun", true));
        assertEquals(ServerConfig.getBaseUrl(), SharedPreferencesUtil.getStringData(context, ""));
    }

    @Test
    public void aWrongCodeStaysOnTheLoginScreenWithTheServersMessageAndItsProtocol() throws Exception {
        UserLoginActivity login = loginScreen("13800001234", false);
        Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A wrong code starts nothing and leaves the screen open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", TokenUtils.loadTokens(context).getToken());
        // The protocol link still opens its dialog after the failed login.
        login.findViewById(R.id.tv_main_protocol).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProtocolDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLoginThatCannotReachTheServerClosesItsDialogAndStays() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        enterPhoneAndCode(login, "13800001234", true);
        ((CheckBox) login.findViewById(R.id.cb_register_agree)).setChecked(true);
        // Stopping the server after the code is sent but before the login press makes only the
        // login request fail.
        server.stop();
        login.findViewById(R.id.login_login_btn).performClick();
        // Waits until the dialog the login shows has closed after the failed request.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWeChatLoginOfAnUnboundUserGoesThroughBindingToTheMainScreen() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_register_agree)).setChecked(true);
        // WeChat isn't installed here, so the press toasts that and opens the store page for it.
        login.findViewById(R.id.wechat_login_linear).performClick();
        assertEquals(context.getString(R.string.bingWechatNoInstall), ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.tencent.mm", shadowOf(login).getNextStartedActivity().getDataString());

        // The server treats this authorization code as an account with no bound phone, so the
        // login moves on to the binding screen.
        Screens.weChatAnswers(auth("wechat-user-new", BaseResp.ErrCode.ERR_OK));
        BindPhoneNumberActivity binding = Screens.next(login, BindPhoneNumberActivity.class);
        enterPhoneAndCode(binding, "13900005678", true);
        binding.findViewById(R.id.login_login_btn).performClick();
        Screens.waitFor(binding::isFinishing);
        // Binding finishes with result code 4098 and leaves the account bound both to WeChat and
        // to the new phone.
        assertEquals(4098, shadowOf(binding).getResultCode());
        assertEquals("1", server.account(TokenUtils.loadTokens(context).getToken()).getString("isBindWx"));
        assertEquals("13900005678", server.account(TokenUtils.loadTokens(context).getToken()).getString("phone_no"));

        // The login screen doesn't move on until it gets the binding result.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Hands binding's result back to the login screen; with that code, the login opens the
        // main screen and finishes.
        shadowOf(login).receiveResult(binding.getIntent(), 4098, null);
        assertEquals(MainViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // what the guide checks at the next start before it keeps the login
        assertEquals(ServerConfig.getBaseUrl(), SharedPreferencesUtil.getStringData(context, ""));
    }

    @Test
    public void aWeChatLoginOfABoundUserGoesStraightToTheMainScreen() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // This code belongs to an account already bound to a phone, so no binding screen comes
        // between login and main.
        Screens.weChatAnswers(auth("wechat-user-13900000001", BaseResp.ErrCode.ERR_OK));
        Screens.waitFor(login::isFinishing);
        assertEquals(MainViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000001", server.account(TokenUtils.loadTokens(context).getToken()).getString("phone_no"));
    }

    @Test
    public void aWeChatLoginThatTheUserRefusesSaysSoAndStays() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // A refused authorization carries no code.
        Screens.weChatAnswers(auth(null, BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("拒绝授权微信登录", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refusal stops before the WeChat login request is sent.
        assertTrue(server.received("v2/user/wxlogin").isEmpty());
    }

    /** WeChat's answer to the login's authorization request. */
    private static SendAuth.Resp auth(String code, int errCode) {
        // Only code and errCode are set; the other fields keep their defaults.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        return resp;
    }
}
