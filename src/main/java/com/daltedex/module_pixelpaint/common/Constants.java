/*
 * Gathers module-wide constants: relative paths under a materials folder, a base path on the app's
 * external files directory, image and unlock type codes, ad slot ids, preference keys and a shared
 * map. Literal String, int and long constants are inlined by the compiler, so reading them does
 * not load the class. BASE_PATH, MATRIX_TU_PREFIX and every AD_ id built from it are set when the
 * class initializes. They are computed in textual order, both from BaseUtil.getAppContext(), so
 * that context must exist before any of them is first read.
 */
package com.daltedex.module_pixelpaint.common;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_pixelpaint.commercial.ManifestMetaInfoUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Constants {
    public static final String SERVER_HOST = "http://service.example/";
    public static final String INIT_JSON_PATH = "materials/material_data_source.json";
    public static final String VERSION_PATH = "materials/material_version.json";
    public static final String MATERIALS_DIR = "materials";
    public static final String DATA_PATH = "materials/data.zip";
    public static final String TABIMAGE_SDCARDPATH = "materials/data/tab_icons/";
    /**
     * Only the last factor is long, so 24*60*60*1000 is first computed as an int (86,400,000,
     * which fits) and then widened: 86,400,000 × 7 = 604,800,000 ms, seven days. Extra factors
     * placed before the 7L could overflow int.
     */
    public static final long SHOW_RATE_INTERVAL = 24 * 60 * 60 * 1000 * 7L;//n小时内只弹一次五星好评弹窗

    public static final String BASE_PATH;

    static {
        // Ends with a separator, so a name can be appended directly.
        BASE_PATH =  BaseUtil.getAppContext().getExternalFilesDir(null) + File.separator + MATERIALS_DIR + File.separator;
    }

    public static final String KEY_TODAY_COMPLATE_PAINT = "KEY_TODAY_COMPLATE_PAINT";
    public static final String CHECKIN_INFO = "checkin_info";

    public static final int IMAGE_TYPE_AD = 3;
    public static final int IMAGE_UNLOCK_TYPE_NORMAL = 0;
    public static final int IMAGE_UNLOCK_TYPE_AD = 1;
    public static final int IMAGE_UNLOCK_TYPE_SUBSCRIBE = 2;

    /**
     * Each slot id below is this prefix plus its own offset: with a prefix of 1000,
     * AD_FILTER_REWARD_VIDEO_TU is 1001 and AD_HOME_LIST_TU is 1811. The offsets are all distinct
     * and not in order (80 sits between 31 and 32), so check for clashes before adding one.
     */
    public static final int MATRIX_TU_PREFIX = ManifestMetaInfoUtil.getTuPrefix(BaseUtil.getAppContext());
    public static final int AD_FILTER_REWARD_VIDEO_TU = MATRIX_TU_PREFIX + 1;
    public static final int AD_REWARD_PROPERTY_TU = MATRIX_TU_PREFIX + 2;
    public static final int AD_DRAW_FINISH_TU = MATRIX_TU_PREFIX + 5;
    public static final int AD_TIME_LIMIT_REWARD = MATRIX_TU_PREFIX + 20;
    public static final int AD_DOUBLE_AWARD_TU = MATRIX_TU_PREFIX + 21;
    public static final int AD_IN_DRAW_TU_2 = MATRIX_TU_PREFIX + 22;
    public static final int AD_SBML = MATRIX_TU_PREFIX + 23;
    public static final int AD_HOMELIST_3_TIME_CLICK = MATRIX_TU_PREFIX + 27;
    public static final int AD_INFOFLOW_TU = MATRIX_TU_PREFIX + 29;
    public static final int AD_LOTTERY_EXCHANGE_TU = MATRIX_TU_PREFIX + 30;
    public static final int AD_LOTTERY_PRIZE_DIALOG_TU = MATRIX_TU_PREFIX + 31;
    public static final int AD_LOTTERY_VIP_TU = MATRIX_TU_PREFIX + 80;
    public static final int AD_SHARE_DRAW_TU = MATRIX_TU_PREFIX + 32;
    public static final int AD_FILTER_UNLOCK_STORY_LINE_MATERIAL_TU = MATRIX_TU_PREFIX + 33;
    public static final int AD_DRAWDETAILS_EXIT_STORYLINE = MATRIX_TU_PREFIX + 34;
    public static final int AD_DRAW_BOTTOM_BANNER_TU = MATRIX_TU_PREFIX + 35;
    public static final int AD_SWITCH_INFO_FLOW_TU = MATRIX_TU_PREFIX + 36;
    public static final int AD_BACKUP_INTERACTION_AD = MATRIX_TU_PREFIX + 37;
    public static final int AD_HOME_LIST_TU = MATRIX_TU_PREFIX + 811;


    public static final String USER_AGREEMENT_URL = "http://www.app-docs.example/paint/user_agreement.html";

    public static final String PRIVACY_POLICY_URL = "http://www.app-docs.example/paint/privacy_policy.html";

    public static final String FOREGROUND_ACTIVE = "FOREGROUND_ACTIVE";

    public static final String GUIDE_HOME = "GUIDE_HOME";

    public static final String GUIDE_DETAILS = "GUIDE_DETAILS_190816";


    /**
     * Static and mutable, shared by every user of the class; as a ConcurrentHashMap it allows
     * concurrent access and rejects null keys and values.
     */
    public static final Map<String, Object> mInfoFlowAdMap = new ConcurrentHashMap<>();

}
