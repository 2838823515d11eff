/*
 * Category labels held as interface constants, which Java makes implicitly public, static and
 * final. Most values are Chinese text, a few are Latin or digit strings such as slot, plinko and
 * 2048, and no two constants share a value.
 */
package unnamed;

public interface FeatureNames {
    String MENSTRUAL_PERIOD = "经期";
    String E_COMMERCE = "电商";
    String SLOT = "slot";
    String GUESS_SONG = "猜歌";
    String MAP = "地图";
    String WALLPAPER = "壁纸";
    String ROLE_PLAYING = "角色扮演";
    String LINK_UP = "连连看";
    String GAME_2048 = "2048";
    String CAMERA = "相机";
    String SPELLING = "拼字";
    String WIFI = "WiFi";
    String SIMULATION_CASUAL = "模拟休闲";
    String LIGHT_HEALTH = "轻体健康";
    String WIDGET = "小组件";
    String WEATHER = "天气";
    String STEP_COUNT = "步数";
    String MAGNIFIER = "放大镜";
    String BUSINESS_SIMULATION = "模拟经营";
    String SHORT_VIDEO = "短视频";
    String LARGE_FONT = "大字版";
    String SHORT_DRAMA = "短剧";
    String VOICE_LIVE = "语音直播";
    /**
     * IDLE_TOWER_DEFENSE's value begins with IDLE's value, so a prefix or contains check for IDLE
     * would match both.
     */
    String IDLE_TOWER_DEFENSE = "放置塔防";
    String IDLE = "放置";
    String ONE_STROKE = "一笔画";
    String NURTURE = "养成";
    String BROWSER = "浏览器";
    String CAR_OWNER = "车主";
    String ROGUELIKE_DECK_BUILDING = "roguelike卡牌构筑";
    String CALL_FLASH = "来电闪";
    String ELIMINATION = "消除";
    String MERGE = "合成";
    String CALL_SHOW = "来电秀";
    String SPOT_DIFFERENCE = "找茬";
    String CHECK_IN = "打卡";
    String TRAFFIC_TEST_CONTENT = "吸量测试内容";
    String VIDEO_EFFECTS = "视频特效";
    String CULTIVATION = "修仙";
    String DATA_TRAFFIC = "流量";
    String NOVEL = "小说";
    String OTHER = "其他";
    String WORD = "单词";
    String IDIOM = "成语";
    String CALENDAR = "日历";
    String SIMULATOR = "模拟器";
    String CLEANUP = "清理";
    String CHARGING = "充电";
    String OFFER_WALL = "积分墙";
    String PLINKO = "plinko";
    String QUIZ = "答题";
    String SCAN = "扫描";
    String BOOKKEEPING = "记账";
    String LUCKY_KOI = "锦鲤";
    String BATTERY = "电池";
    String RINGTONE = "铃声";
    String INPUT_METHOD = "输入法";
    String FILE_MANAGER = "文件管理";
}
