/*
 * Defines the string keys for statistics events, grouped by feature: story-line browsing, unlock
 * dialogs, timed treasure boxes, painting and props, policy and check-in dialogs, notifications,
 * full-screen info-flow ads, the lottery, the prop dialog, and the my-work and painting screens.
 * All members except MATRIX_PATH are compile-time String constants that the compiler inlines into
 * callers, so reading them never initializes this class. MATRIX_PATH is read from manifest meta
 * info through BaseUtil.getAppContext() at class initialization, so that context must be ready
 * before it is first used.
 */
package com.daltedex.module_pixelpaint.common;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_pixelpaint.commercial.ManifestMetaInfoUtil;

public class StatConst {
    /**
     * The string value, not the constant name, is the event key: renaming a constant keeps the
     * key, while editing a value changes it.
     */
    public static final String KEY_CLICK_PROPERTY = "key_click_property";
    public static final String CLICK_STORY_LINE_TAB = "click_story_line_tab";
    public static final String CLICK_STORY_LINE_TAB_BUBBLE = "click_story_line_tab_bubble";
    public static final String CLICK_STORY_LINE_MATERIAL = "click_story_line_material";
    public static final String CLICK_STORY_LINE_SHOW_BUBBLE = "click_story_line_show_bubble";
    public static final String OPEN_PAGE_CHAPTER = "open_page_chapter";
    public static final String CLICK_CHAPTER_CONTENT = "click_chapter_content";
    public static final String KEY_OPEN_DRAW_ACTIVITY = "key_open_draw_activity";
    public static final String KEY_SELECT_CATEGORY_TAB = "key_select_category_tab";

    /**
     * These three values start with key_, a prefix their constant names leave out.
     */
    public static final String OPEN_UNLOCK_STORY_LINE_MATERIAL_DIALOG = "key_open_unlock_story_line_material_dialog";
    public static final String CLICK_UNLOCK_STORY_LINE_MATERIAL = "key_click_unlock_story_line_material";
    public static final String CLICK_CLOSE_ON_UNLOCK_DIALOG = "key_click_close_on_unlock_dialog";

    /**
     * Unlike the click keys around them, these name measured values from a painting session: a
     * touch time, a color proportion and reaching a milestone.
     */
    public static final String KEY_SBML_TOUCH_TIME = "key_sbml_touch_time";
    public static final String KEY_SBML_COLOR_PROPORTION = "key_sbml_color_proportion";
    public static final String KEY_PAINT_ARRIVE_AT_MILESTONE = "key_paint_arrive_at_milestone";

    /**
     * Five keys for the same box: its showing, its click, the dialog's showing, and the dialog's
     * confirm and close buttons.
     */
    public static final String KEY_SHOW_TIME_EFFICIENT_TREASURE_BOX = "key_show_time_efficient_treasure_box";
    public static final String KEY_CLICK_TIME_EFFICIENT_TREASURE_BOX = "key_click_time_efficient_treasure_box";
    public static final String KEY_SHOW_TIME_EFFICIENT_TREASURE_BOX_DIALOG = "key_show_time_efficient_treasure_box_dialog";
    public static final String KEY_CLICK_TIME_EFFICIENT_TREASURE_BOX_DIALOG_CONFIRM = "key_click_time_efficient_treasure_box_dialog_confirm";
    public static final String KEY_CLICK_TIME_EFFICIENT_TREASURE_BOX_DIALOG_CLOSE = "key_click_time_efficient_treasure_box_dialog_close";

    /**
     * Unlock-dialog opening and the button and material clicks tied to it; values keep the key_
     * prefix of their names.
     */
    public static final String KEY_OPEN_UNLOCK_DIALOG = "key_open_unlock_dialog";
    public static final String KEY_CLICK_DOUBLE_BUTTON = "key_click_double_button";
    public static final String KEY_CLICK_GREETING_BUTTON = "key_click_greeting_button";
    public static final String KEY_CLICK_UNLOCK_MATERIAL = "key_click_unlock_material";
    public static final String KEY_CLICK_FREE_MATERIAL = "key_click_free_material";

    /**
     * Material-kind and on-screen element clicks on the home list; each value mirrors its constant
     * name in lower case.
     */
    public static final String KEY_CLICK_ADVANCED_MATERIAL = "key_click_advanced_material";
    public static final String KEY_CLICK_ITEM = "key_click_item";
    public static final String KEY_CLICK_BALLOON = "key_click_balloon";
    public static final String KEY_CLICK_GUIDE_MATERIAL = "key_click_guide_material";

