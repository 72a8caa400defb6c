/*
 * Shows one saved face in the face list grid and sends it to a team chat when tapped. bind picks
 * the display by the model's enum: an image loaded by Glide, or a BQMM GIF or sticker in the
 * message text view. The click listener builds a NIM message of the matching kind and sends it to
 * the team whose id comes from the host AppFaceListActivity, then opens the chat screen with that
 * team and tribe id. The cell assumes its context is that activity, since bind and the image path
 * both cast to it.
 */
package com.renvodex.app.app_face_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import core_lib.domainbean_model.AppFaceModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppFaceCell extends BaseControl<AppFaceModel> {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.nim_message_item_text_body_bqmmtext)
    BQMMMessageText nimMessageItemTextBodyBqmmtext;
    @BindView(R.id.cell_clickView)
    View cellClickView;
    /**
     * Inflates the cell layout into the cell itself and then binds the fields; binding before
     * inflating would find none of the required views.
     */
    public AppFaceCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_app_face, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final AppFaceModel appFaceModel) {
        // Both ids are read from the host activity on each bind and captured as finals for the
        // click listener; a context that is not AppFaceListActivity throws ClassCastException
        // here.
        final String fromShareTargetID = ((AppFaceListActivity)getContext()).getFromShareTargetID();
        final String tribeID = ((AppFaceListActivity)getContext()).getTribeID();
        // Exactly one of the two views is visible: the image view for IMImage, and the BQMM text
        // view for both BQMM types.
        this.imageView.setVisibility(appFaceModel.getAppFaceEnum() == AppFaceModel.APPFaceEnum.IMImage ? View.VISIBLE : View.GONE);
        this.nimMessageItemTextBodyBqmmtext.setVisibility(appFaceModel.getAppFaceEnum() == AppFaceModel.APPFaceEnum.IMImage ? View.GONE : View.VISIBLE);
        switch (appFaceModel.getAppFaceEnum()){
            case IMImage:
                RequestOptions options = new RequestOptions().centerCrop();
                Glide.with(getContext())
                        .load(appFaceModel.getImImageUrl())
                        .apply(options)
                        .into(imageView);
                break;
            case BQMM_MSG_TYPE_GIF:
                // is_gif can arrive as a String or an Integer, so both are read; for example the
                // String "1" gives 1, and any other type or a missing key leaves 0.
                int dataIsGIF = 0;
                if (appFaceModel.getGifBqmmMsgData().get("is_gif") instanceof String){
                    dataIsGIF = Integer.valueOf((String) appFaceModel.getGifBqmmMsgData().get("is_gif"));
                }else if (appFaceModel.getGifBqmmMsgData().get("is_gif") instanceof Integer){
                    dataIsGIF = (int) appFaceModel.getGifBqmmMsgData().get("is_gif");
                }
                // The GIF is drawn in a 105 by 130 dp box, converted to pixels for the current
                // screen density.
                this.nimMessageItemTextBodyBqmmtext.showBQMMGif(
                        (String) appFaceModel.getGifBqmmMsgData().get("data_id"),
                        (String) appFaceModel.getGifBqmmMsgData().get("sticker_url"),
                        SimpleDensity.dpToPx(105),
                        SimpleDensity.dpToPx(130),
                        dataIsGIF
                );
                break;
            case BQMM_MSG_TYPE_STICKER:
                try{
                    // The sticker data is turned into text and parsed back as a JSON array; if
                    // parsing fails, only the stack trace is printed and the sticker content is
                    // not set.
                    JSONArray contentData = new JSONArray(appFaceModel.getSicketBqmmMsgData().toString());
                    this.nimMessageItemTextBodyBqmmtext.showMessage("STICKER表情", AppFaceModel.APPFaceEnum.BQMM_MSG_TYPE_STICKER.getKey(), contentData);
                    this.nimMessageItemTextBodyBqmmtext.setStickerSize( 300 );
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
        }

        // The listener is replaced on every bind, so it always refers to the model bound last.
        this.cellClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appFaceModel.getAppFaceEnum() == AppFaceModel.APPFaceEnum.BQMM_MSG_TYPE_GIF){
                    // The GIF message carries data_id, h, w, sticker_url and is_gif copied from
                    // the model's data into one JSON object.
                    JSONObject messageData = new JSONObject();
                    try {
                        messageData.put("data_id", appFaceModel.getGifBqmmMsgData().get("data_id"));
                        messageData.put("h", appFaceModel.getGifBqmmMsgData().get("h"));
                        messageData.put("w", appFaceModel.getGifBqmmMsgData().get("w"));
                        messageData.put("sticker_url", appFaceModel.getGifBqmmMsgData().get("sticker_url"));
                        messageData.put("is_gif", appFaceModel.getGifBqmmMsgData().get("is_gif"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map<String, Object> extension = new HashMap<>();
                    // The GIF path tags the extension as webtype and the sticker path tags it as
                    // facetype, while both send the same fixed placeholder text as the message
                    // body.
                    extension.put("txt_msgType", "webtype");
                    extension.put("msg_data", messageData);
                    final IMMessage message = MessageBuilder.createTextMessage(fromShareTargetID, SessionTypeEnum.Team, "[表情]");
                    message.setRemoteExtension(extension);

                    // On success the chat screen opens on the team session; a failure code or an
                    // exception only shows a toast and leaves this screen as it is.
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            MainActivityDiscord.newActivityIntentWithSession(AppFaceCell.this.getContext(), SessionTypeEnum.Team, fromShareTargetID, tribeID);
                        }

                        @Override
                        public void onFailed(int code) {
                            Toast.makeText(AppFaceCell.this.getContext(), "IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Toast.makeText(AppFaceCell.this.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }else if (appFaceModel.getAppFaceEnum() == AppFaceModel.APPFaceEnum.BQMM_MSG_TYPE_STICKER){
                    Map<String, Object> extension = new HashMap<>();
                    extension.put("txt_msgType", "facetype");
                    try {
                        // If the sticker data fails to parse, the message is still sent, but
                        // without msg_data in its extension.
                        extension.put("msg_data", new JSONArray(appFaceModel.getSicketBqmmMsgData().toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final IMMessage message = MessageBuilder.createTextMessage(fromShareTargetID, SessionTypeEnum.Team, "[表情]");
                    message.setRemoteExtension(extension);

                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            MainActivityDiscord.newActivityIntentWithSession(AppFaceCell.this.getContext(), SessionTypeEnum.Team, fromShareTargetID, tribeID);
                        }

                        @Override
                        public void onFailed(int code) {
                            Toast.makeText(AppFaceCell.this.getContext(), "IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Toast.makeText(AppFaceCell.this.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }else if (appFaceModel.getAppFaceEnum() == AppFaceModel.APPFaceEnum.IMImage){
                    // The progress dialog is shown before the worker thread starts, because the
                    // blocking Glide download cannot run on the UI thread.
                    SimpleProgressDialogTools.show(AppFaceCell.this.getContext());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //得到图片文件
                            try {
                                // The get call blocks the worker thread until Glide has the
                                // full-size file, downloading it if it is not already cached.
                                final File imageFile = Glide.with(AppFaceCell.this.getContext())
                                        .load(appFaceModel.getImImageUrl())
                                        .downloadOnly(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL).get();
                                ((AppFaceListActivity)AppFaceCell.this.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The downloaded file's own name is used as the image's
                                        // display name.
                                        IMMessage message = MessageBuilder.createImageMessage(fromShareTargetID, SessionTypeEnum.Team, imageFile, imageFile.getName());
                                        message.setContent("[表情]");

                                        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void param) {
                                                MainActivityDiscord.newActivityIntentWithSession(AppFaceCell.this.getContext(), SessionTypeEnum.Team, fromShareTargetID, tribeID);
                                                // Only the image path dismisses the dialog and calls
                                                // finish, and it does both on success, on failure
                                                // and on exception.
                                                SimpleProgressDialogTools.dismiss(AppFaceCell.this.getContext());
                                                SimpleProgressDialogTools.finish(AppFaceCell.this.getContext());
                                            }

                                            @Override
                                            public void onFailed(int code) {
                                                Toast.makeText(AppFaceCell.this.getContext(), "IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                                                SimpleProgressDialogTools.dismiss(AppFaceCell.this.getContext());
                                                SimpleProgressDialogTools.finish(AppFaceCell.this.getContext());
                                            }

                                            @Override
                                            public void onException(Throwable exception) {
                                                Toast.makeText(AppFaceCell.this.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                                                SimpleProgressDialogTools.dismiss(AppFaceCell.this.getContext());
                                                SimpleProgressDialogTools.finish(AppFaceCell.this.getContext());
                                            }
                                        });
                                    }
                                });

                            } catch (Exception e) {
                                // A failed download prints the stack trace, dismisses the progress
                                // dialog and shows a toast, and no message is sent.
                                e.printStackTrace();
                                // The message is copied to a final local so the UI-thread runnable
                                // can show it.
                                final String errorMessage = e.getMessage();
                                ((AppFaceListActivity)AppFaceCell.this.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AppFaceCell.this.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                        SimpleProgressDialogTools.dismiss(AppFaceCell.this.getContext());
                                    }
                                });
                            }
                        }
                    }).start();


                }
            }
        });

    }


    /**
     * Nothing is released here; the Unbinder returned by ButterKnife.bind in the constructor is
     * not kept.
     */
    @Override
    public void unbind() {

    }

}
