/*
 * Starts activities from class name strings, so callers need no compile-time reference to the
 * target classes.
 */
package com.caltevia.common.utils;

import android.content.Context;
import android.content.Intent;

import com.caltevia.common.CommonAppContext;

public class RouteUtil {

    public static void forwardUserHome(Context context, String toUid) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.caltevia.main.activity.UserHomeActivity");
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }

    public static void forwardMyCoin(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.caltevia.main.activity.MyCoinActivity");
        context.startActivity(intent);
    }

    /**
     * 路径即页面：/mall/BuyerActivity 打开 com.caltevia.mall.activity.BuyerActivity
     */
    public static void forward(String path) {
        int index = path.lastIndexOf('/');
        Intent intent = new Intent();
        // The segments before the last slash become the package, so "/live/RoomManageActivity"
        // gives com.caltevia.live.activity.RoomManageActivity; the path must start with a slash,
        // or the first segment is glued onto com.caltevia.
        intent.setClassName(CommonAppContext.sInstance, "com.caltevia" + path.substring(0, index).replace('/', '.') + ".activity." + path.substring(index + 1));
        // Required because the launch uses the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }
}
