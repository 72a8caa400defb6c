/*
 * Draft-box cache request type that carries no fields.
 */
package com.renvodex.app.posts.draft_box;

public class DraftBoxCacheRequestBean {
}
