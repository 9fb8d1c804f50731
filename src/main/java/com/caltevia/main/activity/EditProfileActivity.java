/*
 * Empty activity; all behaviour comes from the AppCompatActivity base class.
 */
package com.caltevia.main.activity;

import androidx.appcompat.app.AppCompatActivity;

public class EditProfileActivity extends AppCompatActivity {
}
