/*
 * Provides the application-wide Dagger 1 module. It exposes the MainApplication given to its
 * constructor under several types and builds process-wide objects such as the ORMLite database
 * helper, the download manager, the authentication provider, the image loader and a scheduled
 * thread pool. Providers that need other graph objects either take them as parameters, which
 * Dagger resolves, or pull them from the application's graph through _app.getApplicationGraph().
 * The module must be built with the application so that _app is set before any provider runs.
 * Methods marked @Singleton run at most once per graph, while the others run on every injection.
 */
package com.syrorio.classicrock;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.syrorio.classicrock.analytics.AnalyticsAppStartCloseMonitor;
import com.syrorio.classicrock.analytics.AnalyticsFolioController;
import com.syrorio.classicrock.analytics.AnalyticsOverlayTrackingMonitor;
import com.syrorio.classicrock.analytics.OmnitureTracker;
import com.syrorio.classicrock.analytics.TrackerService;
import com.syrorio.classicrock.analytics.TrackerServiceUtils;
import com.syrorio.classicrock.analytics.overlays.OverlayStartTracker;
import com.syrorio.classicrock.analytics.overlays.OverlayTracker;
import com.syrorio.classicrock.analytics.overlays.VideoOverlayTracker;
import com.syrorio.classicrock.auth.AuthProgressDialogFactory;
import com.syrorio.classicrock.auth.AuthenticationFragment;
import com.syrorio.classicrock.auth.AuthenticationHandler;
import com.syrorio.classicrock.auth.AuthenticationHandlerFactory;
import com.syrorio.classicrock.auth.AuthenticationProvider;
import com.syrorio.classicrock.configuration.SettingsService;
import com.syrorio.classicrock.content.AssetView;
import com.syrorio.classicrock.content.ContentFactory;
import com.syrorio.classicrock.content.CrossfadeView;
import com.syrorio.classicrock.content.HtmlAssetView;
import com.syrorio.classicrock.content.MediaPlaybackManager;
import com.syrorio.classicrock.content.MemoryManager;
import com.syrorio.classicrock.content.RendererFactory;
import com.syrorio.classicrock.content.delegates.ContentLifecycleDelegateFactory;
import com.syrorio.classicrock.content.overlays.AnimatorSetFactory;
import com.syrorio.classicrock.content.overlays.BackgroundAudioService;
import com.syrorio.classicrock.content.overlays.ButtonOverlayView;
import com.syrorio.classicrock.content.overlays.CrossfadeOverlayView;
import com.syrorio.classicrock.content.overlays.CustomVideoControls;
import com.syrorio.classicrock.content.overlays.CustomVideoView;
import com.syrorio.classicrock.content.overlays.FullscreenCustomVideoControls;
import com.syrorio.classicrock.content.overlays.FullscreenVideoActivity;
import com.syrorio.classicrock.content.overlays.ImageOverlayView;
import com.syrorio.classicrock.content.overlays.ImagePanOverlayView;
import com.syrorio.classicrock.content.overlays.ImageSequenceOverlayView;
import com.syrorio.classicrock.content.overlays.MultiStateOverlayView;
import com.syrorio.classicrock.content.overlays.ScrollableFrameOverlayView;
import com.syrorio.classicrock.content.overlays.SlideshowAnimator;
import com.syrorio.classicrock.content.overlays.VideoOverlayView;
import com.syrorio.classicrock.content.overlays.binding.OverlayActionTasks;
import com.syrorio.classicrock.content.overlays.binding.OverlayBindingActionService;
import com.syrorio.classicrock.content.overlays.web.WebOverlayView;
import com.syrorio.classicrock.distribution.DistributionService;
import com.syrorio.classicrock.entitlement.DirectEntitlementParser;
import com.syrorio.classicrock.entitlement.DirectEntitlementService;
import com.syrorio.classicrock.entitlement.EntitlementService;
import com.syrorio.classicrock.entitlement.EntitlementXmlParser;
import com.syrorio.classicrock.foliomodel.parser.FolioXmlReader;
import com.syrorio.classicrock.folioview.FolioActivity;
import com.syrorio.classicrock.folioview.controller.ArticleContentViewController;
import com.syrorio.classicrock.folioview.controller.ArticleViewController;
import com.syrorio.classicrock.folioview.controller.FolioViewController;
import com.syrorio.classicrock.folioview.controller.FolioViewUtils;
import com.syrorio.classicrock.folioview.controller.NavigationController;
import com.syrorio.classicrock.folioview.controller.ViewControllerFactory;
import com.syrorio.classicrock.folioview.model.ContentViewModel;
import com.syrorio.classicrock.folioview.model.FolioViewModel;
import com.syrorio.classicrock.folioview.model.VideoOverlayViewModel;
import com.syrorio.classicrock.folioview.toc.TocListAdapter;
import com.syrorio.classicrock.folioview.toc.TocListItemView;
import com.syrorio.classicrock.folioview.toc.TocListView;
import com.syrorio.classicrock.folioview.view.ArticleInfoView;
import com.syrorio.classicrock.folioview.view.ScrollView2D;
import com.syrorio.classicrock.image.BitmapFactory;
import com.syrorio.classicrock.image.BitmapPool;
import com.syrorio.classicrock.jsapi.AnalyticsApi;
import com.syrorio.classicrock.jsapi.ConfigurationApi;
import com.syrorio.classicrock.jsapi.DeviceApi;
import com.syrorio.classicrock.jsapi.DialogApi;
import com.syrorio.classicrock.jsapi.FolioDataApi;
import com.syrorio.classicrock.jsapi.JsApiMediator;
import com.syrorio.classicrock.jsapi.LibraryApi;
import com.syrorio.classicrock.jsapi.LibraryApiMediator;
import com.syrorio.classicrock.jsapi.ReadingApi;
import com.syrorio.classicrock.jsapi.ReadingApiMediator;
import com.syrorio.classicrock.jsapi.SettingsApi;
import com.syrorio.classicrock.jsapi.TransactionApi;
import com.syrorio.classicrock.library.CoverGridView;
import com.syrorio.classicrock.library.CoverView;
import com.syrorio.classicrock.library.EntitlementBannerView;
import com.syrorio.classicrock.library.FolioOpenController;
import com.syrorio.classicrock.library.HtmlLibraryView;
import com.syrorio.classicrock.library.PreviewCachingStrategyFactory;
import com.syrorio.classicrock.library.model.LibraryModel;
import com.syrorio.classicrock.library.model.LibraryViewModel;
import com.syrorio.classicrock.library.operation.ArticleParse;
import com.syrorio.classicrock.library.operation.BaseFolioDownload;
import com.syrorio.classicrock.library.operation.BaseSectionDownload;
import com.syrorio.classicrock.library.operation.DownloadManager;
import com.syrorio.classicrock.library.operation.FolioArchive;
import com.syrorio.classicrock.library.operation.FolioDownload;
import com.syrorio.classicrock.library.operation.FolioParse;
import com.syrorio.classicrock.library.operation.FolioPurchase;
import com.syrorio.classicrock.library.operation.FolioUpdate;
import com.syrorio.classicrock.library.operation.GetFolioInfo;
import com.syrorio.classicrock.library.operation.LibraryUpdate;
import com.syrorio.classicrock.library.operation.LoadPreview;
import com.syrorio.classicrock.library.operation.OperationFactory;
import com.syrorio.classicrock.library.operation.OperationManager;
import com.syrorio.classicrock.library.operation.PartDownload;
import com.syrorio.classicrock.library.operation.PersistenceUtils;
import com.syrorio.classicrock.library.operation.RegisterReceipt;
import com.syrorio.classicrock.library.operation.SectionDownload;
import com.syrorio.classicrock.library.operation.SectionUpdate;
import com.syrorio.classicrock.library.operation.SignIn;
import com.syrorio.classicrock.library.operation.SignOut;
import com.syrorio.classicrock.library.operation.StackDownloadManager;
import com.syrorio.classicrock.library.operation.Subscribe;
import com.syrorio.classicrock.library.operation.ViewFolio;
import com.syrorio.classicrock.library.preview.FolioPreviewProvider;
import com.syrorio.classicrock.library.preview.FolioPreviewProviderDependencyFactory;
import com.syrorio.classicrock.library.settings.SettingsActivity;
import com.syrorio.classicrock.library.settings.SettingsFragment;
import com.syrorio.classicrock.library.settings.StorageSelectorFragment;
import com.syrorio.classicrock.logging.LoggingService;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.model.FolioFactory;
import com.syrorio.classicrock.model.OtherFolioPart;
import com.syrorio.classicrock.model.Section;
import com.syrorio.classicrock.model.Subscription;
import com.syrorio.classicrock.net.HttpUrlConnectionFactory;
import com.syrorio.classicrock.pdf.MuPdfLibrary;
import com.syrorio.classicrock.pdf.PdfManager;
import com.syrorio.classicrock.persistence.ApplicationOpenHelper;
import com.syrorio.classicrock.persistence.ModelObjectCache;
import com.syrorio.classicrock.persistence.PersistenceManager;
import com.syrorio.classicrock.persistence.UpgradeHelper;
import com.syrorio.classicrock.placeholder.SdcardBrowserActivity;
import com.syrorio.classicrock.purchasing.PurchasingServiceFactory;
import com.syrorio.classicrock.signal.SignalFactory;
import com.syrorio.classicrock.signal.collection.SignalingArrayList;
import com.syrorio.classicrock.signal.collection.SignalingHashMap;
import com.syrorio.classicrock.utils.ActivityLifecycleService;
import com.syrorio.classicrock.utils.AlertUtils;
import com.syrorio.classicrock.utils.BitmapUtils;
import com.syrorio.classicrock.utils.DeviceUtils;
import com.syrorio.classicrock.utils.ExternalIntentHandler;
import com.syrorio.classicrock.utils.FileUtils;
import com.syrorio.classicrock.utils.FolioDescriptorUtils;
import com.syrorio.classicrock.utils.HttpUtils;
import com.syrorio.classicrock.utils.JsonUtils;
import com.syrorio.classicrock.utils.MediaUtils;
import com.syrorio.classicrock.utils.NetworkUtils;
import com.syrorio.classicrock.utils.NotificationHelper;
import com.syrorio.classicrock.utils.PreferencesService;
import com.syrorio.classicrock.utils.RenditionUtils;
import com.syrorio.classicrock.utils.SharedPreferencesFactory;
import com.syrorio.classicrock.utils.StorageLocation;
import com.syrorio.classicrock.utils.StorageLocationFactory;
import com.syrorio.classicrock.utils.concurrent.BackgroundExecutor;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;
import com.syrorio.classicrock.utils.factories.ScrollerFactory;
import com.syrorio.classicrock.utils.factories.StreamFactory;
import com.syrorio.classicrock.utils.factories.ViewFactory;
import com.syrorio.classicrock.web.WebViewUtils;
import com.syrorio.classicrock.webview.DpsAbstractWebView;
import com.syrorio.classicrock.webview.DpsWebViewClient;
import com.syrorio.classicrock.webview.DpsWebViewGestureListener;
import com.syrorio.classicrock.webview.DpsWebViewJavascriptInterface;
import com.syrorio.classicrock.webview.InAppBrowserFragment;
import com.syrorio.classicrock.webview.JavascriptEventToViewerGesture;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@dagger.Module(
		injects = {
				ActivityLifecycleService.class,
				AlertUtils.class,
				AnalyticsAppStartCloseMonitor.class,
				AnalyticsApi.class,
				AnalyticsFolioController.class,
				AnalyticsOverlayTrackingMonitor.class,
				ApplicationOpenHelper.class,
				Article.class,
				ArticleContentViewController.class,
				ArticleInfoView.class,
				ArticleParse.class,
				ArticleViewController.class,
				AssetView.class,
				AuthenticationFragment.class,
				AuthenticationHandler.class,
				AuthenticationHandlerFactory.class,
				AuthProgressDialogFactory.class,
				BackgroundAudioService.class,
				BackgroundExecutor.class,
				BitmapFactory.class,
				BitmapPool.class,
				BitmapUtils.class,
				ButtonOverlayView.class,
				SettingsService.class,
				ContentFactory.class,
				ContentLifecycleDelegateFactory.class,
				ContentViewModel.class,
				CoverGridView.class,
				CoverView.class,
				CrossfadeOverlayView.class,
				CrossfadeView.class,
				CustomVideoControls.class,
				CustomVideoView.class,
				DeviceApi.class,
				ConfigurationApi.class,
				DeviceUtils.class,
				DialogApi.class,
				DirectEntitlementParser.class,
				DirectEntitlementService.class,
				DistributionService.class,
				DpsAbstractWebView.class,
				DpsWebViewClient.class,
				DpsWebViewGestureListener.class,
				DpsWebViewJavascriptInterface.class,
				EntitlementBannerView.class,
				EntitlementService.class,
				EntitlementXmlParser.class,
				ExternalIntentHandler.class,
				FileUtils.class,
				Folio.class,
				FolioActivity.class,
				FolioArchive.class,
				FolioDescriptorUtils.class,
				FolioFactory.class,
				FolioDataApi.class,
				FolioDownload.class,
				FolioOpenController.class,
				FolioParse.class,
				FolioPreviewProvider.class,
				FolioPreviewProviderDependencyFactory.class,
				FolioPurchase.class,
				FolioUpdate.class,
				FolioViewController.class,
				FolioViewModel.class,
				FolioViewUtils.class,
				FolioXmlReader.class,
				GetFolioInfo.class,
				FullscreenCustomVideoControls.class,
				FullscreenVideoActivity.class,
				HtmlLibraryFragment.class,
				HtmlLibraryView.class,
				HtmlAssetView.class,
				HttpUrlConnectionFactory.class,
				HttpUtils.class,
				ImageOverlayView.class,
				ImagePanOverlayView.class,
				ImageSequenceOverlayView.class,
				JavascriptEventToViewerGesture.class,
				JsApiMediator.class,
				JsonUtils.class,
				LibraryActivity.class,
				LibraryApi.class,
				LibraryApiMediator.class,
				LibraryModel.class,
				LibraryUpdate.class,
				LibraryViewModel.class,
				LoadPreview.class,
				LoggingService.class,
				MediaPlaybackManager.class,
				MediaUtils.class,
				MemoryManager.class,
				ModelObjectCache.class,
				MultiStateOverlayView.class,
				NativeLibraryFragment.class,
				NavigationController.class,
				NetworkUtils.class,
				NotificationHelper.class,
				OmnitureTracker.class,
				OperationFactory.class,
				OperationManager.class,
				OtherFolioPart.class,
				OverlayActionTasks.OpenLinkActionTask.class,
				OverlayActionTasks.ParallelActionTask.class,
				OverlayBindingActionService.class,
				OverlayStartTracker.class,
				OverlayTracker.class,
				PartDownload.class,
				PdfManager.class,
				PersistenceManager.class,
				PersistenceUtils.class,
				PreviewCachingStrategyFactory.class,
				PreferencesService.class,
				PurchasingServiceFactory.class,
				ReadingApi.class,
				ReadingApiMediator.class,
				RegisterReceipt.class,
				RendererFactory.class,
				RenditionUtils.class,
				ScrollableFrameOverlayView.class,
				ScrollerFactory.class,
				ScrollView2D.class,
				SdcardBrowserActivity.class,
				ViewerSdkService.SdkBinder.class,
				Section.class,
				SectionDownload.class,
				SectionUpdate.class,
				SettingsActivity.class,
				SettingsApi.class,
				SettingsFragment.class,
				SharedPreferencesFactory.class,
				SignalFactory.class,
				SignIn.class,
				SignOut.class,
				StorageLocation.class,
				StorageLocationFactory.class,
				StorageSelectorFragment.class,
				StorageUtils.class,
				InAppBrowserFragment.class,
				SlideshowAnimator.class,
				StackDownloadManager.class,
				StreamFactory.class,
				Subscription.class,
				Subscribe.class,
				TransactionApi.class,
				ThreadUtils.class,
				TocListAdapter.class,
				TocListView.class,
				TocListItemView.class,
				TrackerService.class,
				TrackerServiceUtils.class,
				UpgradeHelper.class,
				VideoOverlayTracker.class,
				VideoOverlayView.class,
				VideoOverlayViewModel.class,
				ViewControllerFactory.class,
				ViewerSdkService.class,
				ViewFactory.class,
				ViewFolio.class,
				WebOverlayView.class,
				WebViewActivity.class,
				WebViewUtils.class
		},
		library = true,
		staticInjections = {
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
				ARApp.class
		}
)
public class ApplicationModule
{

