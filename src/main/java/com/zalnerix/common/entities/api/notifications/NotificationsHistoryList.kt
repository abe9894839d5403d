/*
 * Gives a mutable list of history items its own class type, so it is passed as one value.
 */
package com.zalnerix.common.entities.api.notifications

import java.util.ArrayList

class NotificationsHistoryList: ArrayList<NotificationsHistoryItem>()
