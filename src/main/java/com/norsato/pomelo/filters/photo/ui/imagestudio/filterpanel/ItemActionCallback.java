/*
 * Adapts DownloadTask's finish callback to FilterRepository. It captures one FilterEntity at
 * construction and passes it, with the finished task and the string result, to onFilterDownloaded.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.utils.DownloadTask;

public final class ItemActionCallback implements DownloadTask.OnFinishListener {
    public final FilterRepository filterRepository;
    public final FilterEntity filterEntity;

    public ItemActionCallback(FilterRepository filterRepository, FilterEntity filterEntity) {
        this.filterRepository = filterRepository;
        this.filterEntity = filterEntity;
    }

    @Override
    public final void onFinish(DownloadTask downloadTask, String str) {
        this.filterRepository.onFilterDownloaded(this.filterEntity, downloadTask, str);
    }
}
