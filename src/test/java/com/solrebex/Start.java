package com.solrebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.solrebex.merged.common.Controller;
import com.solrebex.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The start command (not part of the test run): mvn -B -q test -Dtest=Start [-Dstart.activity=class]
 * [-Dstart.seconds=8]. Starts the backend stand-in, points the app at it (solrebex.host), runs the manifest's
 * launcher (or the named activity, with the start-up data and texts the splash stores) under Robolectric with the
 * Application created first, follows the activities it starts while the main looper runs, then prints the activity
 * shown with its visible texts and writes target/start.png (the views' boxes, plain colours and texts).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void startStandIns() throws Exception {
        BackendStandIn.shared();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android starts the manifest's providers before the first activity; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            name = launchers.get(0).activityInfo.name;
        } else {
            // Begun behind the licence check: the screen finds what the splash stores after it (start-up data, texts).
            BackendStandIn server = BackendStandIn.shared();
            TestSupport.startUpData((Controller) app, server);
            ((Controller) app).setLocalizeData(server.localisations.toString());
        }
        Activity activity = launch(intent.setClassName(app, name));
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 8);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Shown: " + activity.getClass().getName());
        System.out.println("Texts: " + texts(root, new ArrayList<>()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            System.out.println("Dialog texts: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }
        File png = new File("target/start.png");
        ImageIO.write(draw(root), "png", png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Draws each shown view's box (its colour when plain), and its text, in the window's layout. */
    private static BufferedImage draw(View root) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw(root, g);
        return image;
    }

    private static void draw(View view, Graphics2D g) {
        if (!view.isShown()) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (Drawable d : new Drawable[]{view.getBackground(), view instanceof ImageView ? ((ImageView) view).getDrawable() : null}) {
            ColorStateList colour = d instanceof ColorDrawable ? ColorStateList.valueOf(((ColorDrawable) d).getColor())
                    : d instanceof GradientDrawable ? ((GradientDrawable) d).getColor() : null;
            if (colour != null) {
                g.setColor(new Color(colour.getDefaultColor(), true));
                g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
            }
        }
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(at[0], at[1], view.getWidth() - 1, view.getHeight() - 1);
        if (view instanceof TextView) {
            g.setColor(new Color(((TextView) view).getCurrentTextColor(), true));
            g.setFont(g.getFont().deriveFont(((TextView) view).getTextSize()));
            g.drawString(((TextView) view).getText().toString(), at[0] + 4, at[1] + view.getHeight() / 2 + 6);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i), g);
            }
        }
    }
}
