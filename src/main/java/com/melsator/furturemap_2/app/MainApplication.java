/*
 * Holds the app's process-wide setup, run through a Tinker DefaultApplicationLike.
 * onBaseContextAttached installs MultiDex and the hot-fix helpers; onCreate stores the static
 * instance, opens the DaoMaster database, creates the observer lists, and starts push, analytics,
 * typefaces and speech recognition. It also serves as a hub that passes each BaseObserver given to
 * notifyUpdate on to the registered HeartbeatObserver objects, and it hands out a WeChat API
 * object and the shared DaoSession. The static getters return null until onCreate() has run.
 */
package com.melsator.furturemap_2.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.melsator.furturemap_2.util.tinker.AppContextHolder;
import com.melsator.furturemap_2.util.tinker.AppInitializer;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.model.bean.BaseObserver;
import com.melsator.furturemap_2.model.bean.DaoMaster;
import com.melsator.furturemap_2.model.bean.DaoSession;
import com.melsator.furturemap_2.model.bean.HeartbeatObserver;
import com.melsator.furturemap_2.model.bean.SetUserInfo;
import com.melsator.furturemap_2.model.bean.ShareTitleBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends DefaultApplicationLike {

    private static final String TAG = "MainApplication";
    /**
     * Static and set by setupDatabase() in onCreate; getDaoInstant() returns null before then.
     */
    private static DaoSession daoSession;
    private SetUserInfo userInfo;
    /**
     * Created in onCreate; calling addObserver, notifyUpdate, removeObserver or removeAllObserver
     * before then throws NullPointerException.
     */
    private List<HeartbeatObserver> observerList;
    public Typeface font;
    private Typeface godfont;
    public List<ShareTitleBean> shareTitlePandaList;


    private static MainApplication instance;

    public MainApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed first, so the code that runs next can load classes from secondary
        // dex files.
        MultiDex.install(base);

        //初始化热修复相关组件
        AppInitializer.bind(this);

        // Both holder fields get the same Application object before install and setup run.
        AppContextHolder.application=getApplication();
        AppContextHolder.context=getApplication();
        AppInitializer.install(this);
        AppInitializer.setup();
        AppInitializer.setEnabled(true);
    }

    public SetUserInfo getUserInfo() {
        return userInfo;
    }
    public void setUserInfo(SetUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static MainApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the other steps, so code reached from them can already use
        // getInstance().
        instance = this;
       setupDatabase();

        observerList = new ArrayList<>();
        shareTitlePandaList = new ArrayList<>();
        JPushInterface.setDebugMode(true);    //记得在发布前注释
        JPushInterface.init(getApplication());  //记得在发布前注释

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //(1)mContext必须是Application上下文,
        //(2)第二个参数是Umeng上申请的AppKey,
        //(3)第三个参数是App的渠道名称,
        //(4)第四个参数是设备类型, 1为手机
        //(5)第五个参数是Push的Secret
        UMConfigure.init(getApplication(),"YOUR_UMENG_APP_KEY", "Furtruemap_2", 1, "");

        MobclickAgent.a(true);

        //友盟的统计SDK打开Log开关
        UMConfigure.setLogEnabled(true);
        //页面统计
        MobclickAgent.setScenarioType(getApplication(), MobclickAgent.EScenarioType.E_DUM_NORMAL);

        font = Typeface.createFromAsset(getApplication().getAssets(), "fonts/pingfang_sc.ttf");
        godfont = Typeface.createFromAsset(getApplication().getAssets(), "fonts/AlternateGotNo3D.ttf");
        //初始化语音
        initSpeech();
    }

    private void initSpeech() {
        //初始化讯飞语音识别
        SpeechUtility.createUtility(getApplication(), "appid=" + "YOUR_IFLYTEK_APP_ID");
    }

    /**
     * Duplicates are kept, so an observer added twice is notified twice on each notifyUpdate.
     */
    public void addObserver(HeartbeatObserver observer){
        LogUtils.log(TAG, "addObserver:"+observer.toString());
        observerList.add(observer);
    }

    /**
     * Null entries are skipped; every other observer gets the same baseObserver, in the order
     * added.
     */
    public synchronized void notifyUpdate(BaseObserver baseObserver){
        LogUtils.log(TAG,"observerList="+observerList.size());
        for(HeartbeatObserver heartbeatObserver: observerList){
            if(heartbeatObserver!=null){
                heartbeatObserver.heartbeatUpdate(baseObserver);
            }
        }

    }
    public void removeObserver(Object heartbeatObserver){
        LogUtils.log(TAG,"数据移除了监听...");
        // List.remove(Object) removes only the first entry equal to the argument, so an observer
        // added twice stays registered once.
        observerList.remove(heartbeatObserver);
    }
    public void removeAllObserver(){
        observerList.clear();
    }

    private void initSaveCrashHandlerLog() {
        CrashHandler.getInstance().init(getApplication());
    }

    /**
     * Each call creates and registers a new IWXAPI instance; nothing is cached.
     */
    public IWXAPI getWXApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }
    public Typeface getTypeface(){
        return font;
    }
    public Typeface get3DTypeface() {
        return godfont;
    }
    /**
     * API level 14 is the level that added Application.registerActivityLifecycleCallbacks; the
     * call goes to the wrapped Application.
     */
    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback){
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    private void setupDatabase() {
        //通过DaoMaster的内部类DevOpenHelper，你可以得到一个便利的SQLiteOpenHelper对象。
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getApplication(), "newPandaAnswer.db", null);
        // Opens or creates newPandaAnswer.db on the calling thread during onCreate; the session
        // built on it is held statically.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }


}
