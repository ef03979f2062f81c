/*
 * Parses the two XML manifests with the Android pull parser. readTopLevelFolioXml turns the root
 * folio element and its article children into a Folio whose articles carry only an id, title, path
 * and trusted flag. readArticleXml turns an article's tile children into Tiles whose assets are
 * typed by file extension. Both use newParser to land on the root element and nextInRoot to walk
 * its events. Both turn XML and I/O failures into FolioReaderException and close the stream in
 * finally.
 */
package com.syrorio.classicrock.foliomodel.parser;

import android.net.Uri;
import android.util.Xml;

import com.syrorio.classicrock.foliomodel.Asset;
import com.syrorio.classicrock.foliomodel.HtmlAsset;
import com.syrorio.classicrock.foliomodel.PdfAsset;
import com.syrorio.classicrock.foliomodel.RasterAsset;
import com.syrorio.classicrock.foliomodel.SupportedOrientations;
import com.syrorio.classicrock.foliomodel.Tile;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.Folio;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads a folio's manifest (Folio.xml) and its articles' manifests (Article.xml). Both streams are
 * read to their end and closed.
 */
@Singleton
public class FolioXmlReader {

    /**
     * The reader has no fields, so one shared instance can serve every caller.
     */
    @Inject
    public FolioXmlReader() {
    }

    /**
     * Reads a folio's manifest: the folio element and its article elements in order.
     *
     * @param root The Uri of the folio's folder.
     * @return The folio with its articles, which are not parsed yet.
     */
    public Folio readTopLevelFolioXml(InputStream inputStream, Uri root) throws FolioReaderException {
        try {
            XmlPullParser parser = newParser(inputStream);
            // newParser has already moved to the first start tag, so this name is the root
            // element's, and any other root is rejected before an attribute is read.
            if (!"folio".equals(parser.getName())) {
                throw new FolioReaderException("The folio element is missing");
            }
            // Unlike the title, which only has to be present, the id must also be non-empty.
            String id = requireId(parser, "folio");
            String title = parser.getAttributeValue(null, "title");
            if (title == null) {
                throw new FolioReaderException("The title of the folio is missing");
            }
            // An absent or unrecognised orientation value gives NONE instead of an error.
            SupportedOrientations orientations = toSupportedOrientations(
                    parser.getAttributeValue(null, "orientation"));
            // Only the exact value "right" gives right binding; an absent value or any other
            // spelling, such as "Right", does not.
            boolean rightBinding = "right".equals(parser.getAttributeValue(null, "binding"));
            String cover = parser.getAttributeValue(null, "cover");

            List<Article> articles = new ArrayList<Article>();
            // nextInRoot reports events at every depth, so an article element nested deeper than a
            // direct child is collected too; text and end tags fail the START_TAG check.
            while (nextInRoot(parser)) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "article".equals(parser.getName())) {
                    // Title and path may be null here; trusted is true only for the exact string
                    // "true".
                    articles.add(new Article(requireId(parser, "article"),
                            parser.getAttributeValue(null, "title"),
                            parser.getAttributeValue(null, "path"),
                            "true".equals(parser.getAttributeValue(null, "trusted"))));
                }
            }
            if (articles.isEmpty()) {
                throw new FolioReaderException("The folio has no article");
            }
            return new Folio(id, title, root, orientations, rightBinding, cover, articles);
        } catch (XmlPullParserException | IOException exception) {
            throw new FolioReaderException("Could not read the folio manifest", exception);
        } finally {
            // Runs on success and on every throw, including the FolioReaderExceptions raised
            // above.
            close(inputStream);
        }
    }

    /**
     * Reads an article's manifest into its tiles, in order.
     *
     * @param root The Uri of the folio's folder; the assets are files of the article's folder in it.
     */
    public List<Tile> readArticleXml(InputStream inputStream, Uri root, Article article)
            throws FolioReaderException {
        try {
            XmlPullParser parser = newParser(inputStream);
            if (!"article".equals(parser.getName())) {
                throw new FolioReaderException("The article element of " + article.getId() + " is missing");
            }
            List<Tile> tiles = new ArrayList<Tile>();
            while (nextInRoot(parser)) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "tile".equals(parser.getName())) {
                    String content = parser.getAttributeValue(null, "content");
                    if (content == null) {
                        throw new FolioReaderException("A tile of " + article.getId() + " has no content");
                    }
                    String thumbnail = parser.getAttributeValue(null, "thumbnail");
                    // The content's extension picks the asset type. Only a PDF tile must have a
                    // thumbnail; others may give a Tile with a null browseThumbnail.
                    Asset asset = toAsset(root, article, content);
                    if (asset instanceof PdfAsset && thumbnail == null) {
                        throw new FolioReaderException("A PDF tile of " + article.getId() + " has no thumbnail");
                    }
                    tiles.add(new Tile(asset, thumbnail == null ? null : toAsset(root, article, thumbnail)));
                }
            }
            // May be empty; unlike a folio without articles, an article without tiles is not an
            // error.
            return tiles;
        } catch (XmlPullParserException | IOException exception) {
            throw new FolioReaderException("Could not read the manifest of " + article.getId(), exception);
        } finally {
            close(inputStream);
        }
    }

    /**
     * @return A parser positioned on the document's root element.
     */
    private static XmlPullParser newParser(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect it from the document itself.
        parser.setInput(inputStream, null);
        // Skips leading whitespace and lands on the root's start tag, throwing if non-whitespace
        // text comes first.
        parser.nextTag();
        return parser;
    }

    /**
     * Moves to the next event inside the root element.
     *
     * @return false at the root's end tag.
     * @throws XmlPullParserException when the document ends before the root element does.
     */
    private static boolean nextInRoot(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event = parser.next();
        if (event == XmlPullParser.END_DOCUMENT) {
            throw new XmlPullParserException("The document ends inside its root element");
        }
        // At an end tag the depth is still that of the closing element. For
        // <folio><article/></folio>, the article's end tag is at depth 2 and returns true, while
        // the folio's is at depth 1 and returns false.
        return event != XmlPullParser.END_TAG || parser.getDepth() > 1;
    }

    private static String requireId(XmlPullParser parser, String element) throws FolioReaderException {
        String id = parser.getAttributeValue(null, "id");
        if (id == null || id.isEmpty()) {
            throw new FolioReaderException("The id of an " + element + " element is missing");
        }
        return id;
    }

    /**
     * Matching is exact and case-sensitive, so "Portrait" gives NONE.
     */
    private static SupportedOrientations toSupportedOrientations(String orientation) {
        if ("portrait".equals(orientation)) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if ("landscape".equals(orientation)) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        } else if ("both".equals(orientation)) {
            return SupportedOrientations.BOTH;
        }
        return SupportedOrientations.NONE;
    }

    private static Asset toAsset(Uri root, Article article, String file) {
        Uri uri = Uri.withAppendedPath(root, article.getPath() + "/" + file);
        // Locale.ROOT keeps the case folding the same on every device locale; "PAGE.PDF" still
        // ends with ".pdf".
        String name = file.toLowerCase(Locale.ROOT);
        if (name.endsWith(".pdf")) {
            return new PdfAsset(uri);
        } else if (name.endsWith(".html") || name.endsWith(".htm")) {
            return new HtmlAsset(uri);
        }
        // Any other extension, or none, is treated as a raster image.
        return new RasterAsset(uri);
    }

    private static void close(InputStream inputStream) {
        try {
            // The exception is swallowed so that closing in finally never replaces the method's
            // result or its exception.
            inputStream.close();
        } catch (IOException exception) {
            // Nothing was left to read.
        }
    }
}
