/*
 * Shared base for app view models, giving them the Application and letting them be added as
 * lifecycle observers.
 */
package com.norsato.pomelo.filters.photo.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;

public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
