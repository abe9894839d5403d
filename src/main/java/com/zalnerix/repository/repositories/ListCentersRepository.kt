package com.zalnerix.repository.repositories

/**
 * The member's centres; NotificationsHistoryRepository takes it and calls nothing on it yet.
 */
class ListCentersRepository
