package com.belvirex.tracker.events

/** Kind of notification opened. */
enum class NotificationType {
    push,
    inbox
}
