package com.melsator.furturemap_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.db.QustionDBManager;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.ServerConfig;
import com.melsator.furturemap_2.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server, waiting for the app, and reading the screen. */
public final class Screens {

    private Screens() {
    }

    /**
     * A fresh stand-in server on loopback, with the app's network layer pointed at it. The app's
     * own singletons that hold a database of an earlier test's application are dropped.
     */
    public static BackendServer server() throws Exception {
        TokenDBManager.mInstance = null;
        QustionDBManager.mInstance = null;
        // The app's click throttle keeps the time of the last click, while each test's clock
        // starts anew: an earlier test's click is forgotten, as a fresh start of the app does.
        Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -500L);
        // The two preference helpers keep the preferences of the application that used them
        // first: they are dropped, so each test's answers start from its own application's.
        Field preferences = SharedPreferencesUtil.class.getDeclaredField("sp");
        preferences.setAccessible(true);
        preferences.set(null, null);
        SharedPreferencesHelper.instance = null;
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
        BackendServer server = BackendServer.start();
        RetrofitHelper.clearAllApis();
        return server;
    }

    /**
     * Stores a login of this phone number as the login screen stores one (token row, first-run
     * flag, saved server address), with a token the stand-in server issued.
     */
    public static String logIn(BackendServer server, Context context, String phone) {
        TokenInfo token = new TokenInfo();
        token.setToken_taskKey("tokens");
        token.setToken(server.issueToken(phone));
        TokenDBManager.getInstance(context).replace(token);
        context.getSharedPreferences("share", 0).edit().putBoolean("isFirstRun", false).commit();
        SharedPreferencesUtil.setStringData(context, "", ServerConfig.getBaseUrl());
        return token.getToken();
    }

    /** The row of the list that shows this text, scrolling down to it as a user does. */
    public static View row(AbsListView list, String text) throws InterruptedException {
        View[] found = {null};
        int[] position = {0};
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            list.setSelection(position[0]++ % Math.max(list.getCount(), 1));
            return false;
        });
        return found[0];
    }

    /** The reply to the request that is given the callback, once it has come. */
    public static BaseResponse reply(Consumer<BasePresenter.Callback> request) throws InterruptedException {
        AtomicReference<BaseResponse> reply = new AtomicReference<>();
        request.accept(new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                reply.set(response);
            }

            @Override
            public void onError(String msg) {
            }
        });
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(20);
        }
    }

    /** A tap, a while after the last one, so that the screens' double-tap guards let it through. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Ticks a single-choice list's first row, lets the list reuse that row's view for the second
     * row as a scroll does, ticks the second row's own view, and says whether the first row still
     * shows ticked.
     */
    public static boolean firstRowStaysTicked(ListView list) {
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        tap(first.findViewById(R.id.radioButton));
        list.getAdapter().getView(1, first, list);
        tap(second.findViewById(R.id.radioButton));
        return ((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.radioButton)).isChecked();
    }

    /**
     * Starts, as the system would, the activity that this one started last, once it has asked,
     * checking its class and the string extras given as name, value...
     */
    public static <T extends Activity> T next(Activity from, Class<T> type, String... extras) throws InterruptedException {
        waitFor(() -> {
            // The clock moves on while waiting, so that frames (and what waits behind them) come.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A finger drawn down the list from its top (a pull down) or, dy < 0, up from its end, as far
     * as a pull goes, and let go.
     */
    public static void pull(PullToRefreshBase<? extends AbsListView> pull, float dy) throws InterruptedException {
        AbsListView rows = pull.getRefreshableView();
        waitFor(() -> {
            rows.scrollListBy(dy > 0 ? -100 : 100);
            return !rows.canScrollList(dy > 0 ? -1 : 1);
        });
        float y = pull.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 10, y + dy * Math.min(i, 2) / 2, 0));
        }
    }

    /**
     * Plays WeChat's part: its answer goes to the app's WXEntryActivity through the SDK's own
     * channel, as WeChat itself sends it.
     */
    public static WXEntryActivity weChatAnswers(BaseResp answer) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