	// The application every provider reads from. It is set only by the one-argument constructor
	// and never reassigned.
	private MainApplication _app;

	public ApplicationModule(MainApplication app)
	{
		_app = app;
	}

	/**
	 * Used by the generated module adapter.
	 */
	public ApplicationModule()
	{
	}

	@Provides
	Application provideApplication()
	{
		// Application, MainApplication and Context all return this same object, unscoped, so
		// holders of any of the three types share one instance.
		return _app;
	}

	@Provides
	MainApplication provideMainApplication()
	{
		return _app;
	}

	@Provides
	Context provideContext()
	{
		return _app;
	}

	@Provides
	ObjectGraph provideGraph()
	{
		// Each injection reads whatever graph the application holds at that moment.
		return _app.getApplicationGraph();
	}

	@Provides
	Resources provideResources()
	{
		return _app.getResources();
	}

	@Provides
	@Singleton
	ApplicationOpenHelper providesApplicationOpenHelper(Context context)
	{
        // Registers the helper class with ORMLite before the lookup, so getHelper creates an
        // ApplicationOpenHelper rather than searching for a helper class itself.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);

		// getHelper returns ORMLite's shared helper and counts this call as one use. Under
		// @Singleton this lookup happens once per graph, so the count is raised only once.
		ApplicationOpenHelper applicationOpenHelper = OpenHelperManager.getHelper(context, ApplicationOpenHelper.class);

		// the helper is created by ORMLite, so its dependencies are injected here
		_app.getApplicationGraph().inject(applicationOpenHelper);

		// The helper is returned only after the inject call above. The graph therefore never hands
		// out a helper whose injected fields are unset.
		return applicationOpenHelper;
	}

