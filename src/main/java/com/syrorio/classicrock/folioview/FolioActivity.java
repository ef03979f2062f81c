/*
 * Shows a single folio in an Android activity. It resolves the folio from the intent extras,
 * either by library id or by reading a manifest from a root directory, and stores it in the shared
 * FolioViewModel. The folio's views, the navigation handlers, the gesture listener and a
 * background lazy parse are set up only once the device already matches the orientation the folio
 * requests. Otherwise the activity waits for a configuration change, and shouldRecreate and
 * recreateActivity rebuild it. A lock guards the parse operation because its completion handler
 * runs off the UI thread, while onCreate and onDestroy start and cancel it. Storage removal and
 * parse failure both close the activity, onPause persists the folio in the background, and
 * onDestroy releases shared resources only when the activity is finishing or being recreated.
 */
package com.syrorio.classicrock.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.R;
import com.syrorio.classicrock.content.ContentFactory;
import com.syrorio.classicrock.content.MediaPlaybackManager;
import com.syrorio.classicrock.content.RendererFactory;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.foliomodel.SupportedOrientations;
import com.syrorio.classicrock.foliomodel.parser.FolioReaderException;
import com.syrorio.classicrock.foliomodel.parser.FolioXmlReader;
import com.syrorio.classicrock.folioview.controller.FolioViewController;
import com.syrorio.classicrock.folioview.controller.HudViewController;
import com.syrorio.classicrock.folioview.controller.NavigationController;
import com.syrorio.classicrock.folioview.controller.ViewControllerFactory;
import com.syrorio.classicrock.folioview.gesture.FolioViewGestureDetector;
import com.syrorio.classicrock.folioview.gesture.FolioViewGestureListener;
import com.syrorio.classicrock.folioview.model.FolioViewModel;
import com.syrorio.classicrock.folioview.view.FolioDrawerLayout;
import com.syrorio.classicrock.image.BitmapFactory;
import com.syrorio.classicrock.image.BitmapPool;
import com.syrorio.classicrock.library.model.LibraryModel;
import com.syrorio.classicrock.library.operation.FolioParse;
import com.syrorio.classicrock.library.operation.Operation;
import com.syrorio.classicrock.library.operation.OperationFactory;
import com.syrorio.classicrock.model.ContentImpl;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.model.FolioPart;
import com.syrorio.classicrock.model.Orientation;
import com.syrorio.classicrock.model.ScrollPosition;
import com.syrorio.classicrock.pdf.PdfManager;
import com.syrorio.classicrock.persistence.PersistenceManager;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.utils.DeviceUtils;
import com.syrorio.classicrock.utils.DpsActivity;
import com.syrorio.classicrock.utils.ModificationKey;
import com.syrorio.classicrock.utils.StorageLocation;
import com.syrorio.classicrock.utils.StorageUtils;
import com.syrorio.classicrock.utils.concurrent.BackgroundExecutor;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * This Activity hosts the views that display a folio. It owns a single {@link
 * FolioViewController} and a single {@link HudViewController}.
 *
 */
public class FolioActivity extends DpsActivity {
  @Inject DeviceUtils _deviceUtils;

  @Inject NavigationController _navigationController;

  @Inject ContentFactory _contentFactory;

  @Inject FolioXmlReader _folioXmlReader;

  @Inject ViewControllerFactory _controllerFactory;

  @Inject LibraryModel _libraryModel;

  @Inject OperationFactory _operationFactory;

  @Inject BackgroundExecutor _executor;

  @Inject FolioViewModel _viewModel;

  @Inject RendererFactory _rendererFactory;

  @Inject BitmapFactory _bitmapFactory;

  @Inject BitmapPool _bitmapPool;

  @Inject PdfManager _pdfManager;

  @Inject MediaPlaybackManager _mediaPlaybackManager;

  @Inject PersistenceManager _persistenceManager;

  @Inject ThreadUtils _threadUtils;

  @Inject StorageUtils _storageUtils;

  @Inject FolioViewGestureDetector _gestureDetector;

  @Inject FolioViewGestureListener _gestureListener;

  /**
   * Guards _folioParseOperation, which is replaced on the UI thread and cleared by
   * _folioParseHandler on whatever thread dispatches the work-done signal.
   */
  private final Object _folioParseOperationLock = new Object();

