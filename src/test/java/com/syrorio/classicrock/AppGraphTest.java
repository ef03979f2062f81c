/*
 * Checks, under Robolectric, what the running application's Dagger graph hands out. A reflective
 * helper pulls the graph's private linker, requests a binding by class name and links it, so types
 * the graph would not serve through get() can still be resolved. The single test then checks
 * identities and singletons, the shipped settings, that the database helper creates its tables,
 * and that BackgroundExecutor runs work on a named executor thread. After each test, ORMLite's
 * shared helper reference is released.
 */
package com.syrorio.classicrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrorio.classicrock.auth.AuthenticationProvider;
import com.syrorio.classicrock.configuration.SettingsService;
import com.syrorio.classicrock.content.overlays.AnimatorSetFactory;
import com.syrorio.classicrock.entitlement.EntitlementService;
import com.syrorio.classicrock.library.operation.DownloadManager;
import com.syrorio.classicrock.library.operation.StackDownloadManager;
import com.syrorio.classicrock.persistence.ApplicationOpenHelper;
import com.syrorio.classicrock.persistence.ArticleRecord;
import com.syrorio.classicrock.persistence.FolioRecord;
import com.syrorio.classicrock.utils.concurrent.BackgroundExecutor;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Every binding of ApplicationModule, served from the graph that MainApplication builds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppGraphTest {

    /** Links a binding as get() does; get() serves only the classes in the module's injects. */
    private static Object binding(ObjectGraph graph, Class<?> type) throws Exception {
        // The graph keeps its Linker in a private field named linker; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException and every check below fails.
        Field field = graph.getClass().getDeclaredField("linker");
        field.setAccessible(true);
        Linker linker = (Linker) field.get(graph);
        // Locks the linker so that the request, the linking pass and the get run as one step
        // against any other code that locks it.
        synchronized (linker) {
            // The key is the plain class name, so the unqualified binding is requested; the test
            // class stands as the requiring side and supplies the class loader.
            Binding<?> binding = linker.requestBinding(type.getName(), AppGraphTest.class,
                    AppGraphTest.class.getClassLoader());
            // Resolves the requested binding and the dependencies it brings in, so that
            // binding.get() can build or return the instance.
            linker.linkRequested();
            return binding.get();
        }
    }

    @After
    public void releaseDatabase() {
        // Gives back the graph's reference to ORMLite's shared helper: the next test opens its own.
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void everyBindingComesFromTheApplicationGraph() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ObjectGraph graph = app.getApplicationGraph();
        // assertSame checks identity: the application object itself must be bound under
        // Application, MainApplication and Context.
        assertSame(app, binding(graph, Application.class));
        assertSame(app, binding(graph, MainApplication.class));
        assertSame(app, binding(graph, Context.class));
        assertSame(app.getResources(), binding(graph, Resources.class));
        // The graph binds itself, so code that injects ObjectGraph gets this very instance.
        assertSame(graph, binding(graph, ObjectGraph.class));
        assertTrue(binding(graph, DownloadManager.class) instanceof StackDownloadManager);
        // Two lookups returning the same object show that DownloadManager is served as a
        // singleton.
        assertSame(binding(graph, DownloadManager.class), binding(graph, DownloadManager.class));
        assertTrue(binding(graph, AnimatorSetFactory.class) instanceof AnimatorSetFactory);
        assertTrue(binding(graph, ConnectivityManager.class) instanceof ConnectivityManager);
        // isInited shows the loader was configured before the graph handed it out.
        assertTrue(((ImageLoader) binding(graph, ImageLoader.class)).isInited());
        assertTrue(binding(graph, ScheduledExecutorService.class) instanceof ScheduledExecutorService);

        // The shipped settings: auto-hide on, not a content viewer, so the entitlement service.
        SettingsService settings = graph.get(SettingsService.class);
        assertEquals(Boolean.TRUE, settings.getBoolean("AutoHideEntitlementBanner"));
        // getBoolean returns a Boolean rather than a primitive, so an unknown key gives null
        // instead of false.
        assertNull(settings.getBoolean("NoSuchSetting"));
        assertFalse(settings.isAdobeContentViewer());
        // AuthenticationProvider must resolve to the same object the graph serves as
        // EntitlementService, not to a second instance.
        assertSame(graph.get(EntitlementService.class), binding(graph, AuthenticationProvider.class));

        // The helper is built by ORMLite, can be injected, and creates the tables.
        ApplicationOpenHelper helper = graph.get(ApplicationOpenHelper.class);
        // Injecting into an instance the graph already built checks that its members can be filled
        // in without error.
        graph.inject(helper);
        assertTrue(helper.getDao(FolioRecord.class).isTableExists());
        assertTrue(helper.getDao(ArticleRecord.class).isTableExists());

        // Background work runs on the named threads of the scheduled executor.
        final String[] threadName = new String[1];
        // The array and the latch carry the worker's result back; everything done before countDown
        // happens-before await returns, so the name written on the worker thread is visible here.
        final CountDownLatch done = new CountDownLatch(1);
        graph.get(BackgroundExecutor.class).execute(() -> {
            threadName[0] = Thread.currentThread().getName();
            done.countDown();
        });
        // await returns false after 5 seconds if the task never ran, so the test fails instead of
        // hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The thread name doubles as the failure message, so a mismatch shows which thread
        // actually ran the task.
        assertTrue(threadName[0], threadName[0].startsWith("ScheduledExecutor"));
    }
}
