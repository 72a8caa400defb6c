/*
 * Keeps the list of post drafts in the app cache and writes it to disk after each change. The
 * enum's single constant is the shared instance; saving and removing both go through
 * saveNewAndRemoveOld, which edits the list inside the cached draft-box bean.
 */
package com.renvodex.app.posts;

import cn.dranovel.other.cache.Cache;

import com.renvodex.app.posts.draft_box.DraftBoxCacheRequestBean;
import com.renvodex.app.posts.draft_box.DraftBoxCacheRespondBean;
import com.renvodex.app.posts.draft_box.PostsDraftBox;

public enum SimpleDraftTools {
    getInstance;
    public void saveNewAndRemoveOld(PostsDraftBox newBox, PostsDraftBox oldBox) {
        DraftBoxCacheRespondBean draftBoxCacheRespondBean = (DraftBoxCacheRespondBean) Cache.getInstance.getCache(new DraftBoxCacheRequestBean());
        // The flag records that either argument was given, so passing two nulls writes nothing.
        boolean removed = false;
        if (oldBox != null) {
            // List.remove(Object) drops the first entry equal to oldBox; with no match the list is
            // unchanged, yet the flag is set and the list is still saved.
            draftBoxCacheRespondBean.getList().remove(oldBox);
            removed = true;
        }
        if (newBox != null) {
            // Inserting at index 0 keeps the newest draft first.
            draftBoxCacheRespondBean.getList().add(0, newBox);
            removed = true;
        }
        if (removed)
            Cache.getInstance.saveCacheToDisk(new DraftBoxCacheRequestBean());
    }
    public DraftBoxCacheRespondBean getDraftList() {
        return ((DraftBoxCacheRespondBean) Cache.getInstance.getCache(new DraftBoxCacheRequestBean()));
    }

    public void saveDraft(PostsDraftBox postsDraftBox){
        saveNewAndRemoveOld(postsDraftBox,null);
    }
    public void removeDraft(PostsDraftBox postsDraftBox){
        saveNewAndRemoveOld(null,postsDraftBox);
    }
    public void removeAllDraft() {
        // Drops the whole cached entry rather than emptying its list.
        Cache.getInstance.removeThisCache(new DraftBoxCacheRequestBean());
    }

}
