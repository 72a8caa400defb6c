/*
 * Bottom sheet dialog that lists text options above a cancel button and reports the tapped
 * option's index to a listener. The constructor hides any open soft keyboard, reads style
 * attributes into an Attributes holder and builds a full-size frame. That frame holds a tinted
 * background view and a bottom-aligned vertical panel. Callers set the title and cancel label
 * before addItems, because addItems builds the rows at once from the state it finds, and then call
 * showMenu. mDismissed lets showMenu and dismissMenu act only on a real change. onClick tells
 * views apart by id: 10 for the background, 100 for cancel and 101 upward for rows.
 */
package com.melmenix.action_sheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActionSheet extends Dialog implements View.OnClickListener {
    private Context mContext;

    private MenuItemClickListener mListener;
    /**
     * False by default, so taps on the dim background are ignored until
     * setCancelableOnTouchMenuOutside(true) is called.
     */
    private boolean mCancelableOnTouchOutside;

    private static final int CANCEL_BUTTON_ID = 100;
    /**
     * Kept below CANCEL_BUTTON_ID so it never equals a row id, since row ids start at 101.
     */
    private static final int BG_VIEW_ID = 10;
    private static final int ALPHA_DURATION = 300;
    private static final int TRANSLATE_DURATION = 300;
    /**
     * Style resource from which readAttributes takes the ActionSheet attributes. The two-argument
     * constructor passes 0.
     */
    private final int defStyleRes;

    private View mView;
    private View mBg;
    private LinearLayout mPanel;
    private String title = "";
    private String cancelTitle = "";
    private List<String> items;
    /**
     * Starts true so the first showMenu call goes through.
     */
    private boolean mDismissed = true;
    private Attributes mAttrs;
    private boolean isCancel = true; //是否点击取消
    private int titleTextSize;
    /**
     * Text size of the rows and the cancel button, in sp, the unit that setTextSize(float) uses.
     */
    private int textSize;

    public ActionSheet(Context context, int textSize) {
        this(context, 0, textSize);
    }

    public ActionSheet(Context context, @StyleRes int defStyleRes, int textSize) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        mContext = context;
        this.defStyleRes = defStyleRes;
        this.textSize = textSize;
        initViews();
        // Window setup follows initViews. The built view is only attached as content in showMenu.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        ColorDrawable dw = new ColorDrawable();
        // 去除弹窗背景灰色
        dw.setAlpha(0);
        window.setBackgroundDrawable(dw);
    }


    public void initViews() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // mContext is cast to Activity whenever an input method is active, so that case needs
            // an Activity context.
            View view = ((Activity) mContext).getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Attributes must be read here, before any addItems call runs createItems. createView also
        // sets mBg and mPanel, which the next two lines animate.
        mAttrs = readAttributes();
        mView = createView();
        mBg.startAnimation(createAlphaInAnimation());
        mPanel.startAnimation(createTranslationInAnimation());
    }

    private Animation createTranslationInAnimation() {
        // Slides the panel up from one panel height below its place to its place.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(TRANSLATE_DURATION);
        return animation;
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(ALPHA_DURATION);
        return animation;
    }

    private Animation createTranslationOutAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        animation.setDuration(TRANSLATE_DURATION);
        // Fill-after keeps the end state, so the panel stays off-screen after the animation.
        animation.setFillAfter(true);
        return animation;
    }

    private Animation createAlphaOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(ALPHA_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    private View createView() {
        FrameLayout parent = new FrameLayout(mContext);
        FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpParent.gravity = Gravity.BOTTOM;
        parent.setLayoutParams(lpParent);

        mBg = new View(mContext);
        mBg.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBg.setBackgroundColor(mContext.getResources().getColor(R.color.ActionSheet_BgColor));
        mBg.setId(BG_VIEW_ID);
        // Background taps reach onClick, which dismisses only when cancel-on-outside-touch is on.
        mBg.setOnClickListener(this);

        mPanel = new LinearLayout(mContext);
        FrameLayout.LayoutParams lpPanel = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpPanel.gravity = Gravity.BOTTOM;
        mPanel.setLayoutParams(lpPanel);
        mPanel.setOrientation(LinearLayout.VERTICAL);

        // mBg is added first, so the panel draws over it and takes touches in its own area. Taps
        // elsewhere land on mBg.
        parent.addView(mBg);
        parent.addView(mPanel);
        return parent;
    }


    /**
     * Appends one row per entry in items and then a cancel button to mPanel, and each call adds to
     * what is already there. For example, with title "Pick" and items A and B, the rows Pick, A
     * and B get ids 101 to 103. Pick gets the top background as the title row, A the middle one
     * and B the bottom one.
     */
    private void createItems() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                TextView textView = new TextView(mContext);
                // Row i gets id 101 + i, which onClick turns back into i.
                textView.setId(CANCEL_BUTTON_ID + 1 + i);
                textView.setOnClickListener(this);
                textView.setText(items.get(i));
                textView.setTextColor(mContext.getResources().getColor(R.color.ActionSheet_otherButtonTextColor));
                textView.setTextSize(textSize);
                textView.setHeight(dp2px(58));
                textView.setGravity(Gravity.CENTER);
                // A single row uses the single background. Otherwise the first, last and inner
                // rows get the top, bottom and middle backgrounds.
                if (items.size() == 1) {
                    textView.setBackgroundDrawable(mAttrs.otherButtonSingleBackground);
                } else {
                    if (i == 0) {
                        if (TextUtils.isEmpty(title)) {
                            textView.setBackgroundDrawable(mAttrs.otherButtonTopBackground);
                        } else {
                            // With a title, row 0 holds the title text at titleTextSize and keeps
                            // the top background.
                            textView.setBackgroundDrawable(mAttrs.otherButtonTopBackground);
                            textView.setTextSize(titleTextSize);
                            textView.setHeight(dp2px(58));
                            textView.setTextColor(mContext.getResources().getColor(R.color.ActionSheet_otherButtonTextColor));
                            // The title row has no click listener, so it never reaches onClick and
                            // real options start at position 1.
                            textView.setOnClickListener(null);
                        }
                    } else if (i == items.size() - 1) {
                        textView.setBackgroundDrawable(mAttrs.otherButtonBottomBackground);
                    } else {
                        textView.setBackgroundDrawable(mAttrs.otherButtonMiddleBackground);
                    }
                }

                if (i > 0) {
                    // Every row after the first gets otherButtonSpacing above it, which is 0 by
                    // default.
                    LinearLayout.LayoutParams lp = createButtonLayoutParams();
                    lp.topMargin = mAttrs.otherButtonSpacing;
                    mPanel.addView(textView, lp);
                } else {
                    mPanel.addView(textView);
                }
            }
        }
        // 取消按钮
        TextView cancelBtn = new TextView(mContext);
        // The cancel button is rebuilt on every createItems call. It is never created when
        // addItems gets no items.
        cancelBtn.setTextSize(textSize);
        cancelBtn.setId(CANCEL_BUTTON_ID);
        cancelBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_actionsheet_cancel_bg));
        cancelBtn.setHeight(dp2px(58));
        cancelBtn.setGravity(17);
        cancelBtn.setText(cancelTitle);
        cancelBtn.setTextColor(mContext.getResources().getColor(R.color.ActionSheet_otherButtonTextColor));
        cancelBtn.setOnClickListener(this);
        LinearLayout.LayoutParams lp = createButtonLayoutParams();
        // cancelButtonMarginTop separates the cancel button from the last row. The padding is
        // applied to all four sides of the panel.
        lp.topMargin = mAttrs.cancelButtonMarginTop;
        mPanel.addView(cancelBtn, lp);
        mPanel.setBackgroundDrawable(mAttrs.background);
        mPanel.setPadding(mAttrs.padding, mAttrs.padding, mAttrs.padding, mAttrs.padding);
    }


    public LinearLayout.LayoutParams createButtonLayoutParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Repeat calls do nothing until the sheet is dismissed. The content view is set after show(),
     * and the enter animations replace the exit ones left from an earlier dismiss.
     */
    public void showMenu() {
        if (!mDismissed) {
            return;
        }
        super.show();
        getWindow().setContentView(mView);
        mBg.startAnimation(createAlphaInAnimation());
        mPanel.startAnimation(createTranslationInAnimation());
        mDismissed = false;
    }

    /**
     * The back key closes the sheet as the cancel button does, so it can be shown again.
     */
    @Override
    public void onBackPressed() {
        dismissMenu();
    }

    public void dismissMenu() {
        if (mDismissed) {
            return;
        }
        // dismiss() runs before the exit animations start. Setting mDismissed afterwards lets
        // showMenu run again.
        super.dismiss();
        onDismiss();
        mDismissed = true;
    }

    /**
     * Mirrors the enter animations: the panel slides down one height and the background fades out.
     */
    private void onDismiss() {
        mPanel.startAnimation(createTranslationOutAnimation());
        mBg.startAnimation(createAlphaOutAnimation());
    }


    /**
     * Must be called before addItems, which inserts a non-empty title as row 0.
     */
    public ActionSheet setTitleAndTitleTextSize(String title, int titleTextSize) {
        this.title = title;
        this.titleTextSize = titleTextSize;
        return this;
    }

    /**
     * Read only when createItems builds the cancel button, so it must be set before addItems.
     */
    public ActionSheet setCancelButtonTitle(String title) {
        cancelTitle = title;
        return this;
    }

    public ActionSheet setCancelButtonTitle(int resId) {
        return setCancelButtonTitle(mContext.getString(resId));
    }

    /**
     * Read at click time, so it can change while the sheet is shown.
     */
    public ActionSheet setCancelableOnTouchMenuOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }


    /**
     * Copies the varargs into a growable list so the title can be inserted at 0, then builds the
     * views at once. Null or no items returns without building any row or the cancel button.
     */
    public ActionSheet addItems(String... items) {
        if (items == null || items.length == 0) {
            return this;
        }
        this.items = new ArrayList<>(Arrays.asList(items));
        if (!TextUtils.isEmpty(title)) {
            this.items.add(0, title);
        }
        createItems();
        return this;
    }

    public ActionSheet setItemClickListener(MenuItemClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Each value falls back to the Attributes default. Drawables are replaced only when the style
     * gives a non-null one, and colours and sizes pass the default as the fallback argument.
     */
    private Attributes readAttributes() {
        Attributes attrs = new Attributes(mContext);
        TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.ActionSheet,
                0, defStyleRes);

        Drawable background = a.getDrawable(0);
        if (background != null) {
            attrs.background = background;

        }
        Drawable cancelButtonBackground = a
                .getDrawable(3);
        if (cancelButtonBackground != null) {
            attrs.cancelButtonBackground = cancelButtonBackground;
        }

        Drawable otherButtonTopBackground = a
                .getDrawable(11);
        if (otherButtonTopBackground != null) {
            attrs.otherButtonTopBackground = otherButtonTopBackground;
        }

        Drawable otherButtonMiddleBackground = a
                .getDrawable(7);
        if (otherButtonMiddleBackground != null) {
            attrs.otherButtonMiddleBackground = otherButtonMiddleBackground;
        }

        Drawable otherButtonBottomBackground = a
                .getDrawable(6);
        if (otherButtonBottomBackground != null) {
            attrs.otherButtonBottomBackground = otherButtonBottomBackground;
        }

        Drawable otherButtonSingleBackground = a
                .getDrawable(8);
        if (otherButtonSingleBackground != null) {
            attrs.otherButtonSingleBackground = otherButtonSingleBackground;
        }

        attrs.cancelButtonTextColor = a.getColor(
                5,
                attrs.cancelButtonTextColor);

        attrs.otherButtonTextColor = a.getColor(
                10, attrs.otherButtonTextColor);

        // The int cast truncates dimensions to whole pixels; for example, 7.8px becomes 7.
        attrs.padding = (int) a.getDimension(1, attrs.padding);

        attrs.otherButtonSpacing = (int) a.getDimension(
                9, attrs.otherButtonSpacing);

        attrs.cancelButtonMarginTop = (int) a.getDimension(
                4,
                attrs.cancelButtonMarginTop);

        attrs.actionSheetTextSize = a.getDimensionPixelSize(2,
                (int) attrs.actionSheetTextSize);

        // The TypedArray is recycled once all reads are done, and reading from it after this is
        // not allowed.
        a.recycle();
        return attrs;
    }


    public interface MenuItemClickListener {
        /**
         * position is the row index in the built list, counting a title row, so with a title the
         * first real option is 1.
         */
        void onItemClick(int position);
    }

    @Override
    public void onClick(View v) {
        // Background taps are dropped entirely when outside touches may not cancel, and the sheet
        // stays open.
        if (v.getId() == BG_VIEW_ID && !mCancelableOnTouchOutside) {
            return;
        }
        // The sheet is dismissed before the listener is notified, so the listener sees a closed
        // sheet and may show it again.
        dismissMenu();
        if (v.getId() != CANCEL_BUTTON_ID && v.getId() != BG_VIEW_ID) {
            if (mListener != null) {
                // Converts the id back to a row index; for example, id 103 gives 103 - 100 - 1 =
                // 2.
                mListener.onItemClick(v.getId() - CANCEL_BUTTON_ID - 1);
            }
            isCancel = false;
        }
    }


    /**
     * Holds the look of the sheet: defaults come from app resources and are overridden by style
     * values in readAttributes.
     */
    private class Attributes {
        private Context mContext;
        private Drawable background;
        private Drawable cancelButtonBackground;
        private Drawable otherButtonTopBackground;
        private Drawable otherButtonMiddleBackground;
        private Drawable otherButtonBottomBackground;
        private Drawable otherButtonSingleBackground;
        private int cancelButtonTextColor;
        private int otherButtonTextColor;
        private int padding;
        private int otherButtonSpacing;
        private int cancelButtonMarginTop;
        private float actionSheetTextSize;


        public Attributes(Context context) {
            mContext = context;
            // The panel background is transparent unless the style supplies one. Padding, spacing
            // and the cancel margin default to 0.
            this.background = new ColorDrawable(0x0000);

            this.otherButtonMiddleBackground = ContextCompat.getDrawable(context, R.drawable.shape_actionsheet_middle_bg);
            this.otherButtonBottomBackground = ContextCompat.getDrawable(context, R.drawable.shape_actionsheet_bottom_bg);
            this.otherButtonSingleBackground = ContextCompat.getDrawable(context, R.drawable.shape_actionsheet_single_bg);
            this.otherButtonTopBackground = ContextCompat.getDrawable(context, R.drawable.shape_actionsheet_top_bg);

            this.cancelButtonBackground = ContextCompat.getDrawable(context, R.drawable.shape_actionsheet_cancel_bg);

            this.cancelButtonTextColor = ContextCompat.getColor(context, R.color.ActionSheet_cancelButtonTextColor);
            this.otherButtonTextColor = ContextCompat.getColor(context, R.color.ActionSheet_otherButtonTextColor);

            this.padding = dp2px(0);

            this.otherButtonSpacing = dp2px(0);

            this.cancelButtonMarginTop = dp2px(0);

            this.actionSheetTextSize = dp2px(18);
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates; for example, 58dp at density
     * 2.75 gives 159.5, which becomes 159.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, mContext.getResources().getDisplayMetrics());
    }


}
