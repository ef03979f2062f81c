/*
 * Exercises the folio model under Robolectric against files written into a temporary folder.
 * Folio.xml text is read through the graph's FolioXmlReader, with the folder's file URI as root,
 * and the resulting Folio is checked for its attributes, orientation and articles; malformed
 * documents must raise FolioReaderException. Persisted folios are read back through a freshly
 * built LibraryModel. FolioParse operations are started on a direct executor, so each parse
 * finishes on the test thread, and the order of parsed signals, failures, cancellation and the
 * double-start guard can be checked right away.
 */
package com.syrorio.classicrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import com.syrorio.classicrock.foliomodel.HtmlAsset;
import com.syrorio.classicrock.foliomodel.PdfAsset;
import com.syrorio.classicrock.foliomodel.RasterAsset;
import com.syrorio.classicrock.foliomodel.SupportedOrientations;
import com.syrorio.classicrock.foliomodel.Tile;
import com.syrorio.classicrock.foliomodel.parser.FolioReaderException;
import com.syrorio.classicrock.foliomodel.parser.FolioXmlReader;
import com.syrorio.classicrock.library.model.LibraryModel;
import com.syrorio.classicrock.library.operation.FolioParse;
import com.syrorio.classicrock.library.operation.Operation;
import com.syrorio.classicrock.library.operation.OperationFactory;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.model.ScrollPosition;
import com.syrorio.classicrock.persistence.ApplicationOpenHelper;
import com.syrorio.classicrock.persistence.PersistenceManager;
import com.syrorio.classicrock.signal.SignalFactory;
import com.syrorio.classicrock.utils.ModificationKey;

import dagger.ObjectGraph;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Folio.xml, the lazy article parse, persistence and the library's folios.
 */
@RunWith(RobolectricTestRunner.class)
public class FolioModelTest {

    /**
     * Gives each test a new empty folder, which JUnit deletes afterwards, so written folios do not
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    /**
     * Taken from the running application's graph, so folios persisted here reach the graph's own
     * LibraryModel and database.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    @After
    public void releaseDatabase() {
        // Gives back the graph's reference to ORMLite's shared helper: the next test opens its own.
        _graph.get(ApplicationOpenHelper.class);
        OpenHelperManager.releaseHelper();
    }

    /**
     * Opens Folio.xml in the given folder and parses it with that folder's file URI as root, which
     * getRootUri later returns.
     */
    private Folio read(File root) throws Exception {
        return _graph.get(FolioXmlReader.class).readTopLevelFolioXml(
                new FileInputStream(new File(root, "Folio.xml")), Uri.fromFile(root));
    }

    @Test
    public void readsFolioXmlAndRejectsBrokenOnes() throws Exception {
        File root = _temp.newFolder();
        // Declares one trusted and one untrusted article; portrait orientation must map to
        // PORTRAIT_ONLY, and binding right must set right binding.
        TestSupport.write(root, "Folio.xml", "<folio id=\"f\" title=\"Issue\" orientation=\"portrait\""
                + " binding=\"right\" cover=\"cover.png\"><article id=\"a\" title=\"A\" path=\"pa\""
                + " trusted=\"true\"/><article id=\"b\" title=\"B\" path=\"pb\"/></folio>");
        Folio folio = read(root);
        // Title, cover and root URI are joined, so one assertion shows all three whenever any of
        // them differs.
        assertEquals("Issue cover.png " + Uri.fromFile(root),
                folio.getTitle() + " " + folio.getCover() + " " + folio.getRootUri());
        assertEquals(SupportedOrientations.PORTRAIT_ONLY, folio.getSupportedOrientations());
        assertTrue(folio.isRightBinding());
        // The parts map keeps the document's article order, a then b.
        assertEquals("[a, b]", folio.getPartsMap().keySet().toString());
        Article a = folio.getArticles().get(0);
        assertTrue(a.isTrustedContent() && !folio.getArticles().get(1).isTrustedContent());
        // Reading Folio.xml leaves each article unparsed: its own file is read only later, by
        // FolioParse.
        assertFalse(a.isParsed());

        // An orientation value the reader does not know is not an error; it yields NONE.
        TestSupport.write(root, "Folio.xml", "<folio id=\"f\" title=\"t\" orientation=\"sideways\"><article id=\"a\"/></folio>");
        assertEquals(SupportedOrientations.NONE, read(root).getSupportedOrientations());

        // Each case must throw: an unclosed element, a wrong root element, a folio without id, an
        // article without id, a folio with no articles, and a folio without title.
        for (String broken : new String[] {"<folio id=\"f\" title=\"t\">", "<library id=\"f\"/>", "<folio title=\"t\"/>",
                "<folio id=\"f\" title=\"t\"><article title=\"t\"/></folio>", "<folio id=\"f\" title=\"t\"/>",
                "<folio id=\"f\"><article id=\"a\"/></folio>"}) {
            TestSupport.write(root, "Folio.xml", broken);
            try {
                read(root);
                // Using the document as the failure message names the case that was wrongly
                // accepted.
                fail(broken);
            } catch (FolioReaderException expected) {
            }
        }
    }

