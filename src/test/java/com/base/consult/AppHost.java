/*
 * The single test start() runs AppTestBase.launch, which calls onScreen back for each activity it
 * builds. onScreen names the visible fragments, gathers texts from the decor view with
 * collectTexts, numbers the screen with mScreens and prints one line, writing the screenshot along
 * the way.
 */
package com.base.consult;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host here: starts the API stand-in and StartUpActivity from its launcher intent, then
 * each activity it starts in turn, printing each screen reached (activity, fragments, texts shown)
 * and writing a screenshot of it to target/screens/. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestBase {

    /**
     * Counts screens over the run and is incremented before use, so the first screen is 01.
     */
    private int mScreens;

    @Test
    public void start() {
        launch();
    }

    @Override
    protected void onScreen(Activity activity) {
        List<String> fragments = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) fragments.add(fragment.getClass().getSimpleName());
            }
        }
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        // %02d pads the count: a fifth screen, of DashboardActivity, becomes
        // target/screens/05-DashboardActivity.png, relative to the working directory; from 100 on
        // it takes three digits.
        File png = new File("target/screens", String.format("%02d-%s.png", ++mScreens, activity.getClass().getSimpleName()));
        System.out.println("SCREEN " + mScreens + ": " + activity.getClass().getSimpleName() + " " + fragments
                + " texts " + texts + " -> " + png.getPath() + (screenshot(root, png) ? "" : " (no screenshot)"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skipping a hidden view also skips its subtree, so a VISIBLE text inside a GONE parent is
        // left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static boolean screenshot(View root, File png) {
        // A view not yet laid out has zero size, and createBitmap refuses that, so such a screen
        // gets no file.
        if (root.getWidth() == 0 || root.getHeight() == 0) return false;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The mkdirs result is ignored; if the folder cannot be made, the stream's IOException
        // makes this return false instead.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
