package com.prirenix.app000005;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.testutil.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendStandIn;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * The start command (README, "Start"); an example, not a test (surefire's name patterns skip it).
 * It starts the backend stand-in on loopback with the sample data (or the folder named by
 * -Dhome.data), points ApiRequest at it, launches HomeActivity through its lifecycle, runs the main
 * looper until the featured tab has drawn its first channel's rows, saves the screen as
 * target/screenshots/home.png and prints the texts shown.
 * <pre>
 *   mvn -B -o test -Dtest=HomeStart [-Dhome.data=path/to/data]
 * </pre>
 * main() runs the same through JUnitCore, from the test class path (argument: the data folder).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStart {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("home.data", args[0]);
        }
        Result result = JUnitCore.runClasses(HomeStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("home.data", "stubs/backend/data"));
        BackendStandIn backend = new BackendStandIn(0, data, System.out);
        ApiRequest.setHost("http://127.0.0.1:" + backend.getPort());
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            final View decor = home.getWindow().getDecorView();
            Backend.await(() -> {
                ListView rows = (ListView) decor.findViewById(R.id.essence_channel_novels_list_view);
                return rows != null && rows.getChildCount() > 2;
            });
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/home.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + png.getAbsolutePath());
            System.out.println("Texts shown:");
            printTexts(decor);
        } finally {
            backend.stop();
            ApiRequest.setHost(null);
        }
    }

    /** Prints the texts of the views on screen (the channel tabs draw theirs). */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof ClipPagerTitleView ? ((ClipPagerTitleView) view).getText() : "";
        if (text.length() > 0) {
            System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
