/*
 * Tests notch detection in three ways: which NotchTools strategy class is chosen for an SDK level
 * and a brand, what that strategy answers, and how NotchScreenHandler fills its static fields from
 * window insets that carry a display cutout. device() fakes a phone by writing static fields,
 * including the level that NotchTools caches, which the instrumented-package config makes
 * writable. It then drops the NotchTools singleton so that the next getInstance chooses again. The
 * @After restores level 35, the brand "robolectric" and the handler's defaults, because these
 * statics outlive the test.
 */
package com.melraria.notch;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.melraria.SdkTestBase;
import com.melraria.notch.phone.CommonNotch;
import com.melraria.notch.phone.GooglePNotch;
import com.melraria.notch.phone.GooglePWithFakeNotch;
import com.melraria.notch.phone.HuaWeiNotch;
import com.melraria.notch.phone.MiuiNotch;
import com.melraria.notch.phone.OppoNotch;
import com.melraria.notch.phone.SamsungPunchHoleNotch;
import com.melraria.notch.phone.VivoNotch;
import com.melraria.util.NotchScreenHandler;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NotchTools reads the SDK level once; instrumenting its package lets a test set it. */
@Config(instrumentedPackages = "com.melraria.notch")
public class NotchTest extends SdkTestBase {

    /**
     * JUnit makes a new instance for each test, so each test gets the window of a freshly set-up
     * activity.
     */
    private final Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();

    /**
     * SDK_INT and NotchTools' own CURRENT_SDK are both set because NotchTools keeps its own copy
     * of the level; MANUFACTURER and BRAND get the same value.
     */
    private static void device(int sdk, String manufacturer) {
        ReflectionHelpers.setStaticField(NotchTools.class, "CURRENT_SDK", sdk);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ReflectionHelpers.setStaticField(Build.class, "BRAND", manufacturer);
        ReflectionHelpers.setStaticField(NotchTools.class, "sInstance", null);
    }

    private Class<?> chosen(int sdk, String manufacturer) {
        device(sdk, manufacturer);
        // The height call is made before reading the private notchScreenSupport field, whose class
        // shows which strategy was picked.
        NotchTools.getInstance().getNotchHeight(window);
        return ReflectionHelpers.getField(NotchTools.getInstance(), "notchScreenSupport").getClass();
    }

    @After
    public void backToThisDevice() {
        device(35, "robolectric");
        NotchScreenHandler.isNotchScreen = false;
        NotchScreenHandler.isSystemNotchAreaShowing = false;
        NotchScreenHandler.notchSize = new int[]{0, 0};
        NotchScreenHandler.notchInfoStr = "";
    }

    @Test
    public void notchToolsChoosesByLevelAndBrand() {
        // Level 25 gives CommonNotch even for HUAWEI. At 27 the brand picks a vendor class, and
        // Google falls back to CommonNotch. At 35 the choice is GooglePNotch, or
        // GooglePWithFakeNotch for the Google brand.
        assertEquals(CommonNotch.class, chosen(25, "HUAWEI"));
        assertEquals(HuaWeiNotch.class, chosen(27, "HUAWEI"));
        assertEquals(MiuiNotch.class, chosen(27, "Xiaomi"));
        assertEquals(VivoNotch.class, chosen(27, "vivo"));
        assertEquals(OppoNotch.class, chosen(27, "OPPO"));
        assertEquals(SamsungPunchHoleNotch.class, chosen(27, "samsung"));
        assertEquals(CommonNotch.class, chosen(27, "Google"));
        assertEquals(GooglePNotch.class, chosen(35, "HUAWEI"));
        assertEquals(GooglePWithFakeNotch.class, chosen(35, "Google"));
    }

    @Test
    public void notchToolsAnswersThroughTheChosenStrategy() {
        device(27, "OPPO");
        // OPPO without the heteromorphism system feature reports no notch and a height of 0.
        assertFalse(NotchTools.getInstance().isNotchScreen(window));
        assertEquals(0, NotchTools.getInstance().getNotchHeight(window));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // device() runs again to drop the cached instance, so the new OPPO strategy sees the
        // feature and reports a notch 80 high.
        device(27, "OPPO");
        assertTrue(NotchTools.getInstance().isNotchScreen(window));
        assertEquals(80, NotchTools.getInstance().getNotchHeight(window));

        // samsung at level 27 reports no notch on this emulated device.
        device(27, "samsung");
        assertFalse(NotchTools.getInstance().isNotchScreen(window));
        assertEquals(0, NotchTools.getInstance().getNotchHeight(window));
    }

    /** The system applies insets whose display cutout is a 200 x 80 px notch at the top. */
    private void applyCutoutInsets() {
        View decor = window.getDecorView();
        ViewRootImpl root = decor.getViewRootImpl();
        // The safe inset is 80 px at the top, and the bounding rect spans x 440 to 640 and y 0 to
        // 80, giving the 200 x 80 notch.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(440, 0, 640, 80), null, null);
        // Putting the cutout into the insets controller's state makes the next root insets include
        // it.
        root.getInsetsController().getState().setDisplayCutout(cutout);
        // Clearing the last insets means getRootWindowInsets builds new ones from the changed
        // state instead of returning the previous ones.
        ReflectionHelpers.setField(root, "mLastWindowInsets", null);
        // Dispatching to the decor view reaches whatever inset handling initNotchScreenParam put
        // there.
        decor.dispatchApplyWindowInsets(decor.getRootWindowInsets());
    }

    @Test
    public void insetsWithACutoutFillTheHandlersFields() throws Exception {
        // Init comes first because the handler fills its fields from insets that are delivered
        // after it.
        NotchScreenHandler.initNotchScreenParam(window.getContext(), window);
        applyCutoutInsets();

        assertTrue(NotchScreenHandler.isNotchScreen);
        assertTrue(NotchScreenHandler.isSystemNotchAreaShowing);
        // notchSize[1] takes the cutout's 80 px top inset, and notchInfoStr's left of 440 comes
        // from the bounding rect.
        assertEquals(80, NotchScreenHandler.notchSize[1]);
        assertEquals(440, new JSONArray(NotchScreenHandler.notchInfoStr).getJSONObject(0).getInt("left"));
        // Short-edges mode lets the window draw into the cutout area.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                window.getAttributes().layoutInDisplayCutoutMode);

        // The decor view still applies the system bar insets itself.
        View decor = window.getDecorView();
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 50, 0, 0)).build());
        // mFrameOffsets holding the 50 px top shows that the status-bar inset still reached the
        // decor view's own handling.
        assertEquals(new Rect(0, 50, 0, 0), ReflectionHelpers.getField(decor, "mFrameOffsets"));
    }

    @Test
    public void belowPTheRomDecidesAndInsetsAreNotWatched() {
        // Level 27 is below Android P (28), and the brand "360" maps to SYS_QIKU.
        device(27, "360");
        assertEquals(NotchScreenHandler.SYS_QIKU, NotchScreenHandler.getSystemType());
        NotchScreenHandler.initNotchScreenParam(window.getContext(), window);
        applyCutoutInsets();

        // The same cutout insets leave isNotchScreen false and notchInfoStr empty, so the insets
        // changed nothing for this system type.
        assertFalse(NotchScreenHandler.isNotchScreen);
        assertEquals("", NotchScreenHandler.notchInfoStr);
    }
}
