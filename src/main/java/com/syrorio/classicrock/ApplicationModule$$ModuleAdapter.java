/*
 * Registers ApplicationModule's twelve provider methods with the Dagger 1 object graph, each under
 * the fully-qualified name of the type it returns, and tells the graph which classes may be
 * injected and which get static-field injection. getBindings puts one Binding per key into the
 * map. Each Binding holds the module instance, and its get() calls the matching provide method.
 * The five unscoped bindings call through on every request, while the seven flagged as singletons
 * are cached by the graph after their first call. The ApplicationOpenHelper and
 * AuthenticationProvider bindings each depend on another key, which attach must resolve through
 * the Linker before get() may run.
 */
package com.syrorio.classicrock;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrorio.classicrock.auth.AuthenticationProvider;
import com.syrorio.classicrock.configuration.SettingsService;
import com.syrorio.classicrock.content.overlays.AnimatorSetFactory;
import com.syrorio.classicrock.folioview.controller.FolioViewUtils;
import com.syrorio.classicrock.image.BitmapFactory;
import com.syrorio.classicrock.library.operation.BaseFolioDownload;
import com.syrorio.classicrock.library.operation.BaseSectionDownload;
import com.syrorio.classicrock.library.operation.DownloadManager;
import com.syrorio.classicrock.library.operation.FolioArchive;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.model.OtherFolioPart;
import com.syrorio.classicrock.model.Section;
import com.syrorio.classicrock.model.Subscription;
import com.syrorio.classicrock.pdf.MuPdfLibrary;
import com.syrorio.classicrock.persistence.ApplicationOpenHelper;
import com.syrorio.classicrock.signal.collection.SignalingArrayList;
import com.syrorio.classicrock.signal.collection.SignalingHashMap;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ApplicationModule.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /* The classes{@code @Inject}ed, directly or transitively, by ApplicationModule. */
  private static final String[] INJECTS = {
    "members/com.syrorio.classicrock.utils.ActivityLifecycleService",
    "members/com.syrorio.classicrock.utils.AlertUtils",
    "members/com.syrorio.classicrock.analytics.AnalyticsAppStartCloseMonitor",
    "members/com.syrorio.classicrock.jsapi.AnalyticsApi",
    "members/com.syrorio.classicrock.analytics.AnalyticsFolioController",
    "members/com.syrorio.classicrock.analytics.AnalyticsOverlayTrackingMonitor",
    "members/com.syrorio.classicrock.persistence.ApplicationOpenHelper",
    "members/com.syrorio.classicrock.model.Article",
    "members/com.syrorio.classicrock.folioview.controller.ArticleContentViewController",
    "members/com.syrorio.classicrock.folioview.view.ArticleInfoView",
    "members/com.syrorio.classicrock.library.operation.ArticleParse",
    "members/com.syrorio.classicrock.folioview.controller.ArticleViewController",
    "members/com.syrorio.classicrock.content.AssetView",
    "members/com.syrorio.classicrock.auth.AuthenticationFragment",
    "members/com.syrorio.classicrock.auth.AuthenticationHandler",
    "members/com.syrorio.classicrock.auth.AuthenticationHandlerFactory",
    "members/com.syrorio.classicrock.auth.AuthProgressDialogFactory",
    "members/com.syrorio.classicrock.content.overlays.BackgroundAudioService",
    "members/com.syrorio.classicrock.utils.concurrent.BackgroundExecutor",
    "members/com.syrorio.classicrock.image.BitmapFactory",
    "members/com.syrorio.classicrock.image.BitmapPool",
    "members/com.syrorio.classicrock.utils.BitmapUtils",
    "members/com.syrorio.classicrock.content.overlays.ButtonOverlayView",
    "members/com.syrorio.classicrock.configuration.SettingsService",
    "members/com.syrorio.classicrock.content.ContentFactory",
    "members/com.syrorio.classicrock.content.delegates.ContentLifecycleDelegateFactory",
    "members/com.syrorio.classicrock.folioview.model.ContentViewModel",
    "members/com.syrorio.classicrock.library.CoverGridView",
    "members/com.syrorio.classicrock.library.CoverView",
    "members/com.syrorio.classicrock.content.overlays.CrossfadeOverlayView",
    "members/com.syrorio.classicrock.content.CrossfadeView",
    "members/com.syrorio.classicrock.content.overlays.CustomVideoControls",
    "members/com.syrorio.classicrock.content.overlays.CustomVideoView",
    "members/com.syrorio.classicrock.jsapi.DeviceApi",
    "members/com.syrorio.classicrock.jsapi.ConfigurationApi",
    "members/com.syrorio.classicrock.utils.DeviceUtils",
    "members/com.syrorio.classicrock.jsapi.DialogApi",
    "members/com.syrorio.classicrock.entitlement.DirectEntitlementParser",
    "members/com.syrorio.classicrock.entitlement.DirectEntitlementService",
    "members/com.syrorio.classicrock.distribution.DistributionService",
    "members/com.syrorio.classicrock.webview.DpsAbstractWebView",
    "members/com.syrorio.classicrock.webview.DpsWebViewClient",
    "members/com.syrorio.classicrock.webview.DpsWebViewGestureListener",
    "members/com.syrorio.classicrock.webview.DpsWebViewJavascriptInterface",
    "members/com.syrorio.classicrock.library.EntitlementBannerView",
    "members/com.syrorio.classicrock.entitlement.EntitlementService",
    "members/com.syrorio.classicrock.entitlement.EntitlementXmlParser",
    "members/com.syrorio.classicrock.utils.ExternalIntentHandler",
    "members/com.syrorio.classicrock.utils.FileUtils",
    "members/com.syrorio.classicrock.model.Folio",
    "members/com.syrorio.classicrock.folioview.FolioActivity",
    "members/com.syrorio.classicrock.library.operation.FolioArchive",
    "members/com.syrorio.classicrock.utils.FolioDescriptorUtils",
    "members/com.syrorio.classicrock.model.FolioFactory",
    "members/com.syrorio.classicrock.jsapi.FolioDataApi",
    "members/com.syrorio.classicrock.library.operation.FolioDownload",
    "members/com.syrorio.classicrock.library.FolioOpenController",
    "members/com.syrorio.classicrock.library.operation.FolioParse",
    "members/com.syrorio.classicrock.library.preview.FolioPreviewProvider",
    "members/com.syrorio.classicrock.library.preview.FolioPreviewProviderDependencyFactory",
    "members/com.syrorio.classicrock.library.operation.FolioPurchase",
    "members/com.syrorio.classicrock.library.operation.FolioUpdate",
    "members/com.syrorio.classicrock.folioview.controller.FolioViewController",
    "members/com.syrorio.classicrock.folioview.model.FolioViewModel",
    "members/com.syrorio.classicrock.folioview.controller.FolioViewUtils",
    "members/com.syrorio.classicrock.foliomodel.parser.FolioXmlReader",
    "members/com.syrorio.classicrock.library.operation.GetFolioInfo",
    "members/com.syrorio.classicrock.content.overlays.FullscreenCustomVideoControls",
    "members/com.syrorio.classicrock.content.overlays.FullscreenVideoActivity",
    "members/com.syrorio.classicrock.HtmlLibraryFragment",
    "members/com.syrorio.classicrock.library.HtmlLibraryView",
    "members/com.syrorio.classicrock.content.HtmlAssetView",
    "members/com.syrorio.classicrock.net.HttpUrlConnectionFactory",
    "members/com.syrorio.classicrock.utils.HttpUtils",
    "members/com.syrorio.classicrock.content.overlays.ImageOverlayView",
    "members/com.syrorio.classicrock.content.overlays.ImagePanOverlayView",
    "members/com.syrorio.classicrock.content.overlays.ImageSequenceOverlayView",
    "members/com.syrorio.classicrock.webview.JavascriptEventToViewerGesture",
    "members/com.syrorio.classicrock.jsapi.JsApiMediator",
    "members/com.syrorio.classicrock.utils.JsonUtils",
    "members/com.syrorio.classicrock.LibraryActivity",
    "members/com.syrorio.classicrock.jsapi.LibraryApi",
    "members/com.syrorio.classicrock.jsapi.LibraryApiMediator",
    "members/com.syrorio.classicrock.library.model.LibraryModel",
    "members/com.syrorio.classicrock.library.operation.LibraryUpdate",
    "members/com.syrorio.classicrock.library.model.LibraryViewModel",
    "members/com.syrorio.classicrock.library.operation.LoadPreview",
    "members/com.syrorio.classicrock.logging.LoggingService",
    "members/com.syrorio.classicrock.content.MediaPlaybackManager",
    "members/com.syrorio.classicrock.utils.MediaUtils",
    "members/com.syrorio.classicrock.content.MemoryManager",
    "members/com.syrorio.classicrock.persistence.ModelObjectCache",
    "members/com.syrorio.classicrock.content.overlays.MultiStateOverlayView",
    "members/com.syrorio.classicrock.NativeLibraryFragment",
    "members/com.syrorio.classicrock.folioview.controller.NavigationController",
    "members/com.syrorio.classicrock.utils.NetworkUtils",
    "members/com.syrorio.classicrock.utils.NotificationHelper",
    "members/com.syrorio.classicrock.analytics.OmnitureTracker",
    "members/com.syrorio.classicrock.library.operation.OperationFactory",
    "members/com.syrorio.classicrock.library.operation.OperationManager",
    "members/com.syrorio.classicrock.model.OtherFolioPart",
    "members/com.syrorio.classicrock.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
    "members/com.syrorio.classicrock.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
    "members/com.syrorio.classicrock.content.overlays.binding.OverlayBindingActionService",
    "members/com.syrorio.classicrock.analytics.overlays.OverlayStartTracker",
    "members/com.syrorio.classicrock.analytics.overlays.OverlayTracker",
    "members/com.syrorio.classicrock.library.operation.PartDownload",
    "members/com.syrorio.classicrock.pdf.PdfManager",
    "members/com.syrorio.classicrock.persistence.PersistenceManager",
    "members/com.syrorio.classicrock.library.operation.PersistenceUtils",
    "members/com.syrorio.classicrock.library.PreviewCachingStrategyFactory",
    "members/com.syrorio.classicrock.utils.PreferencesService",
    "members/com.syrorio.classicrock.purchasing.PurchasingServiceFactory",
    "members/com.syrorio.classicrock.jsapi.ReadingApi",
    "members/com.syrorio.classicrock.jsapi.ReadingApiMediator",
    "members/com.syrorio.classicrock.library.operation.RegisterReceipt",
    "members/com.syrorio.classicrock.content.RendererFactory",
    "members/com.syrorio.classicrock.utils.RenditionUtils",
    "members/com.syrorio.classicrock.content.overlays.ScrollableFrameOverlayView",
    "members/com.syrorio.classicrock.utils.factories.ScrollerFactory",
    "members/com.syrorio.classicrock.folioview.view.ScrollView2D",
    "members/com.syrorio.classicrock.placeholder.SdcardBrowserActivity",
    "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
    "members/com.syrorio.classicrock.model.Section",
    "members/com.syrorio.classicrock.library.operation.SectionDownload",
    "members/com.syrorio.classicrock.library.operation.SectionUpdate",
    "members/com.syrorio.classicrock.library.settings.SettingsActivity",
    "members/com.syrorio.classicrock.jsapi.SettingsApi",
    "members/com.syrorio.classicrock.library.settings.SettingsFragment",
    "members/com.syrorio.classicrock.utils.SharedPreferencesFactory",
    "members/com.syrorio.classicrock.signal.SignalFactory",
    "members/com.syrorio.classicrock.library.operation.SignIn",
    "members/com.syrorio.classicrock.library.operation.SignOut",
    "members/com.syrorio.classicrock.utils.StorageLocation",
    "members/com.syrorio.classicrock.utils.StorageLocationFactory",
    "members/com.syrorio.classicrock.library.settings.StorageSelectorFragment",
    "members/com.nostra13.universalimageloader.utils.StorageUtils",
    "members/com.syrorio.classicrock.webview.InAppBrowserFragment",
    "members/com.syrorio.classicrock.content.overlays.SlideshowAnimator",
    "members/com.syrorio.classicrock.library.operation.StackDownloadManager",
    "members/com.syrorio.classicrock.utils.factories.StreamFactory",
    "members/com.syrorio.classicrock.model.Subscription",
    "members/com.syrorio.classicrock.library.operation.Subscribe",
    "members/com.syrorio.classicrock.jsapi.TransactionApi",
    "members/com.syrorio.classicrock.utils.concurrent.ThreadUtils",
    "members/com.syrorio.classicrock.folioview.toc.TocListAdapter",
    "members/com.syrorio.classicrock.folioview.toc.TocListView",
    "members/com.syrorio.classicrock.folioview.toc.TocListItemView",
    "members/com.syrorio.classicrock.analytics.TrackerService",
    "members/com.syrorio.classicrock.analytics.TrackerServiceUtils",
    "members/android.support.v4.util.TimeUtils",
    "members/com.syrorio.classicrock.persistence.UpgradeHelper",
    "members/com.syrorio.classicrock.analytics.overlays.VideoOverlayTracker",
    "members/com.syrorio.classicrock.content.overlays.VideoOverlayView",
    "members/com.syrorio.classicrock.folioview.model.VideoOverlayViewModel",
    "members/com.syrorio.classicrock.folioview.controller.ViewControllerFactory",
    "members/com.adobe.dps.sdk.ViewerSdkService",
    "members/com.syrorio.classicrock.utils.factories.ViewFactory",
    "members/com.syrorio.classicrock.library.operation.ViewFolio",
    "members/com.syrorio.classicrock.content.overlays.web.WebOverlayView",
    "members/com.syrorio.classicrock.WebViewActivity",
    "members/com.syrorio.classicrock.web.WebViewUtils",
  };

  /* The classes whose static fields are injected by ApplicationModule. */
  private static final Class<?>[] STATIC_INJECTIONS = {
    BitmapFactory.class,
    FolioViewUtils.class,
    BaseFolioDownload.class,
    BaseSectionDownload.class,
    FolioArchive.class,
    Article.class,
    Folio.class,
    MuPdfLibrary.class,
    OtherFolioPart.class,
    Section.class,
    SignalingHashMap.class,
    SignalingArrayList.class,
    Subscription.class,
    ARApp.class,
  };

  /* The modules included by ApplicationModule. */
  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationModule$$ModuleAdapter() {
    // Hands the three lists to ModuleAdapter. overrides false means a second non-overriding module
    // that binds one of these keys is rejected rather than replacing it. complete true means every
    // dependency named here must be satisfiable when the graph is linked. library true means
    // bindings no entry point uses are not reported. INJECTS matches the injects list of
    // ApplicationModule's @Module annotation entry for entry, with each class name prefixed by
    // "members/", and nested classes such as ViewerSdkService$SdkBinder use their binary name with
    // '$'.
    super(INJECTS, STATIC_INJECTIONS, false /* overrides */, INCLUDES, true /* complete */, true /* library */);
  }

  /**
   * Supplies a module built with the no-argument constructor for the case where the graph is
   * created from the module class rather than from an instance. Such a module never has its
   * application set, so the providers that read it rely on the graph being built from an
   * ApplicationModule(MainApplication) instance instead.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Each key put here must equal the provideKey that the Binding passes to its own constructor,
   * because injection sites asking for a type are matched to bindings by that string. Putting the
   * same key twice would silently keep only the later binding. Every adapter receives the module
   * field inherited from ModuleAdapter, so all twelve share one ApplicationModule and its
   * application reference.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    // The Application, MainApplication and Context keys are three separate bindings. All three
    // return the module's single _app object, so a class can ask for whichever of these types it
    // needs and still get the same instance.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("com.syrorio.classicrock.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Lets injected classes receive the application's graph and look up further types on demand.
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // This key and the AuthenticationProvider key are the only two here whose providers take a
    // parameter. The other ten providers need nothing from the graph.
    map.put("com.syrorio.classicrock.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("com.syrorio.classicrock.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("com.syrorio.classicrock.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    // Callers depend only on this key. The concrete object behind it is chosen inside the module
    // on the first request.
    map.put("com.syrorio.classicrock.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    // The key is the java.util.concurrent interface name, so a class must ask for
    // ScheduledExecutorService, not a concrete pool type, to receive this executor.
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * A factory for an instance of {@link Application}.
   */
  public static final class ProvideApplicationProvidesAdapter
      extends Binding<Application>
      implements Provider<Application> {
    /**
     * This is the module whose provide method get() delegates to. It is the same instance that
     * getBindings passes to every adapter.
     */
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // The four arguments are as follows. The provideKey matches the map key used in getBindings.
      // membersKey is null because the returned object is not members-injected by this binding.
      // The singleton flag is false, so provideApplication() runs on every request. The last
      // string names the provider method in linker error messages about this binding.
      super("android.app.Application", null, false, "com.syrorio.classicrock.ApplicationModule.provideApplication()");
      this.module = module;
      // Marks the binding as library, so graph validation does not flag it when no entry point
      // uses it. This matches library = true on the module.
      setLibrary(true);
    }

    @Override public Application get() {
      return module.provideApplication();
    }
  }

  /**
   * A factory for an instance of {@link MainApplication}.
   */
  public static final class ProvideMainApplicationProvidesAdapter
      extends Binding<MainApplication>
      implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Same argument layout as the Application binding. This one returns the same object, typed
      // as MainApplication.
      super("com.syrorio.classicrock.MainApplication", null, false, "com.syrorio.classicrock.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      return module.provideMainApplication();
    }
  }

  /**
   * A factory for an instance of {@link Context}.
   */
  public static final class ProvideContextProvidesAdapter
      extends Binding<Context>
      implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Besides direct injection, this binding is resolved by the ApplicationOpenHelper binding's
      // attach. That provider therefore receives the application object as its Context.
      super("android.content.Context", null, false, "com.syrorio.classicrock.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A factory for an instance of {@link ObjectGraph}.
   */
  public static final class ProvideGraphProvidesAdapter
      extends Binding<ObjectGraph>
      implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Unscoped, so each request asks the application for its graph at that moment rather than
      // keeping a copy.
      super("dagger.ObjectGraph", null, false, "com.syrorio.classicrock.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      return module.provideGraph();
    }
  }

  /**
   * A factory for an instance of {@link Resources}.
   */
  public static final class ProvideResourcesProvidesAdapter
      extends Binding<Resources>
      implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // Unscoped: every request reads getResources() from the application at call time.
      super("android.content.res.Resources", null, false, "com.syrorio.classicrock.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * A factory for an singleton instance of {@link ApplicationOpenHelper}.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter
      extends Binding<ApplicationOpenHelper>
      implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;

    /**
     * The Context binding this provider depends on. It stays null until attach runs, so get() is
     * only valid after the graph has linked this binding.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // The singleton flag is true here, unlike the five bindings above. The graph caches the
      // first helper returned, so providesApplicationOpenHelper runs at most once per graph.
      super("com.syrorio.classicrock.persistence.ApplicationOpenHelper", null, true, "com.syrorio.classicrock.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requests the Context binding by its key and names ApplicationModule as the requirer, which
      // appears in errors if the key cannot be found. The result is read only inside get(), after
      // linking has finished.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports Context as a dependency of this binding so the graph's validation can check that
      // it exists and include it in dependency analysis.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Reads the Context through its binding. Because of the singleton flag, this runs only on
      // the first request.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A factory for an singleton instance of {@link DownloadManager}.
   */
  public static final class ProvideDownloadManagerProvidesAdapter
      extends Binding<DownloadManager>
      implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // The DownloadManager key is filled by the module with a StackDownloadManager. The singleton
      // flag makes that one instance serve every injection site.
      super("com.syrorio.classicrock.library.operation.DownloadManager", null, true, "com.syrorio.classicrock.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      return module.provideDownloadManager();
    }
  }

  /**
   * A factory for an singleton instance of {@link AnimatorSetFactory}.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter
      extends Binding<AnimatorSetFactory>
      implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Singleton flag: one AnimatorSetFactory is created and shared.
      super("com.syrorio.classicrock.content.overlays.AnimatorSetFactory", null, true, "com.syrorio.classicrock.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A factory for an singleton instance of {@link ConnectivityManager}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter
      extends Binding<ConnectivityManager>
      implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // The cached result means the system service is looked up only once per graph.
      super("android.net.ConnectivityManager", null, true, "com.syrorio.classicrock.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * A factory for an singleton instance of {@link AuthenticationProvider}.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter
      extends Binding<AuthenticationProvider>
      implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;

    /**
     * Resolved in attach. It must be set before get() can call the provider.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.syrorio.classicrock.auth.AuthenticationProvider", null, true, "com.syrorio.classicrock.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // No binding in this adapter provides SettingsService, so this key must be satisfied
      // elsewhere in the graph. If it is not, linking reports a missing binding required by
      // ApplicationModule.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.syrorio.classicrock.configuration.SettingsService", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // Passes the resolved SettingsService to the provider, which picks between two services.
      // Because the result is cached, the choice is fixed by the settings seen on the first
      // request.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A factory for an singleton instance of {@link ImageLoader}.
   */
  public static final class ProvideImageLoaderProvidesAdapter
      extends Binding<ImageLoader>
      implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // The singleton flag keeps provideImageLoader from running a second time, which would call
      // init on the shared ImageLoader again.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.syrorio.classicrock.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      return module.provideImageLoader();
    }
  }

  /**
   * A factory for an singleton instance of {@link ScheduledExecutorService}.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter
      extends Binding<ScheduledExecutorService>
      implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // The singleton flag means the graph holds one six-thread pool. Without it, every injection
      // of the executor would create a new pool.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.syrorio.classicrock.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ScheduledExecutorService get() {
      return module.provideScheduledExecutor();
    }
  }
}
