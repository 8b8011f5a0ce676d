/*
 * Compares an old and a new list of LocalComparable items with RecyclerView's DiffUtil and splits
 * the result into added, changed and removed items. Both lists are sorted first, and the diff
 * matches items by equals and compares contents by onCompareLocal. A ListUpdateCallback maps the
 * reported positions back to items of the new or old list, and the three lists reach the
 * TripleConsumer in that order.
 */
package com.norsato.pomelo.filters.photo.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.norsato.pomelo.filters.photo.base.LocalComparable;
import com.norsato.pomelo.filters.photo.base.TripleConsumer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ListDiffUtils {

	/**
	 * 比较两个 {@link LocalComparable} 列表，返回新的数据列表，并通过回调输出新增、修改及被移除的 item 列表
	 * @param updated  新的数据列表
	 * @param oldList  旧的数据列表
	 * @param updatedAddedRemoved 接收新增、修改、移除三个列表的回调
	 */
	public static <T extends LocalComparable> List<T> diff(List<T> updated, List<T> oldList,
			@NonNull TripleConsumer<List<T>, List<T>, List<T>> updatedAddedRemoved) {
		// With no new list the old one is copied and the consumer is not called; with no old list
		// every new item is passed as added, with null for the other two.
		if(updated == null) {
			return new LinkedList<>(oldList);
		}
		if(oldList == null) {
			updatedAddedRemoved.accept(updated, null, null);
			return updated;
		}
		ItemComparator comparator = ItemComparator.INSTANCE;
		// 比较两个list 需要 先按照排序
		Collections.sort(updated, comparator);
		Collections.sort(oldList, comparator);
		List<T> addedItems = new LinkedList<>();
		List<T> updatedItems = new LinkedList<>();
		List<T> deletedItems = new LinkedList<>();

		// detectMoves is false, so a moved item is reported as a removal plus an insertion and
		// onMoved is never called.
		DiffUtil.calculateDiff(new DiffUtil.Callback() {
			@Override
			public int getOldListSize() {
				return oldList.size();
			}

			@Override
			public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
				LocalComparable newItem = updated.get(newItemPosition);
				LocalComparable oldItem = oldList.get(oldItemPosition);
				if(newItem == null || oldItem == null){
					return true;
				}
				return newItem.onCompareLocal(oldItem);
			}

			@Override
			public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
				return updated.get(newItemPosition).equals(oldList.get(oldItemPosition));
			}

			@Override
			public int getNewListSize() {
				return updated.size();
			}
		},false)
		// 将差异结果分发给回调，收集新增、修改及移除的 item
		.dispatchUpdatesTo(new ListUpdateCallback() {
			/**
			 * 以 oldItems 为参考，从老的list开始，加一个新的item，就多一项；移除一项就少一项
			 */
			private int currentSize = oldList.size();

			// DiffUtil reports updates from the end of the list toward the start, so items after
			// position form a tail shared with the new list, and counting it back from the new
			// size gives the index. For old [A,B,C] and new [A,X,B,C], an insert at 1 makes
			// currentSize 4, remain 3 and the index 4-3=1, which is X.
			private int mapPosition(int position) {
				int newSize = updated.size();
				int remain = currentSize - position;
				int newPosition = newSize - remain;
				return newPosition;
			}

			@Override
			public void onMoved(int from, int to) {
				// 移动不做处理
			}

			@Override
			public void onInserted(int position, int count) {
				currentSize += count;
				int realPosition = mapPosition(position);
				for(int i = 0; i < count; i++) {
					int newPosition = realPosition + i;
					if(newPosition < updated.size()) {
						addedItems.add(updated.get(newPosition));
					}
				}
			}

			@Override
			public void onRemoved(int position, int count) {
				currentSize -= count;
				// 被移除的数据从前往后添加
				for(int i = 0; i < count; i++) {
					int oldPosition = position + i;
					// Since updates come from the end backward, position still indexes the
					// original old list.
					deletedItems.add(oldList.get(oldPosition));
				}
			}

			@Override
			public void onChanged(int position, int count, @Nullable Object payload) {
				// 按映射后的位置从新的数据列表中收集被修改的 item
				int realPosition = mapPosition(position);
				for(int i = 0; i < count; i++) {
					int newPosition = realPosition + i;
					if(newPosition < updated.size()) {
						updatedItems.add(updated.get(newPosition));
					}
				}
			}
		});

		updatedAddedRemoved.accept(addedItems, updatedItems, deletedItems);
		return updated;
	}

	/**
	 * 排序比较，null 排在最前
	 */
	static int compareForSort(LocalComparable first, LocalComparable second) {
		// Nulls sort first: (null, x) gives -1, (x, null) gives 1, two nulls tie; otherwise
		// onSortCompare decides.
		if(first == null && second == null) {
			return 0;
		}
		if(first == null) {
			return -1;
		}
		if(second == null) {
			return 1;
		}
		return first.onSortCompare(second);
	}

}
