/*
 * Drives the mine tab's profile jobs end to end against the BackendServer, where each test starts
 * from `mineTab()` and checks both the screen and the account that the server stored for `token`.
 * Screens hand over to one another through started Intents, which the tests read with
 * `getNextStartedActivity` or `next`. The tests answer those Intents by hand with `receiveResult`,
 * the way the camera, gallery, crop tool or company list would. Changes the app sends are checked
 * twice, once in the widgets or toasts and once in the server's copy of the account.
 */
package com.melsator.furturemap_2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.ui.activitys.CompanyManagerActivity;
import com.melsator.furturemap_2.ui.activitys.FeedBackActivity;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.NewSettingActivity;
import com.melsator.furturemap_2.ui.activitys.SetActivity;
import com.melsator.furturemap_2.ui.activitys.SplashActivity;
import com.melsator.furturemap_2.ui.activitys.UserLoginActivity;
import com.melsator.furturemap_2.ui.activitys.WelcomeGuideActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import static com.melsator.furturemap_2.Screens.next;
import static com.melsator.furturemap_2.Screens.tap;
import static com.melsator.furturemap_2.Screens.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile jobs of the mine tab: the avatar, the settings, the companies and feedback. */
public class MineTest extends MineScreens {

    /** The settings screen, opened from the mine tab, once it shows the account. */
    private NewSettingActivity settings(MainViewActivity main) throws Exception {
        // The settings screen is reached only through this row of the mine tab, so `next` picks up
        // the Intent it started.
        tap(main.findViewById(R.id.lin_set_center));
        NewSettingActivity settings = next(main, NewSettingActivity.class);
        // The phone field fills in only after the account reply arrives, so waiting on the known
        // login number means the later taps act on loaded data.
        Screens.waitFor(() -> text(settings, R.id.set_user_phone).equals("13800000001"));
        return settings;
    }

    @Test
    public void theAvatarIsPickedCroppedAndUploaded() throws Exception {
        // The camera and gallery paths need these three permissions, and external storage must
        // read as mounted, or the dialog options may not start any Intent.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainViewActivity main = mineTab();
        ImageView icon = main.findViewById(R.id.user_icon);
        tap(icon);
        tap(inDialog(R.id.tv_select_camera));
        // The camera Intent carries the output Uri in EXTRA_OUTPUT, and it must use a content
        // scheme rather than a raw file path.
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // A RESULT_OK with no data is how a camera reports a photo written to EXTRA_OUTPUT, and
        // the app answers by starting a crop on that same Uri.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(main).getNextStartedActivity().getData());

        tap(icon);
        tap(inDialog(R.id.tv_select_gallery));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A gallery pick returns the chosen image's Uri as the result data, which is then passed
        // on to the crop step.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 250 by 250 solid bitmap gives the upload a known width that can be checked after the
        // Base64 round trip.
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        // The crop tool hands the cropped bitmap back in the "data" extra, and from there it goes
        // both to the ImageView and to the upload.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // The upload runs asynchronously, so the success toast marks the point where the server
        // already holds the new icon.
        Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cropped, ((BitmapDrawable) icon.getDrawable()).getBitmap());
        String headIcon = server.account(token).getString("head_icon");
        // The server keeps the icon as a data URI. Everything after the first comma is the Base64
        // PNG, which is decoded here to confirm the 250 pixel width survived.
        assertTrue(headIcon.startsWith("data:image/png;base64,"));
        byte[] uploaded = Base64.getDecoder().decode(headIcon.substring(headIcon.indexOf(',') + 1));
        assertEquals(250, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
    }

