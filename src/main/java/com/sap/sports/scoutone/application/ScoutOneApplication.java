/*
 * Initializes AppController when the process starts. It registers one AppLifecycleCallbacks
 * instance for both activity lifecycle and component callbacks, so activity tracking and memory
 * trimming share that object.
 */
package com.sap.sports.scoutone.application;

import android.app.Application;

public class ScoutOneApplication extends Application {

  @Override
  public final void onCreate() {
    super.onCreate();
    AppController.init(this);
    AppLifecycleCallbacks appLifecycleCallbacks = new AppLifecycleCallbacks();
    registerActivityLifecycleCallbacks(
      appLifecycleCallbacks
    );
    registerComponentCallbacks(
      appLifecycleCallbacks
    );
  }
}
