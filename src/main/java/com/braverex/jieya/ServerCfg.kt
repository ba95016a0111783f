/*
 * Strategy fills these fields by reflection with setInt, so every field must stay an Int, and
 * renaming a field changes the JSON key it is read from.
 */
package com.braverex.jieya

/**
 * The remote config's values, each filled from the config key of the same name; the defaults stand
 * until a config has been read.
 */
class ServerCfg {
    var bannerRefreshMin = 30
    var bannerRefreshMax = 60
    var passLevelAds = 0
    var nextLevelCPAdsStart = 0
    var nextLevelCPAds = 0
    var gameRefreshCPAds = 0
    var mapCoins = 0
    var mapCoinsStartLevel = 0
    var unlockRunModeLevel = 0
}
