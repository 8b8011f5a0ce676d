/*
 * Adapter that lets a diff callback hand its three lists to FilterRepository.syncBuiltins, so
 * merged group changes reach the group table.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.base.TripleConsumer;

import java.util.List;

/**
 * 分组合并回调，合并完成后触发数据库更新分组信息
 */
public final class RepositoryCallback implements TripleConsumer {
    public final FilterRepository repository;

    public RepositoryCallback(FilterRepository repository) {
        this.repository = repository;
    }


    @Override
    public final void accept(final Object obj, final Object obj2, final Object obj3) {
        // Arguments are cast to List and passed in order as insert, update and delete lists.
        this.repository.syncBuiltins((List) obj, (List) obj2, (List) obj3);
    }
}
