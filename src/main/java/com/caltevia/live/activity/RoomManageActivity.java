/*
 * Activity with no behaviour of its own; RouteUtil.forward("/live/RoomManageActivity") resolves to
 * this class.
 */
package com.caltevia.live.activity;

import androidx.appcompat.app.AppCompatActivity;

public class RoomManageActivity extends AppCompatActivity {
}
