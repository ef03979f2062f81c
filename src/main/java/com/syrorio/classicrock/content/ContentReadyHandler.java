package com.syrorio.classicrock.content;

import com.syrorio.classicrock.content.delegates.IContentLifecycle.ReadyState;
import com.syrorio.classicrock.content.overlays.IOverlayView;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helper class to watch for a ready signal from one or more pieces of content.
 * When all content reaches a certain "ready state", a signal will be sent to
 * a listener. If the ready state changes such that one or more content is
 * no longer ready, another signal will be sent to the listener.
 * 
 */
public class ContentReadyHandler implements Signal.Handler<IContent> {
    /**
     * Listener for content ready events.
     */
    public interface ContentReadyListener {
        /**
         * Called when all content has reached its ready state.
         * 
         * @param key The key associated with the content
         */
        public void onShowContent(Object key);

        /**
         * Called when a watched piece of content has changed its ready
         * state to something less than the target state.
         * 
         * @param key The key associated with the content
         */
        public void onHideContent(Object key);
    }

    private final Object _key;
    private final List<IContent> _contentList;
    private final ContentReadyListener _listener;
    private final ReadyState _readyState;
    /**
     * Readiness is decided by comparing ordinals, so ReadyState constants must be declared in
     * increasing order of readiness.
     */
    private final int _readyStateOrdinal;
    /**
     * While enabled, each watched content sits in exactly one of the two sets. While disabled,
     * both sets are empty. Duplicates in contentList collapse into a single entry.
     */
    private final Set<IContent> _pendingContent = new HashSet<IContent>();
    private final Set<IContent> _readyContent = new HashSet<IContent>();
    private final ThreadUtils _threadUtils;

    private boolean _enabled = true;
    /**
     * Holds the last state reported to the listener, so show and hide calls alternate and never
     * repeat.
     */
    private boolean _contentShown = false;

    /**
     * Construct a new ContentReadyHandler object. This handler calls back to
     * {@link ContentReadyListener} methods when content becomes "ready" (or not
     * "ready") and handles the callbacks on the UI thread.
     * 
     * @param key An object used to refer to the loaded content. This object
     *            is passed back to the {@link ContentReadyListener} and
     *            is not used internally.
     * @param contentList A list of content to watch
     * @param listener An instance of a {@link ContentReadyListener} class
     *            that will be notified. All notifications are sent on the UI
     *            thread.
     * @param readyState A {@link ReadyState} constant that indicates to the
     *            handler when to notify its listener that content is ready.
     *            To be ready, all content must be at this ready state or
     *            greater.
     * @param threadUtils An instance of a {@link ThreadUtils} object that
     *            can be used by the handler to switch to the UI thread before
     *            making a listener notification.
     */
    public ContentReadyHandler(Object key, List<IContent> contentList, ContentReadyListener listener, ReadyState readyState, ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
        _key = key;
        _listener = listener;
        _contentList = contentList;
        _readyState = readyState;
        _readyStateOrdinal = readyState.ordinal();
        // An empty contentList leaves nothing pending, so the listener is told to show right away.
        for (IContent content : contentList) {
            // If content is already in (or exceeds) the ready state, add it to the ready list. Otherwise, add it to the pending list.
            if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                _readyContent.add(content);
            } else {
                _pendingContent.add(content);
            }
            // Register with all contentList for ready state notifications
            content.getLifecycleDelegate().addReadyToDisplayHandler(this);
        }
        // Update content initial visibility.
        updateContentShown();
    }

    public void setEnabled(boolean enabled) {
        // A call with the current value does nothing.
        if (_enabled != enabled) {
            _enabled = enabled;
            for (IContent content : _contentList) {
                // Dispatches were ignored while disabled, so each content's current state is read
                // again here.
                if (_enabled) {
                    // If content is already in (or exceeds) the ready state, add it to the ready list. Otherwise, add it to the pending list.
                    if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                        _readyContent.add(content);
                        _pendingContent.remove(content);
                    } else {
                        _pendingContent.add(content);
                        _readyContent.remove(content);
                    }
                    content.getLifecycleDelegate().addReadyToDisplayHandler(this);
                } else {
                    // Disabling unregisters from every content and empties both sets, but keeps
                    // _contentShown. After re-enabling, the listener only hears about a change
                    // from the last reported state.
                    content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
                    _pendingContent.clear();
                    _readyContent.clear();
                }
            }
            // Disabling never calls the listener.
            if (_enabled) {
                updateContentShown();
            }
        }
    }

    /*
     * Handle a ready state change notification from one of the pieces of content.
     */
    @Override
    public void onDispatch(final IContent data) {
        // Notifications from other threads are posted to the UI thread and re-enter this method.
        // Set updates and listener calls from dispatches therefore happen only on the main thread.
        if (!_threadUtils.isMainThread()) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDispatch(data);
                }
            });
        } else if (_enabled) {
            // The state is read from the delegate when this runs, not carried by the signal, so a
            // reposted dispatch sees the latest state.
            final ReadyState readyState = data.getLifecycleDelegate().getReadyState();
            if (readyState.ordinal() >= _readyStateOrdinal) {
                _readyContent.add(data);
                _pendingContent.remove(data);
            } else {
                _pendingContent.add(data);
                _readyContent.remove(data);
            }
            DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", _key, readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(), (data instanceof IOverlayView) ? ((IOverlayView) data).getData().id : null);
            updateContentShown();
        }
    }

    /**
     * Update content visibility by calling back to the {@link ContentReadyListener}. If there
     * is any pending content, internal and external visibility is set to false. When there is
     * no more pending content, internal and external visibility is set to true. The internal
     * visibility flag is used to prevent conflicting calls to the listener.
     */
    private void updateContentShown() {
        // Show only when nothing is pending. A single content falling below the target hides
        // everything again.
        if (_pendingContent.isEmpty()) {
            if (!_contentShown) {
                _contentShown = true;
                _listener.onShowContent(_key);
            }
        } else {
            if (_contentShown) {
                _contentShown = false;
                _listener.onHideContent(_key);
            }
        }
    }
}
