/*
 * Lists Activity lifecycle and event hooks that a component can implement, each taking the same
 * arguments as the matching Activity method. The first three return a value of the type they
 * receive, so an implementation can hand back the given Context, ClassLoader or Resources or
 * substitute its own. Every other hook returns a Boolean wrapper, which also admits null. Besides
 * callbacks, startActivityForResult, startActivity and finish cover calls the activity makes
 * itself.
 */
package com.fenrelia.inter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

public interface IKYLifeCycle {

    Context attachBaseContext(Context newBase);
    ClassLoader getClassLoader(ClassLoader cl);
    Resources getResources(Resources cl);

    Boolean onConfigurationChanged(Configuration newConfig);

    ///////////////////////////////////////////////////////////////////////////////////////////////
    Boolean onCreate(Bundle savedInstanceState);//要做的事情：初始化窗口、创建线程、保存活动信息；活动注册动态广播接收器；加载View
    Boolean onPostCreate(Bundle savedInstanceState);//要做的事情：完成OnCreate()方法窗口的构建。
    Boolean onStart();//要做的事情：活动即将可见。如果活动被销毁，则无法调用此方法
    Boolean onStop();//要做的事情：释放资源，停止刷新；活动所有的广播接收器都注销 如果启动了线程，那么暂停或停止线程
    Boolean finish();// 自身调用 finish 方法后的回调
    Boolean onDestroy();//要做的事情：活动被完全销毁，释放资源；取消初始化。如果线程被停止状态，那么停止线程

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 当Activity在后台被系统回收后启动 才会回调下面方法

    // 保存数据
    Boolean  onSaveInstanceState(Bundle outState);

    //  获取数据
    Boolean  onRestoreInstanceState(Bundle savedInstanceState);
    ///////////////////////////////////////////////////////////////////////////////////////////////



    ///////////////////////////////////////////////////////////////////////////////////////////

    Boolean onPause();      //要做的事情：处理逻辑、处理网络、传感器、注销监听 或 释放资源
    Boolean onResume();     //要做的事情：更新界面；注册传感器，线程可以恢复
    ///////////////////////////////////////////////////////////////////////////////////////////






    ////////   other event ////////////////////////////////////////
    Boolean onRestart();


    ////////////////////////////////////////////////////////
    Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    /**
     * Receives the result of an earlier startActivityForResult, and requestCode matches the code
     * passed there.
     */
    Boolean onActivityResult(int requestCode, int resultCode, Intent data) ;

    Boolean startActivityForResult(Intent intent, int requestCode);
    Boolean startActivity(Intent intent, Bundle options);

    Boolean onApplyThemeResource(Resources.Theme theme, int resid, boolean first);
    Boolean onBackPressed();
    ////////////////////////////////////////////////////////


    Boolean onNewIntent(Intent intent);//这个方法用于Activity的singleTask 启动模式 且 Activity栈中存在Activity对象，则不会新建Activity，会调用此方法
    Boolean onPostResume();//要做的事情：完成活动的创建和恢复。也就是onCreate()、onStart()、onResume()才是真正完成活动的顺序，执行完后，活动的状态才会成为运行状态

    Boolean onTitleChanged(CharSequence title, int color);
    /**
     * hasFocus is true when the window gains input focus and false when it loses it.
     */
    Boolean onWindowFocusChanged(boolean hasFocus);

}
