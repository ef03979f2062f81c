/*
 * Turns a tile of an article into a displayable content view chosen by the kind of asset the tile
 * holds. contentForTile picks the builder. Raster and PDF assets become a CrossfadeView that
 * layers an optional thumbnail background under the asset, and PDF adds a viewport layer. HTML
 * assets become an HtmlAssetView. Renderers come from the injected RendererFactory, and every view
 * shares the injected SignalFactory. All dependencies arrive by field injection, so a call made
 * before injection would find them null.
 */
package com.syrorio.classicrock.content;

import android.content.Context;

import com.syrorio.classicrock.content.LoadPriority.ContentType;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.foliomodel.HtmlAsset;
import com.syrorio.classicrock.foliomodel.PdfAsset;
import com.syrorio.classicrock.foliomodel.RasterAsset;
import com.syrorio.classicrock.foliomodel.Tile;
import com.syrorio.classicrock.folioview.controller.FolioViewUtils;
import com.syrorio.classicrock.folioview.model.FolioViewModel;
import com.syrorio.classicrock.image.BitmapFactory;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.pdf.PdfManager;
import com.syrorio.classicrock.signal.SignalFactory;
import com.syrorio.classicrock.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFactory {

    /**
     * The constructor sets nothing; every dependency is assigned after construction by member
     * injection.
     */
    @Inject
    public ContentFactory() {
    }

    // Dependencies
    @Inject
    RendererFactory _rendererFactory;
    @Inject
    FolioViewUtils _folioViewUtils;
    @Inject
    BitmapFactory _bitmapFactory;
    @Inject
    PdfManager _pdfManager;
    @Inject
    FolioViewModel _folioViewModel;
    @Inject
    SignalFactory _signalFactory;
    @Inject
    ActivityLifecycleService _activityLifecycleService;

    public IContent contentForTile(Article article, Tile tile, Context context) {
        IContent content = null;
        // A null tile, or tile content that is none of the three handled asset types, leaves the
        // result null.
        if (tile != null) {
            RasterAsset thumbnailAsset = null;
            // Only a raster browse thumbnail is used; any other thumbnail type is treated as
            // absent.
            if (tile.browseThumbnail instanceof RasterAsset) thumbnailAsset = (RasterAsset) tile.browseThumbnail;
            if (tile.content instanceof RasterAsset) {
                content = contentForRasterAsset(article, (RasterAsset) tile.content, thumbnailAsset, context);
            } else if (tile.content instanceof PdfAsset) {
                content = contentForPdfAsset(article, (PdfAsset) tile.content, thumbnailAsset, context);
            } else if (tile.content instanceof HtmlAsset) {
                content = contentForHtmlAsset(article, (HtmlAsset) tile.content, thumbnailAsset, context);
            }
        }
        return content;
    }


    private CrossfadeView contentForRasterAsset(Article article, RasterAsset rasterImageAsset, RasterAsset thumbnailAsset, Context context) {
        // The background view exists only when a thumbnail is present; otherwise the crossfade
        // receives null for it.
        AssetView backgroundView = (thumbnailAsset == null) ? null : new AssetView(context, thumbnailAsset, _rendererFactory.rendererForAsset(article, thumbnailAsset), ContentType.TILE_BACKGROUND, _signalFactory);
        AssetView foregroundView = new AssetView(context, rasterImageAsset, _rendererFactory.rendererForAsset(article, rasterImageAsset), ContentType.TILE_FOREGROUND, _signalFactory);

        // Raster tiles have no viewport layer, so the fifth argument is null.
        return new CrossfadeView(context, ContentType.TILE_BACKGROUND, backgroundView, foregroundView, null, _signalFactory, -1);
    }

    private CrossfadeView contentForPdfAsset(Article article, PdfAsset pdfAsset, RasterAsset thumbnailAsset, Context context) {
        // Without a raster thumbnail the crossfade gets no background view, as for raster tiles.
        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", pdfAsset.uri.toString(), (thumbnailAsset == null) ? null : thumbnailAsset.uri.toString());
        AssetView backgroundView = (thumbnailAsset == null) ? null : new AssetView(context, thumbnailAsset, _rendererFactory.rendererForAsset(article, thumbnailAsset), ContentType.TILE_BACKGROUND, _signalFactory);
        // Both layers render the same PDF asset through separate renderers that differ only in the
        // last flag passed to rendererForPdfAsset, one serving as the tile foreground and the
        // other as the tile viewport.
        AssetView foregroundView = new AssetView(context, pdfAsset, _rendererFactory.rendererForPdfAsset(article, pdfAsset, false, false), ContentType.TILE_FOREGROUND, _signalFactory);
        AssetView viewportView = new AssetView(context, pdfAsset, _rendererFactory.rendererForPdfAsset(article, pdfAsset, false, true), ContentType.TILE_VIEWPORT, _signalFactory);

        return new CrossfadeView(context, ContentType.TILE_BACKGROUND, backgroundView, foregroundView, viewportView, _signalFactory, -1);
    }

    private IContent contentForHtmlAsset(Article article, HtmlAsset htmlAsset, RasterAsset thumbnailAsset, Context context) {
        DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
        // HTML tiles ignore the thumbnail and get no crossfade; the view takes the article's named
        // anchor and trusted-content flag plus the lifecycle service.
        return new HtmlAssetView(context, htmlAsset, ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService);
    }

}
