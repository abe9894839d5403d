/*
 * Every API is created from one shared Retrofit. Request bodies go to JsonObjectConverterFactory
 * first, which handles JSONObject and declines every other type so Gson writes them, and
 * CoroutineCallAdapterFactory lets methods return Deferred. Each API single is built on first
 * request through api(), which fetches the Retrofit single and creates the interface.
 */
package app.di.modules

import app.api.booking.AssignFavoriteActivitiesApi
import app.api.booking.BookingApi
import app.api.booking.BookingConfirmApi
import app.api.booking.BookingJsonApi
import app.api.booking.BookingPlacesApi
import app.api.booking.CalendarApi
import app.api.booking.DeleteBookingApi
import app.api.booking.FavoriteActivitiesApi
import app.api.booking.ReservationHistoryApi
import app.api.diet.DietApi
import app.api.health.FitSyncApi
import app.api.health.HealthApi
import app.api.health.HealthTestApi
import app.api.home.AssistantProgressApi
import app.api.home.CurrentWeightApi
import app.api.home.DiaryActivityApi
import app.api.home.WorkoutResumeApi
import app.api.onboarding.OnboardingApi
import app.api.register.RegisterApi
import app.api.routine.RoutineApi
import app.api.settings.PropertyPermissionApi
import app.api.settings.SettingsLanguageApi
import app.api.training.TrainingApi
import app.api.wallet.WalletApi
import app.main.domain.sources.QuestionnaireGateway
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.network.api.loyalty.LoyaltyApi
import com.zalnerix.network.api.notifications.NotificationsHistoryApi
import com.zalnerix.network.api.polls.PollsApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Sends a JSONObject body as its own JSON text; Gson would write the object's fields instead.
 */
object JsonObjectConverterFactory : Converter.Factory() {
    /**
     * Retrofit asks the factories in order for a body converter; returning null hands the type to
     * the next one.
     */
    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? = if (type == JSONObject::class.java) {
        // toString gives the object's JSON text, e.g. {"a":1}, sent as is.
        Converter<JSONObject, RequestBody> { it.toString().toRequestBody("application/json; charset=UTF-8".toMediaType()) }
    } else null
}

/**
 * reified lets each single<X> { api() } take X from the declared type, so one line per API
 * suffices.
 */
private inline fun <reified T> Scope.api(): T = get<Retrofit>().create(T::class.java)

/**
 * One Retrofit (Gson, Deferred call adapter) on the base URL setting, and every API made by it.
 */
val networkModule = module {
    // Its base URL only applies where a call's @Url is relative.
    single {
        // The JSONObject factory must precede Gson, which accepts any type and would otherwise
        // take JSONObject too; Retrofit also throws if the base address's path does not end in
        // '/'.
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.url_base))
            .addConverterFactory(JsonObjectConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }
    // Koin builds each single on first get, so an API is only created when something injects it.
    single<AssignFavoriteActivitiesApi> { api() }
    single<BookingApi> { api() }
    single<BookingConfirmApi> { api() }
    single<BookingJsonApi> { api() }
    single<BookingPlacesApi> { api() }
    single<CalendarApi> { api() }
    single<DeleteBookingApi> { api() }
    single<FavoriteActivitiesApi> { api() }
    single<ReservationHistoryApi> { api() }
    single<DietApi> { api() }
    single<FitSyncApi> { api() }
    single<HealthApi> { api() }
    single<HealthTestApi> { api() }
    single<AssistantProgressApi> { api() }
    single<CurrentWeightApi> { api() }
    single<DiaryActivityApi> { api() }
    single<WorkoutResumeApi> { api() }
    single<OnboardingApi> { api() }
    single<RegisterApi> { api() }
    single<RoutineApi> { api() }
    single<PropertyPermissionApi> { api() }
    single<SettingsLanguageApi> { api() }
    single<TrainingApi> { api() }
    single<WalletApi> { api() }
    single<LoyaltyApi> { api() }
    single<PollsApi> { api() }
    single<NotificationsHistoryApi> { api() }
    // QuestionnaireGateway is also a Retrofit interface, created the same way.
    single<QuestionnaireGateway> { api() }
}
