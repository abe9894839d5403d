package appserver

fun healthRoutes(): List<Route> = listOf(
)
