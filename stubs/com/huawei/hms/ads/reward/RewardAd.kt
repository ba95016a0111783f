// Stand-in for HUAWEI Ads' reward ads: a shown ad opens, rewards and closes.
package com.huawei.hms.ads.reward

import android.app.Activity
import android.content.Context
import com.huawei.hmf.tasks.onMain
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.HwAds

class Reward

abstract class RewardAdLoadListener {
    open fun onRewardedLoaded() {}
    open fun onRewardAdFailedToLoad(errorCode: Int) {}
}

abstract class RewardAdStatusListener {
    open fun onRewardAdOpened() {}
    open fun onRewarded(reward: Reward) {}
    open fun onRewardAdFailedToShow(errorCode: Int) {}
    open fun onRewardAdClosed() {}
}

class RewardAd(context: Context, private val adId: String) {
    var isLoaded = false
        private set

    fun loadAd(param: AdParam, listener: RewardAdLoadListener) = HwAds.load(adId, {
        isLoaded = true
        listener.onRewardedLoaded()
    }, { listener.onRewardAdFailedToLoad(it) })

    /**
     * Unlike HUAWEI Ads, where the reward waits on the user watching, this stub always opens,
     * rewards and closes the ad.
     */
    fun show(activity: Activity, listener: RewardAdStatusListener) {
        isLoaded = false
        onMain {
            listener.onRewardAdOpened()
            listener.onRewarded(Reward())
            listener.onRewardAdClosed()
        }
    }
}
