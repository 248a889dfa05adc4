package com.alvetia.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动程序 (README 的启动命令): 后台替身和 Prosody 运行时从启动页 LoadActivity 开始, 跟着它打开的页面走,
 * 打印每个页面上的文字, 把最后一个页面存成 PNG (start-screen.png, 或 -Dstart.png=路径).
 * 不是测试, 只由 -Dtest=StartScreen 运行.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        try {
            // 聊天服务器 (Prosody), 有聊天的测试助手时
            Class.forName("com.alvetia.travel.TestProsody").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("== (没有 TestProsody, 不启动 Prosody)");
        }
        Class<? extends Activity> screen = Class.forName("com.alvetia.travel.activity.sign.LoadActivity").asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Follows at most five screens, so screens that keep forwarding to each other cannot loop
        // forever.
        for (int step = 0; step < 5; step++) {
            final Activity current = activity;
            // Waits up to about ten seconds for the current screen to finish on its own.
            TestBackend.idleUntil(current::isFinishing);
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A screen that started nothing, or that stayed open, is the final one and is saved.
            if (next == null || !activity.isFinishing()) {
                save(activity);
                return;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        save(activity);
    }

    /**
     * Prints only visible views, recursing into groups. An empty text falls back to the hint in
     * brackets. Views that are not text views print their content description in angle brackets.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println(text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("[" + hint + "]");
            }
        } else if (view.getContentDescription() != null) {
            System.out.println("<" + view.getContentDescription() + ">");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("start.png", "start-screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== PNG: " + file);
    }
}
