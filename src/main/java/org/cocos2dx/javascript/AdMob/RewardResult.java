package org.cocos2dx.javascript.AdMob;

/**
 * 展示激励广告返回值; SUC: 成功看广告奖励用户; FAIL: 未成功观看广告，并且未提供奖励给用户;
 */
enum RewardResult {
    /**
     * Order matters: JS reads the ordinals, SUC 0 and FAIL 1.
     */
    SUC,
    FAIL,
    COMPLETED,      // 完成(看完了, 但是广告并未关闭, 等广告关闭才给奖励)
}
