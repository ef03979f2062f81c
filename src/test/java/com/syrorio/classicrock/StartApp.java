package com.syrorio.classicrock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrorio.classicrock.folioview.FolioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The start example (not part of the test run): Robolectric plays Android, the host. It starts the
 * application and its launcher screen, or FolioActivity on the folio folder given with -Dfolio,
 * lets the main looper run, prints the texts that the screen shows and writes a screenshot.
 * Run: mvn -B test -Dtest=StartApp [-Dfolio=/path/to/folio]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric's native graphics can abort the JVM when its first image decode runs on two
        // threads at once; one decode here on the main thread comes first.
        File warmUp = File.createTempFile("start", ".png");
        try (FileOutputStream out = new FileOutputStream(warmUp)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(warmUp.getPath());

        String folio = System.getProperty("folio");
        Activity activity;
        if (folio == null || folio.isEmpty()) {
            activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        } else {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class)
                    .putExtra("folio_dir", new File(folio).getAbsolutePath());
            activity = Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
        }
        // Background work (the folio's parse, image decoding) runs on real threads; let it finish.
        // Robolectric's WebView loads no page: as the host's WebView would, each one reports its
        // page finished.
        Set<WebView> loaded = new HashSet<WebView>();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            finishPageLoads(activity.getWindow().getDecorView(), loaded);
        }
        System.out.println(activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + " shows:");
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screenshot = new File("target/start-screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }

    private static void finishPageLoads(View view, Set<WebView> loaded) {
        if (view instanceof WebView && loaded.add((WebView) view)) {
            WebViewClient client = Shadows.shadowOf((WebView) view).getWebViewClient();
            if (client != null) {
                client.onPageFinished((WebView) view, ((WebView) view).getUrl());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPageLoads(((ViewGroup) view).getChildAt(i), loaded);
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
