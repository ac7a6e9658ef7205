package com.calrenor.norsatia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.view.BottomNavigateActivity;

import backend.BackendServer;
import fi.iki.elonen.NanoHTTPD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host, not a test (the name keeps it out of the default test run):
 * {@code mvn -B test -Dtest=StartApp}. It starts the backend stand-in from stubs/, points
 * HttpConfig.SERVERURL at it, boots NorsatiaApplication and the launcher activity under
 * Robolectric, prints the texts the screen shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // NorsatiaApplication.onCreate has run: the backend checks signs with the app's key and secret.
        BackendServer backend = new BackendServer(0, HttpConfig.APPKey, HttpConfig.APPSecret);
        backend.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        HttpConfig.SERVERURL = backend.url();
        BottomNavigateActivity activity = Robolectric.buildActivity(BottomNavigateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== texts on " + activity.getClass().getSimpleName() + " (API at " + HttpConfig.SERVERURL + ")");
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
