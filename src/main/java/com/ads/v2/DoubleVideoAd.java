/*
 * Keeps two rewarded video ads on separate ad unit ids loaded and alternates between them. CacheAd
 * creates both and starts loading them. ShowVideoAd plays the one not shown last and falls back to
 * the other. Show and LoadVideo keep each ad reloading through DelayCache after it closes or fails
 * to load. The singleton's fields are the shared state: both ads, the one last played and the
 * reason for the current video.
 */
package com.ads.v2;

import com.braverex.jieya.App;
import com.braverex.jieya.CusActivity;
import com.braverex.jieya.MyLog;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class DoubleVideoAd {
    private static DoubleVideoAd instance;
    private RewardAd m_Ad1;
    private RewardAd m_Ad2;

    /**
     * Set only when Show actually starts playing an ad; ShowVideoAd reads it to choose which ad to
     * try first.
     */
    private RewardAd m_LastRewardAd;
    private final static String TestTag_1 = "Ad1";
    private final static String TestTag_2 = "Ad2";

    private DoubleVideoAd() {
    }

    public static DoubleVideoAd GetInstance() {
        if (instance == null) {
            instance = new DoubleVideoAd();
        }
        return instance;
    }

    private String m_VideoReason = "";

    public String GetReason() {
        return m_VideoReason;
    }

    public void SetReason(String val) {
        m_VideoReason = val;
    }

    /**
     * Must run before ShowVideoAd, since Show calls isLoaded on both fields. Calling it again
     * reuses the existing ads and starts another load on each.
     */
    public void CacheAd() {
        if (m_Ad1 == null) {
            m_Ad1 = new RewardAd(CusActivity.getGActivity(), App.VideoAdId);
        }
        LoadVideo(m_Ad1, TestTag_1);

        if (m_Ad2 == null) {
            m_Ad2 = new RewardAd(CusActivity.getGActivity(), App.VideoAdId_2);
        }
        LoadVideo(m_Ad2, TestTag_2);
    }


    /**
     * Returns true only when the ad was already loaded and show was called. An unloaded ad gets a
     * new load request instead and false is returned, so the caller can try the other ad.
     */
    private boolean Show(RewardAd pRewardAd, String testTag) {
        if (pRewardAd.isLoaded()) {
            m_LastRewardAd = pRewardAd;
            App.instance().adClicked = true;

            pRewardAd.show(CusActivity.getGActivity(), new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                }

                @Override
                public void onRewarded(Reward reward) {
                    MyLog.info(testTag + " 可以发放奖励");
                    // The reward is recorded on the activity rather than returned, because show
                    // returns before the user finishes watching.
                    CusActivity.getGActivity().setHasVideoReward(true);
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                }

                @Override
                public void onRewardAdClosed() {
                    // Reloads the same ad one second after it closes, so it can be ready for a
                    // later request.
                    DelayCache(pRewardAd, 1000, testTag);
                }
            });
            return true;
        } else {
            LoadVideo(pRewardAd, testTag);
            return false;
        }
    }

    /**
     * 返回是否成功
     * @param adReason 播放视频的原因
     */
    public boolean ShowVideoAd(String adReason) {
        MyLog.info("播放视频:" + adReason);
        m_VideoReason = adReason;
        // Before any ad has played, this makes m_Ad1 the first target and m_Ad2 the fallback.
        if (m_LastRewardAd == null) {
            m_LastRewardAd = m_Ad2;
        }
        // 优先播放上次未播放的那个广告, 失败再回退到另一个
        RewardAd targetAd = null;
        RewardAd lastAd = null;
        String otherTag = "";
        String lastTag = "";
        if (m_LastRewardAd == m_Ad1) {
            otherTag = TestTag_2;
            targetAd = m_Ad2;
            lastTag = TestTag_1;
            lastAd = m_Ad1;
        } else {
            otherTag = TestTag_1;
            targetAd = m_Ad1;
            lastTag = TestTag_2;
            lastAd = m_Ad2;
        }

        // Example: if m_Ad1 played last, m_Ad2 is tried first; if it is not loaded, Show starts
        // loading it and m_Ad1 is tried next. When neither is loaded, both begin loading and false
        // is returned.
        boolean result = this.Show(targetAd, otherTag);
        if (!result) {
            result = this.Show(lastAd, lastTag);
        }
        return result;
    }

    /**
     * The load runs after delay_ms on the thread of the activity's handler.
     */
    private void DelayCache(RewardAd pRewardAd, long delay_ms, String testTag) {
        CusActivity.getGActivity().getHandler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        LoadVideo(pRewardAd, testTag);
                    }
                }, delay_ms);
    }

    private void LoadVideo(RewardAd pRewardAd, String testTag) {
        RewardAdLoadListener reward = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                MyLog.info(testTag + " 激励广告加载成功");
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                MyLog.info(testTag + " 激励广告加载失败. errorCode:" + errorCode);

                // Retries five seconds after each failure, with no limit on the number of
                // attempts.
                DelayCache(pRewardAd, 5000, testTag);
            }
        };

        pRewardAd.loadAd(new AdParam.Builder().build(), reward);
    }
}
