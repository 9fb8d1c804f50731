/*
 * An activity that adds nothing to AppCompatActivity; the Me menu opens it for a user without a
 * shop.
 */
package com.caltevia.mall.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BuyerActivity extends AppCompatActivity {
}
