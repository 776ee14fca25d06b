package app.types.scope

// Supplies a class's supertypes as the neighbours of a node in a graph walk
object SupertypeSequenceProvider : Jb.a_2 {
    override fun a(o: Any): Iterable<Any?> {
        // Any node that is not a Ka.e_2 throws ClassCastException here.
        val it = o as Ka.e_2
        return Kb.p_2(Kb.m_2.e0(ga.n_2.y0(it.o().h()), SupertypeMapper.toClassDescriptor), 0)
    }
}
