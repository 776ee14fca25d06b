/*
 * Turns an index into a coroutine dispatcher by asking the dependency resolver for the Executor
 * bound under one of four qualifiers and wrapping it with asCoroutineDispatcher. The four shared
 * companion instances fix the index values 0 to 3, so callers choose a pool by picking an instance
 * rather than a number.
 */
package executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import app.locale.ComponentFactory
import app.locale.QualifiedType
import components.DependencyResolver
import qualifiers.ComputeExecutorQualifier
import qualifiers.DefaultExecutorQualifier
import qualifiers.IoExecutorQualifier
import qualifiers.MainExecutorQualifier
import java.util.concurrent.Executor

/**
 * Provides a [CoroutineDispatcher] backed by the qualified [Executor] selected by [index].
 */
class ExecutorFactory(
    @JvmField val index: Int
) : ComponentFactory<CoroutineDispatcher> {
    /**
     * Any index outside 0..2, including a negative one, falls through to the compute executor; for
     * example ExecutorFactory(7) resolves the ComputeExecutorQualifier binding.
     */
    override fun provide(resolver: DependencyResolver): CoroutineDispatcher = when (index) {
        // The cast assumes the resolver returns an Executor for this key; any other object makes
        // it throw ClassCastException.
        0 -> (resolver.get(QualifiedType(IoExecutorQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        1 -> (resolver.get(QualifiedType(MainExecutorQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        2 -> (resolver.get(QualifiedType(DefaultExecutorQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        else -> (resolver.get(QualifiedType(ComputeExecutorQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }

    /**
     * Each instance's index matches the branch of provide that its name refers to.
     */
    companion object {
        @JvmField
        val ioProvider = ExecutorFactory(0)

        @JvmField
        val mainProvider = ExecutorFactory(1)

        @JvmField
        val defaultProvider = ExecutorFactory(2)

        @JvmField
        val computeProvider = ExecutorFactory(3)
    }
}
