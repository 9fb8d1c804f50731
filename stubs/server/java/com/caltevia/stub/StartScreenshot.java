// The start: starts the stand-in server, signs in (a stand-in) as its user 1 at a set location, launches
// MainActivity under Robolectric and writes target/home.png once the home screen's data has arrived.
package com.caltevia.stub;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.caltevia.common.CommonAppConfig;
import com.caltevia.common.custom.CommonRefreshView;
import com.caltevia.main.R;
import com.caltevia.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartScreenshot {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("server.url", server.url());
        CommonAppConfig.getInstance().setLoginInfo("1", "tk1");
        CommonAppConfig.getInstance().setLocation(113.3, 23.1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonRefreshView list = activity.findViewById(R.id.refreshView);
        // up to 10 s for the list, then 2 s more for its pictures
        for (int i = 0, more = 200; i < 1000 && more > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            if (list.getmRecyclerView().getAdapter().getItemCount() > 1) {
                more--;
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
