/*
 * Koin definition that wraps the Context resolved from the calling scope in a new ContextHolder,
 * ignoring any definition parameters.
 */
package f.a.koin.modules

import android.content.Context
import app.main.domain.sources.ContextHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextDefinition : Function2<Scope, DefinitionParameters, ContextHolder> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContextHolder {
        return ContextHolder(
            context = scope.get<Context>()
        )
    }
}
