package com.syrorio.classicrock.library.preview;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows folio covers (the cover file in the folio's folder) in image views through the
 * application's ImageLoader.
 */
@Singleton
public class FolioPreviewProvider {

    private final ImageLoader _imageLoader;

    private final SimpleImageLoadingListener _failureLogger = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            DpsLog.w(DpsLogCategory.LIBRARY, "Cover %s could not be loaded: %s", imageUri,
                    failReason.getType());
        }
    };

    @Inject
    public FolioPreviewProvider(ImageLoader imageLoader) {
        _imageLoader = imageLoader;
    }

    /**
     * Shows the folio's cover in the image view, which is emptied first. A folio without a cover
     * leaves the view empty.
     */
    public void displayPreview(Folio folio, ImageView imageView,
            PreviewLoadPriority.PreviewLoadPriorityGenerator priorityGenerator) {
        // A recycled view may still be loading the cover of the folio it showed before.
        _imageLoader.cancelDisplayTask(imageView);
        imageView.setImageDrawable(null);
        if (folio.getCover() != null) {
            String uri = Uri.withAppendedPath(folio.getRootUri(), folio.getCover()).toString();
            _imageLoader.displayImage(uri, imageView, _failureLogger);
        }
    }

    /**
     * Stops any load into the image view and empties it.
     */
    public void clearPreview(ImageView imageView) {
        _imageLoader.cancelDisplayTask(imageView);
        imageView.setImageDrawable(null);
    }
}