    @Provides
    @Singleton
    DownloadManager provideDownloadManager()
    {
        // StackDownloadManager receives the application directly instead of going through the
        // graph. @Singleton makes it the one DownloadManager shared by all injection sites.
        return new StackDownloadManager(_app);
    }

	@Provides
	@Singleton
	AnimatorSetFactory provideAnimatorSetFactory()
	{
		// Plain construction with no dependencies. The singleton scope keeps one factory per
		// graph.
		return new AnimatorSetFactory();
	}

	@Provides
	@Singleton
	ConnectivityManager provideConnectivityManager()
	{
		// Uses the static MainApplication.getAppContext() rather than _app. The cast is needed
		// because getSystemService returns Object, and for CONNECTIVITY_SERVICE the platform
		// returns a ConnectivityManager.
		return (ConnectivityManager)MainApplication.getAppContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}

	@Provides
	@Singleton
	AuthenticationProvider provideAuthenticationProvider(SettingsService settings)
	{
		// When the settings check returns true, DistributionService is taken from the application
		// graph; otherwise EntitlementService is. Both results must be assignable to
		// AuthenticationProvider, and both classes are in the injects list, which is what lets the
		// graph's get() return them. The chosen object is whatever the graph holds for that class,
		// not a new instance made here.
		return settings.isAdobeContentViewer() ?
				_app.getApplicationGraph().get(DistributionService.class) :
				_app.getApplicationGraph().get(EntitlementService.class);
	}

