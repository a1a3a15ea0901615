/*
 * Holds the SDK's layout, drawable and style ids as constants copied from the app's R, grouped by
 * resource type. The SDK pages can use these fixed ids without looking names up at run time. Each
 * constant is only as good as the app's R: a resource renamed or removed there stops this class
 * compiling.
 */
package com.belratix.newssdk;

import com.zx.loansupermarket.ResourceIds;
import com.zx.loansupermarket.vivo.R;

/**
 * The SDK's resources in the app's R.
 */
public class NewsResources {

    /**
     * The same ids as ResourceIds.Id.
     */
    public static class IdResources extends ResourceIds.Id {
    }

    /**
     * Layout ids, one constant for each layout name an SDK page asks for.
     */
    public static class LayoutResources {
        public static final int belratix_activity_ad_share = R.layout.belratix_activity_ad_share;
        public static final int belratix_advert_activity = R.layout.belratix_advert_activity;
        public static final int belratix_activity_collection = R.layout.belratix_activity_collection;
        public static final int belratix_activity_comment_rey = R.layout.belratix_activity_comment_rey;
        public static final int belratix_sharecomment_content = R.layout.belratix_sharecomment_content;
        // The same page as belratix_sharecomment_content, under the name ShareContentViewActivity uses.
        public static final int belratix_customcomment_content = R.layout.belratix_sharecomment_content;
        public static final int belratix_pop_menu = R.layout.belratix_pop_menu;
    }

    /**
     * Drawable ids, copied from R.drawable under the same names.
     */
    public static class DrawableResources {
        public static final int belratix_loading = R.drawable.belratix_loading;
        public static final int belratix_shoucang_true = R.drawable.belratix_shoucang_true;
        public static final int belratix_shoucang_false = R.drawable.belratix_shoucang_false;
    }

    /**
     * The only style the SDK needs: AnimBottom, kept here so the SDK can name it without the app's
     * R.
     */
    public static class StyleResources {
        public static final int AnimBottom = R.style.AnimBottom;
    }
}
