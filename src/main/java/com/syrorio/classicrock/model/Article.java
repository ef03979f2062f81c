package com.syrorio.classicrock.model;

import com.syrorio.classicrock.foliomodel.Tile;
import com.syrorio.classicrock.signal.Signal;

import java.util.List;

/**
 * An article of a folio: a folder of the folio (its path) whose Article.xml lists the tiles. The
 * tiles are null until the article is parsed.
 */
public class Article extends FolioPart {

    private final String _title;
    private final String _path;
    private final boolean _trusted;
    private String _namedAnchor = null;
    private volatile List<Tile> _tiles = null;
    private final Signal<Article> _parsedSignal = new Signal<Article>();

    public Article(String id, String title, String path, boolean trusted) {
        super(id);
        _title = title;
        _path = path;
        _trusted = trusted;
    }

    public String getTitle() {
        return _title;
    }

    public String getPath() {
        return _path;
    }

    public boolean isTrustedContent() {
        return _trusted;
    }

    public void setNamedAnchor(String namedAnchor) {
        _namedAnchor = namedAnchor;
    }

    /**
     * Returns the named anchor to show in the article and clears it; null when there is none.
     */
    public String getAndResetNamedAnchor() {
        String namedAnchor = _namedAnchor;
        _namedAnchor = null;
        return namedAnchor;
    }

    public boolean isParsed() {
        return _tiles != null;
    }

    public List<Tile> getTiles() {
        return _tiles;
    }

    /**
     * Sets the parsed tiles and dispatches {@link #getParsedSignal()}.
     */
    public void setTiles(List<Tile> tiles) {
        _tiles = tiles;
        _parsedSignal.dispatch(this);
    }

    public Signal<Article> getParsedSignal() {
        return _parsedSignal;
    }
}
