/*
 * Abstract presenter that holds a Context and a generic view and gives subclasses lifecycle hooks.
 * Subclasses must implement onInit, onUnInit and the preloading refresh click, while the other
 * hooks default to empty bodies. onDestroy drops both references, so any code that runs afterwards
 * must check view for null.
 */
package com.renrofen;

import android.content.Context;
import android.content.Intent;

public abstract class XXBasePresenter<View> {
    protected View view;
    protected Context context;
    protected boolean isInitialized;

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setView(View view){
        this.view=view;
    }
    public XXBasePresenter(Context context, View view){
        this.context=context;
        this.view =view;
    }

    public abstract void onInit();
    public abstract void onUnInit();

    protected void onResume(){};
    protected void onPause(){};

    /**
     * Clears both fields, so any callback that runs later sees a null view and context.
     */
    public void onDestroy(){
        view =null;
        context=null;
    }
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){};
    protected  void onActivityResult(int requestCode, int resultCode, Intent data){};
    protected abstract void onPreloadingViewRefreshButtonClick();

    protected void onLoadMore(){};
    protected void onRefresh(){};

    /**
     * Builds a new listener on each call, and its clicks go to onPreloadingViewRefreshButtonClick.
     */
    public android.view.View.OnClickListener getPreloadingViewRefreshButtonOnClickListener(){
        return new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onPreloadingViewRefreshButtonClick();
            }
        };
    }
}
