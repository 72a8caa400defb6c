/* Replacement of NetEase's IM UIKit screen WatchPicAndVideoMenuActivity (not NetEase's code): a grid of the pictures
   and videos of a session, from its IM history. Its views are built in code. */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class WatchPicAndVideoMenuActivity extends Activity {

    private static final String EXTRA_ANCHOR = "anchor";
    private static final int LIMIT = 100;

    private final List<IMMessage> items = new ArrayList<>();

    /**
     * The anchor is an empty message of the session (only its id and type are read).
     */
    public static void startActivity(Context context, IMMessage anchor) {
        Intent intent = new Intent(context, WatchPicAndVideoMenuActivity.class);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecyclerView gridView = new RecyclerView(this);
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        final int tileSize = getResources().getDisplayMetrics().widthPixels / 3;
        gridView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tile = new TextView(parent.getContext());
                tile.setLayoutParams(new ViewGroup.LayoutParams(tileSize, tileSize));
                tile.setGravity(Gravity.CENTER);
                tile.setBackgroundColor(Color.LTGRAY);
                // Video tiles show only a text label with no thumbnail, and no tile gets a click
                // listener, unlike the UIKit's screen, which opens the picture or video viewer
                // when an item is tapped.
                if (viewType == 0) {
                    tile.setText("视频");
                    return new RecyclerView.ViewHolder(tile) {
                    };
                }
                ImageView picture = new ImageView(parent.getContext());
                picture.setLayoutParams(new ViewGroup.LayoutParams(tileSize, tileSize));
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(picture) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder.itemView instanceof ImageView) {
                    ImageAttachment attachment = (ImageAttachment) items.get(position).getAttachment();
                    Glide.with(WatchPicAndVideoMenuActivity.this).load(attachment.getThumbUrl() != null ? attachment.getThumbUrl() : attachment.getUrl()).into((ImageView) holder.itemView);
                }
            }

            @Override
            public int getItemViewType(int position) {
                return items.get(position).getAttachment() instanceof ImageAttachment ? 1 : 0;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        setContentView(gridView);

        IMMessage anchor = (IMMessage) getIntent().getSerializableExtra(EXTRA_ANCHOR);
        // Newest first, from now back to the session's start.
        NIMClient.getService(MsgService.class).pullMessageHistoryExType(
                MessageBuilder.createEmptyMessage(anchor.getSessionId(), anchor.getSessionType(), System.currentTimeMillis()),
                0, LIMIT, QueryDirectionEnum.QUERY_OLD, new MsgTypeEnum[]{MsgTypeEnum.image, MsgTypeEnum.video})
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == 200 && result != null) {
                            items.clear();
                            items.addAll(result);
                            gridView.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }
}
