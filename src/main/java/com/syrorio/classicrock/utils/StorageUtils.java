package com.syrorio.classicrock.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The storage volumes that folios live on: "internal" (the app's files folder) and "external"
 * (the app's folder on external storage, while that is mounted). The storage changed signal is
 * dispatched when media is mounted, unmounted or removed.
 */
@Singleton
public class StorageUtils {

    private static final String INTERNAL_VOLUME_ID = "internal";
    private static final String EXTERNAL_VOLUME_ID = "external";

    private final Context _context;
    private final Signal<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory) {
        _context = context.getApplicationContext();
        _storageChangedSignal = signalFactory.createSignal();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // The media broadcasts carry the volume's path as a file: Uri.
        filter.addDataScheme("file");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DpsLog.d(DpsLogCategory.STORAGE, "Storage changed: %s", intent.getAction());
                _storageChangedSignal.dispatch(null);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            _context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            _context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Returns the location of the volume with this id, or null when the volume is unknown or
     * not mounted.
     */
    public StorageLocation getLocation(String volumeId) {
        if (INTERNAL_VOLUME_ID.equals(volumeId)) {
            return new StorageLocation(_context.getFilesDir());
        }
        if (EXTERNAL_VOLUME_ID.equals(volumeId)
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalDir = _context.getExternalFilesDir(null);
            return (externalDir == null) ? null : new StorageLocation(externalDir);
        }
        return null;
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