	@Provides
	@Singleton
	ImageLoader provideImageLoader()
	{
		// Create global configuration and initialize ImageLoader with this configuration
		Context context = MainApplication.getAppContext();

		// Sets the defaults for every display call: loaded images go to the disc cache and are
		// kept out of the memory cache.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(false)
				.build();
		// Loader threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal priority. The
		// disc cache has no size limit and sits in the directory from
		// StorageUtils.getIndividualCacheDirectory. Queued tasks run newest first (LIFO), so the
		// most recently requested image is loaded before older requests still waiting.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.defaultDisplayImageOptions(defaultOptions)
				.discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context), new Md5FileNameGenerator()
				{
					// An anonymous subclass used only by this disc cache. It changes how a URI
					// becomes a cache file name.
					@Override
					public String generate(String imageUri) {
						// the cache file name ignores the query string of the image uri
						int queryStart = imageUri.indexOf("?");
						// For example, img/a.jpg?v=1 and img/a.jpg?v=2 both trim to img/a.jpg at
						// the first '?', so they share one cache file. A URI with no '?' gets
						// indexOf -1 and is passed through unchanged.
						String uri = queryStart >= 0 ? imageUri.substring(0, queryStart) : imageUri;
						// Md5FileNameGenerator hashes the trimmed URI into the file name.
						return super.generate(uri);
					}
				}))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		// ImageLoader is one process-wide instance and must be initialised before it can display
		// images. The @Singleton scope means this init call happens once per graph.
		ImageLoader.getInstance().init(config);

		// Returns the same static instance that was just initialised, not a new object.
		return ImageLoader.getInstance();
	}

	@Provides
	@Singleton
	ScheduledExecutorService provideScheduledExecutor()
	{
		// Six core threads, each named through ThreadUtils.getNamedThreadFactory with the
		// "ScheduledExecutor" label. With @Singleton, this one pool serves every class that
		// injects the executor.
		return Executors.newScheduledThreadPool(6,
				ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
	}
}
