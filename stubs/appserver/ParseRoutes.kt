package appserver

fun parseRoutes(): List<Route> = listOf(
)
