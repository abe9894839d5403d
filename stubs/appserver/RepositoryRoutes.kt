package appserver

fun repositoryRoutes(): List<Route> = listOf(
)
