/*
 * Shows one AppMessage as a list row. The constructor inflates the cell layout into this view and
 * wires its two text views, and bind() fills them with the message content and a relative form of
 * its creation time.
 */
package com.renvodex.app.message_center.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;

import core_lib.domainbean_model.MessageList.AppMessage;
import core_lib.toolutils.ToolsForThisProject;

public class CellMessage extends BaseControl<AppMessage> {

    @BindView(R.id.title_textView)
    TextView titleTextView;
    @BindView(R.id.create_time_textView)
    TextView createTimeTextView;

    public CellMessage(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_message, this);
        // Binding has to follow inflation, because both text views are looked up inside the layout
        // that was just added to this view.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(AppMessage data) {
      titleTextView.setText(data.getContent());
        createTimeTextView.setText(ToolsForThisProject.formatRelativeTimeForNewsList(data.getCreateTime()));
    }

    @Override
    public void unbind() {

    }
}
