/*
 * Wires dependencies into a FolioActivity through Dagger's Binding, Linker and MembersInjector
 * types, looking each dependency up by its fully qualified type name. The Linker must call attach
 * first so that every Binding field is filled. getDependencies then reports those bindings, and
 * injectMembers pulls one instance from each binding into the activity's package-visible fields.
 * get builds a new activity and runs the same injection. Members declared on the DpsActivity
 * superclass are handed to the supertype binding after the activity's own fields are set.
 */
package com.syrorio.classicrock.folioview;

import com.syrorio.classicrock.content.ContentFactory;
import com.syrorio.classicrock.content.MediaPlaybackManager;
import com.syrorio.classicrock.content.RendererFactory;
import com.syrorio.classicrock.foliomodel.parser.FolioXmlReader;
import com.syrorio.classicrock.folioview.controller.NavigationController;
import com.syrorio.classicrock.folioview.controller.ViewControllerFactory;
import com.syrorio.classicrock.folioview.gesture.FolioViewGestureDetector;
import com.syrorio.classicrock.folioview.gesture.FolioViewGestureListener;
import com.syrorio.classicrock.folioview.model.FolioViewModel;
import com.syrorio.classicrock.image.BitmapFactory;
import com.syrorio.classicrock.image.BitmapPool;
import com.syrorio.classicrock.library.model.LibraryModel;
import com.syrorio.classicrock.library.operation.OperationFactory;
import com.syrorio.classicrock.pdf.PdfManager;
import com.syrorio.classicrock.persistence.PersistenceManager;
import com.syrorio.classicrock.utils.DeviceUtils;
import com.syrorio.classicrock.utils.DpsActivity;
import com.syrorio.classicrock.utils.StorageUtils;
import com.syrorio.classicrock.utils.concurrent.BackgroundExecutor;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts as the provider binding and the members injector for FolioActivity, so one object serves
 * both "FolioActivity" and "members/FolioActivity" lookups.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity>
  implements MembersInjector<FolioActivity>, Provider<FolioActivity> {

  // Set of dependencies (Bindings) used by FolioActivity.
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;

  private Binding<DeviceUtils> _deviceUtils;
  /**
   * Injects the fields that DpsActivity itself declares; it is kept apart from the field bindings
   * because it fills members rather than supplying a single value.
   */
  private Binding<DpsActivity> supertype;

  /**
   * Passes the provide key, the members key, false so that each get() builds a new instance rather
   * than a singleton, and FolioActivity.class as the class to report in errors.
   */
  public FolioActivity$$InjectAdapter() {
    super("com.syrorio.classicrock.folioview.FolioActivity", "members/com.syrorio.classicrock.folioview.FolioActivity", false, FolioActivity.class);
  }

  /**
   * Must run before getDependencies, get or injectMembers; until then every Binding field is null
   * and injection would throw NullPointerException. Each request names FolioActivity as the
   * requester so that a missing binding can be traced back to it.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.syrorio.classicrock.utils.DeviceUtils", FolioActivity.class);

    _navigationController = (Binding<NavigationController>)linker.requestBinding("com.syrorio.classicrock.folioview.controller.NavigationController", FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>)linker.requestBinding("com.syrorio.classicrock.content.ContentFactory", FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>)linker.requestBinding("com.syrorio.classicrock.foliomodel.parser.FolioXmlReader", FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>)linker.requestBinding("com.syrorio.classicrock.folioview.controller.ViewControllerFactory", FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.syrorio.classicrock.library.model.LibraryModel", FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>)linker.requestBinding("com.syrorio.classicrock.library.operation.OperationFactory", FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.syrorio.classicrock.utils.concurrent.BackgroundExecutor", FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>)linker.requestBinding("com.syrorio.classicrock.folioview.model.FolioViewModel", FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("com.syrorio.classicrock.content.RendererFactory", FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("com.syrorio.classicrock.image.BitmapFactory", FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>)linker.requestBinding("com.syrorio.classicrock.image.BitmapPool", FolioActivity.class);
    _pdfManager = (Binding<PdfManager>)linker.requestBinding("com.syrorio.classicrock.pdf.PdfManager", FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>)linker.requestBinding("com.syrorio.classicrock.content.MediaPlaybackManager", FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>)linker.requestBinding("com.syrorio.classicrock.persistence.PersistenceManager", FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("com.syrorio.classicrock.utils.concurrent.ThreadUtils", FolioActivity.class);
    _storageUtils = (Binding<StorageUtils>)linker.requestBinding("com.syrorio.classicrock.utils.StorageUtils", FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>)linker.requestBinding("com.syrorio.classicrock.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>)linker.requestBinding("com.syrorio.classicrock.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
    // The "members/" key asks for DpsActivity's members injector instead of a provider; false
    // means DpsActivity need not have injectable members, and true marks the request as
    // library-level so the linker tolerates it being unused.
    supertype = (Binding<DpsActivity>)linker.requestBinding("members/com.syrorio.classicrock.utils.DpsActivity", FolioActivity.class, false, true);
  }

  /**
   * Every binding goes into injectMembersBindings and none into getBindings, because FolioActivity
   * is built with its no-argument constructor and receives all its dependencies by field
   * assignment.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);

    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    injectMembersBindings.add(supertype);
  }

  /**
   * Constructs the activity directly and then injects it, so the returned object has every field
   * set.
   */
  @Override
  public FolioActivity get() {
    FolioActivity result = new FolioActivity();
      injectMembers(result);
      return result;
  }

  /**
   * Assigns the fields in the same order that attach requested them; each get() is resolved
   * through the linked binding, so scoping decides whether the activity shares an instance with
   * other consumers.
   */
  @Override
  public void injectMembers(FolioActivity object) {
    object._deviceUtils = _deviceUtils.get();

    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._storageUtils = _storageUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    // Superclass members are injected last, after all of FolioActivity's own fields are set.
    supertype.injectMembers(object);
  }

}
