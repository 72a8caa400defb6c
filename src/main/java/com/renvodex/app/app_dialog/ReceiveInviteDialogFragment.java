/*
 * Shows a tribe invitation card and lets the user enter the tribe or join it. A factory puts the
 * Tribe, plus an optional inviter ID, into the arguments; onCreate reads them back. onViewCreated
 * fills in the picture, name and ID, wires up the buttons and fetches owner details. The action
 * button posts a JOIN event for a tribe the user already belongs to. Otherwise it sends a join
 * request, and after a successful join it also reports the inviter when one was given. Each of the
 * three requests has its own handle that blocks duplicates and is cancelled in onDestroyView.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.InviteUser.InviteUserNetRequestBean;
import core_lib.domainbean_model.InviteUser.InviteUserNetRespondBean;
import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.project_module.LoginManageSingleton;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class ReceiveInviteDialogFragment extends SimpleDialogFragment {

  @BindView(R.id.tribe_icon_imageView)
  ImageView tribeIconImageView;
  @BindView(R.id.close_button)
  ImageView closeButton;
  @BindView(R.id.id_textView)
  TextView idTextView;
  @BindView(R.id.activity_imageView)
  ImageView activityImageView;
  @BindView(R.id.tribe_name_textView)
  TextView tribeNameTextView;
  @BindView(R.id.tribe_Lord_icon)
  HeadImageView tribeLordIcon;
  @BindView(R.id.tribe_Lord_name)
  TextView tribeLordName;
  @BindView(R.id.tribe_member_number)
  TextView tribeMemberNumber;
  @BindView(R.id.tribe_intro_button)
  TextView tribeIntroButton;
  @BindView(R.id.root_layout)
  LinearLayout rootLayout;
  @BindView(R.id.content_layout)
  LinearLayout contentLayout;

  @BindView(R.id.tribe_info_layout)
  RelativeLayout tribeInfoLayout;
  Unbinder unbinder;


  private Tribe tribeModel;
  /**
   * An empty string means there is no inviter; requestJoinTribe uses this to decide whether to
   * send the invite request.
   */
  private String userIDFromEmoji = "";

  /**
   * Starting from a nil-object handle lets isIdle and cancel be called before any request is made,
   * without null checks.
   */
  private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();
  private INetRequestHandle netRequestHandleForJoinTribe = new NetRequestHandleNilObject();

  /**
   * Used when there is no inviter; the arguments carry only the tribe, so userIDFromEmoji stays
   * empty.
   */
  public static ReceiveInviteDialogFragment newIntent(Tribe tribeModel) throws SimpleIllegalArgumentException {
    if (tribeModel == null) {
      throw new SimpleIllegalArgumentException("入参 tribeModel 为空.");
    }
    ReceiveInviteDialogFragment receiveInviteDialogFragment = new ReceiveInviteDialogFragment();
    Bundle bundle = new Bundle();
    // The enum constant's name is the Bundle key, which keeps the keys in step with the lookups in
    // onCreate.
    bundle.putSerializable(IntentExtraKeyEnum.Tribe.name(), tribeModel);
    receiveInviteDialogFragment.setArguments(bundle);
    return receiveInviteDialogFragment;
  }

  /**
   * @param userIDFromEmoji 邀请人的ID
   */
  public static ReceiveInviteDialogFragment newIntent(Tribe tribeModel, String userIDFromEmoji) throws SimpleIllegalArgumentException {
    // Both values are required here; an empty inviter ID is rejected instead of being treated as
    // having no inviter.
    if (tribeModel == null || TextUtils.isEmpty(userIDFromEmoji)) {
      throw new SimpleIllegalArgumentException("入参 tribeModel || userIDFromEmoji 为空.");
    }
    ReceiveInviteDialogFragment receiveInviteDialogFragment = new ReceiveInviteDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(IntentExtraKeyEnum.Tribe.name(), tribeModel);

    if (TextUtils.isEmpty(userIDFromEmoji) == false) {
      bundle.putString(IntentExtraKeyEnum.UserIDFromEmoji.name(), userIDFromEmoji);
    }

    receiveInviteDialogFragment.setArguments(bundle);
    return receiveInviteDialogFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This assumes the fragment was built through a newIntent factory. Without arguments,
    // getArguments returns null and this line throws.
    this.tribeModel = (Tribe) getArguments().getSerializable(IntentExtraKeyEnum.Tribe.name());

    // The key is absent for the one-argument factory, so the field keeps its empty default.
    if (getArguments().containsKey(IntentExtraKeyEnum.UserIDFromEmoji.name())) {
      this.userIDFromEmoji = getArguments().getString(IntentExtraKeyEnum.UserIDFromEmoji.name());
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The view is inflated here, and the view fields stay unset until ButterKnife binds them on
    // the next line.
    View view = inflater.inflate(R.layout.dialogfragment_receive_invite, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The image is center-cropped, then only its top corners are rounded with a 25 dp radius and
    // zero margin.
    RequestOptions requestOptions = new RequestOptions()
            .transforms(new CenterCrop(), new RoundedCornersTransformation(SimpleDensity.dpToPx(25), 0, RoundedCornersTransformation.CornerType.TOP));

    Glide.with(this).load(tribeModel.getImg()).apply(requestOptions).into(tribeIconImageView);

    tribeNameTextView.setText(tribeModel.getTribeName());
    idTextView.setText(tribeModel.getTribeID());

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    // The label and the click behaviour below both depend on isHaveJoin from the model that was
    // passed in.
    tribeIntroButton.setText(tribeModel.isHaveJoin() ? "进入站子" : "加入站子");

    tribeIntroButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (tribeModel.isHaveJoin()) {
          // For a tribe the user already belongs to, no request is sent: the passed-in model is
          // posted as a JOIN event and the dialog closes.
          EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.JOIN, tribeModel));
          dismiss();
        } else {
          requestJoinTribe();
        }
      }
    });

    rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap on the backdrop outside the card closes the dialog.
        dismiss();
      }
    });

    // Swallow clicks so they don't reach rootLayout and dismiss the dialog
    contentLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

    // This runs after binding because the response handler writes directly into the bound views.
    requestTribeInfoToUser();
  }

  /**
   * 获取群专属信息
   */
  private void requestTribeInfoToUser() {
    // Any request for this handle that is still running makes this call a no-op.
    if (netRequestHandleForTribeToUser.isIdle() == false) {
      return;
    }
    GetTribeInfoToUserNetRequestBean getTribeInfoToUserNetRequestBean = new GetTribeInfoToUserNetRequestBean(tribeModel.getTribeID());
    netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(getTribeInfoToUserNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
      @Override
      public void onSuccess(Tribe result) {
        // Owner name, avatar and member count come from the server reply, not from the tribe model
        // passed in.
        tribeLordName.setText("站长: " + result.getOwnerName());
        tribeLordIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(result.getOwnerName(), result.getOwnerImg(), "" + result.getOwnerID()));
        tribeMemberNumber.setText("成员: " + result.getTribeUserCount());
      }

      @Override
      public void onFailure(ErrorBean errorBean) {
        Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
      }

      // This request shows no progress dialog, so there is nothing to close here.
      @Override
      public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe resultOrNull, ErrorBean errorBean) {

      }
    });

  }

  /**
   * 申请加入站子
   */
  private void requestJoinTribe() {
    // A second tap while the join is in flight is ignored.
    if (netRequestHandleForJoinTribe.isIdle() == false) {
      return;
    }

    // The join is made for the currently logged-in user.
    JoinTribeNetRequestBean joinTribeNetRequestBean = new JoinTribeNetRequestBean(tribeModel.getTribeID(), LoginManageSingleton.getInstance.getUserId());
    netRequestHandleForJoinTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(joinTribeNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
      @Override
      public void onBegin() {
        // The progress dialog opened here must be closed on each path: after success with no
        // inviter, after failure, or in the invite request's onEnd.
        SimpleProgressDialogTools.show(getContext());
      }

      @Override
      public void onSuccess(Tribe result) {
        Toast.makeText(getActivity(), "欢迎加入站子", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFailure(ErrorBean errorBean) {
        Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe resultOrNull, ErrorBean errorBean) {
        if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
          // The event carries the tribe returned by the server, not the local model.
          EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.JOIN, resultOrNull));


          //如果当前拥有发起者ID 说明是发起者邀请被UID所得用户进入群
          if (TextUtils.isEmpty(userIDFromEmoji)) {
            SimpleProgressDialogTools.dismiss(getContext());
            dismiss();
          } else {
            // The progress dialog and this dialog stay open until the invite request finishes.
            requestInviteUser();
          }
        } else {
          SimpleProgressDialogTools.dismiss(getContext());
        }
      }
    });
  }

  /**
   * Like the other handles, this one starts idle so the first call goes ahead.
   */
  private INetRequestHandle requestHandleForInviteUser = new NetRequestHandleNilObject();

  /**
   * 输入邀请用户
   */
  private void requestInviteUser() {
    if (requestHandleForInviteUser.isIdle() == false) {
      return;
    }
    // Sends the tribe, the joining user and the inviter ID that came from the arguments.
    InviteUserNetRequestBean inviteUserNetRequestBean = new InviteUserNetRequestBean(tribeModel.getTribeID(), LoginManageSingleton.getInstance.getUserId(), userIDFromEmoji);

    requestHandleForInviteUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(inviteUserNetRequestBean, new IRespondBeanAsyncResponseListener<InviteUserNetRespondBean>() {
      @Override
      public void onFailure(ErrorBean errorBean) {
        Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onEnd(NetRequestResultEnum netRequestResultEnum, InviteUserNetRespondBean resultOrNull, ErrorBean errorBean) {
        // The progress dialog and this dialog close whatever the outcome; a failure is reported
        // only by the toast above.
        SimpleProgressDialogTools.dismiss(getContext());
        dismiss();
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // All three requests are cancelled before the views their callbacks write to are unbound.
    netRequestHandleForTribeToUser.cancel();
    netRequestHandleForJoinTribe.cancel();
    requestHandleForInviteUser.cancel();
    // Tears down the progress dialog in case the view is destroyed while a join or invite is still
    // running.
    SimpleProgressDialogTools.finish(getContext());
    unbinder.unbind();
  }

  /**
   * Only the names of these constants are used, as Bundle keys.
   */
  private enum IntentExtraKeyEnum {
    Tribe,
    UserIDFromEmoji
  }
}
