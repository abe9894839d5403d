package app.di.modules

import org.koin.dsl.module

val questionnaireModule = module {
}
