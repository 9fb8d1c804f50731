/*
 * Declares an activity that extends AppCompatActivity and adds no members of its own.
 */
package com.caltevia.main.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MyActiveActivity extends AppCompatActivity {
}
