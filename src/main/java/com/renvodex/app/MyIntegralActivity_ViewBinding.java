package com.renvodex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

/**
 * Finds the views of MyIntegralActivity by id under source (the inflated layout), and clears them again in unbind.
 */
public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.todayIntegralProgressTextview = Utils.findRequiredViewAsType(source, R.id.today_integral_progress_textview, "field 'todayIntegralProgressTextview'", TextView.class);
    target.todayIntegralProgressView = Utils.findRequiredViewAsType(source, R.id.today_integral_progress_view, "field 'todayIntegralProgressView'", ProgressBar.class);
    target.integralRuleTextView = Utils.findRequiredViewAsType(source, R.id.integral_rule_textView, "field 'integralRuleTextView'", TextView.class);
    target.userIntegralTextView = Utils.findRequiredViewAsType(source, R.id.user_integral_textView, "field 'userIntegralTextView'", TextView.class);
    target.myIntegralLabel3 = Utils.findRequiredViewAsType(source, R.id.my_integral_label3, "field 'myIntegralLabel3'", ImageView.class);
    target.integralListTextView = Utils.findRequiredViewAsType(source, R.id.integral_list_textView, "field 'integralListTextView'", TextView.class);
    target.label1Textview = Utils.findRequiredViewAsType(source, R.id.label1_textview, "field 'label1Textview'", TextView.class);
    target.label1Button = Utils.findRequiredViewAsType(source, R.id.label1_button, "field 'label1Button'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.label2Button = Utils.findRequiredViewAsType(source, R.id.label2_button, "field 'label2Button'", TextView.class);
    target.label4 = Utils.findRequiredViewAsType(source, R.id.label4, "field 'label4'", TextView.class);
    target.label4TateTextView = Utils.findRequiredViewAsType(source, R.id.label4_tate_textView, "field 'label4TateTextView'", TextView.class);
    target.label4Button = Utils.findRequiredViewAsType(source, R.id.label4_button, "field 'label4Button'", TextView.class);
    target.label6 = Utils.findRequiredViewAsType(source, R.id.label6, "field 'label6'", TextView.class);
    target.label6TateTextView = Utils.findRequiredViewAsType(source, R.id.label6_tate_textView, "field 'label6TateTextView'", TextView.class);
    target.label6Button = Utils.findRequiredViewAsType(source, R.id.label6_button, "field 'label6Button'", TextView.class);
    target.label8 = Utils.findRequiredViewAsType(source, R.id.label8, "field 'label8'", TextView.class);
    target.label8Button = Utils.findRequiredViewAsType(source, R.id.label8_button, "field 'label8Button'", TextView.class);
    target.label9 = Utils.findRequiredViewAsType(source, R.id.label9, "field 'label9'", TextView.class);
    target.label9Button = Utils.findRequiredViewAsType(source, R.id.label9_button, "field 'label9Button'", TextView.class);
    target.label10 = Utils.findRequiredViewAsType(source, R.id.label10, "field 'label10'", TextView.class);
    target.label10Button = Utils.findRequiredViewAsType(source, R.id.label10_button, "field 'label10Button'", TextView.class);
    target.label10TateTextView = Utils.findRequiredViewAsType(source, R.id.label10_tate_textView, "field 'label10TateTextView'", TextView.class);
    target.label10DescTextview = Utils.findRequiredViewAsType(source, R.id.label10_desc_textview, "field 'label10DescTextview'", TextView.class);
    target.label11 = Utils.findRequiredViewAsType(source, R.id.label11, "field 'label11'", TextView.class);
    target.label11Button = Utils.findRequiredViewAsType(source, R.id.label11_button, "field 'label11Button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.todayIntegralProgressTextview = null;
    target.todayIntegralProgressView = null;
    target.integralRuleTextView = null;
    target.userIntegralTextView = null;
    target.myIntegralLabel3 = null;
    target.integralListTextView = null;
    target.label1Textview = null;
    target.label1Button = null;
    target.label2 = null;
    target.label2Button = null;
    target.label4 = null;
    target.label4TateTextView = null;
    target.label4Button = null;
    target.label6 = null;
    target.label6TateTextView = null;
    target.label6Button = null;
    target.label8 = null;
    target.label8Button = null;
    target.label9 = null;
    target.label9Button = null;
    target.label10 = null;
    target.label10Button = null;
    target.label10TateTextView = null;
    target.label10DescTextview = null;
    target.label11 = null;
    target.label11Button = null;
  }
}
