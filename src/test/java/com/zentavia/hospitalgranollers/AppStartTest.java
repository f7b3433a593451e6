/*
 * Runs the app's start under Robolectric with native graphics on a fixed 360×640 dp xhdpi screen,
 * against the server StubServerRule runs from a data file. appBlock rewrites that file from
 * hospital-data.json with fields merged into its bloqueigApp object, and each test calls it first,
 * so the tests rely on the server reading the file again after it changes. startSplash and menu
 * pump the main looper until the splash starts an activity or shows a dialog, or until the menu's
 * badge shows.
 */
package com.zentavia.hospitalgranollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentavia.hospitalgranollers.activities.LocalitzacioActivity;
import com.zentavia.hospitalgranollers.activities.MenuActivity;
import com.zentavia.hospitalgranollers.activities.SplashActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

/**
 * The start as Android runs it: SplashActivity with the manifest's Application against the stand-in server, its
 * app-block check, and the public menu. {@link #splashOpensTheMenu} is the README's start command: it prints the
 * menu's texts and saves target/app-start-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    /**
     * Relative to the working directory; every appBlock call overwrites this one file.
     */
    private static final File DATA = new File("target/app-start-data.json");
    /**
     * The field initializer writes the unchanged data before the rule starts, since the rule takes
     * the file's path.
     */
    @ClassRule public static StubServerRule server = new StubServerRule(appBlock("{}").getPath());

    /** Writes the stand-in data with these fields replaced in its app-block answer. */
    private static File appBlock(String fields) {
        try {
            // stub.dir must be set as a system property, or Path.of fails on null and the wrapper
            // below rethrows.
            JsonObject d = JsonParser.parseString(Files.readString(Path.of(System.getProperty("stub.dir"), "hospital-data.json"))).getAsJsonObject();
            // JsonObject.add replaces a same-named member, so {"versioMinima": ...} changes that
            // member and keeps every other member of bloqueigApp.
            JsonParser.parseString(fields).getAsJsonObject().entrySet().forEach(e -> d.getAsJsonObject("bloqueigApp").add(e.getKey(), e.getValue()));
            Files.writeString(DATA.toPath(), d.toString());
            return DATA;
        } catch (Exception e) {
            // Wrapped unchecked so the helper can run in a static field initializer.
            throw new IllegalStateException(e);
        }
    }

    /** Launches the splash and waits for what it starts, or null when it shows a dialog instead. */
    private static Intent startSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 300 rounds of 50 ms, about 15 s; in each round a started activity is checked
        // before a dialog.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            if (ShadowDialog.getLatestDialog() != null) return null;
            Thread.sleep(50);
        }
        throw new AssertionError("the splash neither went on nor showed a dialog");
    }

    private static MenuActivity menu(Intent intent) throws InterruptedException {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        // Waits up to about 10 s for the badge, sleeping before each idle; it returns either way
        // and the caller decides what to check.
        for (int i = 0; i < 200 && menu.findViewById(R.id.badge).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return menu;
    }

    @Test
    public void splashOpensTheMenu() throws Exception {
        appBlock("{}");
        Intent next = startSplash();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // Equality, not a bit test: exactly these two flags, which start the menu in a new task
        // that replaces the splash's.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());

        MenuActivity menu = menu(next);
        TextView badge = menu.findViewById(R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString()); // the data's two public notices

        View root = menu.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        visibleTexts(root, texts);
        System.out.println("The screen shows:" + texts);
        // The collected texts are the failure message, so a failing run shows what the screen
        // held.
        assertTrue(texts.toString(), texts.indexOf(menu.getString(R.string.menuActivity_laMevaSalut)) >= 0);

        // Measures at exactly the window size and lays out again before drawing, so the bitmap is
        // drawn from a tree sized to the window.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; try-with-resources closes the stream even if
        // compress fails.
        try (FileOutputStream out = new FileOutputStream("target/app-start-menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/app-start-menu.png");
    }

    /**
     * Depth-first: a view that is not VISIBLE is skipped with its whole subtree, and each
     * non-empty TextView, buttons included, adds one indented line.
     */
    private static void visibleTexts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n  ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visibleTexts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void leavingTheSplashWithinItsSecondOpensNothing() throws Exception {
        appBlock("{}");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is torn down right after setup, before anything it scheduled could run.
        splash.pause().stop().destroy();
        // About 4 s of sleep with the looper idled, so any delayed start would have fired before
        // the check.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void blockedAppShowsTheBlockAndCloses() throws Exception {
        // A block window that spans the present, with motiu as the text the dialog must show.
        appBlock("{\"bloqueig\": true, \"motiu\": \"Aturada per manteniment\", \"dataDesDe\": \"2000-01-01T00:00:00\", \"dataFins\": \"2100-01-01T00:00:00\"}");
        assertNull(startSplash());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aturada per manteniment", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Not cancelable, so back or a touch outside cannot dismiss the block.
        assertFalse(shadowOf(dialog).isCancelable());

        // checkPermission does nothing so every other check, including resetting the manager,
        // passes; checkExit throws, so System.exit becomes a SecurityException carrying the status
        // instead of ending the test JVM.
        SecurityManager exitTrap = new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        };
        System.setSecurityManager(exitTrap);
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            fail("the block dialog's button did not close the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests, and the JVM's own exit, run without the trap.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void higherMinimumVersionForcesTheUpdate() throws Exception {
        // The test relies on the app's own version being below this minimum.
        appBlock("{\"versioMinima\": \"6.5.0\"}");
        assertNull(startSplash());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(dialog.getContext().getString(R.string.update_forced), message.getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        appBlock("{}");
        MenuActivity menu = menu(new Intent());

        menu.findViewById(R.id.btnLaMevaSalut).performClick();
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(menu.getString(R.string.menuActivity_urlLaMevaSalut), web.getDataString());

        assertTrue(shadowOf(menu).clickMenuItem(R.id.localitzacio));
        assertEquals(LocalitzacioActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        assertTrue(shadowOf(menu).clickMenuItem(R.id.telefon));
        View bottom = menu.findViewById(R.id.bottomDialog);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // The sheet's second entry dials TEL_HOSPITALITZACIO and is expected to hide the sheet,
        // with no other activity started.
        bottom.findViewById(R.id.second).performClick();
        Intent dial = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + MenuActivity.TEL_HOSPITALITZACIO, dial.getDataString());
        assertEquals(View.GONE, bottom.getVisibility());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // the sheet lies above the login button: a touch on its Cancel closes it and opens no login
        assertTrue(shadowOf(menu).clickMenuItem(R.id.telefon));
        // Idled so the reopened sheet is shown and laid out before positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        View cancel = bottom.findViewById(R.id.cancelar);
        int[] at = new int[2];
        cancel.getLocationInWindow(at);
        // Centre of Cancel in window coordinates, the same frame the decor view's touch events
        // use.
        float x = at[0] + cancel.getWidth() / 2f, y = at[1] + cancel.getHeight() / 2f;
        View login = menu.findViewById(R.id.btnIniciarSessio);
        login.getLocationInWindow(at);
        // Only y is checked: the point lies within the login button's height, so the touch below
        // would reach it if the sheet let it through.
        assertTrue("Cancel lies over the login button", y > at[1] && y < at[1] + login.getHeight());
        // A down then an up at the same point through the decor view, so normal touch dispatch
        // picks the receiving view, unlike performClick.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            menu.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bottom.getVisibility());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
