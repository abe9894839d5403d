package appserver

fun fitRoutes(): List<Route> = listOf(
)
