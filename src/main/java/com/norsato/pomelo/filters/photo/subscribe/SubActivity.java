/*
 * Hosts the subscription screen as a single SubscribeFragment added into the layout's container
 * and told which entry point opened it. Callers use start with an explicit source, or
 * startWithEffects, which derives the source from the editing effects in use. In both cases the
 * source travels as an int intent extra and is read back in addSubscribeFragment.
 */
package com.norsato.pomelo.filters.photo.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.SubscribeFragment;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.imagestudio.StudioUtils;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterItem;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterManager;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

import java.util.List;

/**
 * 订阅界面
 */

public class SubActivity extends BaseActivity {

	/**
	 * This key is shared by both starters and addSubscribeFragment.
	 */
	private static final String EXTRA_SOURCE_KEY = "EXTRA_SOURCE";

	/**
	 * @param activity 调用该方法的 Activity
	 * @param source 入口
	 */
	public static void start(Activity activity, @SubscribeFragment.SourceType int source) {
		Intent intent = new Intent(activity, SubActivity.class);
		intent.putExtra(EXTRA_SOURCE_KEY, source);
		activity.startActivity(intent);
	}

	/**
	 * @param activity 调用方
	 * @param entities 当前正在使用的特效，用来决定来源
	 */
	public static void startWithEffects(Activity activity, List<EffectEntity> entities) {
		final EffectEntity hslEffect = EffectUtils.findEffect(StudioBottomFunctionEnum.HSL, entities);
		boolean isUsingHsl = EffectUtils.isUsed(hslEffect);
		final EffectEntity filterEffect = EffectUtils.findEffect(EffectEnum.Filter, entities);
		FilterItem filterItem = null;
		if (filterEffect != null) {
			filterItem = FilterManager.getInstance().findFilter(filterEffect.getEffectSubId());
		}
		// A filter effect that is missing, not applied, not found by FilterManager or not paid
		// counts as no paid filter.
		boolean isUsingFilter = EffectUtils.isApplied(filterEffect) && filterItem != null
			&& filterItem.isPaid();

		// The source is 2 when HSL is not in use. It is 4 when HSL is in use together with an
		// applied paid filter, and 1 when HSL is in use without one. For example, HSL with a free
		// filter gives 1.
		@SubscribeFragment.SourceType int source = 1;
		if (!isUsingHsl) {
			source = 2;
		} else if (isUsingFilter) {
			source = 4;
		}

		Intent intent = new Intent(activity, SubActivity.class);
		intent.putExtra(EXTRA_SOURCE_KEY, source);
		activity.startActivity(intent);
	}

	private void addSubscribeFragment() {
		// The source is 0 when the activity was launched without the extra.
		final int source = getIntent().getIntExtra(EXTRA_SOURCE_KEY, 0);
		SubscribeFragment subscribeFragment = new SubscribeFragment();
		subscribeFragment.setSourceType(source);
		ViewUtils.addFragment(subscribeFragment, R.id.fl_container,
			"FRAGMENT_SUBSCRIBE_TAG", getSupportFragmentManager());
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub);
		if (StudioUtils.useTransparentStatusBar()) {
			// Color 0 is fully transparent, and it is set only when StudioUtils allows a
			// transparent status bar.
			setStatusBarColor(0);
		}
		addSubscribeFragment();
	}
}
