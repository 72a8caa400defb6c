/*
 * Shows the layout for choosing the sex in the user info editor and adds no behaviour beyond the
 * base activity.
 */
package com.netease.nim.app.login;

import android.os.Bundle;

import com.renvodex.app.R;
import com.telvolor.SimpleBaseActivity;

public class EditUserInfoChooseSexActivity extends SimpleBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info_choose_sex);
    }
}