  private FolioParse _folioParseOperation;
  /**
   * Registered with addOnce, so it fires a single time per started parse. It clears the operation
   * under the lock even when the field is already null, so onDestroy never cancels a parse that
   * has finished. It turns any throwable into a user-facing error that closes the activity.
   */
  private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler =
      new Signal.Handler<Operation<FolioParse.Progress>> () {
        @Override
        public void onDispatch (Operation<FolioParse.Progress> operation) {
          String folioId = null;
          synchronized (_folioParseOperationLock) {
            if (_folioParseOperation != null) {
              folioId = _folioParseOperation.getFolioId();
            }
            // No matter what clear out the operation.
            _folioParseOperation = null;
          }
          DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!",
              (folioId != null) ? folioId : "<unknown>");
          Throwable throwable = operation.getThrowable();
          if (throwable != null) {
            postParseError(throwable);
          }
        }
      };

  private FolioViewController _folioViewController;
  private HudViewController _hudController;

  // Chrome views
  private MenuItem _backButton = null;

  /**
   * Set in onCreate when the device orientation is opposite to the single orientation the folio
   * allows. While it is true the views and navigation handlers are never created, which is why
   * onDestroy skips removing those handlers.
   */
  private boolean _activityNeedsRotation = false;

  private FolioDrawerLayout _contentView = null;

  /**
   * Fires when the navigation controller saves a reading position; the back button exists only
   * after onCreateOptionsMenu has inflated the menu, so it is checked for null and only ever shown
   * here.
   */
  private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
    @Override
    public void onDispatch (Void object) {
      _threadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run () {
          if (_backButton != null && !_backButton.isVisible()) {
            _backButton.setVisible(true);
          }
        }
      });
    }
  };

  /**
   * Hides the back button once there is no earlier reading position left, and restarts the HUD
   * auto-hide timer; UI work is moved to the UI thread because the signal may dispatch elsewhere.
   */
  private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
    @Override
    public void onDispatch (Void object) {
      _threadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run () {
          if (!_navigationController.canGoToPreviousReadingPosition()) {
            _backButton.setVisible(false);
          }

          _hudController.startHudTimer();
        }
      });
    }
  };

  private Signal.Handler<Void> _storageChangedHandler = null;

  public FolioActivity () {
    MainApplication.getApplication().getApplicationGraph().inject(this);
  }

  @Override
  public void onCreate (final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A null extras bundle makes getFolioFromExtras return null, which leads to the finish()
    // branch below.
    Bundle arguments = getIntent().getExtras();
    Folio folio = getFolioFromExtras(arguments);

    if ((folio != null) && folio.isViewable()) {
      _viewModel.setCurrentFolio(folio);
      // Closes the activity when the volume that holds the current folio disappears or becomes
      // read-only, so reading does not continue from storage that is gone.
      _storageChangedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch (Void object) {
          Folio currentFolio = _viewModel.getCurrentFolio();
          if (currentFolio != null) {
            StorageLocation location = _storageUtils.getLocation(currentFolio.getVolumeId());
            if (location == null || !location.canWrite()) {
              DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
              FolioActivity.this.finish();
            }
          }
        }
      };
      _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

      // Hidden hud - don't show it on the first load
      _hudController = _controllerFactory.createHudViewController(this, folio);
      _hudController.hideHud();

      //
      // Determine orientation that activity will ultimately show
      //

      SupportedOrientations orientationToRequest = _viewModel.getOrientationToRequest();
      // NONE means the folio declares no orientation this device can show, so the activity closes
      // with the incompatible-folio toast.
      if (orientationToRequest == SupportedOrientations.NONE) {
        DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.folio_incompatible));
        finish();
      } else {
        // With PORTRAIT_ONLY and a landscape device, or LANDSCAPE_ONLY and a portrait device,
        // rotation is needed. Any other request leaves the flag false and the views are built
        // right away.
        Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
        if (orientationToRequest == SupportedOrientations.PORTRAIT_ONLY) {
          _activityNeedsRotation = (deviceOrientation == Orientation.LANDSCAPE);
        } else if (orientationToRequest == SupportedOrientations.LANDSCAPE_ONLY) {
          _activityNeedsRotation = (deviceOrientation == Orientation.PORTRAIT);
        }

        // Requests the orientation in every case; when rotation is needed, the resulting
        // configuration change goes through onConfigurationChanged, and shouldRecreate rebuilds
        // the activity in the correct orientation.
        _deviceUtils.setRequestedOrientation(this, orientationToRequest, true);

        // Only build the folio views once the device is in the requested orientation
        if (!_activityNeedsRotation) {
          setVolumeControlStream(AudioManager.STREAM_MUSIC);

          _navigationController.setCurrentFolio(folio);
          _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
          _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

          // The controller's view is a FolioDrawerLayout; keeping it in _contentView lets
          // toggleToc open and close its left drawer.
          _folioViewController = _controllerFactory.createFolioController(folio, this);
          _contentView = _folioViewController.getView();
          setContentView(_contentView);

          // The current orientation is set after setContentView() is called.
          _viewModel.setCurrentOrientation(deviceOrientation);

          _gestureListener.setRoot(_contentView);
          // Receives taps that no folio content consumed. A single tap first dismisses the soft
          // keyboard and clears focus, then toggles the HUD; double taps return false so they stay
          // unhandled.
          _gestureListener.setUnhandledOnDoubleTapListener(
              new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed (MotionEvent e) {
              View focusedView = FolioActivity.this.getCurrentFocus();
              if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager) FolioActivity.this.getSystemService(
                  Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                focusedView.clearFocus();
              }

              boolean handled = false;
              if (_hudController != null) {
                if (_hudController.hudIsVisible()) {
                  _hudController.hideHud();
                } else {
                  _hudController.showHud();
                }
                handled = true;
              }
              return handled;
            }

            @Override
            public boolean onDoubleTapEvent (MotionEvent e) {
              return false;
            }

            @Override
            public boolean onDoubleTap (MotionEvent e) {
              return false;
            }
          });

          // Kick off a lazy parse, focused on the location that we're expected to go to.
          int focusIndex = 0;
          // Picks the article the parse should start near. At the beginning of a right-bound folio
          // with 12 articles the focus is index 11, the last article; a saved position uses its
          // own focus index.
          ScrollPosition scrollPosition = folio.getScrollPosition();
          if (scrollPosition.equals(ScrollPosition.BEGINNING)) {
            if (folio.isRightBinding()) {
              focusIndex = folio.getArticles().size() - 1;
            }
          } else { // Use the saved scroll position
            focusIndex = scrollPosition.getFocusIndex();
          }

          // Cancels any earlier parse before starting the new one, so only one parse can clear the
          // field and report through the handler.
          synchronized (_folioParseOperationLock) {
            if (_folioParseOperation != null) {
              _folioParseOperation.cancel();
              _folioParseOperation = null;
            }
            _folioParseOperation = _operationFactory.createFolioParse(folio, focusIndex);
            _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folio.getId());
            try {
              // DoubleStartException is only logged; the operation stays stored, so onDestroy can
              // still cancel it.
              _folioParseOperation.start(_executor);
            } catch (Operation.DoubleStartException exception) {
              DpsLog.e(DpsLogCategory.FOLIO_VIEW, exception);
            }
          }
        }
      }
    } else {
      // A missing or unviewable folio is an error; exit.
      DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
      finish();
    }
  }

  /**
   * Re-checks orientation on return, because a rotation that happened while the screen was off or
   * locked was skipped by shouldRecreate.
   */
  @Override
  protected void onResume () {
    super.onResume();
    _hudController.hideHud();
    if (shouldRecreate()) {
      recreateActivity();
    }
  }

  // This method is called by the OS whenever the OS is getting low on memory.
  @Override
  public void onLowMemory () {
    super.onLowMemory();
  }

  /**
   * Touches that reach the activity, meaning no child view consumed them, go to the folio gesture
   * detector.
   */
  @Override
  public boolean onTouchEvent (MotionEvent event) {
    return _gestureDetector.onTouchEvent(event);
  }

  /**
   * Returns null on every failure, and onCreate treats null as a reason to finish.
   */
  private Folio getFolioFromExtras (Bundle arguments) {
    if (arguments == null) {
      DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER,
          "Bundle extras are null. Arguments are required to start the folio activity");
      return null;
    }

    // A folioId extra looks the folio up in the library model and skips the manifest path
    // completely; an unknown id yields null from the map.
    String folioId = arguments.getString("folioId");
    if (folioId != null) {
      // This is the normal code path for normal folio views.
      return _libraryModel.getFolios().get(folioId);
    }

    // Otherwise the folio is read from a root directory and its manifest.
    String bundleValue = null;

    Object rootObject = arguments.get("folio_dir");
    if (rootObject != null) {
      bundleValue = rootObject.toString();
    }
    if (bundleValue == null) {
      DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
      return null;
    }

    String schemeValue = "file";
    Object extraValue = arguments.get("folio_scheme");
    if (extraValue instanceof String) {
      schemeValue = (String) extraValue;
    }

    String folioManifestName = "Folio.xml";
    extraValue = arguments.get("folio_manifest");
    if (extraValue instanceof String) {
      folioManifestName = (String) extraValue;
    }

    Uri rootUri;
    if (rootObject instanceof Uri) {
      rootUri = (Uri) rootObject;
    } else {
      rootUri = Uri.parse(schemeValue + "://" + bundleValue);
    }

    Uri folioManifestUri = Uri.withAppendedPath(rootUri, folioManifestName);

    Folio folio = null;
    ContentResolver resolver = getApplicationContext().getContentResolver();
    try {
      InputStream inputStream = resolver.openInputStream(folioManifestUri);
      folio = _folioXmlReader.readTopLevelFolioXml(inputStream, rootUri);

      // Need to set this so isViewable works.
      try {
        // The setters below need the folio's ModificationKey, which is read from the private
        // modificationKey field that ContentImpl declares. Marking the folio installed, viewable
        // and on the "internal" volume lets the isViewable check in onCreate pass.
        Field field = ContentImpl.class.getDeclaredField("modificationKey");
        field.setAccessible(true);
        ModificationKey modKey = (ModificationKey) field.get(folio);

        folio.setInstalled(modKey, true);
        folio.setViewable(modKey, true);
        folio.setVolumeId(modKey, "internal");

        // Every part is marked installed as well, using the same key.
        for (String id : folio.getPartsMap().keySet()) {
          FolioPart part = folio.getPartsMap().get(id);
          part.setInstalled(modKey, true);
        }
      } catch (Exception e) {
        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
        // Bail out
        folio = null;
      }
    } catch (FolioReaderException e) {
      DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
      // The null folio is returned to the caller.
    } catch (FileNotFoundException e) {
      DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
    }

    return folio;
  }

  /**
   * The fullscreen flag is added only while the HUD is hidden, so a visible HUD keeps the system
   * status bar.
   */
  @Override
  public void onWindowFocusChanged (boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && !_hudController.hudIsVisible()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  /**
   * Persisting happens on the background executor to keep database work off the UI thread;
   * SQLException is logged and the pause goes on.
   */
  @Override
  protected void onPause () {
    super.onPause();

    final Folio folio = _viewModel.getCurrentFolio();
    if (folio != null) {
      _executor.execute(new Runnable() {
        @Override
        public void run () {
          DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s",
              folio.getId());
          try {
            folio.persist();
          } catch (SQLException exception) {
            DpsLog.e(DpsLogCategory.DATABASE, exception);
          }
        }
      });
    }
  }

  @Override
  protected void onDestroy () {
    super.onDestroy();
    // Cleanup runs only when the activity is finishing or being recreated for a configuration
    // change; other destroys keep the shared view model and resources.
    if (isFinishing() || isChangingConfigurations()) {
      synchronized (_folioParseOperationLock) {
        if (_folioParseOperation != null) {
          _folioParseOperation.cancel();
          _folioParseOperation = null;
        }
      }

      if (_folioViewController != null) {
        _folioViewController.onDestroy();
        _folioViewController = null;
      }

      _rendererFactory.releaseResources();

      _bitmapFactory.releaseResources(false);

      // Clearing the current orientation means a recreated activity compares the device against
      // null until onCreate sets it again.
      _viewModel.setCurrentFolio(null);
      _viewModel.setCurrentOrientation(null);

      if (!_activityNeedsRotation) {
        _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
        _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
      }

      // Removes the storage handler even when it was never created, because onCreate only builds
      // it for a viewable folio.
      _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
    }
  }

  @Override
  public boolean onCreateOptionsMenu (Menu menu) {
    // The menu is inflated only when the folio views were built, so _backButton stays null while
    // rotation is still pending.
    if (_folioViewController != null) {
      getMenuInflater().inflate(R.menu.folioviewactionbarmenu, menu);

      menu.removeItem(R.id.action_about);

      _backButton = menu.findItem(R.id.action_back);
      _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
    }

    return true;
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem menuItem) {
    boolean handled = false;
    switch (menuItem.getItemId()) {
      case android.R.id.home: {
        _navigationController.gotoLibrary();
        handled = true;
        break;
      }
      case R.id.action_back: {
        _navigationController.goToLastSavedPosition();
        handled = true;
        break;
      }
      case R.id.action_about:
        showAboutDialog();
        handled = true;
        break;
      case R.id.action_toc:
        toggleToc();
        handled = true;
        break;
    }

    if (!handled) {
      handled = super.onOptionsItemSelected(menuItem);
    }

    return handled;
  }

  @Override
  protected void onNewIntent (Intent intent) {
    DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()",
        getClass().getSimpleName(), Integer.toHexString(hashCode()));

    Bundle arguments = intent.getExtras();
    Folio folio = getFolioFromExtras(arguments);
    // Recreates when the intent names a different folio object from the one shown, or when
    // isResetActivity is set. The comparison is by reference, so the same folio object taken from
    // the library map does not trigger a rebuild.
    boolean isResetActivity = arguments != null && arguments.getBoolean("isResetActivity");
    if ((folio != null && (folio != _viewModel.getCurrentFolio())) || isResetActivity) {
      setIntent(intent);
      recreate();
    }
  }

  /**
   * Runs on the UI thread because the parse handler may call it from a background thread.
   */
  private void postParseError (Throwable throwable) {
    // There is no graceful way to handle this; tell the user and close the folio.
    runOnUiThread(new Runnable() {
      @Override
      public void run () {
        DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.folio_incompatible));
        finish();
      }
    });
  }

  @Override
  public void onConfigurationChanged (Configuration newConfig) {
    DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()",
        getClass().getSimpleName(), Integer.toHexString(hashCode()));

    super.onConfigurationChanged(newConfig);

    // Recreate the Activity only when all of the following hold:
    // 1) Screen is on
    // 2) Keyguard is not showing
    // 3) Displayed folio orientation doesn't match the device orientation
    if (shouldRecreate()) {
      recreateActivity();
    }
  }

  @Override
  public boolean onKeyDown (int keyCode, KeyEvent event) {
    boolean handled = false;
    // Intercept the menu key.
    switch (keyCode) {
      // The hardware menu key toggles the table of contents instead of opening the options menu.
      case (KeyEvent.KEYCODE_MENU):
        toggleToc();
        handled = true;
        break;
    }

    if (!handled) {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  /**
   * The table of contents lives in the drawer on the left edge; the HUD is hidden on each toggle
   * so it does not cover the drawer.
   */
  private void toggleToc () {
    if (_contentView != null) {
      if (_contentView.isDrawerOpen(Gravity.LEFT)) {
        _contentView.closeDrawer(Gravity.LEFT);
      } else {
        _contentView.openDrawer(Gravity.LEFT);
      }
    }
    _hudController.hideHud();
  }

  private void showAboutDialog () {
    Folio folio = _viewModel.getCurrentFolio();
    if (folio != null) {
      String message = "Folio ID: " + folio.getLocalStorageId() + "\n";
      // Shows the article at the folio's saved focus index, and uses the application's current
      // activity as the dialog host.
      int focusPart = folio.getScrollPosition().getFocusIndex();
      message += "Article ID: "
          + folio.getArticles().get(focusPart).getLocalStorageId();

      Activity currentActivity = MainApplication.getCurrentActivity();
      if (currentActivity != null) {
        new AlertDialog.Builder(currentActivity)
            .setMessage(message)
            .setPositiveButton(R.string.about_dialog_button, null)
            .show();
      } else {
        DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
      }
    }
  }

  private boolean isDisplayedFolioOrientationMatchDeviceOrientation () {
    Orientation displayedOrientation = _viewModel.getCurrentOrientation();
    Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
    return deviceOrientation == displayedOrientation;
  }

  /**
   * A mismatch alone is not enough: while the screen is off or the keyguard is showing, recreation
   * waits until onResume checks again.
   */
  private boolean shouldRecreate () {
    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    return !isKeyguardShowing() && powerManager.isScreenOn()
        && !isDisplayedFolioOrientationMatchDeviceOrientation();
  }

  /**
   * Uses ThreadUtils.postOnUiThread instead of calling recreate directly, so work already queued
   * on the UI thread runs before the activity is rebuilt.
   */
  private void recreateActivity () {
    // Post the recreate so that other pending work on the UI thread can complete first.
    _threadUtils.postOnUiThread(new Runnable() {
      @Override
      public void run () {
        recreate();
      }
    }, 1L,false);
  }

  /**
   * Uses the application context's keyguard service; true means the lock screen is restricting
   * input.
   */
  private boolean isKeyguardShowing () {
    KeyguardManager keyguardManager = (KeyguardManager) MainApplication.getAppContext()
        .getSystemService(Context.KEYGUARD_SERVICE);
    return keyguardManager.inKeyguardRestrictedInputMode();
  }
}
