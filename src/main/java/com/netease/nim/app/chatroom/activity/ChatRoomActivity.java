package com.netease.nim.app.chatroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.telvolor.SimpleBaseActivity;

/**
 * 聊天室 (the tribe's hall). Nothing in the app opens it and the IM SDK stand-in keeps no chat
 * rooms, so it shows only its title bar: the back button closes it.
 */
public class ChatRoomActivity extends SimpleBaseActivity {

    @BindView(R.id.left_button)
    ImageView leftButton;
    @BindView(R.id.title_textView)
    TextView titleTextView;
    @BindView(R.id.right_button)
    ImageView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        ButterKnife.bind(this);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
