/*
 * Drives LibraryActivity under Robolectric with folios persisted through the application's graph,
 * then reads what the cover grid shows. Helpers build Folio objects directly, persist them, and
 * walk the grid's CoverGroup rows to collect every CoverView, along with the titles of the visible
 * ones after a fresh measure and layout. The tests check that viewable folios are sorted and
 * filtered, the landscape row layout, a live refresh when a folio is added, that recreating the
 * activity leaves the signals' handler counts unchanged, cover art and the tap intent, and the
 * sign-in banner with its web view bridge.
 */
package com.syrorio.classicrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.syrorio.classicrock.folioview.FolioActivity;
import com.syrorio.classicrock.foliomodel.SupportedOrientations;
import com.syrorio.classicrock.library.CoverAdapter;
import com.syrorio.classicrock.library.CoverGridView;
import com.syrorio.classicrock.library.CoverGroup;
import com.syrorio.classicrock.library.CoverView;
import com.syrorio.classicrock.library.EntitlementBannerView;
import com.syrorio.classicrock.library.model.LibraryModel;
import com.syrorio.classicrock.library.model.LibraryViewModel;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.Folio;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The library screen: LibraryActivity's grid of covers, its refresh, the covers and the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * The graph's LibraryModel, shared with the activity, so sign-in changes made here reach the
     * banner.
     */
    private final LibraryModel _libraryModel =
            MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);

    @After
    public void releaseDatabase() {
        // Gives back the graph's reference to ORMLite's shared helper: the next test opens its own.
        OpenHelperManager.releaseHelper();
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void startsTheAppAndShowsViewableFoliosInRowsThatAFilterPassRefreshes() throws Exception {
        assertNotNull(MainApplication.getApplication().getApplicationGraph());
        // Mixed-case titles in scrambled order; the grid must sort them without regard to case.
        for (String title : new String[] {"echo", "Delta", "alpha", "Charlie", "Bravo"}) {
            add(folio(title, null, true));
        }
        // Not viewable, so it must stay out of the titles.
        add(folio("Unread", null, false));

        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        final CoverGridView grid = (CoverGridView) controller.get().findViewById(R.id.cover_grid);
        CoverAdapter adapter = (CoverAdapter) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
        // Runs pending main-looper work so the grid is filled before it is read.
        ShadowLooper.idleMainLooper();

        // Sorted without regard to case, with the unviewable folio left out.
        assertEquals(List.of("alpha", "Bravo", "Charlie", "Delta", "echo"), titles(grid));
        // A landscape width of 640 gives rows of 4 columns; the cells after the last folio are empty.
        assertEquals(2, adapter.getCount());
        List<CoverView> cells = coverViews(grid);
        assertEquals(8, cells.size());
        // The layout's spacings, 12dp across and 20dp down, reach the rows.
        View row = (View) cells.get(0).getParent();
        // The spacings are given in dp, so the expected pixel values scale by the screen density
        // and round to whole pixels.
        float density = grid.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(12 * density), row.getPaddingLeft());
        assertEquals(Math.round(20 * density), row.getPaddingBottom());
        // Two rows of 4 give 8 cells; the 5 folios fill 5 of them, leaving 3 invisible.
        int empty = 0;
        for (CoverView cell : cells) {
            empty += cell.getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        assertEquals(3, empty);

        // A folio saved while the library is resumed shows without another resume.
        add(folio("Foxtrot", null, true));
        // TestSupport.await repeats the check until Foxtrot appears, and titles() lays the grid
        // out again on each try.
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles(grid).contains("Foxtrot");
            }
        });

        // A screen made anew, as on rotation, leaves no handler of the old one in the singletons.
        String handlers = handlers();
        // recreate destroys the activity and builds it again; equal counts afterwards show the old
        // screen removed every handler it had added.
        controller.recreate();
        assertEquals(handlers, handlers());
    }

    /**
     * Counts the handlers in the private _handlers lists of the model's and the view model's
     * changed signals, joined into one string so a single comparison covers both.
     */
    private String handlers() {
        LibraryViewModel viewModel = MainApplication.getApplication().getApplicationGraph().get(LibraryViewModel.class);
        return ReflectionHelpers.<List<?>>getField(_libraryModel.getChangedSignal(), "_handlers").size() + " "
                + ReflectionHelpers.<List<?>>getField(viewModel.getChangedSignal(), "_handlers").size();
    }

    @Test
    public void coversShowArtOnlyFromACoverFileAndATapOpensTheFolio() throws Exception {
        // Only this folio gets a real folder with a red cover.png; the other points at a missing
        // folder and names no cover.
        File folder = Files.createTempDirectory("folio").toFile();
        TestSupport.writePng(folder, "cover.png", Color.RED);
        Folio withCover = folio("With cover", folder, true);
        Folio withoutCover = folio("Without cover", null, true);
        add(withCover);
        add(withoutCover);

        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        List<CoverView> covers = coverViews((ViewGroup) activity.findViewById(R.id.cover_grid));
        final ImageView art = (ImageView) covers.get(0).findViewById(R.id.cover_image);
        // The drawable may arrive after setup, so the test polls until the image view has one.
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return art.getDrawable() != null;
            }
        });
        // Titles sort "With cover" before "Without cover", because a space sorts before "o"; with
        // no cover file, the second cell's image view is GONE, not just empty.
        assertEquals(View.GONE, covers.get(1).findViewById(R.id.cover_image).getVisibility());

        // Tapping the coverless folio must start FolioActivity, passing the folio's id as the
        // folioId extra.
        covers.get(1).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(withoutCover.getId(), started.getStringExtra("folioId"));
    }

    @Test
    public void theBannerShowsWhileSignedOutWithItsBridgeAndHidesOnSignIn() throws Exception {
        // Signed out before the activity starts, so the banner must begin visible.
        _libraryModel.setSignedIn(false);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        EntitlementBannerView banner = (EntitlementBannerView) activity.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        ShadowWebView webView = Shadows.shadowOf(banner);
        // The banner loads its page from the app's assets and exposes JsApiBridge to it.
        assertEquals("file:///android_asset/banner.html", webView.getLastLoadedUrl());
        assertNotNull(webView.getJavascriptInterface("JsApiBridge"));
        // Robolectric's web view loads no page, so the finish callback is invoked by hand; the
        // client must then evaluate script that mentions LibraryAPIReady.
        banner.getWebViewClient().onPageFinished(banner, webView.getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        assertTrue(webView.getLastEvaluatedJavascript().contains("LibraryAPIReady"));

        // Signing in through the shared model must hide the banner once the looper has run.
        _libraryModel.setSignedIn(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
    }

    private Folio folio(String title, File folder, boolean viewable) throws Exception {
        // The id is the lowercased title with spaces turned into dashes, so "With cover" gives
        // "with-cover"; without a folder, the root points at a file named "missing" and no cover
        // is set.
        Folio folio = new Folio(title.toLowerCase().replace(' ', '-'), title,
                Uri.fromFile(folder != null ? folder : new File("missing")), SupportedOrientations.BOTH, false,
                folder != null ? "cover.png" : null, new ArrayList<Article>());
        // Viewable is set through a ModificationKey for the folio, since the setter requires one.
        folio.setViewable(TestSupport.modificationKey(folio), viewable);
        return folio;
    }

    private static void add(Folio folio) throws Exception {
        // Persisting is enough: persist places the folio in the graph's LibraryModel, which the
        // activity observes.
        folio.persist();
    }

    /**
     * Only CoverGroup children count as rows and any other child is skipped; each row yields all
     * of its columns, the empty ones included.
     */
    private static List<CoverView> coverViews(ViewGroup grid) {
        List<CoverView> covers = new ArrayList<CoverView>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof CoverGroup) {
                CoverGroup row = (CoverGroup) grid.getChildAt(i);
                for (int column = 0; column < row.getNumColumns(); column++) {
                    covers.add(row.getCoverView(column));
                }
            }
        }
        return covers;
    }

    private static List<String> titles(ViewGroup grid) {
        // Measures and lays out the grid at its current size first, so the rows read below match
        // the adapter's current data.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        List<String> titles = new ArrayList<String>();
        for (CoverView cover : coverViews(grid)) {
            // Invisible cells are the empty slots after the last folio, so only visible cells
            // contribute titles.
            if (cover.getVisibility() == View.VISIBLE) {
                titles.add(((TextView) cover.findViewById(R.id.cover_title)).getText().toString());
            }
        }
        return titles;
    }

}
