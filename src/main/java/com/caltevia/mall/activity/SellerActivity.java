/*
 * An activity that adds nothing to AppCompatActivity; the Me menu's row 6 opens it for the default
 * test user.
 */
package com.caltevia.mall.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SellerActivity extends AppCompatActivity {
}
