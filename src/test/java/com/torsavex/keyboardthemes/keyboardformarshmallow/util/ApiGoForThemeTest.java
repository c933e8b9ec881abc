/*
 * Robolectric tests of ApiGoForTheme, which applies themes and fonts through a content provider of
 * the host keyboard named in setupAPI. With ProviderForAttach registered under the authority the
 * API uses, applied themes can be read back. With a host that no provider answers for, the apply
 * calls return null instead of throwing.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.jb.gokeyboard.provider.ProviderForAttach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiGoForThemeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appliedThemesAndFontsReachTheKeyboardProvider() {
        Robolectric.setupContentProvider(ProviderForAttach.class, "com.jb.emoji.gokeyboard.provider.ProviderForAttach");
        ApiGoForTheme.setupAPI(Constants.GO_KEYBOARD_PACKAGE_NAME);
        assertEquals("", ApiGoForTheme.queryCurrentTheme(context));

        // Applying a phone theme and then a pad theme makes the pad theme current and the phone
        // theme last, so both kinds share one current and one last slot.
        assertNotNull(ApiGoForTheme.applyphoneTheme(context, "first.theme"));
        assertNotNull(ApiGoForTheme.applyPadTheme(context, "second.theme"));
        assertEquals("second.theme", ApiGoForTheme.queryCurrentTheme(context));
        assertEquals("first.theme", ApiGoForTheme.queryLastTheme(context));

        assertNotNull(ApiGoForTheme.applyAssetsFonts(context, "first.theme", "fonts/a.ttf"));
        assertNotNull(ApiGoForTheme.applyOtherFonts(context, "first.theme", "/sdcard/b.ttf"));
    }

    @Test
    public void unknownHostGivesNullWithoutCrash() {
        ApiGoForTheme.setupAPI("com.example.unknown");
        assertNull(ApiGoForTheme.applyphoneTheme(context, "first.theme"));
        assertNull(ApiGoForTheme.applyOtherFonts(context, "first.theme", "/sdcard/b.ttf"));
    }
}
