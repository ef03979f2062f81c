/*
 * The constructor builds the view tree, subscribes to navigation moves and shows the current
 * article. Each article passes through showArticle, then onArticleParsed, either at once or when
 * its parse signal fires. onArticleParsed makes one content view per tile through ContentFactory
 * and hands them to a ContentReadyHandler keyed by the article. That handler's onShowContent and
 * onHideContent swap the scroll view and the loading indicator. _shownArticle and _readyHandler
 * are the shared state; leaveShownArticle resets both before another article is shown and in
 * onDestroy.
 */
package com.syrorio.classicrock.folioview.controller;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.syrorio.classicrock.content.ContentFactory;
import com.syrorio.classicrock.content.ContentReadyHandler;
import com.syrorio.classicrock.content.IContent;
import com.syrorio.classicrock.content.delegates.IContentLifecycle.ReadyState;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.foliomodel.Tile;
import com.syrorio.classicrock.folioview.gesture.FolioViewGestureDetector;
import com.syrorio.classicrock.folioview.toc.TocListAdapter;
import com.syrorio.classicrock.folioview.toc.TocListView;
import com.syrorio.classicrock.folioview.view.FolioDrawerLayout;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and runs the views of a folio: a {@link FolioDrawerLayout} whose content shows the
 * current article's tiles top to bottom in a vertical scroll, and whose left drawer is the table
 * of contents. The tiles are shown once all of them are ready to display; until then, and while
 * the article waits for its parse, a loading indicator stands in their place.
 */
public class FolioViewController implements ContentReadyHandler.ContentReadyListener {

    /**
     * Converted to pixels below; for example, 240 dip at a display density of 2.0 is 480 px.
     */
    private static final int TOC_WIDTH_DIP = 240;

    private final Activity _activity;
    private final ContentFactory _contentFactory;
    private final NavigationController _navigationController;
    private final ThreadUtils _threadUtils;

    private final FolioDrawerLayout _drawerLayout;
    private final ScrollView _scrollView;
    private final LinearLayout _tilesLayout;
    private final ProgressBar _loadingIndicator;

    /**
     * The article whose tiles _tilesLayout holds or will hold; ready callbacks are matched against
     * it by identity.
     */
    private Article _shownArticle = null;
    /**
     * Non-null once the shown article's tiles are built, which onArticleParsed uses as its
     * already-built flag.
     */
    private ContentReadyHandler _readyHandler = null;

    private final Signal.Handler<Article> _currentArticleHandler = new Signal.Handler<Article>() {
        @Override
        public void onDispatch(Article article) {
            showArticle(article);
        }
    };