    @Test
    public void theSettingsSaveTheNicknameThatTheProfileThenShows() throws Exception {
        MainViewActivity main = mineTab();
        NewSettingActivity settings = settings(main);
        // Committing with no field changed shows a toast and sends nothing.
        tap(settings.findViewById(R.id.feedback_commit));
        assertEquals("没有做任何更改", ShadowToast.getTextOfLatestToast());
        ((EditText) settings.findViewById(R.id.set_user_name)).setText("小明");
        tap(settings.findViewById(R.id.feedback_commit));
        Screens.waitFor(() -> app.getString(R.string.confirm_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明", server.account(token).getString("nickname"));

        // Opening settings a second time reloads the account, so the nickname shown comes from the
        // server rather than from the earlier edit.
        assertEquals("小明", text(settings(main), R.id.set_user_name));
    }

    @Test
    public void weChatIsBoundAndUnboundFromTheSettings() throws Exception {
        NewSettingActivity settings = settings(mineTab());
        assertEquals(app.getString(R.string.not_bind), text(settings, R.id.show_bind_status));
        tap(settings.findViewById(R.id.bind_rela));
        assertEquals(app.getString(R.string.bingWechatNoInstall), ShadowToast.getTextOfLatestToast());
        // With WeChat absent, tapping bind shows a toast and opens the store page for the WeChat
        // package.
        assertEquals(Uri.parse("market://details?id=com.tencent.mm"), shadowOf(settings).getNextStartedActivity().getData());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-code-1";
        // `weChatAnswers` delivers the SendAuth response with a code. The screen that receives it
        // finishes right after passing the code on.
        assertTrue(weChatAnswers(auth).isFinishing());
        Screens.waitFor(() -> app.getString(R.string.already_bind).equals(text(settings, R.id.show_bind_status)));
        assertEquals(app.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        // The account flag is the string "1" once bound and "0" once unbound.
        assertEquals("1", server.account(token).getString("isBindWx"));

        tap(settings.findViewById(R.id.bind_rela));
        tap(inDialog(R.id.btn_left));
        Screens.waitFor(() -> app.getString(R.string.not_bind).equals(text(settings, R.id.show_bind_status)));
        assertEquals("0", server.account(token).getString("isBindWx"));
        // Unbinding goes to the same bindWx endpoint as the second request, with an empty code.
        assertEquals("", server.received("v2/user/bindWx").get(1).getString("code"));
    }

    @Test
    public void companiesAreListedAddedAndSwipedAwayAndTheSettingsGetTheCount() throws Exception {
        // The account is seeded with one company before settings opens, so the list starts at one
        // row and the deletion later has a known target.
        server.account(token).put("companies", JSON.parseArray("[{\"id\":\"9\",\"name\":\"老公司\",\"type_desc\":\"成长企业\"}]"));
        NewSettingActivity settings = settings(mineTab());
        tap(settings.findViewById(R.id.show_company_rela));
        CompanyManagerActivity companies = next(settings, CompanyManagerActivity.class);
        ListView list = companies.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getCount() == 1);

        tap(companies.findViewById(R.id.question_mark));
        ListView types = (ListView) inDialog(R.id.select_company_listview);
        // The type dialog loads its two company types before a radio button can be ticked.
        Screens.waitFor(() -> types.getChildCount() == 2);
        ((EditText) inDialog(R.id.input_company_et)).setText("熊猫科技");
        tap(types.getChildAt(0).findViewById(R.id.radioButton));
        tap(inDialog(R.id.confirm_tv));
        // The new company's row shows its type description, which comes from the first type
        // ticked.
        Screens.waitFor(() -> list.getCount() == 2 && Screens.texts(list).contains("熊猫科技"));
        assertTrue(Screens.texts(list).contains("初创企业"));

        View row = list.getChildAt(0);
        // The touch starts 20 pixels inside the right edge at the first row's vertical middle,
        // then moves 200 pixels left, so the gesture reads as a leftward swipe on that row.
        float x = list.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        // The swipe opens a PopupWindow, and its first child is the action that asks for
        // confirmation.
        tap(((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0));
        tap(inDialog(R.id.btn_right));
        Screens.waitFor(() -> list.getCount() == 1);
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(list).contains("老公司"));
        // After the seeded company is removed, the server keeps only the newly added one.
        assertEquals(1, server.account(token).getJSONArray("companies").size());

        companies.finish();
        // Robolectric does not pass a finished activity's result back to its caller. Settings gets
        // the list's result code and Intent by hand so it can refresh the company count.
        shadowOf(settings).receiveResult(companies.getIntent(), shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        // With one company left, the label reads the "total" string, then "1", then the
        // "number_company" string.
        assertEquals(app.getString(R.string.total) + "1" + app.getString(R.string.number_company), text(settings, R.id.show_company_number_iv));
    }

    @Test
    public void logoutLeavesNoTokenAndReturnsToTheLoginScreen() throws Exception {
        MainViewActivity main = mineTab();
        NewSettingActivity settings = settings(main);
        tap(settings.findViewById(R.id.exit));
        tap(inDialog(R.id.btn_left));
        // Logout starts the login screen and finishes both settings and the main screen, so Back
        // cannot return to the signed-in tabs.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing() && main.isFinishing());
        // Logout sets isFirstRun in the "share" preferences and empties the stored token.
        assertTrue(app.getSharedPreferences("share", 0).getBoolean("isFirstRun", false));
        assertEquals("", TokenUtils.loadTokens(app).getToken());

        // The guide is built fresh to check the screen shown after logout. The button on page
        // index 2 leads to the splash screen.
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.in_viewpager)).setCurrentItem(2);
        tap(guide.findViewById(R.id.bt_next));
        assertEquals(SplashActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOlderSettingsScreenSavesNicknameAndCompany() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The older settings screen also waits for the account phone before its fields can be
        // edited.
        Screens.waitFor(() -> text(set, R.id.set_user_phone).equals("13800000001"));
        ((EditText) set.findViewById(R.id.set_user_name)).setText("老王");
        ((EditText) set.findViewById(R.id.set_user_company)).setText("王氏集团");
        tap(set.findViewById(R.id.set_commit));
        // This screen finishes itself once the save succeeds, and that finish is the signal to
        // check the server.
        Screens.waitFor(set::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老王", server.account(token).getString("nickname"));
        assertEquals("王氏集团", server.account(token).getString("company_name"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
        MainViewActivity main = mineTab();
        tap(main.findViewById(R.id.lin_feedback));
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        // An empty feedback is refused with a toast, and no suggest request reaches the server.
        tap(feedback.findViewById(R.id.feedback_commit));
        assertEquals("您还没有输入内容噢！不能提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("v2/user/suggest").size());

        ((EditText) feedback.findViewById(R.id.edit_input_feedback)).setText("希望多一些课程");
        tap(feedback.findViewById(R.id.feedback_commit));
        Screens.waitFor(feedback::isFinishing);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        // The server stores each suggestion in an array, so one send leaves exactly one entry.
        assertEquals("[\"希望多一些课程\"]", server.account(token).getJSONArray("suggestions").toJSONString());
    }
}
