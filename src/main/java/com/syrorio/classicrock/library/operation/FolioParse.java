package com.syrorio.classicrock.library.operation;

import android.content.ContentResolver;
import android.net.Uri;

import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.foliomodel.parser.FolioXmlReader;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.Folio;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The lazy parse of a folio: reads the Article.xml of each article not parsed yet, the article
 * in focus first and then the others in order, and hands each article its tiles. It stops
 * between articles when cancelled; an article that cannot be read makes it fail.
 */
public class FolioParse extends Operation<FolioParse.Progress> {

    /**
     * The progress type of the parse.
     */
    public static class Progress {
    }

    private static final String ARTICLE_MANIFEST = "Article.xml";

    private final Folio _folio;
    private final int _focusIndex;
    private final FolioXmlReader _folioXmlReader;
    private final ContentResolver _contentResolver;

    public FolioParse(Folio folio, int focusIndex, FolioXmlReader folioXmlReader,
            ContentResolver contentResolver) {
        _folio = folio;
        _focusIndex = focusIndex;
        _folioXmlReader = folioXmlReader;
        _contentResolver = contentResolver;
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void work() throws Exception {
        List<Article> articles = _folio.getArticles();
        List<Article> order = new ArrayList<Article>(articles);
        if (_focusIndex >= 0 && _focusIndex < articles.size()) {
            order.add(0, order.remove(_focusIndex));
        }
        Uri root = _folio.getRootUri();
        for (Article article : order) {
            if (isCancelled()) {
                DpsLog.d(DpsLogCategory.OPERATION, "Parse of %s cancelled", getFolioId());
                return;
            }
            if (!article.isParsed()) {
                InputStream inputStream = _contentResolver.openInputStream(
                        Uri.withAppendedPath(root, article.getPath() + "/" + ARTICLE_MANIFEST));
                article.setTiles(_folioXmlReader.readArticleXml(inputStream, root, article));
            }
        }
    }
}
