/*
 * Resolves the binding for a bound layout, and the names of BR ids, through three lookups that
 * share no state. A root's tag, such as "layout/fragment_net_0", goes through getLayoutId to its
 * R.layout id, and that id goes through getDataBinder to the matching binding class's bind method.
 * BR ids go through convertBrIdToString to the BR_NAMES table. Adding a bound layout needs a case
 * with the same layout name in both switches, or the lookup ends at 0 or null.
 */
package android.databinding;

import android.view.View;

import com.example.ysu_library.R;
import com.example.ysu_library.binding.*;

/**
 * What the data-binding compiler generates for the program, written by hand: DataBindingUtil asks
 * it for the binding of a bound layout (by layout id, or by the root's "layout/<name>_0" tag) and
 * for the names of BR ids. A bound layout's root carries that tag.
 */
class DataBinderMapper {
    // ViewDataBinding keeps its binding in a view tag id from this SDK on (the manifest's minSdk)
    static final int TARGET_MIN_SDK = 16;

    /**
     * Each case hands the root and component to that binding class's static bind. The bind methods
     * shown in this program check the root's layout tag again and throw a RuntimeException on a
     * mismatch, so a root passed with the wrong layout id fails there instead of being bound to
     * the wrong views.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.about_content_scrolling:
                return AboutContentScrollingBinding.bind(view, bindingComponent);
            case R.layout.activity_base:
                return ActivityBaseBinding.bind(view, bindingComponent);
            case R.layout.activity_base_header:
                return ActivityBaseHeaderBinding.bind(view, bindingComponent);
            case R.layout.activity_book_detail:
                return ActivityBookDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_book_search:
                return ActivityBookSearchBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_my_home_page:
                return ActivityMyHomePageBinding.bind(view, bindingComponent);
            case R.layout.activity_my_lib_borrow:
                return ActivityMyLibBorrowBinding.bind(view, bindingComponent);
            case R.layout.activity_nav_about:
                return ActivityNavAboutBinding.bind(view, bindingComponent);
            case R.layout.activity_nav_help_center:
                return ActivityNavHelpCenterBinding.bind(view, bindingComponent);
            case R.layout.app_bar_main:
                return AppBarMainBinding.bind(view, bindingComponent);
            case R.layout.content_item_book:
                return ContentItemBookBinding.bind(view, bindingComponent);
            case R.layout.footer_item_book:
                return FooterItemBookBinding.bind(view, bindingComponent);
            case R.layout.fragment_base:
                return FragmentBaseBinding.bind(view, bindingComponent);
            case R.layout.fragment_lib_custom:
                return FragmentLibCustomBinding.bind(view, bindingComponent);
            case R.layout.fragment_lib_my:
                return FragmentLibMyBinding.bind(view, bindingComponent);
            case R.layout.fragment_library:
                return FragmentLibraryBinding.bind(view, bindingComponent);
            case R.layout.fragment_net:
                return FragmentNetBinding.bind(view, bindingComponent);
            case R.layout.fragment_school:
                return FragmentSchoolBinding.bind(view, bindingComponent);
            case R.layout.header_item_book:
                return HeaderItemBookBinding.bind(view, bindingComponent);
            case R.layout.header_slide_shape:
                return HeaderSlideShapeBinding.bind(view, bindingComponent);
            case R.layout.item_book_detail_guancang:
                return ItemBookDetailGuancangBinding.bind(view, bindingComponent);
            case R.layout.item_history_search:
                return ItemHistorySearchBinding.bind(view, bindingComponent);
            // The layout id and the binding class are paired as they stand here, and the tag case
            // below uses the same layout name for this layout.
            case R.layout.item_index_atuto_tv:
                return ItemIndexAutoTvBinding.bind(view, bindingComponent);
            case R.layout.item_index_borrow:
                return ItemIndexBorrowBinding.bind(view, bindingComponent);
            case R.layout.item_my_lib_index_item:
                return ItemMyLibIndexItemBinding.bind(view, bindingComponent);
            case R.layout.item_my_lib_index_title:
                return ItemMyLibIndexTitleBinding.bind(view, bindingComponent);
            case R.layout.item_search_result_content:
                return ItemSearchResultContentBinding.bind(view, bindingComponent);
            case R.layout.nav_header_main:
                return NavHeaderMainBinding.bind(view, bindingComponent);
        }
        // An id with no case, including 0 from getLayoutId for an unknown tag, gives null.
        return null;
    }

    // only layouts with a <merge> root bind several views: the program has none
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Turns a root's tag into its layout id by exact string match, so the tag must keep both the
     * "layout/" prefix and the "_0" suffix. For example "layout/fragment_net_0" gives
     * R.layout.fragment_net, while "fragment_net" or "layout/fragment_net_1" gives 0.
     */
    int getLayoutId(String tag) {
        // A root with no tag is not a bound layout, and the check has to come first because a
        // switch on a null String throws a NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/about_content_scrolling_0":
                return R.layout.about_content_scrolling;
            case "layout/activity_base_0":
                return R.layout.activity_base;
            case "layout/activity_base_header_0":
                return R.layout.activity_base_header;
            case "layout/activity_book_detail_0":
                return R.layout.activity_book_detail;
            case "layout/activity_book_search_0":
                return R.layout.activity_book_search;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_my_home_page_0":
                return R.layout.activity_my_home_page;
            case "layout/activity_my_lib_borrow_0":
                return R.layout.activity_my_lib_borrow;
            case "layout/activity_nav_about_0":
                return R.layout.activity_nav_about;
            case "layout/activity_nav_help_center_0":
                return R.layout.activity_nav_help_center;
            case "layout/app_bar_main_0":
                return R.layout.app_bar_main;
            case "layout/content_item_book_0":
                return R.layout.content_item_book;
            case "layout/footer_item_book_0":
                return R.layout.footer_item_book;
            case "layout/fragment_base_0":
                return R.layout.fragment_base;
            case "layout/fragment_lib_custom_0":
                return R.layout.fragment_lib_custom;
            case "layout/fragment_lib_my_0":
                return R.layout.fragment_lib_my;
            case "layout/fragment_library_0":
                return R.layout.fragment_library;
            case "layout/fragment_net_0":
                return R.layout.fragment_net;
            case "layout/fragment_school_0":
                return R.layout.fragment_school;
            case "layout/header_item_book_0":
                return R.layout.header_item_book;
            case "layout/header_slide_shape_0":
                return R.layout.header_slide_shape;
            case "layout/item_book_detail_guancang_0":
                return R.layout.item_book_detail_guancang;
            case "layout/item_history_search_0":
                return R.layout.item_history_search;
            case "layout/item_index_atuto_tv_0":
                return R.layout.item_index_atuto_tv;
            case "layout/item_index_borrow_0":
                return R.layout.item_index_borrow;
            case "layout/item_my_lib_index_item_0":
                return R.layout.item_my_lib_index_item;
            case "layout/item_my_lib_index_title_0":
                return R.layout.item_my_lib_index_title;
            case "layout/item_search_result_content_0":
                return R.layout.item_search_result_content;
            case "layout/nav_header_main_0":
                return R.layout.nav_header_main;
        }
        // 0 is never a resource id, so getDataBinder has no case for it and returns null.
        return 0;
    }

    /**
     * The bounds check makes negative ids or ids past the table return null instead of throwing,
     * and a gap in the table also gives null. Each index must match the BR constant of that name;
     * the nulls at 12, 15 and 17 stand where BR defines no id. For example, 4 gives "book", 12
     * gives null, and 25 gives null because the table holds 25 entries (0 to 24).
     */
    String convertBrIdToString(int id) {
        return id < 0 || id >= BR_NAMES.length ? null : BR_NAMES[id];
    }

    // the names of com.example.ysu_library.BR by id
    private static final String[] BR_NAMES = {
            "_all", "author", "ballInfo", "barCode", "book", "bookAbstract",
            "bookName", "callNumber", "collectionNum", "displayName", "href", "activity",
            null, "number", "place", null, "publish", null,
            "remainNum", "state", "url", "userId", "userName", "value",
            "volume",
    };
}
