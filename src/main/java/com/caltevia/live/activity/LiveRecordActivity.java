/*
 * Activity whose forward passes only the user's id in the "uid" extra, not the whole user bean.
 */
package com.caltevia.live.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.caltevia.common.bean.UserBean;

public class LiveRecordActivity extends AppCompatActivity {

    public static void forward(Context context, UserBean userBean) {
        Intent intent = new Intent(context, LiveRecordActivity.class);
        intent.putExtra("uid", userBean.getId());
        context.startActivity(intent);
    }
}
