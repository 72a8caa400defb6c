/*
 * Runs a team management page that is opened with a tribe id and team id. On create, it fetches
 * the team's info, shows a progress dialog while waiting, and then fills in the member count, the
 * mute-all switch and the verify-type label. Clicks lead to the type editor (its result updates
 * the label and model), the info editor and the member list. Toggling the switch sends a mute-all
 * request, and confirming in an action sheet sends the disband request. Each request kind keeps
 * its own handle, which blocks a second request of that kind while one is running; finish()
 * cancels all of them.
 */
package com.renvodex.app.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.melmenix.action_sheet.ActionSheet;
import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.ExitTeam.ExitTeamNetRequestBean;
import core_lib.domainbean_model.ExitTeam.ExitTeamNetRespondBean;
import core_lib.domainbean_model.GetTeamInfo.GetTeamInfoNetRequestBean;
import core_lib.domainbean_model.MuteAllTeamMember.MuteAllTeamMemberNetRequestBean;
import core_lib.domainbean_model.MuteAllTeamMember.MuteAllTeamMemberNetRespondBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TeamUpdateEvent;
import core_lib.event_bus.UserJoinedTeamListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamManagementPageActivity extends SimpleBaseActivity {

	/**
	 * Request code passed to startActivityForResult for the type editor and matched again in
	 * onActivityResult.
	 */
	private final int RequestEditTeamTypeActivityCode = SimpleRequestCodeMaker.requestCodeMaker(this, 0);

	public enum IntentExtraKeyEnum {
		TeamModel,
		TeamID,
		TribeID,
	}

	/**
	 * Null until the team-info request succeeds, so the handlers that read it depend on loading
	 * having finished; a TeamUpdateEvent for the same team replaces it.
	 */
	private TeamModel teamModel;
	private String teamID;
	private String tribeID;
	/**
	 * True only around the setChecked call in bindDataSource.
	 */
	private boolean isBindingDataSource;

	@BindView(R.id.root_layout)
	RelativeLayout rootLayout;
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.admin_count_with_user_count)
	TextView adminCountWithUserCount;
	@BindView(R.id.edit_team_type_layout)
	RelativeLayout editTeamTypeLayout;
	@BindView(R.id.team_type_textView)
	TextView teamTypeTextView;
	@BindView(R.id.edit_team_info_layout)
	RelativeLayout editTeamInfoLayout;
	@BindView(R.id.team_userlist_layout)
	RelativeLayout teamUserlistLayout;
	@BindView(R.id.team_message_notify_type_checkbox)
	CheckBox teamMessageNotifyTypeCheckbox;
	@BindView(R.id.team_message_notify_text)
	TextView teamMessageNotifyText;
	@BindView(R.id.out_team_layout)
	RelativeLayout outTeamLayout;

	/**
	 * 创建打开群管理页的 Intent
	 *
	 * @throws IllegalArgumentException context 与 teamID 都为空时
	 */
	public static Intent newIntentWhitTeamId(Context context, String tribeId, String teamId) throws IllegalArgumentException {
		// The throw happens only when both values are missing; for example, a valid context with
		// an empty teamId passes. tribeId is stored without any check.
		if (context == null && TextUtils.isEmpty(teamId)) {
			throw new IllegalArgumentException("入参 context || " + "teamID为空");
		}
		Intent intent = new Intent(context, TeamManagementPageActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TeamID.name(), teamId);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeId);
		return intent;
	}

	/**
	 * Each handle is replaced by the one that requestDomainBean returns. Its isIdle check stops a
	 * second request of the same kind while one is in flight.
	 */
	private INetRequestHandle netRequestHandleForExitTeam = new NetRequestHandleNilObject();
	private INetRequestHandle netRequestHandleForTeamInfo = new NetRequestHandleNilObject();
	private INetRequestHandle netRequestHandleForMuteAllTeamMember = new NetRequestHandleNilObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_management_page);
		ButterKnife.bind(this);

        // These starting ids are overwritten with the server's values once the team info loads.
        tribeID = getIntent().getStringExtra(TeamManagementPageActivity.IntentExtraKeyEnum.TribeID.name());
        teamID = getIntent().getStringExtra(TeamManagementPageActivity.IntentExtraKeyEnum.TeamID.name());
		titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TeamManagementPageActivity.this.finish();
			}
		});

		editTeamTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TeamManagementPageActivity.this, "TeamVerifyTypeButtonClick");
				Intent intent = null;
				try {
					// An IllegalArgumentException raised while building the editor intent is shown
					// as a toast instead of escaping the click.
					intent = EditTeamTypeActivity.newIntentForUpdate(TeamManagementPageActivity.this,teamModel);
					TeamManagementPageActivity.this.startActivityForResult(intent,RequestEditTeamTypeActivityCode);
				} catch (IllegalArgumentException e) {
					Toast.makeText(TeamManagementPageActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});


		editTeamInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TeamManagementPageActivity.this, "TeamEditButtonClick");
				try {
					// Takes the tribe id from teamModel, so it relies on the team info having been
					// loaded.
					startActivity(EditTeamInfoActivity.newIntentTeamID(TeamManagementPageActivity.this,teamModel.getTribeID(),teamID));
				} catch (SimpleIllegalArgumentException e) {
					e.printStackTrace();
				}

			}
		});


		teamUserlistLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TeamManagementPageActivity.this, "TeamSetManagerButtonClick");
				try {
					TeamManagementPageActivity.this.startActivity(TeamMemberListActivity.newIntent(TeamManagementPageActivity.this,teamID));
				} catch (SimpleIllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		});


		teamMessageNotifyTypeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isBindingDataSource) {
					return;
				}
				MobclickAgent.onEvent(TeamManagementPageActivity.this, "TeamDisturbButtonClick");
				// For example, checking the box shows the note and requests MuteNormal; unchecking
				// hides it and requests Cancel.
				teamMessageNotifyText.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
				requestMuteAllTeamMember(isChecked ? TeamAllMuteModeEnum.MuteNormal : TeamAllMuteModeEnum.Cancel);
			}
		});


		outTeamLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TeamManagementPageActivity.this, "TeamDisbandButtonClick");
				ActionSheet actionSheet = new ActionSheet(TeamManagementPageActivity.this, 17);
				actionSheet.setCancelButtonTitle("取消");
				actionSheet.setTitle("确定要解散群吗?");
				actionSheet.addItems("确定");
				// The sheet has a single item, so itemPosition is not inspected and any item click
				// starts the disband request.
				actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
					@Override
					public void onItemClick(int itemPosition) {
						requestExitTeam();
					}
				});
				actionSheet.showMenu();
			}
		});


        this.requestTeamInfo();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled type edit returns here and
		// leaves the label unchanged.
		if (resultCode == 0 || TeamManagementPageActivity.this == null) {
			return;
		}
		if (resultCode == RESULT_OK) {
			if (requestCode == RequestEditTeamTypeActivityCode) {
				// The type editor must put a VerifyTypeEnum under this key on RESULT_OK, because a
				// null value cannot be switched on.
				VerifyTypeEnum verifyTypeEnum = (VerifyTypeEnum) data.getSerializableExtra("VerifyTypeEnum");
				String typeStr = "";
				switch (verifyTypeEnum) {
					case Private:
						typeStr = "私密群";
						break;
					case Free:
						typeStr = "公开群";
						break;
					case Apply:
						typeStr = "需要身份验证";
						break;
				}
				teamTypeTextView.setText(typeStr);
				// Keeps the model in step, so opening the editor again starts from the newly
				// chosen type.
				teamModel.setTeamType(verifyTypeEnum);
			}
		}

	}

	private void bindDataSource() {
		// Appending "" makes the text a String, because TextView.setText(int) would treat the
		// count as a resource id.
		adminCountWithUserCount.setText(teamModel.getUserCount() + "");
		// setChecked fires the listener set in onCreate only when the state really changes.
		// The listener ignores changes made while binding, so loading sends no mute request and
		// logs no analytics event.
		isBindingDataSource = true;
		teamMessageNotifyTypeCheckbox.setChecked(teamModel.getMuteType() == TeamAllMuteModeEnum.MuteNormal); // 静音设置
		isBindingDataSource = false;
		// The note's visibility follows the same MuteNormal test as the checkbox, so the two agree
		// after loading.
		teamMessageNotifyText.setVisibility(teamModel.getMuteType() != TeamAllMuteModeEnum.MuteNormal ? View.INVISIBLE : View.VISIBLE);
		String typeStr = "";
		// Any team type not listed here leaves the label empty.
		switch (this.teamModel.getTeamType()) {
			case Private:
				typeStr = "私有群";
				break;
			case Free:
				typeStr = "公开群";
				break;
			case Apply:
				typeStr = "需验证群";
				break;
		}
		teamTypeTextView.setText(typeStr);

	}

	/**
	 * 退群请求
	 */
	private void requestExitTeam() {
		// Repeated confirmations while a disband request is in flight are ignored.
		if (!netRequestHandleForExitTeam.isIdle()) {
			return;
		}

		// Uses the current ids, which are the server's values once the team info has loaded.
		ExitTeamNetRequestBean requestBean = new ExitTeamNetRequestBean(tribeID, teamID, LoginManageSingleton.getInstance.getUserId());
		IRespondBeanAsyncResponseListener<ExitTeamNetRespondBean> listener = new IRespondBeanAsyncResponseListener<ExitTeamNetRespondBean>() {
			@Override
			public void onSuccess(ExitTeamNetRespondBean respondBean) {
				Toast.makeText(TeamManagementPageActivity.this, "解散成功", Toast.LENGTH_SHORT).show();

				// Posts a DELETE change for this team id on EventBus for any subscribers.
				EventBus.getDefault().post(new UserJoinedTeamListChangeEvent(GlobalConstant.DataChangeTypeEnum.DELETE, TeamManagementPageActivity.this.teamID));
			}

			@Override
			public void onFailure(ErrorBean error) {
				Toast.makeText(TeamManagementPageActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEnd() {
				// Closes the page when the request ends, on failure as well as on success.
				TeamManagementPageActivity.this.finish();
			}
		};
		this.netRequestHandleForExitTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, listener);

	}

	/**
	 * 获取群信息
	 */
	private void requestTeamInfo() {
		// Only one team-info load runs at a time.
		if (!netRequestHandleForTeamInfo.isIdle()) {
			return;
		}

		GetTeamInfoNetRequestBean requestBean = new GetTeamInfoNetRequestBean(tribeID, teamID, LoginManageSingleton.getInstance.getUserId());
		IRespondBeanAsyncResponseListener<TeamModel> listener = new IRespondBeanAsyncResponseListener<TeamModel>() {


			@Override
			public void onBegin() {
				// The dialog shown here is dismissed in onEnd, whatever the result.
				SimpleProgressDialogTools.show(TeamManagementPageActivity.this);
			}

			@Override
			public void onSuccess(TeamModel respondBean) {
				TeamManagementPageActivity.this.teamModel = respondBean;
				// The ids are replaced with the server's values, so the mute and exit requests use
				// them.
				TeamManagementPageActivity.this.teamID = respondBean.getTeamID();
				TeamManagementPageActivity.this.tribeID = respondBean.getTribeID();
				bindDataSource();
			}

			@Override
			public void onFailure(ErrorBean error) {
				Toast.makeText(TeamManagementPageActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEnd(NetRequestResultEnum resultEnum, TeamModel respondBean, ErrorBean errorBean) {
				SimpleProgressDialogTools.dismiss(TeamManagementPageActivity.this);
				// Without a loaded teamModel the page cannot work, so a failed load closes it;
				// onFailure has already shown the server message by then.
				if (resultEnum == NetRequestResultEnum.FAILURE) {
					Toast.makeText(TeamManagementPageActivity.this, "加载数据失败请从新加载", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};
		this.netRequestHandleForTeamInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, listener);

	}


	/**
	 * 群全员禁言请求
	 */
	private void requestMuteAllTeamMember(TeamAllMuteModeEnum muteModeEnum) {
		// A toggle made while a mute request is running sends nothing, even though the listener
		// has already updated the checkbox and note.
		if (!netRequestHandleForMuteAllTeamMember.isIdle()) {
			return;
		}
		// Reads the owner id from teamModel, so this needs the team info to be loaded.
		MuteAllTeamMemberNetRequestBean requestBean = new MuteAllTeamMemberNetRequestBean(tribeID, teamID, LoginManageSingleton.getInstance.getUserId(), teamModel.getOwnerID(), muteModeEnum);

		IRespondBeanAsyncResponseListener<MuteAllTeamMemberNetRespondBean> listener = new IRespondBeanAsyncResponseListener<MuteAllTeamMemberNetRespondBean>() {


			// The listener updated the checkbox and note before sending, so success needs no
			// further UI work.
			@Override
			public void onSuccess(MuteAllTeamMemberNetRespondBean respondBean) {

			}

			@Override
			public void onFailure(ErrorBean error) {
				// A failure only shows the message; the checkbox keeps the state the user set.
				Toast.makeText(TeamManagementPageActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEnd(NetRequestResultEnum resultEnum, MuteAllTeamMemberNetRespondBean respondBean, ErrorBean errorBean) {

			}
		};
		this.netRequestHandleForMuteAllTeamMember = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, listener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register at the end of onCreate.
		EventBus.getDefault().unregister(this);
		// A destroy without finish (a rotation) must not bind the answer to this dead screen.
		netRequestHandleForTeamInfo.cancel();
	}

	@Override
	public void finish() {
		SimpleProgressDialogTools.finish(this);
		super.finish();
		// Cancels the requests still pending, of all three kinds, when the page closes.
		netRequestHandleForExitTeam.cancel();
		netRequestHandleForTeamInfo.cancel();
		netRequestHandleForMuteAllTeamMember.cancel();

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TeamUpdateEvent event) {
		TeamModel updateModel = event.getTeamModel();
		// equals decides whether the event concerns this team; the new model feeds later requests,
		// but the labels are not rebound.
		if (updateModel.equals(teamModel)) {
			this.teamModel = event.getTeamModel();
		}
	}


}