    /**
     * Keys around finishing a painting: completion itself, then saving, closing the reward dialog,
     * the eraser and a guide line.
     */
    public static final String KEY_COMPLETE_PAINTING = "key_complete_painting";
    public static final String KEY_CLICK_TO_SAVE_PAINTING = "key_click_to_save_painting";
    public static final String KEY_CLICK_TO_CLOSE_REWARD_DIALOG = "key_click_to_close_reward_dialog";
    public static final String KEY_CLICK_TO_ACTIVATE_ERASER = "key_click_to_activate_eraser";
    public static final String KEY_GUIDE_LINE_ARRIVE = "key_guide_line_arrive";

    // 领取道具
    public static final String KEY_CLICK_CLAIM_PROPERTY = "key_click_claim_property";
    /**
     * Follows the claim key above: put in pocket, consuming a prop and clicking a milestone.
     */
    public static final String KEY_CLICK_PUT_IN_POCKET = "key_click_put_in_pocket";
    public static final String KEY_CONSUME_PROPERTY = "key_consume_property";
    public static final String KEY_CLICK_MILESTONE = "key_click_milestone";

    /**
     * The policy dialog has only show and accept keys here; no key names a refusal.
     */
    public static final String POLICY_ASK_DIALOG_SHOW = "policy_ask_dialog_show";
    public static final String POLICY_ASK_DIALOG_ACCEPT = "policy_ask_dialog_accept";

    /**
     * Check-in dialog keys for its showing and for each of its buttons; the two lottery keys
     * further down reuse the checkin_dialog_ prefix.
     */
    public static final String CHECKIN_DIALOG_SHOW = "checkin_dialog_show";
    public static final String CHECKIN_DIALOG_CLOSE_CLICK = "checkin_dialog_close_click";
    public static final String CHECKIN_DIALOG_ITEM_CLICK = "checkin_dialog_item_click";
    public static final String CHECKIN_DIALOG_NO_PRIZE_CLICK = "checkin_dialog_no_prize_click";
    public static final String CHECKIN_DIALOG_GET_PRIZE_CLICK = "checkin_dialog_get_prize_click";

    /**
     * Entrance keys, separate from the dialog keys: one for opening it and one for hiding it.
     */
    public static final String CHECKIN_ENTRANCE_CLICK = "checkin_entrance_click";
    public static final String CHECKIN_ENTRANCE_HIDE_CLICK = "checkin_entrance_hide_click";

    /**
     * Click and impression keys come in pairs sharing the same numeric suffix, 17 and 12.
     */
    public static final String KEY_NOTIFICATION_CLICK_17 = "key_notification_click_17";
    public static final String KEY_NOTIFICATION_IMPRESSION_17 = "key_notification_impression_17";
    public static final String KEY_NOTIFICATION_CLICK_12 = "key_notification_click_12";
    public static final String KEY_NOTIFICATION_IMPRESSION_12 = "key_notification_impression_12";

    /**
     * Lottery button and lottery item clicks inside the check-in dialog, kept apart from the
     * lottery module keys below.
     */
    public static final String CHECKIN_DIALOG_CLICK_LOTTERY_BUTTON = "checkin_dialog_click_lottery_button";
    public static final String CHECKIN_DIALOG_CLICK_LOTTERY_ITEM = "checkin_dialog_click_lottery_item";

// 信息流广告
    public static final String AD_SHOW_FULL_SCREEN_INFOFLOW = "ad_show_full_screen_infoflow";
    /**
     * The two close keys differ only in their last word, so which way the ad was closed is told
     * apart by key alone.
     */
    public static final String AD_CLICK_FULL_SCREEN_INFOFLOW = "ad_click_full_screen_infoflow";
    public static final String AD_CLOSE_FULL_SCREEN_029_DEFAULT = "ad_close_full_screen_029_default";
    public static final String AD_CLOSE_FULL_SCREEN_029_COUNTDOWN = "ad_close_full_screen_029_countdown";
    public static final String AD_SHOULD_SHOW_INTERACTION = "ad_should_show_interaction";

