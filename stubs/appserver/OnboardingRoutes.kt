package appserver

fun onboardingRoutes(): List<Route> = listOf(
)
