/*
 * Static entry points for navigation: each method returns a new postcard tied to one target
 * activity, and callers chain its with… setters to add extras. No state is kept between calls, so
 * every call starts from an empty postcard.
 */
package com.renvodex.app.app_router;

import com.renvodex.app.app_router.postcard.BroadcastDetailsActivityRouterPostcard;
import com.renvodex.app.app_router.postcard.BrowserActivityRouterPostcard;
import com.renvodex.app.app_router.postcard.DistilledDetailsActivityRouterPostcard;

public final class AppRouter {

    public static BrowserActivityRouterPostcard gotoBrowserActivity() {
        return new BrowserActivityRouterPostcard();
    }

    public static BroadcastDetailsActivityRouterPostcard gotoBroadcastDetailsActivity() {
        return new BroadcastDetailsActivityRouterPostcard();
    }

    public static DistilledDetailsActivityRouterPostcard gotoDistilledDetailsActivity() {
        return new DistilledDetailsActivityRouterPostcard();
    }

}