    @Test
    public void persistedFolioLoadsBackIntoLibraryModel() throws Exception {
        Folio folio = read(TestSupport.writeFolio(_temp.newFolder(), "id=\"saved\" title=\"Saved\""
                + " orientation=\"both\" cover=\"c.png\"", "a", "", "b", ""));
        // The installed, viewable and volume-id setters take a ModificationKey, obtained here from
        // TestSupport for this folio.
        ModificationKey key = TestSupport.modificationKey(folio);
        folio.setInstalled(key, true);
        folio.setViewable(key, true);
        folio.setVolumeId(key, "internal");
        // Persisting twice, with scroll positions 1 and then 0, checks that the second save
        // replaces the first: the reloaded copy must show 0.
        folio.setScrollPosition(new ScrollPosition(1));
        folio.persist();
        folio.setScrollPosition(new ScrollPosition(0));
        folio.persist();
        // A second folio with no scroll position set checks the default given on reload,
        // BEGINNING.
        Folio unread = read(TestSupport.writeFolio(_temp.newFolder(), "id=\"unread\" title=\"U\"", "c", ""));
        unread.persist();
        LibraryModel library = _graph.get(LibraryModel.class);
        // After persist, the graph's LibraryModel holds this very object under its id "saved".
        assertSame(folio, library.getFolios().get("saved"));

        // A second LibraryModel, built on the graph's PersistenceManager, shows what a fresh load
        // gives back from storage.
        LibraryModel loaded = new LibraryModel(_graph.get(PersistenceManager.class), new SignalFactory());
        Folio copy = loaded.getFolios().get("saved");
        assertEquals("Saved " + folio.getRootUri(), copy.getTitle() + " " + copy.getRootUri());
        assertEquals(SupportedOrientations.BOTH, copy.getSupportedOrientations());
        assertTrue(copy.isInstalled() && copy.isViewable());
        assertEquals("c.png internal", copy.getCover() + " " + copy.getVolumeId());
        assertEquals(new ScrollPosition(0), copy.getScrollPosition());
        assertEquals("[a, b]", copy.getPartsMap().keySet().toString());
        // The reloaded article b keeps its title "Title b" and its path "b".
        assertEquals("Title b|b", copy.getArticles().get(1).getTitle() + "|" + copy.getArticles().get(1).getPath());
        assertEquals(ScrollPosition.BEGINNING, loaded.getFolios().get("unread").getScrollPosition());

        final List<String> changes = new ArrayList<String>();
        // Each change notification is recorded as the list's size followed by the first change's
        // property name, for example "1isSignedIn".
        library.getChangedSignal().add(list -> changes.add(list.size() + list.get(0).getPropertyName()));
        assertFalse(library.isSignedIn());
        library.setSignedIn(true);
        // Setting true a second time must not notify, so only the two real changes, to true and
        // back to false, are recorded.
        library.setSignedIn(true);
        assertTrue(library.isSignedIn());
        library.setSignedIn(false);
        assertEquals("[1isSignedIn, 1isSignedIn]", changes.toString());
    }

