/*
 * Screen for editing a team's name, description and icon. It is opened either with a full
 * TeamModel, which fills the fields at once, or with a tribe id and team id, in which case
 * requestTeamInfo fetches the model and fills the fields when it arrives. Tapping the image goes
 * through ChangeIconManage, which shows the chosen bitmap and, on upload success, stores its URL
 * in teamImageUrl; onActivityResult has to forward results to it. requestEditTeam sends the
 * trimmed texts with teamImageUrl, and on success updates the local TeamModel, posts a
 * TeamUpdateEvent on EventBus and closes the screen.
 */
package com.renvodex.app.team.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.GlideRoundTransform;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.app.DemoCache;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.EditTeam.EditTeamNetRequestBean;
import core_lib.domainbean_model.GetTeamInfo.GetTeamInfoNetRequestBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TeamUpdateEvent;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;

public class EditTeamInfoActivity extends SimpleBaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.add_team_icon_button)
    ImageView addTeamIconButton;
    @BindView(R.id.team_name_editText)
    EditText teamNameEditText;
    @BindView(R.id.team_description_editText)
    EditText teamDescriptionEditText;
    @BindView(R.id.create_team_button)
    TextView createTeamButton;

    private String teamId;
    /**
     * Holds the icon URL sent with the edit: first the model's icon, then the URL of a successful
     * upload; it also decides whether the add-icon button shows.
     */
    private String teamImageUrl;
    /**
     * Built once when the activity object is created, wrapping the logged-in user id in square
     * brackets, so id 42 gives "[42]".
     */
    private String chooseUserList = "[" + LoginManageSingleton.getInstance.getUserId() + "]";
    /**
     * Supplies the tribe id, team id and owner id for the edit request; set from the Intent extra
     * or from a completed info request.
     */
    private TeamModel teamModel;

    /**
     * Guards the edit request; it is kept apart from the info request's handle so each has its own
     * idle check.
     */
    private INetRequestHandle netRequestHandle = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForTeamInfo = new NetRequestHandleNilObject();

    /**
     * Each constant's name() is the extra key shared by the factory methods and onCreate.
     */
    private enum IntentExEnum {
        TeamModel,
        TribeID,
        TeamID,
    }

    /**
     * 编辑群信息
     */
    public static Intent newIntentTeamModel(Context context, TeamModel teamModel) throws SimpleIllegalArgumentException {
        // Fails with IllegalArgumentException before any Intent is built when either argument is
        // null.
        if (context == null || teamModel == null) {
            throw new IllegalArgumentException("context || teamModel 参数为空");
        }
        Intent intent = new Intent(context, EditTeamInfoActivity.class);
        intent.putExtra(IntentExEnum.TeamModel.name(), teamModel);
        return intent;
    }

    /**
     * Carries only ids; onCreate sees no TeamModel extra and loads the team through
     * requestTeamInfo.
     */
    public static Intent newIntentTeamID(Context context, String tribeID, String teamId) throws SimpleIllegalArgumentException {
        // TextUtils.isEmpty rejects both null and "" for the ids.
        if (context == null || TextUtils.isEmpty(tribeID) || TextUtils.isEmpty(teamId)) {
            throw new IllegalArgumentException("context || tribeID || teamId 参数为空");
        }
        Intent intent = new Intent(context, EditTeamInfoActivity.class);
        intent.putExtra(IntentExEnum.TeamID.name(), teamId);
        intent.putExtra(IntentExEnum.TribeID.name(), tribeID);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_team);
        ButterKnife.bind(this);
        // The TeamModel extra is checked first; the id extras are used only when it is absent.
        if (getIntent().hasExtra(IntentExEnum.TeamModel.name())) {
            teamModel = (TeamModel) getIntent().getSerializableExtra(IntentExEnum.TeamModel.name());
            teamNameEditText.setText(teamModel.getTeamName());
            // Puts the cursor after the last character of the name.
            teamNameEditText.setSelection(teamModel.getTeamName().length());
            teamDescriptionEditText.setText(teamModel.getTeamDesc());

            teamImageUrl = teamModel.getTeamIcon();
            // GlideRoundTransform with 10 rounds the picture's corners; the same options are used
            // wherever the image is loaded.
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(DemoCache.getContext(), 10));
            Glide.with(EditTeamInfoActivity.this).load(teamImageUrl).apply(options).into(image);
            teamImageUrl = teamModel.getTeamIcon();
        } else if (getIntent().hasExtra(IntentExEnum.TeamID.name())) {
            // Fields stay empty here; the info request's onSuccess fills them later.
            requestTeamInfo(getIntent().getStringExtra(IntentExEnum.TribeID.name()), getIntent().getStringExtra(IntentExEnum.TeamID.name()));
        }
        // The add-icon button shows only while there is no icon URL; in the id path teamImageUrl
        // is still null here, so it shows until the info request succeeds.
        addTeamIconButton.setVisibility(TextUtils.isEmpty(teamImageUrl) ? View.VISIBLE : View.GONE);
        titlebar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addTeamIconButton.setVisibility(TextUtils.isEmpty(teamImageUrl) ? View.VISIBLE : View.GONE);
        // Both text fields drop the soft keyboard before the icon picker opens.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSoftKeyboardTools.closeSoftKeyboard(EditTeamInfoActivity.this, teamDescriptionEditText);
                SimpleSoftKeyboardTools.closeSoftKeyboard(EditTeamInfoActivity.this, teamNameEditText);
                ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTeamIcon, EditTeamInfoActivity.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                    @Override
                    public void onChoosedComplete(Bitmap bitmap) {
                        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(DemoCache.getContext(), 10));
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        Glide.with(DemoCache.getContext()).load(drawable).apply(options).into(image);
                        addTeamIconButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onUploadProgress(float uploadPercentage) {

                    }

                    @Override
                    public void onUploadBegin() {

                    }

                    @Override
                    public void onUploadSuccess(UploadFileInfoFromServer uploadFileInfoFromServer) {
                        // Only a successful upload changes teamImageUrl, so an edit sent before
                        // this runs carries the previous URL.
                        teamImageUrl = uploadFileInfoFromServer.getFileUrl();
                    }

                    @Override
                    public void onUploadFailure(ErrorBean errorBean) {
                        // The failed upload's picture is replaced by the last saved URL, and the
                        // add-icon button is shown again if there is none.
                        Toast.makeText(EditTeamInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(DemoCache.getContext(), 10));
                        Glide.with(DemoCache.getContext()).load(teamImageUrl).apply(options).into(image);
                        addTeamIconButton.setVisibility(TextUtils.isEmpty(teamImageUrl) ? View.VISIBLE : View.GONE);

                    }

                    @Override
                    public void onUploadEnd() {

                    }
                });
            }
        });
        createTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name sends nothing and gives no message.
                if (TextUtils.isEmpty(teamNameEditText.getText().toString().trim())) {
                    return;
                }
                requestEditTeam();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ChangeIconManage receives the picker's results only through this forwarding; without it
        // the icon callbacks would not be reached.
        ChangeIconManage.getInstance.onActivityResult(requestCode, resultCode, data);
    }

    private void requestEditTeam() {
        // While an edit request runs, further taps are ignored.
        if (!netRequestHandle.isIdle()) {
            return;
        }
        // Needs teamModel set, either from the extra or from a finished info request; the name and
        // description are trimmed before being sent.
        EditTeamNetRequestBean requestBean = new EditTeamNetRequestBean(teamModel.getTribeID(), teamModel.getTeamID(), teamNameEditText.getText().toString().trim(), teamImageUrl, teamDescriptionEditText.getText().toString().trim(), LoginManageSingleton.getInstance.getUserId(), teamModel.getOwnerID());
        netRequestHandle = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<TeamModel>() {
            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(EditTeamInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TeamModel teamModel) {
                Toast.makeText(EditTeamInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, TeamModel teamModel, ErrorBean errorBean) {
                // On success the local model gets the same trimmed values that were sent,
                // listeners get them through TeamUpdateEvent, and the screen closes; on failure it
                // stays open after the onFailure toast.
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    EditTeamInfoActivity.this.teamModel.setTeamIcon(teamImageUrl);
                    EditTeamInfoActivity.this.teamModel.setTeamName(teamNameEditText.getText().toString().trim());
                    EditTeamInfoActivity.this.teamModel.setTeamDesc(teamDescriptionEditText.getText().toString().trim());
                    EventBus.getDefault().post(new TeamUpdateEvent(EditTeamInfoActivity.this.teamModel));
                    EditTeamInfoActivity.this.finish();
                }
            }
        });

    }

    /**
     * Loads the team when the screen was opened by ids; a call while one is running is ignored.
     */
    private void requestTeamInfo(String tribeID, String teamId) {
        if (!netRequestHandleForTeamInfo.isIdle()) {
            return;
        }
        GetTeamInfoNetRequestBean requestBean = new GetTeamInfoNetRequestBean(tribeID, teamId, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForTeamInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<TeamModel>() {

            @Override
            public void onBegin() {
                // The progress dialog shown here is dismissed in onEnd, which runs for every
                // result.
                SimpleProgressDialogTools.show(EditTeamInfoActivity.this);
            }

            @Override
            public void onSuccess(TeamModel teamModel) {
                // Replaces the model so a later edit uses the fetched ids and owner.
                EditTeamInfoActivity.this.teamModel = teamModel;
                teamNameEditText.setText(teamModel.getTeamName());
                teamDescriptionEditText.setText(teamModel.getTeamDesc());

                teamImageUrl = teamModel.getTeamIcon();
                RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(DemoCache.getContext(), 10));
                Glide.with(EditTeamInfoActivity.this).load(teamImageUrl).apply(options).into(image);
                teamImageUrl = teamModel.getTeamIcon();
                addTeamIconButton.setVisibility(TextUtils.isEmpty(teamImageUrl) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(EditTeamInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, TeamModel teamModel, ErrorBean errorBean) {
                SimpleProgressDialogTools.dismiss(EditTeamInfoActivity.this);
                // A failed load leaves no model to edit, so the screen shows a message and closes.
                if (netRequestResultEnum == NetRequestResultEnum.FAILURE) {
                    Toast.makeText(EditTeamInfoActivity.this, "加载数据失败请从新加载", Toast.LENGTH_SHORT).show();
                    EditTeamInfoActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Leaving the screen cancels a pending info request, so its callback does not load
        // pictures into a finished activity.
        netRequestHandleForTeamInfo.cancel();
    }
}
