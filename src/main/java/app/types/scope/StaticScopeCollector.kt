package app.types.scope

// Gathers results from the first static scope found on each path, without descending below it
class StaticScopeCollector(
    private val classDescriptor: Ka.e_2,
    private val collected: MutableSet<Any?>,
    private val transform: (LazyStaticScope) -> Collection<Any?>
) : Jb.l_2() {
    override fun c(o: Any): Boolean {
        val current = o as Ka.e_2
        // The starting class is always passed through, even when its own scope is static.
        if (current === classDescriptor) return true
        val scope = current.J()
        if (scope !is LazyStaticScope) return true
        collected.addAll(transform(scope))
        // Returning false stops the walk below this class, so only the nearest static scope
        // counts.
        return false
    }

    override fun i(): Any? = Unit
}
