/* Replacement of NetEase's IM UIKit class SessionCustomization (not NetEase's code): what a chat screen adds to
   its input, here the "+" actions. It travels in the chat fragment's arguments. */
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    public ArrayList<BaseAction> actions;
}
