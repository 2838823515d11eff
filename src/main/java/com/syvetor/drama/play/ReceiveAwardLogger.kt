package com.syvetor.drama.play

object ReceiveAwardLogger : (String) -> Unit {
    override fun invoke(message: String) {
        // The message is ignored.
    }
}