    // The parse runs in the background, so its signal may come from another thread.
    private final Signal.Handler<Article> _articleParsedHandler = new Signal.Handler<Article>() {
        @Override
        public void onDispatch(final Article article) {
            // onArticleParsed touches views, so it runs on the UI thread; by then the article may
            // no longer be shown, and it checks for that.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onArticleParsed(article);
                }
            });
        }
    };

    public FolioViewController(Folio folio, Activity activity, ContentFactory contentFactory,
            NavigationController navigationController, ThreadUtils threadUtils,
            FolioViewGestureDetector gestureDetector) {
        _activity = activity;
        _contentFactory = contentFactory;
        _navigationController = navigationController;
        _threadUtils = threadUtils;

        _drawerLayout = new FolioDrawerLayout(activity, gestureDetector);

        FrameLayout contentFrame = new FrameLayout(activity);
        _scrollView = new ScrollView(activity);
        _tilesLayout = new LinearLayout(activity);
        _tilesLayout.setOrientation(LinearLayout.VERTICAL);
        // The WRAP_CONTENT height lets the tile column grow past the screen so the scroll view can
        // scroll it.
        _scrollView.addView(_tilesLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentFrame.addView(_scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _loadingIndicator = new ProgressBar(activity);
        // Added after the scroll view, the indicator draws over it, centred in the frame.
        contentFrame.addView(_loadingIndicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added first and without gravity, the frame becomes the drawer layout's content; the list
        // added below with LEFT gravity becomes its drawer.
        _drawerLayout.addView(contentFrame, new FolioDrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TocListView tocListView = new TocListView(activity);
        tocListView.setAdapter(new TocListAdapter(activity, folio.getArticles()));
        tocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is the article index because the adapter lists
                // folio.getArticles() in order.
                _navigationController.goToArticle(position);
                _drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        int tocWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOC_WIDTH_DIP,
                activity.getResources().getDisplayMetrics());
        _drawerLayout.addView(tocListView, new FolioDrawerLayout.LayoutParams(
                tocWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));

        _navigationController.getCurrentArticleSignal().add(_currentArticleHandler);
        // The signal fires only on later moves, so the current article is shown directly; the
        // navigation controller's index must be valid for this folio's article list.
        showArticle(folio.getArticles().get(_navigationController.getCurrentArticleIndex()));
    }

    public FolioDrawerLayout getView() {
        return _drawerLayout;
    }

    /**
     * Removes the signal handlers and stops watching the shown tiles.
     */
    public void onDestroy() {
        _navigationController.getCurrentArticleSignal().remove(_currentArticleHandler);
        leaveShownArticle();
    }

    @Override
    public void onShowContent(Object key) {
        // Callbacks whose key is not the shown article are ignored.
        if (key == _shownArticle) {
            _scrollView.setVisibility(View.VISIBLE);
            _loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHideContent(Object key) {
        if (key == _shownArticle) {
            showLoading();
        }
    }

    private void showArticle(Article article) {
        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Showing article %s", article.getId());
        // Clears the previous article's parse listener, ready handler and tile views before the
        // new article is recorded.
        leaveShownArticle();
        _shownArticle = article;
        showLoading();
        // The listener is added before isParsed is checked, so a background parse that finishes in
        // between is not missed; if both paths fire, the _readyHandler guard makes the second call
        // do nothing.
        article.getParsedSignal().add(_articleParsedHandler);
        if (article.isParsed()) {
            onArticleParsed(article);
        }
    }

    /**
     * Builds the tiles of the shown article once it is parsed; does nothing for an article that
     * is no longer shown or whose tiles are built already.
     */
    private void onArticleParsed(Article article) {
        if (article != _shownArticle || _readyHandler != null) {
            return;
        }
        article.getParsedSignal().remove(_articleParsedHandler);
        List<IContent> contents = new ArrayList<IContent>();
        for (Tile tile : article.getTiles()) {
            IContent content = _contentFactory.contentForTile(article, tile, _activity);
            // Tiles for which the factory returns null are skipped, so there can be fewer contents
            // than tiles.
            if (content != null) {
                contents.add(content);
                // The cast requires every IContent the factory returns to be a View.
                _tilesLayout.addView((View) content, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // A newly built article starts at its top.
        _scrollView.scrollTo(0, 0);
        // The article is the key that onShowContent and onHideContent compare with _shownArticle.
        _readyHandler = new ContentReadyHandler(article, contents, this, ReadyState.READY_TO_DISPLAY, _threadUtils);
    }

    private void leaveShownArticle() {
        if (_shownArticle != null) {
            _shownArticle.getParsedSignal().remove(_articleParsedHandler);
            _shownArticle = null;
        }
        if (_readyHandler != null) {
            // Disabled before being dropped, so the old handler does not call back for tiles that
            // are being removed.
            _readyHandler.setEnabled(false);
            _readyHandler = null;
        }
        _tilesLayout.removeAllViews();
    }

    private void showLoading() {
        // INVISIBLE rather than GONE keeps the scroll view and its tiles measured and laid out
        // while hidden.
        _scrollView.setVisibility(View.INVISIBLE);
        _loadingIndicator.setVisibility(View.VISIBLE);
    }
}
