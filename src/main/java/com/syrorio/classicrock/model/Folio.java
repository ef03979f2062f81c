/*
 * Holds one issue's metadata and its articles, which stay fixed after construction; only the
 * scroll position can be set later. The constructor makes each article share the folio's
 * modification key, so one key guards setInstalled, setViewable and setVolumeId on the folio and
 * on every article. It also indexes the articles by id in reading order. persist writes the folio
 * through PersistenceManager and then registers it with LibraryModel, both taken from the
 * application graph.
 */
package com.syrorio.classicrock.model;

import android.net.Uri;

import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.foliomodel.SupportedOrientations;
import com.syrorio.classicrock.library.model.LibraryModel;
import com.syrorio.classicrock.persistence.PersistenceManager;

import dagger.ObjectGraph;

import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A folio: an issue of the magazine, a folder (its root Uri) of articles in reading order.
 */
public class Folio extends ContentImpl {

    private final String _title;
    private final Uri _rootUri;
    private final SupportedOrientations _supportedOrientations;
    private final boolean _rightBinding;
    private final String _cover;
    private final List<Article> _articles;
    /**
     * Keyed by part id in insertion order. A later article with a duplicate id replaces the
     * earlier value but keeps the first position, while _articles keeps both.
     */
    private final Map<String, FolioPart> _partsMap = new LinkedHashMap<String, FolioPart>();
    /**
     * Volatile, so a position set on one thread is seen by readers on another. It starts at
     * BEGINNING, which PersistenceManager saves as a null focus index.
     */
    private volatile ScrollPosition _scrollPosition = ScrollPosition.BEGINNING;

    /**
     * @param cover The file name of the cover image in the folio's folder, or null.
     */
    public Folio(String id, String title, Uri rootUri, SupportedOrientations supportedOrientations,
            boolean rightBinding, String cover, List<Article> articles) {
        super(id);
        _title = title;
        _rootUri = rootUri;
        _supportedOrientations = supportedOrientations;
        _rightBinding = rightBinding;
        _cover = cover;
        // Callers of getArticles get a read-only view of the list passed in.
        _articles = Collections.unmodifiableList(articles);
        for (Article article : articles) {
            // From here on, each article accepts only the folio's key, so the folio's key also
            // changes the article's installed, viewable and volume state.
            article.shareModificationKey(this);
            _partsMap.put(article.getId(), article);
        }
    }

    public String getTitle() {
        return _title;
    }

    public Uri getRootUri() {
        return _rootUri;
    }

    public SupportedOrientations getSupportedOrientations() {
        return _supportedOrientations;
    }

    public boolean isRightBinding() {
        return _rightBinding;
    }

    public String getCover() {
        return _cover;
    }

    public List<Article> getArticles() {
        return _articles;
    }

    public Map<String, FolioPart> getPartsMap() {
        return _partsMap;
    }

    public ScrollPosition getScrollPosition() {
        return _scrollPosition;
    }

    public void setScrollPosition(ScrollPosition scrollPosition) {
        _scrollPosition = scrollPosition;
    }

    /**
     * Saves the folio, with its articles and where the reader is, to the application's database.
     */
    public void persist() throws SQLException {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        // The save comes first: if saveFolio throws SQLException, putFolio is not reached and the
        // library model is left as it was.
        graph.get(PersistenceManager.class).saveFolio(this);
        graph.get(LibraryModel.class).putFolio(this);
    }
}
