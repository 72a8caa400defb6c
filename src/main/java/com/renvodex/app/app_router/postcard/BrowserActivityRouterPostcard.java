/*
 * Carries a page title and URL to the in-app browser screen and reads them back. Each builder
 * method stores a string extra keyed by a private enum constant's name, and getArguments reads the
 * same keys from the Intent that started the activity.
 */
package com.renvodex.app.app_router.postcard;

import android.content.Intent;

import com.renvodex.app.browser_activity.BrowserActivity;

import core_lib.app_router.RouterPostcard;
import core_lib.toolutils.ToolsForThisProject;

public class BrowserActivityRouterPostcard extends RouterPostcard {

    public BrowserActivityRouterPostcard() {
        super(BrowserActivity.class);
    }

    public BrowserActivityRouterPostcard withTitle(String title) {
        withString(IntentExtraKeyEnum.Title.name(), title);
        return this;
    }

    public BrowserActivityRouterPostcard withUrl(String url) {
        withString(IntentExtraKeyEnum.Url.name(), url);
        return this;
    }

    public static class Arguments {
        /**
         * Both fields start as the empty string, so a null Intent gives "" for title and url
         * rather than null.
         */
        private String title = "";
        private String url = "";

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

    }

    public static Arguments getArguments(Intent intent) {
        if (intent == null) {
            return new Arguments();
        }
        final Arguments arguments = new Arguments();
        arguments.title = ToolsForThisProject.getStringExtraFromIntentNotNull(intent, IntentExtraKeyEnum.Title.name());
        arguments.url = ToolsForThisProject.getStringExtraFromIntentNotNull(intent, IntentExtraKeyEnum.Url.name());
        return arguments;
    }

    /**
     * The constant names, "Title" and "Url", are the actual extra keys used when writing and
     * reading.
     */
    private enum IntentExtraKeyEnum {
        Title,
        Url,
    }
}
