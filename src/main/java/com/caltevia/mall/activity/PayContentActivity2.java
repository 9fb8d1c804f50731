/*
 * Activity that its static forward starts from the given context through an explicit intent with
 * no extras.
 */
package com.caltevia.mall.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class PayContentActivity2 extends AppCompatActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, PayContentActivity2.class));
    }
}
