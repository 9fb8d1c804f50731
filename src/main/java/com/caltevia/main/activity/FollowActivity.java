/*
 * Declares an activity with no behaviour of its own, plus a static helper that starts it with a
 * user id.
 */
package com.caltevia.main.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class FollowActivity extends AppCompatActivity {

    /**
     * The caller's uid string is stored under the "uid" extra key.
     */
    public static void forward(Context context, String uid) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }
}
