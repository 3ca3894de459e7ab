/*
 * Starts the package's launcher activity under Robolectric with native graphics and prints the
 * texts visible in its window and in any dialog showing over it. It then draws both into one
 * bitmap and writes it out as a PNG. The launcher is looked up through the package manager instead
 * of being named, so the run follows whatever the manifest declares. collectTexts walks each view
 * tree depth-first, and the drawing step reuses the same decor views that were dumped as text.
 */
package com.soldelor.android.androidbelkinnetcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The program's start, not a test: surefire's default includes leave this class out. Run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the manifest's launcher under Robolectric, prints the texts the screen shows (the
 * dialog on top included) and saves a picture of the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and in that case the getComponent call below throws.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible; the idle afterwards runs the
        // work those callbacks posted, such as showing a dialog.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The latest dialog may be null or already dismissed, so only a dialog that is still
        // showing is dumped and drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;

        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getSimpleName());
        System.out.println("Screen: " + launcherClass.getSimpleName());
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Behind:" + texts);
        if (dialogView != null) {
            // Reset so that the dialog's line lists only the dialog's own texts.
            texts.setLength(0);
            collectTexts(dialogView, texts);
            System.out.println("Dialog:" + texts);
        }

        // The screen, dimmed under the dialog as Android does, with the dialog centred on it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogView != null) {
            // An alpha of 153 out of 255 lays black at about 60 percent opacity over the screen
            // already drawn.
            canvas.drawColor(Color.argb(153, 0, 0, 0));
            // Halving the size difference centres the dialog; a dialog larger than the screen gets
            // a negative offset.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f,
                    (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // For PNG, which is lossless, the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Appends " [text]" for each TextView with non-empty text, in pre-order. Buttons are
     * TextViews, so their labels appear too. A view that is not VISIBLE skips its whole subtree.
     * Example: a visible layout holding TextViews "OK" and "" appends only " [OK]".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
