package com.belvenix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the app from its launcher to the home screen against the replacement
 * server, as a user who grants the permissions, lets the launch ad run out and confirms the first
 * start's channel picker. Prints the screen's texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity splash = AppHost.launch();
        AppHost.answerPermissions(splash, true);
        AppHost.idleUntil(() -> splash.findViewById(com.belvenix.android.R.id.tv_skip).isShown());
        Activity home = null;
        for (int second = 0; second < 30 && home == null; second++) {
            AppHost.idleFor(1000);
            home = AppHost.next();
        }
        // the first start's channel picker, confirmed
        Activity main = AppHost.confirmPicker(home);
        // the categories, the menu, then the first category's list
        AppHost.idleUntil(() -> AppHost.visibleTexts(main).size() > 12);
        AppHost.idleFor(500);
        System.out.println("Screen: " + main.getClass().getName());
        for (String text : AppHost.visibleTexts(main)) {
            System.out.println("  " + text);
        }
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png");
    }
}
