/*
 * Serves as a DownloadTask failure listener tied to one filter. On failure it passes that filter
 * and the failed task to the repository's notifyDownloadFailed.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.utils.DownloadTask;

public final class FilterLoadCallback implements DownloadTask.OnFailListener {
    public final FilterRepository repository;
    public final FilterEntity filter;

    public FilterLoadCallback(FilterRepository filterRepository, FilterEntity item) {
        this.repository = filterRepository;
        this.filter = item;
    }

    @Override
    public final void onFail( DownloadTask task) {
        this.repository.notifyDownloadFailed( this.filter,  task);
    }
}
