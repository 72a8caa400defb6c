/*
 * Shows one post as a list row holding the publisher's nickname and the post's text. The layout is
 * inflated into this view at construction, and bind() fills its two text views from a Posts item.
 */
package com.renvodex.app.posts;

import android.content.Context;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;

import core_lib.domainbean_model.PostsList.Posts;
import core_lib.domainbean_model.PostsList.RichMediaElement.RichMediaElement;

public class PostsListCell extends BaseControl<Posts> {
    public PostsListCell(Context context) {
        super(context);
        initViews(context, null);
    }

    public PostsListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with this view as the root adds the layout as its children, so findViewById in
        // bind() finds both text views.
        LayoutInflater.from(context).inflate(R.layout.cell_posts_list, this);
    }

    /**
     * 发帖人的昵称, 和正文里各文本元素的文字(按顺序, 分行).
     */
    @Override
    public void bind(Posts data) {
        // Elements with null or empty text are skipped, and a separator goes in only once the
        // builder holds text, so texts "a", "", "b" give "a\nb" with no leading or trailing
        // newline.
        StringBuilder text = new StringBuilder();
        for (RichMediaElement element : data.getContents()) {
            if (!TextUtils.isEmpty(element.getText())) {
                text.append(text.length() == 0 ? "" : "\n").append(element.getText());
            }
        }
        ((TextView) findViewById(R.id.nick_name_textView)).setText(data.getPublisher() == null ? "" : data.getPublisher().getNickName());
        ((TextView) findViewById(R.id.content_textView)).setText(text);
    }

    @Override
    public void unbind() {

    }

}
