/*
 * Drives FolioActivity end to end under Robolectric. Each test writes a folio folder of two
 * articles with real PNG tiles, opens the activity by folder path or by folio id, and waits until
 * the tile scroll shows the focused article. The helpers find views by their position in the
 * layout: the drawer is the first child of the content view, the scroll sits inside the drawer's
 * first child, and the table of contents is the drawer's second child, so they depend on that
 * order. The tests cover the HUD toggled by taps, moving through the table of contents and back,
 * saving on pause and reopening by id, finishing on missing, unshowable or broken folios, and
 * finishing when the folio's volume is removed.
 */
package com.syrorio.classicrock.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.syrorio.classicrock.LibraryActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.R;
import com.syrorio.classicrock.TestSupport;
import com.syrorio.classicrock.foliomodel.SupportedOrientations;
import com.syrorio.classicrock.folioview.model.FolioViewModel;
import com.syrorio.classicrock.library.model.LibraryModel;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.persistence.PersistenceManager;
import com.syrorio.classicrock.utils.ModificationKey;

import org.junit.After;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics makes the PNG tiles decode for real when the reader loads them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolioActivityTest {

    /**
     * One tile with a content image and a thumbnail, matching the a1/a.png and a1/t.png files that
     * writeFolio writes.
     */
    private static final String ONE_TILE = "<tile content=\"a.png\" thumbnail=\"t.png\"/>";
    /**
     * Two tiles without thumbnails, used for a2 and matching a2/a.png and a2/b.png.
     */
    private static final String TWO_TILES = "<tile content=\"a.png\"/><tile content=\"b.png\"/>";

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    @After
    public void releaseDatabase() {
        // Gives back the graph's reference to ORMLite's shared helper: the next test opens its own.
        OpenHelperManager.releaseHelper();
    }

    /**
     * Looks the type up in the application's object graph, as the activity's own parts are reached
     * in these tests.
     */
    private static <T> T get(Class<T> type) {
        return MainApplication.getApplication().getApplicationGraph().get(type);
    }


    /** Writes a folio of two articles: a1 with one tile, a2 with two. */
    private File writeFolio(String attributes, String a1Tiles) throws Exception {
        File root = _folder.getRoot();
        // Every PNG that the two articles' tiles name gets the same opaque colour.
        for (String png : new String[] {"a1/a.png", "a1/t.png", "a2/a.png", "a2/b.png"}) {
            TestSupport.writePng(root, png, 0xff336699);
        }
        // Robolectric's native graphics aborts the JVM when its first decode runs on two
        // background threads at once; a first decode here on the main thread avoids that.
        BitmapFactory.decodeFile(new File(root, "a1/a.png").getPath());
        // Article a1 gets the caller's tiles and a2 always gets TWO_TILES, so the number of tiles
        // shown tells which article has focus: 1 for a1 with ONE_TILE, 2 for a2.
        return TestSupport.writeFolio(root, "id=\"f1\" title=\"Folio One\" " + attributes, "a1", a1Tiles, "a2", TWO_TILES);
    }

    /**
     * A null key gives an intent with no extras, which is how the missing-folio case is opened.
     */
    private static Intent intent(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class);
        return (key == null) ? intent : intent.putExtra(key, value);
    }

    private static ActivityController<FolioActivity> open(Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(FolioActivity.class, intent).setup();
    }

    private static ViewGroup drawer(FolioActivity activity) {
        // The drawer is the first child under android.R.id.content.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The scroll of the tiles: the first child of the drawer's content. */
    private static ViewGroup scroll(FolioActivity activity) {
        // Two levels down: the drawer's content view, then its first child.
        return (ViewGroup) ((ViewGroup) drawer(activity).getChildAt(0)).getChildAt(0);
    }

    private static ListView toc(FolioActivity activity) {
        // The table of contents is the drawer's second child.
        return (ListView) drawer(activity).getChildAt(1);
    }

    /** Waits until the tiles of an article with that many tiles are shown. */
    private static void awaitTilesShown(final FolioActivity activity, final int count) throws Exception {
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup scroll = scroll(activity);
                // True only when the scroll is visible and its first child holds exactly count
                // tiles, so the previous article's tiles do not count.
                return scroll.isShown() && ((ViewGroup) scroll.getChildAt(0)).getChildCount() == count;
            }
        });
    }

    private static void tap(FolioActivity activity) {
        // A down and an up at the same point 10 ms apart make one tap at 50,50 inside the drawer.
        long now = SystemClock.uptimeMillis();
        View view = drawer(activity);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        // A second of looper time lets the tap's handling and any show or hide of the HUD finish
        // before the caller checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void opensFolioDirAtFocusArticleWithTocAndTapTogglesHud() throws Exception {
        // A right-bound folio at its beginning opens at its last article.
        File root = writeFolio("orientation=\"both\" binding=\"right\"", ONE_TILE);
        FolioActivity activity = open(intent("folio_dir", root.getAbsolutePath())).get();

        // Two tiles: the last article, a2, has focus.
        awaitTilesShown(activity, 2);
        ListView toc = toc(activity);
        // Both articles are listed, titled by writeFolio's pattern of Title followed by the id.
        assertEquals(2, toc.getAdapter().getCount());
        assertEquals("Title a1", ((TextView) toc.getAdapter().getView(0, null, toc)).getText().toString());
        assertEquals("Folio One", activity.getActionBar().getTitle());
        // The folio's orientation value both gives the sensor orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());

        // The HUD, shown by the action bar, starts hidden, and each tap toggles it.
        assertFalse(activity.getActionBar().isShowing());
        tap(activity);
        assertTrue(activity.getActionBar().isShowing());
        tap(activity);
        assertFalse(activity.getActionBar().isShowing());
        // A touch on the open table of contents is the drawer's alone.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        // Robolectric draws no frames: the drawer slides open as its parent is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((View) drawer(activity).getParent()).draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        // With the table of contents open the tap goes to the drawer, so the action bar stays
        // hidden.
        tap(activity);
        assertFalse(activity.getActionBar().isShowing());
    }

    @Test
    public void tocChoiceShowsBackItemBackReturnsAndHomeGoesToLibrary() throws Exception {
        // A left-bound folio opens at a1, which has one tile.
        File root = writeFolio("orientation=\"both\" binding=\"left\"", ONE_TILE);
        FolioActivity activity = open(intent("folio_dir", root.getAbsolutePath())).get();
        awaitTilesShown(activity, 1);
        // The options menu as the action bar makes it (Robolectric makes none for this activity).
        Menu menu = new Toolbar(activity).getMenu();
        // The back item stays hidden until a jump from the table of contents gives it somewhere to
        // return to, and this menu has no about item.
        activity.onCreateOptionsMenu(menu);
        MenuItem back = menu.findItem(R.id.action_back);
        assertFalse(back.isVisible());
        assertNull(menu.findItem(R.id.action_about));

        // Row 1 is a2: the click jumps there, shows its two tiles and makes back visible.
        toc(activity).performItemClick(null, 1, 1);
        awaitTilesShown(activity, 2);
        assertTrue(back.isVisible());
        Folio folio = get(FolioViewModel.class).getCurrentFolio();
        // Focus index 1 is a2's position in the folio's list of articles.
        assertEquals(1, folio.getScrollPosition().getFocusIndex());

        // Back returns to a1, sets focus to 0 and hides the back item again.
        assertTrue(activity.onOptionsItemSelected(back));
        awaitTilesShown(activity, 1);
        assertFalse(back.isVisible());
        assertEquals(0, folio.getScrollPosition().getFocusIndex());
        // Going back shows the HUD for a few seconds.
        assertTrue(activity.getActionBar().isShowing());
        // Five seconds of looper time is long enough for the HUD to hide again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(activity.getActionBar().isShowing());

        // Home goes up to the library and leaves the reader.
        assertTrue(activity.onOptionsItemSelected(menu.add(0, android.R.id.home, 0, "up")));
        // Home starts the library with FLAG_ACTIVITY_CLEAR_TOP, and the reader finishes.
        Intent library = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), library.getComponent().getClassName());
        assertTrue((library.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pausedReaderIsSavedAndReopensByFolioIdAtItsArticle() throws Exception {
        File root = writeFolio("orientation=\"both\" binding=\"left\"", ONE_TILE);
        ActivityController<FolioActivity> first = open(intent("folio_dir", root.getAbsolutePath()));
        awaitTilesShown(first.get(), 1);
        // Jumping to a2 before the pause makes the saved focus index 1 instead of a1's 0.
        toc(first.get()).performItemClick(null, 1, 1);
        // The pause saves the folio off the main thread; the await polls the store until a folio
        // is there.
        first.pause();
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !get(PersistenceManager.class).loadFolios().isEmpty();
            }
        });
        Folio saved = get(PersistenceManager.class).loadFolios().get(0);
        assertEquals(1, saved.getScrollPosition().getFocusIndex());
        // The first reader is finished and destroyed, so the second one must find the folio by its
        // id f1 alone.
        first.get().finish();
        first.stop().destroy();

        // Opened by folio id with no folder path; two tiles show that it came back at a2.
        FolioActivity second = open(intent("folioId", "f1")).get();
        awaitTilesShown(second, 2);
        assertFalse(second.isFinishing());
    }

    @Test
    public void missingOrUnshowableFolioFinishes() throws Exception {
        // No extras at all: the activity is already finishing after create.
        assertTrue(Robolectric.buildActivity(FolioActivity.class, intent(null, null)).create().get().isFinishing());

        // The orientation value sideways makes the folio unshowable: once the main looper runs,
        // the reader finishes with the folio_incompatible toast.
        File root = writeFolio("orientation=\"sideways\" binding=\"left\"", ONE_TILE);
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class,
                intent("folio_dir", root.getAbsolutePath())).create().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.folio_incompatible), ShadowToast.getTextOfLatestToast());

        // Rewrites Folio.xml with no article elements; such a folio is finishing right after
        // create.
        TestSupport.writeFolio(root, "id=\"f1\" title=\"No articles\" orientation=\"both\"");
        assertTrue(Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", root.getAbsolutePath())).create().get().isFinishing());
    }

    @Test
    public void brokenArticleXmlFinishesAfterTheParse() throws Exception {
        // Broken XML, and a PDF tile without the thumbnail that its content needs.
        for (String tiles : new String[] {"<tile content=", "<tile content=\"d.pdf\"/>"}) {
            // Resetting makes the toast read below this pass's own.
            ShadowToast.reset();
            File root = writeFolio("orientation=\"both\" binding=\"left\"", tiles);
            final FolioActivity activity = open(intent("folio_dir", root.getAbsolutePath())).get();
            // Article.xml is parsed after the activity opens, so the finish comes later and is
            // awaited.
            TestSupport.await(activity::isFinishing);
            assertEquals(activity.getString(R.string.folio_incompatible), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void readerFinishesWhenItsVolumeIsRemoved() throws Exception {
        File root = _folder.getRoot();
        TestSupport.write(root, "a/Article.xml", "<article/>");
        final Article article = new Article("a", "A", "a", false);
        // The folio is built directly instead of from Folio.xml, so the test can make it viewable
        // and put it on an external volume.
        Folio folio = new Folio("f2", "Two", Uri.fromFile(root), SupportedOrientations.BOTH, false, null,
                Collections.singletonList(article));
        // setViewable and setVolumeId take the folio's own key, which TestSupport reads by
        // reflection.
        ModificationKey key = TestSupport.modificationKey(folio);
        folio.setViewable(key, true);
        folio.setVolumeId(key, "external");
        get(LibraryModel.class).putFolio(folio);

        // External storage reads as mounted while the reader opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FolioActivity activity = open(intent("folioId", "f2")).get();
        // Waiting for the article's parse puts the reader past loading before the broadcasts
        // arrive.
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return article.isParsed();
            }
        });
        // A mount broadcast for the folder leaves the reader open.
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(root));
        RuntimeEnvironment.getApplication().sendBroadcast(mounted);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        // Removing the volume, both its state and the broadcast, makes the reader finish.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(root)));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
