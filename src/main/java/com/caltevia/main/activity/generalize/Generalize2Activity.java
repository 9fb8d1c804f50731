/*
 * Declares an activity that extends AppCompatActivity and adds no members of its own.
 */
package com.caltevia.main.activity.generalize;

import androidx.appcompat.app.AppCompatActivity;

public class Generalize2Activity extends AppCompatActivity {
}
