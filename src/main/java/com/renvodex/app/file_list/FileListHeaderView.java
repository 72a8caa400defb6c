/*
 * Header control for the file list. It inflates its own layout into itself and binds the search
 * text field and the search button through ButterKnife. On bind it only attaches a click listener
 * to the search button, which shows a short fixed toast. The list passed to bind is ignored, and
 * unbind does nothing.
 */
package com.renvodex.app.file_list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;

import java.util.List;

/**
 * Description:文件系列header搜索栏
 */
public class FileListHeaderView extends BaseControl<List<String>> {

    @BindView(R.id.search_textEditText)
    TextView searchTextEditText;
    @BindView(R.id.search_btn_layout)
    RelativeLayout searchBtnLayout;

    public FileListHeaderView(Context context) {
        super(context);
        initViews(context, null);
    }

    public FileListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Inflates with this as the root, so the layout's views become children of this control.
     * ButterKnife.bind must run after inflation, because the binding looks the ids up under this
     * view and throws if they are absent. The attrs argument is not used.
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_file_list_header_view, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(List<String> dateSource) {
        searchBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "暂未开放", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
