/*
 * Hosts a TribeHomePageFragment for one Tribe and starting tab, both carried as serializable
 * Intent extras that newActivityIntentWithTribe writes and onCreate reads back. The fragment is
 * added only on a fresh start, because on recreation the fragment manager restores it. While
 * alive, the activity listens on EventBus and swaps in the Tribe from any TribeUpdateEvent whose
 * tribe equals the held one. Unregistration happens in finish(), and onDestroy is a guarded
 * fallback.
 */
package com.renvodex.app.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.main.TribeHomePageFragment;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.event_bus.TribeUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamListActivity extends SimpleBaseActivity {

	/**
	 * Extra keys are these constants' name() strings, so the writer and the reader share one
	 * spelling.
	 */
	private enum IntentExtraKeyEnum {
		Tribe,
		TabIndexEnum

	}

	public static Intent newActivityIntentWithTribe(Context context, Tribe tribe, TribeHomePageFragment.TabIndexEnum tabIndexEnum) throws SimpleIllegalArgumentException {
		// The context is not checked here; only a null tribe or tab causes the throw.
		if (tribe == null || tabIndexEnum == null) {
			throw new SimpleIllegalArgumentException("context | tabIndexEnum 参数为空.");
		}
		Intent intent = new Intent(context, TeamListActivity.class);
		intent.putExtra(IntentExtraKeyEnum.Tribe.name(), tribe);
		intent.putExtra(IntentExtraKeyEnum.TabIndexEnum.name(), tabIndexEnum);
		return intent;
	}


	private Tribe tribe;
	private TribeHomePageFragment.TabIndexEnum tabIndexEnum;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_list);
		tribe = (Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());
		tabIndexEnum = (TribeHomePageFragment.TabIndexEnum) getIntent().getSerializableExtra(IntentExtraKeyEnum.TabIndexEnum.name());
		try {
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction().add(R.id.container_main, TribeHomePageFragment.newInstanceWithTribe(this.tribe, tabIndexEnum)).commit();
			}
		} catch (SimpleIllegalArgumentException e) {
			e.printStackTrace();

		}
		// Registration pairs with the unregister in finish() or onDestroy().
		EventBus.getDefault().register(this);
	}


	@Override
	public void finish() {
		super.finish();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onDestroy() {
		// finish() may already have unregistered, so the isRegistered check keeps onDestroy from
		// unregistering a second time.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TribeUpdateEvent event) {
		Tribe updateTribe = event.getTribe();
		// The event's tribe must be non-null, since equals is called on it.
		if (updateTribe.equals(tribe)) {
			this.tribe = event.getTribe();
		}
	}
}
