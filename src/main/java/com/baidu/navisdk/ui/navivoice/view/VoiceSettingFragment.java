/*
 * Shows the voice auto-update settings list, and turns speech recognition off while this page is
 * on screen. AsrManager is disabled in onCreate and enabled again in onDestroy. In between it
 * follows visibility: it is on when the fragment is hidden and off when shown. onResume rebinds
 * the adapter so the settings rows show current values after returning to the page.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.module.asr.AsrManager;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceAutoUpdateAdapter;
import com.baidu.navisdk.util.common.ListenerRegistry;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

public class VoiceSettingFragment extends VoiceBaseFragment {

	private RecyclerView recyclerView;
	private VoiceAutoUpdateAdapter adapter;

	@Override
	protected View createView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.nsdk_layout_voice_setting_fragment,
		                null);
	}

	@Override
	protected void initView(View rootView) {
		// A usage statistic is logged each time the view is built.
		UserOpStatistic.getInstance().addOpData("3.12.1.1", "4", "1", null);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.voice_setting_recycleview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new VoiceAutoUpdateAdapter(getContext());
		recyclerView.setAdapter(adapter);
		BNMapProxy.onVoiceSettingShow();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AsrManager.getInstance().setEnabled(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ListenerRegistry.unregister(this);
		AsrManager.getInstance().setEnabled(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// The whole list is rebound on return, so any setting changed elsewhere while this
			// page was paused shows up.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The hidden flag goes straight to ASR, so hiding the page turns recognition on and
		// showing it again turns recognition off.
		AsrManager.getInstance().setEnabled(hidden);
	}
}
