/*
 * Runs once per application start, before any activity: Koin gets every module list so later get
 * and inject calls resolve across modules, then Parse is pointed at the server named in string
 * resources.
 */
package app

import android.app.Application
import app.di.modules.InductionModule
import app.di.modules.dataModule
import app.di.modules.healthModule
import app.di.modules.homeModule
import app.di.modules.networkModule
import app.di.modules.profileModule
import app.di.modules.questionnaireModule
import app.di.modules.repositoriesModule
import app.notifications.di.NotificationsModule
import com.parse.Parse
import com.proyecto.gverreirosdofuturo.R
import f.a.koin.modules.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts the program: Koin with every module, and Parse against the server address setting.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // A second startKoin in the same process throws, so this must run only once per process;
        // StartApp calls stopKoin after each run.
        startKoin {
            androidContext(this@App)
            modules(
                appModule, InductionModule.module, NotificationsModule.module, networkModule,
                dataModule, homeModule, profileModule, healthModule, questionnaireModule,
                repositoriesModule
            )
        }
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.url_base_parse))
                .build()
        )
    }
}
