package appserver

fun notificationRoutes(): List<Route> = listOf(
)
