/*
 * Drives the Installation activity under Robolectric and checks its toolbar, slideshow, ads, rate,
 * share and install actions. launch() starts the activity from the package's launcher intent, and
 * Start reuses it. click() finds a button by its text, clicks it and returns the intent it
 * started, so each action is judged by the Intent handed to the system. Ads and slides come from
 * the classes under stubs, and the assertions rely on their fixed behaviour. checkActivities(true)
 * makes an unresolvable intent throw, which is how the fallbacks are reached.
 */
package com.example.mcpemodsmapsaddons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.TextSliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InstallationTest {
    private static final String PACKAGE = "com.example.mcpemodsmapsaddons";
    private static final String STORE = "http://play.google.com/store/apps/details?id=" + PACKAGE;

    /**
     * setup() runs create, start and resume, and the returned controller lets a test go on to
     * pause and stop.
     */
    static ActivityController<Installation> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(PACKAGE);
        return Robolectric.buildActivity(Installation.class, launch).setup();
    }

    private static Intent click(Installation activity, String button) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the button string, ignoring case, so
        // the first of several matches is clicked. No match makes get(0) throw.
        activity.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Gives null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensInstallationWithToolbarAsActionBar() {
        Installation activity = launch().get();
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        assertEquals(activity.getString(R.string.string_appName), toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
    }

    @Test
    public void slideshowMovesEveryThreeSecondsWrapsAndStopsOnStop() {
        ActivityController<Installation> controller = launch();
        SliderLayout slider = controller.get().findViewById(R.id.slider);
        // Eight slides are expected, each captioned with the app name. Child 1 of a slide is its
        // description text.
        assertEquals(8, slider.getChildCount());
        for (int i = 0; i < 8; i++) {
            TextView description = (TextView) ((TextSliderView) slider.getChildAt(i)).getChildAt(1);
            assertEquals(controller.get().getString(R.string.string_appName), description.getText());
        }
        // Each 3000 ms idle advances one slide, so i % 8 traces 1, 2, up to 7, then 0 when the
        // eighth advance wraps to the first.
        for (int i = 1; i <= 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals(i % 8, slider.getDisplayedChild());
        }
        // After stop, 6000 ms would be two more advances, ending on slide 2. Staying at 0 shows
        // the cycle was cancelled.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, slider.getDisplayedChild());
    }

    @Test
    public void bannerLoadsAndInterstitialShowsOnlyWhileLoaded() {
        Installation activity = launch().get();
        // The AdView here only gains a colour background through loadAd, so this shows the banner
        // was loaded.
        assertTrue(activity.findViewById(R.id.bannerAdView3).getBackground() instanceof ColorDrawable);
        // One toast means the interstitial was shown once at launch, and showing it clears its
        // loaded flag.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(((AdManager) activity.getApplication()).getmInterstitialAd().isLoaded());
        // The Application persists within the test, and its single interstitial is loaded only in
        // onCreate. A second launch therefore finds it not loaded and shows no toast.
        launch();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void rateOpensMarketFromMenuAndButtonElseTheStoreAddress() {
        Installation activity = launch().get();
        Uri market = Uri.parse("market://details?id=" + PACKAGE);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(market, click(activity, "Rate").getData());

        // Only the store address gets a resolver before activity checks are turned on. The market
        // intent then fails, and Rate must fall back to the http address.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(Uri.parse(STORE), click(activity, "Rate").getData());
    }

    @Test
    public void shareSendsTheStoreAddressAsText() {
        Installation activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.string_appName), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void installCopiesTheAssetAndHandsItOnThroughFileProvider() throws Exception {
        Installation activity = launch().get();
        Intent view = click(activity, "Install");
        // The asset must be copied byte for byte to the same relative path under the files
        // directory.
        File copy = new File(activity.getFilesDir(), "addon/addon.mcaddon");
        assertArrayEquals(activity.getAssets().open("addon/addon.mcaddon").readAllBytes(),
                Files.readAllBytes(copy.toPath()));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file/*", view.getType());
        // The content URI joins the provider authority, the package plus .FileProvider, with
        // addon/addon.mcaddon as its path.
        assertEquals(Uri.parse("content://" + PACKAGE + ".FileProvider/addon/addon.mcaddon"), view.getData());
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking limits the check to these three flags, so other flags the activity adds do not
        // fail it.
        assertEquals(flags, view.getFlags() & flags);
    }

    @Test
    public void installWithNoAppToTakeTheFileShowsToast() {
        Installation activity = launch().get();
        // With activity checks on and nothing registered to take the file, starting the view
        // intent fails, and the activity must answer with this toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity, "Install");
        assertEquals("Cannot find Minecraft, This Addon requires Minecraft to run.",
                ShadowToast.getTextOfLatestToast());
    }
}
