/*
 * Sets up the app process. onCreate copies the server host and update URL from string resources
 * into ApiUrls, then builds the Dagger component that fills activityInjector, which
 * activityInjector() hands to activities. The class also supplies ExoPlayer parts: a new renderers
 * factory on each call, and one DownloadTracker made on first use that checks whether a stream URI
 * has a stored download.
 */
package com.melmeren.strong4k;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import app.di.DaggerAppComponent;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadRequest;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import java.io.IOException;

import modules.AppModule;

import utils.ApiUrls;

public class QuickPlayerApp extends Application implements HasActivityInjector {
    /**
     * Package-private so that QuickPlayerAppInjector can assign it. It stays null until
     * inject(this) in onCreate has run.
     */
    DispatchingAndroidInjector<Activity> activityInjector;
    private DownloadTracker downloadTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // These are set before the component is built, so any object made during inject(this) that
        // reads ApiUrls already sees them.
        ApiUrls.host = getString(R.string.host);
        ApiUrls.updateUrl = getString(R.string.update_url);
        DaggerAppComponent.builder().application(this).appModule(new AppModule()).build().inject(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    /**
     * true puts extension renderers ahead of the built-in decoders; false keeps them available but
     * tries them after the built-ins.
     */
    public RenderersFactory buildRenderersFactory(boolean preferExtensionRenderer) {
        return new DefaultRenderersFactory(this).setExtensionRendererMode(preferExtensionRenderer
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }

    /**
     * Made on the first call and returned again by later calls, so callers share one download
     * index over the app's ExoPlayer database.
     */
    public DownloadTracker getDownloadTracker() {
        if (downloadTracker == null) {
            downloadTracker = new DownloadTracker(new DefaultDownloadIndex(new ExoDatabaseProvider(this)));
        }
        return downloadTracker;
    }

    /** The streams kept in ExoPlayer's download index, played from there when present. */
    public static final class DownloadTracker {
        private final DownloadIndex downloadIndex;

        DownloadTracker(DownloadIndex downloadIndex) {
            this.downloadIndex = downloadIndex;
        }

        /**
         * The URI's string form is the download id. Any stored state except STATE_FAILED returns
         * the request, so a queued, running or finished download counts. A missing entry, a failed
         * one or an IOException while reading the index gives null.
         */
        public DownloadRequest getDownloadRequest(Uri uri) {
            try {
                Download download = downloadIndex.getDownload(uri.toString());
                return download != null && download.state != Download.STATE_FAILED ? download.request : null;
            } catch (IOException e) {
                return null;
            }
        }
    }
}