    // 抽奖 Lottery module
    public static final String LOTTERY_LUCKPAN_SHOW_VIDEO = "lottery_luckpan_show_video";
    /**
     * Lottery entry points (home, painting screen, prize confirmation) and the normal, VIP, show
     * and close variants of its dialogs.
     */
    public static final String LOTTERY_HOME_ACCESS_CLICK = "lottery_home_access_click";
    public static final String LOTTERY_DRAW_ACCESS = "lottery_draw_access";
    public static final String CONFIRM_LOTTERY_PRIZE_IN_DRAW_CLICK = "confirm_lottery_prize_in_draw_click";
    public static final String LOTTERY_DIALOG_NORMAL = "lottery_dialog_normal";
    public static final String LOTTERY_DIALOG_VIP = "lottery_dialog_vip";
    public static final String LOTTERY_DIALOG_SHOW = "lottery_dialog_show";
    public static final String LOTTERY_DIALOG_CLOSE = "lottery_dialog_close";
    /**
     * Show, click and close keys for the lottery access dialog, in the same show/click/close
     * pattern as other dialogs here.
     */
    public static final String LOTTERY_ACCESS_DIALOG_SHOW = "lottery_access_dialog_show";
    public static final String LOTTERY_ACCESS_DIALOG_CLICK = "lottery_access_dialog_click";
    public static final String LOTTERY_ACCESS_DIALOG_CLOSE = "lottery_access_dialog_close";

    /**
     * Lottery screen keys: showing it, acquiring and completing video and work tasks, the rule,
     * check-in and drawing.
     */
    public static final String LOTTERY_ACTIVITY_SHOW = "lottery_activity_show";
    public static final String LOTTERY_ACTIVITY_VIDEO_ACQUIRE = "lottery_activity_video_acquire";
    public static final String LOTTERY_ACTIVITY_VIDEO_COMPLETE = "lottery_activity_video_complete";
    public static final String LOTTERY_ACTIVITY_WORK_ACQUIRE = "lottery_activity_work_acquire";
    public static final String LOTTERY_ACTIVITY_WORK_COMPLETE = "lottery_activity_work_complete";
    /**
     * The value has no _click ending although the name does.
     */
    public static final String LOTTERY_ACTIVITY_EXCHANGE_CLICK = "lottery_activity_exchange";
    /**
     * The value spells hasexchange, without the d in the name.
     */
    public static final String LOTTERY_ACTIVITY_HASEXCHANGED_CLICK = "lottery_activity_hasexchange_click";
    public static final String LOTTERY_ACTIVITY_RULE = "lottery_activity_rule";
    public static final String LOTTERY_ACTIVITY_CHECKIN = "lottery_activity_checkin";
    public static final String LOTTERY_ACTIVITY_DRAW = "lottery_activity_draw";

    /**
     * A click key and a successful-prize key; the value is the only thing that tells them apart
     * from the other lottery keys.
     */
    public static final String LOTTERY_EX_POST_CLICK = "lottery_ex_post_click";
    public static final String LOTTERY_GET_PRIZE_SUCCESS = "lottery_get_prize_success";

