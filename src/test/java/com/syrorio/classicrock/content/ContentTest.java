/*
 * Exercises the views that ContentFactory builds for a tile under Robolectric with native
 * graphics. A raster tile becomes a CrossfadeView of AssetView layers, a PDF tile adds a third
 * layer, and an HTML tile becomes an HtmlAssetView web view. Each test writes its images, PDFs and
 * pages into a temporary folder and gets its factories from the application graph.
 * TestSupport.await then pumps the main looper until the background loads change each layer's
 * ready state, and load failures are seen through the CONTENT log tag. The last test drives
 * ContentReadyHandler directly with two fake contents to check that show and hide reach the
 * listener on the main thread.
 */
package com.syrorio.classicrock.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.TestSupport;
import com.syrorio.classicrock.content.delegates.ContentLifecycleDelegate;
import com.syrorio.classicrock.content.delegates.IContentLifecycle.ReadyState;
import com.syrorio.classicrock.foliomodel.HtmlAsset;
import com.syrorio.classicrock.foliomodel.PdfAsset;
import com.syrorio.classicrock.foliomodel.RasterAsset;
import com.syrorio.classicrock.foliomodel.Tile;
import com.syrorio.classicrock.image.BitmapFactory;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.signal.SignalFactory;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode makes Bitmap decode and compress do real work, so the pixel colours read
 * back from the decoded bitmaps are the ones writePng wrote.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {

    /**
     * A fresh folder for each test holds every image, PDF and page file, so no test sees another
     * test's files.
     */
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * The raster and PDF tests share this article; the HTML test builds its own so it can vary the
     * last constructor flag and set a named anchor.
     */
    private final Article _article = new Article("a1", "Title", "a1", false);

    /**
     * Looks the type up in the application's object graph; the tests get factories, caches and
     * thread helpers this way.
     */
    private static <T> T get(Class<T> type) {
        return MainApplication.getApplication().getApplicationGraph().get(type);
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes an 8×8 PNG of one colour into the temporary folder and returns it as a file: Uri, the
     * form the assets take here.
     */
    private Uri png(String name, int color) throws Exception {
        return Uri.fromFile(TestSupport.writePng(_folder.getRoot(), name, color));
    }


    /**
     * A content counts as ready only at READY_TO_DISPLAY; any other ready state reads as not
     * ready.
     */
    private static boolean ready(IContent content) {
        return content.getLifecycleDelegate().getReadyState() == ReadyState.READY_TO_DISPLAY;
    }

    /**
     * Builds a two-layer raster tile, waits for both layers to load, checks the crossfade and the
     * measured height, then checks which bitmaps each kind of release recycles.
     */
    @Test
    public void rasterTileLoadsItsImagesAndFadesToTheForeground() throws Exception {
        // Decoded on this thread first: Robolectric's native runtime aborts the JVM when its first
        // two decodes run on two threads at once.
        BitmapFactory bitmapFactory = get(BitmapFactory.class);
        // This green image is decoded directly and never shown, so it is the bitmap that only the
        // full release recycles.
        Uri other = png("other.png", Color.GREEN);
        Bitmap kept = bitmapFactory.decodeStream(new FileInputStream(other.getPath()), other);
        // The image comes from a content: Uri through the ContentResolver, the thumbnail from a file.
        Uri image = Uri.parse("content://folio/a1/image.png");
        // The shadow resolver hands back the red PNG's bytes for that content Uri, so the
        // foreground loads with no content provider.
        Shadows.shadowOf(context().getContentResolver()).registerInputStream(image, new FileInputStream(png("a1/image.png", Color.RED).getPath()));
        // The first asset is the content image and the second the thumbnail; the thumbnail becomes
        // the background layer at index 0 and the content image the foreground at index 1.
        Tile tile = new Tile(new RasterAsset(image), new RasterAsset(png("a1/thumb.png", Color.BLUE)));
        final CrossfadeView view = (CrossfadeView) get(ContentFactory.class).contentForTile(_article, tile, context());
        assertEquals(2, view.getChildCount());
        final AssetView background = (AssetView) view.getChildAt(0);
        final AssetView foreground = (AssetView) view.getChildAt(1);
        // The foreground starts fully transparent, so the background shows until the crossfade
        // runs.
        assertEquals(0f, foreground.getAlpha(), 0f);

        // Both layers decode off the main thread; await keeps idling the main looper so that their
        // ready callbacks are delivered.
        TestSupport.await(() -> ready(background) && ready(foreground));
        assertTrue(ready(view));
        Bitmap shown = ((BitmapDrawable) foreground.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(0, 0));
        // A second of main-looper time lets the fade from alpha 0 run to its end at 1.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1f, foreground.getAlpha(), 0f);
        // The square page scaled to the tile's width makes a square tile.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // A width of 320 times the 8×8 image's aspect ratio of 1 gives a height of 320.
        assertEquals(320, view.getMeasuredHeight());

        // Renderers give their bitmaps back; release(false) recycles only those.
        get(RendererFactory.class).releaseResources();
        // shown came back from a renderer and is recycled; kept was decoded directly and is not.
        bitmapFactory.releaseResources(false);
        assertTrue(shown.isRecycled());
        assertFalse(kept.isRecycled());
        // Passing true recycles every bitmap the factory decoded, kept included.
        bitmapFactory.releaseResources(true);
        assertTrue(kept.isRecycled());
    }

    @Test
    public void crossfadeWithoutBackgroundFollowsItsForegroundAndAFailedRenderStaysNotReady() throws Exception {
        // A null thumbnail gives no background layer, so the crossfade holds only the foreground.
        Tile good = new Tile(new RasterAsset(png("a1/image.png", Color.RED)), null);
        final CrossfadeView view = (CrossfadeView) get(ContentFactory.class).contentForTile(_article, good, context());
        assertEquals(1, view.getChildCount());
        // With nothing behind it, the lone layer starts at full alpha and needs no fade.
        assertEquals(1f, view.getChildAt(0).getAlpha(), 0f);
        // Right after construction the view is not ready; it becomes ready only once the decode
        // finishes on its background thread.
        assertFalse(ready(view));
        TestSupport.await(() -> ready(view));

        // Text saved under a .png name fails to decode, so this tile's load logs a failure and
        // never becomes ready.
        File broken = TestSupport.write(_folder.getRoot(), "a1/broken.png", "not an image");
        // Clearing the log first makes the await below wait for this tile's own failure entry.
        ShadowLog.clear();
        CrossfadeView failed = (CrossfadeView) get(ContentFactory.class).contentForTile(_article, new Tile(new RasterAsset(Uri.fromFile(broken)), null), context());
        TestSupport.await(() -> !ShadowLog.getLogsForTag("CONTENT").isEmpty());
        assertFalse(ready(failed));
    }

    @Test
    public void pdfTileStacksThreeLayersAndIsReadyWithItsBackground() throws Exception {
        // A PDF header and end marker with no pages: a file the PDF layers try to open and, as the
        // test expects, fail on.
        File pdf = TestSupport.write(_folder.getRoot(), "a1/page.pdf", "%PDF-1.4\n%%EOF\n");
        Tile tile = new Tile(new PdfAsset(Uri.fromFile(pdf)), new RasterAsset(png("a1/thumb.png", Color.BLUE)));
        ShadowLog.clear();
        final CrossfadeView view = (CrossfadeView) get(ContentFactory.class).contentForTile(_article, tile, context());
        // Three layers: the thumbnail background plus two PDF layers.
        assertEquals(3, view.getChildCount());
        // The background alone makes the view ready; the two CONTENT log entries are the two PDF
        // layers' failures.
        TestSupport.await(() -> ready(view) && ShadowLog.getLogsForTag("CONTENT").size() == 2);
        // No PdfRenderer here: both PDF layers failed, were logged and stay hidden behind the background.
        for (int i = 1; i < 3; i++) {
            assertFalse(ready((AssetView) view.getChildAt(i)));
            assertEquals(0f, view.getChildAt(i).getAlpha(), 0f);
        }
        // A thumbnail that is not an image gives no background: the PDF layers show at once.
        final CrossfadeView bare = (CrossfadeView) get(ContentFactory.class).contentForTile(_article, new Tile(new PdfAsset(Uri.fromFile(pdf)), new PdfAsset(Uri.fromFile(pdf))), context());
        // With a PDF as the thumbnail no background layer is made, leaving only the two PDF
        // layers.
        assertEquals(2, bare.getChildCount());
        // The log is not cleared after the first view, so four entries means both new PDF layers
        // failed too.
        TestSupport.await(() -> ShadowLog.getLogsForTag("CONTENT").size() == 4);
    }

    @Test
    public void htmlTileLoadsItsPageWithTheBridgeOnlyWhenTrusted() throws Exception {
        Uri page = Uri.fromFile(TestSupport.write(_folder.getRoot(), "a1/index.html", "<p>hi</p>"));
        Tile tile = new Tile(new HtmlAsset(page), null);
        // Runs once with the article's last constructor flag false and once true; JavaScript and
        // the JsApiBridge interface must follow that flag.
        for (boolean trusted : new boolean[] {false, true}) {
            Article article = new Article("a1", "Title", "a1", trusted);
            // The named anchor is appended to the loaded URL as a #part2 fragment.
            article.setNamedAnchor("part2");
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            // A real activity context lets the web view be attached and follow the activity's
            // pause and resume.
            HtmlAssetView view = (HtmlAssetView) get(ContentFactory.class).contentForTile(article, tile, activity.get());
            activity.get().setContentView(view);
            ShadowWebView shadow = Shadows.shadowOf(view);
            assertEquals(page + "#part2", shadow.getLastLoadedUrl());
            // Loading consumes the anchor, so a second read gives null.
            assertNull(article.getAndResetNamedAnchor());
            assertEquals(trusted, view.getSettings().getJavaScriptEnabled());
            assertEquals(trusted, shadow.getJavascriptInterface("JsApiBridge") != null);

            assertFalse(ready(view));
            // Robolectric loads no page, so the page-finished callback is called by hand; it is
            // what marks the view ready.
            shadow.getWebViewClient().onPageFinished(view, shadow.getLastLoadedUrl());
            assertTrue(ready(view));

            // Pausing and resuming the activity must reach the web view's own onPause and
            // onResume.
            activity.pause();
            assertTrue(shadow.wasOnPauseCalled());
            activity.resume();
            assertTrue(shadow.wasOnResumeCalled());
        }
    }

    /**
     * A minimal content whose only state is a lifecycle delegate, so the test can set ready states
     * directly.
     */
    private static class FakeContent implements IContent {
        final ContentLifecycleDelegate _delegate = new ContentLifecycleDelegate(this, new SignalFactory());

        @Override
        public ContentLifecycleDelegate getLifecycleDelegate() {
            return _delegate;
        }
    }

    @Test
    public void readyHandlerShowsWhenBothAreReadyAndHidesWhenOneDrops() throws Exception {
        final FakeContent first = new FakeContent();
        final FakeContent second = new FakeContent();
        final List<String> events = new ArrayList<String>();
        final ThreadUtils threadUtils = get(ThreadUtils.class);
        // The handler watches both contents, calls show when all reach READY_TO_DISPLAY and hide
        // when any leaves it; each event records whether it ran on the main thread.
        new ContentReadyHandler("key", Arrays.<IContent>asList(first, second), new ContentReadyHandler.ContentReadyListener() {
            @Override
            public void onShowContent(Object key) {
                events.add("show " + key + " " + threadUtils.isMainThread());
            }

            @Override
            public void onHideContent(Object key) {
                events.add("hide " + key + " " + threadUtils.isMainThread());
            }
        }, ReadyState.READY_TO_DISPLAY, threadUtils);

        first._delegate.setReadyState(ReadyState.READY_TO_DISPLAY);
        // One of two contents ready is not enough to show.
        assertTrue(events.isEmpty());
        // The second content becomes ready on another thread; the show must not run there.
        Thread worker = new Thread(() -> second._delegate.setReadyState(ReadyState.READY_TO_DISPLAY));
        worker.start();
        worker.join();
        // Still nothing after the worker ends: the show is queued on the main looper and runs only
        // when it is idled.
        assertTrue(events.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("show key true"), events);

        // A drop on the main thread hides at once, with no looper idle needed.
        first._delegate.setReadyState(ReadyState.NOT_READY);
        assertEquals(Arrays.asList("show key true", "hide key true"), events);
    }
}