    /**
     * Records article ids in parse order through every article's parsed signal, starts the
     * operation on a direct executor so it has finished when start returns, and returns it so
     * callers can inspect its throwable.
     */
    private FolioParse parse(Folio folio, int focusIndex, final List<String> order) throws Exception {
        for (Article article : folio.getArticles()) {
            article.getParsedSignal().add(parsed -> order.add(parsed.getId()));
        }
        FolioParse operation = _graph.get(OperationFactory.class).createFolioParse(folio, focusIndex);
        final List<Operation<?>> done = new ArrayList<Operation<?>>();
        operation.getWorkDoneSignal().add(done::add);
        operation.start(Runnable::run);
        // Exactly one work-done event, carrying this operation, must fire, whether the parse
        // succeeded or failed.
        assertEquals(Collections.singletonList(operation), done);
        return operation;
    }

    @Test
    public void folioParseReadsTheFocusArticleFirstAndStartsOnce() throws Exception {
        // Article a has three tiles (a raster, an upper-case .PDF and an HTML page); only the
        // first two name thumbnails.
        File root = TestSupport.writeFolio(_temp.newFolder(), "id=\"f\" title=\"F\"",
                "a", "<tile content=\"p1.png\" thumbnail=\"t1.png\"/><tile content=\"p2.PDF\" thumbnail=\"t2.png\"/>"
                + "<tile content=\"p3.html\"/>", "b", "", "c", "");
        Folio folio = read(root);
        List<String> order = new ArrayList<String>();
        // Focus index 2 makes c parse first, followed by the rest in document order: c, a, b.
        FolioParse operation = parse(folio, 2, order);
        assertNull(operation.getThrowable());
        assertEquals("[c, a, b]", order.toString());
        List<Tile> tiles = folio.getArticles().get(0).getTiles();
        // Tile files resolve relative to the article's own folder under the folio root, here
        // a/p1.png.
        assertEquals(new File(root, "a/p1.png").getPath(), tiles.get(0).content.uri.getPath());
        assertEquals(new File(root, "a/t1.png").getPath(), tiles.get(0).browseThumbnail.uri.getPath());
        // The content type follows the file extension; an upper-case .PDF still gives a PdfAsset.
        assertTrue(tiles.get(0).content instanceof RasterAsset && tiles.get(1).content instanceof PdfAsset
                && tiles.get(2).content instanceof HtmlAsset);
        assertNull(tiles.get(2).browseThumbnail);
        // A second start throws DoubleStartException, even though the first run has already
        // finished.
        try {
            operation.start(Runnable::run);
            fail();
        } catch (Operation.DoubleStartException expected) {
        }
    }

    @Test
    public void folioParseFailsOnABrokenArticleAndStopsWhenCancelled() throws Exception {
        // Article b's body is an unclosed tile tag, which makes its Article.xml malformed.
        File root = TestSupport.writeFolio(_temp.newFolder(), "id=\"f\" title=\"F\"", "a", "", "b", "<tile", "c", "");
        List<String> order = new ArrayList<String>();
        // With focus 0, a parses, b fails and the run stops before c; the error is kept on the
        // operation rather than thrown out of start.
        assertTrue(parse(read(root), 0, order).getThrowable() instanceof FolioReaderException);
        assertEquals("[a]", order.toString());

        // With b's Article.xml deleted, the failure becomes FileNotFoundException, again after a
        // alone.
        new File(root, "b/Article.xml").delete();
        order.clear();
        assertTrue(parse(read(root), 0, order).getThrowable() instanceof FileNotFoundException);
        assertEquals("[a]", order.toString());

        Folio folio = read(root);
        // Focus 2 starts with c, and cancelling from c's parsed handler must stop the remaining
        // articles without recording an error.
        final FolioParse operation = _graph.get(OperationFactory.class).createFolioParse(folio, 2);
        folio.getArticles().get(2).getParsedSignal().add(parsed -> operation.cancel());
        operation.start(Runnable::run);
        assertNull(operation.getThrowable());
        assertTrue(folio.getArticles().get(2).isParsed());
        // Article a comes after c in this order, so its staying unparsed shows that the cancel
        // took effect.
        assertFalse(folio.getArticles().get(0).isParsed());
    }
}
