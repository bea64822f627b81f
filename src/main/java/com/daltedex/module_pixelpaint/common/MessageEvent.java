/*
 * Carries one notification as an event-type string plus a free-form message; the static strings
 * declared here are the event types. Both fields are public and mutable.
 */
package com.daltedex.module_pixelpaint.common;

public class MessageEvent {
    public static final String TOKEN_UPDATE = "token_update";
    public static final String REFRESH_IMAGE = "refresh_image";
    public static final String UPDATE_UNLIMITED_STATE = "update_unlimited_state";
    public static final String UPDATE_REMOVE_AD_STATE = "update_remove_ad_state";
    public static final String IMAGE_CACHE_CHANGED = "IMAGE_CACHE_CHANGED";
    public static final String UNLOCK_AD_IMAGE = "unlock_ad_image";
    public static final String CLICK_AD_IMAGE = "CLICK_AD_IMAGE";
    public static final String CLOSE_DRAWACTIVITY = "close_drawActivity";
    public static final String IMAGE_MAKING_ADD = "IMAGE_MAKING_ADD";
    /**
     * The value says showed while the name says granted; the string is what identifies the event,
     * so editing it to match the name would change what the event is.
     */
    public static final String POLICY_ASK_HAS_GRANTED = "policy_ask_has_showed";
    public static final String HOME_GUIDE_HAS_SHOWED = "home_guide_has_showed";
    public static final String HOME_ITEMS_LOADED = "HOME_ITEMS_LOADED";
    public static final String HOME_ITEM_FIRST_CLICK = "HOME_ITEM_FIRST_CLICK";
    public static final String CLICK_NORMAL_IMAGE = "click_normal_image";//首页点击了可以内置的图（包括未锁定和不用解锁的）
    public static final String CLICK_SUBS_IMAGE = "CLICK_SUBS_IMAGE";//首页点击了会员图
    public String event;
    public String msg;

    /**
     * Stores both arguments as given with no checks, so null is accepted for either.
     */
    public MessageEvent(String event, String msg) {
        this.event = event;
        this.msg = msg;
    }
}
