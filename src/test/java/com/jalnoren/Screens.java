/*
 * Test helpers that read an activity's screen. visibleTexts walks a view tree depth first, parent
 * before children, and gathers the texts a user could see. capture renders the window's decor view
 * into a bitmap and a PNG file and returns the bitmap, which distinctColours can then sample so a
 * test can tell a blank render from a drawn one.
 */
package com.jalnoren;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: visible texts and a PNG of an activity's window. */
public final class Screens {
    private Screens() {}

    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Text counts only if some part of the view is on screen and the text is non-empty.
        if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the decor view into a bitmap (needs @GraphicsMode(NATIVE)) and writes it as PNG. */
    public static Bitmap capture(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        // A decor view not yet laid out is 0 by 0, so it is measured and laid out at exactly 480
        // by 800 before drawing; a laid-out window keeps its own size.
        if (w == 0 || h == 0) {
            w = 480;
            h = 800;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = png.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return bmp;
    }

    /** Number of distinct colours in the bitmap (1 means blank). */
    public static int distinctColours(Bitmap bmp) {
        java.util.HashSet<Integer> seen = new java.util.HashSet<>();
        for (int y = 0; y < bmp.getHeight(); y += 2) {
            for (int x = 0; x < bmp.getWidth(); x += 2) {
                seen.add(bmp.getPixel(x, y));
                // Only every second pixel of every second row is read, and counting stops at 51
                // colours, so any busy image returns 51.
                if (seen.size() > 50) return seen.size();
            }
        }
        return seen.size();
    }
}
