/*
 * Tinker entry Application: passes flag value 7, the MainApplication class name and the loader
 * class to TinkerApplication.
 */
package com.melsator.furturemap_2.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class MainApplications extends TinkerApplication {



  public MainApplications() {
        super(7, "com.melsator.furturemap_2.app.MainApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