    //更多道具弹窗
    public static final String MORE_PROP_DIALOG_SHOW = "more_prop_dialog_show";
    /**
     * Dialog keys for close, get and double buttons; the show key sits just above under its own
     * heading.
     */
    public static final String MORE_PROP_DIALOG_CLOSE_CLICK = "more_prop_dialog_close_click";
    public static final String MORE_PROP_DIALOG_GET_BTN_CLICK = "more_prop_dialog_get_btn_click";
    public static final String MORE_PROP_DIALOG_DOUBLE_BTN_CLICK = "more_prop_dialog_double_btn_click";



//    首页新手引导
    public static final String HOME_UNLOCK_ITEM_CLOSE_CLICK = "home_unlock_item_close_click";
    /**
     * Recorded when the user looks at an item on the home screen, next to the close key of the
     * unlock item guide.
     */
    public static final String HOME_USER_LOOKITEM = "home_user_lookitem";
//    弹窗道具引导
    public static final String PROP_GUIDE_DIALOG_SHOW = "prop_guide_dialog_show";
    /**
     * With the show key above, these cover the prop guide dialog's close and use buttons.
     */
    public static final String PROP_GUIDE_DIALOG_CLOSE_CLICK = "prop_guide_dialog_close_click";
    public static final String PROP_GUIDE_DIALOG_USE_CLICK = "prop_guide_dialog_use_click";
//    库布页面引导
    public static final String PAINT_DETAILS_GUIDE_3_CLICK = "paint_details_guide_3_click";
//    进入我的作品页点击入口
    public static final String TAB_MY_WORK = "tab_my_work";
//    进入我的作品页点击用户私域入口
    public static final String TAB_USER_IMPORT = "tab_user_import";
//    从相册导入图片（编辑）
    public static final String USER_IMPORT_SELECTPHOTO="user_import_selectphoto";
//    从相册导入图片（设置像素）
    public static final String USER_IMPORT_SELECTPHOTO_SETPIXEL="user_import_selectphoto_setpixel";
//    从相册导入图片（确认）
    public static final String USER_IMPORT_SELECTPHOTO_EDIT="user_import_selectphoto_edit";
//    拍照形式导入图片（编辑）
    public static final String USER_IMPORT_TAKEPHOTO="user_import_takephoto";
//    拍照形式导入图片（设置像素）
    public static final String USER_IMPORT_TAKEPHOTO_SETPIXEL="user_import_takephoto_setpixel";
//    拍照形式导入图片（确认）
    public static final String USER_IMPORT_TAKEPHOTO_EDIT="user_import_takephoto_edit";
//    画作完成
    public static final String MY_WORK_COMPLETE="my_work_complete";
    /**
     * Same key as the work-complete key above with a _savephoto suffix, for saving the finished
     * work as a photo.
     */
    public static final String MY_WORK_COMPLETE_SAVEPHOTO="my_work_complete_savephoto";

//    画作总数（我的作品页面）
    public static final String MY_WORK_TOTALCOUNT="my_work_totalcount";
//    音频总时长（我的作品页面）
    public static final String MY_WORK_TOTALTIME="my_work_totaltime";
//    关闭我的作品页面的作品预览页面
    public static final String MY_WORK_PREVIEW_CLOSE_CLICK="my_work_preview_close_click";
//    点击播放音频（我的作品页面预览页面）
    public static final String MY_WORK_ITEM_PREVIEW_PLAY="my_work_item_pre_play";
//    保存我的作品页预览中的作品到相册
    public static final String MY_WORK_ITEM_PREVIEW_SAVEPHOTO="my_work_item_pre_savephoto";
//    我的作品页中删除二次确认弹窗中删除按钮
    public static final String MY_WORK_ITEM_PREVIEW_del_CONFIRM="my_work_item_pre_del_confirm";
//    我的作品页预览中的作品删除（作品-二次确认-删除）
    public static final String MY_WORK_ITEM_PREVIEW_DEL="my_work_item_pre_del";
//    我的作品－作品预览-重置
    public static final String MY_WORK_ITEM_PREVIEW_RESET="my_work_item_pre_reset";
//    我的作品－作品预览-重置（确认重置按钮）
    public static final String MY_WORK_ITEM_PREVIEW_RESET_CONFIRM="my_work_item_pre_reset_confirm";
//    我的作品－预览界面－继续创作按钮
    public static final String MY_WORK_ITEM_PREVIEW_CONTINUE="my_work_item_pre_continue";
//    我的作品预览中的作品点击回到库布（作品-重置完成，创作按钮）
    public static final String MY_WORK_ITEM_PREVIEW_ALERT="my_work_item_pre_alert";

//    首页灰色按钮（绘画界面）
    public static final String PAINT_EXIT_PROGRESS="paint_exit_progress";
    
//    绘画界面长按
    public static final String PAINT_DETAILS_LONGPRESS="paint_details_longpress";
//    绘画界面点击画笔
    public static final String PAINT_DETAILS_PEN_CLICK="paint_details_pen_click";
//    绘画界面双锁按钮
    public static final String PAINT_DETAILS_DOUBLEBUFF_CLICK="paint_details_doublebuff_click";
//    绘画界面双锁按钮打开弹窗
    public static final String PAINT_DETAILS_DOUBLEBUFF_OPENCONFIRM="paint_details_doublebuff_openconfirm";
//    绘画界面双连按钮180秒弹框确定点击
    public static final String PAINT_DETAILS_DOUBLEBUFF_180APPEND="paint_details_doublebuff_180append";

//    分享作品给朋友按钮点击（保存到相册）
    public static final String PAINT_FINISH_SAVE_CLICK="paint_finish_save_click";
//    分享作品给朋友按钮点击（回到库布）
    public static final String PAINT_FINISH_PLAY_CLICK="paint_finish_play_click";
//    分享作品给朋友按钮点击（再画一张）
    public static final String PAINT_FINISH_REPAINT_CLICK="paint_finish_repaint_click";
//    分享作品给朋友按钮返回按钮点击
    public static final String PAINT_FINISH_BACK_CLICK="paint_finish_back_click";
//    绘画界面关闭按钮点击
    public static final String PAINT_DETAILS_BACK_CLICK="paint_details_back_click";
//    分享作品给朋友按钮点击（返回主页）
    public static final String PAINT_FINISH_BACK_HOME="paint_finish_back_home";

    /**
     * Not a compile-time constant: computed from the manifest through the app context when this
     * class initializes, and reading it is what triggers that initialization.
     */
    public static final String MATRIX_PATH = ManifestMetaInfoUtil.getStatPath(BaseUtil.getAppContext());

}
