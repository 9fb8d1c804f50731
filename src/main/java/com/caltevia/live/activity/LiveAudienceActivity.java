/*
 * Carries a live room and the check results in intent extras, and shows the host's nickname and
 * the room title as plain text.
 */
package com.caltevia.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.caltevia.live.bean.LiveBean;

/**
 * 观众看直播的页面。播放器是设备部分，这里只显示直播间
 */
public class LiveAudienceActivity extends AppCompatActivity {

    public static void forward(Context context, LiveBean liveBean, int liveSdk, int banTime, String typeMsg, int typeVal, int managerId) {
        Intent intent = new Intent(context, LiveAudienceActivity.class);
        // The bean travels as a JSON string, so onCreate parses it back with fastjson and LiveBean
        // does not need to be Parcelable.
        intent.putExtra("liveBean", JSON.toJSONString(liveBean));
        intent.putExtra("liveSdk", liveSdk);
        intent.putExtra("banTime", banTime);
        intent.putExtra("typeMsg", typeMsg);
        intent.putExtra("typeVal", typeVal);
        intent.putExtra("managerId", managerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveBean bean = JSON.parseObject(getIntent().getStringExtra("liveBean"), LiveBean.class);
        TextView textView = new TextView(this);
        // A missing nickname or title shows as the text null, because string concatenation
        // converts null that way.
        textView.setText(bean.getUser_nicename() + "\n" + bean.getTitle());
        setContentView(textView);
    }
}
