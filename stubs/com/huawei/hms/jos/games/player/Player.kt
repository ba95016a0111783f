// Stand-in for the HUAWEI Game Service's player client.
package com.huawei.hms.jos.games.player

import com.huawei.hmf.tasks.Task

class Player(private val name: String) {
    fun getDisplayName() = name
}

class PlayersClient {
    val currentPlayer
        get() = Task(Player("Player"))
}
